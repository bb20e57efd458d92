/*
 * Sets tvCommentMark, read through the listener, to the same text PlayBackCompleteRunnable sets in
 * its else branch, while the play position is below the list's last index.
 */
package com.tellazo.alpha.stage.activity;

/**
 * Runnable executed when playback starts.
 */
class PlayBackStartRunnable implements java.lang.Runnable {
        final com.tellazo.alpha.stage.activity.PlayBackListener listener;

        PlayBackStartRunnable(com.tellazo.alpha.stage.activity.PlayBackListener listener) {
            super();
            this.listener = listener;
        }

        @java.lang.Override
        public void run() {
            listener.tvCommentMark.setText("正在点评");
        }
    }
