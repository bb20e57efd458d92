/*
 * Binds report rows with an image, a whole-number score and the update time as month-day and
 * hours:minutes, and passes clicked positions to itemClickBack.
 */
package com.tellazo.alpha.stage.adapter

import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseAdapter
import com.tellazo.alpha.base.BaseViewHolder
import com.tellazo.alpha.databinding.ItemReportListBinding
import com.tellazo.alpha.stage.ext.setVisibilityEx
import com.tellazo.alpha.stage.model.ResultListModel
import com.tellazo.alpha.utils.ImageLoad
import java.text.SimpleDateFormat
import java.util.Date

class TestReportListAdapter : BaseAdapter<ResultListModel, ItemReportListBinding>() {
    var itemClickBack: ((position: Int) -> Unit)? = null

    override fun getLayoutId() = R.layout.item_report_list

    override fun onBindViewHolder(holder: BaseViewHolder<ItemReportListBinding>, position: Int) {
        holder.itemView.setOnClickListener { itemClickBack?.invoke(position) }
        ImageLoad.loadLocalImage(data[position].image, holder.vdb.ivContent)
        holder.vdb.leftView.setVisibilityEx(position == 0)
        // A missing score counts as "0". The text is parsed as a double and truncated toward zero,
        // so "87.9" shows 87, and non-numeric text throws NumberFormatException.
        holder.vdb.tvScore.text = (data[position].avg_score ?: "0").toDouble().toInt().toString()
        // update_time is in seconds and is multiplied by 1000 into milliseconds; a null value
        // formats the epoch.
        holder.vdb.tvTime.text = timeStamp2Date(((data[position].update_time ?: 0).toLong() * 1000))
    }

    private fun timeStamp2Date(time: Long, format: String? = null): String {
        val formatStr = if (format.isNullOrEmpty()) {
            "MM-dd HH:mm"
        } else {
            format
        }
        // Formats with the default locale and time zone, and falls back to the pattern above when
        // format is null or empty.
        val format1 = SimpleDateFormat(formatStr)
        return format1.format(Date(time))
    }
}
