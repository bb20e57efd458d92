package com.tellazo.alpha.fragment;

import android.content.Intent;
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

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.FreeWritingHomeActivity;
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.databinding.FragmentWritingModel7Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.EraseMattesModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.List;

/**
 * Writing page with one slot per area item. Every SparseArray below is keyed by slot position, the
 * same index as mAreaDataItemModels. Before leaving, strokes that were never scored are sent for
 * scoring, and the writing time is uploaded.
 */
public class WritingModel7Fragment extends WritingBaseFragment<FragmentWritingModel7Binding> {


    private AreaPointModel areaPointModel;

    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
  
    /**
     * Milliseconds once loadUserWritingTime has run with isNew; writingTimeLenght divides by 1000
     * before uploading.
     */
    private long totalWriteTime;
    /**
     * -1 means unset; getLog_id then falls back to areaPointModel's id and keeps it.
     */
    public int log_id;
  
    private boolean isFinished = false;
  
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
  
    private SparseArray<String> ocrResult = new SparseArray<>();
   
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
  
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
  
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
  
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
  
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
  
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
   
    private boolean isExitPostScore = false;
   
    private int sucessScoreNumber;
    private int maxNotScoreNumber;

    private Handler handler = new Handler();

    boolean isOffline;

    CentralMessageDialog exitCentralMessageDialog;

  
    private void showExitDialog() {
        String title = "还未完成练习，是否再坚持一下？";
        int status = getWrittingStatus();
        if (status == 0) {
            title = "还未进行练习，是否再坚持一下？";
        }
        KDXFUtils.getKdxfUtils().text2Video(title);
        DialogBuilder ensureDialog = DialogBuilder.builder().layoutId(R.layout.dialog_writing_message)
                .bgResId(R.drawable.shape_white_radio_22)
                .title("温馨提示")
                .message(title)
                .confirmText("继续练习")
                .cancleText(status == 0 ? "退出练习" : "暂时退出")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void cancle() {
                        exitEvent();
                    }

                    @Override
                    public void confirm() {

                    }
                })
                .build();
        exitCentralMessageDialog = new CentralMessageDialog(getContext(), ensureDialog);
        exitCentralMessageDialog.show();
        exitCentralMessageDialog.setOnDismissListener(dialog ->
                KDXFUtils.getKdxfUtils().stopPlay());
    }

  
    private int getWrittingStatus() {
        int writtingSize = 0;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView view = signatureViewSparseArray.get(i);
            // A slot counts as written when it has pen dots or does not need writing, so slots
            // with needWrite false still count toward "all written".
            if ((view != null && view.getAfDot() != null && !view.getAfDot().isEmpty()) || !view.getNeedWrite()) {
                writtingSize++;
            }
        }
        // Returns 0 when nothing is written, 1 when every slot counts as written, and 2 when only
        // some do.
        if (writtingSize == 0) {
            return 0;
        } else if (writtingSize == signatureViewSparseArray.size()) {
            return 1;
        } else {
            return 2;
        }
    }

     
    @Override
    public boolean getWriteStatus() {
        int status = getWrittingStatus();
        // True once any slot counts as written, whether some or all.
        return status == 1 || status == 2;
    }

  
    private boolean rubberEnable;

    @Override
    public void rubber(boolean enable) {

        // The rubber has no effect in offline mode.
        if (isOffline) return;

        this.rubberEnable = enable;
        for (int i = 0; i < scoreImageArray.size(); i++) {
            if (signatureViewSparseArray.get(i).getAfDot().isEmpty()) {
                //无字不显示
                continue;
            }
            // Standard-character slots (question 99) never show the score/erase panel.
            if (mAreaDataItemModels.get(i).getQuestion_id() != 99) {
                scoreImageArray.get(i).setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void exitComplete() {

        Log.d("exitComplete", "exitComplete");

        // Only page layout 3 navigates anywhere on exit. Every other layout, and layout 3 before
        // it is finished, just closes the activity.
        if (areaPointModel.getPage_layout() == 3) {
            Log.d("exitComplete", "exitComplete not score");
            //没评分
            if (isFinished) {
                Log.d("exitComplete", "exitComplete not score complete");
                //全部写完
                if (mLetterInfoModels == null) {
                    Log.d("exitComplete", "exitComplete not score not complete not class");

                    Bundle bundle = new Bundle();
                    bundle.putInt("category", areaPointModel.getCategory());
                    toActivity(FreeWritingHomeActivity.class, bundle, -1);
                    getBaseActivity().finish();
                } else {
                    Log.d("exitComplete", "exitComplete not score not complete class");
                    SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                    ToastUtils.toastMessage("提交成功");
                    Intent intent = new Intent(getBaseActivity(), OutlineActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("category_type", areaPointModel.getCategory());

                    // columnId is sent only when the course has at least one data item, and it is
                    // always taken from the first item.
                    if (searchTextModel != null
                            && searchTextModel.getCourse() != null) {
                        if (searchTextModel.getCourse().getData() != null
                                && searchTextModel.getCourse().getData().size() > 0) {
                            bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                            builder.columnId(searchTextModel.getCourse().getData().get(0).getId());
                        }
                    }

                    bundle.putInt("letterId", mLetterInfoModels.getId());
                    // This requires the host activity to be a WritingActivity.
                    bundle.putString("pageName", ((WritingActivity) mActivity).name);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    builder.letterId(mLetterInfoModels.getId());
                    // The same letter and column are posted on the event bus, so listeners can
                    // scroll to this work.
                    EventBusCenter.getInstance().post(builder.build());
                    getBaseActivity().finish();
                }
            } else {//直接退出
                Log.d("exitComplete", "exitComplete not score not complete");
                getBaseActivity().finish();
            }
        } else {
            Log.d("exitComplete", "exitComplete score");
            getBaseActivity().finish();
        }
    }

  
    private void exitEvent() {
        if (exitCheck()) {
            // 退出， 写字时长上传
            showLoadingDialog();
            // This drops any polling left from an earlier exit attempt, so exitComplete does not
            // run a second time.
            handler.removeCallbacksAndMessages(null);
            writingTimeLenght()
                    .compose(closeLoadingDialog())
                    .doOnNext(baseModel -> exitComplete())
                    .doOnError(throwable -> exitComplete())
                    .subscribe(new EmRxJava<>());
        } else {
            // Scores are still being submitted. The first check runs after 800 ms, then every
            // second, until every submitted call has returned. Success and error both add to
            // sucessScoreNumber.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (maxNotScoreNumber == sucessScoreNumber) {
                        handler.removeCallbacks(this);
                        // 退出， 写字时长上传
                        writingTimeLenght()
                                .doOnNext(baseModel -> exitComplete())
                                .doOnError(throwable -> exitComplete())
                                .compose(closeLoadingDialog())
                                .subscribe(new EmRxJava<>());
                    } else {
                        handler.postDelayed(this, 1000);
                    }

                }
            }, 800);
        }


    }

 
    /**
     * Returns true when nothing is left to score, and the caller may then exit at once. Otherwise
     * it starts a scoring call for each pending slot and returns false. A slot is pending when it
     * is not scored, has strokes, has no error message and is not question 99.
     */
    private boolean exitCheck() {
        if (mAreaDataItemModels == null) {
            return true;
        }
        // Both counters are reset here because the exit poll compares them.
        maxNotScoreNumber = 0;
        sucessScoreNumber = 0;
        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
            if (mAreaDataItemModels.get(i).getScore_status() != 1 && listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty() && TextUtils.isEmpty(mAreaDataItemModels.get(i).getErr_msg())
                    && mAreaDataItemModels.get(i).getQuestion_id() != 99) {
                maxNotScoreNumber++;
            }
        }
        if (maxNotScoreNumber == 0) {
            return true;
        }
        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
            //没评分的提交评分
            if (mAreaDataItemModels.get(i).getScore_status() != 1 && listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty() && TextUtils.isEmpty(mAreaDataItemModels.get(i).getErr_msg())
                    && mAreaDataItemModels.get(i).getQuestion_id() != 99) {
                //退出之前进行评分
                showLoadingDialog();
                isExitPostScore = true;
                postSocre(i, true)
                        .doOnNext(scoreModel -> sucessScoreNumber++)
                        .doOnError(throwable -> sucessScoreNumber++)
                        .subscribe(new EmRxJava<>());
            }
        }
        return false;
    }

  
    private void showFinsihExitDialog() {
        String title = "本次练习已完成，是否提交";
        KDXFUtils.getKdxfUtils().text2Video(title);
        DialogBuilder ensureDialog = DialogBuilder.builder().layoutId(R.layout.dialog_writing_message)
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
                        // Confirm submits the whole practice. Cancel takes the same exit path as
                        // the unfinished-exit dialog.
                        postWorkEvent();
                    }

                    @Override
                    public void cancle() {
                        exitEvent();
                    }
                })
                .build();
        CentralMessageDialog closeRemind = new CentralMessageDialog(getContext(), ensureDialog);
        closeRemind.show();
        closeRemind.setOnDismissListener(dialog ->
                KDXFUtils.getKdxfUtils().stopPlay());
    }


  
    private Observable<BaseModel> writingTimeLenght() {
        long newTime = totalWriteTime / (1000);
        Log.d("writeTest", "newTime  -- " + newTime);
        // Less than one second of writing uploads nothing. For example, 999 ms gives 0, but 65400
        // ms gives 65. A plain BaseModel is still emitted so that the exit chain runs
        // exitComplete.
        if (newTime == 0) {
            return Observable.just(new BaseModel());
        }
        return writingController.writeTimeLen("" + log_id, newTime).compose(bindToLife());
    }

    CentralMessageDialog runbberDialog;

 
    private void rubberDialog(final int position) {
        if (runbberDialog != null && runbberDialog.isShowing()) {
            return;
        }
        // Standard characters and slots still being scored (progress visible) cannot be erased. An
        // open erase dialog also blocks opening another one.
        if (mAreaDataItemModels.get(position).getQuestion_id() == 99) {
            ToastUtils.toastMessage("标准字不允许擦除");
            return;
        }
        if (progressArray.get(position).getVisibility() == View.VISIBLE) {
            ToastUtils.toastMessage("评测中，不允许擦除");
            return;
        }
        DialogBuilder ensureDialog = DialogBuilder.builder().layoutId(R.layout.dialog_message_hint)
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
        runbberDialog = new CentralMessageDialog(getContext(), ensureDialog);
        runbberDialog.show();
    }

 
    private void clearItem(int position) {
        KDXFUtils.getKdxfUtils().stopPlay();
        // A slot that has been scored or has an error message is also stored on the server. It is
        // erased there first, and local state is reset only after the server succeeds. The
        // response also carries the updated star count.
        if (mAreaDataItemModels.get(position).getScore_status() == 1 || !TextUtils.isEmpty(mAreaDataItemModels.get(position).getErr_msg())) {//评分过或者提交评分之后

            showLoadingDialog();
            writingController.eraseMatts("" + getLog_id(), mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id())
                    .compose(closeLoadingDialog())
                    .doOnNext(new Consumer<BaseModel<EraseMattesModel>>() {
                        @Override
                        public void accept(BaseModel<EraseMattesModel> eraseMattesModelBaseModel) throws Throwable {
                            databing.tvLikeNumber.setText("" + eraseMattesModelBaseModel.getData().getStar_num());
                            areaPointModel.setStar_num(eraseMattesModelBaseModel.getData().getStar_num());
                            signatureViewSparseArray.get(position).clear();
                            scoreTextArray.get(position).setText("");
                            scoreTextArray.get(position).setVisibility(View.GONE);
                            scoreImageArray.get(position).setVisibility(View.GONE);
                            notRecordIv.get(position).setVisibility(View.GONE);
                            if(errorCloseImagerArray.get(position).getVisibility() == View.VISIBLE) {
                                errorCloseImagerArray.get(position).setVisibility(View.GONE);
                            }
                            if(errorCloseRelativeArray.get(position).getVisibility() == View.VISIBLE){
                                errorCloseRelativeArray.get(position).setVisibility(View.GONE);
                            }
                            // Status, score and error are reset, so exitCheck and
                            // checkItemClearAll treat the slot as never written.
                            mAreaDataItemModels.get(position).setScore_status(0);
                            mAreaDataItemModels.get(position).setScore("");
                            mAreaDataItemModels.get(position).setErr_msg("");
                            // The server branch removes the stroke entry, while the local branch
                            // empties the list in place. Either way the slot no longer looks
                            // pending to exitCheck.
                            listSparseArray.remove(position);
                            ocrResult.remove(position);
                            checkItemClearAll();
                        }
                    }).subscribe(new EmRxJava<>());
        } else {//未评分和评分失败
            // Slots that were never scored, or whose scoring failed, exist only on this device, so
            // they are cleared without a server call.
            signatureViewSparseArray.get(position).clear();
            scoreImageArray.get(position).setVisibility(View.GONE);
            listSparseArray.get(position).clear();
            if(errorCloseImagerArray.get(position).getVisibility() == View.VISIBLE){
                errorCloseImagerArray.get(position).setVisibility(View.GONE);
            }
            if(errorCloseRelativeArray.get(position).getVisibility() == View.VISIBLE){
                errorCloseRelativeArray.get(position).setVisibility(View.GONE);
            }
            ToyCloudTools.getToyCloudTools().errorClear();
            ocrResult.remove(position);
            checkItemClearAll();
        }
    }

  
    private void checkItemClearAll() {
        //清楚之后判断全部为空
        boolean isAllClear = true;
        // The page counts as cleared only when no slot is scored or carries an error, and no slot
        // still holds strokes.
        for (AreaPointModel.AreaDataItemModel areaDataItemModel : mAreaDataItemModels) {//如果有评过分或者提交评分但是位结束
            if (areaDataItemModel.getScore_status() == 1 || !TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                isAllClear = false;
                break;
            }
        }
        if (isAllClear) {
            for (int i = 0; i < listSparseArray.size(); i++) {
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {
                    isAllClear = false;
                    break;
                }
            }
        }
    }

 
    private void loadUserWritingTime(boolean isNew) {
        writingController.queryUserWriteTimelen("" + getLog_id(), null, null).doOnNext(baseModel -> {
            // With isNew, the server value is in seconds and becomes milliseconds, so 90 becomes
            // 90000. Otherwise it is stored as returned.
            if (isNew) {
                totalWriteTime = baseModel.getData().getWrite_time_len() * 1000L;
            } else {
                totalWriteTime = baseModel.getData().getWrite_time_len();
            }
            Log.d("writeTest", "totalWriteTime ---" + totalWriteTime);
        }).subscribe(new EmRxJava<>());
    }

  
    private int getLog_id() {
        if (log_id == -1) {
            if (areaPointModel != null) {
                log_id = areaPointModel.getLog_id();
            }
        }
        return log_id;
    }

  
    public boolean isHaveSaveDate() {
        // True when any slot has saved point data that parses to at least one point.
        // mAreaDataItemModels must already be set.
        for (AreaPointModel.AreaDataItemModel areaDataItemModel : mAreaDataItemModels) {
            if (areaDataItemModel.getWord_point_data() != null
                    && DrawBusinessUtils.areaDataString2Point(areaDataItemModel.getWord_point_data()).size() > 0) {
                return true;
            }
        }
        return false;
    }

 
    private LetterInfoModel mLetterInfoModels;

    @Override
    public void setContentList(LetterInfoModel mLetterInfoModels) {
        this.mLetterInfoModels = mLetterInfoModels;
    }

    public void setAreaPointModel(AreaPointModel areaPointModel) {
        this.areaPointModel = areaPointModel;
    }

     
    String offlineWork;
    String offlinePageType;
    String offlinePageId;
    String offLinePracticeIndex;
    int offlineCategory;
    String offlineLetter_id;

    String template;

    @Override
    public void setOfflineWork(String offlineWork, String offlinePageId, String offlinePageType, String offLinePracticeIndex, int offlineCategory, String offlineLetter_id, String template) {
        this.offlineWork = offlineWork;
        this.offlinePageId = offlinePageId;
        this.offlinePageType = offlinePageType;
        this.offLinePracticeIndex = offLinePracticeIndex;
        this.offlineCategory = offlineCategory;
        this.offlineLetter_id = offlineLetter_id;
        this.template = template;
    }

    @Override
    public void isOffline(boolean isOffline) {
        this.isOffline = isOffline;

    }

    @Override
    public void setLog_ID(int log_id) {
        this.log_id = log_id;
    }


    private WritingInterface writingInterface;


    @Override
    public void setWritingInterface(WritingInterface writingInterface) {
        this.writingInterface = writingInterface;
    }

    @Override
    public void addDto(List<AFDot> aFDot) {
        super.addDto(aFDot);
    }
}
