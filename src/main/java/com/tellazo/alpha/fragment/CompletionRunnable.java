/*
 * Handles the end of one playback step on the UI thread. It stops early if back play is not loaded
 * or a drawable was clicked, picks the label text from the play position, clears the overlays,
 * then calls playVideo again unless a flag is set at position 1 or later.
 */
package com.tellazo.alpha.fragment;

import com.tellazo.alpha.utils.KDXFUtils;

 class CompletionRunnable implements Runnable {
    final CommentMarkPlayListener listener;

    CompletionRunnable(CommentMarkPlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Without loaded back play, stops the shared KDXF player and leaves the label and overlays
        // untouched.
        if (!listener.fragment.isLoadBackPlay) {
            KDXFUtils.getKdxfUtils().stopPlay();
            return;
        }
        // A drawable click halts the chain: nothing is cleared and playVideo is not called.
        if (listener.fragment.isClickDrawable) {
            return;
        }
        // The last index selects the finishing text. With three items, position 2 selects it and
        // position 1 the in-progress text. With an empty list the bound is -1, so any non-negative
        // position selects it.
        if (listener.fragment.playBackVideoUtils.getPlayPosition() >= listener.playBackText2VoiceBOList.size() - 1) {
            listener.tvCommentMark.setText("书写点评");
        } else {
            listener.tvCommentMark.setText("正在点评");
        }
        // Clearing comes before the continue check, so overlays are emptied even when playback
        // stops at the return below.
        listener.standardSignaErrortureView.clear();
        listener.standardSignaErrortureViewTop.clear();
        listener.signatureErrorView.clear();
        listener.standardSignaErrortureViewButtom.clear();
        listener.signatureErrorViewButtom.clear();
        listener.signatureErrorViewTop.clear();

        // With an error/standard overlay drawn, playback only continues before the first position
        if (!listener.isDrawError.get() && !listener.isDrawStand.get()
                || listener.fragment.playBackVideoUtils.getPlayPosition() >= 1) {
            // Re-checked because the outer condition also admits flagged cases at position 1 or
            // later, which must return without playing.
            if (!listener.isDrawError.get() && !listener.isDrawStand.get()) {
                listener.fragment.playVideo(listener.playBackText2VoiceBOList, listener.lvContent,
                        listener.standardSignatureView, listener.signatureView,
                        listener.standardSignaErrortureView,
                        listener.signatureErrorView, listener.standardSignaErrortureViewButtom, listener.signatureErrorViewButtom,
                        listener.standardSignaErrortureViewTop, listener.signatureErrorViewTop,
                        listener.playBackModel,
                        listener.userTopX, listener.userTopY, listener.standTopX, listener.standTopY,
                        listener.userDataWidht, listener.userDataHeight, listener.standWidth, listener.standHeight, listener.scrollView

                );
            }
            return;
        }
        // Reached only when a flag is set and the position is below 1.
        listener.fragment.playVideo(listener.playBackText2VoiceBOList, listener.lvContent,
                listener.standardSignatureView, listener.signatureView,
                listener.standardSignaErrortureView,
                listener.signatureErrorView, listener.standardSignaErrortureViewButtom, listener.signatureErrorViewButtom,
                listener.standardSignaErrortureViewTop, listener.signatureErrorViewTop,
                listener.playBackModel,
                listener.userTopX, listener.userTopY, listener.standTopX, listener.standTopY,
                listener.userDataWidht, listener.userDataHeight, listener.standWidth, listener.standHeight, listener.scrollView
        );
    }
}
