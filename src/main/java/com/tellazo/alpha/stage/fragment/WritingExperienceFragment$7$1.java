/*
 * Runnable that WritingExperienceFragment$7 posts when a KDXF playback completes. It follows the
 * same steps as the $16 completion Runnable but never touches the comment label. It stops KDXF
 * playback if back playback is no longer loaded, and does nothing after a drawable click.
 * Otherwise it clears the six overlay views and calls the fragment's playVideo form that also
 * takes a second layout, lvContent1.
 */
package com.tellazo.alpha.stage.fragment;

import com.tellazo.alpha.utils.KDXFUtils;

class WritingExperienceFragment$7$1 implements Runnable {
    final WritingExperienceFragment$7 listener;

    WritingExperienceFragment$7$1(final WritingExperienceFragment$7 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // With back playback no longer loaded, the player is stopped and the chain of playVideo
        // steps ends.
        if (!this.listener.fragment.isLoadBackPlay) {
            KDXFUtils.getKdxfUtils().stopPlay();
            return;
        }
        // After a drawable click nothing is cleared or replayed, so the current overlays stay
        // visible.
        if (this.listener.fragment.isClickDrawable) {
            return;
        }
        // The overlays are cleared before the flag check below, so even a step that returns early
        // leaves them empty.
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
        // With an overlay flag set, this line is reached only when the position is below 1. Both
        // branches then make the identical call.
        if (this.listener.isDrawError.get() || this.listener.isDrawStand.get()) {
            this.listener.fragment.playVideo(this.listener.playBackText2VoiceBOList, this.listener.lvContent, this.listener.lvContent1, this.listener.standardSignatureView, this.listener.signatureView, this.listener.standardSignaErrortureView, this.listener.signatureErrorView, this.listener.standardSignaErrortureViewButtom, this.listener.signatureErrorViewButtom, this.listener.standardSignaErrortureViewTop, this.listener.signatureErrorViewTop, this.listener.playBackModel, this.listener.userTopX, this.listener.userTopY, this.listener.standTopX, this.listener.standTopY, this.listener.userDataWidht, this.listener.userDataHeight, this.listener.standWidth, this.listener.standHeight, this.listener.scrollView);
            return;
        }
        this.listener.fragment.playVideo(this.listener.playBackText2VoiceBOList, this.listener.lvContent, this.listener.lvContent1, this.listener.standardSignatureView, this.listener.signatureView, this.listener.standardSignaErrortureView, this.listener.signatureErrorView, this.listener.standardSignaErrortureViewButtom, this.listener.signatureErrorViewButtom, this.listener.standardSignaErrortureViewTop, this.listener.signatureErrorViewTop, this.listener.playBackModel, this.listener.userTopX, this.listener.userTopY, this.listener.standTopX, this.listener.standTopY, this.listener.userDataWidht, this.listener.userDataHeight, this.listener.standWidth, this.listener.standHeight, this.listener.scrollView);
    }
}
