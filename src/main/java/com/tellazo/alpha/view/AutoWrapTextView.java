package com.tellazo.alpha.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Comment text that wraps at any character, not only at spaces.
 */
public class AutoWrapTextView extends AppCompatTextView {
    public AutoWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (android.os.Build.VERSION.SDK_INT >= 23) setBreakStrategy(android.text.Layout.BREAK_STRATEGY_SIMPLE);
    }
}
