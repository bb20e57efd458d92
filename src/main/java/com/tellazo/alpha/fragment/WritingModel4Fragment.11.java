package com.tellazo.alpha.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.share.ShareWritingActivity;
import com.tellazo.alpha.adapter.ChangeScoreAdapter;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.databinding.FragmentWritingModel4Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.EraseMattesModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ToastUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writing page where each item's strokes are scored one at a time. All per-item SparseArrays are
 * keyed by the item's index in mAreaDataItemModels.
 */
public class WritingModel4Fragment extends WritingBaseFragment<FragmentWritingModel4Binding> {
    //是否已提交，已提交（正式提交还是仅提交评分）的作业不能再重做
    private boolean isPostSucess;

    boolean isOffline;
    private WritingController writingController;
    //上报书写时长
    private long totalWriteTime;
    /**
     * 可以书写还是只能查看作业 true为整体都可书写 false为订正模式只能书写错的内容
     */
    private boolean iswrite = true;
    private AreaPointModel areaPointModel;
    private LetterInfoModel mLetterInfoModels;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private SparseArray<String> ocrResult = new SparseArray<>();
    public int log_id;
    public CentralMessageDialog markCommentDialog;
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();

    /**
     * -1 means no item is currently being written.
     */
    private int writPosition = -1;
    Handler drawHanler = new Handler();

