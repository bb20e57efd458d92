package com.tellazo.alpha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.adapter.WritingModelAdapter;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.databinding.FragmentWritingModel5Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ToastUtils;
import io.reactivex.rxjava3.core.Observable;
import java.util.List;

public class WritingModel5Fragment extends WritingBaseFragment<FragmentWritingModel5Binding> {
    /**
     * Set once the exit towards OutlineActivity has run.
     */
    private boolean isFinished = false;
    private AreaPointModel areaPointModel;


    private long totalWriteTime;
    public int log_id;
    CentralMessageDialog runbberDialog;
    private LetterInfoModel mLetterInfoModels;
    private List<AreaPointModel.AreaDataItemModel> orgAreaDataItemModels;

    private SparseArray<String> ocrResult = new SparseArray<>();

    private Handler drawHanler = new Handler();
    /**
     * -1 means no item has been written yet.
     */
    private int writPosition = -1;
    private int lastWristBookPosition = -1;

    WritingModelAdapter writingModelAdapter;


    /**
     * Buffered strokes keyed by item position, the same index as orgAreaDataItemModels.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private boolean isExitPostScore = false;

    private int maxNotScoreNumber; //没有得到评语个数
    private int sucessScoreNumber; //得到评语的条数

    private Handler handler = new Handler();
    private boolean isReviewSt;
    private int orgReviewCategory;
    private boolean isOffline;
    private boolean rubberEnable;

    /**
     * Leaves the writing page after pending scores are uploaded and the writing time is recorded.
     * In record mode the activity just finishes. Otherwise it opens OutlineActivity for the same
     * letter and posts a SlidingPositionWorkBO event.
     */
    private void exitEvent() {
        if (exitCheck()) {
            handler.removeCallbacksAndMessages(null);
            if (((WritingActivity) getActivity()).returnIsRecord()) {
                writingTimeLenght().compose(closeLoadingDialog()).doOnNext(stringBaseModel -> {
                    getBaseActivity().finish();
                }).doOnError(throwable -> {
                    getBaseActivity().finish();
                }).subscribe(new EmRxJava<>());
            } else {
                writingTimeLenght().compose(closeLoadingDialog()).doOnNext(stringBaseModel -> {
                    isFinished = true;
                    SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                    Intent intent = new Intent(mActivity, OutlineActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("category_type", areaPointModel.getCategory());
                    if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null) {
                        // Only the first course entry supplies the column id.
                        bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                        builder.columnId(searchTextModel.getCourse().getData().get(0).getId());

                    }

                    bundle.putInt("letterId", mLetterInfoModels.getId());
                    bundle.putString("pageName", ((WritingActivity) mActivity).name);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    EventBusCenter.getInstance().post(builder
                            .letterId(mLetterInfoModels.getId()).build());
                    mActivity.finish();
                }).doOnError(throwable -> {
                    isFinished = true;
                    SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                    Intent intent = new Intent(mActivity, OutlineActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("category_type", areaPointModel.getCategory());
                    if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null) {
                        bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                        builder.columnId(searchTextModel.getCourse().getData().get(0).getId());

                    }

                    bundle.putInt("letterId", mLetterInfoModels.getId());
                    bundle.putString("pageName", ((WritingActivity) mActivity).name);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    EventBusCenter.getInstance().post(builder
                            .letterId(mLetterInfoModels.getId()).build());
                    mActivity.finish();
                }).subscribe(new EmRxJava<>());
            }
        } else {
            // Scores are still uploading, so leaving is delayed. The first check runs after 800
            // ms, then it is polled until every upload has replied.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both the success and the error of each score upload bump sucessScoreNumber,
                    // so this equality holds only once every upload started by exitCheck has
                    // replied. Until then the check runs again every second.
                    if (maxNotScoreNumber == sucessScoreNumber) {
                        handler.removeCallbacks(this);
                        showLoadingDialog();
                        if (((WritingActivity) getActivity()).returnIsRecord()) {
                            writingTimeLenght().compose(closeLoadingDialog()).doOnNext(stringBaseModel -> {
                                getBaseActivity().finish();
                            }).doOnError(throwable -> {
                                getBaseActivity().finish();
                            }).subscribe(new EmRxJava<>());
                        } else {
                            writingTimeLenght().compose(closeLoadingDialog()).doOnNext(stringBaseModel -> {
                                isFinished = true;
                                SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                                Intent intent = new Intent(mActivity, OutlineActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("category_type", areaPointModel.getCategory());
                                if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null) {
                                    bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                                    builder.columnId(searchTextModel.getCourse().getData().get(0).getId());

                                }

                                bundle.putInt("letterId", mLetterInfoModels.getId());
                                bundle.putString("pageName", ((WritingActivity) mActivity).name);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                EventBusCenter.getInstance().post(builder
                                        .letterId(mLetterInfoModels.getId()).build());
                                mActivity.finish();
                            }).doOnError(throwable -> {
                                isFinished = true;
                                SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                                Intent intent = new Intent(mActivity, OutlineActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("category_type", areaPointModel.getCategory());
                                if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null) {
                                    bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                                    builder.columnId(searchTextModel.getCourse().getData().get(0).getId());

                                }

                                bundle.putInt("letterId", mLetterInfoModels.getId());
                                bundle.putString("pageName", ((WritingActivity) mActivity).name);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                EventBusCenter.getInstance().post(builder
                                        .letterId(mLetterInfoModels.getId()).build());
                                mActivity.finish();
                            }).subscribe(new EmRxJava<>());
                        }
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);
        }

    }

