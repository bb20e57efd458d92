/*
 * Shows a list of BottomTipModel items where only a selected item gets the shape_blue_2dp
 * background, and reports taps by position through itemClickBack.
 */
package com.tellazo.alpha.stage.adapter

import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseAdapter
import com.tellazo.alpha.base.BaseViewHolder
import com.tellazo.alpha.databinding.ItemBottomTipBinding
import com.tellazo.alpha.stage.view.BottomTipView

class BottomTipAdapter : BaseAdapter<BottomTipView.BottomTipModel, ItemBottomTipBinding>() {

    var itemClickBack: ((position: Int) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.item_bottom_tip
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemBottomTipBinding>, position: Int) {
        holder.itemView.setOnClickListener {
            itemClickBack?.invoke(position)
        }

        // getOrNull makes a position outside data fall into the unselected branch instead of
        // throwing.
        if (data.getOrNull(position)?.isSelect == true) {
            holder.vdb.tipView.setBackgroundResource(R.drawable.shape_blue_2dp)
        } else {
            // A resource id of 0 removes the background, which clears any highlight left on a
            // recycled view.
            holder.vdb.tipView.setBackgroundResource(0)
        }
    }
}