    private int maxNotScoreNumber;
    private int sucessScoreNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writing_model_4;
    }
    /**
     * True while exitCheck is scoring pending items before submission.
     */
    private boolean isExitPostScore = false;

    //退出之前检查是否还有未评分的字，有则先逐个评分
    private boolean exitCheck() {
        if (mAreaDataItemModels == null) {
            return true;
        }
        maxNotScoreNumber = 0;
        sucessScoreNumber = 0;
        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
            // An item is pending when it is not yet scored (status 1), has strokes and has no
            // error message. This same test is repeated in the loop below.
            if (mAreaDataItemModels.get(i).getScore_status() != 1 && listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty() && TextUtils.isEmpty(mAreaDataItemModels.get(i).getErr_msg())) {
                maxNotScoreNumber++;
            }
        }
        if (maxNotScoreNumber == 0) {
            //直接退出
            return true;
        } else {
            for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                if (mAreaDataItemModels.get(i).getScore_status() != 1 && listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty() && TextUtils.isEmpty(mAreaDataItemModels.get(i).getErr_msg())) {
                    isExitPostScore = true;
                    // Errors also increase sucessScoreNumber, so the poll in postWorkEvent still
                    // ends when some scoring requests fail.
                    postSocre(i, true).doOnNext(scoreModel -> {
                        sucessScoreNumber++;
                    }).doOnError(throwable -> {
                        sucessScoreNumber++;
                    }).doOnError(throwable -> {
                        ((FragmentWritingModel4Binding) databing).lvPost.setEnabled(true);
                    }).subscribe(new EmRxJava());
                }
            }
        }
        //不能退出
        return false;
    }

    private Handler handler = new Handler();

    //提交作业流程
    private void postWorkEvent(boolean isPost) {
        stopScoreTiming();
        //需要调用批量评分
        if (exitCheck()) {
            subWork(mLetterInfoModels == null ? areaPointModel.getData().getYq_id() : mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(), areaPointModel.getData().getPage_type(), areaPointModel.getData().getQuestion_id(), areaPointModel.getData().getChild_question_id(), areaPointModel.getCategory() + "", getLog_id() + "", new ArrayList<>(), isPost);
        } else {
            // Polls first after 800 ms and then every 1000 ms. It submits only after every pending
            // item has answered, whether it succeeded or failed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (maxNotScoreNumber == sucessScoreNumber) {
                        isExitPostScore = false;
                        handler.removeCallbacks(this);
                        //全部评分完成后提交
                        subWork(mLetterInfoModels == null ? areaPointModel.getData().getYq_id() : mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(), areaPointModel.getData().getPage_type(), areaPointModel.getData().getQuestion_id(), areaPointModel.getData().getChild_question_id(), areaPointModel.getCategory() + "", getLog_id() + "", new ArrayList<>(), isPost);
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);
        }
    }

    private Observable<BaseModel> writingTimeLenght() {
        //上传书写时长，不足一秒时不调用接口
        long timeSecond = totalWriteTime / 1000;
        if (timeSecond == 0) {
            return Observable.just(new BaseModel());
        } else {
            return writingController.writeTimeLen(log_id + "", timeSecond).compose(bindToLife());
        }
    }

    @Override
    public boolean isComp() {
        // The work counts as complete in correction-only mode or once it has been submitted.
        return !iswrite || isPostSucess;
    }

    @Override
    protected void cancleConnect() {
        //有未评分完成的字
        if (writPosition != -1 && mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
            exitEvent();
        } else {
            super.cancleConnect();
        }
    }

    private int totalTimeJs() {
        int pointCount = 0;
        //按示范点数和书写点数估算时长（秒）
        for (AreaPointModel.AreaDataItemModel areaDataItemModel : areaPointModel.getData().getArea_data()) {
            if (areaDataItemModel.getWord_point_data() != null) {
                pointCount += DrawBusinessUtils.areaDataString2Point(areaDataItemModel.getWord_point_data()).size();
            }
        }

        // Reads keys 0 to size()-1 and skips null entries.
        for (int i = 0; i < listSparseArray.size(); i++) {
            if (listSparseArray.get(i) != null) {
                pointCount += listSparseArray.get(i).size();
            }
        }
        // Allows 15 ms per point. For example, 200 points gives 3000/1000 = 3 s. 50 points gives
        // 750/1000 = 0, which is raised to 1 s. With no points the result stays 0.
        int timer = pointCount * 15 / 1000;
        if (timer <= 0 && pointCount > 0) {
            timer = 1;
        }

        return timer;
    }

    private void showChangeScoreDialog(int position, AreaPointModel.AreaDataItemModel areaDataItemModel, boolean isOcr) {
        DialogBuilder markBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_change_score_dialog)
                .bgResId(R.drawable.shape_white_radio_22)
                .title(isOcr ? "手写识别结果切换" : "切换书写示范")
                .message(isOcr ? "选择你认为正确的结果重新评分" : "").confirmText("都不对，我要反馈").dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {
                        if (markCommentDialog != null && markCommentDialog.isShowing()) {
                            markCommentDialog.dismiss();
                        }
                        ocrFeedback(0, position, "", areaDataItemModel);
                    }
                }).build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), markBuilder);
        centralMessageDialog.show();
        RecyclerView rvView = centralMessageDialog.findViewById(R.id.rv_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvView.setLayoutManager(layoutManager);
        ChangeScoreAdapter changeScoreAdapter = new ChangeScoreAdapter();
        rvView.setAdapter(changeScoreAdapter);
        changeScoreAdapter.setChangeScoreItemClick(new ChangeScoreAdapter.ChangeScoreItemClick() {
            @Override
            public void onItemClick(int index, String text) {
                if (markCommentDialog != null && markCommentDialog.isShowing()) {
                    markCommentDialog.dismiss();
                }
                // Choosing the result that is already current sends no feedback.
                if (index != areaDataItemModel.getCurrent_orc_index()) {
                    ocrFeedback(index, position, text, areaDataItemModel);
                }
                centralMessageDialog.dismiss();
            }
        });
        changeScoreAdapter.update(areaDataItemModel.getOcr_word());
        changeScoreAdapter.setDefSelectPosition(areaDataItemModel.getCurrent_orc_index());
        // Scrolls to the next item only when that index exists, so the position stays inside the
        // adapter range.
        if (areaDataItemModel.getCurrent_orc_index() + 1 < changeScoreAdapter.getItemCount()) {
            rvView.smoothScrollToPosition(areaDataItemModel.getCurrent_orc_index() + 1);
        } else {
            rvView.smoothScrollToPosition(areaDataItemModel.getCurrent_orc_index());
        }
    }

    private void ocrFeedback(int whichSelect, int position, String text, AreaPointModel.AreaDataItemModel areaDataItemModel) {
        // Empty text means the user chose "none are right". That is reported as type 2 and no
        // rescoring happens.
        int ocrType = TextUtils.isEmpty(text) ? 2 : 1;//上报结果：1已确认，2全不对
        showLoadingDialog();
        writingController.ocrFeedback(getLog_id() + "", areaDataItemModel.getQuestion_id(), areaDataItemModel.getChild_question_id(), text, ocrType).compose(closeLoadingDialog()).flatMap(baseModel -> {
            if (ocrType == 2) {
                // The empty ScoreModel only carries the chain on to the thank-you toast.
                return Observable.just(new ScoreModel());
            } else {
                // The new index is set before rescoring, so the dialog opens on this choice next
                // time.
                areaDataItemModel.setCurrent_orc_index(whichSelect);
                return agaPostSocre(position, text);
            }
        }).doOnNext(baseModel -> {
            // Shows the server message unless it reports plain success.
            if (!TextUtils.equals("请求成功", baseModel.getMessage())) {
                ToastUtils.toastMessage(baseModel.getMessage());
            }
        }).doOnNext(scoreModel -> {
            if (ocrType == 2) {
                ToastUtils.toastMessage("感谢您的反馈");
            } else {
                // Playback happens only for an actual positive score.
                if (scoreModel.isSuccess() && scoreModel.getData() != null && scoreModel.getData().getEvaluateScore() > 0) {
                    playback(position, true);
                }
            }
        }).subscribe(new EmRxJava());
    }

    private boolean rubberEnable;

    /**
     * 切换橡皮擦，写完后判断是否要显示橡皮标记
     *
     * @param enable
     */
    @Override
    public void rubber(boolean enable) {
        // The eraser does nothing in offline mode.
        if (isOffline) {
            return;
        }
        //切换橡皮擦功能
        rubberEnable = enable;
        for (int i = 0; i < scoreImageArray.size(); i++) {
            // Only items that already have strokes show or hide the eraser marker.
            if (!signatureViewSparseArray.get(i).getAfDot().isEmpty()) {
                scoreImageArray.get(i).setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        }
    }

    CentralMessageDialog runbberDialog;

    //橡皮擦删除的时候要询问是否删除
    private void rubberDialog(int position) {
        // Prevents a second confirmation dialog from stacking on an open one.
        if (runbberDialog != null && runbberDialog.isShowing()) {
            return;
        }
        // A visible progress bar means scoring is in progress, and erasing then is refused.
        if (progressArray.get(position).getVisibility() == View.VISIBLE) {
            ToastUtils.toastMessage("评测中，不允许擦除");
            return;
        }
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_message_hint)
                .title("确定擦除吗？")
                .confirmText("擦除")
                .cancleText("取消")
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {
                        clearItem(position);

                    }
                }).build();
        runbberDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        runbberDialog.show();
    }

    private void clearItem(int position) {
        //停止播放
        KDXFUtils.getKdxfUtils().stopPlay();

        //未评分或者已评分的分情况处理
        if (mAreaDataItemModels.get(position).getScore_status() != 1 && TextUtils.isEmpty(mAreaDataItemModels.get(position).getErr_msg())) {
            //如果还未完成评测，就可以直接擦除
            signatureViewSparseArray.get(position).clear();
            scoreImageArray.get(position).setVisibility(View.GONE);
            // Keeps an empty list here, whereas the server branch removes the entry.
            // checkItemClearAll treats null and empty the same way.
            listSparseArray.get(position).clear();
            if (errorCloseImagerArray.get(position).getVisibility() == View.VISIBLE) {
                errorCloseImagerArray.get(position).setVisibility(View.GONE);
            }
            if (errorCloseRelativeArray.get(position).getVisibility() == View.VISIBLE) {
                errorCloseRelativeArray.get(position).setVisibility(View.GONE);
            }
            ToyCloudTools.getToyCloudTools().errorClear();
            ocrResult.remove(position);
            checkItemClearAll();
        } else {
            //如果已经完成评测，擦除需调用接口并更新星星数
            showLoadingDialog();
            // A scored or errored item is erased on the server. The star count in the response
            // replaces the local one.
            writingController.eraseMatts(getLog_id() + "", mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id()).compose(closeLoadingDialog()).doOnNext(new Consumer<BaseModel<EraseMattesModel>>() {
                @Override
                public void accept(BaseModel<EraseMattesModel> eraseMattesModelBaseModel) throws Throwable {
                    ((FragmentWritingModel4Binding) databing).tvLikeNumber.setText(eraseMattesModelBaseModel.getData().getStar_num() + "");
                    areaPointModel.setStar_num(eraseMattesModelBaseModel.getData().getStar_num());
                    signatureViewSparseArray.get(position).clear();
                    scoreTextArray.get(position).setText("");
                    scoreTextArray.get(position).setVisibility(View.GONE);
                    scoreImageArray.get(position).setVisibility(View.GONE);
                    notRecordIv.get(position).setVisibility(View.GONE);
                    if (errorCloseImagerArray.get(position).getVisibility() == View.VISIBLE) {
                        errorCloseImagerArray.get(position).setVisibility(View.GONE);
                    }
                    if (errorCloseRelativeArray.get(position).getVisibility() == View.VISIBLE) {
                        errorCloseRelativeArray.get(position).setVisibility(View.GONE);
                    }
                    // Resets the item to unscored so exitCheck and clearItem treat it as new.
                    mAreaDataItemModels.get(position).setScore_status(0);
                    mAreaDataItemModels.get(position).setScore("");
                    mAreaDataItemModels.get(position).setErr_msg("");

                    listSparseArray.remove(position);
                    ocrResult.remove(position);
                    checkItemClearAll();
                }
            }).subscribe(new EmRxJava());
        }
    }

    /**
     * Returns to the default state only when no item is scored or errored and no strokes remain.
     */
    private void checkItemClearAll() {
        boolean isAllface = true;
        for (AreaPointModel.AreaDataItemModel mAreaDataItemModel : mAreaDataItemModels) {
            // A single scored or errored item keeps the current state.
            if (mAreaDataItemModel.getScore_status() == 1 || !TextUtils.isEmpty(mAreaDataItemModel.getErr_msg())) {
                isAllface = false;
                break;
            }
        }
        if (isAllface) {
            for (int i = 0; i < listSparseArray.size(); i++) {
                if (listSparseArray.get(i) == null) {
                    continue;
                }
                if (!listSparseArray.get(i).isEmpty()) {
                    isAllface = false;
                    break;
                }
            }
        }

        if (isAllface) {
            //回到默认态
            ageDraw();
        }

    }

    /**
     * 去分享
     */
    private void toShare() {
        Bundle bundle = new Bundle();
        bundle.putInt("log_id", getLog_id());
        // The category is read from MMKV rather than from areaPointModel.
        bundle.putInt("category", MMKVManager.getFreeCategory());
        toActivity(ShareWritingActivity.class, bundle, -1);
    }

    /**
     * 加载用户书写时长
     *
     * @param fristLoad
     */
    private void loadUserWritingTime(boolean fristLoad) {
        writingController.queryUserWriteTimelen(getLog_id() + "", null, null)
                .doOnNext(baseModel -> {
                    if (fristLoad) {
                        // On first load the server value is taken as seconds and converted to
                        // milliseconds, for example 12 becomes 12000. Later loads store the value
                        // as returned.
                        totalWriteTime = baseModel.getData().getWrite_time_len() * 1000L;
                    } else {
                        totalWriteTime = baseModel.getData().getWrite_time_len();
                    }
                    Log.d("writeTest", "totalWriteTime ---" + totalWriteTime);
                }).subscribe(new EmRxJava());
    }

    private int getLog_id() {
        // -1 means not yet known. It is filled from areaPointModel on first use and stays -1 while
        // the model is null.
        if (log_id == -1) {
            if (areaPointModel != null) {
                log_id = areaPointModel.getLog_id();
            }
        }
        return log_id;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending draw callbacks so they do not run after the view is gone.
        drawHanler.removeCallbacksAndMessages(null);
        MediaPlayUtils.getMediaPlayUtils().stop();
        KDXFUtils.getKdxfUtils().stopPlay();
        // Clears the listener so the shared player stops referencing this fragment.
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
    }


}
