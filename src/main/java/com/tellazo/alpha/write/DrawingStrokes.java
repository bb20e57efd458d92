package com.tellazo.alpha.write;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of strokes drawn into a bitmap the size of the view. Each stroke's points go through a
 * sliding window of four spline control points (mPoint, the newest last); SplineCurveStrategy
 * draws each piece and keeps its state in the public fields.
 */
public class DrawingStrokes {
    public boolean isDown;
    public boolean isUp;
    public float mLastX, mLastY, mLLastX, mLLastY, mLastK, mLastWidth;
    public float lastLineX, lastLineY;
    /**
     * Direction code of the last sample; -1 before the first joint of a stroke.
     */
    public int state = -1;
    public Path strokesPath = new Path();
    public Strokes strokes;
    public List<TimePoint> myPoints = new ArrayList<>();
    public List<TimePoint> mPoint = new ArrayList<>();
    private final View view;
    private float maxWidth;
    private PenType penType;
    private Bitmap bitmap;
    private SplineCurveStrategy strategy;

    public DrawingStrokes(View view, Strokes strokes) {
        this.view = view;
        this.strokes = strokes;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setPenType(PenType penType) {
        this.penType = penType;
    }

    /**
     * Makes the bitmap w x h, keeping what was drawn; strokes are drawn with paint.
     */
    public void setSize(int w, int h, Paint paint) {
        if (bitmap != null && bitmap.getWidth() == w && bitmap.getHeight() == h) {
            return;
        }
        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        bitmap = newBitmap;
        SplineCurveStrategy old = strategy;
        strategy = new SplineCurveStrategy(null, maxWidth, maxWidth, canvas, paint);
        if (old != null) {
            strategy.initLastPoint(old.lastTop, old.lastBottom);
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    /**
     * Adds a stroke point in view pixels; nothing is drawn before setSize. The first point starts
     * a stroke (or the first one after setSize, when the view got its size mid-stroke), the last one
     * ends it with a cap.
     */
    public void addPoint(float x, float y, boolean first, boolean last) {
        if (strategy == null) {
            return;
        }
        TimePoint point = new TimePoint(x, y);
        if (first || mPoint.isEmpty()) {
            mPoint.clear();
            mPoint.add(point);
            mPoint.add(point);
            mPoint.add(point);
            isDown = true;
            state = -1;
            mLastX = mLLastX = x;
            mLastY = mLLastY = y;
            mLastK = 0;
            mLastWidth = maxWidth;
            lastLineX = x;
            lastLineY = y;
            myPoints.clear();
            strokes.getMyPathList().add(new Strokes.MyPath());
            strategy.initLastPoint(new TimePoint(x, y), new TimePoint(x, y));
        }
        drawPiece(point, false);
        if (last) {
            // the spline reaches the last point only once it fills the window
            drawPiece(point, false);
            drawPiece(point, true);
        }
        view.postInvalidate();
    }

    private void drawPiece(TimePoint point, boolean up) {
        mPoint.add(point);
        if (mPoint.size() > 4) {
            mPoint.remove(0);
        }
        isUp = up;
        strategy.updateData(maxWidth, maxWidth, new SplineCurve(mPoint.get(0), mPoint.get(1), mPoint.get(2), mPoint.get(3)));
        strategy.drawPen(this);
    }

    /**
     * Angle in degrees, 0 to 360, turning from the ray (x0,y0)->(x1,y1) to the ray
     * (x0,y0)->(x2,y2).
     */
    public float calculateDegree(float x0, float y0, float x1, float y1, float x2, float y2) {
        double cross = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
        double dot = (x1 - x0) * (x2 - x0) + (y1 - y0) * (y2 - y0);
        double degree = Math.toDegrees(Math.atan2(cross, dot));
        return (float) (degree < 0 ? degree + 360 : degree);
    }

    /**
     * Whether segment (x1,y1)-(x2,y2) crosses segment (x3,y3)-(x4,y4).
     */
    public boolean intersect(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        return side(x3, y3, x4, y4, x1, y1) * side(x3, y3, x4, y4, x2, y2) < 0
                && side(x1, y1, x2, y2, x3, y3) * side(x1, y1, x2, y2, x4, y4) < 0;
    }

    private static double side(float ax, float ay, float bx, float by, float px, float py) {
        return (double) (bx - ax) * (py - ay) - (double) (by - ay) * (px - ax);
    }

    /**
     * Wipes the drawn strokes; the layer keeps its size.
     */
    public void reDo() {
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        strokesPath.reset();
        myPoints.clear();
        mPoint.clear();
    }

    public void clear() {
        reDo();
        strokes.getMyPathList().clear();
    }

    public void onDestroy() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
        strategy = null;
    }
}
