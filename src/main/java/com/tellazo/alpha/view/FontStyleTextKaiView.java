package com.tellazo.alpha.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in a brush (Kai) style; no Kai font ships with this build, so the system serif face stands in.
 */
public class FontStyleTextKaiView extends AppCompatTextView {
    public FontStyleTextKaiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.SERIF);
    }
}
