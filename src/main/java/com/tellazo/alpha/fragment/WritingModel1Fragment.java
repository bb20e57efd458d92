/*
 * Drives a letter-writing practice page fed by pen dots. setContentList must supply the letter
 * before initData, because load stops with a toast when it is missing. load fetches the letter's
 * area layout, check splits its regions by question id and notifies the WritingInterface, and then
 * the video-play state decides whether the post button shows. addDto hit-tests each pen dot
 * against regions whose child question id is 2 and, on the right page, triggers the video button,
 * which opens VideoPlayActivity. A VideoFinishEvent reveals the post button, and both exit paths
 * start OutlineActivity when the sale channel id is 12.
 */
package com.tellazo.alpha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel1Binding;
import com.tellazo.alpha.event.VideoFinishEvent;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ActivityManager;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.common.eventbus.Subscribe;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class WritingModel1Fragment extends WritingBaseFragment<FragmentWritingModel1Binding> {



    private WritingController writingController;

    /**
     * Filled by load; addDto ignores every dot until it is set.
     */
    private AreaPointModel areaPointModel;

    private LetterInfoModel mLetterInfoModels;


    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;

    /**
     * Collects the regions whose question id is not 2 during check; it is never cleared, so
     * running check again appends duplicates.
     */
    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();

    private WritingInterface writingInterface;


    /**
     * Throttle flag: a pen-triggered video click is refused until 300 ms after the previous one.
     */
    private boolean isCanPlay = true;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writing_model_1;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }


    @Override
    protected void onClick() {
        super.onClick();


        databing.lvVideoExp.videoTv.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {

                // Records the play for this letter's id before leaving for the player.
                saveVideoPlay(writingController,mLetterInfoModels.getId() + "");

                // Static flag set before launching, so it is already in place when
                // VideoPlayActivity starts.
                VideoPlayActivity.WRIT_FROM = true;

                Bundle mBundle = new Bundle();
                mBundle.putString("url",mLetterInfoModels.getVideo_url());
                mBundle.putString("video_poster",mLetterInfoModels.getVideo_poster());
                mBundle.putBoolean("shouldNotifyFinish",true);
                toActivity(VideoPlayActivity.class, mBundle, -1);
            }
        });

        databing.lvPost.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                toOutActivity();
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        Log.d("LSH","WritingModel1Fragment");
        // The background image loads only when letter info was supplied before the view was built.
        if (mLetterInfoModels != null) {
            
            ImageLoad.loadLocalImageRadio(mLetterInfoModels.getBackground(),databing.ivContent,2);
            

        }


        // Posting defers the read until after layout, so getTop returns the measured position. The
        // host must be a WritingActivity, or the cast throws.
        databing.writingAreaBg.post(new Runnable() {
            @Override
            public void run() {
                ((WritingActivity)getActivity()).showImTeacher(databing.writingAreaBg.getTop()+databing.writingAreaBg.getPaddingTop());
            }
        });

    }

    @Override
    protected void initData() {
        writingController = new WritingController();
        load();
    }



    @Override
    public void setContentList(LetterInfoModel letterInfoModels) {
        this.mLetterInfoModels = letterInfoModels;
    }

    @Override
    public void setWritingInterface(WritingInterface writingInterface) {
        this.writingInterface = writingInterface;
    }


    private void load() {
        // Without letter info there is nothing to request, so the user gets a toast and no data
        // loads.
        if (mLetterInfoModels == null) {
            ToastUtils.toastMessage("网络异常，请稍后再试");
            return;
        }
        // The steps run in order: the area data is stored first, because check and
        // loadUserWritingTime both read areaPointModel.
        writingController.areaPointData(0,mLetterInfoModels.getName(),mLetterInfoModels.getCategory())
                .doOnNext(it->areaPointModel = it.getData())
                .doOnNext(it -> check())
                .doOnNext(t -> loadUserWritingTime(t.getData().getLog_id()))
                .subscribe(new EmRxJava<>());
    }

    private void check() {
        // The filter keeps regions with question id 2 as mAreaDataItemModels and sends all other
        // regions to buttonItemModelList as a side effect.
        Observable.fromIterable(areaPointModel.getData().getArea_data())
                .filter(new Predicate<AreaPointModel.AreaDataItemModel>() {
                    @Override
                    public boolean test(AreaPointModel.AreaDataItemModel areaDataItemModel) throws Exception {

                        if (areaDataItemModel.getQuestion_id() == 2 ) {
                            return true;
                        }

                        buttonItemModelList.add(areaDataItemModel);
                        return false;


                    }
                }).toList()
                .toObservable()
                .doOnNext(new Consumer<List<AreaPointModel.AreaDataItemModel>>() {
                    @Override
                    public void accept(List<AreaPointModel.AreaDataItemModel> areaDataItemModels) throws Throwable {
                        mAreaDataItemModels = areaDataItemModels;
                    }
                })
                .doOnNext(new Consumer<List<AreaPointModel.AreaDataItemModel>>() {
                    @Override
                    public void accept(List<AreaPointModel.AreaDataItemModel> areaDataItemModels) throws Throwable {
                                // Notifies the host once the regions are split; the call is
                                // skipped when no interface was set.
                                if (writingInterface != null){
                                    writingInterface.onEevent();
                                }

                    }
                })
                .subscribe(new EmRxJava<>());

    }



    private void loadUserWritingTime(int logId) {
        // Asks whether the letter's video has been played and shows the post button only when the
        // answer is true.
        writingController.checkVideoPlayState(areaPointModel.letter_id + "","course_letter")
                .doOnNext(it -> {
                    if (it){
                        databing.lvPost.setVisibility(View.VISIBLE);
                    } else {
                        databing.lvPost.setVisibility(View.GONE);
                    }
                })
                .compose(closeLoadingDialog())
                .compose(bindToLife())
                .subscribe(new EmRxJava<>());
    }

    @Override
    public void setLog_ID(int log_ID) {

    }

    @Override
    public void addDto(AFDot dot) {
        // area data is not loaded yet
        if (buttonItemModelList == null || areaPointModel == null) return;
        // Shows the raw dot coordinates and page on screen.
        databing.logTv.setText("X:" + dot.X + "  Y:" + dot.Y + "  page:" + dot.page);
        //指点写
        if (check(dot)) {
            // Dots are ignored while the video player is the current activity, so writing cannot
            // launch a second player.
            if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) return;
            // A hit on a different page is rejected; only dots of type 2 also show the
            // wrong-position toast.
            if (dot.page != areaPointModel.getData().getPage_id()) {
                if (dot.type == 2) {
                    ToastUtils.toastMessage("写错位置了，请在练习册找到正确的字练习");
                }
                return;
            }
            // The click is posted to the button's view, and isCanPlay allows at most one click per
            // 300 ms when a stroke sends many dots.
            databing.lvVideoExp.videoTv.post(new Runnable() {
                @Override
                public void run() {
                    if (isCanPlay){
                        isCanPlay = false;
                        databing.lvVideoExp.videoTv.performClick();
                        databing.lvVideoExp.videoTv.postDelayed(() ->{
                            isCanPlay = true;
                        },300);
                    }
                }
            });



        }
    }

    /**
     * Scales dot coordinates down by 4 and tests them strictly inside a region's box. For example,
     * X=400 and Y=200 give x1=100 and y1=50, which hits a box with top 90,40 and bottom 120,60,
     * but not one whose edge is exactly at 100.
     */
    private boolean check(AFDot dot) {
        for (AreaPointModel.AreaDataItemModel item : areaPointModel.getData().getArea_data()) {
            if (item.getChild_question_id() == 2) {
                float x1 = (float) dot.X / 4;
                float y1 = (float) dot.Y / 4;
                if (x1 > item.getTop_x() && x1 < item.getBottom_x() && y1 > item.getTop_y() && y1 < item.getBottom_y()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void exit() {
        // Channel id 12 opens the outline for this letter's category and posts a
        // SlidingPositionWorkBO with the letter id before finishing. Every other channel only
        // finishes, fetching the activity first if mActivity is null.
        if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
            Intent intent = new Intent(mActivity, OutlineActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("category_type", mLetterInfoModels.getCategory());
            intent.putExtras(bundle);
            startActivity(intent);
            SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
            EventBusCenter.getInstance().post(builder.letterId(mLetterInfoModels.getId()).build());
            mActivity.finish();
        } else {
            if (mActivity == null) {
                mActivity = getActivity();
            }
            mActivity.finish();
        }
    }

    /**
     * 回到关卡界面
     */
    private void toOutActivity() {
        // Both branches open OutlineActivity. Channel 12 takes the category from the letter info
        // and posts the letter id, while other channels take the category from the loaded area
        // data, so that data must have loaded.
        if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
            Intent intent = new Intent(mActivity, OutlineActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("category_type", mLetterInfoModels.getCategory());
            intent.putExtras(bundle);
            startActivity(intent);
            SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
            EventBusCenter.getInstance().post(builder.letterId(mLetterInfoModels.getId()).build());
            mActivity.finish();
        } else {
            Intent intent = new Intent(mActivity, OutlineActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("category_type", areaPointModel.getCategory());
            intent.putExtras(bundle);
            startActivity(intent);

            mActivity.finish();
        }

    }




    @Subscribe
    public void onVideoFinishEvent(VideoFinishEvent event) {
        // Once the video has finished, the post button is shown with the completion label.
        databing.lvPost.setVisibility(View.VISIBLE);
        databing.tvPost.setText("完成学习");
    }


}
