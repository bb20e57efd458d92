/*
 * Popup built through Builder: create inflates the layout, lets the ViewInterface callback bind
 * child views, then wraps the view in a content-sized window with the chosen outside-touch
 * setting. showAtLocation dims the host activity's window to the chosen level before showing, and
 * dismiss always sets it back to 1; other PopupWindow show methods leave the dimming unchanged.
 */
package com.tellazo.alpha.stage.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 通用气泡: a PopupWindow built from a layout; while it shows, the activity window is dimmed to the
 * background level (1 = not dimmed).
 */
class CommonPopupWindow private constructor(
    private val context: Context,
    contentView: View,
    private val backGroundLevel: Float
) : PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        setWindowAlpha(backGroundLevel)
        super.showAtLocation(parent, gravity, x, y)
    }

    override fun dismiss() {
        setWindowAlpha(1f)
        super.dismiss()
    }

    private fun setWindowAlpha(alpha: Float) {
        // A Context that is not an Activity has no window to dim, so nothing changes.
        val window = (context as? Activity)?.window ?: return
        window.attributes = window.attributes.apply { this.alpha = alpha }
    }

    interface ViewInterface {
        fun getChildView(view: View, layoutResId: Int)
    }

    class Builder(private val context: Context) {
        private var layoutResId = 0
        /**
         * 1 means no dimming unless setBackGroundLevel is called; 0.5, for example, halves the
         * window's alpha while shown.
         */
        private var level = 1f
        private var listener: ViewInterface? = null
        private var outsideTouchable = true

        fun setView(layoutResId: Int) = apply { this.layoutResId = layoutResId }

        fun setBackGroundLevel(level: Float) = apply { this.level = level }

        fun setViewOnclickListener(listener: ViewInterface) = apply { this.listener = listener }

        fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }

        fun create(): CommonPopupWindow {
            // With the default id 0 this inflation throws, so setView must be called before
            // create.
            val view = LayoutInflater.from(context).inflate(layoutResId, null)
            listener?.getChildView(view, layoutResId)
            return CommonPopupWindow(context, view, level).also { it.isOutsideTouchable = outsideTouchable }
        }
    }
}