    /**
     * 提交所有未评分的书写，无需等待时返回 true
     */
    private boolean exitCheck() {
        // With no area data, nothing can be pending.
        if (orgAreaDataItemModels == null) {
            return true;
        }
        // Counters are reset on every call, so a repeated exit starts a fresh wait.
        maxNotScoreNumber = 0;
        sucessScoreNumber = 0;
        for (int i = 0; i < orgAreaDataItemModels.size(); i++) {
            // An item is pending when it is not yet scored (status 1), has buffered strokes and
            // carries no error message. The loop below applies the same test to choose the
            // uploads.
            if (orgAreaDataItemModels.get(i).getScore_status() != 1) {
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {
                    if (TextUtils.isEmpty(orgAreaDataItemModels.get(i).getErr_msg())) {
                        maxNotScoreNumber++;
                    }
                }
            }
        }
        if (maxNotScoreNumber == 0) {
            return true;
        }

        for (int i = 0; i < orgAreaDataItemModels.size(); i++) {
            if (orgAreaDataItemModels.get(i).getScore_status() != 1) {
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {
                    if (TextUtils.isEmpty(orgAreaDataItemModels.get(i).getErr_msg())) {
                        showLoadingDialog();
                        isExitPostScore = true;
                        // A reply is counted either way, so a failed upload still lets the exit
                        // wait end.
                        postSocre(i, true).doOnNext(scoreModel -> sucessScoreNumber++)
                                .doOnError(throwable -> sucessScoreNumber++)
                                .subscribe(new EmRxJava<>());
                    }
                }
            }
        }
        return false;
    }

