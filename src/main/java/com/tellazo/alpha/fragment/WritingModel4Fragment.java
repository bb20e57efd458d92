/*
 * Runs one page of grid handwriting practice. Pen dots arrive through addDto, are matched to a
 * grid cell, are drawn into that cell's SignatureView and are collected per cell. A cell is sent
 * for scoring when the pen moves to another cell, leaves the grid, or autoScore fires, and results
 * come back through checkScore into the cell badges, the star counter and the voice hints. Tapping
 * a scored cell fetches playback data and opens a comment dialog that replays the model strokes
 * beside the user's strokes while the comment texts are played one after another. initData must
 * load the page model and run drawItem before any dot can be placed, because every per-cell
 * SparseArray is keyed by the index drawItem assigns; submitting or leaving first scores each
 * written, unscored cell and polls two counters until all of those requests have returned.
 */
package com.tellazo.alpha.fragment;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel4Binding;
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
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.gson.Gson;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.google.gson.reflect.TypeToken;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.utils.ScoreUtil;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import com.galvero.structure.DotType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tellazo.alpha.activity.outline.FreeWritingHomeActivity;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.utils.BizierEvaluator2;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.SoundPoolUtils;
import com.tellazo.alpha.utils.SystemUiUtils;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.io.IOException;
import java.util.ArrayList;
import com.tellazo.alpha.event.PracticeCompEvent;
import com.tellazo.alpha.event.RecordUpdateEvent;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.ImageLoad;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.utils.ActivityManager;
import com.elvishew.xlog.XLog;
import android.graphics.Color;
import android.widget.ScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tellazo.alpha.adapter.MarkCommentAdapter;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.PlayBackVideoUtils;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.functions.Action;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;
import android.graphics.PointF;
import com.tellazo.alpha.model.ErrorPointDataModel;
import com.tellazo.alpha.model.StandPointModel;
import com.tellazo.alpha.utils.StandPointHelper;
import com.iflytek.cloud.SpeechError;
import java.math.RoundingMode;
import com.tellazo.alpha.activity.share.ShareWritingActivity;
import com.tellazo.alpha.adapter.ChangeScoreAdapter;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.EraseMattesModel;

/**
 * databing is the FragmentWritingModel4Binding fixed by the type parameter, so the explicit casts
 * to that type further down do not change what is accessed. mActivity, showLoadingDialog,
 * closeLoadingDialog, bindToLife, playVideo, speedinessPlay and playBackVideoUtils are not
 * declared in this class and are reached through the superclass.
 */
public class WritingModel4Fragment extends WritingBaseFragment<FragmentWritingModel4Binding> {
    /**
     * Page model for the whole practice record. The code treats status 0 as still writable and
     * status 1 as submitted. It arrives through setAreaPointModel, load, loadOffline or
     * loadFormBook and is restored from MMKV in onCreate, and most methods below assume it is
     * non-null.
     */
    private AreaPointModel areaPointModel;
    /**
     * Cell items in grid order. Index i in this list is the same key i used by every per-cell
     * SparseArray, so whenever the list is replaced the arrays must be rebuilt with it, as
     * loadFormBook and ageDraw do before they call drawItem.
     */
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    /**
     * True while new dots may be written into the grid. initAdapter and subWork set it from the
     * submission state, and addDto hands a dot to the activity's loadNewData instead of drawing it
     * when this is false and no result dialog has been shown.
     */
    private boolean iswrite = true;
    private WritingController writingController;
    private WritingInterface writingInterface;
    /**
     * Practice record id sent with the scoring, writing-time, feedback and submit requests. A
     * value of -1 makes getLog_id fall back to the id inside areaPointModel; setLog_ID,
     * initAdapter and loadFormBook overwrite it.
     */
    public int log_id;
    /**
     * Per cell, the dots in page units (pen coordinates divided by 4) that go into a scoring
     * request. drawItem seeds it from saved point data, addDto appends live dots and addUpDto
     * appends synthetic pen-ups; a missing or empty list makes scoreCreate return without sending
     * anything.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    /**
     * position和识别字
     */
    private SparseArray<String> ocrResult = new SparseArray<>();
    /**
     * Becomes true once the encouragement check in postSocre has fired, so the prompt does not
     * repeat on later scores of the same page.
     */
    private boolean isTip14 = false;
    /**
     * Set true when the user taps a cell. postSocre skips its low-score and stroke-order hints
     * while this is true and then clears it, so a score started by a tap does not also trigger the
     * automatic hints.
     */
    private boolean isImTeacher = false;
    /**
     * Returned from svView's touch listener. Returning true consumes the touch, so the grid cannot
     * scroll while the score guide started from a cell tap is on screen; the guide chain clears it
     * on completion or error.
     */
    private boolean canSlide = false;
    /**
     * Allowed pen page range, fetched in initData for online pages only. While it is null every
     * dot is located in the grid; once set, a dot whose page lies outside min..max is dropped and
     * counted in pageIdErrorNumber.
     */
    private PageRangeModel pageRangeModel;
    /**
     * Start and end of the current writing interval in milliseconds. Both being zero means nothing
     * has been written since the last postSocre, which is the signal addDto uses to open a new
     * interval on the next accepted dot.
     */
    private long startWriteTime = 0;//进入写字页面时间
    private long endWriteTime = 0;//退出写字页面时间
    private LetterInfoModel mLetterInfoModels;
    /**
     * Fallback for the time text in showPostJobDialogWithoutBtn, formatted with
     * DateUtils.second2Time when the result model carries neither duration field.
     */
    private int totalTime;
    /**
     * Number of written but unscored cells found by the last exitCheck; the polling loops in
     * exitEvent and postWorkEvent wait until sucessScoreNumber equals it.
     */
    private int maxNotScoreNumber;
    /**
     * Incremented by each batch scoring request started in exitCheck, on success and on error
     * alike, so the polling loop still ends when some requests fail.
     */
    private int sucessScoreNumber;
    /**
     * Counts dots that land outside every cell. The out-of-grid prompt, the closing pen-up and the
     * scoring of the current cell wait until this has reached 10, which keeps single stray dots
     * silent.
     */
    private int errorPositioErrorNumber;
    /**
     * Counts dots whose page lies outside pageRangeModel. More than 10 opens the strengthening
     * dialog and resets it, and any dot inside the range resets it to 0.
     */
    private int pageIdErrorNumber;
    /**
     * Last grid line that compY scrolled to; compY only scrolls again when a pen-up lands in a
     * different line.
     */
    private int lastPosition;
    /**
     * SignatureView per cell index, built by drawItem. Whether getAfDot is empty on these views is
     * what getWrittingStatus, rubber and the cell tap use to decide if a cell has ink.
     */
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    /**
     * Score badge per cell; checkScore(int) sets its text, background and visibility from the cell
     * model.
     */
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    /**
     * Per-cell marker shown in place of the badge when a scored cell has no usable score or its
     * standard character is missing.
     */
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    private boolean isLoadScore = true;
    /**
     * Per-cell erase button container (lv_clear_item), not a score view. rubber toggles it for
     * cells with ink, and tapping it opens the erase confirmation for that index.
     */
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    /**
     * Per-cell spinner. Visible means a scoring request for that cell is in flight, which blocks
     * taps, erasing and autoScore for the cell until the result or error chain hides it.
     */
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    /**
     * Close button of the stroke-order overlay per cell. postSocre shows it with
     * errorCloseRelativeArray for the cell with a stroke-order error, and playback hides both 5
     * seconds after its demonstration ends.
     */
    public SparseArray<android.widget.ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<android.widget.RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
    /**
     * Per-cell image that postSocre shows flashing for 5 seconds after an automatic low score.
     */
    public SparseArray<android.widget.ImageView> ivTian = new SparseArray<>();
    /**
     * Per-cell overlay SignatureView into which playback(position, false) animates the model
     * strokes.
     */
    public SparseArray<SignatureView> errorShow = new SparseArray<>();
    /**
     * Root view of each cell keyed by its index.
     */
    public SparseArray<View> viewArray = new SparseArray<>();
    //本次写字停留总时间
    private long totalWriteTime;
    //每一个写字记录的开始时间
    private long drawItemTime;
    /**
     * Network warning dialog created by showNetworkFailureDialog.
     */
    private CentralMessageDialog networdAlert;
    /**
     * Network retry counter shared by postSocre and agaPostSocre across all cells. Failures one
     * and two schedule a retry after 1500 ms; the third resets it to 0 and shows the network
     * dialog if allowed.
     */
    private int mPostScoreTimes = 0;
    /**
     * Cursor into the model stroke list for the step animation in playback(position, false); it is
     * reset to 0 at the start of each run.
     */
    int positionShow = 0;
    /**
     * Cleared when the user ticks the checkbox in the network dialog so later failures stop
     * showing it; closing that dialog through its close listener sets it back to true.
     */
    private boolean mShowNetworkFailureDialog = true;
    /**
     * True while the network dialog is on screen, so repeated failures do not open a second copy.
     */
    private boolean netWorkAlertIsShowing = false;
    private boolean isFinished = false;
    //退出弹出框
    CentralMessageDialog exitCentralMessageDialog;
    /**
     * Read-only result dialog from showPostJobDialogWithoutBtn. It is kept so a second tap does
     * not open another copy and so addDto can close it when writing resumes.
     */
    CentralMessageDialog queryScoreCentralDialog;
    //橡皮弹出框
    CentralMessageDialog runbberDialog;
    //写完提示提交弹出框
    CentralMessageDialog showPostJobDialog;
    CentralMessageDialog stretheningDialog;
    //老师点评框
    public CentralMessageDialog markCommentDialog;
    /**
     * Kept so showWritDialog does not stack a second copy.
     */
    CentralMessageDialog writDailog;
    /**
     * Cell currently being written, or -1 before any accepted dot. addDto scores this cell when
     * the pen moves to another cell, and autoScore, cancleConnect and the out-of-grid branches
     * read it.
     */
    private int writPosition = -1;
    /**
     * Whether the erase buttons are showing; addDto and the post button switch them off before
     * doing anything else.
     */
    private boolean rubberEnable;
    /**
     * Result of the last submission, or a summary built from areaPointModel for a page that was
     * already submitted when it loaded; the post button reopens it.
     */
    private SubmitWorkModel submitWorkModel;
    /**
     * Animators cancelled and cleared by stopAnimationComment when a comment dialog closes.
     */
    ObjectAnimator objectAnimato1;
    ObjectAnimator objectAnimato2;
    /**
     * Set when a comment chip or line is tapped. The voice-completion listeners return early while
     * it is true, so the automatic comment sequence does not overwrite the chip's own
     * demonstration.
     */
    boolean isClickDrawable;
    /**
     * True from checkPlayBack until the next dot arrives in addDto. The comment dialogs refuse to
     * open and their voice listeners stop playback while it is false, so writing again ends any
     * running comment sequence.
     */
    boolean isLoadBackPlay;
    /**
     * Offline viewing mode, set through isOffline before initData runs. It selects loadOffline,
     * refuses dots and erasing, hides the post button and routes cell taps to playBackOffline.
     */
    boolean isOffline;
    String offlineWork;
    String offlinePageId;
    String offlinePageType;
    String offLinePracticeIndex;
    int offlineCategory;
    String offlineLetter_id;
    String template;

    /**
     * True once a result dialog has been shown. addDto then treats the next dot as the start of a
     * new page and loads it through loadFormBook instead of drawing it; loadFormBook and ageDraw
     * clear it.
     */
    private boolean isPostSucess = false;
    /**
     * Debounce flag for playError, false for 300 ms after a prompt.
     */
    private boolean isCanPlay = true;
    /**
     * Main-thread handler that runs every stroke-replay step. Each replay clears it first so only
     * one replay drives the views at a time, and dialog dismissal and onDestroy clear it as well.
     */
    Handler drawHanler = new Handler();
    /**
     * Replay cursors for the model and user stroke lists, shared by all replay code. Setting one
     * to its list size makes the matching step runnable stop at its next tick.
     */
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    /**
     * Lets the delayed change-review guide in showMarkCommentDialog appear; dismissal clears it so
     * the guide cannot show after the dialog has closed.
     */
    boolean isCanShowScore = false;
    /**
     * Whether the detailed comment list is expanded. Several replay paths only continue into
     * playVideo while this is false, and it is passed to speedinessPlay.
     */
    boolean showMoreComment = false;
    /**
     * Set by exitCheck before batch scoring so playStarAnimation does not pop up a star for each
     * cell scored on the way out; the submit poll clears it when all results are in.
     */
    private boolean isExitPostScore = false;
    /**
     * Main-thread handler for the submit and exit polling loops; exit and onDestroy clear it.
     */
    private Handler handler = new Handler();

    /**
     * Restores both models from MMKV using the keys onSaveInstanceState put into the Bundle. Only
     * the keys travel in the Bundle; the JSON itself stays in MMKV, which keeps large models out
     * of the saved state.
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
     * Writes both models as JSON into MMKV under keys built from their ids and puts just those
     * keys into the Bundle. For example a log id of 42 gives the key "42areaPoint", which onCreate
     * reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Gson gson = new Gson();
        if (mLetterInfoModels != null) {
            String letterInfoModelsString = gson.toJson(mLetterInfoModels);
            MMKVManager.saveTemporaryPointData(mLetterInfoModels.getId() + "mLetter", letterInfoModelsString);
            outState.putString("mLetterId", mLetterInfoModels.getId() + "mLetter");
        }
        if (areaPointModel != null) {
            String areaPointModelString = gson.toJson(areaPointModel);
            MMKVManager.saveTemporaryPointData(areaPointModel.getLog_id() + "areaPoint", areaPointModelString);
            outState.putString("areaPointId", areaPointModel.getLog_id() + "areaPoint");
        }
    }

    /**
     * Reads models from JSON strings stored directly in the Bundle under their own keys. A missing
     * key leaves the field as onCreate restored it, so both restore paths can coexist.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            Gson gson = new Gson();
            String mLetterInfoModelsString = savedInstanceState.getString("mLetterInfoModelsString");
            String areaPointModelString = savedInstanceState.getString("areaPointModelString");
            if (mLetterInfoModelsString != null) {
                mLetterInfoModels = gson.fromJson(mLetterInfoModelsString, LetterInfoModel.class);
            }
            if (areaPointModelString != null) {
                areaPointModel = gson.fromJson(areaPointModelString, AreaPointModel.class);
            }
        }
    }

    /**
     * Hides the post button in offline viewing and in teacher test mode; isOffline must already be
     * set when this runs for the first check to apply.
     */
    @Override
    protected void initView() {
        Log.d("LSH", "WritingModel4Fragment");
        super.initView();
        if (isOffline) {
            databing.lvPost.setVisibility(View.GONE);
        }
        //教师测试模式下隐藏提交按钮
        if (MMKVManager.isTeacherTest()) {
            databing.lvPost.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClick() {
        super.onClick();
        // Share opens ShareWritingActivity with this record's log id and the free category.
        databing.lvShare.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                toShare();
            }
        });
        // Post button. The eraser is switched off first. Before submission it either reopens the
        // stored result (label "查看评分"), refuses when no cell has ink, or asks for confirmation and
        // submits through postWorkEvent; after submission it shows the read-only result summary.
        databing.lvPost.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (mActivity != null) {
                    ((WritingActivity) mActivity).changeRunbberText();
                }

