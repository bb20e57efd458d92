/*
 * Lists outline sections, each with a title and a nested seven-column grid of its letters shown by
 * OutlineContentItemAdapter; changeState marks a letter learned by name.
 */
package com.tellazo.alpha.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.databinding.AdapterOutlineContentBinding;
import com.tellazo.alpha.model.ArticleListModel;

public class OutlineContentAdapter extends BaseAdapter<ArticleListModel.ArticleItem, AdapterOutlineContentBinding> {
    /**
     * Width handed to each child adapter; set it before binding, since rows read it at bind time.
     */
    int width;

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_outline_content;
    }

    /**
     * Marks only the first letter, across all sections in order, whose name equals the given one:
     * it sets learn_status to 1 and refreshes just that section's row. A name with no match
     * changes nothing.
     */
    public void changeState(String name) {
        if (data == null) return;
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getLetterList().size(); j++) {
                if (TextUtils.equals(data.get(i).getLetterList().get(j).getName(), name)) {
                    data.get(i).getLetterList().get(j).setLearn_status(1);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterOutlineContentBinding> holder, int position) {

        holder.vdb.tvName.setText(data.get(position).getName());
        // Every bind builds a fresh layout manager and child adapter, passing on width and the
        // section's category before the letters.
        GridLayoutManager layoutManager = new GridLayoutManager(holder.itemView.getContext(), 7);
        holder.vdb.rvContent.setLayoutManager(layoutManager);
        holder.vdb.rvContent.setNestedScrollingEnabled(false);
        OutlineContentItemAdapter outlineContentItemAdapter = new OutlineContentItemAdapter();
        outlineContentItemAdapter.setWidth(width);
        holder.vdb.rvContent.setAdapter(outlineContentItemAdapter);
        outlineContentItemAdapter.setCategory(data.get(position).getCategory());
        outlineContentItemAdapter.update(data.get(position).getLetterList());

    }
}
