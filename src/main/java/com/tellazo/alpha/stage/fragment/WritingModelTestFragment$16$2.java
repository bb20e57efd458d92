/*
 * A runnable, posted to a view's thread, that only resets the listener's comment label to 正在点评.
 */
package com.tellazo.alpha.stage.fragment;

class WritingModelTestFragment$16$2 implements Runnable {
    final WritingModelTestFragment$16 listener;

    WritingModelTestFragment$16$2(WritingModelTestFragment$16 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.tvCommentMark.setText("正在点评");
    }
}
