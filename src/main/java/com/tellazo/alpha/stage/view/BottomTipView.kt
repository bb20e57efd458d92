/*
 * Horizontal RecyclerView that creates and owns its page-marker adapter; setData hands over the
 * whole list of BottomTipModel and redraws all items, with null shown as no markers.
 */
package com.tellazo.alpha.stage.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellazo.alpha.stage.adapter.BottomTipAdapter

/**
 * 底部的页码提示: one marker per page in a row, the selected page's marker highlighted.
 */
class BottomTipView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    RecyclerView(context, attributeSet) {

    private val tipAdapter = BottomTipAdapter()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = tipAdapter
    }

    fun setData(data: MutableList<BottomTipModel>?) {
        tipAdapter.data = data ?: mutableListOf()
        tipAdapter.notifyDataSetChanged()
    }

    /**
     * State of one page marker; setData takes one of these per page.
     */
    class BottomTipModel(var isSelect: Boolean? = false)
}
