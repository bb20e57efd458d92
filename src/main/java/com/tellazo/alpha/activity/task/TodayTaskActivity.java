/*
 * Shows the tasks returned by taskUser() as rows inflated into llTask, loading them again on every
 * onResume so changes made in TodayTaskSettingsActivity appear on return. A row whose is_read is 0
 * shows an unread marker. Tapping such a row calls getReaded with the item id and hides the marker
 * once that call emits.
 */
package com.tellazo.alpha.activity.task;

import android.view.View;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.contor.task.TodayTaskSettingController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityTodayTaskBinding;
import com.tellazo.alpha.databinding.ItemTodayTaskBinding;
import com.tellazo.alpha.model.TodayTaskTotalListModel;
import com.tellazo.alpha.rxjava.EmRxJava;

/**
 * 今日任务：列出 taskUser 的任务，点开未读任务时标为已读；右上角进入任务设置
 */
public class TodayTaskActivity extends BaseActivity<ActivityTodayTaskBinding> {

    private TodayTaskSettingController todayTaskSettingController;

    @Override
    protected void initData() {
        todayTaskSettingController = new TodayTaskSettingController();
    }

    @Override
    protected void onResume() {
        // The controller must already exist here; it is created in initData.
        super.onResume();
        // 从任务设置返回后重新加载
        todayTaskSettingController.taskUser()
                .compose(bindToLife())
                .doOnNext(this::setTasks)
                .subscribe(new EmRxJava<>());
    }

    @Override
    protected void onClick() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvSettings.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                toActivity(TodayTaskSettingsActivity.class, -1);
            }
        });
    }

    private void setTasks(TodayTaskTotalListModel model) {
        // Old rows are removed first, because every load appends inflated rows; a null list leaves
        // the container empty.
        binding.llTask.removeAllViews();
        if (model.getList() == null) return;
        for (TodayTaskTotalListModel.TaskItem item : model.getList()) {
            ItemTodayTaskBinding itemBinding = ItemTodayTaskBinding.inflate(getLayoutInflater(), binding.llTask, true);
            itemBinding.todayTaskSystemTv1.setText(item.getName());
            itemBinding.todayTaskSystemTv2.setText(item.getContent());
            itemBinding.todayTaskSystemTv3.setText(item.getCreate_time());
            itemBinding.todayTaskSystemIm1.setVisibility(item.getIs_read() == 0 ? View.VISIBLE : View.GONE);
            itemBinding.getRoot().setOnClickListener(v -> {
                // The marker's visibility acts as the read state, so a row already read, or marked
                // during this visit, sends no request.
                if (itemBinding.todayTaskSystemIm1.getVisibility() != View.VISIBLE) return;
                todayTaskSettingController.getReaded(item.getId())
                        .doOnNext(baseModel -> itemBinding.todayTaskSystemIm1.setVisibility(View.GONE))
                        .subscribe(new EmRxJava<>());
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_task;
    }
}
