/*
 * Runs one pen-writing practice page. It loads the page's area and point data, online by log id
 * and letter name or offline by page parameters, lays one overlay cell per writable region over
 * the background image, and routes each incoming pen dot from addDto into the cell it falls in.
 * When the pen moves to another cell, or autoScore fires, the previous cell's points go to the
 * scoring request, and the reply decorates that cell with a score tag, warnings or a stroke-order
 * demo. Tapping a written cell opens a comment dialog that replays the standard strokes and the
 * user's strokes while comments play through KDXFUtils. Per-cell state lives in parallel
 * SparseArrays keyed by the cell's index in drawItemContList: drawItem fills them and clearView
 * empties them, and submit and exit first wait in exitCheck for every pending score before
 * uploading the writing time.
 */
package com.tellazo.alpha.fragment;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.activity.outline.WritingActivity;
import com.tellazo.alpha.activity.share.ShareWritingActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.FragmentWritingModel2Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.tellazo.alpha.R;
import com.tellazo.alpha.event.RecordItemUpdateEvent;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.elvishew.xlog.XLog;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.EraseMattesModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.ScoreUtil;
import io.reactivex.rxjava3.functions.Consumer;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import com.galvero.structure.DotType;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.model.PlayBackModel;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tellazo.alpha.adapter.MarkCommentAdapter;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.paint.write.old.OrgSignatureIntroduction;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.PlayBackVideoUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.concurrent.atomic.AtomicBoolean;
import android.content.DialogInterface;
import java.math.RoundingMode;
import android.widget.CheckBox;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.utils.ActivityManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.event.PracticeCompEvent;
import com.tellazo.alpha.utils.BizierEvaluator2;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.SoundPoolUtils;
import com.tellazo.alpha.utils.SystemUiUtils;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * databing, writingController, searchTextModel, mActivity, playBackVideoUtils, mLetterId,
 * areaPointId and helpers such as showLoadingDialog, closeLoadingDialog, bindToLife,
 * saveVideoPlay, searchText, checkConnect and the score timer are not declared in this class. They
 * come from WritingBaseFragment or its supertypes, so their behaviour is defined there.
 */
