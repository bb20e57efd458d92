package com.tellazo.alpha.fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.activity.share.ShareWritingActivity;
import com.tellazo.alpha.adapter.WritingModelAdapter;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel5Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.StandWordModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.utils.ActivityResourcesCheck;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.gson.Gson;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WritingModel5Fragment extends WritingBaseFragment<FragmentWritingModel5Binding> {

    WritingModelAdapter writingModelAdapter;
    private List<AreaPointModel.AreaDataItemModel> orgAreaDataItemModels;
    //已经提交的作业
    private SubmitWorkModel submitWorkModel;
    //标准字笔画
    private StandWordModel standWordModel;

    private String gifUrl;

    // 默认false
    private boolean isPost;
    private boolean iswrite;

    CentralMessageDialog writDailog, lvPostCentralMessageDialog, showPostJobDialog, exitCentralMessageDialog;
    CentralMessageDialog runbberDialog;
    public CentralMessageDialog markCommentDialog;

    public int log_id;
    private LetterInfoModel mLetterInfoModels;
    private AreaPointModel areaPointModel;
    //当前作业的小题范围
    private PageRangeModel pageRangeModel;
    //拆分的作业格子
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;

    private List<AreaPointModel.AreaDataItemModel> orgAreaDataItemListModels = new ArrayList<>();

    private WritingInterface writingInterface;

    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();

    private boolean isTip14 = false;

    private long startWriteTime = 0;
    private long endWriteTime = 0;
    private long totalWriteTime;

    int standarPositon = 0;

    private boolean isFinished = false;
    private Handler drawHanler = new Handler();
    private Handler standHandler = new Handler();
    private Handler errorHandler = new Handler();

    private boolean rubberEnable;
    private int orgReviewCategory;
    //是否是复习入口
    private boolean isReviewSt;
    //评测总时长
    private int totalTime;

    int standarDrawPositon = 0, userStandDrawPositon = 0, errorPositioErrorNumber;

    String template;

    boolean isCanShowScore = false;

    boolean showMoreComment = false;
    //当前写入的位置
    private int writPosition = -1;

    //最后一次练习位置
    private int lastWristBookPosition = -1;

    private int errorPageIdNumber = 0, errorBeyondNumber = 0;
    String offLinePracticeIndex;
    String offlinePageId;
    String offlineLetter_id;
    String offlineWork;
    String offlinePageType;
    private boolean isOffline;
    int offlineCategory;

    private SparseArray<String> ocrResult = new SparseArray<>();
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    int lastChangePisitionPAGE_ID = 0;

    private boolean isClickDrawable;
    private long drawItemTime;


    private boolean isCanPlay = true;
    boolean showWriteDialog = false;
    private int maxNotScoreNumber;
    private int sucessScoreNumber;
    //网络异常次数
    private int mPostScoreTimes = 0;
    private CentralMessageDialog networdAlert;
    private boolean mShowNetworkFailureDialog = true;
    //是否还有网络异常对话框
    private boolean netWorkAlertIsShowing = false;
    private boolean isExitPostScore = false;

    private boolean isLoadBackPlay = false;

    private Handler handler = new Handler();

    /**
     * Restores the models from MMKV. The bundle holds only their keys, which onSaveInstanceState
     * writes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            Gson gson = new Gson();
            mLetterId = savedInstanceState.getString("mLetterId");
            areaPointId = savedInstanceState.getString("areaPointId");
            mLetterInfoModels = gson.fromJson(MMKVManager.getTemporaryPointData(mLetterId), LetterInfoModel.class);
            areaPointModel = gson.fromJson(MMKVManager.getTemporaryPointData(areaPointId), AreaPointModel.class);
            isReviewSt = savedInstanceState.getBoolean("isReviewSt");
            orgReviewCategory = savedInstanceState.getInt("orgReviewCategory", orgReviewCategory);
        }
    }

    /**
     * Each model is stored as JSON in MMKV under its id plus a suffix, and only that key goes into
     * the bundle. A null model writes no key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();
        if (null != mLetterInfoModels) {
            String toJson = gson.toJson(mLetterInfoModels);
            MMKVManager.saveTemporaryPointData(mLetterInfoModels.getId() + "mLetter", toJson);
            outState.putString("mLetterId", mLetterInfoModels.getId() + "mLetter");
        }
        if (null != areaPointModel) {
            String toJson = gson.toJson(areaPointModel);
            MMKVManager.saveTemporaryPointData(areaPointModel.getLog_id() + "areaPoint", toJson);
            outState.putString("areaPointId", areaPointModel.getLog_id() + "areaPoint");
        }
        outState.putBoolean("isReviewSt", isReviewSt);
        outState.putInt("orgReviewCategory", orgReviewCategory);
    }

    @Override
    protected void initView() {
        super.initView();
        Log.d("LSH", "WritingModel5Fragment");
        // The marquee only scrolls on a single-line, horizontally scrolling view that is selected.
        // setSelected(true) starts it without the view needing focus.
        databing.tvPingyin.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        databing.tvPingyin.setFocusable(true);
        databing.tvPingyin.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        databing.tvPingyin.setSingleLine();
        databing.tvPingyin.setSelected(true);
        databing.tvPingyin.setHorizontallyScrolling(true);
        databing.tvPingyin.setFocusableInTouchMode(true);
        databing.tvPingyin.setHorizontallyScrolling(true);
        setVideoPlayView();
        // In teacher test mode the submit button is hidden.
        if (MMKVManager.isTeacherTest()) {
            databing.lvPost.setVisibility(View.GONE);
        }

        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), databing.ivZi, R.mipmap.pic_xiaomige_red);
    }

    /**
     * mLetterInfoModels must be set before initView runs. The video button's background must be a
     * GradientDrawable for the cast to succeed. It is tinted with the category's colour.
     */
    private void setVideoPlayView() {
        // With no video URL the video button is hidden and the single view is shown instead.
        if (TextUtils.isEmpty(mLetterInfoModels.getVideo_url())) {
            databing.lvVideoExpLeft.setVisibility(View.GONE);
            databing.singleView.setVisibility(View.VISIBLE);
        } else {
            databing.lvVideoExpLeft.setVisibility(View.VISIBLE);
            databing.singleView.setVisibility(View.GONE);
        }

        GradientDrawable gd = (GradientDrawable) databing.lvVideoExpLeft.getBackground();//获取背景
        gd.setColor(Color.parseColor(ActivityResourcesCheck.checkTopListColor(mLetterInfoModels.category, getActivity())));//设置颜色
    }

    @Override
    protected void onClick() {
        super.onClick();
        databing.lvVideoExpLeft.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                toPlayVideo();
            }
        });
        databing.lvShare.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", log_id);
                bundle.putInt("category", mLetterInfoModels.category);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }
        });

        databing.lvPost.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (null != mActivity) {
                    ((WritingActivity) mActivity).changeRunbberText();

                }
                WritingModel5Fragment.this.rubber(false);
                // -1 means the log id is not known yet, so it is taken from the loaded area data
                // when that exists.
                if (log_id == -1 && areaPointModel != null) {
                    log_id = areaPointModel.getLog_id();
                }
                if (iswrite) {
                    // The "查看评分" label means this work already has a result. If a submitted model
                    // exists, it is shown again instead of being submitted.
                    if (databing.tvPost.getText().toString().equals("查看评分") && submitWorkModel != null) {
                        showPostJobDialogWithoutBtn(submitWorkModel);
                    } else {
                        // Submitting needs at least one written cell. With none, only a notice is
                        // shown. Otherwise the user confirms before postWorkEvent runs.
                        if (getWrittingStatus() == 0) {
                            KDXFUtils.getKdxfUtils().text2Video("有练习记录才可已提交哦");
                            DialogBuilder dialogBuilder = DialogBuilder.builder()
                                    .layoutId(R.layout.dialog_message_writting_submit)
                                    .confirmText("好的")
                                    .message("有练习记录才可已提交哦")
                                    .build();
                            lvPostCentralMessageDialog = new CentralMessageDialog(getContext(), dialogBuilder);
                            lvPostCentralMessageDialog.show();
                        } else {
                            KDXFUtils.getKdxfUtils().text2Video("是否提交练习");
                            DialogBuilder dialogBuilder = DialogBuilder.builder()
                                    .layoutId(R.layout.dialog_login_alert_simple)
                                    .bgResId(R.drawable.shape_white_radio_22)
                                    .confirmText("提交练习")
                                    .cancleText("继续练习")
                                    .title("是否提交练习")
                                    .dialogInterface(new DialogInterface() {
                                        @Override
                                        public void confirm() {
                                            postWorkEvent(false);
                                        }

                                        @Override
                                        public void cancle() {

                                        }
                                    }).build();
                            lvPostCentralMessageDialog = new CentralMessageDialog(getContext(), dialogBuilder);
                            lvPostCentralMessageDialog.show();
                        }
                    }
                } else {
                    // Without area data there is nothing to summarise, so the user is told to
                    // wait.
                    if (null == areaPointModel) {
                        ToastUtils.toastMessage("网络繁忙，请稍后");
                        return;
                    }
                    // The average score is truncated to an int, so 87.6 becomes 87.
                    SubmitWorkModel submitWorkModel1 = SubmitWorkModel.builder().log_id(log_id + "")
                            .avg_score(new BigDecimal(areaPointModel.getAvg_score().doubleValue()).intValue())
                            .summary(areaPointModel.getSummary())
                            .trophy_num(areaPointModel.getTrophy_num())
                            .star_num(areaPointModel.getStar_num()).build();
                    showPostJobDialogWithoutBtn(submitWorkModel1);
                }
            }
        });

        //gif动画
        databing.ivZi.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(gifUrl)) {
                ImageLoad.loadGif(gifUrl, databing.ivZi, 1);
            }
        });

        databing.standSignatureView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (standWordModel != null) {
                    databing.standSignatureView.clear();
                    standarPositon = 0;
                    standHandler.removeCallbacksAndMessages(null);
                    // Replays the standard word one dot at a time. It starts after 100 ms, waits
                    // 15 ms between dots and 200 ms after a type 2 dot. The view is cleared, the
                    // position reset and pending callbacks removed first, so a second tap restarts
                    // the replay instead of running two at once.
                    standHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                AreaPointModel.WordPointDataItem wordPointDataItem = standWordModel.getStandard_word_point().get(standarPositon);
                                standarPositon++;
                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), wordPointDataItem);
                                // The box size comes from the corner coordinates. With top_x 100
                                // and bottom_x 300, spaceX is 200.
                                int spaceX = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                int spaceY = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                databing.standSignatureView.addDot(afDot, spaceX, spaceY);
                                if (afDot.type == 2)
                                    standHandler.postDelayed(this, 200);
                                else
                                    standHandler.postDelayed(this, 15);
                            }

                        }
                    }, 100);
                }
            }
        });

        databing.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());
            }
        });

        databing.feedbackWriteRl.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                ((WritingActivity) getBaseActivity()).showWriteTeedBack();
            }
        });
    }

    /**
     * Offline mode takes precedence over the review entry and also hides the submit button. Only
     * when neither applies is the normal online load used.
     */
    @Override
    protected void initData() {
        writingController = new WritingController();
        //离线模式
        if (isOffline) {
            loadOffline();
            databing.lvPost.setVisibility(View.GONE);
        } else if (isReviewSt) {
            loadisReview();
        } else {
            load();
        }

    }

    /**
     * True as soon as at least one cell has writing, whether the grid is full or partly written.
     */
    @Override
    public boolean getWriteStatus() {
        int writtingStatus = getWrittingStatus();
        return writtingStatus == 1 || writtingStatus == 2;
    }

    /**
     * Counts as complete when iswrite is false or the work has been posted.
     */
    @Override
    public boolean isComp() {
        return !iswrite || isPost;
    }

    /**
     * Counts cells whose SignatureView holds dots. It returns 0 when none are written, 1 when all
     * are written and 2 when only some are. The adapter must already exist; it is created in
     * drawItem.
     */
    private int getWrittingStatus() {
        int status = 0;
        for (int i = 0; i < writingModelAdapter.getItemCount(); i++) {
            SignatureView signatureView = writingModelAdapter.getItemSignatureView(i);
            if (signatureView != null && signatureView.getAfDot() != null && !signatureView.getAfDot().isEmpty()) {
                status++;
            }
        }
        if (status == 0) {
            return 0;
        } else if (status == writingModelAdapter.getItemCount()) {
            return 1;
        }
        return 2;
    }

    /**
     * Rebuilds the grid from the area data. Cells that have stroke data come first and empty cells
     * follow, each group keeping its input order. With 49 input cells of which 3 are written,
     * positions 0–2 are the written ones.
     */
    private void drawItem(List<AreaPointModel.AreaDataItemModel> areaDataItemModels) {
        mAreaDataItemModels = new ArrayList<>();
        orgAreaDataItemModels = new ArrayList<>();
        for (AreaPointModel.AreaDataItemModel datum : areaDataItemModels) {
            if (datum.getWord_point_data() != null && !datum.getWord_point_data().isEmpty()) {
                mAreaDataItemModels.add(datum);
            }
        }
        for (AreaPointModel.AreaDataItemModel datum : areaDataItemModels) {
            if (datum.getWord_point_data() == null || datum.getWord_point_data().isEmpty()){
                mAreaDataItemModels.add(datum);
            }
        }

        // Exactly 49 cells (a 7×7 grid) are copied, so mAreaDataItemModels must hold at least 49
        // items or get(i) throws. Any items past the 49th are dropped.
        for (int i = 0; i < 7 * 7; i++) {
            orgAreaDataItemModels.add(mAreaDataItemModels.get(i));
        }
        // Both -1 and 0 count as no log id here.
        if (log_id == -1 || log_id == 0) {
            if (null != areaPointModel) {
                log_id = areaPointModel.log_id;
            }
        }
        // The adapter and grid layout are set up once. Later calls clear and refill the same
        // adapter, so the listener is registered only once.
        if (writingModelAdapter == null) {
            writingModelAdapter = new WritingModelAdapter();
            databing.rvView.setAdapter(writingModelAdapter);
            // The cache size equals the cell count, so no cell's view is recycled while the grid
            // scrolls.
            databing.rvView.setItemViewCacheSize(49);
            // Seven columns together with the 49 items give a 7×7 grid.
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 7);
            databing.rvView.setLayoutManager(layoutManager);
            // 取消changeAnimation避免闪烁
            ((SimpleItemAnimator) databing.rvView.getItemAnimator()).setSupportsChangeAnimations(false);
            writingModelAdapter.setWritingModelInterface(new WritingModelAdapter.WritingModelInterface() {
                @Override
                public void rubberDialog(int position) {
                    rubberDialogView(position);
                }

                @Override
                public void playBack(int position) {
                    // Offline cells are always replayed from local data and never scored here.
                    if (isOffline) {
                        playBackOffline(position);
                    } else {
                        //未评分，则评分
                        if (orgAreaDataItemModels.get(position).getScore_status() == 0 && (TextUtils.isEmpty(orgAreaDataItemModels.get(position).getErr_msg()) || TextUtils.equals(orgAreaDataItemModels.get(position).getErr_msg(), "未评分"))) {
                            postSocre(position, true).flatMap(scoreModel -> writingTimeLenght()).subscribe(new EmRxJava());
                        } else {
                            playback(position);
                        }
                    }
                }

                @Override
                public void playVideoError() {
                    toPlayVideo();
                }

                @Override
                public void playImteacherAnim() {
                    ((WritingActivity) getBaseActivity()).startSpeakAnim();

                }
            });
        } else {
            writingModelAdapter.clear();
        }
        writingModelAdapter.update(orgAreaDataItemModels);
        //延迟统计已写入的格子，并通知书写事件
        databing.lvContent.postDelayed(() -> {
            for (int j = 0; j < writingModelAdapter.getItemCount(); j++) {
                List<AFDot> afdot = DrawBusinessUtils.WordPointDataItem2AFDotList(orgAreaDataItemModels.get(j).getTop_x(),
                        orgAreaDataItemModels.get(j).getTop_y(),
                        DrawBusinessUtils.areaDataString2Point(orgAreaDataItemModels.get(j).getWord_point_data()));
                if (afdot == null || afdot.isEmpty()) {
                    continue;
                }
                // Forces the last dot of a cell to type 2, the value the standard-word replay
                // treats as a stroke end.
                if (afdot != null && afdot.get(afdot.size() - 1).type != 2)
                    afdot.get(afdot.size() - 1).type = 2;

                writPosition++;
                lastWristBookPosition++;
            }

            // Records when the grid finished loading, just before listeners are told.
            drawItemTime = System.currentTimeMillis();

            if (null != writingInterface) {
                writingInterface.onEevent();
            }
        }, 300);
    }
}
