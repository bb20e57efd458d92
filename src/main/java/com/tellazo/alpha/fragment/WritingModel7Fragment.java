package com.tellazo.alpha.fragment;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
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
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.activity.share.ShareWritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel7Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.List;

/**
 * Practice page for one writing mode. It keeps per-cell views and state in SparseArrays indexed by
 * cell position, starting at 0.
 */
public class WritingModel7Fragment extends WritingBaseFragment<FragmentWritingModel7Binding> {
    private long drawItemTime;
    private int errorPageIdNumber;
    private int errorPositioErrorNumber;
    CentralMessageDialog exitCentralMessageDialog;
    private boolean isClickDrawable;
    private boolean isLoadBackPlay;
    boolean isOffline;
    private boolean isPost;
    private boolean isPostSucess;
    CentralMessageDialog jbCentralMessageDialog;
    private int lastPosition;
    public int log_id;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    public CentralMessageDialog markCommentDialog;
    private int maxNotScoreNumber;
    private CentralMessageDialog networdAlert;
    String offLinePracticeIndex;
    String offlineBottom_x;
    String offlineBottom_y;
    int offlineCategory;
    String offlineLetter_id;
    String offlinePageId;
    String offlinePageType;
    String offlineTop_x;
    String offlineTop_y;
    String offlineWork;
    private PageRangeModel pageRangeModel;
    private boolean rubberEnable;
    CentralMessageDialog runbberDialog;
    CentralMessageDialog showPostJobDialog;
    CentralMessageDialog stretheningDialog;
    private SubmitWorkModel submitWorkModel;
    private int sucessScoreNumber;
    String template;
    private WritingInterface writingInterface;
    private boolean iswrite = true;
    private boolean isTip14 = false;
    private boolean isImTeacher = false;
    private boolean canSlide = false;
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private SparseArray<String> ocrResult = new SparseArray<>();
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    private boolean isLoadScore = true;
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
    public SparseArray<ImageView> ivTian = new SparseArray<>();
    public SparseArray<SignatureView> errorShow = new SparseArray<>();
    public SparseArray<View> viewArray = new SparseArray<>();
    int columnNum = 0;
    int rowNum = 0;
    boolean isHaveOtherModel = false;
    private boolean isExitPostScore = false;
    private Handler handler = new Handler();
    private int writPosition = -1;
    private boolean isCanPlay = true;
    private Handler drawHanler = new Handler();
    private Handler teacherHandler = new Handler();
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    boolean isCanShowScore = false;
    boolean showMoreComment = false;
    private int mPostScoreTimes = 0;
    int positionShow = 0;
    private boolean mShowNetworkFailureDialog = true;
    private boolean netWorkAlertIsShowing = false;
    private boolean isFinished;
    private long totalWriteTime;
    private long startWriteTime = 0, endWriteTime = 0;
    private AreaPointModel areaPointModel;
    private LetterInfoModel mLetterInfoModels;

