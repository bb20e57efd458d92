/*
 * Runnable posted by the start callback of WritingExperienceFragment$16; it sets the comment label
 * to 正在点评 on the UI thread.
 */
package com.tellazo.alpha.stage.fragment;

class WritingExperienceFragment$16$2 implements Runnable {
    final WritingExperienceFragment$16 listener;

    WritingExperienceFragment$16$2(final WritingExperienceFragment$16 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.tvCommentMark.setText("正在点评");
    }
}
