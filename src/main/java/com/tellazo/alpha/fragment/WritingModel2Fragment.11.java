package com.tellazo.alpha.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import com.tellazo.alpha.R;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.databinding.FragmentWritingModel2Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.KDXFUtils;
import io.reactivex.rxjava3.core.Observable;
import java.util.ArrayList;
import java.util.List;

public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {
    public int log_id;
    private AreaPointModel areaPointModel;
    private LetterInfoModel mLetterInfoModels;


    /**
     * 书写组件集合
     */
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();

    /**
     * 键值对，key是组件index，value是离线数据集合
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();

    private boolean isExitPostScore = false;//是否退出提交评分
    /**
     * exitCheck sets this to the number of components it sends for scoring.
     */
    private int maxNotScoreNumber;//总提交的评分次数
    /**
     * Counts scoring requests that have answered, including failed ones.
     */
    private int sucessScoreNumber;//评分成功次数

    private Handler handler = new Handler();

    private long totalWriteTime;
    private boolean isSubWrok = false;//是否提交了作业
    CentralMessageDialog exitCentralMessageDialog;
    private boolean iswrite;
    private boolean isOffline;

    private void loadUserWritingTime(boolean isTen) {
        writingController.queryUserWriteTimelen(log_id + "", null,  null)
                .doOnNext(model -> {
                    //获取书写时长，区分是毫秒还是秒
                    if (isTen) {
                        //转换成毫秒
                        totalWriteTime = model.getData().getWrite_time_len() * 1000L;
                    } else {
                        //不需要转换
                        totalWriteTime = model.getData().getWrite_time_len();
                    }
                    Log.d("writeTest", "totalWriteTime ---" + totalWriteTime);
                }).subscribe(new EmRxJava());
    }



    @Override
    public void exit() {
        // After offline work or a submitted assignment there is nothing to score or upload, so the
        // activity closes without asking.
        if (isOffline || isSubWrok) {//如果是离线模式，那么直接退出即可
            finishActivity();
        } else {//非离线模式
            if (iswrite){
                String exitText = "";
                if (!getWriteStatus()) {
                    exitText = "还未进行练习，是否再坚持一下";
                } else if (!checkWriteComplete()) {
                    exitText = "还未完成练习，是否再坚持一下";
                } else if (checkWriteComplete()) {//如果已经完成练习
                    KDXFUtils.getKdxfUtils().text2Video("本次练习已完成，是否提交？");

                    DialogBuilder builder = DialogBuilder.builder()
                            .layoutId(R.layout.dialog_login_alert_small)
                            .bgResId(R.drawable.shape_white_radio_22)
                            .title("")
                            .message("本次练习已完成，是否提交？")
                            .confirmText("提交练习")
                            .cancleText("暂时退出")
                            .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                                @Override
                                public void cancle() {
                                    exitEvent();//退出作业
                                }

                                @Override
                                public void confirm() {
                                    postWorkEvent();//提交作业
                                }
                            })
                            .build();
                    CentralMessageDialog dialog = new CentralMessageDialog(getContext(), builder);
                    dialog.show();
                    // Closing the dialog in any way stops the speech started by text2Video.
                    dialog.setOnDismissListener(dialogInterface -> KDXFUtils.getKdxfUtils().stopPlay());
                    return;
                }

                if (TextUtils.isEmpty(exitText)) {
                    exitEvent();//退出作业
                } else {
                    KDXFUtils.getKdxfUtils().text2Video(exitText);
                    DialogBuilder builder = DialogBuilder.builder()
                            .layoutId(R.layout.dialog_login_alert_small)
                            .bgResId(R.drawable.shape_white_radio_22)
                            .title("")
                            .message(exitText)
                            .confirmText("继续练习")
                            .cancleText(getWriteStatus() ? "暂时退出" : "退出练习")
                            .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                                @Override
                                public void cancle() {
                                    exitEvent();//退出作业
                                }
                            })
                            .build();

                    exitCentralMessageDialog = new CentralMessageDialog(getContext(), builder);
                    exitCentralMessageDialog.show();
                    exitCentralMessageDialog.setOnDismissListener(dialogInterface -> KDXFUtils.getKdxfUtils().stopPlay());
                }
            }else {
                // Without any writing this session there is nothing to confirm, but pending scores
                // and the writing time are still handled before closing.
                exitEvent();//退出作业
            }
        }
    }


    /**
     * 提交作业
     */
    private void postWorkEvent() {

        if (exitCheck()) {
            subWork(mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(),
                    areaPointModel.getData().getPage_type(), areaPointModel.getData().getQuestion_id(),
                    areaPointModel.getData().getChild_question_id(),
                    areaPointModel.getCategory() + "", log_id + "");//提交作业

        } else {
            // The first check runs after 800 ms, then every 1000 ms, until every scoring request
            // started by exitCheck has answered.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Equal counts mean all pending scoring requests have returned, so the work
                    // can be submitted with the final scores.
                    if (maxNotScoreNumber == sucessScoreNumber ) {
                        isExitPostScore = false;
                        handler.removeCallbacks(this);
                        subWork(mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(),
                                areaPointModel.getData().getPage_type(), areaPointModel.getData().getQuestion_id(),
                                areaPointModel.getData().getChild_question_id(),
                                areaPointModel.getCategory() + "", log_id + "");//提交作业


                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);

        }
    }

    /**
     * 退出事件  判断是否处于评分中
     */
    private void exitEvent() {
        if (exitCheck()) {
            showLoadingDialog();
            writingTimeLenght()
                    .compose(closeLoadingDialog())
                    .doOnNext(model -> finishActivity())
                    .doOnError(throwable -> finishActivity()).subscribe(new EmRxJava<BaseModel>());
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same wait as in postWorkEvent, but here the writing time is uploaded and the
                    // activity is closed.
                    if (maxNotScoreNumber == sucessScoreNumber ) {
                        handler.removeCallbacks(this);
                        writingTimeLenght()
                                .compose(closeLoadingDialog())
                                .doOnNext(model -> finishActivity())
                                .doOnError(throwable -> finishActivity()).subscribe(new EmRxJava<BaseModel>());
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);

        }
    }

    /**
     * 判断是否处于评分中
     */
    private boolean exitCheck() {
        if (drawItemContList == null) {
            return true;
        }

        //先统计有多少个组件还在等待评分
        maxNotScoreNumber = 0;
        // Both counters are reset on every call, so each check counts only the scoring requests it
        // starts itself.
        sucessScoreNumber = 0;

        for (int i = 0; i < drawItemContList.size(); i++) {
            // A component is counted only if it is not already scored (status 1), has offline data
            // under the same index in listSparseArray, and has no scoring error message.
            if (drawItemContList.get(i).getScore_status() != 1) {//是否评分中
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {//是否有数据
                    if (TextUtils.isEmpty(drawItemContList.get(i).getErr_msg())) {//是否没有评分错误信息
                        maxNotScoreNumber++;
                    }
                }
            }
        }

        // With nothing waiting for a score, callers may submit or exit at once.
        if (maxNotScoreNumber == 0) {//没有数据等待评分
            return true;
        }

        //有了评分任务以后，直接对评分进行提交
        for (int i = 0; i < drawItemContList.size(); i++) {
            if (drawItemContList.get(i).getScore_status() != 1) {//是否评分中
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {//是否有数据
                    if (TextUtils.isEmpty(drawItemContList.get(i).getErr_msg())) {//是否没有评分错误信息
                        showLoadingDialog();
                        isExitPostScore = true;
                        //成功或失败都计入完成次数
                        postSocre(i).doOnNext(scoreModel -> sucessScoreNumber++)
                                .doOnError(throwable -> sucessScoreNumber++).subscribe(new EmRxJava());
                    }
                }
            }
        }

        // False means scoring requests are in flight; callers poll until sucessScoreNumber reaches
        // maxNotScoreNumber.
        return false;
    }

    /**
     * 上传书写时长
     */
    private Observable<BaseModel> writingTimeLenght() {

        // Integer division drops the remainder, e.g. 59999 ms becomes 59 s and anything under 1000
        // ms becomes 0.
        long sec = totalWriteTime / 1000;

        // Zero seconds sends no request; an empty model is emitted so the caller's finishActivity
        // still runs.
        if (sec == 0) {
            return Observable.just(new BaseModel());
        }

        return writingController.writeTimeLen(log_id + "", sec).compose(bindToLife());
    }

}
