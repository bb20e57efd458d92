/*
 * Handles the completion callback posted by PlayBackListener.onComp, reading all state through
 * that listener and its activity when it executes. It either stops KDXF playback, does nothing, or
 * updates tvCommentMark, clears six error overlays and possibly calls playVideo again.
 */
package com.tellazo.alpha.stage.activity;

import com.tellazo.alpha.utils.KDXFUtils;

/**
 * Runnable executed after playback completion.
 */
class PlayBackCompleteRunnable implements java.lang.Runnable {
        final com.tellazo.alpha.stage.activity.PlayBackListener listener;

        PlayBackCompleteRunnable(com.tellazo.alpha.stage.activity.PlayBackListener listener) {
            super();
            this.listener = listener;
        }

        @java.lang.Override
        public void run() {
            // When isLoadBackPlay is false, stopPlay is the only effect; the label and overlays
            // are left as they are.
            if (!listener.activity.isLoadBackPlay) {
                KDXFUtils.getKdxfUtils().stopPlay();
                return;
            }
            // isClickDrawable returns before any change, so the label and overlays keep their
            // current content.
            if (listener.activity.isClickDrawable) {
                return;
            }
            // The label compares the play position with the list's last index: with 4 items the
            // bound is 3, so positions 0 to 2 take the else-branch text and 3 or more the first;
            // an empty list gives a bound of -1.
            if (listener.activity.playBackVideoUtils.getPlayPosition() >= (listener.playBackText2VoiceBOList.size() - 1)) { //语音播放完毕
                listener.tvCommentMark.setText("重听点评");
            } else {
                listener.tvCommentMark.setText("正在点评");
            }
            // All six overlays are cleared before the flag checks, so they are blank even after
            // the early return below.
            listener.standardSignaErrortureView.clear();
            listener.standardSignaErrortureViewTop.clear();
            listener.signatureErrorView.clear();
            listener.standardSignaErrortureViewButtom.clear();
            listener.signatureErrorViewButtom.clear();
            listener.signatureErrorViewTop.clear();

            // With either flag set, a position of 1 or more ends here without another playVideo
            // call.
            if ((listener.isDrawError.get() || listener.isDrawStand.get()) && listener.activity.playBackVideoUtils.getPlayPosition() >= 1) {
                return;
            }

            // Reached only with a flag set and a position below 1; its playVideo call is the same
            // as the unflagged path's.
            if (listener.isDrawError.get() || listener.isDrawStand.get()) {
                listener.activity.playBackVideoUtils.playVideo(listener.playBackText2VoiceBOList, listener.lvContent, listener.standardSignatureView,
                        listener.signatureView, listener.standardSignaErrortureView, listener.signatureErrorView,
                        listener.standardSignaErrortureViewButtom, listener.signatureErrorViewButtom,
                        listener.standardSignaErrortureViewTop, listener.signatureErrorViewTop, listener.playBackModel,
                        listener.userTopX, listener.userTopY, listener.standTopX, listener.standTopY, listener.userDataWidht, listener.userDataHeight, listener.standWidth, listener.standHeight, listener.scrollView);
                return;
            }
            listener.activity.playBackVideoUtils.playVideo(listener.playBackText2VoiceBOList, listener.lvContent, listener.standardSignatureView,
                    listener.signatureView, listener.standardSignaErrortureView, listener.signatureErrorView,
                    listener.standardSignaErrortureViewButtom, listener.signatureErrorViewButtom,
                    listener.standardSignaErrortureViewTop, listener.signatureErrorViewTop, listener.playBackModel,
                    listener.userTopX, listener.userTopY, listener.standTopX, listener.standTopY, listener.userDataWidht, listener.userDataHeight, listener.standWidth, listener.standHeight, listener.scrollView);
        }
    }
