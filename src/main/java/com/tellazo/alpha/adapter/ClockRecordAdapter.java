/*
 * Binds practice records (FontModdel) into grid cells whose icon and text follow each record's
 * state. Status 0 shows an in-progress icon, chosen by `is_review`. Status 1 with score 0 shows a
 * second icon and the submit date. Every other record shows its score, as a level or a raw number
 * depending on a cached setting, plus the date. Tapping a cell opens WritingActivity with the
 * record's ids as extras, and `fromHomeFree` both adds a bottom margin and is passed on.
 */
package com.tellazo.alpha.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.AdapterClockRecordBinding;
import com.tellazo.alpha.model.FontModdel;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.ScoreUtil;

public class ClockRecordAdapter extends BaseAdapter<FontModdel, AdapterClockRecordBinding> {

    /**
     * Set by the owner before binding; adds spacing and is forwarded in the click extras.
     */
    private boolean fromHomeFree;

    public void setFromHomeFree(boolean fromHomeFree) {
        this.fromHomeFree = fromHomeFree;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterClockRecordBinding> holder, final int position) {

        // Status 0 means in progress: `is_review` 1 picks the review icon, and any other value
        // picks the first practice icon.
        if (data.get(position).getStatus() == 0) {
            if (data.get(position).getIs_review() == 1) {
                holder.vdb.ivIcon.setImageResource(R.mipmap.ic_fx);
            } else {
                holder.vdb.ivIcon.setImageResource(R.mipmap.ic_practice_01);
            }
            holder.vdb.ivIcon.setVisibility(View.VISIBLE);
            holder.vdb.tvZi.setVisibility(View.GONE);
            holder.vdb.tvTime.setText("练习中");

        } else {
            if (data.get(position).getStatus() == 1 && data.get(position).getScore() == 0) {
                holder.vdb.ivIcon.setImageResource(R.mipmap.ic_practice_02);
                holder.vdb.ivIcon.setVisibility(View.VISIBLE);
                holder.vdb.tvZi.setVisibility(View.GONE);
                // `submit_time` is in seconds, so it is scaled by 1000L to milliseconds before
                // formatting month and day.
                holder.vdb.tvTime.setText(DateUtils.time2Str(data.get(position).getSubmit_time() * 1000L, "MM月dd日"));
            } else {
                holder.vdb.ivIcon.setVisibility(View.GONE);
                holder.vdb.tvZi.setVisibility(View.VISIBLE);

                // A score-level setting of 1 shows the text from `ScoreUtil.checkScore`, and any
                // other value shows the plain number, e.g. "85".
                if (MMKVManager.getIsScoreLevel()==1){
                    holder.vdb.tvZi.setText(ScoreUtil.checkScore(data.get(position).getScore()));
                }else {
                    holder.vdb.tvZi.setText(data.get(position).getScore()+"");
                }
                holder.vdb.tvTime.setText(DateUtils.time2Str(data.get(position).getSubmit_time() * 1000L, "MM月dd日"));
            }
        }

        if (fromHomeFree) {
            // The cast assumes the list uses GridLayoutManager params; 14 dp is converted to
            // pixels for the bottom margin.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = DPUtils.dip2px(holder.itemView.getContext(), 14);
            holder.itemView.setLayoutParams(layoutParams);
        }

        holder.itemView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // Page id and type travel as strings. `is_book` is always false and `is_record`
                // always true here, and `fromFinishedRecord` is true for every non-zero status,
                // not only 1.
                Bundle bundle = new Bundle();
                bundle.putString("letterText", data.get(position).getWord());
                bundle.putInt("letter_id", data.get(position).getLetter_id());
                bundle.putInt("category", data.get(position).getCategory());
                bundle.putInt("log_id", data.get(position).getLog_id());
                bundle.putString("page_id", data.get(position).getPage_id() + "");
                bundle.putString("page_type", data.get(position).getPage_type() + "");
                bundle.putBoolean("is_book", false);
                bundle.putBoolean("is_record", true);
                bundle.putInt("is_paint", data.get(position).getIs_paint());
                bundle.putBoolean("fromHomeFree", fromHomeFree);
                // `isStreng` follows the same `is_review == 1` test that picks the review icon
                // above.
                bundle.putBoolean("isStreng", data.get(position).getIs_review() == 1);
                bundle.putBoolean("fromFinishedRecord", data.get(position).getStatus() != 0);
                Intent intent = new Intent(holder.itemView.getContext(), WritingActivity.class);
                intent.putExtras(bundle);
                holder.itemView.getContext().startActivity(intent);
            }
        });


    }

    private int is_paint;

    public void setIs_paint(int is_paint) {
        this.is_paint = is_paint;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_clock_record;
    }


}
