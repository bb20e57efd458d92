/*
 * Lets the user mark a start and an end slot among WriteDateModel items by toggling isSelect on
 * the shared data list. Bind colours selected items solid and shades an item lying between exactly
 * one earlier and one later selection. Each click changes the flags, redraws every row with
 * notifyDataSetChanged and reports the first two selected slots through itemClickBack. A range
 * that spans more than 12 slots is cut back to 12.
 */
package com.tellazo.alpha.stage.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseAdapter
import com.tellazo.alpha.base.BaseViewHolder
import com.tellazo.alpha.databinding.ItemDateChoiceBinding
import com.tellazo.alpha.stage.model.WriteDateModel
import com.tellazo.alpha.utils.ToastUtils

class DateChoiceAdapter : BaseAdapter<WriteDateModel, ItemDateChoiceBinding>() {

    /**
     * Each argument is year, date, a space and time, with a null part written as empty. An
     * argument is empty when that end has no selection.
     */
    var itemClickBack: ((statusTime: String, endTime: String) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.item_date_choice
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemDateChoiceBinding>, position: Int) {
        if (data[position].isSelect == true) {
            holder.vdb.totalView.setBackgroundColor(Color.parseColor("#64A0EF"))
            holder.vdb.date.setTextColor(Color.parseColor("#ffffff"))
            holder.vdb.time.setTextColor(Color.parseColor("#ffffff"))
        } else {
            holder.vdb.totalView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            holder.vdb.date.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
            holder.vdb.time.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
        }

        holder.vdb.date.text = data[position].date
        holder.vdb.time.text = data[position].time
        // These index lists are built at bind time and captured by the click listener. They stay
        // correct because every click that changes selections rebinds all rows.
        var beforeNumber = mutableListOf<Int>()
        var afterNumber = mutableListOf<Int>()
        for (i in 0 until position) {
            if (data[i].isSelect == true) {
                beforeNumber.add(i)
            }
        }
        for (i in position + 1 until data.size) {
            if (data[i].isSelect == true) {
                afterNumber.add(i)
            }
        }

        // Item lies between the two selected ends of the range
        if (beforeNumber.size == 1 && afterNumber.size == 1) {
            holder.vdb.totalView.setBackgroundColor(Color.parseColor("#A664A0EF"))
            holder.vdb.date.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
            holder.vdb.time.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
        }
        holder.itemView.setOnClickListener {
            // A tap on the only selected slot is refused, so a lone selection cannot be cleared
            // this way.
            if (data[position].isSelect == true) {
                if (beforeNumber.isEmpty() && afterNumber.isEmpty()) {
                    ToastUtils.toastMessage("请选择2至12个时间区间")
                    return@setOnClickListener
                }
            }

            // A range longer than 12 slots is clamped to 12 from the existing end
            if (beforeNumber.size >= 1 && (position - beforeNumber[0] >= 12)) {
                ToastUtils.toastMessage("请选择2至12个时间区间")
                beforeNumber.forEach { data[it].isSelect = false }
                data[beforeNumber[0]].isSelect = true
                data[beforeNumber[0] + 11].isSelect = true
                notifyDataSetChanged()
                itemClickBack?.invoke(
                    "${data[beforeNumber[0]].year ?: ""}${data[beforeNumber[0]].date ?: ""} ${data[beforeNumber[0]].time ?: ""}",
                    "${data[beforeNumber[0] + 11].year ?: ""}${data[beforeNumber[0] + 11].date ?: ""} " + "${data[beforeNumber[0] + 11].time ?: ""}"
                )
                return@setOnClickListener
            } else if (afterNumber.size >= 1 && (afterNumber.get(afterNumber.size - 1) - position >= 12)) {
                ToastUtils.toastMessage("请选择2至12个时间区间")
                afterNumber.forEach { data[it].isSelect = false }
                data[afterNumber[afterNumber.size - 1]].isSelect = true
                data[afterNumber[afterNumber.size - 1] - 11].isSelect = true
                notifyDataSetChanged()
                itemClickBack?.invoke(
                    "${data[afterNumber[afterNumber.size - 1] - 11].year ?: ""}${data[afterNumber[afterNumber.size - 1] - 11].date ?: ""} " + "${data[afterNumber[afterNumber.size - 1] - 11].time ?: ""}",
                    "${data[afterNumber[afterNumber.size - 1]].year ?: ""}${data[afterNumber[afterNumber.size - 1]].date ?: ""} " + "${data[afterNumber[afterNumber.size - 1]].time ?: ""}"
                )
                return@setOnClickListener
            }

            // Tapping inside a complete range clears every selection, so the tap starts a new
            // range. Example: with 2 and 6 selected, tapping 4 leaves only 4 selected.
            if (beforeNumber.size == 1 && afterNumber.size == 1) {
                for (i in 0 until data.size) {
                    if (data[i].isSelect == true) {
                        data[i].isSelect = false
                    }
                }
            }


            // Keeps the first earlier selection and deselects any further earlier ones.
            beforeNumber = mutableListOf<Int>()
            for (i in 0 until position) {
                if (data[i].isSelect == true) {
                    beforeNumber.add(i)
                    if (beforeNumber.size > 1) {
                        data[i].isSelect = false
                    }
                }
            }
            // afterNumber still holds its bind-time indices here. A later selection is deselected
            // once the list already has more than one entry.
            for (i in position + 1 until data.size) {
                if (data[i].isSelect == true) {
                    if (afterNumber.size > 1) {
                        data[i].isSelect = false
                        afterNumber = mutableListOf<Int>()
                    }
                    afterNumber.add(i)
                }
            }
            // This toggles the tapped slot after the trimming above.
            if (data[position].isSelect == true) {
                data[position].isSelect = false
            } else {
                data[position].isSelect = true
            }
            // Rescans everything, so the start is the lowest selected index and the end is the
            // next one. Example: with 3 and 7 selected, the arguments come from slots 3 and 7, and
            // with only 3 selected, the end is empty.
            afterNumber = mutableListOf<Int>()
            for (i in 0 until data.size) {
                if (data[i].isSelect == true) {
                    afterNumber.add(i)
                }
            }
            itemClickBack?.invoke(
                if (afterNumber.size > 0) {
                    (data[afterNumber[0]].year ?: "") + (data[afterNumber[0]].date ?: "") + " " + (data[afterNumber[0]].time ?: "")
                } else {
                    ""
                },
                if (afterNumber.size > 1) {
                    (data[afterNumber[1]].year ?: "") + (data[afterNumber[1]].date ?: "") + " " + (data[afterNumber[1]].time ?: "")
                } else {
                    ""
                }
            )
            // Every row is redrawn because the in-range shading and the captured index lists of
            // other rows depend on the new selection.
            notifyDataSetChanged()
        }
    }
}
