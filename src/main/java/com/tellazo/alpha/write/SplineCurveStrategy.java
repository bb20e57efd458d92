/*
 * Renders one piece of a handwritten stroke as filled shapes whose width varies along the stroke.
 * drawPen samples the uniform cubic B-spline held in splineCurve, gives each sample a width
 * between startWidth and endWidth, and fills a four-sided shape on the canvas between the previous
 * cross-section and the new one. State carried between samples and between calls lives in two
 * places: the lastTop/lastBottom pair kept here, and the last center, width, slope and direction
 * fields of the DrawingStrokes passed in, so successive drawPen calls continue the same stroke.
 * The isDown and isUp flags choose the phase (start cap, end cap, or bend joins in between), and
 * each step also extends drawingStrokes.strokesPath along one side of the stroke. lastTop and
 * lastBottom must be non-null before drawPen runs, and updateData swaps in the next curve without
 * resetting any of that state.
 */
package com.tellazo.alpha.write;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

/**
 * 按照线段长度决定绘制的方式 样条曲线生成坐标点，根据点连接曲线
 * */
public class SplineCurveStrategy {
    /**
     * 上一轮绘制的两个点
     */
    public TimePoint lastTop, lastBottom;

    /**
     * Widths at the curve's start and end; drawPen interpolates between them by the sample
     * parameter t, e.g. start 10 and end 14 at t = 0.5 give 12 before the per-step limit is
     * applied.
     */
    public float startWidth, endWidth;

    /**
     * Supplies the four control points point0..point3 and a length(); drawPen floors that length
     * to decide how many parameter divisions the curve gets.
     */
    public SplineCurve splineCurve;

    /**
     * 输出
     */
    protected Canvas canvas;
    /**
     * Paint used for every fill; drawPen forces it to FILL style on each call, so a
     * caller-supplied paint is changed.
     */
    protected Paint mPaint;
    /**
     * Scratch path reused for every shape; it is reset before each sample and after each drawPath
     * so shapes never accumulate.
     */
    protected Path mPath;

    /**
     * Stride through the division count in drawPen; recomputed at the start of every call from the
     * phase and the floored curve length, so the initial 2 is overwritten before use.
     */
    public int curveIndex = 2;

    public final int eraserWidth = 50;

    /**
     * A null canvas is replaced by a fresh Canvas with no bitmap attached, and a null paint by a
     * default Paint; the path is always new.
     */
    public SplineCurveStrategy(SplineCurve curve, float s, float e, Canvas c, Paint p) {
        splineCurve = curve;
        startWidth = s;
        endWidth = e;
        if (null == c) {
            canvas = new Canvas();
        } else {
            canvas = c;
        }
        if (null == p) {
            mPaint = new Paint();
        } else {
            mPaint = p;
        }
        mPath = new Path();
    }

    /**
     * Only the curve and widths change; lastTop, lastBottom and the DrawingStrokes state persist,
     * so the next drawPen joins onto where the previous one stopped.
     */
    public void updateData(float s, float e, SplineCurve curve) {
        splineCurve = curve;
        startWidth = s;
        endWidth = e;
    }

    /**
     * The objects passed in are kept by reference, and drawPen overwrites their x and y after each
     * sample, so the caller's points are mutated; both must be non-null before drawPen runs.
     */
    public void initLastPoint(TimePoint top, TimePoint bottom) {
        lastTop = top;
        lastBottom = bottom;
    }

