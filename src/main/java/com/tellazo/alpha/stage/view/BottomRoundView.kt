/*
 * Horizontal RecyclerView that creates and owns its step adapter; setData hands the adapter a new
 * list and redraws all items, and a null list shows no steps.
 */
package com.tellazo.alpha.stage.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellazo.alpha.stage.adapter.BottomRoundTipAdapter

/**
 * 底部的步骤提示: circles joined by lines, one per step, filled up to the selected step.
 */
class BottomRoundView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    RecyclerView(context, attributeSet) {

    private val tipAdapter = BottomRoundTipAdapter()

    init {
        // false keeps the steps laid out left to right.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = tipAdapter
    }

    fun setData(data: MutableList<BottomTipView.BottomTipModel>?) {
        tipAdapter.data = data ?: mutableListOf()
        tipAdapter.notifyDataSetChanged()
    }
}
