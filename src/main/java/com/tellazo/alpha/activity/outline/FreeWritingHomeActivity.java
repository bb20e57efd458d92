/*
 * Shows a writing category's title and description above a three-column grid of practice records,
 * with links to a writing screen and to the course introduction. Records load in pages of 20:
 * loadRecord fetches page 1, then a Handler-posted runnable fetches each later page after a delay.
 * Paging stops at the last page, at 200 listed items, or when a page comes back empty. loadRecord
 * runs from initData, from every onResume and on each RecordUpdateEvent. Each call cancels pending
 * pages and restarts from page 1, and the generation counter drops replies from a superseded load.
 */
package com.tellazo.alpha.activity.outline;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.me.CouseIntroduceActivity;
import com.tellazo.alpha.adapter.ClockRecordAdapter;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.contor.couse.CouseColumnControll;
import com.tellazo.alpha.contor.couse.FontQueryControll;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityFreeWritHomeBinding;
import com.tellazo.alpha.event.RecordUpdateEvent;
import com.tellazo.alpha.model.CateGoryDetailModel;
import com.tellazo.alpha.model.PracticeRecordModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.common.eventbus.Subscribe;

public class FreeWritingHomeActivity extends BaseActivity<ActivityFreeWritHomeBinding> {


    private CateGoryDetailModel cateGoryDetailModel;

    private int page = 1;
    private ClockRecordAdapter clockRecordAdapter;
    //自由书写record查询
    private FontQueryControll fontQueryControll;
    //子课程接口
    private CouseColumnControll couseColumnControll;

    /**
     * Overwritten in initView by the "category" extra, which falls back to 0 when absent.
     */
    private int type = 16;

    private Handler handler = new Handler();
    // Bumped by each loadRecord so replies from an earlier load are ignored.
    private int loadGeneration = 0;
    /**
     * Each run advances page before its request, so page names the page in flight. A follow-up is
     * scheduled 1.5 s later only while current_page is below last_page and fewer than 200 items
     * are listed. With full pages of 20, that stops after page 10.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            final int generation = loadGeneration;
            page++;
            fontQueryControll.getAllRecord(page, "", type, "", 20)
                    .compose(closeLoadingDialog())
                    .filter(model -> generation == loadGeneration)
                    .doOnNext(model -> checkRecord(model))
                    .doOnNext(model -> {
                        if(model.getCurrent_page() < model.getLast_page()){
                            if(clockRecordAdapter.getItemCount() < 200)
                            handler.postDelayed(runnable,1500);
                        }
                    })
                    .subscribe(new EmRxJava<>());
        }
    };



    @Override
    protected void initView() {
        type = getIntent().getExtras().getInt("category");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvView.setLayoutManager(gridLayoutManager);
        clockRecordAdapter = new ClockRecordAdapter();
        clockRecordAdapter.setFromHomeFree(true);
        binding.rvView.setAdapter(clockRecordAdapter);
        loadTip();
    }

    private void loadTip(){
        couseColumnControll = new CouseColumnControll();
        couseColumnControll.categoryDetail(String.valueOf(type))
                .doOnNext(model -> {
                    cateGoryDetailModel = model;
                    binding.tvTitle.setText(cateGoryDetailModel.getName());
                    binding.nameTv.setText(cateGoryDetailModel.getName());
                    // The remark may hold literal backslash-n sequences, which are turned into
                    // real line breaks here.
                    binding.remarkTv.setText(cateGoryDetailModel.getRemark().replace("\\n","\n"));
                })
                .subscribe(new EmRxJava<>());
    }

    @Override
    protected void onClick() {
        super.onClick();
        binding.tvStart.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromHomeFree", true);
                bundle.putInt("category",type);
                toActivity(WritingActivity.class,bundle,-1);
            }
        });

        binding.ivYw.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // The introduction opens only after loadTip has stored a detail with non-empty
                // content and at least one image. Only the first image is passed as "content", and
                // CouseIntroduceActivity loads it directly unless it starts with "<".
                if(cateGoryDetailModel == null || TextUtils.isEmpty(cateGoryDetailModel.getContent())
                        || cateGoryDetailModel.getImgs() == null || cateGoryDetailModel.getImgs().isEmpty()){
                    ToastUtils.toastMessage("暂无课程介绍");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("content",cateGoryDetailModel.getImgs().get(0));
                bundle.putInt("type",type);
                toActivity(CouseIntroduceActivity.class,bundle,-1);
            }
        });
    }

    @Override
    protected void initData() {
        fontQueryControll = new FontQueryControll();
        loadRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If initData has not yet created the controller, it is created here. Every resume reloads
        // from page 1.
        if (fontQueryControll == null) {
            fontQueryControll = new FontQueryControll();
        }
        loadRecord();
    }

    protected void loadRecord() {
        showLoadingDialog();
        page = 1;
        // Cancelling the queued runnable and bumping loadGeneration before the request keeps both
        // a pending page fetch and an in-flight reply from the previous load out of the new list.
        handler.removeCallbacks(runnable);
        loadGeneration++;
        final int generation = loadGeneration;
        fontQueryControll.getAllRecord(page,"",type,"",20)
                .compose(closeLoadingDialog())
                .filter(model -> generation == loadGeneration)
                .doOnError(throwable -> setNotRecord(false))
                .doOnNext(model -> checkRecord(model))
                .doOnNext(model -> loadMoreRecord())
                .subscribe(new EmRxJava<>());
    }

    private void loadMoreRecord(){
        handler.postDelayed(runnable,1000);
    }

    private void checkRecord(PracticeRecordModel model){
        // An empty page means there are no records when the list is empty, and marks the end of
        // paging otherwise.
        if(model.getData().isEmpty()){
            if(clockRecordAdapter.getItemCount() == 0){
                setNotRecord(false);
            }else {
                handler.removeCallbacks(runnable);
            }
        }else {
            // Page 1 replaces the adapter contents and shows the grid, while later pages append.
            if(page == 1){
                clockRecordAdapter.update(model.getData());
                setNotRecord(true);
            }else {
                clockRecordAdapter.addMore(model.getData());
            }
        }
    }

    private void setNotRecord(boolean isRecord){
        if(isRecord){
            binding.lvNotRecordView.setVisibility(View.GONE);
            binding.rvView.setVisibility(View.VISIBLE);
            binding.rvView.setAdapter(clockRecordAdapter);
        }else {
            binding.lvNotRecordView.setVisibility(View.VISIBLE);
            binding.rvView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void loginObs(RecordUpdateEvent event) {
        // Reloads only once initData or onResume has created the controller.
        if (fontQueryControll != null) {
            loadRecord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending page fetch from running after the screen is destroyed.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_writ_home;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }
}
