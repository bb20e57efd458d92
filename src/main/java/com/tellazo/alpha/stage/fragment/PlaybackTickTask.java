/*
 * One tick of comment playback, which reads all its views and data from the enclosing
 * PlaybackCheckTask. It stops early if playback loading is off or a drawable was clicked.
 * Otherwise it updates the comment label from the current play position, wipes the six error
 * overlays, and calls playVideo, either unconditionally or only for the first clip while strokes
 * are still drawing.
 */
package com.tellazo.alpha.stage.fragment;

import com.tellazo.alpha.utils.KDXFUtils;

class PlaybackTickTask implements Runnable {
    /**
     * Source of every value this task uses: the fragment, views, clip list, flags and geometry are
     * all read through it at run time.
     */
    final PlaybackCheckTask outer;

    PlaybackTickTask(PlaybackCheckTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // When playback loading is off, the speech player is stopped and nothing else happens, so
        // the label and overlays keep their last state.
        if (!outer.fragment.isLoadBackPlay) {
            KDXFUtils.getKdxfUtils().stopPlay();
            return;
        }

        // While a drawable is clicked, the tick does nothing at all, leaving playback and overlays
        // untouched.
        if (outer.fragment.isClickDrawable) {
            return;
        }

        // Example: with 4 clips the bound is 3, so position 3 or more gets the first label and
        // position 2 gets the second. An empty list gives a bound of -1, which any non-negative
        // position meets.
        if (outer.fragment.playBackVideoUtils.getPlayPosition() >= outer.playBackText2VoiceBOList.size() - 1) {
            outer.tvCommentMark.setText("重听点评");
        } else {
            outer.tvCommentMark.setText("正在点评");
        }

        // All six error overlays are cleared before playVideo runs, so marks from the previous
        // clip do not stay on screen.
        outer.standardSignaErrortureView.clear();
        outer.standardSignaErrortureViewTop.clear();
        outer.signatureErrorView.clear();
        outer.standardSignaErrortureViewButtom.clear();
        outer.signatureErrorViewButtom.clear();
        outer.signatureErrorViewTop.clear();

        // While strokes are still being drawn, only the first clip goes on playing
        if (outer.isDrawError.get() || outer.isDrawStand.get()) {
            // A position below 1 means only position 0 (or below) gets through this check.
            if (outer.fragment.playBackVideoUtils.getPlayPosition() < 1) {
                outer.fragment.playVideo(outer.playBackText2VoiceBOList, outer.lvContent, outer.standardSignatureView, outer.signatureView, outer.standardSignaErrortureView,
                        outer.signatureErrorView, outer.standardSignaErrortureViewButtom, outer.signatureErrorViewButtom, outer.standardSignaErrortureViewTop, outer.signatureErrorViewTop, outer.playBackModel,
                        outer.userTopX, outer.userTopY, outer.standTopX, outer.standTopY, outer.userDataWidht, outer.userDataHeight, outer.standWidth, outer.standHeight, outer.n);
            }
        } else {
            // With neither drawing flag set, playVideo is called on every tick that reaches this
            // point, whatever the position.
            outer.fragment.playVideo(outer.playBackText2VoiceBOList, outer.lvContent, outer.standardSignatureView, outer.signatureView, outer.standardSignaErrortureView,
                    outer.signatureErrorView, outer.standardSignaErrortureViewButtom, outer.signatureErrorViewButtom, outer.standardSignaErrortureViewTop, outer.signatureErrorViewTop, outer.playBackModel,
                    outer.userTopX, outer.userTopY, outer.standTopX, outer.standTopY, outer.userDataWidht, outer.userDataHeight, outer.standWidth, outer.standHeight, outer.n);
        }
    }
}
