/*
 * Shows a list of strings in a recycler list, one per row, by copying the string at each position
 * into the row layout's text view when that row is bound.
 */
package com.tellazo.alpha.stage.adapter

import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseAdapter
import com.tellazo.alpha.base.BaseViewHolder
import com.tellazo.alpha.databinding.ItemStageListTextViewBinding

/**
 * The words of one test level, one per cell.
 */
class StageListTextAdapter : BaseAdapter<String, ItemStageListTextViewBinding>() {
    override fun getLayoutId() = R.layout.item_stage_list_text_view
    override fun onBindViewHolder(holder: BaseViewHolder<ItemStageListTextViewBinding>, position: Int) {
        holder.vdb.tvText.text = data[position]
    }
}
