package com.tellazo.alpha.fragment;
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
import com.tellazo.alpha.adapter.ChangeScoreAdapter;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.EraseMattesModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ToastUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.List;

public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {
    private boolean iswrite;
    public int log_id;
    /*整套的数据*/
    private AreaPointModel areaPointModel;
    /*各区域的数据*/
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    /*书写板信息,key 对应的区域位置*/
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    /*分数显示*/
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    /*未录入语音按钮*/
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    /*分数显示icon*/
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    /*进度显示*/
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    /*语音播放*/
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    /*关闭语音图标*/
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
    /*田字格*/
    public SparseArray<ImageView> ivTian = new SparseArray<>();
    /*播放时背景图*/
    public SparseArray<ImageView> errorClosePlayImagerArray = new SparseArray<>();
    private LetterInfoModel mLetterInfoModels;
    private int writPosition = -1;
    private boolean isOffline;
    private boolean rubberEnable;
    String offlineWork, offlinePageId, offlinePageType, offLinePracticeIndex, template, offlineLetter_id;
    CentralMessageDialog jbCentralMessageDialog;
    private long totalWriteTime;
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private SparseArray<String> ocrResult = new SparseArray<>();
    private boolean isExitPostScore = false;
    private int sucessScoreNumber;
    private int maxNotScoreNumber;
    private Handler handler = new Handler();

    private boolean isPost;
    CentralMessageDialog runbberDialog;
    int offlineCategory;

    @Override
    public void setOfflineWork(String work, String offlinePageId, String offlinePageType, String offLinePracticeIndex, int offlineCategory, String offlineLetter_id, String template) {
        this.offlineWork = work;
        this.offlinePageId = offlinePageId;
        this.offlinePageType = offlinePageType;
        this.offLinePracticeIndex = offLinePracticeIndex;
        this.offlineCategory = offlineCategory;
        this.offlineLetter_id = offlineLetter_id;
        this.template = template;
    }

    private void showExitDialog() {
        int writtingStatus = getWrittingStatus();
        String message;
        // Status 0 means nothing has been practised yet. Any other status here means the practice
        // was started but not finished.
        if (writtingStatus == 0) {
            message = "还未进行练习，是否再坚持一下？";
        } else {
            message = "还未完成练习，是否再坚持一下？";
        }
        KDXFUtils.getKdxfUtils().text2Video(message);
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_writing_message)
                .bgResId(R.drawable.shape_white_radio_22)
                .title("温馨提示")
                .message(message)
                .confirmText("继续练习")
                .cancleText(writtingStatus == 0 ? "退出练习" : "暂时退出")
                .dialogInterface(new DialogInterface() {
                    // Confirm only closes the dialog, so the user stays on the page.
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancle() {
                        exitEvent();
                    }
                }).build();
        exitCentralMessageDialog = new CentralMessageDialog(getContext(), builder);
        exitCentralMessageDialog.show();
        // Closing the dialog in any way stops the spoken prompt.
        exitCentralMessageDialog.setOnDismissListener(dialog -> KDXFUtils.getKdxfUtils().stopPlay());
    }


    CentralMessageDialog exitCentralMessageDialog;

    @Override
    public void exit() {
        // Prompts only when something was written online and not yet submitted. In every other
        // case it leaves at once, first clearing handler callbacks so no pending poll runs
        // afterwards.
        if (iswrite && !isOffline && !isPost) {
            if (getWrittingStatus() == 1) {
                /*已做完*/
                showFinsihExitDialog();
            } else {
                /*做了或没做*/
                showExitDialog();
            }
        } else {
            handler.removeCallbacksAndMessages(null);
            // Falls back to the base activity when mActivity has not been set yet.
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            mActivity.finish();
        }
    }


    /**
     * 提交事件
     */
    private void postWorkEvent() {
        if (exitCheck()) {
            subWork(mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(), areaPointModel.getData().getPage_type(), areaPointModel.getData().getQuestion_id(), areaPointModel.getData().getChild_question_id(), areaPointModel.getCategory() + "", getLog_id() + "");
        } else {
            // Polls 800 ms after the scoring requests start, then every 1000 ms, until every
            // request has answered. Only then does it submit the work.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (maxNotScoreNumber == sucessScoreNumber) {
                        isExitPostScore = false;
                        handler.removeCallbacks(this);
                        subWork(mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(), areaPointModel.getData().getPage_type(), areaPointModel.getData().getQuestion_id(), areaPointModel.getData().getChild_question_id(), areaPointModel.getCategory() + "", getLog_id() + "");
                    } else {
                        handler.postDelayed(this, 1000);
                    }

                }
            }, 800);


        }
    }

    /*退出事件*/
    private void exitEvent() {
        if (exitCheck()) {
            showLoadingDialog();
            // Drops any pending poll runnables so none of them fires after the activity is asked
            // to finish.
            handler.removeCallbacksAndMessages(null);
            // The activity finishes whether or not the time upload succeeds, so a failed request
            // never blocks leaving.
            writingTimeLenght().compose(closeLoadingDialog()).doOnNext(model -> {
                getBaseActivity().finish();
            }).doOnError(err -> {
                getBaseActivity().finish();
            }).subscribe(new EmRxJava<>());
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (maxNotScoreNumber == sucessScoreNumber) {
                        handler.removeCallbacks(this);
                        writingTimeLenght().doOnNext(model -> {
                                    getBaseActivity().finish();
                                }).doOnError(err -> {
                                    getBaseActivity().finish();
                                })
                                .compose(closeLoadingDialog())
                                .subscribe(new EmRxJava<>());
                    } else {
                        handler.postDelayed(this, 1000);
                    }

                }
            }, 800);

        }
    }

    /*退出时,检测评分是否完成.必须全部评分完成才能结束退出*/
    private boolean exitCheck() {
        if (mAreaDataItemModels == null) {
            return true;
        }
        maxNotScoreNumber = 0;
        sucessScoreNumber = 0;
        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
            if (mAreaDataItemModels.get(i).getScore_status() != 1) {
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {
                    if (TextUtils.isEmpty(mAreaDataItemModels.get(i).getErr_msg())) {
                        if (mAreaDataItemModels.get(i).getQuestion_id() != 99) {
                            maxNotScoreNumber++;
                        }
                    }

                }
            }
        }
        if (maxNotScoreNumber == 0) {
            return true;
        }
        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
            if (mAreaDataItemModels.get(i).getScore_status() != 1) {
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {
                    if (TextUtils.isEmpty(mAreaDataItemModels.get(i).getErr_msg())) {
                        if (mAreaDataItemModels.get(i).getQuestion_id() != 99) {
                            int finalI = i;
                            {
                                showLoadingDialog();
                                isExitPostScore = true;
                                postSocre(finalI, true).doOnNext(model -> {
                                    // Success and error both count as finished, so the exit and
                                    // submit polls still end when a scoring request fails.
                                    sucessScoreNumber++;
                                }).doOnError(err -> {
                                    sucessScoreNumber++;
                                }).subscribe(new EmRxJava<>());
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private void showFinsihExitDialog() {
        KDXFUtils.getKdxfUtils().text2Video("本次练习已完成，是否提交");
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_writing_message)
                .bgResId(R.drawable.shape_white_radio_22)
                .confirmText("提交练习")
                .cancleText("暂时退出")
                .title("温馨提示")
                .confirmBg(R.drawable.shape_dalog_cancle)
                .cancleBg(R.drawable.shape_comp_bg)
                .message("本次练习已完成，是否提交？")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        postWorkEvent();
                    }

                    @Override
                    public void cancle() {
                        exitEvent();
                    }
                })
                .build();
        CentralMessageDialog cencentralMessageDialog = new CentralMessageDialog(getContext(), builder);
        cencentralMessageDialog.show();
        cencentralMessageDialog.setOnDismissListener(dialog -> KDXFUtils.getKdxfUtils().stopPlay());
    }

    /**
     * 退出时提交时间长度
     */
    private Observable<BaseModel> writingTimeLenght() {
        // totalWriteTime is held in milliseconds and sent in whole seconds, e.g. 4500 ms sends 4.
        // Under 1000 ms gives 0, so no request is made and one empty BaseModel is emitted instead,
        // which still drives the caller's finish.
        long newTime = totalWriteTime / 1000;
        Log.d("writeTest", "newTime  -- " + newTime);
        if (newTime == 0) {
            return Observable.just(new BaseModel());
        }
        return writingController.writeTimeLen(log_id + "", newTime).compose(bindToLife());
    }


    /*按点数估算书写时长(秒),每个点 15 毫秒*/
    private int totalTimeJs() {
        // Counts points from question 3 and 4 areas in the loaded data plus the locally collected
        // dots. Each point counts as 15 ms and integer division truncates: 2000 points give 30,
        // while fewer than 67 points give 0.
        int time = 0;
        for (AreaPointModel.AreaDataItemModel areaPointModel : areaPointModel.getData().getArea_data()) {

            if (areaPointModel.getWord_point_data() != null) {
                if (areaPointModel.getQuestion_id() == 3 || areaPointModel.getQuestion_id() == 4) {
                    time += DrawBusinessUtils.areaDataString2Point(areaPointModel.getWord_point_data()).size();
                }
            }
        }
        // Looks up keys 0 to size-1, so areas are expected to be keyed densely from 0. A missing
        // key is skipped.
        for (int i = 0; i < listSparseArray.size(); i++) {
            if (listSparseArray.get(i) != null) {
                time += listSparseArray.get(i).size();
            }
        }
        return time * 15 / 1000;
    }

    private void showChangeScoreDialog(int position, AreaPointModel.AreaDataItemModel areaDataItemModel) {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_change_score_dialog)
                .bgResId(R.drawable.shape_white_radio_22)
                .confirmText("都不对，我要反馈")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        ocrFeedback(position, "", areaDataItemModel);
                    }
                })
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), builder);

        centralMessageDialog.show();
        RecyclerView view = centralMessageDialog.findViewById(R.id.rv_view);
        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(getContext());
        linearLayoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.setLayoutManager(linearLayoutManage);
        ChangeScoreAdapter adapter = new ChangeScoreAdapter();
        view.setAdapter(adapter);
        adapter.setDefSelectPosition(areaDataItemModel.getCurrent_orc_index());
        adapter.setChangeScoreItemClick(new ChangeScoreAdapter.ChangeScoreItemClick() {
            @Override
            public void onItemClick(int index, String name) {
                // Choosing the candidate that is already selected just closes the dialog without
                // sending feedback.
                if (index != areaDataItemModel.getCurrent_orc_index()) {
                    ocrFeedback(position, name, areaDataItemModel);
                }
                centralMessageDialog.dismiss();
            }
        });

        adapter.update(areaDataItemModel.getOcr_word());
    }

    /*ocr手动反馈*/
    private void ocrFeedback(int position, String name, AreaPointModel.AreaDataItemModel item) {
        //  @param cor_type     纠错类型. 1:其他(custom),2:无法识别
        int cor_type;
        // An empty name comes from the "none are right" button and is sent as type 2 (cannot
        // recognise). A chosen candidate is sent as type 1.
        if (TextUtils.isEmpty(name)) {
            cor_type = 2;
        } else {
            cor_type = 1;
        }
        showLoadingDialog();
        int finalCor_type = cor_type;
        writingController.ocrFeedback(getLog_id() + "", item.getQuestion_id(), item.getChild_question_id(), name, cor_type)
                .compose(closeLoadingDialog())
                .flatMap(baseModel -> postSocre(position, true))
                .doOnNext(scoreModel -> {
                    if (finalCor_type == 2) {
                        ToastUtils.toastMessage("感谢您的反馈");
                    } else {
                        playback(position);
                    }
                })
                .subscribe(new EmRxJava<>());
    }


    @Override
    public boolean isComp() {
        // A page counts as complete when nothing was written or the work was already submitted.
        return !iswrite || isPost;
    }

    /**
     * 橡皮檫
     */
    @Override
    public void rubber(boolean isChecked) {
        // Has no effect offline. Online, only areas that already hold dots show the icon.
        if (isOffline) {
            return;
        }
        rubberEnable = isChecked;
        for (int i = 0; i < scoreImageArray.size(); i++) {
            // Uses index i as a key in both arrays, so every score icon is expected to have a
            // signature view under the same key.
            if (!signatureViewSparseArray.get(i).getAfDot().isEmpty()) {
                scoreImageArray.get(i).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void rubberDialog(int position) {
        // Prevents a second erase dialog from stacking on one that is already open.
        if (runbberDialog != null && runbberDialog.isShowing()) {
            return;
        }
        // Question 99 marks the standard character, which can never be erased.
        if (mAreaDataItemModels.get(position).getQuestion_id() == 99) {
            ToastUtils.toastMessage("标准字不允许擦除");
            return;
        }
        // A visible progress bar means scoring is running for this area, so erasing is refused.
        if (progressArray.get(position).getVisibility() == View.VISIBLE) {
            ToastUtils.toastMessage("评测中，不允许擦除");
            return;
        }
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_message_hint)
                .title("确定擦除吗？")
                .confirmText("擦除")
                .cancleText("取消")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        clearItem(position);
                    }
                })
                .build();
        runbberDialog = new CentralMessageDialog(getContext(), builder);
        runbberDialog.show();

    }

    private void clearItem(int position) {
        KDXFUtils.getKdxfUtils().stopPlay();
        // An area that is unscored and has no error message is cleared locally only. Its dot list
        // is emptied but its key stays in listSparseArray.
        if (mAreaDataItemModels.get(position).getScore_status() != 1
                && TextUtils.isEmpty(mAreaDataItemModels.get(position).getErr_msg())) {
            /*在未评测的情况下，直接清理*/
            signatureViewSparseArray.get(position).clear();
            scoreImageArray.get(position).setVisibility(View.GONE);
            listSparseArray.get(position).clear();
            errorCloseImagerArray.get(position).setVisibility(View.GONE);
            errorCloseRelativeArray.get(position).setVisibility(View.GONE);
            ivTian.get(position).setVisibility(View.GONE);
            errorClosePlayImagerArray.get(position).setVisibility(View.GONE);
            // Delayed messages for an area use its position as the message code, so this cancels
            // only that area's pending work.
            myHandler.removeMessages(position);
            ocrResult.remove(position);
            ToyCloudTools.getToyCloudTools().errorClear();
            return;
        }
        /*有评测则扣打星成功后，再清除*/
        showLoadingDialog();
        writingController.eraseMatts(getLog_id() + "", mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id())
                .compose(closeLoadingDialog())
                .doOnNext(new Consumer<BaseModel<EraseMattesModel>>() {
                    @Override
                    public void accept(BaseModel<EraseMattesModel> model) throws Throwable {
                        databing.tvLikeNumber.setText(model.getData().getStar_num() + "");
                        areaPointModel.setStar_num(model.getData().getStar_num());
                        signatureViewSparseArray.get(position).clear();
                        scoreTextArray.get(position).setText("");
                        scoreTextArray.get(position).setVisibility(View.GONE);
                        scoreImageArray.get(position).setVisibility(View.GONE);
                        notRecordIv.get(position).setVisibility(View.GONE);
                        errorCloseImagerArray.get(position).setVisibility(View.GONE);
                        errorCloseRelativeArray.get(position).setVisibility(View.GONE);
                        ivTian.get(position).setVisibility(View.GONE);
                        errorClosePlayImagerArray.get(position).setVisibility(View.GONE);
                        myHandler.removeMessages(position);
                        mAreaDataItemModels.get(position).setScore_status(0);
                        mAreaDataItemModels.get(position).setScore("");
                        mAreaDataItemModels.get(position).setErr_msg("");
                        listSparseArray.remove(position);
                        ocrResult.remove(position);
                    }
                }).subscribe(new EmRxJava<>());
    }


    /*加载用户书写信息*/
    private void loadUserWritingTime(boolean isOk) {
        writingController.queryUserWriteTimelen(getLog_id() + "", null, null)
                .doOnNext(model -> {
                    // With isOk the server length is multiplied by 1000 (e.g. 12 becomes 12000).
                    // Otherwise it is stored unchanged.
                    if (isOk) {
                        totalWriteTime = model.getData().getWrite_time_len() * 1000L;
                    } else {
                        totalWriteTime = model.getData().getWrite_time_len();
                    }
                    Log.d("writeTest", "totalWriteTime ---" + totalWriteTime);
                }).subscribe(new EmRxJava<>());

    }

    private int getLog_id() {
        // -1 marks the id as not yet known. It is filled lazily from the loaded model and stays -1
        // while no model is loaded.
        if (log_id == -1) {
            if (areaPointModel != null) {
                log_id = areaPointModel.getLog_id();
            }
        }
        return log_id;
    }


    @Override
    protected void cancleConnect() {
        // Losing the pen connection while the current area is still unscored goes through the
        // normal exit flow, which waits for scoring. Otherwise the base handling applies.
        if (writPosition != -1 && mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
            exitEvent();
        } else {
            super.cancleConnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearAllAnimition();
        MediaPlayUtils.getMediaPlayUtils().stop();
        // The completion and playback listeners are cleared after stopping, so no callback reaches
        // this fragment once it is destroyed.
        MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
        KDXFUtils.getKdxfUtils().stopPlay();
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);

        // Dismisses a dialog that is still open so it does not outlive the fragment.
        if (jbCentralMessageDialog != null && jbCentralMessageDialog.isShowing()) {
            jbCentralMessageDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writing_model_3;
    }


}
