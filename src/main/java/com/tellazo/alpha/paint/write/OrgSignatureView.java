/*
 * Each add call wraps its input in an anonymous Mark that copies the current colour and source
 * size, and dot marks also copy the draw type, flags, radius, rectangle size and bitmap, so style
 * setters affect only marks added after them. onDraw draws every mark in insertion order, then the
 * single replaceable setPath mark on top, recomputing each mark's scale and offsets from frame and
 * resetting the shared Paint before each one. Subclasses change placement only by overriding
 * frame. Dots collect in pending and become a mark when a type 2 dot arrives or addDots ends.
 */
package com.tellazo.alpha.paint.write;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.bo.CirclePointBO;
import com.tellazo.alpha.model.PlayBackModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer over a SignatureView that draws the marks of a playback comment: strokes,
 * dots, circles, lines, arrows, ovals, rectangles. Each mark keeps the style (draw type, colour,
 * flags) and source size set when it was added. Coordinates are in source units, scaled by view
 * width / source width like SignatureView.
 */
public class OrgSignatureView extends View {
    private static final int DEFAULT_COLOR = Color.RED;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn in the order they were added; only clear() removes them.
     */
    private final List<Mark> marks = new ArrayList<>();
    /**
     * Dots since the last finished dot mark; addDotsMark copies and empties it, so they never leak
     * into a later mark.
     */
    private final List<PointF> pending = new ArrayList<>();
    /**
     * Kept apart from marks so setPath replaces it instead of stacking, and onDraw draws it after
     * all marks.
     */
    private Mark pathMark;
    private int drawType;
    private int color = DEFAULT_COLOR;
    private boolean drawableFont = true;
    private boolean hasSquareBack;
    private float radius, rectW, rectH;
    /**
     * Sizes from setRect2, read by setRect3; replaced by a new array each time, so marks already
     * made keep their own sizes.
     */
    private float[] rect2 = new float[4];
    private Bitmap bitmap;
    /**
     * Source size copied into each new Mark; setRect3 and setPath do not set it, so they use
     * whatever the last setter left.
     */
    private int srcW, srcH;

    public OrgSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        // Round caps and joins smooth path corners and the ends of short lines.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    /** Null or empty restores the default red. */
    public void setColor(String color) {
        // Only marks created after this call use the new colour, because each Mark copies it when
        // made.
        this.color = TextUtils.isEmpty(color) ? DEFAULT_COLOR : Color.parseColor(color);
    }

    /** true: dots are joined into a written stroke; false: each dot is marked by a circle. */
    public void setDrawableFont(boolean drawableFont) {
        this.drawableFont = drawableFont;
    }

