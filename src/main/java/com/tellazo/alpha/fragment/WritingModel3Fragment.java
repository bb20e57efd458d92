/*
 * Runs one character's practice page: it builds a grid of writing cells from the server's area
 * data, draws each incoming pen dot into the cell it lands in, and buffers the dots per cell for
 * scoring. Dots arrive through addDto, which maps a dot to a cell index, converts it to cell-local
 * coordinates, and stores it in listSparseArray and that cell's SignatureView. postSocre sends a
 * cell's buffered dots for scoring when the pen moves to another cell, on autoScore, on a tap, or
 * before submit or exit. It then updates the cell badge, the star count and the prompts. Tapping a
 * scored cell loads playback data, which text2Voice turns into an ordered comment list; a dialog
 * then replays the standard and the user strokes with Handler timers. All per-cell views and state
 * live in SparseArrays keyed by cell index; drawItem fills them, and the reset paths must clear
 * them together.
 */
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
import android.content.DialogInterface;
import com.tellazo.alpha.dialog.DialogBuilder;
import android.view.LayoutInflater;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.DPUtils;
import com.google.gson.reflect.TypeToken;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.utils.ActivityResourcesCheck;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import io.reactivex.rxjava3.core.Observable;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import com.tellazo.alpha.model.UserModel;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tellazo.alpha.adapter.MarkCommentAdapter;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.utils.PlayBackVideoUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.math.RoundingMode;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.ActivityManager;
import com.elvishew.xlog.XLog;
import com.tellazo.alpha.model.ScoreModel;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tellazo.alpha.event.PracticeCompEvent;
import com.tellazo.alpha.utils.BizierEvaluator2;
import com.tellazo.alpha.utils.SoundPoolUtils;
import com.tellazo.alpha.utils.SystemUiUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.io.IOException;
import com.tellazo.alpha.adapter.ChangeScoreAdapter;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.EraseMattesModel;