    /**
     * 退出dialog提示
     */
    private void showExitDialog4Finish() {
        // The prompt is also spoken aloud; dismissing the dialog stops the speech.
        KDXFUtils.getKdxfUtils().text2Video("本次练习已完成，是否提交？");
        DialogBuilder build = DialogBuilder.builder()
                .layoutId(R.layout.dialog_writing_message)
                .bgResId(R.drawable.shape_white_radio_22)
                .confirmText("提交练习")
                .cancleText("暂时退出")
                .title("温馨提示")
                .message("本次练习已完成，是否提交？")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void cancle() {
                        // Cancel leaves without submitting; confirm submits the practice.
                        exitEvent();
                    }

                    @Override
                    public void confirm() {
                        postWorkEvent(false);
                    }
                }).build();
        CentralMessageDialog dialog = new CentralMessageDialog(getContext(), build);
        dialog.show();
        dialog.setOnDismissListener(dialog1 -> {
            KDXFUtils.getKdxfUtils().stopPlay();
        });
    }

    /**
     * 记录写作时长
     */
    private Observable<BaseModel> writingTimeLenght() {
        // Integer division: 2500 ms gives 2 s, and anything under 1000 ms gives 0.
        long seconds = totalWriteTime / 1000;

        // Zero seconds skips the request but still emits one item, so chains that flatMap on this
        // keep going.
        if (seconds == 0) {
            return Observable.just(new BaseModel());
        }
        return writingController.writeTimeLen(log_id + "", seconds).compose(bindToLife());
    }

    // 按书写点数估算总用时间（秒）
    private int totalTimeJs() {
        int totalPoint = 0;
        for (AreaPointModel.AreaDataItemModel itemModel : areaPointModel.getData().getArea_data()) {
            if (itemModel.getWord_point_data() != null) {
                totalPoint += DrawBusinessUtils.areaDataString2Point(itemModel.getWord_point_data()).size();
            }
        }
        for (int i = 0; i < listSparseArray.size(); i++) {
            if (listSparseArray.get(i) != null) {
                totalPoint += listSparseArray.get(i).size();
            }
        }
        // Time is counted as 15 ms per point. For 200 points, 3000 / 1000 = 3 s. For 50 points,
        // 750 / 1000 = 0, which is raised to 1 below, so any writing counts for at least a second.
        int totalTime = totalPoint * 15 / 1000;
        if (totalTime <= 0 && totalPoint > 0) {
            totalTime = 1;
        }
        return totalTime;
    }

    private void loadUserWritingTime(boolean isClear) {
        writingController.queryUserWriteTimelen(getLog_id() + "", null, null).doOnNext(baseModel -> {
            if (isClear) {
                totalWriteTime = baseModel.getData().getWrite_time_len() * 1000L;
            } else {
                totalWriteTime = baseModel.getData().getWrite_time_len();
            }
            Log.d("writeTest", "totalWriteTime ---" + totalWriteTime);
        }).subscribe(new EmRxJava<>());
    }


    private void ocrFeedback(int scorePosition, String errorMessage, AreaPointModel.AreaDataItemModel areaDataItemModel) {
        // is_valid is 2 when no error message is given and 1 otherwise.
        int is_valid = 1;
        if (TextUtils.isEmpty(errorMessage)) {
            is_valid = 2;
        }
        showLoadingDialog();
        int finalIs_valid = is_valid;
        // After the feedback is stored, the item's score is posted again. An empty message ends
        // with a thank-you toast; otherwise the item's result is played back.
        writingController.ocrFeedback(log_id + "", areaDataItemModel.getQuestion_id(), areaDataItemModel.getChild_question_id(), errorMessage, is_valid)
                .compose(closeLoadingDialog())
                .flatMap(response -> postSocre(scorePosition, true))
                .doOnNext(result -> {
                    if (finalIs_valid == 2) {
                        ToastUtils.toastMessage("感谢您的反馈");
                    } else {
                        playback(scorePosition);
                    }
                }).subscribe(new EmRxJava<>());
    }


    /**
     * 切换橡皮擦状态（离线时不可用）
     */
    @Override
    public void rubber(boolean isEnable) {
        // Offline, the eraser state is left unchanged, so the adapter does not switch clear
        // buttons on or off.
        if (isOffline) {
            return;
        }
        rubberEnable = isEnable;
        writingModelAdapter.showAllClearItem(rubberEnable);
    }

    private void rubberDialogView(int scorePosition) {
        Log.d("scorePosition", "scorePosition rubber -- " + scorePosition);
        // Only one erase dialog is allowed at a time; taps while it is showing are ignored.
        if (runbberDialog != null && runbberDialog.isShowing()) {
            return;
        }
        // An item that is still being evaluated cannot be erased.
        if (writingModelAdapter.isProgress(scorePosition)) {
            ToastUtils.toastMessage("评测中，不允许擦除");
            return;
        }
        DialogBuilder build = DialogBuilder.builder()
                .layoutId(R.layout.dialog_message_hint)
                .title("确定擦除吗？")
                .confirmText("擦除")
                .cancleText("取消")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        clearItem(scorePosition);
                    }
                }).build();
        runbberDialog = new CentralMessageDialog(getContext(), build);
        runbberDialog.show();
    }

    /**
     * Erases one item. An item that is unscored and has no error is cleared locally only. A scored
     * or failed item is also erased on the server. Before that, the view cache is turned off so
     * the erased row is rebound rather than reused, and it is set back to 49 after a short delay.
     */
    private void clearItem(int position) {
        ((FragmentWritingModel5Binding) databing).rvView.setItemViewCacheSize(0);
        KDXFUtils.getKdxfUtils().stopPlay();
        boolean isRemove = false;
        if (orgAreaDataItemModels.get(position).getScore_status() != 1) {
            if (TextUtils.isEmpty(orgAreaDataItemModels.get(position).getErr_msg())) {
                if (listSparseArray.get(position) != null) {
                    listSparseArray.get(position).clear();
                }
                writingModelAdapter.runberItem(position);
                ((FragmentWritingModel5Binding) databing).rvView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((FragmentWritingModel5Binding) databing).rvView.setItemViewCacheSize(49);
                    }
                }, 300);
                isRemove = true;
                // Positions step back by one, so the next stroke lands on the freed slot.
                lastWristBookPosition--;
                writPosition--;
                ToyCloudTools.getToyCloudTools().errorClear();
                ocrResult.remove(position);
            }
        }
        if (isRemove) {
            return;
        }
        showLoadingDialog();
        // -1 marks an unset log id; the fallback is the one from the area data.
        if (log_id == -1) {
            log_id = areaPointModel.getLog_id();
        }
        // Order matters here. The current position's score is posted and the writing time saved
        // before the erase request goes out.
        postSocre(writPosition, true)
                .flatMap(stringBaseModel -> writingTimeLenght())
                .flatMap(stringBaseModel -> writingController.eraseMatts(log_id + "", orgAreaDataItemModels.get(position).getQuestion_id(), orgAreaDataItemModels.get(position).getChild_question_id())).compose(closeLoadingDialog())
                .doOnNext(stringBaseModel -> {
                    if (listSparseArray.get(position) != null) {
                        listSparseArray.get(position).clear();
                    }
                    ((FragmentWritingModel5Binding) databing).tvLikeNumber.setText(stringBaseModel.getData().getStar_num() + "");
                    // The star count from the erase reply replaces the local one, both on screen
                    // and in the model.
                    areaPointModel.setStar_num(stringBaseModel.getData().getStar_num());
                    writingModelAdapter.runberItem(position);
                    ocrResult.remove(position);
                    ((FragmentWritingModel5Binding) databing).rvView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((FragmentWritingModel5Binding) databing).rvView.setItemViewCacheSize(49);
                        }
                    }, 400);
                    writPosition--;
                    // Buffered strokes shift down from the erased position: key i takes key i+1
                    // for i up to 48, so keys above 49 never move.
                    for (int i = 0; i < 49; i++) {
                        if (i >= position) {
                            listSparseArray.put(i, listSparseArray.get(i + 1));
                        }
                    }

                }).subscribe(new EmRxJava<>());
    }


    public void changeToReviewModel(int orgReviewCategory) {
        this.isReviewSt = true;
        this.orgReviewCategory = orgReviewCategory;
    }

    @Override
    protected void cancleConnect() {
        // When the current item has strokes but no score, that score and the writing time are
        // uploaded before closing. The activity closes whether or not the uploads succeed.
        if (writPosition != -1 && writPosition < orgAreaDataItemModels.size() && orgAreaDataItemModels.get(writPosition).getScore_status() != 1) {
            postSocre(writPosition, true).compose(closeLoadingDialog())
                    .flatMap(stringBaseModel -> writingTimeLenght())
                    .doOnNext(stringBaseModel -> {
                        mActivity.finish();
                    })
                    .doOnError(throwable -> {
                        mActivity.finish();
                    }).subscribe(new EmRxJava<>());
        } else {
            super.cancleConnect();
        }
    }

    private int getLog_id() {
        // -1 means not yet known. It is filled from areaPointModel once that is available and then
        // kept.
        if (log_id == -1 && areaPointModel != null) {
            log_id = areaPointModel.getLog_id();
        }
        return log_id;
    }


    private void toPlayVideo() {
        if (isReviewSt) {
            saveVideoPlay(writingController, mLetterInfoModels.getId() + "");
            Bundle bundle = new Bundle();
            bundle.putString("url", mLetterInfoModels.getVideo_url());
            bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
            // The flag is set before launching, so it is already in place when VideoPlayActivity
            // starts.
            VideoPlayActivity.WRIT_FROM = true;
            toActivity(VideoPlayActivity.class, bundle, -1);
        } else {
            saveVideoPlay(writingController, mLetterInfoModels.getId() + "");
            Bundle bundle = new Bundle();
            bundle.putString("url", mLetterInfoModels.getVideo_url());
            bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
            VideoPlayActivity.WRIT_FROM = true;
            toActivity(VideoPlayActivity.class, bundle, -1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending draw callbacks and audio are stopped and the listener is cleared, so none of
        // them fire after the fragment is destroyed.
        drawHanler.removeCallbacksAndMessages(null);
        MediaPlayUtils.getMediaPlayUtils().stop();
        KDXFUtils.getKdxfUtils().stopPlay();
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writing_model_5;
    }
}
