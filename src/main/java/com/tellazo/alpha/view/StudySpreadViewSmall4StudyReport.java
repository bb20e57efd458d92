/*
 * Draws a radar chart: an outer polygon with one vertex per score item (five when there is no
 * data), spokes from the center, four inner rings at 20%, 40%, 60% and 80% of the radius, and a
 * filled polygon whose vertex distances are each item's current/max quotient.
 * setStudySpreadViewBOS computes every point list from the laid-out size, and onDraw only replays
 * those lists, placing a title and an optional question-mark icon at each vertex through drawText.
 * drawText records one icon rectangle per label on every draw, and onTouchEvent matches a short
 * tap against those rectangles to report the label index to the listener. onSizeChanged supplies
 * the radius and text size that the setter and drawing depend on.
 */
package com.tellazo.alpha.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tellazo.alpha.R;
import com.tellazo.alpha.bo.StudySpreadViewBO;
import com.tellazo.alpha.bo.StudySpreadViewClickXYBO;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.SystemUiUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StudySpreadViewSmall4StudyReport extends View {

    /**
     * Color resource ids resolved through getResources().getColor when painting: the titles, the
     * grid lines, and the score fill.
     */
    private int textColor = R.color.color_study_spread;
    private int view_bottom_color = R.color.color_study_sz;
    private int view_top_color = R.color.color_study_sj;
    /**
     * Side length in dp that onMeasure uses when the width mode is AT_MOST.
     */
    protected int center_width = 115; // 中间的大小
    protected int center_height = 115;
    /**
     * Both are 57% of the view size, set in onSizeChanged; half of viewHeight is the chart radius,
     * and viewWidth sets the text size.
     */
    private int viewWidth, viewHeight; // 图形的大小
    private Paint txtPaint, linePaint; // 画笔，文字画笔
    private int textSize; // 文字大小
    private int centerX, centerY; // 中心坐标
    /**
     * Vertex titles, index-aligned with points: onDraw reads typeName.get(i) for each vertex, so
     * it must hold at least as many entries as points.
     */
    private List<String> typeName = new ArrayList<>();
    //指定分值对应的权重
    private List<StudySpreadViewBO> studySpreadViewBOS = new ArrayList<>();

    /**
     * Icon rectangles in label order, rebuilt by drawText on every onDraw; onTouchEvent reports
     * the index of the matching entry, which equals the vertex index while every label is drawn.
     */
    private List<StudySpreadViewClickXYBO> studySpreadViewClickXYBOList = new ArrayList<>();

    private List<Point> points = new LinkedList<>(); // 顶点坐标集合， points.get(0)表示第一个顶点
    /**
     * Score polygon vertices; this list stays empty when the setter gets an empty list, so no fill
     * is drawn.
     */
    private List<Point> drawPoints = new LinkedList<>(); // 绘画的点
    /**
     * Ring vertices at fixed fractions of the radius, filled by lineDrawXY and drawn as closed
     * loops in onDraw.
     */
    private List<Point> line1 = new LinkedList<>(); // 20%可视化
    private List<Point> line2= new LinkedList<>(); //40%
    private List<Point> line3= new LinkedList<>(); //60%
    private List<Point> line4= new LinkedList<>(); //80%


    /**
     * Question-mark icon drawn beside each title; drawText resets bitSize, its drawn side in px,
     * to 13dp, or to 0 when marks are hidden.
     */
    private Bitmap bitmap;
    private int bitSize;


    /**
     * When false, drawText returns before drawing or recording anything, so no tap can match a
     * label.
     */
    private boolean showDimension = true;

    public void setShowDimensionTitle(boolean show){
        showDimension=show;
    }

    /**
     * onSizeChanged later overwrites the paint size with 8% of viewWidth, so a size set here lasts
     * only if this is called after the last size change.
     */
    public void setTitleTextSize(float dp){
        textSize = DPUtils.dip2px(getContext(),dp);;
        if(txtPaint!=null){
            txtPaint.setTextSize(textSize);
        }
    }
    /**
     * When false, titles keep no gap for the icon and the icon is not drawn, but a zero-size
     * rectangle is still recorded for each label.
     */
    private boolean showTitleMark=true;

    public void setTitleMarkVisibility(boolean visibility){
       showTitleMark=visibility;
    }

    /**
     * 创建畫筆
     */
    protected void init() {
        // txtPaint draws both the titles and the icon bitmap; the 14dp size is only a starting
        // value, which onSizeChanged replaces.
        txtPaint = new Paint();
        textSize = DPUtils.dip2px(getContext(), 14f);
        txtPaint.setTextSize(textSize);
        txtPaint.setColor(getResources().getColor(textColor));
        //抗锯齿
        txtPaint.setAntiAlias(true);
        //图片抗抖动
        txtPaint.setFilterBitmap(true);
        txtPaint.setStrokeWidth(12f);

        // linePaint is reused in onDraw: stroke style for the grid first, then switched to fill
        // for the score polygon.
        linePaint = new Paint();
        //设置画笔的类型
        linePaint.setStrokeWidth(3f);
        linePaint.setAntiAlias(true);//抗锯齿
        linePaint.setStyle(Paint.Style.STROKE);//设置样式--空心

        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_wenhao);
        bitSize = DPUtils.dip2px(getContext(),13);

        // 文字
        typeName.add("书写速度");
        // These defaults give one title to each of the five vertices used when the data list is
        // empty.
        typeName.add("字面");
        typeName.add("字形");
        typeName.add("画笔");
        typeName.add("基础");

    }

    /**
     * Each constructor runs init, so the paints, the icon and the default titles exist before any
     * setter or size callback.
     */
    public StudySpreadViewSmall4StudyReport(Context context) {
        super(context);
        init();
    }

    public StudySpreadViewSmall4StudyReport(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StudySpreadViewSmall4StudyReport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Vertices, rings and score points are computed only here, from the current getWidth(),
     * getHeight() and viewHeight. onSizeChanged does not recompute them, so call this after
     * layout, or every point lands on the origin. An empty list keeps typeName as it is, restores
     * the five default titles when fewer than five remain, and gives five default spokes with no
     * filled area.
     */
    public void setStudySpreadViewBOS(List<StudySpreadViewBO> studySpreadViewBOS) {
        // Kept by reference, and points are computed from it only inside this call, so edits to
        // the list afterwards change nothing on screen until the setter runs again.
        this.studySpreadViewBOS = studySpreadViewBOS;
        if (!studySpreadViewBOS.isEmpty()) {
            // With lastLabelX at 0, drawText's left-side test (labelX < lastLabelX) fails until a
            // previous label has been placed.
            lastLabelX=0;
            // Titles are cleared here and re-added by changeDrawXY, one per item, so typeName ends
            // with exactly as many titles as vertices.
            typeName.clear();
            studySpreadViewClickXYBOList.clear();
            this.points.clear();
            this.drawPoints.clear();
            // Vertices and score points share the same radius and angle step, so item i's score
            // point lies on spoke i.
            computXy(); // 生成点
            line1.clear();
            line2.clear();
            line3.clear();
            line4.clear();
            // Only these four literals are passed, because lineDrawXY picks its target ring by
            // exact double equality.
            lineDrawXY(0.2d);
            lineDrawXY(0.4d);
            lineDrawXY(0.6d);
            lineDrawXY(0.8d);
            changeDrawXY();
        } else {
            //先初始化
            lastLabelX=0;
            if (typeName.size() < 5) {
                typeName.clear();
                typeName.add("书写速度");
                typeName.add("字面");
                typeName.add("字形");
                typeName.add("画笔");
                typeName.add("基础");
            }
            studySpreadViewClickXYBOList.clear();
            this.points.clear();
            this.drawPoints.clear();
            computXy(); // 生成点
            line1.clear();
            line2.clear();
            line3.clear();
            line4.clear();
            lineDrawXY(0.2d);
            lineDrawXY(0.4d);
            lineDrawXY(0.6d);
            lineDrawXY(0.8d);
        }

        invalidate();
    }

    private boolean shouldReplaceTypeName = false;

    public void setShouldReplaceTypeName(boolean shouldReplaceTypeName) {
        this.shouldReplaceTypeName = shouldReplaceTypeName;
    }

    public void setTextColor(int color) {
        if(txtPaint!=null)
        {
            txtPaint.setColor(getResources().getColor(color));
        }

    }

    /**
     * 计算图片中心点
     */
    private void computXy() {

        // 存入中心点和半径，得到多边形顶点
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // The outer polygon spans 57% of the view height; for a 400px view, viewHeight is 228 and
        // r is 114.
        int r = viewHeight / 2;

        initPointsCircular(centerX, centerY, r);
    }

    /**
     * Adds one title and one score vertex per item, rotated like the outer vertices but at a
     * radius scaled by the item's quotient.
     */
    private void changeDrawXY() {

        // 存入中心点和半径，得到多边形顶点
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int r = viewHeight / 2;

        for (int i = 0; i < studySpreadViewBOS.size(); i++) {

            StudySpreadViewBO studySpreadViewBO = studySpreadViewBOS.get(i);

            typeName.add(studySpreadViewBO.getTitle());

            // r times current/max, truncated toward zero by intValue; a quotient of 1 puts the
            // point on the outer vertex, and a quotient above 1 puts it outside the outer polygon.
            int newR = new BigDecimal(r).multiply(new BigDecimal(studySpreadViewBO.getCurrent() / studySpreadViewBO.getMax())).intValue();

            // x1 = x0 + [(x1-x0)*cos0] - [(y1-y0)*sin0] = x0 + 0 - (-r*sin0) = x0 + r*sin0

            // y1 = y0 + [(x1-x0)*sin0] + [(y1-y0)*cos0] = y0 + (-r*cos0) + 0 = y0 - r*cos0

            double radian = (float) ((double) i * 360 / studySpreadViewBOS.size() * Math.PI / 180); // 计算弧度
            // The angle for item i is i * 360 / n degrees; with n = 5 the steps are 0, 72, 144,
            // 216 and 288.
            float cx0 = (float) Math.cos(radian); // 得到 cos 和 sin 的值， 坐标乘这个值。  x、y 是以坐标中心的。坐标轴的方向和中心点决定了移动的正负

            float sx0 = (float) Math.sin(radian); //x轴方向向右为正， 为左为负

            // The start offset is straight up from the center; the rotation below turns it
            // clockwise on screen, because y grows downward.
            float x0 = (float) (centerX - centerX); // x 轴方向坐标移动   起始点
            float y0 = (float) (centerY - newR - centerY); // y 轴方向坐标移动


            // 乘以弧度值：旋转度数
            float x = x0 * cx0 - y0 * sx0 + centerX;
            float y = x0 * sx0 + y0 * cx0 + centerY;

            this.drawPoints.add(new Point((int) x, (int) y));

        }

    }

    /**
     * Computes one ring at fraction bl of the radius, with the same vertex count and angles as the
     * outer polygon, so rings meet the spokes. A bl other than 0.2, 0.4, 0.6 or 0.8 computes
     * points but stores none.
     */
    private void lineDrawXY(Double bl) {

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;


        int r = viewHeight / 2;

        // Five vertices when there is no data, matching the default titles; otherwise one per
        // item.
        int maxSize = 5;
        if (studySpreadViewBOS.isEmpty()) {
            maxSize = 5;
        } else {
            maxSize = studySpreadViewBOS.size();
        }

        for (int i = 0; i < maxSize; i++) {
            // For example, r = 114 and bl = 0.4 give 45.6, truncated to 45.
            int newR = new BigDecimal(r).multiply(new BigDecimal(bl.doubleValue())).intValue();

            double radian = (float) ((double) i * 360 / maxSize * Math.PI / 180); // 计算弧度
            float cx0 = (float) Math.cos(radian); // 得到 cos 和 sin 的值， 坐标乘这个值。  x、y 是以坐标中心的。坐标轴的方向和中心点决定了移动的正负
            float sx0 = (float) Math.sin(radian); //x轴方向向右为正， 为左为负
            float x0 = (float) (centerX - centerX); // x 轴方向坐标移动   起始点
            float y0 = (float) (centerY - newR - centerY); // y 轴方向坐标移动

            // 乘以弧度值：旋转度数
            float x = x0 * cx0 - y0 * sx0 + centerX;
            float y = x0 * sx0 + y0 * cx0 + centerY;



            // Exact == works here because the callers pass these same literals, so the doubles are
            // identical.
            if (bl.doubleValue() == (double) 0.2) {
                this.line1.add(new Point((int) x, (int) y));
            }else if (bl.doubleValue() == (double) 0.4) {
                this.line2.add(new Point((int) x, (int) y));
            }else if (bl.doubleValue() == (double) 0.6) {
                this.line3.add(new Point((int) x, (int) y));
            }else if (bl.doubleValue() == (double) 0.8) {
                this.line4.add(new Point((int) x, (int) y));
            }

        }
    }

    /**
     * 中心点和半径，圆形，得到多边形顶点
     *
     * @param r 半径
     */
    private void initPointsCircular(int centerX, int centerY, int r) {


        // The same vertex count rule as the rings, so outer vertices, rings and spokes always line
        // up.
        int maxSize = 5;
        if (studySpreadViewBOS.isEmpty()) {
            maxSize = 5;
        } else {
            maxSize = studySpreadViewBOS.size();
        }

        for (int i = 0; i < maxSize; i++) {
            // x1 = x0 + [(x1-x0)*cos0] - [(y1-y0)*sin0] = x0 + 0 - (-r*sin0) = x0 + r*sin0

            // y1 = y0 + [(x1-x0)*sin0] + [(y1-y0)*cos0] = y0 + (-r*cos0) + 0 = y0 - r*cos0

            double radian = (float) ((double) i * 360 / maxSize * Math.PI / 180); // 计算弧度
            float cx0 = (float) Math.cos(radian); // 得到 cos 和 sin 的值， 坐标乘这个值。  x、y 是以坐标中心的。坐标轴的方向和中心点决定了移动的正负

            float sx0 = (float) Math.sin(radian); //x轴方向向右为正， 为左为负

            float x0 = (float) (centerX - centerX); // x 轴方向坐标移动   起始点
            // Before rotation, the vertex sits r pixels straight above the center.
            float y0 = (float) (centerY - r - centerY); // y 轴方向坐标移动


            // 乘以弧度值：旋转度数
            float x = x0 * cx0 - y0 * sx0 + centerX;
            // For example, with center (150,150), r = 100 and 72 degrees: x = 150 + 95.1, cast to
            // 245, and y = 150 - 30.9, cast to 119.
            float y = x0 * sx0 + y0 * cx0 + centerY;

            // Vertices are stored clockwise starting from the top one.
            this.points.add(new Point((int) x, (int) y));

        }
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Cleared first because drawText appends one rectangle per label on every draw; otherwise
        // the list would grow each frame, and indices would stop matching labels.
        this.studySpreadViewClickXYBOList.clear();

        // Nothing is drawn until the setter has computed the vertices.
        if (points.isEmpty()) return;

        //设置画笔的类型
        linePaint.setStyle(Paint.Style.STROKE);//设置样式--空心
        linePaint.setColor(getResources().getColor(view_bottom_color)); // 色值填充
        //创建路径
        Path path = new Path();
        // 画顶点
        path.moveTo(points.get(0).x, points.get(0).y);//绘制之前，先移动画笔到初始位置

        // Titles are drawn in vertex order; drawText places each one according to the previous
        // label's x, so this order matters.
        drawText(points.get(0).x, points.get(0).y, canvas, typeName.get(0));
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);//直线连接到下个点
            drawText(points.get(i).x, points.get(i).y, canvas, typeName.get(i));
        }
        path.lineTo(points.get(0).x, points.get(0).y);//直线连接到初始点

        int X0 = getWidth() / 2;
        int Y0 = getHeight() / 2;

        // Each lineTo from the center is followed by a moveTo back to it, so the path holds
        // separate center-to-vertex spokes.
        path.moveTo(X0, Y0);//绘制之前，先移动画笔到初始位置
        for (int i = 0; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);//直线连接到下个点
            path.moveTo(X0, Y0);
        }


        // Rings are read without a size check; the setter fills them in the same call as points,
        // so they are non-empty whenever points is.
        path.moveTo(line1.get(0).x, line1.get(0).y);//绘制之前，先移动画笔到初始位置
        for (int i = 1; i < line1.size(); i++) {
            path.lineTo(line1.get(i).x, line1.get(i).y);//直线连接到下个点
        }
        path.lineTo(line1.get(0).x,line1.get(0).y);



        path.moveTo(line2.get(0).x, line2.get(0).y);//绘制之前，先移动画笔到初始位置
        for (int i = 1; i <  line2.size(); i++) {
            path.lineTo(line2.get(i).x, line2.get(i).y);//直线连接到下个点
        }
        path.lineTo(line2.get(0).x,line2.get(0).y);




        path.moveTo(line3.get(0).x, line3.get(0).y);//绘制之前，先移动画笔到初始位置
        for (int i = 1; i <  line3.size(); i++) {
            path.lineTo(line3.get(i).x, line3.get(i).y);//直线连接到下个点
        }
        path.lineTo(line3.get(0).x,line3.get(0).y);



        path.moveTo(line4.get(0).x, line4.get(0).y);//绘制之前，先移动画笔到初始位置
        for (int i = 1; i <  line4.size(); i++) {
            path.lineTo(line4.get(i).x, line4.get(i).y);//直线连接到下个点
        }
        path.lineTo(line4.get(0).x,line4.get(0).y);


        // One stroke call draws the outline, the spokes and the rings in the bottom color.
        canvas.drawPath(path, linePaint);

        // The filled score polygon is drawn last, so it covers the grid beneath it.
        if (!drawPoints.isEmpty()) {
            //设置画笔的类型
            linePaint.setStyle(Paint.Style.FILL);//设置样式--填充
            linePaint.setColor(getResources().getColor(view_top_color)); // 色值填充
            //创建路径
            Path path1 = new Path();
            path1.moveTo(drawPoints.get(0).x, drawPoints.get(0).y);//绘制之前，先移动画笔到初始位置
            for (int i = 1; i < drawPoints.size(); i++) {
                path1.lineTo(drawPoints.get(i).x, drawPoints.get(i).y);//直线连接到下个点
            }
            path1.lineTo(drawPoints.get(0).x, drawPoints.get(0).y);//直线连接到初始点
            canvas.drawPath(path1, linePaint);  // 画内部
        }

    }

    /**
     * The x of the previously drawn label's vertex; drawText compares against it to detect
     * vertices moving leftward on the left half.
     */
    int lastLabelX = 0;

    /**
     * Draws one title near its vertex with the icon after it, then records the icon rectangle for
     * taps. The top vertex, which shares the first vertex's y, gets its title centered above. A
     * left-half vertex whose x is below the previous label's x gets its title to the left in the
     * upper half, or centered below otherwise. Every other vertex gets its title to the right in
     * the upper half, or centered below otherwise.
     */
    private void drawText(int labelX, int labelY, Canvas canvas, String textViewName) {



        //最小边距
        int space = SystemUiUtils.getRealPx(getContext(), 812, 2);
        // Only this exact default title is shortened, and only when shouldReplaceTypeName is set.
        if (shouldReplaceTypeName&&!TextUtils.isEmpty(textViewName)&&(textViewName.equals("书写速度"))) {
            textViewName = "速度";
        }


        if(!showDimension){
            return;
        }

        txtPaint.setTextAlign(Paint.Align.LEFT);// 绘制起始位置

        Rect bound = new Rect();
        txtPaint.getTextBounds(textViewName, 0, textViewName.length(), bound);
        int tw = bound.width() ;
        int th = bound.height();
        // offye adds the icon's width and gap to the centering span, so the title plus icon sit
        // centered on the vertex; offye and bitSize both drop to 0 when marks are hidden.
        int offye = 15;
        if(!showTitleMark){
            bitSize=0;
            offye = 0;
        } else {
            bitSize = DPUtils.dip2px(getContext(),13);
        }

        // The source is the top-left bitSize square of the decoded bitmap, scaled into markRect.
        Rect rect = new Rect(0, 0, bitSize, bitSize);
        Rect markRect;


        // Five vertices around (150,150) with radius 100: (150,50) goes above; (245,119) goes
        // right; (208,230) goes below; (91,230) is on the left half and below 208 in x, but in the
        // lower half, so it goes below; (54,119) is on the left half, below 91 in x and in the
        // upper half, so it goes left.
        if(labelY==points.get(0).y){



            // 上面

            int x1 = labelX - (DPUtils.dip2px(getContext(),offye)+tw)/2;
            int y1 = labelY - DPUtils.dip2px(getContext(),4);

            //显示文字
            canvas.drawText(textViewName, x1, y1, txtPaint);

            // The icon follows the title 2dp to its right, raised by th + space from the baseline
            // so that it lines up with the text.
            markRect  = new Rect(x1+tw+DPUtils.dip2px(getContext(),2), y1-th-space, x1+tw+DPUtils.dip2px(getContext(),2)+bitSize, y1+bitSize-th-space);


        }else if(labelX<=getWidth()/2&&labelX<lastLabelX){ // 尽量取左边

            // labelX <= lastLabelX always holds here, because the outer test already required
            // labelX < lastLabelX.
            if(labelY<=getHeight()/2&&labelX<=lastLabelX){// 往左边画

                int x2 = labelX - DPUtils.dip2px(getContext(),offye + 5) - tw;
                int y2 = labelY + th/2;
                //显示文字
                canvas.drawText(textViewName, x2, y2, txtPaint);

                // Here the icon sits between the title and the vertex: its right edge is 5dp left
                // of the vertex, and the title ends offye + 5 dp left of the vertex.
                markRect  = new Rect(labelX - DPUtils.dip2px(getContext(),5) - bitSize, labelY-th/2-space, labelX - DPUtils.dip2px(getContext(),5), labelY-th/2+bitSize - space);

            }else{ // 往下面画
                int x3 =labelX - (DPUtils.dip2px(getContext(),offye)+tw)/2;
                int y3 = labelY+ th +  DPUtils.dip2px(getContext(),5);

                //显示文字
                canvas.drawText(textViewName, x3, y3, txtPaint);

                markRect  = new Rect(x3+tw+DPUtils.dip2px(getContext(),2), y3-th-space, x3+tw+DPUtils.dip2px(getContext(),2)+bitSize, y3+bitSize-th - space);

            }

        }else{ // 尽量取右边

            if(labelY<=getHeight()/2){ // 往右边画

                int x2 = labelX + DPUtils.dip2px(getContext(),5);
                int y2 = labelY + th/2;

                //显示文字
                canvas.drawText(textViewName, x2, y2, txtPaint);

                markRect  = new Rect(x2+tw+DPUtils.dip2px(getContext(),2), labelY-space-th/2, x2+tw+DPUtils.dip2px(getContext(),2)+bitSize, labelY+bitSize - space - th/2);


            }else{ // 往下面画

                int x2 =labelX - (DPUtils.dip2px(getContext(),offye)+tw)/2;
                int y2 = labelY+ th +  DPUtils.dip2px(getContext(),5);

                //显示文字
                canvas.drawText(textViewName, x2, y2, txtPaint);

                markRect  = new Rect(x2+tw+DPUtils.dip2px(getContext(),2), y2-th-space, x2+tw+DPUtils.dip2px(getContext(),2)+bitSize, y2+bitSize-th - space);

            }

        }

        // Updated after every label, including the top one, so the next vertex is compared with
        // this one.
        lastLabelX = labelX;
        StudySpreadViewClickXYBO studySpreadViewClickXYBO = StudySpreadViewClickXYBO.builder()
                .top(markRect.top)
                .left(markRect.left)
                .right(markRect.right)
                .buttom(markRect.bottom)
                .build();

        // Added whether or not the icon is drawn, which keeps the list index equal to the label
        // index.
        studySpreadViewClickXYBOList.add(studySpreadViewClickXYBO);

        if(showTitleMark){
            canvas.drawBitmap(bitmap, rect, markRect, txtPaint);
        }




    }

    /**
     * Receives the matched index from onTouchEvent; while it is null, taps are ignored.
     */
    private StudySpreadView.SpreadTextClickLinter spreadTextClickLinter;

    public void setSpreadTextClickLinter(StudySpreadView.SpreadTextClickLinter spreadTextClickLinter) {
        this.spreadTextClickLinter = spreadTextClickLinter;
    }

    /**
     * 確定控件的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width mode is read: AT_MOST gives 115dp, while EXACTLY and UNSPECIFIED take the
        // given width.
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;

        switch (modeWidth) {
            case MeasureSpec.AT_MOST:
                width = DPUtils.dip2px(getContext(), center_width);
                break;
            case MeasureSpec.EXACTLY: // 精确值模式，当我们将控件的layout_width或layout_height指定为具体数值时如50dp，或者为FILL_PARENT是，都是控件大小已经确定的情况，都是精确尺寸
            case MeasureSpec.UNSPECIFIED: // 表示子布局想要多大就多大
                width = widthSize;
                break;
        }

        // 父视图修饰为纵向滚动 heightSize 此时高度可能会无限大，所以让它等于宽度
        if (heightSize >= widthSize) {
            heightSize = width;
        }

        // 设置整个视图的大小，宽高相等
        setMeasuredDimension(heightSize, heightSize);
    }

    /**
     * 计算图形稳定后的大小
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 获取视图宽度  w 设定的值    h 高度为未明确指定的时候为屏幕高度   viewHeight / 2 == r
        viewWidth = (int) (w * 0.57);
        viewHeight = (int) (h * 0.57);

        // 设置文字大小，按图形宽度的比例
        textSize = (int) (viewWidth * 0.08);
        txtPaint.setTextSize(textSize);


    }


    //判断是否是点击事件
    long time = 0;
    /**
     * Press time in ms and press position, saved on ACTION_DOWN and compared on ACTION_UP.
     */
    int x = 0, y = 0;


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                time = System.currentTimeMillis();
                x = (int) event.getX();
                y = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int x2 = (int) event.getX();
                int y2 = (int) event.getY();

                long tl = System.currentTimeMillis();

                int dx = x2 - x;
                int dy = y2 - y;

                // Integer division gives whole seconds, so time2 < 3 accepts releases up to 2999
                // ms after the press.
                long time2 = (tl - time)/1000;

                // A tap is a release under 240px from the press point on each axis within 3
                // seconds. The first hit rect matched, widened by 100px left, 50px right and 25px
                // above and below, reports its index.
                if (Math.abs(dx) < 240 && Math.abs(dy) < 240&&time2<3) {
                    //点击事件

                    //开始判断点击的是哪个
                    for( int i = 0; i < this.studySpreadViewClickXYBOList.size(); i ++ ){
                        StudySpreadViewClickXYBO studySpreadViewClickXYBO = this.studySpreadViewClickXYBOList.get(i);

                        int right_offswet = 50;
                        int left_offswet = 100;

                        int top_offswet = 25;
                        int buttom_offswet = 25;

                        // Bounds are inclusive on all four sides; an icon spanning x 200 to 239
                        // accepts x from 100 to 289.
                        if(x2>=studySpreadViewClickXYBO.getLeft()-left_offswet&&x2<=studySpreadViewClickXYBO.getRight()+right_offswet&&y2>=studySpreadViewClickXYBO.getTop()-top_offswet&&y2<=studySpreadViewClickXYBO.getButtom()+buttom_offswet){
                            if(spreadTextClickLinter!=null){
                                spreadTextClickLinter.onItemClick(i);
                            }
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returns true for every event, so the view keeps receiving the gesture through ACTION_UP.
        return true;
    }


    public interface SpreadTextClickLinter {
        void onItemClick(int pocition);
    }
}
