/*
 * A SignatureView subclass that keeps its own list of OldAFStroke objects and paints each stroke's
 * fullPath with one Paint. It does not use the parent's surfaces, since onDraw is overridden
 * without calling super. Dots go into curStroke and allDto; a type-2 dot builds the path and moves
 * the stroke into strokes. curStrokeBuildPath scales the source page to the view width. getAfDot,
 * getPh and getPw return this class's own data.
 */
package com.tellazo.alpha.paint.write.old;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.paint.write.Glo;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.ArrayList;
import java.util.List;

public class SignatureForIntroduction extends SignatureView {
    private static final boolean GESTURE_RENDERING_ANTIALIAS = true;
    private static final boolean DITHER_FLAG = true;
    private float mSignatureWidth = 1f;
    private Bitmap mSignature = null;
    private Paint mPaint = new Paint();
    private Path mPath = new Path();
    public ArrayList<OldAFStroke> strokes = new ArrayList<>();
    /**
     * Hides the parent's public curStroke; methods inherited from SignatureView still use the
     * parent's AFStroke.
     */
    OldAFStroke curStroke = new OldAFStroke();
    public ArrayList<AFDot> allDto = new ArrayList<>();

    public SignatureForIntroduction(Context context) {
        super(context);
        init(context);
    }

    public SignatureForIntroduction(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignatureForIntroduction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Set by curStrokeBuildPath and returned by getPh and getPw.
     */
    int ph;
    int pw;

    /**
     * Unlike the parent, the arguments come in (pw, ph) order.
     */
    void curStrokeBuildPath(int pw, int ph) {
        this.pw = pw;
        this.ph = ph;
        int w = getWidth();
        int h = getHeight();
        // 视图高度不足时按原始宽高比换算高度
        if (h == 0 || h < 1000) {
            h = (int) (w / ((float) this.pw / this.ph));
        }
        curStroke.buildBezierPath(this.pw, this.ph, w, h);
    }

    @Override
    public void addDot(AFDot dot, int pw, int ph) {
        // The path is rebuilt after every dot so the unfinished stroke appears live.
        curStroke.add(dot);
        allDto.add(dot);
        curStrokeBuildPath(pw, ph);

        if (dot.type == 2) {
            curStrokeBuildPath(pw, ph);
            strokes.add(curStroke);

            curStroke = new OldAFStroke();
        }
        this.postInvalidate();
    }

    @Override
    public void addDots(List<AFDot> dots, int pw, int ph) {
        allDto.addAll(dots);
        // A non-empty stroke is kept, so a stroke split across batches continues. Paths are built
        // only at type-2 dots.
        if (curStroke == null || curStroke.getDots().size() == 0) {
            curStroke = new OldAFStroke();
        }
        for (int i = 0; i < dots.size(); i++) {
            AFDot dot = dots.get(i);
            curStroke.add(dot);
            if (dot.type == 2) {
                curStrokeBuildPath(pw, ph);
                strokes.add(curStroke);

                curStroke = new OldAFStroke();
            }
        }
        this.postInvalidate();
    }

    @Override
    public void clear() {
        // Does not call super, so the parent's dots, drawPoints and surfaces stay as they were.
        strokes = new ArrayList<>();
        curStroke = new OldAFStroke();
        allDto.clear();
        this.postInvalidate();
    }

    /**
     * Sets the signature bitmap and redraws the view.
     */
    public void setSignatureBitmap(Bitmap bitmap) {
        mSignature = bitmap;

        invalidate();
    }

    private void init(Context context) {
        // Required so that onDraw is called for this View.
        setWillNotDraw(false);

        if (GESTURE_RENDERING_ANTIALIAS) {
            mPaint.setAntiAlias(true);
        }
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        if (DITHER_FLAG) {
            mPaint.setDither(true);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1f);
        mPath.reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Finished strokes use a 1 px outline for drawMethod 1 and a fill for 2; any other value
        // reuses the last paint settings.
        for (int i = 0; i < strokes.size(); i++) {
            if (strokes.get(i).fullPath != null) {
                if (strokes.get(i).drawMethod == 1) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    float lineWidth = 1;

                    mPaint.setStrokeWidth(lineWidth);
                } else if (strokes.get(i).drawMethod == 2) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setStrokeWidth(0);
                }
                canvas.drawPath(strokes.get(i).fullPath, mPaint);
            }
        }
        if (curStroke.fullPath != null) {
            if (curStroke.drawMethod == 1) {
                mPaint.setStyle(Paint.Style.STROKE);
                float lineWidth;
                // Only the stroke in progress takes its outline width from the Glo line-width
                // level.
                lineWidth = Glo.getInstance().lineWidthByLevel2(Glo.getInstance().lineWidthLv);

                mPaint.setStrokeWidth(lineWidth);
            } else if (curStroke.drawMethod == 2) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setStrokeWidth(1);
            }
            canvas.drawPath(curStroke.fullPath, mPaint);

        }
    }

    @Override
    public List<AFDot> getAfDot() {
        return allDto;
    }

    @Override
    public int getPh() {
        return ph;
    }

    @Override
    public int getPw() {
        return pw;
    }
}
