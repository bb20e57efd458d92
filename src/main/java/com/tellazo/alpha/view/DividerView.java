/*
 * Draws a dashed light-grey line through the middle of the view, one density-pixel thick,
 * horizontal when the view is at least as wide as tall and vertical otherwise; the paint is set up
 * once in the constructor and reused on every draw.
 */
package com.tellazo.alpha.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dashed divider line along the view's longer side.
 */
public class DividerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        paint.setColor(0xFFDDDDDD);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(d);
        // Dash lengths scale with density: at density 2 each dash is 8px long with a 6px gap,
        // starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * d, 3 * d}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // A square view (w == h) gets the horizontal line.
        if (w >= h) canvas.drawLine(0, h / 2, w, h / 2, paint);
        else canvas.drawLine(w / 2, 0, w / 2, h, paint);
    }
}
