/*
 * Clears the signature view of the given SignatureClearListener each time it runs; the view is
 * looked up through the listener at run time.
 */
package com.tellazo.alpha.stage.activity;

/**
 * Runnable for clearing user signature.
 */
class ClearSignatureRunnable implements java.lang.Runnable {
            final SignatureClearListener listener;

        ClearSignatureRunnable(SignatureClearListener listener) {
            super();
            this.listener = listener;
        }

        @java.lang.Override
        public void run() {
            listener.signatureView.clear();
        }
    }
