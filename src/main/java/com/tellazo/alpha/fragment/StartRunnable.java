/*
 * Posted by CommentMarkPlayListener.start; sets the label to the in-progress text that
 * CompletionRunnable also uses.
 */
package com.tellazo.alpha.fragment;

 class StartRunnable implements Runnable {
    final CommentMarkPlayListener listener;

    StartRunnable(CommentMarkPlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.tvCommentMark.setText("正在点评");
    }
}
