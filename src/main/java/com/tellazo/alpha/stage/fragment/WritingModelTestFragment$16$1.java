/*
 * A runnable posted after each spoken comment. It reads every view, list, flag and size from the
 * WritingModelTestFragment$16 listener that created it, so it always sees that listener's current
 * state.
 */
package com.tellazo.alpha.stage.fragment;

import com.tellazo.alpha.utils.KDXFUtils;

/**
 * After each spoken comment: clears the error overlays and plays the next one; while a stroke is
 * still being drawn only the first comment goes on.
 */
class WritingModelTestFragment$16$1 implements Runnable {
    final WritingModelTestFragment$16 listener;

    WritingModelTestFragment$16$1(WritingModelTestFragment$16 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        WritingModelTestFragment$16 l = this.listener;
        // If replay was switched off in the meantime, speech is stopped and no view changes.
        if (!l.fragment.isLoadBackPlay) {
            KDXFUtils.getKdxfUtils().stopPlay();
            return;
        }
        // While isClickDrawable is set, nothing happens at all, not even the label update.
        if (l.fragment.isClickDrawable) {
            return;
        }
        // With 3 texts, positions 2 and up show 重听点评 and lower positions show 正在点评; an empty list
        // lowers the threshold to -1.
        l.tvCommentMark.setText(l.fragment.playBackVideoUtils.getPlayPosition() >= l.playBackText2VoiceBOList.size() - 1 ? "重听点评" : "正在点评");
        l.standardSignaErrortureView.clear();
        l.standardSignaErrortureViewTop.clear();
        l.signatureErrorView.clear();
        l.standardSignaErrortureViewButtom.clear();
        l.signatureErrorViewButtom.clear();
        l.signatureErrorViewTop.clear();
        // The overlays are cleared in every case first. Playback stops here only from position 1
        // on while a stroke flag is set, so position 0 still moves on.
        if ((l.isDrawError.get() || l.isDrawStand.get()) && l.fragment.playBackVideoUtils.getPlayPosition() >= 1) {
            return;
        }
        l.fragment.playVideo(l.playBackText2VoiceBOList, l.lvContent, l.standardSignatureView, l.signatureView, l.standardSignaErrortureView,
                l.signatureErrorView, l.standardSignaErrortureViewButtom, l.signatureErrorViewButtom, l.standardSignaErrortureViewTop,
                l.signatureErrorViewTop, l.playBackModel, l.userTopX, l.userTopY, l.standTopX, l.standTopY, l.userDataWidht, l.userDataHeight,
                l.standWidth, l.standHeight, l.scrollView);
    }
}
