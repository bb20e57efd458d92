/*
 * Draws a row of round tips joined by connector segments, such as a step indicator, from
 * BottomTipModel items. Each item's leftView and rightView are the halves of the connectors to its
 * neighbours, and each half gets a solid colour or a dotted drawable depending on the isSelect
 * flags of this item and the one before it. Taps are reported by position through itemClickBack.
 */
package com.tellazo.alpha.stage.adapter

import android.graphics.Color
import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseAdapter
import com.tellazo.alpha.base.BaseViewHolder
import com.tellazo.alpha.databinding.ItemBottomRoundTipBinding
import com.tellazo.alpha.stage.ext.gone
import com.tellazo.alpha.stage.ext.setVisibilityEx
import com.tellazo.alpha.stage.view.BottomTipView

class BottomRoundTipAdapter : BaseAdapter<BottomTipView.BottomTipModel, ItemBottomRoundTipBinding>() {

    var itemClickBack: ((position: Int) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.item_bottom_round_tip
    }


    /**
     * A null isSelect counts as not selected, because every test compares with true.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemBottomRoundTipBinding>,
        position: Int
    ) {
        holder.itemView.setOnClickListener {
            itemClickBack?.invoke(position)
        }

        // The first item has no left connector, and its right half shows only when a second item
        // exists. It is always solid here, whatever is selected.
        if (position==0){
            holder.vdb.leftView.gone()
            holder.vdb.rightView.setVisibilityEx(data.size>1)
            holder.vdb.rightView.setBackgroundColor(Color.parseColor("#64A0EF"))
        }else if (position== data.size-1){
            holder.vdb.rightView.gone()
            holder.vdb.leftView.setVisibilityEx(true)
            if (data[position-1].isSelect==true){
                holder.vdb.leftView.setBackgroundColor(Color.parseColor("#64A0EF"))
            }else{
                holder.vdb.leftView.setBackgroundResource(R.drawable.shape_dotted_line)
            }
        }else{
            // For example, with selections [T, T, F, F], item 1 gets two solid halves, item 2 gets
            // a solid left half and a dotted right half, and item 3 gets a dotted left half.
            holder.vdb.leftView.setVisibilityEx(true)
            holder.vdb.rightView.setVisibilityEx(true)
            // This is the edge just after the last selected item: the half towards the selected
            // neighbour is solid and the half going onward is dotted.
            if (data[position].isSelect==false&&data[position-1].isSelect==true){
                holder.vdb.leftView.setBackgroundColor(Color.parseColor("#64A0EF"))
                holder.vdb.rightView.setBackgroundResource(R.drawable.shape_dotted_line)
            }else
            if (data[position].isSelect==true){
                holder.vdb.leftView.setBackgroundColor(Color.parseColor("#64A0EF"))
                holder.vdb.rightView.setBackgroundColor(Color.parseColor("#64A0EF"))
            }else{
                holder.vdb.leftView.setBackgroundResource(R.drawable.shape_dotted_line)
                holder.vdb.rightView.setBackgroundResource(R.drawable.shape_dotted_line)
            }
        }

        // The tip's own drawable depends only on this item's flag, separate from the connectors.
        if (data[position].isSelect==true){
            holder.vdb.tipView.setBackgroundResource(R.drawable.shape_circular_ffa040)
        }else{
            holder.vdb.tipView.setBackgroundResource(R.drawable.shape_circular_fecf9e)
        }
    }
}
