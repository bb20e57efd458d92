/*
 * Empty-state view that inflates its layout into itself when built, so tvEmpty exists before
 * setTvEmptyStr runs; a null str clears the message, and a layout without tvEmpty is skipped by
 * the safe call.
 */
package com.tellazo.alpha.stage.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.tellazo.alpha.R

/**
 * 空数据页: an image with a message under it.
 */
class BaseEmptyView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    init {
        inflate(context, R.layout.layout_base_empty_view, this)
    }

    fun setTvEmptyStr(str: String?) {
        findViewById<TextView>(R.id.tvEmpty)?.text = str
    }
}
