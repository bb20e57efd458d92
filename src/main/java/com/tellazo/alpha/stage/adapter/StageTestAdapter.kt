/*
 * Binds each stage test row with a nested word list, a cover image, a grade label and a status tag
 * whose text and background come from test_status and unlock_status. Row clicks report only the
 * position to itemClickBack, which the owner sets.
 */
package com.tellazo.alpha.stage.adapter

import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseAdapter
import com.tellazo.alpha.base.BaseViewHolder
import com.tellazo.alpha.databinding.ItemStageTestViewBinding
import com.tellazo.alpha.stage.ext.horizontal
import com.tellazo.alpha.stage.ext.setVisibilityEx
import com.tellazo.alpha.stage.model.StageTestItemModel
import com.tellazo.alpha.utils.ImageLoad

class StageTestAdapter : BaseAdapter<StageTestItemModel, ItemStageTestViewBinding>() {
    var itemClickBack: ((position: Int) -> Unit)? = null
    override fun getLayoutId() = R.layout.item_stage_test_view
    override fun onBindViewHolder(holder: BaseViewHolder<ItemStageTestViewBinding>, position: Int) {
        // The listener captures the position from this bind, so it reports the position last bound
        // to this holder.
        holder.itemView.setOnClickListener { itemClickBack?.invoke(position) }
        holder.vdb.tvRv.horizontal()
        // A new StageListTextAdapter is created and filled with the item's words on every bind.
        val adapter = StageListTextAdapter()
        holder.vdb.tvRv.adapter = adapter
        adapter.update(data[position].words)
        holder.vdb.leftView.setVisibilityEx(position == 0)


        // For status 0, an unlock_status of 0 gives the gray tag and any other value the green
        // one; statuses 1 and 4 give the same green text, and 2 and 3 give the orange one. Any
        // other status leaves statusTip as an earlier bind set it.
        when (data[position].test_status) {
            0->{
                if (data[position].unlock_status == 0) {
                    holder.vdb.statusTip.text = "未解锁"
                    holder.vdb.statusTip.setBackgroundResource(R.drawable.shape_item_stage_tip_gray)
                } else {
                    holder.vdb.statusTip.text = "未通过"
                    holder.vdb.statusTip.setBackgroundResource(R.drawable.shape_item_stage_tip_green)
                }

            }
            1 -> {
                holder.vdb.statusTip.text = "未通过"
                holder.vdb.statusTip.setBackgroundResource(R.drawable.shape_item_stage_tip_green)
            }
            2,3 -> {
                holder.vdb.statusTip.text = "已通过"
                holder.vdb.statusTip.setBackgroundResource(R.drawable.shape_item_stage_tip_orange)
            }
            4->{
                holder.vdb.statusTip.text = "未通过"
                holder.vdb.statusTip.setBackgroundResource(R.drawable.shape_item_stage_tip_green)
            }
        }

        ImageLoad.loadLocalImage(data[position].img, holder.vdb.coverView)
        // The rank is followed by the 级 suffix, so a test_rank of 3 shows as 3级.
        holder.vdb.tvGrade.text = "${data[position].test_rank}级"

    }
}
