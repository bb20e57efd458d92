/*
 * Wraps a single clear() of the given standard SignatureView in a Runnable, so the view is wiped
 * when the runnable runs rather than when it is built.
 */
package com.tellazo.alpha.stage.fragment;

import com.tellazo.alpha.paint.write.SignatureView;

class ClearStandardTask implements Runnable {
    final WritingModelTestFragment fragment;
    final SignatureView standardSignatureView;

    ClearStandardTask(WritingModelTestFragment fragment, SignatureView standardSignatureView) {
        this.fragment = fragment;
        this.standardSignatureView = standardSignatureView;
    }

    @Override
    public void run() {
        this.standardSignatureView.clear();
    }
}
