package com.tellazo.alpha.fragment;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel4Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.event.PracticeCompEvent;
import com.tellazo.alpha.event.RecordUpdateEvent;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.ToastUtils;
import java.util.List;

public class WritingModel4Fragment extends WritingBaseFragment<FragmentWritingModel4Binding> {


    private LetterInfoModel mLetterInfoModels;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private WritingInterface writingInterface;
    public int log_id;
    private AreaPointModel areaPointModel;
    private WritingController writingController;
    /**
     * 是否处于书写状态
     */
    private boolean iswrite = true;

    /**
     * 离线数据列表
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();

    private SparseArray<String> ocrResult = new SparseArray<>();
    /**
     * 签字区list
     */
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();

    /**
     * 评分展示区
     */
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    /**
     * 是否是离线数据
     */
    boolean isOffline;
    private SubmitWorkModel submitWorkModel;
    private int totalTime;
    private boolean isFinished = false;
    CentralMessageDialog queryScoreCentralDialog;
    CentralMessageDialog showPostJobDialog;
  /**
     * 重置界面
     */
    private void ageDraw() {
        // Put every flag back to the pre-submit state so the page behaves like a fresh practice;
        // status 0 here pairs with the 1 set after a successful submit.
        isPostSucess = true;
        isFinished = false;
        iswrite = true;
        ((FragmentWritingModel4Binding) databing).tvLikeNumber.setText("0");
        ((FragmentWritingModel4Binding) databing).tvPage.setText("");
        areaPointModel.setStatus(0);
        ((FragmentWritingModel4Binding) databing).lvShare.setVisibility(View.GONE);
        ((FragmentWritingModel4Binding) databing).lvContent.removeAllViews();
        // Clear each area's stroke data, score and error so stale results are not sent or shown
        // again.
        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
            mAreaDataItemModels.get(i).setWord_point_data("");
            mAreaDataItemModels.get(i).setScore("");
            mAreaDataItemModels.get(i).setErr_msg("");
            mAreaDataItemModels.get(i).setScore_status(0);
        }
        ((FragmentWritingModel4Binding) databing).tvPost.setText("提交练习");
        ((FragmentWritingModel4Binding) databing).ivStateIcon.setImageResource(R.mipmap.ic_practice);
        // These maps are keyed by item index and refilled by drawItem, so they must be emptied
        // first or the new views would mix with the old entries.
        signatureViewSparseArray.clear();
        scoreImageArray.clear();
        scoreTextArray.clear();
        listSparseArray.clear();
        notRecordIv.clear();
        progressArray.clear();
        ocrResult.clear();
        ocrResult = new SparseArray<>();
        // Runs after lvContent was emptied and the maps cleared, so it rebuilds the item views
        // from scratch.
        drawItem();
        // A result dialog left open from the previous round would belong to the discarded attempt.
        if (showPostJobDialog != null) {
            if (showPostJobDialog.isShowing()) {
                showPostJobDialog.dismiss();
            }
        }
        // The fragment may be detached, in which case there is no activity to update.
        if (mActivity != null) {
            ((WritingActivity) mActivity).changeRunbberText();
            ((WritingActivity) mActivity).hoidRunbber(false);
            ((WritingActivity) mActivity).holdTeacher(false);

        }

    }
    /**
     * 根据情况展示查看评分界面
     */
    private void showPostJobDialogWithoutBtn(final SubmitWorkModel model) {

        // Stays false while the score dialog is open; only its dismiss listener sets it back to
        // true.
        isFinished = false;
        // Only one score dialog at a time; a second call while it is showing does nothing.
        if (queryScoreCentralDialog != null) {
            if (queryScoreCentralDialog.isShowing()) {
                return;
            }
        }

        DialogBuilder builder = DialogBuilder.builder().
                layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .title(model.getAvg_score() < 60 ? "还需加强练习" : "恭喜你")
                .cancleText("重新练习")
                .confirmText("完成练习")
                .build();
        queryScoreCentralDialog = new CentralMessageDialog(getContext(), builder);
        queryScoreCentralDialog.show();
        queryScoreCentralDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);

        queryScoreCentralDialog.setCloseListener(v1 -> {
            ((FragmentWritingModel4Binding) databing).tvPost.setText("查看评分");
            ((FragmentWritingModel4Binding) databing).feedbackWriteRl.setVisibility(View.GONE);
            ((FragmentWritingModel4Binding) databing).lvPost.setBackgroundResource(R.mipmap.play_04);
            ((FragmentWritingModel4Binding) databing).ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
        });

        View lv_share = queryScoreCentralDialog.findViewById(R.id.lv_share);
        lv_share.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                toShare();
            }
        });
        TextView tv_writing_time_lenght = (TextView) queryScoreCentralDialog.findViewById(R.id.tv_writing_time_lenght);

        // Duration source, in order: a nonzero write_time_len uses time_duration, then any
        // non-empty time_duration, and only otherwise the local totalTime, e.g. 125 seconds
        // formatted by DateUtils.second2Time.
        if (model.getWrite_time_len() != 0) {
            tv_writing_time_lenght.setText("本次书写时长为: " + model.getTime_duration());
        } else if (!(model.getTime_duration() == null || model.getTime_duration().equals("") || model.getTime_duration().isEmpty())) {

            tv_writing_time_lenght.setText("本次书写时长为: " + model.getTime_duration());
        } else {
            tv_writing_time_lenght.setText("本次书写时长为: " + DateUtils.second2Time(totalTime));
        }

        TextView tvFs = (TextView) queryScoreCentralDialog.findViewById(R.id.tv_fs);
        TextView tvFen = (TextView) queryScoreCentralDialog.findViewById(R.id.tv_fen);

        // Level mode 1 shows the score as a grade from ScoreUtil and hides tvFen.
        if (MMKVManager.getIsScoreLevel() == 1) {
            tvFs.setText(ScoreUtil.checkScore(model.getAvg_score()));
            tvFen.setVisibility(View.INVISIBLE);
        } else {
            tvFs.setText(model.getAvg_score() + "");
        }
        TextView tvComment = (TextView) queryScoreCentralDialog.findViewById(R.id.tv_comment);
        tvComment.setText("评语：" + model.getSummary());
        ((TextView) queryScoreCentralDialog.findViewById(R.id.tv_xingxing_number)).setText("" + model.getStar_num());
        TextView tv_cup_number = (TextView) queryScoreCentralDialog.findViewById(R.id.tv_cup_number);
        LinearLayout ll_cup = (LinearLayout) queryScoreCentralDialog.findViewById(R.id.ll_cup);
        // The trophy row appears only for a positive count; the number is set either way.
        if (model.getTrophy_num() > 0) {
            ll_cup.setVisibility(View.VISIBLE);
        } else {
            ll_cup.setVisibility(View.GONE);
        }
        tv_cup_number.setText("" + model.getTrophy_num());

        queryScoreCentralDialog.setOnDismissListener(dialog -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
        });


    }

    private boolean isPostSucess;

    /**
     * 发送作业
     */
    private void subWork(final String workId,
                         final int content_num,
                         int pageNo,
                         final int wordCount,
                         int wrongCount,
                         String errWordsStr,
                         String diff_time,
                         List<DealOfflineDataBO> dealOfflineBOList,
                         boolean showResult) {
        showLoadingDialog();

        // The duration request runs first, and the submit only starts with its result.
        writingTimeLenght()
                .flatMap(baseModel -> writingController.submit(workId, content_num, pageNo, wordCount, wrongCount, errWordsStr + "", diff_time, dealOfflineBOList))
                .compose(closeLoadingDialog())
                .compose(bindToLife())
                .doOnNext(writingStudyPost -> EventBusCenter.getInstance().post(PracticeCompEvent.builder().work(workId).build()))
                .doOnNext(workWithBook -> {
                    ((FragmentWritingModel4Binding) databing).lvPost.setEnabled(true);
                    // Status 1 marks the page as submitted; ageDraw sets it back to 0.
                    areaPointModel.setStatus(1);
                    ((FragmentWritingModel4Binding) databing).tvPost.setText("查看评分");
                    ((FragmentWritingModel4Binding) databing).feedbackWriteRl.setVisibility(View.GONE);

                    ((FragmentWritingModel4Binding) databing).lvPost.setBackgroundResource(R.mipmap.play_04);
                    // A failed cast or absent activity is ignored here so the remaining UI updates
                    // in this step still run.
                    try {
                        ((WritingActivity) mActivity).hoidRunbber(true);
                        ((WritingActivity) mActivity).holdTeacher(true);

                    } catch (Exception e) {

                    }

                    ((FragmentWritingModel4Binding) databing).ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
                    ((FragmentWritingModel4Binding) databing).lvShare.setVisibility(View.VISIBLE);
                    // From here on the page counts as no longer in writing mode until ageDraw
                    // runs.
                    iswrite = false;
                })
                .doOnNext(workWithBook -> {

                    // Kept before the offline check so the result is stored even when no dialog is
                    // shown.
                    submitWorkModel = workWithBook;
                    // Offline submissions update the page but never open a result dialog.
                    if (isOffline) {
                        return;
                    }
                    if (showResult) {
                        EventBusCenter.getInstance().post(new RecordUpdateEvent());
                        submitWorkModel = workWithBook;
                        // Results with trophies go through jbPlay; others open the result dialog
                        // directly.
                        if (workWithBook.getTrophy_num() > 0) {

                            jbPlay(workWithBook);
                        } else {
                            showPostJobDialog(workWithBook);
                        }
                    }

                }).doOnError(throwable -> {
            ((FragmentWritingModel4Binding) databing).lvPost.setEnabled(true);
            // Silent submissions skip the toast, but lvPost is re-enabled either way so the user
            // can retry.
            if (showResult) {
                ToastUtils.toastMessage(throwable.getMessage());
            }
        })


                .subscribe(new EmRxJava());
    }

     @Override
     public void setContentList(LetterInfoModel mLetterInfoModels) {
        this.mLetterInfoModels = mLetterInfoModels;
    }

    @Override
    public void setLog_ID(int mLog_ID) {

        this.log_id = mLog_ID;
    }

    @Override
    public void setWritingInterface(WritingInterface writingInterface) {
        this.writingInterface = writingInterface;
    }

    CentralMessageDialog stretheningDialog;

     /**
     * 展示强化对话框
     */
    private void showStrengtheningDialog() {

        // Avoids stacking a second dialog and repeating the spoken prompt while one is showing.
        if (stretheningDialog != null) {
            if (stretheningDialog.isShowing()) {
                return;
            }
        }

        KDXFUtils.getKdxfUtils().text2Video("请使用自由练习本书写");

        DialogBuilder builder = DialogBuilder.builder().
                bgResId(R.drawable.shape_transparent)
                .layoutId(R.layout.view_strengthening_dialog)
                .confirmText("好的")
                .build();

        stretheningDialog = new CentralMessageDialog(getContext(), builder);
        stretheningDialog.show();

        ((TextView) stretheningDialog.findViewById(R.id.tv_message2)).setText("开始接下来的自由练习吧");

        UserModel.User user = MMKVManager.getUser();

        ImageView iv_left_image = (ImageView) stretheningDialog.findViewById(R.id.iv_left_image);

        if (user != null) {

            // The poster is loaded only when the sale channel supplies a non-empty path; otherwise
            // the layout's image stays.
            if (!TextUtils.isEmpty(user.getSaleChannel().getFree_poster())) {
                ImageLoad.loadLocalImage(user.getSaleChannel().getFree_poster(), iv_left_image);
            }
        }
        ((CheckBox) stretheningDialog.findViewById(R.id.cb_strengthening)).setVisibility(View.GONE);
    }
}
