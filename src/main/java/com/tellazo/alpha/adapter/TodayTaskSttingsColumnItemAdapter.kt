/*
 * Binds a list of named items to rows that each show a tick icon in one of three states, "0" all,
 * "1" portion or "2" un-select, and a highlight on one current row. Tick states live in checkState
 * by position. A row's first bind seeds its state from the item's selectState, or "2" if that is
 * empty, and later binds read only checkState. Tapping flView cycles the tick, posts
 * TaskSelectEvent and reports the combined state through itemSelect. Tapping the row, or calling
 * nextSelect or lastSelect, moves selectPosition and posts TaskSettingsCouseColumnClickEvent with
 * that row's id, category and tick.
 */
package com.tellazo.alpha.adapter

import android.text.TextUtils
import android.util.SparseArray
import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseAdapter
import com.tellazo.alpha.base.BaseViewHolder
import com.tellazo.alpha.bean.TaskSettingsCoumnBeanCouserItem
import com.tellazo.alpha.databinding.AdapterTaskSettingsColumnItemBinding
import com.tellazo.alpha.event.TaskSelectEvent
import com.tellazo.alpha.event.TaskSettingsCouseColumnClickEvent
import com.tellazo.alpha.utils.EventBusCenter

class TodayTaskSttingsColumnItemAdapter :
    BaseAdapter<TaskSettingsCoumnBeanCouserItem, AdapterTaskSettingsColumnItemBinding>() {
    /**
     * Highlighted row, where -1 means none; openDefItem, nextSelect, lastSelect and row taps
     * change it, and clearRecover puts it back to -1.
     */
    var selectPosition = -1
    /**
     * Holds the last state passed to allSelect; clearRecover clears it.
     */
    var isAllSelect = ""
    /**
     * Callback that receives the combined tick state computed in the tick click handler.
     */
    var itemSelect: ((state: String) -> Unit)? = null
    /**
     * Tick state keyed by adapter position, not item id; a missing key means the row has not been
     * bound or set yet.
     */
    var checkState = SparseArray<String>()
    /**
     * Passed unchanged into every event this adapter posts.
     */
    var category: Int = 0
    /**
     * Highlights row 0 by refreshing only that row, and posts no event.
     */
    fun openDefItem() {
        selectPosition = 0
        notifyItemChanged(0)
    }

    fun nextSelect() {
        // Stops at the last row; with an empty list itemCount - 1 is -1, so the starting -1
        // returns here, while with items -1 moves to 0.
        if (selectPosition == itemCount - 1) {
            return
        }
        selectPosition += 1
        notifyDataSetChanged()
        // The event carries checkState at the new row, which is null if that row was never bound.
        EventBusCenter.getInstance()
            .post(
                TaskSettingsCouseColumnClickEvent(
                    data[selectPosition].id,
                    category,
                    checkState[selectPosition]
                )
            )
    }

    fun lastSelect() {
        // Stops at row 0, and from -1 nothing happens either.
        if (selectPosition <= 0) {
            return
        }
        selectPosition -= 1
        notifyDataSetChanged()
        EventBusCenter.getInstance()
            .post(
                TaskSettingsCouseColumnClickEvent(
                    data[selectPosition].id,
                    category,
                    checkState[selectPosition]
                )
            )
    }

    override fun getLayoutId() = R.layout.adapter_task_settings_column_item

    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterTaskSettingsColumnItemBinding>,
        position: Int
    ) {
        holder.vdb.tvName.text = data[position].name
        // A cached state wins over the bean's selectState; values other than "0", "1" or "2" set
        // no image.
        if (null != checkState[position]) {
            when (checkState[position]) {
                "0" -> {
                    holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_all_keep)
                }
                "1" -> {
                    holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_portion_select)
                }
                "2" -> {
                    holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_un_select)
                }
            }
        } else {
            if (!TextUtils.isEmpty(data[position].selectState)) {
                when (data[position].selectState) {
                    "0" -> {
                        holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_all_keep)
                    }
                    "1" -> {
                        holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_portion_select)
                    }
                    "2" -> {
                        holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_un_select)
                    }
                }
                // Once cached, later binds ignore changes to the bean's selectState until
                // clearRecover empties the map.
                checkState.put(position, data[position].selectState)
            } else {
                // An empty bean state is seeded as "2", un-select.
                checkState.put(position, "2")
                holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_un_select)
            }
        }
        holder.vdb.flView.setOnClickListener {
            // Cycles the tick: a missing state becomes "2", "0" becomes "2", and both "1" and "2"
            // become "0", so a portion tick turns into a full one.
            when {
                null == checkState[position] -> {
                    //没有选择状态 默认为不选择
                    checkState.put(position, "2")
                    holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_un_select)
                }
                else -> {
                    when (checkState[position]) {
                        "0" -> {
                            checkState.put(position, "2")
                            holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_un_select)
                        }
                        "1" -> {
                            //部分选
                            checkState.put(position, "0")
                            holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_all_keep)
                        }
                        "2" -> {
                            checkState.put(position, "0")
                            holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_all_keep)
                        }
                    }
                }
            }
            // Posts the row's new state with its item id and category.
            val taskSelectEvent = TaskSelectEvent()
            taskSelectEvent.selectState = checkState[position]
            taskSelectEvent.courseId = data[position].id
            taskSelectEvent.category = category
            taskSelectEvent.columnItemEvent = true
            EventBusCenter.getInstance().post(taskSelectEvent)
            // Reports "1" to itemSelect if any row differs from the clicked one, otherwise the
            // clicked state. Unbound rows count as unselected ("2"), so they differ when the
            // clicked row did not become "2".
            // itemSelect must be set before any tick is clicked, or this throws.
            var sameStatus = true
            // Example: rows 0 and 1 are "0", row 2 is unbound, and row 0 goes from "2" to "0"; row
            // 2 is missing and "0" is not "2", so "1" is reported.
            for (index in 0 until itemCount) {
                if (null == checkState[index] && !TextUtils.equals(
                        "2",
                        checkState[position]
                    )
                ) {
                    itemSelect!!.invoke("1")
                    sameStatus = false
                    break
                } else if (null != checkState[index] && !TextUtils.equals(
                        checkState[index],
                        checkState[position]
                    )
                ) {
                    itemSelect!!.invoke("1")
                    sameStatus = false
                    break
                }
            }
            if (sameStatus) {
                itemSelect!!.invoke(checkState[position])
            }
        }

        // Both branches run on every bind, so a recycled view never keeps the highlight of an
        // earlier row.
        if (selectPosition == position) {
            holder.itemView.setBackgroundResource(R.drawable.shape_whilt_15dp)
        } else {
            //必须要加这个不然 会重置
            holder.itemView.background = null
        }
        // The listener captures the bound position, moves the highlight there, redraws every row
        // and posts that row's id with its tick state.
        holder.itemView.setOnClickListener {
            selectPosition = position
            notifyDataSetChanged()
            EventBusCenter.getInstance().post(
                TaskSettingsCouseColumnClickEvent(
                    data[position].id,
                    category,
                    checkState[selectPosition]
                )
            )
        }
    }

    /**
     * Any state other than "0" unselects every row, so allSelect("1") sets them all to "2"; only
     * positions below itemCount are written.
     */
    fun allSelect(selectState: String) {
        isAllSelect = selectState
        if (selectState == "0") {
            for (index in 0 until itemCount) {
                checkState.put(index, "0")
            }
        } else {
            for (index in 0 until itemCount) {
                checkState.put(index, "2")
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Resets ticks, highlight and every bean's selectState, so the next binds seed each row as
     * "2"; no notify is called, so visible rows keep their icons until rebound.
     */
    fun clearRecover() {
        checkState.clear()
        isAllSelect = ""
        data.forEach {
            it.selectState = ""
        }
        selectPosition = -1
    }
}
