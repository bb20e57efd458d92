/*
 * A configurable confirm dialog. Callers chain the setters, each of which returns the same
 * instance, and then call show(). onCreateView copies the stored texts, backgrounds, colors and
 * click callbacks into whichever expected views the chosen layout contains. The null-safe
 * findViewById calls skip any view a custom layout lacks. onStart applies outside-touch cancelling
 * and the width, because the dialog window only exists by then.
 */
package com.tellazo.alpha.stage.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tellazo.alpha.R

/**
 * 通用弹框：左按钮 btn_dialog_cancel 触发 positive，右按钮 btn_dialog_ok 触发 negative；
 * 未设置右按钮文字时隐藏右按钮
 */
class BaseDialog : DialogFragment() {

    /**
     * Kept so that show() can take no arguments; if it was never set, show() does nothing.
     */
    private var fm: FragmentManager? = null
    private var layoutId = R.layout.dialog_base_content_with_title
    private var title: String? = null
    private var message: String? = null
    private var leftStr: String? = null
    private var rightStr: String? = null
    /**
     * Zero keeps the layout's own background, and any other value is applied as a drawable
     * resource id.
     */
    private var leftBg = 0
    private var rightBg = 0
    /**
     * Null keeps the layout's text color, so even a color value of 0 can be applied deliberately.
     */
    private var leftColor: Int? = null
    private var rightColor: Int? = null
    private var cancelOutside = true
    /**
     * Window width in pixels; 0 or less keeps the window's default size.
     */
    private var width = 0
    private var onClickPositive: ((BaseDialog?, View?) -> Unit)? = null
    private var onClickNegative: ((BaseDialog?, View?) -> Unit)? = null

    fun setFragmentManager(fm: FragmentManager) = apply { this.fm = fm }
    fun setDialogView(layoutId: Int) = apply { this.layoutId = layoutId }
    fun setTitle(title: String?) = apply { this.title = title }
    fun setMessage(message: String?) = apply { this.message = message }
    fun setLeftButtonStr(str: String?) = apply { leftStr = str }
    fun setRightButtonStr(str: String?) = apply { rightStr = str }
    fun setLeftButtonBg(resId: Int) = apply { leftBg = resId }
    fun setRightButtonBg(resId: Int) = apply { rightBg = resId }
    fun setLeftButtonColor(color: Int) = apply { leftColor = color }
    fun setRightButtonColor(color: Int) = apply { rightColor = color }
    fun setCanceledOnTouchOutside(cancel: Boolean) = apply { cancelOutside = cancel }
    fun setWidth(width: Int) = apply { this.width = width }
    fun setPositiveButtonMethod(onClickPositive: (BaseDialog?, View?) -> Unit) = apply { this.onClickPositive = onClickPositive }
    fun setNegativeButtonMethod(onClickNegative: (BaseDialog?, View?) -> Unit) = apply { this.onClickNegative = onClickNegative }

    fun show() {
        fm?.let { show(it, "BaseDialog") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutId, container, false)
        (view.findViewById<TextView?>(R.id.tv_dialog_title) ?: view.findViewById<TextView?>(R.id.tv_dialog_title_only))?.text = title
        view.findViewById<TextView?>(R.id.tv_dialog_message)?.text = message
        view.findViewById<View?>(R.id.iv_close)?.setOnClickListener { dismiss() }
        view.findViewById<TextView?>(R.id.btn_dialog_cancel)?.apply {
            text = leftStr
            if (leftBg != 0) setBackgroundResource(leftBg)
            leftColor?.let { setTextColor(it) }
            setOnClickListener { onClickPositive?.invoke(this@BaseDialog, it) }
        }
        view.findViewById<TextView?>(R.id.btn_dialog_ok)?.apply {
            // Visibility is decided only here, so calling setRightButtonStr after the view is
            // created does not bring a hidden button back.
            if (rightStr == null) visibility = View.GONE
            text = rightStr
            if (rightBg != 0) setBackgroundResource(rightBg)
            rightColor?.let { setTextColor(it) }
            setOnClickListener { onClickNegative?.invoke(this@BaseDialog, it) }
        }
        return view
    }

    /**
     * The height stays WRAP_CONTENT, so setWidth(800) gives a window 800 pixels wide and as tall
     * as its content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        if (width > 0) dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
