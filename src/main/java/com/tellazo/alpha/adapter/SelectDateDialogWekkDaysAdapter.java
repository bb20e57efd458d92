/*
 * Shows the day of month ("d" pattern) for each timestamp and selects the item when it lies within
 * [startTime, endTime], both ends included. The range is static, so one setSelectData call applies
 * to every instance, but each row only changes on its next bind.
 */
package com.tellazo.alpha.adapter;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.databinding.AdapterDateDialogWeekDaysBinding;
import com.tellazo.alpha.utils.DateUtils;

/**
 * 选日期弹窗里的一周：条目是当天 0 点的毫秒数；选中区间所有周共用
 */
public class SelectDateDialogWekkDaysAdapter extends BaseAdapter<Long, AdapterDateDialogWeekDaysBinding> {

    /**
     * Both start at 0, so before setSelectData only a day equal to 0 would count as selected.
     */
    private static long startTime;
    private static long endTime;

    public static void setSelectData(long start, long end) {
        startTime = start;
        endTime = end;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterDateDialogWeekDaysBinding> holder, int position) {
        long day = data.get(position);
        holder.vdb.tvDay.setText(DateUtils.time2Str(day, "d"));
        holder.itemView.setSelected(day >= startTime && day <= endTime);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_date_dialog_week_days;
    }
}
