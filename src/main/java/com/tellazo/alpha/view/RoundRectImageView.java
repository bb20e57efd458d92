/*
 * Clips the image to the view's bounds with corners of 8dp radius; the path is rebuilt on each
 * draw, so a change of size is picked up.
 */
package com.tellazo.alpha.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to a rectangle with 8dp rounded corners.
 */
public class RoundRectImageView extends AppCompatImageView {
    private final Path path = new Path();

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = 8 * getResources().getDisplayMetrics().density;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        // The clip has to be set before super.onDraw, or the image would be drawn with square
        // corners; at density 3 the radius is 24px.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
