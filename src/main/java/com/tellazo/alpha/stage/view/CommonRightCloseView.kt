/*
 * Inflates the right-side close layout into itself and turns a click anywhere on the view into a
 * call of callBack.
 */
package com.tellazo.alpha.stage.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tellazo.alpha.R

/**
 * 右侧的关闭按钮
 */
class CommonRightCloseView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyle) {

    var callBack: (() -> Unit)? = null


    init {
        inflate(context, R.layout.view_right_close, this)
        bindAction()
    }

    private fun bindAction() {
        // callBack is read at click time, so it may be set after construction; while it is null a
        // click does nothing.
        setOnClickListener {
            callBack?.invoke()
        }
    }
}
