/*
 * Sets tvCommentMark to the same in-progress text that the completion task uses before the last
 * entry.
 */
package com.tellazo.alpha.fragment;

class WritingModel2Fragment$28$2 implements Runnable {
        WritingModel2Fragment$28$2(WritingModel2Fragment$28 this$1) {
            parent = this$1;
        }

        public void run() {
            parent.tvCommentMark.setText("正在点评");
        }

        private final WritingModel2Fragment$28 parent;
    }
