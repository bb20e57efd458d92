package com.tellazo.alpha.paint.write.old;

import android.content.Context;
import android.util.AttributeSet;

import com.tellazo.alpha.paint.write.OrgSignatureView;

/**
 * Mark layer for the introduction dialogs: the source box is fitted into the view and centred
 * across, or kept at the left edge after setTextLeft(true).
 */
public class OrgSignatureIntroduction extends OrgSignatureView {
    private boolean textLeft;

    public OrgSignatureIntroduction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextLeft(boolean textLeft) {
        this.textLeft = textLeft;
        postInvalidate();
    }

    @Override
    protected float[] frame(int sourceWidth, int sourceHeight) {
        float[] f = super.frame(sourceWidth, sourceHeight);
        if (sourceHeight > 0 && getHeight() > 0) {
            f[0] = Math.min(f[0], (float) getHeight() / sourceHeight);
        }
        f[1] = textLeft ? 0 : (getWidth() - sourceWidth * f[0]) / 2;
        return f;
    }
}
