/*
 * Radar chart that lets the parent draw this test's scores, then strokes a closed outline of the
 * previous test's scores on top. setLastStudySpreadViewBOS stores that list and forces a redraw; a
 * null or empty list skips the outline.
 */
package com.tellazo.alpha.stage.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import com.tellazo.alpha.bo.StudySpreadViewBO
import com.tellazo.alpha.view.StudySpreadView
import com.tellazo.alpha.view.StudySpreadViewSmall4StudyReport
import kotlin.math.cos
import kotlin.math.sin

/**
 * 阶段自测的雷达图: this test's scores filled, as in StudySpreadViewSmall4StudyReport, with the previous
 * test's scores drawn over them as an outline.
 */
class StudySpreadNewView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    StudySpreadViewSmall4StudyReport(context, attributeSet) {

    private var lastBOS: List<StudySpreadViewBO> = emptyList()
    private val lastPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = 0xFFFFA040.toInt()
    }

    fun setLastStudySpreadViewBOS(bos: List<StudySpreadViewBO>?) {
        lastBOS = bos ?: emptyList()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (lastBOS.isEmpty()) return
        // Same geometry as the parent: radius (0.57 * height) / 2, first spoke straight up, clockwise.
        val r = (height * 0.57).toInt() / 2
        val path = Path()
        lastBOS.forEachIndexed { i, bo ->
            val newR = r * (bo.current ?: 0.0) / bo.max
            // Spokes are evenly spaced: with 5 items, item 1 sits at 72 degrees.
            val radian = Math.toRadians(i * 360.0 / lastBOS.size)
            val x = (width / 2 + newR * sin(radian)).toFloat()
            // y subtracts the cosine because screen y grows downward, so 0 degrees points up and
            // angles turn clockwise; at 90 degrees the point lies newR to the right of centre.
            val y = (height / 2 - newR * cos(radian)).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        canvas.drawPath(path, lastPaint)
    }

    interface SpreadTextClickLinter : StudySpreadView.SpreadTextClickLinter
}
