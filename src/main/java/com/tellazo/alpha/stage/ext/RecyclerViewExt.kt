/*
 * Shorthand extensions that install a horizontal or vertical list or grid layout manager on a
 * RecyclerView, plus helpers that change the visibility of several views at once.
 */
package com.tellazo.alpha.stage.ext

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 横向列表；spanCount 大于 0 时为横向网格
 */
fun RecyclerView.horizontal(spanCount: Int = 0) {
    layoutManager = if (spanCount > 0) GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false)
    else LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
}

/**
 * 纵向列表；spanCount 大于 0 时为纵向网格
 */
fun RecyclerView.vertical(spanCount: Int = 0) {
    layoutManager = if (spanCount > 0) GridLayoutManager(context, spanCount)
    else LinearLayoutManager(context)
}

fun visible(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }

/**
 * GONE also removes the views from layout, and VISIBLE restores them; both helpers accept any
 * number of views, including none.
 */
fun gone(vararg views: View) = views.forEach { it.visibility = View.GONE }