public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {

    /**
     * Callback supplied through setWritingInterface. checkPointData posts onEevent to it once
     * stored strokes are drawn, addDto calls loadBookOtherPage on it for old submissions, and the
     * comment dialog's dismiss listener calls clearTopDialog on it. The last two calls have no
     * null check, so it must be set before pen input or the comment dialog can reach them.
     */
    private WritingInterface writingInterface;


    /**
     * Becomes true after the encouragement for ten or more likes has been played in postSocre.
     * Nothing in this class resets it, so that message plays at most once for the life of this
     * fragment instance.
     */
    private boolean isTip14 = false;
    /**
     * Offline query parameters, stored by setOfflineWork and passed unchanged to offLineDetail in
     * loadOffline. offLinePracticeIndex is also sent with each offline playback request in
     * playBackOffline, so it must stay set while the offline page is open.
     */
    String offlineWork;
    String offlinePageId;
    String offlinePageType;
    String offLinePracticeIndex;
    int offlineCategory;
    String offlineLetter_id;
    String template;

    /**
     * Practice record id. -1 means "take the server's id": clearView sets it, and checkPointData
     * and clearItem then copy areaPointModel's log id into it. It is sent with area data, erase,
     * write-time, feedback and submit requests, and it is passed to ShareWritingActivity.
     */
    public int log_id;

    /**
     * Regions with question_id 2, filled in checkPointData. addDto tests these before any writing
     * cell, and a hit on one whose child_question_id is 2 clicks the video explanation instead of
     * writing.
     */
    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();
    /**
     * Writing cells in server order: regions with question_id 1, 3, 6, 7 or 8. The position in
     * this list is the key for every per-cell SparseArray in this class. Types 7 and 8 are
     * uploaded without a score, while the other types are scored.
     */
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();
    private boolean isOffline;
    /**
     * Pen points of each cell in page units (raw coordinate / 4), with pen-ups as type 2. This is
     * the payload posted for scoring. A non-empty entry marks a cell as written locally, which
     * getWriteStatus, checkWriteComplete, exitCheck and autoScore all rely on.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    List<DealOfflineDataBO> dealOfflineDataBOList = new ArrayList<>();

    /**
     * Letter metadata: name, category, background, video URL and poster. It is set by
     * setContentList, replaced by loadFormBook, or restored from MMKV in onCreate. The online load
     * path and the video and submit actions read it without null checks, apart from load, which
     * stops when it is null.
     */
    private LetterInfoModel mLetterInfoModels;
    /**
     * Server response for the current page. It holds status (0 while writing), category, star
     * count, log id, the stroke-order video URL, and, in getData(), the page rectangle and the
     * regions. It is replaced on every load and updated after scoring, erasing and submitting.
     */
    private AreaPointModel areaPointModel;
    /**
     * Page rectangle in page units, taken from areaPointModel.getData(). drawItem and compY divide
     * by its width and height to convert page coordinates into ivContent pixels, and addDto
     * rejects dots whose y lies outside its top and bottom.
     */
    private AreaPointModel.AreaPointDataModel workItemModel;
    /**
     * True only while the page status is 0. When it is false the page shows finished work: the
     * post button shares instead of submitting, and addDto forwards pen dots to the activity
     * instead of writing them.
     */
    private boolean iswrite;
    /**
     * Moment the stored strokes finished loading in checkPointData. playError stays silent for 700
     * ms after it, so rejected dots during reload do not trigger spoken errors.
     */
    private long drawItemTime;
    /**
     * Writing-time bookkeeping. addDto sets startWriteTime at the first accepted dot after a
     * reset. postSocre adds the span up to now to totalWriteTime and zeroes both markers.
     * totalWriteTime is in milliseconds; writingTimeLenght uploads it in whole seconds, and
     * loadUserWritingTime seeds it from the server.
     */
    private long startWriteTime = 0;
    private long endWriteTime = 0;
    private long totalWriteTime;
    /**
     * Writing view of each cell, created by drawItem under the cell's index. Its dot list drives
     * the empty-cell checks in rubber, startAllRedAnimition, getNotWritPosition, totalTimeJs and
     * the cell click handler, and addUpDOT appends closing pen-ups to it.
     */
    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();
    /**
     * Set when the page reports old_not_score == 1. While it is set, addDto shows old_submit_msg,
     * passes the dot to PaintManager and reloads page data instead of writing. The stroke-drawing
     * thread in checkPointData clears it when the server no longer reports that flag.
     */
    private boolean oldSubmit;
    /**
     * Allowed page range for the letter, filled asynchronously by loadRange. Until it arrives,
     * addDto skips the page-range check. Its name appears in the practice dialog that
     * showPageErrorDialog opens.
     */
    private PageRangeModel pageRangeModel;
    /**
     * Counters for the wait before submit and exit. exitCheck stores in maxNotScoreNumber the
     * number of cells it posts, and each returning post, success or error, adds one to
     * sucessScoreNumber. postWorkEvent and exitEvent poll until the two are equal.
     */
    private int maxNotScoreNumber;
    private int sucessScoreNumber;
    /**
     * Current eraser state, as set through rubber. addDto turns the eraser off when writing
     * resumes, so the erase buttons disappear as soon as the pen touches a cell.
     */
    private boolean rubberEnable;


    /**
     * Score tag of each cell (tv_tag_des). It starts hidden, and both checkScore overloads set its
     * text, background and visibility from the cell's score and err_msg.
     */
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();

    /**
     * Erase button of each cell (lv_clear_item). Its tag holds the cell index for rubberDialog.
     * rubber shows it only on cells that have dots, and erasing hides it again.
     */
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();

    /**
     * Progress bar of each cell. postSocre shows it while a score request runs and hides it on
     * reply or error. While it is visible, taps, erasing and a second autoScore on that cell are
     * refused.
     */
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();

    /**
     * Icon for cells without a usable score: "not recorded" standard characters and no-score types
     * 7 and 8. notScoreMattsIcon and checkScore show it, and clearItem hides it after a server
     * erase.
     */
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();

    /**
     * Red overlay (rl_error_bg) shown when a score reply contains "不规范". Tapping it opens the
     * stroke-order video, and myHandler hides it 8 s later. While it is visible, taps on the cell
     * itself are ignored.
     */
    public SparseArray<RelativeLayout> relativeLayoutSparseArray = new SparseArray<>();

    /**
     * Close button (im_error_close) shared by the red overlay and the stroke-order frame. It is
     * hidden by its own click, by the 8 s timer and by erasing; stroke-order errors show it only
     * on the affected cell.
     */
    public SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();

    /**
     * Flashing highlight (im_error_bg) used for unwritten cells on submit, low scores and short
     * stroke counts. Each flash is stopped and hidden after 5 s by a delayed runnable posted on
     * the view.
     */
    public SparseArray<ImageView> imageViewSparseArray1 = new SparseArray<>();

    /**
     * Small replay button (im_error_close_play) that replaces the red overlay after it is closed
     * or after 8 s, unless the video was already opened from the overlay. A tap opens the
     * stroke-order video.
     */
    public SparseArray<ImageView> imageViewSparseArray2 = new SparseArray<>();

    /**
     * Warning image (im_error_warning), sized 5 px larger than the cell. The local erase path
     * hides it.
     */
    public SparseArray<ImageView> imageViewWarning = new SparseArray<>();

    /**
     * Stroke-order demo frame (rl_error_bg_bishun), shown on a cell whose reply contains "笔顺错误".
     * playback(position, false) hides it 5 s after the standard strokes finish drawing.
     */
    public SparseArray<RelativeLayout> relativeLayoutSparseArray1 = new SparseArray<>();

    /**
     * Demo writing view (error_show) inside the stroke-order frame. playback(position, false) adds
     * the standard strokes to it dot by dot on teacherHandler.
     */
    public SparseArray<SignatureForIntroduction> signatureViewSparseArray1 = new SparseArray<>();

    /**
     * Raw, unscaled pen dots of each cell, kept beside the page-unit copy. postSocre passes them
     * to ToyCloudTools before scoring and removes them when the score arrives, and erasing removes
     * them too.
     */
    public SparseArray<List<AFDot>> orgDtoData = new SparseArray<>();

    /**
     * Exit prompt created by exit. addDto dismisses it, so writing again cancels the prompt.
     */
    CentralMessageDialog exitCentralMessageDialog;

    /**
     * Guard that stops startAllRedAnimition from stacking flashes. The first 5 s timer that fires
     * clears it, which allows the next call.
     */
    private boolean isLoadAnimition;

    /**
     * Count of dots that landed with draw == -3 in addDto's default branch; other misses reset it
     * to 0. Once it exceeds 10, the next pen-up runs the page-range check and the count restarts
     * from 0.
     */
    private int errorPageIdNumber;
    /**
     * Set when a comment chip or row is tapped in the comment dialog and cleared by reopen,
     * restart and replay. While it is set, the KDXFUtils completion listeners stop advancing the
     * automatic comment sequence.
     */
    boolean isClickDrawable;
    /**
     * Reentry guard for loadNew and loadFormBook. It is cleared when the stroke-drawing thread in
     * checkPointData finishes or when the load fails, so pen dots arriving in between do not start
     * a second load.
     */
    private boolean loadNewDataIng;
    /**
     * Comment dialog of the last tapped cell. Both dialog builders return early when it is already
     * showing, and addDto, eventPaintDisConnect and the scoring hints check it before playing
     * anything.
     */
    public CentralMessageDialog markCommentDialog;
    CentralMessageDialog postCentralMessageDialog;
    /**
     * Erase confirmation. rubberDialog refuses to open another while this one is showing.
     */
    CentralMessageDialog runbberDialog;
    /**
     * Page-range dialog from showPageErrorDialog. showPageErrorDialog will not open a second copy,
     * and closePageErrorDialog dismisses it when a dot lands inside the range.
     */
    CentralMessageDialog stretheningDialog;
    private int totalTime;
    /**
     * Set when the stroke-order video is opened from the red overlay and reset by postSocre for
     * each new "不规范" result. While it is true, the close button and the 8 s timer leave the small
     * replay button hidden.
     */
    private boolean isErrorPlay = false;
    /**
     * Index of the next standard point in the demo animation of playback(position, false). It is
     * reset to 0 before each animation and shared by both endpoints' branches.
     */
    int positionShow = 0;
    /**
     * Names of the four edge exercises, in the order top, bottom, left, right.
     * checkMatts(position) returns the index of the cell's child_word here, and the comment
     * dialogs use that index to choose the tian_top, tian_buttom, tian_left or tian_right images.
     */
    private List<String> matts = Arrays.asList(new String[]{"上边线", "下边线", "左边线", "右边线"});
    /**
     * Handler that runs the point-by-point replays of both comment dialogs. Each replay removes
     * all of its callbacks before starting, and dialog dismissal removes them too.
     */
    Handler drawHanler = new Handler();
    /**
     * Handler for the stroke-order demo in playback(position, false). All of its callbacks are
     * removed before each new demo, so only one demo animates at a time.
     */
    private Handler teacherHandler = new Handler();
    /**
     * Next index into the standard and user point lists during comment-dialog replays. These
     * fields are shared by both dialog variants and by the worker-thread loops, and they are reset
     * to 0 before each replay or set to the list sizes to stop running loops.
     */
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    /**
     * True while the deduction list is expanded in the comment dialog. Automatic playVideo calls
     * are skipped then, and toggling it back resumes the comment text view.
     */
    boolean showMoreComment = false;
    /**
     * Debounce for the video button hit by the pen: the explanation video is clicked at most once
     * per 300 ms.
     */
    private boolean isCanPlay = true;
    /**
     * Index of the cell currently being written, or -1. Moving the pen into another cell posts
     * this one for scoring first, and addUpDOT, compY and autoScore all act on this index.
     */
    private int writingPosition = -1;
    /**
     * Set while exitCheck posts pending scores and cleared when postWorkEvent's poll completes.
     * The star animation is skipped while it is set.
     */
    private boolean isExitPostScore = false;
    /**
     * Delayed cleanup of the "不规范" overlay. postSocre sends two messages 8 s ahead with arg1 set
     * to the cell index: what 100 hides that cell's close button and red overlay, while what equal
     * to the cell index shows its small replay button unless isErrorPlay is set. clearItem removes
     * the cell-index message and onDestroy removes everything.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what != 100) {
                if (!isErrorPlay) {
                    imageViewSparseArray2.get(message.arg1).setVisibility(View.VISIBLE);
                }
            } else {
                imageViewSparseArray.get(message.arg1).setVisibility(View.GONE);
                relativeLayoutSparseArray.get(message.arg1).setVisibility(View.GONE);
            }
        }
    };
    /**
     * True after a successful submit. The post button then reshows the stored result, exit leaves
     * immediately, and addDto forwards pen dots to the activity instead of writing.
     */
    private boolean isSubWrok = false;
    /**
     * Debounce for playError: at most one toast and spoken message per 500 ms.
     */
    private boolean isCanPlays = true;


    /**
     * Restores the two models after the fragment is recreated. onSaveInstanceState puts only MMKV
     * keys into the bundle, so this method reads the keys back, loads the JSON from MMKV and
     * parses it with Gson. When the bundle is null, for example on a first start, the fields keep
     * whatever setContentList supplied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Gson gson = new Gson();
            mLetterId = savedInstanceState.getString("mLetterId");
            areaPointId = savedInstanceState.getString("areaPointId");
            String mLetterString = MMKVManager.getTemporaryPointData(mLetterId);
            String areaPointString = MMKVManager.getTemporaryPointData(areaPointId);
            mLetterInfoModels = gson.fromJson(mLetterString, LetterInfoModel.class);
            areaPointModel = gson.fromJson(areaPointString, AreaPointModel.class);
        }
    }

    /**
     * Saves each model as JSON in MMKV and puts only its key into the bundle, which keeps the
     * bundle small. The keys are the letter id plus "mLetter" and the log id plus "areaPoint"; for
     * example letter 12 is stored under "12mLetter", and onCreate reads it back with that key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();
        if (mLetterInfoModels != null) {
            String mLetterString = gson.toJson(mLetterInfoModels);
            MMKVManager.saveTemporaryPointData(mLetterInfoModels.getId() + "mLetter", mLetterString);
            outState.putString("mLetterId", mLetterInfoModels.getId() + "mLetter");
        }
        if (areaPointModel != null) {
            String areaPointString = gson.toJson(areaPointModel);
            MMKVManager.saveTemporaryPointData(areaPointModel.getLog_id() + "areaPoint", areaPointString);
            outState.putString("areaPointId", areaPointModel.getLog_id() + "areaPoint");
        }
    }


    /**
     * Runs after onCreate, so JSON found directly in the bundle under these two keys replaces the
     * models restored from MMKV there.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            Gson gson = new Gson();
            String mLetterString = savedInstanceState.getString("mLetterInfoModelsString");
            String areaPointModelString = savedInstanceState.getString("areaPointModelString");
            // keep the models restored in onCreate when these keys are absent
            if (mLetterString != null) {
                mLetterInfoModels = gson.fromJson(mLetterString, LetterInfoModel.class);
            }
            if (areaPointModelString != null) {
                areaPointModel = gson.fromJson(areaPointModelString, AreaPointModel.class);
            }
        }
    }

    /**
     * Requests the allowed page range for the letter's category. The page id comes from the
     * activity's "page_id" extra when one is present, otherwise from the loaded area data. The
     * reply is stored only in pageRangeModel, and addDto skips the range check until it arrives.
     */
    private void loadRange() {
        if (getBaseActivity().getIntent().getExtras().getString("page_id") == null) {
            writingController.pageRange(mLetterInfoModels.getCategory(), areaPointModel.getData().getPage_id() + "").doOnNext(pageRangeModel -> {
                this.pageRangeModel = pageRangeModel;
            }).subscribe(new EmRxJava<PageRangeModel>());
        } else {
            writingController.pageRange(mLetterInfoModels.getCategory(), getBaseActivity().getIntent().getExtras().getString("page_id") + "").doOnNext(pageRangeModel -> {
                this.pageRangeModel = pageRangeModel;
            }).subscribe(new EmRxJava<PageRangeModel>());
        }

    }

    /**
     * Wires the fixed buttons of the page. The CustomOnClickListener instances route clicks to
     * onClickNext, while the teacher-sound button uses a plain View.OnClickListener.
     */
    @Override
    protected void onClick() {
        super.onClick();

        //点击播放视频讲解
        databing.lvVideoExp.videoTv.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Records the view through saveVideoPlay, then opens VideoPlayActivity with the
                // letter's video URL and poster. VideoPlayActivity.WRIT_FROM is set before the
                // activity starts, and the same flag is set on every video path in this file.
                saveVideoPlay(writingController, mLetterInfoModels.getId() + "");
                Bundle bundle = new Bundle();
                bundle.putString("url", mLetterInfoModels.getVideo_url());
                bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
                VideoPlayActivity.WRIT_FROM = true;
                toActivity(VideoPlayActivity.class, bundle, -1);
            }
        });


        //点击提交
        databing.lvPost.setOnClickListener(new CustomOnClickListener() {
                                               // The post button has three modes. After a submit it
                                               // reshows the stored result. While writing it
                                               // validates the cells and submits. On a finished
                                               // page it opens the share screen with a snapshot of
                                               // the writing area.
                                               @Override
                                               public void onClickNext(View v) {
                                                   if (mActivity != null) {
                                                       ((WritingActivity) mActivity).changeRunbberText();
                                                   }
                                                   // The eraser is switched off first, both in the
                                                   // activity's label and in the cells, so an erase
                                                   // button left visible cannot be tapped during
                                                   // submit.
                                                   rubber(false);
                                                   if (isSubWrok) {
                                                       //已提交过，直接展示作业结果
                                                       SubmitWorkModel model = SubmitWorkModel.builder()
                                                               .log_id(log_id + "")
                                                               .avg_score(new BigDecimal(areaPointModel.getAvg_score().doubleValue()).intValue())
                                                               .summary(areaPointModel.getSummary())
                                                               .trophy_num(areaPointModel.getTrophy_num())
                                                               .star_num(areaPointModel.getStar_num())
                                                               .build();
                                                       showPostJobDialogWithoutBtn(model);
                                                   } else {
                                                       if (iswrite) {
                                                           String message = "";
                                                           // Both checks must pass before submitting: res is
                                                           // true when at least one cell has points, and
                                                           // checkWriteComplete is true when no cell is left
                                                           // empty. A page with nothing written takes the
                                                           // dialog branch, and a partly written page takes the
                                                           // scroll branch.
                                                           boolean res = getWriteStatus();//判断所有格子是否都书写过
                                                           if (!(res && checkWriteComplete())) {
                                                               message = "全部完成才可以提交哦";
                                                           }
                                                           if (TextUtils.isEmpty(message)) {
                                                               postDialog();
                                                           } else if (!res) {
                                                               //提示未落笔的格子
                                                               KDXFUtils.getKdxfUtils().text2Video(message);
                                                               // Closable reminder dialog. Speech is stopped by the
                                                               // close button and again when the dialog is
                                                               // dismissed in any other way.
                                                               DialogBuilder builder = DialogBuilder.builder().layoutId(com.tellazo.alpha.R.layout.dialog_message_writting_submit_with_close_btn).confirmText("好的").message(message).build();
                                                               postCentralMessageDialog = new CentralMessageDialog(getContext(), builder);
                                                               postCentralMessageDialog.show();
                                                               postCentralMessageDialog.findViewById(com.tellazo.alpha.R.id.iv_close).setOnClickListener(view -> {
                                                                   KDXFUtils.getKdxfUtils().stopPlay();
                                                                   postCentralMessageDialog.dismiss();
                                                               });
                                                               postCentralMessageDialog.setOnDismissListener(dialog -> {
                                                                   KDXFUtils.getKdxfUtils().stopPlay();
                                                               });
                                                           } else {
                                                               // Partly written page: scroll to the first empty
                                                               // cell. The offset is the image width times the
                                                               // cell's distance below the page top, divided by the
                                                               // page height. Example: width 1000 px, page top 100
                                                               // and height 400, cell top 120, giving 1000 × 20 /
                                                               // 400 = 50 px.
                                                               int nosubmitIndex = getNotWritPosition();
                                                               int drawItemHeight = workItemModel.bottom_y - workItemModel.top_y; //整个描红区域的高度
                                                               int imgHeight = databing.ivContent.getWidth();  //描红图片的宽度

                                                               int transY = new BigDecimal(imgHeight * (drawItemContList.get(nosubmitIndex).top_y.doubleValue() - workItemModel.top_y)).divide(new BigDecimal(drawItemHeight), 2, BigDecimal.ROUND_DOWN).intValue();
                                                               Rect rect = new Rect();
                                                               databing.ivContent.getLocalVisibleRect(rect);
                                                               databing.svView.smoothScrollTo(0, transY);
                                                               // All empty cells flash for 5 s while the reminder
                                                               // is shown as a toast and played through KDXFUtils.
                                                               startAllRedAnimition();
                                                               message = "所有格子都需要完成书写，才可以提交哦";
                                                               ToastUtils.toastMessageTop(message);
                                                               KDXFUtils.getKdxfUtils().text2Video(message);
                                                           }
                                                       } else {
                                                           // Finished page: the share screen needs log data, so
                                                           // nothing opens until areaPointModel has loaded.
                                                           if (areaPointModel == null) {
                                                               ToastUtils.toastMessage("网络繁忙，请稍后");
                                                               return;
                                                           }
                                                           Bundle bundle = new Bundle();
                                                           bundle.putInt("log_id", log_id);
                                                           bundle.putInt("category", mLetterInfoModels.category);
                                                           // Renders flCview into a bitmap, compresses it to
                                                           // JPEG at quality 30, and hands the bytes to
                                                           // ShareWritingActivity together with the log id, the
                                                           // category and the "gushi" flag.
                                                           ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                           loadBitMapArea(databing.flCview).compress(Bitmap.CompressFormat.JPEG, 30, stream);
                                                           bundle.putByteArray("bitmap", stream.toByteArray());
                                                           bundle.putBoolean("gushi", true);
                                                           toActivity(ShareWritingActivity.class, bundle, -1);
                                                       }
                                                   }

                                               }
                                           }

        );
        //老师声音设置
        databing.ivStar.setOnClickListener(new View.OnClickListener()

        {
            // Toggles the teacher-sound panel in WritingActivity, passing the sound setting stored
            // in MMKV.
            @Override
            public void onClick(View v) {
                ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());
            }
        }

        );
        //屏显点评
        databing.feedbackWriteRl.setOnClickListener(new CustomOnClickListener() {

                                                        // Stops any playback before opening the activity's
                                                        // on-screen feedback view, so the two do not
                                                        // overlap.
                                                        @Override
                                                        public void onClickNext(View v) {
                                                            KDXFUtils.getKdxfUtils().stopPlay();
                                                            ((WritingActivity) getBaseActivity()).showWriteTeedBack();
                                                        }
                                                    }

        );
    }

    /**
     * Loads the letter background into ivContent. Its measured width and height later position and
     * size every cell. The post button is hidden in teacher-test mode.
     */
    @Override
    protected void initView() {
        super.initView();
        Log.d("LSH", "WritingModel2Fragment");


        if (mLetterInfoModels != null) {
            ImageLoad.loadLocalImageRadio(mLetterInfoModels.getBackground(), databing.ivContent, 0);
        }
        if (MMKVManager.isTeacherTest()) {
            databing.lvPost.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The controller is created here, before load makes any request through it. Offline pages
        // hide the video entry and the post button.
        writingController = new WritingController();
        if (isOffline) {
            //离线时隐藏视频讲解和提交
            databing.lvVideoExp.videoTv.setVisibility(View.GONE);
            databing.lvPost.setVisibility(View.GONE);
        }
        load();
    }

    /**
     * Chooses the offline or online load. Online, nothing loads without letter info, and a toast
     * is shown instead.
     */
    private void load() {
        if (isOffline) {
            loadOffline();
        } else {
            if (mLetterInfoModels == null) {
                ToastUtils.toastMessage("网络异常，请稍后再试");
                return;
            }
            // The loading dialog opened here is closed by checkPointData on success and by
            // doOnError on failure. The chain stores the model, requests the page range, then
            // waits for the image height before building the cells.
            showLoadingDialog();

            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());

            //笔顺点位数据
            writingController.areaPointData(log_id, mLetterInfoModels.getName(), mLetterInfoModels.getCategory())
                    .doOnNext(pointModelBaseModel -> {
                        areaPointModel = pointModelBaseModel.getData();
                    })
                    .doOnNext(model -> {
                        //加载范围坐标
                        loadRange();
                    })
                    .doOnNext(model -> {
                        checkViewDrawHeight();
                    })
                    .doOnError(throwable -> {
                        dismmisLoadingDialog();
                    })
                    .subscribe(new EmRxJava());

        }


    }

    private void loadOffline() {
        // Offline load: the same flow as online, without a page range or loading dialog, so addDto
        // skips the range check for offline pages.
        if (mLetterInfoModels != null) {
            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        }
        //请求离线数据
        writingController.offLineDetail(offlineWork,
                offlinePageId,
                offlinePageType,
                offLinePracticeIndex,
                offlineCategory,
                offlineLetter_id,
                template
        ).doOnNext(pointModelBaseModel -> {
            areaPointModel = pointModelBaseModel.getData();
        }).doOnNext(model -> {
            checkViewDrawHeight();
        })
                .subscribe(new EmRxJava());

    }


    /**
     * Main-thread handler used for the image-height poll and for the submit and exit polling
     * loops. onDestroy removes all of its callbacks.
     */
    private Handler handler = new Handler();

    /**
     * Cells can only be laid out once ivContent has a height. When the image has not been measured
     * yet, this checks again every 500 ms until the height is positive, and then builds the cells.
     */
    private void checkViewDrawHeight() {
        if (databing.ivContent.getHeight() > 0) {
            checkPointData(areaPointModel);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (databing.ivContent.getHeight() > 0) {
                        handler.removeCallbacks(this);
                        checkPointData(areaPointModel);
                    } else {
                        handler.postDelayed(this, 500);
                    }

                }
            }, 500);
        }

    }

    /**
     * Makes the full-page writing view exactly as tall as the measured background image.
     */
    private void setSignatureViewHeight() {
        int heights = databing.ivContent.getHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) databing.signatureView.getLayoutParams();
        layoutParams.height = heights;
        databing.signatureView.setLayoutParams(layoutParams);
    }

    /**
     * Builds the page from the area data: flags, buttons, cells, and then stored strokes. It must
     * run on the main thread after ivContent has a height, because drawItem scales every cell
     * rectangle by that size and inflates views.
     */
    private void checkPointData(AreaPointModel areaPointModel) {
        setSignatureViewHeight();
        //判断是否显示IM教师
        if (areaPointModel.getStatus() == 1) {
            //非书写状态 隐藏IM教师
            ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
        } else {
            if (isOffline) {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
            } else {
                //线上作业中打开IM教师
                ((WritingActivity) getBaseActivity()).isShowImTeacher = true;
            }
        }


        //判断是否是古诗
        if (areaPointModel.category == 2) {
            //是古诗 隐藏赞
            databing.lvStarView.setVisibility(View.INVISIBLE);
        } else {
            databing.lvStarView.setVisibility(View.VISIBLE);

        }
        // workItemModel must be set before drawItem runs, because drawItem divides by the page
        // width and height taken from it.
        workItemModel = areaPointModel.getData();
        // A log id passed in through setLog_ID is kept. Only -1 takes the id from the server
        // response.
        if (log_id == -1) {
            log_id = areaPointModel.getLog_id();
        }
        //提示信息
        if (!TextUtils.isEmpty(areaPointModel.getData().getOld_submit_msg())) {
            ToastUtils.toastMessage(areaPointModel.getData().getOld_submit_msg());
        }
        // old_not_score == 1 hides the post button and marks oldSubmit, so that new pen dots
        // reload data. It also posts a RecordItemUpdateEvent carrying this log id.
        if (areaPointModel.getData().getOld_not_score() == 1) {
            databing.lvPost.setVisibility(View.GONE);
            oldSubmit = true;
            EventBusCenter.getInstance().post(RecordItemUpdateEvent.builder().log_id(log_id).build());

        }
        databing.tvPage.setText("" + areaPointModel.getData().getPage_number());

        //判断是作业中还是没到作业中
        if (areaPointModel.getStatus() != 0) {
            //非书写状态
            iswrite = false;
            // Any status other than 0 treats the page as finished: the activity holds the eraser
            // and the teacher controls.
            if (mActivity != null) {
                ((WritingActivity) mActivity).hoidRunbber(true);
                ((WritingActivity) mActivity).holdTeacher(true);
            }
        } else {
            iswrite = true;
            // Only an online writing page checks the connection.
            if (!isOffline) {
                //检测断网
                checkConnect();
            }
        }
        // A finished page turns the post button into "分享作品", except for category 2, where the
        // button is hidden.
        if (!iswrite) {
            //设置提交按钮
            if (areaPointModel.getCategory() == 2) {
                //古诗
                databing.lvPost.setVisibility(View.GONE);
            } else {
                //查看历史作业
                databing.feedbackWriteRl.setVisibility(View.GONE);
                databing.tvPost.setText("分享作品");
                databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            }
        }

        // Loads the writing time already recorded. The iswrite flag tells loadUserWritingTime
        // whether the server value is in seconds and must be converted.
        loadUserWritingTime(iswrite);

        dismmisLoadingDialog();


        //遍历获取不同集合
        for (AreaPointModel.AreaDataItemModel dataModel : areaPointModel.getData().getArea_data()) {
            // Region types: question 2 is a button; questions 1, 3, 6, 7 and 8 are writing cells;
            // any other type is parsed but not kept.
            if (dataModel.getQuestion_id() == 2) {
                //按钮的Lsit
                buttonItemModelList.add(dataModel);
            } else if (dataModel.getQuestion_id() == 1 || dataModel.getQuestion_id() == 6 || dataModel.getQuestion_id() == 7
                    || dataModel.getQuestion_id() == 8 || dataModel.getQuestion_id() == 3) {
                //描画图形的list
                drawItemContList.add(dataModel);
            } else {
                if (dataModel.getWord_point_data() != null) {
                    DrawBusinessUtils.areaDataString2Point(dataModel.getWord_point_data()).size();
                }
            }
        }

        // Cells are created on the main thread in list order, so key i in every per-cell
        // SparseArray matches index i in drawItemContList.
        for (int num = 0; num < drawItemContList.size(); num++) {
            drawItem(drawItemContList.get(num), num);
        }
        //显示点赞总个数
        databing.tvLikeNumber.setText("" + areaPointModel.getStar_num());

        //线程处理
        new Thread(new Runnable() {
            // Redraws stored strokes off the main thread after sleeping 500 ms. View work that
            // follows, such as score tags and icons, is posted back to flContentView.
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // For each cell with stored points, each point is shifted from page coordinates
                // into cell coordinates and added to that cell's view. An islast value of 1
                // becomes type 2, a pen-up.
                for (int i = 0; i < drawItemContList.size(); i++) {
                    List<AreaPointModel.WordPointDataItem> list = DrawBusinessUtils.areaDataString2Point(drawItemContList.get(i).getWord_point_data());
                    if (list != null) {
                        if (list.size() <= 0) {
                            XLog.d("position:" + i + "----- addDto");
                        } else {
                            for (AreaPointModel.WordPointDataItem pointdItem :
                                    list) {
                                AFDot afDot = new AFDot();
                                Double x = pointdItem.getX();
                                // A missing x or y is treated as 0 rather than skipping the point.
                                if (x == null) {
                                    x = 0.0;
                                }
                                Double y = pointdItem.getY();
                                if (y == null) {
                                    y = 0.0;
                                }
                                // Example: a point at page x 215.5 in a cell whose top_x is 200
                                // lands at x 15.5 inside the cell.
                                afDot.X = new BigDecimal(x - drawItemContList.get(i).getTop_x()).floatValue();
                                afDot.Y = new BigDecimal(y - drawItemContList.get(i).getTop_y()).floatValue();
                                afDot.book_height = pointdItem.getBook_height();
                                afDot.book_width = pointdItem.getBook_width();
                                afDot.page = pointdItem.getPage_id();
                                afDot.type = pointdItem.getIslast() == 1 ? 2 : 0;
                                afDot.mOffset = pointdItem.getPr();
                                afDot.reserved1 = pointdItem.getPress();
                                afDot.book_no = pointdItem.getPaper_type();
                                // The cell size in page units is truncated to int for addDot; for
                                // example 79.6 becomes 79.
                                Double bottom_x = drawItemContList.get(i).bottom_x - drawItemContList.get(i).top_x;
                                Double bottom_y = drawItemContList.get(i).bottom_y - drawItemContList.get(i).top_y;
                                if (signatureViewSparseArray != null && signatureViewSparseArray.get(i) != null) {
                                    signatureViewSparseArray.get(i).addDot(afDot, (new BigDecimal(bottom_x).intValue()), (new BigDecimal(bottom_y).intValue()));
                                }else{
                                    //没有写入区域时结束整个处理
                                    return;
                                }
                            }

                            // Cells of types 7 and 8 are never scored, so written ones only get
                            // the no-score icon, posted to the UI thread.
                            if (drawItemContList.get(i).getQuestion_id() == 7 || drawItemContList.get(i).getQuestion_id() == 8) {
                                int pos = i;
                                if (drawItemContList.get(i).getWord_point_data() != null && !drawItemContList.get(i).getWord_point_data().isEmpty()) {
                                    databing.flContentView.post(() -> notScoreMattsIcon(pos, false));
                                }
                            } else {
                                //未评分且有书写数据时缓存数据，否则显示分数
                                if (drawItemContList.get(i).getScore_status() == 0 && (TextUtils.isEmpty(drawItemContList.get(i).getErr_msg()) || TextUtils.equals(drawItemContList.get(i).getErr_msg(), "未评分"))
                                        && drawItemContList.get(i).getWord_point_data() != null && DrawBusinessUtils.areaDataString2Point(drawItemContList.get(i).getWord_point_data()).size() > 0) {
                                    // Unscored stored points are converted to DealOfflineDataBO
                                    // through a Gson round trip and cached in listSparseArray.
                                    // checkWriteComplete, exitCheck and autoScore then treat the
                                    // cell as written and still pending.
                                    Gson gson = new Gson();
                                    String json = gson.toJson(DrawBusinessUtils.areaDataString2Point(drawItemContList.get(i).getWord_point_data()));
                                    Type listType = new TypeToken<List<DealOfflineDataBO>>() {
                                    }.getType();
                                    List<DealOfflineDataBO> arrayList = gson.fromJson(json, listType);
                                    listSparseArray.put(i, arrayList);
                                } else {
                                    // Scored cells only get their tag. The position is copied into
                                    // a final local so that the posted lambda can capture it.
                                    int pos = i;
                                    databing.flContentView.post(() -> checkScore(drawItemContList.get(pos), scoreTextArray.get(pos), pos));
                                }
                            }
                        }
                    }
                }
                // Marks the end of loading; playError stays silent for 700 ms after this time.
                drawItemTime = System.currentTimeMillis();
                // oldSubmit stays set only while the server still reports old_not_score as 1.
                if (areaPointModel.getData().getOld_not_score() != 1) {
                    oldSubmit = false;
                }
                // Clears the reload guard, so that the next dot from another page may trigger a
                // new load.
                loadNewDataIng = false;
                // Notifies the host on the UI thread once all stored strokes have been drawn.
                if (writingInterface != null) {
                    databing.flContentView.post(() -> writingInterface.onEevent());
                }
                // After 500 ms, passes to WritingActivity the screen offset of flCview within
                // svView and the left position of ivStar within lvRight, which showImTeacher and
                // showImTeacherSound use for placement.
                databing.flCview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((WritingActivity) getBaseActivity()).showImTeacher(databing.svView.getTop() + databing.flCview.getTop());
                        ((WritingActivity) getBaseActivity()).showImTeacherSound(databing.svView.getTop() + databing.flCview.getTop(),
                                databing.lvRight.getLeft() + databing.ivStar.getLeft());
                    }
                }, 500);
            }
        }).start();

        // Without mLetterInfoModels the video entry is hidden. A URL made only of spaces counts
        // as empty and hides the video entry.
        if (mLetterInfoModels == null || TextUtils.isEmpty(mLetterInfoModels.getVideo_url().replace(" ", ""))) {
            databing.lvVideoExp.videoTv.setVisibility(View.GONE);
        } else {
            databing.lvVideoExp.videoTv.setVisibility(View.VISIBLE);
        }

        // Passes the letter id to checkVideoPlayState once the video entry's visibility is set.
        if (mLetterInfoModels != null) {
            checkVideoPlayState(mLetterInfoModels.getId());
        }
    }

    /**
     * 创建格子
     */
    private void drawItem(AreaPointModel.AreaDataItemModel items, int i) {
        // Maps a cell from page units to ivContent pixels and inflates its overlay. Example: page
        // 0–400 wide, image 1000 px, cell x 100–180, giving width 1000 × 80 / 400 = 200 px and
        // left edge 1000 × 100 / 400 = 250 px. Every inner view is registered under index i, so i
        // must equal the cell's position in drawItemContList.
        double newScalW = items.bottom_x - items.top_x; //新格子宽度
        double newScalH = items.bottom_y - items.top_y; //新格子高度
        int oldScalW = workItemModel.bottom_x - workItemModel.top_x;
        int oldScalH = workItemModel.bottom_y - workItemModel.top_y;
        int screenW = databing.ivContent.getWidth();//实际容器宽度
        int screenH = databing.ivContent.getHeight(); //实际容器高度
        // BigDecimal division keeps two decimals, rounded down, and intValue then truncates, so
        // sizes and offsets always round toward zero.
        int viewWidth = new BigDecimal(screenW * newScalW).divide(new BigDecimal(oldScalW), 2, BigDecimal.ROUND_DOWN).intValue();  //格子实际宽度
        int viewHeight = new BigDecimal(screenH * newScalH).divide(new BigDecimal(oldScalH), 2, BigDecimal.ROUND_DOWN).intValue();  //格子实际高度
        // On the "认识田字格" page cells shift 3 page units to the right; for example a cell at 100 is
        // placed as if it started at 103.
        int addF = 0;
        if (checkMatts()) {
            addF = 3;
        }
        int viewX = new BigDecimal(screenW * (items.top_x + addF - workItemModel.top_x)).divide(new BigDecimal(oldScalW), 2, BigDecimal.ROUND_DOWN).intValue();  //格子实际位置x
        int viewY = new BigDecimal(screenH * (items.top_y - workItemModel.top_y)).divide(new BigDecimal(oldScalH), 2, BigDecimal.ROUND_DOWN).intValue();  //格子实际位置y
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_stre_w2, null, false);
        databing.flContentView.addView(view);
        SignatureForIntroduction signatureView = view.findViewById(R.id.signature_view);
        FrameLayout.LayoutParams wrParams2 = (FrameLayout.LayoutParams) signatureView.getLayoutParams();
        FrameLayout.LayoutParams wrParams = new FrameLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrParams.leftMargin = viewX;
        wrParams.topMargin = viewY - databing.checkHeightView.getHeight();  //和y轴位置需要减一下标题高度
        wrParams.width = viewWidth;
        view.setLayoutParams(wrParams);
        wrParams2.width = viewWidth;
        wrParams2.height = viewHeight;
        signatureView.setLayoutParams(wrParams2);
        signatureViewSparseArray.put(i, signatureView);
        // The index is kept in the view tags, so click handlers read the cell from the clicked
        // view; the erase button carries the same tag.
        view.setTag(i);
        LinearLayout imageView = view.findViewById(R.id.lv_clear_item);
        imageView.setTag(i);
        scoreImageArray.put(i, imageView);
        imageView.setOnClickListener(v -> rubberDialog((int) v.getTag()));
        ProgressBar progressBar = view.findViewById(R.id.pb_progress);
        progressArray.put(i, progressBar);
        TextView textView = view.findViewById(R.id.tv_tag_des);
        textView.setVisibility(View.GONE);
        scoreTextArray.put(i, textView);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_error_bg);
        FrameLayout.LayoutParams relParans = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        // The error frames are 5 px wider and taller than the cell, so they cover its border.
        relParans.width = viewWidth + 5;
        relParans.height = viewHeight + 5;
        relativeLayout.setLayoutParams(relParans);
        relativeLayoutSparseArray.put(i, relativeLayout);
        ImageView errorClose = view.findViewById(R.id.im_error_close);
        imageViewSparseArray.put(i, errorClose);
        ImageView errorBg = view.findViewById(R.id.im_error_bg);
        FrameLayout.LayoutParams iParans = (FrameLayout.LayoutParams) errorBg.getLayoutParams();
        iParans.width = viewWidth + 5;
        iParans.height = viewHeight + 5;
        errorBg.setLayoutParams(iParans);
        imageViewSparseArray1.put(i, errorBg);
        ImageView errorClosePlay = view.findViewById(R.id.im_error_close_play);
        imageViewSparseArray2.put(i, errorClosePlay);
        ImageView errorWarning = view.findViewById(R.id.im_error_warning);//warning
        FrameLayout.LayoutParams PARANS = (FrameLayout.LayoutParams) errorWarning.getLayoutParams();
        PARANS.width = viewWidth + 5;
        PARANS.height = viewHeight + 5;
        errorWarning.setLayoutParams(PARANS);
        imageViewWarning.put(i, errorWarning);
        RelativeLayout bishunRel = view.findViewById(R.id.rl_error_bg_bishun);
        FrameLayout.LayoutParams bishunParams = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        bishunParams.width = viewWidth + 5;
        bishunParams.height = viewHeight + 5;
        bishunRel.setLayoutParams(bishunParams);
        relativeLayoutSparseArray1.put(i, bishunRel);
        SignatureForIntroduction signatureForIntroduction = view.findViewById(R.id.error_show);
        signatureViewSparseArray1.put(i, signatureForIntroduction);
        ImageView no = view.findViewById(R.id.iv_not_record);
        notRecordIv.put(i, no);

        // Closing an error stops playback and hides the red overlay. If that overlay was open, the
        // small replay button takes its place unless the video was already opened from it. The
        // stroke-order frame is always hidden.
        errorClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClose.setVisibility(View.GONE);

                if (KDXFUtils.getKdxfUtils().isPlay()) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                }

                if (relativeLayout.getVisibility() == View.VISIBLE) {
                    relativeLayout.setVisibility(View.GONE);
                    if (!isErrorPlay) {
                        errorClosePlay.setVisibility(View.VISIBLE);
                    }
                }

                bishunRel.setVisibility(View.GONE);
            }
        });

        // The replay button opens the stroke-order video of the page, not the letter's explanation
        // video.
        errorClosePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorClosePlay.getVisibility() == View.VISIBLE) {
                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                        KDXFUtils.getKdxfUtils().stopPlay();
                    }

                    VideoPlayActivity.WRIT_FROM = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", areaPointModel.getStrokeOrderVideoUrl());
                    bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
                    toActivity(VideoPlayActivity.class, bundle, -1);
                }
            }
        });

        // Tapping the red overlay stops playback, sets isErrorPlay so later timers do not bring
        // the replay button back, opens the stroke-order video, and then swaps the overlay for the
        // replay button.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relativeLayout.getVisibility() == View.VISIBLE) {
                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                        KDXFUtils.getKdxfUtils().stopPlay();
                    }

                    isErrorPlay = true;

                    VideoPlayActivity.WRIT_FROM = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", areaPointModel.getStrokeOrderVideoUrl());
                    bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
                    toActivity(VideoPlayActivity.class, bundle, -1);
                    relativeLayout.setVisibility(View.GONE);
                    errorClosePlay.setVisibility(View.VISIBLE);

                }
            }
        });

        //格子点击事件
        view.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // The order of checks matters: an open red overlay or a running score blocks the
                // tap, an empty cell does nothing, no-score types explain why they are not rated,
                // offline cells fetch offline playback, unscored cells are scored first, and
                // scored cells open the comment dialog.
                int position = (int) v.getTag();
                Log.d("caonima", "aaaaaaa1111111");
                if (relativeLayout.getVisibility() == View.VISIBLE) {
                    Log.d("caonima", "aaaaaaa11111112");
                    return;
                }
                if (progressArray.get(position).getVisibility() == View.VISIBLE) {
                    Log.d("caonima", "aaaaaaa11111113");
                    ToastUtils.toastMessage("正在评测中，请稍后");
                    return;
                }
                Log.d("caonima", "aaaaaaa11111114");
                if (!signatureViewSparseArray.get(position).getAfDot().isEmpty()) {
                    Log.d("caonima", "aaaaaaa11111115");
                    if (drawItemContList.get(position).getQuestion_id() == 7 || drawItemContList.get(position).getQuestion_id() == 8) {//不计分题型
                        // The spoken message depends only on category and yq_id: category 19 uses
                        // the radical message, category 14 uses the pen-control message when yq_id
                        // contains "控笔训练" and the basic-stroke message otherwise, and all other
                        // categories use a general one.
                        boolean b = checkBh(position);
                        if (areaPointModel.getCategory() == 2) {
                            if (b) {
                                ToastUtils.toastMessage("暂不支持评测打分");
                                KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                            } else {
                                ToastUtils.toastMessage("暂不支持评测打分");
                                KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                            }
                        } else {
                            if (b) {
                                if (areaPointModel.getCategory() == 19) {
                                    ToastUtils.toastMessage("偏旁部首暂不支持评测打分");
                                    KDXFUtils.getKdxfUtils().text2Video("偏旁部首暂不支持评测打分");
                                } else if (areaPointModel.getCategory() == 14) {
                                    if (areaPointModel.getData().getYq_id().contains("控笔训练")) {
                                        ToastUtils.toastMessage("控笔训练暂不支持评测打分");
                                        KDXFUtils.getKdxfUtils().text2Video("控笔训练暂不支持评测打分");
                                    } else {
                                        ToastUtils.toastMessage("基础笔画暂不支持评测打分");
                                        KDXFUtils.getKdxfUtils().text2Video("基础笔画暂不支持评测打分");
                                    }
                                } else {
                                    ToastUtils.toastMessage("暂不支持评测打分");
                                    KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                                }
                            } else {
                                if (areaPointModel.getCategory() == 19) {
                                    ToastUtils.toastMessage("偏旁部首暂不支持评测打分");
                                    KDXFUtils.getKdxfUtils().text2Video("偏旁部首暂不支持评测打分");
                                } else if (areaPointModel.getCategory() == 14) {
                                    if (areaPointModel.getData().getYq_id().contains("控笔训练")) {
                                        ToastUtils.toastMessage("控笔训练暂不支持评测打分");
                                        KDXFUtils.getKdxfUtils().text2Video("控笔训练暂不支持评测打分");
                                    } else {
                                        ToastUtils.toastMessage("基础笔画暂不支持评测打分");
                                        KDXFUtils.getKdxfUtils().text2Video("基础笔画暂不支持评测打分");
                                    }
                                } else {
                                    ToastUtils.toastMessage("暂不支持评测打分");
                                    KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                                }
                            }
                        }

                        notScoreMattsIcon(position, false);
                    } else {
                        if (isOffline) {
                            Log.d("caonima", "aaaaaaa11111116");
                            playBackOffline(position);
                        } else {
                            Log.d("caonima", "aaaaaaa11111117");
                            // Unscored means score_status 0 with no err_msg or the literal "未评分".
                            // Such a cell is posted for scoring and the writing time is uploaded,
                            // so the dialog opens on the next tap.
                            if (drawItemContList.get(position).getScore_status() == 0 && (TextUtils.isEmpty(drawItemContList.get(position).getErr_msg()) || TextUtils.equals(drawItemContList.get(position).getErr_msg(), "未评分"))) {   //未评分
                                postSocre(position).flatMap(scoreModel -> writingTimeLenght()).subscribe(new EmRxJava());
                            } else {   //已评分
                                playback(position, true);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 设置不计分图标
     */
    private void notScoreMattsIcon(int position, boolean showDialog) {
        // Shows the no-score icon. For category 2 it is shown at once. Otherwise, when the stroke
        // count is short and showDialog is true, the required count is played and shown, and the
        // cell flashes for 5 s; the icon is shown in both cases.
        ImageView imageView = notRecordIv.get(position);
        if (areaPointModel.category == 2) {
            imageView.setImageResource(R.mipmap.gx_l);
            imageView.setVisibility(View.VISIBLE);
        } else {
            boolean b = checkBh(position);

            if (b) {
                imageView.setImageResource(R.mipmap.gx_l);
            } else {
                imageView.setImageResource(R.mipmap.gx_l);
                if (showDialog) {
                    String msg;
                    // Numeral pages must hit the stroke count exactly, while other pages need at
                    // least that many, as the two messages say.
                    if (checkALB()) {
                        msg = "笔画数量必须写够" + drawItemContList.get(position).getStroke() + "笔，才算书写完成";
                    } else {
                        msg = "笔画数量必须写够" + drawItemContList.get(position).getStroke() + "笔以上，才算书写完成";
                    }

                    KDXFUtils.getKdxfUtils().text2Video(msg);
                    ToastUtils.toastMessage(msg, 3000);

                    imageViewSparseArray1.get(position).setVisibility(View.VISIBLE);
                    flicker(imageViewSparseArray1.get(position));
                    imageViewSparseArray1.get(position).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearAnimation(imageViewSparseArray1.get(position));
                            imageViewSparseArray1.get(position).setVisibility(View.GONE);
                        }
                    }, 5000);
                }
            }
            imageView.setVisibility(View.VISIBLE);
        }
    }

    //检测笔画数量是否够
    private boolean checkBh(int pos) {
        // Counts pen-ups (type 2) as strokes, first in the stored server points and, when there
        // are none, in the local points. Returns true when the count reaches the cell's stroke
        // field; for example stroke 3 with three pen-ups gives true. A cell with no points returns
        // false.
        boolean b = false;
        int bhs = 0;
        List<AreaPointModel.WordPointDataItem> listPointDto = DrawBusinessUtils.areaDataString2Point(drawItemContList.get(pos).getWord_point_data());
        if (listPointDto != null && !listPointDto.isEmpty()) {
            for (AreaPointModel.WordPointDataItem item : listPointDto) {
                if (item.type == 2) {
                    bhs++;
                }
            }
        } else {
            List<DealOfflineDataBO> list = listSparseArray.get(pos);  //离线数据
            if (list == null) {
                return b;
            } else {
                for (DealOfflineDataBO bo : list) {
                    if (bo.getType() == 2) {
                        bhs++;
                    }
                }
            }
        }
        if (bhs >= drawItemContList.get(pos).getStroke()) {
            b = true;
        }


        return b;
    }

    /**
     * True when the page's yq_id contains "阿拉伯数字". A null area model or null data gives false.
     */
    private boolean checkALB() {
        boolean b = false;
        if (areaPointModel != null && areaPointModel.getData() != null && areaPointModel.getData().getYq_id().contains("阿拉伯数字")) {
            b = true;
        }
        return b;
    }

    /**
     * True for numeral pages whose yq_id does not contain "10", for example "阿拉伯数字7". addDto then
     * applies the 15-unit band rules to scored cells.
     */
    private boolean checkALBNot10() {
        boolean b = false;
        if (areaPointModel != null && areaPointModel.getData() != null && areaPointModel.getData().getYq_id().contains("阿拉伯数字") && !areaPointModel.getData().getYq_id().contains("10")) {
            b = true;
        }
        return b;
    }

    /**
     * A negative position, which addDto passes when a dot misses every cell, returns false, and so
     * do types 7 and 8. Every other cell type counts as scored.
     */
    private boolean itemTypeisScore(int position) {
        boolean b = false;
        if (position < 0) {
            return b;
        }
        if (drawItemContList.get(position).getQuestion_id() == 7 || drawItemContList.get(position).getQuestion_id() == 8) {//不计分题型

        } else {
            b = true;
        }
        return b;
    }

    /**
     * Applies a score reply to the cell model. Success stores the score and err_msg, then shows
     * either the no-score icon for types 7 and 8 or the tag; a score of 85 or more also adds a
     * like, updates the counter and plays the star. Failure still sets status 1 with the error
     * text, so the cell is not posted again.
     */
    private void checkScore(int position, ScoreModel scoreModel) {
        if (scoreModel.isSuccess()) {
            drawItemContList.get(position).setScore_status(1);
            drawItemContList.get(position).setScore(scoreModel.getData().getEvaluateScore() + "");
            drawItemContList.get(position).setErr_msg(scoreModel.getErr_msg());

            if (drawItemContList.get(position).getQuestion_id() == 7 || drawItemContList.get(position).getQuestion_id() == 8) {
                notScoreMattsIcon(position, false);
            } else {
                checkScore(drawItemContList.get(position), scoreTextArray.get(position), position);

                if (scoreModel.getData().getEvaluateScore() >= 85) {//85分及以上点赞
                    areaPointModel.setStar_num(areaPointModel.getStar_num() + 1);
                    databing.tvLikeNumber.setText(areaPointModel.getStar_num() + "");
                    //play Star Animation
                    playStarAnimation(position);
                }
            }
        } else {
            drawItemContList.get(position).setScore_status(1);
            drawItemContList.get(position).setErr_msg(scoreModel.getErr_msg());
            checkScore(drawItemContList.get(position), scoreTextArray.get(position), position);
        }
    }

    /**
     * Chooses the tag's text and background. With status 1, the score is shown, or ScoreUtil's
     * level text in level mode. A 0 score shows err_msg, or the not-recorded icon for "标准字未录入".
     * The four stroke errors show a short label and return. Otherwise the bands are: 85 or more,
     * above 74, 60 or more, then red.
     */
    private void checkScore(AreaPointModel.AreaDataItemModel areaDataItemModel, TextView scoreText, int position) {
        scoreText.setVisibility(View.VISIBLE);
        int score_status = areaDataItemModel.getScore_status();

        if (score_status == 1) {
            if (!TextUtils.isEmpty(areaDataItemModel.getScore())) {
                Double score = Double.valueOf(areaDataItemModel.getScore());

                if (MMKVManager.getIsScoreLevel() == 1) {//按等级显示
                    scoreText.setText(ScoreUtil.checkScoreString(areaDataItemModel.getScore()));
                } else {
                    scoreText.setText(areaDataItemModel.getScore());
                }

                // A zero score either shows its error text in red or swaps the tag for the
                // not-recorded icon.
                if (score == 0) {//0分
                    if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                        scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                        scoreText.setText(areaDataItemModel.getErr_msg());
                    } else {
                        notRecordIv.get(position).setVisibility(View.VISIBLE);//没录入
                        scoreText.setVisibility(View.GONE);
                    }
                }

                //笔顺，多笔，少笔，笔画个数，显示背景
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "连笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "笔顺错误")
                        || TextUtils.equals(areaDataItemModel.getErr_msg(), "多笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "少笔")) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                    if (areaDataItemModel.getErr_msg().equals("连笔")) {
                        scoreText.setText("笔数");
                    }
                    if (areaDataItemModel.getErr_msg().equals("笔顺错误")) {
                        scoreText.setText("笔顺");
                    }
                    if (areaDataItemModel.getErr_msg().equals("多笔")) {
                        scoreText.setText("多笔");
                    }
                    if (areaDataItemModel.getErr_msg().equals("少笔")) {
                        scoreText.setText("少笔");
                    }
                    return;
                }
                // Band example: 80 gets the 75 background, 74 the 60 background, and 59 the red
                // one.
                if (score >= 85) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
                } else if (score > 74) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
                } else if (score >= 60) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                } else if (score == 0 && TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                    scoreText.setVisibility(View.INVISIBLE);
                } else {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                }
            } else {
                if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreText.setText(areaDataItemModel.getErr_msg());
                } else {
                    //显示未录入
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreText.setVisibility(View.GONE);
                }
            }
        } else {
            // Not scored yet: the tag stays hidden unless there is error text. "标准字未录入" shows the
            // icon, and any other text is shown in red.
            scoreText.setVisibility(View.INVISIBLE);

            if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreText.setVisibility(View.GONE);
                } else {
                    scoreText.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreText.setText(areaDataItemModel.getErr_msg());
                    scoreText.setVisibility(View.VISIBLE);
                }
            } else {
                scoreText.setText("");
                scoreText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True only on the "认识田字格" page. It drives the 3-unit x shift in drawItem and the 3-unit y
     * shift in the comment dialogs, and returns false while no area data has loaded.
     */
    private boolean checkMatts() {
        if (areaPointModel == null) {
            return false;
        }
        if (TextUtils.equals(areaPointModel.data.getYq_id(), "认识田字格")) {
            return true;
        }
        return false;
    }

    /**
     * True on the "区域填色" page, where addDto checks the dot against the margins 10, 12, 8 and 12
     * instead of the default 10 on every side.
     */
    private boolean isModelColoring() {
        if (TextUtils.equals(areaPointModel.data.getYq_id(), "区域填色")) {//区域填色
            return true;
        }
        return false;
    }

    /**
     * Shows or hides the erase buttons of written cells; empty cells keep theirs hidden. Offline
     * pages ignore the call. It walks indices 0 to size − 1, relying on drawItem having created
     * contiguous keys.
     */
    @Override
    public void rubber(boolean rubberEnable) {
        if (isOffline) {
            return;
        }
        this.rubberEnable = rubberEnable;
        for (int i = 0; i < scoreImageArray.size(); i++) {
            if (!signatureViewSparseArray.get(i).getAfDot().isEmpty()) {
                scoreImageArray.get(i).setVisibility(rubberEnable ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * At most one erase dialog is open at a time, and a cell that is still being scored cannot be
     * erased.
     */
    private void rubberDialog(int position) {
        if (runbberDialog != null && runbberDialog.isShowing()) {
            return;
        }

        if (progressArray.get(position).getVisibility() == View.VISIBLE) {
            ToastUtils.toastMessage("评测中，不允许擦除");
            return;
        }

        DialogBuilder build = DialogBuilder.builder().layoutId(R.layout.dialog_message_hint)
                .title("确定擦除吗？").confirmText("擦除").cancleText("取消").dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {
                        clearItem(position);
                    }
                }).build();
        runbberDialog = new CentralMessageDialog(getContext(), build);
        runbberDialog.show();
    }

    /**
     * Erases a cell. A cell that was never sent (status not 1, no err_msg, no stored points) is
     * cleared locally. Any other cell goes through eraseMatts, and on success the star count, the
     * views and the model fields are reset, so the cell can be written again.
     */
    private void clearItem(int position) {
        KDXFUtils.getKdxfUtils().stopPlay();//调用科大讯飞相关
        if (drawItemContList.get(position).getScore_status() != 1 && TextUtils.isEmpty(drawItemContList.get(position).getErr_msg())
                && (drawItemContList.get(position).getWord_point_data() == null || DrawBusinessUtils.areaDataString2Point(drawItemContList.get(position).getWord_point_data()).size() == 0)) {
            if (signatureViewSparseArray.get(position) != null)
                signatureViewSparseArray.get(position).clear();
            scoreImageArray.get(position).setVisibility(View.GONE);
            if (listSparseArray.get(position) != null)
                listSparseArray.get(position).clear();
            if (imageViewSparseArray2.get(position).getVisibility() == View.VISIBLE) {
                imageViewSparseArray2.get(position).setVisibility(View.GONE);
            }
            if (relativeLayoutSparseArray.get(position).getVisibility() == View.VISIBLE) {
                relativeLayoutSparseArray.get(position).setVisibility(View.GONE);
            }
            if (imageViewSparseArray.get(position).getVisibility() == View.VISIBLE) {
                imageViewSparseArray.get(position).setVisibility(View.GONE);
            }
            if (imageViewSparseArray1.get(position).getVisibility() == View.VISIBLE) {
                imageViewSparseArray1.get(position).setVisibility(View.GONE);
            }
            if (imageViewWarning.get(position).getVisibility() == View.VISIBLE) {
                imageViewWarning.get(position).setVisibility(View.GONE);
            }
            if (relativeLayoutSparseArray1.get(position).getVisibility() == View.VISIBLE) {
                relativeLayoutSparseArray1.get(position).setVisibility(View.GONE);
            }
            // Cancels the pending 8 s replay-button message of this cell, so it does not reappear
            // on the cleared cell.
            myHandler.removeMessages(position);
            orgDtoData.remove(position);
            ToyCloudTools.getToyCloudTools().errorClear();
            return;
        }

        showLoadingDialog();
        // The erase request needs a record id, so -1 is replaced by the server's id first.
        if (log_id == -1) {
            log_id = areaPointModel.getLog_id();
        }
        writingController.eraseMatts(log_id + "", drawItemContList.get(position).getQuestion_id(), drawItemContList.get(position).getChild_question_id())
                .compose(closeLoadingDialog()).doOnNext(new Consumer<BaseModel<EraseMattesModel>>() {
                    @Override
                    public void accept(BaseModel<EraseMattesModel> eraseMattesModelBaseModel) throws Throwable {
                        // The server returns the new star total after the erase, and the counter
                        // takes that value instead of counting down locally.
                        databing.tvLikeNumber.setText(eraseMattesModelBaseModel.getData().getStar_num() + "");
                        areaPointModel.setStar_num(eraseMattesModelBaseModel.getData().getStar_num());

                        signatureViewSparseArray.get(position).clear();
                        scoreTextArray.get(position).setText("");
                        scoreTextArray.get(position).setVisibility(View.GONE);
                        scoreImageArray.get(position).setVisibility(View.GONE);
                        notRecordIv.get(position).setVisibility(View.GONE);
                        drawItemContList.get(position).setScore_status(0);
                        drawItemContList.get(position).setScore("");
                        // Clearing the stored points and err_msg makes the cell empty and unscored
                        // for addDto, checkWriteComplete and exitCheck.
                        drawItemContList.get(position).setWord_point_data(null);
                        drawItemContList.get(position).setErr_msg("");
                        orgDtoData.remove(position);
                        myHandler.removeMessages(position);
                        if (imageViewSparseArray2.get(position).getVisibility() == View.VISIBLE) {
                            imageViewSparseArray2.get(position).setVisibility(View.GONE);
                        }
                        if (relativeLayoutSparseArray.get(position).getVisibility() == View.VISIBLE) {
                            relativeLayoutSparseArray.get(position).setVisibility(View.GONE);
                        }
                        if (imageViewSparseArray.get(position).getVisibility() == View.VISIBLE) {
                            imageViewSparseArray.get(position).setVisibility(View.GONE);
                        }
                        if (imageViewSparseArray1.get(position).getVisibility() == View.VISIBLE) {
                            imageViewSparseArray1.get(position).setVisibility(View.GONE);
                        }
                        if (relativeLayoutSparseArray1.get(position).getVisibility() == View.VISIBLE) {
                            relativeLayoutSparseArray1.get(position).setVisibility(View.GONE);
                        }

                        // Removing the local points means getWriteStatus and autoScore no longer
                        // see this cell as written.
                        listSparseArray.remove(position);
                    }
                }).subscribe(new EmRxJava());
    }

    /**
     * The post button goes straight to postWorkEvent, with no confirmation step.
     */
    private void postDialog() {
        postWorkEvent();
    }

    /**
     * Flashes every cell that has no dots for 5 s. Each empty cell schedules its own timer, and
     * the first timer to fire clears the guard.
     */
    private void startAllRedAnimition() {
        if (isLoadAnimition)
            return;
        isLoadAnimition = true;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureForIntroduction signatureForIntroduction = signatureViewSparseArray.get(i);
            if (signatureForIntroduction == null || signatureForIntroduction.getAfDot() == null || signatureForIntroduction.getAfDot().isEmpty()) {
                imageViewSparseArray1.get(i).setVisibility(View.VISIBLE);
                flicker(imageViewSparseArray1.get(i));
                int index = i;
                imageViewSparseArray1.get(i).postDelayed(() -> {
                    clearAnimation(imageViewSparseArray1.get(index));
                    imageViewSparseArray1.get(index).setVisibility(View.GONE);
                    isLoadAnimition = false;
                }, 5000);
            }
        }
    }

    /**
     * Stops every flash and hides the highlights; null entries are skipped. onDestroy calls this.
     */
    private void clearAllAnimition() {
        for (int i = 0; i < imageViewSparseArray1.size(); i++) {
            if (imageViewSparseArray1.get(i) == null) continue;
            clearAnimation(imageViewSparseArray1.get(i));
            imageViewSparseArray1.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * True as soon as one cell has stored server points or local points; false for an empty page
     * or a page with no cells.
     */
    @Override
    public boolean getWriteStatus() {
        for (int i = 0; i < drawItemContList.size(); i++) {
            if (drawItemContList.get(i).getWord_point_data() != null && !drawItemContList.get(i).getWord_point_data().isEmpty()) {
                return true;
            }
            if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A cell counts as done when it has status 1, an err_msg, stored points or local points, and
     * the first cell with none of these returns false. Category 2 skips question 8. Example: three
     * cells where the second has only local points gives true.
     */
    private boolean checkWriteComplete() {
        if (areaPointModel.getCategory() == 2) {
            for (int i = 0; i < drawItemContList.size(); i++) {
                if (drawItemContList.get(i).getQuestion_id() == 8) {//跳过第8题
                    continue;
                }
                boolean scoreError = drawItemContList.get(i).score_status != 1 && TextUtils.isEmpty(drawItemContList.get(i).err_msg)
                        && (drawItemContList.get(i).getWord_point_data() == null || drawItemContList.get(i).getWord_point_data().isEmpty());
                boolean listRecordError = listSparseArray.get(i) == null || listSparseArray.get(i).isEmpty();

                if (scoreError && listRecordError) {//两项都没有值则未写完
                    return false;
                }
            }
            return true;
        } else {
            for (int i = 0; i < drawItemContList.size(); i++) {
                boolean scoreError = drawItemContList.get(i).score_status != 1 && TextUtils.isEmpty(drawItemContList.get(i).err_msg)
                        && (drawItemContList.get(i).getWord_point_data() == null || drawItemContList.get(i).getWord_point_data().isEmpty());
                boolean listRecordError = listSparseArray.get(i) == null || listSparseArray.get(i).isEmpty();

                if (scoreError && listRecordError) {//两项都没有值则未写完
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Index of the first cell with no dots, or 0 when every cell has dots.
     */
    private int getNotWritPosition() {
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView signatureForIntroduction = signatureViewSparseArray.get(i);
            if (signatureForIntroduction == null || signatureForIntroduction.getAfDot() == null || signatureForIntroduction.getAfDot().isEmpty()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Requests offline playback by child word and page fields together with the offline practice
     * index. The reply opens the comment dialog, and an error closes the loading dialog.
     */
    private void playBackOffline(int position) {
        String child_word = drawItemContList.get(position).getChild_word();
        int page_id = drawItemContList.get(position).getPage_id();
        int page_type = drawItemContList.get(position).getPage_type();
        int question_id = drawItemContList.get(position).getQuestion_id();
        int child_question_id = drawItemContList.get(position).getChild_question_id();
        areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        showLoadingDialog();
        writingController.playbackOffline(child_word, page_id, page_type, question_id, child_question_id,
                category + "", offLinePracticeIndex + "")
                .compose(bindToLife()).doOnNext(playBackModel -> checkPlayBack(position, playBackModel))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        dismmisLoadingDialog();
                    }
                }).subscribe(new EmRxJava());
    }

    /**
     * Fetches playback for a scored cell. With hasVoice the comment dialog opens. Without it, the
     * standard strokes animate into the cell's demo view at 15 ms per point and 200 ms after a
     * pen-up, and the frame hides 5 s after the last point. Question 3 uses the playback endpoint;
     * other questions use specialPlayback.
     */
    private void playback(int position, boolean hasVoice) {
        String homework_id = drawItemContList.get(position).getYq_id();
        int page_id = drawItemContList.get(position).getPage_id();
        int page_type = drawItemContList.get(position).getPage_type();
        int question_id = drawItemContList.get(position).getQuestion_id();
        int child_question_id = drawItemContList.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        if (hasVoice) showLoadingDialog();
        if (drawItemContList.get(position).getQuestion_id() == 3) {
            writingController.playback(homework_id, page_id, page_type, question_id, child_question_id, category+"", log_id+"")
                    .compose(bindToLife())
                    .compose(closeLoadingDialog())
                    .doOnNext(playBackModel -> {
                        if (hasVoice) {
                            checkPlayBack(position, playBackModel);
                        } else {
                            Double standTopX = Double.valueOf(playBackModel.getTop_x());
                            Double standTopY = Double.valueOf(playBackModel.getTop_y());
                            int standWidth = playBackModel.getBottom_x() - playBackModel.getTop_x();
                            int standHeight = playBackModel.getBottom_y() - playBackModel.getTop_y();
                            positionShow = 0;
                            List<AreaPointModel.WordPointDataItem> standarWorkPointList =  playBackModel.getStandard_word_point();
                            // positionShow is shared, so any demo still running for another cell
                            // is cancelled before restarting at index 0.
                            teacherHandler.removeCallbacksAndMessages(null);
                            teacherHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (positionShow <standarWorkPointList.size()){
                                        AreaPointModel.WordPointDataItem dataItem = standarWorkPointList.get(positionShow);
                                        positionShow ++;
                                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, dataItem);
                                        signatureViewSparseArray1.get(position).addDot(afDot, standWidth, standHeight);
                                        // A pen-up pauses the demo for 200 ms, which separates
                                        // strokes visually.
                                        if (afDot.type == DotType.PEN_ACTION_UP.getValue()) {
                                            teacherHandler.postDelayed(this, 200);
                                        } else {
                                            teacherHandler.postDelayed(this, 15);
                                        }

                                    }else{
                                        signatureViewSparseArray1.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                imageViewSparseArray.get(position).setVisibility(View.GONE);
                                                relativeLayoutSparseArray1.get(position).setVisibility(View.GONE);

                                            }
                                        },5000);
                                    }
                                }
                            }, 0);
                        }

                    })
                    .doOnError(throwable -> {
                        dismmisLoadingDialog();
                    })
                    .doOnError(throwable -> {
                        // On error the loading dialog closes and a "no playback data" toast
                        // appears.
                        ToastUtils.toastMessage("未找到回放数据");
                    })
                    .subscribe(new EmRxJava<>());
        } else {
            writingController.specialPlayback(homework_id, page_id, page_type, question_id, child_question_id, category+"", log_id+"")
                    .compose(bindToLife())
                    .compose(closeLoadingDialog())
                    .doOnNext(playBackModel -> {
                        if (hasVoice) {
                            checkPlayBack(position, playBackModel);
                        } else {
                            Double standTopX = Double.valueOf(playBackModel.getTop_x());
                            Double standTopY = Double.valueOf(playBackModel.getTop_y());
                            int standWidth = playBackModel.getBottom_x() - playBackModel.getTop_x();
                            int standHeight = playBackModel.getBottom_y() - playBackModel.getTop_y();
                            positionShow = 0;
                            List<AreaPointModel.WordPointDataItem> standarWorkPointList =  playBackModel.getStandard_word_point();
                            teacherHandler.removeCallbacksAndMessages(null);
                            teacherHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (positionShow <standarWorkPointList.size()){
                                        AreaPointModel.WordPointDataItem dataItem = standarWorkPointList.get(positionShow);
                                        positionShow ++;
                                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, dataItem);
                                        signatureViewSparseArray1.get(position).addDot(afDot, standWidth, standHeight);
                                        if (afDot.type == DotType.PEN_ACTION_UP.getValue()) {
                                            teacherHandler.postDelayed(this, 200);
                                        } else {
                                            teacherHandler.postDelayed(this, 15);
                                        }

                                    }else{
                                        signatureViewSparseArray1.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                imageViewSparseArray.get(position).setVisibility(View.GONE);
                                                relativeLayoutSparseArray1.get(position).setVisibility(View.GONE);
                                            }
                                        },5000);
                                    }
                                }
                            }, 0);
                        }
                    })
                    .doOnError(throwable -> {
                        dismmisLoadingDialog();
                    })
                    .doOnError(throwable -> {
                        ToastUtils.toastMessage("未找到回放数据");
                    })
                    .subscribe(new EmRxJava<>());
        }
    }

    private void checkPlayBack(int gridPosition, PlayBackModel playBackModel) {
        // Playback replies always pass through text2Voice, which builds the spoken list before the
        // dialog opens.
        text2Voice(gridPosition, playBackModel);
    }

    /**
     * Builds the spoken list. No comments gives one item with the summary. A single comment equal
     * to the summary gives that comment alone. Otherwise the list is: summary at 0, a title from
     * checkCommentTitle(score) at 1, then each comment from 2 onward, labelled by its type name.
     * Two comments therefore give four items.
     */
    private void text2Voice(int gridPosition, PlayBackModel playBackModel) {
        List<PlayBackText2VoiceBO> playBackText2VoiceBOList = new ArrayList<>();

        if (!playBackModel.getComments().isEmpty()) {
            if (playBackModel.getComments().size() == 1 && TextUtils.equals(playBackModel.getComments().get(0).getSummary(), playBackModel.getSummary())) {
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().text(playBackModel.getComments().get(0).getSummary()).baseText(playBackModel.getComments().get(0).getType_name()).position(0).build());
            } else {
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().position(0).text(playBackModel.getSummary()).build());
                String commendTitle = checkCommentTitle(playBackModel.getScore());
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().position(1).text(commendTitle).build());
                int voicePosition = 2;
                for (PlayBackModel.PlayBackComment playBackComment : playBackModel.getComments()) {
                    playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().text(playBackComment.getSummary()).baseText(playBackComment.getType_name()).position(voicePosition).build());
                    voicePosition++;
                }
            }
        } else {
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO.builder().text(playBackModel.getSummary()).baseText("").position(0).build());
        }
        showNewMarkCommentDialog(gridPosition, playBackModel, playBackText2VoiceBOList);
    }

    /**
     * Index of the cell's child_word in matts, or -1 when the cell is not an edge exercise.
     */
    private int checkMatts(int position){
        String  word = drawItemContList.get(position).getChild_word();
        int textType = matts.lastIndexOf(word);
        return textType;
    }

    /**
     * Renders the comment dialog's fl_view; the dialog must exist and be laid out.
     */
    public Bitmap loadMarkDialogBit(){
        FrameLayout frameLayout = (FrameLayout) markCommentDialog.findViewById(R.id.fl_view);
        return loadBitMapFragment(frameLayout);
    }

    /**
     * Paints the white rounded background and then the view into an RGB_565 bitmap of the view's
     * size. The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
     * height.
     */
    public Bitmap loadBitMapFragment(FrameLayout view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable bg = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bg.setBounds(0, 0, width, height);
        Canvas canvas = new Canvas(bitmap);
        bg.draw(canvas);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Snapshot of the whole writing area, drawn with the same method the share button uses.
     */
    public Bitmap loadWritAreaBit(){
        FrameLayout frameLayout = databing.flCview;
        return loadBitMapArea(frameLayout);
    }

    /**
     * Identical drawing steps to loadBitMapFragment, applied to the writing area; the share path
     * compresses the result to JPEG.
     */
    public Bitmap loadBitMapArea(FrameLayout view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable bg = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bg.setBounds(0, 0, width, height);
        Canvas canvas = new Canvas(bitmap);
        bg.draw(canvas);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Builds the comment dialog for a cell: score badge, summary, comment chips, two writing
     * panels for the standard and the user strokes, and six error overlay views. speedinessPlay
     * starts the replay 500 ms after opening. The chips and the replay and restart buttons restart
     * it from different states, sharing four AtomicBooleans.
     */
    private void showNewMarkCommentDialog(int position, PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {
        dismmisLoadingDialog();
        isClickDrawable = false;
        showMoreComment = false;
        // A second tap while the dialog is open does nothing.
        if (markCommentDialog!=null && markCommentDialog.isShowing()) return;

        // The video-and-overlay helper is created lazily and reused by both dialog variants.
        if(playBackVideoUtils == null)
            playBackVideoUtils =  new PlayBackVideoUtils();

        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_new_error_show_writing2)
                .bgResId(R.drawable.shape_transparent)
                .build();

        markCommentDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        markCommentDialog.show();

        int melodicitResult = checkMatts(position);
        // Edge exercises replace the two frame images with the matching edge picture.
        if(melodicitResult >= 0){
            ImageView iv_1 = markCommentDialog.findViewById(R.id.iv_1);
            ImageView iv_2 = markCommentDialog.findViewById(R.id.iv_2);
            iv_1.setBackground(null);
            iv_2.setBackground(null);

            switch (melodicitResult){
                case 0:{
                    iv_1.setImageResource(R.mipmap.tian_top);
                    iv_2.setImageResource(R.mipmap.tian_top);
                }break;
                case 1:{
                    iv_1.setImageResource(R.mipmap.tian_buttom);
                    iv_2.setImageResource(R.mipmap.tian_buttom);
                }break;
                case 2:{
                    iv_1.setImageResource(R.mipmap.tian_left);
                    iv_2.setImageResource(R.mipmap.tian_left);
                }break;
                case 3:{
                    iv_1.setImageResource(R.mipmap.tian_right);
                    iv_2.setImageResource(R.mipmap.tian_right);
                }break;
            }
        }



        if(playBackText2VoiceBOList.isEmpty()) return;

        /*
         *初始化评语弹窗文本点评
         */
        TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout tvCommentInfo = markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView tvPointsTitle = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);
        RelativeLayout feedback_rl = markCommentDialog.findViewById(R.id.feedback_rl);
        ImageView iv_1 = markCommentDialog.findViewById(R.id.iv_1);
        ImageView iv_2 = markCommentDialog.findViewById(R.id.iv_2);
        // Both panels load the user's active grid image, with pic_xiaomige_red as the fallback.
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), iv_1, R.mipmap.pic_xiaomige_red);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), iv_2, R.mipmap.pic_xiaomige_red);
        ImageView lv_comment_video = markCommentDialog.findViewById(R.id.lv_comment_video);
        // The comment video icon appears only when the reply has a non-empty video URL.
        if(playBackModel.getVideo_url()!=null && !playBackModel.getVideo_url().isEmpty() && !playBackModel.getVideo_url().equals(""))
            lv_comment_video.setVisibility(View.VISIBLE);

        // Feedback is checked first, by offline id or by log and question ids. When the check
        // succeeds the dialog hides and the activity's feedback view opens; otherwise the server
        // message is shown.
        feedback_rl.setOnClickListener(new CustomOnClickListener(){
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                if (isOffline){
                    writingController.checkOfflineFeedback(String.valueOf(drawItemContList.get(position).getOffline_id())).doOnNext(checkFeedbackModel -> {
                        if (checkFeedbackModel.getSuccess()){
                            markCommentDialog.hide();
                            ((WritingActivity) getBaseActivity()).showFeedBack(drawItemContList,areaPointModel,playBackModel, position,checkFeedbackModel.getData());
                        }else {
                            ToastUtils.toastMessage(checkFeedbackModel.getMsg());
                        }
                    }).subscribe(new EmRxJava<>());

                }else {
                    writingController.checkFeedback(areaPointModel.getLog_id(), drawItemContList.get(position).getQuestion_id(), drawItemContList.get(position).getChild_question_id()).doOnNext(checkFeedbackModel -> {
                        if (checkFeedbackModel.getSuccess()){
                            markCommentDialog.hide();
                            ((WritingActivity) getBaseActivity()).showFeedBack(drawItemContList,areaPointModel,playBackModel, position,checkFeedbackModel.getData());
                        }else {
                            ToastUtils.toastMessage(checkFeedbackModel.getMsg());
                        }
                    }).subscribe(new EmRxJava<>());
                }
            }
        });

        lv_comment_video.setOnClickListener(new CustomOnClickListener(){
            @Override
            public void onClickNext(View view) {
                VideoPlayActivity.WRIT_FROM = true;
                Bundle bundle = new Bundle();
                bundle.putString("url",playBackModel.getVideo_url());
                toActivity(VideoPlayActivity.class, bundle, -1 );
            }
        });



        /*
         * 扣分点评论
         */
        if (playBackModel.getOrdinaryComments()!=null && playBackModel.getOrdinaryComments().size()>0){
            // The deduction list uses a vertical RecyclerView, and its title shows the count.
            RecyclerView pointsItemList = markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter markCommentAdapter=new MarkCommentAdapter();
            LinearLayoutManager  layoutManager =  new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            pointsItemList.setLayoutManager(layoutManager);
            pointsItemList.setAdapter(markCommentAdapter);
            markCommentAdapter.update(playBackModel.getOrdinaryComments());
            tvCommentInfo.setVisibility(View.VISIBLE);
            tvPointsTitle.setText("本次书写总共有"+playBackModel.getOrdinaryComments().size()+"处扣分");
        }

        /*
         * 初始化手写板
         */
        SignatureForIntroduction standSignature = markCommentDialog.findViewById(R.id.stand_signature_view);
        // Both panels are display-only; setNeedWrite(false) keeps them from taking input.
        SignatureForIntroduction signature =  markCommentDialog.findViewById(R.id.signature_view);
        OrgSignatureIntroduction standSignatureError =  markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureIntroduction signatureError =  markCommentDialog.findViewById(R.id.signature_error_view);
        OrgSignatureIntroduction standSignatureErrorBottom =  markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureIntroduction signatureErrorBottom =  markCommentDialog.findViewById(R.id.signature_error_view_buttom);
        OrgSignatureIntroduction standSignatureErrorTop =  markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureIntroduction signatureErrorTop =  markCommentDialog.findViewById(R.id.signature_error_view_top);
        standSignature.setNeedWrite(false);
        signature.setNeedWrite(false);

        // On the "阿拉伯数字10" page all six error overlays are set with setTextLeft(true).
        if (TextUtils.equals(areaPointModel.getData().getYq_id(),"阿拉伯数字10")){
            signatureError.setTextLeft(true);
            signatureErrorBottom.setTextLeft(true);
            signatureErrorTop.setTextLeft(true);

            standSignatureError.setTextLeft(true);
            standSignatureErrorBottom.setTextLeft(true);
            standSignatureErrorTop.setTextLeft(true);
        }



        /*
         * 初始化笔顺数据
         */
        Double standTopX = (double)playBackModel.getTop_x();
        // Each panel has its own origin and size in page units: the standard rectangle comes from
        // the reply and the user rectangle from the cell. Every dot is converted with these
        // values.
        double standTopY;
        int standDataWidth = playBackModel.getBottom_x()-playBackModel.getTop_x();
        int standDataHeight = playBackModel.getBottom_y()-playBackModel.getTop_y();
        Double userTopX = drawItemContList.get(position).getTop_x();
        Double topY = drawItemContList.get(position).getTop_y();
        int userDataWidth = (int) (drawItemContList.get(position).getBottom_x()-drawItemContList.get(position).getTop_x());
        int userDataHeight = (int) (drawItemContList.get(position).getBottom_y()-drawItemContList.get(position).getTop_y());

        // Sale channel 29 never gets the 3-unit grid shift; other channels get it on the "认识田字格"
        // page, for both the user panel and the standard panel.
        if (MMKVManager.getUser().getSaleChannel().getId() != 29){
            if (checkMatts()){
                topY += 3;
                standTopY = playBackModel.getTop_y()+3;
            }else {
                standTopY = playBackModel.getTop_y();
            }
        }else {
            standTopY = playBackModel.getTop_y();
        }
        Double userTopY = topY;



        /*
         * 设置初始得分
         */
        TextView tvMark =  markCommentDialog.findViewById(R.id.tv_mark);
        LinearLayout ivMarkState =  markCommentDialog.findViewById(R.id.iv_mark_state);
        TextView tvMarkText =  markCommentDialog.findViewById(R.id.tv_mark_text);
        // The badge reads the cell's own err_msg, not the playback reply, so it matches the tag on
        // the page.
        AreaPointModel.AreaDataItemModel areaDataItemModel = drawItemContList.get(position);
        // The four stroke-error messages show a text label instead of a score, with the ic_score_2
        // background.
        if (TextUtils.equals(areaDataItemModel.getErr_msg(), "连笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "笔顺错误") || TextUtils.equals(areaDataItemModel.getErr_msg(), "多笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "少笔")){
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
            if (areaDataItemModel.getErr_msg().equals("少笔")){
                tvMark.setText("少笔");
            }
            tvMarkText.setVisibility(View.INVISIBLE);
        }else {
            // A zero score leaves the text empty and hides the badge.
            if(playBackModel.getScore()==0)
            {
                tvMark.setText("");
                ivMarkState.setVisibility(View.GONE);
            }
            else{
                if(MMKVManager.getIsScoreLevel()==1){
                    tvMark.setText(ScoreUtil.checkScore(playBackModel.getScore()));
                }else{
                    tvMark.setText(playBackModel.getScore()+"");
                }
            }

            // Badge bands: 85 or more uses badge 4, 75–84 badge 3, 60–74 badge 2, and anything
            // else badge 1.
            if(playBackModel.getScore()>=85)
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_4);
            else if(playBackModel.getScore()>74)
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_3);
            else if(playBackModel.getScore()>59)
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            else
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_1);
        }


        /*
         * 页面评论
         */
        TextView tvCommentPositive=markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvCommentPositive.setText(playBackModel.getSummary());
        LinearLayout lvContent = markCommentDialog.findViewById(R.id.lv_other_comment);
        LinearLayout lvContent1 = markCommentDialog.findViewById(R.id.lv_other_comment1);
        TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);
        TextView tipTv = markCommentDialog.findViewById(R.id.tip_tv);

        // Sale channel 11 gets its own tip text.
        if (MMKVManager.getUser().getSaleChannel().getId() == 11){
            tipTv.setText(getString(R.string.wang_tip));
        }

        if (playBackModel.getComments().isEmpty()){
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        }else {
            // With only one spoken item there is no title, so the summary, divider and title are
            // hidden.
            if (playBackText2VoiceBOList.size()<=1){
                tvCommentPositive.setVisibility(View.GONE);
                markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                tvImproveTitle.setVisibility(View.GONE);
            }else {
                tvImproveTitle.setText(playBackText2VoiceBOList.get(1).getText());
            }
        }

        /*
         * 回放动画状态
         */
        AtomicBoolean isDrawStand = new AtomicBoolean(false);
        // isDrawStand and isDrawError report running replays of the two panels, isInitFrist marks
        // the initial automatic replay and lengthens the next button delay, and isDrawPlayback is
        // reset by the buttons.
        AtomicBoolean isDrawError = new AtomicBoolean(false);
        AtomicBoolean isInitFrist = new AtomicBoolean(true);
        AtomicBoolean isDrawPlayback = new AtomicBoolean(false);

        List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
        List<AreaPointModel.WordPointDataItem> userWorkPointList = playBackModel.getUser_word_point();

        //确保最后一个点做结束处理
        for (int i = 0; i <userWorkPointList.size(); i++) {
            // An unfinished last stroke is closed, so the replay ends with a pen-up.
            if (i==userWorkPointList.size()-1 && userWorkPointList.get(i).getIslast()==0){
                userWorkPointList.get(i).setIslast(1);
            }
        }

        ScrollView svView = markCommentDialog.findViewById(R.id.sv_view);
        List<String> strings=new ArrayList<>();
        // Chips are built unless the only item is the summary itself. Items without a base text,
        // namely the summary and the title, get no chip.
        if (playBackText2VoiceBOList.size() != 1 || !TextUtils.equals(playBackText2VoiceBOList.get(0).getText(),playBackModel.getSummary())){
            for (int i = 0; i <playBackText2VoiceBOList.size() ; i++) {
                PlayBackText2VoiceBO bo = playBackText2VoiceBOList.get(i);
                if (TextUtils.isEmpty(bo.getBaseText())){
                    continue;
                }

                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title,null);
                tv.setText(bo.getBaseText());
                tv.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                tv.setPadding(20, 10, 20, 10);
                // The tag holds the spoken text and tag_base holds the item. The click handler
                // finds the selected chip by comparing texts.
                tv.setTag(playBackText2VoiceBOList.get(i).getText());
                tv.setTag(R.id.tag_base,playBackText2VoiceBOList.get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.leftMargin= DPUtils.dip2px(getContext(),5);
                layoutParams.gravity= Gravity.CENTER;
                tv.setLayoutParams(layoutParams);
                lvContent.addView(tv);

                strings.add(bo.getBaseText());
                tv.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View view) {
                        TextView textView = (TextView) view;
                        // A white chip is the selected one, so a repeated tap is ignored.
                        if (textView.getCurrentTextColor() == Color.parseColor("#FFFFFF")) return;

                        PlayBackText2VoiceBO playBackText2VoiceBO = (PlayBackText2VoiceBO) view.getTag(R.id.tag_base);
                        int childCount = lvContent.getChildCount();
                        // Highlights each chip whose text matches the tapped item and resets the
                        // others. Each pass rebuilds lvContent1 so that it holds only the tapped
                        // item's text.
                        for (int i = 0; i < childCount; i++) {
                            View childAt = lvContent.getChildAt(i);
                            if (childAt.getTag()==null) continue;
                            if (childAt.getTag().toString().equals(playBackText2VoiceBO.getText()) && childAt.getTag(R.id.tag_base)!= null){
                                TextView textView1 = (TextView) childAt;
                                textView1.setTextColor(Color.parseColor("#FFFFFF"));
                                textView1.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                                lvContent1.removeAllViews();
                                TextView tv1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content,null);
                                tv1.setText(playBackText2VoiceBO.getText());
                                tv1.setTextColor(Color.parseColor("#354E7E"));
                                lvContent1.addView(tv1);
                            }else {
                                TextView textView1 = (TextView) childAt;
                                textView1.setTextColor(Color.parseColor("#354E7E"));
                                textView1.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                                lvContent1.removeAllViews();
                                TextView tv1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content,null);
                                tv1.setText(playBackText2VoiceBO.getText());
                                tv1.setTextColor(Color.parseColor("#354E7E"));
                                lvContent1.addView(tv1);
                            }
                        }
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        textView.setBackgroundResource(R.drawable.shape_2595fd_8dp);

                        //播放语音
                        KDXFUtils.getKdxfUtils().stopPlay();
                        // Restarts playback with the chosen comment. isInitFrist is cleared, so
                        // the next replay button starts without the extra 200 ms delay.
                        KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.getText());
                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("重新回放");
                        isInitFrist.set(false);
                        isDrawPlayback.set(false);

                        //播放动画
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After 210 ms both panels are drawn complete at once. Setting
                                // both positions to the list sizes makes any running replay loop
                                // stop at its next check.
                                isClickDrawable = true;
                                standarDrawPositon = standarWorkPointList.size();
                                userStandDrawPositon = userWorkPointList.size();

                                drawHanler.removeCallbacksAndMessages(null);
                                standSignature.clear();
                                signature.setBackground(null);
                                signature.clear();
                                standSignature.setBackground(null);

                                float mintime[]={0};
                                // Standard dots are converted on an IO thread and added in one
                                // batch on the main thread. When that batch completes,
                                // playBackVideoUtils draws the overlay for the chosen comment.
                                Observable.fromIterable(standarWorkPointList)
                                        .subscribeOn(Schedulers.io())
                                        .map(wordPointDataItem -> {
                                            AFDot writeDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);
                                            if (mintime[0] ==0 || writeDot.X<mintime[0]) mintime[0]=writeDot.X;
                                            return writeDot;
                                        }).toList()
                                        .toObservable()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(dots -> {
                                            standSignature.addDots(dots,standDataWidth,standDataHeight);
                                        })
                                        .doOnComplete(new Action() {
                                            @Override
                                            public void run() throws Throwable {
                                                Log.d("doOnComplete","doOnComplete");
                                                List text2VoiceBOS = playBackModel.getComments();

                                                Observable.create(emitter -> {
                                                    playBackVideoUtils.textClickPlayVideo(text2VoiceBOS,
                                                            playBackText2VoiceBO, standSignature, signature,
                                                            standSignatureError, signatureError,
                                                            standSignatureErrorBottom, signatureErrorBottom,
                                                            standSignatureErrorTop, signatureErrorTop,
                                                            userTopX, userTopY, standTopX, standTopY,
                                                            userDataWidth, userDataHeight,standDataWidth, standDataHeight,
                                                            svView);
                                                    emitter.onNext("");
                                                }).subscribe(new EmRxJava<>());

                                            }
                                        })
                                        .subscribe(new EmRxJava<>());


                                // User dots follow the same path into the user panel, without a
                                // completion step.
                                Observable.fromIterable(userWorkPointList)
                                        .subscribeOn(Schedulers.io())
                                        .map(wordPointDataItem -> {
                                            AFDot writeDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem);
                                            return writeDot;
                                        }).toList()
                                        .toObservable()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(dots -> {
                                            signature.addDots(dots,userDataWidth, userDataHeight);
                                        })
                                        .subscribe(new EmRxJava<>());
                            }
                        },210);
                    }
                });
                // Chips for list indices above 4 are hidden. When the last item is one of them, a
                // "more" icon after it reveals all hidden chips and then hides itself.
                if (i>4){
                    tv.setVisibility(View.GONE);
                    if (i==playBackText2VoiceBOList.size()-1){
                        ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_text_more,null);
                        layoutParams.leftMargin= DPUtils.dip2px(getContext(),5);
                        layoutParams.gravity= Gravity.CENTER;
                        imageView.setLayoutParams(layoutParams);
                        lvContent.addView(imageView);
                        imageView.setOnClickListener(new CustomOnClickListener() {
                            @Override
                            public void onClickNext(View view) {
                                for (int i = 0; i < lvContent.getChildCount(); i++) {
                                    View childAt = lvContent.getChildAt(i);
                                    childAt.setVisibility(View.VISIBLE);
                                }
                                imageView.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }

        // Redraws both comment containers after the chips were added.
        lvContent.invalidate();
        lvContent1.invalidate();

        /*
         * 延时自动开始回放
         */
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(()->{
            // Automatic replay starts 500 ms after the dialog opens, with the labels set to "正在点评"
            // and "正在回放".
            tvCommentMark.setText("正在点评");
            tvCheckBack.setText("正在回放");
            speedinessPlay(userWorkPointList,standarWorkPointList,isInitFrist,playBackText2VoiceBOList,lvContent,lvContent1,standSignature,signature,standSignatureError,signatureError,standSignatureErrorBottom,signatureErrorBottom,standSignatureErrorTop,signatureErrorTop,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidth, userDataHeight,standDataWidth, standDataHeight,svView,isDrawStand,isDrawError,tvCheckBack,drawHanler,markCommentDialog,showMoreComment);
        },500);

        /*
         * 回放书写过程
         */
        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            // Replays only the writing. All panels and overlays are cleared, playback stops, and
            // both lists animate from index 0. The first press after opening waits 200 ms.
            @Override
            public void onClickNext(View view) {
                int delay = 0;
                if(isInitFrist.get()){
                    isInitFrist.set(false);
                    delay = 200;
                }

                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        KDXFUtils.getKdxfUtils().stopPlay();
                        standSignatureError.clear();
                        standSignatureErrorTop.clear();
                        standSignatureErrorBottom.clear();
                        signatureError.clear();
                        signatureErrorTop.clear();
                        signatureErrorBottom.clear();
                        standSignature.clear();
                        signature.clear();
                        drawHanler.removeCallbacksAndMessages(null);
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        tvCheckBack.setText("正在回放");
                        tvCommentMark.setText("书写点评");
                        /*
                         * 画笔顺动画
                         */
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Standard strokes: 15 ms per point and 200 ms after a pen-up. The
                                // label returns to "重新回放" when this list ends after the user list
                                // has already finished.
                                if (standarDrawPositon < standarWorkPointList.size()) {
                                    AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(standarDrawPositon);
                                    standarDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX,standTopY,wordPointDataItem);
                                    standSignature.addDot(afDot,standDataWidth,standDataHeight);
                                    if (afDot.type == 2){
                                        drawHanler.postDelayed(this,200);
                                    }else {
                                        drawHanler.postDelayed(this,15);
                                    }
                                } else {
                                    if (userStandDrawPositon >= userWorkPointList.size()) {
                                        tvCheckBack.setText("重新回放");
                                    }
                                }
                            }
                        },0);

                        /*
                         * 画用户笔迹
                         */
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The user strokes run in parallel on the same handler, and
                                // isDrawError marks the loop as running.
                                if (userStandDrawPositon < userWorkPointList.size()) {
                                    isDrawError.set(true);
                                    AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(userStandDrawPositon);
                                    userStandDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX,userTopY,wordPointDataItem);
                                    signature.addDot(afDot,userDataWidth, userDataHeight);
                                    if (afDot.type == 2) {
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else {
                                    // Whichever loop finishes last restores "重新回放".
                                    if (standarDrawPositon >= standarWorkPointList.size()){
                                        tvCheckBack.setText("重新回放");
                                    }
                                }
                            }
                        },0);

                    }
                },delay);
            }
        });

        // Full restart. The button is disabled until the delayed reset runs; every flag, panel and
        // chip is reset and the default tip restored. speedinessPlay and playback then start
        // again, and the listener advances playVideo after each spoken item.
        markCommentDialog.findViewById(R.id.lv_comment_restart).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                int delay = 0;
                if(isInitFrist.get()){
                    delay = 200;
                    isInitFrist.set(false);
                }

                // Stops queued replays immediately, before the delayed reset runs.
                view.setEnabled(false);
                drawHanler.removeCallbacksAndMessages(null);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        isDrawError.set(false);
                        isDrawStand.set(false);
                        isInitFrist.set(true);
                        view.setEnabled(true);

                        standSignatureError.clear();
                        standSignatureErrorTop.clear();
                        standSignatureErrorBottom.clear();
                        signatureError.clear();
                        signatureErrorTop.clear();
                        signatureErrorBottom.clear();
                        standSignature.clear();
                        signature.clear();
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        isClickDrawable = false;

                        int childCount = lvContent.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = lvContent.getChildAt(i);
                            if (childAt.getTag()==null) continue;
                            TextView textView1 = (TextView) childAt;
                            textView1.setTextColor(Color.parseColor("#354E7E"));
                            textView1.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                        }
                        lvContent1.removeAllViews();
                        TextView tv1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content,null);
                        // The restored tip depends on the sale channel: 11 gets wang_tip and every
                        // other channel gets other_tip.
                        if (MMKVManager.getUser().getSaleChannel().getId() == 11){
                            tv1.setText(R.string.wang_tip);
                        }else {
                            tv1.setText(R.string.other_tip);
                        }
                        tv1.setTextColor(Color.parseColor("#354E7E"));
                        lvContent1.addView(tv1);

                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("正在回放");
                        drawHanler.removeCallbacksAndMessages(null);
                        speedinessPlay(userWorkPointList,standarWorkPointList,isInitFrist,playBackText2VoiceBOList,lvContent,lvContent1,standSignature,signature,standSignatureError,signatureError,standSignatureErrorBottom,signatureErrorBottom,standSignatureErrorTop,signatureErrorTop,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidth, userDataHeight,standDataWidth, standDataHeight,svView,isDrawStand,isDrawError,tvCheckBack,drawHanler,markCommentDialog,showMoreComment);
                        playBackVideoUtils.setPlayPosition(0);
                        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener(){
                            @Override
                            public void onComp() {
                                tvCommentMark.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Once a chip has been tapped, completion callbacks stop
                                        // steering the automatic sequence.
                                        if (isClickDrawable){
                                            return;
                                        }
                                        // The label switches to "书写点评" once the last spoken item
                                        // has played.
                                        if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size()-1){
                                            tvCommentMark.setText("书写点评");
                                        }else {
                                            tvCommentMark.setText("正在点评");
                                        }
                                        standSignatureError.clear();
                                        standSignatureErrorTop.clear();
                                        signatureError.clear();
                                        standSignatureErrorBottom.clear();
                                        signatureErrorBottom.clear();
                                        signatureErrorTop.clear();

                                        // While a replay runs, only the first item advances the
                                        // sequence; when no replay runs, every completion advances
                                        // it.
                                        if((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition()<1){
                                            //移动笔尖,播放对应语音
                                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1,
                                                    standSignature, signature,
                                                    standSignatureError, signatureError,
                                                    standSignatureErrorBottom, signatureErrorBottom,
                                                    standSignatureErrorTop, signatureErrorTop,
                                                    playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth,
                                                    userDataHeight, standDataWidth, standDataHeight, svView);
                                        }else if(!isDrawError.get() && !isDrawStand.get()){
                                            playVideo(playBackText2VoiceBOList,lvContent,lvContent1,standSignature,signature,standSignatureError,signatureError,standSignatureErrorBottom, signatureErrorBottom,standSignatureErrorTop, signatureErrorTop,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidth,
                                                    userDataHeight,standDataWidth, standDataHeight,svView);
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

                        // When comments exist but there is only one spoken item, playVideo starts
                        // from position -1 without speech first. Otherwise the first item is
                        // played and the listener takes over.
                        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size()<=1){
                            playBackVideoUtils.setPlayPosition(-1);
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1,
                                    standSignature, signature,
                                    standSignatureError, signatureError,
                                    standSignatureErrorBottom, signatureErrorBottom,
                                    standSignatureErrorTop, signatureErrorTop,
                                    playBackModel, userTopX, userTopY, standTopX, standTopY,
                                    userDataWidth, userDataHeight, standDataWidth, standDataHeight,
                                    svView);
                        }else if (playBackText2VoiceBOList.size()>0){
                            KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                        }

                    }
                },delay);
            }
        });

        ((TextView) markCommentDialog.findViewById(R.id.tv_ds)).setCompoundDrawables(null,null,null,null);

        // Expanding the deduction list stops playback and pauses the automatic sequence;
        // collapsing shows the comments again. The flag flips after each tap.
        tvCommentInfo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (!showMoreComment){
                    KDXFUtils.getKdxfUtils().stopPlay();
                    ivMoreComment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(flViewInfo,lvContent);
                    tvCommentMark.setText("书写点评");
                }else {
                    ivMoreComment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(flViewInfo,lvContent);
                }
                showMoreComment = !showMoreComment;
            }
        });

        markCommentDialog.setOnDismissListener(dialogInterface -> {
            //清空计时器
            drawHanler.removeCallbacksAndMessages(null);
            // Stops the replays, the media player and KDXFUtils, and detaches their listeners, so
            // no callback touches the closed dialog; writingInterface is then told that the top
            // dialog is gone.
            MediaPlayUtils.getMediaPlayUtils().stop();
            MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
            KDXFUtils.getKdxfUtils().stopPlay();
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);

            isDrawPlayback.set(false);
            isInitFrist.set(false);
            writingInterface.clearTopDialog();
        });
    }

    void replayWithMarkComment(TextView statusText, List standardPoints, List userPoints, AtomicBoolean isPlayingFlag,
                               List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvContent, LinearLayout lvContent1, SignatureForIntroduction standardSignatureView, SignatureForIntroduction signatureView,
                               OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorViewTop,
                               PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView n, AtomicBoolean isDrawStand, AtomicBoolean isDrawError, TextView tvCommentMark) {
        // Resets both replay positions and starts speedinessPlay again with the given views, then
        // chains playVideo after each spoken item, in the same way as the restart button.
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        statusText.setText("正在回放");
        speedinessPlay(standardPoints, userPoints, isPlayingFlag, playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView,
                standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n, isDrawStand, isDrawError, statusText, drawHanler, markCommentDialog, showMoreComment);
        playBackVideoUtils.setPlayPosition(0);

        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
            @Override
            public void onComp() {
                tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {

                        if (isClickDrawable) {
                            return;
                        }
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        signatureErrorView.clear();

                        standardSignaErrortureViewButtom.clear();
                        signatureErrorViewButtom.clear();
                        signatureErrorViewTop.clear();
                        // During a replay only the first item advances the sequence, matching the
                        // restart button's listener.
                        if (isDrawError.get() || isDrawStand.get()) {
                            if (playBackVideoUtils.getPlayPosition() >= 1) {
                                return;
                            }
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView,
                                    standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n);
                            return;
                        }
                        playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView,
                                standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n);
                    }
                });
            }
        });
        // With comments but one or fewer spoken items, playVideo starts from -1 without speech.
        // Otherwise the first item is played.
        if (!playBackModel.getComments().isEmpty()) {
            if (playBackText2VoiceBOList.size() > 1) {
                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
            } else {
                //表示没有语音回放
                //跳过
                playBackVideoUtils.setPlayPosition(-1);
                playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView,
                        standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n
                );

            }
        } else {

            if (playBackText2VoiceBOList.size() > 0) {
                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
            }
        }


    }

    /**
     * 批改弹窗
     *
     * @param markModel 批改结果
     */
    private void showMarkCommentDialog(int position,
                                       PlayBackModel markModel,
                                       List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {

        // Variant of the comment dialog built on dialog_error_show_writing_model2. Comments are
        // listed as text rows instead of chips, replays run directly on drawHanler, and playVideo
        // is chained once both panels finish drawing.
        dismmisLoadingDialog();
        isClickDrawable = false;
        showMoreComment = false;
        if (markCommentDialog != null) {
            if (markCommentDialog.isShowing()) {
                return;
            }
        }
        if (playBackVideoUtils == null) {
            playBackVideoUtils = new PlayBackVideoUtils();
        }
        final DialogBuilder builder = DialogBuilder.builder().layoutId(R.layout.dialog_error_show_writing_model2).bgResId(R.drawable.shape_transparent).build();
        markCommentDialog = new CentralMessageDialog(getContext(), builder);

        markCommentDialog.show();

        // Edge exercises swap the two frame images, in the same way as the chip dialog.
        int indexMatts = checkMatts(position);

        if (indexMatts >= 0) {
            ImageView iv_1 = markCommentDialog.findViewById(R.id.iv_1);
            ImageView iv_2 = markCommentDialog.findViewById(R.id.iv_2);
            iv_1.setBackground(null);
            iv_2.setBackground(null);
            switch (indexMatts) {
                case 0:
                    iv_1.setImageResource(R.mipmap.tian_top);
                    iv_2.setImageResource(R.mipmap.tian_top);
                    break;
                case 1:
                    iv_1.setImageResource(R.mipmap.tian_buttom);
                    iv_2.setImageResource(R.mipmap.tian_buttom);
                    break;
                case 2:
                    iv_1.setImageResource(R.mipmap.tian_left);
                    iv_2.setImageResource(R.mipmap.tian_left);
                    break;
                case 3:
                    iv_1.setImageResource(R.mipmap.tian_right);
                    iv_2.setImageResource(R.mipmap.tian_right);
                    break;
            }
        }
        TextView tv_comment_mark = markCommentDialog.findViewById(R.id.tv_comment_mark);//正在点评
        TextView tv_check_back = markCommentDialog.findViewById(R.id.tv_check_back);
        TextView tv_points_title = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout fl_view_info = markCommentDialog.findViewById(R.id.fl_view_info);
        LinearLayout tv_comment_info = markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView iv_more_comment = markCommentDialog.findViewById(R.id.iv_more_comment);
        // The deduction list and its title appear only when the reply has ordinary comments.
        if (markModel.getOrdinaryComments() != null && markModel.getOrdinaryComments().size() > 0) {

            RecyclerView rv_points_item = markCommentDialog.findViewById(R.id.rv_points_item);
            final MarkCommentAdapter markCommentAdapter = new MarkCommentAdapter();

            LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
            mLayoutManager2.setOrientation(RecyclerView.VERTICAL);
            rv_points_item.setLayoutManager(mLayoutManager2);
            rv_points_item.setAdapter(markCommentAdapter);
            markCommentAdapter.update(markModel.getOrdinaryComments());
            tv_comment_info.setVisibility(View.VISIBLE);
            tv_points_title.setText("本次书写总共有" + markModel.getOrdinaryComments().size() + "处扣分");
        }

        SignatureForIntroduction stand_signature_view = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureForIntroduction signature_view = markCommentDialog.findViewById(R.id.signature_view);

        OrgSignatureIntroduction stand_signature_error_view = markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureIntroduction signature_error_view = markCommentDialog.findViewById(R.id.signature_error_view);

        OrgSignatureIntroduction stand_signature_error_view_buttom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureIntroduction signature_error_view_buttom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);

        OrgSignatureIntroduction stand_signature_error_view_top = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureIntroduction signature_error_view_top = markCommentDialog.findViewById(R.id.signature_error_view_top);

        // On the "阿拉伯数字10" page all six error overlays are set with setTextLeft(true).
        if (TextUtils.equals(areaPointModel.getData().getYq_id(), "阿拉伯数字10")) {
            signature_error_view.setTextLeft(true);
            signature_error_view_buttom.setTextLeft(true);
            signature_error_view_top.setTextLeft(true);

            stand_signature_error_view.setTextLeft(true);
            stand_signature_error_view_buttom.setTextLeft(true);
            stand_signature_error_view_top.setTextLeft(true);
        }

        // Standard panel rectangle from the reply; the user panel below uses the cell rectangle.
        Double img_top_x = (double) markModel.getTop_x();

        int imageWidth = (markModel.getBottom_x() - markModel.getTop_x());
        int imageHeight = (markModel.getBottom_y() - markModel.getTop_y());

        Double dataImage_top_x = drawItemContList.get(position).getTop_x();
        Double userTopY = drawItemContList.get(position).getTop_y();
        int dataImageWidth = (int) (drawItemContList.get(position).getBottom_x() - drawItemContList.get(position).getTop_x());
        int dataImageHeight = (int) (drawItemContList.get(position).getBottom_y() - drawItemContList.get(position).getTop_y());

        Double img_top_y;
        // Here the 3-unit grid shift applies on the "认识田字格" page whatever the sale channel.
        if (checkMatts()) {
            userTopY = userTopY + 3;
            img_top_y = markModel.getTop_y() + 3.0;
        } else {
            img_top_y = (double) markModel.getTop_y();
        }
        Double dataImage_top_y = userTopY;

        TextView tv_mark = markCommentDialog.findViewById(R.id.tv_mark);//分数
        // This variant shows the raw score without level mode and leaves the badge visible at 0.
        tv_mark.setText("" + markModel.getScore());

        LinearLayout iv_mark_state = markCommentDialog.findViewById(R.id.iv_mark_state);
        if (markModel.getScore() >= 85) {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_4);
        } else if (markModel.getScore() > 74) {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_3);
        } else if (markModel.getScore() > 59) {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_2);
        } else {
            iv_mark_state.setBackgroundResource(R.mipmap.ic_score_1);
        }

        TextView tv_comment_positive = markCommentDialog.findViewById(R.id.tv_comment_positive);
        if (TextUtils.isEmpty(markModel.getSummary())) {
            tv_comment_positive.setVisibility(View.GONE);
        } else {
            tv_comment_positive.setText(markModel.getSummary());
        }

        // A zero or negative score turns the summary red.
        if (markModel.getScore() <= 0) {
            tv_comment_positive.setTextColor(Color.parseColor("#F55566"));
        }

        LinearLayout lv_other_comment = markCommentDialog.findViewById(R.id.lv_other_comment);
        TextView tv_improve_title = markCommentDialog.findViewById(R.id.tv_improve_title);

        // With no comments, or with only one spoken item, the divider and the improvement title
        // are hidden.
        if (markModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            markCommentDialog.findViewById(R.id.tv_improve_title).setVisibility(View.GONE);
        } else {
            if (playBackText2VoiceBOList.size() <= 1) {
                markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                markCommentDialog.findViewById(R.id.tv_improve_title).setVisibility(View.GONE);
            } else {
                tv_improve_title.setText(playBackText2VoiceBOList.get(1).getText());
            }
        }

        // Running-state flags read by the replay loops and the playback listeners of this dialog.
        AtomicBoolean isDrawStand = new AtomicBoolean(false);//正在画标准，然后书写
        AtomicBoolean isDrawError = new AtomicBoolean(false);//正在画自己，然后书写

        List<AreaPointModel.WordPointDataItem> standarWorkPointList = markModel.getStandard_word_point();
        List<AreaPointModel.WordPointDataItem> userWorkPointList = markModel.getUser_word_point();

        ScrollView sv_view = markCommentDialog.findViewById(R.id.sv_view);
        // Only a lone summary already shown above is skipped. Each item with a base text becomes a
        // clickable row.
        if (playBackText2VoiceBOList.size() == 1
                && TextUtils.equals(playBackText2VoiceBOList.get(0).getText(), markModel.getSummary())) {
            //若只有一个总结，且总结就是上面已经显示过的，就不再点评里重复显示,故意这里为空
        } else {
            for (int i = 0; i < playBackText2VoiceBOList.size(); i++) {
                PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOList.get(i);

                if (!TextUtils.isEmpty(playBackText2VoiceBO.getBaseText())) {
                    TextView contentInfo = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                    contentInfo.setText(playBackText2VoiceBO.getText());
                    // The plain tag holds the base text and tag_url holds the item, so the click
                    // handler can play the item's text.
                    contentInfo.setTag(playBackText2VoiceBO.getBaseText());
                    contentInfo.setTag(R.id.tag_url, playBackText2VoiceBOList.get(i));
                    contentInfo.setOnClickListener(new CustomOnClickListener() {
                        @Override
                        public void onClickNext(View v) {

                            TextView textView = (TextView) v;
                            // A red row is the selected one, so a repeated tap is ignored.
                            if (textView.getCurrentTextColor() == Color.parseColor("#F55566")) {
                                return;
                            }
                            tv_check_back.setText("重新回放");
                            tv_comment_mark.setText("正在点评");

                            // Stops the running replays and draws both panels in full. The chosen
                            // comment is then played and playBackVideoUtils draws its overlay.
                            drawHanler.removeCallbacksAndMessages(null);
                            isClickDrawable = true;
                            stand_signature_view.clear();
                            signature_view.clear();
                            for (AreaPointModel.WordPointDataItem item : standarWorkPointList) {
                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(img_top_x, img_top_y, item);
                                stand_signature_view.addDot(afDot, imageWidth, imageHeight);
                            }
                            for (AreaPointModel.WordPointDataItem item : userWorkPointList) {
                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(dataImage_top_x, dataImage_top_y, item);
                                signature_view.addDot(afDot, dataImageWidth, dataImageHeight);
                            }

                            // After this comment finishes, the label only returns to "书写点评"; the
                            // sequence does not advance.
                            KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
                                @Override
                                public void onComp() {
                                    tv_comment_mark.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv_comment_mark.setText("书写点评");
                                        }
                                    });

                                }
                            });
                            KDXFUtils.getKdxfUtils().stopPlay();

                            PlayBackText2VoiceBO playBackText2VoiceBO = (PlayBackText2VoiceBO) v.getTag(R.id.tag_url);
                            KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.getText());

                            // Recolours the rows and marks the tapped row red.
                            int num = lv_other_comment.getChildCount();
                            for (int i = 0; i < num; i++) {
                                View cv = lv_other_comment.getChildAt(i);
                                if (cv.getTag() != null) {
                                    if (cv.getTag().toString().equals(playBackText2VoiceBO.getBaseText())
                                            && cv.getTag(R.id.tag_base) != null) {
                                        ((TextView) cv).setTextColor(Color.parseColor("#F55566"));
                                    } else {
                                        ((TextView) cv).setTextColor(Color.parseColor("#C8690A"));
                                    }
                                }
                            }
                            textView.setTextColor(Color.parseColor("#F55566"));

                            List<PlayBackModel.PlayBackComment> comments = markModel.getComments();
                            playBackVideoUtils.textClickPlayVideo(comments, playBackText2VoiceBO,
                                    stand_signature_view,
                                    signature_view,

                                    stand_signature_error_view,
                                    signature_error_view,

                                    stand_signature_error_view_buttom,
                                    signature_error_view_buttom,

                                    stand_signature_error_view_top,
                                    signature_error_view_top,

                                    dataImage_top_x,
                                    dataImage_top_y,

                                    img_top_x,
                                    img_top_y,

                                    dataImageWidth,
                                    dataImageHeight,

                                    imageWidth,
                                    imageHeight,
                                    sv_view);


                        }
                    });

                    lv_other_comment.addView(contentInfo);
                }
            }
        }

        // A score of 85 or more adds a star image below the comments.
        if (markModel.getScore() >= 85) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = DPUtils.dip2px(getContext(), 25);
            layoutParams.bottomMargin = DPUtils.dip2px(getContext(), 25);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.ic_star_01);
            lv_other_comment.addView(imageView);
        }
        lv_other_comment.invalidate();

        // 弹窗打开后自动回放标准字与自己的书写
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(() -> {
            // Both panels replay 500 ms after opening. Whichever loop finishes last sets "重新回放"
            // and, when nothing is playing and the list is collapsed, starts playVideo.
            tv_check_back.setText("正在回放");
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Standard strokes: 15 ms per point and 200 ms after a pen-up, with
                    // isDrawStand set while drawing.
                    if (standarDrawPositon < standarWorkPointList.size()) {
                        isDrawStand.set(true);
                        AreaPointModel.WordPointDataItem item = standarWorkPointList.get(standarDrawPositon);
                        standarDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(img_top_x, img_top_y, item);
                        stand_signature_view.addDot(afDot, imageWidth, imageHeight);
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
                                playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view,
                                        signature_view,
                                        stand_signature_error_view,
                                        signature_error_view,
                                        stand_signature_error_view_buttom,
                                        signature_error_view_buttom,
                                        stand_signature_error_view_top,
                                        signature_error_view_top,
                                        markModel, dataImage_top_x, dataImage_top_y, img_top_x, img_top_y, dataImageWidth, dataImageHeight, imageWidth, imageHeight,
                                        sv_view);
                            }
                        }
                    }
                }
            }, 0L);
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // User strokes run in parallel; isDrawError is true until the list ends.
                    if (userStandDrawPositon < userWorkPointList.size()) {
                        isDrawError.set(true);
                        AreaPointModel.WordPointDataItem item = userWorkPointList.get(userStandDrawPositon);
                        userStandDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(dataImage_top_x, dataImage_top_y, item);
                        signature_view.addDot(afDot, dataImageWidth, dataImageHeight);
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
                                playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view,
                                        signature_view,
                                        stand_signature_error_view,
                                        signature_error_view,
                                        stand_signature_error_view_buttom,
                                        signature_error_view_buttom,
                                        stand_signature_error_view_top,
                                        signature_error_view_top,
                                        markModel, dataImage_top_x, dataImage_top_y, img_top_x, img_top_y, dataImageWidth, dataImageHeight, imageWidth, imageHeight,
                                        sv_view);
                            }
                        }
                    }
                }
            }, 0L);
        }, 500);

        // Replays the writing from scratch and stops the media player and KDXFUtils, without
        // chaining the comment sequence afterwards.
        markCommentDialog.findViewById(R.id.lv_comp_back).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                MediaPlayUtils.getMediaPlayUtils().stop();
                KDXFUtils.getKdxfUtils().stopPlay();
                stand_signature_error_view.clear();
                stand_signature_error_view_top.clear();
                stand_signature_error_view_buttom.clear();
                signature_error_view.clear();
                signature_error_view_top.clear();
                signature_error_view_buttom.clear();
                stand_signature_view.clear();
                signature_view.clear();

                // Stops queued steps before resetting the shared positions, so old and new loops
                // do not interleave.
                drawHanler.removeCallbacksAndMessages(null);
                standarDrawPositon = 0;
                userStandDrawPositon = 0;
                tv_check_back.setText("正在回放");
                tv_comment_mark.setText("重新点评");

                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {

                            //正在画标准
                            AreaPointModel.WordPointDataItem item = standarWorkPointList.get(standarDrawPositon);

                            standarDrawPositon++;

                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(img_top_x, img_top_y, item);

                            stand_signature_view.addDot(afDot, imageWidth, imageHeight);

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
                }, 0L);

                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userStandDrawPositon < userWorkPointList.size()) {

                            //正在画自己；
                            isDrawError.set(true);

                            AreaPointModel.WordPointDataItem item = userWorkPointList.get(userStandDrawPositon);

                            userStandDrawPositon++;

                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(dataImage_top_x, dataImage_top_y, item);

                            signature_view.addDot(afDot, dataImageWidth, dataImageHeight);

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
                }, 0L);


            }
        });


        // Restarts the replays and the comment sequence from the first spoken item. The deduction
        // list is collapsed first and every row colour is reset.
        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {


                isDrawError.set(false);
                isDrawStand.set(false);

                stand_signature_error_view.clear();
                stand_signature_error_view_top.clear();
                stand_signature_error_view_buttom.clear();

                signature_error_view.clear();
                signature_error_view_top.clear();
                signature_error_view_buttom.clear();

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

                int num = lv_other_comment.getChildCount();
                for (int i = 0; i < num; i++) {
                    View cv = lv_other_comment.getChildAt(i);
                    if (cv.getTag() != null) {
                        ((TextView) cv).setTextColor(Color.parseColor("#C8690A"));
                    }
                }

                tv_comment_mark.setText("正在点评");
                tv_check_back.setText("正在回放");
                drawHanler.removeCallbacksAndMessages(null);
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            isDrawStand.set(true);
                            //正在画标准
                            AreaPointModel.WordPointDataItem item = standarWorkPointList.get(standarDrawPositon);

                            standarDrawPositon++;

                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(img_top_x, img_top_y, item);

                            stand_signature_view.addDot(afDot, imageWidth, imageHeight);

                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }

                        } else {
                            isDrawStand.set(false);
                            if (!isDrawError.get()) {
                                tv_check_back.setText("重新回放");

                                if (!KDXFUtils.getKdxfUtils().isPlay()) {

                                    if (!showMoreComment) {
                                        playVideo(playBackText2VoiceBOList, lv_other_comment, stand_signature_view,
                                                signature_view,
                                                stand_signature_error_view,
                                                signature_error_view,
                                                stand_signature_error_view_buttom,
                                                signature_error_view_buttom,
                                                stand_signature_error_view_top,
                                                signature_error_view_top,
                                                markModel, dataImage_top_x, dataImage_top_y, img_top_x, img_top_y, dataImageWidth, dataImageHeight, imageWidth, imageHeight,
                                                sv_view);
                                    }
                                }
                            }

                        }
                    }
                }, 0L);

                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userStandDrawPositon < userWorkPointList.size()) {
                            //正在画自己；
                            isDrawError.set(true);

                            AreaPointModel.WordPointDataItem item = userWorkPointList.get(userStandDrawPositon);


                            userStandDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(dataImage_top_x, dataImage_top_y, item);

                            signature_view.addDot(afDot, dataImageWidth, dataImageHeight);

                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }
                        } else {
                            isDrawError.set(false);
                            if (!isDrawStand.get()) {
                                tv_check_back.setText("重新回放");

                                if (!KDXFUtils.getKdxfUtils().isPlay()) {

                                    if (!showMoreComment) {
                                        playVideo(playBackText2VoiceBOList,
                                                lv_other_comment,
                                                stand_signature_view,
                                                signature_view,

                                                stand_signature_error_view,
                                                signature_error_view,

                                                stand_signature_error_view_buttom,
                                                signature_error_view_buttom,

                                                stand_signature_error_view_top,
                                                signature_error_view_top,

                                                markModel,
                                                dataImage_top_x,
                                                dataImage_top_y,

                                                img_top_x,
                                                img_top_y,

                                                dataImageWidth,
                                                dataImageHeight,

                                                imageWidth,
                                                imageHeight,
                                                sv_view);
                                    }
                                }
                            }
                        }
                    }
                }, 0L);

                playBackVideoUtils.setPlayPosition(0);
                // After each spoken item the overlays are cleared and the label updated. While a
                // replay runs, the sequence advances only before the second item.
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
                    @Override
                    public void onComp() {
                        tv_comment_mark.post(new Runnable() {
                            @Override
                            public void run() {
                                stand_signature_error_view.clear();
                                signature_error_view.clear();
                                stand_signature_error_view_buttom.clear();
                                signature_error_view_buttom.clear();
                                stand_signature_error_view_top.clear();
                                signature_error_view_top.clear();
                                if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() - 1) {
                                    tv_comment_mark.setText("书写点评");
                                } else {
                                    tv_comment_mark.setText("正在点评");
                                }
                                if (isDrawError.get() || isDrawStand.get()) {
                                    if (playBackVideoUtils.getPlayPosition() >= 1) {
                                        return;
                                    }
                                }
                                playVideo(playBackText2VoiceBOList,
                                        lv_other_comment,
                                        stand_signature_view,
                                        signature_view,
                                        stand_signature_error_view,
                                        signature_error_view,
                                        stand_signature_error_view_buttom,
                                        signature_error_view_buttom,
                                        stand_signature_error_view_top,
                                        signature_error_view_top,
                                        markModel,
                                        dataImage_top_x,
                                        dataImage_top_y,
                                        img_top_x,
                                        img_top_y,
                                        dataImageWidth,
                                        dataImageHeight,
                                        imageWidth,
                                        imageHeight,
                                        sv_view);
                            }
                        });
                    }
                });

                // Plays the first item; the listener above continues from there.
                if (playBackText2VoiceBOList.size() > 0) {
                    KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                }
            }
        });

        // Expanding the deduction list stops playback; collapsing shows the comment rows again.
        tv_comment_info.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (!showMoreComment) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    //展开
                    iv_more_comment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(fl_view_info, lv_other_comment);
                    tv_comment_mark.setText("书写点评");
                } else {
                    iv_more_comment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(fl_view_info, lv_other_comment);

                }
                showMoreComment = !showMoreComment;
            }
        });
        TextView tv_ds = markCommentDialog.findViewById(R.id.tv_ds);
        tv_ds.setCompoundDrawables(null, null, null, null);

        // Stops replays, the media player and KDXFUtils, and detaches their listeners when the
        // dialog closes.
        markCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                drawHanler.removeCallbacksAndMessages(null);
                MediaPlayUtils.getMediaPlayUtils().stop();
                MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
                KDXFUtils.getKdxfUtils().stopPlay();
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
            }
        });
    }

    /**
     * Closes the comment dialog and stops playback when the pen disconnects.
     */
    @Override
    protected void eventPaintDisConnect() {
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
            KDXFUtils.getKdxfUtils().stopPlay();
        }
    }

    @Override
    public void setContentList(LetterInfoModel bean) {
        // Must be called before initView and load, which read the letter's background, name and
        // category.
        mLetterInfoModels = bean;
    }

    @Override
    public void setLog_ID(int log_id) {
        // A value other than -1 is kept by checkPointData instead of the server's log id.
        this.log_id = log_id;
    }

    @Override
    public void isOffline(boolean isOffline) {
        // Read by initData, load, addDto, rubber and exit, so it must be set before the view is
        // created.
        this.isOffline = isOffline;

    }

    /**
     * Stores the offline query for loadOffline; offLinePracticeIndex is also reused by
     * playBackOffline.
     */
    @Override
    public void setOfflineWork(String offlineWork, String offlinePageId, String offlinePageType, String offLinePracticeIndex, int offlineCategory, String offlineLetter_id,String template) {
        this.offlineWork = offlineWork;
        this.offlinePageId = offlinePageId;
        this.offlinePageType = offlinePageType;
        this.offLinePracticeIndex = offLinePracticeIndex;
        this.offlineCategory = offlineCategory;
        this.offlineLetter_id = offlineLetter_id;
        this.template = template;

    }

    @Override
    public void setWritingInterface(WritingInterface writingInterface) {
        this.writingInterface = writingInterface;
    }

    /**
     * Loads another page from pen input. The page is reset, area data is loaded by book and page,
     * then letter info by yq_id, and the cells are rebuilt once the image is measured.
     * loadNewDataIng blocks reentry until the strokes are drawn or an error occurs.
     */
    private void loadFormBook(String book, String page, String practiceIndex, String category) {
        if (loadNewDataIng) return;
        loadNewDataIng = true;
        showLoadingDialog();
        clearView();
        writingController.areaPointDataBook("", book, page, practiceIndex, category)
                .doOnNext(xkAreaPointModelBaseBean -> areaPointModel = xkAreaPointModelBaseBean.getData())
                .flatMap(xkAreaPointModelBaseBean -> writingController.searchWordInfoByName(xkAreaPointModelBaseBean.getData().getData().getYq_id(), xkAreaPointModelBaseBean.getData().getCategory(), xkAreaPointModelBaseBean.getData().getLetter_id()).map(listBaseBean -> listBaseBean.getData()))
                .doOnNext(listBaseBean -> {
                    // An empty letter list keeps the current letter, and its background is
                    // reloaded.
                    if (listBaseBean.size() > 0) {
                        mLetterInfoModels = listBaseBean.get(0);
                        searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
                    }
                })
                .doOnNext(listBaseBean -> ImageLoad.loadLocalImage(mLetterInfoModels.getBackground(), ((FragmentWritingModel2Binding) databing).ivContent))
                .doOnNext(xkAreaPointModelBaseBean -> checkViewDrawHeight())
                .doOnError(throwable -> loadNewDataIng = false)
                .compose(closeLoadingDialog())
                .doOnError(throwable -> ToastUtils.toastMessage("当前网络状况不佳，请检查网络"))
                .subscribe(new EmRxJava<>());


    }

    /**
     * Reloads the current letter after clearView, passing log id 0 to the area request, and builds
     * the cells directly from the reply.
     */
    private void loadNew() {
        if (loadNewDataIng) return;
        loadNewDataIng = true;
        clearView();
        searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        writingController.areaPointData(0, mLetterInfoModels.getName(), mLetterInfoModels.getCategory())
                .doOnNext(xkAreaPointModelBaseBean -> areaPointModel = xkAreaPointModelBaseBean.getData())
                .doOnNext(xkAreaPointModelBaseBean -> checkPointData(xkAreaPointModelBaseBean.getData()))
                .doOnError(throwable -> loadNewDataIng = false)
                .subscribe(new EmRxJava<>());

    }

    /**
     * Resets every per-cell structure and removes the cell views. log_id -1 lets checkPointData
     * adopt the new server id, and writingPosition -1 keeps addDto from scoring a cell of the old
     * page.
     */
    private void clearView() {
        ((FragmentWritingModel2Binding) databing).signatureView.clear();
        listSparseArray.clear();
        dealOfflineDataBOList.clear();
        log_id = -1;
        ((FragmentWritingModel2Binding) databing).lvPost.setVisibility(View.VISIBLE);
        ((FragmentWritingModel2Binding) databing).tvPost.setText("提交练习");
        // Each cell view is cleared before the array holding it is emptied.
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            if (signatureViewSparseArray.get(i) != null) {
                signatureViewSparseArray.get(i).clear();
            }
        }
        drawItemContList.clear();
        buttonItemModelList.clear();
        orgDtoData.clear();
        writingPosition = -1;
        signatureViewSparseArray.clear();
        scoreTextArray.clear();
        scoreImageArray.clear();
        progressArray.clear();
        notRecordIv.clear();
        relativeLayoutSparseArray.clear();
        imageViewSparseArray.clear();
        imageViewSparseArray1.clear();
        imageViewSparseArray2.clear();
        relativeLayoutSparseArray1.clear();
        signatureViewSparseArray1.clear();

        ((FragmentWritingModel2Binding) databing).flContentView.removeAllViews();


    }

    /**
     * Runs two replays and then chains the spoken comments. Each list normally draws one point per
     * 15 ms, and a longer list gets interval 5000 / size so the whole list takes about 5 s; for
     * example 500 points give 10 ms. Short lists animate on drawHanler, long ones on worker
     * threads that post each dot to the main thread.
     */
    void startPlayBackAndSpeech(TextView textView,
                                List<AreaPointModel.WordPointDataItem> userRealityDot, List<AreaPointModel.WordPointDataItem> userPointWorkData,
                                AtomicBoolean videoLoaded,
                                Double signatureViewWidth, Double signatureViewHeight,
                                SignatureForIntroduction signature, int correctionLineColor, int lineWidth,
                                AtomicBoolean isDrawing, List<PlayBackText2VoiceBO> playVideos, LinearLayout llVideoContent,
                                SignatureForIntroduction readOnlyView3,
                                OrgSignatureIntroduction orgSignatureView, OrgSignatureIntroduction orgReadOnlyView1,
                                OrgSignatureIntroduction orgReadOnlyView2,
                                OrgSignatureIntroduction standardText2,
                                OrgSignatureIntroduction standarViewupText2,
                                OrgSignatureIntroduction standarViewdownText2,
                                PlayBackModel data, Double signatureViewWidthForUser, Double userSignatureViewHeight,
                                int userCorrectionLineColor, int userLineWidth, ScrollView scrollView, TextView videTitle) {

        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        textView.setText("正在回放");
        int mail;

        // Keep the whole playback of long point lists at roughly five seconds
        if (userRealityDot.size() * 15 > 5000) {
            // 500 points: 500 × 15 = 7500 > 5000, so the interval is 5000 / 500 = 10 ms.
            BigDecimal b1 = new BigDecimal(5000);
            BigDecimal b2 = new BigDecimal(userRealityDot.size());
            mail = b1.divide(b2, RoundingMode.DOWN).intValue();
        } else {
            mail = 15;
        }

        int mail2;
        // Integer division: 350 points give 5250 / 1000 = 5, which is not above 5, so 15 ms; 400
        // points give 6, so 5000 / 400 = 12 ms.
        if (userPointWorkData.size() * 15 / 1000 > 5) {
            BigDecimal b1 = new BigDecimal(5000);
            BigDecimal b2 = new BigDecimal(userPointWorkData.size());
            mail2 = b1.divide(b2, RoundingMode.DOWN).intValue();
        } else {
            mail2 = 15;
        }

        // An interval of 15 means a short list, animated on drawHanler; videoLoaded is true while
        // it draws.
        if (mail2 == 15) {
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (standarDrawPositon < userPointWorkData.size()) {
                        videoLoaded.set(true);
                        AreaPointModel.WordPointDataItem dataItem = userPointWorkData.get(standarDrawPositon);
                        standarDrawPositon++;
                        AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(signatureViewWidth, signatureViewHeight, dataItem);
                        signature.addDot(dot, correctionLineColor, lineWidth);
                        drawHanler.postDelayed(this, mail2);
                        return;
                    }
                    videoLoaded.set(false);
                    if (!isDrawing.get()) {
                        if (markCommentDialog != null && markCommentDialog.isShowing()) {
                            textView.post(() -> {
                                replayOrResumeVideo(textView, playVideos, llVideoContent, signature, readOnlyView3,
                                        orgSignatureView, orgReadOnlyView1, orgReadOnlyView2, standardText2,
                                        standarViewupText2, standarViewdownText2,
                                        data, signatureViewWidthForUser, userSignatureViewHeight, signatureViewWidth, signatureViewHeight,
                                        userCorrectionLineColor, userLineWidth, correctionLineColor, lineWidth, scrollView);
                            });
                        }
                    }
                }
            }, 0L);

        } else {
            // A long list runs drawDotsLoop on a worker thread.
            Runnable r = () -> drawDotsLoop(userPointWorkData, videoLoaded, signatureViewWidth, signatureViewHeight, textView,
                    signature, correctionLineColor, lineWidth, mail2, isDrawing, playVideos, llVideoContent, readOnlyView3,
                    orgSignatureView, orgReadOnlyView1, orgReadOnlyView2, standardText2, standarViewupText2, standarViewdownText2,
                    data, signatureViewWidthForUser, userSignatureViewHeight, userCorrectionLineColor, userLineWidth, scrollView);
            new Thread(r).start();
        }

        // The second list uses the same rule, with isDrawing true while it draws.
        if (mail == 15) {
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (userStandDrawPositon < userRealityDot.size()) {
                        isDrawing.set(true);
                        AreaPointModel.WordPointDataItem dataItem = userRealityDot.get(userStandDrawPositon);
                        userStandDrawPositon++;
                        AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(signatureViewWidthForUser, userSignatureViewHeight, dataItem);
                        readOnlyView3.addDot(dot, userCorrectionLineColor, userLineWidth);
                        drawHanler.postDelayed(this, mail);
                        return;
                    }
                    isDrawing.set(false);
                    if (!videoLoaded.get()) {
                        if (markCommentDialog != null && markCommentDialog.isShowing()) {
                            textView.post(() -> {
                                replayOrResumeVideo(textView, playVideos, llVideoContent, signature, readOnlyView3,
                                        orgSignatureView, orgReadOnlyView1, orgReadOnlyView2, standardText2,
                                        standarViewupText2, standarViewdownText2,
                                        data, signatureViewWidthForUser, userSignatureViewHeight, signatureViewWidth, signatureViewHeight,
                                        userCorrectionLineColor, userLineWidth, correctionLineColor, lineWidth, scrollView);
                            });
                        }
                    }
                }
            }, 0L);


        } else {
            Runnable r = () -> {
                // Stops as soon as the dialog closes. It sleeps 200 ms after a pen-up and the
                // interval plus 1 ms otherwise; each dot is added on the main thread through
                // textView.post.
                while (userStandDrawPositon < userRealityDot.size()) {
                    if (markCommentDialog != null && markCommentDialog.isShowing()){
                        isDrawing.set(true);
                        AreaPointModel.WordPointDataItem dataItem = userRealityDot.get(userStandDrawPositon);
                        userStandDrawPositon++;
                        AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(signatureViewWidthForUser, userSignatureViewHeight, dataItem);
                        textView.post(() -> {
                            readOnlyView3.addDot(dot, userCorrectionLineColor, userLineWidth);
                        });
                        try {
                            if (dot.type == 2) {
                                Thread.sleep(200);
                            } else {
                                Thread.sleep(mail + 1);
                            }
                        } catch (Exception e) {

                        }
                    }else {
                        break;
                    }

                }
                // When this loop ends and the other list is done too, the comment sequence resumes
                // on the main thread.
                isDrawing.set(false);
                if (!videoLoaded.get()) {
                    if (markCommentDialog != null && markCommentDialog.isShowing()) {
                        textView.post(() -> {
                            replayOrResumeVideo(textView, playVideos, llVideoContent, signature, readOnlyView3,
                                    orgSignatureView, orgReadOnlyView1, orgReadOnlyView2, standardText2,
                                    standarViewupText2, standarViewdownText2,
                                    data, signatureViewWidthForUser, userSignatureViewHeight, signatureViewWidth, signatureViewHeight,
                                    userCorrectionLineColor, userLineWidth, correctionLineColor, lineWidth, scrollView);
                        });
                    }
                }
            };
            new Thread(r).start();

        }

        // Comments start from the first item, and playVideo runs after each one once both replays
        // have finished.
        playBackVideoUtils.setPlayPosition(0);
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KDXFUtils.OnKdxfPlayListener() {

            @Override
            public void onPlayFinish() {
                if (!isDrawing.get() && !videoLoaded.get()) {
                    videTitle.post(() -> {
                        playVideo(playVideos, llVideoContent, signature, readOnlyView3,
                                orgSignatureView, orgReadOnlyView1, orgReadOnlyView2,
                                standardText2, standarViewupText2, standarViewdownText2, data,
                                signatureViewWidthForUser, userSignatureViewHeight, signatureViewWidth, signatureViewHeight,
                                userCorrectionLineColor, userLineWidth, correctionLineColor, lineWidth, scrollView);
                    });
                }

            }

            @Override
            public void onTextChanage(String text) {
                // Shows the text of the current item as the title.
                videTitle.setText(text);
            }


        });
        // With comments but one or fewer spoken items, playVideo starts from -1 without speech.
        // Otherwise the first item is played.
        if (!data.getComments().isEmpty() && playVideos.size() <= 1) {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playVideos, llVideoContent, signature, readOnlyView3,
                    orgSignatureView, orgReadOnlyView1, orgReadOnlyView2,
                    standardText2, standarViewupText2, standarViewdownText2, data,
                    signatureViewWidthForUser, userSignatureViewHeight, signatureViewWidth, signatureViewHeight,
                    userCorrectionLineColor, userLineWidth, correctionLineColor, lineWidth, scrollView);
        } else if (playVideos.size() > 0) {
            KDXFUtils.getKdxfUtils().text2Video(playVideos.get(0).getText());
        }


    }

    /**
     * Worker-thread loop for the first list. It advances standarDrawPositon and posts each dot to
     * the main thread through textView, and it stops when the dialog closes. When it ends and the
     * other replay has also finished, the comment sequence resumes on the main thread.
     */
    void drawDotsLoop(List<AreaPointModel.WordPointDataItem> userPointWorkData, AtomicBoolean videoLoaded,
                      Double signatureViewWidthForUser, Double userSignatureViewHeight, TextView textView,
                      SignatureForIntroduction signature,
                      int correctionLineColor, int lineWidth, int mail2,
                      AtomicBoolean isDrawing, List<PlayBackText2VoiceBO> playVideos, LinearLayout llVideoContent,
                      SignatureForIntroduction readOnlyView3,
                      OrgSignatureIntroduction orgSignatureView, OrgSignatureIntroduction orgReadOnlyView1,
                      OrgSignatureIntroduction orgReadOnlyView2,
                      OrgSignatureIntroduction standardText2,
                      OrgSignatureIntroduction standarViewupText2,
                      OrgSignatureIntroduction standarViewdownText2,
                      PlayBackModel data, Double signatureViewWidthForStan, Double signatureViewHeightForStan,
                      int standarCorrectionLineColor, int standarLineWidth, ScrollView scrollView) {
        while (standarDrawPositon < userPointWorkData.size()) {
            if (markCommentDialog != null && markCommentDialog.isShowing()) {
                videoLoaded.set(true);
                AreaPointModel.WordPointDataItem dataItem = userPointWorkData.get(standarDrawPositon);
                standarDrawPositon++;
                AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(signatureViewWidthForUser, userSignatureViewHeight, dataItem);
                textView.post(() -> {
                    signature.addDot(dot, correctionLineColor, lineWidth);
                });

                // 200 ms after a pen-up, otherwise the interval plus 1 ms; an interrupted sleep is
                // ignored and the loop continues.
                try {
                    if (dot.type == 2) {
                        Thread.sleep(200);
                    } else {
                        Thread.sleep(mail2 + 1);
                    }
                } catch (Exception ignored) {
                }
            } else {
                break;
            }
        }
        videoLoaded.set(false);
        if (!isDrawing.get()) {
            if (markCommentDialog != null && markCommentDialog.isShowing()) {
                textView.post(() -> replayOrResumeVideo(textView, playVideos, llVideoContent, signature, readOnlyView3,
                        orgSignatureView, orgReadOnlyView1, orgReadOnlyView2, standardText2, standarViewupText2, standarViewdownText2,
                        data, signatureViewWidthForStan, signatureViewHeightForStan,
                        signatureViewWidthForUser, userSignatureViewHeight,
                        standarCorrectionLineColor, standarLineWidth, correctionLineColor, lineWidth, scrollView));
            }
        }
    }

    /**
     * Marks the replay as finished and continues the comment sequence only when nothing is playing
     * and the deduction list is collapsed.
     */
    void replayOrResumeVideo(TextView textView, List<PlayBackText2VoiceBO> playVideos, LinearLayout llVideoContent,
                             SignatureForIntroduction signature, SignatureForIntroduction readOnlyView3,
                             OrgSignatureIntroduction orgSignatureView, OrgSignatureIntroduction orgReadOnlyView1,
                             OrgSignatureIntroduction orgReadOnlyView2,
                             OrgSignatureIntroduction standardText2,
                             OrgSignatureIntroduction standarViewupText2, OrgSignatureIntroduction standarViewdownText2, PlayBackModel data,
                             Double signatureViewWidthForUser, Double signatureViewHeightForUser,
                             Double signatureViewWidthForStan, Double signatureViewHeightForStan,
                             int userCorrectionLineColor, int userLineWidth, int correctionLineColor, int lineWidth, ScrollView scrollView) {
        textView.setText("重新回放");
        if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
            playVideo(playVideos, llVideoContent, signature, readOnlyView3,
                    orgSignatureView, orgReadOnlyView1, orgReadOnlyView2,
                    standardText2, standarViewupText2, standarViewdownText2, data,
                    signatureViewWidthForUser, signatureViewHeightForUser, signatureViewWidthForStan, signatureViewHeightForStan,
                    userCorrectionLineColor, userLineWidth, correctionLineColor, lineWidth, scrollView);
        }
    }

    /**
     * Collapses the deduction list by visibility alone: the info frame is hidden and the comments
     * are shown.
     */
    private void startCommentAnimitionOut(FrameLayout flContentView, LinearLayout llVideoContent) {
        flContentView.setVisibility(View.INVISIBLE);
        llVideoContent.setVisibility(View.VISIBLE);

    }

    /**
     * Expands the deduction list by hiding the comments, so the two areas never show at once.
     */
    private void startCommentAnimitionForm(FrameLayout flContentView, LinearLayout llVideoContent) {
        flContentView.setVisibility(View.VISIBLE);
        llVideoContent.setVisibility(View.INVISIBLE);
    }

    /**
     * Entry point for every pen dot. Dots are rejected in order when the page is offline, finished
     * or submitted (forwarded), an old submission (reload), without cells or without area data.
     * Then come buttons, page bounds, page range and cell hit tests with margins. Accepted dots
     * are stored in page units, drawn in cell units and kept raw, and switching cells posts the
     * previous one for scoring.
     */
    @Override
    public void addDto(AFDot dto) {
        if (isOffline) {
            ToastUtils.toastMessage("正处在离线记录查看中，请退出离线功能，再书写");
            return;
        }
        // On a finished page dots are handed to the activity's loadNewData instead of being
        // written.
        if (!iswrite || isSubWrok) {
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity) mActivity).loadNewData(dto);
            }
            return;
        }
        // Old submissions cannot be written again. The dot is passed to PaintManager and data
        // reloads: the same page reloads the letter, another page loads through loadFormBook.
        if (oldSubmit) {
            ToastUtils.toastMessage(areaPointModel.getData().getOld_submit_msg());
            PaintManager.getPaintManager().addAfDot(dto);
            writingInterface.loadBookOtherPage();
            if (!loadNewDataIng) {
                if (dto.page == areaPointModel.getData().getPage_id())
                    loadNew();
                else
                    loadFormBook(dto.page + "", dto.book_no + "", dto.X / 4 + "", dto.Y / 4 + "");
            }
            return;
        }


        // Writing again turns the eraser off and updates the activity's label.
        if (rubberEnable) {
            rubber(false);
            ((WritingActivity) getBaseActivity()).changeRunbberText();
        }
        // Open dialogs are closed so writing can continue.
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
        }
        if (postCentralMessageDialog != null && postCentralMessageDialog.isShowing()) {
            postCentralMessageDialog.dismiss();
        }
        if (exitCentralMessageDialog != null && exitCentralMessageDialog.isShowing()) {
            exitCentralMessageDialog.dismiss();
        }
        if (drawItemContList.isEmpty()) {
            // "标引数据未录入" is shown once per stroke, on its pen-up.
            if (dto.type == 2)
                ToastUtils.toastMessage("标引数据未录入");
            return;
        }

        if (areaPointModel == null) {
            XLog.d("penMsg------: areaPointModel is Null,exit writ");
            ToastUtils.toastMessage("网络异常，请刷新数据");
            return;
        }
        // A pen-up calls startScoreTiming and any other dot calls stopScoreTiming.
        if (dto.type == 2) {
            startScoreTiming();
        } else {
            stopScoreTiming();
        }
        // A hit on a button region returns its index. -3 plays the wrong-position message and
        // drops the dot.
        int id = DrawBusinessUtils.checkDrawPosition(areaPointModel, buttonItemModelList, dto);
        if (id >= 0) {
            // child_question_id 2 is the video button. The explanation video is clicked at most
            // once per 300 ms unless the player is already on top, and the current cell is posted
            // when unscored.
            if (buttonItemModelList.get(id).getChild_question_id() == 2) {
                if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity)
                    return;
                ((FragmentWritingModel2Binding) databing).lvPost.post(() -> {
                    if (isCanPlay) {
                        isCanPlay = false;
                        ((FragmentWritingModel2Binding) databing).lvVideoExp.videoTv.performClick();
                        ((FragmentWritingModel2Binding) databing).lvPost.postDelayed(() -> {
                            isCanPlay = true;
                        }, 300);
                    }
                });
                if (writingPosition != -1) {
                    if (drawItemContList.get(writingPosition).getScore_status() != 1)
                        postSocre(writingPosition)
                                .flatMap(model -> writingTimeLenght())
                                .subscribe(new EmRxJava());
                }
                return;
            }
        } else if (id == -3) {
            playError("写错位置了，请在练习册找到正确的字练习");
            return;
        }

        //判断数据是否满足书写条件
        if (workItemModel != null) {
            // Raw coordinates are four times page units; for example a Y of 1600 is page y 400 and
            // is rejected when outside the page's top and bottom.
            if (dto.Y / 4F < workItemModel.getTop_y() || dto.Y / 4F > workItemModel.getBottom_y()) {
                playError("写出格了，字要写在格子里");
                return;
            }
        }
        if (pageRangeModel != null) {
            // After more than 10 off-page dots, the next pen-up decides: outside the range opens
            // the practice dialog, inside plays the wrong-region hint and closes that dialog.
            // Either way the count restarts.
            if ((dto.type == 2)&&errorPageIdNumber>10) {
                if ((pageRangeModel != null && dto.page > pageRangeModel.getMax())||(dto.page < pageRangeModel.getMin())) {
                    showPageErrorDialog();
                } else {
                    playError("写错位置了，请在练习册找到正确的页面格子区域内练习。");
                    closePageErrorDialog();
                }
                errorPageIdNumber = 0;
                return;
            }
        }

        // Index of the cell containing the dot with no margin; negative values are misses. -3
        // counts toward errorPageIdNumber in the default branch.
        int draw = DrawBusinessUtils.checkDrawPosition(areaPointModel, drawItemContList, dto, 0);
        if (isModelColoring()) {
            // Colouring pages test a wider margin. -1 or -2 there means far outside: the error is
            // played and addUpDOT closes the stroke.
            int draw_error = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, drawItemContList, dto, 10, 12, 8, 12);
            if (draw_error == -2 || draw_error == -1) {
                playError("写出格了，字要写在格子里");
                addUpDOT();
                return;
            }
            // Near a cell but outside it: a warning plays when that cell is already written, the
            // stroke is closed and the dot dropped.
            if (draw < 0) {
                if (draw_error > 0) {
                    if ((!TextUtils.isEmpty(drawItemContList.get(draw_error).getErr_msg()) ||
                            !TextUtils.isEmpty(drawItemContList.get(draw_error).getScore())) || drawItemContList.get(draw_error).getScore_status() == 1) {
                        if (dto.type == 2)
                            playError("请不要在已经写过的田字格进行书写哦");
                    }
                }
                addUpDOT();
                return;
            }
        } else if (checkALBNot10() && itemTypeisScore(draw)) {

            // Numerals other than 10 accept a 15-unit band. A dot inside the band but outside
            // every cell is dropped, and a pen-up there closes the stroke.
            int draw_100 = DrawBusinessUtils.checkDrawPosition(areaPointModel, drawItemContList, dto, 15);

            if (draw_100 >= 0 && draw < 0) {
                if (dto.type == 2) {
                    addUpDOT();
                }
                return;
            }
            // Inside a cell, a dot more than 15 units left of its top_x is dropped in the same
            // way.
            if (draw >= 0) {
                AreaPointModel.AreaDataItemModel areaDataItemModel = drawItemContList.get(draw);
                float dotx = dto.X / 4f;
                if (draw > 0) {
                    if (dotx < (areaDataItemModel.getTop_x() - 15)) {
                        if (dto.type == 2) {
                            addUpDOT();
                        }
                        return;
                    }
                } else {
                    if (draw == 0) {
                        if (dotx < (areaDataItemModel.getTop_x() - 15)) {
                            if (dto.type == 2) {
                                addUpDOT();
                            }
                            return;
                        }
                    }
                }

            }

            // Far outside every cell: the error plays, and a pen-up closes the stroke of the
            // current cell.
            if (draw == -2 || draw == -1) {
                playError("写出格了，字要写在格子里");
                if (writingPosition != -1) {
                    if (dto.type == 2) {
                        addUpDOT();
                    }
                }

                return;
            }
        } else {
            // Default pages use a 10-unit margin on all sides.
            int draw_error = 0;
            if (checkMatts()) {
                draw_error = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, drawItemContList, dto, 10, 10, 10, 10);
            } else {
                draw_error = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, drawItemContList, dto, 10, 10, 10, 10);
            }

            if (draw_error == -2 || draw_error == -1) {
                playError("写出格了，字要写在格子里");
                addUpDOT();
                return;
            }
            if (draw < 0) {
                if (draw_error > 0) {
                    if ((!TextUtils.isEmpty(drawItemContList.get(draw_error).getErr_msg()) ||
                            !TextUtils.isEmpty(drawItemContList.get(draw_error).getScore())) || drawItemContList.get(draw_error).getScore_status() == 1) {
                        if (dto.type == 2)
                            playError("请不要在已经写过的田字格进行书写哦");
                    }
                }
                // A dot on another page only counts toward the page-range check and closes the
                // video player when it is on top.
                if (draw == -3) {
                    errorPageIdNumber++;
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity)
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    return;
                } else {
                    errorPageIdNumber = 0;
                    addUpDOT();
                    return;
                }
            }
        }
        // An accepted dot closes the video player when it is on top, so writing continues on the
        // page.
        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity)
            ActivityManager.getActivityManager().getMcurrentActivity().finish();
        // Written or scored cells stay locked until they are erased; a pen-up on one plays the
        // message and closes the stroke.
        if (!TextUtils.isEmpty(drawItemContList.get(draw).getErr_msg()) ||
                !TextUtils.isEmpty(drawItemContList.get(draw).getScore()) || drawItemContList.get(draw).getScore_status() == 1) {
            if (dto.type == 2) {
                playError("请不要在已经写过的田字格进行书写哦");
                addUpDOT();
            }
            return;
        }
        // Copy of the raw coordinates, taken before dto is shifted into cell units below.
        AFDot clone = new AFDot();
        clone.X = dto.X;
        clone.Y = dto.Y;
        clone.type = dto.type;
        float orgX = dto.X;
        float orgy = dto.Y;
        double clearX = orgX / 4.0;
        double clearY = orgy / 4.0;
        //将书写数据保存到容器中
        if ((startWriteTime == 0) && (endWriteTime == 0)) {
            // Timing starts at the first accepted dot after postSocre zeroed both times.
            startWriteTime = System.currentTimeMillis();
            Log.d("writeTest", "startWriteTime --" + startWriteTime);
        }
        // Raw to cell units: raw X 1000 is page x 250, and with cell top_x 240 it becomes 10.
        dto.X = (float) (clearX - drawItemContList.get(draw).top_x);
        dto.Y = (float) (clearY - drawItemContList.get(draw).getTop_y());
        int topy = areaPointModel.getData().getBottom_y() - areaPointModel.getData().getTop_y();
        int topx = areaPointModel.getData().getBottom_x() - areaPointModel.getData().getTop_x();

        int drawWith = new BigDecimal(drawItemContList.get(draw).getBottom_x() - drawItemContList.get(draw).getTop_x()).intValue();
        int drawHeight = new BigDecimal(drawItemContList.get(draw).getBottom_y() - drawItemContList.get(draw).getTop_y()).intValue();
        // The cell view draws in cell units within the cell's size.
        signatureViewSparseArray.get(draw).addDot(dto, drawWith, drawHeight);
        // The stored scoring point keeps page coordinates rather than cell ones.
        DealOfflineDataBO dealOfflineDataBO = DrawBusinessUtils.AFDot2DealOfflineDataBO(dto, false);
        dealOfflineDataBO.setX(clearX);
        dealOfflineDataBO.setY(clearY);
        if (listSparseArray.get(draw) == null) {
            List<DealOfflineDataBO> listdataDot = new ArrayList<>();
            listdataDot.add(dealOfflineDataBO);
            listSparseArray.put(draw, listdataDot);
        } else {
            listSparseArray.get(draw).add(dealOfflineDataBO);
        }
        //换到另一个格子时提交上一个格子的分数
        if ((writingPosition != -1) && (draw != writingPosition)) {
            // The previous cell is posted only while its index is valid and it is still unscored.
            if (writingPosition < drawItemContList.size()) {
                if (drawItemContList.get(writingPosition).getScore_status() != 1)
                    postSocre(writingPosition)
                            .flatMap(model -> writingTimeLenght())
                            .subscribe(new EmRxJava());
            }
        }
        writingPosition = draw;
        //保存原始点
        List<AFDot> orgList = orgDtoData.get(draw);
        // Raw dots are grouped per cell for ToyCloudTools.
        orgList = orgList == null ? new ArrayList<>() : orgList;
        orgList.add(clone);
        orgDtoData.put(writingPosition, orgList);
        // A pen-up scrolls the page to the current cell.
        compY(dto, topy, topx);
    }

    private void closePageErrorDialog() {
        if (stretheningDialog != null && stretheningDialog.isShowing())
            stretheningDialog.dismiss();
    }

    /**
     * Opens the practice dialog that names the page range, at most one at a time and only after
     * the range has loaded.
     */
    private void showPageErrorDialog() {
        if (stretheningDialog != null && stretheningDialog.isShowing()) {//防止重复执行
            return;
        }
        if (pageRangeModel == null) {
            return;
        }
        /**
         * 加强练习
         */
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .bgResId(R.drawable.shape_transparent)
                .layoutId(R.layout.view_new_strengthening_dialog)
                .title("")
                .confirmText("开始练习")
                .build();
        stretheningDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        stretheningDialog.show();
        ((TextView) stretheningDialog.findViewById(R.id.tv_content)).setText("快找到“" + pageRangeModel.getName() + "”来练习吧。");
        ((CheckBox) stretheningDialog.findViewById(R.id.cb_strengthening)).setVisibility(View.GONE);


    }

    /**
     * On a pen-up only, scrolls svView to the current cell using the same scaling as the submit
     * check: image width times the cell offset, divided by the page height.
     */
    private void compY(AFDot dto, int topy, int topx) {
        if (dto.type != 2) {
            return;
        }
        int scoreHeight = workItemModel.getBottom_y() - workItemModel.getTop_y();
        int viewWidth = ((FragmentWritingModel2Binding) databing).ivContent.getWidth();
        AreaPointModel.AreaDataItemModel areaDataItemModel = drawItemContList.get(writingPosition);
        int temp = new BigDecimal(viewWidth * (areaDataItemModel.getTop_y() - workItemModel.getTop_y())).divide(new BigDecimal(scoreHeight), 2, BigDecimal.ROUND_DOWN).intValue();
        Rect rect = new Rect();
        ((FragmentWritingModel2Binding) databing).ivContent.getLocalVisibleRect(rect);

        ((FragmentWritingModel2Binding) databing).svView.smoothScrollTo(0, temp);


    }

    /**
     * 增加抬笔点
     * 在上一个点加一个抬笔点
     */
    private void addUpDOT() {
        // Closes the current stroke when a dot is rejected. If the cell's last dot is not a
        // pen-up, a type-2 copy is added to the view and to listSparseArray with islast 1. The raw
        // list gets its own closing copy. Nothing happens without a current cell or dots.
        if (signatureViewSparseArray.get(writingPosition) == null) return;
        List<AFDot> datalist = signatureViewSparseArray.get(writingPosition).getAfDot();
        if (datalist == null || datalist.isEmpty()) return;
        AFDot dotUp = datalist.get(datalist.size() - 1);
        AFDot dotUpCopy = new AFDot();
        if (dotUp.type != 2) {
            dotUpCopy.X = dotUp.X;
            dotUpCopy.Y = dotUp.Y;
            dotUpCopy.page = dotUp.page;
            dotUpCopy.book_width = dotUp.book_width;
            dotUpCopy.book_height = dotUp.book_height;
            dotUpCopy.mOffset = dotUp.mOffset;
            dotUpCopy.reserved1 = dotUp.reserved1;
            dotUpCopy.type = 2;
            int drawWith = new BigDecimal(drawItemContList.get(writingPosition).getBottom_x() - drawItemContList.get(writingPosition).getTop_x()).intValue();
            int drawHeight = new BigDecimal(drawItemContList.get(writingPosition).getBottom_y() - drawItemContList.get(writingPosition).getTop_y()).intValue();
            signatureViewSparseArray.get(writingPosition).addDot(dotUpCopy, drawWith, drawHeight);
            List<DealOfflineDataBO> listdealOfflineDataBO = listSparseArray.get(writingPosition);
            if (listdealOfflineDataBO != null && !listdealOfflineDataBO.isEmpty()) {
                DealOfflineDataBO dealOfflineDataBO = listdealOfflineDataBO.get(listdealOfflineDataBO.size() - 1);
                try {
                    // Cloning keeps the last point's coordinates and fields, so the pen-up sits
                    // exactly where the stroke ended.
                    DealOfflineDataBO clone = (DealOfflineDataBO) dealOfflineDataBO.clone();
                    clone.setType(2);
                    clone.setIslast(1);
                    listdealOfflineDataBO.add(clone);
                    listSparseArray.put(writingPosition, listdealOfflineDataBO);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

            }
        }
        List<AFDot> orgList = orgDtoData.get(writingPosition);
        if (orgList == null || orgList.isEmpty()) return;
        AFDot orgdotUp = orgList.get(orgList.size() - 1);
        if (orgdotUp.type != 2) {
            AFDot clone = new AFDot();
            clone.X = orgdotUp.X;
            clone.Y = orgdotUp.Y;
            clone.page = orgdotUp.page;
            clone.book_width = orgdotUp.book_width;
            clone.book_height = orgdotUp.book_height;
            clone.mOffset = orgdotUp.mOffset;
            clone.reserved1 = orgdotUp.reserved1;
            clone.type = 2;
            orgList.add(clone);
            orgDtoData.put(writingPosition, orgList);
        }
    }

    /**
     * Called from the base class's score timer. Posts the current cell when it has unscored local
     * points and is not already being scored.
     */
    @Override
    protected void autoScore() {
        if (writingPosition < 0) {
            return;
        }
        if (drawItemContList != null && writingPosition < drawItemContList.size()
                && drawItemContList.get(writingPosition).getScore_status() != 1
                && listSparseArray.get(writingPosition) != null
                && !listSparseArray.get(writingPosition).isEmpty()) {
            //正在提交中
            if (progressArray.get(writingPosition).getVisibility() == View.VISIBLE) {
                return;
            }
            postSocre(writingPosition).subscribe(new EmRxJava());
        }
    }

    /**
     * On a cancelled connection the activity closes directly unless the page is being written and
     * has data; in that case exitEvent first uploads the time.
     */
    @Override
    protected void cancleConnect() {
        if (iswrite) {
            if (!getWriteStatus()) {
                getBaseActivity().finish();
            } else {
                exitEvent();
            }
        } else {
            getBaseActivity().finish();
        }
    }

    /**
     * mActivity is fetched from the base when missing, before the activity is finished.
     */
    private void finishActivity() {
        if (mActivity == null) {
            mActivity = getBaseActivity();
        }
        mActivity.finish();
    }

    /**
     * Loads the time already spent. While writing, the server value is in seconds and is converted
     * to milliseconds, for example 90 becomes 90000; otherwise it is used as it is.
     */
    private void loadUserWritingTime(boolean isTen) {
        writingController.queryUserWriteTimelen(log_id + "", null,  null)
                .doOnNext(model -> {
                    //获取书写时长，区分是毫秒还是秒
                    if (isTen) {
                        //转换成毫秒
                        totalWriteTime = model.getData().getWrite_time_len() * 1000L;
                    } else {
                        //不需要转换
                        totalWriteTime = model.getData().getWrite_time_len();
                    }
                    Log.d("writeTest", "totalWriteTime ---" + totalWriteTime);
                }).subscribe(new EmRxJava());
    }

    /**
     * Offline or submitted pages leave at once. A writing page asks first: nothing written or
     * unfinished work gets a keep-going prompt, and finished work asks whether to submit. A
     * finished page only uploads the time and leaves.
     */
    @Override
    public void exit() {
        if (isOffline || isSubWrok) {//如果是离线模式，那么直接退出即可
            finishActivity();
        } else {//非离线模式
            if (iswrite){
                String exitText = "";
                if (!getWriteStatus()) {
                    exitText = "还未进行练习，是否再坚持一下";
                } else if (!checkWriteComplete()) {
                    exitText = "还未完成练习，是否再坚持一下";
                } else if (checkWriteComplete()) {//如果已经完成练习
                    // All cells are done: the confirm choice submits and the cancel choice leaves
                    // after uploading the time.
                    KDXFUtils.getKdxfUtils().text2Video("本次练习已完成，是否提交？");

                    DialogBuilder builder = DialogBuilder.builder()
                            .layoutId(R.layout.dialog_login_alert_small)
                            .bgResId(R.drawable.shape_white_radio_22)
                            .title("")
                            .message("本次练习已完成，是否提交？")
                            .confirmText("提交练习")
                            .cancleText("暂时退出")
                            .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                                @Override
                                public void cancle() {
                                    exitEvent();//退出作业
                                }

                                @Override
                                public void confirm() {
                                    postWorkEvent();//提交作业
                                }
                            })
                            .build();
                    CentralMessageDialog dialog = new CentralMessageDialog(getContext(), builder);
                    dialog.show();
                    dialog.setOnDismissListener(dialogInterface -> KDXFUtils.getKdxfUtils().stopPlay());
                    return;
                }

                // exitText stays empty only when none of the three checks matched, and then the
                // page leaves directly.
                if (TextUtils.isEmpty(exitText)) {
                    exitEvent();//退出作业
                } else {
                    KDXFUtils.getKdxfUtils().text2Video(exitText);
                    DialogBuilder builder = DialogBuilder.builder()
                            .layoutId(R.layout.dialog_login_alert_small)
                            .bgResId(R.drawable.shape_white_radio_22)
                            .title("")
                            .message(exitText)
                            .confirmText("继续练习")
                            .cancleText(getWriteStatus() ? "暂时退出" : "退出练习")
                            .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                                @Override
                                public void cancle() {
                                    exitEvent();//退出作业
                                }
                            })
                            .build();

                    exitCentralMessageDialog = new CentralMessageDialog(getContext(), builder);
                    exitCentralMessageDialog.show();
                    exitCentralMessageDialog.setOnDismissListener(dialogInterface -> KDXFUtils.getKdxfUtils().stopPlay());
                }
            }else {
                exitEvent();//退出作业
            }
        }
    }

    /**
     * 提交作业
     */
    private void postWorkEvent() {

        // Submits at once when no cell waits for a score. Otherwise exitCheck has just posted
        // those cells, and this polls every second, starting after 800 ms, until every post has
        // returned.
        if (exitCheck()) {
            subWork(mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(),
                    areaPointModel.getData().getPage_type(), areaPointModel.getData().getQuestion_id(),
                    areaPointModel.getData().getChild_question_id(),
                    areaPointModel.getCategory() + "", log_id + "");//提交作业

        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (maxNotScoreNumber == sucessScoreNumber ) {
                        isExitPostScore = false;
                        handler.removeCallbacks(this);
                        subWork(mLetterInfoModels.getName(), areaPointModel.getData().getPage_id(),
                                areaPointModel.getData().getPage_type(), areaPointModel.getData().getQuestion_id(),
                                areaPointModel.getData().getChild_question_id(),
                                areaPointModel.getCategory() + "", log_id + "");//提交作业


                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);

        }
    }

    /**
     * 退出事件  判断是否处于评分中
     */
    private void exitEvent() {
        // Uploads the writing time, then closes the activity even when the upload fails. Pending
        // scores are awaited with the same polling as submit.
        if (exitCheck()) {
            showLoadingDialog();
            writingTimeLenght()
                    .compose(closeLoadingDialog())
                    .doOnNext(model -> finishActivity())
                    .doOnError(throwable -> finishActivity()).subscribe(new EmRxJava<BaseModel>());
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (maxNotScoreNumber == sucessScoreNumber ) {
                        handler.removeCallbacks(this);
                        writingTimeLenght()
                                .compose(closeLoadingDialog())
                                .doOnNext(model -> finishActivity())
                                .doOnError(throwable -> finishActivity()).subscribe(new EmRxJava<BaseModel>());
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);

        }
    }

    /**
     * 判断是否处于评分中
     */
    private boolean exitCheck() {
        // Counts cells that are not scored, have local points and have no err_msg, then posts each
        // of them. Returns true when there are none. Every returning post, success or error, adds
        // one to sucessScoreNumber; for example two pending cells poll until both counters are 2.
        if (drawItemContList == null) {
            return true;
        }

        //先统计有多少个组件还在等待评分
        maxNotScoreNumber = 0;
        sucessScoreNumber = 0;

        for (int i = 0; i < drawItemContList.size(); i++) {
            if (drawItemContList.get(i).getScore_status() != 1) {//是否评分中
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {//是否有数据
                    if (TextUtils.isEmpty(drawItemContList.get(i).getErr_msg())) {//是否没有评分错误信息
                        maxNotScoreNumber++;
                    }
                }
            }
        }

        if (maxNotScoreNumber == 0) {//没有数据等待评分
            return true;
        }

        //有了评分任务以后，直接对评分进行提交
        for (int i = 0; i < drawItemContList.size(); i++) {
            if (drawItemContList.get(i).getScore_status() != 1) {//是否评分中
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {//是否有数据
                    if (TextUtils.isEmpty(drawItemContList.get(i).getErr_msg())) {//是否没有评分错误信息
                        showLoadingDialog();
                        isExitPostScore = true;
                        //成功或失败都计入完成次数
                        postSocre(i).doOnNext(scoreModel -> sucessScoreNumber++)
                                .doOnError(throwable -> sucessScoreNumber++).subscribe(new EmRxJava());
                    }
                }
            }
        }

        return false;
    }

    /**
     * 上传书写时长
     */
    private Observable<BaseModel> writingTimeLenght() {

        // Uploads the total in whole seconds. Under one second no request is made and an empty
        // BaseModel is returned; for example 999 ms gives 0.
        long sec = totalWriteTime / 1000;

        if (sec == 0) {
            return Observable.just(new BaseModel());
        }

        return writingController.writeTimeLen(log_id + "", sec).compose(bindToLife());
    }

    /**
     * Picks the word for a cell: sale channel 29 maps "阿拉伯数字N" to the digit, and otherwise "rm-"
     * templates use child_word and others use yq_id. Without local points it returns an empty
     * ScoreModel. Scored types add the elapsed time, run ToyCloudTools on the raw dots and post
     * the score; types 7 and 8 only upload their points.
     */
    private Observable<ScoreModel> postSocre(int position) {
        if (position < 0) return Observable.just(new ScoreModel());
        String word;
        if (MMKVManager.getUser().getSaleChannel().getId() == 29 ) {
            if (drawItemContList.get(position).getYq_id().contains("阿拉伯数字")) {
                if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字1")) {
                    word = "1";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字2")) {
                    word = "2";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字3")) {
                    word = "3";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字4")) {
                    word = "4";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字5")) {
                    word = "5";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字6")) {
                    word = "6";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字7")) {
                    word = "7";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字8")) {
                    word = "8";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字9")) {
                    word = "9";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字10")) {
                    word = "10";
                } else if (drawItemContList.get(position).getYq_id().equals("阿拉伯数字0")) {
                    word = "阿拉伯数字0";
                } else {
                    word = "";
                }
            }else {
                word = drawItemContList.get(position).getYq_id();
            }
        } else {
            word = drawItemContList.get(position).getTemplate().contains("rm-") ? drawItemContList.get(position).getChild_word() : drawItemContList.get(position).getYq_id();
        }
        int page_id = drawItemContList.get(position).getPage_id();
        int page_type = drawItemContList.get(position).getPage_type();
        int question_id = drawItemContList.get(position).getQuestion_id();

        int child_question_id = drawItemContList.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        if (listSparseArray.get(position) != null && !listSparseArray.get(position).isEmpty()) {
            // Adds the time since the first accepted dot; for example a start 40 s ago adds 40000
            // ms. Both markers reset, so the next cell starts its own span.
            if(startWriteTime != 0){
                endWriteTime = System.currentTimeMillis();
                Log.d("writeTest","endWriteTime --" + endWriteTime);
                totalWriteTime = totalWriteTime + endWriteTime - startWriteTime;
                Log.d("writeTest","totalWriteTime --" + totalWriteTime);
            }
            endWriteTime = 0;
            startWriteTime = 0;
            // The progress bar blocks taps and erasing until the reply or error.
            progressArray.get(position).setVisibility(View.VISIBLE);
            //Toy云识别
            if (question_id != 7 && question_id != 8) {
                // Each raw dot goes to ToyCloudTools, and the write area is set to the cell
                // rectangle times 4, in raw units.
                List<AFDot> afDotList = orgDtoData.get(position);
                if(afDotList != null){
                    for(AFDot afDot : afDotList){
                        ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDot);
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(drawItemContList.get(position).getTop_x().intValue() * 4);
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(drawItemContList.get(position).getTop_y().intValue() * 4);
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(drawItemContList.get(position).getBottom_x().intValue() * 4);
                        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(drawItemContList.get(position).getBottom_y().intValue() * 4);
                    }
                    Log.d("afDotList","afDotList:"+afDotList.size());
                    ToyCloudTools.getToyCloudTools().start();
                }

                //点阵分数结果
                return writingController.score(word, page_id, page_type, question_id, child_question_id, category + "", log_id + "", listSparseArray.get(position),ToyCloudTools.getToyCloudTools().getToyResult())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(scoreModel->{
                            // The reply arrives on the main thread. The raw dots are no longer
                            // needed once a score is in.
                            orgDtoData.remove(position);
                        })
                        .doOnNext(scoreModel -> { //识别评分结果并记录
                            checkScore(position, scoreModel);
                        })
                        .doOnNext(scoreModel -> { //点赞数足够时语音鼓励
                            // Once per fragment, when at most 14 cells have a non-empty score and
                            // the like counter shows 10 or more, encouragement plays; each
                            // category first checks its own MMKV setting.
                            switch (category) {
                                case 1:
                                    if (!MMKVManager.isOpenIntroduction()) break;
                                    if (isTip14) break;
                                    int count2 = 0;
                                    for (int i = 0; i < drawItemContList.size(); i++) {
                                        if (!drawItemContList.get(i).score.equals(""))
                                            count2++;
                                    }
                                    if (count2 > 14) break;
                                    if (Integer.valueOf(databing.tvLikeNumber.getText().toString()) >= 10) {
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                        }
                                        isTip14 = true;
                                    }
                                    break;
                                case 2:
                                    if (!MMKVManager.isOpenBasics()) break;
                                    if (isTip14) break;
                                    int count3 = 0;
                                    for (int i = 0; i < drawItemContList.size(); i++) {
                                        if (!drawItemContList.get(i).score.equals(""))
                                            count3++;
                                    }
                                    if (count3 > 14) break;
                                    if (Integer.valueOf(databing.tvLikeNumber.getText().toString()) >= 10) {
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                        }
                                        isTip14 = true;
                                    }
                                    break;
                                default:
                                    if (!MMKVManager.isDefaultFree()) break;
                                    if (isTip14) break;
                                    int count = 0;
                                    for (int i = 0; i < drawItemContList.size(); i++) {
                                        if (!drawItemContList.get(i).score.equals(""))
                                            count++;
                                    }
                                    if (count > 14) break;
                                    if (Integer.valueOf(databing.tvLikeNumber.getText().toString()) >= 10) {
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                        }
                                        isTip14 = true;
                                    }
                            }
                        })
                        .doOnNext(scoreModel -> { //不规范、低分、笔顺错误等警告
                            // "不规范" results show the red overlay and close button and play a hint.
                            // Both are scheduled to hide after 8 s, leaving the replay button.
                            if(drawItemContList.get(position).err_msg.contains("不规范"))
                            {
                                Log.d("tutor","here");
                                isErrorPlay = false;
                                switch (category) {
                                    case 1:
                                        if (!MMKVManager.isOpenIntroduction()) break;
                                        imageViewSparseArray.get(position).setVisibility(View.VISIBLE);
                                        relativeLayoutSparseArray.get(position).setVisibility(View.VISIBLE);
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        break;
                                    case 2:
                                       if (!MMKVManager.isOpenBasics()) break;
                                        imageViewSparseArray.get(position).setVisibility(View.VISIBLE);
                                        relativeLayoutSparseArray.get(position).setVisibility(View.VISIBLE);
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        break;
                                    default:
                                        if (!MMKVManager.isDefaultFree()) break;
                                        imageViewSparseArray.get(position).setVisibility(View.VISIBLE);
                                        relativeLayoutSparseArray.get(position).setVisibility(View.VISIBLE);
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())){
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        break;
                                }
                            // Timers are set only when the overlay was actually shown, that is
                            // when the category's setting is on.
                            if(imageViewSparseArray.get(position).getVisibility()==View.VISIBLE && relativeLayoutSparseArray.get(position).getVisibility()==View.VISIBLE)
                            {
                                Message message=new Message();
                                message.what=100;
                                message.arg1=position;
                                myHandler.sendMessageDelayed(message,8000);

                                Message message1=new Message();
                                message1.what=position;
                                message1.arg1=position;
                                myHandler.sendMessageDelayed(message1,8000);
                            }
                            }
                            // Only scores above 0 and below 75 trigger the low-score hint; 0 and
                            // 75 or above do not, and an empty score string skips it.
                            if(!TextUtils.isEmpty(drawItemContList.get(position).score) && Double.valueOf(drawItemContList.get(position).score)<75 && Double.valueOf(drawItemContList.get(position).score)>0){
                                // Scores above 0 and below 75 flash the cell for 5 s and play a
                                // hint; each category checks its own setting.
                                switch (category) {
                                    case 1:
                                        if (!MMKVManager.isOpenIntroduction()) break;
                                        imageViewSparseArray1.get(position).setVisibility(View.VISIBLE);
                                        flicker(imageViewSparseArray1.get(position));
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        imageViewSparseArray1.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(imageViewSparseArray1.get(position));
                                                imageViewSparseArray1.get(position).setVisibility(View.GONE);
                                            }
                                        },5000);
                                        break;
                                    case 2:
                                        if (!MMKVManager.isOpenBasics()) break;
                                        imageViewSparseArray1.get(position).setVisibility(View.VISIBLE);
                                        flicker(imageViewSparseArray1.get(position));
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        imageViewSparseArray1.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(imageViewSparseArray1.get(position));
                                                imageViewSparseArray1.get(position).setVisibility(View.GONE);
                                            }
                                        },5000);
                                        break;
                                    default:
                                        if (!MMKVManager.isDefaultFree()) break;
                                        imageViewSparseArray1.get(position).setVisibility(View.VISIBLE);
                                        flicker(imageViewSparseArray1.get(position));
                                        if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                            if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                KDXFUtils.getKdxfUtils().stopPlay();
                                            }
                                            KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                            ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                        }
                                        imageViewSparseArray1.get(position).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAnimation(imageViewSparseArray1.get(position));
                                                imageViewSparseArray1.get(position).setVisibility(View.GONE);
                                            }
                                        },5000);
                                        break;
                                }

                            }
                            // Stroke-order errors show only this cell's demo frame and close
                            // button, hide the others, and animate the standard strokes into the
                            // frame.
                            if (drawItemContList.get(position).err_msg.contains("笔顺错误")) {
                                switch (category) {
                                    case 1:
                                        if (!MMKVManager.isOpenIntroduction()) break;
                                        for (int i = 0; i < drawItemContList.size(); i++) {
                                            if (i == position) {
                                                imageViewSparseArray.get(i).setVisibility(View.VISIBLE);
                                                relativeLayoutSparseArray1.get(i).setVisibility(View.VISIBLE);
                                                playback(i, false);
                                                if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                        KDXFUtils.getKdxfUtils().stopPlay();
                                                    }
                                                    KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                    ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                }
                                            } else {
                                                imageViewSparseArray.get(i).setVisibility(View.GONE);
                                                relativeLayoutSparseArray1.get(i).setVisibility(View.GONE);
                                            }
                                        }
                                        break;
                                    case 2:
                                        if (!MMKVManager.isOpenBasics()) break;
                                        for (int i = 0; i < drawItemContList.size(); i++) {
                                            if (i == position) {
                                                imageViewSparseArray.get(i).setVisibility(View.VISIBLE);
                                                relativeLayoutSparseArray1.get(i).setVisibility(View.VISIBLE);
                                                playback(i, false);
                                                if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                        KDXFUtils.getKdxfUtils().stopPlay();
                                                    }
                                                    KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                    ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                }
                                            } else {
                                                imageViewSparseArray.get(i).setVisibility(View.GONE);
                                                relativeLayoutSparseArray1.get(i).setVisibility(View.GONE);
                                            }
                                        }
                                        break;
                                    default:
                                        if (!MMKVManager.isDefaultFree()) break;
                                        for (int i = 0; i < drawItemContList.size(); i++) {
                                            if (i == position) {
                                                imageViewSparseArray.get(i).setVisibility(View.VISIBLE);
                                                relativeLayoutSparseArray1.get(i).setVisibility(View.VISIBLE);
                                                playback(i, false);
                                                if (markCommentDialog == null || (!markCommentDialog.isShowing())) {
                                                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                                                        KDXFUtils.getKdxfUtils().stopPlay();
                                                    }
                                                    KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                                    ((WritingActivity) getBaseActivity()).startSpeakAnim();
                                                }
                                            } else {
                                                imageViewSparseArray.get(i).setVisibility(View.GONE);
                                                relativeLayoutSparseArray1.get(i).setVisibility(View.GONE);
                                            }
                                        }
                                        break;
                                }

                            }
                        })
                        .doOnNext(scoreModel -> { //存储Toy云结果
                            // Stores the recognition result, a JSON list of strings, as the cell's
                            // ocr_word.
                            drawItemContList.get(position).setOcr_word(new Gson().fromJson(ToyCloudTools.getToyCloudTools().getToyResult(),new TypeToken<List<String>>() {}.getType()));
                        })
                        .doOnNext(scoreModel-> progressArray.get(position).setVisibility(View.GONE))
                        .doOnError(throwable -> {
                            progressArray.get(position).setVisibility(View.GONE);
                            dismmisLoadingDialog();
                            endWriteTime = 0;
                            startWriteTime = 0;
                        });
            }
            // Types 7 and 8 clear ToyCloudTools without recognition and upload the points without
            // a score.
            ToyCloudTools.getToyCloudTools().errorClear();
            //题目7、8只上传点阵，不评分
            return writingController.notScoreMattsPoint("" + this.log_id, question_id, child_question_id, listSparseArray.get(position))
                    .doOnNext(scoreModel -> {
                        // Status 1 locks the cell against further writing and marks it done for
                        // checkWriteComplete.
                        drawItemContList.get(position).setScore_status(1);
                        notScoreMattsIcon(position, false);
                    })
                    .doOnNext(scoreModel-> progressArray.get(position).setVisibility(View.GONE))
                    .doOnError(throwable -> {
                        progressArray.get(position).setVisibility(View.GONE);
                        dismmisLoadingDialog();
                        endWriteTime = 0;
                        startWriteTime = 0;
                    })
                    .map(scoreModel -> new ScoreModel());
        } else {
            return Observable.just(new ScoreModel());
        }
    }

    /**
     * Uploads the writing time first, then submits. Callers pass the letter name, page id, page
     * type, question id, child question id, category and log id, in that order, which go straight
     * into submit.
     */
    private void subWork(String mPath,int letter_id,int scene_type,int pen_width,int pen_color,String work_type,String stroke_info_json){
        showLoadingDialog();
        this.writingTimeLenght()

                .flatMap(baseModel -> writingController.submit(
                                mPath,
                                letter_id,
                                scene_type,
                                pen_width,
                                pen_color,
                                "" + work_type,
                                stroke_info_json,
                                new ArrayList<>()))
                .compose(closeLoadingDialog())
                .doOnNext(submitWorkModel -> EventBusCenter.getInstance().post(PracticeCompEvent.builder().work(mPath).build()))
                .doOnNext(submitWorkModel -> {
                        // Success stores the result and marks the page finished. isSubWrok makes
                        // the post button show the result and stops addDto from writing.
                        areaPointModel.setAvg_score(submitWorkModel.getAvg_score());
                        areaPointModel.setSummary(submitWorkModel.getSummary());
                        areaPointModel.setStar_num(submitWorkModel.getStar_num());
                        areaPointModel.setTrophy_num(submitWorkModel.getTrophy_num());
                        areaPointModel.setStatus(1);
                        databing.tvPost.setText("分享作品");
                        databing.feedbackWriteRl.setVisibility(View.GONE);
                        databing.lvPost.setBackgroundResource(R.mipmap.play_04);
                        if (mActivity!=null){
                            ((WritingActivity)mActivity).hoidRunbber(true);
                            ((WritingActivity)mActivity).holdTeacher(true);
                        }
                        isSubWrok = true;
                        // Categories 2, 14 and 19 go straight to the outline screen with the
                        // course column and letter id, post a SlidingPositionWorkBO and finish.
                        // Other categories show the trophy animation when trophies are above 0 and
                        // the result dialog otherwise.
                        if(areaPointModel.getCategory() == 2){
                            SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                            ToastUtils.toastMessage("提交成功");
                            Intent intent = new Intent(getBaseActivity(), OutlineActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("category_type", areaPointModel.getCategory());
                            if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null && searchTextModel.getCourse().getData().size() > 0) {
                                bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                                builder.columnId( searchTextModel.getCourse().getData().get(0).getId());
                            }
                            bundle.putInt("letterId", mLetterInfoModels.getId());
                            bundle.putString("pageName", ((WritingActivity) mActivity).name);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            EventBusCenter.getInstance().post(builder.letterId(mLetterInfoModels.getId()).build());
                            getBaseActivity().finish();
                        }else if (areaPointModel.getCategory() == 14 || areaPointModel.getCategory() == 19){
                            SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                            ToastUtils.toastMessage("提交成功");
                            Intent intent = new Intent(getBaseActivity(), OutlineActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("category_type", areaPointModel.getCategory());
                            if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null && searchTextModel.getCourse().getData().size() > 0) {
                                bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                                builder.columnId( searchTextModel.getCourse().getData().get(0).getId());
                            }
                            bundle.putInt("letterId", mLetterInfoModels.getId());
                            bundle.putString("pageName", ((WritingActivity) mActivity).name);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            EventBusCenter.getInstance().post(builder.letterId(mLetterInfoModels.getId()).build());
                            getBaseActivity().finish();
                        } else{
                            if (submitWorkModel.getTrophy_num()>0){
                                jbPlay(submitWorkModel);
                            }else{
                                showPostJobDialog(submitWorkModel);
                                iswrite = false;
                            }
                        }
                })
                    .doOnError(throwable -> {
                        // Only a socket timeout shows a toast; other errors fall through to
                        // EmRxJava.
                        if (throwable instanceof SocketTimeoutException)
                            ToastUtils.toastMessage("网络异常，请稍后再试");
                    })
                    .subscribe(new EmRxJava());
    }

    /**
     * Estimated replay time: 15 ms per stored dot across all cells, in whole seconds; for example
     * 2000 dots give 30 s.
     */
    private int totalTimeJs(){
        int total_points=0;
        if (signatureViewSparseArray.size()>0){
            for (int i = 0; i < signatureViewSparseArray.size(); i++) {
                if (signatureViewSparseArray.get(i)!=null&&signatureViewSparseArray.get(i).getAfDot()!=null){
                    total_points+=signatureViewSparseArray.get(i).getAfDot().size();
                }
            }
        }
        int speed =15;
        int total_time = (total_points*speed)/1000;
        return total_time;
    }

    /**
     * 获取星星动画
     */
    private void playStarAnimation(int startNum){
        // Skipped while exit scoring runs or the comment dialog is open. Shows a full-screen popup
        // with a one-loop GIF, then after 1.2 s turns it into a star that flies to ivStar in 800
        // ms and closes the popup.
        if (isExitPostScore){
            return;
        }
        if (markCommentDialog!=null&&markCommentDialog.isShowing()){
            return;
        }
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setClippingEnabled(false);// 不限制显示范围，就可以在状态栏显示了
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.toast_star_view, null);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
        ImageView gifView = view.findViewById(R.id.gifView);
        try {
            Glide.with(gifView.getContext()).asGif()
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            resource.setLoopCount(1);
                            return false;
                        }
                    })
                    .load(R.drawable.icon_flower_gif).into(gifView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        gifView.postDelayed(() -> {
            gifView.setBackground(null);
            gifView.setImageResource(R.mipmap.ic_star_01);
            //开始设置起点
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gifView.getLayoutParams();
            int giftSize = SystemUiUtils.getRealPx(mActivity,812,36);
            layoutParams.width = giftSize;
            layoutParams.height = giftSize;
            gifView.setLayoutParams(layoutParams);
            int[] start = new int[2];
            //X轴坐标
            start[0] = view.getWidth() / 2 - giftSize / 2;
            //求Y轴坐标
            start[1] = gifView.getTop() + giftSize / 2;
            //星星图标在窗口中所在的点
            int[] end = new int[2];

            ((FragmentWritingModel2Binding)databing).ivStar.getLocationInWindow(end);
            //起点
            Point pointE = new Point(start[0], start[1]);
            //终点
            Point pointD = new Point(end[0] - (((FragmentWritingModel2Binding)databing).ivStar.getWidth()) / 2, end[1] - ((FragmentWritingModel2Binding)databing).ivStar.getHeight() / 2);
            //控制点
            Point pointC = new Point((pointE.x + pointD.x) / 2 - 100, pointE.y - 200);
            //开始执行动画
            ValueAnimator mAnimator = ValueAnimator.ofObject(new BizierEvaluator2(pointC), pointE, pointD);
            mAnimator.setDuration(800);
            mAnimator.start();
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point p = (Point) animation.getAnimatedValue();
                    gifView.setX(p.x);
                    gifView.setY(p.y);
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    popupWindow.dismiss();
                }
            });
        },1200);
        //播放音效
        SoundPoolUtils.getSoundPoolUtils().playStar();
        ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());
    }

    /**
     * 获得奖杯时的奖励动画
     */
    private void jbPlay(SubmitWorkModel submitWorkModel) {
        // Plays the trophy SVGA with its sound. When it finishes, the result dialog is shown,
        // unless the activity is gone or finishing.
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.toast_gif_view)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.MATCH_PARENT)
                .bgResId(R.drawable.shape_transparent)
                .build();

        CentralMessageDialog gifDialog = new CentralMessageDialog(getContext(),builder);
        gifDialog.show();
        SVGAImageView gifView = gifDialog.findViewById(R.id.gifView);
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("jangzhuang.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (gifView != null) {
                    gifView.setVideoItem(videoItem);
                    gifView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
            }
        });
        gifView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                if(getActivity() != null && !getActivity().isFinishing()){
                    gifView.stopAnimation();
                    gifDialog.dismiss();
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
            AssetFileDescriptor gf = getContext().getAssets().openFd("jb.ogg");
            MediaPlayUtils.getMediaPlayUtils().setResPaly(gf);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the summary and shows the score (level text in level mode), comment, stars, and
     * trophies when above 0; the time appears when write_time_len is non-zero. Confirm goes to the
     * outline screen and finishes, and the button is hidden when the page is not being written.
     */
    private void showPostJobDialog(SubmitWorkModel submitWorkModel) {
        KDXFUtils.getKdxfUtils().text2Video(submitWorkModel.getSummary());
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view_w2)
                .bgResId(R.drawable.shape_transparent)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .title("恭喜你")
                .confirmText("完成练习")
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {
                        SlidingPositionWorkBO.SlidingPositionWorkBOBuilder builder = SlidingPositionWorkBO.builder();
                        Intent intent = new Intent(getBaseActivity(), OutlineActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("category_type", areaPointModel.getCategory());
                        if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null && searchTextModel.getCourse().getData().size() > 0) {
                            bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                            builder.columnId(searchTextModel.getCourse().getData().get(0).getId());
                        }
                        bundle.putInt("letterId", mLetterInfoModels.getId());
                        bundle.putString("pageName", ((WritingActivity) mActivity).name);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        EventBusCenter.getInstance().post(builder.letterId(mLetterInfoModels.getId()).build());
                        getBaseActivity().finish();
                    }
                })
                .build();
        CentralMessageDialog dialog = new CentralMessageDialog(getContext(), builder);
        dialog.show();
        ImageView gifView = dialog.findViewById(R.id.gifView);
        AssetStreamLoader loader = new AssetStreamLoader(getContext(),"ispt.png");
        APNGDrawable apngDrawable = new APNGDrawable(loader);
        gifView.setImageDrawable(apngDrawable);
        // A loop limit of 0 is passed to the APNG drawable, and onDismiss stops it.
        apngDrawable.setLoopLimit(0);
        TextView tvWritingTimeLength = dialog.findViewById(R.id.tv_writing_time_lenght);
        if(submitWorkModel.getWrite_time_len() != 0){
            tvWritingTimeLength.setText("本次书写时长为: " + submitWorkModel.getTime_duration());
        }
        TextView tvFs=dialog.findViewById(R.id.tv_fs);
        TextView tvFen =dialog.findViewById(R.id.tv_fen);
        if (MMKVManager.getIsScoreLevel()==1){
            tvFs.setText(ScoreUtil.checkScore(submitWorkModel.getAvg_score()));
            tvFen.setVisibility(View.INVISIBLE);
        }else{
            tvFs.setText("" + submitWorkModel.getAvg_score());
        }
        TextView tvComment=dialog.findViewById(R.id.tv_comment);
        tvComment.setText("评语："+submitWorkModel.getSummary());
        TextView tvXingxingNumber=dialog.findViewById(R.id.tv_xingxing_number);

        tvXingxingNumber.setText("" + submitWorkModel.getStar_num());
        LinearLayout llCup = dialog.findViewById(R.id.ll_cup);
        TextView tvCupNumber = dialog.findViewById(R.id.tv_cup_number);
        llCup.setVisibility(submitWorkModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
        tvCupNumber.setText("" + submitWorkModel.getTrophy_num());
        dialog.setOnDismissListener(dialog1 -> {
            MediaPlayUtils.getMediaPlayUtils().stop();
            KDXFUtils.getKdxfUtils().stopPlay();
            apngDrawable.stop();
        });
        View tvConfirm = dialog.findViewById(R.id.tvConfirm);
        if(!iswrite){/**不在书写状态时隐藏确认按钮*/
            tvConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * 不带确认按钮的提交结果弹窗
     * @param submitWorkModel 提交结果
     */
    private void showPostJobDialogWithoutBtn(SubmitWorkModel submitWorkModel) {
        // Result dialog for an already submitted page, with no buttons. The time shown is
        // estimated from the dot count by totalTimeJs, not taken from the server.
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view_w2)
                .bgResId(R.drawable.shape_transparent)
                .title("恭喜你")
                .cancleText("")
                .confirmText("")
                .build();
        CentralMessageDialog dialog = new CentralMessageDialog(getContext(), builder);
        dialog.show();
        View tvConfirm = dialog.findViewById(R.id.tvConfirm);
        tvConfirm.setVisibility(View.GONE);
        TextView tvWritingTimeLength = dialog.findViewById(R.id.tv_writing_time_lenght);
        tvWritingTimeLength.setText("本次书写时长为: "+ DateUtils.second2Time(totalTimeJs()));
        TextView tvFs=dialog.findViewById(R.id.tv_fs);
        TextView tvFen =dialog.findViewById(R.id.tv_fen);
        if (MMKVManager.getIsScoreLevel()==1){
            tvFs.setText(ScoreUtil.checkScore(submitWorkModel.getAvg_score()));
            tvFen.setVisibility(View.INVISIBLE);
        }else{
            tvFs.setText("" + submitWorkModel.getAvg_score());
        }
        TextView tvComment=dialog.findViewById(R.id.tv_comment);
        tvComment.setText("评语："+submitWorkModel.getSummary());
        TextView tvXingxingNumber=dialog.findViewById(R.id.tv_xingxing_number);
        tvXingxingNumber.setText("" + submitWorkModel.getStar_num());
        LinearLayout llCup = dialog.findViewById(R.id.ll_cup);
        TextView tvCupNumber = dialog.findViewById(R.id.tv_cup_number);
        llCup.setVisibility(submitWorkModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
        tvCupNumber.setText("" + submitWorkModel.getTrophy_num());
        dialog.setOnDismissListener(dialog1 ->{KDXFUtils.getKdxfUtils().stopPlay();});
    }

    /**
     * @param msg 提示句
     */
    private void playError(String msg) {
        // Errors stay silent for 700 ms after strokes load, and at most one plays per 500 ms. The
        // toast and the playback run on the main thread through ivContent.
        if (System.currentTimeMillis() - drawItemTime < 700) {
            return;
        }
        if (isCanPlays) {
            isCanPlays = false;
            databing.ivContent.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.toastMessage(msg);
                    KDXFUtils.getKdxfUtils().text2Video(msg);
                }
            });
            databing.ivContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlays = true;
                }
            }, 500);
        }
    }

    /**
     * Endless alpha pulse from 0 to 0.5 over 500 ms, reversing each time; clearAnimation stops it.
     */
    public static void flicker(View view){
        AlphaAnimation mFadeIn = new AlphaAnimation(0.0f,0.5f);
        mFadeIn.setDuration(500);
        mFadeIn.setInterpolator(new LinearInterpolator());
        mFadeIn.setRepeatCount(-1);//无限循环
        mFadeIn.setRepeatMode(AlphaAnimation.REVERSE);//结束后反转
        view.startAnimation(mFadeIn);
    }

    public  static void clearAnimation(View view){
        view.clearAnimation();
    }

    private void checkVideoPlayState(int count){
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writing_model_2;
    }

    @Override
    public void isFroomBook() {

    }

    /**
     * Stops the flashes and removes pending polls and overlay timers, so none of them touch views
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearAllAnimition();
        handler.removeCallbacksAndMessages(null);
        myHandler.removeCallbacksAndMessages(null);
    }
}
