/*
 * Shows practice records as cards, each with the character as text or image, writing duration,
 * category label, creation time and a progress tag. compStateItem marks a record complete by log
 * id and redraws only that card, which flips its tag. Tapping a card opens
 * StageTestDetailsActivity with the log id when the category text equals the stage-test label. Any
 * other card opens WritingActivity with the record's letter, category, page and flag extras.
 */
package com.tellazo.alpha.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.AdapterPracticeRecordBinding;
import com.tellazo.alpha.model.FontModdel;
import com.tellazo.alpha.stage.activity.StageTestDetailsActivity;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.ImageLoad;

public class PracticeRecordAdapter extends BaseAdapter<FontModdel, AdapterPracticeRecordBinding> {

    /**
     * Stops at the first record with this log id; status 1 makes the tag show the completed text.
     */
    public void compStateItem(int logId) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getLog_id() == logId) {
                data.get(i).setStatus(1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterPracticeRecordBinding> holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only the first card gets a 45 dp leading margin, and the others must reset it to 0
        // because a recycled first-card view would keep it; every card keeps a 35 dp trailing
        // margin.
        if (position == 0) {
            layoutParams.leftMargin = DPUtils.dip2px(holder.itemView.getContext(), 45);
            layoutParams.rightMargin = DPUtils.dip2px(holder.itemView.getContext(), 35);
        }else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = DPUtils.dip2px(holder.itemView.getContext(), 35);
        }

        holder.itemView.setLayoutParams(layoutParams);

        // The background always uses the active image, with the red mipmap passed to the loader as
        // the fallback.
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), holder.vdb.ivZiBg, R.mipmap.pic_xiaomige_red);


        // Without a word image the character is drawn as text and the image view is emptied so a
        // recycled image does not linger; with one, the text is blanked instead.
        if(TextUtils.isEmpty(data.get(position).getWord_image_url())){
            holder.vdb.tvZis.setText(data.get(position).getWord());
            holder.vdb.ivZi.setImageBitmap(null);
        }
        else{
            holder.vdb.tvZis.setText("");
            ImageLoad.loadLocalImage(data.get(position).getWord_image_url(), holder.vdb.ivZi);
        }

        // A zero or negative duration leaves the field blank; otherwise the value is cast to int
        // seconds and formatted by DateUtils.second2Time.
        if (data.get(position).getWrite_time_len() <= 0) {
            holder.vdb.tvWritingTime.setText("");
        } else {
            String time = DateUtils.second2Time((int) data.get(position).getWrite_time_len());
            holder.vdb.tvWritingTime.setText("书写时长:" + time + "钟");
        }
        // A null or empty category text falls back to the default label.
        if (data.get(position).getCategory_text() == null || data.get(position).getCategory_text().equals("") || data.get(position).getCategory_text().isEmpty()) {
            holder.vdb.tvDes.setText("课文摘抄");
        } else {
            holder.vdb.tvDes.setText(data.get(position).getCategory_text());
        }
        holder.vdb.tvTime.setText(data.get(position).getCreate_time_text());
        // Status 0 shows the in-progress label; any other status shows the completed one.
        holder.vdb.tvTag.setText(data.get(position).getStatus() == 0 ? "练习中" : "已完成");

        holder.vdb.mShadowLayout.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // The route is chosen by comparing the exact category display text, not a numeric
                // category.
                if ("阶段测试".equals(data.get(position).getCategory_text())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("logId", data.get(position).getLog_id());
                    bundle.putString("type", "record");
                    Intent intent = new Intent(holder.itemView.getContext(), StageTestDetailsActivity.class);
                    intent.putExtras(bundle);
                    holder.itemView.getContext().startActivity(intent);
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("letterText", data.get(position).getWord());
                    bundle.putInt("letter_id", data.get(position).getLetter_id());
                    bundle.putInt("category", data.get(position).getCategory());
                    bundle.putInt("log_id", data.get(position).getLog_id());
                    // page_id and page_type are sent as strings by concatenating with an empty
                    // string, so the receiving activity must read them with getString.
                    bundle.putString("page_id", data.get(position).getPage_id() + "");
                    bundle.putString("page_type", data.get(position).getPage_type() + "");
                    bundle.putBoolean("is_book", false);
                    bundle.putBoolean("is_record", true);
                    bundle.putInt("is_paint", data.get(position).getIs_paint());
                    // isStreng is true only when is_review equals 1; cards from this list always
                    // send is_book false and is_record true.
                    bundle.putBoolean("isStreng", data.get(position).getIs_review() == 1);
                    Intent intent = new Intent(holder.itemView.getContext(), WritingActivity.class);
                    intent.putExtras(bundle);
                    holder.itemView.getContext().startActivity(intent);
                }
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.adapter_practice_record;
    }
}
