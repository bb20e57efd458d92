/*
 * Runs on tvCommentMark's thread when playback completes. It picks the label text from the
 * playback position and clears the six error views. It then restarts playVideo with the parent's
 * captured arguments unless a drawing flag is set.
 */
package com.tellazo.alpha.fragment;

class WritingModel2Fragment$28$1 implements Runnable {
        WritingModel2Fragment$28$1(WritingModel2Fragment$28 this$1) {
            parent = this$1;
        }

        public void run() {
            // A set isClickDrawable skips everything here, including the clearing.
            if (parent.fragment.isClickDrawable) {
                return;
            }
            // With five entries the threshold is 4: position 4 or more gives the finished text,
            // and position 2 gives the in-progress text. An empty list makes the threshold -1.
            if (parent.fragment.playBackVideoUtils.getPlayPosition() >= parent.playBackText2VoiceBOList.size() - 1) {
                parent.tvCommentMark.setText("书写点评");
            } else {
                parent.tvCommentMark.setText("正在点评");
            }
            parent.standardSignaErrortureView.clear();
            parent.standardSignaErrortureViewTop.clear();
            parent.signatureErrorView.clear();
            parent.standardSignaErrortureViewButtom.clear();
            parent.signatureErrorViewButtom.clear();
            parent.signatureErrorViewTop.clear();
            // The views are cleared before this check, so they empty even when a replay blocks the
            // restart.
            if (parent.isDrawError.get() || parent.isDrawStand.get()) {
                return;
            }
            parent.fragment.playVideo(parent.playBackText2VoiceBOList, parent.lvContent, parent.standardSignatureView, parent.signatureView, parent.standardSignaErrortureView,
                    parent.signatureErrorView, parent.standardSignaErrortureViewButtom, parent.signatureErrorViewButtom,
                    parent.standardSignaErrortureViewTop, parent.signatureErrorViewTop, parent.playBackModel,
                    parent.userTopX, parent.userTopY, parent.standTopX, parent.standTopY, parent.userDataWidht,
                    parent.userDataHeight, parent.standWidth, parent.standHeight, parent.scrollView);
        }

        private final WritingModel2Fragment$28 parent;
    }