    /** Circled dots also get a square around them. */
    public void setHasSquareBack(boolean hasSquareBack) {
        this.hasSquareBack = hasSquareBack;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** Size of the rectangle that the next dot of draw type 1 anchors at its top-left corner. */
    public void setRect(float width, float height) {
        rectW = width;
        rectH = height;
    }

    /** Drawn at the next dot of draw type 6. */
    public void setSignatureBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** A dot of type 2 ends the mark being collected. */
    public void addDot(AFDot dot, int width, int height) {
        // Set before addDotsMark so the mark built from this dot uses this size.
        srcW = width;
        srcH = height;
        pending.add(new PointF(dot.X, dot.Y));
        if (dot.type == 2) {
            addDotsMark();
        }
        // postInvalidate schedules a redraw and may be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    /** Null adds nothing. Dots left after the last type 2 form one more mark. */
    public void addDots(List<AFDot> dots, int width, int height) {
        if (dots == null) {
            return;
        }
        for (AFDot dot : dots) {
            addDot(dot, width, height);
        }
        // Dot types 0, 0, 2, 0 give two marks: the first three dots, then the last one.
        if (!pending.isEmpty()) {
            addDotsMark();
        }
    }

    private void addDotsMark() {
        // Copies pending and snapshots every style field into finals, so later setter calls or new
        // dots never change how this mark draws.
        final List<PointF> pts = new ArrayList<>(pending);
        pending.clear();
        final int type = drawType;
        final boolean font = drawableFont, square = hasSquareBack;
        final float r = radius, rw = rectW, rh = rectH;
        final Bitmap bmp = bitmap;
        marks.add(new Mark() {
            @Override
            void draw(Canvas canvas, Paint p) {
                // pts has at least one dot, since both callers add the mark only with pending not
                // empty; a single dot makes a and b the same point.
                PointF a = pts.get(0), b = pts.get(pts.size() - 1);
                // Type 44 draws a straight arrow from first to last dot and 113 the same line
                // without a head; dots in between are ignored.
                if (type == 44 || type == 113) {
                    line(canvas, p, a.x, a.y, b.x, b.y, type == 44);
                } else if (type == 55 && pts.size() > 2) {
                    PointF m = pts.get(1);
                    Path path = new Path();
                    path.moveTo(x(a.x), y(a.y));
                    // The control point 2m - (a + b) / 2 makes the curve pass through m at its
                    // midpoint: a (0,0), m (5,5), b (10,0) give control (5,10), and the curve at t
                    // = 0.5 is 0.25a + 0.5c + 0.25b = (5,5).
                    path.quadTo(2 * x(m.x) - (x(a.x) + x(b.x)) / 2, 2 * y(m.y) - (y(a.y) + y(b.y)) / 2, x(b.x), y(b.y));
                    canvas.drawPath(path, p);
                    // The head uses the chord from m to b as its direction.
                    arrowHead(canvas, p, x(m.x), y(m.y), x(b.x), y(b.y));
                } else if (type == 1) {
                    // Width and height come from setRect in source units, so they scale with the
                    // view like the dot.
                    canvas.drawRect(x(a.x), y(a.y), x(a.x + rw), y(a.y + rh), p);
                } else if (type == 6 && bmp != null) {
                    float left = x(a.x), top = y(a.y);
                    // The bitmap is stretched to the full view width from the dot, height kept in
                    // proportion: a 400 px view and a 200 x 100 bitmap give 400 x 200.
                    canvas.drawBitmap(bmp, null, new RectF(left, top, left + getWidth(), top + (float) getWidth() * bmp.getHeight() / bmp.getWidth()), p);
                } else if (!font) {
                    // A set radius scales with the source: radius 4 at scale 2 draws 8 px; with no
                    // radius the circle is three stroke widths.
                    float size = r > 0 ? r * s : p.getStrokeWidth() * 3;
                    for (PointF pt : pts) {
                        canvas.drawCircle(x(pt.x), y(pt.y), size, p);
                        if (square) {
                            canvas.drawRect(x(pt.x) - size, y(pt.y) - size, x(pt.x) + size, y(pt.y) + size, p);
                        }
                    }
                } else {
                    // Widens the stroke for written dots: a 600 px view gives 20 px, and below 90
                    // px it stays at 3.
                    p.setStrokeWidth(Math.max(3f, getWidth() / 30f));
                    Path path = new Path();
                    path.moveTo(x(a.x), y(a.y));
                    for (PointF pt : pts) {
                        path.lineTo(x(pt.x), y(pt.y));
                    }
                    canvas.drawPath(path, p);
                }
            }
        });
    }

    /** Draw type 111: arrows, 112: dashed lines, 115: wide lines, any other: lines. */
    public void setArrowsPointList(List<PlayBackModel.ArrowsPoints> list, int width, int height) {
        srcW = width;
        srcH = height;
        final int type = drawType;
        addMark(new Mark() {
            @Override
            void draw(Canvas canvas, Paint p) {
                if (type == 112) {
                    // Dashes three stroke widths long with gaps of two; onDraw clears the effect
                    // before the next mark.
                    p.setPathEffect(new DashPathEffect(new float[]{p.getStrokeWidth() * 3, p.getStrokeWidth() * 2}, 0));
                } else if (type == 115) {
                    // Triples the default width for this mark only, since onDraw resets the width
                    // each time.
                    p.setStrokeWidth(p.getStrokeWidth() * 3);
                }
                for (PlayBackModel.ArrowsPoints item : list) {
                    // Each item may carry its own colour; an empty one falls back to the mark's
                    // colour.
                    p.setColor(TextUtils.isEmpty(item.getColor()) ? col : Color.parseColor(item.getColor()));
                    // Only type 111 adds arrowheads at the end points.
                    line(canvas, p, item.getStartPoint().getX(), item.getStartPoint().getY(), item.getEndPoint().getX(), item.getEndPoint().getY(), type == 111);
                }
            }
        });
    }

    /** A small circle on every point of every stroke. */
    public void setCirclePointBOList(List<List<CirclePointBO>> strokes, int width, int height) {
        srcW = width;
        srcH = height;
        addMark(new Mark() {
            @Override
            void draw(Canvas canvas, Paint p) {
                for (List<CirclePointBO> points : strokes) {
                    // Null strokes are skipped and draw nothing.
                    if (points == null) {
                        continue;
                    }
                    for (CirclePointBO point : points) {
                        // The radius follows the stroke width, not the source scale s.
                        canvas.drawCircle(x(point.getX()), y(point.getY()), p.getStrokeWidth() * 2, p);
                    }
                }
            }
        });
    }

    /** Ovals inside the box (x, y, width, height), filled when they carry a fill colour. */
    public void setOvalsPointList(List<PlayBackModel.Ovals> ovals, int width, int height) {
        srcW = width;
        srcH = height;
        addMark(new Mark() {
            @Override
            void draw(Canvas canvas, Paint p) {
                for (PlayBackModel.Ovals oval : ovals) {
                    RectF box = new RectF(x(oval.getX()), y(oval.getY()), x(oval.getX() + oval.getWidth()), y(oval.getY() + oval.getHeight()));
                    // Filled first, so the outline drawn after it stays visible on top.
                    fill(canvas, p, oval.getFullColor(), c -> c.drawOval(box, p));
                    // fill has reset the colour to the mark's colour; a line colour, when present,
                    // overrides it for the outline.
                    p.setColor(TextUtils.isEmpty(oval.getLineColor()) ? col : Color.parseColor(oval.getLineColor()));
                    canvas.drawOval(box, p);
                }
            }
        });
    }

    public void setCyclePointList(PlayBackModel.Cycle cycle, int width, int height) {
        srcW = width;
        srcH = height;
        addMark(new Mark() {
            @Override
            void draw(Canvas canvas, Paint p) {
                // The radius is in source units and scaled by s like the centre.
                fill(canvas, p, cycle.getFullColor(), c -> c.drawCircle(x(cycle.getX()), y(cycle.getY()), cycle.getR() * s, p));
                canvas.drawCircle(x(cycle.getX()), y(cycle.getY()), cycle.getR() * s, p);
            }
        });
    }

    /** Sizes of two rectangles (0 = absent); setRect3 then places and draws them. */
    public void setRect2(float width1, float height1, float width2, float height2, int width, int height) {
        srcW = width;
        srcH = height;
        rect2 = new float[]{width1, height1, width2, height2};
    }

    public void setRect3(float x1, float y1, float x2, float y2) {
        // Takes the current array now; setRect2 later builds a new one, so this mark keeps these
        // sizes.
        final float[] size = rect2;
        addMark(new Mark() {
            @Override
            void draw(Canvas canvas, Paint p) {
                // Each rectangle is drawn only when both of its sizes are positive.
                if (size[0] > 0 && size[1] > 0) {
                    canvas.drawRect(x(x1), y(y1), x(x1 + size[0]), y(y1 + size[1]), p);
                }
                if (size[2] > 0 && size[3] > 0) {
                    canvas.drawRect(x(x2), y(y2), x(x2 + size[2]), y(y2 + size[3]), p);
                }
            }
        });
    }

    /** An empty colour keeps the view's colour. */
    public void setRect4(float left, float top, float rectWidth, float rectHeight, int width, int height, String color) {
        srcW = width;
        srcH = height;
        addMark(new Mark() {
            @Override
            void draw(Canvas canvas, Paint p) {
                if (!TextUtils.isEmpty(color)) {
                    p.setColor(Color.parseColor(color));
                }
                canvas.drawRect(x(left), y(top), x(left + rectWidth), y(top + rectHeight), p);
            }
        });
    }

    /** Replaces the previous path; null draws none. A null colour keeps the view's colour. */
    public void setPath(List<PointF> points, String color) {
        // The Mark copies the colour and the source size left by the last setter at this call.
        pathMark = points == null || points.isEmpty() ? null : new Mark() {
            @Override
            void draw(Canvas canvas, Paint p) {
                if (!TextUtils.isEmpty(color)) {
                    p.setColor(Color.parseColor(color));
                }
                Path path = new Path();
                // Starts at the first point; the loop then lines to every point, the first
                // included.
                path.moveTo(x(points.get(0).x), y(points.get(0).y));
                for (PointF pt : points) {
                    path.lineTo(x(pt.x), y(pt.y));
                }
                canvas.drawPath(path, p);
            }
        };
        postInvalidate();
    }

    /** Removes every mark; the style settings stay. */
    public void clear() {
        marks.clear();
        pending.clear();
        pathMark = null;
        postInvalidate();
    }

    private void addMark(Mark mark) {
        marks.add(mark);
        postInvalidate();
    }

    /** Scale and x/y offset that map source units of the given size into this view. */
    protected float[] frame(int sourceWidth, int sourceHeight) {
        // The scale maps source width to view width, or 1 when the source width is not positive:
        // view 600 and source 300 give 2, so x 50 draws at 100. Height is unused here and both
        // offsets are 0.
        return new float[]{sourceWidth > 0 ? (float) getWidth() / sourceWidth : 1f, 0, 0};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Copies the list so the path mark can be appended without changing marks.
        List<Mark> all = new ArrayList<>(marks);
        if (pathMark != null) {
            all.add(pathMark);
        }
        for (Mark mark : all) {
            // Recomputed on every pass, so a resized view rescales every mark.
            float[] f = frame(mark.sw, mark.sh);
            mark.s = f[0];
            mark.ox = f[1];
            mark.oy = f[2];
            // Colour, style, width and dash are reset for every mark, so changes one mark makes to
            // the paint never reach the next; the width is a hundredth of the view width, at least
            // 2.
            paint.setColor(mark.col);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2f, getWidth() / 100f));
            paint.setPathEffect(null);
            mark.draw(canvas, paint);
        }
    }

