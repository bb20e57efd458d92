/*
 * Draws a line chart with y-axis labels on the left, x-axis labels along the bottom, horizontal
 * grid lines, x tick marks, and a polyline with a dot at each data point. Callers supply data
 * through setTextY or setTextYNew, setTextX and setBrokenData, and each of these stores its input
 * and calls invalidate. onDraw runs drawTextY first because it computes textHeight, singleHeight
 * and maxTextWidth, which the later steps use for positions. drawTextX then sets singleWidth for
 * the grid and polyline. A value v is placed at sy - singleHeight*(v-minY)/singleY, and values
 * above maxY are held at the top line.
 */
package com.tellazo.alpha.stage.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.tellazo.alpha.R
import com.tellazo.alpha.cache.MMKVManager
import com.tellazo.alpha.utils.DPUtils

class BrokenLineView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : View(context, attributeSet, defStyle) {

    /**
     * Gap in pixels between the y-label column and the plot. It is also subtracted from the usable
     * height, and a new value takes effect on the next draw.
     */
    var spacing: Int = 6

    private var screenWidth: Int = 0     // 屏幕宽度
    private var screenHeight: Int = 0    // 屏幕高度
    private var paddingTopValue: Int = 0     // 上内边距
    private var paddingBottomValue: Int = 0  // 下内边距
    private var paddingLeftValue: Int = 0       // 左内边框
    private var paddingRightValue: Int = 0      // 右内边框
    private var textY: MutableList<String>? = null           // y轴的数据
    private var textX: List<String>? = null              // x轴的数据
    private var singleHeight: Int = 0    // y轴刻度之间的单位高度
    private var singleWidth: Int = 0     // x轴刻度之间的单位宽度
    private var maxY: Int = 0            // y轴的最大值
    private var minY: Int = 0           // y轴的最小值
    private var singleY: Int = 0         // y轴坐标上的每个单位的Y值
    private var brokenData: FloatArray? = null           // 折线的坐标值
    /**
     * Only ever raised in drawTextY and never lowered, so it keeps the widest y label measured in
     * any draw so far.
     */
    private var maxTextWidth: Int = 0    // y轴刻度最大值的宽度
    private var textHeight: Int = 0     // 坐标文本的高度

    private var mPaint: Paint? = null               // X轴和Y轴的画笔
    private var mTextPaint: TextPaint? = null       // 坐标值text画笔
    private var mTextVerticesPaint: TextPaint? = null           // 坐标图点值的text画笔
    private var mBrokenLinePaint: Paint? = null     // 折线画笔
    private var mCirclePaint: Paint? = null         // 折线拐点画笔
    private var mCanvas: Canvas? = null     // canvas
    private var mPath: Path? = null         // 画XY坐标轴的线
    private var mBrokenPath: Path? = null   // 画线路径

    private var lineWidth: Float = 3f
    private var linePaintColor: Int = 0
    private var textPaintColor: Int = 0
    private var textPaintSize: Int = 0
    private var circlePaintColor: Int = 0
    private var circleRadius: Float = 0f
    private var brokenLinePaintColor: Int = 0
    private var textVerticesPaintColor: Int = 0
    private var textVerticesPaintSize: Int = 0

    /**
     * Attributes must be read before init builds the paints, because init copies colors, sizes and
     * lineWidth from these fields.
     */
    init {
        obtainAttribute(context, attributeSet)
        init(context)
    }

    /**
     * 初始化画笔
     */
    private fun init(context: Context) {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = linePaintColor }
        mPaint?.style = Paint.Style.STROKE
        mPaint?.strokeWidth = lineWidth

        mBrokenLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = brokenLinePaintColor }
        mBrokenLinePaint?.style = Paint.Style.STROKE
        mBrokenLinePaint?.strokeWidth = lineWidth

        mTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = textPaintColor }
        mTextPaint?.textSize = textPaintSize.toFloat()

        mTextVerticesPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = textVerticesPaintColor }
        mTextVerticesPaint?.textSize = textVerticesPaintSize.toFloat()

        mCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = circlePaintColor }

        mPath = Path()
        mBrokenPath = Path()

        val dm = context.resources.displayMetrics   // 获得屏幕相关数据
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels
        // Each margin takes the larger of a fixed dp value and the view's own padding, so XML
        // padding can enlarge the margins but not shrink them.
        paddingTopValue = DPUtils.dip2px(context,16f).coerceAtLeast(paddingTop)
        paddingBottomValue = DPUtils.dip2px(context,12f).coerceAtLeast(paddingBottom)
        paddingLeftValue =  DPUtils.dip2px(context,16f).coerceAtLeast(paddingLeft)
        paddingRightValue = DPUtils.dip2px(context,24f).coerceAtLeast(paddingRight)
    }

    /**
     * 获取参数
     */
    private fun obtainAttribute(context: Context, attrs: AttributeSet?) {
        // recycle in finally releases the TypedArray even if one of the lookups throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BrokenLineView)
        try {
            linePaintColor = typedArray.getColor(R.styleable.BrokenLineView_line_paint_color, Color.BLUE)
            brokenLinePaintColor = typedArray.getColor(R.styleable.BrokenLineView_broken_line_paint_color, Color.BLACK)
            textPaintColor = typedArray.getColor(R.styleable.BrokenLineView_text_paint_color, Color.BLACK)
            textPaintSize = typedArray.getDimensionPixelSize(R.styleable.BrokenLineView_text_paint_size, DPUtils.dip2px(context, 10f).toInt())
            circlePaintColor = typedArray.getColor(R.styleable.BrokenLineView_circle_paint_color, Color.BLACK)
            circleRadius = typedArray.getDimensionPixelSize(R.styleable.BrokenLineView_circle_radius, DPUtils.dip2px(context, 1f).toInt()).toFloat()   // 默认1dp
            textVerticesPaintColor = typedArray.getColor(R.styleable.BrokenLineView_text_vertices_paint_color, Color.BLACK)
            textVerticesPaintSize = typedArray.getDimensionPixelSize(R.styleable.BrokenLineView_text_vertices_paint_size, DPUtils.dip2px(context, 10f).toInt())
            lineWidth = typedArray.getDimensionPixelSize(R.styleable.BrokenLineView_line_width, DPUtils.dip2px(context, 1f).toInt()).toFloat()   // 默认1dp

        } finally {
            typedArray.recycle()
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mCanvas = canvas
        // Keep this order: drawTextY sets textHeight, singleHeight and maxTextWidth, and drawTextX
        // sets singleWidth, which the two later calls read.
        drawTextY(canvas)
        drawTextX(canvas)
        drawCoordinate(canvas)  // 绘制XY坐标轴的线
        drawBrokenLine(canvas)      // 绘制折线
    }

    /**
     * 绘制y轴上的坐标文字值
     */
    private fun drawTextY(canvas: Canvas) {
        textY?.run {
            mTextPaint?.run {
                // Full line height of the label font, reserved below the bottom grid line for the
                // x labels.
                textHeight = (descent() - ascent()).toInt()
                // The divisor is the label count minus one, kept at least 1 since setTextYNew may
                // store fewer than two labels. For example, a 300px height with
                // 28px top, 21px bottom, 20px text and 6px spacing, over 6 labels, gives
                // (300-28-21-20-6)/5 = 45px per step.
                singleHeight = (height - paddingBottomValue - paddingTopValue - textHeight - spacing) / (textY!!.size - 1).coerceAtLeast(1)
                val x: Int = paddingLeftValue
                for (i in 0 until textY!!.size) {
                    // Labels are stored from minY upward and read from the end, so i = 0 draws the
                    // highest value at the top and later ones move down.
                    if (measureText(textY!![textY!!.size - i - 1]) > maxTextWidth)
                        maxTextWidth = measureText(textY!![textY!!.size - i - 1]).toInt()
                    // With the numbers above, label i = 0 sits at 28+0+10 = 38 and i = 5 at
                    // 28+225+10 = 263, before the 4dp lift below.
                    val y = paddingTopValue + singleHeight * i + textHeight / 2
                    // CENTER alignment makes paddingLeftValue the label's center, not its left
                    // edge.
                    textAlign = Paint.Align.CENTER
                    canvas.drawText(textY!![textY!!.size - i - 1], x.toFloat(), y.toFloat() - DPUtils.dip2px(context,4f), this)
                }
            }
        }

    }

    /**
     * 设置y轴上的坐标文字值 to 分数
     *
     * @param minY       y轴最小值
     * @param maxY       y轴最大值
     * @param number     y轴显示的刻度总数，不包括原点0
     */
    fun setTextY(minY: Int, maxY: Int, number: Int, unit: String) {
        // A range that isn't positive, or fewer than one step, returns early, which leaves the
        // previous labels and range in place.
        if (maxY - minY <= 0 || number < 1) return//滤掉非正常情况

        this.maxY = maxY
        this.minY = minY

        textY = ArrayList()

        // Integer division truncates. For example, min 0, max 100 and number 3 give singleY 33 and
        // labels 0, 33, 66, 99, so the top label can fall below maxY.
        singleY = (maxY - minY) / number    // 求出y轴上每个刻度之间的单位y值

        // The inclusive range yields number+1 labels, one per grid line.
        for (i in 0..number) {      // 获取y轴上每个刻度上的坐标值
            textY?.add((minY + singleY * i).toString() + unit)
        }

        invalidate()//更新绘制

    }

    /**
     * 设置y轴上的坐标文字值 to 等级标签
     *
     * @param minY       y轴最小值
     * @param maxY       y轴最大值
     * @param number     y轴显示的刻度总数，不包括原点0
     */
    fun setTextYNew(minY: Int, maxY: Int, number: Int,unit: String) {
        if (maxY - minY <= 0 || number < 1) return//滤掉非正常情况

        this.maxY = maxY
        this.minY = minY

        textY = ArrayList()

        singleY = (maxY - minY) / number    // 求出y轴上每个刻度之间的单位y值

        // Only tick values 0 to 4 add a label, taken from getScoreLevel() in reverse (4 maps to
        // index 0, 0 to index 4). Other values add nothing, so textY can hold fewer than number+1
        // entries, and fewer grid lines are drawn.
        for (i in 0..number) {      // 获取y轴上每个刻度上的坐标值
            if (minY + singleY * i == 4){
                textY?.add(MMKVManager.getScoreLevel()[0].score_level)
            }
            if (minY + singleY * i == 3){
                textY?.add(MMKVManager.getScoreLevel()[1].score_level)
            }
            if (minY + singleY * i == 2){
                textY?.add(MMKVManager.getScoreLevel()[2].score_level)
            }
            if (minY + singleY * i == 1){
                textY?.add(MMKVManager.getScoreLevel()[3].score_level)
            }
            if (minY + singleY * i == 0){
                textY?.add(MMKVManager.getScoreLevel()[4].score_level)
            }
        }

        invalidate()//更新绘制

    }

    /**
     * 绘制x轴上的坐标文字值
     */
    private fun drawTextX(canvas: Canvas) {
        // At least two labels are needed because the spacing divides by size-1.
        if (textX == null) return
        if (textX!!.size - 1 <= 0) return   // 不能除0
        // After the check above, size is at least 2, so this always gives size-1.
        val sizeCount = if (textX!!.size > 1) textX!!.size - 1 else textX!!.size
        // The width left after the margins, spacing and y-label column is split into size-1 gaps.
        // For example, width 1080, left 44, right 66, spacing 6 and maxTextWidth 40 over 7 labels
        // give 924/6 = 154px.
        singleWidth = (width - paddingLeftValue - paddingRightValue - spacing - maxTextWidth) / sizeCount
        val y = height - paddingBottomValue
        for (i in textX!!.indices) {
            val currentSx: Int = paddingLeftValue + maxTextWidth + spacing + singleWidth * i //得到这个文字应该出现在的位置
            // Centers the text on its tick position. The 33dp shift below then moves it right.
            val _x = currentSx - (mTextPaint!!.measureText(textX!![i])).toInt() / 2// 得到这个文字的起点位置
            val x = _x + DPUtils.dip2px(context,33f)
            // A label containing a space is split, and its first two pieces are drawn as two
            // lines, 2dp above and 11.5dp below the baseline. Any further pieces are not drawn.
            if(textX!![i].contains(" ")){
                val monthAndDay = textX!![i].split(" ")
                canvas.drawText(monthAndDay[0], x.toFloat() + DPUtils.dip2px(context,3f), y - DPUtils.dip2px(context,2f).toFloat(), mTextPaint!!)
                canvas.drawText(monthAndDay[1], x.toFloat() + DPUtils.dip2px(context,3f), y + DPUtils.dip2px(context,11.5f).toFloat(), mTextPaint!!)
            } else {
                canvas.drawText(textX!![i], x.toFloat() + DPUtils.dip2px(context,8f), y.toFloat(), mTextPaint!!)
            }
        }
    }

    /**
     * 设置x轴上的坐标文字值
     */
    fun setTextX(textX: List<String>?) {
        // A null list is ignored and the current labels stay. The list is kept as given, so later
        // changes to it appear on the next draw.
        if (textX == null) return
        this.textX = textX
        invalidate()
    }

    /**
     * 坐标轴画布
     */
    private fun drawCoordinate(canvas: Canvas) {
        if (mPath == null || mPaint == null) return
        mPath!!.moveTo((paddingLeftValue + maxTextWidth + spacing).toFloat(), (paddingTopValue / 2).toFloat())
        canvas.drawPath(mPath!!, mPaint!!)

        if (textY == null) return       // 如果坐标没有初始化就不绘制了
        // 起点左边xy
        val sx = (paddingLeftValue + maxTextWidth + spacing)
        // Bottom grid line, where the value minY sits. Line i is drawn singleHeight*i above it and
        // runs from sx to width - paddingRightValue/2.
        val sy = height - paddingBottomValue - textHeight - spacing

        // 画y轴的线
        for (i in textY!!.indices) {
            canvas.drawLine(sx.toFloat(), (sy - singleHeight * i).toFloat(), (width - paddingRightValue / 2).toFloat(), (sy - singleHeight * i).toFloat(), mPaint!!)
        }

        // 画x轴的线
        if (textX == null) return       // 如果坐标没有初始化就不绘制了
        for (i in textX!!.indices) {
            // Each tick is a 4dp mark rising from sy. It uses the same 5dp offset as the data
            // points so the two stay aligned.
            canvas.drawLine((sx + singleWidth * i).toFloat()+ DPUtils.dip2px(context,5f), sy.toFloat(), (sx + singleWidth * i).toFloat()+ DPUtils.dip2px(context,5f), (sy - DPUtils.dip2px(context,4f)).toFloat(), mPaint!!)
        }

    }

    /**
     * 折线画布
     */
    private fun drawBrokenLine(canvas: Canvas) {
        if (mBrokenPath == null || mBrokenLinePaint == null) return
        // Resetting makes each draw rebuild the polyline from the current data instead of
        // appending to the old one.
        mBrokenPath!!.reset()
        val sx = paddingLeftValue + maxTextWidth + spacing
        val sy = height - paddingBottomValue - textHeight - spacing

        if (brokenData == null) return
        for (i in brokenData!!.indices) {
            // The first point starts the path with moveTo, and every later point is joined to it
            // with lineTo.
            if (i == 0) {
                // 把原点移动到此点
                if (brokenData!![i] > maxY) {
                    // Values above maxY are drawn at the maxY height. With minY 0, maxY 100,
                    // number 4 (singleY 25), singleHeight 45 and sy 253, a value of 50 maps to
                    // 253-45*50/25 = 163, while 120 is held at 253-180 = 73.
                    mBrokenPath?.moveTo(sx.toFloat() + DPUtils.dip2px(context,5f), (sy - singleHeight * (maxY - minY) / singleY.toFloat()).toFloat())
                } else {
                    mBrokenPath?.moveTo(sx.toFloat() + DPUtils.dip2px(context,5f), sy - singleHeight * (brokenData!![i] - minY) / singleY.toFloat())
                }
            } else {
                // 设置这个点为终点点，比较如果超过最大y值就直到最大y值位置
                if (brokenData!![i] > maxY) {
                    mBrokenPath?.lineTo((sx + singleWidth * i).toFloat() + DPUtils.dip2px(context,5f), (sy - singleHeight * (maxY - minY) / singleY.toFloat()).toFloat())
                } else {
                    // Values below minY are not clamped and land below sy.
                    mBrokenPath?.lineTo((sx + singleWidth * i).toFloat() + DPUtils.dip2px(context,5f), sy- singleHeight * (brokenData!![i] - minY) / singleY.toFloat())
                }
            }
        }
        // 开始画线
        canvas.drawPath(mBrokenPath!!, mBrokenLinePaint!!)

        // 画点
        for (i in brokenData!!.indices) {
            // Dots use coerceAtMost(maxY), the same clamp as the line, so each dot sits on its
            // vertex.
            mCirclePaint?.let { cp ->
                canvas.drawCircle((sx + singleWidth * i).toFloat() + DPUtils.dip2px(context,5f), sy - singleHeight * (brokenData!![i].coerceAtMost(maxY.toFloat()) - minY) / singleY.toFloat(),
                        circleRadius, cp)
            }
        }

        invalidate()//更新绘制
    }


    /**
     * 设置折线的坐标值
     */
    fun setBrokenData(data: FloatArray?) {
        // A null array is ignored and the current data stays. The array itself is kept, so later
        // writes to it show on the next draw.
        if (data == null) return
        this.brokenData = data
        invalidate()//更新绘制
    }

    /**
     * EXACTLY keeps the given size, AT_MOST caps it at the screen size, and UNSPECIFIED uses the
     * screen size. setMeasuredDimension replaces what super.onMeasure set.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        when(widthMode) {
            MeasureSpec.EXACTLY -> width = width    // 如果match_parent或者具体的数值则使用宽度的数值
            MeasureSpec.AT_MOST -> width = Math.min(screenWidth, width) // 如果是wrap_content则使用屏幕和指定数值中交小的
            MeasureSpec.UNSPECIFIED -> width = screenWidth  // 表示未指定宽度，一般来说是在自定义view或者系统内部使用
            else -> width = screenWidth
        }
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        when (heightMode) {
            MeasureSpec.EXACTLY -> height = height
            MeasureSpec.AT_MOST -> height = Math.min(screenHeight, height)
            MeasureSpec.UNSPECIFIED -> height = screenHeight
            else -> height = screenHeight
        }
        setMeasuredDimension(width, height)
    }

}
