/*
 * Draws a five-sided radar chart from fixed sample values: an outline pentagon, a translucent data
 * polygon scaled by data[i]/maxValue, and a title plus an icon beside each vertex. onSizeChanged
 * must run before drawing because it sets the center and radius that every drawing step depends
 * on. draw runs the polygon, region, title and icon steps in that order, so later layers paint
 * over earlier ones. Every coordinate comes from getPoint, which maps a vertex index, an extra
 * outward margin and a fraction of the radius to a pixel point.
 */
package com.tellazo.alpha.stage.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import com.tellazo.alpha.R
import com.tellazo.alpha.utils.DPUtils

class RadarView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : View(context, attributeSet, defStyle) {
    private val dataCount = 5 //数据的数量决定了雷达图的几边形
    private var mainPaint: Paint? = null
    private var valuePaint: Paint? = null
    private var radius: Float = 0f
    private var centerX: Int = 0
    private var centerY: Int = 0
    /**
     * Angle between neighboring vertices, 2π/5 (72°); getPoint uses it and its half (36°) as
     * offsets from the vertical axis.
     */
    private val radian: Float = (2 * Math.PI / dataCount).toFloat()
    private val titles = arrayOf("字面", "字形", "笔画", "基础", "书写速度")
    /**
     * One icon per title, indexed in step with titles and data; drawTitle and drawIcon decode each
     * entry on every drawing pass.
     */
    private val icons = intArrayOf(R.mipmap.ic_wenhao,R.mipmap.ic_wenhao,R.mipmap.ic_wenhao,R.mipmap.ic_wenhao,R.mipmap.ic_wenhao)
    /**
     * Vertex i of the data polygon lies at data[i]/maxValue of the radius, so 170f gives about
     * 0.89; a value above maxValue would reach past the outline.
     */
    private val data = floatArrayOf(170f, 180f, 160f, 170f, 180f)
    private val maxValue = 190f
    private var scorePaint: Paint? = null
    private var titlePaint: Paint? = null
    private var iconPaint: Paint? = null
    /**
     * Extra distance beyond the outline where titles and icons are anchored, passed to getPoint as
     * radarMargin.
     */
    private val radarMargin = DPUtils.dip2px(context, 6f)
    private val scoreSize = DPUtils.dip2px(context, 28f)
    private val titleSize = DPUtils.dip2px(context, 13f)


    init {
        init()
    }