    /**
     * Lets fill run a shape's draw call once with the fill paint.
     */
    private interface CanvasDraw {
        void draw(Canvas canvas);
    }

    private abstract class Mark {
        /**
         * These initializers run when the anonymous Mark is created, copying the view's colour and
         * source size at that moment.
         */
        final int col = color;
        final int sw = srcW, sh = srcH;
        /**
         * Set by onDraw just before draw, and zero until then.
         */
        float s, ox, oy;

        abstract void draw(Canvas canvas, Paint p);

        float x(double v) {
            // Both axes use the same scale, so shapes keep their proportions; only the offsets
            // differ.
            return ox + (float) v * s;
        }

        float y(double v) {
            return oy + (float) v * s;
        }

        void line(Canvas canvas, Paint p, double x1, double y1, double x2, double y2, boolean arrow) {
            canvas.drawLine(x(x1), y(y1), x(x2), y(y2), p);
            if (arrow) {
                // The head sits at the second point, the line's end.
                arrowHead(canvas, p, x(x1), y(y1), x(x2), y(y2));
            }
        }

        /** Head at (x2, y2) pointing away from (x1, y1), given in view pixels. */
        void arrowHead(Canvas canvas, Paint p, float x1, float y1, float x2, float y2) {
            double angle = Math.atan2(y2 - y1, x2 - x1);
            float len = p.getStrokeWidth() * 5;
            // Two lines at 30 degrees on either side of the reverse direction, each five stroke
            // widths long.
            for (double side : new double[]{Math.PI / 6, -Math.PI / 6}) {
                canvas.drawLine(x2, y2, (float) (x2 - len * Math.cos(angle + side)), (float) (y2 - len * Math.sin(angle + side)), p);
            }
        }

        /** Runs the shape once filled with fillColor, when there is one; the paint is left for the outline. */
        void fill(Canvas canvas, Paint p, String fillColor, CanvasDraw shape) {
            if (TextUtils.isEmpty(fillColor)) {
                return;
            }
            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.parseColor(fillColor));
            shape.draw(canvas);
            p.setStyle(Paint.Style.STROKE);
            // Restores the mark's colour so a following outline uses it unless the caller sets
            // another.
            p.setColor(col);
        }
    }
}
