/*
 * Lays out a SignatureView inside a LinearLayout and draws using a Matrix that callers can replace
 * through setMatrix, which then schedules a redraw. Only the one-argument constructor adds the
 * SignatureView and sizes the frame. The XML constructors leave bDrawl null and leave sizing to
 * the layout.
 */
package com.tellazo.alpha.paint.write;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class CanvasFrame extends LinearLayout {
    public LinearLayout layout;
    public SignatureView bDrawl;
    Matrix matrix = new Matrix();
    private Context context;

    public CanvasFrame(Context context) {
        super(context);
        this.context = context;
        addWordView();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // A4 height-to-width ratio
        double mSizeX = 1.414;
        double screen_width = outMetrics.widthPixels;
        double a4w = screen_width;
        // Height is width times 1.414; a 1080-pixel-wide screen gives 1080 x 1527 after the int
        // cast.
        double a4h = mSizeX * a4w;
        LinearLayout.LayoutParams lp = new LayoutParams((int) screen_width, (int) a4h);
        this.setLayoutParams(lp);
        // ViewGroups skip onDraw by default; this turns it back on so the matrix is applied.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public CanvasFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setWillNotDraw(false);
    }

    public CanvasFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setWillNotDraw(false);
    }

    private void addWordView() {
        bDrawl = new SignatureView(context);
        addView(bDrawl);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.concat(matrix);
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Keeps the caller's Matrix object itself, so later edits to it show on the next draw. The
     * no-argument Handler binds to the calling thread's Looper, so this must run on a thread that
     * has one.
     */
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        });
    }
}
