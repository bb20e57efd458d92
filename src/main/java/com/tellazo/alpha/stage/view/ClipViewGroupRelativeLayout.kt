/*
 * A RelativeLayout that, when a touch reaches its own onTouchEvent, finds the first visible child
 * whose on-screen bounds contain the touch and calls that child's click handler directly. Children
 * are checked in index order, and both the touch point (rawX/rawY) and child positions use screen
 * coordinates.
 */
package com.tellazo.alpha.stage.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

class ClipViewGroupRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * 触摸点落在可见子View上时，直接触发该子View的点击
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchChild: View? = checkChildTouch(event.rawX, event.rawY)
        Log.e("fred", "onTouchEvent: ${touchChild == null}" )
        if (touchChild != null) {
            touchChild.callOnClick() //调用该View的点击事件
            // Returning false on the down event means the layout gets no further events from that
            // gesture, so the click fires on touch-down.
            return false
        }
        return super.onTouchEvent(event)
    }

    private fun checkChildTouch(x:Float, y:Float): View? {
        val location = IntArray(2) //{x, y}
        (0 until childCount).forEach {
            val child = getChildAt(it)

            if (child.visibility == View.VISIBLE) {
                child.getLocationOnScreen(location)
                // The left, right and bottom edges count as inside, but the top edge does not.
                val intersect = x >= location[0] && y > location[1] && x <= location[0] + child.width
                        && (y <= location[1] + child.height)
                if (intersect) {// 触摸点在该子View范围内
                    return child
                }
            }
        }
        return null
    }
}
