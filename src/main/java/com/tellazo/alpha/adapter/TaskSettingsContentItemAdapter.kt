/*
 * Shows the words of one article as grid cells, flips a word's selection on tap and posts a
 * TaskSettingsItemClickEvent with the new state. A word's state is read from three sources: the
 * outline adapter's selectAll flag, the set of newly checked ids, and the set of earlier saved
 * ids. Both sets live in the companion object, so every instance of this adapter and
 * TaskSettingsOutlineContentAdapter read and change the same two sets.
 */
package com.tellazo.alpha.adapter

import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseAdapter
import com.tellazo.alpha.base.BaseViewHolder
import com.tellazo.alpha.databinding.AdapterTaskSettingsContentViewBinding
import com.tellazo.alpha.event.TaskSettingsItemClickEvent
import com.tellazo.alpha.model.ArticleListModel
import com.tellazo.alpha.utils.EventBusCenter

/**
 * 一篇课文里的字，点一下勾选或取消，并发 TaskSettingsItemClickEvent
 */
class TaskSettingsContentItemAdapter(
    private val outline: TaskSettingsOutlineContentAdapter,
    private val articleId: Int,
    private val itemSize: Int
) : BaseAdapter<ArticleListModel.ArticleItemContent, AdapterTaskSettingsContentViewBinding>() {

    /**
     * Process-wide state shared across instances; lastSelectWdId keys are strings while
     * addSelectWordId keys are ints, so each lookup converts the id with toString.
     */
    companion object {
        /**
         * 上次保存的字 id
         */
        val lastSelectWdId = mutableSetOf<String>()

        /**
         * 本次新勾的字 id
         */
        val addSelectWordId = mutableSetOf<Int>()
    }

    /**
     * A word counts as selected if any one source holds it; for example, id 12 with selectAll
     * false, an empty addSelectWordId and lastSelectWdId {"12"} is selected.
     */
    private fun isSelect(id: Int) =
        outline.selectAll || addSelectWordId.contains(id) || lastSelectWdId.contains(id.toString())

    override fun getLayoutId() = R.layout.adapter_task_settings_content_view

    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterTaskSettingsContentViewBinding>,
        position: Int
    ) {
        val item = data[position]
        // Zero or less keeps the layout's own height; the outline passes its width divided by 7,
        // so a 700 px width gives 100 px cells matching the seven columns.
        if (itemSize > 0) holder.itemView.layoutParams.height = itemSize
        holder.vdb.tvContent.text = item.name
        holder.vdb.ivSelect.setImageResource(
            if (isSelect(item.id)) R.mipmap.ic_task_settings_all_keep else R.mipmap.ic_task_settings_un_select
        )
        holder.itemView.setOnClickListener {
            // The state is read before any set changes, so select is the state after this tap and
            // is what the event reports.
            val select = !isSelect(item.id)
            if (select) {
                addSelectWordId.add(item.id)
            } else {
                // 整门课程选中时取消一个字：其余已载入的字改为逐个勾选
                if (outline.selectAll) {
                    outline.selectAll = false
                    // Without moving the other loaded words into the set first, they would all
                    // turn unselected once selectAll is false.
                    for (article in outline.data) {
                        for (wd in article.letterList) {
                            if (wd.id != item.id) addSelectWordId.add(wd.id)
                        }
                    }
                    // Rebinds every article row, because clearing selectAll changes how all of
                    // their words resolve.
                    outline.notifyDataSetChanged()
                }
                addSelectWordId.remove(item.id)
                // The id is removed from both sets so no source still marks it selected; removing
                // an id that is absent does nothing.
                lastSelectWdId.remove(item.id.toString())
            }
            notifyItemChanged(position)
            val event = TaskSettingsItemClickEvent()
            event.couserId = item.course_id
            event.wordId = item.id
            event.articleId = articleId
            event.isSelect = select
            EventBusCenter.getInstance().post(event)
        }
    }
}
