package com.tellazo.alpha.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.activity.share.ShareWritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.StandWordModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.gson.Gson;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Writing screen for one letter that replays the reference strokes, submits the practice work or
 * shows its score, and has an offline mode in which nothing is posted.
 */
public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {
    public int log_id;
    private String gifUrl;

    /**
     * 范点数据列表
     */
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;

    /**
     * 带出来的提交作业对象，
     */
    private SubmitWorkModel submitWorkModel;

    private int numHang = 6;

    private int numLie = 2;

    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();


    private LetterInfoModel mLetterInfoModels;

    private AreaPointModel areaPointModel;

    private long drawItemTime;
    CentralMessageDialog exitCentralMessageDialog;
    boolean isClickDrawable;
    private boolean isLoadAnimition;
    boolean isLoadBackPlay;
    private boolean isOffline;
    private boolean isPost;
    private boolean isPostSucess;
    private boolean iswrite;
    CentralMessageDialog jbCentralMessageDialog;
    CentralMessageDialog lvPostCheckDialog;
    public CentralMessageDialog markCommentDialog;
    private int maxNotScoreNumber;
    private CentralMessageDialog networdAlert;
    String offLinePracticeIndex;
    int offlineCategory;
    String offlineLetter_id;
    String offlinePageId;
    String offlinePageType;
    String offlineWork;
    private PageRangeModel pageRangeModel;
    private boolean rubberEnable;
    CentralMessageDialog runbberDialog;
    CentralMessageDialog showPostJobDialog;
    private StandWordModel standWordModel;
    CentralMessageDialog stretheningDialog;
    private int sucessScoreNumber;
    String template;
    private int totalTime;
    private long totalWriteTime;
    private boolean isTip14 = false;
    private boolean isErrorTip = false;
    private long startWriteTime = 0L;
    private long endWriteTime = 0L;
    private boolean initStander = false;
    /**
     * Index of the next reference dot to draw on standSignatureView.
     */
    int standarPositon = 0;
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    private boolean isLoadScore = true;
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    /**
     * Keyed by the cell index that myHandler receives in msg.arg1; the same applies to the two
     * arrays below.
     */
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
    public SparseArray<ImageView> ivTian = new SparseArray<>();
    public SparseArray<ImageView> errorClosePlayImagerArray = new SparseArray<>();
    private boolean isFinished = false;
    Handler drawHanler = new Handler();
    private Handler standHandler = new Handler();
    private Handler errorHandler = new Handler();
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    boolean isCanShowScore = false;
    boolean showMoreComment = false;
    private int writPosition = -1;
    private int errorPageIdNumber = 0;
    private int errorPositioErrorNumber = 0;
    private int errorBeyondNumber = 0;
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private SparseArray<String> ocrResult = new SparseArray<>();
    private boolean isCanPlay = true;
    private int mPostScoreTimes = 0;

    // what == 100 hides the error marks of the cell in arg1; otherwise only the play icon is shown
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 100) {
                // Once isErrorTip is set, the play icon is not shown for messages other than 100.
                if (!isErrorTip) {
                    errorClosePlayImagerArray.get(msg.arg1).setVisibility(View.VISIBLE);
                }
            } else {
                errorCloseImagerArray.get(msg.arg1).setVisibility(View.GONE);
                errorCloseRelativeArray.get(msg.arg1).setVisibility(View.GONE);
                errorClosePlayImagerArray.get(msg.arg1).setVisibility(View.VISIBLE);
            }
        }
    };
    private boolean mShowNetworkFailureDialog = true;
    private boolean netWorkAlertIsShowing = false;
    private boolean isExitPostScore = false;
    private Handler handler = new Handler();

    private void loadWork(int mCategory, int mLetterId) {
        writingController.letterDetail(mCategory, mLetterId).doOnNext(model -> {
            databing.tvStructure.setText(model.getStructure());
        }).subscribe(new EmRxJava<>());
    }


    private WritingInterface writingInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState!=null)
        {
            Gson gson=new Gson();
            // These keys are present only if the matching model was non-null when
            // onSaveInstanceState ran, so either model can stay null after a restore.
            mLetterId=savedInstanceState.getString("mLetterId");
            areaPointId=savedInstanceState.getString("areaPointId");
            mLetterInfoModels=gson.fromJson(MMKVManager.getTemporaryPointData(mLetterId),LetterInfoModel.class);
            areaPointModel=gson.fromJson(MMKVManager.getTemporaryPointData(areaPointId),AreaPointModel.class);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();
        if (mLetterInfoModels!=null)
        {
            String mLetterInfoModelsJson=gson.toJson(mLetterInfoModels);
            // The key is the letter id plus "mLetter", so id 12 is stored under "12mLetter";
            // onCreate reads the model back from MMKV with this key.
            MMKVManager.saveTemporaryPointData(mLetterInfoModels.getId()+"mLetter",mLetterInfoModelsJson);
            outState.putString("mLetterId",mLetterInfoModels.getId()+"mLetter");
        }
        if (areaPointModel!=null)
        {
            String areaPointString=gson.toJson(areaPointModel);
            // Only the lookup key goes into the Bundle; the JSON itself is stored in MMKV. The key
            // is the log id plus "areaPoint" (log id 7 gives "7areaPoint"), so it cannot collide
            // with the letter key even when both ids are equal.
            MMKVManager.saveTemporaryPointData(areaPointModel.getLog_id()+"areaPoint",areaPointString);
            outState.putString("areaPointId",areaPointModel.getLog_id()+"areaPoint");
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState!=null)
        {
            Gson gson = new Gson();
            String mLetterInfoJson = savedInstanceState.getString("mLetterInfoModelsString");
            String mAreaPointJson = savedInstanceState.getString("areaPointModelString");
            mLetterInfoModels=gson.fromJson(mLetterInfoJson,LetterInfoModel.class);
            areaPointModel=gson.fromJson(mAreaPointJson,AreaPointModel.class);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        Log.d("LSH", "WritingModel3Fragment");

        // 跑马灯滚动：单行、MARQUEE、选中并可获取焦点
        databing.tvPingyin.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        databing.tvPingyin.setFocusable(true);
        databing.tvPingyin.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        databing.tvPingyin.setSingleLine();
        databing.tvPingyin.setSelected(true);
        databing.tvPingyin.setHorizontallyScrolling(true);
//设置是否可以获取焦点
        databing.tvPingyin.setFocusableInTouchMode(true);
//设置是否水平滚动
        databing.tvPingyin.setHorizontallyScrolling(true);


        databing.tvBs.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        databing.tvBs.setFocusable(true);
        databing.tvBs.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        databing.tvBs.setSingleLine();
        databing.tvBs.setSelected(true);
        databing.tvBs.setHorizontallyScrolling(true);
//设置是否可以获取焦点
        databing.tvBs.setFocusableInTouchMode(true);
//设置是否水平滚动
        databing.tvBs.setHorizontallyScrolling(true);

        databing.lvVideoExpLeft.setVisibility(View.VISIBLE);
        // In teacher test mode the submit button is hidden.
        if (MMKVManager.isTeacherTest()){
            databing.lvPost.setVisibility(View.GONE);
        }

        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), databing.ivZi, R.mipmap.pic_xiaomige_red);

    }


    /**
     * 跳转到精品课
     */
    private void goToPlay() {
        // Requires mLetterInfoModels to be non-null, as does the share click.
        saveVideoPlay(writingController, mLetterInfoModels.getId() + "");
        // The static flag is set before the launch so that VideoPlayActivity sees it when it
        // starts.
        VideoPlayActivity.WRIT_FROM = true;
        Bundle bundle = new Bundle();
        bundle.putString("url", mLetterInfoModels.getVideo_url());
        bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
        toActivity(VideoPlayActivity.class, bundle, -1);
    }

    @Override
    protected void onClick() {
        super.onClick();
        //精品课
        databing.lvVideoExpLeft.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                goToPlay();
            }
        });
        //提交作业
        databing.lvPost.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (mActivity != null) ((WritingActivity) mActivity).changeRunbberText();
                rubber(false);
                if (iswrite) {
                    // The button text decides the branch here: "查看评分" reopens the stored result
                    // without posting again.
                    if (databing.tvPost.getText().toString().equals("查看评分") && submitWorkModel != null) {
                        showPostJobDialogWithoutBtns(submitWorkModel);
                    } else {
                        int status = getWrittingStatus();
                        // Only status 1 submits the work; every other status plays a check prompt
                        // instead.
                        if (status == 1) {
                            postWorkEvent();
                        } else {
                            loadPostCheckVocie(status);
                        }

                    }
                } else {
                    // With nothing written yet, the dialog is built from the loaded area point
                    // data; until that load finishes, only a toast is shown.
                    if (areaPointModel == null) {
                        ToastUtils.toastMessage("网络繁忙，请稍后");
                        return;
                    }
                    // The average score is truncated toward zero by intValue, so 87.9 becomes 87.
                    SubmitWorkModel submitWorkModel = SubmitWorkModel.builder().log_id(log_id + "").avg_score(new BigDecimal(areaPointModel.getAvg_score().doubleValue()).intValue())
                        .summary(areaPointModel.getSummary()).trophy_num(areaPointModel.getTrophy_num())
                        .star_num(areaPointModel.getStar_num()).build();
                    showPostJobDialogWithoutBtns(submitWorkModel);
                }
            }
        });

        //分享
        databing.lvShare.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", log_id);
                bundle.putInt("category", mLetterInfoModels.category);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }
        });

        databing.ivZi.setOnClickListener(v -> {
            // The animation is loaded only after a gif url has been set; before that the tap does
            // nothing.
            if (!TextUtils.isEmpty(gifUrl)) {
                ImageLoad.loadGif(gifUrl, databing.ivZi, 1);
            }
        });

        databing.standSignatureView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if(standWordModel!=null){
                    databing.standSignatureView.clear();

                    // Each tap restarts the replay from the first reference dot.
                    standarPositon=0;
                    // Drop any replay still queued from an earlier tap, so that two replays never
                    // advance the same standarPositon at once.
                    standHandler.removeCallbacksAndMessages(null);
                    standHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                AreaPointModel.WordPointDataItem dataItem = standWordModel.getStandard_word_point().get(standarPositon);
                                standarPositon = standarPositon + 1;
                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), dataItem);
                                // The canvas size is the bounding box of the reference word, so
                                // top_x 10 and bottom_x 110 give a width of 100.
                                int canvasWidth = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                int canvasHeight = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                databing.standSignatureView.addDot(afDot, canvasWidth, canvasHeight);
                                // Dots of type 2 wait 200 ms before the next dot and all others
                                // wait 15 ms. The replay stops once standarPositon reaches the
                                // list size, because nothing more is posted.
                                if (afDot.type == 2) {
                                    standHandler.postDelayed(this, 200L);
                                } else {
                                    standHandler.postDelayed(this, 15L);
                                }

                            }
                        }
                    },100L);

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
                ((WritingActivity)getBaseActivity()).showWriteTeedBack();
            }
        });
    }


    @Override
    protected void initData() {
        Log.e("fred", "initData:进来了initData ");
        // The controller is created here, so load and loadOffline always get a fresh instance.
        writingController = new WritingController();
        if (isOffline) {//离线数据
            loadOffline();
            // Offline data is never submitted from this screen, so the post button is hidden.
            databing.lvPost.setVisibility(View.GONE);
        } else {

            load();
        }
    }

    private void load() {
        showLoadingDialog();
        // Without letter info nothing is requested, and the loading dialog opened above stays up.
        if (mLetterInfoModels == null) return;
        searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        writingController.areaPointData(log_id, mLetterInfoModels.getName(), mLetterInfoModels.getCategory(), mLetterInfoModels.getId())
            .doOnNext(response -> {
                // The response is stored first so that loadRange and checkPointData, which run
                // later in this chain, see the new areaPointModel.
                areaPointModel = response.getData();
            })
            .doOnNext(integerResponse -> loadRange())
            .doOnNext(response -> checkPointData(response.getData()))
            .compose(closeLoadingDialog())
            .subscribe(new EmRxJava<>());
    }
}
