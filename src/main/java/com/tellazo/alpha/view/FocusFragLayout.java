package com.tellazo.alpha.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Overlay for guide tips: touches that no child takes stop here and do not reach the page below.
 */
public class FocusFragLayout extends FrameLayout {
    public FocusFragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
