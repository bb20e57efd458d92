/*
 * A custom View that turns pen dots into strokes on two stacked DrawingStrokes surfaces, plus free
 * line segments. Dots from addDot go to both curStroke (kept layer) and curStrokeOnlyShow (preview
 * layer). A pen-up dot moves the stroke into strokes1 and starts fresh AFStroke objects. onDraw
 * paints the preview surface, then the kept surface, then the segments scaled to the view width.
 * clear copies the received dots into drawPoints for setDrawPoint to replay, then rebuilds both
 * surfaces.
 */
package com.tellazo.alpha.paint.write;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.galvero.structure.AFDot;
import com.galvero.structure.DotType;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.model.StandPointModel;
import com.tellazo.alpha.write.DrawingStrokes;
import com.tellazo.alpha.write.PenType;
import com.tellazo.alpha.write.Strokes;

import java.util.ArrayList;
import java.util.List;

//继承自view的签字板
public class SignatureView extends View {

    /**
     * Source page size from the last addDot/addDots call, not the view size; used when building
     * Bezier paths.
     */
    public int height;
    public int width;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Strokes strokes;
    private DrawingStrokes mDrawing;
    /**
     * Dots of the stroke in progress for mDrawing; replaced by a new AFStroke at each pen-up.
     */
    public AFStroke curStroke;

    /**
     * Every dot received through addDot(AFDot) or addDots since the last clear; clear copies it
     * into drawPoints before emptying it.
     */
    public List<AFDot> afDots = new ArrayList<>();

    /**
     * Finished strokes, added at pen-up in addDot, addDots and setDrawPoint.
     */
    public ArrayList<AFStroke> strokes1 = new ArrayList<>();

    private Strokes strokesOnlyShow;
    private DrawingStrokes mDrawingOnlyShow;
    /**
     * Preview stroke, built with both surfaces and rebuilt on every dot in addDot.
     */
    public AFStroke curStrokeOnlyShow;
    private PenType penType;

    /**
     * Only the (Context, AttributeSet) constructor builds the drawing surfaces; with this one
     * mDrawing stays null, and onDraw checks for null before using it.
     */
    public SignatureView(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);


        strokes = new Strokes();
        mDrawing = new DrawingStrokes(this, strokes);
        curStroke = new AFStroke(mDrawing);



        strokesOnlyShow = new Strokes();
        mDrawingOnlyShow = new DrawingStrokes(this, strokesOnlyShow);
        curStrokeOnlyShow = new AFStroke(mDrawing, mDrawingOnlyShow);

        // Starting maximum widths; addDot and addDots replace them with values from the view
        // width.
        mDrawing.setMaxWidth(6f);
        mDrawingOnlyShow.setMaxWidth(5f);
        penType = new PenType();
        penType.setPenType(0);