    /**
     * After process death, only MMKV keys come back in the Bundle. Both models are rebuilt from
     * the JSON stored under those keys in onSaveInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (savedInstanceState != null) {
            Gson gson = new Gson();
            mLetterId = savedInstanceState.getString("mLetterId");
            areaPointId = savedInstanceState.getString("areaPointId");
            mLetterInfoModels = gson.fromJson(MMKVManager.getTemporaryPointData(mLetterId), LetterInfoModel.class);
            areaPointModel = gson.fromJson(MMKVManager.getTemporaryPointData(areaPointId), AreaPointModel.class);
        }
    }


    /**
     * Only a short key goes into the Bundle; the full JSON is kept in MMKV. The suffixes "mLetter"
     * and "areaPoint" keep the two entries apart when an id and a log_id share a value.
     */
    public void onSaveInstanceState(Bundle outState) {
        Gson gson = new Gson();
        //不同模式，要传递的参数不一样
        if (mLetterInfoModels != null) {
            String letterJson = gson.toJson(mLetterInfoModels);
            MMKVManager.saveTemporaryPointData(mLetterInfoModels.getId() + "mLetter", letterJson);
            outState.putString("mLetterId", mLetterInfoModels.getId() + "mLetter");
        }

        if (areaPointModel != null) {
            String infoModelJson = gson.toJson(areaPointModel);
            MMKVManager.saveTemporaryPointData(areaPointModel.getLog_id() + "areaPoint", infoModelJson);
            outState.putString("areaPointId", areaPointModel.getLog_id() + "areaPoint");

        }

    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            Gson gson = new Gson();
            String mLetterInfoModelsString = savedInstanceState.getString("mLetterInfoModelsString");
            String areaPointModelString = savedInstanceState.getString("areaPointModelString");
            mLetterInfoModels = gson.fromJson(mLetterInfoModelsString, LetterInfoModel.class);
            areaPointModel = gson.fromJson(areaPointModelString, AreaPointModel.class);
        }
    }

    @Override
    protected void initView() {
        Log.d("LSH", "WritingModel7Fragment");
        super.initView();
        if (MMKVManager.isTeacherTest()) {
            databing.lvPost.setVisibility(View.GONE);
        }
    }

    /**
     * In offline mode the submit button is always hidden. Online, a model restored from MMKV is
     * used directly, with no new request.
     */
    @Override
    protected void initData() {
        writingController = new WritingController();
        Log.d("caoniam", "isOffline " + isOffline);
        // 如果是离线模式
        if (isOffline) {
            loadOffline();
            databing.lvPost.setVisibility(View.GONE);
        } else {
            // 已有数据时直接初始化，否则请求数据
            if (areaPointModel == null) {
                load();
            } else {
                initAdapter();
            }
        }
    }

    private void loadOffline() {
        showLoadingDialog();
        // The first doOnNext must run before initAdapter, because initAdapter reads
        // areaPointModel. The loading dialog is closed before the adapter is built.
        writingController.offLineDetail(offlineWork, offlinePageId, offlinePageType, offLinePracticeIndex,
                offlineCategory, offlineLetter_id, offlineTop_x, offlineTop_y, offlineBottom_x, offlineBottom_y, template)
                .doOnNext(detailInfoModelBaseModel -> areaPointModel = detailInfoModelBaseModel.getData())
                .compose(closeLoadingDialog())
                .doOnNext(object -> initAdapter())
                .subscribe(new EmRxJava());
    }

    private void load() {
        // With no letter info nothing is requested, and no loading dialog is shown.
        if (mLetterInfoModels == null) return;
        showLoadingDialog();
        //如果传入的 name 为空
        if (TextUtils.isEmpty(mLetterInfoModels.getName())) {
            // With an empty name, the request falls back to the page id, page type and free
            // category, not the letter fields.
            writingController
                    .areaPointData(log_id, offlinePageId, offlinePageType, MMKVManager.getFreeCategory())
                    .doOnNext(detailInfoModelBaseModel -> areaPointModel = detailInfoModelBaseModel.getData())
                    .doOnNext(detailInfoModelBaseModel -> initAdapter())
                    .compose(closeLoadingDialog())
                    .compose(bindToLife())
                    .subscribe(new EmRxJava());
        } else {
            // A non-empty name also triggers a search by name and category, next to the area point
            // request.
            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());

            writingController
                    .areaPointData(log_id, mLetterInfoModels.getName(), mLetterInfoModels.getCategory(), mLetterInfoModels.getId())
                    .doOnNext(detailInfoModelBaseModel -> areaPointModel = detailInfoModelBaseModel.getData())
                    .doOnNext(detailInfoModelBaseModel -> initAdapter())
                    .compose(closeLoadingDialog())
                    .compose(bindToLife())
                    .subscribe(new EmRxJava());
        }


    }

    @Override
    protected void onClick() {
        super.onClick();

        databing.lvShare.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                // Without letter info, the free category is sent in its place.
                bundle.putInt("log_id", log_id);
                if (mLetterInfoModels != null) {
                    bundle.putInt("category", mLetterInfoModels.category);
                } else {
                    bundle.putInt("category", CategoryUtil.getCategoryUtil().freeCategory);
                }
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // The whole scroll view is rendered and sent as JPEG at quality 30, so the bytes
                // stay small enough to travel in the Bundle.
                loadBitMap(databing.svView).compress(Bitmap.CompressFormat.JPEG, 30, output);
                byte[] result = output.toByteArray();
                bundle.putByteArray("bitmap", result);
                bundle.putBoolean("gushi", true);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }
        });
        databing.lvPost.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (mActivity != null) {
                    ((WritingActivity) mActivity).changeRunbberText();
                }
                rubber(false);
                if (iswrite) {
                    // After "重新练习", the button text is "查看评分". A click then reopens the last
                    // result instead of submitting again, as long as a result is held.
                    if (databing.tvPost.getText().toString().equals("查看评分") && submitWorkModel != null) {
                        showPostJobDialogWithoutBtns(submitWorkModel);
                    } else {
                        //检查状况，如果全部完成了，就提交，如果没有全部完成，就提示，全部完成才可以提交
                        int status = getWrittingStatus();
                        // Status 1 means every cell is written. Any other status is only explained
                        // to the user, and nothing is submitted.
                        if (status != 1) {
                            loadPostCheckVocie(status);
                        } else {
                            postWorkEvent();
                        }
                    }
                } else {
                    if (areaPointModel == null) {
                        ToastUtils.toastMessage("网络繁忙，请稍后");
                        return;
                    }
                    // For a page that is only being viewed, the result is rebuilt from the loaded
                    // data. new BigDecimal(double).intValue() drops the fraction, so 89.7 shows as
                    // 89.
                    SubmitWorkModel submitWorkModel = SubmitWorkModel.builder()
                            .log_id(log_id + "")
                            .avg_score(new BigDecimal(areaPointModel.getAvg_score().doubleValue()).intValue())
                            .summary(areaPointModel.getSummary())
                            .trophy_num(areaPointModel.getTrophy_num())
                            .star_num(areaPointModel.getStar_num())
                            .build();
                    showPostJobDialogWithoutBtns(submitWorkModel);
                }
            }
        });

        databing.ivStar.setOnClickListener(v ->
                ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen()));

        databing.feedbackWriteRl.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                ((WritingActivity) getBaseActivity()).showWriteTeedBack();
            }
        });

    }


    CentralMessageDialog lvPostCheckDialog;

    /**
     * Status 0 shows a dialog and plays the message by voice. Closing the dialog by the button or
     * by dismiss always stops the voice. Any other status scrolls to the first unwritten cell and
     * flashes every unwritten cell.
     */
    private void loadPostCheckVocie(int status) {
        if (status == 0) {
            KDXFUtils.getKdxfUtils().text2Video("全部完成才可以提交哦");

            DialogBuilder builder = DialogBuilder.builder().layoutId(R.layout.dialog_message_writting_submit_with_close_btn)
                    .confirmText("好的")
                    .message("全部完成才可以提交哦")
                    .build();
            lvPostCheckDialog = new CentralMessageDialog(getContext(), builder);
            lvPostCheckDialog.show();
            lvPostCheckDialog.findViewById(R.id.iv_close).setOnClickListener(cc -> {
                KDXFUtils.getKdxfUtils().stopPlay();
                lvPostCheckDialog.dismiss();
            });
            lvPostCheckDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                }
            });
        } else {
            // This guards the division below when the column count was never set.
            if (columnNum == 0) columnNum = 1;
            int errorPosition = getNotWritPosition();
            // The cell index is turned into a row, e.g. cell 14 with 4 columns is row 3. Rows 0 to
            // 3 just scroll to the top.
            int rowPosition = errorPosition / columnNum;
            if (rowPosition <= 3) {
                databing.svView.smoothScrollTo(0, 0);
            } else {
                // The row number is used as a child index of lvContent. A missing child leaves the
                // scroll where it is.
                if (databing.lvContent.getChildAt(rowPosition) != null) {
                    databing.svView.smoothScrollTo((int) databing.lvContent.getChildAt(rowPosition).getX(), (int) databing.lvContent.getChildAt(rowPosition).getY());
                }
            }
            startAllRedAnimition();
            ToastUtils.toastMessage("所有格子都需要完成书写，才可以提交哦");
            KDXFUtils.getKdxfUtils().text2Video("所有格子都需要完成书写，才可以提交哦");

        }

    }

    /**
     * 获取第一个未书写的位置
     * 全部写完时返回0
     *
     * @return
     */
    private int getNotWritPosition() {
        // This assumes the keys run from 0 to size-1. A missing key reads as null and counts as
        // unwritten. Because 0 is also returned when everything is written, a return of 0 does not
        // say which case happened.
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView signatureView = signatureViewSparseArray.get(i);
            if (signatureView == null || signatureView.getAfDot() == null || signatureView.getAfDot().isEmpty()) {
                return i;
            }
        }
        return 0;
    }

    ObjectAnimator objectAnimato1;
    ObjectAnimator objectAnimato2;

    private boolean isLoadAnimition;

    /**
     * 未书写格子的红灯显示
     */
    private void startAllRedAnimition() {
        // This stops overlapping flashes when the button is pressed again within the 5 seconds.
        if (isLoadAnimition) return;
        isLoadAnimition = true;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView signatureView = signatureViewSparseArray.get(i);
            // Cells with question_id 99 are never flashed. mAreaDataItemModels is read with the
            // same index, so it must have at least as many items as the cell array.
            if (mAreaDataItemModels.get(i).getQuestion_id() == 99) continue;
            if (signatureView == null || signatureView.getAfDot() == null || signatureView.getAfDot().isEmpty()) {
                flicker(ivTian.get(i));
                int finalI = i;
                // After 5000 ms each flashed grid image stops and is hidden, and a new flash is
                // allowed.
                ivTian.get(i).postDelayed(() -> {
                    clearAnimation(ivTian.get(finalI));
                    ivTian.get(finalI).setVisibility(View.GONE);
                    isLoadAnimition = false;
                }, 5000);

            }
        }
    }

    /**
     * 展示评价内容dialog不带按钮
     *
     * @param submitWorkModel
     */

    private void showPostJobDialogWithoutBtns(SubmitWorkModel submitWorkModel) {
        // isFinished stays false while the result dialog is open and becomes true only on dismiss.
        isFinished = false;
        // A score below 60 gets the "needs practice" title, and 60 or more gets the
        // congratulation.
        DialogBuilder builder = DialogBuilder.builder().layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .title(submitWorkModel.getAvg_score()
                        < 60 ? "还需加强练习" : "恭喜你")
                .cancleText("重新练习")
                .confirmText("完成练习")
                .build();
        CentralMessageDialog postJobDialog = new CentralMessageDialog(getContext(), builder);
        postJobDialog.show();
        // The dialog's button row is always hidden here. Only the close and share actions remain.
        postJobDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);

        postJobDialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", getLog_id());
                if (mLetterInfoModels != null) {
                    bundle.putInt("category", mLetterInfoModels.category);
                } else {
                    bundle.putInt("category", CategoryUtil.getCategoryUtil().freeCategory);
                }
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                loadBitMap(databing.svView).compress(Bitmap.CompressFormat.JPEG, 30, output);
                byte[] result = output.toByteArray();
                bundle.putByteArray("bitmap", result);
                bundle.putBoolean("gushi", true);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }
        });


        // The close action switches the page to review state: the button reads "查看评分", feedback is
        // hidden and share is shown.
        postJobDialog.setCloseListener(v -> {
            //重新练习
            databing.tvPost.setText("查看评分");
            databing.feedbackWriteRl.setVisibility(View.GONE);
            databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            databing.lvShare.setVisibility(View.VISIBLE);


        });

        TextView tvSecond = postJobDialog.findViewById(R.id.tv_writing_time_lenght);
        tvSecond.setVisibility(View.VISIBLE);
        // A non-zero write_time_len uses the formatted duration from the result. Otherwise the
        // locally counted totalWriteTime is used, in seconds.
        if (submitWorkModel.getWrite_time_len() != 0) {
            tvSecond.setText("本次书写时长为: " + submitWorkModel.getTime_duration());
        } else {
            tvSecond.setText("本次书写时长为: " + DateUtils.second2Time((int) totalWriteTime));
        }
        TextView tvScore = postJobDialog.findViewById(R.id.tv_fs);
        TextView tvDun = postJobDialog.findViewById(R.id.tv_fen);
        // In score-level mode the number becomes a grade text from ScoreUtil, and the "分" unit is
        // hidden.
        if (MMKVManager.getIsScoreLevel() == 1) {
            tvScore.setText(ScoreUtil.checkScore(submitWorkModel.getAvg_score()));
            tvDun.setVisibility(View.INVISIBLE);
        } else {
            tvScore.setText(submitWorkModel.getAvg_score() + "");
        }
        TextView tvComment = postJobDialog.findViewById(R.id.tv_comment);
        tvComment.setText("评语：" + submitWorkModel.getSummary());

        TextView starNumber = postJobDialog.findViewById(R.id.tv_xingxing_number);

        starNumber.setText(submitWorkModel.getStar_num() + "");

        LinearLayout llCup = postJobDialog.findViewById(R.id.ll_cup);
        TextView cupNumber = postJobDialog.findViewById(R.id.tv_cup_number);
        // The trophy row is shown only when at least one trophy was earned.
        llCup.setVisibility(submitWorkModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
        cupNumber.setText(submitWorkModel.getTrophy_num() + "");


        // Dismissing by any route also stops media playback.
        postJobDialog.setOnDismissListener(dialogInterface -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
        });
        if (!iswrite) {
            postJobDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
        }
    }

}
