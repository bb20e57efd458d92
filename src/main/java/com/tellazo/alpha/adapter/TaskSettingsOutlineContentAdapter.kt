/*
 * Lists the articles of one course, one row each, with a nested seven-column grid of words that a
 * new TaskSettingsContentItemAdapter fills on every bind. It owns the course-wide selectAll flag,
 * which the word adapters read and can clear. changeState also removes this course's loaded words
 * from the two shared id sets. setWidth must be called before rows bind, because the height of
 * each word cell is derived from that width.
 */
package com.tellazo.alpha.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseAdapter
import com.tellazo.alpha.base.BaseViewHolder
import com.tellazo.alpha.databinding.AdapterTaskSettingsContentBinding
import com.tellazo.alpha.model.ArticleListModel

/**
 * 任务设置右侧：当前课程的课文，每篇一行，字排成 7 列
 */
class TaskSettingsOutlineContentAdapter :
    BaseAdapter<ArticleListModel.ArticleItem, AdapterTaskSettingsContentBinding>() {
    /**
     * true 时本课程所有字都算选中
     */
    var selectAll = false
    /**
     * Stays 0 until setWidth is called; 0 / 7 is 0, so the word cells then keep their layout
     * height.
     */
    private var itemWidth = 0

    fun setWidth(width: Int) {
        itemWidth = width
    }

    /**
     * 整门课程选中或取消；取消时已载入的字也移出选中集合
     */
    fun changeState(select: Boolean) {
        selectAll = select
        // Deselecting removes only the words of articles already in data; selecting just sets the
        // flag and leaves the id sets as they are.
        if (!select) {
            for (item in data) {
                for (wd in item.letterList) {
                    TaskSettingsContentItemAdapter.addSelectWordId.remove(wd.id)
                    TaskSettingsContentItemAdapter.lastSelectWdId.remove(wd.id.toString())
                }
            }
        }
        notifyDataSetChanged()
    }

    fun clearRecover() {
        // Unlike changeState(false), this leaves both id sets untouched and does not redraw.
        selectAll = false
    }

    override fun getLayoutId() = R.layout.adapter_task_settings_content

    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterTaskSettingsContentBinding>,
        position: Int
    ) {
        holder.vdb.tvName.text = data[position].name
        holder.vdb.rvContent.layoutManager = GridLayoutManager(holder.itemView.context, 7)
        holder.vdb.rvContent.isNestedScrollingEnabled = false
        // A fresh child adapter on each bind picks up the current selectAll flag and width; for
        // example, itemWidth 700 gives 100 px cells.
        val adapter = TaskSettingsContentItemAdapter(this, data[position].id, itemWidth / 7)
        holder.vdb.rvContent.adapter = adapter
        adapter.update(data[position].letterList)
    }
}