public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {
    /**
     * Practice log id sent with most requests; set through setLog_ID, overwritten by loadFormBook,
     * and lazily taken from areaPointModel by getLog_id when it is still -1.
     */
    public int log_id;
    /**
     * Stroke-order animation URL copied from the letter info; the ivZi click replays it only when
     * it is non-empty, so a letter without one ignores taps.
     */
    private String gifUrl;

    /**
     * 范点数据列表
     */
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;

    /**
     * 带出来的提交作业对象，
     */
    private SubmitWorkModel submitWorkModel;

    /**
     * Number of cells placed in each horizontal LinearLayout that drawItem adds to lvContent; cell
     * index is row * numHang + column, so the product with numLie must not exceed the area count
     * or the index lookup throws.
     */
    private int numHang = 6;

    /**
     * Number of horizontal LinearLayouts drawItem stacks in lvContent; together with numHang it
     * fixes the grid, e.g. 21 areas on the default channel give 7 x 3.
     */
    private int numLie = 2;

    /**
     * Areas whose question id is not 3, 4 or 99, collected as a side effect of the filter in
     * checkPointData; addDto hit-tests dots against them when a dot misses every writing cell, and
     * child question id 1 or 2 picks the action.
     */
    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();


    /**
     * Letter metadata supplied by setContentList before initData; it is persisted to MMKV as JSON
     * in onSaveInstanceState and reloaded in onCreate.
     */
    private LetterInfoModel mLetterInfoModels;

    /**
     * Page response holding the area list, page data, status, star count and log id; set by load,
     * loadOffline or loadFormBook, and most handlers dereference it without a null check once the
     * grid exists.
     */
    private AreaPointModel areaPointModel;

    /**
     * Time the delayed grid fill in drawItem finished; playError drops any message within 700 ms
     * of it, so dots replayed right after drawing produce no prompts.
     */
    private long drawItemTime;
    CentralMessageDialog exitCentralMessageDialog;
    /**
     * True after a comment entry was tapped and the replay jumped to the full characters; the
     * onComp listeners check it and return, so completing that clip does not advance the automatic
     * sequence.
     */
    boolean isClickDrawable;
    /**
     * Guard so startAllRedAnimition runs one five-second flash round at a time; each delayed
     * runnable it posts sets it back to false.
     */
    private boolean isLoadAnimition;
    /**
     * Set by checkPlayBack when playback data arrives and cleared by the next pen dot in addDto;
     * the dialog builders and replay runnables return early when it is false, which stops an open
     * replay once the user writes again.
     */
    boolean isLoadBackPlay;
    /**
     * Offline-record mode set by isOffline(); it switches initData to loadOffline, blocks pen
     * input and the rubber, and routes cell taps to playBackOffline.
     */
    private boolean isOffline;
    /**
     * Set once subWork's submit succeeds; isComp and exit read it to treat the page as done.
     */
    private boolean isPost;
    /**
     * Set when the result dialog is shown; afterwards addDto hands every dot to the activity's
     * loadNewData instead of drawing it here.
     */
    private boolean isPostSucess;
    /**
     * True while the page status is 0 and cells may still be written; false switches the post
     * button to showing the existing score and makes addDto forward dots to the activity.
     */
    private boolean iswrite;
    CentralMessageDialog jbCentralMessageDialog;
    CentralMessageDialog lvPostCheckDialog;
    public CentralMessageDialog markCommentDialog;
    /**
     * Count of cells exitCheck found written but unscored; postWorkEvent and exitEvent poll until
     * sucessScoreNumber reaches it.
     */
    private int maxNotScoreNumber;
    private CentralMessageDialog networdAlert;
    /**
     * The offline-record identifiers below are all stored by setOfflineWork and passed unchanged
     * to the offline detail and playback requests.
     */
    String offLinePracticeIndex;
    int offlineCategory;
    String offlineLetter_id;
    String offlinePageId;
    String offlinePageType;
    String offlineWork;
    private PageRangeModel pageRangeModel;
    /**
     * Rubber mode flag set by rubber(); while true the clear badges are visible on written cells,
     * and the first new dot turns the mode off.
     */
    private boolean rubberEnable;
    CentralMessageDialog runbberDialog;
    CentralMessageDialog showPostJobDialog;
    private StandWordModel standWordModel;
    CentralMessageDialog stretheningDialog;
    /**
     * Incremented by each score request exitCheck starts, on success or error alike, so the exit
     * and submit polls finish even when scoring fails.
     */
    private int sucessScoreNumber;
    String template;
    private int totalTime;
    /**
     * Accumulated writing time; loadUserWritingTime seeds it, multiplying by 1000 when the page is
     * writable, postSocre adds each start-to-end interval in milliseconds, and writingTimeLenght
     * divides by 1000 before sending.
     */
    private long totalWriteTime;
    /**
     * One-shot flag for the encouragement prompt in postSocre; once set, that prompt is not
     * repeated for this fragment.
     */
    private boolean isTip14 = false;
    /**
     * Set when the user taps an error region to open the video; while true the delayed handler
     * message and the close icon no longer reveal the small play icon.
     */
    private boolean isErrorTip = false;
    /**
     * Start of the current writing interval, set by the first dot that lands in a cell after a
     * reset; postSocre closes the interval and zeroes both timestamps.
     */
    private long startWriteTime = 0L;
    private long endWriteTime = 0L;
    /**
     * Becomes true once the standard character has been drawn into standSignatureView; the button
     * area with child question id 1 does nothing until then.
     */
    private boolean initStander = false;
    /**
     * Cursor into standWordModel's point list for the stroke-order animation on standHandler;
     * every restart sets it to 0 after clearing the view.
     */
    int standarPositon = 0;
    /**
     * Canvas of every grid cell keyed by cell index from 0 up; drawItem fills indexes without
     * gaps, which is why loops use size() as the bound and get(i) as the element.
     */
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    /**
     * Set back to true when the new comment dialog closes; nothing in this class reads it.
     */
    private boolean isLoadScore = true;
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
    public SparseArray<ImageView> ivTian = new SparseArray<>();
    public SparseArray<ImageView> errorClosePlayImagerArray = new SparseArray<>();
    private boolean isFinished = false;
    /**
     * Handler driving the replay loops in the comment dialogs; removeCallbacksAndMessages(null) on
     * it stops the standard and the user loops at once.
     */
    Handler drawHanler = new Handler();
    /**
     * Handler for the stroke-order animation on the page's standSignatureView; each restart clears
     * its queue first so two animations never interleave.
     */
    private Handler standHandler = new Handler();
    private Handler errorHandler = new Handler();
    /**
     * Replay cursors for the standard and user point lists; a loop draws the point at its cursor
     * and reposts itself, so setting a cursor to its list size makes the loop stop at its next
     * tick.
     */
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    boolean isCanShowScore = false;
    /**
     * Whether the deduction panel in the comment dialog is expanded; while true, finished replays
     * do not start playVideo automatically.
     */
    boolean showMoreComment = false;
    /**
     * Index of the cell the pen is currently writing in, or -1 before any dot landed; addDto
     * scores the old cell when this changes, and addUpDto and autoScore work on it.
     */
    private int writPosition = -1;
    /**
     * Count of dots whose position check returned -3; after more than ten, the next end-of-stroke
     * dot on a valid page produces a wrong-place prompt.
     */
    private int errorPageIdNumber = 0;
    /**
     * Counts dots that map to position -1; prompts and scoring of the current cell happen only
     * once it has reached ten, then it resets.
     */
    private int errorPositioErrorNumber = 0;
    /**
     * Counts missed dots outside button areas; every sixth one triggers a wider hit test and may
     * prompt about writing outside the grid.
     */
    private int errorBeyondNumber = 0;
    /**
     * Buffered dots per cell in scaled page coordinates; this is what postSocre uploads, and a
     * non-empty entry also stops drawItem from overwriting that cell with stored server strokes.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    /**
     * Recognition result per cell, captured the first time the cell is scored and reused for
     * retries; clearItem removes it so a rewritten cell is recognised again.
     */
    private SparseArray<String> ocrResult = new SparseArray<>();
    /**
     * Gate that lets one prompt or button action through per 300 ms; playError and the video
     * button set it false and post a runnable that sets it back.
     */
    private boolean isCanPlay = true;
    /**
     * Consecutive network failures of score requests, shared by all cells; any success resets it,
     * and the third failure opens the network alert.
     */
    private int mPostScoreTimes = 0;

    // what == 100 hides the error marks of the cell in arg1; otherwise only the play icon is shown
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // postSocre queues two messages eight seconds after showing error marks, one with what
            // 100 and one with what equal to the cell index; both carry the index in arg1, which
            // must still map to live views when they fire.
            if (msg.what != 100) {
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
    /**
     * Whether the network failure alert may be shown; its checkbox sets this to the opposite of
     * the checked state and closing the alert sets it back to true.
     */
    private boolean mShowNetworkFailureDialog = true;
    private boolean netWorkAlertIsShowing = false;
    /**
     * True while exitCheck is scoring pending cells, which suppresses the star animation; the
     * submit poll resets it when all results are in.
     */
    private boolean isExitPostScore = false;
    /**
     * Handler for the one-second polls in postWorkEvent and exitEvent; onDestroy and exit clear
     * it.
     */
    private Handler handler = new Handler();

    /**
     * Fetches letter details only to fill the structure label; checkPointData uses it when the
     * letter info carries no structure text.
     */
    private void loadWork(int mCategory, int mLetterId) {
        writingController.letterDetail(mCategory, mLetterId).doOnNext(model -> {
            databing.tvStructure.setText(model.getStructure());
        }).subscribe(new EmRxJava<>());
    }


    /**
     * Host callbacks for grid ready (onEevent), starting the strengthening practice and closing
     * the top dialog; several paths call it without a null check, so it must be set before the
     * grid is shown.
     */
    private WritingInterface writingInterface;

    /**
     * On recreation the bundle holds only MMKV keys; the models are reloaded from the JSON stored
     * under those keys, e.g. letter id 57 gives the key "57mLetter".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState!=null)
        {
            Gson gson=new Gson();
            mLetterId=savedInstanceState.getString("mLetterId");
            areaPointId=savedInstanceState.getString("areaPointId");
            mLetterInfoModels=gson.fromJson(MMKVManager.getTemporaryPointData(mLetterId),LetterInfoModel.class);
            areaPointModel=gson.fromJson(MMKVManager.getTemporaryPointData(areaPointId),AreaPointModel.class);
        }

    }

    /**
     * Models are written to MMKV as JSON and only their keys go into the Bundle, keeping the saved
     * state small; keys are id + "mLetter" and log id + "areaPoint", and a null model is skipped.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();
        if (mLetterInfoModels!=null)
        {
            String mLetterInfoModelsJson=gson.toJson(mLetterInfoModels);
            MMKVManager.saveTemporaryPointData(mLetterInfoModels.getId()+"mLetter",mLetterInfoModelsJson);
            outState.putString("mLetterId",mLetterInfoModels.getId()+"mLetter");
        }
        if (areaPointModel!=null)
        {
            String areaPointString=gson.toJson(areaPointModel);
            MMKVManager.saveTemporaryPointData(areaPointModel.getLog_id()+"areaPoint",areaPointString);
            outState.putString("areaPointId",areaPointModel.getLog_id()+"areaPoint");
        }
    }

    /**
     * Reads two JSON strings from the Bundle and replaces the matching model only when its string
     * is present, so a missing key leaves the model from onCreate untouched.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState!=null)
        {
            Gson gson = new Gson();
            String mLetterInfoJson = savedInstanceState.getString("mLetterInfoModelsString");
            String mAreaPointJson = savedInstanceState.getString("areaPointModelString");
            if (mLetterInfoJson != null) {
                mLetterInfoModels=gson.fromJson(mLetterInfoJson,LetterInfoModel.class);
            }
            if (mAreaPointJson != null) {
                areaPointModel=gson.fromJson(mAreaPointJson,AreaPointModel.class);
            }
        }
    }

    /**
     * Sets up the two marquee labels, shows the video button, hides submit in teacher-test mode
     * and loads the avatar with a fallback image.
     */
    @Override
    protected void initView() {
        super.initView();
        Log.d("LSH", "WritingModel3Fragment");

        // 跑马灯滚动：单行、MARQUEE、选中并可获取焦点
        databing.tvPingyin.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        databing.tvPingyin.setFocusable(true);
        databing.tvPingyin.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        databing.tvPingyin.setSingleLine();
        // A marquee only scrolls while the TextView is selected and single-line, which is why both
        // labels set selection, focus and single-line together.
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
        // In teacher-test mode the submit button is hidden, so that mode has no submit path from
        // this button.
        if (MMKVManager.isTeacherTest()){
            databing.lvPost.setVisibility(View.GONE);
        }

        // The avatar comes from the stored user; the mipmap argument is the fallback image passed
        // to ImageLoad.
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), databing.ivZi, R.mipmap.pic_xiaomige_red);

    }


    /**
     * 跳转到精品课
     */
    private void goToPlay() {
        // Records the video view for this letter first, then sets the static WRIT_FROM flag before
        // launching the player so the player sees it on start.
        saveVideoPlay(writingController, mLetterInfoModels.getId() + "");
        VideoPlayActivity.WRIT_FROM = true;
        Bundle bundle = new Bundle();
        bundle.putString("url", mLetterInfoModels.getVideo_url());
        bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
        toActivity(VideoPlayActivity.class, bundle, -1);
    }

    /**
     * Wires the page buttons: video, submit, share, stroke-order replay, sound and feedback.
     */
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
                // Leaving rubber mode first hides the clear badges, so they are not visible on top
                // of the result dialog.
                if (mActivity != null) ((WritingActivity) mActivity).changeRunbberText();
                rubber(false);
                if (iswrite) {
                    // After a successful submit the button reads 查看评分 and submitWorkModel holds
                    // the last result, so the dialog is reopened instead of submitting again.
                    if (databing.tvPost.getText().toString().equals("查看评分") && submitWorkModel != null) {
                        showPostJobDialogWithoutBtns(submitWorkModel);
                    } else {
                        // getWrittingStatus returns 1 only when every cell has dots; 0 or 2 lead
                        // to the completion prompt in loadPostCheckVocie.
                        int status = getWrittingStatus();
                        if (status == 1) {
                            postWorkEvent();
                        } else {
                            loadPostCheckVocie(status);
                        }

                    }
                } else {
                    // A page that was already finished (iswrite false) shows the stored result;
                    // without page data there is nothing to show, so a toast is shown instead.
                    if (areaPointModel == null) {
                        ToastUtils.toastMessage("网络繁忙，请稍后");
                        return;
                    }
                    // BigDecimal.intValue truncates, so an average of 87.6 is shown as 87.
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

        // Tapping the small character replays the stroke-order animation when a URL was loaded.
        databing.ivZi.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(gifUrl)) {
                ImageLoad.loadGif(gifUrl, databing.ivZi, 1);
            }
        });

        // Replays the standard character's stroke order: clears the view, rewinds the cursor,
        // drops pending ticks, and starts after 100 ms. Each tick draws one point and waits 200 ms
        // after a stroke end (type 2) and 15 ms otherwise; 120 points in 3 strokes take about
        // 117*15 + 3*200 = 2355 ms.
        databing.standSignatureView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if(standWordModel!=null){
                    databing.standSignatureView.clear();

                    standarPositon=0;
                    standHandler.removeCallbacksAndMessages(null);
                    standHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                AreaPointModel.WordPointDataItem dataItem = standWordModel.getStandard_word_point().get(standarPositon);
                                standarPositon = standarPositon + 1;
                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), dataItem);
                                // The standard points are scaled into the box between top and
                                // bottom coordinates, so width and height are taken as bottom
                                // minus top.
                                int canvasWidth = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                int canvasHeight = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                databing.standSignatureView.addDot(afDot, canvasWidth, canvasHeight);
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

        // Stops any playing clip before the activity opens the feedback view.
        databing.feedbackWriteRl.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                ((WritingActivity)getBaseActivity()).showWriteTeedBack();
            }
        });
    }


    /**
     * A fresh controller is created on each call; offline mode loads the recorded page and hides
     * submit because offline records cannot be submitted.
     */
    @Override
    protected void initData() {
        Log.e("fred", "initData:进来了initData ");
        writingController = new WritingController();
        if (isOffline) {//离线数据
            loadOffline();
            databing.lvPost.setVisibility(View.GONE);
        } else {

            load();
        }
    }

    /**
     * The three doOnNext steps run in order: areaPointModel must be stored before loadRange reads
     * its page id and before checkPointData builds the grid; the loading dialog closes after them.
     */
    private void load() {
        showLoadingDialog();
        if (mLetterInfoModels == null) return;
        searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        writingController.areaPointData(log_id, mLetterInfoModels.getName(), mLetterInfoModels.getCategory(), mLetterInfoModels.getId())
            .doOnNext(response -> {
                areaPointModel = response.getData();
            })
            .doOnNext(integerResponse -> loadRange())
            .doOnNext(response -> checkPointData(response.getData()))
            .compose(closeLoadingDialog())
            .subscribe(new EmRxJava<>());
    }

    /**
     * The first request only triggers the letter UI and the standard-character fetch; flatMap then
     * loads the offline detail, and it is that second response which becomes areaPointModel and
     * builds the grid.
     */
    private void loadOffline() {
        showLoadingDialog();
        if (mLetterInfoModels != null) {
            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        }

        writingController.areaPointData(log_id, offlineWork, offlineCategory)
                .doOnNext(model -> {

                    ImageLoad.loadLocalImage(mLetterInfoModels.getStrokes_order_img(), databing.ivPaintSrot);
                    gifUrl = mLetterInfoModels.getStrokes_order_gif();
                    writingController.getStandWordPoint(mLetterInfoModels.getCategory(), mLetterInfoModels.getName())
                            .doOnNext(standWordModelBaseModel ->

                            {
                                standWordModel = standWordModelBaseModel.getData();
                                databing.standSignatureView.setVisibility(View.VISIBLE);
                                //写笔顺界面
                                databing.standSignatureView.setNeedWrite(false);
                                databing.standSignatureView.postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                //笔顺上的标准用字的线

                                                List<AFDot> afDotList = DrawBusinessUtils.WordPointDataItem2AFDotList((double) standWordModelBaseModel.getData().getTop_x(),
                                                        (double) standWordModelBaseModel.getData().getTop_y(),
                                                        standWordModelBaseModel.getData().getStandard_word_point()
                                                );

                                                // The last point is forced to type 2 so the drawing
                                                // closes the final stroke even when the data leaves
                                                // it open.
                                                if (!afDotList.isEmpty()) {
                                                    if (afDotList.get(afDotList.size() - 1).type != 2) {
                                                        afDotList.get(afDotList.size() - 1).type = 2;
                                                    }

                                                }

                                                try {
                                                    databing.standSignatureView.addDots(
                                                            afDotList,
                                                            standWordModelBaseModel.getData().getBottom_x() - standWordModelBaseModel.getData().getTop_x(),
                                                            standWordModelBaseModel.getData().getBottom_y() - standWordModelBaseModel.getData().getTop_y());
                                                    initStander = true;


                                                } catch (Exception e) {
                                                    e.fillInStackTrace();
                                                }

                                            }
                                        }, 300
                                );
                            }).doOnError(e -> {
                        // When the standard points cannot be loaded, the stroke-order animation is
                        // shown if present, otherwise the plain character text.
                        if (mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")) {
                            ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), databing.ivZi, 1);
                        } else {
                            databing.tvZi.setVisibility(View.VISIBLE);
                            databing.tvZi.setText(mLetterInfoModels.getName());
                        }
                    })
                            .subscribe(new EmRxJava<>());

                    // A stroke count of 0 is shown as an empty label rather than "0".
                    if (mLetterInfoModels.getNum() == 0) {
                        databing.tvBh.setText("");
                    } else {
                        databing.tvBh.setText("" + mLetterInfoModels.getNum());
                    }
                    databing.tvBs.setText(mLetterInfoModels.getRadicals());
                    databing.tvPingyin.setText(mLetterInfoModels.getSpell());
                    if (!TextUtils.isEmpty(mLetterInfoModels.getStructure())) {
                        databing.tvStructure.setText(mLetterInfoModels.getStructure());
                    }

                })
                .flatMap(model -> {
                    return writingController.offLineDetail(offlineWork,
                            offlinePageId, offlinePageType,
                            offLinePracticeIndex,
                            offlineCategory,
                            offlineLetter_id,
                            template
                    );
                })
                .doOnNext(model -> areaPointModel = model.getData())
                .compose(closeLoadingDialog())
                .doOnNext(model -> checkPointData(model.getData()))
                .subscribe(new EmRxJava<>());
    }

    /**
     * Starts a new practice log for a book line: stores the new log id, resets counters and
     * labels, and empties lvContent and every per-cell array before drawItem rebuilds them, since
     * drawItem keys all of them by cell index.
     */
    private void loadFormBook(String line_id, String category, String word, String type) {
        showLoadingDialog();
        writingController.areaPointDataBook("", line_id, category, word, type)
                .doOnNext(model -> {
                    isPostSucess = false;

                    log_id = model.getData().getLog_id();
                    areaPointModel = model.getData();
                    checkPointData(areaPointModel);
                    writPosition = -1;
                    iswrite = true;
                    databing.tvLikeNumber.setText("0");
                    databing.lvContent.removeAllViews();
                    databing.tvPost.setText("提交练习");
                    databing.ivStateIcon.setImageResource(R.mipmap.ic_practice);
                    progressArray.clear();
                    scoreImageArray.clear();
                    signatureViewSparseArray.clear();
                    errorClosePlayImagerArray.clear();
                    ivTian.clear();
                    errorCloseRelativeArray.clear();
                    errorCloseImagerArray.clear();
                    scoreTextArray.clear();
                    listSparseArray.clear();
                    notRecordIv.clear();
                    drawItem();
                    // The old result dialog is closed because it belongs to the previous log.
                    if (showPostJobDialog != null && showPostJobDialog.isShowing()) {
                        showPostJobDialog.dismiss();
                    }
                }).compose(closeLoadingDialog())
                .doOnError(e ->
                        ToastUtils.toastMessage("当前网络状况不佳，请检查网络"))
                .subscribe(new EmRxJava<>());
    }

    /**
     * Loads the valid page range that addDto checks dots against; a page_id in the launch Intent's
     * extras takes priority over the page of the loaded area data. The extras Bundle itself must
     * be present.
     */
    private void loadRange() {
        if (getBaseActivity().getIntent().getExtras().getString("page_id") == null) {
            writingController.pageRange(mLetterInfoModels.getCategory(), areaPointModel.getData().getPage_id() + "")
                    .doOnNext(pageRangeModel -> {
                        this.pageRangeModel = pageRangeModel;
                    })
                    .subscribe(new EmRxJava<>());
        } else {
            writingController.pageRange(mLetterInfoModels.getCategory(), getBaseActivity().getIntent().getExtras().getString("page_id") + "")
                    .doOnNext(pageRangeModel -> {
                        this.pageRangeModel = pageRangeModel;
                    })
                    .subscribe(new EmRxJava<>());
        }
    }

    /**
     * Status 0 speaks and shows a dialog; any other status scrolls to the first empty cell and
     * flashes all empty cells.
     */
    private void loadPostCheckVocie(int writtingStatus) {
        if (writtingStatus == 0) {
            KDXFUtils.getKdxfUtils().text2Video("全部完成才可以提交哦");
            DialogBuilder lvpostCheckDialogBuilder = DialogBuilder.builder()
                    .layoutId(R.layout.dialog_message_writting_submit_with_close_btn)
                    .confirmText("好的")
                    .message("全部完成才可以提交哦")
                    .build();
            lvPostCheckDialog = new CentralMessageDialog(getContext(), lvpostCheckDialogBuilder);
            lvPostCheckDialog.show();
            lvPostCheckDialog.findViewById(R.id.iv_close).setOnClickListener(v -> {
                KDXFUtils.getKdxfUtils().stopPlay();
                lvPostCheckDialog.dismiss();
            });
            lvPostCheckDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    KDXFUtils.getKdxfUtils().stopPlay();
                }
            });
        } else {
            // The index of the first unwritten grid is divided by the cells per row (numHang) to
            // pick a child of lvContent. For example, index 30 with 7 per row gives child 4.
            // Results of 3 or less scroll back to the top.
            int size = getNotWritPosition() / numHang;
            if (size <= 3) {
                databing.svView.smoothScrollTo(0, 0);
            } else {
                // lvContent holds one child per row, so the computed row is used as a child index
                // and its position within lvContent is the scroll target.
                databing.svView.smoothScrollTo((int) databing.lvContent.getChildAt(size).getX(), (int) databing.lvContent.getChildAt(size).getY());
            }
            startAllRedAnimition();
            ToastUtils.toastMessageTop("所有格子都需要完成书写，才可以提交哦");
            KDXFUtils.getKdxfUtils().text2Video("所有格子都需要完成书写，才可以提交哦");
        }
    }

    /**
     * Flashes the frame of every cell without dots for five seconds; the flag blocks a second
     * round while one runs, and each cell's delayed runnable hides its frame and clears the flag.
     */
    private void startAllRedAnimition() {
        if (isLoadAnimition) {
            return;
        }
        isLoadAnimition = true;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView writView = signatureViewSparseArray.get(i);
            if (writView == null || writView.getAfDot() == null || writView.getAfDot().isEmpty()) {
                flicker(ivTian.get(i));
                int finalI = i;
                ivTian.get(i).postDelayed(() -> {
                    clearAnimation(ivTian.get(finalI));
                    ivTian.get(finalI).setVisibility(View.GONE);
                    isLoadAnimition = false;
                }, 5000);
            }
        }

    }

    /**
     * Stops and hides every cell's flashing frame; called from onDestroy.
     */
    private void clearAllAnimition() {
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            if (ivTian.get(i) != null) {
                clearAnimation(ivTian.get(i));
                ivTian.get(i).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns the first cell with no dots; when all cells are written it also returns 0, so
     * callers cannot tell that case from cell 0 being empty.
     */
    private int getNotWritPosition() {
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView writView = signatureViewSparseArray.get(i);
            if (writView == null || writView.getAfDot() == null || writView.getAfDot().isEmpty()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Lists written cells still waiting for a score (status 0 with an empty or 未评分 error text);
     * the last cell is included only when the flag is set, e.g. 12 cells with 0 and 11 pending and
     * the flag false gives [0].
     */
    private ArrayList<Integer> getAllUnEvaluateWords(boolean isHasAndGrid) {
        ArrayList<Integer> unSeccess = new ArrayList<>();
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            if (!signatureViewSparseArray.get(i).getAfDot().isEmpty()) {
                if (mAreaDataItemModels.get(i).getScore_status() == 0 && (TextUtils.isEmpty(mAreaDataItemModels.get(i).getErr_msg())
                        || TextUtils.equals("未评分", mAreaDataItemModels.get(i).getErr_msg()))) {
                    if (signatureViewSparseArray.size() - 1 == i) {
                        if (isHasAndGrid) {
                            unSeccess.add(i);
                        }
                    } else {
                        unSeccess.add(i);
                    }
                }
            }
        }
        return unSeccess;
    }

    /**
     * True when any cell has dots, whether some or all.
     */
    @Override
    public boolean getWriteStatus() {
        int status = getWrittingStatus();

        return status == 1 || status == 2;
    }

    // 0: nothing written, 1: every grid written, 2: some grids written
    private int getWrittingStatus() {
        // A null canvas counts as unwritten; e.g. 12 cells with 5 written gives 2, and 12 written
        // gives 1.
        int count = 0;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView writView = signatureViewSparseArray.get(i);
            if (writView != null) {
                if (writView.getAfDot() != null && !writView.getAfDot().isEmpty()) {
                    count++;
                }
            }
        }
        if (count == 0) {
            return 0;
        } else if (count == (signatureViewSparseArray).size()) {
            return 1;
        } else {
            return 2;
        }


    }

    /**
     * Chooses the grid shape from the user's channel id (or the teacher channel in test mode) and
     * the area count, then inflates one cell per area. Row layouts and cell views are added at
     * once, and the stored strokes are filled in after 300 ms.
     */
    private void drawItem() {
        Log.d("TAG", "mAreaDataItemModels.size() -- " + mAreaDataItemModels.size());
        //判断是否为老师测试模式
        if (MMKVManager.isTeacherTest()) {
            if (MMKVManager.getTeacherChannelId() == 12) {
                if (mAreaDataItemModels.size() == 6) {
                    numHang = 6;
                    numLie = 1;
                } else if (mAreaDataItemModels.size() == 32) {
                    numHang = 8;
                    numLie = 4;
                } else if (mAreaDataItemModels.size() == 16) {
                    // With 16 areas, if area 0 and area 7 share a top_y the first eight lie on one
                    // line, giving 8 per row and 2 rows; otherwise 4 x 4.
                    if (mAreaDataItemModels.get(0).getTop_y().equals(mAreaDataItemModels.get(7).getTop_y())) {
                        numHang = 8;
                        numLie = 2;
                    } else {
                        numHang = 4;
                        numLie = 4;
                    }
                } else if (mAreaDataItemModels.size() == 12) {
                    // With 12 areas the same test on area 5 picks 6 x 2 when the first six share a
                    // line, otherwise 4 x 3.
                    if (mAreaDataItemModels.get(0).getTop_y().equals(mAreaDataItemModels.get(5).getTop_y())) {
                        numHang = 6;
                        numLie = 2;
                    } else {
                        numHang = 4;
                        numLie = 3;
                    }
                } else {
                    // The fallback uses two rows of half the areas; integer division means an odd
                    // count leaves the last area without a cell, e.g. 13 areas give 6 x 2.
                    numHang = mAreaDataItemModels.size() / 2;
                    numLie = 2;
                }
            } else if (MMKVManager.getTeacherChannelId() == 13) {
                numHang = 8;
                numLie = 1;
            } else {
                numHang = mAreaDataItemModels.size() / 2;
                numLie = 2;
            }
        } else {
            if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
                if (mAreaDataItemModels.size() == 6) {
                    numHang = 6;
                    numLie = 1;
                } else if (mAreaDataItemModels.size() == 32) {
                    numHang = 8;
                    numLie = 4;
                } else if (mAreaDataItemModels.size() == 16) {
                    if (mAreaDataItemModels.get(0).getTop_y().equals(mAreaDataItemModels.get(7).getTop_y())) {
                        numHang = 8;
                        numLie = 2;
                    } else {
                        numHang = 4;
                        numLie = 4;
                    }
                } else if (mAreaDataItemModels.size() == 12) {
                    if (mAreaDataItemModels.get(0).getTop_y().equals(mAreaDataItemModels.get(5).getTop_y())) {
                        numHang = 6;
                        numLie = 2;
                    } else {
                        numHang = 4;
                        numLie = 3;
                    }
                } else {
                    numHang = mAreaDataItemModels.size() / 2;
                    numLie = 2;
                }
            } else if (MMKVManager.getUser().getSaleChannel().getId() == 13) {
                numHang = 8;
                numLie = 1;
            } else if (MMKVManager.getUser().getSaleChannel().getId() == 29) {
                // Channel 29 uses three rows, e.g. 18 areas become 6 per row.
                numHang = mAreaDataItemModels.size() / 3;
                numLie = 3;
            } else if (MMKVManager.getUser().getSaleChannel().getId() == 30) {
                numHang = mAreaDataItemModels.size();
                numLie = 1;
            } else {
                // Outside the listed channels, 21 areas always give 7 x 3; channel 25 then uses
                // six per row with size / 6 rows, and everything else falls back to two rows.
                if (mAreaDataItemModels.size() == 21) {
                    numHang = mAreaDataItemModels.size() / 3;
                    numLie = 3;
                } else if (MMKVManager.getUser().getSaleChannel().getId() == 25) {
                    numHang = 6;
                    numLie = mAreaDataItemModels.size() / 6;
                } else {
                    numHang = mAreaDataItemModels.size() / 2;
                    numLie = 2;
                }
            }
        }

        // Each outer pass adds one horizontal LinearLayout to lvContent; inner passes add numHang
        // cells to it, with index = row * numHang + column.
        for (int i = 0; i < numLie; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            databing.lvContent.addView(linearLayout);

            for (int j = 0; j < numHang; j++) {
                final int index = (i * numHang) + j;
                View item;
                // The cell layout and width depend on numHang: 6 and 9 have their own layouts, and
                // every other value uses the seven-per-row layout.
                if (numHang == 6) {
                    item = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_stre, null, false);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.sw_112dp),      //宽度设置
                            LinearLayout.LayoutParams.WRAP_CONTENT); //高度设置
                    param.leftMargin = DPUtils.dip2px(getContext(), 13);
                    param.bottomMargin = DPUtils.dip2px(getContext(), 5);
                    item.setLayoutParams(param);
                } else if (numHang == 9) {
                    item = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_stre9, null, false);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.sw_94dp),      //宽度设置
                            LinearLayout.LayoutParams.WRAP_CONTENT); //高度设置
                    param.leftMargin = DPUtils.dip2px(getContext(), 0);
                    param.bottomMargin = DPUtils.dip2px(getContext(), 0);
                    item.setLayoutParams(param);
                } else {
                    item = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_stre7, null, false);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.sw_108dp),      //宽度设置
                            LinearLayout.LayoutParams.WRAP_CONTENT); //高度设置
                    param.leftMargin = DPUtils.dip2px(getContext(), 0);
                    param.bottomMargin = DPUtils.dip2px(getContext(), 0);
                    item.setLayoutParams(param);
                }
                linearLayout.addView(item);
                // The index is stored as a tag, and the listeners read it back from the view.
                item.setTag(index);
                //删除
                LinearLayout ivClear = item.findViewById(R.id.lv_clear_item);
                ivClear.setTag(index);
                // The clear badge opens the confirm dialog for this cell; it is only visible in
                // rubber mode.
                ivClear.setOnClickListener(v -> rubberDialog((Integer) v.getTag()));
                scoreImageArray.put(index, ivClear);
                //正在请求
                ProgressBar pb = item.findViewById(R.id.pb_progress);
                progressArray.put(index, pb);
                //画布
                SignatureView signatureView = item.findViewById(R.id.signature_view);

                //设置 田字格不可书写的背景
                ImageView tianView = item.findViewById(R.id.iv_tian);
                // Cells with question id 99 cannot be written; their frame gets a channel-specific
                // background and the delayed fill draws the standard character into them.
                if (mAreaDataItemModels.get(index).getQuestion_id() == 99) {
                    signatureView.setNeedWrite(false);
                    if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
                        tianView.setBackgroundResource(R.mipmap.pic_xiaomige_black);
                    } else {
                        tianView.setBackgroundResource(R.mipmap.ic_ge_06);
                    }
                }
                //未进行评分标识
                TextView scoreItemTextView = item.findViewById(R.id.tv_tag_des);
                scoreItemTextView.setVisibility(View.GONE);
                signatureViewSparseArray.put(index, signatureView);
                scoreTextArray.put(index, scoreItemTextView);
                notRecordIv.put(index, item.findViewById(R.id.iv_not_record));

                //内错误田字格内小图标 关闭
                ImageView errorImageClose = item.findViewById(R.id.im_error_close);
                errorCloseImagerArray.put(index, errorImageClose);
                //内错误田字格内小图标 打开
                RelativeLayout errorRelaClose = item.findViewById(R.id.rl_error_bg);
                errorCloseRelativeArray.put(index, errorRelaClose);
                ImageView errorImageCloseBg = item.findViewById(R.id.im_error_bg);
                ivTian.put(index, errorImageCloseBg);
                //内错误田字格内小图标 关闭后显示图标
                ImageView errorImageClosePlay = item.findViewById(R.id.im_error_close_play);
                errorClosePlayImagerArray.put(index, errorImageClosePlay);
                RelativeLayout errorClosePlayParent = item.findViewById(R.id.im_error_close_play_parent);
                // The small play icon opens the stroke-order video, but only while the icon is
                // visible; any playing clip is stopped first.
                errorClosePlayParent.setOnClickListener(v -> {
                    if (errorImageClosePlay.getVisibility() == View.VISIBLE) {
                        if (KDXFUtils.getKdxfUtils().isPlay()) {
                            KDXFUtils.getKdxfUtils().stopPlay();
                        }
                        VideoPlayActivity.WRIT_FROM = true;
                        Bundle bundle = new Bundle();
                        Log.d("url", "url = " + areaPointModel.getStrokeOrderVideoUrl());
                        bundle.putString("url", areaPointModel.getStrokeOrderVideoUrl());
                        bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
                        toActivity(VideoPlayActivity.class, bundle, -1);
                    }
                });
                //不识别时   内错误田字格内小图标 关闭
                errorImageClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorImageClose.setVisibility(View.GONE);
                        if (KDXFUtils.getKdxfUtils().isPlay()) {
                            KDXFUtils.getKdxfUtils().stopPlay();
                        }
                        if (errorRelaClose.getVisibility() == View.VISIBLE) {
                            errorRelaClose.setVisibility(View.GONE);
                            if (!isErrorTip) {
                                errorImageClosePlay.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

                //点击错误提示区域
                errorRelaClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (errorRelaClose.getVisibility() == View.VISIBLE) {
                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                KDXFUtils.getKdxfUtils().stopPlay();
                            }
                            isErrorTip = true;
                            VideoPlayActivity.WRIT_FROM = true;
                            Bundle bundle = new Bundle();
                            bundle.putString("url", areaPointModel.getStrokeOrderVideoUrl());
                            bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
                            toActivity(VideoPlayActivity.class, bundle, -1);
                            errorRelaClose.setVisibility(View.GONE);
                            errorImageClosePlay.setVisibility(View.VISIBLE);
                        }
                    }
                });
                //单个面板点击事件
                item.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View v) {
                        final int index = (int) v.getTag();
                        //当点击时正在网络请求中不符合逻辑，应该禁止点击
                        if (progressArray.get(index).getVisibility() == View.VISIBLE) {
                            ToastUtils.toastMessage("正在评测中，请稍后");
                            return;
                        }

                        //question_id为99的面板不允许点击
                        if (mAreaDataItemModels.get(index).getQuestion_id() == 99) {
                            return;
                        }

                        //是否为离线模式
                        if (isOffline) {
                            // Offline cells always load the recorded playback; online cells act
                            // only when they have dots, scoring them if still unscored and
                            // otherwise opening playback.
                            playBackOffline(index);
                        } else if (!signatureViewSparseArray.get(index).getAfDot().isEmpty()) {
                            //是否进行评分
                            if (mAreaDataItemModels.get(index).getScore_status() == 0 && (TextUtils.isEmpty(mAreaDataItemModels.get(index).getErr_msg()) || TextUtils.equals("未评分", mAreaDataItemModels.get(index).getErr_msg()))) {
                                // After a manual score the accumulated writing time is reported
                                // through writingTimeLenght.
                                postSocre(index, true).flatMap(letterInfoModelBaseModel -> writingTimeLenght()).subscribe(new EmRxJava());
                            } else {
                                playback(index);
                            }
                        }
                    }
                });
            }
        }

        //画布
        ((FragmentWritingModel3Binding) databing).lvContent.postDelayed(() -> {
            for (int i = 0; i < signatureViewSparseArray.size(); i++) {
                if (mAreaDataItemModels.get(i).getQuestion_id() == 99) {
                    final int finalI = i;
                    writingController.getStandWordPoint(CategoryUtil.getCategoryUtil().freeCategory, mLetterInfoModels.getName()).doOnNext(standWordModelBaseModel ->
                            signatureViewSparseArray.get(finalI).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Points are converted relative to the standard box's top
                                    // corner and scaled by its width and height; the last point is
                                    // forced to a stroke end.
                                    List<AFDot> wordPointDataItem2AFDotList = DrawBusinessUtils.WordPointDataItem2AFDotList((double) standWordModelBaseModel.getData().getTop_x(), (double) standWordModelBaseModel.getData().getTop_y(), standWordModelBaseModel.getData().getStandard_word_point());

                                    if (!wordPointDataItem2AFDotList.isEmpty()) {
                                        AFDot poi = wordPointDataItem2AFDotList.get(wordPointDataItem2AFDotList.size() - 1);
                                        if (poi.type != 2) {
                                            poi.type = 2;
                                        }
                                    }
                                    try {
                                        //add dots
                                        signatureViewSparseArray.get(finalI).addDots(wordPointDataItem2AFDotList, standWordModelBaseModel.getData().getBottom_x() - standWordModelBaseModel.getData().getTop_x(),
                                                standWordModelBaseModel.getData().getBottom_y() - standWordModelBaseModel.getData().getTop_y());
                                    } catch (Exception e) {
                                        e.fillInStackTrace();
                                    }
                                }
                            }, 300)).subscribe(new EmRxJava());
                } else {
                    // A cell with buffered dots keeps its live canvas; only cells without them are
                    // redrawn from stored data and get their score badge from checkScore.
                    if (listSparseArray.get(i) == null || listSparseArray.get(i).isEmpty()) {
                        List<AFDot> wordPointDataItem2AFDotList = DrawBusinessUtils.WordPointDataItem2AFDotList(mAreaDataItemModels.get(i).getTop_x(), mAreaDataItemModels.get(i).getTop_y(), DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(i).getWord_point_data()));
                        if (!wordPointDataItem2AFDotList.isEmpty()) {
                            AFDot poi = wordPointDataItem2AFDotList.get(wordPointDataItem2AFDotList.size() - 1);
                            if (poi.type != 2) {
                                poi.type = 2;
                            }
                        }
                        Gson gson = new Gson();
                        String s = gson.toJson(DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(i).getWord_point_data()));
                        List<DealOfflineDataBO> list = gson.fromJson(s, new TypeToken<List<DealOfflineDataBO>>() {
                        }.getType());
                        if (list != null) {
                            list.isEmpty();
                        }
                        try {
                            //add dots
                            signatureViewSparseArray.get(i).addDots(wordPointDataItem2AFDotList, (int) (mAreaDataItemModels.get(i).getBottom_x() - mAreaDataItemModels.get(i).getTop_x()),
                                    (int) (mAreaDataItemModels.get(i).getBottom_y() - mAreaDataItemModels.get(i).getTop_y()));
                            checkScore(i);
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                }
            }
            // Records when the grid finished so playError can ignore the first 700 ms, then tells
            // the host the grid is ready.
            drawItemTime = System.currentTimeMillis();
            WritingInterface writingInterface = this.writingInterface;
            if (writingInterface != null) {
                writingInterface.onEevent();
            }
        }, 300);
    }

    /**
     * Fills the page header and star count, decides whether the page is still writable, loads the
     * standard character and letter details, splits the areas into writing cells and buttons, and
     * builds the grid.
     */
    private void checkPointData(AreaPointModel areaPointModel) {
        ((FragmentWritingModel3Binding) databing).tvPage.setText("" + areaPointModel.getData().getPage_number());
        ((FragmentWritingModel3Binding) databing).tvLikeNumber.setText("" + areaPointModel.getStar_num());
        // The teacher helper is shown only for an unfinished online page: status 1 or offline mode
        // hides it.
        if(areaPointModel.getStatus() == 1){
            ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
        }else{
            if(isOffline){
                ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
            }else{
                ((WritingActivity) getBaseActivity()).isShowImTeacher = true;
            }
        }
        ((FragmentWritingModel3Binding) databing).writingAreaBg.post(new Runnable() {
            @Override
            public void run() {
                ((WritingActivity) getBaseActivity()).showImTeacher(((FragmentWritingModel3Binding) databing).writingAreaBg.getTop() + ((FragmentWritingModel3Binding) databing).writingAreaBg.getPaddingTop());
                ((WritingActivity) getActivity()).showImTeacherSound(((FragmentWritingModel3Binding) databing).writingAreaBg.getTop() + ((FragmentWritingModel3Binding) databing).writingAreaBg.getPaddingTop(),((FragmentWritingModel3Binding) databing).roomView.getRight()-((FragmentWritingModel3Binding) databing).ivStar.getRight() - DPUtils.dip2px(getContext(),14.0F));
            }
        });
        if(mLetterInfoModels != null){
            ImageLoad.loadLocalImage(mLetterInfoModels.getStrokes_order_img(), ((FragmentWritingModel3Binding) databing).ivPaintSrot);
            gifUrl = mLetterInfoModels.getStrokes_order_gif();
            // The standard character is drawn into the page's standSignatureView after 300 ms;
            // initStander becomes true only if that drawing succeeds.
            writingController.getStandWordPoint(mLetterInfoModels.getCategory(), mLetterInfoModels.getName()).doOnNext(standWordModelBaseModel -> {
                standWordModel=standWordModelBaseModel.getData();
                ((FragmentWritingModel3Binding) databing).standSignatureView.setVisibility(View.VISIBLE);
                ((FragmentWritingModel3Binding) databing).standSignatureView.setNeedWrite(false);
                ((FragmentWritingModel3Binding) databing).standSignatureView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List< AFDot > dotDataItem2AFDotList = DrawBusinessUtils.WordPointDataItem2AFDotList((double) standWordModelBaseModel.getData().getTop_x(), (double) standWordModelBaseModel.getData().getTop_y(), standWordModelBaseModel.getData().getStandard_word_point());
                        // the last dot must end the stroke
                        if(!dotDataItem2AFDotList.isEmpty()){
                            if(dotDataItem2AFDotList.get(dotDataItem2AFDotList.size() - 1).type != 2){
                                dotDataItem2AFDotList.get(dotDataItem2AFDotList.size() - 1).type = 2;
                            }
                        }
                        try {
                            ((FragmentWritingModel3Binding) databing).standSignatureView.addDots(dotDataItem2AFDotList, standWordModelBaseModel.getData().getBottom_x() - standWordModelBaseModel.getData().getTop_x(), standWordModelBaseModel.getData().getBottom_y() - standWordModelBaseModel.getData().getTop_y());
                            initStander = true;
                        }catch (Exception e){
                            e.fillInStackTrace();
                        }
                    }
                }, 300L);
            }).doOnError(throwable -> {
                if(mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")){
                    ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(),((FragmentWritingModel3Binding) databing).ivZi,1);
                }else{
                    ((FragmentWritingModel3Binding) databing).tvZi.setVisibility(View.VISIBLE);
                    ((FragmentWritingModel3Binding) databing).tvZi.setText(mLetterInfoModels.getName());
                }
            }).subscribe(new EmRxJava<>());
            if(mLetterInfoModels.getNum() == 0){
                ((FragmentWritingModel3Binding) databing).tvBh.setText("");
            }else{
                ((FragmentWritingModel3Binding) databing).tvBh.setText("" + mLetterInfoModels.getNum());
            }
            ((FragmentWritingModel3Binding) databing).tvBs.setText(mLetterInfoModels.getRadicals());

            // When the letter info has no structure text, the details request fills it.
            if(!TextUtils.isEmpty(mLetterInfoModels.getStructure())){
                ((FragmentWritingModel3Binding) databing).tvStructure.setText(mLetterInfoModels.getStructure());
            }else{
                loadWork(areaPointModel.letter_id, areaPointModel.category);
            }
            ((FragmentWritingModel3Binding) databing).tvPingyin.setText(mLetterInfoModels.getSpell());
            ((GradientDrawable) ((FragmentWritingModel3Binding) databing).lvVideoExpLeft.getBackground()).setColor(Color.parseColor(ActivityResourcesCheck.checkTopListColor(areaPointModel.category,getActivity())));
        }

        // Any non-zero status marks the page as already finished: writing stops and rubber and
        // helper are locked. Status 0 keeps it writable and, online, checks the pen connection.
        if(areaPointModel.getStatus() != 0){
            iswrite = false;
            if(mActivity != null){
                ((WritingActivity) mActivity).hoidRunbber(true);
                ((WritingActivity) mActivity).holdTeacher(true);
            }
        }else{
            iswrite = true;
            if(!isOffline){
                checkConnect();
            }
        }
        // The flag decides how the stored writing time is scaled in loadUserWritingTime.
        loadUserWritingTime(iswrite);
        buttonItemModelList.clear();
        
        // question ids 3, 4 and 99 are writing areas; all others are buttons
        Observable.fromIterable(areaPointModel.getData().getArea_data()).filter(item -> {
            // Non-writing areas go to buttonItemModelList and are dropped from the grid list. The
            // chain has no scheduler, so the grid is built before checkPointData returns.
            if(item.getQuestion_id() != 3 && item.getQuestion_id() != 4 && item.getQuestion_id() != 99){
                buttonItemModelList.add(item);
                return false;
            }
                return true;
            }).toList()
                .toObservable()
                .doOnNext(mAreaDataItemModels -> this.mAreaDataItemModels = mAreaDataItemModels)
                .doOnNext(res -> drawItem())
                .subscribe(new EmRxJava<>());
        // A finished page shows the view-score button style and the share button, and hides
        // feedback.
        if(!iswrite){
            ((FragmentWritingModel3Binding) databing).tvPost.setText("查看评分");
            ((FragmentWritingModel3Binding) databing).ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            ((FragmentWritingModel3Binding) databing).lvPost.setBackgroundResource(R.mipmap.play_04);
            ((FragmentWritingModel3Binding) databing).lvShare.setVisibility(View.VISIBLE);
            ((FragmentWritingModel3Binding) databing).feedbackWriteRl.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the submit result with actions; it sets isPostSucess, so later dots go to the
     * activity, and it plays the summary text through text2Video. Confirm opens the outline at
     * this letter and finishes the activity; cancel starts the strengthening practice directly or
     * via its intro dialog.
     */
    private void showPostJobDialog(SubmitWorkModel m){
        isPostSucess = true;
        isFinished = false;
        KDXFUtils.getKdxfUtils().text2Video(m.getSummary());
        ((FragmentWritingModel3Binding) databing).tvPost.setText("查看评分");
        ((FragmentWritingModel3Binding) databing).feedbackWriteRl.setVisibility(View.GONE);
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .width(-1)
                .title(m.getAvg_score() < 60?"还需加强练习":"恭喜你")
                .cancleText("复习强化")
                .confirmText("完成练习")
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(mActivity, OutlineActivity.class);
                        Bundle bundle = new Bundle();
                        SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                        bundle.putInt("category_type", areaPointModel.getCategory());
                        // A column id is added only when the course search returned at least one
                        // entry; the event then carries the letter and, if present, that column.
                        if(searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null && !searchTextModel.getCourse().getData().isEmpty()){
                            bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                            builder.columnId(searchTextModel.getCourse().getData().get(0).getId());
                        }
                        bundle.putInt("letterId", mLetterInfoModels.getId());
                        bundle.putString("pageName", ((WritingActivity) mActivity).name);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        EventBusCenter.getInstance().post(builder.letterId(mLetterInfoModels.getId()).build());
                        isFinished = true;
                        mActivity.finish();
                    }

                    @Override
                    public void cancle() {
                        // The stored preference decides whether strengthening starts at once; the
                        // per-cell arrays are emptied first because the host replaces the grid.
                        if(MMKVManager.isStrengTheningView()){
                            signatureViewSparseArray.clear();
                            scoreImageArray.clear();
                            progressArray.clear();
                            scoreTextArray.clear();
                            writingInterface.toStrengthening(areaPointModel.getLetter_id(),mLetterInfoModels.getName(),mLetterInfoModels.category);
                        }else{
                            showStrengtheningDialog();
                        }
                    }
                })
                .build();
        showPostJobDialog = new CentralMessageDialog(getContext(), builder);
        showPostJobDialog.show();
        showPostJobDialog.setCloseListener(v -> {
            ((FragmentWritingModel3Binding) databing).tvPost.setText("查看评分");
            ((FragmentWritingModel3Binding) databing).feedbackWriteRl.setVisibility(View.GONE);
            ((FragmentWritingModel3Binding) databing).ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            ((FragmentWritingModel3Binding) databing).lvPost.setBackgroundResource(R.mipmap.play_04);
        });
        TextView view = showPostJobDialog.findViewById(R.id.tv_writing_time_lenght);
        // The duration line is filled only when the server reported a non-zero writing time.
        if(m.getWrite_time_len() != 0){
            view.setText("本次书写时长为: " + m.getTime_duration());
        }
        ImageView gifView = showPostJobDialog.findViewById(R.id.gifView);
        // The banner is an animated PNG read from assets; it is stopped when the dialog closes.
        AssetStreamLoader assetStreamLoader = new AssetStreamLoader(getContext(), "ispt.png");
        APNGDrawable apngDrawable = new APNGDrawable(assetStreamLoader);
        gifView.setImageDrawable(apngDrawable);
        apngDrawable.setLoopLimit(0);
        TextView tv_fs = showPostJobDialog.findViewById(R.id.tv_fs);
        TextView tvFen = showPostJobDialog.findViewById(R.id.tv_fen);
        // In score-level mode the score is shown as a grade text and the unit label is hidden.
        if (MMKVManager.getIsScoreLevel() ==1){
            tv_fs.setText(ScoreUtil.checkScore(m.getAvg_score()));
            tvFen.setVisibility(View.INVISIBLE);
        }else {
            tv_fs.setText("" + m.getAvg_score());
        }
        ((TextView) showPostJobDialog.findViewById(R.id.tv_comment)).setText("评语：" + m.getSummary());
        ((TextView) showPostJobDialog.findViewById(R.id.tv_xingxing_number)).setText("" + m.getStar_num());
        LinearLayout ll_cup = showPostJobDialog.findViewById(R.id.ll_cup);
        TextView tv_cup_number = showPostJobDialog.findViewById(R.id.tv_cup_number);
        // The trophy row appears only when at least one trophy was earned.
        ll_cup.setVisibility(m.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
        tv_cup_number.setText("" + m.getTrophy_num());
        showPostJobDialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                KDXFUtils.getKdxfUtils().stopPlay();
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", getLog_id());
                bundle.putInt("category", mLetterInfoModels.category);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }
        });
        // Closing the dialog stops both audio players and the banner animation.
        showPostJobDialog.setOnDismissListener(dialog -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
            KDXFUtils.getKdxfUtils().stopPlay();
            apngDrawable.stop();
        });
        // A finished page hides the action buttons, so the dialog only reports the score.
        if(!iswrite){
            showPostJobDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
        }
    }

    /**
     * Read-only result dialog for an already submitted page: no action buttons, share enabled, and
     * closing it switches the post button to the view-score style.
     */
    private void showPostJobDialogWithoutBtns(SubmitWorkModel m){
        //没有按钮
        isFinished = false;
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .title(m.getAvg_score() < 60?"还需加强练习":"恭喜你")
                .cancleText("重新练习")
                .confirmText("完成练习")
                .build();
        CentralMessageDialog dialog = new CentralMessageDialog(getContext(), builder);
        dialog.show();
        dialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
        dialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", getLog_id());
                bundle.putInt("category", mLetterInfoModels.category);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }
        });
        dialog.setCloseListener(v -> {
            ((FragmentWritingModel3Binding) databing).tvPost.setText("查看评分");
            ((FragmentWritingModel3Binding) databing).feedbackWriteRl.setVisibility(View.GONE);
            ((FragmentWritingModel3Binding) databing).ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            ((FragmentWritingModel3Binding) databing).lvPost.setBackgroundResource(R.mipmap.play_04);
            ((FragmentWritingModel3Binding) databing).lvShare.setVisibility(View.VISIBLE);
        });

        TextView view = dialog.findViewById(R.id.tv_writing_time_lenght);
        // If the server reports no writing time, the line falls back to the locally accumulated
        // total.
        if(m.getWrite_time_len() != 0){
            view.setText("本次书写时长为: " + m.getTime_duration());
        }else{
            view.setText("本次书写时长为: " + DateUtils.second2Time((int)(totalWriteTime)));
        }
        TextView tv_fs = dialog.findViewById(R.id.tv_fs);
        TextView tvFen = dialog.findViewById(R.id.tv_fen);
        if (MMKVManager.getIsScoreLevel() ==1){
            tv_fs.setText(ScoreUtil.checkScore(m.getAvg_score()));
            tvFen.setVisibility(View.INVISIBLE);
        }else {
            tv_fs.setText("" + m.getAvg_score());
        }
        ((TextView) dialog.findViewById(R.id.tv_comment)).setText("评语：" + m.getSummary());
        ((TextView) dialog.findViewById(R.id.tv_xingxing_number)).setText("" + m.getStar_num());
        LinearLayout ll_cup = dialog.findViewById(R.id.ll_cup);
        TextView tv_cup_number = dialog.findViewById(R.id.tv_cup_number);
        ll_cup.setVisibility(m.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
        tv_cup_number.setText("" + m.getTrophy_num());
        dialog.setOnDismissListener(dialog1 -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
        });
        if(!iswrite){
            dialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
        }
    }

    /**
     * Intro dialog for strengthening practice; confirm empties the per-cell arrays and hands
     * letter and category to the host. The checkbox stores whether to skip this dialog next time.
     */
    private  void showStrengtheningDialog(){
        DialogBuilder builder = DialogBuilder.builder()
                .bgResId(R.drawable.shape_transparent)
                .layoutId(R.layout.view_strengthening_dialog)
                .confirmText("开始练习").dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {

                        signatureViewSparseArray.clear();
                        scoreImageArray.clear();
                        progressArray.clear();
                        scoreTextArray.clear();

                        writingInterface.toStrengthening(areaPointModel.getLetter_id(),
                                WritingModel3Fragment.this.mLetterInfoModels.getName(),
                                WritingModel3Fragment.this.mLetterInfoModels.getCategory());
                    }
                }).build();
       CentralMessageDialog dialog= new CentralMessageDialog(getContext(), builder);
        dialog.show();
        ImageView imageView=dialog.findViewById(R.id.iv_left_image);

        UserModel.User user= MMKVManager.getUser();

        // The poster loads only when a user is stored and the channel has a non-empty poster URL.
        if(user!=null&&!TextUtils.isEmpty(user.getSaleChannel().getFree_poster())){

            ImageLoad.loadLocalImage(user.getSaleChannel().getFree_poster(),imageView);
        }


        CheckBox checkBox=dialog.findViewById(R.id.cb_strengthening);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                MMKVManager.changeStrengTheningView(isChecked);

            }
        });


    }

    /**
     * 将测批弹窗内容转成bitmap
     */

    public Bitmap loadMarkDialogBit() {

        // Captures the comment dialog's content frame as a bitmap, so the dialog must be showing
        // and laid out; a zero width or height makes createBitmap throw.
        FrameLayout FrameLayout = markCommentDialog.findViewById(R.id.fl_view);
        return loadBitMapFragment( FrameLayout);
    }

    public Bitmap loadBitMapFragment( FrameLayout mLvContent) {


        int width = mLvContent.getWidth();
        int height = mLvContent.getHeight();
        // RGB_565 has no alpha channel, so the white rounded background is painted first as the
        // base before the view draws itself.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable bgDrawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bgDrawable.setBounds(0, 0, width, height);
        Canvas c = new Canvas(bmp);
        bgDrawable.draw(c);
        mLvContent.draw(c);
        return bmp;

    }

    /**
     * 加载书写区
     */

    public Bitmap loadWritAreaBit() {
        // Captures the whole writing grid with the same white base.
        return loadBitMap(databing.lvContent);
    }

    public Bitmap loadBitMap( LinearLayout mLvContent) {


        int width = mLvContent.getWidth();
        int height = mLvContent.getHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable bgDrawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bgDrawable.setBounds(0, 0, width, height);
        Canvas c = new Canvas(bmp);
        bgDrawable.draw(c);
        mLvContent.draw(c);
        return bmp;

    }

    /**
     * Builds the playback dialog for one cell, replays the standard and the user character side by
     * side and plays the comment list in order. It only opens when no comment dialog is showing
     * and playback data was loaded; the entry list comes from text2Voice.
     */
    private void showNewMarkCommentDialog(int position, final PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {
        dismmisLoadingDialog();
        isClickDrawable = false;
        if (markCommentDialog == null || !markCommentDialog.isShowing()) {

            if (isLoadBackPlay) {
                showMoreComment = false;
                if (playBackVideoUtils == null) {
                    playBackVideoUtils = new PlayBackVideoUtils();
                }
                //从小到大排序
                Collections.sort(playBackText2VoiceBOList, new Comparator<PlayBackText2VoiceBO>() {
                    @Override
                    public int compare(PlayBackText2VoiceBO o1, PlayBackText2VoiceBO o2) {
                        return o1.getPosition() - o2.getPosition();
                    }
                });

                DialogBuilder dialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_new_error_show_writing).bgResId(R.drawable.shape_transparent).build();
                markCommentDialog = new CentralMessageDialog(getContext(), dialogBuilder);
                markCommentDialog.show();

                // With no entries the dialog stays open with only its static layout, and nothing
                // is wired.
                if (playBackText2VoiceBOList.isEmpty()) {
                    return;
                }

                TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
                TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
                LinearLayout tvCommentInfo = markCommentDialog.findViewById(R.id.tv_comment_info);
                ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
                TextView tvPointsTitle = markCommentDialog.findViewById(R.id.tv_points_title);
                FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);

                RelativeLayout rlFeedback = markCommentDialog.findViewById(R.id.feedback_rl);

                ImageView ivAvatar1 = markCommentDialog.findViewById(R.id.iv_1);
                ImageView ivAvatar2 = markCommentDialog.findViewById(R.id.iv_2);

                ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), ivAvatar1, R.mipmap.pic_xiaomige_red);
                ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), ivAvatar2, R.mipmap.pic_xiaomige_red);

                ImageView lv_video = markCommentDialog.findViewById(R.id.lv_comment_video);
                // The video icon appears only when the playback data carries a non-empty video
                // URL.
                if (playBackModel.getVideo_url() != null && !playBackModel.getVideo_url().isEmpty() && !playBackModel.getVideo_url().equals("")) {
                    lv_video.setVisibility(View.VISIBLE);
                }
                // Feedback first asks the server whether feedback is allowed for this cell,
                // offline by record id and online by log and question, then hides the dialog and
                // lets the activity show the feedback form.
                rlFeedback.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View view) {
                        KDXFUtils.getKdxfUtils().stopPlay();
                        if (isOffline) {
                            writingController.checkOfflineFeedback(String.valueOf(mAreaDataItemModels.get(position).getOffline_id()))
                                    .doOnNext(model -> {
                                        if (model.getSuccess()) {
                                            markCommentDialog.hide();
                                            ((WritingActivity) getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel, playBackModel, position, model.getData());
                                        } else {
                                            ToastUtils.toastMessage(model.getMsg());
                                        }
                                    }).subscribe(new EmRxJava<>());
                        } else {
                            writingController.checkFeedback(areaPointModel.getLog_id(),
                                    mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id())
                                    .doOnNext(model -> {
                                        if (model.getSuccess()) {
                                            markCommentDialog.hide();
                                            ((WritingActivity) getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel, playBackModel, position, model.getData());
                                        } else {
                                            ToastUtils.toastMessage(model.getMsg());
                                        }
                                    })
                                    .subscribe(new EmRxJava<>());
                        }

                    }
                });

                lv_video.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View view) {
                        VideoPlayActivity.WRIT_FROM = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", playBackModel.getVideo_url());
                        toActivity(VideoPlayActivity.class, bundle, -1);
                    }
                });

                // The deduction list and its count title appear only when there are ordinary
                // comments.
                if (playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0) {
                    RecyclerView recyclerView = markCommentDialog.findViewById(R.id.rv_points_item);
                    MarkCommentAdapter mAdapter = new MarkCommentAdapter();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.update(playBackModel.getOrdinaryComments());
                    tvCommentInfo.setVisibility(View.VISIBLE);
                    tvPointsTitle.setText("本次书写总共有" + playBackModel.getOrdinaryComments().size() + "处扣分");
                }

            
            SignatureView standSignatureView = markCommentDialog.findViewById(R.id.stand_signature_view);
            SignatureView signatureView = markCommentDialog.findViewById(R.id.signature_view);

            OrgSignatureView standardSignaErrortureView = markCommentDialog.findViewById(R.id.stand_signature_error_view);
            OrgSignatureView signatureErrorView = markCommentDialog.findViewById(R.id.signature_error_view);

            OrgSignatureView standardSignaErrortureViewButtom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
            OrgSignatureView signatureErrorViewButtom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);

            OrgSignatureView standardSignaErrortureViewTop = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
            OrgSignatureView signatureErrorViewTop = markCommentDialog.findViewById(R.id.signature_error_view_top);


            standSignatureView.setNeedWrite(false);
            signatureView.setNeedWrite(false);


            // The standard character is scaled by its own box from the playback data, while the
            // user's strokes use the box of the tapped cell.
            Double standTopX = (double) playBackModel.getTop_x();
            Double standTopY = (double) playBackModel.getTop_y();


            int standWidth = (int) (playBackModel.getBottom_x() - playBackModel.getTop_x());
            int standHeight = (int) (playBackModel.getBottom_y() - playBackModel.getTop_y());


            //需要从列表中的 根据position position获取 学生答案列表所在mAreaDataItemModels

            Double userTopX = mAreaDataItemModels.get(position).getTop_x();
            Double userTopY = mAreaDataItemModels.get(position).getTop_y();

            int userBoxWidth = (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x());
            int userBoxHeight = (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y());


            TextView tvMark = markCommentDialog.findViewById(R.id.tv_mark);
            LinearLayout ivMarkState = markCommentDialog.findViewById(R.id.iv_mark_state);
            TextView tvMarkText = markCommentDialog.findViewById(R.id.tv_mark_text);


            AreaPointModel.AreaDataItemModel areaDataItemModel = mAreaDataItemModels.get(position);
            // The four stroke-type errors replace the score with a short label and a fixed badge;
            // everything else shows the score band.
            if (TextUtils.equals(areaDataItemModel.getErr_msg(), "连笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "笔顺错误") || TextUtils.equals(areaDataItemModel.getErr_msg(), "多笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "少笔")) {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
                if (areaDataItemModel.getErr_msg().equals("连笔")) {
                    tvMark.setText("笔数");
                }
                if (areaDataItemModel.getErr_msg().equals("笔顺错误")) {
                    tvMark.setText("笔顺");
                }
                if (areaDataItemModel.getErr_msg().equals("多笔")) {
                    tvMark.setText("多笔");
                }
                if (areaDataItemModel.getErr_msg().equals("少笔")) {
                    tvMark.setText("少笔");
                }
                tvMarkText.setVisibility(View.INVISIBLE);
            } else {


                // A score of 0 hides the badge.
                if (playBackModel.getScore() == 0) {
                    tvMark.setText("");
                    ivMarkState.setVisibility(View.GONE);
                } else {

                    if (MMKVManager.getIsScoreLevel() == 1) {
                        tvMark.setText(ScoreUtil.checkScore(playBackModel.getScore()));
                    } else {
                        tvMark.setText(playBackModel.getScore() + "");
                    }
                }

                // Badge bands: 85 and up, 75 to 84, 60 to 74 and below 60; e.g. 74 gets the
                // 60-band badge and 75 the next one.
                if (playBackModel.getScore() >= 85) {
                    ivMarkState.setBackgroundResource(R.mipmap.ic_score_4);
                } else if (playBackModel.getScore() > 74) {
                    ivMarkState.setBackgroundResource(R.mipmap.ic_score_3);
                } else if (playBackModel.getScore() > 59) {
                    ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
                } else {
                    ivMarkState.setBackgroundResource(R.mipmap.ic_score_1);
                }

            }


            TextView tvCommentPositive = markCommentDialog.findViewById(R.id.tv_comment_positive);
            tvCommentPositive.setText(playBackModel.getSummary());
            LinearLayout lv_other_comment = markCommentDialog.findViewById(R.id.lv_other_comment);
            LinearLayout lv_other_comment1 = markCommentDialog.findViewById(R.id.lv_other_comment1);
            TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);

            TextView tipTv = markCommentDialog.findViewById(R.id.tip_tv);

            if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
                tipTv.setText(getString(R.string.wang_tip));

            }
            // With comments, the second entry (the title built from the score) heads the
            // improvement section; a single entry hides the positive text and the section.
            if (!playBackModel.getComments().isEmpty()) {
                if (playBackText2VoiceBOList.size() > 1) {
                    tvImproveTitle.setText(playBackText2VoiceBOList.get(1).getText());
                } else {
                    tvCommentPositive.setVisibility(View.GONE);
                    markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                    tvImproveTitle.setVisibility(View.GONE);
                }
            } else {
                markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                tvImproveTitle.setVisibility(View.GONE);
            }

            // The replay flags are AtomicBooleans because the lambdas and inner classes below need
            // mutable state through effectively final references.
            AtomicBoolean isDrawStand = new AtomicBoolean(false);
            AtomicBoolean isDrawError = new AtomicBoolean(false);
            AtomicBoolean isInitFrist = new AtomicBoolean(true);
            AtomicBoolean isDrawPlayback = new AtomicBoolean(false);


            List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
            List<AreaPointModel.WordPointDataItem> user_word_point = playBackModel.getUser_word_point();
            // The last user point is marked as a stroke end so the final stroke is closed in the
            // replay.
            for (int i = 0; i < user_word_point.size(); i++) {
                if (i == user_word_point.size() - 1) {
                    if (user_word_point.get(i).getIslast() == 0) {
                        user_word_point.get(i).setIslast(1);
                    }
                }
            }


            ScrollView scrollView = markCommentDialog.findViewById(R.id.sv_view);


            List<String> base_text = new ArrayList<>();
            // Every entry with a base text gets a chip tagged with its text and its entry object;
            // chips after the fifth are hidden and a more icon after the last one reveals them
            // all.
            for (int i = 0; i < playBackText2VoiceBOList.size(); i++) {
                PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOList.get(i);
                if (!TextUtils.isEmpty(playBackText2VoiceBO.getBaseText())) {
                    TextView title = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
                    title.setText(playBackText2VoiceBO.getBaseText());
                    title.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                    title.setPadding(20, 10, 20, 10);
                    title.setTag(playBackText2VoiceBOList.get(i).getText());
                    title.setTag(R.id.tag_base, playBackText2VoiceBOList.get(i));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DPUtils.dip2px(getContext(), 5f);
                    params.gravity = Gravity.CENTER;
                    title.setLayoutParams(params);
                    lv_other_comment.addView(title);
                    base_text.add(playBackText2VoiceBO.getBaseText());

                    LinearLayout finalLv_other_comment = lv_other_comment;
                    AtomicBoolean finalIsInitFrist = isInitFrist;
                    AtomicBoolean finalIsDrawPlayback1 = isDrawPlayback;
                    List<AreaPointModel.WordPointDataItem> finalUser_word_point1 = user_word_point;
                    SignatureView finalStandSignatureView2 = standSignatureView;
                    SignatureView finalSignatureView2 = signatureView;
                    int finalUserBoxWidth = userBoxWidth;
                    int finalUserBoxHeight = userBoxHeight;
                    title.setOnClickListener(new CustomOnClickListener() {
                        @Override
                        public void onClickNext(View view) {
                            TextView textView = (TextView) view;
                            int color = textView.getCurrentTextColor();
                            // A chip with white text is already selected, so a second tap does
                            // nothing.
                            if (color == Color.parseColor("#FFFFFF")) {
                                return;
                            }
                            PlayBackText2VoiceBO playBackText2VoiceBO1 = (PlayBackText2VoiceBO) view.getTag(R.id.tag_base);
                            int count = finalLv_other_comment.getChildCount();
                            // Chips whose text matches get the selected style and the rest are
                            // reset; every pass rewrites lv_other_comment1 with the same text, so
                            // it ends holding one view with the tapped entry.
                            for (int j = 0; j < count; j++) {
                                View child = finalLv_other_comment.getChildAt(j);
                                if (child.getTag() == null) {
                                    continue;
                                }
                                if (child.getTag().toString().equals(playBackText2VoiceBO1.getText())
                                        && child.getTag(R.id.tag_base) != null) {
                                    TextView childView = (TextView) child;
                                    childView.setTextColor(Color.parseColor("#FFFFFF"));
                                    childView.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                                    lv_other_comment1.removeAllViews();
                                    TextView content = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    content.setText(playBackText2VoiceBO1.getText());
                                    content.setTextColor(Color.parseColor("#354E7E"));
                                    lv_other_comment1.addView(content);
                                } else {
                                    TextView childView = (TextView) child;
                                    childView.setTextColor(Color.parseColor("#354E7E"));
                                    childView.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                                    lv_other_comment1.removeAllViews();
                                    TextView content = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    content.setText(playBackText2VoiceBO1.getText());
                                    content.setTextColor(Color.parseColor("#354E7E"));
                                    lv_other_comment1.addView(content);
                                }
                            }
                            textView.setTextColor(Color.parseColor("#FFFFFF"));
                            textView.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                            KDXFUtils.getKdxfUtils().stopPlay();
                            KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO1.getText());
                            tvCommentMark.setText("正在点评");
                            tvCheckBack.setText("重新回放");
                            finalIsInitFrist.set(false);
                            finalIsDrawPlayback1.set(false);
                            // After 210 ms the running replay is cancelled: both cursors jump to
                            // their list ends, the canvases are cleared, and both full characters
                            // are redrawn before the entry's comment clip plays.
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //将当前画笔位置切换到最大值
                                    isClickDrawable = true;
                                    standarDrawPositon = standarWorkPointList.size();
                                    userStandDrawPositon = finalUser_word_point1.size();
                                    drawHanler.removeCallbacksAndMessages(null);
                                    finalStandSignatureView2.clear();
                                    finalSignatureView2.setBackground(null);
                                    finalSignatureView2.clear();
                                    finalStandSignatureView2.setBackground(null);
                                    float[] minXPostion = {0f};
                                    // Standard points are converted on the io scheduler and added
                                    // on the main thread in one batch; the comment clip for the
                                    // chip starts only after that batch completes.
                                    Observable.fromIterable(standarWorkPointList).subscribeOn(Schedulers.io())
                                            .map(new Function<AreaPointModel.WordPointDataItem, AFDot>() {
                                                @Override
                                                public AFDot apply(AreaPointModel.WordPointDataItem wordPointDataItem) throws Throwable {
                                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);
                                                    if (minXPostion[0] == 0 || afDot.X < minXPostion[0]) {
                                                        minXPostion[0] = afDot.X;
                                                    }
                                                    return afDot;
                                                }
                                            }).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                                                @Override
                                                public void accept(List<AFDot> aFDotList) throws Throwable {
                                                    finalStandSignatureView2.addDots(aFDotList, standWidth, standHeight);
                                                }
                                            }).doOnComplete(new Action() {
                                                @Override
                                                public void run() throws Throwable {
                                                    Log.d("doOnComplete", "doOnComplete");

                                                    Observable.create(emitter -> {
                                                        List<PlayBackModel.PlayBackComment> comments = playBackModel.getComments();

                                                        playBackVideoUtils.textClickPlayVideo(comments, playBackText2VoiceBO1, finalStandSignatureView2, finalSignatureView2, standardSignaErrortureView,
                                                                signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop,
                                                                signatureErrorViewTop, userTopX, userTopY, standTopX, standTopY, finalUserBoxWidth,
                                                                finalUserBoxHeight, standWidth, standHeight, scrollView);
                                                        emitter.onNext("");
                                                    }).subscribe(new EmRxJava<>());


                                                }
                                            }).subscribe(new EmRxJava<>());
                                    // The user points are converted and added the same way,
                                    // independently of the standard character.
                                    Observable.fromIterable(finalUser_word_point1).subscribeOn(Schedulers.io()).map(
                                                    new Function<AreaPointModel.WordPointDataItem, AFDot>() {
                                                        @Override
                                                        public AFDot apply(AreaPointModel.WordPointDataItem wordPointDataItem) throws Throwable {
                                                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem);
                                                            return afDot;
                                                        }
                                                    }).toList().toObservable().observeOn(AndroidSchedulers.mainThread())
                                            .doOnNext(new Consumer<List<AFDot>>() {
                                                @Override
                                                public void accept(List<AFDot> aFDotList) throws Throwable {
                                                    finalSignatureView2.addDots(aFDotList, finalUserBoxWidth, finalUserBoxHeight);
                                                }
                                            }).subscribe(new EmRxJava<>());

                                }
                            }, 210);
                        }
                    });

                    // Chips are counted over all entries, so the first five entries with base text
                    // stay visible; if the last entry has no base text, no more icon is added.
                    if (i > 4) {
                        title.setVisibility(View.GONE);
                        if (i == playBackText2VoiceBOList.size() - 1) {
                            ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_text_more, null);
                            params.leftMargin = DPUtils.dip2px(getContext(), 5f);
                            params.gravity = Gravity.CENTER;
                            imageView.setLayoutParams(params);
                            lv_other_comment.addView(imageView);
                            LinearLayout finalLv_other_comment1 = lv_other_comment;
                            imageView.setOnClickListener(new CustomOnClickListener() {
                                @Override
                                public void onClickNext(View view) {
                                    for (int j = 0; j < finalLv_other_comment1.getChildCount(); j++) {
                                        finalLv_other_comment1.getChildAt(j).setVisibility(View.VISIBLE);
                                    }
                                    imageView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }
            }


            lv_other_comment.invalidate();
            lv_other_comment1.invalidate();


            List<AreaPointModel.WordPointDataItem> finalUser_word_point2 = user_word_point;
            AtomicBoolean finalIsDrawPlayback2 = isDrawPlayback;
            LinearLayout finalLv_other_comment2 = lv_other_comment;
            LinearLayout finalLv_other_comment3 = lv_other_comment1;
            SignatureView finalSignatureView = signatureView;
            SignatureView finalStandSignatureView = standSignatureView;
            OrgSignatureView finalStandardSignaErrortureView = standardSignaErrortureView;
            OrgSignatureView finalSignatureErrorView = signatureErrorView;
            OrgSignatureView finalStandardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
            OrgSignatureView finalSignatureErrorViewButtom = signatureErrorViewButtom;
            OrgSignatureView finalStandardSignaErrortureViewTop = standardSignaErrortureViewTop;
            OrgSignatureView finalSignatureErrorViewTop = signatureErrorViewTop;
            AtomicBoolean finalIsDrawStand = isDrawStand;
            AtomicBoolean finalIsDrawError = isDrawError;
            AtomicBoolean finalIsInitFrist2 = isInitFrist;
            AtomicBoolean finalIsDrawPlayback3 = isDrawPlayback;
            AtomicBoolean finalIsInitFrist3 = isInitFrist;
            List<AreaPointModel.WordPointDataItem> finalUser_word_point3 = user_word_point;
            // After 500 ms the first replay starts from empty canvases with both cursors at 0.
            markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(() -> {
                finalIsInitFrist3.set(false);
                finalStandardSignaErrortureView.clear();
                finalStandardSignaErrortureViewTop.clear();
                finalStandardSignaErrortureViewButtom.clear();
                finalSignatureErrorView.clear();
                finalSignatureErrorViewTop.clear();
                finalSignatureErrorViewButtom.clear();
                finalStandSignatureView.clear();
                finalSignatureView.clear();
                standarDrawPositon = 0;
                userStandDrawPositon = 0;
                Log.d("writing begin--->DrawError", "writing begin");

                speedinessPlay(finalUser_word_point3, standarWorkPointList,
                        finalIsInitFrist2, playBackText2VoiceBOList, finalLv_other_comment2, finalLv_other_comment3, finalStandSignatureView, finalSignatureView,
                        finalStandardSignaErrortureView, finalSignatureErrorView, finalStandardSignaErrortureViewButtom,
                        finalSignatureErrorViewButtom, finalStandardSignaErrortureViewTop,
                        finalSignatureErrorViewTop,
                        playBackModel,
                        userTopX, userTopY, standTopX, standTopY,
                        userBoxWidth, userBoxHeight, standWidth, standHeight,
                        scrollView, finalIsDrawStand, finalIsDrawError, tvCheckBack, drawHanler, markCommentDialog, showMoreComment);
            }, 500);


            LinearLayout finalLv_other_comment4 = lv_other_comment;
            LinearLayout finalLv_other_comment5 = lv_other_comment1;
            TextView finalTvCheckBack = tvCheckBack;
            TextView finalTvCheckBack1 = tvCheckBack;
            markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    // The first replay may still be starting, so a tap before it ran waits 200 ms;
                    // later taps run at once.
                    int delayTime = 0;
                    if (finalIsInitFrist2.get()) {
                        delayTime = 200;
                        finalIsInitFrist2.set(false);
                    }

                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalIsDrawPlayback2.set(false);
                            //拦截 清除回调
                            KDXFUtils.getKdxfUtils().stopPlay();
                            finalStandardSignaErrortureView.clear();
                            finalStandardSignaErrortureViewTop.clear();
                            finalStandardSignaErrortureViewButtom.clear();
                            finalSignatureErrorView.clear();
                            finalSignatureErrorViewTop.clear();
                            finalSignatureErrorViewButtom.clear();
                            finalStandSignatureView.clear();
                            finalSignatureView.clear();
                            drawHanler.removeCallbacksAndMessages(null);
                            standarDrawPositon = 0;
                            userStandDrawPositon = 0;

                            finalTvCheckBack.setText("正在回放");
                            tvCommentMark.setText("书写点评");

                            //开启两个绘画
                            drawHanler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Both loops are posted at 0 ms on the same handler and draw
                                    // one point per tick, so the two characters grow together.
                                    // Each loop sets the replay label back only when the other
                                    // cursor has also reached its end.
                                    if (standarDrawPositon < standarWorkPointList.size()) {
                                        //未画完首先立即它
                                        AreaPointModel.WordPointDataItem areaPointModel1 = standarWorkPointList.get(standarDrawPositon);
                                        standarDrawPositon += 1;
                                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, areaPointModel1);
                                        finalStandSignatureView.addDot(afDot, standWidth, standHeight);
                                        if (afDot.type == 2) {
                                            drawHanler.postDelayed(this, 200);
                                        } else {
                                            drawHanler.postDelayed(this, 15l);
                                        }
                                        //延迟15毫秒
                                    } else {
                                        if (userStandDrawPositon >= finalUser_word_point2.size()) {
                                            finalTvCheckBack.setText("重新回放");
                                        }
                                    }
                                }
                            }, 0);

                            drawHanler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (userStandDrawPositon < finalUser_word_point2.size()) {
                                        finalIsDrawError.set(true);
                                        //未画完首先立即它
                                        AreaPointModel.WordPointDataItem areaPointModel1 = finalUser_word_point2.get(userStandDrawPositon);
                                        userStandDrawPositon += 1;
                                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, areaPointModel1);
                                        finalSignatureView.addDot(afDot, userBoxWidth, userBoxHeight);
                                        if (afDot.type == 2) {
                                            drawHanler.postDelayed(this, 200);
                                        } else {
                                            drawHanler.postDelayed(this, 15l);
                                        }
                                        //延迟15毫秒
                                    } else {
                                        if (standarDrawPositon >= standarWorkPointList.size()) {
                                            finalTvCheckBack.setText("重新回放");
                                        }
                                    }
                                }
                            }, 0);
                        }
                    }, delayTime);
                }
            });

            List<AreaPointModel.WordPointDataItem> finalUser_word_point4 = user_word_point;
            // Restart rewinds everything: it clears the selection and overlays, resets the content
            // to the channel's tip text and replays with the comment sequence from the first
            // entry.
            markCommentDialog.findViewById(R.id.lv_comment_restart).setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    int delayTime = 0;
                    if (finalIsInitFrist2.get()) {
                        delayTime = 200;
                        finalIsInitFrist2.set(false);
                    }
                    // The button is disabled until the delayed restart runs, so repeated taps
                    // cannot stack restarts.
                    view.setEnabled(false);
                    drawHanler.removeCallbacksAndMessages(null);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalIsDrawPlayback2.set(false);
                            finalIsDrawError.set(false);
                            finalIsDrawStand.set(false);
                            //置为第一回放
                            finalIsInitFrist2.set(true);
                            view.setEnabled(true);

                            finalStandardSignaErrortureView.clear();
                            finalStandardSignaErrortureViewTop.clear();
                            finalStandardSignaErrortureViewButtom.clear();
                            finalSignatureErrorView.clear();
                            finalSignatureErrorViewTop.clear();
                            finalSignatureErrorViewButtom.clear();
                            finalStandSignatureView.clear();
                            finalSignatureView.clear();
                            standarDrawPositon = 0;
                            userStandDrawPositon = 0;
                            isClickDrawable = false;
                            int count = finalLv_other_comment4.getChildCount();
                            for (int j = 0; j < count; j++) {

                                View child = finalLv_other_comment4.getChildAt(j);
                                if (child.getTag() == null) {
                                    continue;
                                }
                                TextView textView = (TextView) child;
                                textView.setTextColor(Color.parseColor("#354E7E"));
                                textView.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                            }
                            finalLv_other_comment5.removeAllViews();
                            TextView content = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                            if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
                                content.setText(R.string.wang_tip);
                            } else {
                                content.setText(R.string.other_tip);
                            }
                            content.setTextColor(Color.parseColor("#354E7E"));
                            finalLv_other_comment5.addView(content);


                            tvCommentMark.setText("正在点评");
                            finalTvCheckBack1.setText("正在回放");


                            drawHanler.removeCallbacksAndMessages(null);
                            speedinessPlay(finalUser_word_point4, standarWorkPointList,
                                    finalIsInitFrist2, playBackText2VoiceBOList, finalLv_other_comment4, finalLv_other_comment5, finalStandSignatureView, finalSignatureView,
                                    finalStandardSignaErrortureView, finalSignatureErrorView, finalStandardSignaErrortureViewButtom,
                                    finalSignatureErrorViewButtom, finalStandardSignaErrortureViewTop, finalSignatureErrorViewTop,
                                    playBackModel,
                                    userTopX, userTopY, standTopX, standTopY,
                                    userBoxWidth, userBoxHeight, standWidth, standHeight, scrollView,
                                    finalIsDrawStand, finalIsDrawError, tvCheckBack, drawHanler, markCommentDialog, showMoreComment);
                            playBackVideoUtils.setPlayPosition(0);
                            // On each clip completion the error overlays are cleared; if the
                            // isLoadBackPlay replay has been stopped, playback stops. While a
                            // character is still drawing, only the first clip may advance; once
                            // both finished, every completion advances through playVideo.
                            KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
                                @Override
                                public void onComp() {
                                    tvCommentMark.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isLoadBackPlay) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                                return;
                                            }

                                            if (isClickDrawable) {
                                                return;
                                            }


                                            // The label returns to its idle text once the play
                                            // position reaches the last entry.
                                            if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() - 1) {
                                                tvCommentMark.setText("书写点评");
                                            } else {
                                                tvCommentMark.setText("正在点评");
                                            }

                                            finalStandardSignaErrortureView.clear();
                                            finalStandardSignaErrortureViewTop.clear();
                                            finalSignatureErrorView.clear();

                                            finalStandardSignaErrortureViewButtom.clear();
                                            finalSignatureErrorViewButtom.clear();
                                            finalSignatureErrorViewTop.clear();
                                            if (finalIsDrawError.get() || finalIsDrawStand.get()) {
                                                if (playBackVideoUtils.getPlayPosition() >= 1) {
                                                    return;
                                                }
                                                playVideo(playBackText2VoiceBOList, finalLv_other_comment4, finalLv_other_comment5, finalStandSignatureView, finalSignatureView,
                                                        finalStandardSignaErrortureView, finalSignatureErrorView, finalStandardSignaErrortureViewButtom,
                                                        finalSignatureErrorViewButtom, finalStandardSignaErrortureViewTop,
                                                        finalSignatureErrorViewTop,
                                                        playBackModel,
                                                        userTopX, userTopY, standTopX, standTopY,
                                                        userBoxWidth, userBoxHeight, standWidth, standHeight, scrollView);
                                            } else {
                                                if (!finalIsDrawError.get() && !finalIsDrawStand.get()) {
                                                    playVideo(playBackText2VoiceBOList, finalLv_other_comment4, finalLv_other_comment5, finalStandSignatureView, finalSignatureView,
                                                            finalStandardSignaErrortureView, finalSignatureErrorView, finalStandardSignaErrortureViewButtom,
                                                            finalSignatureErrorViewButtom, finalStandardSignaErrortureViewTop,
                                                            finalSignatureErrorViewTop,
                                                            playBackModel,
                                                            userTopX, userTopY, standTopX, standTopY,
                                                            userBoxWidth, userBoxHeight, standWidth, standHeight, scrollView);
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void start() {
                                    tvCommentMark.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvCommentMark.setText("正在点评");
                                        }
                                    });
                                }
                            });
                            // A single entry with comments goes straight to playVideo from
                            // position -1; otherwise the first entry's text is played and
                            // completions advance the rest.
                            if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size() <= 1) {
                                playBackVideoUtils.setPlayPosition(-1);
                                playVideo(playBackText2VoiceBOList, finalLv_other_comment4, finalLv_other_comment5, finalStandSignatureView, finalSignatureView,
                                        finalStandardSignaErrortureView, finalSignatureErrorView, finalStandardSignaErrortureViewButtom,
                                        finalSignatureErrorViewButtom, finalStandardSignaErrortureViewTop,
                                        finalSignatureErrorViewTop,
                                        playBackModel,
                                        userTopX, userTopY, standTopX, standTopY,
                                        userBoxWidth, userBoxHeight, standWidth, standHeight, scrollView);
                            } else if (playBackText2VoiceBOList.size() > 0) {
                                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                            }


                        }
                    }, delayTime);
                }
            });
            TextView textView = markCommentDialog.findViewById(R.id.tv_ds);
            textView.setCompoundDrawables(null, null, null, null);


            //改变界面的 显示和隐藏
            tvCommentInfo.setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {

                    // Toggles between the deduction panel and the chips; opening the panel stops
                    // the current clip.
                    if (showMoreComment) {
                        ivMoreComment.setImageResource(R.mipmap.ic_top);
                        startCommentAnimitionOut(flViewInfo, lv_other_comment);

                    } else {
                        KDXFUtils.getKdxfUtils().stopPlay();
                        ivMoreComment.setImageResource(R.mipmap.ic_buttom);
                        startCommentAnimitionForm(flViewInfo, lv_other_comment);

                        tvCommentMark.setText("书写点评");
                        //改名为书写点评
                    }
                    showMoreComment = !showMoreComment;
                }
            });


            // Closing the dialog cancels the drawing loops, stops both players and detaches their
            // listeners, so no callback touches the closed dialog's views.
            markCommentDialog.setOnDismissListener((dialogInterface) -> {
                drawHanler.removeCallbacksAndMessages(null);
                MediaPlayUtils.getMediaPlayUtils().stop();
                MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
                KDXFUtils.getKdxfUtils().stopPlay();
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
                isLoadScore = true;
                finalIsDrawPlayback3.set(false);
                finalIsInitFrist3.set(false);
                isCanShowScore = false;
                writingInterface.clearTopDialog();
            });

            }
        }
    }

    /**
     * Restarts a replay with comments from the beginning: the cursors are reset, the shared player
     * listener is installed, and the first entry is played.
     */
    void startPlayBack(final TextView statusView, final List standardStrokes,
                       final List userStrokes, final AtomicBoolean playingFlag,
                       final List<PlayBackText2VoiceBO> playBackText2VoiceBOList,
                       final LinearLayout lvContent, final LinearLayout lvContent1, final SignatureView standardSignatureView, final SignatureView signatureView,
                       final OrgSignatureView standardSignaErrortureView, final OrgSignatureView signatureErrorView
            , final OrgSignatureView standardSignaErrortureViewButtom, final OrgSignatureView signatureErrorViewButtom,
                       final OrgSignatureView standardSignaErrortureViewTop, final OrgSignatureView signatureErrorViewTop,
                       final PlayBackModel playBackModel, final Double userTopX, final Double userTopY,
                       final Double standTopX, final Double standTopY,
                       final int userDataWidht, final int userDataHeight, final int standWidth, final int standHeight
            , final ScrollView scrollView, final AtomicBoolean isDrawStand, final AtomicBoolean isDrawError, final TextView tvCommentMark) {
        // Nothing happens once new pen input cleared isLoadBackPlay.
        if (!isLoadBackPlay) return;
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        statusView.setText("正在回放");

        speedinessPlay(standardStrokes, userStrokes, playingFlag, playBackText2VoiceBOList, lvContent, lvContent1,
                standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom,
                signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth,
                standHeight, scrollView, isDrawStand, isDrawError, statusView, drawHanler, markCommentDialog,
                showMoreComment);

        playBackVideoUtils.setPlayPosition(0);
        // Same completion rule as the restart button: overlays are cleared on each completion, and
        // while drawing continues only the first clip advances.
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
            @Override
            public void onComp() {
                tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLoadBackPlay) {
                            KDXFUtils.getKdxfUtils().stopPlay();
                            return;
                        }
                        if (isClickDrawable) {
                            return;
                        }
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        signatureErrorView.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorViewButtom.clear();
                        signatureErrorViewTop.clear();
                        if (isDrawError.get() || isDrawStand.get()) {
                            // While a drawing is pending, only continue before the second clip
                            if (playBackVideoUtils.getPlayPosition() >= 1) return;
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView,
                                    signatureView, standardSignaErrortureView, signatureErrorView,
                                    standardSignaErrortureViewButtom,
                                    signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                                    userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth,
                                    standHeight, scrollView);
                        } else {
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView,
                                    signatureView, standardSignaErrortureView, signatureErrorView,
                                    standardSignaErrortureViewButtom,
                                    signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                                    userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth,
                                    standHeight, scrollView);
                        }
                    }
                });
            }
        });
        // One entry with comments starts playVideo from -1; otherwise the first entry's text is
        // played when the list is non-empty.
        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size() <= 1) {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView,
                    signatureView, standardSignaErrortureView, signatureErrorView,
                    standardSignaErrortureViewButtom,
                    signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                    userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth,
                    standHeight, scrollView);
        } else {
            if (playBackText2VoiceBOList.size() > 0) {
                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
            }
        }
    }

    /**
     * Builds the second layout of the playback dialog: a header per distinct base text with its
     * comment rows below, both characters replayed side by side, then the comment entries played
     * in order.
     */
    private void showMarkCommentDialog(int pageIndex, PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {
        dismmisLoadingDialog();
        isClickDrawable = false;
        // Returns when a comment dialog is already visible or no playback data was loaded.
        if (markCommentDialog != null)
            if (markCommentDialog.isShowing())
                return;

        if (!isLoadBackPlay)
            return;
        showMoreComment = false;
        if (playBackVideoUtils == null) {
            playBackVideoUtils = new PlayBackVideoUtils();
        }

        Collections.sort(playBackText2VoiceBOList, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO data1, PlayBackText2VoiceBO data2) {
                return data1.getPosition() - data2.getPosition();
            }
        });

        DialogBuilder dialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_error_show_writing).bgResId(R.drawable.shape_transparent).build();
        markCommentDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        markCommentDialog.show();
        // With no entries the dialog stays open with only its static layout.
        if (playBackText2VoiceBOList.isEmpty())
            return;
        TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout lvCommentInfo = markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView tvPointTitle = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);
        RelativeLayout feedBackLayout = markCommentDialog.findViewById(R.id.feedback_rl);
        if (playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0) {
            RecyclerView rvPointsItem = markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter markCommentAdapter = new MarkCommentAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvPointsItem.setLayoutManager(linearLayoutManager);
            rvPointsItem.setAdapter(markCommentAdapter);
            markCommentAdapter.update(playBackModel.getOrdinaryComments());
            lvCommentInfo.setVisibility(View.VISIBLE);
            tvPointTitle.setText("本次书写总共有" + playBackModel.getOrdinaryComments().size() + "处扣分");
        }

        SignatureView standSignatureView = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureView signatureView = markCommentDialog.findViewById(R.id.signature_view);

        OrgSignatureView standSignatureErrorView = markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureView signatureErrorView = markCommentDialog.findViewById(R.id.signature_error_view);
        OrgSignatureView standSignatureErrorViewButtom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureView signatureErrorViewButtom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);
        OrgSignatureView standSignatureErrorViewTop = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureView signatureErrorViewTop = markCommentDialog.findViewById(R.id.signature_error_view_top);

        standSignatureView.setNeedWrite(false);
        signatureView.setNeedWrite(false);

        Double top_x = (double) playBackModel.getTop_x();
        Double top_y = (double) playBackModel.getTop_y();
        int standerDataWidht = (int) (playBackModel.getBottom_x() - playBackModel.getTop_x());
        int standerDataHeight = (int) (playBackModel.getBottom_y() - playBackModel.getTop_y());

        Double user_top_x = (double) mAreaDataItemModels.get(pageIndex).getTop_x();
        Double user_top_y = (double) mAreaDataItemModels.get(pageIndex).getTop_y();
        int userDataWidht = (int) (mAreaDataItemModels.get(pageIndex).getBottom_x() - mAreaDataItemModels.get(pageIndex).getTop_x());
        int userDataHeight = (int) (mAreaDataItemModels.get(pageIndex).getBottom_y() - mAreaDataItemModels.get(pageIndex).getTop_y());

        TextView tvMark = markCommentDialog.findViewById(R.id.tv_mark);
        tvMark.setText(playBackModel.getScore() + "");
        LinearLayout lvMark = markCommentDialog.findViewById(R.id.iv_mark_state);
        if (playBackModel.getScore() >= 85) {
            lvMark.setBackgroundResource(R.mipmap.ic_score_4);
        } else if (playBackModel.getScore() > 74) {
            lvMark.setBackgroundResource(R.mipmap.ic_score_3);
        } else if (playBackModel.getScore() > 59) {
            lvMark.setBackgroundResource(R.mipmap.ic_score_2);
        } else {
            lvMark.setBackgroundResource(R.mipmap.ic_score_1);
        }
        TextView tvCommentPositive = markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvCommentPositive.setText(playBackModel.getSummary());

        LinearLayout lvOtherComment = markCommentDialog.findViewById(R.id.lv_other_comment);
        TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);

        // No comments hides the improvement section; one entry also hides the positive text;
        // otherwise the second entry becomes its title.
        if (playBackModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else if (playBackText2VoiceBOList.size() <= 1) {
            tvCommentPositive.setVisibility(View.GONE);
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else {
            tvImproveTitle.setText(playBackText2VoiceBOList.get(1).getText());
        }

        AtomicBoolean isDrawError = new AtomicBoolean(false);
        AtomicBoolean isDrawStand = new AtomicBoolean(false);

        //标准范字的笔顺点
        List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
        //用户范字的笔顺点
        List<AreaPointModel.WordPointDataItem> userWorkPointList = playBackModel.getUser_word_point();
        ScrollView scrollView = markCommentDialog.findViewById(R.id.sv_view);
        // Each base text gets a header once: entries A and B with the same base text give one
        // header followed by two rows.
        List str = new ArrayList();
        for (int i = 0; i < playBackText2VoiceBOList.size(); i++) {
            PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOList.get(i);
            if (TextUtils.isEmpty(playBackText2VoiceBO.getBaseText()))
                continue;
            if (!str.contains(playBackText2VoiceBO.getBaseText())) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
                textView.setText(playBackText2VoiceBO.getBaseText());
                textView.setTag(playBackText2VoiceBO.getBaseText());
                // Headers carry tag_base and rows carry tag_url; the click handler tells them
                // apart by these tags.
                textView.setTag(R.id.tag_base, true);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //创建布局管理
                linearParams.bottomMargin = (DPUtils.dip2px(getContext(), 2));
                if (i > 2)
                    linearParams.topMargin = (DPUtils.dip2px(getContext(), 5));

                textView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件中
                lvOtherComment.addView(textView);
                str.add(playBackText2VoiceBO.getBaseText());
            }
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
            textView.setText(playBackText2VoiceBO.getText());
            textView.setTag(playBackText2VoiceBO.getBaseText());
            textView.setTag(R.id.tag_url, playBackText2VoiceBOList.get(i));

            textView.setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View v) {
                    TextView tv = (TextView) v;
                    // Red text marks the row already selected, so tapping it again does nothing.
                    if (tv.getCurrentTextColor() == Color.parseColor("#F55566"))
                        return;
                    tvCommentMark.setText("正在点评");
                    tvCheckBack.setText("重新回放");
                    drawHanler.removeCallbacksAndMessages(null);
                    isClickDrawable = true;
                    // Setting both cursors to their list sizes stops the timed loops, and both
                    // characters are then drawn in full at once.
                    standarDrawPositon = standarWorkPointList.size();
                    userStandDrawPositon = userWorkPointList.size();
                    standSignatureView.clear();
                    signatureView.setBackground(null);
                    signatureView.clear();
                    signatureView.setBackground(null);
                    float minPointX = 0;
                    for (int i = 0; i < standarWorkPointList.size(); i++) {
                        AreaPointModel.WordPointDataItem standarDrawPoint = standarWorkPointList.get(i);
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(top_x, top_y, standarDrawPoint);
                        if (minPointX == 0 || afDot.X < minPointX) {
                            minPointX = afDot.X;
                        }
                        standSignatureView.addDot(afDot, standerDataWidht, standerDataHeight);
                    }
                    for (int i = 0; i < userWorkPointList.size(); i++) {
                        AreaPointModel.WordPointDataItem userDrawPoint = userWorkPointList.get(i);
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, userDrawPoint);
                        signatureView.addDot(afDot, userDataWidht, userDataHeight);
                    }


                    // A single-shot listener here only resets the label when the clip ends; it
                    // does not advance to other entries.
                    KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> tvCommentMark.post(new Runnable() {
                        @Override
                        public void run() {
                            tvCommentMark.setText("书写点评");
                        }
                    }));
                    KDXFUtils.getKdxfUtils().stopPlay();
                    PlayBackText2VoiceBO playBack = (PlayBackText2VoiceBO) v.getTag(R.id.tag_url);
                    KDXFUtils.getKdxfUtils().text2Video(playBack.getText());
                    // Headers for the tapped row's base text turn red and every other tagged view
                    // turns amber; the tapped row is then marked red itself.
                    int childCount = lvOtherComment.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View view = lvOtherComment.getChildAt(i);
                        if (view.getTag() != null) {
                            if (view.getTag().toString().equals(playBack.getBaseText())) {
                                if (view.getTag(R.id.tag_base) != null)
                                    ((TextView) view).setTextColor(Color.parseColor("#F55566"));
                                else
                                    ((TextView) view).setTextColor(Color.parseColor("#C8690A"));
                            } else {
                                ((TextView) view).setTextColor(Color.parseColor("#C8690A"));
                            }
                        }
                    }
                    tv.setTextColor(Color.parseColor("#F55566"));
                    List<PlayBackModel.PlayBackComment> playBackCommentList = playBackModel.getComments();
                    playBackVideoUtils.textClickPlayVideo(playBackCommentList, playBack, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                }
            });

            lvOtherComment.addView(textView);
        }


        // A score of 85 or more appends a star image below the comments.
        if (playBackModel.getScore() >= 85) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //创建布局管理
            linearParams.gravity = Gravity.CENTER;
            linearParams.topMargin = DPUtils.dip2px(getContext(), 25);
            linearParams.bottomMargin = DPUtils.dip2px(getContext(), 25);
            imageView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件中
            imageView.setImageResource(R.mipmap.ic_star_01);
            lvOtherComment.addView(imageView);
        }
        lvOtherComment.invalidate();

        // After 500 ms both characters replay together; whichever loop finishes second sees the
        // other flag false, resets the label and starts playVideo unless a clip is already playing
        // or the panel is open.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLoadBackPlay)
                    return;
                tvCheckBack.setText("正在回放");
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            isDrawStand.set(true);
                            AreaPointModel.WordPointDataItem standarDrawPoint = standarWorkPointList.get(standarDrawPositon);
                            standarDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(top_x, top_y, standarDrawPoint);
                            standSignatureView.addDot(afDot, standerDataWidht, standerDataHeight);
                            if (afDot.type == 2)
                                drawHanler.postDelayed(this, 200);
                            else
                                drawHanler.postDelayed(this, 15);
                        } else {
                            isDrawStand.set(false);
                            if (!isDrawError.get()) {
                                tvCheckBack.setText("重新回放");
                                /**
                                 * 播放视频文件
                                 */
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                                }
                            }
                        }
                    }
                }, 0);
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userStandDrawPositon < userWorkPointList.size()) {
                            isDrawError.set(true);
                            AreaPointModel.WordPointDataItem userDrawPoint = userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, userDrawPoint);
                            signatureView.addDot(afDot, userDataWidht, userDataHeight);
                            if (afDot.type == 2)
                                drawHanler.postDelayed(this, 200);
                            else
                                drawHanler.postDelayed(this, 15);
                        } else {
                            isDrawError.set(false);
                            if (!isDrawStand.get()) {
                                tvCheckBack.setText("重新回放");
                                /**
                                 * 播放视频文件
                                 */
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                                }
                            }
                        }
                    }
                }, 0);
                playBackVideoUtils.setPlayPosition(0);
                // On each clip completion the overlays are cleared; playback advances only before
                // the second clip while drawing, or at any point once drawing has ended.
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {
                        if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() - 1) {
                            tvCommentMark.setText("书写点评");
                        } else
                            tvCommentMark.setText("正在点评");
                        standSignatureErrorView.clear();
                        signatureErrorView.clear();
                        standSignatureErrorViewButtom.clear();
                        signatureErrorViewButtom.clear();
                        standSignatureErrorViewTop.clear();
                        signatureErrorViewTop.clear();
                        if ((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition() < 1) {
                            playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                        } else {
                            if (!isDrawError.get() && !isDrawStand.get()) {
                                playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                            }
                        }
                    }
                }));
                if (playBackText2VoiceBOList.size() > 0) {
                    PlayBackText2VoiceBO playBack = playBackText2VoiceBOList.get(0);
                    KDXFUtils.getKdxfUtils().text2Video(playBack.getText());
                }
            }
        }, 500);

        // Replays only the strokes from empty canvases; the comment clips are stopped and not
        // restarted.
        markCommentDialog.findViewById(R.id.lv_comp_back).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                standSignatureErrorView.clear();
                standSignatureErrorViewTop.clear();
                standSignatureErrorViewButtom.clear();
                signatureErrorView.clear();
                signatureErrorViewTop.clear();
                signatureErrorViewButtom.clear();
                standSignatureView.clear();
                signatureView.clear();
                drawHanler.removeCallbacksAndMessages(null);
                standarDrawPositon = 0;
                userStandDrawPositon = 0;
                tvCheckBack.setText("正在回放");
                tvCommentMark.setText("书写点评");
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            AreaPointModel.WordPointDataItem standarDrawPoint = standarWorkPointList.get(standarDrawPositon);
                            standarDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(top_x, top_y, standarDrawPoint);
                            standSignatureView.addDot(afDot, standerDataWidht, standerDataHeight);
                            if (afDot.type == 2)
                                drawHanler.postDelayed(this, 200);
                            else
                                drawHanler.postDelayed(this, 15);
                        } else {
                            // The label resets when both cursors have reached their ends,
                            // whichever loop gets there second.
                            if (!(userStandDrawPositon < userWorkPointList.size())) {
                                tvCheckBack.setText("重新回放");
                            }
                        }
                    }
                }, 0);
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userStandDrawPositon < userWorkPointList.size()) {
                            isDrawError.set(true);
                            AreaPointModel.WordPointDataItem userDrawPoint = userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, userDrawPoint);
                            signatureView.addDot(afDot, userDataWidht, userDataHeight);
                            if (afDot.type == 2)
                                drawHanler.postDelayed(this, 200);
                            else
                                drawHanler.postDelayed(this, 15);
                        } else {
                            if (!(standarDrawPositon < standarWorkPointList.size())) {
                                tvCheckBack.setText("重新回放");
                            }
                        }
                    }
                }, 0);
            }
        });
        // Full restart: collapses the panel, clears flags, colors and canvases, then replays both
        // characters and restarts the comment clips from the first entry.
        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (showMoreComment) {
                    ivMoreComment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(flViewInfo, lvOtherComment);
                    showMoreComment = false;
                }
                isDrawError.set(false);
                isDrawStand.set(false);
                standSignatureErrorView.clear();
                standSignatureErrorViewTop.clear();
                standSignatureErrorViewButtom.clear();
                signatureErrorView.clear();
                signatureErrorViewTop.clear();
                signatureErrorViewButtom.clear();
                standSignatureView.clear();
                signatureView.clear();
                standarDrawPositon = 0;
                userStandDrawPositon = 0;
                isClickDrawable = false;
                int childCount = lvOtherComment.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = lvOtherComment.getChildAt(i);
                    if (view.getTag() != null)
                        ((TextView) view).setTextColor(Color.parseColor("#C8690A"));
                }
                tvCommentMark.setText("正在点评");
                tvCheckBack.setText("正在回放");
                drawHanler.removeCallbacksAndMessages(null);
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            isDrawStand.set(true);
                            AreaPointModel.WordPointDataItem standarDrawPoint = standarWorkPointList.get(standarDrawPositon);
                            standarDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(top_x, top_y, standarDrawPoint);
                            standSignatureView.addDot(afDot, standerDataWidht, standerDataHeight);
                            if (afDot.type == 2)
                                drawHanler.postDelayed(this, 200);
                            else
                                drawHanler.postDelayed(this, 15);
                        } else {
                            isDrawStand.set(false);
                            if (!isDrawError.get()) {
                                tvCheckBack.setText("重新回放");
                                /**
                                 * 播放视频文件
                                 */
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                                }
                            }
                        }
                    }
                }, 0);
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userStandDrawPositon < userWorkPointList.size()) {
                            isDrawError.set(true);
                            AreaPointModel.WordPointDataItem userDrawPoint = userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, userDrawPoint);
                            signatureView.addDot(afDot, userDataWidht, userDataHeight);
                            if (afDot.type == 2)
                                drawHanler.postDelayed(this, 200);
                            else
                                drawHanler.postDelayed(this, 15);
                        } else {
                            isDrawError.set(false);
                            if (!isDrawStand.get()) {
                                tvCheckBack.setText("重新回放");
                                /**
                                 * 播放视频文件
                                 */
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                                }
                            }
                        }
                    }
                }, 0);
                playBackVideoUtils.setPlayPosition(0);
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {
                        if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() - 1) {
                            tvCommentMark.setText("书写点评");
                        } else
                            tvCommentMark.setText("正在点评");
                        standSignatureErrorView.clear();
                        signatureErrorView.clear();
                        standSignatureErrorViewButtom.clear();
                        signatureErrorViewButtom.clear();
                        standSignatureErrorViewTop.clear();
                        signatureErrorViewTop.clear();
                        if ((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition() < 1) {
                            playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                        } else {
                            if (!isDrawError.get() && !isDrawStand.get()) {
                                playVideo(playBackText2VoiceBOList, lvOtherComment, standSignatureView, signatureView, standSignatureErrorView, signatureErrorView, standSignatureErrorViewButtom, signatureErrorViewButtom, standSignatureErrorViewTop, signatureErrorViewTop, playBackModel, user_top_x, user_top_y, top_x, top_y, userDataWidht, userDataHeight, standerDataWidht, standerDataHeight, scrollView);
                            }
                        }
                    }
                }));
                if (playBackText2VoiceBOList.size() > 0) {
                    PlayBackText2VoiceBO playBack = playBackText2VoiceBOList.get(0);
                    KDXFUtils.getKdxfUtils().text2Video(playBack.getText());
                }
            }
        });
        TextView startText = markCommentDialog.findViewById(R.id.tv_ds);
        startText.setCompoundDrawables(null, null, null, null);
        // Toggles the deduction panel; opening it stops the current clip and resets the label.
        lvCommentInfo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (!showMoreComment) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    ivMoreComment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(flViewInfo, lvOtherComment);
                    tvCommentMark.setText("书写点评");
                } else {
                    ivMoreComment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(flViewInfo, lvOtherComment);
                }
                showMoreComment = !showMoreComment;
            }
        });

        // Closing stops drawing and audio and detaches the listeners.
        markCommentDialog.setOnDismissListener(dialog -> {
            drawHanler.removeCallbacksAndMessages(null);
            MediaPlayUtils.getMediaPlayUtils().stop();
            MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
            KDXFUtils.getKdxfUtils().stopPlay();
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
            isCanShowScore = false;
        });
    }

    /**
     * Shows the content frame and hides the chips; no animation runs despite the name.
     */
    private void startCommentAnimitionForm(FrameLayout rlCommentContent, LinearLayout rlCommentTitle) {
        rlCommentContent.setVisibility(View.VISIBLE);
        rlCommentTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the chips again and hides the content frame.
     */
    private void startCommentAnimitionOut(FrameLayout rlCommentContent, LinearLayout rlCommentTitle) {
        rlCommentContent.setVisibility(View.INVISIBLE);
        rlCommentTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Worker-thread loop for the standard character: it sleeps between points and posts each
     * addDot to the main thread. It stops as soon as the dialog closes. standarDrawPositon is
     * shared with the main thread, which can reset it.
     */
    void drawStandardStrokes(List<AreaPointModel.WordPointDataItem> standardPoints, AtomicBoolean isDrawingStand, Double standTopX, Double standTopY, TextView tvCheckBack, SignatureView standardSignatureView, int standWidth, int standHeight, int standDelay, AtomicBoolean isDrawError, List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvContent, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView scrollView) {
        for (; standarDrawPositon < standardPoints.size(); ) {
            if (markCommentDialog == null || !markCommentDialog.isShowing()) break;

            isDrawingStand.set(true);
            AreaPointModel.WordPointDataItem wordPointDataItem = standardPoints.get(standarDrawPositon);
            standarDrawPositon += 1;
            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);
            tvCheckBack.post(() -> {
                standardSignatureView.addDot(afDot, standWidth, standHeight);
            });

            // Stroke ends pause 200 ms and other points standDelay + 1 ms.
            try {
                if (afDot.type == 2) {
                    Thread.sleep(200);
                } else {
                    Thread.sleep(standDelay + 1);
                }
            } catch (Exception e) {

            }
        }
        // When this loop ends and the user loop is already done, the dialog is still showing and
        // isRuning holds, the label reset and the next clip run on the main thread.
        isDrawingStand.set(false);
        //如果用户绘制完毕，而且标准绘制完毕，则才开始播放音频

        if (!isDrawError.get() && markCommentDialog != null && markCommentDialog.isShowing() && isRuning) {
            tvCheckBack.post(() -> resetReplayLabel(tvCheckBack, playBackText2VoiceBOList, lvContent, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView));
        }
    }

    /**
     * Replays both characters so each takes at most about five seconds, picking a per-point delay
     * and running fast replays on the main handler and slow ones on worker threads, then starts
     * the comment clips.
     */
    void drawPlaybackAfterPrepare(TextView tvCheckBack, List<AreaPointModel.WordPointDataItem> userWorkPointList, List<AreaPointModel.WordPointDataItem> standardPoints, AtomicBoolean isDrawStand, Double standTopX, Double standTopY, SignatureView standardSignatureView, int standWidth, int standHeight, AtomicBoolean isDrawError, List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvContent, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView scrollView, TextView tvReplayHint) {
        if (!isLoadBackPlay) {
            return;
        }
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        tvCheckBack.setText("正在回放");

        final int newDrawUserPaintTime, newDrawStandPaintTime;
        // User strokes: at 15 ms per point, more than 5000 ms shortens the delay to 5000 / count
        // rounded down; 500 points give 7500 ms, so 10 ms each, while 300 points stay at 15 ms.
        int time = userWorkPointList.size() * 15;
        if ((time > 5000)) {
            newDrawUserPaintTime = new BigDecimal(1000 * 5).divide(new BigDecimal(userWorkPointList.size()), RoundingMode.DOWN).intValue();
        } else {
            newDrawUserPaintTime = 15;
        }
        // Standard strokes use whole seconds: 360 points give 5400 / 1000 = 5, not above 5, so 15
        // ms; 400 points give 6, so 5000 / 400 = 12 ms. An empty list never divides by zero,
        // because its time is 0.
        int standTime = standardPoints.size() * 15 / 1000;
        if ((standTime > 5)) {
            newDrawStandPaintTime = new BigDecimal(1000 * 5).divide(new BigDecimal(standardPoints.size()), RoundingMode.DOWN).intValue();
        } else {
            newDrawStandPaintTime = 15;
        }
//        绘制标准图形
        if (newDrawStandPaintTime == 15) {
            // A 15 ms delay runs as a repeating runnable on drawHanler; shorter delays use
            // drawStandardStrokes on a new thread.
            drawHanler.postDelayed(new WritingModel3Fragment$32(this, standardPoints, isDrawStand, standTopX, standTopY, standardSignatureView, standWidth, standHeight, newDrawStandPaintTime, isDrawError, tvCheckBack, playBackText2VoiceBOList, lvContent, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, userDataWidht, userDataHeight, scrollView), 0);
        } else {
            new Thread(() -> drawStandardStrokes(standardPoints, isDrawStand, standTopX, standTopY, tvCheckBack, standardSignatureView, standWidth, standHeight, newDrawStandPaintTime, isDrawError, playBackText2VoiceBOList, lvContent, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, userDataWidht, userDataHeight, scrollView)).start();
        }

//        绘制用户的笔迹
        if (newDrawUserPaintTime == 15) {
            // The user loop draws one point per tick; a failing addDot is ignored so the replay
            // keeps going.
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //绘制用户的笔迹
                    if (userStandDrawPositon < userWorkPointList.size()) {
                        isDrawError.set(true);
                        final AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(userStandDrawPositon);
                        userStandDrawPositon += 1;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem);
                        try {
                            signatureView.addDot(afDot, userDataWidht, userDataHeight);
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                        if (afDot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, newDrawUserPaintTime);
                        }
                    } else {
                        isDrawError.set(false);
                        //如果用户绘制完毕，而且标准绘制完毕，则才开始播放音频
                        if (!isDrawStand.get()) {
                            tvCheckBack.setText("重新回放");
                            // No clip starts while one is already playing or the panel is open,
                            // and none once isRuning is false.
                            if (KDXFUtils.getKdxfUtils().isPlay() || showMoreComment) {
                                return;
                            }
                            if (!isRuning) {
                                return;
                            }
                            playVideo(playBackText2VoiceBOList, lvContent, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
                        }
                    }
                }
            }, 0);
        } else {
            new Thread(new WritingModel3Fragment$34(this, userWorkPointList, isDrawError, userTopX, userTopY, newDrawUserPaintTime, tvCheckBack, signatureView, userDataWidht, userDataHeight, isDrawStand, playBackText2VoiceBOList, lvContent, standardSignatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, standTopX, standTopY, standWidth, standHeight, scrollView)).start();
        }
        playBackVideoUtils.setPlayPosition(0);
        // This listener is installed before the first clip starts, so the first completion already
        // reaches it.
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(
                new CommentMarkPlayListener(this, tvReplayHint, playBackText2VoiceBOList, standardSignaErrortureView, standardSignaErrortureViewTop, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, signatureErrorViewTop, isDrawError, isDrawStand, lvContent, standardSignatureView, signatureView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView));

        // Without comments, or with more than one entry, the first entry's text is played; a
        // single entry with comments goes straight to playVideo from -1.
        if (playBackModel.getComments().isEmpty() || playBackText2VoiceBOList.size() > 1) {
            if (playBackText2VoiceBOList.size() > 0) {
                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
            }
        } else {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playBackText2VoiceBOList, lvContent, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
        }
    }

    /**
     * Marks the replay as finished and starts the next clip unless one is playing or the panel is
     * open.
     */
    void resetReplayLabel(TextView tvCheckBack, List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvContent, SignatureView standardSignatureView, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView scrollView) {
        tvCheckBack.setText("重新回放");
        if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
            playVideo(playBackText2VoiceBOList, lvContent, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
        }
    }

    @Override
    public void addDto(List<AFDot> dotList) {
        super.addDto(dotList);
    }

    /**
     * When the pen disconnects, an open comment dialog closes and its clip stops.
     */
    @Override
    protected void eventPaintDisConnect() {
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
            KDXFUtils.getKdxfUtils().stopPlay();
        }
    }

    private void closePageErrorDialog() {
        if (stretheningDialog != null && stretheningDialog.isShowing()) {
            stretheningDialog.dismiss();
        }
    }

    private void showPageErrorDialog() {
        // Only one range dialog is shown at a time, and none before the page range has loaded.
        if (stretheningDialog != null && stretheningDialog.isShowing()) return;
        if (pageRangeModel == null) {
            return;
        }

        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .bgResId(R.drawable.shape_transparent)
                .layoutId(R.layout.view_new_strengthening_dialog)
                .title("")
                .confirmText("开始练习")
                .build();
        stretheningDialog = new CentralMessageDialog(getContext(),dialogBuilder);
        stretheningDialog.show();
        TextView tvContent = stretheningDialog.findViewById(R.id.tv_content);
        // The dialog names the book range to practise in, and shows its picture when a URL is
        // present.
        tvContent.setText("快找到“" + pageRangeModel.getName() + "”来练习吧。");


        ImageView ivLeftImage = stretheningDialog.findViewById(R.id.iv_left_image);

        if (pageRangeModel.getUrl() != null && !pageRangeModel.getUrl().equals("") && !pageRangeModel.getUrl().isEmpty()) {
            ivLeftImage.setVisibility(View.VISIBLE);
            ImageLoad.loadLocalImage(pageRangeModel.getUrl(), ivLeftImage);
        }
        // The don't-show-again checkbox is hidden because this dialog reappears for every wrong
        // page.
        CheckBox checkBox = stretheningDialog.findViewById(R.id.cb_strengthening);
        checkBox.setVisibility(View.GONE);
    }

    /**
     * Handles one pen dot: it filters modes and wrong pages, finds the cell or button it hits,
     * converts the dot to cell-local units, draws and buffers it, and triggers scoring of the
     * previous cell when the pen changes cells.
     */
    @Override
    public void addDto(AFDot dot) {
        // Offline records are read-only, so every dot is refused with a toast.
        if (isOffline) {
            ToastUtils.toastMessage("正处在离线记录查看中，请退出离线功能，再书写");
            return;
        }
        // Any pen dot ends rubber mode and updates the activity's rubber label.
        if (rubberEnable) {//橡皮功能
            rubber(false);
            ((WritingActivity)getBaseActivity()).changeRunbberText();
        }
        // After a successful submit, dots go to the activity's loadNewData instead of this page.
        if (isPostSucess) {
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity)mActivity).loadNewData(dot);
                return;
            }
        }
        // Writing closes the check, comment and exit dialogs.
        if (lvPostCheckDialog != null && lvPostCheckDialog.isShowing()) {
            lvPostCheckDialog.dismiss();
        }
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
        }
        if (exitCentralMessageDialog != null && exitCentralMessageDialog.isShowing()) {
            exitCentralMessageDialog.dismiss();
        }
        // A finished page hands dots to the activity as well.
        if (!iswrite) {
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity)mActivity).loadNewData(dot);
            }
            return;
        }
        // Writing stops any comment replay, because the replay loops return once this flag is
        // false.
        if (isLoadBackPlay) {
            isLoadBackPlay = false;
        }

        // A stroke end starts the score timer and every other dot stops it, so the timer only runs
        // while the pen is lifted.
        if (dot.type == 2) {
            startScoreTiming();
        } else {
            stopScoreTiming();
        }

        //页码不正确或书写位置不对，不允许书写
        if (pageRangeModel != null && dot.type == 2) {
            // Only stroke ends are checked against the page range; a page outside it opens the
            // range dialog and the dot is dropped.
            if (pageRangeModel == null || dot.page > pageRangeModel.getMax() || dot.page < pageRangeModel.getMin()) {
                showPageErrorDialog();
                errorPageIdNumber = 0;
                return;
            } else {
                // After more than ten -3 results, a valid stroke end prompts either for the
                // character's area, if on this page, or for the right page number.
                if (errorPageIdNumber > 10) {
                    if (dot.page == Integer.valueOf(areaPointModel.getData().getPage_id()).intValue()) {
                        playError("写错位置了，请在【" + mLetterInfoModels.getName() + "】字区域内书写。");
                    } else {
                        playError("写错位置了，请在第" + areaPointModel.getData().getPage_number() + "页对应区域书写。");
                    }
                    errorPageIdNumber = 0;
                }

                closePageErrorDialog();
            }
        }
        Double x = (double) dot.X;
        Double y = (double) dot.Y;
        // A copy keeps the raw coordinates for the original-dot list, because the incoming dot is
        // rewritten to cell-local units below.
        AFDot afDot = new AFDot();
        afDot.X = dot.X;
        afDot.Y = dot.Y;
        afDot.type = dot.type;
        ToyCloudTools.getToyCloudTools().getmOrgDotList().add(afDot);
        //确保数据拿到了
        if (mAreaDataItemModels != null && areaPointModel != null && !mAreaDataItemModels.isEmpty()) {
            int position = DrawBusinessUtils.checkDrawPosition(areaPointModel, mAreaDataItemModels, dot);
            Log.d("position:", "position" + position);
            // -4 prompts for an empty cell; -3 counts toward the wrong-page prompt and closes a
            // video that is being watched; any other value clears that count.
            if (position == -4) {
                playError("请在空白田字格上书写");
                return;
            } else if (position == -3) {
                errorPageIdNumber++;
                if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                    ActivityManager.getActivityManager().getMcurrentActivity().finish();
                }
                return;
            } else {
                errorPageIdNumber = 0;
            }
            //未知的字，不能书写
            if (position == -1) {
                // -1 dots are counted silently up to ten; the next one closes the open stroke,
                // prompts, scores the current cell if unscored and resets the count.
                if (errorPositioErrorNumber < 10) {
                    errorPositioErrorNumber++;
                } else {
                    if (dot.type == 2) {
                        addUpDto();
                    }
                    playError("写出格了，字要写在格子里");
                    if (writPosition != -1) {
                        if (writPosition < mAreaDataItemModels.size()) {
                            if (mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                                postSocre(writPosition, true).flatMap(baseModel -> writingTimeLenght()).subscribe(new EmRxJava());
                            }
                        }
                    }
                    //视频进行时目前是在其他页面这里不让其他页面操作
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }
                    errorPositioErrorNumber = 0;
                }
                XLog.d("addDto:", "写错字了，position 为 -1");
                return;
            } else if (position == -2) {//非田字格书写
                // -2 means no writing cell was hit, so the dot is tested against the button areas.
                int btnPosition = DrawBusinessUtils.checkDrawPosition(areaPointModel, buttonItemModelList, dot);
                if (btnPosition >= 0) {
                    // Child question id 1 replays the standard character's stroke order; it needs
                    // initStander and the 300 ms gate.
                    if (buttonItemModelList.get(btnPosition).getChild_question_id() == 1) {
                        databing.lvVideoExpLeft.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!initStander) {
                                    return;
                                }
                                if (isCanPlay) {
                                    if (standWordModel != null) {
                                        databing.standSignatureView.clear();
                                        //点击了标准字按钮
                                        standarPositon = 0;
                                        standHandler.removeCallbacksAndMessages(null);
                                        standHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                                    AreaPointModel.WordPointDataItem wordPointDataItem = standWordModel.getStandard_word_point().get(standarPositon);
                                                    standarPositon++;
                                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), wordPointDataItem);
                                                    int realWidth = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                                    int realHeight = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                                    databing.standSignatureView.addDot(afDot, realWidth, realHeight);
                                                    if (afDot.type == 2) {
                                                        standHandler.postDelayed(this, 200L);
                                                    } else {
                                                        standHandler.postDelayed(this, 15L);
                                                    }
                                                }
                                            }
                                        }, 100);
                                    }
                                    databing.ivZi.postDelayed(() -> isCanPlay = true, 300);
                                }
                            }
                        });
                    } else if (buttonItemModelList.get(btnPosition).getChild_question_id() == 2) {
                        // Child question id 2 presses the video button unless the player is
                        // already on top; the gate keeps the button from firing twice within 300
                        // ms.
                        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                            return;
                        }
                        databing.ivZi.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isCanPlay) {
                                    isCanPlay = false;
                                    databing.lvVideoExpLeft.performClick();
                                    databing.ivZi.postDelayed(() -> isCanPlay = true, 300);
                                }
                            }
                        });
                    }
                } else {
                    // No button either: -3 prompts about the book; otherwise every sixth miss runs
                    // a hit test with a 10-unit margin and prompts only when that also misses.
                    if (btnPosition == -3) {
                        playError("写错位置了，请在练习册找到正确的字练习");
                    } else {
                        if (errorBeyondNumber == 5) {
                            int positionAround = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, mAreaDataItemModels, dot, 10, 10, 10, 10);
                            if (positionAround == -2 || positionAround == -1) {
                                playError("写出格了，字要写在格子里");
                                errorBeyondNumber = 0;
                            }
                            addUpDto();
                        } else {
                            errorBeyondNumber++;
                        }
                    }
                    //视频进行时目前是在其他页面这里不让其他页面操作
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }
                    // A stroke end outside all cells closes the open stroke of the current cell,
                    // so it does not run into later dots.
                    if (dot.type == 2) {
                        addUpDto();
                    }
                    XLog.d("addDto:", "写错字了，position 为 -2");
                }
                return;
            } else {
                errorBeyondNumber = 0;
            }
            // A cell that already has a score accepts no more strokes; the open stroke is closed
            // and the user is told so.
            if (!TextUtils.isEmpty(mAreaDataItemModels.get(position).getScore())) {
                if (dot.type == 2) {
                    addUpDto();
                }
                playError("请不要在已经写过的田字格进行书写哦");
                if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                    ActivityManager.getActivityManager().getMcurrentActivity().finish();
                }
                XLog.d("addDto:", "请不要在已经写过的田字格进行书写哦");
                return;
            } else {
                // Pen coordinates are four times the area units, so they are divided by 4 first;
                // e.g. raw X 1200 becomes 300, and with top_x 280 the cell-local X is 20.
                x = x / 4;
                y = y / 4;
                // The writing interval starts at the first dot after postSocre zeroed both
                // timestamps.
                if (startWriteTime == 0 && endWriteTime == 0) {
                    startWriteTime = System.currentTimeMillis();
                    Log.d("writeTest", "startWriteTime --" + startWriteTime);
                }
            }
            //视频进行时目前是在其他页面这里不让其他页面操作
            if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                ActivityManager.getActivityManager().getMcurrentActivity().finish();
            }
            BigDecimal bigDecimal = new BigDecimal(x - mAreaDataItemModels.get(position).getTop_x());
            dot.X = bigDecimal.floatValue();
            bigDecimal = new BigDecimal(y - mAreaDataItemModels.get(position).getTop_y());
            dot.Y = bigDecimal.floatValue();
            // Keeps the written row visible: channel 12 scrolls by numHang per row and the first
            // two rows stay at the top, e.g. cell 14 with 6 per row scrolls to row child 2.
            if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
                int hang = position / numHang;
                if (hang < 2) {
                    databing.svView.smoothScrollTo(0, 0);
                } else {
                    databing.svView.smoothScrollTo((int) databing.lvContent.getChildAt(hang).getX(), (int) databing.lvContent.getChildAt(hang).getY());
                }
            } else if (areaPointModel.getData().getArea_data().size() == 22) {
                // Pages with 22 areas count 7 per row and scroll to the row before it; cell 15 is
                // row 2 and scrolls to child 1.
                int hang = position / 7;
                if (hang < 2) {
                    databing.svView.smoothScrollTo(0, 0);
                } else {
                    databing.svView.smoothScrollTo((int) databing.lvContent.getChildAt(hang - 1).getX(), (int) databing.lvContent.getChildAt(hang - 1).getY());
                }
            } else {
                int hang;
                // Other pages use 7 per row for category 11, 8 for category 13 and 6 otherwise,
                // and keep the top for rows 0 to 2.
                if (areaPointModel.getCategory() == 11) {
                    hang = position / 7;
                } else if (areaPointModel.getCategory() == 13) {
                    hang = position / 8;
                } else {
                    hang = position / 6;
                }
                if (hang <= 2) {
                    databing.svView.smoothScrollTo(0, 0);
                } else {
                    databing.svView.smoothScrollTo((int) databing.lvContent.getChildAt(hang).getX(), (int) databing.lvContent.getChildAt(hang).getY());
                }
            }
            // Moving to another cell clears the activity's live drawing.
            if (position != writPosition) {
                ((WritingActivity)getBaseActivity()).clearDraw();
            }
            // The cell canvas and the activity's preview both get the cell-local dot scaled to the
            // cell box.
            if (signatureViewSparseArray.get(position) != null) {
                signatureViewSparseArray.get(position).addDot(dot, (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()), (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));
                ((WritingActivity)getBaseActivity()).drawPoint(dot, (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()), (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));
            }
            // The buffered copy keeps the scaled page coordinates in x and y, which is what the
            // score request uploads.
            DealOfflineDataBO offlineDataBO = DrawBusinessUtils.AFDot2DealOfflineDataBO(dot, false);
            offlineDataBO.setX(x);
            offlineDataBO.setY(y);
            if (listSparseArray.get(position) != null) {
                listSparseArray.get(position).add(offlineDataBO);
            } else {
                List<DealOfflineDataBO> offlineDataBOS = new ArrayList<>();
                offlineDataBOS.add(offlineDataBO);
                listSparseArray.put(position, offlineDataBOS);
            }

            // 换到新的格子时，为上一个格子提交分数
            if (writPosition != -1 && position != writPosition) {
                if (mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                    postSocre(writPosition, true).flatMap(baseModel -> writingTimeLenght()).subscribe(new EmRxJava());
                }
            }
            // The current cell's box is sent to the recognizer in raw pen units, hence the
            // multiplication by 4.
            writPosition = position;
            ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(mAreaDataItemModels.get(position).getTop_x().intValue() * 4);
            ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(mAreaDataItemModels.get(position).getTop_y().intValue() * 4);
            ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(mAreaDataItemModels.get(position).getBottom_x().intValue() * 4);
            ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(mAreaDataItemModels.get(position).getBottom_y().intValue() * 4);
            ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDot);
        } else {
            XLog.d("addDto:", "mAreaDataItemModels---is Null,areaPointModel is Null");
            return;
        }


    }

    private void playError(String msg) {
        // Prompts are suppressed for 700 ms after the grid fill and limited to one per 300 ms; a
        // blocked message is dropped, not queued.
        if (System.currentTimeMillis() - drawItemTime < 700) {
            return;
        }
        if (isCanPlay) {
            isCanPlay = false;
            ToastUtils.toastMessage(msg);
            KDXFUtils.getKdxfUtils().text2Video(msg);
            databing.ivZi.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlay = true;
                }
            }, 300);
        }
    }

    // Appends an end-of-stroke dot (type 2) to the current area's strokes, its
    // offline data list and the original dot list.
    private void addUpDto() {
        // Nothing happens before any cell was written or when its canvas has no dots.
        if (writPosition < 0) return;
        if (signatureViewSparseArray.get(writPosition) == null) return;
        List<AFDot> afDot = signatureViewSparseArray.get(writPosition).getAfDot();
        if (afDot == null || afDot.isEmpty()) return;

        AFDot afDot1 = afDot.get(afDot.size() - 1);
        AFDot afDto = new AFDot();
        // Only an open stroke is closed: the end dot repeats the last point with type 2, so it
        // adds no visible length.
        if (afDot1.type != 2) {
            afDto.book_no = afDot1.book_no;
            afDto.X = afDot1.X;
            afDto.Y = afDot1.Y;
            afDto.page = afDot1.page;
            afDto.book_width = afDot1.book_width;
            afDto.book_height = afDot1.book_height;
            afDto.mOffset = afDot1.mOffset;
            afDto.reserved1 = afDot1.reserved1;
            afDto.type = 2;
            signatureViewSparseArray.get(writPosition).addDot(afDto, (int) (mAreaDataItemModels.get(writPosition).getBottom_x() - mAreaDataItemModels.get(writPosition).getTop_x()), (int) (mAreaDataItemModels.get(writPosition).getBottom_y() - mAreaDataItemModels.get(writPosition).getTop_y()));
            // The buffered list gets a clone of its last entry marked as a stroke end and last
            // point; this list must already hold entries for the cell, which addDto ensures before
            // writPosition is set.
            DealOfflineDataBO bo = listSparseArray.get(writPosition).get(listSparseArray.get(writPosition).size() - 1);
            try {
                DealOfflineDataBO clone = (DealOfflineDataBO) bo.clone();
                clone.setType(2);
                clone.setIslast(1);
                listSparseArray.get(writPosition).add(clone);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            // The original-dot list gets a matching end dot copied from its own last entry.
            List<AFDot> afList = ToyCloudTools.getToyCloudTools().getOrgDotList();
            if (afList == null || afList.isEmpty()) return;
            AFDot afDot4 = afList.get(afList.size()-1);
            AFDot afDot5 = new AFDot();
            afDot5.book_no = afDot4.book_no;
            afDot5.X = afDot4.X;
            afDot5.Y = afDot4.Y;
            afDot5.page = afDot4.page;
            afDot5.book_width = afDot4.book_width;
            afDot5.book_height = afDot4.book_height;
            afDot5.mOffset = afDot4.mOffset;
            afDot5.reserved1 = afDot4.reserved1;
            afDot5.type = 2;
            ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDot5);
        }
    }

    @Override
    protected void autoScore() {
        // Scores the current cell when the timer fires, unless it is already scored, has no
        // buffered dots, or a request for it is in flight.
        int next = writPosition;
        if (next < 0)  return;
        if (mAreaDataItemModels == null || next >= mAreaDataItemModels.size())
            return;
        //如果这页已经得分
        if (mAreaDataItemModels.get(writPosition).getScore_status() == 1) return;
        if (listSparseArray.get(writPosition) == null || listSparseArray.get(writPosition).isEmpty()) {
            return;
        }
        ProgressBar progressBar = progressArray.get(writPosition);
        if (progressBar.getVisibility() == View.VISIBLE) return;
        postSocre(writPosition, false)
                .subscribe(new EmRxJava<ScoreModel>());
    }

    // 提交书写笔画打分，并根据结果给出语音和动画提示；超时或无法连接时重试
    private Observable<ScoreModel> postSocre(int position, boolean isSilent) {
        // Position -1 stands for the last buffered cell, listSparseArray.size() - 1; every request
        // reads page, question and log ids from that cell and the page model.
        int scorePosition = position == -1 ? listSparseArray.size() - 1 : position; //实际使用的position

        String name = mLetterInfoModels.getName();
        int page_id = mAreaDataItemModels.get(scorePosition).getPage_id();
        int page_type = mAreaDataItemModels.get(scorePosition).getPage_type();
        int question_id = mAreaDataItemModels.get(scorePosition).getQuestion_id();
        int child_question_id = mAreaDataItemModels.get(scorePosition).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        // The recognition result is captured once per cell and reused for later requests on it.
        if (ocrResult.get(scorePosition) == null || ocrResult.get(scorePosition).isEmpty() || ocrResult.get(scorePosition).equals("")) {
            ToyCloudTools.getToyCloudTools().start();
            ocrResult.put(scorePosition, ToyCloudTools.getToyCloudTools().getToyResult());


        }
        //score_status 为 1 或没有笔画点时不请求
        if (mAreaDataItemModels.get(scorePosition).getScore_status() == 1 || listSparseArray.get(scorePosition) == null || listSparseArray.get(scorePosition).isEmpty()) {
            // An already scored cell, or one without dots, yields an empty ScoreModel at once,
            // with no request and no spinner.
            return Observable.just(new ScoreModel());
        }

        // Loading is shown only for explicit requests and not while a comment dialog is open.
        if (!isSilent) {
            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                //展示提交得loding
                showLoadingDialog();
            }
        }
        progressArray.get(position).setVisibility(View.VISIBLE);
        // 计算书写时间
        if (startWriteTime != 0) {
            // Closes the writing interval into totalWriteTime; both timestamps are zeroed so the
            // next dot starts a new one.
            endWriteTime = System.currentTimeMillis();
            Log.d("writeTest", "endWriteTime --" + endWriteTime);
            totalWriteTime = totalWriteTime + (endWriteTime - startWriteTime);//加上生字得写时间
            Log.d("writeTest", "totalWriteTime --" + totalWriteTime);
        } else {
            // No new writing since the last call, so the total stays as it is.
        }
        endWriteTime = 0;
        startWriteTime = 0;//重置

        ((FragmentWritingModel3Binding) databing).ivZi.postDelayed(() -> {
            // The spinner is hidden after two seconds even if the request is still running.
            if (progressArray == null) return;
            if (progressArray.get(position) == null) return;
            progressArray.get(position).setVisibility(View.GONE);
            dismmisLoadingDialog();
        }, 2000);

        //发起打分请求
        return writingController
                .score(name, page_id, page_type, question_id, child_question_id, category + "", log_id + "", listSparseArray.get(scorePosition), ocrResult.get(scorePosition))
                .doOnNext(scoreModel -> {
                    // checkScore stores the result in the cell model before the following steps
                    // read it.
                    checkScore(scorePosition, scoreModel);
                })
                .doOnNext(scoreModel -> {
                    progressArray.get(position).setVisibility(View.GONE);
                    mPostScoreTimes = 0;
                    if (!isSilent) {
                        dismmisLoadingDialog();
                    }
                })
                .doOnNext(scoreModel -> {
                    mPostScoreTimes = 0;
                })
                .doOnNext(scoreModel -> {
                    // Each category has its own switch, but the same rule: at most 14 cells scored
                    // and at least 10 stars produce the encouragement once.
                    switch (mLetterInfoModels.getCategory()) {
                        case 2:
                            if (MMKVManager.isOpenBasics()) {
                                if (!isTip14) {
                                    int i = 0;
                                    for (int j = 0; j < mAreaDataItemModels.size(); j++) {
                                        if (!mAreaDataItemModels.get(j).score.equals("")) {
                                            ++i;
                                        }
                                    }
                                    if (i <= 14 && Integer.valueOf(((FragmentWritingModel3Binding) databing).tvLikeNumber.getText().toString()) >= 10) {
                                        if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                            KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                        }
                                        isTip14 = true;
                                    }
                                }
                            }
                            break;
                        case 4:
                        case 10:
                            if (MMKVManager.isOpenAdvanced()) { //高级
                                if (!isTip14) {
                                    int i = 0;
                                    for (int j = 0; j < mAreaDataItemModels.size(); j++) {
                                        if (!mAreaDataItemModels.get(j).score.equals("")) {
                                            ++i;
                                        }
                                    }
                                    if (i <= 14 && Integer.valueOf(((FragmentWritingModel3Binding) databing).tvLikeNumber.getText().toString()) >= 10) {
                                        if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                            KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                        }
                                        isTip14 = true;
                                    }
                                }
                            }
                            break;
                        default:
                            if (MMKVManager.isDefaultFree()) {
                                if (!isTip14) {
                                    int i = 0;
                                    for (int j = 0; j < mAreaDataItemModels.size(); j++) {
                                        if (!mAreaDataItemModels.get(j).score.equals("")) {
                                            ++i;
                                        }
                                    }
                                    if (i <= 14 && Integer.valueOf(((FragmentWritingModel3Binding) databing).tvLikeNumber.getText().toString()) >= 10) {
                                        if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                            KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                        }
                                        isTip14 = true;
                                    }
                                }

                            }
                            break;
                    }
                })
                .doOnNext(scoreModel -> {
                                Log.e("dev", "postSocre: "+mAreaDataItemModels.get(position).err_msg);
                            // An error text containing 不规范 shows the error marks when the
                            // category's switch is on, plays the hint, and queues the two delayed
                            // messages that hide the marks after eight seconds.
                            if (mAreaDataItemModels.get(position).err_msg.contains("不规范")) {
                                //书写不规范时显示提示
                                Log.d("tutor", "here");
                                isErrorTip = false;
                                switch (mLetterInfoModels.getCategory()) {
                                    case 2:
                                        if (MMKVManager.isOpenBasics()) {
                                            errorCloseImagerArray.get(scorePosition).setVisibility(View.VISIBLE);
                                            errorCloseRelativeArray.get(scorePosition).setVisibility(View.VISIBLE);
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                            }
                                        }
                                        break;
                                    case 4:
                                    case 10:
                                        if (MMKVManager.isOpenAdvanced()) {//高级
                                            errorCloseImagerArray.get(scorePosition).setVisibility(View.VISIBLE);
                                            errorCloseRelativeArray.get(scorePosition).setVisibility(View.VISIBLE);
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                            }
                                        }
                                        break;
                                    default:
                                        if (MMKVManager.isDefaultFree()) {
                                            errorCloseImagerArray.get(scorePosition).setVisibility(View.VISIBLE);
                                            errorCloseRelativeArray.get(scorePosition).setVisibility(View.VISIBLE);
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                            }
                                        }
                                        break;
                                }
                                if (errorCloseImagerArray.get(scorePosition).getVisibility() == View.VISIBLE && errorCloseRelativeArray.get(scorePosition).getVisibility() == View.VISIBLE) {
                                    // The what-100 message carries the error icon as its object so
                                    // clearItem can cancel exactly this cell's message.
                                    Message message = new Message();
                                    message.what = 100;
                                    message.arg1 = position;
                                    message.obj = errorCloseImagerArray.get(position);
                                    myHandler.sendMessageDelayed(message, 8000);

                                    Message message1 = new Message();
                                    message1.what = position;
                                    message1.arg1 = position;
                                    myHandler.sendMessageDelayed(message1, 8000);
                                }
                            }
                            //分数低于 75 时闪烁田字格提示
                            if (!TextUtils.isEmpty(mAreaDataItemModels.get(scorePosition).score) && Double.valueOf(mAreaDataItemModels.get(scorePosition).score) < 75 && Double.valueOf(mAreaDataItemModels.get(position).score) > 0) {
                                // Reached only for scores above 0 and below 75: a score of 74
                                // flickers, while 75 and 0 do not. An empty score skips this.
                                switch (mLetterInfoModels.getCategory()) {
                                    case 2:
                                        if (MMKVManager.isOpenBasics()) {
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                ivTian.get(scorePosition).setVisibility(View.VISIBLE);
                                                flicker(ivTian.get(scorePosition));
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                ivTian.get(scorePosition).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        clearAnimation(ivTian.get(scorePosition));
                                                        ivTian.get(scorePosition).setVisibility(View.GONE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                        break;
                                    case 4:
                                    case 10:
                                        Log.d("tutor", "shanshuo : " + position);
                                        if (MMKVManager.isOpenAdvanced()) {//高级
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                ivTian.get(scorePosition).setVisibility(View.VISIBLE);
                                                flicker(ivTian.get(scorePosition));
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                ivTian.get(scorePosition).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        clearAnimation(ivTian.get(scorePosition));
                                                        ivTian.get(scorePosition).setVisibility(View.GONE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                        break;
                                    default:
                                        if (MMKVManager.isDefaultFree()) {
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                ivTian.get(scorePosition).setVisibility(View.VISIBLE);
                                                flicker(ivTian.get(scorePosition));
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                ivTian.get(scorePosition).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        clearAnimation(ivTian.get(scorePosition));
                                                        ivTian.get(scorePosition).setVisibility(View.GONE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                        break;
                                }
                            }
                            //笔顺错误时播放书写示范
                            if (mAreaDataItemModels.get(position).err_msg.contains("笔顺错误")) {
                                Log.e("dev", "postSocre: " + mLetterInfoModels.getCategory());
                                // A stroke-order error flashes the small character, after one
                                // second replays the standard stroke order (or the animation or
                                // text when no standard points exist), and stops the flash after
                                // five seconds.
                                switch (mLetterInfoModels.getCategory()) {
                                    case 2:
                                        if (MMKVManager.isOpenBasics()) {
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                ((FragmentWritingModel3Binding) databing).imZiBg.setVisibility(View.VISIBLE);
                                                flicker(((FragmentWritingModel3Binding) databing).imZiBg);
                                                ((FragmentWritingModel3Binding) databing).imZiBg.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (standWordModel != null) {
                                                            ((FragmentWritingModel3Binding) databing).standSignatureView.clear();        // 笔顺描摹时，先清理当前笔顺
                                                            standarPositon = 0;
                                                            standHandler.removeCallbacksAndMessages(null); //清空handler
                                                            standHandler.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                                                        AreaPointModel.WordPointDataItem point = standWordModel.getStandard_word_point().get(standarPositon);
                                                                        standarPositon++;
                                                                        AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), point);

                                                                        int standWidth = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                                                        int standHeight = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                                                        Log.d("caonima", "standHeight --" + standHeight + "---standWidth --" + standWidth);
                                                                        ((FragmentWritingModel3Binding) databing).standSignatureView.addDot(dot, standWidth, standHeight);
                                                                        if (dot.type == 2) {   // 类型为 2 的点延迟 200ms 后继续绘制
                                                                            standHandler.postDelayed(this, 200L);
                                                                        } else {   // 否则延迟 15ms 后，继续绘制下个点
                                                                            standHandler.postDelayed(this, 15L);
                                                                        }
                                                                    }
                                                                }
                                                            }, 100L);
                                                        } else {
                                                            if (mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")) {
                                                                ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), ((FragmentWritingModel3Binding) databing).ivZi, 1);
                                                            } else {
                                                                ((FragmentWritingModel3Binding) databing).tvZi.setVisibility(View.VISIBLE);
                                                                ((FragmentWritingModel3Binding) databing).tvZi.setText(mLetterInfoModels.getName());
                                                            }
                                                        }
                                                    }
                                                }, 1000);
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                ivTian.get(position).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        clearAnimation(((FragmentWritingModel3Binding) databing).imZiBg);
                                                        ((FragmentWritingModel3Binding) databing).imZiBg.setVisibility(View.GONE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                        break;
                                    case 4:
                                    case 10:
                                        Log.e("dev", "shanshuo : " + position + " " + MMKVManager.isOpenAdvanced());
                                        if (MMKVManager.isOpenAdvanced()) {//高级
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                ((FragmentWritingModel3Binding) databing).imZiBg.setVisibility(View.VISIBLE);
                                                flicker(((FragmentWritingModel3Binding) databing).imZiBg);
                                                Log.e("dev", "shanshuo : " + ((FragmentWritingModel3Binding) databing).imZiBg.getVisibility());
                                                ((FragmentWritingModel3Binding) databing).imZiBg.postDelayed(() -> {
                                                    if (standWordModel != null) {
                                                        ((FragmentWritingModel3Binding) databing).standSignatureView.clear();        // 笔顺描摹时，先清理当前笔顺
                                                        standarPositon = 0;
                                                        standHandler.removeCallbacksAndMessages(null); //清空handler
                                                        standHandler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                                                    AreaPointModel.WordPointDataItem point = standWordModel.getStandard_word_point().get(standarPositon);
                                                                    standarPositon++;
                                                                    AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), point);

                                                                    int standWidth = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                                                    int standHeight = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                                                    Log.d("caonima", "standHeight --" + standHeight + "---standWidth --" + standWidth);
                                                                    ((FragmentWritingModel3Binding) databing).standSignatureView.addDot(dot, standWidth, standHeight);
                                                                    if (dot.type == 2) {   // 类型为 2 的点延迟 200ms 后继续绘制
                                                                        standHandler.postDelayed(this, 200L);
                                                                    } else {   // 否则延迟 15ms 后，继续绘制下个点
                                                                        standHandler.postDelayed(this, 15L);
                                                                    }
                                                                }
                                                            }
                                                        }, 100L);
                                                    } else {
                                                        if (mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")) {
                                                            ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), ((FragmentWritingModel3Binding) databing).ivZi, 1);
                                                        } else {
                                                            ((FragmentWritingModel3Binding) databing).tvZi.setVisibility(View.VISIBLE);
                                                            ((FragmentWritingModel3Binding) databing).tvZi.setText(mLetterInfoModels.getName());
                                                        }
                                                    }
                                                }, 1000);
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                ivTian.get(position).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        clearAnimation(((FragmentWritingModel3Binding) databing).imZiBg);
                                                        ((FragmentWritingModel3Binding) databing).imZiBg.setVisibility(View.GONE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                        break;
                                    default:
                                        if (MMKVManager.isDefaultFree()) {
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                                ((FragmentWritingModel3Binding) databing).imZiBg.setVisibility(View.VISIBLE);
                                                flicker(((FragmentWritingModel3Binding) databing).imZiBg);
                                                Log.e("dev", "shanshuo : " + ((FragmentWritingModel3Binding) databing).imZiBg.getVisibility());
                                                ((FragmentWritingModel3Binding) databing).imZiBg.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (standWordModel != null) {
                                                            ((FragmentWritingModel3Binding) databing).standSignatureView.clear();        // 笔顺描摹时，先清理当前笔顺
                                                            standHandler.removeCallbacksAndMessages(null); //清空handler
                                                            standarPositon = 0;
                                                            standHandler.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                                                        AreaPointModel.WordPointDataItem point = standWordModel.getStandard_word_point().get(standarPositon);
                                                                        standarPositon++;
                                                                        AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), point);

                                                                        int standWidth = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                                                        int standHeight = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                                                        Log.d("caonima", "standHeight --" + standHeight + "---standWidth --" + standWidth);
                                                                        ((FragmentWritingModel3Binding) databing).standSignatureView.addDot(dot, standWidth, standHeight);
                                                                        if (dot.type == 2) {   // 类型为 2 的点延迟 200ms 后继续绘制
                                                                            standHandler.postDelayed(this, 200L);
                                                                        } else {   // 否则延迟 15ms 后，继续绘制下个点
                                                                            standHandler.postDelayed(this, 15L);
                                                                        }
                                                                    }
                                                                }
                                                            }, 100L);
                                                        } else {
                                                            if (mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")) {
                                                                ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), ((FragmentWritingModel3Binding) databing).ivZi, 1);
                                                            } else {
                                                                ((FragmentWritingModel3Binding) databing).tvZi.setVisibility(View.VISIBLE);
                                                                ((FragmentWritingModel3Binding) databing).tvZi.setText(mLetterInfoModels.getName());
                                                            }
                                                        }
                                                    }
                                                }, 1000);
                                                if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                    KDXFUtils.getKdxfUtils().stopPlay();
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                ivTian.get(position).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        clearAnimation(((FragmentWritingModel3Binding) databing).imZiBg);
                                                        ((FragmentWritingModel3Binding) databing).imZiBg.setVisibility(View.GONE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                        break;
                                }
                            }

                        }
                )
        .doOnError(throwable ->{
                    dismmisLoadingDialog();
                    progressArray.get(position).setVisibility(View.GONE);

                    // Only timeouts and unknown-host errors are retried: two retries 1.5 s apart,
                    // and the third failure resets the count and shows the alert unless it is open
                    // or the user opted out.
                    if (throwable instanceof TimeoutException || throwable instanceof UnknownHostException) {
                        mPostScoreTimes++;
                        if (mPostScoreTimes < 3) {
                            Observable
                                    .timer(1500, TimeUnit.MILLISECONDS)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Throwable {
                                            postSocre(scorePosition, true)
                                                    .subscribe(new EmRxJava());
                                        }
                                    });
                        } else {
                            mPostScoreTimes = 0;
                            // 打分3次失败后，才触发网络错误弹窗
                            if (mShowNetworkFailureDialog && !netWorkAlertIsShowing) {
                                showNetworkFailureDialog();
                            }
                        }
                    }
                });
    }

    /**
     * The network alert cannot be dismissed by back or an outside tap; its checkbox turns later
     * alerts off, and netWorkAlertIsShowing stays true until it is dismissed.
     */
    private void showNetworkFailureDialog() {
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_score_failure_alert_view)
                .bgResId(R.drawable.shape_white_radio_22)
                .confirmText("知道了")
                .message("当前网络不稳定，评分会有延迟\n可以点击田字格手动再次请求评分")
                .build();
        networdAlert = new CentralMessageDialog(getContext(), dialogBuilder);
        networdAlert.setCancelable(false);
        networdAlert.setCanceledOnTouchOutside(false);
        networdAlert.show();
        netWorkAlertIsShowing = true;

        networdAlert.setCloseListener(view -> mShowNetworkFailureDialog = true);

        CheckBox cb = networdAlert.findViewById(R.id.rb_agreement);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mShowNetworkFailureDialog = !isChecked;
            }
        });

        networdAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                netWorkAlertIsShowing = false;
            }
        });
    }

    private void subWork(String work, int pageId, int pageType, int questionId, int childQuestionId, String category,String practiceIndex) {
        showLoadingDialog();
        // The writing time is reported before the submit request, and the submit sends an empty
        // dot list.
        writingTimeLenght()
                .flatMap(model -> writingController.submit(work, pageId, pageType, questionId, childQuestionId, category + "", practiceIndex, new ArrayList<>()))
                .compose(closeLoadingDialog())
                .doOnNext(model -> EventBusCenter.getInstance().post(PracticeCompEvent.builder().work(work).build()))

                .doOnNext(model -> {
                    // The flag is set before the result is shown, so exit already treats the page
                    // as submitted.
                    isPost = true;
                })
                .doOnNext(submitWorkModel -> {
                            WritingModel3Fragment.this.submitWorkModel = submitWorkModel;
                            databing.lvShare.setVisibility(View.VISIBLE);
                            // Offline submits keep the result but show no result dialog.
                            if (isOffline) {
                                return;
                            }
                            try {
                                ((WritingActivity) mActivity).hoidRunbber(true);
                                ((WritingActivity) mActivity).holdTeacher(true);
                            } catch (Exception e) {

                            }
                            // Earning a trophy plays the celebration first; its end callback opens
                            // the result dialog.
                            if (submitWorkModel.getTrophy_num() > 0) {
                                jbPlay(submitWorkModel);
                                return;
                            }
                            showPostJobDialog(submitWorkModel);
                        }
                )
                .subscribe(new EmRxJava<>());
    }

    /**
     * Sets a cell's badge from its stored score and error text: stroke-type errors get short
     * labels, scores get band colors, and a missing standard character shows the not-recorded
     * icon.
     */
    private void checkScore(int position){
        AreaPointModel.AreaDataItemModel areaDataItemModel = mAreaDataItemModels.get(position);
        TextView scoreTv = scoreTextArray.get(position);
        scoreTv.setVisibility(View.VISIBLE);
        if (areaDataItemModel.getScore_status() == 1) {
            if(!TextUtils.isEmpty(areaDataItemModel.getScore())){
                Double score = Double.valueOf(areaDataItemModel.getScore());

                if(MMKVManager.getIsScoreLevel()==1){
                    scoreTv.setText( ScoreUtil.checkScoreString(areaDataItemModel.getScore()));
                }else {
                    scoreTv.setText(areaDataItemModel.getScore());
                }
                // A score of 0 shows the error text when there is one other than 标准字未录入, otherwise
                // the not-recorded icon.
                if (score == 0) {
                    if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg())
                            && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                        scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                        scoreTv.setText(areaDataItemModel.getErr_msg());
                    }else{
                        notRecordIv.get(position).setVisibility(View.VISIBLE);
                        scoreTv.setVisibility(View.GONE);
                    }
                }
                // The four stroke-type errors override the score text with a label and return
                // before the score bands.
                if("连笔".equals(areaDataItemModel.getErr_msg())
                        ||"笔顺错误".equals(areaDataItemModel.getErr_msg())
                        ||"多笔".equals(areaDataItemModel.getErr_msg())
                        ||"少笔".equals(areaDataItemModel.getErr_msg())) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                    if(areaDataItemModel.getErr_msg().equals("连笔")){
                        scoreTv.setText("笔数");
                    }
                    if(areaDataItemModel.getErr_msg().equals("笔顺错误")){
                        scoreTv.setText("笔顺");
                    }
                    if(areaDataItemModel.getErr_msg().equals("多笔")){
                        scoreTv.setText("多笔");
                    }
                    if(areaDataItemModel.getErr_msg().equals("少笔")){
                        scoreTv.setText("少笔");
                    }
                    return;
                }
                // Bands: 85 and up, above 74, 60 and up, else red; 74.5 falls in the second band
                // and 59.9 in red.
                if (score >= 85) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
                } else if (score > 74) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
                } else if (score >= 60) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                } else if (score == 0 && TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                    scoreTv.setVisibility(View.INVISIBLE);
                } else {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                }
            }else{
                if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg())
                        && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreTv.setText(areaDataItemModel.getErr_msg());
                }else{
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreTv.setVisibility(View.GONE);
                }
            }

        } else {
            // Unscored cells show only an error text, if any; 标准字未录入 shows the icon instead.
            scoreTv.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreTv.setVisibility(View.GONE);
                } else {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreTv.setText(areaDataItemModel.getErr_msg());
                    scoreTv.setVisibility(View.VISIBLE);
                }
            } else {
                scoreTv.setText("");
                scoreTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The fade loops forever, so every caller must call clearAnimation later; here that happens
     * after five seconds.
     */
    public static void flicker(View view) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        view.startAnimation(alphaAnimation);
    }

    public static void clearAnimation(View view) {
        view.clearAnimation();
    }

    /**
     * Applies a score result once: the cell becomes scored even when the result is null. A score
     * of 85 or more adds a star and plays the star animation.
     */
    private void checkScore(int position, ScoreModel scoreModel) {
        if (mAreaDataItemModels.get(position).getScore_status() == 1) {
            return;
        }
        if (scoreModel != null) {
            mAreaDataItemModels.get(position).setScore_status(1);
            mAreaDataItemModels.get(position).setErr_msg(scoreModel.getErr_msg());
            if (scoreModel.getData()!=null){
                mAreaDataItemModels.get(position).setScore(scoreModel.getData().getEvaluateScore() + "");
                if (scoreModel.getData().getEvaluateScore() >= 85) {
                    areaPointModel.setStar_num(areaPointModel.getStar_num() + 1);
                    databing.tvLikeNumber.setText(areaPointModel.getStar_num() + "");
                    playStarAnimation(position);
                }
            }
            checkScore(position);
        } else{
            mAreaDataItemModels.get(position).setScore_status(1);
            mAreaDataItemModels.get(position).setErr_msg(null);
        }
    }

    /**
     * Plays a flower animation over the whole window, then after 1.2 s turns it into a star that
     * flies along a curve to the star counter in 800 ms.
     */
    private void playStarAnimation(int position) {
        if (isExitPostScore) {
            return;
        }
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.toast_star_view, null);
        popupWindow.setContentView(view1);
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);

        ImageView gifImageView = (ImageView) view1.findViewById(R.id.gifView);
        try {
            Glide.with(gifImageView.getContext())
                    .asGif()
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Limits the animation to one loop, so it stops before the star takes
                            // its place.
                            resource.setLoopCount(1);
                            return false;
                        }
                    })
                    .load(R.drawable.icon_flower_gif)
                    .into(gifImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        gifImageView.postDelayed(() -> {
            gifImageView.setBackground(null);
            gifImageView.setImageResource(R.mipmap.ic_star_01);
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) gifImageView.getLayoutParams();
            int size = SystemUiUtils.getRealPx(mActivity, 812, 36);
            layout.width = size;
            layout.height = size;
            gifImageView.setLayoutParams(layout);

            int[] startLoc = new int[2];
            startLoc[0] = view1.getWidth() / 2 - size / 2;
            startLoc[1] = gifImageView.getTop() + size / 2;
            int[] endLoc = new int[2];

            databing.ivStar.getLocationInWindow(endLoc);

            Point startPoint = new Point(startLoc[0], startLoc[1]);
            Point endPoint = new Point(endLoc[0] - databing.ivStar.getWidth() / 2, endLoc[1] - databing.ivStar.getHeight() / 2);

            // control point of the curve: above and left of the midpoint
            int controlX, controlY;
            // The curve's control point lies 200 px above the start and 100 px left of the
            // midpoint; a start of (500, 900) and an end of (100, 80) give (200, 700).
            controlX = (startPoint.x + endPoint.x) / 2;
            controlY = startPoint.y - 200;

            int offsetX = 100;
            Point point = new Point(controlX - offsetX, controlY);

            ValueAnimator valueAnimator = ValueAnimator.ofObject(new BizierEvaluator2(point), startPoint, endPoint);
            valueAnimator.setDuration(800);
            valueAnimator.start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point monkeyPoint = (Point) animation.getAnimatedValue();
                    gifImageView.setX(monkeyPoint.x);
                    gifImageView.setY(monkeyPoint.y);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    popupWindow.dismiss();
                }
            });
        }, 1200);

        SoundPoolUtils.getSoundPoolUtils().playStar();

        ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());
    }

    /**
     * Shows a full-screen trophy animation from assets with a sound; when the animation finishes,
     * and the activity is still alive, the result dialog opens.
     */
    private void jbPlay(SubmitWorkModel submitWorkModel) {
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.toast_gif_view)
                .width(-1).height(-1)
                .bgResId(R.drawable.shape_transparent).build();

        jbCentralMessageDialog = new CentralMessageDialog(getContext(), dialogBuilder);

        jbCentralMessageDialog.show();
        SVGAImageView gifImageView;
        gifImageView = (SVGAImageView) jbCentralMessageDialog.findViewById(R.id.gifView);

        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("jangzhuang.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (gifImageView != null) {
                    gifImageView.setVideoItem(videoItem);
                    gifImageView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        });

        gifImageView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    gifImageView.stopAnimation();
                    jbCentralMessageDialog.dismiss();
                    showPostJobDialog(submitWorkModel);
                }

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });

        try {
            AssetFileDescriptor fd = getContext().getAssets().openFd("jb.ogg");

            MediaPlayUtils.getMediaPlayUtils().setResPaly(fd);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads recorded playback for an offline cell by practice record and opens the comment dialog;
     * the request is tied to the fragment lifecycle.
     */
    private void playBackOffline(int position){
        mAreaDataItemModels.get(position).getYq_id();
        int pageId = mAreaDataItemModels.get(position).getPage_id();
        int pageType = mAreaDataItemModels.get(position).getPage_type();
        int questionId = mAreaDataItemModels.get(position).getQuestion_id();
        int childQuestionId = mAreaDataItemModels.get(position).getChild_question_id();
        areaPointModel.getLog_id();
        int category =areaPointModel.getCategory();
        showLoadingDialog();
        writingController.playbackOffline(offlineWork, pageId, pageType, questionId, childQuestionId, category + "",offLinePracticeIndex + "")
                .compose(bindToLife())
                .doOnNext(model -> checkPlayBack(position, model))
                .doOnError(e -> dismmisLoadingDialog())
                .subscribe(new EmRxJava<>());
    }

    /**
     * Loads playback for a scored cell; on failure loading closes and a not-found toast appears.
     */
    private void playback(int position) {
        String yq_id = mAreaDataItemModels.get(position).getYq_id();
        int pageId = mAreaDataItemModels.get(position).getPage_id();
        int pageType = mAreaDataItemModels.get(position).getPage_type();
        int questionId = mAreaDataItemModels.get(position).getQuestion_id();
        int childQuestionId = mAreaDataItemModels.get(position).getChild_question_id();
        int logId = areaPointModel.getLog_id();
        int category =areaPointModel.getCategory();
        showLoadingDialog();
        writingController.playback(yq_id, pageId, pageType, questionId, childQuestionId, category + "", logId + "")
                .compose(bindToLife())
                .doOnNext(model -> checkPlayBack(position, model))
                .doOnError(e -> dismmisLoadingDialog())
                .doOnError(e -> {
                    ToastUtils.toastMessage("未找到回放数据");
                    Log.e("doOnError", "playback: "+e.toString());
                })
                .subscribe(new EmRxJava<>());
    }

    /**
     * Turns playback data into the ordered list the dialogs play. One comment equal to the summary
     * becomes a single entry with its type name; otherwise the summary, a score title and each
     * comment follow at positions 0, 1, 2 and so on. No comments gives the summary alone.
     */
    private void text2Voice(int position, PlayBackModel data) {
        List<PlayBackText2VoiceBO> playBackText2VoiceBOList = new ArrayList<>();
        if(!data.getComments().isEmpty()){
            if(data.getComments().size()==1&& TextUtils.equals( data.getComments().get(0).getSummary(),data.getSummary())){
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder()
                        .text(data.getComments().get(0).getSummary())
                        .baseText(data.getComments().get(0).getType_name())
                        .position(0)
                        .build());
            }else{
                // 全文评语
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO
                        .builder()
                        .position(0)
                        .text(data.getSummary())
                        .build());

                String title="";
                title=checkCommentTitle(data.getScore());
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO
                        .builder()
                        .position(1)
                        .text(title)
                        .build());

                int i=2;
                for(PlayBackModel.PlayBackComment comment:data.getComments()){
                    playBackText2VoiceBOList.add(PlayBackText2VoiceBO
                            .builder()
                            .text(comment.getSummary())
                            .baseText(comment.getType_name())
                            .position(i)
                            .score(Double.valueOf(TextUtils.isEmpty(comment.getScore())?0:Double.valueOf(comment.getScore())))
                            .build());
                    i++;
                }
            }
        }else{
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO
                    .builder()
                    .text(data.getSummary())
                    .baseText("")
                    .position(0)
                    .build());
        }

        showNewMarkCommentDialog(position, data,playBackText2VoiceBOList);
    }

    /**
     * Marks playback as loaded before the dialog is built, since the dialog builders require that
     * flag.
     */
    private void checkPlayBack(int position, PlayBackModel data) {
        isLoadBackPlay=true;
        text2Voice(position, data);
    }

    @Override
    public void setContentList(LetterInfoModel letterInfoModels) {
        this.mLetterInfoModels = letterInfoModels;
    }

    @Override
    public void setLog_ID(int log_id) {
        this.log_id = log_id;
    }

    @Override
    public void isOffline(boolean offline) {
        isOffline = offline;
    }

    @Override
    public void setWritingInterface(WritingInterface writingInterface) {
        this.writingInterface = writingInterface;
    }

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
        // The message and cancel label depend on whether nothing or only part of the page was
        // written.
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
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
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
        exitCentralMessageDialog.setOnDismissListener(dialog -> KDXFUtils.getKdxfUtils().stopPlay());
    }

    @Override
    public void exit() {
        // An unsubmitted online page asks first: a complete page offers submit, a partial one
        // offers staying. Every other case finishes the activity at once.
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
        // Submits at once when nothing is waiting for a score; otherwise it polls every second,
        // starting after 800 ms, until every score request exitCheck started has answered.
        if (exitCheck()) {
            subWork(mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(), areaPointModel.getData().getPage_type(), areaPointModel.getData().getQuestion_id(), areaPointModel.getData().getChild_question_id(), areaPointModel.getCategory() + "", getLog_id() + "");
        } else {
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
        // Same wait as submit, but then only the writing time is reported and the activity
        // finishes whether that succeeds or fails.
        if (exitCheck()) {
            showLoadingDialog();
            handler.removeCallbacksAndMessages(null);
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
        // Counts written, unscored cells with no error text and question id other than 99, and
        // starts a silent score request for each. Each answer, success or error, increments the
        // success count; e.g. three pending cells set the target to 3 and return false.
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
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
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
        // Sends whole seconds of writing time; 65400 ms becomes 65, and less than one second skips
        // the request.
        long newTime = totalWriteTime / 1000;
        Log.d("writeTest", "newTime  -- " + newTime);
        if (newTime == 0) {
            return Observable.just(new BaseModel());
        }
        return writingController.writeTimeLen(log_id + "", newTime).compose(bindToLife());
    }

    /*按点数估算书写时长(秒),每个点 15 毫秒*/
    private int totalTimeJs() {
        // 800 stored and buffered points give 800 * 15 / 1000 = 12 seconds.
        int time = 0;
        for (AreaPointModel.AreaDataItemModel areaPointModel : areaPointModel.getData().getArea_data()) {

            if (areaPointModel.getWord_point_data() != null) {
                if (areaPointModel.getQuestion_id() == 3 || areaPointModel.getQuestion_id() == 4) {
                    time += DrawBusinessUtils.areaDataString2Point(areaPointModel.getWord_point_data()).size();
                }
            }
        }
        for (int i = 0; i < listSparseArray.size(); i++) {
            if (listSparseArray.get(i) != null) {
                time += listSparseArray.get(i).size();
            }
        }
        return time * 15 / 1000;
    }

    /**
     * Lets the user pick the character the recognizer should have read; picking the current one
     * just closes the list, and the confirm button reports that none match.
     */
    private void showChangeScoreDialog(int position, AreaPointModel.AreaDataItemModel areaDataItemModel) {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_change_score_dialog)
                .bgResId(R.drawable.shape_white_radio_22)
                .confirmText("都不对，我要反馈")
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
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
        // An empty name reports that nothing matched (type 2); a chosen name reports a correction
        // (type 1). The cell is then rescored and its playback opened, or thanked for type 2.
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
        // Done when the page was already finished or this session submitted it.
        return !iswrite || isPost;
    }

    /**
     * 橡皮檫
     */
    @Override
    public void rubber(boolean isChecked) {
        // Shows or hides the clear badge on written cells only; offline records ignore the rubber.
        if (isOffline) {
            return;
        }
        rubberEnable = isChecked;
        for (int i = 0; i < scoreImageArray.size(); i++) {
            if (!signatureViewSparseArray.get(i).getAfDot().isEmpty()) {
                scoreImageArray.get(i).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void rubberDialog(int position) {
        if (runbberDialog != null && runbberDialog.isShowing()) {
            return;
        }
        // Standard cells and cells being scored cannot be cleared, and only one confirm dialog
        // opens at a time.
        if (mAreaDataItemModels.get(position).getQuestion_id() == 99) {
            ToastUtils.toastMessage("标准字不允许擦除");
            return;
        }
        if (progressArray.get(position).getVisibility() == View.VISIBLE) {
            ToastUtils.toastMessage("评测中，不允许擦除");
            return;
        }
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_message_hint)
                .title("确定擦除吗？")
                .confirmText("擦除")
                .cancleText("取消")
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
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
        // An unscored cell without an error text is cleared locally; otherwise the server removes
        // the score first, and the returned star count replaces the local one before the cell is
        // reset.
        if (mAreaDataItemModels.get(position).getScore_status() != 1
                && TextUtils.isEmpty(mAreaDataItemModels.get(position).getErr_msg())) {
            /*在未评测的情况下，直接清理*/
            signatureViewSparseArray.get(position).clear();
            scoreImageArray.get(position).setVisibility(View.GONE);
            if (listSparseArray.get(position) != null) {
                listSparseArray.get(position).clear();
            }
            errorCloseImagerArray.get(position).setVisibility(View.GONE);
            errorCloseRelativeArray.get(position).setVisibility(View.GONE);
            ivTian.get(position).setVisibility(View.GONE);
            errorClosePlayImagerArray.get(position).setVisibility(View.GONE);
            // Delayed messages for an area use its position as the message code, or code 100 with
            // the area's error icon as the object, so these cancel only that area's pending work.
            myHandler.removeMessages(position);
            myHandler.removeMessages(100, errorCloseImagerArray.get(position));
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
                        myHandler.removeMessages(100, errorCloseImagerArray.get(position));
                        // Resets the cell model so it can be written and scored again.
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
        // The stored time is scaled by 1000 for a writable page, where totalWriteTime is kept in
        // milliseconds, and used as is otherwise.
        writingController.queryUserWriteTimelen(getLog_id() + "", null, null)
                .doOnNext(model -> {
                    if (isOk) {
                        totalWriteTime = model.getData().getWrite_time_len() * 1000L;
                    } else {
                        totalWriteTime = model.getData().getWrite_time_len();
                    }
                    Log.d("writeTest", "totalWriteTime ---" + totalWriteTime);
                }).subscribe(new EmRxJava<>());

    }

    /**
     * Falls back to the page model's log id while the field is still -1.
     */
    private int getLog_id() {
        if (log_id == -1) {
            if (areaPointModel != null) {
                log_id = areaPointModel.getLog_id();
            }
        }
        return log_id;
    }

    @Override
    protected void cancleConnect() {
        // Disconnecting during an unscored cell runs the exit path, which scores pending cells
        // before finishing.
        if (writPosition != -1 && mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
            exitEvent();
        } else {
            super.cancleConnect();
        }
    }

    /**
     * Stops animations and audio, detaches the player listeners, closes the trophy dialog and
     * clears both handlers so no delayed work touches the destroyed views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearAllAnimition();
        MediaPlayUtils.getMediaPlayUtils().stop();
        MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
        KDXFUtils.getKdxfUtils().stopPlay();
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);

        if (jbCentralMessageDialog != null && jbCentralMessageDialog.isShowing()) {
            jbCentralMessageDialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writing_model_3;
    }
}
