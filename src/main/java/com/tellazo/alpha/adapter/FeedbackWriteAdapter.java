/*
 * Backs a list of tag rows, each a TextView that switches between a selected and an unselected
 * background when tapped. Selection lives in isSelect, which holds one Boolean per entry of mData
 * in the same order. The isClean flag lets updateData and clear force every row to draw unselected
 * until the next tap. Callers read the choices through returnIsSelected or isChoose.
 */
package com.tellazo.alpha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.model.FeedbackTagsModel;

import java.util.ArrayList;
import java.util.List;

public class FeedbackWriteAdapter extends BaseAdapter {
    private List<FeedbackTagsModel> mData;
    /**
     * When true, getView leaves each row's text untouched instead of setting it from the model's
     * name.
     */
    private boolean isFeedback = false;
    private LayoutInflater mInflater;//用来导入布局

    //构造器
    public FeedbackWriteAdapter(Context mContext, List<FeedbackTagsModel> mData, boolean isFeedback) {
        this.mData = mData;
        this.isFeedback = isFeedback;
        mInflater = LayoutInflater.from(mContext);
        // isSelect already exists here because field initializers run before the constructor body;
        // one false entry per item keeps isSelect.get(position) in range in getView.
        for (int i = 0; i < mData.size(); i++) {
            isSelect.add(i, false);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        //获得ListView中的某个数据
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            //导入布局并赋值给convertview
            view = mInflater.inflate(R.layout.feed_back_write_item, viewGroup, false);
            holder = new ViewHolder();
            //初始化布局内容
            holder.textView = (TextView) view.findViewById(R.id.feed_back_write_tv);

            //为view设置标签
            view.setTag(holder);
        } else {
            //取出holder
            holder = (ViewHolder) view.getTag();
        }

        // Recycled views keep their old background, so each bind sets it explicitly; while isClean
        // is true every row draws unselected, whatever isSelect holds.
        if (isClean || !isSelect.get(position)) {
            holder.textView.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
        } else {
            holder.textView.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
        }
        if (!isFeedback) {
            String data = mData.get(position).getName();
            holder.textView.setText(data);
        }

        ViewHolder viewHolder = holder;
        // The listener reads the isSelect field at click time, so it sees any list that updateData
        // or clear installs later; clearing isClean lets other rows redraw from isSelect on their
        // next bind.
        holder.textView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                isClean = false;
                if (isSelect.get(position)) {
                    isSelect.set(position, false);
                    viewHolder.textView.setBackgroundResource(R.drawable.feedback_score_tags_unselect_bg);
                } else {
                    isSelect.set(position, true);
                    viewHolder.textView.setBackgroundResource(R.drawable.feedback_score_tags_select_bg);
                }
            }
        });
        return view;
    }

    private List<Boolean> isSelect = new ArrayList<>();

    /**
     * Hands out the live list, so its entries follow later taps, but updateData and clear first
     * empty this list and then replace it with a new one.
     */
    public List<Boolean> returnIsSelected() {
        return isSelect;
    }

    private boolean isClean = false;

    /**
     * Rebuilds isSelect with one false per new item so indexes match the new data, then redraws
     * every row unselected.
     */
    public void updateData(List<FeedbackTagsModel> data, boolean isFeedback) {
        mData = data;
        this.isFeedback = isFeedback;
        isSelect.clear();
        isSelect = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            isSelect.add(i, false);
        }
        isClean = true;
        notifyDataSetChanged();
    }

    public void clear() {
        isSelect.clear();
        isSelect = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            isSelect.add(i, false);
        }
        isClean = true;
        notifyDataSetChanged();
    }

    /**
     * Returns true as soon as any tag is selected; an empty list gives false.
     */
    public boolean isChoose() {
        for (int i = 0; i < isSelect.size(); i++) {
            if (isSelect.get(i)) {
                return true;
            }
        }
        return false;
    }

    private static class ViewHolder {
        TextView textView;
    }
}
