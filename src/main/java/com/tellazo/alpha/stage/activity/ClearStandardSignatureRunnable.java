/*
 * Clears one SignatureView, fixed at construction, each time it runs.
 */
package com.tellazo.alpha.stage.activity;

import com.tellazo.alpha.paint.write.SignatureView;

/**
 * Runnable to clear standard signature view.
 */
class ClearStandardSignatureRunnable implements java.lang.Runnable {
        final SelfTestResultNewDetailActivity activity;
        /**
         * Held by reference, so run clears whatever strokes the view holds when it executes, not
         * those present when the runnable was built.
         */
        final SignatureView standardSignatureView;

        ClearStandardSignatureRunnable(SelfTestResultNewDetailActivity activity, SignatureView view) {
            this.activity = activity;
            this.standardSignatureView = view;
        }

        @java.lang.Override
        public void run() {
            standardSignatureView.clear();
        }
    }
