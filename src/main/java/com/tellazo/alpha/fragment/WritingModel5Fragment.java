/*
 * Drives a handwriting practice page: each pen dot from addDto is matched to an area on the page,
 * drawn into one of 49 grid cells (7 × 7), stored for that cell and later sent for scoring, with
 * score, playback, submit and exit dialogs on top. initData picks the offline, review or normal
 * loader, and each loader ends in checkPointData, which fills the grid through drawItem.
 * writPosition, lastWristBookPosition, listSparseArray and ocrResult are shared by the dot,
 * scoring, erase and exit paths, while orgAreaDataItemModels holds each cell's score state. Submit
 * and exit first score any pending cells through exitCheck, then poll until every one of those
 * requests has finished.
 */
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
import com.tellazo.alpha.utils.DPUtils;
import io.reactivex.rxjava3.core.Observable;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.adapter.MarkCommentAdapter;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.utils.PlayBackVideoUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;
import android.widget.CheckBox;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.ActivityManager;
import com.elvishew.xlog.XLog;
import com.tellazo.alpha.model.ScoreModel;
import com.google.gson.reflect.TypeToken;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.view.ViewGroup;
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
import com.tellazo.alpha.model.BaseModel;

/**
 * Two flags decide where pen dots go. iswrite is set when the loaded record's status is 0 and lets
 * dots land in grid cells. isPost is set after a successful submit and sends dots to
 * WritingActivity instead. Ink fills the grid in order through writPosition, one cell after
 * another, whichever printed box the pen touches; the touched box only supplies the coordinate
 * origin and scale.
 */
public class WritingModel5Fragment extends WritingBaseFragment<FragmentWritingModel5Binding> {

    /**
     * Grid adapter, created by the first drawItem call and only cleared on later calls.
     * getWrittingStatus, rubber, autoScore and addDto all dereference it, so they need drawItem to
     * have run first.
     */
    WritingModelAdapter writingModelAdapter;
    /**
     * Cells shown in the grid, indexed by grid position: the same index as writPosition,
     * listSparseArray and ocrResult. drawItem rebuilds it from the first 49 entries of
     * mAreaDataItemModels, and checkScore writes score_status, err_msg and score into it when a
     * reply arrives.
     */
    private List<AreaPointModel.AreaDataItemModel> orgAreaDataItemModels;
    //已经提交的作业
    private SubmitWorkModel submitWorkModel;
    //标准字笔画
    private StandWordModel standWordModel;

    /**
     * Stroke-order gif of the current character, set when the header is filled; tapping ivZi
     * replays it once, and the tap does nothing while it is still empty.
     */
    private String gifUrl;

    // 默认false
    private boolean isPost;
    /**
     * True while the user may write. checkPointData sets it when the record's status is 0 and
     * clears it for any other status, which also turns the post button into its view-score state.
     */
    private boolean iswrite;

    /**
     * Dialogs are kept as fields so later code can test isShowing: addDto dismisses the exit and
     * submit prompts when the pen writes, and drops every dot while writDailog, the full-grid
     * prompt, is showing.
     */
    CentralMessageDialog writDailog, lvPostCentralMessageDialog, showPostJobDialog, exitCentralMessageDialog;
    CentralMessageDialog runbberDialog;
    public CentralMessageDialog markCommentDialog;

    /**
     * Practice record id. Both -1 and 0 are treated as not known yet; drawItem, the post button,
     * getLog_id and clearItem fill it from areaPointModel, and the redo action in
     * showPostJobDialog sets it back to 0 before reloading.
     */
    public int log_id;
    /**
     * Character being practised, set through setContentList or restored in onCreate. loadisReview
     * replaces it with the list entry whose category matches orgReviewCategory.
     */
    private LetterInfoModel mLetterInfoModels;
    /**
     * Latest record from the server: cell layout, star count, status, category and log id.
     * checkScore and clearItem update its star count locally so the like counter matches without a
     * reload.
     */
    private AreaPointModel areaPointModel;
    //当前作业的小题范围
    private PageRangeModel pageRangeModel;
    //拆分的作业格子
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;

    /**
     * Every area of the record in server order, button areas included. addDto indexes it with the
     * area position returned by checkDrawPosition, which is not the grid index, to get the touched
     * box's top-left corner and size.
     */
    private List<AreaPointModel.AreaDataItemModel> orgAreaDataItemListModels = new ArrayList<>();

    /**
     * Host callback: told once per drawItem after the delayed scan of written cells, and asked to
     * clear its top dialog whenever the comment dialog closes.
     */
    private WritingInterface writingInterface;

    /**
     * Areas whose question_id is neither 3 nor 4, split out in checkPointData. When addDto gets
     * position -2 it hit-tests this list to find the stroke-order button (child_question_id 1) or
     * the video button (child_question_id 2).
     */
    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();

    /**
     * Set once the encouragement line has been spoken, so postSocre voices it at most once for
     * this fragment instance.
     */
    private boolean isTip14 = false;

    /**
     * Writing timer. addDto sets startWriteTime on the first dot when both values are 0, and
     * postSocre adds end minus start to totalWriteTime and then zeroes both, so every scored cell
     * closes one timing span and the next dot opens another.
     */
    private long startWriteTime = 0;
    private long endWriteTime = 0;
    /**
     * Accumulated writing time in milliseconds; writingTimeLenght reports it to the server in
     * whole seconds, and loadUserWritingTime seeds it from the stored value.
     */
    private long totalWriteTime;

    /**
     * Index of the next standard point while the example character on standSignatureView is
     * animated by standHandler; it is set back to 0 before each run.
     */
    int standarPositon = 0;

    /**
     * Cleared when a result dialog opens; set again when that dialog is confirmed or dismissed, or
     * when exitEvent leaves for the outline page.
     */
    private boolean isFinished = false;
    /**
     * Runs the playback step loops inside the comment dialog. Every reset path calls
     * removeCallbacksAndMessages(null) on it first, so an older loop does not keep drawing into
     * pads that were just cleared.
     */
    private Handler drawHanler = new Handler();
    /**
     * Runs the example stroke animation; each restart clears it first so that only one loop
     * advances standarPositon.
     */
    private Handler standHandler = new Handler();
    /**
     * Not posted to in this class; it is declared alongside the other two handlers.
     */
    private Handler errorHandler = new Handler();

    /**
     * Eraser mode as last set by rubber; the next pen dot in write mode switches it off and
     * updates the activity's button text.
     */
    private boolean rubberEnable;
    /**
     * Category used in review mode. It replaces the record's category for scoring and submitting,
     * and loadisReview uses it to pick the matching character.
     */
    private int orgReviewCategory;
    //是否是复习入口
    private boolean isReviewSt;
    //评测总时长
    private int totalTime;

    /**
     * Playback cursors for the standard and the user strokes in the comment dialog. A replay
     * resets both to 0; clicking a comment chip sets them to the full list sizes, which ends any
     * step loop at its next run.
     */
    int standarDrawPositon = 0, userStandDrawPositon = 0;
    /**
     * Consecutive out-of-box dots. addDto ignores the first 10, voices a prompt on the 11th and
     * then starts counting again from 0.
     */
    private int errorPositioErrorNumber = 0;

    String template;

    boolean isCanShowScore = false;

    /**
     * Which half of the comment dialog is showing: false shows the chip list, true shows the
     * detail area. Every new comment dialog starts at false.
     */
    boolean showMoreComment = false;
    //当前写入的位置
    private int writPosition = -1;

    //最后一次练习位置
    private int lastWristBookPosition = -1;

    /**
     * errorPageIdNumber counts dots rejected with position -3 (page mismatch); a pen-up dot after
     * more than 10 of them opens the strengthening dialog and restarts the count, and any accepted
     * position resets it to 0.
     */
    private int errorPageIdNumber = 0, errorBeyondNumber = 0;
    /**
     * Offline inputs, all set together by setOfflineWork and passed unchanged to offLineDetail and
     * playbackOffline.
     */
    String offLinePracticeIndex;
    String offlinePageId;
    String offlineLetter_id;
    String offlineWork;
    String offlinePageType;
    /**
     * Offline mode: submit is hidden, rubber does nothing, a cell tap goes to playBackOffline, the
     * teacher overlay stays hidden and subWork does not open the result dialog.
     */
    private boolean isOffline;
    /**
     * Category for offline requests, set by setOfflineWork.
     */
    int offlineCategory;

    /**
     * Recognition text per grid index. postSocre captures it the first time a cell is scored and
     * reuses it for later requests on that cell; clearItem removes a cell's entry and the redo
     * path replaces the whole array.
     */
    private SparseArray<String> ocrResult = new SparseArray<>();
    /**
     * Dots written into each grid cell, kept in absolute page units. A non-empty list is what
     * postSocre, autoScore and exitCheck take to mean the cell has ink worth scoring.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    /**
     * Page id of the last dot, with 0 meaning none seen yet. When the page changes, addDto nudges
     * lastWristBookPosition away from the current area so the next dot is treated as a new cell.
     */
    int lastChangePisitionPAGE_ID = 0;

    /**
     * True while a comment chip's own replay is shown. Speech-completion callbacks return early in
     * that state so the sequential playback does not start on top of it.
     */
    private boolean isClickDrawable;
    /**
     * Time the grid was last filled by drawItem; playError and playErrorNew stay silent for 700 ms
     * after it.
     */
    private long drawItemTime;


    /**
     * Gate shared by voiced prompts and button actions: cleared when one fires and set again 300
     * ms later, so a burst of dots produces one prompt or one button action.
     */
    private boolean isCanPlay = true;
    /**
     * Remembers that the full-grid prompt has already been voiced once, so later prompts use the
     * shorter sentence.
     */
    boolean showWriteDialog = false;
    /**
     * exitCheck sets maxNotScoreNumber to the number of score requests it fired and
     * sucessScoreNumber counts those that finished, by reply or by error. postWorkEvent and
     * exitEvent poll until the two are equal.
     */
    private int maxNotScoreNumber;
    private int sucessScoreNumber;
    //网络异常次数
    private int mPostScoreTimes = 0;
    /**
     * Network-failure dialog. mShowNetworkFailureDialog is cleared when its box is ticked, which
     * keeps postSocre from showing it again; its close listener sets the flag back to true.
     */
    private CentralMessageDialog networdAlert;
    private boolean mShowNetworkFailureDialog = true;
    //是否还有网络异常对话框
    private boolean netWorkAlertIsShowing = false;
    /**
     * Set while exitCheck scores pending cells before submit or exit; playStarAnimation returns
     * early in that state. The redo path and the submit poll clear it.
     */
    private boolean isExitPostScore = false;

    /**
     * True once playback data for a cell has arrived. A new pen dot clears it, and the comment
     * dialog and its speech callbacks stop at their next check of it.
     */
    private boolean isLoadBackPlay = false;

    /**
     * Runs the submit and exit polling; exit and exitEvent clear its queue before leaving.
     */
    private Handler handler = new Handler();

