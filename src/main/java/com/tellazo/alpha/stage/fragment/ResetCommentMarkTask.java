/*
 * Runnable that sets the enclosing task's comment label to the same text the tick task shows
 * before the last clip.
 */
package com.tellazo.alpha.stage.fragment;

class ResetCommentMarkTask implements Runnable {
    final PlaybackCheckTask outer;

    ResetCommentMarkTask(PlaybackCheckTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.tvCommentMark.setText("正在点评");
    }
}
