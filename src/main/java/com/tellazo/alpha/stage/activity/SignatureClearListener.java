package com.tellazo.alpha.stage.activity;

import com.tellazo.alpha.paint.write.SignatureView;

/**
 * Holds the user signature view that ClearSignatureRunnable clears.
 */
class SignatureClearListener {
    final SignatureView signatureView;

    SignatureClearListener(SignatureView signatureView) {
        this.signatureView = signatureView;
    }
}