    /**
     * Restores state after the fragment is recreated. Both models are read back from MMKV using
     * the keys that onSaveInstanceState put in the Bundle, because only the keys travel in the
     * Bundle and the JSON itself sits in MMKV.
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
            // Passing the current value as the default keeps it when the key is absent.
            orgReviewCategory = savedInstanceState.getInt("orgReviewCategory", orgReviewCategory);
        }
    }

    /**
     * Saves each model as JSON in MMKV under its id plus a suffix and puts only that key in the
     * Bundle. Example: a letter with id 12 is stored under "12mLetter", a record with log id 40
     * under "40areaPoint". A null model is skipped, so onCreate then reads a null key for it.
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

    /**
     * Sets up the pinyin line as a marquee that repeats without end. TextView only scrolls a
     * marquee while it is single-line and selected, which is why selection, focus and single-line
     * mode are all set here.
     */
    @Override
    protected void initView() {
        super.initView();
        Log.d("LSH", "WritingModel5Fragment");
        databing.tvPingyin.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        databing.tvPingyin.setFocusable(true);
        databing.tvPingyin.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        databing.tvPingyin.setSingleLine();
        databing.tvPingyin.setSelected(true);
        databing.tvPingyin.setHorizontallyScrolling(true);
        databing.tvPingyin.setFocusableInTouchMode(true);
        databing.tvPingyin.setHorizontallyScrolling(true);
        // Dereferences mLetterInfoModels, so setContentList (or the restore in onCreate) has to
        // run before the view is built.
        setVideoPlayView();
        // Teacher-test accounts get no submit button.
        if (MMKVManager.isTeacherTest()) {
            databing.lvPost.setVisibility(View.GONE);
        }

        // Avatar from the user's saved image, with a bundled fallback picture.
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), databing.ivZi, R.mipmap.pic_xiaomige_red);
    }

    /**
     * Shows the video button only when the character has a video URL and the plain view otherwise,
     * then tints the button's background with the category's colour. The cast needs the button's
     * background to be a GradientDrawable.
     */
    private void setVideoPlayView() {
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

    /**
     * Wires the header controls: video, share, post, gif replay, example replay, teacher sound and
     * feedback.
     */
    @Override
    protected void onClick() {
        super.onClick();
        databing.lvVideoExpLeft.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                toPlayVideo();
            }
        });
        // Share opens ShareWritingActivity with this record's log id and the character's category.
        databing.lvShare.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", log_id);
                bundle.putInt("category", mLetterInfoModels.category);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }
        });

        // Post button. In write mode it reopens the stored result once submitted, refuses when no
        // cell has ink, and otherwise asks before submitting. In read-only mode it builds a result
        // from the loaded record and shows it without buttons.
        databing.lvPost.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (null != mActivity) {
                    ((WritingActivity) mActivity).changeRunbberText();

                }
                // Eraser mode is turned off before any dialog opens.
                WritingModel5Fragment.this.rubber(false);
                // An unknown log id is taken from the record so share and the result use the right
                // id.
                if (log_id == -1 && areaPointModel != null) {
                    log_id = areaPointModel.getLog_id();
                }
                if (iswrite) {
                    // '查看评分' (view score) is the label set after a submit; together with a stored
                    // submitWorkModel it means the result can be reopened without buttons.
                    if (databing.tvPost.getText().toString().equals("查看评分") && submitWorkModel != null) {
                        showPostJobDialogWithoutBtn(submitWorkModel);
                    } else {
                        // Status 0 means no grid cell holds ink, so submitting is refused with a
                        // voiced and shown hint.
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
                            // Some ink exists: voice the question and let confirm submit through
                            // postWorkEvent, which first waits for pending scores.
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
                    // Record not loaded yet, so there is nothing to show.
                    if (null == areaPointModel) {
                        ToastUtils.toastMessage("网络繁忙，请稍后");
                        return;
                    }
                    // The average score is truncated through BigDecimal.intValue, e.g. 87.6
                    // becomes 87.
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
            // Replays the stroke-order gif once; nothing happens until a loader has set gifUrl.
            if (!TextUtils.isEmpty(gifUrl)) {
                ImageLoad.loadGif(gifUrl, databing.ivZi, 1);
            }
        });

        // Tapping the example character redraws the standard strokes point by point.
        databing.standSignatureView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Ignored until the standard stroke data has arrived.
                if (standWordModel != null) {
                    databing.standSignatureView.clear();
                    // Clearing the pad, the cursor and the pending callbacks first stops a running
                    // animation before the new one begins.
                    standarPositon = 0;
                    standHandler.removeCallbacksAndMessages(null);
                    standHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Self-rescheduling step: one point per run, 15 ms between points and
                            // 200 ms after a pen-up point (type 2), so each stroke end shows as a
                            // pause. The loop stops once the cursor passes the last point.
                            if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                AreaPointModel.WordPointDataItem wordPointDataItem = standWordModel.getStandard_word_point().get(standarPositon);
                                standarPositon++;
                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), wordPointDataItem);
                                // Box size from the model's corners scales the points into the
                                // pad, e.g. top_x 100 and bottom_x 300 give 200.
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

        // Passes the saved sound setting to the activity's teacher overlay.
        databing.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());
            }
        });

        // Stops speech before WritingActivity opens its writing-feedback view.
        databing.feedbackWriteRl.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                ((WritingActivity) getBaseActivity()).showWriteTeedBack();
            }
        });
    }

    @Override
    protected void initData() {
        // The controller is created before any loader runs, since every load path uses it. Offline
        // takes priority over review, and review over normal.
        writingController = new WritingController();
        //离线模式
        if (isOffline) {
            loadOffline();
            // Offline sessions are not submitted from this screen.
            databing.lvPost.setVisibility(View.GONE);
        } else if (isReviewSt) {
            loadisReview();
        } else {
            load();
        }

    }

    /**
     * True when at least one cell has ink, whether every cell (status 1) or only some (status 2).
     */
    @Override
    public boolean getWriteStatus() {
        int writtingStatus = getWrittingStatus();
        return writtingStatus == 1 || writtingStatus == 2;
    }

    /**
     * Done when the record is read-only or has already been submitted.
     */
    @Override
    public boolean isComp() {
        return !iswrite || isPost;
    }

    /**
     * Counts adapter cells whose SignatureView holds dots: 0 when none do, 1 when all do, 2
     * otherwise. Example: 12 inked cells out of 49 return 2. A null view counts as empty.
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
     * Orders the cells so that those already carrying server points come first and empty ones
     * after, then keeps the first 49 as the grid. Example: with three written cells they take
     * indexes 0 to 2, which matches the delayed scan below that advances writPosition once per
     * written cell. The copy loop needs at least 49 entries; fewer make get(i) throw.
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

        // 7 × 7 = 49 grid cells.
        for (int i = 0; i < 7 * 7; i++) {
            orgAreaDataItemModels.add(mAreaDataItemModels.get(i));
        }
        // Both 0 and -1 mean no log id yet.
        if (log_id == -1 || log_id == 0) {
            if (null != areaPointModel) {
                log_id = areaPointModel.log_id;
            }
        }
        // The adapter is built once; on reloads it is only cleared so the RecyclerView keeps its
        // layout manager and callbacks.
        if (writingModelAdapter == null) {
            writingModelAdapter = new WritingModelAdapter();
            databing.rvView.setAdapter(writingModelAdapter);
            // Keeps up to 49 detached item views cached, the size of the whole grid; clearItem
            // lowers it to 0 for a moment and restores it afterwards.
            databing.rvView.setItemViewCacheSize(49);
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
                    // Cell tap. Offline goes to offline playback. A cell with status 0 and no
                    // error text, or the '未评分' (not scored) marker, is scored first and its time
                    // reported. Any other cell fetches its playback.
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
        // The grid shows the new cells before the delayed scan below reads them back.
        writingModelAdapter.update(orgAreaDataItemModels);
        //延迟统计已写入的格子，并通知书写事件
        databing.lvContent.postDelayed(() -> {
            // Runs 300 ms later. For each cell with stored points it advances writPosition and
            // lastWristBookPosition by one, so writing resumes after the last written cell.
            // Example: starting from -1 with 3 written cells both end at 2. Cells whose converted
            // dot list is null or empty are skipped.
            for (int j = 0; j < writingModelAdapter.getItemCount(); j++) {
                List<AFDot> afdot = DrawBusinessUtils.WordPointDataItem2AFDotList(orgAreaDataItemModels.get(j).getTop_x(),
                        orgAreaDataItemModels.get(j).getTop_y(),
                        DrawBusinessUtils.areaDataString2Point(orgAreaDataItemModels.get(j).getWord_point_data()));
                if (afdot == null || afdot.isEmpty()) {
                    continue;
                }
                if (afdot != null && afdot.get(afdot.size() - 1).type != 2)
                    afdot.get(afdot.size() - 1).type = 2;

                writPosition++;
                lastWristBookPosition++;
            }

            // Starts the 700 ms quiet window used by playError and playErrorNew.
            drawItemTime = System.currentTimeMillis();

            // The host is told after the grid and the positions are ready.
            if (null != writingInterface) {
                writingInterface.onEevent();
            }
        }, 300);
    }

    /**
     * Normal mode: fetches the record for this character, keeps it and hands it to checkPointData.
     * A missing character shows a toast and stops here.
     */
    private void load() {
        if (mLetterInfoModels == null) {
            ToastUtils.toastMessage("服务异常，请稍后再试");
            return;
        }
        searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 7);
        databing.rvView.setLayoutManager(gridLayoutManager);
        writingController.areaPointData(log_id, mLetterInfoModels.getName(), mLetterInfoModels.getCategory(), mLetterInfoModels.getId())
                .doOnNext(areaPointModel -> this.areaPointModel = areaPointModel.getData())
                .doOnNext(areaPointModel -> checkPointData(areaPointModel.getData()))
                .subscribe(new EmRxJava<>());


    }

    /**
     * Review mode: fetches the review record, then the character list for the same name and picks
     * the entry whose category equals orgReviewCategory, refreshing the video button for it. The
     * final map passes the record on rather than the list, so later steps keep it, take log_id
     * from it and call checkPointData.
     */
    private void loadisReview() {
        writingController.areaPointDataReview(log_id, mLetterInfoModels.getName(), orgReviewCategory, mLetterInfoModels.getId())
                .flatMap(model -> writingController.searchWordInfoByName(mLetterInfoModels.getName(), orgReviewCategory, mLetterInfoModels.getId()).doOnNext(model1 -> {
                    List<LetterInfoModel> list1 = model1.getData();
                    for (LetterInfoModel letterInfoModel : list1) {
                        if (letterInfoModel.category == orgReviewCategory) {
                            mLetterInfoModels = letterInfoModel;
                            setVideoPlayView();
                            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
                            break;
                        }
                    }
                }).map(listModelBaseModel -> model.getData()))
                .doOnNext(areaPointModel -> this.areaPointModel = areaPointModel)
                .doOnNext(model -> log_id = model.getLog_id())
                .doOnNext(areaPointModel -> checkPointData(areaPointModel))
                .subscribe(new EmRxJava<>());
    }

    /**
     * Offline mode: shows the loading dialog, fetches the work data and fills the header (stroke
     * image and gif, example strokes, stroke count, radical, structure, pinyin), then fetches the
     * offline detail record, closes the dialog and passes the record to checkPointData.
     */
    private void loadOffline() {
        showLoadingDialog();
        if (mLetterInfoModels != null) {
            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        }
        writingController.areaPointData(log_id, offlineWork, offlineCategory)
                .doOnNext(model -> {
                    // Uses mLetterInfoModels without a null check, unlike the line above.
                    ImageLoad.loadLocalImage(mLetterInfoModels.getStrokes_order_img(), databing.ivPaintSrot);
                    gifUrl = mLetterInfoModels.getStrokes_order_gif();
                    // When the example strokes cannot be loaded, the header falls back to the
                    // stroke-order gif, or to the bare character when there is no gif.
                    writingController.getStandWordPoint(mLetterInfoModels.getCategory(), mLetterInfoModels.getName())
                            .doOnNext(standWordModelBaseModel -> {
                                standWordModel = standWordModelBaseModel.getData();

                                databing.standSignatureView.setVisibility(View.VISIBLE);
                                databing.standSignatureView.setNeedWrite(false);
                                // Dots are added 300 ms after the pad is made visible; the last
                                // point is forced to pen-up (type 2) so the final stroke is
                                // closed.
                                databing.standSignatureView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<AFDot> dots = DrawBusinessUtils.WordPointDataItem2AFDotList(
                                                standWordModelBaseModel.getData().getTop_x(), standWordModelBaseModel.getData().getTop_y(), standWordModelBaseModel.getData().getStandard_word_point());
                                        if (!dots.isEmpty() && dots.get(dots.size() - 1).type != 2) {
                                            dots.get(dots.size() - 1).type = 2;
                                        }
                                        try {
                                            databing.standSignatureView.addDots(dots,
                                                    standWordModelBaseModel.getData().getBottom_x() - standWordModelBaseModel.getData().getTop_x(),
                                                    standWordModelBaseModel.getData().getBottom_y() - standWordModelBaseModel.getData().getTop_y());
                                        } catch (Exception e) {
                                            // An exception from addDots is caught here, which
                                            // leaves the example pad empty instead of ending the
                                            // chain.
                                            e.fillInStackTrace();
                                        }

                                    }
                                }, 300);

                            }).doOnError(throwable -> {
                        if (mLetterInfoModels.getStrokes_order_gif() == null || mLetterInfoModels.getStrokes_order_gif().equals("")) {
                            databing.tvZi.setVisibility(View.VISIBLE);
                            databing.tvZi.setText(mLetterInfoModels.getName());
                        } else {
                            ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), databing.ivZi, 1);
                        }

                    }).subscribe(new EmRxJava<>());

                    // A stroke count of 0 shows an empty field rather than "0".
                    if (mLetterInfoModels.getNum() == 0) {
                        databing.tvBh.setText("");
                    } else {
                        databing.tvBh.setText(mLetterInfoModels.getNum() + "");
                    }
                    databing.tvBs.setText(mLetterInfoModels.getRadicals());
                    databing.tvStructure.setText(mLetterInfoModels.getStructure());//结构
                    databing.tvPingyin.setText(mLetterInfoModels.getSpell());
                })
                .flatMap(listModelBaseModel -> writingController.offLineDetail(offlineWork, offlinePageId, offlinePageType, offLinePracticeIndex, offlineCategory, offlineLetter_id, template))
                .doOnNext(areaPointModel -> this.areaPointModel = areaPointModel.getData())
                .compose(closeLoadingDialog())
                .doOnNext(areaPointModel -> checkPointData(areaPointModel.getData()))
                .subscribe(new EmRxJava<>());

    }

    /**
     * 离线回放
     */
    private void playBackOffline(int position) {

        // Reads the cell's identifiers by grid index and requests offline playback; checkPlayBack
        // then builds the comment dialog. The loading dialog is closed here only on error; on
        // success showNewMarkCommentDialog closes it.
        String review_id = orgAreaDataItemModels.get(position).getYq_id();
        int page_id = orgAreaDataItemModels.get(position).getPage_id();
        int page_type = orgAreaDataItemModels.get(position).getPage_type();
        int question_id = orgAreaDataItemModels.get(position).getQuestion_id();
        int child_question_id = orgAreaDataItemModels.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        showLoadingDialog();
        writingController.playbackOffline(offlineWork, page_id, page_type, question_id, child_question_id, category + "", offLinePracticeIndex + "")
                .compose(bindToLife())
                .doOnNext(model -> checkPlayBack(position, model))
                .doOnError(throwable -> dismmisLoadingDialog())
                .subscribe(new EmRxJava<>());
    }

    /**
     * Fills the structure field from the letter detail; checkPointData calls it with the record's
     * letter id and category.
     */
    private void loadWork(int letter_id, int category) {
        writingController.letterDetail(letter_id, category)
                .doOnNext(model1 -> {
                    databing.tvStructure.setText(model1.getStructure());
                }).subscribe(new EmRxJava<>());
    }

    /**
     * Applies a freshly loaded record: star count, teacher overlay, page range, header and example
     * strokes, write mode from the status, then splits the areas into writing cells (question_id 3
     * or 4) and buttons and hands the cells to drawItem.
     */
    private void checkPointData(AreaPointModel areaPointModel) {
        databing.tvLikeNumber.setText(areaPointModel.getStar_num() + "");
        // The teacher overlay shows only for a record whose status is not 1 and only online.
        if (areaPointModel.getStatus() == 1) {
            ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
        } else {
            if (isOffline) {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
            } else {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = true;
            }
        }

        // The page range arrives asynchronously; until it does, addDto uses checkDrawPosition for
        // every dot.
        writingController.pageRange(areaPointModel.getData().getPage_id() + "").doOnNext(model -> pageRangeModel = model).subscribe(new EmRxJava<>());

        // 布局完成后再按书写区域的位置摆放老师提示
        databing.writingAreaBg.post(new Runnable() {
            @Override
            public void run() {
                //老师
                ((WritingActivity) getBaseActivity()).showImTeacher(databing.writingAreaBg.getTop() + databing.writingAreaBg.getPaddingTop());
                ((WritingActivity) getActivity()).showImTeacherSound(databing.writingAreaBg.getTop() + databing.writingAreaBg.getPaddingTop(), databing.writingAreaBg.getRight()
                        - databing.ivStar.getRight() - DPUtils.dip2px(getContext(), 14f));
            }
        });
        // The header and the write mode are only set up when a character is known; without one
        // iswrite keeps its previous value.
        if (mLetterInfoModels != null) {
            ImageLoad.loadLocalImage(mLetterInfoModels.getStrokes_order_img(), databing.ivPaintSrot);
            gifUrl = mLetterInfoModels.getStrokes_order_gif();
            writingController.getStandWordPoint(mLetterInfoModels.getCategory(), mLetterInfoModels.getName())
                    .doOnNext(standWordModelBaseModel -> {
                        standWordModel = standWordModelBaseModel.getData();

                        databing.standSignatureView.setVisibility(View.VISIBLE);
                        databing.standSignatureView.setNeedWrite(false);
                        databing.standSignatureView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<AFDot> dots = DrawBusinessUtils.WordPointDataItem2AFDotList(
                                        standWordModelBaseModel.getData().getTop_x(), standWordModelBaseModel.getData().getTop_y(), standWordModelBaseModel.getData().getStandard_word_point());
                                if (!dots.isEmpty() && dots.get(dots.size() - 1).type != 2) {
                                    dots.get(dots.size() - 1).type = 2;
                                }
                                try {
                                    databing.standSignatureView.addDots(dots,
                                            standWordModelBaseModel.getData().getBottom_x() - standWordModelBaseModel.getData().getTop_x(),
                                            standWordModelBaseModel.getData().getBottom_y() - standWordModelBaseModel.getData().getTop_y());
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }

                            }
                        }, 300);

                    }).doOnError(throwable -> {
                if (mLetterInfoModels.getStrokes_order_gif() == null || mLetterInfoModels.getStrokes_order_gif().equals("")) {
                    databing.tvZi.setVisibility(View.VISIBLE);
                    databing.tvZi.setText(mLetterInfoModels.getName());
                } else {
                    ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), databing.ivZi, 1);
                }

            }).subscribe(new EmRxJava<>());

            if (mLetterInfoModels.getNum() == 0) {
                databing.tvBh.setText("");
            } else {
                databing.tvBh.setText(mLetterInfoModels.getNum() + "");
            }

            databing.tvBs.setText(mLetterInfoModels.getRadicals());

            // Any status other than 0 makes the record read-only: the eraser and the teacher are
            // held, and the post button is switched to view-score further down.
            if (areaPointModel.getStatus() != 0) {
                iswrite = false;
                if (mActivity != null) {
                    ((WritingActivity) mActivity).hoidRunbber(true);
                    ((WritingActivity) mActivity).holdTeacher(true);
                }
            } else {
                iswrite = true;
                if (!isOffline) {
                    checkConnect();
                }
            }
            // Structure text comes from a separate letter-detail request.
            loadWork(areaPointModel.letter_id, areaPointModel.category);

            databing.tvPingyin.setText(mLetterInfoModels.getSpell());


        }
        //清理原来的在添加新的
        buttonItemModelList.clear();
        // Both area lists are rebuilt from scratch on every load, so a redo does not keep areas
        // from the previous round.
        orgAreaDataItemListModels.clear();
        orgAreaDataItemListModels.addAll(areaPointModel.getData().getArea_data());
        // fromIterable without a scheduler runs the filter on the calling thread, so
        // buttonItemModelList is complete before drawItem receives the writing cells.
        Observable.fromIterable(areaPointModel.getData().getArea_data())
                .filter(areaDataItemModel -> {
                    if (areaDataItemModel.getQuestion_id() == 3 || areaDataItemModel.getQuestion_id() == 4) {
                        return true;
                    } else {
                        buttonItemModelList.add(areaDataItemModel);
                        return false;
                    }
                })
                .toList()
                .toObservable()
                .doOnNext(list -> drawItem(list))
                .subscribe(new EmRxJava<>());

        // Seeds totalWriteTime from the server; the flag picks the unit handling there.
        loadUserWritingTime(iswrite);
        // Read-only record: view-score label, pen icon, the alternate post background and the
        // share button.
        if (!iswrite) {
            databing.tvPost.setText("查看评分");
            databing.feedbackWriteRl.setVisibility(View.GONE);
            databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            databing.lvShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Result dialog after a submit: voices the summary and shows the score (as a level when
     * score-level mode is 1), stars, trophies and writing time. Confirm opens the outline page and
     * finishes; cancel ('重新练习', practise again) wipes the local cell state and reloads the same
     * character for a new round.
     */
    private void showPostJobDialog(SubmitWorkModel resultModel)
    {
        databing.tvPost.setText("查看评分");
        databing.feedbackWriteRl.setVisibility(View.GONE);


        isFinished = false;
        KDXFUtils.getKdxfUtils().text2Video(resultModel.getSummary());

        DialogBuilder dialogBuilder = DialogBuilder
                .builder()
                .layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .title(resultModel.getAvg_score() < 60 ? "还需加强练习" : "恭喜你")
                .cancleText("重新练习")
                .confirmText("完成练习")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        isFinished = true;
                        SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                        Intent intent = new Intent(mActivity, OutlineActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("category_type", areaPointModel.getCategory());
                        // columnId is added only when the search result has course data; the first
                        // course entry is used.
                        if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null) {
                            bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                            builder.columnId(searchTextModel.getCourse().getData().get(0).getId());
                        }
                        bundle.putInt("letterId", mLetterInfoModels.getId());
                        bundle.putString("pageName", ((WritingActivity) mActivity).name);
                        intent.putExtras(bundle);

                        startActivity(intent);

                        // The event carries the letter id, and the column id when it was known,
                        // before the screen finishes.
                        EventBusCenter.getInstance().post(builder.letterId(mLetterInfoModels.getId()).build());
                        mActivity.finish();
                    }

                    @Override
                    public void cancle() {
                        KDXFUtils.getKdxfUtils().stopPlay();
                        // Redo: clears cells, stored dots and areas, puts both positions back to
                        // -1 and the log id to 0, resets the label to '提交练习' (submit practice) and
                        // reloads in the current mode. isPost is cleared so pen dots go into the
                        // grid again.
                        writingModelAdapter.clear();
                        listSparseArray.clear();
                        orgAreaDataItemListModels.clear();

                        showWriteDialog = false;
                        writPosition = -1;
                        lastWristBookPosition = -1;
                        log_id = 0;
                        databing.lvShare.setVisibility(View.GONE);
                        databing.tvPost.setText("提交练习");
                        databing.tvPage.setVisibility(View.GONE);

                        ocrResult.clear();

                        ocrResult = new SparseArray<>();

                        if (isReviewSt)
                        {
                            loadisReview();
                        }
                        else
                        {
                            load();
                        }

                        isPost = false;
                        isExitPostScore = false;
                        if (showPostJobDialog != null && showPostJobDialog.isShowing()) {
                            showPostJobDialog.dismiss();
                        }
                        if (mActivity != null) {
                            ((WritingActivity) mActivity).changeRunbberText();
                            ((WritingActivity) mActivity).hoidRunbber(false);
                            ((WritingActivity) mActivity).holdTeacher(false);
                        }
                    }
                })
                .build();
        // Kept in a field so the redo action can dismiss it.
        showPostJobDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        showPostJobDialog.show();

        ImageView gifView = (ImageView) showPostJobDialog.findViewById(R.id.gifView);

        // Plays the ispt.png asset as an APNG; the dismiss listener stops it.
        AssetStreamLoader assetStreamLoader = new AssetStreamLoader(getContext(), "ispt.png");
        APNGDrawable apngDrawable = new APNGDrawable(assetStreamLoader);
        gifView.setImageDrawable(apngDrawable);
        apngDrawable.setLoopLimit(0);

        TextView WritingtTime = (TextView) showPostJobDialog.findViewById(R.id.tv_writing_time_lenght);
        // The time line is filled only when the server reports a non-zero length.
        if (resultModel.getWrite_time_len() != 0) {
            WritingtTime.setText("本次书写时长为: " + resultModel.getTime_duration());
        }

        // Closing with the close control leaves the page in its view-score state.
        showPostJobDialog.setCloseListener(view -> {
            databing.tvPost.setText("查看评分");
            databing.feedbackWriteRl.setVisibility(View.GONE);
            databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            databing.lvShare.setVisibility(View.VISIBLE);
        });

        TextView fs = (TextView) showPostJobDialog.findViewById(R.id.tv_fs);
        TextView fen = (TextView) showPostJobDialog.findViewById(R.id.tv_fen);
        // Score-level mode 1 shows ScoreUtil's level text in place of the number and hides the
        // unit label.
        if (MMKVManager.getIsScoreLevel() == 1) {
            fs.setText(ScoreUtil.checkScore(resultModel.getAvg_score()));
            fen.setVisibility(View.INVISIBLE);
        } else {
            fs.setText(resultModel.getAvg_score() + "");
        }

        TextView comment = (TextView) showPostJobDialog.findViewById(R.id.tv_comment);

        comment.setText("评语：" + resultModel.getSummary());

        TextView xinxingNumber = (TextView) showPostJobDialog.findViewById(R.id.tv_xingxing_number);

        xinxingNumber.setText(resultModel.getStar_num() + "");

        TextView cupNumber = (TextView) showPostJobDialog.findViewById(R.id.tv_cup_number);

        LinearLayout cupLayout = (LinearLayout) showPostJobDialog.findViewById(R.id.ll_cup);

        // The trophy row shows only when at least one trophy was earned.
        cupLayout.setVisibility(resultModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);

        cupNumber.setText(resultModel.getTrophy_num() + "");

        showPostJobDialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", log_id);
                bundle.putInt("category", mLetterInfoModels.category);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }


        });

        // Dismissing marks the page finished and stops both the sound and the animation.
        showPostJobDialog.setOnDismissListener(dialogInterface -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
            apngDrawable.stop();
        });

        // A read-only record hides the redo and finish buttons.
        if (!iswrite) {
            showPostJobDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
        }

    }

    /**
     * Read-only form of the result dialog used by the post button: same fields with the button row
     * hidden and no speech. When the server length is 0 the time line falls back to
     * DateUtils.second2Time(totalTime).
     */
    private void showPostJobDialogWithoutBtn(SubmitWorkModel resultModel) {
        isFinished = false;
        DialogBuilder dialogBuilder = DialogBuilder
                .builder()
                .layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .title(resultModel.getAvg_score() < 60 ? "还需加强练习" : "恭喜你")
                .cancleText("重新练习")
                .confirmText("完成练习")
                .build();
        CentralMessageDialog postDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        postDialog.show();
        postDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);

        postDialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", log_id);
                bundle.putInt("category", mLetterInfoModels.category);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }
        });

        postDialog.setCloseListener(view -> {
            databing.tvPost.setText("查看评分");
            databing.feedbackWriteRl.setVisibility(View.GONE);
            databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            databing.lvShare.setVisibility(View.VISIBLE);
        });

        TextView WritingtTime = (TextView) postDialog.findViewById(R.id.tv_writing_time_lenght);
        if (resultModel.getWrite_time_len() != 0) {
            String time_duration = resultModel.getTime_duration();

            // Drop a leading zero-hour part from the duration text
            WritingtTime.setText("本次书写时长为: " + (time_duration.contains("0小时") ? time_duration.replace("0小时", "") : time_duration));
        } else {
            WritingtTime.setText("本次书写时长为: " + DateUtils.second2Time(totalTime));
        }

        TextView fs = (TextView) postDialog.findViewById(R.id.tv_fs);
        TextView fen = (TextView) postDialog.findViewById(R.id.tv_fen);
        if (MMKVManager.getIsScoreLevel() == 1) {
            fs.setText(ScoreUtil.checkScore(resultModel.getAvg_score()));
            fen.setVisibility(View.INVISIBLE);
        } else {
            fs.setText(resultModel.getAvg_score() + "");
        }

        TextView comment = (TextView) postDialog.findViewById(R.id.tv_comment);

        comment.setText("评语：" + resultModel.getSummary());

        TextView xinxingNumber = (TextView) postDialog.findViewById(R.id.tv_xingxing_number);

        xinxingNumber.setText(resultModel.getStar_num() + "");

        TextView cupNumber = (TextView) postDialog.findViewById(R.id.tv_cup_number);

        LinearLayout cupLayout = (LinearLayout) postDialog.findViewById(R.id.ll_cup);

        cupLayout.setVisibility(resultModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);

        cupNumber.setText(resultModel.getTrophy_num() + "");



        postDialog.setOnDismissListener(dialogInterface -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
        });



        if (!iswrite) {
            postDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
        }

    }

    /**
     * Snapshot of the comment dialog's fl_view area; markCommentDialog must exist.
     */
    public Bitmap loadMarkDialogBit() {
        FrameLayout fragmentScreenShot = (FrameLayout) markCommentDialog.findViewById(R.id.fl_view);

        return loadBitMapFragment(fragmentScreenShot);
    }

    /**
     * Draws a white rounded background and then the view onto an RGB_565 bitmap the size of the
     * view; RGB_565 has no alpha channel. A view that is not yet laid out has size 0, and
     * Bitmap.createBitmap throws for a zero width or height.
     */
    public Bitmap loadBitMapFragment(FrameLayout fragmentScreenShot) {
        int width = fragmentScreenShot.getWidth();
        int height = fragmentScreenShot.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);

        Drawable bgDrawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bgDrawable.setBounds(0, 0, width, height);

        Canvas bgCanvas = new
                Canvas(bitmap);
        bgDrawable.draw(bgCanvas);

        fragmentScreenShot.draw(bgCanvas);

        return bitmap;
    }

    /**
     * Snapshot of the writing area for sharing or saving.
     */
    public Bitmap loadWritAreaBit() {

        LinearLayout fragmentScreenShot = databing.lvContent;

        return loadBitMap(fragmentScreenShot);
    }

    /**
     * Same drawing as loadBitMapFragment, for a LinearLayout.
     */
    public Bitmap loadBitMap(LinearLayout fragmentScreenShot) {
        int width = fragmentScreenShot.getWidth();
        int height = fragmentScreenShot.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);

        Drawable bgDrawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bgDrawable.setBounds(0, 0, width, height);

        Canvas bgCanvas = new
                Canvas(bitmap);
        bgDrawable.draw(bgCanvas);

        fragmentScreenShot.draw(bgCanvas);

        return bitmap;
    }

    /**
     * Builds the comment dialog for one grid cell: sorts the voice entries, fills the score badge,
     * the deduction list, the comment chips and the standard and user pads, then 500 ms later
     * starts speedinessPlay. Nothing is shown while another comment dialog is up, or when a pen
     * dot has cleared isLoadBackPlay since the playback was requested.
     */
    private void showNewMarkCommentDialog(int position , PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {
        //关闭弹窗
        dismmisLoadingDialog();
        isClickDrawable = false;

        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            return;
        }

        // A pen dot after the request cleared this flag, so the stale playback is dropped.
        if (!isLoadBackPlay) {
            return;
        }

        showMoreComment = false;

        if (playBackVideoUtils == null) {
            playBackVideoUtils = new PlayBackVideoUtils();
        }

        //按文字的位置排序
        Collections.sort(playBackText2VoiceBOList, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO bo, PlayBackText2VoiceBO bo1) {
                return bo.getPosition() - bo1.getPosition();
            }
        });

        //新批改样式
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_new_error_show_writing)
                .bgResId(R.drawable.shape_transparent)
                .build();
        markCommentDialog = new CentralMessageDialog(getContext(), builder);
        markCommentDialog.show();

        // With no entries the dialog stays open but empty, without any handlers.
        if (playBackText2VoiceBOList.isEmpty()) {
            return;
        }

        // Views are looked up once here and captured by every handler below.
        final TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        final TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
        final LinearLayout commentInfoLayout = markCommentDialog.findViewById(R.id.tv_comment_info);
        final ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
        final TextView pointsTitle = markCommentDialog.findViewById(R.id.tv_points_title);
        final FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);
        RelativeLayout feedbackLayout = markCommentDialog.findViewById(R.id.feedback_rl);
        ImageView avatar = markCommentDialog.findViewById(R.id.iv_1);
        ImageView active = markCommentDialog.findViewById(R.id.iv_2);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), avatar, R.mipmap.pic_xiaomige_red);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), active, R.mipmap.pic_xiaomige_red);
        ImageView videoIcon = markCommentDialog.findViewById(R.id.lv_comment_video);
        // The video icon shows only for a non-empty URL.
        if (!(playBackModel.getVideo_url() == null || playBackModel.getVideo_url().isEmpty()|| playBackModel.getVideo_url().equals(""))) {
            videoIcon.setVisibility(View.VISIBLE);
        }
        // Feedback first checks with the server, by offline id or by log id and question ids. On
        // success the dialog is hidden rather than dismissed, so its dismiss cleanup does not run,
        // and WritingActivity shows the feedback view.
        feedbackLayout.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                KDXFUtils.getKdxfUtils().stopPlay();
                if (isOffline){
                    // mAreaDataItemModels is indexed with the grid position here; its first 49
                    // entries are the grid cells in the same order as orgAreaDataItemModels.
                    writingController.checkOfflineFeedback(String.valueOf(mAreaDataItemModels.get(position).getOffline_id()))
                            .doOnNext(model -> {
                                if (model.getSuccess()){
                                    markCommentDialog.hide();
                                    ((WritingActivity)getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel, playBackModel, position, model.getData());
                                }else{
                                    ToastUtils.toastMessage(model.getMsg());
                                }
                            }).subscribe(new EmRxJava());
                }else{
                    writingController.checkFeedback(areaPointModel.getLog_id(), mAreaDataItemModels.get(position).getQuestion_id(),mAreaDataItemModels.get(position).getChild_question_id())
                            .doOnNext(model -> {
                        if (model.getSuccess()){
                            markCommentDialog.hide();
                            ((WritingActivity)getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel,playBackModel, position, model.getData());
                        }else{
                            ToastUtils.toastMessage(model.getMsg());
                        }
                    }).subscribe(new EmRxJava());
                }
            }
        });
        videoIcon.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                VideoPlayActivity.WRIT_FROM=true;
                Bundle bundle = new Bundle();
                bundle.putString("url", playBackModel.getVideo_url());
                toActivity(VideoPlayActivity.class,bundle,-1);
            }
        });
        // The deduction list appears only when there are ordinary comments, headed by their count,
        // e.g. '本次书写总共有3处扣分' (3 deductions this time).
        if (playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0) {
            RecyclerView recyclerView = markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter adapter = new MarkCommentAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.update(playBackModel.getOrdinaryComments());
            commentInfoLayout.setVisibility(View.VISIBLE);
            pointsTitle.setText("本次书写总共有" + playBackModel.getOrdinaryComments().size() + "处扣分");
        }

        SignatureView standSignatureView = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureView userSignatureView = markCommentDialog.findViewById(R.id.signature_view);
        OrgSignatureView standardSignaErrortureView = markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureView signatureErrorView = markCommentDialog.findViewById(R.id.signature_error_view);
        OrgSignatureView standardSignaErrortureViewButtom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureView signatureErrorViewButtom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);
        OrgSignatureView standardSignaErrortureViewTop = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureView signatureErrorViewTop = markCommentDialog.findViewById(R.id.signature_error_view_top);

        standSignatureView.setNeedWrite(false);
        userSignatureView.setNeedWrite(false);

        // Standard strokes use the playback model's box and user strokes use the cell's own box.
        // Example: top_x 100 and bottom_x 340 give a standard width of 240.
        Double topX = Double.valueOf(playBackModel.getTop_x());
        Double topY = Double.valueOf(playBackModel.getTop_y());
        int width = playBackModel.getBottom_x() - playBackModel.getTop_x();
        int height = playBackModel.getBottom_y() - playBackModel.getTop_y();
        Double topX1 = Double.valueOf(orgAreaDataItemModels.get(position).getTop_x());
        Double topY1 = Double.valueOf(orgAreaDataItemModels.get(position).getTop_y());
        int width1 = (int) (orgAreaDataItemModels.get(position).getBottom_x()- orgAreaDataItemModels.get(position).getTop_x());
        int height1 = (int) (orgAreaDataItemModels.get(position).getBottom_y()- orgAreaDataItemModels.get(position).getTop_y());

        TextView tvMark = markCommentDialog.findViewById(R.id.tv_mark);
        LinearLayout ivMarkState = markCommentDialog.findViewById(R.id.iv_mark_state);
        TextView tvMarkText = markCommentDialog.findViewById(R.id.tv_mark_text);
        AreaPointModel.AreaDataItemModel areaDataItemModel = mAreaDataItemModels.get(position);
        // Stroke-structure errors ('连笔' joined strokes, '笔顺错误' wrong order, '多笔' extra stroke,
        // '少笔' missing stroke) replace the score with a short label on the second badge: '连笔'
        // shows '笔数' (stroke count), '笔顺错误' shows '笔顺' (stroke order), the other two keep their
        // text.
        if (areaDataItemModel.getErr_msg().equals("连笔")||areaDataItemModel.getErr_msg().equals("笔顺错误")||areaDataItemModel.getErr_msg().equals("多笔")||areaDataItemModel.getErr_msg().equals("少笔")){
            ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            if (areaDataItemModel.getErr_msg().equals("连笔")){
                tvMark.setText("笔数");
            }
            if (areaDataItemModel.getErr_msg().equals("笔顺错误")){
                tvMark.setText("笔顺");
            }
            if (areaDataItemModel.getErr_msg().equals("多笔")){
                tvMark.setText("多笔");
            }
            if (areaDataItemModel.getErr_msg().equals("少笔")) {
                tvMark.setText("少笔");
            }
            tvMarkText.setVisibility(View.INVISIBLE);
        } else {
            // A score of 0 hides the badge; otherwise the number, or the level text in score-level
            // mode, is shown.
            if (playBackModel.getScore() == 0) {
                tvMark.setText("");
                ivMarkState.setVisibility(View.GONE);
            } else {
                if (MMKVManager.getIsScoreLevel()==1) {
                    tvMark.setText(ScoreUtil.checkScore(playBackModel.getScore()));
                } else {
                    tvMark.setText(""+playBackModel.getScore());
                }
            }
            // Badge by score: 85 and up badge 4, 75 to 84 badge 3, 60 to 74 badge 2, below 60
            // badge 1. Example: 74 gives badge 2 and 75 gives badge 3.
            if (playBackModel.getScore() >= 85) {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_4);
            }else if(playBackModel.getScore() > 74){
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_3);
            }else if(playBackModel.getScore() > 59){
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            }else {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_1);
            }
        }


        TextView tvPositive = markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvPositive.setText(playBackModel.getSummary());
        LinearLayout otherCommentLayout = markCommentDialog.findViewById(R.id.lv_other_comment);
        LinearLayout lvContent1 = markCommentDialog.findViewById(R.id.lv_other_comment1);
        TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);
        TextView tvTip = markCommentDialog.findViewById(R.id.tip_tv);
        // Sale channel 11 gets its own tip text.
        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
            tvTip.setText(getString(R.string.wang_tip));
        }

        // No comments hides the improvement heading. One entry or fewer also hides the positive
        // text. Otherwise the heading is entry 1, the score-based title that text2Voice put at
        // position 1.
        if (playBackModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else if (playBackText2VoiceBOList.size() <= 1) {
            tvPositive.setVisibility(View.GONE);
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        }else{
            tvImproveTitle.setText(playBackText2VoiceBOList.get(1).getText());
        }

        // AtomicBoolean holders let the inner callbacks change these flags, since captured locals
        // must be effectively final. They are shared with speedinessPlay and the speech listener.
        final AtomicBoolean isDrawStand = new AtomicBoolean(false);
        final AtomicBoolean isDrawError = new AtomicBoolean(false);
        final AtomicBoolean isInitFrist = new AtomicBoolean(true);
        final AtomicBoolean isDrawPlayback = new AtomicBoolean(false);

        final List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
        //设置最后一个点结束
        final List<AreaPointModel.WordPointDataItem> user_word_point = playBackModel.getUser_word_point();
        // Forces the last user point to be a stroke end (islast 1) so playback closes the final
        // stroke.
        for (int j = 0; j < user_word_point.size(); j++) {
            if (j == user_word_point.size() -1) {
                if (user_word_point.get(j).getIslast() == 0) {
                    user_word_point.get(j).setIslast(1);
                }
            }
        }

        final ScrollView sv_view = markCommentDialog.findViewById(R.id.sv_view);

        final LinearLayout lvContent = otherCommentLayout;

        List<String> titles = new ArrayList<>();
        //文字评论
        for (int i = 0; i < playBackText2VoiceBOList.size(); i++) {

            // One chip per entry with a non-empty baseText. The summary and title entries that
            // text2Voice builds at positions 0 and 1 have none, so they get no chip.
            final PlayBackText2VoiceBO bo = playBackText2VoiceBOList.get(i);
            if (TextUtils.isEmpty(bo.getBaseText())) {
                continue;
            }

            final TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
            textView.setText(bo.getBaseText());
            textView.setBackgroundResource(R.drawable.shape_faecdf_8dp);
            textView.setPadding(20, 10, 20, 10);

            // The plain tag carries the full text used for matching in the click handler; the
            // tag_base key carries the entry itself.
            textView.setTag(playBackText2VoiceBOList.get(i).getText());
            textView.setTag(R.id.tag_base, playBackText2VoiceBOList.get(i));
            CustomOnClickListener titleClickListener;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DPUtils.dip2px(getContext(), 5);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            otherCommentLayout.addView(textView);
            titles.add(bo.getBaseText());

            textView.setOnClickListener(titleClickListener = new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    TextView clickTitleItemText = (TextView) view;
                    // White text marks the chip that is already selected, so a second tap does
                    // nothing.
                    if (clickTitleItemText.getCurrentTextColor() == Color.parseColor("#FFFFFF")) {
                        return;
                    }
                    PlayBackText2VoiceBO playBackText2VoiceBO = (PlayBackText2VoiceBO) view.getTag(R.id.tag_base);
                    int childCount = lvContent.getChildCount();
                    // Recolours every chip: the one whose tag matches the clicked text becomes
                    // selected and the rest are reset. In both cases the detail area is rebuilt
                    // with the clicked entry's text.
                    for (int j = 0; j < childCount; j++) {
                        View childAt = lvContent.getChildAt(j);
                        if (childAt.getTag() == null) {
                            continue;
                        }

                        if (!childAt.getTag().toString().equals(playBackText2VoiceBO.getText())
                                || childAt.getTag(R.id.tag_base) == null) {
                            TextView clickTitleItemText1 = (TextView) childAt;
                            clickTitleItemText1.setTextColor(Color.parseColor("#354E7E"));
                            clickTitleItemText1.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                            lvContent1.removeAllViews();
                            TextView contentView1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                            contentView1.setText(playBackText2VoiceBO.getText());
                            contentView1.setTextColor(Color.parseColor("#354E7E"));
                            lvContent1.addView(contentView1);
                        } else {
                            //选中
                            TextView clickTitleItemText1 = (TextView) childAt;
                            clickTitleItemText1.setTextColor(Color.parseColor("#FFFFFF"));
                            clickTitleItemText1.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                            lvContent1.removeAllViews();
                            TextView contentView2 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                            contentView2.setText(playBackText2VoiceBO.getText());
                            contentView2.setTextColor(Color.parseColor("#354E7E"));
                            lvContent1.addView(contentView2);
                        }
                    }

                    clickTitleItemText.setTextColor(Color.parseColor("#FFFFFF"));
                    clickTitleItemText.setBackgroundResource(R.drawable.shape_2595fd_8dp);


                    // Speaks the chip's text and leaves the first-run state, which keeps the
                    // automatic playback from resuming.
                    KDXFUtils.getKdxfUtils().stopPlay();
                    KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.getText());
                    tvCommentMark.setText("正在点评");
                    tvCheckBack.setText("重新回放");
                    isInitFrist.set(false);
                    isDrawPlayback.set(false);


                    // After 210 ms, moves both cursors to the ends so any step loop stops, clears
                    // both pads and draws the whole standard and user characters at once; mapping
                    // runs on the io scheduler and drawing on the main thread. Once the standard
                    // is drawn, PlayBackVideoUtils highlights the strokes this comment is about.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClickDrawable = true;
                            standarDrawPositon = standarWorkPointList.size();
                            userStandDrawPositon = user_word_point.size();
                            drawHanler.removeCallbacksAndMessages(null);
                            standSignatureView.clear();
                            userSignatureView.setBackground(null);
                            userSignatureView.clear();
                            standSignatureView.setBackground(null);

                            final float []fs = {0};
                            Observable.fromIterable(standarWorkPointList)
                                    .subscribeOn(Schedulers.io())
                                    .map(new Function<AreaPointModel.WordPointDataItem, AFDot>() {
                                        @Override
                                        public AFDot apply(AreaPointModel.WordPointDataItem wordPointDataItem) throws Throwable {
                                            final AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, topY, wordPointDataItem);
                                            if (fs[0] == 0) {
                                                fs[0] = afDot.X;
                                            } else {
                                                if (afDot.X < fs[0]) {
                                                    fs[0] = afDot.X;
                                                }
                                            }
                                            return afDot;
                                        }
                                    })
                                    .toList().toObservable()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new Consumer<List<AFDot>>() {
                                        @Override
                                        public void accept(List<AFDot> afDots) throws Throwable {
                                            standSignatureView.addDots(afDots, width, height);
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Throwable {
                                            Log.d("doOnComplete", "doOnComplete");
                                            final List comments = playBackModel.getComments();
                                            Observable.create(new ObservableOnSubscribe<String>() {
                                                        @Override
                                                        public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                                                            playBackVideoUtils.textClickPlayVideo(comments, playBackText2VoiceBO, standSignatureView, userSignatureView,
                                                                    standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                                                                    topX1, topY1, topX, topY, width1, height1, width, height, sv_view);
                                                            emitter.onNext("");
                                                        }
                                                    }).subscribe(new EmRxJava());
                                        }
                                    })
                                    .subscribe(new EmRxJava());

                                // User points are mapped with the cell's own box, not the playback
                                // model's box.
                                Observable.fromIterable(user_word_point)
                                    .subscribeOn(Schedulers.io())
                                    .map(new Function<AreaPointModel.WordPointDataItem, AFDot>() {
                                        @Override
                                        public AFDot apply(AreaPointModel.WordPointDataItem wordPointDataItem) throws Throwable {
                                            return DrawBusinessUtils.WordPointDataItem2AFDot(topX1, topY1, wordPointDataItem);
                                        }
                                    })
                                    .toList().toObservable()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new Consumer<List<AFDot>>() {
                                        @Override
                                        public void accept(List<AFDot> afDots) throws Throwable {
                                            userSignatureView.addDots(afDots, width1, height1);
                                        }
                                    })
                                    .subscribe(new EmRxJava());



                        }
                    }, 210);
                }
            });
            // Entries with an index above 4 start hidden. When the loop reaches the last entry, a
            // 'more' image is added that reveals every child and then hides itself. Example: 8
            // entries give chips for 2 to 7; chips 2, 3 and 4 show and 5, 6 and 7 start hidden.
            if (i > 4) {
                textView.setVisibility(View.GONE);
                if (i == playBackText2VoiceBOList.size() - 1) {
                    final ImageView im = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_text_more, null);
                    layoutParams.leftMargin = DPUtils.dip2px(getContext(), 5);
                    layoutParams.gravity = Gravity.CENTER;
                    im.setLayoutParams(layoutParams);
                    otherCommentLayout.addView(im);
                    im.setOnClickListener(new CustomOnClickListener() {
                        @Override
                        public void onClickNext(View v) {
                            int childCount = lvContent.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                lvContent.getChildAt(i).setVisibility(View.VISIBLE);
                            }
                            im.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }

        lvContent.invalidate();
        lvContent1.invalidate();

        // Automatic playback starts 500 ms after the dialog opens.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(new Runnable() {
            @Override
            public void run() {
                speedinessPlay(user_word_point, standarWorkPointList, isInitFrist, playBackText2VoiceBOList, lvContent, lvContent1,
                        standSignatureView, userSignatureView,
                        standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                        playBackModel,
                        topX1, topY1, topX, topY, width1, height1, width, height, sv_view, isDrawStand, isDrawError,
                        tvCommentMark, drawHanler, markCommentDialog, showMoreComment);
            }
        }, 500);

        //重新播放
        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // On the first use after opening, waits 200 ms before resetting and marks the
                // first run as over.
                long delayMillis = 0;
                if (isInitFrist.get()) {
                    isInitFrist.set(false);
                    delayMillis = 200;
                }

                // Replay: clears all eight pads, resets both cursors and starts two independent
                // step loops on drawHanler, one for the standard and one for the user strokes,
                // each 15 ms per point and 200 ms after a pen-up. Whichever loop finishes second
                // sets the label back to '重新回放' (replay again); when both lists are empty both set
                // it.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 恢复正常状态
                        isDrawPlayback.set(false);
                        //重置画布状态
                        KDXFUtils.getKdxfUtils().stopPlay();
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorView.clear();
                        signatureErrorViewTop.clear();
                        signatureErrorViewButtom.clear();
                        standSignatureView.clear();
                        userSignatureView.clear();
                        drawHanler.removeCallbacksAndMessages(null);
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        tvCheckBack.setText("正在回放");
                        tvCommentMark.setText("书写点评");

                        //开启范写绘制
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (standarDrawPositon < standarWorkPointList.size()) {
                                    AreaPointModel.WordPointDataItem dotPostion1 = standarWorkPointList.get(standarDrawPositon);
                                    standarDrawPositon ++;
                                    AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, topY, dotPostion1);
                                    standSignatureView.addDot(dot, width, height);
                                    if (dot.type == 2) {
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else if (userStandDrawPositon >= user_word_point.size()) {
                                    tvCheckBack.setText("重新回放");
                                }
                            }
                        }, 0);

                        //开启真人绘制
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (userStandDrawPositon < user_word_point.size()) {
                                    // Tells the speech listener that user strokes are still being
                                    // drawn.
                                    isDrawError.set(true);
                                    AreaPointModel.WordPointDataItem dotPostion1 = user_word_point.get(userStandDrawPositon);
                                    userStandDrawPositon ++;
                                    AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(topX1, topY1, dotPostion1);
                                    userSignatureView.addDot(dot, width1, height1);
                                    if (dot.type == 2) {
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else if (standarDrawPositon >= standarWorkPointList.size()) {
                                    tvCheckBack.setText("重新回放");
                                }
                            }
                        }, 0);

                    }
                }, delayMillis);
            }
        });


        //播放视频
        markCommentDialog.findViewById(R.id.lv_comment_restart).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // Same 200 ms first-use delay as the replay button.
                long delayMillis = 0;
                if (isInitFrist.get()) {
                    isInitFrist.set(false);
                    delayMillis = 200;
                }


                // Disabled until the reset runs, so repeated taps cannot queue several resets.
                view.setEnabled(false);

                //移除绘制，防止重置状态
                drawHanler.removeCallbacksAndMessages(null);

                // Full restart: clears flags, pads, cursors and chip selection, shows the default
                // tip, restarts speedinessPlay, rewinds the comment position to 0 and installs a
                // speech listener that steps through the entries as each one finishes.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 恢复正常状态
                        isDrawPlayback.set(false);
                        isDrawError.set(false);
                        isDrawStand.set(false);
                        isInitFrist.set(true);
                        view.setEnabled(true);

                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorView.clear();
                        signatureErrorViewTop.clear();
                        signatureErrorViewButtom.clear();
                        standSignatureView.clear();
                        userSignatureView.clear();

                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;

                        isClickDrawable = false;
                        int childTitleCount = lvContent.getChildCount();
                        for (int i = 0; i < childTitleCount; i++) {
                            View childAt = lvContent.getChildAt(i);
                            if (childAt.getTag() == null) {
                                continue;
                            }
                            TextView clickTitleItemText1 = (TextView) childAt;
                            clickTitleItemText1.setTextColor(Color.parseColor("#354E7E"));
                            clickTitleItemText1.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                        }

                        lvContent1.removeAllViews();
                        TextView contentView1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
                            contentView1.setText(R.string.wang_tip);
                        } else {
                            contentView1.setText(R.string.other_tip);
                        }
                        contentView1.setTextColor(Color.parseColor("#354E7E"));
                        lvContent1.addView(contentView1);


                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("正在回放");
                        drawHanler.removeCallbacksAndMessages(null);

                        speedinessPlay(user_word_point, standarWorkPointList, isInitFrist, playBackText2VoiceBOList, lvContent, lvContent1,
                                standSignatureView, userSignatureView,
                                standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                                playBackModel,
                                topX1, topY1, topX, topY, width1, height1, width, height, sv_view, isDrawStand, isDrawError,
                                tvCheckBack, drawHanler, markCommentDialog, showMoreComment);

                        playBackVideoUtils.setPlayPosition(0);

                        // On each speech completion: stop if the playback was abandoned, skip if a
                        // chip is in control, set the label by whether the last entry is reached,
                        // clear the error pads and play the next entry. While strokes are still
                        // being drawn, the next entry plays only when the position is below 1.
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
                                        if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() -1) {
                                            tvCommentMark.setText("书写点评");
                                        } else {
                                            tvCommentMark.setText("正在点评");
                                        }
                                        standardSignaErrortureView.clear();
                                        standardSignaErrortureViewTop.clear();
                                        signatureErrorView.clear();
                                        standardSignaErrortureViewButtom.clear();
                                        signatureErrorViewButtom.clear();
                                        signatureErrorViewTop.clear();
                                        if ((isDrawError.get() || isDrawStand.get())
                                                && playBackVideoUtils.getPlayPosition() < 1) {
                                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1,
                                                    standSignatureView, userSignatureView,
                                                    standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                                                    playBackModel,
                                                    topX1, topY1, topX, topY, width1, height1, width, height, sv_view);
                                        } else if (!(isDrawError.get() || isDrawStand.get())){
                                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1,
                                                    standSignatureView, userSignatureView,
                                                    standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                                                    playBackModel,
                                                    topX1, topY1, topX, topY, width1, height1, width, height, sv_view);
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
                        // With comments and at most one entry, the position goes to -1 and
                        // playVideo starts at once; otherwise speaking entry 0 starts the chain
                        // through the listener.
                        if (!playBackModel.getComments().isEmpty()) {
                            if (playBackText2VoiceBOList.size() <= 1) {
                                playBackVideoUtils.setPlayPosition(-1);
                                playVideo(playBackText2VoiceBOList, lvContent, lvContent1,
                                        standSignatureView, userSignatureView,
                                        standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                                        playBackModel,
                                        topX1, topY1, topX, topY, width1, height1, width, height, sv_view);
                            } else if (playBackText2VoiceBOList.size() > 0) {
                                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                            }

                        } else {
                            if (playBackText2VoiceBOList.size() > 0) {
                                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                            }
                        }
                    }
                }, delayMillis);
            }
        });

        final TextView tvDs = markCommentDialog.findViewById(R.id.tv_ds);
        tvDs.setCompoundDrawables(null, null, null, null);
        // Toggles between the detail area and the chip list; opening the detail area also stops
        // speech.
        commentInfoLayout.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                if (!showMoreComment) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    ivMoreComment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(flViewInfo, otherCommentLayout);
                    tvCommentMark.setText("书写点评");
                } else {
                    ivMoreComment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(flViewInfo, otherCommentLayout);
                }
                showMoreComment = !showMoreComment;
            }
        });

        // Closing stops drawing, media and speech and removes both completion listeners, so the
        // callbacks installed above no longer run against this dialog's views.
        markCommentDialog.setOnDismissListener(dialog -> {
            drawHanler.removeCallbacksAndMessages(null);
            MediaPlayUtils.getMediaPlayUtils().stop();
            MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
            KDXFUtils.getKdxfUtils().stopPlay();
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
            isDrawPlayback.set(false);
            isInitFrist.set(false);
            isCanShowScore = false;
            writingInterface.clearTopDialog();
        });
    }

    /**
     * Restarts the step playback with the views it is given: resets both cursors, runs
     * speedinessPlay with tvSpeed as the label, rewinds the comment position and installs the same
     * completion chain as the restart button. Does nothing once isLoadBackPlay is false.
     */
    void _lambda$showNewMarkCommentDialog$28$com_tellazo_alpha_fragment_WritingModel5Fragment(TextView tvSpeed, List userOrigDataMarks,
                                            List standOrigDataMarks, AtomicBoolean isDrawUserAll,
                                            List eventsList, LinearLayout llStandNumber, LinearLayout llUserNumber,
                                            SignatureView signatureViewStand, SignatureView signatureViewUser,
                                            OrgSignatureView orgSignatureViewErrorStand, OrgSignatureView orgSignatureViewErrorUser,
                                            OrgSignatureView orgSignatureViewErrorStadBottom, OrgSignatureView orgSignatureViewErrorUserBottom,
                                            OrgSignatureView orgSignatureViewErrorStadTop, OrgSignatureView orgSignatureViewErrorUserTop,
                                            PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userWidth,
                                            int userHeight, int standWidth, int standHeight, ScrollView scrollview, AtomicBoolean isDrawStand, AtomicBoolean isDrawVerrorDrawable,
                                            TextView tvCommentMark) {


        // 回放尚未加载时不处理点击
        if (!isLoadBackPlay) {
            return;
        }
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        tvSpeed.setText("正在回放");
        speedinessPlay(userOrigDataMarks, standOrigDataMarks, isDrawUserAll, eventsList, llStandNumber, llUserNumber, signatureViewStand, signatureViewUser, orgSignatureViewErrorStand, orgSignatureViewErrorUser, orgSignatureViewErrorStadBottom, orgSignatureViewErrorUserBottom, orgSignatureViewErrorStadTop, orgSignatureViewErrorUserTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollview, isDrawStand, isDrawVerrorDrawable, tvSpeed, drawHanler, markCommentDialog, showMoreComment);
        playBackVideoUtils.setPlayPosition(0);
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
                        orgSignatureViewErrorStand.clear();
                        orgSignatureViewErrorStadTop.clear();
                        orgSignatureViewErrorUser.clear();
                        orgSignatureViewErrorStadBottom.clear();
                        orgSignatureViewErrorUserBottom.clear();
                        orgSignatureViewErrorUserTop.clear();
                        // 正在绘制时，只有播放位置小于 1 才继续播放
                        if (isDrawVerrorDrawable.get() || isDrawStand.get()) {
                            if (playBackVideoUtils.getPlayPosition() >= 1) {
                                return;
                            }
                            playVideo(eventsList, llStandNumber, llUserNumber, signatureViewStand, signatureViewUser, orgSignatureViewErrorStand, orgSignatureViewErrorUser,
                                    orgSignatureViewErrorStadBottom, orgSignatureViewErrorUserBottom, orgSignatureViewErrorStadTop, orgSignatureViewErrorUserTop,
                                    playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollview);
                            return;
                        }

                        playVideo(eventsList, llStandNumber, llUserNumber, signatureViewStand, signatureViewUser, orgSignatureViewErrorStand, orgSignatureViewErrorUser,
                                orgSignatureViewErrorStadBottom, orgSignatureViewErrorUserBottom, orgSignatureViewErrorStadTop, orgSignatureViewErrorUserTop,
                                playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollview);
                    }
                });


            }
        });
        // Speaks entry 0 unless there are comments and at most one entry; in that case the
        // position goes to -1 and playVideo runs straight away.
        if (playBackModel.getComments().isEmpty() || eventsList.size() > 1) {
            if (eventsList.size() > 0) {
                KDXFUtils.getKdxfUtils().text2Video(((PlayBackText2VoiceBO) eventsList.get(0)).getText());
            }
        } else {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(eventsList, llStandNumber, llUserNumber, signatureViewStand, signatureViewUser, orgSignatureViewErrorStand, orgSignatureViewErrorUser,
                    orgSignatureViewErrorStadBottom, orgSignatureViewErrorUserBottom, orgSignatureViewErrorStadTop, orgSignatureViewErrorUserTop,
                    playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollview);
        }

    }

    /**
     * Tells the user to use the free practice book, showing the channel's free poster when the
     * user has one. The confirm handler is empty and the checkbox is hidden.
     */
    private void showStrengtheningDialog() {
        DialogBuilder builder = DialogBuilder.builder().bgResId(R.drawable.shape_transparent).layoutId(R.layout.view_strengthening_dialog).confirmText("开始练习")
                .dialogInterface(new DialogInterface() {

                    @Override
                    public void confirm() {

                    }
                }).build();
        CentralMessageDialog strengtheningDialog = new CentralMessageDialog(getContext(), builder);
        strengtheningDialog.show();
        ImageView ivLeftImage = strengtheningDialog.findViewById(R.id.iv_left_image);
        UserModel.User user = MMKVManager.getUser();
        if (user != null && !TextUtils.isEmpty(user.getSaleChannel().getFree_poster())) {
            String posterUrl = user.getSaleChannel().getFree_poster();
            ImageLoad.loadLocalImage(posterUrl, ivLeftImage);
        }
        CheckBox cbStrengthening = strengtheningDialog.findViewById(R.id.cb_strengthening);
        cbStrengthening.setVisibility(View.GONE);

    }

    /**
     * On pen disconnect, an open comment dialog is closed and speech stopped.
     */
    @Override
    protected void eventPaintDisConnect() {
        if (markCommentDialog != null) {
            if (markCommentDialog.isShowing()) {
                markCommentDialog.dismiss();
                KDXFUtils.getKdxfUtils().stopPlay();
            }
        }
    }

    /**
     * 隐藏批注区域，显示批注列表
     */
    private void startCommentAnimitionOut(FrameLayout flComments, LinearLayout llCommentShow) {
        flComments.setVisibility(View.INVISIBLE);
        llCommentShow.setVisibility(View.VISIBLE);
    }

    /**
     * 显示批注区域，隐藏批注列表
     */
    private void startCommentAnimitionForm(FrameLayout flComments, LinearLayout llCommentShow) {
        flComments.setVisibility(View.VISIBLE);
        llCommentShow.setVisibility(View.INVISIBLE);
    }

    /**
     * Entry point for every pen dot. A read-only or submitted session forwards the dot to
     * WritingActivity. Otherwise it switches the eraser off, drops stale playback, closes prompts,
     * drives the score timer, finds the touched area, handles a page change and the error codes
     * (-3 wrong page, -1 outside, -2 on a button), then maps the dot into grid cell writPosition
     * relative to the touched box and stores it.
     */
    @Override
    public void addDto(AFDot dot) {

        if (!iswrite || isPost) {
            // mActivity may not be set yet, so getBaseActivity is used instead.
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity) mActivity).loadNewData(dot);
            }
            return;
        }

        if (rubberEnable) {
            rubber(false);
            ((WritingActivity) getBaseActivity()).changeRunbberText();
        }
        // Clearing this makes a comment dialog that is still loading or playing stop at its next
        // check.
        if (isLoadBackPlay) {
            isLoadBackPlay = false;
        }
        // While the full-grid prompt is up, every dot is dropped.
        if (writDailog != null && writDailog.isShowing()) {
            return;
        }
        Double oldx = Double.valueOf(dot.X);
        Double oldy = Double.valueOf(dot.Y);

        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
        }
        if (exitCentralMessageDialog != null && exitCentralMessageDialog.isShowing()) {
            exitCentralMessageDialog.dismiss();
        }
        if (lvPostCentralMessageDialog != null && lvPostCentralMessageDialog.isShowing()) {
            lvPostCentralMessageDialog.dismiss();
        }
        // A pen-up dot (type 2) calls startScoreTiming and any other dot calls stopScoreTiming.
        if (dot.type == 2) {
            startScoreTiming();
        } else {
            stopScoreTiming();
        }

        // After more than 10 wrong-page dots, the next pen-up shows the strengthening dialog and
        // restarts the count.
        if (dot.type == 2 && errorPageIdNumber > 10) {
            showStrengtheningDialog();
            playErrorNew("请使用自由练习册书写复习强化的内容");
            XLog.d("pageID 校对错误，丢弃数据点" + new Gson().toJson(dot));
            errorPageIdNumber = 0;
        }

        // A copy of the raw dot goes to ToyCloudTools' list here, before dot.X and dot.Y are
        // overwritten with cell-relative values below.
        AFDot dtoCopy = new AFDot();
        dtoCopy.X = dot.X;
        dtoCopy.Y = dot.Y;
        dtoCopy.type = dot.type;
        ToyCloudTools.getToyCloudTools().getmOrgDotList().add(dtoCopy);
        //判断当前位置
        int position;
        // Area lookup: checkDrawPosition2 when a page range is known and the dot's page is inside
        // [min, max]; checkDrawPosition in every other case. Both search
        // orgAreaDataItemListModels.
        if (pageRangeModel == null) {
            Log.d("addDto:", "位置 position：1");
            position = DrawBusinessUtils.checkDrawPosition(areaPointModel, orgAreaDataItemListModels, dot);
        } else {
            if (dot.page <= pageRangeModel.getMax() && dot.page >= (pageRangeModel.getMin())) {
                Log.d("addDto:", "位置 position：2");
                position = DrawBusinessUtils.checkDrawPosition2(areaPointModel, orgAreaDataItemListModels, dot);
            } else {
                Log.d("addDto:", "位置 position：3");
                position = DrawBusinessUtils.checkDrawPosition(areaPointModel, orgAreaDataItemListModels, dot);
            }
        }

        if (lastChangePisitionPAGE_ID == 0) {
            lastChangePisitionPAGE_ID = dot.page;
        }
        // On a page change, when the dot maps to the area written last, lastWristBookPosition
        // moves one up (or one down at the last area) so the branch further on treats the dot as a
        // new cell.
        if (lastChangePisitionPAGE_ID != dot.page) {
            lastChangePisitionPAGE_ID = dot.page;
            if (position == lastWristBookPosition) {
                if (lastWristBookPosition < areaPointModel.getData().getArea_data().size() - 1) {
                    lastWristBookPosition++;
                } else {
                    lastWristBookPosition--;
                }
            }
        }
        Log.d("addDto:", "位置 position：" + position);

        // -3 means page mismatch: the dot is counted, an open video screen is closed and the dot
        // is dropped.
        if (position == -3) {
            errorPageIdNumber++;
            if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                ActivityManager.getActivityManager().getMcurrentActivity().finish();
            }
            XLog.d("pageID 校对错误，丢弃数据点" + new Gson().toJson(dot));
            return;
        }
        // Any other result ends a run of wrong-page dots.
        errorPageIdNumber = 0;

        // -1 means outside every box.
        if (position == -1) {
            //在范围外
            if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                ActivityManager.getActivityManager().getMcurrentActivity().finish();
            }

            // The first 10 outside dots are ignored; the 11th voices the prompt, scores the
            // current cell when it is not yet scored, and resets the count.
            if (errorPositioErrorNumber < 10) {
                errorPositioErrorNumber++;
            } else {
                playError("写出格了，字要写在格子里");
                if (writPosition != -1) {
                    if (writPosition < (orgAreaDataItemModels.size())) {
                        if (orgAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                            postSocre(writPosition, true)
                                    .flatMap((model) -> writingTimeLenght())
                                    .subscribe(new EmRxJava());
                        }
                    }
                }
                errorPositioErrorNumber = 0;
            }
            return;
        }

        // -2 means the dot is on a button area, so the button list is hit-tested again.
        if (position == -2) {
            //在按钮上
            int postion_button = DrawBusinessUtils.checkDrawPosition(areaPointModel, buttonItemModelList, dot);

            if (postion_button >= 0) {
                // Child 1 replays the stroke gif and child 2 opens the video unless it is already
                // open. isCanPlay keeps a stroke across the button from firing the action once per
                // dot; it re-arms after 300 ms.
                if (buttonItemModelList.get(postion_button).getChild_question_id() == 1) {
                    ((FragmentWritingModel5Binding) databing).lvVideoExpLeft.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isCanPlay) {
                                isCanPlay = false;
                                ((FragmentWritingModel5Binding) databing).ivZi.performClick();
                                ((FragmentWritingModel5Binding) databing).ivZi.postDelayed(() -> isCanPlay = true, 300);
                            }
                        }
                    });
                } else if (buttonItemModelList.get(postion_button).getChild_question_id() == 2) {
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        return;
                    }
                    ((FragmentWritingModel5Binding) databing).ivZi.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isCanPlay) {
                                isCanPlay = false;
                                ((FragmentWritingModel5Binding) databing).lvVideoExpLeft.performClick();
                                ((FragmentWritingModel5Binding) databing).ivZi.postDelayed(() -> isCanPlay = true, 300);
                            }
                        }
                    });
                }
                return;
            }

            // A wrong-page result on the buttons also shows the strengthening dialog.
            if (postion_button == -3) {
                showStrengtheningDialog();
                playErrorNew("请使用自由练习册书写复习强化的内容");
            }

            // A pen-up on a button area after ink in the current cell closes that cell's last
            // stroke through addUpDto.
            if (dot.type == 2) {
                if (writPosition != -1) {
                    if (writingModelAdapter.getItemSignatureView(writPosition) != null) {
                        if (writingModelAdapter.getItemSignatureView(
                                writPosition).getAfDot() != null && !writingModelAdapter.getItemSignatureView(writPosition).getAfDot().isEmpty()) {
                            addUpDto();
                        }
                    }

                }
            }

            // checkDrawPositionAround is called with the arguments 10, 10, 10, 10; a result of -1
            // or -2 voices the out-of-box prompt.
            int position_button2 = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, orgAreaDataItemModels, dot, 10, 10, 10, 10);
            if (position_button2 == -2 || position_button2 == -1) {
                playError("写出格了，字要写在格子里");
            }

            // An open video screen is closed and the dot is not drawn.
            if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                ActivityManager.getActivityManager().getMcurrentActivity().finish();
            }
            return;
        }


        // 计算已经展示过的格子数目
        int scoreNumber = 0;
        // Counts cells that are scored, have a score and hold local dots; when all 49 qualify the
        // grid is full and the submit prompt appears instead of writing.
        for (int i = 0; i < orgAreaDataItemModels.size(); i++) {
            if (orgAreaDataItemModels.get(i).getScore_status() == 1 && !orgAreaDataItemModels.get(i).getScore().equals("")) {
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {
                    scoreNumber++;
                }
            }
        }
        Log.d("scoreCount", "scoreCount --" + scoreNumber);
        if (scoreNumber == 49) {
            Log.d("showWritDialog", "showWritDialog -- 1");
            showWritDialog();
            return;
        }
        // Pen units to grid units: divide by 4, e.g. X 400 becomes 100. The write area set at the
        // end multiplies the box corners back by 4.
        oldx = oldx / 4;
        oldy = oldy / 4;

        // The first dot after a scored cell opens a new timing span.
        if (startWriteTime == 0 && endWriteTime == 0) {
            startWriteTime = System.currentTimeMillis();
            Log.d("writeTest", "startWriteTime --" + startWriteTime);
        }

        if (position == -1 || position == -2) {
            return;
        }

        // Read-only records never reach the cell logic.
        if (!iswrite) {
            XLog.d("addDto:", "书写状态 iswrite is False：");
            return;
        }

        // First dot of the session: writing starts at grid cell 0 and the touched area is
        // remembered.
        if (lastWristBookPosition == -1) {
            //第一次点写
            writPosition = 0;
            lastWristBookPosition = position;

        } else if (lastWristBookPosition != position) {
            //上一次写的和当前要写的不是同一个
            if (writPosition < 0) {
                writPosition = 0;
            } else {
                // Leaving a cell for another area: the cell being left is scored unless it already
                // is.
                if (writPosition < 49) {
                    if (!writingModelAdapter.isScore(writPosition)) {
                        postSocre(writPosition, true)
                                .flatMap((model) -> writingTimeLenght())
                                .subscribe(new EmRxJava());
                    }
                }

            }
            // The grid index moves on only when the current cell holds data, so touching a new box
            // while the current cell is still empty reuses that cell. Example: cell 4 with ink
            // becomes 5; cell 48 with ink becomes 49, which shows the full-grid prompt.
            if (writPosition <= 48 && writingModelAdapter.isHaveData(writPosition)) {
                writPosition++;
            }

            if (writPosition > 48) {
                Log.d("showWritDialog", "showWritDialog -- 2");
                showWritDialog();
                lastWristBookPosition = position;
                return;
            }
            lastWristBookPosition = position;
        } else if (lastWristBookPosition == position) {
            //上一次写的和当前写的是同一个格子
            if (writPosition > 48) {
                // Same area as the last dot: writing continues in the current cell unless the grid
                // is full or the cell is already scored.
                Log.d("showWritDialog", "showWritDialog -- 3");
                showWritDialog();
                return;
            }
            if (writPosition < 0) {
                writPosition = 0;
            }
            // A scored cell takes no more ink.
            if (orgAreaDataItemModels.get(writPosition).getScore_status() == 1) {
                playError("请不要在已经写过的田字格进行书写哦");
                return;
            }
            lastWristBookPosition = position;
        }

        if (position != writPosition) {
            ((WritingActivity) getBaseActivity()).clearDraw();
        }

        //计算相对位置
        float dx = new BigDecimal(oldx - orgAreaDataItemListModels.get(position).getTop_x()).floatValue();
        // Cell-relative coordinates: X 100 in a box whose top_x is 90 gives dx 10. BigDecimal only
        // converts the double result to a float.
        float dy = new BigDecimal(oldy - orgAreaDataItemListModels.get(position).getTop_y()).floatValue();
        dot.X = dx;
        dot.Y = dy;

        ((FragmentWritingModel5Binding) databing).rvView.smoothScrollToPosition(writPosition);

        // The dot is drawn into grid cell writPosition but scaled with the size of the touched
        // area.
        writingModelAdapter.addDot(dot, writPosition,
                (int) (orgAreaDataItemListModels.get(position).getBottom_x() - orgAreaDataItemListModels.get(position).getTop_x()),
                (int) (orgAreaDataItemListModels.get(position).getBottom_y() - orgAreaDataItemListModels.get(position).getTop_y())
        );
        // The stored copy is turned back into absolute page units by adding the grid cell's
        // top-left corner; postSocre later sends these lists for scoring.
        DealOfflineDataBO dealOfflineDataBO = DrawBusinessUtils.AFDot2DealOfflineDataBO(dot, false);
        //绝对坐标
        dealOfflineDataBO.setX(dot.X + orgAreaDataItemModels.get(writPosition).getTop_x());
        dealOfflineDataBO.setY(dot.Y + orgAreaDataItemModels.get(writPosition).getTop_y());

        // Appends to the cell's list, creating it on the first dot.
        if (listSparseArray.get(writPosition) != null) {
            listSparseArray.get(writPosition).add(dealOfflineDataBO);
        } else {
            List<DealOfflineDataBO> list = new ArrayList<>();
            list.add(dealOfflineDataBO);
            listSparseArray.put(writPosition, list);
        }

        //同步当前格子的书写区域
        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(orgAreaDataItemListModels.get(position).getTop_x().intValue() * 4);
        // Write area for ToyCloudTools in pen units (box corners × 4), e.g. top_y 50 gives top
        // 200.
        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(orgAreaDataItemListModels.get(position).getTop_y().intValue() * 4);
        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(orgAreaDataItemListModels.get(position).getBottom_x().intValue() * 4);
        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(orgAreaDataItemListModels.get(position).getBottom_y().intValue() * 4);
        ToyCloudTools.getToyCloudTools().getOrgDotList().add(dtoCopy);
    }

    /**
     * Closes an unfinished stroke in cell writPosition. When the last drawn dot is not a pen-up, a
     * pen-up at the same spot is drawn and a clone of the last stored dot with type 2 and islast 1
     * is appended. Then a pen-up copy of the last raw dot is added to ToyCloudTools' list. The
     * cell needs at least one drawn dot and a stored list.
     */
    private void addUpDto() {
        AFDot lastDot = (AFDot) writingModelAdapter.getItemSignatureView(writPosition).getAfDot().get(writingModelAdapter.getItemSignatureView(writPosition).getAfDot().size() - 1);
        AFDot newDot = new AFDot();
        if (lastDot.type != 2) {
            newDot.X = lastDot.X;
            newDot.Y = lastDot.Y;
            newDot.type = 2;
            writingModelAdapter.addDot(newDot, writPosition, writingModelAdapter.getItemSignatureView(writPosition).getPw(), writingModelAdapter.getItemSignatureView(writPosition).getPh());
            DealOfflineDataBO dealOfflineDataBO = listSparseArray.get(writPosition).get(listSparseArray.get(writPosition).size() - 1);
            try {
                // The stored dot is cloned so that its original, already in the list, keeps its
                // own type.
                DealOfflineDataBO dealOfflineDataBOClone = (DealOfflineDataBO) dealOfflineDataBO.clone();
                dealOfflineDataBOClone.setType(2);
                dealOfflineDataBOClone.setIslast(1);
                listSparseArray.get(writPosition).add(dealOfflineDataBOClone);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        List<AFDot> dotList = ToyCloudTools.getToyCloudTools().getOrgDotList();
        if(dotList!=null&&!dotList.isEmpty()) {
            AFDot upAfDot = dotList.get(dotList.size() - 1);
            AFDot dtoCopy = new AFDot();
            dtoCopy.book_no = upAfDot.book_no;
            dtoCopy.X = upAfDot.X;
            dtoCopy.Y = upAfDot.Y;
            dtoCopy.page = upAfDot.page;
            dtoCopy.book_width = upAfDot.book_width;
            dtoCopy.book_height = upAfDot.book_height;
            dtoCopy.mOffset = upAfDot.mOffset;
            dtoCopy.reserved1 = upAfDot.reserved1;
            dtoCopy.type = 2;
            ToyCloudTools.getToyCloudTools().getOrgDotList().add(dtoCopy);
        }
    }

    /**
     * Toasted and voiced prompt. It stays silent when read-only, within 700 ms after the grid was
     * filled, or while the 300 ms gate from the previous prompt is closed.
     */
    private void playError(final String text) {
        if (!iswrite) {
            return;
        }

        if (System.currentTimeMillis() - drawItemTime < 700) {
            return;
        }
        if (isCanPlay) {
            isCanPlay = false;
            ToastUtils.toastMessage(text);
            //调用科大讯飞播放提示语音
            KDXFUtils.getKdxfUtils().text2Video(text);
            ((FragmentWritingModel5Binding) databing).ivZi.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlay = true;
                }
            }, 300);
        }
    }

    /**
     * Voiced-only form of playError, with the same three silences.
     */
    private void playErrorNew(final String text) {
        if (!iswrite) {
            return;
        }
        if (System.currentTimeMillis() - drawItemTime < 700) {
            return;
        }
        if (isCanPlay) {
            isCanPlay = false;
            //调用科大讯飞播放提示语音
            KDXFUtils.getKdxfUtils().text2Video(text);
            ((FragmentWritingModel5Binding) databing).ivZi.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlay = true;
                }
            }, 300);
        }
    }

    /**
     * Scores the current cell when it is in range, unscored, holds dots and is not already showing
     * progress. isPostStroke false shows the loading dialog and lets network failures use
     * postSocre's retry path.
     */
    @Override
    protected void autoScore(){
        if (writPosition < 0) {
            return;
        }
        if (orgAreaDataItemModels != null && writPosition < orgAreaDataItemModels.size()) { // 已经展示过了,不能再给它分数了
            if (orgAreaDataItemModels.get(writPosition).getScore_status() == 1) {
                return;
            }
            if (listSparseArray.get(writPosition) == null || listSparseArray.get(writPosition).isEmpty()) {
                return;
            }

            // A visible progress view means a request for this cell is already running.
            if (writingModelAdapter.progressArray.get(writPosition).getVisibility() == View.VISIBLE) {
                return;
            }

            postSocre(writPosition, false)
                    .subscribe(new EmRxJava());
        }
    }

    //提示先提交练习
    private void showWritDialog() {
        // Full-grid prompt: voices the longer congratulation the first time, and the short line
        // afterwards or while the dialog is already showing; confirming submits.
        KDXFUtils.getKdxfUtils().stopPlay();
        if (writDailog != null && writDailog.isShowing()) {
            KDXFUtils.getKdxfUtils().text2Video("如果要继续练习，可以提交练习后重新开始!");
            return;
        }
        if (showWriteDialog) {
            KDXFUtils.getKdxfUtils().text2Video("如果要继续练习，可以提交练习后重新开始!");
        } else {
            KDXFUtils.getKdxfUtils().text2Video("太棒了，你已经完成了 49个字的练习。如果要继续练习，可以提交练习后重新开始!");
        }
        showWriteDialog = true;
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_login_alert_simple)
                .bgResId(R.drawable.shape_white_radio_22)
                .cancleText("稍后提交")
                .confirmText("提交练习")
                .title("请先提交练习哦")
                .message("提交本次练习后,才能记录你接下来的笔迹")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        postWorkEvent(false);
                    }
                }).build();
        writDailog = new CentralMessageDialog(getContext(), builder);
        writDailog.show();
    }

    /**
     * Sends one cell's dots for scoring and returns the chain. An out-of-range position, a scored
     * cell or a cell without dots gives an empty ScoreModel and no request. Otherwise it captures
     * recognition text once per cell, adds the elapsed writing time, shows the cell's progress,
     * then on reply updates the cell through checkScore, stores the recognised words, hides the
     * progress and may voice hints or replay the example.
     */
    private Observable<ScoreModel> postSocre(int postion, boolean isPostStroke) {
        List<AreaPointModel.AreaDataItemModel> mData = orgAreaDataItemModels;
        // An index past the list returns an empty result instead of failing.
        if (postion >= mData.size()){
            return Observable.just(new ScoreModel());
        }

        String lettername = mLetterInfoModels.getName();

        int page_id = mData.get(postion).getPage_id();
        int page_type = mData.get(postion).getPage_type();//页面类型
        int question_id = mData.get(postion).getQuestion_id();//题号
        int child_question_id = mData.get(postion).getChild_question_id();//子题号
        int log_id = areaPointModel.getLog_id();
        //评分需要的类型
        int category;
        // Review mode scores with orgReviewCategory.
        if (isReviewSt) {
            category = orgReviewCategory;
        } else {
            category = areaPointModel.getCategory();
        }

        Log.d("postSocre", "postion:" + postion);

        //取出对应的ocr值
        if (ocrResult.get(postion) == null || ocrResult.get(postion).isEmpty() || ocrResult.get(postion).equals("")) {
            // Recognition runs only when the cell has no text yet, so a later request for the same
            // cell reuses the first result.
            ToyCloudTools.getToyCloudTools().start();
            String ocrres = ToyCloudTools.getToyCloudTools().getToyResult();
            ocrResult.put(postion, ocrres);

        }

        // Automatic scoring shows the loading dialog unless the comment dialog is up;
        // stroke-triggered calls stay quiet.
        if (!isPostStroke) {
            if (markCommentDialog == null || !markCommentDialog.isShowing()){
                showLoadingDialog();
            }
        }


        if (orgAreaDataItemModels.get(postion).getScore_status() != 1 && listSparseArray.get(postion) != null && !listSparseArray.get(postion).isEmpty()) {
            //时间累加
            if (startWriteTime != 0) {
                endWriteTime = System.currentTimeMillis();
                Log.d("writeTest", "endWriteTime --" + endWriteTime);
                // Adds this session's elapsed milliseconds to the running total, e.g. start 10000
                // and end 13500 add 3500. A call made while startWriteTime is 0, such as the timed
                // retry, keeps the total.
                totalWriteTime += endWriteTime - startWriteTime;
                Log.d("writeTest", "totalWriteTime --" + totalWriteTime);
            } else {
                // No new writing since the last call, so the total stays as it is.
            }

            //重置写字时间
            endWriteTime = 0;
            startWriteTime = 0;

            ((FragmentWritingModel5Binding) databing).ivZi.postDelayed(() -> {
                writingModelAdapter.showLoadScoreProgress(postion, false, 0, false,category);
                closeLoadingDialog();
                dismmisLoadingDialog();

            },3000);
            // Progress is turned on here; the 3000 ms task above hides it and the loading dialog
            // even when no reply has come.
            writingModelAdapter.showLoadScoreProgress(postion, true, 0,true,category);
            return writingController.score2(lettername, page_id, page_type, question_id, child_question_id, category + "", log_id + ""
                    , listSparseArray.get(postion), ocrResult.get(postion), isReviewSt ? 1 : 0)
                    .doOnNext(model -> checkScore(postion, model))
                    .doOnNext(model -> {
                        // Keeps the recognised words on the cell, read back from ToyCloudTools as
                        // a JSON string list.
                        Gson gson = new Gson();
                        //保存识别结果
                        mData.get(postion).setOcr_word(gson.fromJson(ToyCloudTools.getToyCloudTools().getToyResult(), new TypeToken<List<String>>() {}.getType()));
                    }).compose(this.closeLoadingDialog())
                    .doOnNext(model -> {
                        boolean haVisibility = markCommentDialog == null || !markCommentDialog.isShowing();
                        writingModelAdapter.showLoadScoreProgress(postion, false, 0,haVisibility, category);
                    })
                    .doOnNext(model -> {
                    })
                    .doOnNext(model ->{
                        // Encouragement: in category 3 when strengthening is on, or in other
                        // categories when the free-default flag is on, the line is spoken once if
                        // at most 14 cells have a score and the like counter shows at least 5.
                        if (category == 3){ //错字强化是否开启欢呼语音
                            if (MMKVManager.isOpenStrengthen()){
                                if (!isTip14){
                                    int num = 0;
                                    for (int i = 0; i < orgAreaDataItemModels.size(); i++) {
                                        if (!orgAreaDataItemModels.get(i).score.equals("")) {
                                            num++;
                                        }
                                    }

                                    if (num <= 14){
                                        // The like counter's text is parsed back to a number; it
                                        // is only ever set from star counts.
                                        if (Integer.valueOf(((FragmentWritingModel5Binding) databing).tvLikeNumber.getText().toString()) >= 5){ //赞数量达到5个
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()){
                                                KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                            }

                                            isTip14 = true;
                                        }
                                    }
                                }
                            }
                        }else {//正常练习是否开启欢呼语音
                            if (MMKVManager.isDefaultFree()){

                                if (!isTip14){
                                    int num = 0;
                                    for (int i = 0; i < orgAreaDataItemModels.size(); i++) {
                                        if (!orgAreaDataItemModels.get(i).score.equals("")) {
                                            num++;
                                        }
                                    }

                                    if (num <= 14){
                                        if (Integer.valueOf(((FragmentWritingModel5Binding) databing).tvLikeNumber.getText().toString()) >= 5){ //赞数量达到5个
                                            if (markCommentDialog == null || !markCommentDialog.isShowing()){
                                                KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                            }

                                            isTip14 = true;
                                        }
                                    }
                                }

                            }
                        }


                    })
                    .doOnNext(model -> {

                        if (markCommentDialog != null){
                            boolean haVisibility = markCommentDialog.isShowing();
                        }
                        // '不规范' (non-standard) shows hint type 1 on the cell, without the overlay
                        // while the comment dialog is up.
                        if (mData.get(postion).err_msg.contains("不规范")) {
                            if (markCommentDialog != null && markCommentDialog.isShowing()){
                                writingModelAdapter.showLoadScoreProgress(postion, true, 1,false, category);
                            } else {
                                writingModelAdapter.showLoadScoreProgress(postion, true, 1,true, category);
                            }

                        }
                        // 0, an empty score and anything 75 or above show no low-score hint.
                        if (!TextUtils.isEmpty(mData.get(postion).score) && Double.valueOf(mData.get(postion).score) < 75 && Double.valueOf(mData.get(postion).score) > 0) {
                            // Hint type 2 for scores strictly between 0 and 75, e.g. 62.
                            if (markCommentDialog != null && markCommentDialog.isShowing()){
                                writingModelAdapter.showLoadScoreProgress(postion, true, 2,false, category);
                            } else {
                                writingModelAdapter.showLoadScoreProgress(postion, true, 2,true, category);
                            }

                        }

                    })
                    .doOnNext(model -> {
                        // '笔顺错误' (wrong stroke order), split by category as above: the character
                        // background blinks, after 1 s the example strokes replay (or the gif, or
                        // the bare character), the hint is voiced, and after 5 s the blink stops
                        // and the background hides.
                        if (mData.get(postion).err_msg.contains("笔顺错误")) {
                            if (category == 3){ //错字强化是否开启笔顺动画

                                if (MMKVManager.isOpenStrengthen()){
                                    if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                        ((FragmentWritingModel5Binding) databing).imZiBg.setVisibility(View.VISIBLE);
                                        flicker(((FragmentWritingModel5Binding) databing).imZiBg);
                                        ((FragmentWritingModel5Binding) databing).imZiBg.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (standWordModel != null) {

                                                    ((FragmentWritingModel5Binding) databing).standSignatureView.clear();
                                                    standarPositon = 0;
                                                    standHandler.removeCallbacksAndMessages(null);
                                                    standHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                                                AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) standWordModel.getStandard_word_point().get(standarPositon);
                                                                standarPositon++;

                                                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), wordPointDataItem);

                                                                int width = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                                                int height = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                                                ((FragmentWritingModel5Binding) databing).standSignatureView.addDot(afDot, width, height);
                                                                if (afDot.type == 2) {
                                                                    standHandler.postDelayed(this, 200);
                                                                } else {
                                                                    standHandler.postDelayed(this, 15);
                                                                }
                                                            }
                                                        }
                                                    }, 100);
                                                } else {
                                                    if (mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")) {
                                                        ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), ((FragmentWritingModel5Binding) databing).ivZi, 1);
                                                    } else {
                                                        ((FragmentWritingModel5Binding) databing).tvZi.setVisibility(View.VISIBLE);
                                                        ((FragmentWritingModel5Binding) databing).tvZi.setText(mLetterInfoModels.getName());
                                                    }
                                                }
                                            }
                                        }, 1000);
                                        if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        //播放后隐藏
                                        ((FragmentWritingModel5Binding) databing).imZiBg.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(((FragmentWritingModel5Binding) databing).imZiBg);
                                                ((FragmentWritingModel5Binding) databing).imZiBg.setVisibility(View.GONE);
                                            }
                                        }, 5000);
                                    }
                                }

                            } else { //正常练习是否开启笔顺动画
                                // Same sequence for the other categories when the free-default
                                // flag is on.
                                if (MMKVManager.isDefaultFree()){
                                    if ( markCommentDialog == null || !markCommentDialog.isShowing()){
                                        ((FragmentWritingModel5Binding) databing).imZiBg.setVisibility(View.VISIBLE);
                                        flicker(((FragmentWritingModel5Binding) databing).imZiBg);
                                        ((FragmentWritingModel5Binding) databing).imZiBg.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (standWordModel != null) {

                                                    ((FragmentWritingModel5Binding) databing).standSignatureView.clear();
                                                    standarPositon = 0;
                                                    standHandler.removeCallbacksAndMessages(null);
                                                    standHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (standarPositon < standWordModel.getStandard_word_point().size()) {
                                                                AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) standWordModel.getStandard_word_point().get(standarPositon);
                                                                standarPositon++;

                                                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(Double.valueOf(standWordModel.getTop_x()), Double.valueOf(standWordModel.getTop_y()), wordPointDataItem);

                                                                int width = standWordModel.getBottom_x() - standWordModel.getTop_x();
                                                                int height = standWordModel.getBottom_y() - standWordModel.getTop_y();
                                                                ((FragmentWritingModel5Binding) databing).standSignatureView.addDot(afDot, width, height);
                                                                if (afDot.type == 2) {
                                                                    standHandler.postDelayed(this, 200);
                                                                } else {
                                                                    standHandler.postDelayed(this, 15);
                                                                }
                                                            }
                                                        }
                                                    }, 100);
                                                } else {
                                                    if (mLetterInfoModels.getStrokes_order_gif() != null && !mLetterInfoModels.getStrokes_order_gif().equals("")) {
                                                        ImageLoad.loadGif(mLetterInfoModels.getStrokes_order_gif(), ((FragmentWritingModel5Binding) databing).ivZi, 1);
                                                    } else {
                                                        ((FragmentWritingModel5Binding) databing).tvZi.setVisibility(View.VISIBLE);
                                                        ((FragmentWritingModel5Binding) databing).tvZi.setText(mLetterInfoModels.getName());
                                                    }
                                                }
                                            }
                                        }, 1000);
                                        if (markCommentDialog == null || !markCommentDialog.isShowing()){
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        //播放后隐藏
                                        ((FragmentWritingModel5Binding) databing).imZiBg.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(((FragmentWritingModel5Binding) databing).imZiBg);
                                                ((FragmentWritingModel5Binding) databing).imZiBg.setVisibility(View.GONE);
                                            }
                                        }, 5000);
                                    }

                                }

                            }


                        }
                    })
                    .doOnError(throwable -> {
                        // On failure the progress is hidden. For automatic calls hitting a timeout
                        // or an unknown host, the first two failures, counted across calls, each
                        // schedule one retry 1500 ms later with isPostStroke true, so the retry
                        // itself is not retried. The third resets the count and shows the network
                        // dialog unless it is suppressed or already showing.
                        writingModelAdapter.showLoadScoreProgress(postion, false, 0,true,category);
                        if (!isPostStroke) {
                            if (throwable instanceof TimeoutException || throwable instanceof UnknownHostException) {
                                mPostScoreTimes++;
                                if (mPostScoreTimes < 3) {
                                    Observable.timer(1500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Throwable {
                                                    postSocre(postion, true)
                                                            .subscribe(new EmRxJava());
                                                }
                                            });
                                } else {
                                    mPostScoreTimes = 0;
                                    if (mShowNetworkFailureDialog && !netWorkAlertIsShowing){
                                        showNetworkFailureDialog();
                                    }

                                }
                            }
                        }
                    });

        } else {
            return Observable.just(new ScoreModel());
        }
    }

    /**
     * Alpha 0 to 0.5 over 500 ms, reversed and repeated without end, one blink per second;
     * clearAnimation stops it.
     */
    public static void flicker(View view) {
        final AlphaAnimation animation = new AlphaAnimation(0, 0.5f);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public static void clearAnimation(View view) {
        view.clearAnimation();
    }

    /**
     * Submit: reports the writing time, then submits. On success it posts a practice-complete
     * event, sets isPost and keeps the result. With exit the screen finishes on success or error;
     * otherwise eraser and teacher are held and, online, share is shown and either the trophy
     * animation (trophies above 0) or the result dialog follows.
     */
    private void subWork(String name, int pageId, int pageType, int questionId, int childQuestionId,
                         String category, String logId, boolean exit) {
        // Review mode submits with orgReviewCategory.
        if (isReviewSt) {
            category = orgReviewCategory + "";
        }
        showLoadingDialog();
        String finalCategory = category;
        writingTimeLenght()
                .flatMap(baseModel -> writingController.submit2(name, pageId, pageType, questionId, childQuestionId,
                        finalCategory, logId, isReviewSt ? 1 : 0))
                .compose(closeLoadingDialog())
                .doOnNext(submitWorkModelBaseModel -> {
                    //发送更新消息
                    EventBusCenter.getInstance().post(PracticeCompEvent.builder().work(name).build());
                })
                .doOnNext(submitWorkModelBaseModel -> isPost = true)
                .doOnNext(submitWorkModel -> {
                    this.submitWorkModel = submitWorkModel;
                    if (exit) {
                        mActivity.finish();
                    } else {
                        ((WritingActivity) mActivity).hoidRunbber(true);
                        ((WritingActivity) mActivity).holdTeacher(true);
                        if (isOffline) {
                            return;
                        }
                        ((FragmentWritingModel5Binding) databing).lvShare.setVisibility(View.VISIBLE);
                        if (submitWorkModel.getTrophy_num() > 0) {
                            jbPlay(submitWorkModel);
                        } else {
                            showPostJobDialog(submitWorkModel);
                        }
                    }
                })
                .doOnError(throwable -> {
                    if (exit) {
                        mActivity.finish();
                    }
                })
                .subscribe(new EmRxJava());
    }

    /**
     * Writes the server result into the grid cell: status 1, error text and score; 85 or more adds
     * a star, plays the star flight and updates the counter, e.g. 85 adds one and 84 does not. A
     * cell already at status 1 returns at once, so a late second reply adds no second star. The
     * adapter then redraws the cell.
     */
    private void checkScore(int position, ScoreModel scoreModel) {

        Log.d("scorePosition", "checkScore --- " + position);
        if (orgAreaDataItemModels.get(position).getScore_status() == 1) {
            return;
        }
        AreaPointModel.AreaDataItemModel areaDataItemModel = orgAreaDataItemModels.get(position);
        areaDataItemModel.setErr_msg(scoreModel.getErr_msg());
        areaDataItemModel.setScore_status(1);
        if (scoreModel != null) {
            orgAreaDataItemModels.get(position).setScore_status(1);
            orgAreaDataItemModels.get(position).setErr_msg(scoreModel.getErr_msg());
            Log.d("scorePosition", "checkScore --- 1" + "--" + position);
            if (scoreModel.getData() != null) {
                Log.d("scorePosition", "checkScore --- 2" + "--" + position);
                orgAreaDataItemModels.get(position).setScore(scoreModel.getData().getEvaluateScore() + "");
                areaDataItemModel.setScore(scoreModel.getData().getEvaluateScore() + "");
                if (scoreModel.getData().getEvaluateScore() >= 85) {
                    areaPointModel.setStar_num(areaPointModel.getStar_num() + 1);
                    //load GIF
                    //已经点亮灰色星星
                    playStarAnimation(position);
                    (((FragmentWritingModel5Binding) databing)).tvLikeNumber.setText(areaPointModel.getStar_num() + "");
                }
            }
            writingModelAdapter.checkScore(position);
        } else {
            Log.d("scorePosition", "checkScore --- scoreModel -- null");
        }
    }

    /**
     * 评分显示星星
     *
     * @param position
     */
    private void playStarAnimation(int position) {
        // No star animation while exitCheck is scoring before submit or exit.
        if (isExitPostScore) {
            return;
        }
        // Full-screen popup outside clipping, so the star can fly across the whole window.
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        final View toastView = LayoutInflater.from(getContext()).inflate(R.layout.toast_star_view, null);
        popupWindow.setContentView(toastView);
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView gifImageView = toastView.findViewById(R.id.gifView);
        try {
            // The flower gif plays once through Glide's loop count.
            Glide.with(gifImageView.getContext())
                    .asGif()
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable gifDrawable, Object o, Target<GifDrawable> target, DataSource dataSource, boolean b) {
                            gifDrawable.setLoopCount(1);
                            return false;
                        }
                    })
                    .load(R.drawable.icon_flower_gif).into(gifImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After 1200 ms the gif becomes a star sized by SystemUiUtils.getRealPx and flies to
        // ivStar along a quadratic Bézier curve over 800 ms; the popup closes at the end.
        gifImageView.postDelayed(() -> {
            gifImageView.setBackground(null);
            gifImageView.setImageResource(R.mipmap.ic_star_01);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gifImageView.getLayoutParams();
            int width = SystemUiUtils.getRealPx(mActivity, 812, 36);
            params.width = width;
            params.height = width;
            gifImageView.setLayoutParams(params);
            int[] startLocation = new int[2];
            startLocation[0] = toastView.getWidth() / 2 - width / 2;
            startLocation[1] = gifImageView.getTop() + width / 2;

            int[] endLocation = new int[2];
            ((FragmentWritingModel5Binding) databing).ivStar.getLocationInWindow(endLocation);

            Point startPoint = new Point(startLocation[0], startLocation[1]);
            // The end point is ivStar's window position minus half its size.
            Point endPoint = new Point(endLocation[0] - ((FragmentWritingModel5Binding) databing).ivStar.getWidth() / 2, endLocation[1] - ((FragmentWritingModel5Binding) databing).ivStar.getHeight() / 2);
            // 二阶贝塞尔 控制点位置任意 这里计算了一个中间的点
            int baseX = (startPoint.x + endPoint.x) / 2;
            // Control point: midpoint x minus 100, start y minus 200. Example: start (500, 300)
            // and end (100, 50) give control (200, 100).
            int baseY = startPoint.y - 200;
            Point controlPoint = new Point(baseX - 100, baseY);
            // 设置属性动画
            ValueAnimator anim = ValueAnimator.ofObject(new BizierEvaluator2(controlPoint),
                    startPoint, endPoint);
            anim.setDuration(800);
            anim.start();
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point point = (Point) animation.getAnimatedValue();
                    gifImageView.setX(point.x);
                    gifImageView.setY(point.y);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    popupWindow.dismiss();
                }
            });
        }, 1200);
        //播放得星提示音
        SoundPoolUtils.getSoundPoolUtils().playStar();
        ((WritingActivity) this.getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());

    }

    /**
     * 播放奖杯
     *
     * @param submitWorkModel
     */
    private void jbPlay(SubmitWorkModel submitWorkModel) {
        // Trophy celebration: a full-screen dialog plays the jangzhuang.svga asset with the jb.ogg
        // sound; when the animation finishes and the activity is still alive, it closes and the
        // result dialog opens.
        DialogBuilder dialogBuilder = (DialogBuilder.builder()
                .layoutId(R.layout.toast_gif_view)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.MATCH_PARENT)
                .bgResId(R.drawable.shape_transparent)
                .build());

        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        centralMessageDialog.show();

        final SVGAImageView gifImageView = centralMessageDialog.findViewById(R.id.gifView);
        new SVGAParser(getContext()).decodeFromAssets("jangzhuang.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (gifImageView != null) {
                    gifImageView.setVideoItem(svgaVideoEntity);
                    // stepToFrame(0, true) starts the decoded animation from its first frame.
                    gifImageView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
            }
        });
        gifImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                gifImageView.stopAnimation();
                centralMessageDialog.dismiss();
                showPostJobDialog(submitWorkModel);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
        try {
            AssetFileDescriptor jb = getContext().getAssets().openFd("jb.ogg");
            MediaPlayUtils.getMediaPlayUtils().setResPaly(jb);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单点回放
     *
     * @param position 选择position
     */
    private void playback(final int position) {
        // Online playback for a grid cell: identifiers from the cell, log id and category from the
        // record. On success checkPlayBack builds the dialog; on error the loading dialog closes
        // and '未找到回放数据' (no playback data found) is shown.
        String yq_id = orgAreaDataItemModels.get(position).getYq_id();
        int page_id = orgAreaDataItemModels.get(position).getPage_id();
        int page_type = orgAreaDataItemModels.get(position).getPage_type();
        int question_id = orgAreaDataItemModels.get(position).getQuestion_id();
        int child_question_id = orgAreaDataItemModels.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        showLoadingDialog();
        writingController.playback(yq_id, page_id, page_type, question_id, child_question_id, category + "", log_id + "")
                .compose(bindToLife())
                .doOnNext(playBackModel -> checkPlayBack(position, playBackModel))
                .doOnError(throwable -> dismmisLoadingDialog())
                .doOnError(throwable -> ToastUtils.toastMessage("未找到回放数据"))
                .subscribe(new EmRxJava());
    }

    /**
     * Turns the playback into the ordered entry list used for speech and chips. Example: three
     * comments give five entries: 0 the summary, 1 the score title, 2 to 4 the comments, labelled
     * with their type names and carrying numeric scores (an empty score counts as 0). A single
     * comment equal to the summary gives one entry; no comments give one summary entry with an
     * empty label.
     */
    private void text2Voice(int position, PlayBackModel playBackModel) {
        List<PlayBackText2VoiceBO> playBackText2VoiceBOList = new ArrayList<>();
        if (!playBackModel.getComments().isEmpty()) {
            if (playBackModel.getComments().size() == 1 && TextUtils.equals(playBackModel.getComments().get(0).getSummary(), playBackModel.getSummary())) {
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder()
                        .text(playBackModel.getComments().get(0).getSummary())
                        .baseText(playBackModel.getComments().get(0).getType_name())
                        .position(0)
                        .build());
            } else {
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().position(0).text(playBackModel.getSummary()).build());
                String commendTitle = checkCommentTitle(playBackModel.getScore());
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().position(1).text(commendTitle).build());
                int tempPosition = 2;
                for (PlayBackModel.PlayBackComment playBackComment : playBackModel.getComments()) {
                    playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder()
                            .text(playBackComment.getSummary())
                            .baseText(playBackComment.getType_name())
                            .position(tempPosition)
                            .score(TextUtils.isEmpty(playBackComment.getScore()) ? 0 : Double.valueOf(playBackComment.getScore()))
                            .build());
                    tempPosition++;
                }
            }
        } else {
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder()
                    .text(playBackModel.getSummary())
                    .baseText("")
                    .position(0)
                    .build());
        }
        showNewMarkCommentDialog(position, playBackModel, playBackText2VoiceBOList);
    }

    /**
     * The flag is set before the dialog is built, so showNewMarkCommentDialog accepts this
     * playback unless a pen dot clears it first.
     */
    private void checkPlayBack(int position, PlayBackModel playBackModel) {
        isLoadBackPlay = true;
        text2Voice(position, playBackModel);
    }

    @Override
    public void setContentList(LetterInfoModel mLetterInfoModels) {
        this.mLetterInfoModels = mLetterInfoModels;
    }

    @Override
    public void setLog_ID(int log_id) {
        this.log_id = log_id;
    }

    @Override
    public void setWritingInterface(WritingInterface writingInterface) {
        this.writingInterface = writingInterface;
    }

    /**
     * All offline inputs are set together, before initData runs loadOffline.
     */
    @Override
    public void setOfflineWork(String offlineWork, String offlinePageId, String offlinePageType, String offLinePracticeIndex, int category, String letter_id, String template) {
        this.offlineWork = offlineWork;
        this.offlinePageId = offlinePageId;
        this.offlinePageType = offlinePageType;
        this.offLinePracticeIndex = offLinePracticeIndex;
        this.offlineCategory = category;
        this.offlineLetter_id = letter_id;
        this.template = template;
    }

    /**
     * Network warning that cannot be cancelled by back or outside touch; ticking its box
     * suppresses later warnings, and its close control re-enables them.
     */
    private void showNetworkFailureDialog() {
        DialogBuilder defaultDialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_score_failure_alert_view)
                .bgResId(R.drawable.shape_white_radio_22)
                .confirmText("知道了")
                .message("当前网络不稳定，评分会有延迟\n可以点击田字格手动再次请求评分")
                .build();
        networdAlert = new CentralMessageDialog(getContext(), defaultDialogBuilder);
        networdAlert.setCancelable(false);
        networdAlert.setCanceledOnTouchOutside(false);
        networdAlert.show();
        netWorkAlertIsShowing = true;
        networdAlert.setCloseListener(v -> {
            mShowNetworkFailureDialog = true;
        });
        final CheckBox rdShortCut = networdAlert.findViewById(R.id.rb_agreement);
        rdShortCut.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mShowNetworkFailureDialog = !isChecked;
        });
        networdAlert.setOnDismissListener(dialog -> netWorkAlertIsShowing = false);

    }

    @Override
    public void isOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    /**
     * Exit for an open, online, unsubmitted session asks according to ink: none asks to keep
     * going, and leaving just finishes; every cell inked offers submit or leave; some ink asks to
     * keep going, and leaving runs exitEvent. Any other session clears the polling queue and
     * finishes.
     */
    @Override
    public void exit() {
        if (iswrite && !this.isOffline && !isPost) {
            if (iswrite) {
                if (getWrittingStatus() == 0) {
                    KDXFUtils.getKdxfUtils().text2Video("还未进行练习，是否再坚持一下");
                    DialogBuilder builder = DialogBuilder.builder()
                            .layoutId(R.layout.dialog_writing_message)
                            .bgResId(R.drawable.shape_white_radio_22)
                            .confirmText("继续练习")
                            .cancleText("退出练习")
                            .title("温馨提示")
                            .message("还未进行练习，是否再坚持一下？")
                            .dialogInterface(new DialogInterface() {
                                @Override
                                public void cancle() {
                                    mActivity.finish();
                                }
                            })
                            .build();
                    exitCentralMessageDialog = new CentralMessageDialog(getContext(), builder);
                    exitCentralMessageDialog.show();
                    exitCentralMessageDialog.setOnDismissListener(dialog -> KDXFUtils.getKdxfUtils().stopPlay());
                } else if (getWrittingStatus() == 1) {
                    showExitDialog4Finish();
                } else {
                    KDXFUtils.getKdxfUtils().text2Video("是否再坚持一下？");
                    DialogBuilder builder = DialogBuilder.builder()
                            .layoutId(R.layout.dialog_login_alert_small)
                            .bgResId(R.drawable.shape_white_radio_22)
                            .title("温馨提示")
                            .message("是否再坚持一下？")
                            .confirmText("继续练习")
                            .cancleText("暂时退出")
                            .confirmBg(R.drawable.shape_dalog_cancle)
                            .cancleBg(R.drawable.shape_comp_bg)
                            .dialogInterface(new DialogInterface() {
                                @Override
                                public void cancle() {
                                    exitEvent();
                                }
                            })
                            .build();
                    exitCentralMessageDialog = new CentralMessageDialog(getContext(), builder);
                    exitCentralMessageDialog.show();
                    exitCentralMessageDialog.setOnDismissListener(dialog -> KDXFUtils.getKdxfUtils().stopPlay());
                }
            } else { // 关闭页面时没有进行过操作。。。
                showExitDialog4Finish();
            }
        } else {
            handler.removeCallbacksAndMessages(null);
            mActivity.finish();
        }
    }

    /**
     * Submits once pending cells are scored. exitCheck fires their requests and returns false if
     * there were any; then this polls after 800 ms and every 1000 ms until the finished count
     * equals the fired count. Example: 3 requests done by 2.1 s are seen at the third poll (2.8
     * s), which submits.
     */
    private void postWorkEvent(boolean exit) {
        if (exitCheck()) {
            subWork(mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(), areaPointModel.getData().getPage_type(), areaPointModel.getData().getQuestion_id(), areaPointModel.getData().getChild_question_id(), areaPointModel.getCategory() + "", log_id + "", exit);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (maxNotScoreNumber == sucessScoreNumber) {
                        isExitPostScore = false;
                        handler.removeCallbacks(this);
                        subWork(mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(), areaPointModel.getData().getPage_type(),
                                areaPointModel.getData().getQuestion_id(), areaPointModel.getData().getChild_question_id(), areaPointModel.getCategory() + "", log_id + "", exit);
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);
        }
    }

    /**
     * Leaving without submitting: after the same wait for pending scores, reports the writing
     * time, then either just finishes (when returnIsRecord is true) or opens the outline page for
     * this letter and finishes. The same steps run on error, so a failed time report does not stop
     * the user leaving.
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
            // Polls like postWorkEvent: first after 800 ms, then every 1000 ms until all fired
            // score requests have finished.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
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
        // Nothing loaded, so there is nothing to wait for.
        if (orgAreaDataItemModels == null) {
            return true;
        }
        // Counts cells that are unscored, hold dots and have no error text, then fires one score
        // request per such cell and counts each reply or error in sucessScoreNumber. Returns true
        // only when there were none.
        maxNotScoreNumber = 0;
        sucessScoreNumber = 0;
        for (int i = 0; i < orgAreaDataItemModels.size(); i++) {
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
        // Voiced prompt for a fully inked grid: submit runs postWorkEvent, leave runs exitEvent,
        // and closing stops the speech.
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
        // Whole seconds by integer division, e.g. 3500 ms gives 3. Under 1000 ms it gives 0 and no
        // request is made; an empty BaseModel is returned so the chains that flatMap on it still
        // continue.
        long seconds = totalWriteTime / 1000;

        if (seconds == 0) {
            return Observable.just(new BaseModel());
        }
        return writingController.writeTimeLen(log_id + "", seconds).compose(bindToLife());
    }

    // 按书写点数估算总用时间（秒）
    private int totalTimeJs() {
        // Estimates a time from point counts: the server points of every area plus the local dots
        // at indexes 0 to size − 1, at 15 ms each, floored to seconds and at least 1 when any
        // point exists. Example: 100 points give 1500 / 1000 = 1; 50 points give 0, raised to 1.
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
        int totalTime = totalPoint * 15 / 1000;
        if (totalTime <= 0 && totalPoint > 0) {
            totalTime = 1;
        }
        return totalTime;
    }

    /**
     * Seeds totalWriteTime from the stored value for this log: with isClear true the value is
     * multiplied by 1000, e.g. 75 becomes 75000; otherwise it is taken as it is.
     */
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

    /**
     * Reports a recognition issue: an empty message sends is_valid 2 and thanks the user, any text
     * sends 1 and reopens the playback, both after the cell is scored again. postSocre returns an
     * empty result without a request for a cell already scored.
     */
    private void ocrFeedback(int scorePosition, String errorMessage, AreaPointModel.AreaDataItemModel areaDataItemModel) {
        int is_valid = 1;
        if (TextUtils.isEmpty(errorMessage)) {
            is_valid = 2;
        }
        showLoadingDialog();
        int finalIs_valid = is_valid;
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
        if (isOffline) {
            return;
        }
        // Shows or hides the erase control on every cell.
        rubberEnable = isEnable;
        writingModelAdapter.showAllClearItem(rubberEnable);
    }

    /**
     * Asks before erasing; refused while the cell is being scored, and ignored while an erase
     * dialog is already open.
     */
    private void rubberDialogView(int scorePosition) {
        Log.d("scorePosition", "scorePosition rubber -- " + scorePosition);
        if (runbberDialog != null && runbberDialog.isShowing()) {
            return;
        }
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
     * Erases a cell. An unscored cell without error text is cleared locally: dots, view and
     * recognition text go, and both positions step back by one. Any other cell first gets the
     * current cell scored and the time reported, is then erased on the server, and afterwards
     * stars are updated, the view cleared and stored dot lists shifted down one index from the
     * erased cell.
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
        // An unknown log id is taken from the record before the server erase.
        if (log_id == -1) {
            log_id = areaPointModel.getLog_id();
        }
        postSocre(writPosition, true)
                .flatMap(stringBaseModel -> writingTimeLenght())
                .flatMap(stringBaseModel -> writingController.eraseMatts(log_id + "", orgAreaDataItemModels.get(position).getQuestion_id(), orgAreaDataItemModels.get(position).getChild_question_id())).compose(closeLoadingDialog())
                .doOnNext(stringBaseModel -> {
                    if (listSparseArray.get(position) != null) {
                        listSparseArray.get(position).clear();
                    }
                    ((FragmentWritingModel5Binding) databing).tvLikeNumber.setText(stringBaseModel.getData().getStar_num() + "");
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
                    // Shift: every index from position to 48 takes the list of the next index,
                    // e.g. erasing 5 moves 6 into 5, 7 into 6, and 48 takes whatever is at 49
                    // (null when nothing is there).
                    for (int i = 0; i < 49; i++) {
                        if (i >= position) {
                            listSparseArray.put(i, listSparseArray.get(i + 1));
                        }
                    }

                }).subscribe(new EmRxJava<>());
    }

    /**
     * Switches to review mode; it takes effect the next time initData or a reload runs, which then
     * use loadisReview.
     */
    public void changeToReviewModel(int orgReviewCategory) {
        this.isReviewSt = true;
        this.orgReviewCategory = orgReviewCategory;
    }

    /**
     * When the current cell still holds unscored ink, it is scored and the time reported before
     * finishing, on success or error; otherwise the base handling runs.
     */
    @Override
    protected void cancleConnect() {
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

    /**
     * Fills an unknown log id from the record before returning it.
     */
    private int getLog_id() {
        if (log_id == -1 && areaPointModel != null) {
            log_id = areaPointModel.getLog_id();
        }
        return log_id;
    }

    /**
     * Records the view through saveVideoPlay and opens the player with the character's video URL
     * and poster, setting VideoPlayActivity.WRIT_FROM first.
     */
    private void toPlayVideo() {
        if (isReviewSt) {
            saveVideoPlay(writingController, mLetterInfoModels.getId() + "");
            Bundle bundle = new Bundle();
            bundle.putString("url", mLetterInfoModels.getVideo_url());
            bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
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

    /**
     * Stops the playback loops, media and speech and removes the speech listener, so the
     * comment-playback callbacks stop once the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