                rubber(false);
                if (areaPointModel.getStatus() != 1) {//正在写字
                    // The label becomes "查看评分" once a result dialog is closed, so a tap here
                    // reopens the stored result instead of submitting a second time.
                    if (databing.tvPost.getText().toString().equals("查看评分") && submitWorkModel != null) {
                        showPostJobDialogWithoutBtn(submitWorkModel);
                    } else {
                        // getWrittingStatus returns 0 only when no cell view holds any dot.
                        if (getWrittingStatus() == 0) {
                            // The same message is played and shown in a dialog with a close
                            // button; closing or dismissing stops the voice.
                            KDXFUtils.getKdxfUtils().text2Video("有练习记录才可以提交哦");
                            final DialogBuilder builder = DialogBuilder.builder()
                                    .layoutId(R.layout.dialog_message_writting_submit_with_close_btn)
                                    .confirmText("好的")
                                    .message("有练习记录才可以提交哦")
                                    .build();
                            CentralMessageDialog dialog = new CentralMessageDialog(getContext(), builder);
                            dialog.show();
                            dialog.findViewById(R.id.iv_close).setOnClickListener(view -> {
                                KDXFUtils.getKdxfUtils().stopPlay();
                                dialog.dismiss();
                            });
                            dialog.setOnDismissListener(dialogInterface -> {
                                KDXFUtils.getKdxfUtils().stopPlay();
                            });
                            databing.lvPost.setEnabled(true);
                        } else {
                            // Confirmation path for a page with at least one written cell; "提交练习"
                            // submits and "继续练习" simply closes.
                            KDXFUtils.getKdxfUtils().text2Video("是否提交练习");
                            DialogBuilder builder = DialogBuilder.builder()
                                    .layoutId(R.layout.dialog_login_alert_simple)
                                    .bgResId(R.drawable.shape_white_radio_22)
                                    .confirmText("提交练习")
                                    .cancleText("继续练习")
                                    .title("是否提交练习")
                                    .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                                        @Override
                                        public void cancle() {

                                        }

                                        @Override
                                        public void confirm() {
                                            // postWorkEvent(true) scores every pending cell,
                                            // submits, and shows the result dialog when done.
                                            postWorkEvent(true);
                                        }
                                    })
                                    .build();
                            CentralMessageDialog dialog = new CentralMessageDialog(getContext(), builder);
                            dialog.show();
                            dialog.setOnDismissListener(dialogInterface -> {
                                KDXFUtils.getKdxfUtils().stopPlay();
                            });
                        }

                    }
                } else {//练习完成
                    // For a page that was already submitted when it loaded, the summary is
                    // assembled from areaPointModel. avg_score goes through BigDecimal.intValue,
                    // which drops the fraction, so 87.9 becomes 87.
                    if (submitWorkModel == null) {
                        submitWorkModel = SubmitWorkModel.builder()
                                .log_id("" + getLog_id())
                                .avg_score(new BigDecimal(areaPointModel.getAvg_score().doubleValue()).intValue())
                                .summary(areaPointModel.getSummary())
                                .trophy_num(areaPointModel.getTrophy_num())
                                .star_num(areaPointModel.getStar_num())
                                .time_duration(areaPointModel.getWrite_duration()).build();
                    }
                    showPostJobDialogWithoutBtn(submitWorkModel);
                    databing.lvPost.setEnabled(true);
                }

            }
        });
        databing.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());
            }
        });

        // Returning canSlide consumes the touch when it is true, so svView does not scroll while
        // the score guide is showing.
        databing.svView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return canSlide;
            }
        });
        // Opens the activity's feedback screen after stopping any voice that is playing.
        databing.feedbackWriteRl.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                ((WritingActivity) getBaseActivity()).showWriteTeedBack();
            }
        });
    }
    /**
     * Supplying the model before initData makes initData skip the network load and build the grid
     * directly through initAdapter.
     */
    public void setAreaPointModel(AreaPointModel areaPointModel) {
        this.areaPointModel = areaPointModel;
    }

    /**
     * Stores the offline query for loadOffline and playBackOffline. Note the slot mapping: book_id
     * goes into offlinePageType, letter_id into offLinePracticeIndex and pid into
     * offlineLetter_id, and the requests pass them on from those fields.
     */
    @Override
    public void setOfflineWork(String work, String page_id, String book_id, String letter_id, int category, String pid, String template) {
        offlineWork = work;
        offlinePageId = page_id;
        offlinePageType = book_id;
        offLinePracticeIndex = letter_id;
        offlineCategory = category;
        offlineLetter_id = pid;
        this.template = template;
    }

    @Override
    public void isOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    /**
     * Online pages without a preset model are fetched by load, pages with one go straight to
     * initAdapter, and offline pages use loadOffline. For online pages the page range request runs
     * alongside and only fills pageRangeModel.
     */
    @Override
    protected void initData() {
        writingController = new WritingController();


        if (isOffline) {
            loadOffline();
        } else {
            if (areaPointModel == null) {
                load();
            } else {
                initAdapter();
            }
        }

        if (!isOffline) {
            writingController.pageRange().doOnNext(model -> this.pageRangeModel = model)
                    .subscribe(new EmRxJava());
        }

    }


    /**
     * Needs mLetterInfoModels; without it nothing loads and the grid stays empty. Each request
     * stores the returned model and then builds the grid through initAdapter, and the loading
     * dialog closes when the chain ends.
     */
    private void load() {
        if(mLetterInfoModels==null){
            return;
        }
        showLoadingDialog();
        if (TextUtils.isEmpty(mLetterInfoModels.getName())) {
            // An empty letter name queries by log id, the stored offlinePageId and
            // offlinePageType, and the free category.
            writingController.areaPointData(log_id, offlinePageId, offlinePageType, MMKVManager.getFreeCategory())
                    .doOnNext(model ->
                            areaPointModel = model.getData()
                    ).doOnNext(model ->
                    initAdapter()
            ).compose(closeLoadingDialog())
                    .compose(bindToLife())
                    .subscribe(new EmRxJava());
        } else {
            // A letter name queries by log id, that name and the free category.
            writingController.areaPointData(log_id, mLetterInfoModels.getName(), MMKVManager.getFreeCategory())
                    .doOnNext(model ->
                            areaPointModel = model.getData()
                    ).doOnNext(model ->
                    initAdapter()
            ).compose(closeLoadingDialog())
                    .compose(bindToLife())
                    .subscribe(new EmRxJava());
        }
    }

    /**
     * Reloads the page under a dot that arrives after a submission. The four string slots receive
     * the dot's page, its book number and its X and Y divided by 4, in that order, and the dot
     * itself is kept for a hand-off to the activity.
     */
    private void loadFormBook(String bookid, String pageid, String letterid, String pinyinid, AFDot afDot) {

        showLoadingDialog();
        writingController.areaPointDataBook("", bookid, pageid, letterid, pinyinid)
                .doOnNext(model ->
                        {
                            areaPointModel = model.getData();
                            // Grids of freeTotalNum or 126 cells are rebuilt in this fragment; any
                            // other size is a different layout, which the activity loads through
                            // loadNewData with the same dot.
                            if (areaPointModel.getData().getArea_data().size() != CategoryUtil.getCategoryUtil().freeTotalNum && areaPointModel.getData().getArea_data().size() != 126) {


                                // mActivity may not be set yet, so it falls back to
                                // getBaseActivity before handing over.
                                if (mActivity == null) {
                                    mActivity = getBaseActivity();
                                }

                                if (mActivity != null) {
                                    ((WritingActivity) mActivity).loadNewData(afDot);
                                }

                            } else {
                                // Resets the fragment to an unsubmitted page: clears the
                                // submission flag, page number, star counter, grid views and
                                // per-cell state, then rebuilds the grid with drawItem.
                                isPostSucess = false;
                                if (!TextUtils.isEmpty(areaPointModel.getData().getPage_number())) {
                                    databing.tvPage.setText("" + areaPointModel.getData().getPage_number());
                                } else {
                                    databing.tvPage.setText("");
                                    // page_id 0 lets the next accepted dot in addDto record its
                                    // page.
                                    areaPointModel.getData().page_id = 0;
                                }
                                // The log id of the new page replaces the old one so later
                                // requests go to the new record.
                                log_id = model.getData().getLog_id();
                                areaPointModel = model.getData();
                                writPosition = -1;
                                iswrite = true;
                                databing.tvLikeNumber.setText("" + 0);
                                // drawItem only appends rows, so the old rows must be removed
                                // first or the grid would double.
                                databing.lvContent.removeAllViews();
                                mAreaDataItemModels = areaPointModel.getData().getArea_data();
                                databing.tvPost.setText("提交练习");
                                databing.ivStateIcon.setImageResource(R.mipmap.ic_practice);
                                // The per-cell arrays not cleared here keep their old entries, but
                                // drawItem's put replaces them for every index it builds.
                                signatureViewSparseArray.clear();
                                scoreTextArray.clear();
                                listSparseArray.clear();
                                ocrResult.clear();
                                notRecordIv.clear();
                                // The activity's eraser label and teacher entry are reset for the
                                // new page.
                                if (getBaseActivity() != null) {
                                    ((WritingActivity) getBaseActivity()).changeRunbberText();
                                    ((WritingActivity) getBaseActivity()).holdTeacher(false);
                                }
                                drawItem();
                                // Closes a result dialog that may still be open from the previous
                                // page.
                                if (showPostJobDialog != null && showPostJobDialog.isShowing()) {
                                    showPostJobDialog.dismiss();
                                }
                            }

                        }
                ).compose(closeLoadingDialog())
                .doOnError(throwable -> {

                    ToastUtils.toastMessage("当前网络状况不佳，请检查网络");
                })
                .subscribe(new EmRxJava());

    }


    /**
     * Offline detail is requested with the stored offline fields; the loading dialog closes before
     * initAdapter builds the grid.
     */
    private void loadOffline() {
        showLoadingDialog();
        writingController.offLineDetail(offlineWork, offlinePageId, offlinePageType, offLinePracticeIndex, offlineCategory, offlineLetter_id, template)
                .doOnNext(model ->
                        areaPointModel = model.getData()
                )
                .compose(closeLoadingDialog())
                .doOnNext(model -> initAdapter())
                .subscribe(new EmRxJava());
    }

    /**
     * Sets up the page once its model has arrived: derives writability from status, chooses which
     * page number to show, tells the activity whether the teacher entry is shown, switches the
     * post button to its submitted look when needed, loads the stored writing time, and finally
     * builds the grid.
     */
    private void initAdapter() {
        log_id = areaPointModel.getLog_id();

        // Any status other than 0 disables writing; writable online pages also run checkConnect.
        if (areaPointModel.getStatus() != 0) {//已经提交过练习，不用写
            iswrite = false;
        } else {
            iswrite = true;
            if (!isOffline) {
                checkConnect();//网络检查
            }
        }
        mAreaDataItemModels = areaPointModel.getData().getArea_data();


        // Without a page number the page is treated as blank (page_id 0) unless a cell already has
        // saved points, in which case the first such cell supplies both the page id and the page
        // number.
        if (TextUtils.isEmpty(areaPointModel.getData().getPage_number())) {
            databing.tvPage.setText("");
            areaPointModel.getData().page_id = 0;
            //取第一个有点数据的区域的页码
            for (AreaPointModel.AreaDataItemModel model : areaPointModel.getData().getArea_data()) {
                if (model.getWord_point_data() != null && !model.getWord_point_data().isEmpty()) {
                    areaPointModel.getData().page_id = model.page_id;
                    databing.tvPage.setText(model.getPage_number());
                    break;
                }
            }
        } else {
            //判断是否有数据
            if (!isHaveSaveDate()) {
                // A page number with no saved points anywhere is cleared, so the first dot written
                // fixes the page again.
                databing.tvPage.setText("");
                areaPointModel.getData().setPage_number("");
                areaPointModel.getData().page_id = 0;
            } else {
                databing.tvPage.setText(areaPointModel.getData().getPage_number());
            }
        }


        //已提交或离线时不显示老师入口
        if (areaPointModel.getStatus() == 1) {
            ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
        } else {
            // Offline records also keep the teacher entry hidden.
            if (isOffline) {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
            } else {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = true;
            }
        }


        // Posting waits until layout, so svView and rightView report their measured positions to
        // the activity.
        databing.svView.post(new Runnable() {
            @Override
            public void run() {
                ((WritingActivity) getBaseActivity()).showImTeacher(databing.svView.getTop() + databing.svView.getPaddingTop());
                ((WritingActivity) getBaseActivity()).showImTeacherSound(databing.rightView.getTop() + databing.rightView.getPaddingTop(),
                        databing.rightView.getLeft() + 10);
            }
        });

        // Status 1 switches the post button to its view-score look, shows share, and locks the
        // eraser and teacher entry in the activity.
        if (areaPointModel.getStatus() == 1) {//已提交，查看作品
            databing.tvPost.setText("查看评分");
            databing.feedbackWriteRl.setVisibility(View.GONE);
            databing.lvPost.setBackgroundResource(R.mipmap.play_04);

            databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);

            iswrite = false;
            databing.lvShare.setVisibility(View.VISIBLE);
            if (mActivity != null) {
                ((WritingActivity) mActivity).hoidRunbber(true);
                ((WritingActivity) mActivity).holdTeacher(true);
            }
        } else {
            iswrite = true;
        }


        // Loads the stored writing time into totalWriteTime so time uploaded later includes
        // earlier sessions.
        loadUserWritingTime(iswrite);
        // The counter starts from the stored star count; checkScore and clearItem keep it in step
        // with areaPointModel.
        databing.tvLikeNumber.setText("" + areaPointModel.getStar_num());
        drawItem();
    }


    /***
     * 画格子
     */
    private void drawItem() {
        // Builds the grid. rowNumber is the number of cells in each horizontal LinearLayout and
        // columnNumber is how many such layouts are stacked; the teacher test channel or the
        // user's sale channel chooses them, and an unknown teacher channel gives 0 layouts, that
        // is, an empty grid.
        int rowNumber = CategoryUtil.getCategoryUtil().freeRowNum;
        int columnNumber;
        if (MMKVManager.isTeacherTest()) {
            switch (MMKVManager.getTeacherChannelId()) {
                case 9:
                    columnNumber = 7;
                    break;
                case 11:
                    columnNumber = 11;
                    break;
                case 12:
                    // Channel 12 in teacher test mode tells two grids apart by item count: exactly
                    // 117 items gives 13 layouts, any other count 14.
                    if (areaPointModel.getData().getArea_data().size() == 117) {
                        columnNumber = 13;
                    } else {
                        columnNumber = 14;
                    }
                    break;
                case 13:
                    columnNumber = 9;
                    break;
                default:
                    columnNumber = 0;
            }
        } else if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
            columnNumber = CategoryUtil.getCategoryUtil().freeColumnNum;
            rowNumber = CategoryUtil.getCategoryUtil().freeRowNum;
        } else if (MMKVManager.getUser().getSaleChannel().getId() == 13) {
            // Sale channel 13 uses the free grid sizes only when the item count equals
            // freeTotalNum; otherwise it forces 12 layouts of 10 cells.
            if (areaPointModel.getData().getArea_data().size() == CategoryUtil.getCategoryUtil().freeTotalNum) {
                columnNumber = CategoryUtil.getCategoryUtil().freeColumnNum;
                rowNumber = CategoryUtil.getCategoryUtil().freeRowNum;
            } else {
                columnNumber = 12;
                rowNumber = 10;
            }
        } else {
            columnNumber = CategoryUtil.getCategoryUtil().freeColumnNum;
            rowNumber = CategoryUtil.getCategoryUtil().freeRowNum;
        }
        // Every view of a cell is stored under the same index so later code can reach it by cell
        // number.
        for (int i = 0; i < columnNumber; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            databing.lvContent.addView(linearLayout);
            for (int j = 0; j < rowNumber; j++) {
                // Row-major index. With rowNumber 9, the first cell of the third layout (i = 2, j
                // = 0) gets index 18, matching mAreaDataItemModels.get(18).
                int index = i * rowNumber + j;
                View viewItemSquare = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w4, null, false);
                // Each cell has a fixed size from dimension resources plus a left margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.sw_112dp), (int) getResources().getDimension(R.dimen.sw_134dp));
                layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.sw_10dp);
                viewItemSquare.setLayoutParams(layoutParams);
                linearLayout.addView(viewItemSquare);
                // The tag carries the cell index into the shared click listener.
                viewItemSquare.setTag(index);
                viewArray.put(index, viewItemSquare);

                LinearLayout lvClearItem = viewItemSquare.findViewById(R.id.lv_clear_item);
                lvClearItem.setTag(index);
                // Erase button; its tag also holds the index passed to rubberDialog.
                lvClearItem.setOnClickListener(v -> rubberDialog((Integer) v.getTag()));

                // The spinner stored here is what scoreCreate shows and the result chains hide.
                ProgressBar progressBar = viewItemSquare.findViewById(R.id.pb_progress);
                progressArray.put(index, progressBar);

                // The erase container is stored as the cell's "score image", which rubber and
                // clearItem toggle.
                scoreImageArray.put(index, lvClearItem);
                SignatureView signatureView = viewItemSquare.findViewById(R.id.signature_view);


                // The badge starts hidden; checkScore shows it once the cell has data.
                TextView scoreTextView = viewItemSquare.findViewById(R.id.tv_tag_des);
                scoreTextView.setVisibility(View.GONE);

                signatureViewSparseArray.put(index, signatureView);
                scoreTextArray.put(index, scoreTextView);

                ImageView notRecordImageView = viewItemSquare.findViewById(R.id.iv_not_record);
                notRecordIv.put(index, notRecordImageView);

                ImageView closeImagerView = viewItemSquare.findViewById(R.id.im_error_close);
                errorCloseImagerArray.put(index, closeImagerView);


                RelativeLayout errorCloseView = viewItemSquare.findViewById(R.id.rl_error_bg);
                errorCloseRelativeArray.put(index, errorCloseView);

                ImageView imErrorBg = viewItemSquare.findViewById(R.id.im_error_bg);
                ivTian.put(index, imErrorBg);

                SignatureView signatureErrorView = viewItemSquare.findViewById(R.id.error_show);
                errorShow.put(index, signatureErrorView);


                // Closing the stroke-order overlay also stops any prompt still playing.
                closeImagerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeImagerView.setVisibility(View.GONE);
                        errorCloseView.setVisibility(View.GONE);
                        if (KDXFUtils.getKdxfUtils().isPlay()) {
                            KDXFUtils.getKdxfUtils().stopPlay();
                        }
                    }
                });


                // Cell tap. No data, a request in flight or an empty cell return early; cells
                // without a usable score go to the manual recognition choice, unscored cells are
                // scored now, and scored cells open the comment dialog.
                viewItemSquare.setOnClickListener(new CustomOnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClickNext(View view) {
                        // Marks the following scoring as user-started so postSocre skips its
                        // automatic hints.
                        isImTeacher = true;
                        if (mAreaDataItemModels == null) {
                            return;
                        }
                        int position = (int) view.getTag();
                        // A visible spinner means this cell is being scored; a second request is
                        // refused.
                        if (progressArray.get(position).getVisibility() == View.VISIBLE) {
                            ToastUtils.toastMessage("正在评测中，请稍后");
                            return;
                        }
                        // A cell without ink has nothing to score or replay.
                        if (signatureViewSparseArray.get(position).getAfDot().isEmpty()) {
                            return;
                        }
                        // Java binds && tighter than ||, so this reads: (scored and (score empty
                        // or error "未评分")) or error "无法识别" or score "0" or error "标准字未录入"; any of
                        // these leads to the manual choice instead of playback.
                        if (mAreaDataItemModels.get(position).getScore_status() == 1
                                && (TextUtils.isEmpty(mAreaDataItemModels.get(position).getScore()) || TextUtils.equals("未评分", mAreaDataItemModels.get(position).getErr_msg()))
                                || TextUtils.equals("无法识别", mAreaDataItemModels.get(position).getErr_msg()) || TextUtils.equals("0", mAreaDataItemModels.get(position).getScore())
                                || TextUtils.equals("标准字未录入", mAreaDataItemModels.get(position).getErr_msg())) {
                            //手动输入得分
                            if (!isOffline) {
                                // First use shows the guide through writingInterface, which emits
                                // on the emitter when finished; only then does the choice dialog
                                // open, and canSlide blocks scrolling until the chain ends or
                                // fails.
                                if (!MMKVManager.isShowScoreLead()) {
                                    canSlide = true;
                                    Observable.create((ObservableOnSubscribe<Boolean>) emitter -> writingInterface.onClickChangeScore(view, getString(R.string.text_show_not_score), position, emitter)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doOnNext(o -> showChangeScoreDialog(position, mAreaDataItemModels.get(position), true)).doOnNext(o -> canSlide = false).doOnError(throwable -> canSlide = false).subscribe(new EmRxJava<Object>());
                                } else if (mAreaDataItemModels.get(position).getOcr_word() != null && !mAreaDataItemModels.get(position).getOcr_word().isEmpty()) {
                                    // Recognition candidates already stored for this cell are
                                    // reused without running the recognizer again.
                                    showChangeScoreDialog(position, mAreaDataItemModels.get(position), true);
                                } else {
                                    // Otherwise the recognizer is fed again. Each dot relative to
                                    // the cell is shifted back by the cell's top corner and scaled
                                    // by 4; for example X 10 with top_x 25.5 gives (10 + 25.5) × 4
                                    // = 142.
                                    for (AFDot afDot : signatureViewSparseArray.get(position).getAfDot()) {
                                        AFDot afDot1 = new AFDot();
                                        afDot1.X = new BigDecimal(afDot.X + mAreaDataItemModels.get(position).getTop_x().doubleValue()).multiply(new BigDecimal(4)).intValue();
                                        afDot1.Y = new BigDecimal(afDot.Y + mAreaDataItemModels.get(position).getTop_y().doubleValue()).multiply(new BigDecimal(4)).intValue();
                                        afDot1.type = afDot.type;
                                        ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDot1);
                                    }
                                    // The write area bounds are the cell corners truncated to int
                                    // before scaling, so top_x 25.5 gives 25 × 4 = 100.
                                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(mAreaDataItemModels.get(position).getTop_x().intValue() * 4);
                                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(mAreaDataItemModels.get(position).getTop_y().intValue() * 4);
                                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(mAreaDataItemModels.get(position).getBottom_x().intValue() * 4);
                                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(mAreaDataItemModels.get(position).getBottom_y().intValue() * 4);
                                    ToyCloudTools.getToyCloudTools().start();
                                    // The result is read 400 ms after start; whatever
                                    // ToyCloudTools holds then is parsed as a JSON list of strings
                                    // and stored as this cell's candidates before the dialog
                                    // opens.
                                    view.postDelayed(() -> {

                                        String toyResult = ToyCloudTools.getToyCloudTools().getToyResult();
                                        Gson gson = new Gson();
                                        List<String> list = gson.fromJson(toyResult, new TypeToken<List<String>>() {
                                        }.getType());
                                        mAreaDataItemModels.get(position).setOcr_word(list);
                                        showChangeScoreDialog(position, mAreaDataItemModels.get(position), true);
                                    }, 400);
                                }
                            }

                        } else {
                            // Scored or failed cells: offline records use the offline playback
                            // request.
                            if (isOffline) {
                                playBackOffline(position);
                            } else {
                                // An unscored cell without an error (or with "未评分") is scored now
                                // and the writing time uploaded afterwards; anything else fetches
                                // the saved playback and opens the comment dialog.
                                if (mAreaDataItemModels.get(position).getScore_status() == 0 && (TextUtils.isEmpty(mAreaDataItemModels.get(position).getErr_msg()) || TextUtils.equals("未评分", mAreaDataItemModels.get(position).getErr_msg()))) {
                                    postSocre(position, true).flatMap(scoreModel -> writingTimeLenght()).subscribe(new EmRxJava<>());
                                } else {
                                    //直接回放动画
                                    playback(index, true);
                                }

                            }
                        }

                    }
                });

                databing.rightView.setVisibility(View.VISIBLE);
                databing.svView.setVisibility(View.VISIBLE);
                // Saved strokes load 150 ms after the cell is created, off the main thread. The
                // point string becomes dots relative to the cell and, separately,
                // DealOfflineDataBO entries stored in listSparseArray, so a reloaded cell counts
                // as written for scoring, erasing and exitCheck.
                Observable.timer(150, TimeUnit.MILLISECONDS).flatMap(new Function<Long, ObservableSource<List<AFDot>>>() {
                    @Override
                    public ObservableSource<List<AFDot>> apply(Long aLong) throws Throwable {
                        return Observable.create(new ObservableOnSubscribe<List<AFDot>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<AFDot>> emitter) throws Throwable {
                                List<AFDot> list = DrawBusinessUtils.WordPointDataItem2AFDotList(
                                        mAreaDataItemModels.get(index).getTop_x(),
                                        mAreaDataItemModels.get(index).getTop_y(),
                                        DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(index).getWord_point_data()));

                                Gson gson = new Gson();
                                // The Gson round trip copies each parsed point into a
                                // DealOfflineDataBO by matching JSON field names.
                                List<DealOfflineDataBO> dealOfflineDataBOS = gson.fromJson(gson.toJson(DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(index).getWord_point_data())), new TypeToken<List<DealOfflineDataBO>>() {
                                }.getType());
                                listSparseArray.put(index, dealOfflineDataBOS);
                                // the last dot of a stroke list must be a pen-up (type 2)
                                if (!list.isEmpty() && list.get(list.size() - 1).type != 2) {
                                    list.get(list.size() - 1).type = 2;
                                }
                                emitter.onNext(list);
                            }
                        });
                    }
                }).compose(this.<List<AFDot>>bindToLife()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                    @Override
                    public void accept(List<AFDot> o) throws Throwable {

                        // Back on the main thread the dots are drawn into a box whose width and
                        // height are bottom minus top, truncated to int.
                        signatureViewSparseArray.get(index).addDots(o, (int) (mAreaDataItemModels.get(index).getBottom_x() - mAreaDataItemModels.get(index).getTop_x()), (int) (mAreaDataItemModels.get(index).getBottom_y() - mAreaDataItemModels.get(index).getTop_y()));
                        // The badge is drawn from the stored score state as soon as the saved
                        // strokes are in place.
                        checkScore(index);
                    }
                }).subscribe(new EmRxJava<>());
            }
        }
        // drawItemTime is set now and again 300 ms later. playError stays silent within 700 ms of
        // it, which mutes prompts for dots arriving while the grid is still being built.
        drawItemTime = System.currentTimeMillis();
        databing.lvContent.postDelayed(() -> {
            drawItemTime = System.currentTimeMillis();
            if (writingInterface != null) {
                writingInterface.onEevent();
            }
        }, 300);
    }

    /**
     * Draws one cell's badge from the cell model. Scored cells show the score, or a level from
     * ScoreUtil in level mode, with error texts and the missing-standard marker taking its place
     * where they apply; unscored cells show only an error message if one exists.
     */
    private void checkScore(int position) {
        AreaPointModel.AreaDataItemModel areaDataItemModel = mAreaDataItemModels.get(position);
        TextView scoreText = scoreTextArray.get(position);
        scoreText.setVisibility(View.VISIBLE);
        // Scored cells never show the no-record marker unless one of the branches below turns it
        // back on.
        if (areaDataItemModel.getScore_status() == 1) {
            notRecordIv.get(position).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(areaDataItemModel.getScore())) {
                // The score is parsed as a double here, so decimal strings are accepted.
                Double scorei = Double.valueOf(areaDataItemModel.getScore());
                // Level mode (getIsScoreLevel 1) shows the text from ScoreUtil.checkScoreString
                // instead of the number.
                if(MMKVManager.getIsScoreLevel()==1){
                    scoreText.setText(ScoreUtil.checkScoreString(areaDataItemModel.getScore()));
                }else {
                    scoreText.setText(areaDataItemModel.getScore());
                }
                // A zero score shows the error text when there is one other than "标准字未录入";
                // otherwise the marker replaces the badge.
                if (scorei == 0) {
                    if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                        scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                        scoreText.setText(areaDataItemModel.getErr_msg());
                    } else {
                        notRecordIv.get(position).setVisibility(View.VISIBLE);
                        scoreText.setVisibility(View.GONE);
                    }
                }
                // Stroke errors override both the zero handling
                // above and the score bands below, which is why this returns early.
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "连笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "笔顺错误") || TextUtils.equals(areaDataItemModel.getErr_msg(), "多笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "少笔")) {
                    // The four stroke errors get one shared background and a short label in place
                    // of the score.
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                   if(areaDataItemModel.getErr_msg().equals("连笔")){
                       scoreText.setText("笔数");
                   }
                    if(areaDataItemModel.getErr_msg().equals("笔顺错误")){
                        scoreText.setText("笔顺");
                    }
                    if(areaDataItemModel.getErr_msg().equals("多笔")){
                        scoreText.setText("多笔");
                    }
                    if(areaDataItemModel.getErr_msg().equals("少笔")){
                        scoreText.setText("少笔");
                    }
                    return;
                }
                // Bands: 85 and above, above 74, 60 and above, otherwise the plain tag. For
                // example 74.5 is above 74 and gets the 75 background, while 59.5 falls to the
                // plain tag.
                if (scorei >= 85) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
                } else if (scorei > 74) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
                } else if (scorei >= 60) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                } else if (scorei == 0 && TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                    scoreText.setVisibility(View.INVISIBLE);
                } else {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                }
            } else {
                // Scored but with an empty score string: an error message becomes the badge,
                // except "标准字未录入", which shows the marker.
                if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreText.setText(areaDataItemModel.getErr_msg());
                } else {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreText.setVisibility(View.GONE);
                }
            }

        } else {
            // Unscored cells keep the badge invisible unless an error message exists; "标准字未录入"
            // shows the marker instead of text.
            scoreText.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreText.setVisibility(View.GONE);
                } else {
                    scoreText.setText(areaDataItemModel.getErr_msg());
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Pulses a view between fully transparent and half opaque, 500 ms each way, repeating forever
     * until clearAnimation is called on that view.
     */
    public static void flicker(View v) {
        //设置淡入淡出动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 0.5f);
        alphaAnimation.setDuration(500);//设置一次动画的时间
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);//设置循环次数
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(alphaAnimation);
    }

    public static void clearAnimation(View view) {
        view.clearAnimation();
    }

    /**
     * Scores one cell. The open writing interval is first added to totalWriteTime, then
     * scoreCreate sends the request, and each step of the result chain updates the model, the
     * badge, the page number and the hints; network failures retry on a timer.
     */
    private Observable<ScoreModel> postSocre(int position, boolean isReset) {

        //设置总书写时间
        if(startWriteTime!=0){
            endWriteTime = System.currentTimeMillis();
            Log.d("writeTest","endWriteTime --"+endWriteTime);
            // Example: a start of 1000 and an end of 4500 add 3500 ms to the total.
            totalWriteTime += (endWriteTime-startWriteTime);
            Log.d("writeTest","totalWriteTime --"+totalWriteTime);
        }else {
            // No new writing since the last call, so the total stays as it is.
        }
        // Clearing both marks the interval closed, so addDto opens a new one on the next accepted
        // dot.
        endWriteTime =0;
        startWriteTime = 0;

        // The chain is cold; callers must subscribe for the request to be sent.
        return scoreCreate(position,null)
                .doOnNext(model -> {
                    // A result passes when isSuccess is true or the code is non-zero; only a
                    // failed result with code 0 is turned into an error, which reaches doOnError
                    // below.
                    if (model.isSuccess() || model.getCode() != 0) {

                    } else {
                        throw new Throwable("not Data");
                    }
                })
                .doOnNext(model -> checkScore(position, model))
                .doOnNext(model -> mAreaDataItemModels.get(position).setOcr_word(new Gson().fromJson(ToyCloudTools.getToyCloudTools().getToyResult(), new TypeToken<List<String>>() {
                }.getType())))
                .doOnNext(model -> progressArray.get(position).setVisibility(View.GONE))
                .doOnNext(model -> {
                    // The first scored cell supplies the page number when the page had none.
                    if (TextUtils.isEmpty(areaPointModel.getData().getPage_number())) {
                        areaPointModel.getData().setPage_number(model.getPage_number());
                        databing.tvPage.setText(areaPointModel.getData().getPage_number() + "");
                    }
                })
                .doOnNext(model -> {
                    // Encouragement prompt: category 9 is gated by isOpenFree, other categories by
                    // isDefaultFree. It counts cells with a non-empty score and fires when at most
                    // 14 have scores and the star counter reads 5 or more.
                    if (areaPointModel.getCategory() != 9) {
                        if (MMKVManager.isDefaultFree() && !isTip14 ) {
                            int count = 0;
                            for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                if (!mAreaDataItemModels.get(i).score.equals("")) {
                                    count = count + 1;
                                }
                            }
                            if (count > 14) {
                            } else {
                                // The star count is parsed from the counter TextView, so that text
                                // must stay a plain integer.
                                if (Integer.valueOf(databing.tvLikeNumber.getText().toString()) >= 5) {
                                    if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                    } else {
                                        KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                    }
                                    // Set even when an open comment dialog suppressed the voice,
                                    // so the prompt is not tried again.
                                    isTip14 = true;
                                }
                            }
                        }
                    } else {
                        if (MMKVManager.isOpenFree() && !isTip14 ) {
                            int count = 0;
                            for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                if (!mAreaDataItemModels.get(i).score.equals("")) {
                                    count = count + 1;
                                }
                            }
                            if (count > 14) {
                            } else {
                                if (Integer.valueOf(databing.tvLikeNumber.getText().toString()) >= 5) {
                                    if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                    } else {
                                        KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                    }
                                    isTip14 = true;
                                }
                            }
                        }
                    }
                })
                .doOnNext(model -> {

                    // Automatic scoring only. A score above 0 and below 75 flashes the cell and
                    // plays a hint, using the same category gate as the prompt above, unless a
                    // comment dialog is open.
                    if (!isImTeacher) {
                        // The hint covers scores above 0 and below 75; an empty score skips it.
                        if (!TextUtils.isEmpty(mAreaDataItemModels.get(position).score) && Double.valueOf(mAreaDataItemModels.get(position).score) < 75 && Double.valueOf(mAreaDataItemModels.get(position).score) > 0) {
                            if (areaPointModel.getCategory() != 9) {
                                if (MMKVManager.isDefaultFree()) {
                                    if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                    } else {
                                        Log.d("tutor", "here2222");
                                        ivTian.get(position).setVisibility(View.VISIBLE);
                                        flicker(ivTian.get(position));
                                        if (KDXFUtils.getKdxfUtils().isPlay()) {
                                            KDXFUtils.getKdxfUtils().stopPlay();
                                        }
                                        KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                        ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        // The flashing stops and the image hides 5 seconds later.
                                        ivTian.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(ivTian.get(position));
                                                ivTian.get(position).setVisibility(View.GONE);
                                            }
                                        }, 5 * 1000);
                                    }
                                } else {
                                }
                            } else {
                                if (MMKVManager.isOpenFree()) {
                                    if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                    } else {
                                        Log.d("tutor", "here2222");
                                        ivTian.get(position).setVisibility(View.VISIBLE);
                                        flicker(ivTian.get(position));
                                        if (KDXFUtils.getKdxfUtils().isPlay()) {
                                            KDXFUtils.getKdxfUtils().stopPlay();
                                        }
                                        KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                        ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        ivTian.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(ivTian.get(position));
                                                ivTian.get(position).setVisibility(View.GONE);
                                            }
                                        }, 5 * 1000);
                                    }
                                } else {
                                }
                            }
                        }
                        // A stroke-order error shows the overlay on this cell, hides it on every
                        // other cell, and animates the model strokes into the overlay through
                        // playback(position, false).
                        if (mAreaDataItemModels.get(position).err_msg.contains("笔顺错误")) {
                            if (areaPointModel.getCategory() != 9) {
                                if (MMKVManager.isDefaultFree()) {
                                    if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                    } else {
                                        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                            if (i == position) {
                                                errorCloseImagerArray.get(i).setVisibility(View.VISIBLE);
                                                errorCloseRelativeArray.get(i).setVisibility(View.VISIBLE);

                                                playback(i, false);
                                                if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                                } else {
                                                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                        KDXFUtils.getKdxfUtils().stopPlay();
                                                    }
                                                    KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                            } else {
                                                errorCloseImagerArray.get(i).setVisibility(View.GONE);
                                                errorCloseRelativeArray.get(i).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                }
                            } else{
                                if (MMKVManager.isOpenFree()) {
                                    if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                    } else {
                                        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                            if (i == position) {
                                                errorCloseImagerArray.get(i).setVisibility(View.VISIBLE);
                                                errorCloseRelativeArray.get(i).setVisibility(View.VISIBLE);

                                                playback(i, false);
                                                if (null != markCommentDialog && markCommentDialog.isShowing()) {
                                                } else {
                                                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                        KDXFUtils.getKdxfUtils().stopPlay();
                                                    }
                                                    KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                }
                                                KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                            } else {
                                                errorCloseImagerArray.get(i).setVisibility(View.GONE);
                                                errorCloseRelativeArray.get(i).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                }
                            }



                        }
                    }
                    // Cleared after every result so the next automatic score runs its hints again.
                    isImTeacher = false;
                })

                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Any failure hides the spinner so the cell can be tapped or scored again.
                        progressArray.get(position).setVisibility(View.GONE);
                        isLoadScore = true;
                        // Only timeouts and unknown hosts count toward retries; other errors just
                        // end the chain.
                        if (throwable instanceof TimeoutException || throwable instanceof UnknownHostException) {
                            ++mPostScoreTimes;
                            // Trace: the first failure sets the counter to 1 and retries in 1500
                            // ms; the second sets 2 and retries; the third resets it to 0 and
                            // shows the dialog if allowed and not already open.
                            if (mPostScoreTimes < 3) {
                                Observable.timer(1500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Throwable {
                                                // The retry is a new postSocre chain with its own
                                                // subscription, independent of the caller's chain.
                                                postSocre(position, true).subscribe(new EmRxJava());
                                            }
                                        });
                            } else {
                                mPostScoreTimes = 0;
                                if (mShowNetworkFailureDialog && !netWorkAlertIsShowing) {
                                    showNetworkFailureDialog();
                                }
                            }
                        }
                    }
                })
                .compose(this.closeLoadingDialog());
    }

    /**
     * Rescores a cell with a user-chosen recognition text. Status, error and score are cleared
     * first so scoreCreate sends the request and checkScore(position, model) applies the result;
     * the old values are kept in locals and written back if the request fails.
     */
    private Observable<ScoreModel> agaPostSocre(int position, String text) {
        mAreaDataItemModels.get(position).setScore_status(0);
        String errMsg = mAreaDataItemModels.get(position).getErr_msg();
        mAreaDataItemModels.get(position).setErr_msg("");
        String score = mAreaDataItemModels.get(position).getScore();
        mAreaDataItemModels.get(position).setScore("");
        return scoreCreate(position,text)
                .doOnNext(model -> checkScore(position, model))
                .doOnNext(model -> {
                    progressArray.get(position).setVisibility(View.GONE);
                    mAreaDataItemModels.get(position).setText(text);
                    // The message from the new result is kept after a successful rescore.
                    mAreaDataItemModels.get(position).setErr_msg(model.getErr_msg());
                })
                .doOnError(throwable -> {
                    // Restores the state from before the rescore so the cell keeps showing its
                    // previous score.
                    mAreaDataItemModels.get(position).setScore_status(1);
                    mAreaDataItemModels.get(position).setScore(score);
                    mAreaDataItemModels.get(position).setErr_msg(errMsg);
                    progressArray.get(position).setVisibility(View.GONE);
                    isLoadScore = true;
                    // Same retry rule as postSocre, counted in the same mPostScoreTimes.
                    if (throwable instanceof TimeoutException || throwable instanceof UnknownHostException) {
                        ++mPostScoreTimes;
                        if (mPostScoreTimes < 3) {
                            Observable.timer(1500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Throwable {
                                            agaPostSocre(position, text).subscribe(new EmRxJava());
                                        }
                                    });
                        } else {
                            mPostScoreTimes = 0;
                            if (mShowNetworkFailureDialog && !netWorkAlertIsShowing) {
                                showNetworkFailureDialog();
                            }
                        }
                    }
                })
                .compose(closeLoadingDialog());
    }

    /**
     * 网络请求评分
     */
    private Observable<ScoreModel> scoreCreate(int position,String selectText) {
        // Sends the scoring request for a cell, or returns an empty ScoreModel without a request
        // when the cell is already scored or has no dots. With no chosen text it sends the
        // recognizer output; with one it sends the candidate list and the chosen text through
        // ageaScore.
        int page_id = areaPointModel.getData().getPage_id();
        int page_type = mAreaDataItemModels.get(position).getPage_type();
        int question_id = mAreaDataItemModels.get(position).getQuestion_id();
        int child_question_id = mAreaDataItemModels.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int categery = areaPointModel.getCategory();
        if (mAreaDataItemModels.get(position).getScore_status() != 1) {

            if (null == listSparseArray.get(position) || listSparseArray.get(position).isEmpty()) {

            } else {
                // The recognizer runs once per cell: its result is cached in ocrResult and reused
                // by later requests until clearItem or a reset removes it.
                if (TextUtils.isEmpty(selectText) && (ocrResult.get(position) == null || ocrResult.get(position).isEmpty() || ocrResult.get(position).equals("") )){
                    ToyCloudTools.getToyCloudTools().start();
                    ocrResult.put(position, ToyCloudTools.getToyCloudTools().getToyResult());
                }
                // The spinner marks the request as in flight; the result and error chains hide it
                // again.
                progressArray.get(position).setVisibility(View.VISIBLE);
                // The recognizer text for the cell is also shown in logTv.
                databing.logTv.setText(ocrResult.get(position));
                if(TextUtils.isEmpty(selectText)){
                 return   writingController.score("", page_id, page_type, question_id, child_question_id, categery + "", log_id + "", listSparseArray.get(position), ocrResult.get(position));
                }else {
                    // The candidates go as a JSON array of strings.
                    String mSelectWord = new Gson().toJson(mAreaDataItemModels.get(position).getOcr_word());
                    return writingController.ageaScore("", page_id, page_type, question_id, child_question_id, categery + "", log_id + "", listSparseArray.get(position), mSelectWord,selectText);
                }
            }
        }
        return Observable.just(new ScoreModel());
    }

    /**
     * Applies a scoring result to the cell model. An already scored cell keeps its data and only
     * redraws a hidden badge, so a repeated result does not add a second star.
     */
    private void checkScore(int position, ScoreModel scoreModel) {
        if (mAreaDataItemModels.get(position).getScore_status() == 1) {
            if (scoreTextArray.get(position).getVisibility() == View.GONE){
                checkScore(position);
            }
            return;
        }
        if (scoreModel != null) {
            // The returned candidate index lets showChangeScoreDialog preselect the candidate that
            // was scored.
            mAreaDataItemModels.get(position).setCurrent_orc_index(scoreModel.getCurrent_orc_index());
            mAreaDataItemModels.get(position).setScore_status(1);
            mAreaDataItemModels.get(position).setErr_msg(scoreModel.getErr_msg());

            if (scoreModel.getData() != null){
                mAreaDataItemModels.get(position).setScore(scoreModel.getData().getEvaluateScore() + "");
                // Each new score of 85 or more adds one star, plays the star animation and updates
                // the counter; a score of 84 adds nothing.
                if (scoreModel.getData().getEvaluateScore() >= 85) {
                    areaPointModel.setStar_num(areaPointModel.getStar_num() + 1);
                    playStarAnimation(position);
                    databing.tvLikeNumber.setText(areaPointModel.getStar_num() + "");
                }
            }

            checkScore(position);

        } else {
            // A null result still marks the cell scored so it is not sent again.
            mAreaDataItemModels.get(position).setScore_status(1);
            checkScore(position);
        }
    }

    /**
     * Flies a star from the screen centre to the star counter. The flower GIF plays once, then
     * after 1200 ms the image becomes a star and follows a curve for 800 ms, and the popup is
     * dismissed when the curve ends.
     */
    private void playStarAnimation(int position) {
        // Stars are skipped during the batch scoring started by exitCheck.
        if (isExitPostScore) {
            return;
        }
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.toast_star_view, null);
        popupWindow.setContentView(popupView);

        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);

        ImageView gifImageView = popupView.findViewById(R.id.gifView);
        try {
            Glide.with(gifImageView.getContext()).asGif().listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Loop count 1 makes the GIF stop after one pass.
                    resource.setLoopCount(1);
                    return false;
                }


            }).load(R.drawable.icon_flower_gif).into(gifImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        gifImageView.postDelayed(() -> {
            gifImageView.setBackground(null);
            gifImageView.setImageResource(R.mipmap.ic_star_01);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gifImageView.getLayoutParams();
            int width = SystemUiUtils.getRealPx(mActivity, 812, 36);
            params.width = width;
            params.height = width;
            gifImageView.setLayoutParams(params);

            int[] startLoc = new int[2];
            // The start X centres the star horizontally in the popup; the start Y is half a star
            // below the image's top.
            startLoc[0] = popupView.getWidth() / 2 - width / 2;
            startLoc[1] = gifImageView.getTop() + width / 2;

            int[] endLoc = new int[2];
            databing.ivStar.getLocationInWindow(endLoc);

            Point startP = new Point(startLoc[0], startLoc[1]);
            // The end point is the star counter's window position shifted up and left by half its
            // size.
            Point endP = new Point(endLoc[0] - databing.ivStar.getWidth() / 2, endLoc[1] - databing.ivStar.getHeight() / 2);
            // Control point: 100 px left of the midpoint and 200 px above the start. Example:
            // start (500, 300) and end (1000, 50) give control (650, 100).
            Point controlP = new Point((startP.x + endP.x) / 2 - 100, startP.y - 200);

            // BizierEvaluator2 receives the control point; the animator supplies start and end.
            final ValueAnimator valueAnimator = ValueAnimator.ofObject(new BizierEvaluator2(controlP), startP, endP);
            valueAnimator.setDuration(800);
            valueAnimator.start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point p = (Point) animation.getAnimatedValue();
                    gifImageView.setX(p.x);
                    gifImageView.setY(p.y);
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
     * Trophy celebration. A full-screen transparent dialog plays an SVGA asset and a sound from
     * the assets, and when the animation finishes it closes and opens the normal result dialog
     * with the same model.
     */
    private void jbPlay(SubmitWorkModel model) {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.toast_gif_view)
                .width(-1)
                .height(-1)
                .windosBackGroundTransparent(true)
                .bgResId(R.drawable.shape_transparent)
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), builder);
        centralMessageDialog.show();
        SVGAImageView gifImageView = centralMessageDialog.findViewById(R.id.gifView);
        SVGAParser svgaParser = new SVGAParser(getContext());
        svgaParser.decodeFromAssets("jangzhuang.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (gifImageView != null) {
                    gifImageView.setVideoItem(svgaVideoEntity);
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
                // Nothing follows when the activity has gone, since showPostJobDialog needs it.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                gifImageView.stopAnimation();
                centralMessageDialog.dismiss();
                showPostJobDialog(model);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        try {
            // An IOException while opening the sound is only printed; the animation still plays
            // and still leads to the result dialog.
            AssetFileDescriptor fd = getContext().getAssets().openFd("jb.ogg");
            MediaPlayUtils.getMediaPlayUtils().setResPaly(fd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline counterpart of playback(position, true): requests the recorded strokes with the
     * offline work id and practice index and opens the comment dialog through checkPlayBack.
     */
    private void playBackOffline(final int position) {
        String yq_id = mAreaDataItemModels.get(position).getYq_id();
        int page_id = mAreaDataItemModels.get(position).getPage_id();
        int page_type = mAreaDataItemModels.get(position).getPage_type();
        int question_id = mAreaDataItemModels.get(position).getQuestion_id();
        int child_question_id = mAreaDataItemModels.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        showLoadingDialog();
        writingController.playbackOffline(offlineWork, page_id, page_type, question_id, child_question_id, category + "",
                offLinePracticeIndex + "")
                .compose(bindToLife())
                .doOnNext(playBackModel -> {
                    checkPlayBack(position, playBackModel);
                }).doOnError(throwable -> {
            dismmisLoadingDialog();
        }).subscribe(new EmRxJava<>());
    }

    /**
     * Fetches model and user strokes for a cell. isCheck true opens the comment dialog; false
     * animates the model strokes into the cell's error overlay as a demonstration.
     */
    private void playback(final int position, final boolean isCheck) {
        String yq_id = mAreaDataItemModels.get(position).getYq_id();
        int page_id = mAreaDataItemModels.get(position).getPage_id();
        int page_type = mAreaDataItemModels.get(position).getPage_type();
        int question_id = mAreaDataItemModels.get(position).getQuestion_id();
        int child_question_id = mAreaDataItemModels.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        showLoadingDialog();
        writingController.playback(yq_id, page_id, page_type, question_id, child_question_id, category + "", log_id + "")
                .doOnError(throwable -> {
                    dismmisLoadingDialog();
                })
                .compose(bindToLife())
                .doOnNext(playBackModel -> {

                    if (isCheck) {
                        checkPlayBack(position, playBackModel);
                    } else {
                        Double standTopX = playBackModel.getTop_x() + 0D;
                        Double standTopY = playBackModel.getTop_y() + 0D;
                        // The model box size comes from the playback response, not from the cell.
                        int standWidth = playBackModel.getBottom_x() - playBackModel.getTop_x();
                        int standHeight = playBackModel.getBottom_y() - playBackModel.getTop_y();

                        List<AreaPointModel.WordPointDataItem> standarWorkPointList;
                        positionShow = 0;

                        standarWorkPointList = playBackModel.getStandard_word_point();

                        // Cancels any other replay on drawHanler before this one starts.
                        drawHanler.removeCallbacksAndMessages(null);
                        // Step animation: one dot per tick, 15 ms after a normal dot and 200 ms
                        // after a pen-up. Example: 100 dots with 3 pen-ups take about 97 × 15 + 3
                        // × 200 = 2055 ms.
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (positionShow < standarWorkPointList.size()) {
                                    AreaPointModel.WordPointDataItem pointDataItem = standarWorkPointList.get(positionShow);
                                    positionShow++;
                                    AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, pointDataItem);
                                    errorShow.get(position).addDot(dot, standWidth, standHeight);
                                    if (dot.type == DotType.PEN_ACTION_UP.getValue()) {
                                        //上笔
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else {
                                    // The overlay stays visible for 5 seconds after the last dot.
                                    errorShow.get(position).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            errorCloseRelativeArray.get(position).setVisibility(View.GONE);
                                            errorCloseImagerArray.get(position).setVisibility(View.GONE);
                                        }
                                    }, 5000);
                                }
                            }
                        }, 0);
                    }
                }).doOnError(throwable -> {
            dismmisLoadingDialog();
        }).subscribe(new EmRxJava<>());
    }

    /**
     * 听点评进行解析
     *
     * @param position
     * @param playBackModel
     */
    private void checkPlayBack(int position, PlayBackModel playBackModel) {
        // This flag is what allows showNewMarkCommentDialog to open; a new dot in addDto clears
        // it.
        isLoadBackPlay = true;
        text2Voice(position, playBackModel);
    }

    /**
     * Builds the ordered texts for the comment dialog. No comments gives just the summary; one
     * comment equal to the summary gives that comment with its type name; otherwise the summary is
     * at position 0, a title from checkCommentTitle(score) at 1, and the comments from position 2
     * on.
     */
    private void text2Voice(int position, PlayBackModel playBackModel) {
        List<PlayBackText2VoiceBO> playBackText2VoiceBOList = new ArrayList<>();
        if (playBackModel.getComments().isEmpty()) {
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().text(playBackModel.getSummary()).position(0).build());
        } else if (playBackModel.getComments().size() == 1 && TextUtils.equals(playBackModel.getComments().get(0).getSummary(), playBackModel.getSummary())) {
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder()
                    .text(playBackModel.getComments().get(0).getSummary())
                    .baseText(playBackModel.getComments().get(0).getType_name())
                    .position(0)
                    .build());
        } else {
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().position(0).text(playBackModel.getSummary()).build());
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().position(1).text(checkCommentTitle(playBackModel.getScore())).build());
            // Example: three comments give five entries, at positions 0 to 4.
            int size = 2;
            for (PlayBackModel.PlayBackComment comment : playBackModel.getComments()) {
                // An empty comment score is stored as 0.
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder()
                        .text(comment.getSummary())
                        .baseText(comment.getType_name())
                        .score(Double.valueOf(TextUtils.isEmpty(comment.getScore()) ? 0 : Double.valueOf(comment.getScore())))
                        .position(size).build());
                size++;
            }
        }
        showNewMarkCommentDialog(position, playBackModel, playBackText2VoiceBOList);
    }

    /**
     * Network warning shown after repeated scoring failures; back and outside taps cannot close
     * it.
     */
    private void showNetworkFailureDialog() {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_score_failure_alert_view)
                .bgResId(R.drawable.shape_white_radio_22)
                .confirmText("知道了")
                .message("当前网络不稳定，评分会有延迟\n可以点击田字格手动再次请求评分")
                .build();

        networdAlert = new CentralMessageDialog(getContext(), builder);
        networdAlert.setCancelable(false);
        networdAlert.setCanceledOnTouchOutside(false);
        networdAlert.show();
        netWorkAlertIsShowing = true;
        // Closing through the close button allows the warning again even if the box was ticked.
        networdAlert.setCloseListener(v -> mShowNetworkFailureDialog = true);

        // Ticking the box stops later warnings; unticking restores them.
        CheckBox checkBox = networdAlert.findViewById(R.id.rb_agreement);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

    /**
     * Result dialog after submission. It sets isPostSucess, so the next dot starts a new page;
     * "完成练习" leaves for FreeWritingHomeActivity with the page category and "重新练习" resets the page
     * through ageDraw.
     */
    private void showPostJobDialog(SubmitWorkModel model) {
        if (model == null) {
            return;
        }
        isPostSucess = true;
        isFinished = false;
        KDXFUtils.getKdxfUtils().text2Video(model.getSummary());
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .title(model.getAvg_score() < 60 ? "还需加强练习" : "恭喜你")
                .cancleText("重新练习")
                .confirmText("完成练习")
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {
                        isFinished = true;
                        mActivity.finish();
                        Bundle bundle = new Bundle();
                        bundle.putInt("category", areaPointModel.getCategory());
                        toActivity(FreeWritingHomeActivity.class, bundle, -1);
                    }

                    @Override
                    public void cancle() {
                        ageDraw();
                    }
                })
                .build();
        showPostJobDialog = new CentralMessageDialog(getContext(), builder);
        showPostJobDialog.show();
        ImageView gifImageView = showPostJobDialog.findViewById(R.id.gifView);
        AssetStreamLoader assetStreamLoader = new AssetStreamLoader(getContext(), "ispt.png");
        APNGDrawable drawable = new APNGDrawable(assetStreamLoader);
        gifImageView.setImageDrawable(drawable);
        // The APNG drawable is stopped when the dialog is dismissed.
        drawable.setLoopLimit(0);
        // Closing switches the post button to its "查看评分" state, which makes the next tap reopen
        // the result.
        showPostJobDialog.setCloseListener(v -> {
            databing.tvPost.setText("查看评分");
            databing.feedbackWriteRl.setVisibility(View.GONE);
            databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
        });
        TextView tvWritingTimeLength = showPostJobDialog.findViewById(R.id.tv_writing_time_lenght);
        tvWritingTimeLength.setText("本次书写时长为: " + model.getTime_duration());
        TextView tvFs = showPostJobDialog.findViewById(R.id.tv_fs);
        TextView tvFen = showPostJobDialog.findViewById(R.id.tv_fen);
        // Level mode shows a level text instead of the number and hides the unit label.
        if (MMKVManager.getIsScoreLevel() == 1) {
            tvFs.setText(ScoreUtil.checkScore(model.getAvg_score()));
            tvFen.setVisibility(View.INVISIBLE);
        } else {
            tvFs.setText(model.getAvg_score() + "");
        }
        TextView tvComment = showPostJobDialog.findViewById(R.id.tv_comment);
        tvComment.setText("评语：" + model.getSummary());
        TextView tvXingxing = showPostJobDialog.findViewById(R.id.tv_xingxing_number);
        tvXingxing.setText(model.getStar_num() + "");
        TextView tvCupNumber = showPostJobDialog.findViewById(R.id.tv_cup_number);
        LinearLayout llCup = showPostJobDialog.findViewById(R.id.ll_cup);
        // The trophy row appears only for a trophy count above 0.
        llCup.setVisibility(model.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
        tvCupNumber.setText(model.getTrophy_num() + "");
        showPostJobDialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                toShare();
            }
        });
        // Dismissal stops audio, voice and the APNG animation.
        showPostJobDialog.setOnDismissListener(dialog -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
            KDXFUtils.getKdxfUtils().stopPlay();
            drawable.stop();
        });
    }

  /**
     * 重置界面
     */
    private void ageDraw() {
        // Returns the page to its blank writable state: clears each cell's saved points, score and
        // error, resets status and counters, rebuilds the grid, and re-enables the eraser and
        // teacher entry in the activity.
        isPostSucess = false;
        isFinished = false;
        iswrite = true;
        ((FragmentWritingModel4Binding) databing).tvLikeNumber.setText("0");
        ((FragmentWritingModel4Binding) databing).tvPage.setText("");
        areaPointModel.setStatus(0);
        ((FragmentWritingModel4Binding) databing).lvShare.setVisibility(View.GONE);
        ((FragmentWritingModel4Binding) databing).lvContent.removeAllViews();
        // The item models are kept and emptied in place, so drawItem finds empty point strings and
        // draws blank cells.
        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
            mAreaDataItemModels.get(i).setWord_point_data("");
            mAreaDataItemModels.get(i).setScore("");
            mAreaDataItemModels.get(i).setErr_msg("");
            mAreaDataItemModels.get(i).setScore_status(0);
        }
        ((FragmentWritingModel4Binding) databing).tvPost.setText("提交练习");
        ((FragmentWritingModel4Binding) databing).ivStateIcon.setImageResource(R.mipmap.ic_practice);
        signatureViewSparseArray.clear();
        scoreImageArray.clear();
        scoreTextArray.clear();
        listSparseArray.clear();
        notRecordIv.clear();
        progressArray.clear();
        ocrResult.clear();
        ocrResult = new SparseArray<>();
        // drawItem runs after the arrays are cleared because it puts fresh views under the same
        // indices.
        drawItem();
        if (showPostJobDialog != null) {
            if (showPostJobDialog.isShowing()) {
                showPostJobDialog.dismiss();
            }
        }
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

        // Read-only result view for the post button; a second tap while it is open does nothing.
        isFinished = false;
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
        // The button row is hidden, so this copy offers neither restart nor finish.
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

        // Time text priority: a non-zero write_time_len or a non-empty time_duration shows
        // time_duration; otherwise totalTime is formatted.
        if (model.getWrite_time_len() != 0) {
            tv_writing_time_lenght.setText("本次书写时长为: " + model.getTime_duration());
        } else if (!(model.getTime_duration() == null || model.getTime_duration().equals("") || model.getTime_duration().isEmpty())) {

            tv_writing_time_lenght.setText("本次书写时长为: " + model.getTime_duration());
        } else {
            tv_writing_time_lenght.setText("本次书写时长为: " + DateUtils.second2Time(totalTime));
        }

        TextView tvFs = (TextView) queryScoreCentralDialog.findViewById(R.id.tv_fs);
        TextView tvFen = (TextView) queryScoreCentralDialog.findViewById(R.id.tv_fen);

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
        if (model.getTrophy_num() > 0) {
            ll_cup.setVisibility(View.VISIBLE);
        } else {
            ll_cup.setVisibility(View.GONE);
        }
        tv_cup_number.setText("" + model.getTrophy_num());

        // Dismissal stops the audio.
        queryScoreCentralDialog.setOnDismissListener(dialog -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
        });


    }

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
        // Submits the page. The writing time is uploaded first and the submit request follows in
        // flatMap, so a failed time upload also skips the submit. postWorkEvent fills the slots
        // with the page id, page type, question id, child question id, category and log id.
        showLoadingDialog();

        writingTimeLenght()
                .flatMap(baseModel -> writingController.submit(workId, content_num, pageNo, wordCount, wrongCount, errWordsStr + "", diff_time, dealOfflineBOList))
                .compose(closeLoadingDialog())
                .compose(bindToLife())
                .doOnNext(writingStudyPost -> EventBusCenter.getInstance().post(PracticeCompEvent.builder().work(workId).build()))
                .doOnNext(workWithBook -> {
                    ((FragmentWritingModel4Binding) databing).lvPost.setEnabled(true);
                    // Status 1 marks the page submitted, which changes what exit, the post button
                    // and initAdapter do.
                    areaPointModel.setStatus(1);
                    ((FragmentWritingModel4Binding) databing).tvPost.setText("查看评分");
                    ((FragmentWritingModel4Binding) databing).feedbackWriteRl.setVisibility(View.GONE);

                    ((FragmentWritingModel4Binding) databing).lvPost.setBackgroundResource(R.mipmap.play_04);
                    // The activity calls are wrapped so a missing or different activity does not
                    // break the chain.
                    try {
                        ((WritingActivity) mActivity).hoidRunbber(true);
                        ((WritingActivity) mActivity).holdTeacher(true);

                    } catch (Exception e) {

                    }

                    ((FragmentWritingModel4Binding) databing).ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
                    ((FragmentWritingModel4Binding) databing).lvShare.setVisibility(View.VISIBLE);
                    iswrite = false;
                })
                .doOnNext(workWithBook -> {

                    submitWorkModel = workWithBook;
                    if (isOffline) {
                        return;
                    }
                    // showResult chooses the trophy animation for a trophy count above 0 and the
                    // plain result dialog otherwise; both end with isPostSucess set.
                    if (showResult) {
                        EventBusCenter.getInstance().post(new RecordUpdateEvent());
                        submitWorkModel = workWithBook;
                        if (workWithBook.getTrophy_num() > 0) {

                            jbPlay(workWithBook);
                        } else {
                            showPostJobDialog(workWithBook);
                        }
                    }

                }).doOnError(throwable -> {
            ((FragmentWritingModel4Binding) databing).lvPost.setEnabled(true);
            // Errors re-enable the post button; the message is shown only when a result was
            // requested.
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

     /**
     * 展示强化对话框
     */
    private void showStrengtheningDialog() {

        // Shown after more than 10 dots from pages outside the allowed range. It plays a prompt
        // and shows the channel's free poster when one is set.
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

            if (!TextUtils.isEmpty(user.getSaleChannel().getFree_poster())) {
                ImageLoad.loadLocalImage(user.getSaleChannel().getFree_poster(), iv_left_image);
            }
        }
        ((CheckBox) stretheningDialog.findViewById(R.id.cb_strengthening)).setVisibility(View.GONE);
    }

    /**
     * Handles one pen dot. Offline mode refuses it; after a submission it either starts a new page
     * or passes it to the activity; otherwise the dot is checked against the page range, located
     * in the grid, converted into cell coordinates, drawn and stored, and moving to another cell
     * scores the previous one.
     */
    @Override
    public void addDto(AFDot afDot) {
        if (isOffline) {
            ToastUtils.toastMessage("正处在离线记录查看中，请退出离线功能，再书写");
            return;
        }

        // Writing turns the eraser off.
        if (rubberEnable) {
            rubber(false);
            ((WritingActivity) getBaseActivity()).changeRunbberText();
        }
        if (queryScoreCentralDialog != null && queryScoreCentralDialog.isShowing()) {
            queryScoreCentralDialog.dismiss();
        }
        // After the result dialog the dot is treated as a tap on a new page: it is forwarded to
        // PaintManager and the page is looked up by page, book and the dot position divided by 4,
        // so X 400 becomes "100.0".
        if (isPostSucess) {
            ((FragmentWritingModel4Binding) databing).lvShare.setVisibility(View.GONE);
            PaintManager.getPaintManager().addAfDot(afDot);
            writingInterface.loadBookOtherPage();
            Log.d("TAG", "afDot.X --- " + afDot.X);
            Log.d("TAG", "afDot.Y --- " + afDot.Y);
            loadFormBook(afDot.page + "",
                    afDot.book_no + "",
                    afDot.X / 4.0F + "",
                    afDot.Y / 4.0F + "",
                    afDot);
        } else {
            if (exitCentralMessageDialog != null && exitCentralMessageDialog.isShowing()) {
                exitCentralMessageDialog.dismiss();
            }
            // A submitted page without a result dialog shown hands the dot to the activity, which
            // loads the data for the place it landed.
            if (!iswrite) {
                if (mActivity == null) {
                    mActivity = getBaseActivity();
                }
                if (mActivity != null) {
                    ((WritingActivity) mActivity).loadNewData(afDot);
                }
            } else {

                // Type 2 is a pen-up.
                if (afDot.type == 2) {
                    startScoreTiming();
                } else {
                    stopScoreTiming();
                }
                // Any new dot ends the comment sequence, because the comment dialogs check this
                // flag.
                if (isLoadBackPlay) {
                    isLoadBackPlay = false;
                }
                //坐标系重新设定
                Double x = (double) afDot.X;
                Double y = (double) afDot.Y;
                //复制afdot.必须要不能引用
                AFDot afDot1 = new AFDot();
                // The copy keeps the original pen coordinates because afDot itself is rewritten
                // into cell coordinates further down.
                afDot1.X = afDot.X;
                afDot1.Y = afDot.Y;
                afDot1.type = afDot.type;
                ToyCloudTools.getToyCloudTools().getmOrgDotList().add(afDot1);
                if (markCommentDialog != null && markCommentDialog.isShowing()) {
                    markCommentDialog.dismiss();
                }
                //处理是否写错页码
                if (pageIdErrorNumber > 10) {
                    // The dialog is shown on the eleventh consecutive dot from a wrong page; that
                    // dot is dropped.
                    showStrengtheningDialog();
                    pageIdErrorNumber = 0;
                    return;
                }
                // A null range or a page within min..max locates the dot; a page outside drops it
                // and counts toward the strengthening dialog.
                int position = 0;
                if (pageRangeModel == null) {
                    position = DrawBusinessUtils.checkDrawPosition2(areaPointModel, mAreaDataItemModels, afDot);
                    pageIdErrorNumber = 0;
                } else if (pageRangeModel != null && afDot.page <= pageRangeModel.getMax() && afDot.page >= pageRangeModel.getMin()) {
                    position = DrawBusinessUtils.checkDrawPosition2(areaPointModel, mAreaDataItemModels, afDot);
                    pageIdErrorNumber = 0;
                } else if (pageRangeModel != null) {
                    pageIdErrorNumber++;
                    return;
                }

                Log.d("caonima:", "位置 position：" + position);
                XLog.d("addDto:", "位置 position：" + position);
                // -1 means outside every cell. The first ten such dots are ignored; the eleventh
                // plays the prompt, closes the current stroke if this dot is a pen-up, scores the
                // cell being written if unscored, and resets the count.
                if (position == -1) {
                    // An open video screen is closed so the user sees the grid again.
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }

                    if (errorPositioErrorNumber < 10) {
                        errorPositioErrorNumber++;
                    } else {
                        //语音提示
                        playError("写出格了，字要写在格子里");
                        if (afDot.type == 2) {
                            addUpDto(writPosition);
                        }
                        if (writPosition != -1 && writPosition < mAreaDataItemModels.size()) {
                            if (mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                                postSocre(writPosition, true)
                                        .flatMap(boMsg -> writingTimeLenght())
                                        .subscribe(new EmRxJava());
                            }
                        }
                        errorPositioErrorNumber = 0;
                    }

                } else if (position == -2) {

                    //向前多找十位
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }
                    // -2 is retried with a 10-unit margin on each side; if that still finds no
                    // cell the prompt plays. The dot is not drawn in either case.
                    int angPosition = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, mAreaDataItemModels, afDot, 10, 10, 10, 10 );
                    if (angPosition == -2 || angPosition == -1) {
                        //语音提示
                        playError("写出格了，字要写在格子里");
                        if (afDot.type == 2) {
                            addUpDto(writPosition);
                        }
                    }
                } else if (position == -3) {
                    //语音提示
                    playError("写出格了，字要写在格子里");
                    // -3 plays the prompt at once, and a pen-up closes the current stroke.
                    if (afDot.type == 2) {
                        addUpDto(writPosition);
                    }
                }
                //在方格内
                else {
                    //保存第一次写入的pageID,进行保存
                    if (areaPointModel.getData().getPage_id() == 0) {
                        // The first accepted dot fixes the page when none was recorded.
                        areaPointModel.getData().page_id = afDot.page;
                    }
                    //处理换页问题
                    //不等于空，并且页码不等于0时执行，
                    else if (afDot.page != areaPointModel.getData().getPage_id()) {
                        // A dot on another page: with no ink anywhere the new page is adopted; a
                        // full grid toasts and drops the dot; a partly written grid drops it too
                        // but toasts only on pen-up, so one toast per stroke.
                        switch (getWrittingStatus()) {
                            case 0:
                                areaPointModel.getData().page_id = afDot.page;
                                break;
                            case 1:
                                ToastUtils.toastMessage("请先提交练习，才能换页书写哦");
                                return;
                            default:
                                if (afDot.type == 2) {
                                    ToastUtils.toastMessage("请先提交练习，才能换页书写哦");
                                }
                                return;
                        }

                    }
                    //已写过。不写入
                    if (TextUtils.isEmpty(mAreaDataItemModels.get(position).getScore()) && TextUtils.isEmpty(mAreaDataItemModels.get(position).getErr_msg())) {
                        //检测是否有视频页面
                        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                            // Only cells with no score and no error accept ink; the else branch
                            // below prompts instead.
                            ActivityManager.getActivityManager().getMcurrentActivity().finish();
                        }

                        // Pen units are divided by 4 into page units and then shifted by the
                        // cell's top-left corner. Example: X 400 becomes 100, and with top_x 92.5
                        // the dot sits at 7.5 inside the cell.
                        x = x / 4;
                        y = y / 4;
                        //第一次写入记录开始时间
                        if (startWriteTime == 0 && endWriteTime == 0) {
                            // The first accepted dot after a scoring opens a new writing interval.
                            startWriteTime = System.currentTimeMillis();
                            Log.d("writeTest", "startWriteTime --" + startWriteTime);
                        }
                        afDot.X = (new BigDecimal(x - mAreaDataItemModels.get(position).getTop_x().doubleValue())).floatValue();
                        afDot.Y = (new BigDecimal(y - mAreaDataItemModels.get(position).getTop_y().doubleValue())).floatValue();
                        // Entering a different cell clears the activity's drawing before the new
                        // dot is added.
                        if (position != writPosition) {
                            ((WritingActivity) getBaseActivity()).clearDraw();
                        }

                        //解决换格子问题
                        compY(afDot, position);
                        //写入
                        signatureViewSparseArray.get(position).addDot(afDot,
                                (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()),
                                (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));

                        ((WritingActivity) getBaseActivity()).drawPoint(afDot, (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()),
                                (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));

                        //收集文件数据
                        DealOfflineDataBO dealOfflineDataBO = DrawBusinessUtils.AFDot2DealOfflineDataBO(afDot, false);
                        // The stored entry keeps page units rather than cell units; that is what
                        // the scoring request receives.
                        dealOfflineDataBO.setX(x);
                        dealOfflineDataBO.setY(y);
                        // The first dot of a cell creates its list; later dots append to it.
                        if (listSparseArray.get(position) != null) {
                            listSparseArray.get(position).add(dealOfflineDataBO);
                        } else {
                            List<DealOfflineDataBO> list = new ArrayList<>();
                            list.add(dealOfflineDataBO);
                            if (dealOfflineDataBO.getType() == 2) {
                                Log.i("TAG", "listSparseArray = taibi222222222");
                            }
                            listSparseArray.put(position, list);
                        }

                        //调接口
                        if (writPosition != -1 && position != writPosition && writPosition < mAreaDataItemModels.size()) {
                            // Leaving a cell for another scores the cell just finished unless it
                            // already has a score.
                            if (mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                                postSocre(writPosition, true)
                                        .flatMap(boMsg -> writingTimeLenght())
                                        .subscribe(new EmRxJava());
                            }
                        }
                        writPosition = position;
                        //把位置坐标点添加进土豆王
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(mAreaDataItemModels.get(position).getTop_x().intValue() * 4);
                        // The recognizer's write area is the current cell in original pen units
                        // (page units × 4).
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(mAreaDataItemModels.get(position).getTop_y().intValue() * 4);
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(mAreaDataItemModels.get(position).getBottom_x().intValue() * 4);
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(mAreaDataItemModels.get(position).getBottom_y().intValue() * 4);
                        // The recognizer gets the original pen coordinates from the copy.
                        ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDot1);
                    } else {
                        //提示语音换一区域
                        //语音提示框体已填字
                        if(afDot.page == areaPointModel.getData().getPage_id()) {
                            // Same page means the cell is already taken; another page means the
                            // user must submit before writing there.
                            playError("请不要在已经写过的田字格进行书写哦");
                        } else {
                            playError("该格子内已经书写,请提交练习再书写");
                        }

                        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                            ActivityManager.getActivityManager().getMcurrentActivity().finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes an open stroke in a cell by appending a pen-up at its last dot to the view, to the
     * scoring list (marked islast 1) and to ToyCloudTools' dot list. Nothing happens for a
     * negative index, a cell without a view or dots, or a stroke that already ends in a pen-up.
     */
    private void addUpDto(int position) {
        if (position < 0) {
            return;
        }
        if (signatureViewSparseArray.get(position) == null) {
            return;
        }
        //获取最后一点，然后添加一个提笔点
        List<AFDot> afDotList = signatureViewSparseArray.get(position).getAfDot();
        if (afDotList != null && !afDotList.isEmpty()) {

            AFDot afDot = afDotList.get(afDotList.size() - 1);
            //复制落笔点
            AFDot afDot1 = new AFDot();

            // A stroke already ending in a pen-up is left alone, so repeated calls add no
            // duplicates.
            if (afDot.type == 2) {
                return;
            }
            afDot1.book_no = afDot.book_no;
            afDot1.X = afDot.X;
            afDot1.Y = afDot.Y;
            afDot1.page = afDot.page;
            afDot1.book_width = afDot.book_width;
            afDot1.book_height = afDot.book_height;
            afDot1.mOffset = afDot.mOffset;
            afDot1.reserved1 = afDot.reserved1;
            afDot1.type = 2;
            signatureViewSparseArray.get(position).addDot(afDot1,
                    (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()),
                    (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));

            //获取落笔点并且进行复制
            DealOfflineDataBO dealOfflineDataBO = listSparseArray.get(position).get((listSparseArray.get(position).size() - 1));
            try {
                // The scoring entry is cloned and turned into a pen-up; a clone failure is printed
                // and only this list is skipped.
                DealOfflineDataBO dealOfflineDataBO1 = (DealOfflineDataBO) dealOfflineDataBO.clone();
                dealOfflineDataBO1.setType(2);
                dealOfflineDataBO1.setIslast(1);
                listSparseArray.get(position).add(dealOfflineDataBO1);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            // The recognizer list gets its own pen-up copied from its own last dot.
            List<AFDot> orgList = ToyCloudTools.getToyCloudTools().getOrgDotList();
            if (orgList != null && !orgList.isEmpty()) {
                AFDot afDotOrg = orgList.get((orgList.size() - 1));
                //复制落笔点
                AFDot afDotOrg1 = new AFDot();
                afDotOrg1.book_no = afDotOrg.book_no;
                afDotOrg1.X = afDotOrg.X;
                afDotOrg1.Y = afDotOrg.Y;
                afDotOrg1.page = afDotOrg.page;
                afDotOrg1.book_width = afDotOrg.book_width;
                afDotOrg1.book_height = afDotOrg.book_height;
                afDotOrg1.mOffset = afDotOrg.mOffset;
                afDotOrg1.reserved1 = afDotOrg.reserved1;
                afDotOrg1.type = 2;
                ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDotOrg1);
            }
        }
    }

    /**
     * Scrolls the grid so the line being written stays in view. It acts only on pen-ups and only
     * when the line differs from lastPosition.
     */
    private void compY(AFDot afDot, int position) {
        //换行时，y轴校正
        if (afDot.type != 2) {
            return;
        }
        // Cells per grid line by category: 7 for category 9, 11 for 16, otherwise 9.
        int row = 9;
        if (areaPointModel.getCategory() == 9) {
            row = 7;
        } else if (areaPointModel.getCategory() == 16) {
            row = 11;
        }
        int np = position / row;
        if (position < row) {
            np = 0;
        }

        //与上一次写的点进行比较，位不同换行则联动y轴
        if (lastPosition == np) {
            return;
        }
        lastPosition = np;
        Log.d("caonima", "np --" + np);

        if (areaPointModel.getCategory() == 9) {
            if (np >= 5) {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(6).getY());
            } else if (np <= 1) {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(0).getY());
            } else {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(np - 1).getY());
            }
        } else if (areaPointModel.getCategory() == 16) {
            if (np >= 7) {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(8).getY());
            } else if (np <= 1) {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(0).getY());
            } else {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(np - 1).getY());
            }

        } else {
            if (np >= 11) {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(12).getY());
            } else if (np <= 1) {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(0).getY());
            } else {
                ((FragmentWritingModel4Binding) databing).svView.smoothScrollTo(0, (int)((FragmentWritingModel4Binding) databing).lvContent.getChildAt(np - 1).getY());
            }
        }

    }

    /**
     * Plays an error prompt with two guards: nothing within 700 ms after the grid was built, and
     * no second prompt within 300 ms of the last one.
     */
    private void playError(String text) {
        //快速触碰时。不再播放错误
        if (System.currentTimeMillis() - drawItemTime < 700) {
            return;
        }
        if (isCanPlay) {
            isCanPlay = false;
            ToastUtils.toastMessage(text);
            KDXFUtils.getKdxfUtils().text2Video(text);
            ((FragmentWritingModel4Binding) databing).ivStar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlay = true;
                }
            }, 300);
        }
    }

    /**
     * Scores the cell being written if it has dots, is unscored and has no request in flight.
     */
    @Override
    protected void autoScore() {
        if (writPosition < 0) {
            return;
        }
        if (mAreaDataItemModels != null && writPosition < mAreaDataItemModels.size()) {
            if (mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                if (listSparseArray.get(writPosition) != null && !listSparseArray.get(writPosition).isEmpty()
                ) {

                    if (progressArray.get(writPosition).getVisibility() == View.VISIBLE) {
                        return;
                    }
                    postSocre(writPosition, false).subscribe(new EmRxJava());

                }

            }
        }
    }

    public Bitmap loadMarkDialogBit() {
        return loadBitMapFragment((FrameLayout) markCommentDialog.findViewById(R.id.fl_view));
    }

    /**
     * Renders a laid-out view into an RGB_565 bitmap over the rounded white background drawable;
     * RGB_565 has no alpha channel, so the drawable supplies the fill behind transparent areas. A
     * view with zero width or height makes Bitmap.createBitmap throw.
     */
    public Bitmap loadBitMapFragment(FrameLayout frameLayout) {
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.RGB_565);        //利用bitmap生成画布
        Drawable drawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        drawable.setBounds(0, 0, frameLayout.getWidth(), frameLayout.getHeight());
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        frameLayout.draw(canvas);
        return bitmap;
    }

    public Bitmap loadWritAreaBit() {
        return loadBitMap(((FragmentWritingModel4Binding) databing).lvContent);
    }

    public Bitmap loadBitMap(LinearLayout linearLayout) {
        Bitmap bitmap = Bitmap.createBitmap(linearLayout.getWidth(), linearLayout.getHeight(), Bitmap.Config.RGB_565);        //利用bitmap生成画布
        Drawable drawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        drawable.setBounds(0, 0, linearLayout.getWidth(), linearLayout.getHeight());
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        linearLayout.draw(canvas);
        return bitmap;
    }

    //评语弹框
    private void showNewMarkCommentDialog(int position, PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {
        // Comment dialog for a cell's playback data. It builds the score badge, a chip for each
        // titled comment, the deduction list and the four overlay views, then after 500 ms starts
        // the stroke replay and plays the comment texts in order through the KdxfPlayListener
        // chain.
        dismmisLoadingDialog();
        isClickDrawable = false;
        // It refuses to open over another comment dialog or when isLoadBackPlay is false, so a new
        // dot between request and response cancels it.
        if (markCommentDialog != null && markCommentDialog.isShowing()) return;
        if (!isLoadBackPlay)
            return;
        showMoreComment = false;
        if (playBackVideoUtils == null) {
            playBackVideoUtils = new PlayBackVideoUtils();
        }

        // Sorting by position puts the summary first and the title second, as text2Voice numbered
        // them.
        Collections.sort(playBackText2VoiceBOList, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO o1, PlayBackText2VoiceBO o2) {
                return o1.getPosition() - o2.getPosition();
            }
        });
        DialogBuilder dialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_new_error_show_writing)
                .bgResId(R.drawable.shape_transparent).build();
        markCommentDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        markCommentDialog.show();

        // An empty list leaves the dialog open with its layout defaults.
        if (playBackText2VoiceBOList.isEmpty()) return;
        TextView tvCommentMark = (TextView) markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tvCheckBack = (TextView) markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout commentInfoLayout = (LinearLayout) markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView ivMoreComment = (ImageView) markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView tvPointsTitle = (TextView) markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout flViewInfo = (FrameLayout) markCommentDialog.findViewById(R.id.fl_view_info);
        RelativeLayout feedbackLayout = (RelativeLayout) markCommentDialog.findViewById(R.id.feedback_rl);

        ImageView ivAvatar1 = (ImageView) markCommentDialog.findViewById(R.id.iv_1);
        ImageView ivAvatar2 = (ImageView) markCommentDialog.findViewById(R.id.iv_2);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(),
                ivAvatar1, R.mipmap.pic_xiaomige_red);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(),
                ivAvatar2, R.mipmap.pic_xiaomige_red);
        ImageView ivCommentVideo = (ImageView) markCommentDialog.findViewById(R.id.lv_comment_video);
        if (playBackModel.getVideo_url() != null && !playBackModel.getVideo_url().isEmpty()
                && !playBackModel.getVideo_url().equals("")) {
            ivCommentVideo.setVisibility(View.VISIBLE);
        }
        // Feedback: the server decides whether feedback is possible; on success the dialog is
        // hidden rather than dismissed, so its state survives while the activity shows the
        // feedback screen.
        feedbackLayout.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                if (isOffline) {
                    writingController.checkOfflineFeedback(String.valueOf(mAreaDataItemModels.get(position).getOffline_id()))
                            .doOnNext(checkResultModelCacheModelBaseModel -> {
                                if (checkResultModelCacheModelBaseModel.getSuccess()) {
                                    markCommentDialog.hide();
                                    ((WritingActivity) getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel,
                                            playBackModel, position, checkResultModelCacheModelBaseModel.getData());
                                } else {
                                    ToastUtils.toastMessage(checkResultModelCacheModelBaseModel.getMsg());
                                }
                            }).subscribe(new EmRxJava<>());

                } else {
                    writingController.checkFeedback(areaPointModel.getLog_id(),
                            mAreaDataItemModels.get(position).getQuestion_id(),
                            mAreaDataItemModels.get(position).getChild_question_id())
                            .doOnNext(checkResultModelCacheModelBaseModel -> {
                                if (checkResultModelCacheModelBaseModel.getSuccess()) {
                                    markCommentDialog.hide();
                                    ((WritingActivity) getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel, playBackModel, position, checkResultModelCacheModelBaseModel.getData());
                                } else {
                                    ToastUtils.toastMessage(checkResultModelCacheModelBaseModel.getMsg());
                                }
                            }).subscribe(new EmRxJava<>());
                }


            }
        });


        ivCommentVideo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                VideoPlayActivity.WRIT_FROM = true;
                Bundle bundle = new Bundle();
                bundle.putString("url", playBackModel.getVideo_url());
                toActivity(VideoPlayActivity.class, bundle, -1);
            }
        });

        if (playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0) {
            RecyclerView rcPoints = (RecyclerView) markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter markCommentAdapter = new MarkCommentAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            rcPoints.setLayoutManager(manager);
            rcPoints.setAdapter(markCommentAdapter);
            markCommentAdapter.update(playBackModel.getOrdinaryComments());
            commentInfoLayout.setVisibility(View.VISIBLE);
            tvPointsTitle.setText("本次书写总共有" + playBackModel.getOrdinaryComments().size() + "处扣分");
        }


        SignatureView standardSignatureView = (SignatureView) markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureView signatureView = (SignatureView) markCommentDialog.findViewById(R.id.signature_view);
        OrgSignatureView standardSignaErrortureView = (OrgSignatureView) markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureView signatureErrorView = (OrgSignatureView) markCommentDialog.findViewById(R.id.signature_error_view);
        OrgSignatureView standardSignaErrortureViewButtom = (OrgSignatureView) markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureView signatureErrorViewButtom = (OrgSignatureView) markCommentDialog.findViewById(R.id.signature_error_view_buttom);
        OrgSignatureView standardSignaErrortureViewTop = (OrgSignatureView) markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureView signatureErrorViewTop = (OrgSignatureView) markCommentDialog.findViewById(R.id.signature_error_view_top);


        standardSignatureView.setNeedWrite(false);
        signatureView.setNeedWrite(false);

        // Model and user strokes use separate frames: the model box from the playback response,
        // the user box from the cell.
        Double standTopX = Double.valueOf(playBackModel.getTop_x());//标准字左上角X坐标
        Double standTopY = Double.valueOf(playBackModel.getTop_y());//标准字左上角Y坐标
        int standWidth = playBackModel.getBottom_x() - playBackModel.getTop_x();
        //标准字书写的尺寸高度
        int standHeight = playBackModel.getBottom_y() - playBackModel.getTop_y();


        Double userTopX = mAreaDataItemModels.get(position).getTop_x();
        Double userTopY = mAreaDataItemModels.get(position).getTop_y();

        int userWidth = (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x());
        int userHeight = (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y());

        TextView tvMark = (TextView) markCommentDialog.findViewById(R.id.tv_mark);
        LinearLayout markStateLayout = (LinearLayout) markCommentDialog.findViewById(R.id.iv_mark_state);
        TextView tvMarkText = (TextView) markCommentDialog.findViewById(R.id.tv_mark_text);
        AreaPointModel.AreaDataItemModel areaDataItemModel = mAreaDataItemModels.get(position);
        // The four stroke-error messages replace the score badge. They share one background, the
        // label names the error, and the score text is hidden.
        if (TextUtils.equals(areaDataItemModel.getErr_msg(), "连笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "笔顺错误")
                || TextUtils.equals(areaDataItemModel.getErr_msg(), "多笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "少笔")
        ) {
            markStateLayout.setBackgroundResource(R.mipmap.ic_score_2);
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
            // A zero score hides the badge; otherwise it shows the number or, in level mode, the
            // level.
            if (playBackModel.getScore() == 0) {
                tvMark.setText("");
                markStateLayout.setVisibility(View.GONE);
            } else {
                if (MMKVManager.getIsScoreLevel() == 1) {
                    tvMark.setText(ScoreUtil.checkScore(playBackModel.getScore()));
                } else {
                    tvMark.setText(playBackModel.getScore() + "");
                }
            }
            // The same bands as the grid: 85 and above, above 74, above 59, and the rest; 60 gets
            // ic_score_2.
            if (playBackModel.getScore() >= 85) {
                markStateLayout.setBackgroundResource(R.mipmap.ic_score_4);
            } else if (playBackModel.getScore() > 74) {
                markStateLayout.setBackgroundResource(R.mipmap.ic_score_3);
            } else if (playBackModel.getScore() > 59) {
                markStateLayout.setBackgroundResource(R.mipmap.ic_score_2);
            } else {
                markStateLayout.setBackgroundResource(R.mipmap.ic_score_1);
            }
        }
        TextView tvPositive = (TextView) markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvPositive.setText(playBackModel.getSummary());
        LinearLayout otherCommentLayout = (LinearLayout) markCommentDialog.findViewById(R.id.lv_other_comment);
        LinearLayout lvContent1 = (LinearLayout) markCommentDialog.findViewById(R.id.lv_other_comment1);
        TextView tvImproveTitle = (TextView) markCommentDialog.findViewById(R.id.tv_improve_title);
        TextView tipTv = markCommentDialog.findViewById(R.id.tip_tv);
        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
            tipTv.setText(getString(R.string.wang_tip));
        }
        if (playBackModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else {
            // With comments but only one entry, the summary and improvement title are hidden.
            if ((playBackText2VoiceBOList.size() <= 1)) {
                tvPositive.setVisibility(View.GONE);
                markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                tvImproveTitle.setVisibility(View.GONE);
            } else {
                tvImproveTitle.setText(playBackText2VoiceBOList.get(1).getText());
            }
        }

        // AtomicBoolean serves as a mutable flag shared by the many anonymous listeners below.
        AtomicBoolean isDrawStand = new AtomicBoolean(false);
        AtomicBoolean isDrawError = new AtomicBoolean(false);
        AtomicBoolean isInitFrist = new AtomicBoolean(true);
        AtomicBoolean isDrawPlayback = new AtomicBoolean(false);

        List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
        List<AreaPointModel.WordPointDataItem> user_word_point = playBackModel.getUser_word_point();

        // Marks the final user point with islast 1 when it is 0, so replays see the end of the
        // writing.
        for (int i = 0; i < user_word_point.size(); i++) {
            if (i == user_word_point.size() - 1) {
                if (user_word_point.get(i).getIslast() == 0) {
                    user_word_point.get(i).setIslast(1);
                }
            }
        }
        final ScrollView scrollView = (ScrollView) markCommentDialog.findViewById(R.id.sv_view);

        List<String> baseTextList = new ArrayList<>();
        // One chip per entry with a base text. The plain tag holds the entry's text and tag_base
        // holds the entry itself, which the click and restart code use to find and reset chips.
        for (int i = 0; i < playBackText2VoiceBOList.size(); i++) {
            PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOList.get(i);
            if (!TextUtils.isEmpty(playBackText2VoiceBO.getBaseText())) {
                TextView im = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
                im.setText(playBackText2VoiceBO.getBaseText());
                im.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                im.setPadding(20, 10, 20, 10);
                im.setTag(playBackText2VoiceBOList.get(i).getText());
                im.setTag(R.id.tag_base, playBackText2VoiceBOList.get(i));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DPUtils.dip2px(getContext(), 5);
                params.gravity = Gravity.CENTER;
                im.setLayoutParams(params);
                otherCommentLayout.addView(im);
                baseTextList.add(playBackText2VoiceBO.getBaseText());
                LinearLayout finalOtherCommentLayout = otherCommentLayout;
                AtomicBoolean finalIsInitFrist = isInitFrist;
                AtomicBoolean finalIsDrawPlayback = isDrawPlayback;
                List<AreaPointModel.WordPointDataItem> finalUser_word_point = user_word_point;
                SignatureView finalStandardSignatureView = standardSignatureView;
                SignatureView finalSignatureView = signatureView;
                im.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View v) {
                        TextView tvClick = (TextView) v;
                        // White text marks the selected chip, so tapping it again does nothing.
                        if (tvClick.getCurrentTextColor() == Color.parseColor("#FFFFFF")) {
                            return;
                        }
                        PlayBackText2VoiceBO playBackText2VoiceBO = ((PlayBackText2VoiceBO) v.getTag(R.id.tag_base));
                        // Every tagged child is recoloured: the one whose tag matches the clicked
                        // text becomes selected and the others reset; each pass refills lvContent1
                        // with the clicked text.
                        int size = finalOtherCommentLayout.getChildCount();
                        for (int i = 0; i < size; i++) {
                            View content = finalOtherCommentLayout.getChildAt(i);
                            if (content.getTag() != null) {
                                if (content.getTag().toString().equals(playBackText2VoiceBO.getText())
                                        && content.getTag(R.id.tag_base) != null) {
                                    TextView tvContent = (TextView) content;
                                    tvContent.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvContent.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                                    lvContent1.removeAllViews();
                                    TextView contentTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    contentTv.setText(playBackText2VoiceBO.getText());
                                    contentTv.setTextColor(Color.parseColor("#354E7E"));
                                    lvContent1.addView(contentTv);
                                } else {
                                    TextView tvContent = (TextView) content;
                                    tvContent.setTextColor(Color.parseColor("#354E7E"));
                                    tvContent.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                                    lvContent1.removeAllViews();
                                    TextView contentTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    contentTv.setText(playBackText2VoiceBO.getText());
                                    contentTv.setTextColor(Color.parseColor("#354E7E"));
                                    lvContent1.addView(contentTv);
                                }
                            }
                        }
                        tvClick.setTextColor(Color.parseColor("#FFFFFF"));
                        tvClick.setBackgroundResource(R.drawable.shape_2595fd_8dp);

                        KDXFUtils.getKdxfUtils().stopPlay();
                        KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.getText());
                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("重新回放");
                        finalIsInitFrist.set(false);
                        finalIsDrawPlayback.set(false);
                        //点击了切换每次点击都全部重新回放
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Setting both cursors to their list sizes stops any step replay
                                // at its next tick. The whole model and user strokes are then
                                // drawn at once off the main thread, and textClickPlayVideo plays
                                // the chip's own demonstration once the model strokes are in.
                                isClickDrawable = true;
                                standarDrawPositon = standarWorkPointList.size();
                                userStandDrawPositon = finalUser_word_point.size();
                                drawHanler.removeCallbacksAndMessages(null);
                                finalStandardSignatureView.clear();
                                finalSignatureView.setBackground(null);
                                finalSignatureView.clear();
                                finalStandardSignatureView.setBackground(null);
                                final float[] resultX = {0};
                                Observable.fromIterable(standarWorkPointList).subscribeOn(Schedulers.io()).map(item -> {
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, item);
                                    if (resultX[0] == 0 || afDot.X < resultX[0]) {//取最小的左边X坐标
                                        resultX[0] = afDot.X;
                                    }
                                    return afDot;
                                }).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                                    @Override
                                    public void accept(List<AFDot> afDots) throws Throwable {
                                        finalStandardSignatureView.addDots(afDots, (int) standWidth, (int) standHeight);
                                    }
                                }).doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Throwable {
                                        Log.d("doOnComplete", "doOnComplete");

                                        List<PlayBackModel.PlayBackComment> playBackText2VoiceBOList = playBackModel.getComments();
                                        PlayBackText2VoiceBO finalPlayBackText2VoiceBO = playBackText2VoiceBO;
                                        SignatureView finalStandardSignatureView = (SignatureView) standardSignatureView;
                                        SignatureView finalSignatureView = (SignatureView) signatureView;
                                        Observable.create(new ObservableOnSubscribe<String>() {
                                            @Override
                                            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                                                playBackVideoUtils.textClickPlayVideo(playBackText2VoiceBOList,
                                                        finalPlayBackText2VoiceBO,
                                                        finalStandardSignatureView,
                                                        finalSignatureView, standardSignaErrortureView,
                                                        signatureErrorView, standardSignaErrortureViewButtom,
                                                        signatureErrorViewButtom,
                                                        standardSignaErrortureViewTop,
                                                        signatureErrorViewTop, userTopX, userTopY,
                                                        standTopX, standTopY, userWidth, userHeight,
                                                        standWidth, standHeight, scrollView);
                                                emitter.onNext("");
                                            }
                                        }).subscribe(new EmRxJava<>());
                                    }
                                }).subscribe(new EmRxJava<>());
                                Observable.fromIterable(finalUser_word_point).subscribeOn(Schedulers.io()).map(item -> {
                                    return DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, item);
                                }).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                                    @Override
                                    public void accept(List<AFDot> afDots) throws Throwable {
                                        finalSignatureView.addDots(afDots, (int) userWidth, (int) userHeight);
                                    }
                                }).subscribe(new EmRxJava<>());
                            }
                        }, 210);
                    }
                });

                // Only list positions 0 to 4 show chips; later ones are hidden, and the last entry
                // adds a "more" button that reveals every child. i counts list positions,
                // including entries without a base text.
                if (i > 4) {
                    im.setVisibility(View.GONE);
                    if (i == (playBackText2VoiceBOList.size() - 1)) {
                        ImageView im1 = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_text_more, null);
                        params.leftMargin = DPUtils.dip2px(getContext(), 5);
                        params.gravity = Gravity.CENTER;
                        im1.setLayoutParams(params);
                        otherCommentLayout.addView(im1);
                        LinearLayout finalOtherCommentLayout1 = otherCommentLayout;
                        im1.setOnClickListener(new CustomOnClickListener() {
                            @Override
                            public void onClickNext(View v) {
                                int size = finalOtherCommentLayout1.getChildCount();
                                for (int i = 0; i < size; i++) {
                                    View content = finalOtherCommentLayout1.getChildAt(i);
                                    content.setVisibility(View.VISIBLE);
                                }
                                im1.setVisibility(View.GONE);
                            }
                        });
                    }
                }

            }
        }
        otherCommentLayout.invalidate();
        lvContent1.invalidate();

        AtomicBoolean finalIsInitFrist1 = isInitFrist;
        AtomicBoolean finalIsDrawStand = isDrawStand;
        AtomicBoolean finalIsDrawError = isDrawError;
        int finalUserWidth1 = userWidth;
        int finalUserHeight1 = userHeight;
        int finalStandWidth1 = standWidth;
        int finalStandHeight1 = standHeight;
        // 500 ms after opening, the replay and the voice sequence start.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(() -> {
            //播放语音，开始回放
            //逐个回放
            speedinessPlay(user_word_point, standarWorkPointList, finalIsInitFrist1,
                    playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView,
                    standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom,
                    standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX,
                    userTopY, standTopX, standTopY, finalUserWidth1, finalUserHeight1, finalStandWidth1,
                    finalStandHeight1, scrollView, finalIsDrawStand, finalIsDrawError, tvCheckBack, drawHanler, markCommentDialog,showMoreComment);

            // After each voice line: it ends if a new dot arrived, pauses while a chip controls
            // playback, updates the label, clears the overlays, and continues with playVideo;
            // while a replay is still drawing it continues only once the play position is at least
            // 1.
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
                            if (isClickDrawable) return;
                            if (playBackVideoUtils.getPlayPosition() >=
                                    playBackText2VoiceBOList.size() - 1) {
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
                            if (isDrawError.get() || isDrawStand.get()) {
                                //笔画停顿
                                if (playBackVideoUtils.getPlayPosition() >= 1) {
                                    playVideo(playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView);

                                }
                            } else {
                                playVideo(playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView);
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
            // With no comments or at most one entry playVideo starts at once from position -1;
            // otherwise the first text is played and the listener drives the rest.
            if (playBackModel.getComments().isEmpty() || playBackText2VoiceBOList.size() <= 1) {
                playBackVideoUtils.setPlayPosition(-1);
                playVideo(playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView);
            } else {
                if (playBackText2VoiceBOList.size() > 0) {
                    KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                }
            }
        }, 500);

        // Re-watch: replays both stroke sets side by side without restarting the voice sequence.
        // The first press after opening waits 200 ms.
        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int duration = 0;
                if (isInitFrist.get()) {
                    duration = 200;
                    isInitFrist.set(false);
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        KDXFUtils.getKdxfUtils().stopPlay();
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorView.clear();
                        signatureErrorViewTop.clear();
                        signatureErrorViewButtom.clear();
                        standardSignatureView.clear();
                        signatureView.clear();
                        drawHanler.removeCallbacksAndMessages(null);
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        tvCheckBack.setText("正在回放");
                        tvCommentMark.setText("书写点评");
                        // The model and user step runnables run together on drawHanler; each sets
                        // the label back to "重新回放" only when it finishes after the other.
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (standarDrawPositon < standarWorkPointList.size()) {
                                    AreaPointModel.WordPointDataItem item = standarWorkPointList.get(standarDrawPositon);
                                    standarDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, item);
                                    standardSignatureView.addDot(afDot, (int) standWidth, (int) standHeight);
                                    if (afDot.type == 2) {
                                        //笔画停顿
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else {
                                    //回放结束
                                    if (userStandDrawPositon >= user_word_point.size()) {
                                        tvCheckBack.setText("重新回放");
                                    }
                                }
                            }
                        }, 0);

                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (userStandDrawPositon < user_word_point.size()) {
                                    isDrawError.set(true);
                                    AreaPointModel.WordPointDataItem item = user_word_point.get(userStandDrawPositon);
                                    userStandDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, item);
                                    signatureView.addDot(afDot, (int) userWidth, (int) userHeight);
                                    if (afDot.type == 2) {
                                        //笔画停顿
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else {
                                    //回放结束
                                    if (standarDrawPositon >= standarWorkPointList.size()) {
                                        tvCheckBack.setText("重新回放");
                                    }
                                }

                            }
                        }, 0);
                    }
                }, duration);
            }
        });


        // Restart: disables itself while clearing, resets all flags, overlays, chip colours and
        // cursors, then replays and restarts the voice sequence from position 0.
        markCommentDialog.findViewById(R.id.lv_comment_restart).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int duration = 0;
                if (isInitFrist.get()) {
                    duration = 200;
                    isInitFrist.set(false);
                }
                v.setEnabled(false);
                drawHanler.removeCallbacksAndMessages(null);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        isDrawError.set(false);
                        isDrawStand.set(false);
                        isInitFrist.set(true);

                        v.setEnabled(true);
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorView.clear();
                        signatureErrorViewTop.clear();
                        signatureErrorViewButtom.clear();
                        standardSignatureView.clear();
                        signatureView.clear();
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        isClickDrawable = false;

                        int size = (otherCommentLayout).getChildCount();
                        for (int i = 0; i < size; i++) {
                            View content = otherCommentLayout.getChildAt(i);
                            if (content.getTag() != null) {
                                TextView tvContent = (TextView) content;
                                tvContent.setTextColor(Color.parseColor("#354E7E"));
                                tvContent.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                            }
                        }

                        lvContent1.removeAllViews();
                        TextView contentTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                        // Channel 11 shows its own tip text.
                        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
                            contentTv.setText(R.string.wang_tip);
                        } else {
                            contentTv.setText(R.string.other_tip);
                        }
                        contentTv.setTextColor(Color.parseColor("#354E7E"));
                        lvContent1.addView(contentTv);

                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("正在回放");
                        drawHanler.removeCallbacksAndMessages(null);
                        //逐个回放
                        speedinessPlay(user_word_point, standarWorkPointList, finalIsInitFrist1,
                                playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView,
                                standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom,
                                standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX,
                                userTopY, standTopX, standTopY, finalUserWidth1, finalUserHeight1, finalStandWidth1,
                                finalStandHeight1, scrollView, finalIsDrawStand, finalIsDrawError, tvCheckBack, drawHanler, markCommentDialog,showMoreComment);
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
                                        if (isClickDrawable) return;

                                        if (playBackVideoUtils.getPlayPosition() >=
                                                playBackText2VoiceBOList.size() - 1) {
                                            tvCommentMark.setText("书写点评");
                                        } else {
                                            tvCommentMark.setText("正在点评");
                                        }
                                        //清屏
                                        standardSignaErrortureView.clear();
                                        standardSignaErrortureViewTop.clear();
                                        signatureErrorView.clear();
                                        standardSignaErrortureViewButtom.clear();
                                        signatureErrorViewButtom.clear();
                                        signatureErrorViewTop.clear();
                                        // When nothing is drawing the sequence continues with
                                        // playVideo; while strokes are still drawing it continues
                                        // only below play position 1.
                                        if (!isDrawError.get() && !isDrawStand.get()
                                                || playBackVideoUtils.getPlayPosition() >= 1) {
                                            if (!isDrawError.get() && !isDrawStand.get()) {
                                                playVideo(playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView);
                                            }
                                            return;
                                        }
                                        playVideo(playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView);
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

                        // Here the direct playVideo start needs non-empty comments with at most
                        // one entry; otherwise the first text is played.
                        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size() <= 1) {
                            playBackVideoUtils.setPlayPosition(-1);
                            playVideo(playBackText2VoiceBOList, otherCommentLayout, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView);
                        } else {
                            if (playBackText2VoiceBOList.size() > 0) {
                                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                            }
                        }
                    }
                }, duration);

            }
        });
        TextView tvHideOrShow = markCommentDialog.findViewById(R.id.tv_ds);
        tvHideOrShow.setCompoundDrawables(null, null, null, null);
        // Toggles the detailed list; expanding stops the voice.
        commentInfoLayout.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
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
        // Dismissal stops every replay, sound and voice listener and clears the flags, so nothing
        // keeps drawing into the closed dialog.
        markCommentDialog.setOnDismissListener(dialog -> {
            drawHanler.removeCallbacksAndMessages(null);
            MediaPlayUtils.getMediaPlayUtils().stop();
            MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
            KDXFUtils.getKdxfUtils().stopPlay();
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
            isLoadScore = true;
            isDrawPlayback.set(false);
            isInitFrist.set(false);
            isCanShowScore = false;
            writingInterface.clearTopDialog();
            stopAnimationComment();
        });
    }

    /**
     * Restarts the stroke replay and the voice sequence in an open dialog. After each line it
     * stops if a new dot arrived, pauses while a chip controls playback, and otherwise continues;
     * while strokes are drawing it continues only below play position 1.
     */
    void startMarkCommentPlayback(TextView view, List standardPointList, List userPointList, AtomicBoolean isReverse, List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvContent, LinearLayout lvContent1, SignatureView standardSignatureView, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX
            , Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView n, AtomicBoolean isDrawStand, AtomicBoolean isDrawError, TextView tvCommentMark) {
        if (!isLoadBackPlay) {
            return;
        }

        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;

        view.setText("正在回放");

        speedinessPlay(standardPointList, userPointList, isReverse, playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n, isDrawStand, isDrawError, view, drawHanler, markCommentDialog, showMoreComment);
        playBackVideoUtils.setPlayPosition(0);

        //语音播放完成后继续回放
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
            @Override
            public void onComp() {
                tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLoadBackPlay){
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

                        if ((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition() < 1) {
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n);
                            return;
                        }
                        if (!isDrawError.get() && !isDrawStand.get()) {
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n);
                        }

                    }
                });
            }
        });


        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size() <= 1) {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n);
        } else if (playBackText2VoiceBOList.size() > 0) {
            KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
        }
    }

    /**
     * Older form of the comment dialog. Comment texts are grouped under one title per distinct
     * base text, each text line can be tapped to draw both stroke sets at once and play that line,
     * and both stroke replays start 500 ms after opening.
     */
    private void showMarkCommentDialog(int position, PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {
        dismmisLoadingDialog();
        isClickDrawable = false;
        if (markCommentDialog !=null&& markCommentDialog.isShowing()) return;
        if (!isLoadBackPlay) return;
        showMoreComment = false;
        if (playBackVideoUtils == null) playBackVideoUtils = new PlayBackVideoUtils();
        Collections.sort(playBackText2VoiceBOList, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO o1, PlayBackText2VoiceBO o2) {
                return o1.getPosition() - o2.getPosition();
            }
        });
        DialogBuilder builder = DialogBuilder.builder().layoutId(R.layout.dialog_error_show_writing).bgResId(R.drawable.shape_transparent).build();
        markCommentDialog = new CentralMessageDialog(getContext(), builder);
        markCommentDialog.show();
        if (playBackText2VoiceBOList.isEmpty()) return;
        TextView tv_comment_mark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tv_check_back = markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout tv_comment_info= markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView iv_more_comment = markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView tv_points_title = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout fl_view_info = markCommentDialog.findViewById(R.id.fl_view_info);
        if (playBackModel.getOrdinaryComments()!=null&&playBackModel.getOrdinaryComments().size()>0){
            RecyclerView rv_points_item =   markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter adapter = new MarkCommentAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rv_points_item.setLayoutManager(linearLayoutManager);
            rv_points_item.setAdapter(adapter);
            adapter.update(playBackModel.getOrdinaryComments());
            tv_comment_info.setVisibility(View.VISIBLE);
            tv_points_title.setText("本次书写总共有"+playBackModel.getOrdinaryComments().size()+"处扣分");
        }
        SignatureView stand_signature_view = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureView signature_view = markCommentDialog.findViewById(R.id.signature_view);
        OrgSignatureView stand_signature_error_view = markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureView signature_error_view = markCommentDialog.findViewById(R.id.signature_error_view);


        OrgSignatureView stand_signature_error_view_bottom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureView signature_error_view_bottom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);

        OrgSignatureView stand_signature_error_view_top = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureView signature_error_view_top = markCommentDialog.findViewById(R.id.signature_error_view_top);
        Double stand_top_x = playBackModel.getTop_x() + 0D;
        Double stand_top_y = playBackModel.getTop_y() + 0D;
        int stand_data_width = playBackModel.getBottom_x() - playBackModel.getTop_x();
        int stand_data_height = playBackModel.getBottom_y() - playBackModel.getTop_y();
        Double user_top_x = mAreaDataItemModels.get(position).getTop_x();
        Double user_top_y = mAreaDataItemModels.get(position).getTop_y();
        int user_data_width = (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x());
        int user_data_height = (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y());
        ((TextView) markCommentDialog.findViewById(R.id.tv_mark)).setText(playBackModel.getScore() + "");
        LinearLayout iv_mark_state = markCommentDialog.findViewById(R.id.iv_mark_state);
        if (playBackModel.getScore() >= 85) {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_4);

        } else if (playBackModel.getScore() > 74) {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_3);

        } else if (playBackModel.getScore() > 59) {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_2);

        } else {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_1);

        }
        TextView tv_comment_positive = markCommentDialog.findViewById(R.id.tv_comment_positive);
        tv_comment_positive.setText(playBackModel.getSummary());
        LinearLayout lv_other_comment = markCommentDialog.findViewById(R.id.lv_other_comment);
        TextView tv_improve_title = markCommentDialog.findViewById(R.id.tv_improve_title);
        if (playBackModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tv_improve_title.setVisibility(View.GONE);
        } else {
            if (playBackText2VoiceBOList.size()<=1) {
                tv_comment_positive.setVisibility(View.GONE);
                markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                tv_improve_title.setVisibility(View.GONE);
            }else {
                tv_improve_title.setText(playBackText2VoiceBOList.get(1).getText());
            }
        }
        AtomicBoolean isDrawStand = new AtomicBoolean(false);
        AtomicBoolean isDrawError = new AtomicBoolean(false);

        List standarWorkPointList = playBackModel.getStandard_word_point();
        List userWorkPointList = playBackModel.getUser_word_point();
        ScrollView sv_view = markCommentDialog.findViewById(R.id.sv_view);
        List baseTextList = new ArrayList();
        for (int i = 0; i < playBackText2VoiceBOList.size(); i++) {
            PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOList.get(i);

            if (!TextUtils.isEmpty(playBackText2VoiceBO.getBaseText())) {
                // A title is added only the first time its base text appears; its tag_base holds
                // true to tell it apart from content lines.
                if (!baseTextList.contains(playBackText2VoiceBO.getBaseText())) {
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
                    textView.setText(playBackText2VoiceBO.getBaseText());
                    textView.setTag(playBackText2VoiceBO.getBaseText());
                    textView.setTag(R.id.tag_base, true);
                    LinearLayout.LayoutParams linearLayoutManager = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayoutManager.bottomMargin = DPUtils.dip2px(getContext(), 2);
                    if (i > 2) {
                        linearLayoutManager.topMargin = DPUtils.dip2px(getContext(), 5);
                    }
                    textView.setLayoutParams(linearLayoutManager);

                    lv_other_comment.addView(textView);
                    baseTextList.add(playBackText2VoiceBO.getBaseText());
                }

                // Content line: its plain tag is the base text, used to colour its title, and
                // tag_url holds the entry.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                textView.setText(playBackText2VoiceBO.getText());
                textView.setTag(playBackText2VoiceBO.getBaseText());
                textView.setTag(R.id.tag_url, playBackText2VoiceBOList.get(i));
                textView.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View view) {
                        TextView textView = (TextView) view;
                        // Red text marks the selected line.
                        if (textView.getCurrentTextColor()==Color.parseColor("#F55566"))return;
                        tv_comment_mark.setText("正在点评");
                        tv_check_back.setText("重新回放");
                        drawHanler.removeCallbacksAndMessages(null);
                        isClickDrawable =true;
                        // Moving both cursors to the end stops the step replays before the strokes
                        // are drawn all at once.
                        standarDrawPositon = standarWorkPointList.size();
                        userStandDrawPositon = userWorkPointList.size();
                        stand_signature_view.clear();
                        signature_view.setBackground(null);
                        signature_view.clear();
                        signature_view.setBackground(null);
                        float x = 0;
                        for (Object item : standarWorkPointList) {
                            AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) item;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(stand_top_x, stand_top_y, user_item_model);
                            if (x == 0) {
                                x = afDot.X;
                            } else {
                                if (afDot.X < x) {
                                    x = afDot.X;
                                }
                            }
                            stand_signature_view.addDot(afDot, stand_data_width, stand_data_height);
                        }
                        for (Object item : userWorkPointList) {
                            AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) item;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, user_item_model);
                            signature_view.addDot(afDot, user_data_width, user_data_height);
                        }
                        // When the line finishes the label changes to "重听点评".
                        KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> tv_comment_mark.post(new Runnable() {
                            @Override
                            public void run() {
                                tv_comment_mark.setText("重听点评");
                            }
                        }));
                        KDXFUtils.getKdxfUtils().stopPlay();
                        PlayBackText2VoiceBO playBackText2VoiceBO = (PlayBackText2VoiceBO) view.getTag(R.id.tag_url);
                        KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.getText());

                        // The clicked line's title turns red; every other tagged view returns to
                        // the normal colour.
                        int childCount = lv_other_comment.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View view1 = lv_other_comment.getChildAt(i);
                            if (view1.getTag() == null) {
                                continue;
                            }
                            if (view1.getTag().toString().equals(playBackText2VoiceBO.getBaseText())) {
                                if (view1.getTag(R.id.tag_base) != null) {
                                    ((TextView) view1).setTextColor(Color.parseColor("#F55566"));
                                } else {
                                    ((TextView) view1).setTextColor(Color.parseColor("#C8690A"));
                                }
                            } else {
                                ((TextView) view1).setTextColor(Color.parseColor("#C8690A"));
                            }
                        }
                        textView.setTextColor(Color.parseColor("#F55566"));
                        List<PlayBackModel.PlayBackComment> comments = playBackModel.getComments();
                        playBackVideoUtils.textClickPlayVideo(comments, playBackText2VoiceBO, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);
                    }
                });


                lv_other_comment.addView(textView);
            }

        }
        // Scores of 85 or more add a star image below the comments.
        if (playBackModel.getScore() >= 85) {
            //85分及以上，会有小星星
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams linearLayoutManager = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutManager.gravity = Gravity.CENTER;
            linearLayoutManager.topMargin = DPUtils.dip2px(getContext(), 25);
            linearLayoutManager.bottomMargin = DPUtils.dip2px(getContext(), 25);
            imageView.setLayoutParams(linearLayoutManager);
            imageView.setImageResource(R.mipmap.ic_star_01);
            lv_other_comment.addView(imageView);
        }


        lv_other_comment.invalidate();
        // Both replays run together; whichever finishes second sets the label and starts playVideo
        // when nothing is being played and the list is collapsed.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(() -> {
            tv_check_back.setText("正在回放");
            tv_comment_mark.setText("书写点评");
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (standarDrawPositon < standarWorkPointList.size()) {
                        isDrawStand.set(true);
                        AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) standarWorkPointList.get(standarDrawPositon);
                        standarDrawPositon = standarDrawPositon + 1;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(stand_top_x, stand_top_y, user_item_model);
                        stand_signature_view.addDot(afDot, stand_data_width, stand_data_height);
                        if (afDot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, 15);
                        }
                    } else {
                        isDrawStand.set(false);
                        if (!isDrawError.get()) {
                            tv_check_back.setText("重新回放");
                            if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, playBackModel, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);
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

                        AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) userWorkPointList.get(userStandDrawPositon);
                        userStandDrawPositon = userStandDrawPositon + 1;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, user_item_model);
                        signature_view.addDot(afDot, user_data_width, user_data_height);
                        if (afDot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, 15);
                        }

                    } else {
                        isDrawError.set(false);
                        if (!isDrawStand.get()) {
                            tv_check_back.setText("重新回放");
                            if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, playBackModel, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);
                            }
                        }

                    }
                }
            }, 0);

        }, 500);
        // Replays the strokes only; no voice starts.
        markCommentDialog.findViewById(R.id.lv_comp_back).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                stand_signature_error_view.clear();
                stand_signature_error_view_top.clear();
                stand_signature_error_view_bottom.clear();
                signature_error_view.clear();
                signature_error_view_top.clear();
                signature_error_view_bottom.clear();
                stand_signature_view.clear();
                signature_view.clear();
                drawHanler.removeCallbacksAndMessages(null);
                standarDrawPositon = 0;
                userStandDrawPositon = 0;
                tv_check_back.setText("正在回放");
                tv_comment_mark.setText("书写点评");
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) standarWorkPointList.get(standarDrawPositon);
                            standarDrawPositon = standarDrawPositon + 1;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(stand_top_x, stand_top_y, user_item_model);
                            stand_signature_view.addDot(afDot, stand_data_width, stand_data_height);
                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }
                        } else {
                            if (userStandDrawPositon >= userWorkPointList.size()) {
                                tv_check_back.setText("重新回放");
                            }
                        }
                    }
                }, 0);

                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userStandDrawPositon < userWorkPointList.size()) {
                            isDrawError.set(true);
                            AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon = userStandDrawPositon + 1;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, user_item_model);
                            signature_view.addDot(afDot, user_data_width, user_data_height);
                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }

                        } else {
                            if (standarDrawPositon >= standarWorkPointList.size()) {
                                tv_check_back.setText("重新回放");
                            }
                        }
                    }
                }, 0);

            }
        });
        // Full restart with voice from position 0; an expanded list is collapsed first.
        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                isDrawError.set(false);
                isDrawStand.set(false);
                stand_signature_error_view.clear();
                stand_signature_error_view_top.clear();
                stand_signature_error_view_bottom.clear();
                signature_error_view.clear();
                signature_error_view_top.clear();
                signature_error_view_bottom.clear();
                stand_signature_view.clear();
                signature_view.clear();
                standarDrawPositon = 0;
                userStandDrawPositon = 0;
                isClickDrawable = false;
                if (showMoreComment) {
                    iv_more_comment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(fl_view_info, lv_other_comment);
                    showMoreComment = false;
                }
                int childCount = lv_other_comment.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = lv_other_comment.getChildAt(i);
                    if (view.getTag() == null) {
                        continue;
                    }
                    ((TextView) view).setTextColor(Color.parseColor("#C8690A"));
                }
                tv_comment_mark.setText("正在点评");
                tv_check_back.setText("正在回放");
                drawHanler.removeCallbacksAndMessages(null);
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            isDrawStand.set(true);

                            AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) standarWorkPointList.get(standarDrawPositon);
                            standarDrawPositon = standarDrawPositon + 1;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(stand_top_x, stand_top_y, user_item_model);
                            stand_signature_view.addDot(afDot, stand_data_width, stand_data_height);
                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }
                        } else {
                            isDrawStand.set(false);
                            if (!isDrawError.get()){
                                tv_check_back.setText("重新回放");
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, playBackModel, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);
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
                            AreaPointModel.WordPointDataItem user_item_model = (AreaPointModel.WordPointDataItem) userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon = userStandDrawPositon + 1;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y, user_item_model);
                            signature_view.addDot(afDot, user_data_width, user_data_height);
                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }
                        } else {
                            isDrawError.set(false);
                            if (!isDrawStand.get()){
                                tv_check_back.setText("重新回放");
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, playBackModel, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);
                                }
                            }
                        }
                    }
                }, 0);

                playBackVideoUtils.setPlayPosition(0);
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> tv_comment_mark.post(new Runnable() {
                    @Override
                    public void run() {


                        if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() - 1) {
                            tv_comment_mark.setText("重听点评");
                        } else {
                            tv_comment_mark.setText("正在点评");
                        }
                        stand_signature_error_view.clear();
                        signature_error_view.clear();
                        stand_signature_error_view_bottom.clear();
                        signature_error_view_bottom.clear();
                        stand_signature_error_view_top.clear();
                        signature_error_view_top.clear();
                        // While strokes are drawing the sequence continues only below position 1;
                        // when nothing is drawing it always continues.
                        if ((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition() < 1) {
                            playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, playBackModel, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);
                            return;
                        }
                        if (!isDrawError.get() && !isDrawStand.get()) {
                            playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view, signature_view, stand_signature_error_view, signature_error_view, stand_signature_error_view_bottom, signature_error_view_bottom, stand_signature_error_view_top, signature_error_view_top, playBackModel, user_top_x, user_top_y, stand_top_x, stand_top_y, user_data_width, user_data_height, stand_data_width, stand_data_height, sv_view);

                        }
                    }
                }));
                if (playBackText2VoiceBOList.size() > 0) {
                    KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                }
            }
        });

        TextView tv_ds = markCommentDialog.findViewById(R.id.tv_ds);
        if (isOffline) {
            tv_ds.setCompoundDrawables(null, null, null, null);
        }
        // Switching the demonstration uses the stored recognition candidates; without any the user
        // is told it is not supported.
        tv_ds.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (isOffline) {
                    return;
                }
                if (mAreaDataItemModels.get(position).getOcr_word() == null || mAreaDataItemModels.get(position).getOcr_word().isEmpty()) {
                    KDXFUtils.getKdxfUtils().text2Video("小朋友，该记录暂不支持书写示范切换哦。");
                    ToastUtils.toastMessage("小朋友，该记录暂不支持书写示范切换哦。");
                    return;
                }
                showChangeScoreDialog(position, mAreaDataItemModels.get(position), false);
            }
        });
        // The first-time guide appears 500 ms later only if the dialog is still open then.
        if (!MMKVManager.isShowReview() && !isOffline) {
            isCanShowScore = true;
            tv_ds.postDelayed(() -> {
                if (isCanShowScore)
                    writingInterface.onClickChangeScore(tv_ds, getString(R.string.text_change_review), -1, null);
            }, 500);
        }
        tv_comment_info.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (!showMoreComment) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    iv_more_comment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(fl_view_info, lv_other_comment);
                    tv_comment_mark.setText("重听点评");
                } else {
                    iv_more_comment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(fl_view_info, lv_other_comment);

                }
                showMoreComment = !showMoreComment;
            }
        });
        markCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                drawHanler.removeCallbacksAndMessages(null);
                MediaPlayUtils.getMediaPlayUtils().stop();
                MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
                KDXFUtils.getKdxfUtils().stopPlay();
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
                isLoadScore = true;
                isCanShowScore = false;
                writingInterface.clearTopDialog();
                stopAnimationComment();
            }
        });
    }

    /**
     * Replays strokes in a comment dialog with the duration capped. Each side steps at 15 ms per
     * dot unless that would pass 5 seconds, in which case it uses 5000 / count ms on a background
     * thread; pen-ups always pause 200 ms. It also installs the listener that shows error paths
     * and key points as each line starts.
     */
    void replayStrokes(
            TextView textView,
            List userPoint, List standPoint,
            AtomicBoolean isDrawStand, Double standTopX, Double standTopY, SignatureView standSignatureView, int standDataWidth, int standDataHeight,
            AtomicBoolean isDrawUser,
            List playBackList, LinearLayout scoreDetailList,
            SignatureView userSignatureView,
            OrgSignatureView standErrLeftImageView, OrgSignatureView userErrLeftImageView,
            OrgSignatureView standErrBottomImageView, OrgSignatureView userErrBottomImageView,
            OrgSignatureView standErrTopImageView, OrgSignatureView userErrTopImageView, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidth, int userDataHeight, ScrollView slPaintView, TextView textView3) {
        if (!isLoadBackPlay) return;
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        textView.setText("正在回放");
        int userTime;
        // Example: 500 user dots give 7500 > 5000, so each dot waits 10 ms.
        if (userPoint.size() * 15 > 5000) {
            BigDecimal bigDecimal = new BigDecimal(5000);
            BigDecimal o = new BigDecimal(userPoint.size());
            userTime = bigDecimal.divide(o, RoundingMode.DOWN).intValue();
        } else {
            userTime = 15;
        }
        int standTime;
        // Integer division: 400 model dots give 6000 / 1000 = 6 > 5, so 12 ms per dot; 390 give 5
        // and stay at 15 ms.
        if (standPoint.size() * 15 / 1000 > 5) {
            BigDecimal bigDecimal = new BigDecimal(5000);
            BigDecimal o = new BigDecimal(standPoint.size());
            standTime = bigDecimal.divide(o, RoundingMode.DOWN).intValue();
        } else {
            standTime = 15;
        }
        // At 15 ms the model side steps on drawHanler; any other interval runs drawStandardStrokes
        // on a new thread.
        if (standTime == 15) {//标准回放时间间隔
            int finalStandTime = standTime;
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (standarDrawPositon < standPoint.size()) {
                        isDrawStand.set(true);
                        AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) standPoint.get(standarDrawPositon);
                        standarDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);
                        standSignatureView.addDot(afDot, standDataWidth, standDataHeight);
                        if (afDot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, finalStandTime);
                        }
                    } else {
                        isDrawStand.set(false);
                        if (!isDrawUser.get()) {
                            //回放完成
                            textView.setText("重新回放");
                            if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                if (!showMoreComment && isRuning) {
                                    playVideo(playBackList, scoreDetailList, standSignatureView, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth, userDataHeight, standDataWidth, standDataHeight, slPaintView);
                                }
                            }
                        }
                    }
                }
            }, 0);
        } else {
            new Thread(() -> drawStandardStrokes(standPoint, isDrawStand, standTopX, standTopY, textView, standSignatureView, standDataWidth, standDataHeight, standTime, isDrawUser, playBackList, scoreDetailList, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, userDataWidth, userDataHeight, slPaintView)).start();
        }

        if (userTime == 15) {
            int finalUserTime = userTime;
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (userStandDrawPositon < userPoint.size()) {
                        isDrawUser.set(true);
                        AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) userPoint.get(userStandDrawPositon);
                        userStandDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem);
                        userSignatureView.addDot(afDot, userDataWidth, userDataHeight);
                        if (afDot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, finalUserTime);
                        }
                    } else {
                        isDrawUser.set(false);
                        if (!isDrawStand.get()) {
                            //回放完成
                            textView.setText("重新回放");
                            if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                if (!showMoreComment && isRuning) {
                                    playVideo(playBackList, scoreDetailList, standSignatureView, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth, userDataHeight, standDataWidth, standDataHeight, slPaintView);
                                }
                            }
                        }
                    }
                }
            }, 0);
        } else {
            // Background loop: each dot is posted to the main thread through textView.post and the
            // thread sleeps the interval plus 1 ms.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (userStandDrawPositon < userPoint.size()) {
                        isDrawUser.set(true);
                        AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) userPoint.get(userStandDrawPositon);
                        userStandDrawPositon++;

                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem);
                        textView.post(() -> userSignatureView.addDot(afDot, userDataWidth, userDataHeight));
                        try {
                            if (afDot.type == 2) {
                                Thread.sleep(200);
                            } else {
                                Thread.sleep(userTime + 1);
                            }
                        } catch (Exception e) {
                        }

                    }
                    isDrawUser.set(false);
                    if (!isDrawStand.get()) {
                        textView.post(() -> {
                            //回放完成
                            textView.setText("重新回放");
                            if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                if (!showMoreComment && isRuning) {
                                    playVideo(playBackList, scoreDetailList, standSignatureView, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth, userDataHeight, standDataWidth, standDataHeight, slPaintView);
                                }
                            }
                        });
                    }
                }
            }).start();
        }
        playBackVideoUtils.setPlayPosition(0);
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KDXFUtils.KDXFPlayListener() {

            @Override
            public void onSpeakBegin(String text) {
                if (playBackVideoUtils.getPlayPosition() >= playBackList.size()) {
                    return;
                }
                if (text == null) {
                    return;
                }
                // Spaces are removed before the started text is compared with the current entry.
                text = text.replaceAll(" ", "");
                PlayBackText2VoiceBO voiceBO = (PlayBackText2VoiceBO) playBackList.get(playBackVideoUtils.getPlayPosition());
                // The six overlays receive the entry's paths at every start.
                standErrLeftImageView.setPath(voiceBO.leftPointDataModels, null);
                standErrTopImageView.setPath(voiceBO.topPointDataModels, null);
                userErrLeftImageView.setPath(voiceBO.rightPointDataModels, null);
                standErrBottomImageView.setPath(voiceBO.bottomPointDataModels, null);
                userErrBottomImageView.setPath(voiceBO.bottomRightPointDataModels, null);
                userErrTopImageView.setPath(voiceBO.topRightPointDataModels, null);
                if (text.equals(voiceBO.getText())) {
                    // Error drawing happens only when no replay is running, so it does not mix
                    // with stepped dots.
                    if (!isDrawUser.get() && !isDrawStand.get()) {
                        userSignatureView.clear();
                        standSignatureView.clear();
                        if (voiceBO.errorPointDataModels != null && voiceBO.errorPointDataModels.size() > 0) {
                            for (int i = 0; i < voiceBO.errorPointDataModels.size(); i++) {
                                ErrorPointDataModel errorPointDataModel = voiceBO.errorPointDataModels.get(i);
                                // Each error segment is rounded to whole points and placed in the
                                // model frame from StandPointHelper.
                                standSignatureView.add(new StandPointModel(Math.round(errorPointDataModel.from.x), Math.round(errorPointDataModel.from.y)), new StandPointModel(Math.round(errorPointDataModel.to.x), Math.round(errorPointDataModel.to.y)), 6, Color.BLUE, false, 10, (int) StandPointHelper.getStandardPointX(playBackModel.getParaModels(), standTopX), (int) StandPointHelper.getStandardPointY(playBackModel.getParaModels(), standTopY), (int) standDataWidth, (int) standDataHeight, slPaintView);
                            }
                        } else {
                            // keyPoint -1 draws the entry's point strings: a point with both
                            // coordinates negative is a pen-up, any other point a pen-down.
                            if (voiceBO.keyPoint == -1) {
                                List<PointF> points = DrawBusinessUtils.areaDataString2Point(voiceBO.standData);
                                for (int i = 0; i < points.size(); i++) {
                                    PointF pointf = points.get(i);
                                    SignatureView.Point point = new SignatureView.Point(pointf.x, pointf.y);
                                    if (pointf.x < 0.0 && pointf.y < 0.0) {
                                        point.setAction(SignatureView.Action.UP);
                                    } else {
                                        point.setAction(SignatureView.Action.DOWN);
                                    }
                                    standSignatureView.addDot(point, (int) standDataWidth, (int) standDataHeight);
                                }
                                points = DrawBusinessUtils.areaDataString2Point(voiceBO.startStandData);
                                for (int i = 0; i < points.size(); i++)

                                {
                                    PointF afDot = points.get(i);
                                    SignatureView.Point point = new SignatureView.Point(afDot.x, afDot.y);
                                    if (afDot.x < 0.0 && afDot.y < 0.0) {
                                        point.setAction(SignatureView.Action.UP);
                                    } else {
                                        point.setAction(SignatureView.Action.DOWN);
                                    }
                                    userSignatureView.addDot(point, (int) userDataWidth, (int) userDataHeight);
                                }
                            } else {
                                // Otherwise both views mark the key point.
                                standSignatureView.setDrawPoint(voiceBO.keyPoint, false, standDataWidth, standDataHeight);
                                userSignatureView.setDrawPoint(voiceBO.keyPoint, true, userDataWidth, userDataHeight);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCompleted(SpeechError speechError) {
                // At the last line the views are cleared and the last entry's paths shown; with a
                // non-empty list it returns there, so the lines after run only for an empty list.
                if (playBackVideoUtils.getPlayPosition() >= playBackList.size() - 1) {
                    userSignatureView.clear();
                    standSignatureView.clear();
                    if (playBackList.size() > 0) {
                        PlayBackText2VoiceBO voiceBO = (PlayBackText2VoiceBO) playBackList.get(playBackList.size() - 1);
                        standErrLeftImageView.setPath(voiceBO.leftPointDataModels, null);
                        standErrTopImageView.setPath(voiceBO.topPointDataModels, null);
                        userErrLeftImageView.setPath(voiceBO.rightPointDataModels, null);
                        standErrBottomImageView.setPath(voiceBO.bottomPointDataModels, null);
                        userErrBottomImageView.setPath(voiceBO.bottomRightPointDataModels, null);
                        userErrTopImageView.setPath(voiceBO.topRightPointDataModels, null);
                        return;
                    }
                    showMoreComment = true;
                    markCommentDialog.show();
                    playBackVideoUtils.setPlayPosition(0);
                } else {
                    // Otherwise the position advances and the next entry is played, which chains
                    // the whole list.
                    playBackVideoUtils.setPlayPosition(playBackVideoUtils.getPlayPosition() + 1);
                    KDXFUtils.getKdxfUtils().text2Video(((PlayBackText2VoiceBO) playBackList.get(playBackVideoUtils.getPlayPosition())).getText());
                }
            }
        });

        // No comments or more than one entry start by playing entry 0; otherwise playVideo starts
        // from position -1.
        if (playBackModel.getComments().isEmpty() || playBackList.size() > 1) {
            if (playBackList.size() > 0) {
                KDXFUtils.getKdxfUtils().text2Video(((PlayBackText2VoiceBO) playBackList.get(0)).getText());
            }
        } else {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playBackList, scoreDetailList, standSignatureView, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth, userDataHeight, standDataWidth, standDataHeight, slPaintView);
        }
    }

    /**
     * Background half of replayStrokes for the model strokes. It stops early once the comment
     * dialog is no longer showing, and when it ends after the user side it posts showReplayPrompt
     * to the main thread.
     */
    void drawStandardStrokes(List standPoint, AtomicBoolean isDrawStand, Double standTopX, Double standTopY, TextView textView, SignatureView standSignatureView, int standDataWidth, int standDataHeight, int standTime, AtomicBoolean isDrawUser, List playBackList, LinearLayout scoreDetailList, SignatureView userSignatureView, OrgSignatureView standErrLeftImageView, OrgSignatureView userErrLeftImageView, OrgSignatureView standErrBottomImageView, OrgSignatureView userErrBottomImageView, OrgSignatureView standErrTopImageView, OrgSignatureView userErrTopImageView, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidth, int userDataHeight, ScrollView slPaintView) {
        while (standarDrawPositon < standPoint.size()) {
            if (markCommentDialog != null && markCommentDialog.isShowing()) {
                isDrawStand.set(true);
                AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) standPoint.get(standarDrawPositon);
                standarDrawPositon++;
                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);
                textView.post(() -> {
                    standSignatureView.addDot(afDot, standDataWidth, standDataHeight);
                });
                try {
                    if (afDot.type == 2) {
                        Thread.sleep(200);
                    } else {
                        Thread.sleep(standTime + 1);
                    }
                } catch (Exception e) {
                }
            } else break;
        }
        isDrawStand.set(false);
        if (!isDrawUser.get()) {
            if (markCommentDialog != null && markCommentDialog.isShowing()) {
                //回放完成
                textView.post(() -> showReplayPrompt(textView, playBackList, scoreDetailList, standSignatureView, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth, userDataHeight, standDataWidth, standDataHeight, slPaintView));
            }
        }
    }

    @Override
    protected void eventPaintDisConnect() {
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
            KDXFUtils.getKdxfUtils().stopPlay();
        }
    }

    /**
     * Sets the replay label and continues with playVideo when nothing is being played, the list is
     * collapsed and isRuning is true.
     */
    void showReplayPrompt(TextView textView, List playBackList, LinearLayout ll_explain_left, SignatureView standSignatureView, SignatureView userSignatureView, OrgSignatureView standErrLeftImageView, OrgSignatureView userErrLeftImageView, OrgSignatureView standErrBottomImageView, OrgSignatureView userErrBottomImageView, OrgSignatureView standErrTopImageView, OrgSignatureView userErrTopImageView, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidth, int userDataHeight, int standDataWidth, int standDataHeight, ScrollView slPaintView) {
        textView.setText("重新回放");
        if (!KDXFUtils.getKdxfUtils().isPlay()) {
            if (!showMoreComment && isRuning) {
                playVideo(playBackList, ll_explain_left, standSignatureView, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth, userDataHeight, standDataWidth, standDataHeight, slPaintView);
            }
        }
    }

    /**
     * Out shows the comment list and hides the info frame; Form does the reverse. INVISIBLE keeps
     * each view's space in the layout.
     */
    private void startCommentAnimitionOut(FrameLayout imageViewClose, LinearLayout llCommentAnimitionIn) {
        imageViewClose.setVisibility(View.INVISIBLE);
        llCommentAnimitionIn.setVisibility(View.VISIBLE);
    }

    private void startCommentAnimitionForm(FrameLayout imageViewClose, LinearLayout llCommentAnimitionIn) {
        imageViewClose.setVisibility(View.VISIBLE);
        llCommentAnimitionIn.setVisibility(View.INVISIBLE);
    }

    private void stopAnimationComment() {
        if (objectAnimato1 != null) {
            if (objectAnimato1.isRunning()) {
                objectAnimato1.cancel();
            }
        }
        objectAnimato1 = null;
        if (objectAnimato2 != null) {
            if (objectAnimato2.isRunning()) {
                objectAnimato2.cancel();
            }
        }
        objectAnimato2 = null;
    }

    private void showWritDialog() {
        if (writDailog != null && writDailog.isShowing()) {
            return;
        }
        KDXFUtils.getKdxfUtils().text2Video("提交本次练习后,才能记录你接下来的笔迹");
        DialogBuilder mDialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_login_alert_simple).bgResId(R.drawable.shape_white_radio_22).cancleText("稍后提交").confirmText("提交练习").title("请先提交练习哦").message("提交本次练习后,才能记录你接下来的笔迹").dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
            @Override
            public void confirm() {
                postWorkEvent(true);
            }
        }).build();
        writDailog = new CentralMessageDialog(getContext(), mDialogBuilder);
        writDailog.show();
    }

    /**
     * True for writing status 1 (every cell written) or 2 (some cells written).
     */
    @Override
    public boolean getWriteStatus() {

        boolean isStatus = false;
        int status = getWrittingStatus();
        if (status == 1 || status == 2) {
            isStatus = true;
        }
        return isStatus;
    }

    /**
     * True as soon as any cell's saved point string parses to at least one point.
     */
    public boolean isHaveSaveDate() {
        boolean isHaveSaveDate = false;

        for (AreaPointModel.AreaDataItemModel areaDataItemModel : mAreaDataItemModels) {
            if (areaDataItemModel.getWord_point_data() != null && DrawBusinessUtils.areaDataString2Point(areaDataItemModel.getWord_point_data()).size() > 0) {
                isHaveSaveDate = true;
                break;
            }
        }
        return isHaveSaveDate;
    }

    /**
     * Counts cells whose view holds dots: 0 for none, 1 when every cell has dots, 2 otherwise; 108
     * cells with 5 written give 2. It reads keys 0 to size - 1, matching the contiguous indices
     * drawItem creates.
     */
    private int getWrittingStatus() {
        int writeNumber = 0;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView signatureView = signatureViewSparseArray.get(i);
            if (signatureView != null && signatureView.getAfDot() != null && !signatureView.getAfDot().isEmpty()) {
                writeNumber++;
            }
        }

        if (writeNumber == 0) {
            return 0;
        }
        if (writeNumber == signatureViewSparseArray.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Exit: submitted, missing or offline pages close at once; otherwise a dialog chosen by
     * writing status asks whether to stay, submit, or leave through exitEvent.
     */
    @Override
    public void exit() {

        if (areaPointModel == null || areaPointModel.getStatus() == 1) {
            handler.removeCallbacksAndMessages(null);
            mActivity.finish();
            return;
        }
        if (isOffline) {
            handler.removeCallbacksAndMessages(null);
            this.mActivity.finish();
            return;
        }

        if (getWrittingStatus() == 0) {//未开始
            KDXFUtils.getKdxfUtils().text2Video("还未进行练习，是否再坚持一下");
            DialogBuilder mDialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_login_alert_small).bgResId(R.drawable.shape_white_radio_22).title("温馨提示").message("还未进行练习，是否再坚持一下？").confirmText("继续练习").cancleText("退出练习").dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                @Override
                public void cancle() {
                    mActivity.finish();
                }

                @Override
                public void confirm() {
                }
            }).build();
            exitCentralMessageDialog = new CentralMessageDialog(this.getBaseActivity(), mDialogBuilder);
            exitCentralMessageDialog.show();
            exitCentralMessageDialog.setOnDismissListener(dialog -> {
                KDXFUtils.getKdxfUtils().stopPlay();
            });
        } else if (getWrittingStatus() == 1) {//已完成
            KDXFUtils.getKdxfUtils().text2Video("你已完成本页全部练习，是否提交");
            DialogBuilder mDialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_login_alert_small).bgResId(R.drawable.shape_white_radio_22).title("温馨提示").message("你已完成本页全部练习，是否提交？").confirmText("确定提交").cancleText("暂时退出").dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                @Override
                public void cancle() {
                    exitEvent();
                }

                @Override
                public void confirm() {
                    postWorkEvent(true);
                }
            }).build();
            exitCentralMessageDialog = new CentralMessageDialog(getContext(), mDialogBuilder);
            exitCentralMessageDialog.show();
            exitCentralMessageDialog.setOnDismissListener(dialog -> {
                KDXFUtils.getKdxfUtils().stopPlay();
            });
        } else {//未完成
            KDXFUtils.getKdxfUtils().text2Video("是否再坚持一下");
            DialogBuilder mDialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_login_alert_small).bgResId(R.drawable.shape_white_radio_22).title("温馨提示").message("是否再坚持一下？").confirmText("继续练习").cancleText("暂时退出").dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                @Override
                public void cancle() {
                    exitEvent();
                }

                @Override
                public void confirm() {
                }
            }).build();

            exitCentralMessageDialog = new CentralMessageDialog(getContext(), mDialogBuilder);
            exitCentralMessageDialog.show();
            exitCentralMessageDialog.setOnDismissListener(dialog -> {
                KDXFUtils.getKdxfUtils().stopPlay();
            });
        }
    }

    /**
     * Leaves after scoring any pending cells. When exitCheck started requests it polls every 1000
     * ms, the first time after 800 ms, until all have returned, then uploads the writing time and
     * finishes; a failed upload also finishes.
     */
    private void exitEvent() {
        if (!this.exitCheck()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (maxNotScoreNumber == sucessScoreNumber) {
                        handler.removeCallbacks(this);
                        writingTimeLenght().doOnNext(baseModel -> {
                            EventBusCenter.getInstance().post(new RecordUpdateEvent());
                        }).doOnNext(baseModel -> getBaseActivity().finish()).doOnError(throwable -> getBaseActivity().finish()).subscribe(new EmRxJava());
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);

        } else {
            handler.removeCallbacksAndMessages(null);
            writingTimeLenght().doOnNext(baseModel -> {
                EventBusCenter.getInstance().post(new RecordUpdateEvent());
            }).doOnNext(baseModel -> getBaseActivity().finish()).doOnError(throwable -> getBaseActivity().finish()).subscribe(new EmRxJava());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writing_model_4;
    }

    //退出之前检查是否还有未评分的字，有则先逐个评分
    private boolean exitCheck() {
        // Counts cells with dots, no score and no error, and starts a postSocre for each; it
        // returns true only when none need scoring. Success and error both increment
        // sucessScoreNumber, so the polls end even when requests fail.
        if (mAreaDataItemModels == null) {
            return true;
        }
        maxNotScoreNumber = 0;
        sucessScoreNumber = 0;
        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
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

    //提交作业流程
    private void postWorkEvent(boolean isPost) {
        // Submission: stops the score timer, scores any pending cells, and submits once all of
        // them have returned. The work id is the letter name, or the page's yq_id when no letter
        // model is set.
        stopScoreTiming();
        //需要调用批量评分
        if (exitCheck()) {
            subWork(mLetterInfoModels == null ? areaPointModel.getData().getYq_id() : mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(), areaPointModel.getData().getPage_type(), areaPointModel.getData().getQuestion_id(), areaPointModel.getData().getChild_question_id(), areaPointModel.getCategory() + "", getLog_id() + "", new ArrayList<>(), isPost);
        } else {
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

    /**
     * Uploads totalWriteTime in whole seconds: 1999 ms becomes 1, and 999 ms becomes 0, which
     * skips the request.
     */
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
        return !iswrite || isPostSucess;
    }

    /**
     * A disconnect while the current cell is unscored goes through exitEvent so it is scored
     * first.
     */
    @Override
    protected void cancleConnect() {
        //有未评分完成的字
        if (writPosition != -1 && mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
            exitEvent();
        } else {
            super.cancleConnect();
        }
    }

    /**
     * Estimate in seconds at 15 ms per point over saved and collected points: 1500 points give 22,
     * and 50 points give 0, which is raised to 1.
     */
    private int totalTimeJs() {
        int pointCount = 0;
        //按示范点数和书写点数估算时长（秒）
        for (AreaPointModel.AreaDataItemModel areaDataItemModel : areaPointModel.getData().getArea_data()) {
            if (areaDataItemModel.getWord_point_data() != null) {
                pointCount += DrawBusinessUtils.areaDataString2Point(areaDataItemModel.getWord_point_data()).size();
            }
        }

        for (int i = 0; i < listSparseArray.size(); i++) {
            if (listSparseArray.get(i) != null) {
                pointCount += listSparseArray.get(i).size();
            }
        }
        int timer = pointCount * 15 / 1000;
        if (timer <= 0 && pointCount > 0) {
            timer = 1;
        }

        return timer;
    }

    /**
     * Choice dialog for recognition candidates (isOcr true) or for the demonstration (false).
     * Picking a candidate other than the current one rescores through ocrFeedback; the confirm
     * button reports that none is right.
     */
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
                if (index != areaDataItemModel.getCurrent_orc_index()) {
                    ocrFeedback(index, position, text, areaDataItemModel);
                }
                centralMessageDialog.dismiss();
            }
        });
        changeScoreAdapter.update(areaDataItemModel.getOcr_word());
        changeScoreAdapter.setDefSelectPosition(areaDataItemModel.getCurrent_orc_index());
        // Scrolls one past the current candidate when there is one, so the selected item is not at
        // the edge.
        if (areaDataItemModel.getCurrent_orc_index() + 1 < changeScoreAdapter.getItemCount()) {
            rvView.smoothScrollToPosition(areaDataItemModel.getCurrent_orc_index() + 1);
        } else {
            rvView.smoothScrollToPosition(areaDataItemModel.getCurrent_orc_index());
        }
    }

    /**
     * Sends recognition feedback. An empty text reports "all wrong" (type 2) and only thanks the
     * user; a chosen text stores its index, rescores through agaPostSocre, and opens the comment
     * dialog when the new score is above 0.
     */
    private void ocrFeedback(int whichSelect, int position, String text, AreaPointModel.AreaDataItemModel areaDataItemModel) {
        int ocrType = TextUtils.isEmpty(text) ? 2 : 1;//上报结果：1已确认，2全不对
        showLoadingDialog();
        writingController.ocrFeedback(getLog_id() + "", areaDataItemModel.getQuestion_id(), areaDataItemModel.getChild_question_id(), text, ocrType).compose(closeLoadingDialog()).flatMap(baseModel -> {
            if (ocrType == 2) {
                return Observable.just(new ScoreModel());
            } else {
                areaDataItemModel.setCurrent_orc_index(whichSelect);
                return agaPostSocre(position, text);
            }
        }).doOnNext(baseModel -> {
            if (!TextUtils.equals("请求成功", baseModel.getMessage())) {
                ToastUtils.toastMessage(baseModel.getMessage());
            }
        }).doOnNext(scoreModel -> {
            if (ocrType == 2) {
                ToastUtils.toastMessage("感谢您的反馈");
            } else {
                if (scoreModel.isSuccess() && scoreModel.getData() != null && scoreModel.getData().getEvaluateScore() > 0) {
                    playback(position, true);
                }
            }
        }).subscribe(new EmRxJava());
    }

    /**
     * 切换橡皮擦，写完后判断是否要显示橡皮标记
     *
     * @param enable
     */
    @Override
    public void rubber(boolean enable) {
        // Shows or hides the erase button on each cell that has ink; offline pages have no eraser.
        if (isOffline) {
            return;
        }
        //切换橡皮擦功能
        rubberEnable = enable;
        for (int i = 0; i < scoreImageArray.size(); i++) {
            if (!signatureViewSparseArray.get(i).getAfDot().isEmpty()) {
                scoreImageArray.get(i).setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        }
    }

    //橡皮擦删除的时候要询问是否删除
    private void rubberDialog(int position) {
        // Erasing is refused while the cell is being scored, and only one confirmation can be
        // open.
        if (runbberDialog != null && runbberDialog.isShowing()) {
            return;
        }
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

    /**
     * Unscored cells without an error are cleared locally. Scored cells go through eraseMatts,
     * which returns the new star count, and are then reset to unscored with their dots and
     * recognition cache removed.
     */
    private void clearItem(int position) {
        //停止播放
        KDXFUtils.getKdxfUtils().stopPlay();

        //未评分或者已评分的分情况处理
        if (mAreaDataItemModels.get(position).getScore_status() != 1 && TextUtils.isEmpty(mAreaDataItemModels.get(position).getErr_msg())) {
            //如果还未完成评测，就可以直接擦除
            signatureViewSparseArray.get(position).clear();
            scoreImageArray.get(position).setVisibility(View.GONE);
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
     * When no cell is scored or has an error and no dot list has entries, the whole page returns
     * to its blank state through ageDraw.
     */
    private void checkItemClearAll() {
        boolean isAllface = true;
        for (AreaPointModel.AreaDataItemModel mAreaDataItemModel : mAreaDataItemModels) {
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
        bundle.putInt("category", MMKVManager.getFreeCategory());
        toActivity(ShareWritingActivity.class, bundle, -1);
    }

    /**
     * 加载用户书写时长
     *
     * @param fristLoad
     */
    private void loadUserWritingTime(boolean fristLoad) {
        // Loads the stored writing time for this record; both branches store the same value, so
        // the argument does not change the result.
        writingController.queryUserWriteTimelen(getLog_id() + "", null, null)
                .doOnNext(baseModel -> {
                    if (fristLoad) {
                        // The server value is taken as seconds and converted to milliseconds,
                        // for example 12 becomes 12000.
                        totalWriteTime = baseModel.getData().getWrite_time_len() * 1000L;
                    } else {
                        totalWriteTime = baseModel.getData().getWrite_time_len() * 1000L;
                    }
                    Log.d("writeTest", "totalWriteTime ---" + totalWriteTime);
                }).subscribe(new EmRxJava());
    }

    /**
     * Falls back to the model's id only while log_id is -1.
     */
    private int getLog_id() {
        if (log_id == -1) {
            if (areaPointModel != null) {
                log_id = areaPointModel.getLog_id();
            }
        }
        return log_id;
    }

    /**
     * Stops every replay, polling loop, sound and voice listener so nothing runs after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        drawHanler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        MediaPlayUtils.getMediaPlayUtils().stop();
        KDXFUtils.getKdxfUtils().stopPlay();
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
    }
}
