/*
 * Lists the deductions of a scored character, one numbered row per comment.
 */
package com.tellazo.alpha.adapter;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.databinding.AdapterMarkCommentBinding;
import com.tellazo.alpha.model.PlayBackModel;

/**
 * The deductions of a scored character: item name and comment per row.
 */
public class MarkCommentAdapter extends BaseAdapter<PlayBackModel.PlayBackComment, AdapterMarkCommentBinding> {

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterMarkCommentBinding> holder, int position) {
        // Numbering starts at 1, so position 0 reads "1." followed by the item name, with the
        // summary in the second line.
        holder.vdb.tvName.setText((position + 1) + "." + data.get(position).getItem_name());
        holder.vdb.tvSummary.setText(data.get(position).getSummary());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_mark_comment;
    }
}