    /**
     * Walks the curve in steps of curveIndex out of mNumberOfSegments. For each sample it builds a
     * cross-section at the previous center and one at the new center, fills the shape between
     * them, adds a start cap, end cap or bend join as the phase requires, and extends the outline.
     * drawingStrokes must already hold the previous center, width, slope and state. Its strokes
     * collection is indexed at getMyPathSize() - 1, so it must hold a path. When isDown is set,
     * its mPoint list needs at least four entries.
     */
    public void drawPen(DrawingStrokes drawingStrokes) {
        mPaint.setStyle(Paint.Style.FILL);
        // The curve length floored to an int is the number of parameter divisions; e.g. length
        // 12.7 gives 12, so t steps in twelfths.
        int mNumberOfSegments = (int) Math.floor(splineCurve.length());

        // End of a stroke: few samples regardless of length. E.g. 10 divisions give stride (10 -
        // 2) / 2 = 4, sampling i = 0, 4, 8; 3 divisions give 0, which is raised to 1. isUp is
        // tested before isDown, so a piece flagged as both is treated as the end.
        if (drawingStrokes.isUp) {
            if (mNumberOfSegments > 2) {
                curveIndex = (mNumberOfSegments - 2) / 2;
            } else {
                curveIndex = 1;
            }
            // 如果不满足条件的填最少滴度
            if (curveIndex < 1) {
                curveIndex = 1;
            }
            // 长度是0时 填个2
            if (mNumberOfSegments == 0) {
                // A zero-length end piece still gets two divisions with stride 1, so the loop runs
                // at t = 0 and t = 0.5 and the end cap is still drawn.
                mNumberOfSegments = 2;
            }

        } else if (!drawingStrokes.isDown) {
            // Middle of a stroke: the stride grows with length, so long pieces get fewer samples.
            // E.g. 55 divisions give stride 20 and samples at i = 0, 20, 40, while 5 divisions
            // give stride 3 and samples at 0 and 3. Fewer than four divisions use stride 1.
            if (mNumberOfSegments > 100) {
                curveIndex = 40;
            } else if (mNumberOfSegments > 80) {
                curveIndex = 35;
            } else if (mNumberOfSegments > 70) {
                curveIndex = 30;
            } else if (mNumberOfSegments > 60) {
                curveIndex = 25;
            } else if (mNumberOfSegments > 50) {
                curveIndex = 20;
            } else if (mNumberOfSegments > 40) {
                curveIndex = 15;
            } else if (mNumberOfSegments > 30) {
                curveIndex = 13;
            } else if (mNumberOfSegments > 20) {
                curveIndex = 9;
            } else if (mNumberOfSegments > 10) {
                curveIndex = 7;
            } else if (mNumberOfSegments >= 4) {
                curveIndex = 3;
            } else {
                curveIndex = 1;
            }
        } else {
            // 第一个点
            curveIndex = 1;
            // 长度是0时 填个2
            if (mNumberOfSegments == 0) {
                // First piece of a stroke: every division is sampled with stride 1, and a zero
                // length still yields two samples.
                mNumberOfSegments = 2;
            }
        }

        float mDeltaX, mDeltaY;
        // Total width change over the whole piece; each sample takes t times this, subject to the
        // per-step limit.
        float mDeltaWidth = endWidth - startWidth;

        float newX = 0, newY = 0;
        float newWidth;
        // Direction code of the move from the previous center to this sample. It is stored in
        // drawingStrokes.state and read by the next sample's join choice.
        int state;

        // newTop/newBottom are the cross-section ends at the new center. The toOld points are the
        // cross-section ends at the previous center, using the current direction. The fromOld and
        // middle points are used only for the start cap.
        TimePoint newTop, newBottom;
        TimePoint toOldTop, toOldBottom;
        TimePoint fromOldTop, fromOldBottom;
        TimePoint middleToOldTop, middleFromOldBottom;
        TimePoint middleFromOldTop, middleToOldBottom;

        // 段数至少为1
        if (mNumberOfSegments == 0)
            mNumberOfSegments = 1;

        // Slope of the travel direction; starts at 0 and is updated only when the move is not
        // vertical, so a vertical move keeps the previous value. The start-cap and end-cap
        // branches overwrite it with a cross-section slope, and whatever it holds is stored into
        // mLastK.
        float mK = 0;
        // 已绘制的次数，用于限制宽度变化
        int step = 1;
        // i stays below mNumberOfSegments, so t never reaches 1; e.g. 10 divisions with stride 4
        // sample t = 0, 0.4, 0.8.
        for (int i = 0; i < mNumberOfSegments; i += curveIndex) {
            // 计算样条曲线上的坐标点
            mPath.reset();
            // Parameter in [0, 1), its square and cube, plus u = 1 - t and its powers, feed the
            // B-spline basis below.
            float mT = ((float) i / mNumberOfSegments);
            float mTT = mT * mT;
            float mTTT = mTT * mT;
            float u = 1 - mT;
            float uu = u * u;
            float uuu = uu * u;
            newX = 0;
            // Uniform cubic B-spline weights (1-t)^3/6, (3t^3-6t^2+4)/6, (-3t^3+3t^2+3t+1)/6 and
            // t^3/6 sum to 1. At t = 0 the point is (P0 + 4P1 + P2)/6, e.g. x values 0, 6, 18 give
            // (0 + 24 + 18) / 6 = 7.
            newX += (uuu * splineCurve.point0.x) / 6;
            newX += ((3 * mTTT - 6 * mTT + 4) * splineCurve.point1.x) / 6;
            newX += ((-3 * mTTT + 3 * mTT + 3 * mT + 1) * splineCurve.point2.x) / 6;
            newX += (mTTT * splineCurve.point3.x) / 6;

            // Same basis weights applied to the y coordinates.
            newY = 0;
            newY += (uuu * splineCurve.point0.y) / 6;
            newY += ((3 * mTTT - 6 * mTT + 4) * splineCurve.point1.y) / 6;
            newY += ((-3 * mTTT + 3 * mTT + 3 * mT + 1) * splineCurve.point2.y) / 6;
            newY += (mTTT * splineCurve.point3.y) / 6;
            // 样条曲线结束
            newWidth = startWidth + (mT * mDeltaWidth);

            // 宽度变化按绘制次数限制
            if (!drawingStrokes.isUp) {
                // Except at a stroke's end, the width may move at most 0.2 per drawn sample away
                // from startWidth. E.g. start 10, end 14, 10 divisions, stride 3: at i = 3 (step
                // 2), t times delta is 1.2, above 0.4, so the width becomes 10.4 instead of 11.2.
                if (Math.abs(mT * mDeltaWidth) > (step * 0.2f)) {
                    if ((mT * mDeltaWidth) > 0) {
                        newWidth = (startWidth + 0.2f * step);
                    } else {
                        newWidth = (startWidth - 0.2f * step);
                    }
                }
            }

            // Offset from the previous sample's center. On a call's first sample, that center is
            // whatever drawingStrokes held from before.
            mDeltaX = newX - drawingStrokes.mLastX;
            mDeltaY = newY - drawingStrokes.mLastY;

            // check the direction
            state = 0;
            // Sign pairs map to codes: 1 is dx>0 with dy<0, 2 is dx>0 with dy=0, 3 is dx<0 with
            // dy>0, 4 has both negative, 5 is dx<0 with dy=0, 6 is dx=0 with dy>0, 7 is dx=0 with
            // dy<0, and 8 is no move. dx>0 with dy>0 stays 0. The tests are mutually exclusive, so
            // their order does not matter.
            if (mDeltaX > 0 && mDeltaY < 0) {
                state = 1;
            }
            if (mDeltaX > 0 && mDeltaY == 0) {
                state = 2;
            }
            if (mDeltaX < 0 && mDeltaY > 0) {
                state = 3;
            }
            if (mDeltaX < 0 && mDeltaY < 0) {
                state = 4;
            }
            if (mDeltaX < 0 && mDeltaY == 0) {
                state = 5;
            }
            if (mDeltaX == 0 && mDeltaY > 0) {
                state = 6;
            }
            if (mDeltaX == 0 && mDeltaY < 0) {
                state = 7;
            }
            if (mDeltaX == 0 && mDeltaY == 0) {
                state = 8;
            }
            // For a non-vertical move with slope k, (-k, 1)/sqrt(k^2+1) is the unit normal, and
            // each cross-section end sits half a width along it. E.g. previous center (0,0), new
            // center (3,4) and previous width 10 give k = 4/3 and normal (-0.8, 0.6), so toOldTop
            // is (-4, 3) and toOldBottom is (4, -3).
            if (newX != drawingStrokes.mLastX) {
                mK = (newY - drawingStrokes.mLastY) / (newX - drawingStrokes.mLastX);

                toOldTop = new TimePoint((drawingStrokes.mLastX + drawingStrokes.mLastWidth / 2 * (-mK) / (float) Math.sqrt(mK * mK + 1)), (drawingStrokes.mLastY + drawingStrokes.mLastWidth / 2 / (float) Math.sqrt(mK * mK + 1)));
                toOldBottom = new TimePoint((drawingStrokes.mLastX + (-drawingStrokes.mLastWidth / 2) * (-mK) / (float) Math.sqrt(mK * mK + 1)), (drawingStrokes.mLastY + (-drawingStrokes.mLastWidth / 2) / (float) Math.sqrt(mK * mK + 1)));

                newTop = new TimePoint(((newWidth / 2) * (-mK) / (float) Math.sqrt(mK * mK + 1)) + newX, ((newWidth / 2) / (float) Math.sqrt(mK * mK + 1)) + newY);
                newBottom = new TimePoint(((-newWidth / 2) * (-mK) / (float) Math.sqrt(mK * mK + 1)) + newX, ((-newWidth / 2) / (float) Math.sqrt(mK * mK + 1)) + newY);
            } else {
                // A vertical move has a horizontal normal, so the ends are offset by half a width
                // in x; mK keeps its prior value.
                toOldTop = new TimePoint(((drawingStrokes.mLastWidth / 2) + drawingStrokes.mLastX), drawingStrokes.mLastY);
                toOldBottom = new TimePoint(((-drawingStrokes.mLastWidth / 2) + drawingStrokes.mLastX), (drawingStrokes.mLastY));

                newTop = new TimePoint(((newWidth / 2) + newX), newY);
                newBottom = new TimePoint(((-newWidth / 2) + newX), (newY));
            }
            // First sample of a stroke: draws a rounded start cap at the previous center, joined
            // to the first body segment. It then clears isDown, so later samples take the join
            // branch.
            if (drawingStrokes.isDown) {// 第一次
                if (toOldTop.x != toOldBottom.x) {
                    // Slope of the cross-section line itself. Its normal is parallel to the travel
                    // direction, so the four points below are toOldTop and toOldBottom shifted a
                    // full width forward and backward along the stroke.
                    mK = (toOldTop.y - toOldBottom.y) / (toOldTop.x - toOldBottom.x);
                    fromOldTop = new TimePoint(toOldTop.x + (drawingStrokes.mLastWidth * (-mK) / (float) Math.sqrt(mK * mK + 1)), (toOldTop.y + drawingStrokes.mLastWidth / (float) Math.sqrt(mK * mK + 1)));
                    middleFromOldTop = new TimePoint(toOldTop.x + (-drawingStrokes.mLastWidth * (-mK) / (float) Math.sqrt(mK * mK + 1)), (toOldTop.y + (-drawingStrokes.mLastWidth) / (float) Math.sqrt(mK * mK + 1)));

                    middleToOldBottom = new TimePoint(toOldBottom.x + (drawingStrokes.mLastWidth * (-mK) / (float) Math.sqrt(mK * mK + 1)), (toOldBottom.y + drawingStrokes.mLastWidth / (float) Math.sqrt(mK * mK + 1)));
                    fromOldBottom = new TimePoint(toOldBottom.x + (-drawingStrokes.mLastWidth * (-mK) / (float) Math.sqrt(mK * mK + 1)), (toOldBottom.y + (-drawingStrokes.mLastWidth) / (float) Math.sqrt(mK * mK + 1)));
                } else {
                    // When the cross-section is vertical (both ends share x), the travel is
                    // horizontal, so the shifts are a full width along x.
                    fromOldTop = new TimePoint(toOldTop.x + drawingStrokes.mLastWidth, toOldTop.y);
                    middleFromOldTop = new TimePoint(toOldTop.x + (-drawingStrokes.mLastWidth), toOldTop.y);

                    middleToOldBottom = new TimePoint(toOldBottom.x + (drawingStrokes.mLastWidth), toOldBottom.y);
                    fromOldBottom = new TimePoint(toOldBottom.x + (-drawingStrokes.mLastWidth), toOldBottom.y);
                }
                // Midpoints of the two ends shifted one way and of the two shifted the other way.
                // They lie a full width on either side of the previous center along the travel
                // line, and one of them becomes the cap's bulge.
                middleToOldTop = new TimePoint((fromOldTop.x + middleToOldBottom.x) / 2, (fromOldTop.y + middleToOldBottom.y) / 2);
                middleFromOldBottom = new TimePoint((middleFromOldTop.x + fromOldBottom.x) / 2, (middleFromOldTop.y + fromOldBottom.y) / 2);

                boolean isIn;
                // Side test against the cross-section line y = mK*x + b1. b2 and b3 are the
                // offsets of middleToOldTop and of mPoint.get(3) from it. A product of zero or
                // less means opposite sides (or on the line), so middleToOldTop is used; otherwise
                // middleFromOldBottom is, and the cap bulges away from mPoint.get(3).
                if (toOldTop.x != toOldBottom.x) {
                    float b1 = toOldTop.y - toOldTop.x * mK;
                    float b2 = middleToOldTop.y - middleToOldTop.x * mK - b1;
                    float b3 = drawingStrokes.mPoint.get(3).y - drawingStrokes.mPoint.get(3).x * mK - b1;
                    if (b2 * b3 <= 0) { // true
                        isIn = true;
                    } else {
                        isIn = false;
                    }
                } else {
                    // For a vertical cross-section, the same decision is made from the signs of
                    // the y differences from toOldTop.
                    float b1 = middleToOldTop.y - toOldTop.y;
                    float b2 = drawingStrokes.mPoint.get(3).y - toOldTop.y;
                    if (b1 * b2 <= 0) { // true
                        isIn = true;
                    } else {
                        isIn = false;
                    }

                }

                // Closed start shape: around the cap from toOldBottom to toOldTop, along the top
                // edge to newTop, across to newBottom, and back along the bottom edge. The edge
                // cubics use their start point and the midpoint as controls, so all four points
                // are collinear and each edge is a straight line.
                mPath.moveTo(toOldBottom.x, toOldBottom.y);
                if (isIn) {
                    mPath.cubicTo(middleToOldTop.x, middleToOldTop.y, (middleToOldTop.x + toOldTop.x) / 2, (middleToOldTop.y + toOldTop.y) / 2, toOldTop.x,
                            toOldTop.y);
                } else {
                    mPath.cubicTo(middleFromOldBottom.x, middleFromOldBottom.y, (middleFromOldBottom.x + toOldTop.x) / 2, (middleFromOldBottom.y + toOldTop.y) / 2, toOldTop.x,
                            toOldTop.y);
                }
                mPath.cubicTo(toOldTop.x, toOldTop.y, (toOldTop.x + newTop.x) / 2, (toOldTop.y + newTop.y) / 2, newTop.x, newTop.y);

                mPath.cubicTo(newTop.x, newTop.y, (newTop.x + newBottom.x) / 2, (newTop.y + newBottom.y) / 2, newBottom.x, newBottom.y);
                mPath.cubicTo(newBottom.x, newBottom.y, (newBottom.x + toOldBottom.x) / 2, (newBottom.y + toOldBottom.y) / 2, toOldBottom.x, toOldBottom.y);

                // 闭合圆形
                canvas.drawPath(mPath, mPaint);
                mPath.reset();
                // Cleared inside the loop, so only the first sample of the stroke draws a start
                // cap.
                drawingStrokes.isDown = false;

                // The outline starts at toOldBottom, curves around the same cap control to
                // toOldTop, and runs along the top edge. lastLineX/Y record where the outline now
                // ends, so later samples know which side it is following.
                drawingStrokes.strokesPath.moveTo(toOldBottom.x, toOldBottom.y);
                if (isIn) {
                    // Only the cap control point is appended to the latest path in strokes here.
                    drawingStrokes.strokesPath.quadTo(middleToOldTop.x, middleToOldTop.y, toOldTop.x, toOldTop.y);
                    drawingStrokes.strokes.getMyPathList().get(drawingStrokes.strokes.getMyPathSize() - 1)
                            .addPoint(new TimePoint(middleToOldTop.x, middleToOldTop.y));
                } else {
                    drawingStrokes.strokesPath.quadTo(middleFromOldBottom.x, middleFromOldBottom.y, toOldTop.x, toOldTop.y);
                    drawingStrokes.strokes.getMyPathList().get(drawingStrokes.strokes.getMyPathSize() - 1)
                            .addPoint(new TimePoint(middleFromOldBottom.x, middleFromOldBottom.y));
                }
                drawingStrokes.strokesPath.lineTo(newTop.x, newTop.y);
                drawingStrokes.lastLineX = newTop.x;
                drawingStrokes.lastLineY = newTop.y;
                // Bottom-side points go to myPoints, which receives the end the outline is not
                // currently tracing.
                drawingStrokes.myPoints.add(new TimePoint(toOldBottom.x, toOldBottom.y));
                drawingStrokes.myPoints.add(new TimePoint(newBottom.x, newBottom.y));

            } else { // 第二次开始
                // 查看是否共线
                if ((!(drawingStrokes.mLLastX == drawingStrokes.mLastX && drawingStrokes.mLastX == newX))
                        && !(drawingStrokes.mLLastX != drawingStrokes.mLastX && drawingStrokes.mLastX != newX
                        && (mK == drawingStrokes.mLastK || -mK == drawingStrokes.mLastK))) {

                    // Reached unless the three centers share one x, or both moves are non-vertical
                    // and the slope equals or negates mLastK, so a join is drawn only at a bend.
                    // calculateDegree is evaluated for toOldTop and toOldBottom against the
                    // previous segment, and for lastTop and lastBottom against the new segment.
                    // Whether both pairs compare the same way decides how the ends are paired.
                    float toOldTopDegree = drawingStrokes.calculateDegree(drawingStrokes.mLastX, drawingStrokes.mLastY, drawingStrokes.mLLastX, drawingStrokes.mLLastY, toOldTop.x,
                            toOldTop.y);
                    float toOldBottomDegree = drawingStrokes.calculateDegree(drawingStrokes.mLastX, drawingStrokes.mLastY, drawingStrokes.mLLastX, drawingStrokes.mLLastY,
                            toOldBottom.x, toOldBottom.y);
                    float newTopDegree = drawingStrokes.calculateDegree(drawingStrokes.mLastX, drawingStrokes.mLastY, newX, newY, lastTop.x, lastTop.y);
                    float newBottomDegree = drawingStrokes.calculateDegree(drawingStrokes.mLastX, drawingStrokes.mLastY, newX, newY, lastBottom.x, lastBottom.y);
                    // Same ordering: fill the wedge between the previous sample's end
                    // cross-section (lastTop/lastBottom) and this sample's start cross-section at
                    // the same center, joining top to top and bottom to bottom.
                    if (((toOldTopDegree >= toOldBottomDegree && newTopDegree >= newBottomDegree)
                            || (toOldTopDegree <= toOldBottomDegree && newTopDegree <= newBottomDegree))) {
                        // 不镂空
                        mPath.moveTo(toOldTop.x, toOldTop.y);
                        mPath.cubicTo(toOldTop.x, toOldTop.y, (toOldTop.x + lastTop.x) / 2, (toOldTop.y + lastTop.y) / 2, lastTop.x, lastTop.y);
                        mPath.cubicTo(lastTop.x, lastTop.y, (lastTop.x + lastBottom.x) / 2, (lastTop.y + lastBottom.y) / 2, lastBottom.x, lastBottom.y);
                        mPath.cubicTo(lastBottom.x, lastBottom.y, (lastBottom.x + toOldBottom.x) / 2, (lastBottom.y + toOldBottom.y) / 2, toOldBottom.x, toOldBottom.y);
                        mPath.cubicTo(toOldBottom.x, toOldBottom.y, (toOldBottom.x + toOldTop.x) / 2, (toOldBottom.y + toOldTop.y) / 2, toOldTop.x, toOldTop.y);

                        // 闭合圆形
                        canvas.drawPath(mPath, mPaint);
                        mPath.reset();
                        // The outline continues on the side where it last ended: from lastTop it
                        // moves to toOldTop, otherwise to toOldBottom, and the other end is queued
                        // in myPoints. Exact float equality tells the sides apart.
                        if (drawingStrokes.lastLineX == lastTop.x && drawingStrokes.lastLineY == lastTop.y) {
                            drawingStrokes.strokesPath.lineTo(toOldTop.x, toOldTop.y);
                            drawingStrokes.strokes.getMyPathList().get(drawingStrokes.strokes.getMyPathSize() - 1)
                                    .addPoint(new TimePoint(toOldTop.x, toOldTop.y));
                            drawingStrokes.myPoints.add(new TimePoint(toOldBottom.x, toOldBottom.y));
                            drawingStrokes.lastLineX = toOldTop.x;
                            drawingStrokes.lastLineY = toOldTop.y;
                        } else {
                            drawingStrokes.strokesPath.lineTo(toOldBottom.x, toOldBottom.y);
                            drawingStrokes.strokes.getMyPathList().get(drawingStrokes.strokes.getMyPathSize() - 1)
                                    .addPoint(new TimePoint(toOldBottom.x, toOldBottom.y));
                            drawingStrokes.myPoints.add(new TimePoint(toOldTop.x, toOldTop.y));
                            drawingStrokes.lastLineX = toOldBottom.x;
                            drawingStrokes.lastLineY = toOldBottom.y;
                        }

                    } else { // 镂空
                        // Order differs across the bend. If intersect reports that the segment
                        // from toOldTop to lastBottom crosses neither the new center segment nor
                        // the previous one, the wedge is filled with the last pair swapped:
                        // toOldTop to lastBottom, and lastTop to toOldBottom.
                        if (!drawingStrokes.intersect(toOldTop.x, toOldTop.y, lastBottom.x, lastBottom.y, newX, newY, drawingStrokes.mLastX, drawingStrokes.mLastY)
                                && !drawingStrokes.intersect(toOldTop.x, toOldTop.y, lastBottom.x, lastBottom.y, drawingStrokes.mLLastX, drawingStrokes.mLLastY,
                                drawingStrokes.mLastX, drawingStrokes.mLastY)) {
                            mPath.moveTo(toOldTop.x, toOldTop.y);
                            mPath.cubicTo(toOldTop.x, toOldTop.y, (toOldTop.x + lastBottom.x) / 2, (toOldTop.y + lastBottom.y) / 2, lastBottom.x, lastBottom.y);
                            mPath.cubicTo(lastBottom.x, lastBottom.y, (lastBottom.x + lastTop.x) / 2, (lastBottom.y + lastTop.y) / 2, lastTop.x, lastTop.y);
                            mPath.cubicTo(lastTop.x, lastTop.y, (lastTop.x + toOldBottom.x) / 2, (lastTop.y + toOldBottom.y) / 2, toOldBottom.x, toOldBottom.y);
                            mPath.cubicTo(toOldBottom.x, toOldBottom.y, (toOldBottom.x + toOldTop.x) / 2, (toOldBottom.y + toOldTop.y) / 2, toOldTop.x, toOldTop.y);

                            // 闭合圆形
                            canvas.drawPath(mPath, mPaint);
                            mPath.reset();

                            // Under the swapped pairing, lastBottom lines up with toOldTop, so the
                            // outline moves to toOldTop when it last ended at lastBottom.
                            if (drawingStrokes.lastLineX == lastBottom.x && drawingStrokes.lastLineY == lastBottom.y) {
                                drawingStrokes.strokesPath.lineTo(toOldTop.x, toOldTop.y);
                                drawingStrokes.strokes.getMyPathList().get(drawingStrokes.strokes.getMyPathSize() - 1)
                                        .addPoint(new TimePoint(toOldTop.x, toOldTop.y));
                                drawingStrokes.myPoints.add(new TimePoint(toOldBottom.x, toOldBottom.y));
                                drawingStrokes.lastLineX = toOldTop.x;
                                drawingStrokes.lastLineY = toOldTop.y;
                            } else {
                                drawingStrokes.strokesPath.lineTo(toOldBottom.x, toOldBottom.y);
                                drawingStrokes.strokes.getMyPathList().get(drawingStrokes.strokes.getMyPathSize() - 1)
                                        .addPoint(new TimePoint(toOldBottom.x, toOldBottom.y));
                                drawingStrokes.myPoints.add(new TimePoint(toOldTop.x, toOldTop.y));
                                drawingStrokes.lastLineX = toOldBottom.x;
                                drawingStrokes.lastLineY = toOldBottom.y;
                            }
                        } else {
                            // When that diagonal does cross a center segment, the stored direction
                            // code decides. With no previous code (-1), or the same code as this
                            // move, the ends are joined in order; a changed direction uses the
                            // swapped order below.
                            if (drawingStrokes.state == -1 || drawingStrokes.state == state) {
                                mPath.moveTo(toOldTop.x, toOldTop.y);
                                mPath.cubicTo(toOldTop.x, toOldTop.y, (toOldTop.x + lastTop.x) / 2, (toOldTop.y + lastTop.y) / 2, lastTop.x, lastTop.y);
                                mPath.cubicTo(lastTop.x, lastTop.y, (lastTop.x + lastBottom.x) / 2, (lastTop.y + lastBottom.y) / 2, lastBottom.x, lastBottom.y);
                                mPath.cubicTo(lastBottom.x, lastBottom.y, (lastBottom.x + toOldBottom.x) / 2, (lastBottom.y + toOldBottom.y) / 2, toOldBottom.x,
                                        toOldBottom.y);
                                mPath.cubicTo(toOldBottom.x, toOldBottom.y, (toOldBottom.x + toOldTop.x) / 2, (toOldBottom.y + toOldTop.y) / 2, toOldTop.x, toOldTop.y);

                                // 闭合圆形
                                canvas.drawPath(mPath, mPaint);
                                mPath.reset();

                                // In-order pairing: an outline ending at lastTop continues to
                                // toOldTop.
                                if (drawingStrokes.lastLineX == lastTop.x && drawingStrokes.lastLineY == lastTop.y) {
                                    drawingStrokes.strokesPath.lineTo(toOldTop.x, toOldTop.y);
                                    drawingStrokes.strokes.getMyPathList().get(drawingStrokes.strokes.getMyPathSize() - 1)
                                            .addPoint(new TimePoint(toOldTop.x, toOldTop.y));
                                    drawingStrokes.myPoints.add(new TimePoint(toOldBottom.x, toOldBottom.y));
                                    drawingStrokes.lastLineX = toOldTop.x;
                                    drawingStrokes.lastLineY = toOldTop.y;
                                } else {
                                    drawingStrokes.strokesPath.lineTo(toOldBottom.x, toOldBottom.y);
                                    drawingStrokes.strokes.getMyPathList().get(drawingStrokes.strokes.getMyPathSize() - 1)
                                            .addPoint(new TimePoint(toOldBottom.x, toOldBottom.y));
                                    drawingStrokes.myPoints.add(new TimePoint(toOldTop.x, toOldTop.y));
                                    drawingStrokes.lastLineX = toOldBottom.x;
                                    drawingStrokes.lastLineY = toOldBottom.y;
                                }

                            } else {
                                // Swapped pairing, the same shape as in the non-crossing case
                                // above.
                                mPath.moveTo(toOldTop.x, toOldTop.y);
                                mPath.cubicTo(toOldTop.x, toOldTop.y, (toOldTop.x + lastBottom.x) / 2, (toOldTop.y + lastBottom.y) / 2, lastBottom.x, lastBottom.y);
                                mPath.cubicTo(lastBottom.x, lastBottom.y, (lastBottom.x + lastTop.x) / 2, (lastBottom.y + lastTop.y) / 2, lastTop.x, lastTop.y);
                                mPath.cubicTo(lastTop.x, lastTop.y, (lastTop.x + toOldBottom.x) / 2, (lastTop.y + toOldBottom.y) / 2, toOldBottom.x, toOldBottom.y);
                                mPath.cubicTo(toOldBottom.x, toOldBottom.y, (toOldBottom.x + toOldTop.x) / 2, (toOldBottom.y + toOldTop.y) / 2, toOldTop.x, toOldTop.y);

                                // 闭合圆形
                                canvas.drawPath(mPath, mPaint);
                                mPath.reset();
                                // Swapped pairing: an outline ending at lastBottom continues to
                                // toOldTop.
                                if (drawingStrokes.lastLineX == lastBottom.x && drawingStrokes.lastLineY == lastBottom.y) {
                                    drawingStrokes.strokesPath.lineTo(toOldTop.x, toOldTop.y);
                                    drawingStrokes.strokes.getMyPathList().get(drawingStrokes.strokes.getMyPathSize() - 1)
                                            .addPoint(new TimePoint(toOldTop.x, toOldTop.y));
                                    drawingStrokes.myPoints.add(new TimePoint(toOldBottom.x, toOldBottom.y));
                                    drawingStrokes.lastLineX = toOldTop.x;
                                    drawingStrokes.lastLineY = toOldTop.y;
                                } else {
                                    drawingStrokes.strokesPath.lineTo(toOldBottom.x, toOldBottom.y);
                                    drawingStrokes.strokes.getMyPathList().get(drawingStrokes.strokes.getMyPathSize() - 1)
                                            .addPoint(new TimePoint(toOldBottom.x, toOldBottom.y));
                                    drawingStrokes.myPoints.add(new TimePoint(toOldTop.x, toOldTop.y));
                                    drawingStrokes.lastLineX = toOldBottom.x;
                                    drawingStrokes.lastLineY = toOldBottom.y;
                                }
                            }

                        }

                    }
                } else if (-mK == drawingStrokes.mLastK && mK != 0) {
                    // Reached only when no join was drawn and the slope negates mLastK; it logs
                    // and draws nothing extra.
                    Log.d("123", "特殊来了" + mK);
                }
                // 第二次的最后实现
                mPath.moveTo(toOldTop.x, toOldTop.y);
                // Body segment for every sample after the first: the shape from the previous
                // center's cross-section to the new one, with straight edges.
                mPath.cubicTo(toOldTop.x, toOldTop.y, (toOldTop.x + newTop.x) / 2, (toOldTop.y + newTop.y) / 2, newTop.x, newTop.y);
                mPath.cubicTo(newTop.x, newTop.y, (newTop.x + newBottom.x) / 2, (newTop.y + newBottom.y) / 2, newBottom.x, newBottom.y);
                mPath.cubicTo(newBottom.x, newBottom.y, (newBottom.x + toOldBottom.x) / 2, (newBottom.y + toOldBottom.y) / 2, toOldBottom.x, toOldBottom.y);
                mPath.cubicTo(toOldBottom.x, toOldBottom.y, (toOldBottom.x + toOldTop.x) / 2, (toOldBottom.y + toOldTop.y) / 2, toOldTop.x, toOldTop.y);

                // 闭合圆形
                canvas.drawPath(mPath, mPaint);
                mPath.reset();

                // The outline extends along the side it reached at this center: from toOldTop to
                // newTop, otherwise to newBottom, with the opposite end queued in myPoints.
                if (drawingStrokes.lastLineX == toOldTop.x && drawingStrokes.lastLineY == toOldTop.y) {
                    drawingStrokes.strokesPath.lineTo(newTop.x, newTop.y);
                    drawingStrokes.strokes.getMyPathList().get(drawingStrokes.strokes.getMyPathSize() - 1)
                            .addPoint(new TimePoint(newTop.x, newTop.y));
                    drawingStrokes.myPoints.add(new TimePoint(newBottom.x, newBottom.y));
                    drawingStrokes.lastLineX = newTop.x;
                    drawingStrokes.lastLineY = newTop.y;
                } else {
                    drawingStrokes.strokesPath.lineTo(newBottom.x, newBottom.y);
                    drawingStrokes.strokes.getMyPathList().get(drawingStrokes.strokes.getMyPathSize() - 1)
                            .addPoint(new TimePoint(newBottom.x, newBottom.y));
                    drawingStrokes.myPoints.add(new TimePoint(newTop.x, newTop.y));
                    drawingStrokes.lastLineX = newBottom.x;
                    drawingStrokes.lastLineY = newBottom.y;
                }
            }
            // End cap on the last sample of an end piece. i is the last multiple of the stride
            // below mNumberOfSegments, e.g. 10 divisions with stride 4 cap at i = 8, since 8 >= 6.
            // isUp is cleared, so the cap is drawn once and later calls use the middle-phase
            // stride.
            if (drawingStrokes.isUp && i >= (mNumberOfSegments - curveIndex)) {// 最后
                drawingStrokes.isUp = false;
                /**
                 * 四个周边点和两个连线用的中点
                 */
                TimePoint fromNewTop, fromNewBottom;
                TimePoint toNewTop, toNewBottom;
                TimePoint middleFromNewTop, middleFromNewBottom;
                if (newTop.x != newBottom.x) {
                    // Slope of the new cross-section. Its normal points along the travel
                    // direction, so newTop and newBottom are pushed a full new width along the
                    // stroke, in opposite directions.
                    mK = (newTop.y - newBottom.y) / (newTop.x - newBottom.x);
                    fromNewTop = new TimePoint(newTop.x + (newWidth * (-mK) / (float) Math.sqrt(mK * mK + 1)), (newTop.y + newWidth / (float) Math.sqrt(mK * mK + 1)));
                    fromNewBottom = new TimePoint(newBottom.x + (-newWidth * (-mK) / (float) Math.sqrt(mK * mK + 1)), (newBottom.y + (-newWidth) / (float) Math.sqrt(mK * mK + 1)));

                    // These use the same offsets as the from points, so each pair coincides and
                    // the middle points below equal them.
                    toNewTop = new TimePoint((newTop.x + newWidth * (-mK) / (float) Math.sqrt(mK * mK + 1)), (newTop.y + newWidth / (float) Math.sqrt(mK * mK + 1)));
                    toNewBottom = new TimePoint((newBottom.x + (-newWidth) * (-mK) / (float) Math.sqrt(mK * mK + 1)), (newBottom.y + (-newWidth) / (float) Math.sqrt(mK * mK + 1)));
                } else {
                    fromNewTop = new TimePoint(newTop.x + newWidth, newTop.y);
                    fromNewBottom = new TimePoint(newBottom.x + (-newWidth), newBottom.y);

                    toNewTop = new TimePoint((newTop.x + newWidth), newTop.y);
                    toNewBottom = new TimePoint((newBottom.x + (-newWidth)), newBottom.y);
                }
                middleFromNewTop = new TimePoint((fromNewTop.x + toNewTop.x) / 2, (fromNewTop.y + toNewTop.y) / 2);
                middleFromNewBottom = new TimePoint((fromNewBottom.x + toNewBottom.x) / 2, (fromNewBottom.y + toNewBottom.y) / 2);
                boolean isIn;
                // Side test against the new cross-section line, using the previous center:
                // mLastX/mLastY are not yet updated here. If that center and middleFromNewTop lie
                // on opposite sides, middleFromNewTop becomes the cap control; otherwise
                // middleFromNewBottom does.
                if (newTop.x != newBottom.x) {
                    float b1 = newTop.y - newTop.x * mK;
                    float b2 = middleFromNewTop.y - middleFromNewTop.x * mK - b1;
                    float b3 = drawingStrokes.mLastY - drawingStrokes.mLastX * mK - b1;

                    if (b2 * b3 <= 0) { // true
                        isIn = true;
                    } else {
                        isIn = false;
                    }
                } else {
                    // For a vertical cross-section, the y differences from newTop decide.
                    float b1 = middleFromNewTop.y - newTop.y;
                    float b2 = drawingStrokes.mLastY - newTop.y;
                    if (b1 * b2 <= 0) { // true
                        isIn = true;
                    } else {
                        isIn = false;
                    }
                }
                // The cap fill runs from newTop around the chosen control to toOldBottom and is
                // drawn immediately.
                mPath.moveTo(newTop.x, newTop.y);
                if (isIn) {
                    mPath.cubicTo(middleFromNewTop.x, middleFromNewTop.y,
                            (middleFromNewTop.x + toOldBottom.x) / 2, (middleFromNewTop.y + toOldBottom.y) / 2, toOldBottom.x, toOldBottom.y);
                    // The outline curves around the same control to whichever of newTop or
                    // newBottom it is not already at, closing the stroke's end.
                    if (drawingStrokes.lastLineX == newTop.x && drawingStrokes.lastLineY == newTop.y) {
                        drawingStrokes.strokesPath.cubicTo(middleFromNewTop.x, middleFromNewTop.y,
                                (middleFromNewTop.x + newBottom.x) / 2, (middleFromNewTop.y + newBottom.y) / 2, newBottom.x, newBottom.y);
                    } else {
                        drawingStrokes.strokesPath.cubicTo(middleFromNewTop.x, middleFromNewTop.y,
                                (middleFromNewTop.x + newTop.x) / 2, (middleFromNewTop.y + newTop.y) / 2, newTop.x, newTop.y);
                    }
                } else {
                    mPath.cubicTo(middleFromNewBottom.x, middleFromNewBottom.y,
                            (middleFromNewBottom.x + toOldBottom.x) / 2, (middleFromNewBottom.y + toOldBottom.y) / 2, toOldBottom.x, toOldBottom.y);
                    if (drawingStrokes.lastLineX == newTop.x && drawingStrokes.lastLineY == newTop.y) {
                        drawingStrokes.strokesPath.cubicTo(middleFromNewBottom.x, middleFromNewBottom.y,
                                (middleFromNewBottom.x + newBottom.x) / 2, (middleFromNewBottom.y + newBottom.y) / 2, newBottom.x, newBottom.y);
                    } else {
                        drawingStrokes.strokesPath.cubicTo(middleFromNewBottom.x, middleFromNewBottom.y,
                                (middleFromNewBottom.x + newTop.x) / 2, (middleFromNewBottom.y + newTop.y) / 2, newTop.x, newTop.y);
                    }
                }
                // Closes the fill at toOldBottom, where the cubic already ended.
                mPath.lineTo(toOldBottom.x, toOldBottom.y);
                canvas.drawPath(mPath, mPaint);
                mPath.reset();

            }
            // Copies into the existing lastTop/lastBottom objects rather than replacing them, so
            // the next sample or call sees this sample's end cross-section.
            lastTop.x = newTop.x;
            lastTop.y = newTop.y;
            lastBottom.x = newBottom.x;
            lastBottom.y = newBottom.y;

            // Shifts the center history: the last center becomes the one before it, and this
            // sample becomes the last, with its width, slope and direction code, for the next
            // sample's cross-sections and join tests.
            drawingStrokes.mLastWidth = newWidth;
            drawingStrokes.mLLastX = drawingStrokes.mLastX;
            drawingStrokes.mLLastY = drawingStrokes.mLastY;
            drawingStrokes.mLastX = newX;
            drawingStrokes.mLastY = newY;
            drawingStrokes.mLastK = mK;
            drawingStrokes.state = state;
            // Counts samples drawn in this call, raising the width-change limit by 0.2 each time.
            step++;
        }

    }

    /**
     * Cross product of (p1 - p0) and (p2 - p0). It is positive when p2 lies counterclockwise of p1
     * around p0 in y-up axes, negative when clockwise, and zero when the points are collinear;
     * e.g. p0 (0,0), p1 (1,0), p2 (0,1) gives 1.
     */
    public double mult(float x1, float y1, float x2, float y2, float x0,
                       float y0) {
        return (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
    }
}
