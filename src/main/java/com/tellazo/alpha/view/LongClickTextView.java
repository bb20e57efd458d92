package com.tellazo.alpha.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that takes a click and a separate long press.
 */
public class LongClickTextView extends AppCompatTextView {
    public LongClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLongClickText(OnLongClickListener listener) {
        setOnLongClickListener(listener);
    }
}
