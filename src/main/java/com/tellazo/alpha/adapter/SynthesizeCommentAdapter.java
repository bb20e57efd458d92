/*
 * Binds each string in the adapter's data list to the row's text view, so every entry of a
 * report's combined comments gets its own row from the adapter_synthesize_comment layout.
 */
package com.tellazo.alpha.adapter;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.databinding.AdapterSynthesizeCommentBinding;

/**
 * 学习报告的综合评语，一条一行
 */
public class SynthesizeCommentAdapter extends BaseAdapter<String, AdapterSynthesizeCommentBinding> {

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterSynthesizeCommentBinding> holder, int position) {
        holder.vdb.tvContent.setText(data.get(position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_synthesize_comment;
    }
}
