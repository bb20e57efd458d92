/*
 * Fills each practice row with the item's word and spelling, and sets the row's background image
 * from the cached user's active image. Tapping a row opens WritingActivity with that item's word,
 * letter id and category, plus isStreng set to true. The spelling line is set up as an endlessly
 * scrolling marquee so text longer than the row keeps moving.
 */
package com.tellazo.alpha.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.AdapterStrengthenPracticeBinding;
import com.tellazo.alpha.model.StudyReportModel;
import com.tellazo.alpha.utils.ImageLoad;

public class StrengthenPracticeAdapter extends BaseAdapter<StudyReportModel.NeedPractice, AdapterStrengthenPracticeBinding> {

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterStrengthenPracticeBinding> holder, int position) {

        // The handler keeps the position from this bind and reads the item for it only when the
        // row is tapped.
        holder.itemView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                Intent intent = new Intent(v.getContext(), WritingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("letterText", data.get(position).getWord());
                bundle.putInt("letter_id",data.get(position).getLetter_id());
                bundle.putInt("category",data.get(position).getCategory());
                bundle.putBoolean("isStreng",true);
                intent.putExtras(bundle);
                // The start goes through the row's own context, the same one the Intent was built
                // from.
                holder.itemView.getContext().startActivity(intent);
            }
        });
        holder.vdb.tvFont.setText(data.get(position).getWord());
        holder.vdb.tvPingyin.setText(data.get(position).getSpell());

        // A marquee only runs on a single-line TextView with MARQUEE ellipsizing that is selected
        // or focused, so the lines below set all of these.
        holder.vdb.tvPingyin.setMarqueeRepeatLimit(Integer.MAX_VALUE);//允许无限多次跑动
        holder.vdb.tvPingyin.setFocusable(true);
        holder.vdb.tvPingyin.setEllipsize(TextUtils.TruncateAt.MARQUEE);//无限循环
        holder.vdb.tvPingyin.setSingleLine();
        holder.vdb.tvPingyin.setSelected(true);//重点。如果没有这行，则马上停止在原点
        holder.vdb.tvPingyin.setHorizontallyScrolling(true);
        holder.vdb.tvPingyin.setFocusableInTouchMode(true);
        holder.vdb.tvPingyin.setHorizontallyScrolling(true);
        // The image comes from the cached user, not from the row's item, so every row gets the
        // same background.
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), holder.vdb.backgroundIm, R.mipmap.pic_xiaomige_red);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_strengthen_practice;
    }


}
