/*
 * Feeds an ExpandableListView with question entries: each entry is one group row showing its title
 * and exactly one child row showing its content. Group and child views are inflated once and then
 * reused through holders stored in the view tag, so later binds only set text and the arrow image.
 * freshData swaps the whole list and triggers a redraw, and the getOrNull reads in the view
 * methods fall back to empty text for a position past the end.
 */
package com.tellazo.alpha.stage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.tellazo.alpha.R
import com.tellazo.alpha.stage.model.QuestionDetailModel

class ExpandableQuestionAdapter(private val context: Context, private var questionMenu: List<QuestionDetailModel>) : BaseExpandableListAdapter() {
    var action: ((content: String, type: String) -> Unit)? = null


    /**
     * Indexes directly, so a position past the end of questionMenu throws
     * IndexOutOfBoundsException, unlike the getOrNull reads used when binding views.
     */
    override fun getGroup(groupPosition: Int): Any? = questionMenu[groupPosition]

    fun freshData(data: List<QuestionDetailModel>) {
        this.questionMenu = data
        notifyDataSetChanged()
    }

    class GroupViewHolder(
            var groupTitle: TextView? = null,
            var ivArrow: ImageView? = null
    )

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, view: View?, parent: ViewGroup?): View {
        val convertView: View
        val holder :GroupViewHolder

        /**
         * A null view means there is nothing to reuse; otherwise the view was built here earlier
         * and carries a GroupViewHolder in its tag, which the cast relies on.
         */
        if(view == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_group_view,parent,false)
            holder = GroupViewHolder()
            holder.groupTitle = convertView.findViewById(R.id.groupTitle)
            holder.ivArrow = convertView.findViewById(R.id.ivArrow)
            convertView.tag = holder
        }else{
            convertView = view
            holder = convertView.tag as GroupViewHolder
        }

        holder.groupTitle?.let {
            it.text = questionMenu.getOrNull(groupPosition)?.title ?: ""
        }
        /**
         * The arrow is set on every bind because a reused view may still show the image from
         * another group.
         */
        if (isExpanded) {
            holder.ivArrow?.setImageResource(R.mipmap.ic_up)
        } else {
            holder.ivArrow?.setImageResource(R.mipmap.ic_down)
        }
        return convertView
    }


    override fun getGroupCount() = questionMenu.size

    /**
     * Every group has exactly one child, and that child shows the same model's content.
     */
    override fun getChildrenCount(groupPosition: Int) = 1

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    class ChildViewHolder(
            var flowView:TextView?=null
    )
    override fun getChild(groupPosition: Int, childPosition: Int): Any? = questionMenu[groupPosition]

    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()



    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, view: View?, parent: ViewGroup?): View {
        val convertView :View
        val holder :ChildViewHolder
        if (view == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_child_view,parent,false)
            holder = ChildViewHolder()
            holder.flowView  = convertView.findViewById(R.id.questionExplain)
            convertView.tag = holder
        }else{
            convertView = view
            holder = convertView.tag as ChildViewHolder
        }

        val content = questionMenu.getOrNull(groupPosition)?.content  ?: ""
        holder.flowView?.let {
            // Only one trailing newline is dropped, so content "a\n\n" shows as "a\n", and empty
            // content stays empty.
            it.text = if (!content.endsWith("\n")) content else content.substring(0,content.length-1)
        }
        return convertView
    }

    override fun hasStableIds() = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

}
