/*
 * Binds help video rows with a name and a poster image, passes true to leftView's setVisibilityEx
 * only for the first row, and sends clicked positions to itemClickBack.
 */
package com.tellazo.alpha.stage.adapter

import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseAdapter
import com.tellazo.alpha.base.BaseViewHolder
import com.tellazo.alpha.databinding.ItemVideoHelpListBinding
import com.tellazo.alpha.stage.ext.setVisibilityEx
import com.tellazo.alpha.stage.model.VideoHelpDetailModel
import com.tellazo.alpha.utils.ImageLoad

class VideoListAdapter : BaseAdapter<VideoHelpDetailModel, ItemVideoHelpListBinding>() {
    var itemClickBack: ((position: Int) -> Unit)? = null

    override fun getLayoutId() = R.layout.item_video_help_list
    override fun onBindViewHolder(holder: BaseViewHolder<ItemVideoHelpListBinding>, position: Int) {
        holder.itemView.setOnClickListener { itemClickBack?.invoke(position) }
        holder.vdb.videoName.text=data[position].name
        holder.vdb.leftView.setVisibilityEx(position == 0)
        // A null video_poster is passed to ImageLoad as an empty path.
        ImageLoad.loadLocalImage(data[position].video_poster ?:"", holder.vdb.videoImage)

    }
}