        mDrawing.setPenType(penType);
        mDrawingOnlyShow.setPenType(penType);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);

        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {


        // Before layout the size is zero, so nothing is drawn.
        if (getWidth() > 0 && getHeight() > 0) {
            if (mDrawingOnlyShow != null) {
                // The size is set again on every frame so both surfaces follow the current view
                // size.
                mDrawingOnlyShow.setSize(getWidth(), getHeight(), mPaint);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                mDrawingOnlyShow.draw(canvas, mPaint);
            }
            if (mDrawing != null) {
                mDrawing.setSize(getWidth(), getHeight(), mPaint);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                mDrawing.draw(canvas, mPaint);
            }
            for (Segment seg : segments) {
                // k maps the segment's source width to the view width and is used for y too,
                // keeping the aspect ratio: source width 1000 in a 500 px view gives k = 0.5, so
                // (200, 400) is drawn at (100, 200).
                float k = (float) getWidth() / seg.width;
                segPaint.setColor(seg.color);
                segPaint.setStrokeWidth(seg.lineWidth);
                canvas.drawLine(seg.x1 * k, seg.y1 * k, seg.x2 * k, seg.y2 * k, segPaint);
            }
        }

    }

    int ph;
    int pw;

    public void addDot(AFDot dot, int width, int height) {
        afDots.add(dot);
        Log.d("addDotlsh", "addDot widht=" + width + "--height=" + height);
        Log.d("addDotlsh", "width :" + getWidth() + "---height :" + getHeight());

        Log.d("addDotlsh", "addDot dot.X=" + dot.X + "--dot.Y=" + dot.Y + "--dot.type=" + dot.type);
        this.width = width;
        this.height = height;
        int w;
        // Maximum pen width is one twenty-fifth of the view width: a 500 px view gives 20 for the
        // preview surface and 21 for the kept surface. Before layout the width is 0, so the
        // fallback of 6 is used.
        w = getWidth() / 25;

        if (w == 0) {
            w = 6;
        }
        // For sale channel 12 both branches set w to getWidth()/25 again, so there the fallback of
        // 6 becomes 0 while the view is unlaid.
        if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
            if (!needWrite) {
                w = getWidth() / 25;
            } else {
                w = getWidth() / 25;
            }

        }
        Log.d("addDotlsh", "w :" + w);

        mDrawing.setMaxWidth(w + 1);
        mDrawingOnlyShow.setMaxWidth(w);


        // 抬笔点与落笔点统一换成 DotType 的取值
        if (dot.type == 2) {
            Log.d("addDot", "taibi");
            dot.type = DotType.PEN_ACTION_UP.getValue();
        }
        if (dot.type == 0) {
            dot.type = DotType.PEN_ACTION_DOWN.getValue();
        }
        mDrawing.setMaxWidth(w + 1);
        mDrawingOnlyShow.setMaxWidth(w);
        curStroke.add(dot);
        curStrokeOnlyShow.add(dot);

        // The preview path is rebuilt after every dot so the stroke shows while it is drawn; the
        // kept path is built only at pen-up.
        curStrokeBuildPathOnlyShow(this.width, this.height, true);
        // At pen-up the stroke is kept in strokes1, the preview surface gets reDo, then the kept
        // path is built with isDownAction false, and new strokes start the next one.
        if (dot.type == DotType.PEN_ACTION_UP.getValue()) {
            strokes1.add(curStroke);
            mDrawingOnlyShow.reDo();
            curStrokeBuildPath(this.width, this.height, false);
            curStroke = new AFStroke(mDrawing);
            curStrokeOnlyShow = new AFStroke(mDrawing, mDrawingOnlyShow);
        }
        // postInvalidate, not invalidate, so dots may arrive from a non-UI thread.
        this.postInvalidate();
    }

    boolean needWrite = true;

    /**
     * Batch form of addDot: dots go only to curStroke, raw type 2 closes a stroke, and the preview
     * layer is left untouched. For channel 12 with needWrite true the width is fixed at 5.
     */
    public void addDots(List<AFDot> dots, int width, int height) {
        afDots.addAll(dots);

        this.width = width;
        this.height = height;
        int w;
        w = getWidth() / 25;

        if (w == 0) {
            w = 6;
        }
        if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
            if (!needWrite) {
                w = getWidth() / 25;
            } else {
                w=5;
            }

        }

        mDrawing.setMaxWidth(w + 1);
        mDrawingOnlyShow.setMaxWidth(w);
        for (int i = 0; i < dots.size(); i++) {
            AFDot dot = dots.get(i);
            curStroke.add(dot);
            if (dot.type == 2) {
                curStrokeBuildPath(width, height, false);
                strokes1.add(curStroke);

                curStroke = new AFStroke(mDrawing);
            }
        }
        this.postInvalidate();
    }


    /**
     * The first argument is named ph but callers pass the source width first. h = w / (ph / pw)
     * keeps the source aspect at view width: source 1000 x 1400 in a 500 px view gives h = 700.
     */
    public void curStrokeBuildPath(int ph, int pw, boolean isDownAction) {
        int w = getWidth();
        int h = (int) (w / ((float) ph / pw));

        curStroke.buildBezierPath(ph, pw, w, h, isDownAction);
    }

    public void curStrokeBuildPathOnlyShow(int ph, int pw, boolean isDownAction) {
        int w = getWidth();
        int h = (int) (w / ((float) ph / pw));
        curStrokeOnlyShow.buildBezierPath(ph, pw, w, h, isDownAction);
    }

    /**
     * Same as above but passes isUp through to buildBezierPath.
     */
    public void curStrokeBuildPath(int ph, int pw, boolean isDownAction, boolean isUp) {
        int w = getWidth();
        int h = (int) (w / ((float) ph / pw));
        curStroke.buildBezierPath(ph, pw, w, h, isDownAction, isUp);
    }

    public void curStrokeBuildPathOnlyShow(int ph, int pw, boolean isDownAction, boolean isUp) {
        int w = getWidth();
        int h = (int) (w / ((float) ph / pw));
        curStrokeOnlyShow.buildBezierPath(ph, pw, w, h, isDownAction, isUp);
    }

    /**
     * Sizes the rebuilt surfaces at once so they are ready before the next onDraw.
     */
    private void initDraw() {
        if (getWidth() > 0 && getHeight() > 0) {
            if (mDrawingOnlyShow != null) {
                mDrawingOnlyShow.setSize(getWidth(), getHeight(), mPaint);
            }
            if (mDrawing != null) {
                mDrawing.setSize(getWidth(), getHeight(), mPaint);
            }
        }
    }

    /**
     * Same setup as the two-argument constructor, but with maximum widths 7 and 6.
     */
    private void initNewPaint() {
        strokes = new Strokes();
        mDrawing = new DrawingStrokes(this, strokes);
        curStroke = new AFStroke(mDrawing);


        strokesOnlyShow = new Strokes();
        mDrawingOnlyShow = new DrawingStrokes(this, strokesOnlyShow);
        curStrokeOnlyShow = new AFStroke(mDrawing, mDrawingOnlyShow);

        mDrawing.setMaxWidth(7f);
        mDrawingOnlyShow.setMaxWidth(6f);
        penType = new PenType();
        penType.setPenType(0);

        mDrawing.setPenType(penType);
        mDrawingOnlyShow.setPenType(penType);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
    }

    /**
     * The old surfaces are cleared and destroyed before initNewPaint replaces them.
     */
    public void clear() {
        mDrawing.clear();
        mDrawingOnlyShow.clear();
        mDrawing.onDestroy();
        mDrawingOnlyShow.onDestroy();
        curStroke.getDots().clear();
        if (curStrokeOnlyShow.getDots() != null) {
            curStrokeOnlyShow.getDots().clear();
        }
        // drawPoints is replaced only when dots were received, so a second clear in a row keeps
        // the earlier replay data.
        if (!afDots.isEmpty()) {
            drawPoints = new ArrayList<>(afDots);
        }
        afDots.clear();
        segments.clear();
        strokes1.clear();
        initNewPaint();
        initDraw();
        this.postInvalidate();
    }



    //重新清除轨迹
    public void clearForDate() {
        strokes1 = new ArrayList<>();
        curStroke = new AFStroke(mDrawing);
        curStrokeOnlyShow = new AFStroke(mDrawing, mDrawingOnlyShow);
        mDrawing.reDo();
        mDrawingOnlyShow.reDo();
        this.postInvalidate();
    }


    public enum Action {UP, DOWN}

    /**
     * A point whose action is never set counts as a normal dot in addDot(Point, ...).
     */
    public static class Point {
        float x;
        float y;
        Action action;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public void setAction(Action action) {
            this.action = action;
        }
    }

    /**
     * UP 只是分隔点，不画出来：在上一点处抬笔
     */
    public void addDot(Point point, int width, int height) {
        AFDot dot = new AFDot();
        dot.X = point.x;
        dot.Y = point.y;
        if (point.action == Action.UP) {
            List<AFDot> dots = curStroke.getDots();
            // An UP with no dots in the current stroke is dropped.
            if (dots.isEmpty()) return;
            dot.X = dots.get(dots.size() - 1).X;
            dot.Y = dots.get(dots.size() - 1).Y;
            dot.type = DotType.PEN_ACTION_UP.getValue();
        }
        addDot(dot, width, height);
    }

    /**
     * width is the source width the coordinates belong to; onDraw divides the view width by it.
     */
    private static class Segment {
        float x1, y1, x2, y2;
        int lineWidth, color, width;
    }

    private final List<Segment> segments = new ArrayList<>();
    private final Paint segPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 画一段线，坐标减去原点 (originX, originY) 后按 width 宽的源尺寸缩放；clear 时清掉。
     * flag、size、height 和 scrollView 这里不用
     */
    public void add(StandPointModel from, StandPointModel to, int lineWidth, int color, boolean flag, int size,
                    int originX, int originY, int width, int height, ScrollView scrollView) {
        // Coordinates are stored unscaled, so segments rescale whenever the view size changes.
        Segment seg = new Segment();
        seg.x1 = from.getX() - originX;
        seg.y1 = from.getY() - originY;
        seg.x2 = to.getX() - originX;
        seg.y2 = to.getY() - originY;
        seg.lineWidth = lineWidth;
        seg.color = color;
        seg.width = width;
        segments.add(seg);
        this.postInvalidate();
    }

    /**
     * clear 前画过的点（非空时才更新），setDrawPoint 从这里重画
     */
    private List<AFDot> drawPoints = new ArrayList<>();

    /**
     * 重画 drawPoints 的第 0 到 keyPoint 个点；不记入 afDots，所以下次 clear 不会改掉 drawPoints。
     * isUser 不影响画法
     */
    public void setDrawPoint(int keyPoint, boolean isUser, float width, float height) {
        // Stops at keyPoint or the end of the list. A stroke closes at a type-2 dot or at
        // keyPoint, so an unfinished last stroke is still drawn: keyPoint 4 with pen-up at index 2
        // gives strokes 0 to 2 and 3 to 4.
        for (int i = 0; i <= keyPoint && i < drawPoints.size(); i++) {
            AFDot dot = drawPoints.get(i);
            curStroke.add(dot);
            if (dot.type == 2 || i == keyPoint) {
                curStrokeBuildPath((int) width, (int) height, false);
                strokes1.add(curStroke);
                curStroke = new AFStroke(mDrawing);
            }
        }
        this.postInvalidate();
    }

    public List<AFDot> getAfDot() {
        return afDots;
    }

    public int getPh() {
        return ph;
    }

    public int getPw() {
        return pw;
    }

    /**
     * Read only in the channel 12 branches of addDot and addDots.
     */
    public boolean getNeedWrite() {
        return needWrite;
    }

    public void setNeedWrite(boolean needWrite) {
        this.needWrite = needWrite;
    }
}
