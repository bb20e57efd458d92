/*
 * Decides, on the UI thread, what happens once playback finishes. It does nothing while the
 * fragment's isClickDrawable is set; otherwise it wipes all six overlay views and may start
 * playVideo again with the context held by the listener.
 */
package com.tellazo.alpha.fragment;

class PlaybackCompleteRunnable implements Runnable {
    final PlaybackCompleteListener listener;

    PlaybackCompleteRunnable(PlaybackCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.fragment.isClickDrawable) {
            return;
        }
        // Clearing comes first, so a replay started below begins on empty overlays.
        this.listener.standardSignaErrortureView.clear();
        this.listener.standardSignaErrortureViewTop.clear();
        this.listener.signatureErrorView.clear();
        this.listener.standardSignaErrortureViewButtom.clear();
        this.listener.signatureErrorViewButtom.clear();
        this.listener.signatureErrorViewTop.clear();
        // Net effect: with both flags false, playVideo always runs; with either flag true, it runs
        // only when getPlayPosition() is below 1. For example, isDrawError true with position 0
        // reaches the final call, while position 2 returns without replaying.
        if (!this.listener.isDrawError.get() && !this.listener.isDrawStand.get() || this.listener.fragment.playBackVideoUtils.getPlayPosition() >= 1) {
            if (!this.listener.isDrawError.get() && !this.listener.isDrawStand.get()) {
                this.listener.fragment.playVideo(this.listener.playBackText2VoiceBOList, this.listener.lvContent, this.listener.lvContent1, this.listener.standardSignatureView, this.listener.signatureView, this.listener.standardSignaErrortureView, this.listener.signatureErrorView, this.listener.standardSignaErrortureViewButtom, this.listener.signatureErrorViewButtom, this.listener.standardSignaErrortureViewTop, this.listener.signatureErrorViewTop, this.listener.playBackModel, this.listener.userTopX, this.listener.userTopY, this.listener.standTopX, this.listener.standTopY, this.listener.userDataWidht, this.listener.userDataHeight, this.listener.standWidth, this.listener.standHeight, this.listener.scrollView);
            }
            return;
        }
        // This call is reached only when a flag is set and the play position is under 1.
        this.listener.fragment.playVideo(this.listener.playBackText2VoiceBOList, this.listener.lvContent, this.listener.lvContent1, this.listener.standardSignatureView, this.listener.signatureView, this.listener.standardSignaErrortureView, this.listener.signatureErrorView, this.listener.standardSignaErrortureViewButtom, this.listener.signatureErrorViewButtom, this.listener.standardSignaErrortureViewTop, this.listener.signatureErrorViewTop, this.listener.playBackModel, this.listener.userTopX, this.listener.userTopY, this.listener.standTopX, this.listener.standTopY, this.listener.userDataWidht, this.listener.userDataHeight, this.listener.standWidth, this.listener.standHeight, this.listener.scrollView);
    }
}
