/*
 * Binds one row per category, each holding a name, a three-state select icon and a collapsible
 * nested list driven by a TodayTaskSttingsColumnItemAdapter. Binding caches the nested adapter,
 * the RecyclerView and the icon view by category, so the public methods can later reach a
 * category's list without a holder. Through that cache they flip single course check states, move
 * or clear a category's selected course and report that course's on-screen y. Expansion is
 * remembered by position in mapOpen. A category must have been bound before the change methods
 * run, since they dereference its cached entries with !!.
 */
package com.tellazo.alpha.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseAdapter
import com.tellazo.alpha.base.BaseViewHolder
import com.tellazo.alpha.bean.TaskSettingsCoumnBean
import com.tellazo.alpha.databinding.AdapterTaskSettingsColumnBinding
import com.tellazo.alpha.event.TaskSelectEvent
import com.tellazo.alpha.utils.EventBusCenter

class TodayTaskSttingsColumnAdapter : BaseAdapter<TaskSettingsCoumnBean, AdapterTaskSettingsColumnBinding>() {

    /**
     * Position of the last row whose header was tapped; starts at 1 before any tap.
     */
    var selectPosition = 1
    /**
     * Keyed by adapter position, not category; a missing entry counts as collapsed.
     */
    var mapOpen: MutableMap<Int, Boolean> = mutableMapOf() //记录每个位置的展开状态
    /**
     * Nested adapters keyed by category, created on a category's first bind and reused afterwards;
     * emptied only by clearRecover.
     */
    var mapAdapter: MutableMap<Int, TodayTaskSttingsColumnItemAdapter> = mutableMapOf()
    /**
     * Header select icon of the row most recently bound for each category.
     */
    var mapImage: MutableMap<Int, ImageView> = mutableMapOf()
    /**
     * Nested RecyclerView of the row most recently bound for each category; clearRecover leaves
     * this map in place.
     */
    var rvList: MutableMap<Int, RecyclerView> = mutableMapOf()

    override fun getLayoutId(): Int = R.layout.adapter_task_settings_column

    /**
     * 改变课程为未选择的状态
     */
    fun changeCancleSelectItemState(allCancleSelectCategory: Boolean, allCancleSelectCouser: Boolean, cCategory: Int, couserId: Int) {

        // Only the header icon and the one matching course change: "2" is written for a fully
        // cancelled course and "1" otherwise, and the category's selectState in data stays as it
        // was.
        for (value in data) {
            if (value.category == cCategory) {
                if (allCancleSelectCategory) {
                    mapImage[cCategory]!!.setImageResource(R.mipmap.ic_task_settings_all_select)
                } else {
                    mapImage[cCategory]!!.setImageResource(R.mipmap.ic_task_settings_portion_select)
                }
                for ((q, value) in value.couseListModel.data.withIndex()) {
                    if (value.id == couserId) {
                        if (allCancleSelectCouser) {
                            mapAdapter[cCategory]!!.checkState.put(q, "2")
                        } else {
                            mapAdapter[cCategory]!!.checkState.put(q, "1")
                        }
                         mapAdapter[cCategory]!!.notifyDataSetChanged()
                        // The scan stops at the first course whose id matches.
                        break
                    }
                }
            }
        }
    }

