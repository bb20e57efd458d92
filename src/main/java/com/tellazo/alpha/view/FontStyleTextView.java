package com.tellazo.alpha.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tellazo.alpha.MyApp;

/**
 * Shows characters in the downloaded practice font (MyApp.initTextType); the default font until one is loaded.
 */
public class FontStyleTextView extends AppCompatTextView {
    public FontStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = MyApp.getInstance() == null ? null : MyApp.getInstance().getTypeface();
        if (typeface != null) setTypeface(typeface);
    }
}
