/*
 * Provides extension helpers for Android views: click throttling, visibility switches,
 * layout-parameter and margin edits, a bitmap snapshot, property animations and an EditText cursor
 * helper. Two pieces of state are shared at file level. lastClickTime is one timestamp used by
 * every throttled click, on every view. constructors caches LayoutParams constructors by class
 * name for bindLayoutParams. The layout helpers return the view so that calls can be chained, and
 * they throw NullPointerException when there are no usable layout params.
 */
package com.tellazo.alpha.stage.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import java.lang.reflect.Constructor

/**
 * This is set when the file's class loads, so any check made within the window right after loading
 * counts as a fast click.
 */
private var lastClickTime = System.currentTimeMillis()

//是否为快速双击
fun isFastDoubleClick(time: Long = 1000L): Boolean {
    val currentTime = System.currentTimeMillis()
    val delta = currentTime - lastClickTime
    // The timestamp is only updated on accepted clicks. With time 1000, last 5000 and now 5600,
    // the delta is 600, so the click is rejected and the stamp stays 5000. A negative delta,
    // caused by the clock going back, is accepted and resets the stamp.
    return if (0 <= delta && delta <= time) {
        true
    } else {
        lastClickTime = System.currentTimeMillis()
        false
    }
}

/**
 * 获取View的Bitmap
 */
fun View.makeBitmap(): Bitmap {
    isDrawingCacheEnabled = true
    // UNSPECIFIED specs let the view take its natural size. It is then laid out at the origin, so
    // the cached drawing matches that size.
    measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    layout(0, 0, measuredWidth, measuredHeight)
    buildDrawingCache()
    return drawingCache
}

fun View.setOnClickListenerEx(period: Long = 300L, l: (View) -> Unit) =
    setOnClickListener {
        // Uses the global timestamp, so a tap on one view can block a tap on another view within
        // the period.
        if (!isFastDoubleClick(period)) {
            l(it)
        }
    }

fun View.setVisibilityEx(v: Boolean) {
    this.visibility = if (v) View.VISIBLE else View.GONE
}

/**
 *设置View 不可见 保留位置
 */
fun View.setInVisibilityEx(v: Boolean) {
    // The flag is inverted compared with setVisibilityEx: true hides the view but keeps its space.
    this.visibility = if (v) View.INVISIBLE else View.VISIBLE
}

/**
 * 设置View的高度
 */
fun View.setLPHeight(height: Int): View {
    layoutParams?.let {
        it.height = height
        layoutParams = it
    } ?: throw NullPointerException("LayoutParams is null")
    return this
}

/**
 *设置View的宽度
 */
fun View.setLPWidth(width: Int): View {
    layoutParams?.let {
        it.width = width
        layoutParams = it
    } ?: throw NullPointerException("LayoutParams is null")
    return this
}

/**
 *设置View的宽高
 */
fun View.widthAndHeight(width: Int, height: Int): View {
    layoutParams?.let {
        it.width = width
        it.height = height
        layoutParams = it
    } ?: throw NullPointerException("LayoutParams is null")
    return this
}


/**
 * Set margin
 */
fun View.margin(
        startMargin: Int = Int.MAX_VALUE, topMargin: Int = Int.MAX_VALUE,
        endMargin: Int = Int.MAX_VALUE, bottomMargin: Int = Int.MAX_VALUE
): View {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        if (startMargin != Int.MAX_VALUE) leftMargin = startMargin
        if (topMargin != Int.MAX_VALUE) this.topMargin = topMargin
        if (endMargin != Int.MAX_VALUE) rightMargin = endMargin
        if (bottomMargin != Int.MAX_VALUE) this.bottomMargin = bottomMargin
        layoutParams = this
    } ?: throw NullPointerException("LayoutParams is null")
    return this
}

inline fun <reified T : ViewGroup.LayoutParams> View.bindLayoutParams(
        width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
): T {

    // Params that are already of type T are resized in place without calling the layoutParams
    // setter.
    if (layoutParams != null && layoutParams is T) {
        layoutParams.width = width
        layoutParams.height = height
        return layoutParams as T
    }

    val key = T::class.java.name

    var constructor = constructors[key]

    if (null == constructor) {
        // A T with no public (int, int) constructor makes getConstructor throw. Successful lookups
        // are cached so that later calls skip reflection.
        val clazz = context.classLoader.loadClass(key)
        constructor = clazz.getConstructor(Int::class.java, Int::class.java)
        constructor?.let { it.isAccessible = true }
        constructors[key] = constructor!!
    }

    val instance = constructor?.newInstance(width, height)

    layoutParams = instance as T
    return layoutParams as T
}

val constructors = hashMapOf<String, Constructor<out Any>?>()

/**
 * 查找view在自己父view中是否为可见状态
 * @param context Activity?  页面
 * @return Boolean 是否可见
 */
fun View.isVisibleLocal(context: Activity?): Boolean {
    // Only the getLocalVisibleRect result matters: it is true when some part of the view is
    // visible, and it overwrites rect.
    context ?: return false
    val screenSize = Point()
    context.windowManager.defaultDisplay.getSize(screenSize)
    val screenWidth = screenSize.x
    val screenHeight = screenSize.y
    val rect = Rect(0, 0, screenWidth, screenHeight)
    val location = intArrayOf(0, 0)
    this.getLocationInWindow(location)
    return this.getLocalVisibleRect(rect)
}

/**
 * 获取特定动画
 */
fun View.doTranslationAnimator(distance: Float, duration: Long = 1250L, propertyName: String? = "translationX", endCallBack: ((endResult: Boolean) -> Unit)? = null) {
    // Animates from the property's current value to distance.
    ObjectAnimator.ofFloat(this, propertyName, distance)?.apply {
        this.duration = duration
    }?.apply {
        addListener(object : AnimatorListenerAdapter() {
            // Android also delivers onAnimationEnd after a cancel, so the callback receives true
            // then as well.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                endCallBack?.invoke(true)
            }
        })
    }?.start()
}

/**
 * 获取特定动画
 */
fun View.doCustomerAnimator(start: Float = 0f, end: Float = 0f, duration: Long = 1250L, propertyName: String? = "alpha", endCallBack: ((endResult: Boolean) -> Unit)? = null) {
    // With the default start and end of 0, alpha stays at 0 for the whole duration.
    ObjectAnimator.ofFloat(this, propertyName, start, end)?.apply {
        this.duration = duration
    }?.apply {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                endCallBack?.invoke(true)
            }
        })
    }?.start()
}

/**
 * 是否可见
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * 是否隐藏
 */
val View.isGone: Boolean
    get() = visibility == View.GONE


/**
 * 是否不可见
 */
val View.isInvisible: Boolean
    get() = visibility == View.INVISIBLE

/**
 * 可见
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * 隐藏
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * 不可见
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.toggleVisibility(predicate: () -> Boolean) {
    if (predicate())
        visible()
    else
        gone()
}

fun View.hide(isHide: Boolean, listener: (() -> Unit)? = null) {
    if (isHide) {
        alpha = .5f
        // The empty listener keeps the dimmed view clickable, but taps do nothing.
        setOnClickListener { }
    } else {
        alpha = 1f
        setOnClickListener { listener?.invoke() }
    }
}

fun EditText.setTextEx(string: String?) {
    setText(string)
    // Places the cursor after the last character. For null, the field becomes empty and the cursor
    // sits at 0.
    setSelection(text.length)
}

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // false means GONE, not INVISIBLE.
        visibility = if (value) View.VISIBLE else View.GONE
    }