    /**
     * 改变课程为选择的状态
     */
    fun changeAllSelectItemState(allSelectCategory: Boolean, allSelectCouser: Boolean, cCategory: Int, couserId: Int) {



        // Mirror of the cancel path: the header gets the "0" icon when the whole category is
        // selected, and the course's check state becomes "0" or "1".
        for (value in data) {
            if (value.category == cCategory) {
                if (allSelectCategory) {
                    mapImage[cCategory]!!.setImageResource(R.mipmap.ic_task_settings_all_keep)
                } else {
                    mapImage[cCategory]!!.setImageResource(R.mipmap.ic_task_settings_portion_select)
                }
                for ((q, value) in value.couseListModel.data.withIndex()) {
                    if (value.id == couserId){
                        if (allSelectCouser) {
                            mapAdapter[cCategory]!!.checkState.put(q, "0")
                        } else {
                            mapAdapter[cCategory]!!.checkState.put(q, "1")
                        }
                        mapAdapter[cCategory]!!.notifyDataSetChanged()
                        break
                    }
                }
            }
        }
    }


    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterTaskSettingsColumnBinding>,
        @SuppressLint("RecyclerView") position: Int
    ) {


        // A new vertical layout manager is set on every bind, replacing the one the recycled
        // holder carried.
        val manager = androidx.recyclerview.widget.LinearLayoutManager(holder.itemView.context)
        manager.orientation = androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
        holder.vdb.rvTaskSettingsColumn.layoutManager = manager

        //统计出所有的RecyclerView
        val integer = data.get(position).category!!
        // category must be non-null here; the entry always points to the RecyclerView of the
        // latest holder bound for that category.
        rvList[integer] = holder.vdb.rvTaskSettingsColumn


        //adapter二次利用
        var adapter: TodayTaskSttingsColumnItemAdapter
        // Once cached, an item adapter keeps the course list from its first bind; later binds only
        // attach it to this holder's RecyclerView, so its check and selection state survive
        // rebinding.
        if (mapAdapter[data.get(position).category] != null){
            adapter = mapAdapter[data.get(position).category]!!
            holder.vdb.rvTaskSettingsColumn.adapter = adapter
        }else{
            adapter = TodayTaskSttingsColumnItemAdapter()
            holder.vdb.rvTaskSettingsColumn.adapter = adapter
            adapter.update(data.get(position).couseListModel.data)
            adapter.category = data.get(position).category
            mapAdapter[data.get(position).category!!] = adapter
        }


        holder.vdb.tvName.text = data.get(position).name

        // A position with no entry or false is shown collapsed with the right arrow; true shows
        // the list and the down arrow.
        if (mapOpen[position] != null && mapOpen[position] != false) {
            if (mapOpen[position]!!) {
                holder.vdb.rvTaskSettingsColumn.visibility = View.VISIBLE
                holder.vdb.ivArrowTag.setImageResource(R.mipmap.ic_task_settings_a_buttom)
            }

        } else {
            holder.vdb.rvTaskSettingsColumn.visibility = View.GONE
            holder.vdb.ivArrowTag.setImageResource(R.mipmap.ic_task_settings_aright)
        }


        //添加总的ImageSelect
        mapImage[data.get(position).category!!] = holder.vdb.ivSelect


        // Any other selectState, such as the "" set by clearRecover, leaves the icon as the
        // recycled view had it.
        when (data.get(position).selectState) {
            "0" -> holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_all_keep)
            "1" -> holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_portion_select)
            "2" -> holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_all_select)
        }



        // Replaced on every bind, so the nested adapter reports state changes to the latest holder
        // and position for its category.
        adapter.itemSelect = {
            data[position].selectState = it
            when (it) {
                "0" -> holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_all_keep)
                "1" -> holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_portion_select)
                "2" -> holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_all_select)
            }
        }

        holder.itemView.setOnClickListener {

            selectPosition = position

            // Open rows close and store false; missing or false rows open and store true, updating
            // the views directly instead of through a rebind.
            if (mapOpen[position] != null && mapOpen[position] != false) {
                if (mapOpen[position]!!) {
                    holder.vdb.rvTaskSettingsColumn.visibility = View.GONE
                    holder.vdb.ivArrowTag.setImageResource(R.mipmap.ic_task_settings_aright)
                    mapOpen[position] = false
                }
            } else {
                mapOpen[position] = true
                holder.vdb.rvTaskSettingsColumn.visibility = View.VISIBLE
                holder.vdb.ivArrowTag.setImageResource(R.mipmap.ic_task_settings_a_buttom)
            }
        }


        holder.vdb.ivSelect.setOnClickListener {
            // Two-way toggle: "0" becomes "2", and any other state ("1", "2" or "") becomes "0"; a
            // null state throws here.
            if (data[position].selectState!! == "0"){
                holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_all_select)
                data[position].selectState = "2"
            }else{
                holder.vdb.ivSelect.setImageResource(R.mipmap.ic_task_settings_all_keep)
                data[position].selectState = "0"
            }

            // The event carries the category and its state after the toggle, and is posted before
            // the nested adapter applies that state to every course.
            val taskSelectEvent = TaskSelectEvent()
            taskSelectEvent.selectState = data[position].selectState
            taskSelectEvent.category = data[position].category
            EventBusCenter.getInstance().post(taskSelectEvent)

            //全选以及全不选
            adapter.allSelect(data[position].selectState!!)
        }

    }


    /**
     * 获取选中的item的position
     */
    fun getItemSelectPosition(category: Int): Int {
        // Returns the cached nested adapter's selectPosition, or 0 when the category has none,
        // which reads the same as a selection on the first course.
        for ((aa, q) in mapAdapter.entries) {
            if (aa == category) {
                return q.selectPosition
            }
        }

        return 0

    }


    /**
     * Linear scan for the first row with this category: for categories [5, 8, 9], 8 gives 1 and an
     * absent 7 gives 0.
     */
    fun getCurrentSelectNext(category: Int):Int{
        for (i in 0 until data.size){
            if (category == data[i].category){
               return i
            }
        }
        return 0
    }


    /**
     * 找到当前选中的item
     */
    fun findCurrentSelectItem(category: Int):Int {

        // Same lookup and same 0 fallback as getItemSelectPosition.
        for ((i, q) in mapAdapter) {
            if (i == category) {
                return q.selectPosition
            }
        }

        return 0
    }


    /**
     * 找到当前item的ScrollY
     */
    fun findScrollY(category: Int): Int {

        // Needs both a cached adapter and a recorded RecyclerView for the category; if either is
        // missing the result is 0.
        for ((i, q) in mapAdapter) {
            if (i == category) {

                for ((a, w) in rvList) {
                    if (a == category) {
                        // getLocationOnScreen fills [x, y]. Only y is returned, or 0 if the row is not laid out.
                        val view = w.findViewHolderForAdapterPosition(q.selectPosition)?.itemView ?: return 0
                        var array = IntArray(2)
                        view.getLocationOnScreen(array)
                        return array[1]
                    }
                }
            }
        }

        return 0
    }

    fun nextColumn(category: Int): Int {

        for ((i, q) in mapAdapter) {
            if (i == category) {

                // The selection moves first, so the y returned belongs to the newly selected
                // course.
                q.nextSelect()

                for ((a, w) in rvList) {
                    if (a == category) {

                        // getChildAt counts attached child views, so selectPosition serves here as
                        // an index among the rows currently laid out; null gives 0.
                        val view = w.getChildAt(q.selectPosition) ?: return 0

                        var array = IntArray(2)
                        view.getLocationOnScreen(array)
                        return array[1]
                    }
                }
            }
        }

        return 0
    }

    fun lasetColumn(category: Int): Int {

        for ((i, q) in mapAdapter) {
            if (i == category) {

                // Same as nextColumn, but moves the selection back through lastSelect before
                // measuring.
                q.lastSelect()

                for ((a, w) in rvList) {
                    if (a == category) {

                        val view = w.getChildAt(q.selectPosition) ?: return 0
                        var array = IntArray(2)
                        view.getLocationOnScreen(array)
                        return array[1]
                    }
                }
            }
        }

        return 0
    }


    fun checkItemSelect(categoryId: Int) {

        // Every other category loses its selection; the category passed in keeps its own.
        for ((i, q) in mapAdapter) {

            if (i != categoryId) {

                // The old position is saved before the reset to -1 so that notifyItemChanged
                // redraws the row that lost the highlight.
                var cuclePosition = q.selectPosition

                if (cuclePosition != -1) {
                    q.selectPosition = -1
                    q.notifyItemChanged(cuclePosition)
                }


            }

        }
    }


    fun clearRecover() {

        // Icons get the "2" image while selectState becomes "", which no branch in
        // onBindViewHolder matches.
        for ((i, q) in mapImage) {
            q.setImageResource(R.mipmap.ic_task_settings_all_select)
        }

        data.forEach {
            it.selectState = ""
        }

        for ((i, q) in mapAdapter) {
            q.clearRecover()
        }

        // With these maps empty, every row binds collapsed next time and builds a fresh nested
        // adapter from its course data.
        mapOpen.clear()
        mapImage.clear()
        mapAdapter.clear()


    }


}
