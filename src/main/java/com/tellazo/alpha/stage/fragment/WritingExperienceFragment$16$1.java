/*
 * Runnable that WritingExperienceFragment$16 posts when a KDXF playback completes. It decides
 * whether to stop playback, do nothing, or move on to the next step. It reads the fragment's
 * isLoadBackPlay and isClickDrawable flags and the playBackVideoUtils position, plus the
 * listener's captured views and draw flags. If playback goes on, it sets the comment label, clears
 * the six overlay views and calls fragment.playVideo again with the same captured arguments.
 */
package com.tellazo.alpha.stage.fragment;

import com.tellazo.alpha.utils.KDXFUtils;

class WritingExperienceFragment$16$1 implements Runnable {
    final WritingExperienceFragment$16 listener;

    WritingExperienceFragment$16$1(final WritingExperienceFragment$16 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Once back playback is no longer loaded, the KDXF player is stopped and no further
        // playVideo call is made, so the chain of steps ends here.
        if (!this.listener.fragment.isLoadBackPlay) {
            KDXFUtils.getKdxfUtils().stopPlay();
            return;
        }
        // A click on the drawable also ends the chain, but silently: the label, the overlays and
        // the player are all left as they are.
        if (this.listener.fragment.isClickDrawable) {
            return;
        }
        // A position at or past the last index shows 重听点评, and anything lower shows 正在点评. For
        // example, with 5 entries, positions 4 and up get the first label and 0 to 3 get the
        // second. An empty list gives size() - 1 = -1, so every position shows the first label.
        if (this.listener.fragment.playBackVideoUtils.getPlayPosition() >= this.listener.playBackText2VoiceBOList.size() - 1) {
            this.listener.tvCommentMark.setText("重听点评");
        }
        else {
            this.listener.tvCommentMark.setText("正在点评");
        }
        // All six overlay views are cleared before any early return below, so even a stopped step
        // leaves no overlay drawing from the segment that just finished.
        this.listener.standardSignaErrortureView.clear();
        this.listener.standardSignaErrortureViewTop.clear();
        this.listener.signatureErrorView.clear();
        this.listener.standardSignaErrortureViewButtom.clear();
        this.listener.signatureErrorViewButtom.clear();
        this.listener.signatureErrorViewTop.clear();
        // While an error or standard overlay is drawn, playback only goes on from position 0
        if ((this.listener.isDrawError.get() || this.listener.isDrawStand.get()) && this.listener.fragment.playBackVideoUtils.getPlayPosition() >= 1) {
            return;
        }
        // Both branches make the same playVideo call. With an overlay flag set, this line is
        // reached only when the position is below 1.
        if (this.listener.isDrawError.get() || this.listener.isDrawStand.get()) {
            this.listener.fragment.playVideo(this.listener.playBackText2VoiceBOList, this.listener.lvContent, this.listener.standardSignatureView, this.listener.signatureView, this.listener.standardSignaErrortureView, this.listener.signatureErrorView, this.listener.standardSignaErrortureViewButtom, this.listener.signatureErrorViewButtom, this.listener.standardSignaErrortureViewTop, this.listener.signatureErrorViewTop, this.listener.playBackModel, this.listener.userTopX, this.listener.userTopY, this.listener.standTopX, this.listener.standTopY, this.listener.userDataWidht, this.listener.userDataHeight, this.listener.standWidth, this.listener.standHeight, this.listener.scrollView);
            return;
        }
        this.listener.fragment.playVideo(this.listener.playBackText2VoiceBOList, this.listener.lvContent, this.listener.standardSignatureView, this.listener.signatureView, this.listener.standardSignaErrortureView, this.listener.signatureErrorView, this.listener.standardSignaErrortureViewButtom, this.listener.signatureErrorViewButtom, this.listener.standardSignaErrortureViewTop, this.listener.signatureErrorViewTop, this.listener.playBackModel, this.listener.userTopX, this.listener.userTopY, this.listener.standTopX, this.listener.standTopY, this.listener.userDataWidht, this.listener.userDataHeight, this.listener.standWidth, this.listener.standHeight, this.listener.scrollView);
    }
}