    private fun init() {
        mainPaint = Paint().apply {
            isAntiAlias = true
        }
        // Thin stroke-only paint, so the outline pentagon stays unfilled.
        mainPaint?.strokeWidth = 0.3f
        mainPaint?.color = Color.RED
        mainPaint?.style = Paint.Style.STROKE

        valuePaint = Paint().apply {
            isAntiAlias = true
        }
        valuePaint?.color = Color.parseColor("#BFCDF1")
        // alpha is set after color because setting a color also replaces the paint's alpha with
        // the color's own; swapping these lines would lose the translucency.
        valuePaint?.alpha = 120
        valuePaint?.style = Paint.Style.FILL_AND_STROKE

        scorePaint = Paint().apply {
            isAntiAlias = true
        }
        scorePaint?.textSize = scoreSize.toFloat()
        scorePaint?.color = Color.BLUE
        scorePaint?.textAlign = Paint.Align.CENTER
        scorePaint?.style = Paint.Style.FILL

        titlePaint = Paint().apply {
            isAntiAlias = true
        }
        titlePaint?.textSize = titleSize.toFloat()
        titlePaint?.color = Color.BLACK
        titlePaint?.style = Paint.Style.FILL

        iconPaint = Paint().apply {
            isAntiAlias = true
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Radius is a fixed 65dp whatever the view size, and only the center follows w and h, so a
        // view smaller than chart plus labels cuts off whatever falls outside its bounds.
        radius = DPUtils.dip2px(context, 65f).toFloat()
        centerX = w / 2
        centerY = h / 2
        // Requests a redraw so the chart uses the new center.
        postInvalidate()
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun draw(canvas: Canvas) {
        // Chart layers are painted after super.draw, so they sit on top of the background and of
        // whatever onDraw renders.
        super.draw(canvas)
        drawPolygon(canvas)
        drawRegion(canvas)
        drawTitle(canvas)
        drawIcon(canvas)
    }

    /**
     * 绘制外层多边形
     */
    private fun drawPolygon(canvas: Canvas) {
        val path = Path()
        // Index 0 starts the path and each later vertex adds an edge; close() adds the last edge
        // back to vertex 0.
        for (i in 0 until dataCount) {
            if (i == 0) {
                path.moveTo(getPoint(i).x.toFloat(), getPoint(i).y.toFloat())
            } else {
                path.lineTo(getPoint(i).x.toFloat(), getPoint(i).y.toFloat())
            }
        }
        path.close()
        mainPaint?.let { canvas.drawPath(path, it) }
    }

    /**
     * 连接中心点和各个顶点
     */
    private fun drawLines(canvas: Canvas) {
        val path = Path()
        for (i in 0 until dataCount) {
            path.reset()
            path.moveTo(centerX.toFloat(), centerY.toFloat())
            path.lineTo(getPoint(i).x.toFloat(), getPoint(i).y.toFloat())
            mainPaint?.let { canvas.drawPath(path, it) }
        }
    }

    /**
     * 绘制数据区域
     */
    private fun drawRegion(canvas: Canvas) {
        val path = Path()
        for (i in 0 until dataCount) {
            val percent = data[i] / maxValue
            val x = getPoint(i, 0, percent).x
            val y = getPoint(i, 0, percent).y
            if (i == 0) {
                path.moveTo(x.toFloat(), y.toFloat())
            } else {
                path.lineTo(x.toFloat(), y.toFloat())
            }
        }
        path.close()
        // The same path is drawn twice with one paint, first as an outline and then filled; the
        // style is put back to FILL_AND_STROKE so the paint is left as init set it.
        valuePaint?.style = Paint.Style.STROKE
        valuePaint?.let { canvas.drawPath(path, it) }
        valuePaint?.style = Paint.Style.FILL_AND_STROKE
        valuePaint?.let { canvas.drawPath(path, it) }
    }

    private fun drawScore(canvas: Canvas) {
        var score = 0
        for (i in 0 until dataCount) {
            score += data[i].toInt()
        }
        scorePaint?.let { canvas.drawText("" + score, centerX.toFloat(), (centerY + scoreSize / 2).toFloat(), it) }
    }

    /**
     * 绘制顶点标题
     */
    private fun drawTitle(canvas: Canvas) {
        // Titles anchor at each outline vertex pushed out by radarMargin. Text is drawn with its
        // left edge at x and its baseline at y, so left-side labels (2, 3) shift left by their
        // full width to end at the anchor, the top label (4) shifts by half its width to center,
        // and bottom labels (1, 2) drop by half the icon's height.
        for (i in 0 until dataCount) {
            var x = getPoint(i, radarMargin, 1f).x
            var y = getPoint(i, radarMargin, 1f).y
            val bitMap = BitmapFactory.decodeResource(this.resources, icons[i])
            // w holds the icon's height, not its width.
            val w = bitMap.height
            val titleWidth = titlePaint?.measureText(titles[i])
            when (i) {
                1 -> {
                    y += w / 2
                }
                2 -> {
                    x -= titleWidth?.toInt() ?: 0
                    y += w / 2
                }
                3 -> {
                    x -= titleWidth?.toInt() ?: 0
                }
                4 -> {
                    x -= ((titleWidth ?: 0f) / 2).toInt()
                }
            }
            titlePaint?.let { canvas.drawText(titles[i], x.toFloat(), y.toFloat(), it) }
        }
    }

    /**
     * 在标题旁绘制图标
     */
    private fun drawIcon(canvas: Canvas) {
        // Icons reuse drawTitle's anchors, and drawBitmap places their top-left corner. Right-side
        // icons (0, 1) start 2dp past the end of their title, left-side ones (2, 3) start 2dp
        // right of the anchor where their title ends, and the top one (4) starts 2dp past the
        // right half of its centered title.
        for (i in 0 until dataCount) {
            var x = getPoint(i, radarMargin, 1f).x
            var y = getPoint(i, radarMargin, 1f).y
            val bitmap = BitmapFactory.decodeResource(this.resources, icons[i])
            val w = bitmap.width
            val h = bitmap.height
            val titleWidth = titlePaint?.measureText(titles[i])
            when (i) {
                0 -> {
                    x += (titleWidth ?: 0f).toInt() + DPUtils.dip2px(context, 2f)
                    // Raises the icon by the text height less half the icon height, plus 2dp;
                    // indices 1 and 2 subtract the full icon height instead, and index 4 subtracts
                    // half the icon width.
                    y -= getTextHeight(titlePaint) - h / 2 + DPUtils.dip2px(context, 2f)
                }
                1 -> {
                    x += (titleWidth ?: 0f).toInt() + DPUtils.dip2px(context, 2f)
                    y -= getTextHeight(titlePaint) - h + DPUtils.dip2px(context, 2f)
                }
                2 -> {
                    x += DPUtils.dip2px(context, 2f)
                    y -= getTextHeight(titlePaint) - h + DPUtils.dip2px(context, 2f)
                }
                3 -> {
                    x += DPUtils.dip2px(context, 2f)
                    y -= getTextHeight(titlePaint) - h / 2 + DPUtils.dip2px(context, 2f)
                }
                4 -> {
                    x += (titleWidth ?: 0f).toInt() / 2 + DPUtils.dip2px(context, 2f)
                    y -= getTextHeight(titlePaint) - w / 2 + DPUtils.dip2px(context, 2f)
                }
            }
            canvas.drawBitmap(bitmap, x.toFloat(), y.toFloat(), titlePaint)
        }
    }

    /**
     * 根据当前角标计算外层顶点的x,y坐标
     */
    private fun getPoint(position: Int): Point {
        // Outline vertex: no margin and the full radius.
        return getPoint(position, 0, 1f)
    }

    /**
     * 根据百分比，距离和当前角标计算x,y坐标
     */
    private fun getPoint(position: Int, radarMargin: Int, percent: Float): Point {
        // Vertices run clockwise from the upper right: 0 upper right, 1 lower right, 2 lower left,
        // 3 upper left, 4 top. The upper pair sits 72° from vertical and the lower pair 36° from
        // the downward vertical; screen y grows downward, hence the minus for upper points.
        // Example: radius 130px, margin 0, percent 1 puts vertex 0 at (cx+123, cy−40), since sin
        // 72° ≈ 0.951 and cos 72° ≈ 0.309. Results are truncated to whole pixels, and an index
        // outside 0–4 returns (0, 0).
        var x = 0
        var y = 0
        when (position) {
            0 -> {
                x = (centerX + (radius + radarMargin) * Math.sin(radian.toDouble()) * percent).toInt()
                y = (centerY - (radius + radarMargin) * Math.cos(radian.toDouble()) * percent).toInt()
            }
            1 -> {
                x = (centerX + (radius + radarMargin) * Math.sin((radian / 2).toDouble()) * percent).toInt()
                y = (centerY + (radius + radarMargin) * Math.cos((radian / 2).toDouble()) * percent).toInt()
            }
            2 -> {
                x = (centerX - (radius + radarMargin) * Math.sin((radian / 2).toDouble()) * percent).toInt()
                y = (centerY + (radius + radarMargin) * Math.cos((radian / 2).toDouble()) * percent).toInt()
            }
            3 -> {
                x = (centerX - (radius + radarMargin) * Math.sin(radian.toDouble()) * percent).toInt()
                y = (centerY - (radius + radarMargin) * Math.cos(radian.toDouble()) * percent).toInt()
            }
            4 -> {
                x = centerX
                y = (centerY - (radius + radarMargin) * percent).toInt()
            }
        }

        return Point(x, y)
    }

    /**
     * 获取文字高度
     */
    private fun getTextHeight(paint: Paint?): Int {
        val fm = paint?.fontMetrics
        // ascent is negative, so descent minus ascent is the full font height; a null paint yields
        // 0.
        return ((fm?.descent ?: 0f) - (fm?.ascent ?: 0f)).toInt()
    }

}
