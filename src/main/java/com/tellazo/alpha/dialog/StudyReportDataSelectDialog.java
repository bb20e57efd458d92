/*
 * Shows a month grid of days and lets the user pick a day range, reporting it on confirm.
 * changeMonth fills the adapter with whole weeks of midnight timestamps. Each cell's click goes to
 * select, which updates the range and pushes it to the adapter's static selection before
 * redrawing. startTime and endTime are static, so a range survives closing and reopening and is
 * shared by every instance until resetDate is called.
 */
package com.tellazo.alpha.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tellazo.alpha.adapter.SelectDateDialogWekkDaysAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.databinding.AdapterDateDialogWeekDaysBinding;
import com.tellazo.alpha.databinding.FragmentStudyDateBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 学习报告选日期：按月显示整周，先点开始日再点结束日，确定后回调（毫秒，当天 0 点；只选一天时结束为 0）
 */
public class StudyReportDataSelectDialog extends DialogFragment {

    public interface IDateSelectedCallback {
        void onDaySelected(long startTime, long endTime);
    }

    /**
     * Static, so they outlive the dialog. Confirm reports them as they stand, which is 0 and 0 if
     * nothing was picked since resetDate.
     */
    private static long startTime, endTime;
    private IDateSelectedCallback callback;
    private int year, month;
    private FragmentStudyDateBinding binding;
    /**
     * The background is set after super.onBindViewHolder, so it reflects the selected state left
     * by the base binding: blue when selected, transparent otherwise.
     */
    private final SelectDateDialogWekkDaysAdapter adapter = new SelectDateDialogWekkDaysAdapter() {
        @Override
        public void onBindViewHolder(BaseViewHolder<AdapterDateDialogWeekDaysBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            holder.itemView.setBackgroundColor(holder.itemView.isSelected() ? 0xFF2595FD : 0);
            // The day is read at bind time and captured in the listener, so each cell selects its
            // own timestamp.
            long day = data.get(position);
            holder.itemView.setOnClickListener(v -> select(day));
        }
    };

    public static void resetDate() {
        startTime = 0;
        endTime = 0;
    }

    /**
     * month is 1-based here, because changeMonth subtracts 1 before handing it to Calendar.
     */
    public static void showDialog(FragmentManager manager, IDateSelectedCallback callback, int year, int month) {
        StudyReportDataSelectDialog dialog = new StudyReportDataSelectDialog();
        dialog.callback = callback;
        dialog.year = year;
        dialog.month = month;
        dialog.show(manager, "StudyReportDataSelectDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the saved year and month replace the field values, which start at 0 in an
        // instance the system creates.
        if (savedInstanceState != null) {
            year = savedInstanceState.getInt("year", year);
            month = savedInstanceState.getInt("month", month);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("year", year);
        outState.putInt("month", month);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStudyDateBinding.inflate(inflater, container, false);
        // Seven columns, one per weekday, matching the Sunday-first weeks that changeMonth builds.
        binding.rvDays.setLayoutManager(new GridLayoutManager(getContext(), 7));
        binding.rvDays.setAdapter(adapter);
        binding.tvPre.setOnClickListener(v -> changeMonth(-1));
        binding.tvNext.setOnClickListener(v -> changeMonth(1));
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvConfirm.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDaySelected(startTime, endTime);
            }
            dismiss();
        });
        // Offset 0 draws the current month. It needs binding, so it can only run after inflate.
        changeMonth(0);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, once the dialog window exists, to stretch the dialog to full width.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 移到前后第 offset 个月，前后用相邻月的日子补齐到周日开始的整周
     */
    private void changeMonth(int offset) {
        // clear() zeroes the time fields, so every timestamp is midnight. The lenient Calendar
        // rolls an out-of-range month: month 1 with offset -1 gives index -1, which reads back as
        // month 12 of the previous year.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1 + offset, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        binding.tvMonth.setText(year + "年" + month + "月");
        // Counts the leading days taken from the previous month. DAY_OF_WEEK is 1 for Sunday, so a
        // month starting on Wednesday (4) gets 3.
        int before = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Rounds the cell count up to whole weeks. With before 3 and 31 days, (3 + 31 + 6) / 7 * 7
        // = 5 * 7 = 35 cells, which is five rows.
        int count = (before + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        // Steps back to the Sunday that opens the first row. The loop then adds one day at a time,
        // so the trailing cells run into the next month.
        calendar.add(Calendar.DAY_OF_MONTH, -before);
        List<Long> days = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            days.add(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        adapter.update(days);
    }

    /**
     * 没有开始日、已选完一段或点在开始日之前时重新选开始日，否则定为结束日
     */
    private void select(long day) {
        // Clicking day A and then a later day B gives the range A to B. A third click starts over
        // at the clicked day. A click before A moves the start instead of making an inverted
        // range. Clicking A twice makes A both start and end.
        if (startTime == 0 || endTime != 0 || day < startTime) {
            startTime = day;
            endTime = 0;
        } else {
            endTime = day;
        }
        // A lone start is sent as a one-day range so the adapter highlights that day, while
        // endTime itself stays 0 for the callback.
        SelectDateDialogWekkDaysAdapter.setSelectData(startTime, endTime == 0 ? startTime : endTime);
        adapter.notifyDataSetChanged();
    }
}
