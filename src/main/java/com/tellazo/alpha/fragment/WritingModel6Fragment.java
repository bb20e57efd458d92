/*
 * Runs one pen practice page: cell views are laid over a background image, pen dots are mapped to
 * cells and buffered, and a cell is scored when the pen moves on, on autoScore, on a tap, or
 * before leaving. A page model arrives from setAreaPointModel or a load; checkViewDrawHeight waits
 * for layout, then checkPointData builds cells with drawItem and replays saved strokes on a worker
 * thread. All per-cell state sits in SparseArrays keyed by the index in drawItemContList, filled
 * by drawItem and emptied by clearView. Submit and exit wait, via exitCheck, for pending scores;
 * comment dialogs share drawHanler and two replay cursors.
 */
package com.tellazo.alpha.fragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.tellazo.alpha.databinding.FragmentWritingModel6Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.tellazo.alpha.event.RecordItemUpdateEvent;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.elvishew.xlog.XLog;
import com.google.gson.reflect.TypeToken;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.tellazo.alpha.model.ScoreModel;
import com.galvero.structure.DotType;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.EraseMattesModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import io.reactivex.rxjava3.functions.Consumer;
import android.graphics.Color;
import android.view.Gravity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tellazo.alpha.adapter.MarkCommentAdapter;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.PlayBackVideoUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;
import com.tellazo.alpha.paint.write.old.OrgSignatureIntroduction;
import com.tellazo.alpha.utils.ImageLoad;
import java.math.RoundingMode;
import android.graphics.Rect;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.utils.ActivityManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.view.WindowManager;
import android.widget.PopupWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tellazo.alpha.activity.outline.FreeWritingHomeActivity;
import com.tellazo.alpha.event.PracticeCompEvent;
import com.tellazo.alpha.event.RecordUpdateEvent;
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
 * databing, writingController, mActivity, playBackVideoUtils, mLetterId, areaPointId and the
 * loading-dialog, timer and navigation helpers used below are not declared here and come from
 * WritingBaseFragment; this class overrides hooks such as addDto, rubber, autoScore, exit and
 * cancleConnect.
 */
public class WritingModel6Fragment extends WritingBaseFragment<FragmentWritingModel6Binding> {

    /**
     * Set the first time the encouragement in postSocre is reached, so that message is considered
     * at most once for this fragment instance.
     */
    private boolean isTip14 = false;
    /**
     * Becomes true when a cell's red error background is tapped and the stroke-order video opens;
     * while it is true, neither myHandler's delayed message nor the close button brings the replay
     * icon back. postSocre sets it to false again for each new result flagged as irregular.
     */
    private boolean isErrorPlay = false;
    /**
     * Areas with question_id 2. addDto hit-tests every dot against them before the writing cells,
     * and an area whose child_question_id is 2 opens the explanation video.
     */
    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();

    /**
     * Writable cells (question_id 1, 3, 6, 7 or 8) in the order the server lists them. A cell's
     * index here is the key into every per-cell SparseArray of this class, and its score_status,
     * score, err_msg and word_point_data fields are changed in place as scoring and erasing
     * happen.
     */
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();
    /**
     * Per-cell dots in the upload format that postSocre sends. It holds either saved but unscored
     * server points (filled by checkPointData) or live pen dots (filled by addDto); a non-empty
     * list is what exitCheck, checkWriteComplete and autoScore treat as writing that still needs a
     * score.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    List<DealOfflineDataBO> dealOfflineDataBOList = new ArrayList<>();

    /**
     * Wall-clock bounds of the current writing interval in milliseconds. addDto stamps the start
     * on the first accepted dot after a reset, and postSocre adds end minus start to
     * totalWriteTime and puts both back to 0, so 0 means no interval is open.
     */
    private long startWriteTime = 0, endWriteTime = 0;


    /**
     * Cell drawing views created by drawItem, one per drawItemContList index. getAfDot returns the
     * dots drawn so far in coordinates relative to the cell's top-left corner, and several methods
     * read its emptiness to decide whether a cell has been written.
     */
    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();

    /**
     * Score label of each cell, filled by checkScore; share hides the labels that carry text while
     * the screenshot is taken.
     */
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    /**
     * Holds each cell's eraser button (lv_clear_item); rubber shows it only on written cells and
     * clearItem hides it again.
     */
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    /**
     * Per-cell spinner shown while a score request runs. Its visibility doubles as a busy flag:
     * cell taps, erasing and autoScore all refuse to act while it is VISIBLE.
     */
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    /**
     * Per-cell icon for a standard character that is not on record, and the marker for the
     * unscored question types 7 and 8 (see notScoreMattsIcon).
     */
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    /**
     * Per-cell red error background; tapping it opens the stroke-order video. postSocre shows it
     * for results flagged as irregular and myHandler hides it again 8 seconds later.
     */
    public SparseArray<RelativeLayout> relativeLayoutSparseArray = new SparseArray<>();
    /**
     * Per-cell close button of the error overlay; hidden by myHandler message 100, by the button
     * itself, and 5 seconds after the stroke-order demo ends.
     */
    public SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
    /**
     * Per-cell reminder image that flickers for 5 seconds, used for low scores, too few strokes
     * and unwritten cells.
     */
    public SparseArray<ImageView> imageViewSparseArray1 = new SparseArray<>();

    /**
     * Per-cell replay icon that reopens the stroke-order video once the error background has been
     * dismissed.
     */
    public SparseArray<ImageView> imageViewSparseArray2 = new SparseArray<>();

    /**
     * Per-cell warning image, sized like the error overlay; the local branch of clearItem hides
     * it.
     */
    public SparseArray<ImageView> imageViewWarning = new SparseArray<>();

    /**
     * Per-cell stroke-order overlay that hosts the matching view in signatureViewSparseArray1,
     * where playback(position, false) animates the standard strokes.
     */
    public SparseArray<RelativeLayout> relativeLayoutSparseArray1 = new SparseArray<>();
    /**
     * View inside each cell's stroke-order overlay that receives the standard-stroke animation.
     */
    public SparseArray<SignatureForIntroduction> signatureViewSparseArray1 = new SparseArray<>();


    /**
     * Raw pen dots per cell, kept in the pen's own coordinates, which are four times the paper
     * units used by the cells. postSocre feeds them to ToyCloudTools before asking for a score,
     * and they are dropped after the score returns or the cell is erased.
     */
    public SparseArray<List<AFDot>> orgDtoData = new SparseArray<>();
    /**
     * Index of the next standard dot in the playback(position, false) animation; reset to 0 before
     * each run.
     */
    int positionShow = 0;
    /**
     * Grid-line words in a fixed order; the index checkMatts(int) returns selects the image in
     * showMarkCommentDialog: 0 top line, 1 bottom line, 2 left line, 3 right line.
     */
    private List<String> matts = Arrays.asList("上边线", "下边线", "左边线", "右边线");
    /**
     * Offline record parameters stored by setOfflineWork and passed unchanged to offLineDetail;
     * offLinePracticeIndex is also sent with offline replay requests.
     */
    String offlinePageId, offlinePageType, offLinePracticeIndex, offlineWork, offlineLetter_id;
    int offlineCategory;
    /**
     * True after a comment chip was tapped in a comment dialog; the speech-completion listeners
     * that check it stop moving to the next comment. Reset when a dialog opens or a full replay
     * restarts.
     */
    boolean isClickDrawable;

    String template;

    private boolean isOffline;
    /**
     * Main-thread handler that steps the stroke replays in the comment dialogs. The standard and
     * the user runnables are both posted here, so removeCallbacksAndMessages(null) stops both at
     * once; replay starts and dialog dismissal call it.
     */
    Handler drawHanler = new Handler();
    /**
     * Separate handler for the in-cell standard-stroke demo of playback(position, false), so
     * clearing the dialog replays on drawHanler leaves that demo running.
     */
    private Handler teacherHandler = new Handler();
    /**
     * Shared cursors into the standard and user point lists of the open comment dialog. Runnables
     * and background threads advance them; setting them to 0 restarts a replay, and setting them
     * to the list sizes makes pending runnables stop on their next step.
     */
    int standarDrawPositon = 0, userStandDrawPositon = 0;
    /**
     * Whether the deductions panel of the comment dialog is open; while it is true, the end of a
     * stroke replay does not start the spoken comments.
     */
    boolean showMoreComment = false;
    /**
     * Debounce for the explanation-video button area: after one trigger, further ones are ignored
     * for 300 ms.
     */
    private boolean isCanPlay = true;


    /**
     * Index of the cell that received the last accepted dot, or -1. When the pen lands in another
     * cell, addDto scores this one first; addUpDOT and autoScore also act on it.
     */
    private int writingPosition = -1;

    /**
     * exitCheck sets maxNotScoreNumber to the number of score requests it fires, and
     * sucessScoreNumber counts their answers, success or error alike; postWorkEvent and exitEvent
     * wait until the two are equal. errorPageIdNumber counts dots reported off the current page
     * and is checked on pen-up in addDto.
     */
    private int sucessScoreNumber, maxNotScoreNumber, errorPageIdNumber;

    /**
     * True while exitCheck's batch scoring runs; playStarAnimation returns at once while it is
     * set.
     */
    private boolean isExitPostScore = false;
    private Handler handler = new Handler();
    /**
     * True only when the record's status is 0, meaning it can still be written; otherwise addDto
     * hands every dot to the activity's loadNewData.
     */
    private boolean iswrite;
    /**
     * Guards loadNew and loadFormBook against overlapping loads. It is set when a load starts and
     * cleared on error or at the end of checkPointData's background replay.
     */
    private boolean loadNewDataIng;
    /**
     * Set when the server reports old_not_score 1; addDto then treats each incoming dot as a
     * request to open the page the pen is on.
     */
    private boolean oldSubmit;
    /**
     * Whether eraser buttons are showing; the next dot that reaches the writing checks in addDto
     * turns eraser mode off.
     */
    private boolean rubberEnable;
    private AreaPointModel areaPointModel;
    /**
     * Host callbacks: onEevent after a page's saved strokes are replayed, loadBookOtherPage when
     * an old record receives dots, clearTopDialog when the newer comment dialog closes.
     */
    private WritingInterface writingInterface;
    /**
     * Page-level bounding box of the writing area in paper units; drawItem scales cell rectangles
     * against it, compY scrolls with it, and addDto refuses dots whose Y lies outside its top_y to
     * bottom_y range.
     */
    private AreaPointModel.AreaPointDataModel workItemModel;

    /**
     * Timed overlay changes that postSocre schedules 8 seconds after an irregular result. Message
     * what 100 hides the error close button and background of cell arg1; any other what, which
     * postSocre sets to the cell index, shows that cell's replay icon unless isErrorPlay is set.
     * clearItem removes messages whose what equals the erased cell's index.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.arg1 carries the cell index in both messages postSocre sends; only what tells
            // the two actions apart.
            switch (msg.what) {
                case 100:
                    imageViewSparseArray.get(msg.arg1).setVisibility(View.GONE);
                    relativeLayoutSparseArray.get(msg.arg1).setVisibility(View.GONE);
                    break;
                default:
                    if (!isErrorPlay) {
                        imageViewSparseArray2.get(msg.arg1).setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    /**
     * Set after a successful submit; from then on addDto forwards dots to the activity and exit
     * finishes without asking.
     */
    private boolean isSubWrok = false;
    /**
     * Debounce flag for playError; after a message it stays false for 500 ms.
     */
    private boolean isCanPlays = true;
    private int totalTime;
    /**
     * totalWriteTime holds the accumulated writing time in milliseconds for a writable record and
     * is reported in whole seconds by writingTimeLenght. drawItemTime marks when saved strokes
     * finished replaying; playError stays silent for the next 700 ms.
     */
    private long totalWriteTime, drawItemTime;
    /**
     * Dialogs that addDto closes when new writing arrives; runbberDialog also keeps erase
     * confirmations from stacking.
     */
    CentralMessageDialog exitCentralMessageDialog, markCommentDialog, runbberDialog;
    CentralMessageDialog postCentralMessageDialog;
    /**
     * Practice record id sent with writing-time and erase requests. clearView sets it to -1, which
     * means it is taken from areaPointModel on next use (checkPointData, clearItem, getLog_id).
     */
    private int log_id;
    private LetterInfoModel mLetterInfoModels;
    /**
     * Keeps startAllRedAnimition from starting a second round of flickering while one is running.
     */
    private boolean isLoadAnimition;
    /**
     * Result of the last submit, or one rebuilt from areaPointModel; the submit button shows it
     * instead of submitting again.
     */
    private SubmitWorkModel submitWorkModel;

    /**
     * Restores the letter and page models when the fragment is recreated. The bundle holds only
     * the MMKV keys written by onSaveInstanceState, and the models are read back as JSON from
     * MMKV, so a restored areaPointModel lets initData skip the network load and go straight to
     * layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation; a fresh fragment receives its models through setContentList and
        // setAreaPointModel instead.
        if (savedInstanceState!= null){
            Gson gson = new Gson();
            Log.d("WritingModel6Fragment","WritingModel6Fragment");
            mLetterId = savedInstanceState.getString("mLetterId");
            areaPointId = savedInstanceState.getString("areaPointId");
            mLetterInfoModels = gson.fromJson(MMKVManager.getTemporaryPointData(mLetterId), LetterInfoModel.class);
            areaPointModel = gson.fromJson(MMKVManager.getTemporaryPointData(areaPointId), AreaPointModel.class);
        }
    }

    /**
     * Stores each model as JSON in MMKV under its id plus a suffix and puts only that key in the
     * bundle; for example a record with log id 42 is saved under "42areaPoint" and a letter with
     * id 7 under "7mLetter". The bundle therefore carries short keys rather than the whole models.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();
        if (mLetterInfoModels!= null){
            String json = gson.toJson(mLetterInfoModels);
            MMKVManager.saveTemporaryPointData(mLetterInfoModels.getId()+"mLetter",json);
            outState.putString("mLetterId",mLetterInfoModels.getId()+"mLetter");
        }
        if (areaPointModel!= null){
            String json = gson.toJson(areaPointModel);
            MMKVManager.saveTemporaryPointData(areaPointModel.getLog_id()+"areaPoint",json);
            outState.putString("areaPointId",areaPointModel.getLog_id()+"areaPoint");
        }
    }

    /**
     * Runs after onCreate, so a model found under these keys replaces the one onCreate read from
     * MMKV.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState!= null){
            Gson gson = new Gson();
            String mLetterInfoModelsString = savedInstanceState.getString("mLetterInfoModelsString");
            String areaPointModelString = savedInstanceState.getString("areaPointModelString");
            // keep the models restored in onCreate when these keys are absent
            if (mLetterInfoModelsString != null) {
                mLetterInfoModels = gson.fromJson(mLetterInfoModelsString,LetterInfoModel.class);
            }
            if (areaPointModelString != null) {
                areaPointModel = gson.fromJson(areaPointModelString,AreaPointModel.class);
            }
        }
    }

    /**
     * Wires the page-level buttons: explanation video, share, submit or view score, and the star
     * counter.
     */
    @Override
    protected void onClick() {
        super.onClick();
        //视频讲解播放
        databing.lvVideoExp.videoTv.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Records the video view through saveVideoPlay, then opens the player with the
                // letter's video and poster; the static WRIT_FROM flag is set before each launch
                // from this screen.
                saveVideoPlay(writingController, "" + mLetterInfoModels.getId());
                Bundle bundle = new Bundle();
                bundle.putString("url", mLetterInfoModels.getVideo_url());
                bundle.putString("video_poster", mLetterInfoModels.getVideo_poster());
                VideoPlayActivity.WRIT_FROM = true;
                toActivity(VideoPlayActivity.class, bundle, -1);
            }
        });
        //分享
        databing.lvShare.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                // Share sends the record id, category 16 as given, and a JPEG of the page to
                // ShareWritingActivity.
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", areaPointModel.getLog_id());
                bundle.putInt("category", 16);

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Score labels that carry text are hidden while flCview is drawn into the bitmap
                // and shown again afterwards, so the shared image contains the handwriting without
                // the scores; empty labels are left as they are.
                for (int i = 0; i < scoreTextArray.size(); i++) {
                    if (!scoreTextArray.get(i).getText().equals("")) {
                        scoreTextArray.get(i).setVisibility(View.GONE);
                    }
                }
                // loadBitMap needs flCview to be laid out; the bitmap is compressed at JPEG
                // quality 30 and passed as a byte array in the bundle.
                Bitmap bitmap = loadBitMap(databing.flCview);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
                for (int i = 0; i < scoreTextArray.size(); i++) {
                    if (!scoreTextArray.get(i).getText().equals("")) {
                        scoreTextArray.get(i).setVisibility(View.VISIBLE);
                    }
                }
                bundle.putByteArray("bitmap", outputStream.toByteArray());
                bundle.putBoolean("gushi", true);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }
        });
        //提交内容
        databing.lvPost.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {

                // Pressing submit always turns eraser mode off first, both in the activity's label
                // and on the cell buttons.
                if (mActivity != null) {
                    ((WritingActivity) mActivity).changeRunbberText();
                }
                rubber(false);
                // Any status other than 1 means the record has not been submitted yet.
                if (areaPointModel.getStatus() != 1) {
                    // After a submit in this session the button reads "查看评分" (view score) and the
                    // cached result is shown instead of submitting again.
                    if (databing.tvPost.getText().toString().equals("查看评分") && submitWorkModel != null) {
                        showPostJobDialogWithoutBtn(submitWorkModel);
                    } else if (getWrittingStatus() == 0) {
                        KDXFUtils.getKdxfUtils().text2Video("有练习记录才可以提交哦");
                        DialogBuilder dialogBuilder =
                                DialogBuilder.builder().
                                        layoutId(R.layout.dialog_message_writting_submit_with_close_btn).
                                        confirmText("好的").message("有练习记录才可以提交哦").build();

                        CentralMessageDialog dialog = new CentralMessageDialog(getContext(), dialogBuilder);
                        dialog.show();
                        dialog.findViewById(R.id.iv_close).setOnClickListener(view -> {
                            KDXFUtils.getKdxfUtils().stopPlay();
                            dialog.dismiss();
                        });
                        dialog.setOnDismissListener(dialogInterface -> KDXFUtils.getKdxfUtils().stopPlay());

                        databing.lvPost.setEnabled(true);

                    } else {
                        // Some writing exists: ask for confirmation. Confirming calls
                        // postWorkEvent(true), which first waits for any pending score requests
                        // before submitting.
                        KDXFUtils.getKdxfUtils().text2Video("是否提交作品");
                        DialogBuilder dialogBuilder =
                                DialogBuilder.builder().
                                        layoutId(R.layout.dialog_login_alert_simple).bgResId(R.drawable.shape_white_radio_22).
                                        confirmText("提交作品").
                                        cancleText("继续书写").title("是否提交作品").
                                        dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                                            @Override
                                            public void confirm() {
                                                postWorkEvent(true);
                                            }

                                            @Override
                                            public void cancle() {
                                            }
                                        })
                                        .build();

                        CentralMessageDialog dialog = new CentralMessageDialog(getContext(), dialogBuilder);
                        dialog.show();
                        dialog.setOnDismissListener(dialogInterface -> KDXFUtils.getKdxfUtils().stopPlay());
                    }
                } else {
                    // A record that was submitted earlier has no cached result, so one is built
                    // from the page model. The average score is truncated by BigDecimal.intValue,
                    // for example 87.6 becomes 87.
                    if (submitWorkModel == null) {
                        submitWorkModel = SubmitWorkModel.builder()
                                .log_id(getLog_id() + "")
                                .avg_score(new BigDecimal(areaPointModel.getAvg_score().doubleValue()).intValue())
                                .summary(areaPointModel.getSummary())
                                .trophy_num(areaPointModel.getTrophy_num())
                                .star_num(areaPointModel.getStar_num())
                                .build();
                    }
                    showPostJobDialogWithoutBtn(submitWorkModel);
                    databing.lvPost.setEnabled(true);
                }
            }
        });
        // The star counter passes the stored sound setting to the activity's showImTeacherSound.
        databing.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());
            }
        });

    }

    /**
     * Sizes the content column when a page model is already present. Both branches set the column
     * width to the intrinsic width of background_gushi_28; a page with exactly 21 areas gets
     * background_gushi_20 as the content background, any other count background_gushi_28.
     */
    @Override
    protected void initView() {
        super.initView();
        Log.d("LSH", "WritingModel6Fragment");
        if (areaPointModel != null) {
            if (areaPointModel.getData().getArea_data().size() == 21) {
                Drawable drawable = getResources().getDrawable(R.drawable.background_gushi_28);
                int height = drawable.getIntrinsicHeight();
                int width = drawable.getIntrinsicWidth();
                LinearLayout.LayoutParams linearParams =
                        new LinearLayout.LayoutParams(-2, -2);
                linearParams.width = width;
                databing.testLl.setLayoutParams(linearParams);
                databing.ivContent.setBackgroundResource(R.drawable.background_gushi_20);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.background_gushi_28);
                int height = drawable.getIntrinsicHeight();
                int width = drawable.getIntrinsicWidth();
                LinearLayout.LayoutParams linearParams =
                        new LinearLayout.LayoutParams(-2, -2);
                linearParams.width = width;
                databing.testLl.setLayoutParams(linearParams);
                databing.ivContent.setBackgroundResource(R.drawable.background_gushi_28);
            }
        }
        // Teacher test mode never offers submitting.
        if(MMKVManager.isTeacherTest()){
            databing.lvPost.setVisibility(View.GONE);
        }
    }

    /**
     * Supplying the model before initData makes initData skip the network load and go straight to
     * the layout wait.
     */
    public void setAreaPointModel(AreaPointModel areaPointModel) {
        this.areaPointModel = areaPointModel;
    }

    // 0: nothing written, 1: every item written, 2: some items written
    private int getWrittingStatus() {
        // Counts cells whose drawing view holds dots by walking indices 0 to size-1, which relies
        // on drawItem having filled keys 0..n-1 without gaps. For example none written gives 0,
        // six of six gives 1, and two of six gives 2.
        int writedItemCount = 0;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView signatureView = signatureViewSparseArray.get(i);
            if (signatureView != null && signatureView.getAfDot() != null && !signatureView.getAfDot().isEmpty()) {
                writedItemCount++;
            }
        }
        if (0 == writedItemCount) {
            return 0;
        }
        if (writedItemCount == signatureViewSparseArray.size()) {
            return 1;
        }
        return 2;
    }

    /**
     * Creates the controller, hides the video and submit buttons in offline mode, then either
     * loads the page model or, when one was supplied or restored, goes straight to waiting for
     * layout.
     */
    @Override
    protected void initData() {
        writingController = new WritingController();
        if (isOffline) {
            //隐藏视频讲解按钮跟交卷按钮
            databing.lvVideoExp.videoTv.setVisibility(View.GONE);
            databing.lvPost.setVisibility(View.GONE);
        }
        if (areaPointModel == null) {
            load();
        } else {
            checkViewDrawHeight();
        }
    }

    /**
     * Online loading needs mLetterInfoModels; without it a network toast is shown and nothing
     * loads. On success the page model is stored and checkViewDrawHeight continues; the loading
     * dialog opened here is closed in checkPointData, or by the error handler.
     */
    private void load() {
        if (isOffline) {
            loadOffline();
        } else {
            if(null == mLetterInfoModels){
                ToastUtils.toastMessage("网络异常，请稍后再试");
                return;
            }
            showLoadingDialog();
            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
            writingController.areaPointData(log_id, mLetterInfoModels.getName(), mLetterInfoModels.getCategory())
                    .doOnNext(model -> {
                        areaPointModel = model.getData();
                    })
                    .doOnNext(model -> {
                        checkViewDrawHeight();
                    }).doOnError(throwable -> {
                        dismmisLoadingDialog();
            })
                    .subscribe(new EmRxJava());
        }
    }

    //将指定的View转化为Bitmap
    public Bitmap loadBitMap(View v) {
        // Draws the view into a new RGB_565 bitmap of its current size, which has no alpha channel
        // and uses two bytes per pixel. A view that has not been laid out yet has width or height
        // 0, and Bitmap.createBitmap throws for that.
        int w = v.getWidth();
        int h = v.getHeight();
        //需要创建的图片大小（可优化）
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        //令View重新布局
        v.layout(0, 0, w, h);
        //将View的内容画到预先创建的Canvas上面
        v.draw(c);
        //返回生成的 Bitmap
        return bmp;
    }

    //将ScrollView转化为Bitmap
    public static Bitmap scrollViewScreenShot(ScrollView scrollView) {
        // The height is the sum of the children's heights, so content scrolled out of sight is
        // included; the width is the ScrollView's own. For example children of 1200 and 300 px in
        // a 900 px wide view give a 900 x 1500 bitmap.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Loads the offline record with the parameters from setOfflineWork. It picks the background
     * after the model arrives, using the same 21-area rule as initView, then waits for layout;
     * mLetterInfoModels is optional here and only feeds searchText.
     */
    private void loadOffline() {
        if (mLetterInfoModels != null) {
            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        }
        writingController.offLineDetail(offlineWork, offlinePageId, offlinePageType, offLinePracticeIndex, offlineCategory,
                offlineLetter_id, template)
                .doOnNext(model -> {
                    areaPointModel = model.getData();
                })
                .doOnNext(model -> {
                    if(areaPointModel.getData().getArea_data().size() == 21 ){
                        Drawable drawable = getResources().getDrawable(R.drawable.background_gushi_28);
                        int height = drawable.getIntrinsicHeight();
                        int width=drawable.getIntrinsicWidth();
                        LinearLayout.LayoutParams linearParams =
                                new LinearLayout.LayoutParams(-2, -2);
                        linearParams.width = width;
                        databing.testLl.setLayoutParams(linearParams);
                        databing.ivContent.setBackgroundResource(R.drawable.background_gushi_20);
                    }else{
                        Drawable drawable = getResources().getDrawable(R.drawable.background_gushi_28);
                        int height = drawable.getIntrinsicHeight();
                        int width=drawable.getIntrinsicWidth();
                        LinearLayout.LayoutParams linearParams =
                                new LinearLayout.LayoutParams(-2, -2);
                        linearParams.width = width;
                        databing.testLl.setLayoutParams(linearParams);
                        databing.ivContent.setBackgroundResource(R.drawable.background_gushi_28);
                    }
                })
                .doOnNext(model -> {
                    checkViewDrawHeight();
                }).subscribe(new EmRxJava());
    }

    // Waits until the content image has been laid out before loading the point data
    private void checkViewDrawHeight() {
        // drawItem divides by the image's width and height, so scaling must not run while the
        // image still measures 0, which would give every cell a size of 0. Until the image is laid
        // out the check repeats every 500 ms, and each retry reads the areaPointModel field
        // afresh.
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
     * Stretches the full-page drawing overlay to the background image's measured height so both
     * cover the same area.
     */
    private void setSignatureViewHeight() {
        int ivHeight = databing.ivContent.getHeight();
        Log.d("caonima", "ivHeight --" + ivHeight);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) databing.signatureView.getLayoutParams();
        layoutParams.height = ivHeight;
        databing.signatureView.setLayoutParams(layoutParams);
    }

    /**
     * Applies a loaded page model: teacher prompt and star counter, read-only handling, the split
     * of areas into buttons and cells, one view per cell via drawItem, then a worker thread that
     * replays saved strokes and either queues them for scoring or shows their score. It must run
     * after ivContent has a height, which checkViewDrawHeight ensures.
     */
    private void checkPointData(final AreaPointModel areaPointModel) {
        setSignatureViewHeight();
        // The teacher prompt is offered only for a record whose status is not 1, and only in
        // online mode.
        if (areaPointModel.getStatus() == 1) {
            ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
        } else {
            if (isOffline) {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
            } else {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = true;
            }
        }


        // Category 2 pages hide the star counter; notScoreMattsIcon also treats category 2 as a
        // page without scoring.
        if (areaPointModel.category == 2) {
            databing.lvStarView.setVisibility(View.INVISIBLE);
        } else {
            databing.lvStarView.setVisibility(View.VISIBLE);
        }


        // The activity positions its teacher prompt and sound icon from measured view positions,
        // so this waits for writingAreaBg's next layout pass through post.
        databing.writingAreaBg.post(new Runnable() {
            @Override
            public void run() {
                ((WritingActivity) getBaseActivity()).showImTeacher(databing.writingAreaBg.getTop() + +databing.writingAreaBg.getPaddingTop());
                ((WritingActivity) getBaseActivity()).showImTeacherSound(databing.writingAreaBg.getTop() + +databing.writingAreaBg.getPaddingTop(), databing.lvRight.getLeft() + databing.ivStar.getLeft());
            }
        });

        // workItemModel must be set before drawItem, which scales every cell against it.
        workItemModel = areaPointModel.getData();

        // After clearView sets log_id to -1, the new record's id is taken from the model.
        if (log_id == -1) {
            log_id = areaPointModel.getLog_id();
        }


        // A non-empty old_submit_msg is toasted; old_not_score 1 additionally hides submit, sets
        // oldSubmit so addDto loads a fresh page on the next dot, and posts a record-item update
        // event.
        if (!TextUtils.isEmpty(areaPointModel.getData().getOld_submit_msg())) {
            ToastUtils.toastMessage(areaPointModel.getData().getOld_submit_msg());
        }
        if (areaPointModel.getData().getOld_not_score() == 1) {
            databing.lvPost.setVisibility(View.GONE);
            oldSubmit = true;
            EventBusCenter.getInstance().post(RecordItemUpdateEvent.builder().log_id(log_id).build());
        }

        databing.tvPage.setText("" + areaPointModel.getData().getPage_number());


        // Any status other than 0 makes the page read-only: iswrite turns false and the activity
        // locks its eraser and teacher buttons. Only a writable online record calls checkConnect.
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

        // Read-only pages of category 2 hide the submit button; other categories turn it into the
        // view-score button and show sharing.
        if (!iswrite) {// 已被批改
            if (areaPointModel.getCategory() == 2) {
                databing.lvPost.setVisibility(View.GONE);
            } else {
                databing.tvPost.setText("查看评分");
                databing.lvPost.setBackgroundResource(R.mipmap.play_04);
                databing.lvShare.setVisibility(View.VISIBLE);

            }
        }

        // 加载用户写字时间
        loadUserWritingTime(iswrite);

        dismmisLoadingDialog();

        // Sorts the areas: question_id 2 becomes a button area, 1, 3, 6, 7 and 8 become writing
        // cells, and any other id is skipped. Cell indices follow server order and become the keys
        // of all per-cell arrays.
        for (AreaPointModel.AreaDataItemModel areaItem : areaPointModel.getData().getArea_data()) {
            if (areaItem.getQuestion_id() == 2) {
                buttonItemModelList.add(areaItem);
            } else if (areaItem.getQuestion_id() == 1
                    || areaItem.getQuestion_id() == 6
                    || areaItem.getQuestion_id() == 7
                    || areaItem.getQuestion_id() == 8
                    || areaItem.getQuestion_id() == 3) {
                drawItemContList.add(areaItem);
            } else {
                if (areaItem.getWord_point_data() != null && DrawBusinessUtils.areaDataString2Point(areaItem.getWord_point_data()).size() > 0) {
                }
            }
        }

        // 绘制字图
        for (int i = 0; i < drawItemContList.size(); i++) {
            // drawItem runs on the main thread here, before the worker thread below feeds any
            // saved dots into the new views.
            drawItem(drawItemContList.get(i), i);
        }

        // The star counter starts from the model's star count; checkScore, clearItem and subWork
        // update the model and the counter together.
        databing.tvLikeNumber.setText("" + areaPointModel.getStar_num());


        // The worker thread waits 500 ms, then for each cell converts saved server points into
        // cell-relative dots and draws them. Other view updates are posted to flContentView
        // because this is not the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < drawItemContList.size(); i++) {

                    List<AreaPointModel.WordPointDataItem> wordPointDataItemList = DrawBusinessUtils.areaDataString2Point(drawItemContList.get(i).getWord_point_data());

                    if (wordPointDataItemList != null) {
                        if (wordPointDataItemList.size() > 0) {
                            for (AreaPointModel.WordPointDataItem wordPointDataItem
                                    : wordPointDataItemList) {
                                AFDot dto = new AFDot();

                                // Missing coordinates count as 0. Each point is shifted by the
                                // cell's top-left corner, for example X 128.5 in a cell with top_x
                                // 120 becomes 8.5, and islast 1 marks a pen-up dot (type 2).
                                Double X = wordPointDataItem.getX();
                                if (X == null) {
                                    X = 0d;
                                }
                                Double Y = wordPointDataItem.getY();
                                if (Y == null) {
                                    Y = 0d;
                                }


                                dto.X = new BigDecimal(X - drawItemContList.get(i).getTop_x()).floatValue();
                                dto.Y = new BigDecimal(Y - drawItemContList.get(i).getTop_y()).floatValue();
                                dto.book_height = wordPointDataItem.getBook_height();
                                dto.book_width = wordPointDataItem.getBook_width();
                                dto.page = wordPointDataItem.getPage_id();
                                dto.type = wordPointDataItem.getIslast() == 1 ? 2 : 0;
                                dto.mOffset = wordPointDataItem.getPr();
                                dto.reserved1 = wordPointDataItem.getPress();
                                dto.book_no = wordPointDataItem.getPaper_type();
                                // The cell's width and height in paper units, truncated to int,
                                // tell addDot the scale of the cell.
                                Double width = drawItemContList.get(i).bottom_x - drawItemContList.get(i).top_x;
                                Double height = drawItemContList.get(i).bottom_y - drawItemContList.get(i).top_y;
                                // If a cell has no drawing view the thread returns at once, so the
                                // later cells and the completion steps at the end are not run in
                                // that pass.
                                if (signatureViewSparseArray != null && signatureViewSparseArray.get(i) != null) {
                                    signatureViewSparseArray.get(i).addDot(dto, new BigDecimal(width).intValue(), new BigDecimal(height).intValue());
                                } else {
                                    return;
                                }
                            }


                            // Types 7 and 8 with saved points only show the unscored marker.
                            if (drawItemContList.get(i).getQuestion_id() == 7 || drawItemContList.get(i).getQuestion_id() == 8) {
                                if (drawItemContList.get(i).getWord_point_data() != null && !drawItemContList.get(i).getWord_point_data().isEmpty()) {
                                    final int index = i;
                                    databing.flContentView.post(() -> notScoreMattsIcon(index, false));
                                }
                            } else if (drawItemContList.get(i).getScore_status() == 0 && (TextUtils.isEmpty(drawItemContList.get(i).getErr_msg()) || TextUtils.equals(drawItemContList.get(i).getErr_msg(), "未评分")) && drawItemContList.get(i).getWord_point_data() != null && DrawBusinessUtils.areaDataString2Point(drawItemContList.get(i).getWord_point_data()).size() > 0) {
                                // An unscored saved cell (status 0, with no error text or the
                                // "未评分" not-scored text) is queued: its points become
                                // DealOfflineDataBO through a Gson round trip, which maps fields
                                // by name, and are stored in listSparseArray so postSocre,
                                // exitCheck or autoScore will send them.
                                String llst = new Gson().toJson(DrawBusinessUtils.areaDataString2Point(drawItemContList.get(i).getWord_point_data()));
                                List<DealOfflineDataBO> dealOfflineDataBOList = new Gson().fromJson(llst, new TypeToken<List<DealOfflineDataBO>>() {
                                }.getType());
                                listSparseArray.put(i, dealOfflineDataBOList);


                            } else {// 直接打分
                                // Any other saved cell already has a result, so its label is drawn
                                // straight away.
                                final int index = i;
                                databing.flContentView.post(() -> checkScore(drawItemContList.get(index), scoreTextArray.get(index), index));
                            }
                        } else {
                            XLog.d("position:" + i + "----- addDto");
                        }
                    }
                }

                // playError uses this time to stay silent for 700 ms after the replay ends.
                drawItemTime = System.currentTimeMillis();
                if (areaPointModel.getData().getOld_not_score() != 1) {
                    oldSubmit = false;
                }

                // Clearing the load guard here lets the next loadNew or loadFormBook start;
                // onEevent tells the host the page is ready.
                loadNewDataIng = false;
                if (writingInterface != null) {
                    databing.flContentView.post(() -> {
                        writingInterface.onEevent();
                    });

                }
            }
        }).start();
    }

    //绘制笔记
    private void drawItem(AreaPointModel.AreaDataItemModel areaDataItemModel, int position) {
        // Creates one cell view and places it over the background by scaling paper units to image
        // pixels. Example: page top_x 10 and bottom_x 190 (180 units) on a 900 px image, cell
        // top_x 28 and bottom_x 46: width = 900 * 18 / 180 = 90 px and leftMargin = 900 * 18 / 180
        // = 90 px. Width and height use separate horizontal and vertical ratios, and each quotient
        // is cut to two decimals, then truncated to int.
        Double drawW = areaDataItemModel.bottom_x - areaDataItemModel.top_x;
        Double drawH = areaDataItemModel.bottom_y - areaDataItemModel.top_y;
        // 实际值
        int realDrawW = workItemModel.bottom_x - workItemModel.top_x;
        int realDrawH = workItemModel.bottom_y - workItemModel.top_y;
        int realDrawWithO = ((FragmentWritingModel6Binding) databing).ivContent.getWidth();
        int realDrawHeiO = ((FragmentWritingModel6Binding) databing).ivContent.getHeight();
        int width = new BigDecimal(realDrawWithO * drawW).divide(new BigDecimal(realDrawW), 2, BigDecimal.ROUND_DOWN).intValue();
        int height = new BigDecimal(realDrawHeiO * drawH).divide(new BigDecimal(realDrawH), 2, BigDecimal.ROUND_DOWN).intValue();

        // The grid template (checkMatts) shifts every cell 3 paper units to the right; in the
        // example above leftMargin becomes 900 * 21 / 180 = 105 px.
        int mattsOffSet = checkMatts() ? 3 : 0;
        int formLeft = new BigDecimal(realDrawWithO * (areaDataItemModel.top_x + mattsOffSet - workItemModel.top_x)).divide(new BigDecimal(realDrawW), 2, BigDecimal.ROUND_DOWN).intValue();
        int formTop = new BigDecimal(realDrawHeiO * (areaDataItemModel.top_y - workItemModel.top_y)).divide(new BigDecimal(realDrawH), 2, BigDecimal.ROUND_DOWN).intValue();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_stre_w3, null, false);
        ((FragmentWritingModel6Binding) databing).flContentView.addView(view);
        // The inner drawing view gets the exact scaled width and height; the outer item gets the
        // width and a wrap-content height.
        SignatureForIntroduction signatureView = view.findViewById(R.id.signature_view);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) signatureView.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = formLeft;
        //减去顶部校验视图的高度
        layoutParams.topMargin = formTop - ((FragmentWritingModel6Binding) databing).checkHeightView.getHeight();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        layoutParams2.width = width;
        layoutParams2.height = height;
        signatureView.setLayoutParams(layoutParams2);
        // Registers each child view of the cell under the same index; these puts must stay in step
        // with the clears in clearView.
        signatureViewSparseArray.put(position, signatureView);
        view.setTag(position);  //第几行第几个
        //清除笔画
        LinearLayout lineLayout = view.findViewById(R.id.lv_clear_item);
        lineLayout.setTag(position);
        scoreImageArray.put(position, lineLayout);
        // The eraser button's tag carries the cell index into rubberDialog.
        lineLayout.setOnClickListener(v -> {
            rubberDialog((int) v.getTag());
        });
        //标志空间
        ProgressBar pbProgress = view.findViewById(R.id.pb_progress);
        progressArray.put(position, pbProgress);
        TextView tvTagDes = view.findViewById(R.id.tv_tag_des);
        // The score label starts hidden; checkScore makes it visible.
        tvTagDes.setVisibility(View.GONE);
        scoreTextArray.put(position, tvTagDes);
        /**
         * 出错显示
         */
        RelativeLayout errorBg = view.findViewById(R.id.rl_error_bg);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) errorBg.getLayoutParams();
        // The error overlays are 5 px wider and taller than the cell. errorBgBishun is given
        // errorBg's own LayoutParams object, so those two views share one size instance.
        width = width + 5;
        layoutParams3.width = width;
        height = height + 5;
        layoutParams3.height = height;
        errorBg.setLayoutParams(layoutParams3);
        relativeLayoutSparseArray.put(position, errorBg);
        ImageView errorDClose = view.findViewById(R.id.im_error_close);
        imageViewSparseArray.put(position, errorDClose);
        ImageView errorBgImage = view.findViewById(R.id.im_error_bg);
        FrameLayout.LayoutParams layoutParamsC = (FrameLayout.LayoutParams) errorBgImage.getLayoutParams();
        layoutParamsC.width = width;
        layoutParamsC.height = height;
        errorBgImage.setLayoutParams(layoutParamsC);
        imageViewSparseArray1.put(position, errorBgImage);
        ImageView errorPlay = view.findViewById(R.id.im_error_close_play);
        imageViewSparseArray2.put(position, errorPlay);
        ImageView warningImage = view.findViewById(R.id.im_error_warning);
        FrameLayout.LayoutParams layoutParamsD = (FrameLayout.LayoutParams) warningImage.getLayoutParams();
        layoutParamsD.width = width;
        layoutParamsD.height = height;
        warningImage.setLayoutParams(layoutParamsD);
        imageViewWarning.put(position, warningImage);
        RelativeLayout errorBgBishun = view.findViewById(R.id.rl_error_bg_bishun);
        FrameLayout.LayoutParams layoutParamsB = (FrameLayout.LayoutParams) errorBg.getLayoutParams();
        layoutParamsB.width = width;
        layoutParamsB.height = height;
        errorBgBishun.setLayoutParams(layoutParamsB);
        relativeLayoutSparseArray1.put(position, errorBgBishun);
        SignatureForIntroduction errorShow = view.findViewById(R.id.error_show);
        signatureViewSparseArray1.put(position, errorShow);
        //标准字未录入图标
        notRecordIv.put(position, view.findViewById(R.id.iv_not_record));

        // Closing the error overlay stops any speech, hides the background and, unless the video
        // was already opened from it, leaves the replay icon in its place; the stroke-order
        // overlay is hidden too.
        errorDClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDClose.setVisibility(View.GONE);
                if (KDXFUtils.getKdxfUtils().isPlay()) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                }
                if (errorBg.getVisibility() == View.VISIBLE) {
                    errorBg.setVisibility(View.GONE);
                    if (!isErrorPlay) {
                        errorPlay.setVisibility(View.VISIBLE);
                    }
                }
                errorBgBishun.setVisibility(View.GONE);
            }
        });

        // The replay icon, while visible, opens the page's stroke-order video with the letter's
        // poster.
        errorPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorPlay.getVisibility() == View.VISIBLE) {
                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                        KDXFUtils.getKdxfUtils().stopPlay();
                    }
                    VideoPlayActivity.WRIT_FROM = true;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", areaPointModel.getStrokeOrderVideoUrl());
                    bundle1.putString("video_poster", mLetterInfoModels.getVideo_poster());
                    toActivity(VideoPlayActivity.class, bundle1, -1);
                }
            }
        });
        // Tapping the red error background opens the same video, sets isErrorPlay and swaps the
        // background for the replay icon.
        errorBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorBg.getVisibility() == View.VISIBLE) {
                    if (KDXFUtils.getKdxfUtils().isPlay()) {
                        KDXFUtils.getKdxfUtils().stopPlay();
                    }
                    isErrorPlay = true;
                    VideoPlayActivity.WRIT_FROM = true;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", areaPointModel.getStrokeOrderVideoUrl());
                    bundle1.putString("video_poster", mLetterInfoModels.getVideo_poster());
                    toActivity(VideoPlayActivity.class, bundle1, -1);
                    errorBg.setVisibility(View.GONE);
                    errorPlay.setVisibility(View.VISIBLE);
                }
            }
        });
        // Cell tap: ignored while the error overlay shows, refused while scoring, and only acts on
        // a cell that holds dots. Types 7 and 8 answer that scoring is not supported and show
        // their marker; offline records fetch an offline replay; an unscored cell without error
        // text (or with the not-scored text) is scored now and the writing time reported; any
        // other cell opens its comment dialog through playback.
        view.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int position = (int) v.getTag();
                if (errorBg.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (progressArray.get(position).getVisibility() == View.VISIBLE) {
                    ToastUtils.toastMessage("正在评测中，请稍后");
                    return;
                }


                //显示方块评分
                if (!signatureViewSparseArray.get(position).getAfDot().isEmpty()) {
                    if (drawItemContList.get(position).getQuestion_id() == 7 ||
                            drawItemContList.get(position).getQuestion_id() == 8) {
                        //该题型不支持评测
                        if (checkBh(position)) {
                            ToastUtils.toastMessage("暂不支持评测打分");
                            KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                        } else {
                            ToastUtils.toastMessage("暂不支持评测打分");
                            KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                        }
                        notScoreMattsIcon(position, false);
                    } else {
                        if (isOffline) {
                            playBackOffline(position);
                        } else {
                            if (drawItemContList.get(position).getScore_status() == 0 && (TextUtils.isEmpty(drawItemContList.get(position).getErr_msg())
                                    || TextUtils.equals(drawItemContList.get(position).getErr_msg(), "未评分"))) {
                                postSocre(position)
                                        .flatMap(t -> writingTimeLenght())
                                        .subscribe(new EmRxJava());
                            } else {
                                playback(position, true);
                            }
                        }
                    }

                }
            }
        });


    }

    //美术图形显示的左边提分图标

    private void notScoreMattsIcon(int position, boolean isHintSize) {
        // Shows the marker beside a cell that is not scored. Category 2 pages show it at once.
        // Otherwise, when isHintSize is true and checkBh finds too few strokes, a hint with the
        // required count is played and toasted for 3 seconds and the reminder image flickers for 5
        // seconds; Arabic-numeral templates ask for exactly that count, others for that count or
        // more.
        ImageView iv = notRecordIv.get(position);
        if (areaPointModel.category == 2) {
            iv.setImageResource(R.mipmap.gx_l);
            iv.setVisibility(View.VISIBLE);
            return;
        }

        if (checkBh(position)) {
            iv.setImageResource(R.mipmap.gx_l);
        } else {
            iv.setImageResource(R.mipmap.gx_l);
            if (isHintSize) {
                String hintContent;
                if (checkALB()) {
                    hintContent = "笔画数量必须写够" + (drawItemContList.get(position).getStroke()) + "笔，才算书写完成";
                } else {
                    hintContent = "笔画数量必须写够" + (drawItemContList.get(position).getStroke()) + "笔以上，才算书写完成";
                }
                KDXFUtils.getKdxfUtils().text2Video(hintContent);
                ToastUtils.toastMessage(hintContent, 3000);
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
        iv.setVisibility(View.VISIBLE);
    }

    //已写笔画数是否达到要求的笔画数
    private boolean checkBh(int position) {
        // Counts strokes as pen-up dots (type 2), from the saved server points when there are any,
        // otherwise from the local dots in listSparseArray, and compares with the cell's required
        // stroke count. Example: stroke 4 with three pen-ups gives false, four or more give true;
        // a cell with no data at all gives false.
        int realAreaSize = 0;
        List<AreaPointModel.WordPointDataItem> wordPointDataItems = DrawBusinessUtils.areaDataString2Point(drawItemContList.get(position).getWord_point_data());
        if (wordPointDataItems != null && !wordPointDataItems.isEmpty()) {
            for (AreaPointModel.WordPointDataItem dataItem : wordPointDataItems) {
                if (dataItem.type == 2) {
                    realAreaSize++;
                }
            }
        } else if (listSparseArray.get(position) == null) {
            return false;
        } else {
            for (DealOfflineDataBO dataBO : listSparseArray.get(position)) {
                if (dataBO.getType() == 2) {
                    realAreaSize++;
                }
            }
        }
        return realAreaSize >= drawItemContList.get(position).getStroke();
    }

    /**
     * Arabic-numeral templates are recognised by yq_id containing "阿拉伯数字" (Arabic numerals); a
     * missing model counts as false.
     */
    private boolean checkALB() {
        if (areaPointModel == null || areaPointModel.getData() == null) {
            return false;
        }
        return areaPointModel.getData().getYq_id().contains("阿拉伯数字");
    }

    /**
     * The same test, excluding templates whose yq_id also contains "10"; addDto uses it to choose
     * its left-edge rule.
     */
    private boolean checkALBNot10() {
        if (areaPointModel == null || areaPointModel.getData() == null) {
            return false;
        }
        return areaPointModel.getData().getYq_id().contains("阿拉伯数字")
                && !areaPointModel.getData().getYq_id().contains("10");
    }

    /**
     * 是否为需要评分的题型
     */
    private boolean itemTypeisScore(int position) {
        // Negative positions (no cell hit) and question types 7 and 8 are not scored; every other
        // type is.
        if (position < 0) {
            return false;
        }
        int question_id = drawItemContList.get(position).getQuestion_id();
        if (question_id == 7 || question_id == 8) {
            return false;
        }
        return true;
    }

    //检查标准汉字
    private void checkScore(int position, ScoreModel scoreModel) {
        // Stores a score response on the cell and redraws its label. Success and failure both set
        // score_status to 1, so callers that check it do not send the cell again; failure keeps
        // the old score text and stores only the error message. A successful score of 85 or more
        // adds one star locally and plays the star animation.
        if (scoreModel.isSuccess()) {
            drawItemContList.get(position).setScore_status(1);
            drawItemContList.get(position).setScore(scoreModel.getData().getEvaluateScore() + "");
            drawItemContList.get(position).setErr_msg(scoreModel.getErr_msg());
            if (drawItemContList.get(position).getQuestion_id() == 7 ||
                    drawItemContList.get(position).getQuestion_id() == 8) {
                notScoreMattsIcon(position, false);
            } else {
                checkScore(drawItemContList.get(position), scoreTextArray.get(position), position);
                if (scoreModel.getData().getEvaluateScore() >= 85) {
                    areaPointModel.setStar_num(areaPointModel.getStar_num() + 1);
                    ((FragmentWritingModel6Binding) databing).tvLikeNumber.setText("" + areaPointModel.getStar_num());
                    playStarAnimation(position);
                }
            }
        } else {
            drawItemContList.get(position).setScore_status(1);
            drawItemContList.get(position).setErr_msg(scoreModel.getErr_msg());
            checkScore(drawItemContList.get(position), scoreTextArray.get(position), position);
        }
    }

    //检查方块标准汉字
    private void checkScore(AreaPointModel.AreaDataItemModel areaDataItemModel, TextView tagDesTv, int position) {
        // Draws a cell's label from its stored result. For a scored cell the text is the score;
        // stroke errors get one background and a short label, otherwise the background follows
        // bands: 85 and up, above 74, 60 and up, below 60. Example: 74.5 falls in the second band
        // because that test is "above 74", while 74 falls in the third.
        tagDesTv.setVisibility(View.VISIBLE);

        int scoreStatus = areaDataItemModel.getScore_status();
        if (scoreStatus == 1) {
            if (!TextUtils.isEmpty(areaDataItemModel.getScore())) {
                // The score text must parse as a number; Double.valueOf throws for anything else.
                Double evaluateScore = Double.valueOf(areaDataItemModel.getScore());
                tagDesTv.setText(areaDataItemModel.getScore() + "");
                // A score of 0 shows the error message, or the not-recorded icon when the message
                // is empty or is "标准字未录入" (standard character not recorded).
                if (evaluateScore == 0) {
                    if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                        tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                        tagDesTv.setText(areaDataItemModel.getErr_msg());
                    } else {
                        notRecordIv.get(position).setVisibility(View.VISIBLE);
                        tagDesTv.setVisibility(View.GONE);
                    }
                }
                // Joined strokes, wrong order, extra and missing strokes override the score
                // colour; "连笔" (joined strokes) is labelled "笔数" (stroke count) and "笔顺错误" (wrong
                // order) becomes "笔顺" (order).
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "连笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "笔顺错误") || TextUtils.equals(areaDataItemModel.getErr_msg(), "多笔") || TextUtils.equals(areaDataItemModel.getErr_msg(), "少笔")) {
                    tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                    if (areaDataItemModel.getErr_msg().equals("连笔")) {
                        tagDesTv.setText("笔数");
                    }
                    if (areaDataItemModel.getErr_msg().equals("笔顺错误")) {
                        tagDesTv.setText("笔顺");
                    }
                    if (areaDataItemModel.getErr_msg().equals("多笔")) {
                        tagDesTv.setText("多笔");
                    }
                    if (areaDataItemModel.getErr_msg().equals("少笔")) {
                        tagDesTv.setText("少笔");
                    }
                } else {
                    if (evaluateScore >= 85) {
                        tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
                    } else if (evaluateScore > 74) {
                        tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
                    } else if (evaluateScore >= 60) {
                        tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                    } else if (evaluateScore == 0 && TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                        // Reached for a 0 score with no message; a 0 with a message and scores
                        // from 1 to 59 fall to the plain tag background below.
                        tagDesTv.setVisibility(View.INVISIBLE);
                    } else {
                        tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    }
                }
            } else {
                // Scored but without score text: the error message is shown, or the not-recorded
                // icon.
                if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg()) && !TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    tagDesTv.setText(areaDataItemModel.getErr_msg());
                } else {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    tagDesTv.setVisibility(View.GONE);
                }
            }
        } else {
            // Unscored cells keep the label hidden unless there is an error message; the
            // not-recorded message shows the icon instead of text.
            tagDesTv.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(areaDataItemModel.getErr_msg())) {
                //"标准字未录入"
                if (TextUtils.equals(areaDataItemModel.getErr_msg(), "标准字未录入")) {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    tagDesTv.setVisibility(View.GONE);
                } else {
                    tagDesTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    tagDesTv.setText(areaDataItemModel.getErr_msg());
                    tagDesTv.setVisibility(View.VISIBLE);
                }

            } else {
                tagDesTv.setText("");
                tagDesTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    //判断当前模板是否是认识田字格模板
    private boolean checkMatts() {
        // True only for the "认识田字格" (get to know the grid) template, which shifts cells by 3 units
        // in drawItem and strokes by 3 units in showMarkCommentDialog.
        if (areaPointModel == null) {
            return false;
        }
        if (TextUtils.equals(areaPointModel.data.getYq_id(), "认识田字格")) {
            return true;
        }
        return false;
    }

    //区域填色模板
    private boolean isModelColoring() {
        // True for the "区域填色" (area colouring) template; addDto uses a separate tolerance check
        // for it. Expects areaPointModel to be set.
        if (TextUtils.equals(this.areaPointModel.data.getYq_id(), "区域填色")) {
            return true;
        }
        return false;
    }

    /**
     * Shows or hides the eraser button on cells that already hold dots; empty cells keep theirs
     * hidden. Ignored offline. The loop indexes signatureViewSparseArray with the same indices as
     * scoreImageArray, both filled by drawItem.
     */
    @Override
    public void rubber(boolean rubber) {
        if (isOffline) { // 脱机模式下不处理
            return;
        }
        rubberEnable = rubber;
        for (int i = 0; i < scoreImageArray.size(); i++) {
            //只处理已经书写过的格子
            if (!signatureViewSparseArray.get(i).getAfDot().isEmpty()) {
                scoreImageArray.get(i).setVisibility(rubber ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Flickers the reminder image on every empty cell for 5 seconds; each cell's timer hides its
     * image and clears the guard flag, so a new round can start once the first timer fires.
     */
    private void startAllRedAnimition() {
        if (isLoadAnimition) {
            return;
        }
        isLoadAnimition = true;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureForIntroduction signatureForIntroduction = signatureViewSparseArray.get(i);
            if (signatureForIntroduction == null || signatureForIntroduction.getAfDot() == null || signatureForIntroduction.getAfDot().isEmpty()) {
                imageViewSparseArray1.get(i).setVisibility(View.VISIBLE);
                flicker(imageViewSparseArray1.get(i));
                final int j = i;
                imageViewSparseArray1.get(i).postDelayed(() -> {
                    clearAnimation(imageViewSparseArray1.get(j));
                    imageViewSparseArray1.get(j).setVisibility(View.GONE);
                    isLoadAnimition = false;
                }, 5000);
            }
        }
    }

    /**
     * 清理所有动画
     */
    private void clearAllAnimition() {
        // Stops every reminder flicker and hides the images; onDestroy calls it.
        for (int i = 0; i < imageViewSparseArray1.size(); i++) {
            if (imageViewSparseArray1.get(i) != null) {
                clearAnimation(imageViewSparseArray1.get(i));
                imageViewSparseArray1.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * True as soon as one cell has saved server points or buffered dots in listSparseArray.
     */
    @Override
    public boolean getWriteStatus() {
        for (int i = 0; i < drawItemContList.size(); i++) {
            if (drawItemContList.get(i).getWord_point_data() != null && !drawItemContList.get(i).getWord_point_data().isEmpty()) {
                return true;
            }
            if (!(listSparseArray.get(i) == null || listSparseArray.get(i).isEmpty())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks before erasing one cell. A second dialog is not opened while one is showing, and a cell
     * being scored cannot be erased.
     */
    private void rubberDialog(int position) {
        if (runbberDialog != null && runbberDialog.isShowing()) {
            return;
        }

        if (progressArray.get(position).getVisibility() == View.VISIBLE) {
            ToastUtils.toastMessage("评测中，不允许擦除");
            return;
        }
        DialogBuilder build = DialogBuilder.builder()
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
        runbberDialog = new CentralMessageDialog(getContext(), build);
        runbberDialog.show();
    }

    /**
     * 擦除指定格子的书写内容，已评测或已有书写数据的需调用接口擦除
     *
     * @param position 格子下标
     */
    private void clearItem(int position) {
        // Erases one cell. A cell with nothing on the server side (not scored, no error text, no
        // saved points) is cleared only locally; any other cell is erased through eraseMatts first
        // and reset once the server answers. Either way pending myHandler messages for that cell
        // and its raw dots are dropped.
        KDXFUtils.getKdxfUtils().stopPlay();
        //未评测、没有错误信息且没有书写数据时只在本地清理
        if (drawItemContList.get(position).getScore_status() != 1 && TextUtils.isEmpty(drawItemContList.get(position).getErr_msg()) &&
                (drawItemContList.get(position).getWord_point_data() == null ||
                        DrawBusinessUtils.areaDataString2Point(drawItemContList.get(position).getWord_point_data()).size() == 0)) {
            if (signatureViewSparseArray.get(position) != null) {
                signatureViewSparseArray.get(position).clear();
            }
            scoreImageArray.get(position).setVisibility(View.GONE);
            if (listSparseArray.get(position) != null) {
                listSparseArray.get(position).clear();
            }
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
            // Cancels the delayed replay-icon message that postSocre posts with what equal to this
            // index.
            myHandler.removeMessages(position);
            orgDtoData.remove(position);
            ToyCloudTools.getToyCloudTools().errorClear();
            return;
        }
        showLoadingDialog();
        if (log_id == -1) {
            log_id = areaPointModel.getLog_id();
        }

        // The server erase uses the record id and the cell's question ids; the response carries
        // the updated star count, which replaces the local one.
        writingController.eraseMatts(log_id + "", drawItemContList.get(position).getQuestion_id(), drawItemContList.get(position).getChild_question_id())
                .compose(closeLoadingDialog())
                .doOnNext(new Consumer<BaseModel<EraseMattesModel>>() {
                    @Override
                    public void accept(BaseModel<EraseMattesModel> model) throws Throwable {
                        //擦除后更新点赞数
                        databing.tvLikeNumber.setText(model.getData().getStar_num() + "");
                        areaPointModel.setStar_num(model.getData().getStar_num());

                        signatureViewSparseArray.get(position).clear();
                        scoreTextArray.get(position).setText("");
                        scoreTextArray.get(position).setVisibility(View.GONE);
                        scoreImageArray.get(position).setVisibility(View.GONE);
                        notRecordIv.get(position).setVisibility(View.GONE);
                        // Resetting status, score, points and error text makes the cell writable
                        // again, since addDto refuses cells that have any of them.
                        drawItemContList.get(position).setScore_status(0);
                        drawItemContList.get(position).setScore("");
                        drawItemContList.get(position).setWord_point_data(null);
                        drawItemContList.get(position).setErr_msg("");
                        orgDtoData.remove(position);
                        myHandler.removeMessages(position);

                        //隐藏仍在显示的演示视图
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

                        // Removing the buffered dots means exitCheck and autoScore no longer see
                        // pending work in this cell.
                        listSparseArray.remove(position);
                    }
                })
                .subscribe(new EmRxJava());
    }

    /**
     * Submits without a confirmation dialog, through the same wait for pending scores.
     */
    private void postDialog() {
        postWorkEvent(true);
    }

    /**
     * 检查是否每个格子都已书写或已有评测结果
     */
    private boolean checkWriteComplete() {
        // A cell counts as done when it has a result (status 1), an error message, saved points,
        // or buffered local dots; the first cell with none of these makes the page incomplete.
        // Category 2 pages skip question type 8. A page with no cells counts as complete.
        if (areaPointModel.getCategory() == 2) {
            for (int i = 0; i < drawItemContList.size(); i++) {
                //question_id 为 8 的题不检查
                if (drawItemContList.get(i).getQuestion_id() != 8) {
                    boolean boo2 = drawItemContList.get(i).getScore_status() != 1 && TextUtils.isEmpty(drawItemContList.get(i).getErr_msg()) &&
                            (drawItemContList.get(i).getWord_point_data() == null ||
                                    drawItemContList.get(i).getWord_point_data().isEmpty());
                    boolean boo1 = !(listSparseArray.get(i) == null || listSparseArray.get(i).isEmpty());
                    if (boo2 && !boo1) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            for (int i = 0; i < drawItemContList.size(); i++) {
                boolean boo2 = drawItemContList.get(i).getScore_status() != 1 && TextUtils.isEmpty(drawItemContList.get(i).getErr_msg()) &&
                        (drawItemContList.get(i).getWord_point_data() == null ||
                                drawItemContList.get(i).getWord_point_data().isEmpty());
                boolean boo1 = !(listSparseArray.get(i) == null || listSparseArray.get(i).isEmpty());
                if (boo2 && !boo1) {
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * Index of the first cell without drawn dots, or 0 when every cell is written, so 0 can mean
     * either case.
     */
    private int getNotWritPosition() {
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView signatureView = signatureViewSparseArray.get(i);
            if (signatureView == null || signatureView.getAfDot() == null || signatureView.getAfDot().isEmpty()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 离线练习的回放
     * @param position
     */
    private void playBackOffline( int position) {
        // Fetches the replay of an offline cell by word, page, question ids, category and offline
        // practice index, and hands it to the comment dialog; the loading dialog is closed by that
        // dialog or on error.
        String word = drawItemContList.get(position).getChild_word();
        int page_id = drawItemContList.get(position).getPage_id();
        int page_type = drawItemContList.get(position).getPage_type();
        int question_id = drawItemContList.get(position).getQuestion_id();
        int child_question_id = drawItemContList.get(position).getChild_question_id();
        areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        showLoadingDialog();
        writingController.playbackOffline(word, page_id, page_type, question_id, child_question_id, category + "", "" + offLinePracticeIndex)
                .compose(bindToLife())
                .doOnNext(model -> checkPlayBack(position, model))
                .doOnError(e -> dismmisLoadingDialog())
                .subscribe(new EmRxJava());
    }

    /**
     * 特殊逻辑的回放
     *
     * @param position
     * @param isPastExam true=显示点评，false=播放标准笔画
     */
    private void playback(int position, boolean isPastExam) {

        // Fetches the replay data of a scored cell. With isPastExam true the comment dialog opens.
        // With false the standard strokes are animated into the cell's stroke-order overlay: 15 ms
        // per dot and 200 ms after each pen-up, so 120 dots in 6 strokes take about 114 * 15 + 6 *
        // 200 = 2.9 s; 5 seconds after the last dot the overlay and its close button hide. A
        // failure toasts that no replay data was found.
        String yq_id = drawItemContList.get(position).getYq_id();
        int page_id = drawItemContList.get(position).getPage_id();
        int page_type = drawItemContList.get(position).getPage_type();
        int question_id = drawItemContList.get(position).getQuestion_id();
        int child_question_id = drawItemContList.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        if (isPastExam) {
            showLoadingDialog();
        }

        writingController.specialPlayback(yq_id, page_id, page_type, question_id, child_question_id, category + "", log_id + "")
                .compose(bindToLife())
                .compose(closeLoadingDialog())
                .doOnNext(model -> {
                    if (isPastExam) {
                        checkPlayBack(position, model);
                    } else {
                        // The standard points are drawn relative to the replay box's top-left
                        // corner, and that box's size is passed to addDot as the scale.
                        Double standTopX = model.getTop_x() * 1.0;
                        Double standTopY = model.getTop_y() * 1.0;
                        int standWidth = (model.getBottom_x() - model.getTop_x());
                        int standHeight = (model.getBottom_y() - model.getTop_y());
                        positionShow = 0;
                        List<AreaPointModel.WordPointDataItem> standarWorkPointList = model.getStandard_word_point();

                        // Clearing teacherHandler first means a new demo replaces one still
                        // running.
                        teacherHandler.removeCallbacksAndMessages(null);
                        teacherHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (positionShow < standarWorkPointList.size()) {
                                    AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(positionShow);
                                    positionShow += 1;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);

                                    signatureViewSparseArray1.get(position).addDot(afDot, standWidth, standHeight);
                                    if (afDot.type == DotType.PEN_ACTION_UP.getValue()) {
                                        teacherHandler.postDelayed(this, 200);
                                    } else {
                                        teacherHandler.postDelayed(this, 15);
                                    }
                                } else {
                                    signatureViewSparseArray1.get(position).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageViewSparseArray.get(position).setVisibility(View.GONE);
                                            relativeLayoutSparseArray1.get(position).setVisibility(View.GONE);
                                        }
                                    }, 5000);
                                }

                            }
                        }, 0);
                    }
                })
                .doOnError(e -> dismmisLoadingDialog())
                .doOnError(throwable -> ToastUtils.toastMessage("未找到回放数据"))
                .subscribe(new EmRxJava());
    }

    /**
     * Last index of the cell's child word in matts, or -1 when it is not a grid-line word.
     */
    private int checkMatts(int position) {
        String chilWord = drawItemContList.get(position).getChild_word();
        int standPosition = matts.lastIndexOf(chilWord);
        return standPosition;
    }

    /**
     * Every replay goes through text2Voice, which builds the spoken sequence before the dialog
     * opens.
     */
    private void checkPlayBack(int position, PlayBackModel model) {
        text2Voice(position, model);
    }

    /**
     * Builds the ordered texts the comment dialog reads and shows as chips. No comments: one entry
     * with the summary and no chip text. One comment equal to the summary: one entry with that
     * comment and its type name. Otherwise position 0 is the summary, 1 the title
     * checkCommentTitle gives for the score, and 2 onward one entry per comment with its type
     * name; three comments give five entries.
     */
    private void text2Voice(int position, PlayBackModel model) {
        List<PlayBackText2VoiceBO> sequenceList = new ArrayList<>();
        if (model.getComments().isEmpty()) {
            sequenceList.add(PlayBackText2VoiceBO.builder()
                    .text(model.getSummary()).baseText("").position(0).build());
            showNewMarkCommentDialog(position, model, sequenceList);
            return;
        }
        if (model.getComments().size() == 1 && TextUtils.equals(model.getComments().get(0).getSummary(), model.getSummary())) {
            sequenceList.add(PlayBackText2VoiceBO.builder().text(model.getComments().get(0).getSummary())
                    .baseText(model.getComments().get(0).getType_name()).position(0).build());
            showNewMarkCommentDialog(position, model, sequenceList);
            return;
        }
        sequenceList.add(PlayBackText2VoiceBO.builder()
                .position(0).text(model.getSummary()).build());
        String type = checkCommentTitle(model.getScore());
        sequenceList.add(PlayBackText2VoiceBO.builder()
                .position(1).text(type).build());
        int i = 2;
        for (PlayBackModel.PlayBackComment item : model.getComments()) {
            sequenceList.add(PlayBackText2VoiceBO.builder().text(item.getSummary())
                    .baseText(item.getType_name())
                    .position(i).build());
            i++;
        }
        showNewMarkCommentDialog(position, model, sequenceList);
    }

    /**
     * Opens the comment dialog for one cell: score badge, summary, deduction list, one chip per
     * comment, and side-by-side replays of the standard and the user's strokes, started 500 ms
     * after opening through replayFromStart. It returns early when the dialog is already showing,
     * and right after showing an empty dialog when the list is empty. Dismissing the dialog
     * cancels every replay.
     */
    private void showNewMarkCommentDialog(int currentPaintItem, PlayBackModel playBackModel, List<PlayBackText2VoiceBO> resourceViewVOList) {
        dismmisLoadingDialog();
        isClickDrawable = false;
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            return;
        }
        showMoreComment = false;
        if (playBackVideoUtils == null) {
            playBackVideoUtils = new PlayBackVideoUtils();
        }
        // Entries are read in position order, so chip order and the rule that entry 1 is the title
        // hold whatever order the list was built in.
        Collections.sort(resourceViewVOList, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO o1, PlayBackText2VoiceBO o2) {
                return o1.getPosition() - o2.getPosition();
            }
        });
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_new_error_show_writing)
                .bgResId(R.drawable.shape_transparent)
                .build();
        markCommentDialog = new CentralMessageDialog(getContext(), builder);
        markCommentDialog.show();

        if (resourceViewVOList.isEmpty()) {
            return;
        }


        TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout llCommentInfo = markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView pointItem = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);

        RelativeLayout relativeLayout = markCommentDialog.findViewById(R.id.feedback_rl);
        ImageView lvCommentVideo = markCommentDialog.findViewById(R.id.lv_comment_video);
        // The video button appears only when the replay carries a non-empty video URL.
        if (playBackModel.getVideo_url() != null && !playBackModel.getVideo_url().isEmpty() && !playBackModel.getVideo_url().equals("")) {
            lvCommentVideo.setVisibility(View.VISIBLE);
        }
        lvCommentVideo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                VideoPlayActivity.WRIT_FROM =true;
                Bundle bundle = new Bundle();
                bundle.putString("url", playBackModel.getVideo_url());
                toActivity(VideoPlayActivity.class, bundle, -1);
            }
        });
        // Deductions are listed only when there are any, with their count in the title.
        if(playBackModel.getOrdinaryComments()!=null&&playBackModel.getOrdinaryComments().size()>0){
            RecyclerView rvPointsItem = markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter adapter = new MarkCommentAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvPointsItem.setLayoutManager(layoutManager);
            rvPointsItem.setAdapter(adapter);
            adapter.update(playBackModel.getOrdinaryComments());
            llCommentInfo.setVisibility(View.VISIBLE);
            pointItem.setText("本次书写总共有"+playBackModel.getOrdinaryComments().size()+"处扣分");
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

        //原始点位数据
        final Double standTopX = (double) playBackModel.getTop_x();
        // The standard strokes are positioned by the replay's own box and the user's strokes by
        // the cell's box from the page model; sizes are in paper units, and the cell's are
        // truncated to int.
        final Double standTopY = (double) playBackModel.getTop_y();
        final int standWidth = playBackModel.getBottom_x() - playBackModel.getTop_x();
        final int standHeight = playBackModel.getBottom_y() - playBackModel.getTop_y();

        //用户点位数据
        final Double userTopX = drawItemContList.get(currentPaintItem).getTop_x();
        final Double userTopY = drawItemContList.get(currentPaintItem).getTop_y();
        final int userWidth = (int) (drawItemContList.get(currentPaintItem).getBottom_x() - drawItemContList.get(currentPaintItem).getTop_x());
        final int userHeight = (int) (drawItemContList.get(currentPaintItem).getBottom_y() - drawItemContList.get(currentPaintItem).getTop_y());
        TextView tvMark = markCommentDialog.findViewById(R.id.tv_mark);
        LinearLayout ivMarkState = markCommentDialog.findViewById(R.id.iv_mark_state);
        TextView markTextView = markCommentDialog.findViewById(R.id.tv_mark_text);
        AreaPointModel.AreaDataItemModel orgAreaDataItem = drawItemContList.get(currentPaintItem);
        // A stroke error replaces the score with a short label on the second-band badge and hides
        // the mark text.
        if (orgAreaDataItem.getErr_msg().equals("连笔")
                || orgAreaDataItem.getErr_msg().equals("笔顺错误")
                || orgAreaDataItem.getErr_msg().equals("多笔")
                || orgAreaDataItem.getErr_msg().equals("少笔")) {
            ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            if (orgAreaDataItem.getErr_msg().equals("连笔")) {
                tvMark.setText("笔数");
            }
            if (orgAreaDataItem.getErr_msg().equals("笔顺错误")) {
                tvMark.setText("笔顺");
            }
            if (orgAreaDataItem.getErr_msg().equals("多笔")) {
                tvMark.setText("多笔");
            }
            if (orgAreaDataItem.getErr_msg().equals("少笔")) {
                tvMark.setText("少笔");
            }

            markTextView.setVisibility(View.INVISIBLE);
        } else {
            // Otherwise a 0 score hides the badge. Badge bands are 85 and up, above 74, above 59,
            // and the rest, so 60 and 59 land in different bands.
            if (playBackModel.getScore() == 0) {
                tvMark.setText("");
                ivMarkState.setVisibility(View.GONE);
            } else {
                tvMark.setText(playBackModel.getScore() + "");
            }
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

        TextView tvCommentMark1 = markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvCommentMark1.setText(playBackModel.getSummary());


        LinearLayout lvOtherComment = markCommentDialog.findViewById(R.id.lv_other_comment);
        LinearLayout lvOtherComment1 = markCommentDialog.findViewById(R.id.lv_other_comment1);

        TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);
        TextView tipTv = markCommentDialog.findViewById(R.id.tip_tv);

        // Users whose sale channel id is 11 get the wang_tip text instead of the layout default.
        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
            tipTv.setText(getString(R.string.wang_tip));
        }

        // With no comments the improve section is hidden; with comments but at most one entry the
        // summary is hidden as well; otherwise the section title is entry 1.
        if (playBackModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else if (resourceViewVOList.size() <= 1) {
            tvCommentMark1.setVisibility(View.GONE);
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else {
            tvImproveTitle.setText(resourceViewVOList.get(1).getText());
        }

        // Dialog-local replay state: isDrawStand and isDrawError are true while the standard or
        // the user replay is drawing, and isInitFrist marks that no replay button has been pressed
        // yet, so the first press waits an extra 200 ms.
        AtomicBoolean isDrawStand = new AtomicBoolean(false);
        AtomicBoolean isDrawError = new AtomicBoolean(false);
        AtomicBoolean isInitFrist = new AtomicBoolean(true);
        AtomicBoolean isDrawPlayback = new AtomicBoolean(false);

        final List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
        List<AreaPointModel.WordPointDataItem> userWorkPointList = playBackModel.getUser_word_point();
        // The user's last point is forced to be a pen-up (islast 1) so the final stroke is closed
        // in every replay; this changes the list inside playBackModel.
        for (int i = 0; i < userWorkPointList.size(); i++) {
            if (i == userWorkPointList.size() - 1 && userWorkPointList.get(i).getIslast()==0) {
                userWorkPointList.get(i).setIslast(1);
            }
        }

        ScrollView scrollView = markCommentDialog.findViewById(R.id.sv_view);

        List<String> baseText = new ArrayList<>();

        // One chip per entry that has a type name. The chip's plain tag holds its text and
        // tag_base holds the entry, which the click handler uses to find the tapped chip among its
        // siblings.
        for (int i = 0; i < resourceViewVOList.size(); i++) {
            PlayBackText2VoiceBO resourceViewVO = resourceViewVOList.get(i);
            if (!TextUtils.isEmpty(resourceViewVO.getBaseText())) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
                textView.setText(resourceViewVO.getBaseText());
                textView.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                textView.setPadding(20, 10, 20, 10);
                textView.setTag(resourceViewVOList.get(i).getText());
                textView.setTag(R.id.tag_base, resourceViewVOList.get(i));
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.leftMargin = DPUtils.dip2px(getContext(), 5);
                layoutParams.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutParams);
                lvOtherComment.addView(textView);
                baseText.add(resourceViewVO.getBaseText());
                LinearLayout finalLvOtherComment = lvOtherComment;
                AtomicBoolean finalIsInitFrist = isInitFrist;
                AtomicBoolean finalIsDrawPlayback = isDrawPlayback;
                List<AreaPointModel.WordPointDataItem> finalUserWorkPointList = userWorkPointList;
                SignatureView finalSignatureView = signatureView;
                SignatureView finalStandSignatureView = standSignatureView;

                textView.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View v) {
                        TextView textView = (TextView) v;
                        // A chip that is already highlighted (white text) ignores taps.
                        if (textView.getCurrentTextColor() == Color.parseColor("#FFFFFF")) {
                            return;
                        }
                        PlayBackText2VoiceBO text = (PlayBackText2VoiceBO) v.getTag(R.id.tag_base);
                        int childCount = finalLvOtherComment.getChildCount();
                        // Only one chip stays highlighted, and the text under the chips is
                        // replaced with the tapped entry's text.
                        for (int k = 0; k < childCount; k++) {
                            View childAt = finalLvOtherComment.getChildAt(k);

                            if (childAt.getTag() != null) {

                                if (childAt.getTag().toString().equals(text.getText()) && childAt.getTag(R.id.tag_base) != null) {
                                    TextView childText = (TextView) childAt;
                                    childText.setTextColor(Color.parseColor("#FFFFFF"));
                                    childText.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                                    lvOtherComment1.removeAllViews();
                                    TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    view.setText(text.getText());
                                    view.setTextColor(Color.parseColor("#354E7E"));
                                    lvOtherComment1.addView(view);
                                } else {
                                    TextView childText = (TextView) childAt;
                                    childText.setTextColor(Color.parseColor("#354E7E"));
                                    childText.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                                    lvOtherComment1.removeAllViews();
                                    TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    view.setText(text.getText());
                                    view.setTextColor(Color.parseColor("#354E7E"));
                                    lvOtherComment1.addView(view);
                                }

                            }
                        }
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        textView.setBackgroundResource(R.drawable.shape_2595fd_8dp);

                        // Speech restarts with this entry; 210 ms later both drawings are redrawn
                        // in full rather than animated.
                        KDXFUtils.getKdxfUtils().stopPlay();
                        KDXFUtils.getKdxfUtils().text2Video(text.getText());
                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("重新回放");
                        finalIsInitFrist.set(false);
                        finalIsDrawPlayback.set(false);
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClickDrawable = true;
                                // Setting the cursors to the list sizes makes any pending replay
                                // runnable stop on its next step, and isClickDrawable keeps speech
                                // completion from moving on.
                                standarDrawPositon = standarWorkPointList.size();
                                userStandDrawPositon = finalUserWorkPointList.size();
                                drawHanler.removeCallbacksAndMessages(null);
                                finalStandSignatureView.clear();
                                finalSignatureView.setBackground(null);
                                finalSignatureView.clear();
                                finalStandSignatureView.setBackground(null);

                                final float[] fs = {0};
                                // Standard points are converted on an io thread and added in one
                                // addDots call on the main thread; only after that completes does
                                // textClickPlayVideo mark the entry's error on the error views.
                                // The user points follow the same path independently.
                                Observable.fromIterable(standarWorkPointList).subscribeOn(Schedulers.io()).map(wordPointDataItem -> {
                                    final AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);
                                    if (fs[0] == 0 || afDot.X < fs[0]) {
                                        fs[0] = afDot.X;
                                    }
                                    return afDot;
                                }).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                                    @Override
                                    public void accept(List<AFDot> afDots) throws Throwable {
                                        finalStandSignatureView.addDots(afDots, standWidth, standHeight);
                                    }
                                }).doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Throwable {
                                        Log.d("doOnComplete", "doOnComplete");

                                        List comments = playBackModel.getComments();

                                        PlayBackText2VoiceBO finalText = text;

                                        SignatureView finalStandSignatureView1 = finalStandSignatureView;
                                        SignatureView finalSignatureView1 = finalSignatureView;

                                        OrgSignatureView finalStandardSignaErrortureView = standardSignaErrortureView;
                                        OrgSignatureView finalSignatureErrorView = signatureErrorView;

                                        OrgSignatureView standardSignaErrortureViewButtom2 = standardSignaErrortureViewButtom;
                                        OrgSignatureView signatureErrorViewButtom2 = signatureErrorViewButtom;

                                        OrgSignatureView standardSignaErrortureViewTop2 = standardSignaErrortureViewTop;
                                        OrgSignatureView signatureErrorViewTop2 = signatureErrorViewTop;

                                        Double userTopX2 = userTopX;
                                        Double userTopY2 = userTopY;

                                        Double standTopX2 = standTopX;
                                        Double standTopY2 = standTopY;


                                        int finalUserWidth1 = userWidth;

                                        int finalUserHeight2 = userHeight;

                                        int finalStandWidth = standWidth;
                                        int finalStandHeight = standHeight;

                                        ScrollView scrollView2 = scrollView;
                                        Observable.create(emitter -> {
                                            playBackVideoUtils.textClickPlayVideo(comments, finalText, finalStandSignatureView1, finalSignatureView1, finalStandardSignaErrortureView,
                                                    finalSignatureErrorView, standardSignaErrortureViewButtom2, signatureErrorViewButtom2, standardSignaErrortureViewTop2, signatureErrorViewTop2,
                                                    userTopX2, userTopY2, standTopX2, standTopY2, finalUserWidth1, finalUserHeight2, finalStandWidth, finalStandHeight, scrollView2
                                            );
                                            emitter.onNext("");
                                        }).subscribe(new EmRxJava());
                                    }
                                }).subscribe(new EmRxJava());

                                Observable.fromIterable(finalUserWorkPointList).subscribeOn(Schedulers.io())
                                        .map(wordPointDataItem -> DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem))
                                        .toList().toObservable().observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(new Consumer<List<AFDot>>() {
                                            @Override
                                            public void accept(List<AFDot> afDots) throws Throwable {
                                                finalSignatureView.addDots(afDots, userWidth, userHeight);
                                            }
                                        }).subscribe(new EmRxJava());
                            }
                        }, 210);


                    }
                });
                // Chips for entries at index 5 and beyond start hidden. When the last entry
                // produced a chip, a "more" image is appended after it; tapping it shows every
                // child and hides itself. With seven entries, entries 5 and 6 wait behind it.
                if (i > 4) {
                    textView.setVisibility(View.GONE);
                    if (i == resourceViewVOList.size() - 1) {
                        ImageView textView1 = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_text_more, null);
                        layoutParams.leftMargin = DPUtils.dip2px(getContext(), 5);
                        layoutParams.gravity = Gravity.CENTER;
                        textView1.setLayoutParams(layoutParams);
                        lvOtherComment.addView(textView1);
                        LinearLayout finalLvOtherComment1 = lvOtherComment;
                        textView1.setOnClickListener(new CustomOnClickListener() {
                            @Override
                            public void onClickNext(View v) {
                                for (int k = 0; k < finalLvOtherComment1.getChildCount(); k++) {
                                    View childAt = finalLvOtherComment1.getChildAt(k);
                                    childAt.setVisibility(View.VISIBLE);
                                }
                                textView1.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }

        lvOtherComment.invalidate();
        lvOtherComment1.invalidate();


        // The first replay starts 500 ms after the dialog opens.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(() -> {
            replayFromStart(tvCheckBack, userWorkPointList, standarWorkPointList, isInitFrist, resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView,
                    standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView, isDrawStand, isDrawError, tvCommentMark);
        }, 500);


        // "Watch again" replays only the strokes, with speech stopped: both lists are drawn at
        // once, 15 ms per dot and 200 ms after a pen-up, and the label returns to "重新回放" (replay
        // again) when the second of them finishes. The first press in a dialog waits 200 ms more.
        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int time = 0;
                if (isInitFrist.get()) {
                    isInitFrist.set(false);
                    time = 200;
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
                                    final AreaPointModel.WordPointDataItem standWordPoint = standarWorkPointList.get(standarDrawPositon);
                                    standarDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, standWordPoint);
                                    standSignatureView.addDot(afDot, standWidth, standHeight);
                                    if (afDot.type == 2) {
                                        drawHanler.postDelayed(this, 200);
                                    } else {
                                        drawHanler.postDelayed(this, 15);
                                    }
                                } else if (userStandDrawPositon >= userWorkPointList.size()) {
                                    tvCheckBack.setText("重新回放");
                                }
                            }
                        }, 0);
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (userStandDrawPositon < userWorkPointList.size()) {
                                    isDrawError.set(true);
                                    AreaPointModel.WordPointDataItem standWordPoint = userWorkPointList.get(userStandDrawPositon);
                                    userStandDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, standWordPoint);
                                    signatureView.addDot(afDot, userWidth, userHeight);
                                    if (afDot.type == 2) {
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
                }, time);

            }
        });

        // "Restart" resets the replay flags, chip colours and tip text, then restarts the strokes
        // through speedinessPlay and the spoken entries from position 0.
        markCommentDialog.findViewById(R.id.lv_comment_restart).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {

                int time = 0;
                if (isInitFrist.get()) {
                    isInitFrist.set(false);
                    time = 200;
                }


                // The button stays disabled until the delayed restart runs, so repeated taps
                // cannot stack two restarts.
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
                        standSignatureView.clear();
                        signatureView.clear();
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        isClickDrawable = false;
                        int childCount = lvOtherComment.getChildCount();
                        for (int k = 0; k < childCount; k++) {
                            View childAt = lvOtherComment.getChildAt(k);

                            if (childAt.getTag() != null) {

                                TextView textView = (TextView) childAt;
                                textView.setTextColor(Color.parseColor("#354E7E"));
                                textView.setBackgroundResource(R.drawable.shape_faecdf_8dp);

                            }
                        }
                        lvOtherComment1.removeAllViews();
                        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
                            view.setText(R.string.wang_tip);
                        } else {
                            view.setText(R.string.other_tip);
                        }
                        view.setTextColor(Color.parseColor("#354E7E"));
                        lvOtherComment1.addView(view);


                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("正在回放");
                        drawHanler.removeCallbacksAndMessages(null);
                        speedinessPlay(userWorkPointList, standarWorkPointList, isInitFrist, resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView,
                                standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                                , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView, isDrawStand, isDrawError, tvCheckBack, drawHanler,
                                markCommentDialog, showMoreComment
                        );
                        playBackVideoUtils.setPlayPosition(0);
                        // Speech completion drives the next entry: while a replay is still drawing
                        // only the first entry may continue, and once both drawings are idle every
                        // completion continues. A chip tap (isClickDrawable) stops this chain.
                        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
                            @Override
                            public void onComp() {
                                tvCommentMark.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isClickDrawable) {
                                            return;
                                        }
                                        if (playBackVideoUtils.getPlayPosition() >= resourceViewVOList.size() - 1) {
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
                                        if ((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition() < 1) {
                                            playVideo(resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView, standardSignaErrortureView
                                                    , signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                                                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView
                                            );
                                        } else if (!isDrawError.get() && !isDrawStand.get()) {
                                            playVideo(resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView, standardSignaErrortureView
                                                    , signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                                                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView
                                            );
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
                        // With comments but only one entry, playVideo starts from position -1;
                        // otherwise the first entry is played and the listener above continues the
                        // chain.
                        if (!playBackModel.getComments().isEmpty() && resourceViewVOList.size() <= 1) {
                            playBackVideoUtils.setPlayPosition(-1);
                            playVideo(resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView, standardSignaErrortureView
                                    , signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView
                            );
                        } else if (resourceViewVOList.size() > 0) {
                            KDXFUtils.getKdxfUtils().text2Video(resourceViewVOList.get(0).getText());
                        }
                    }
                }, time);
            }
        });


        TextView tvDs = markCommentDialog.findViewById(R.id.tv_ds);
        tvDs.setCompoundDrawables(null, null, null, null);
        // Toggles between the replay area and the deductions panel; opening the panel stops
        // speech.
        llCommentInfo.setOnClickListener(new CustomOnClickListener() {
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

        // Dismissing stops every replay, media and speech playback, removes the listeners so they
        // no longer reach this dialog's views, and notifies the host through clearTopDialog.
        markCommentDialog.setOnDismissListener(dialog12 -> {
            drawHanler.removeCallbacksAndMessages(null);
            MediaPlayUtils.getMediaPlayUtils().stop();
            MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
            KDXFUtils.getKdxfUtils().stopPlay();
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
            isDrawPlayback.set(false);
            isInitFrist.set(false);
            writingInterface.clearTopDialog();
        });


    }

    // Restarts the stroke playback and the spoken comments from the beginning.
    void replayFromStart(TextView tvCheckBack, List<AreaPointModel.WordPointDataItem> userWorkPointList, final List<AreaPointModel.WordPointDataItem> standarWorkPointList, AtomicBoolean isInitFrist, List<PlayBackText2VoiceBO> resourceViewVOList, LinearLayout lvOtherComment, LinearLayout lvOtherComment1,
                         SignatureView standSignatureView, SignatureView signatureView,
                         OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom
            , OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop
            , PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userWidth, int userHeight, int standWidth, int standHeight
            , ScrollView scrollView, AtomicBoolean isDrawStand, AtomicBoolean isDrawError, TextView tvCommentMark) {
        // Resets both cursors, shows "正在回放" (replaying) and hands the stroke replay to
        // speedinessPlay. Speech starts at position 0 with a listener that advances through
        // playVideo: while drawing only for the first entry, afterwards on every completion.
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        tvCheckBack.setText("正在回放");
        speedinessPlay(userWorkPointList, standarWorkPointList, isInitFrist, resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView,
                standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView, isDrawStand, isDrawError, tvCheckBack, drawHanler,
                markCommentDialog, showMoreComment
        );
        playBackVideoUtils.setPlayPosition(0);
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
            @Override
            public void onComp() {
                tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {
                        if (playBackVideoUtils.getPlayPosition() >= resourceViewVOList.size() - 1) {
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
                        if ((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition() < 1) {
                            playVideo(resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView, standardSignaErrortureView
                                    , signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView
                            );
                        } else if (!isDrawError.get() && !isDrawStand.get()) {
                            playVideo(resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView, standardSignaErrortureView
                                    , signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView
                            );
                        }
                    }
                });

            }

            @Override
            public void start() {

            }
        });
        if (!playBackModel.getComments().isEmpty() && resourceViewVOList.size() <= 1) {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(resourceViewVOList, lvOtherComment, lvOtherComment1, standSignatureView, signatureView, standardSignaErrortureView
                    , signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop
                    , playBackModel, userTopX, userTopY, standTopX, standTopY, userWidth, userHeight, standWidth, standHeight, scrollView
            );
        } else if (resourceViewVOList.size() > 0) {
            KDXFUtils.getKdxfUtils().text2Video(resourceViewVOList.get(0).getText());
        }
    }

    /**
     * Variant of the comment dialog built on dialog_error_show_writing_model2 with
     * SignatureForIntroduction views. It adds grid-line images for grid-line words, left-aligned
     * error text for one Arabic-numeral template, a 3-unit vertical offset for the grid template,
     * and a star image for scores of 85 or more. Replays use drawHanler and the shared cursors and
     * start 500 ms after opening.
     */
    private void showMarkCommentDialog(int index, PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBO) {
        dismmisLoadingDialog();
        {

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
            DialogBuilder builder = DialogBuilder
                    .builder()
                    .layoutId(R.layout.dialog_error_show_writing_model2)
                    .bgResId(R.drawable.shape_transparent)
                    .build();
            markCommentDialog = new CentralMessageDialog(getContext(), builder);
            markCommentDialog.show();
            // The matts index selects the image: 3 right, 2 left, 1 bottom, 0 top; -1 keeps the
            // layout's default images.
            int matts = checkMatts(index);
            if (matts >= 0) {
                ImageView imageView1 = markCommentDialog.findViewById(R.id.iv_1);
                ImageView imageView2 = markCommentDialog.findViewById(R.id.iv_2);
                imageView1.setBackground(null);
                imageView2.setBackground(null);

                switch (matts) {
                    case 3:
                        imageView1.setImageResource(R.mipmap.tian_right);
                        imageView2.setImageResource(R.mipmap.tian_right);
                        break;
                    case 2:
                        imageView1.setImageResource(R.mipmap.tian_left);
                        imageView2.setImageResource(R.mipmap.tian_left);
                        break;
                    case 1:
                        imageView1.setImageResource(R.mipmap.tian_buttom);
                        imageView2.setImageResource(R.mipmap.tian_buttom);
                        break;
                    case 0:
                        imageView1.setImageResource(R.mipmap.tian_top);
                        imageView2.setImageResource(R.mipmap.tian_top);
                        break;
                }

            }

            TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
            TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
            TextView tvPointsTitle = markCommentDialog.findViewById(R.id.tv_points_title);
            FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);
            LinearLayout tvCommentInfo = markCommentDialog.findViewById(R.id.tv_comment_info);
            ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);

            if (playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0) {
                RecyclerView rvPointsItem = markCommentDialog.findViewById(R.id.rv_points_item);
                MarkCommentAdapter commentAdapter = new MarkCommentAdapter();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvPointsItem.setLayoutManager(linearLayoutManager);
                rvPointsItem.setAdapter(commentAdapter);
                commentAdapter.update(playBackModel.getOrdinaryComments());

                tvCommentInfo.setVisibility(View.VISIBLE);
                tvPointsTitle.setText("本次书写总共有" + playBackModel.getOrdinaryComments().size() + "处扣分");
            }


            SignatureForIntroduction standardSignatureView = markCommentDialog.findViewById(R.id.stand_signature_view);
            SignatureForIntroduction signatureView = markCommentDialog.findViewById(R.id.signature_view);
            OrgSignatureIntroduction standardSignaErrortureView = markCommentDialog.findViewById(R.id.stand_signature_error_view);
            OrgSignatureIntroduction signatureErrorView = markCommentDialog.findViewById(R.id.signature_error_view);

            OrgSignatureIntroduction standardSignaErrortureViewButtom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
            OrgSignatureIntroduction signatureErrorViewButtom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);

            OrgSignatureIntroduction standardSignaErrortureViewTop = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
            OrgSignatureIntroduction signatureErrorViewTop = markCommentDialog.findViewById(R.id.signature_error_view_top);

            // Only the template named exactly "阿拉伯数字10" (Arabic numeral 10) puts the error text on
            // the left.
            if (TextUtils.equals(areaPointModel.getData().getYq_id(), "阿拉伯数字10")) {
                signatureErrorView.setTextLeft(true);
                signatureErrorViewButtom.setTextLeft(true);
                signatureErrorViewTop.setTextLeft(true);

                standardSignaErrortureView.setTextLeft(true);
                standardSignaErrortureViewButtom.setTextLeft(true);
                standardSignaErrortureViewTop.setTextLeft(true);
            }


            // Standard box from the replay response, user box from the cell; all values are paper
            // units.
            Double topX = (double) playBackModel.getTop_x();
            int width = playBackModel.getBottom_x() - playBackModel.getTop_x();
            int height = playBackModel.getBottom_y() - playBackModel.getTop_y();

            Double user_top_x = drawItemContList.get(index).getTop_x();
            Double user_top_y = drawItemContList.get(index).getTop_y();
            int user_width = (int) (drawItemContList.get(index).getBottom_x() - drawItemContList.get(index).getTop_x());
            int user_height = (int) (drawItemContList.get(index).getBottom_y() - drawItemContList.get(index).getTop_y());
            double topY = (double) playBackModel.getTop_y();
            // In the grid template both the user and the standard strokes move down by 3 units.
            if (checkMatts()) {
                user_top_y = user_top_y + 3;
                topY = topY + 3;
            }
            Double standardTopY = topY;
            Double user_top_y_scroll = user_top_y;

            TextView tvMark = markCommentDialog.findViewById(R.id.tv_mark);
            tvMark.setText("" + playBackModel.getScore());
            LinearLayout ivMarkState = markCommentDialog.findViewById(R.id.iv_mark_state);
            // Badge bands: 85 and up, above 74, above 59, else; the score text is shown even when
            // it is 0.
            if (playBackModel.getScore() >= 85) {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_4);
            } else if (playBackModel.getScore() > 74) {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_3);
            } else if (playBackModel.getScore() > 59) {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            } else {
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_1);
            }

            TextView tvCommentPositive = markCommentDialog.findViewById(R.id.tv_comment_positive);
            if (TextUtils.isEmpty(playBackModel.getSummary())) {
                tvCommentPositive.setVisibility(View.GONE);
            } else {
                tvCommentPositive.setText(playBackModel.getSummary());
            }
            // A score of 0 or less colours the summary red.
            if (playBackModel.getScore() <= 0) {
                int color = Color.parseColor("#F55566");
                tvCommentPositive.setTextColor(color);
            }


            LinearLayout lvOtherComment = markCommentDialog.findViewById(R.id.lv_other_comment);
            TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);
            if (playBackModel.getComments().isEmpty()) {
                View view = markCommentDialog.findViewById(R.id.view_line);
                view.setVisibility(View.GONE);
                markCommentDialog.findViewById(R.id.tv_improve_title).setVisibility(View.GONE);
            } else {
                if (playBackText2VoiceBO.size() <= 1) {
                    View view = markCommentDialog.findViewById(R.id.view_line);
                    view.setVisibility(View.GONE);
                    markCommentDialog.findViewById(R.id.tv_improve_title).setVisibility(View.GONE);
                } else {
                    tvImproveTitle.setText(playBackText2VoiceBO.get(1).getText());
                }

            }

            AtomicBoolean isDrawStand = new AtomicBoolean(false);
            AtomicBoolean isDrawError = new AtomicBoolean(false);
            List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
            List<AreaPointModel.WordPointDataItem> userWorkPointList = playBackModel.getUser_word_point();

            ScrollView sv_view = markCommentDialog.findViewById(R.id.sv_view);

            // Entries become tappable text lines unless the only entry is the summary itself. Each
            // line with a type name is tagged with it and with its entry.
            if (!(playBackText2VoiceBO.size() == 1 && TextUtils.equals(playBackText2VoiceBO.get(0).getText(), playBackModel.getSummary()))) {
                for (int yy = 0; yy < playBackText2VoiceBO.size(); yy++) {
                    PlayBackText2VoiceBO item = playBackText2VoiceBO.get(yy);
                    if (!TextUtils.isEmpty(item.getBaseText())) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                        TextView tvTitle = (TextView) view;
                        tvTitle.setText(item.getText());
                        tvTitle.setTag(item.getBaseText());
                        view.setTag(R.id.tag_url, playBackText2VoiceBO.get(yy));


                        view.setOnClickListener(new CustomOnClickListener() {
                            @Override
                            public void onClickNext(View v) {
                                TextView tvItem = (TextView) v;
                                int currentTextColor = tvItem.getCurrentTextColor();
                                // A line already coloured red ignores taps.
                                if (currentTextColor == Color.parseColor("#F55566")) {
                                    return;
                                }

                                tvCheckBack.setText("重新回放");
                                tvCommentMark.setText("正在点评");

                                // A tap stops the animated replay, draws both character versions
                                // in full, and plays this entry; the speech listener set below
                                // only resets the status text when it ends.
                                drawHanler.removeCallbacksAndMessages(null);
                                isClickDrawable = true;
                                standardSignatureView.clear();
                                signatureView.clear();

                                for (AreaPointModel.WordPointDataItem wordPointDataItem : standarWorkPointList) {

                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, standardTopY, wordPointDataItem);
                                    standardSignatureView.addDot(
                                            afDot,
                                            width,
                                            height
                                    );
                                }

                                for (AreaPointModel.WordPointDataItem wordPointDataItem : userWorkPointList) {
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y_scroll, wordPointDataItem);
                                    signatureView.addDot(
                                            afDot,
                                            user_width,
                                            user_height
                                    );

                                }

                                TextView view = (TextView) v;

                                KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> tvCommentMark.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvCommentMark.setText("书写点评");
                                    }
                                }));

                                KDXFUtils.getKdxfUtils().stopPlay();

                                PlayBackText2VoiceBO item2 = (PlayBackText2VoiceBO) v.getTag(R.id.tag_url);

                                KDXFUtils.getKdxfUtils().text2Video(item2.getText());
                                // The tapped line ends red and the other tagged lines orange.
                                int childCount = lvOtherComment.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    View vva = lvOtherComment.getChildAt(i);
                                    if (vva.getTag() != null) {
                                        if (vva.getTag().toString().equals(item2.getBaseText()) && vva.getTag(R.id.tag_base) != null) {
                                            TextView tvItem2 = (TextView) vva;
                                            tvItem2.setTextColor(Color.parseColor("#F55566"));
                                        } else {
                                            TextView tvItem2 = (TextView) vva;
                                            int color2 = Color.parseColor("#C8690A");
                                            tvItem2.setTextColor(color2);
                                        }
                                    }
                                }
                                view.setTextColor(Color.parseColor("#F55566"));

                                List<PlayBackModel.PlayBackComment> comments = playBackModel.getComments();
                                // textClickPlayVideo marks the entry's error on the error views,
                                // using the same offsets and sizes as the replay.
                                playBackVideoUtils.textClickPlayVideo(
                                        comments,
                                        item2,
                                        standardSignatureView,
                                        signatureView,
                                        standardSignaErrortureView,
                                        signatureErrorView,
                                        standardSignaErrortureViewButtom,
                                        signatureErrorViewButtom,
                                        standardSignaErrortureViewTop,
                                        signatureErrorViewTop,
                                        user_top_x,
                                        user_top_y_scroll,
                                        topX,
                                        standardTopY,
                                        user_width,
                                        user_height,
                                        width,
                                        height,
                                        sv_view
                                );

                            }
                        });
                        lvOtherComment.addView(view);

                    }
                }
            }

            // Scores of 85 or more append a star image under the comments, with 25 dp above and
            // below.
            if (playBackModel.getScore() >= 85) {

                ImageView bt = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParamsXs = new LinearLayout.LayoutParams(-2, -2);
                layoutParamsXs.gravity = Gravity.CENTER;
                layoutParamsXs.topMargin = DPUtils.dip2px(getContext(), 25);
                layoutParamsXs.bottomMargin = DPUtils.dip2px(getContext(), 25);
                bt.setLayoutParams(layoutParamsXs);
                bt.setImageResource(R.mipmap.ic_star_01);
                lvOtherComment.addView(bt);

            }

            lvOtherComment.invalidate();

            // After 500 ms both replays start together at 15 ms per dot and 200 ms after each
            // pen-up. Whichever finishes second sees the other flag false, sets "重新回放" and starts
            // the spoken comments if nothing is playing and the deductions panel is closed.
            markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(() -> {
                // Replays the standard and the user strokes side by side, then starts the spoken comments
                standarDrawPositon = 0;
                userStandDrawPositon = 0;
                tvCheckBack.setText("正在回放");
                tvCommentMark.setText("正在点评");
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (standarDrawPositon < standarWorkPointList.size()) {
                            isDrawStand.set(true);
                            AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(standarDrawPositon);
                            standarDrawPositon++;

                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, standardTopY, wordPointDataItem);
                            standardSignatureView.addDot(
                                    afDot,
                                    width,
                                    height
                            );

                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }
                        } else {
                            isDrawStand.set(false);
                            if (!isDrawError.get()) {
                                tvCheckBack.setText("重新回放");
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(
                                            playBackText2VoiceBO,
                                            lvOtherComment,
                                            standardSignatureView,
                                            signatureView,
                                            standardSignaErrortureView,
                                            signatureErrorView,
                                            standardSignaErrortureViewButtom,
                                            signatureErrorViewButtom,
                                            standardSignaErrortureViewTop,
                                            signatureErrorViewTop,
                                            playBackModel, user_top_x, user_top_y_scroll,
                                            topX, standardTopY,
                                            user_width, user_height,
                                            width, height,
                                            sv_view
                                    );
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
                            AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon++;

                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y_scroll, wordPointDataItem);
                            signatureView.addDot(
                                    afDot,
                                    user_width,
                                    user_height
                            );

                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, 200);
                            } else {
                                drawHanler.postDelayed(this, 15);
                            }
                        } else {
                            isDrawError.set(false);
                            if (!isDrawStand.get()) {
                                tvCheckBack.setText("重新回放");
                                if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                    playVideo(
                                            playBackText2VoiceBO,
                                            lvOtherComment,
                                            standardSignatureView,
                                            signatureView,
                                            standardSignaErrortureView,
                                            signatureErrorView,
                                            standardSignaErrortureViewButtom,
                                            signatureErrorViewButtom,
                                            standardSignaErrortureViewTop,
                                            signatureErrorViewTop,
                                            playBackModel, user_top_x, user_top_y_scroll,
                                            topX, standardTopY,
                                            user_width, user_height,
                                            width, height,
                                            sv_view
                                    );
                                }
                            }
                        }
                    }
                }, 0);
            }, 500);
            // This button stops media and speech and redraws both versions with the same pacing,
            // without starting comments.
            markCommentDialog.findViewById(R.id.lv_comp_back).setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View v) {
                    MediaPlayUtils.getMediaPlayUtils().stop();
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
                    tvCommentMark.setText("重新点评");
                    //绘制动画-开始
                    drawHanler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (standarDrawPositon < standarWorkPointList.size()) {
                                AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(standarDrawPositon);
                                standarDrawPositon++;

                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, standardTopY, wordPointDataItem);
                                standardSignatureView.addDot(
                                        afDot,
                                        width,
                                        height
                                );

                                if (afDot.type == 2) {
                                    drawHanler.postDelayed(this, 200);
                                } else {
                                    drawHanler.postDelayed(this, 15);
                                }
                            } else {
                                if (userStandDrawPositon >= userWorkPointList.size()) {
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
                                AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(userStandDrawPositon);
                                userStandDrawPositon++;

                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y_scroll, wordPointDataItem);
                                signatureView.addDot(
                                        afDot,
                                        user_width,
                                        user_height
                                );

                                if (afDot.type == 2) {
                                    drawHanler.postDelayed(this, 200);
                                } else {
                                    drawHanler.postDelayed(this, 15);
                                }
                            } else {
                                if (standarDrawPositon >= standarWorkPointList.size()) {
                                    tvCheckBack.setText("重新回放");
                                }

                            }

                        }
                    }, 0);

                }
            });

            // "Watch again" resets flags, closes the deductions panel, recolours the lines,
            // replays both versions and restarts speech from entry 0.
            markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View v) {
                    isDrawError.set(false);
                    isDrawStand.set(false);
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
                    if (showMoreComment) {
                        ivMoreComment.setImageResource(R.mipmap.ic_top);
                        startCommentAnimitionOut(flViewInfo, lvOtherComment);
                        showMoreComment = false;
                    }

                    int childCount = lvOtherComment.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View vva = lvOtherComment.getChildAt(i);
                        if (vva.getTag() != null) {
                            TextView tvItem2 = (TextView) vva;
                            int color2 = Color.parseColor("#C8690A");
                            tvItem2.setTextColor(color2);
                        }
                    }

                    tvCommentMark.setText("正在点评");
                    tvCheckBack.setText("正在回放");

                    drawHanler.removeCallbacksAndMessages(null);
                    //绘制动画-开始
                    drawHanler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (standarDrawPositon < standarWorkPointList.size()) {
                                isDrawStand.set(true);
                                AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(standarDrawPositon);
                                standarDrawPositon++;

                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, standardTopY, wordPointDataItem);
                                standardSignatureView.addDot(
                                        afDot,
                                        width,
                                        height
                                );

                                if (afDot.type == 2) {
                                    drawHanler.postDelayed(this, 200);
                                } else {
                                    drawHanler.postDelayed(this, 15);
                                }
                            } else {
                                isDrawStand.set(false);
                                if (!isDrawError.get()) {
                                    tvCheckBack.setText("重新回放");
                                    if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                        if (!showMoreComment) {
                                            playVideo(
                                                    playBackText2VoiceBO,
                                                    lvOtherComment,
                                                    standardSignatureView,
                                                    signatureView,
                                                    standardSignaErrortureView,
                                                    signatureErrorView,
                                                    standardSignaErrortureViewButtom,
                                                    signatureErrorViewButtom,
                                                    standardSignaErrortureViewTop,
                                                    signatureErrorViewTop,
                                                    playBackModel, user_top_x, user_top_y_scroll,
                                                    topX, standardTopY,
                                                    user_width, user_height,
                                                    width, height,
                                                    sv_view
                                            );
                                        }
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
                                AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(userStandDrawPositon);
                                userStandDrawPositon++;

                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(user_top_x, user_top_y_scroll, wordPointDataItem);
                                signatureView.addDot(
                                        afDot,
                                        user_width,
                                        user_height
                                );

                                if (afDot.type == 2) {
                                    drawHanler.postDelayed(this, 200);
                                } else {
                                    drawHanler.postDelayed(this, 15);
                                }
                            } else {

                                isDrawError.set(false);
                                if (!isDrawStand.get()) {
                                    tvCheckBack.setText("重新回放");
                                    if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                        if (!showMoreComment) {
                                            playVideo(
                                                    playBackText2VoiceBO,
                                                    lvOtherComment,
                                                    standardSignatureView,
                                                    signatureView,
                                                    standardSignaErrortureView,
                                                    signatureErrorView,
                                                    standardSignaErrortureViewButtom,
                                                    signatureErrorViewButtom,
                                                    standardSignaErrortureViewTop,
                                                    signatureErrorViewTop,
                                                    playBackModel, user_top_x, user_top_y_scroll,
                                                    topX, standardTopY,
                                                    user_width, user_height,
                                                    width, height,
                                                    sv_view
                                            );

                                        }

                                    }
                                }
                            }

                        }
                    }, 0);


                    playBackVideoUtils.setPlayPosition(0);

                    // The completion listener clears the error views, then continues with
                    // playVideo; while either version is still drawing it continues only after the
                    // first entry.
                    KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
                        @Override
                        public void onComp() {
                            tvCommentMark.post(new Runnable() {
                                @Override
                                public void run() {

                                    standardSignaErrortureView.clear();
                                    signatureErrorView.clear();

                                    standardSignaErrortureViewButtom.clear();
                                    signatureErrorViewButtom.clear();

                                    standardSignaErrortureViewTop.clear();
                                    signatureErrorViewTop.clear();

                                    if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBO.size() - 1) {
                                        tvCommentMark.setText("书写点评");
                                    } else {
                                        tvCommentMark.setText("正在点评");
                                    }

                                    if (isDrawError.get() || isDrawStand.get()) {
                                        // while strokes are still being drawn, only the first sentence goes on
                                        if (playBackVideoUtils.getPlayPosition() < 1) {
                                            playVideo(
                                                    playBackText2VoiceBO,
                                                    lvOtherComment,
                                                    standardSignatureView,
                                                    signatureView,
                                                    standardSignaErrortureView,
                                                    signatureErrorView,
                                                    standardSignaErrortureViewButtom,
                                                    signatureErrorViewButtom,
                                                    standardSignaErrortureViewTop,
                                                    signatureErrorViewTop,
                                                    playBackModel, user_top_x, user_top_y_scroll,
                                                    topX, standardTopY,
                                                    user_width, user_height,
                                                    width, height,
                                                    sv_view
                                            );
                                        }
                                    } else {
                                        playVideo(
                                                playBackText2VoiceBO,
                                                lvOtherComment,
                                                standardSignatureView,
                                                signatureView,
                                                standardSignaErrortureView,
                                                signatureErrorView,
                                                standardSignaErrortureViewButtom,
                                                signatureErrorViewButtom,
                                                standardSignaErrortureViewTop,
                                                signatureErrorViewTop,
                                                playBackModel, user_top_x, user_top_y_scroll,
                                                topX, standardTopY,
                                                user_width, user_height,
                                                width, height,
                                                sv_view
                                        );
                                    }

                                }
                            });


                        }
                    });

                    // The spoken chain begins with entry 0 whenever there is one.
                    if (playBackText2VoiceBO.size() > 0) {
                        KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.get(0).getText());
                    }
                }
            });


            // Same panel toggle as in the newer dialog: opening the deductions stops speech.
            tvCommentInfo.setOnClickListener(new CustomOnClickListener() {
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

            TextView tvDs = markCommentDialog.findViewById(R.id.tv_ds);
            tvDs.setCompoundDrawables(null, null, null, null);//去掉之前设置的图片，否则图片会存在

            // Dismissal stops replays, media and speech and removes the speech listener.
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
    }

    /**
     * Letter info used for online loading, the video buttons, replay posters and the submission
     * name; load refuses to run without it.
     */
    @Override
    public void setContentList(LetterInfoModel mLetterInfoModels) {
        this.mLetterInfoModels = mLetterInfoModels;
    }

    /**
     * Record id used until one comes from the page model.
     */
    @Override
    public void setLog_ID(int log_id) {
        this.log_id = log_id;
    }

    /**
     * Must be set before initData: offline mode hides video and submit, loads through loadOffline,
     * rejects pen dots and ignores the eraser.
     */
    @Override
    public void isOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    /**
     * Offline record parameters used by loadOffline; template goes to offLineDetail unchanged.
     */
    @Override
    public void setOfflineWork(String word, String pageId, String pageType, String practiceIndex, int category, String letter_id, String template) {
        this.offlineWork = word;
        this.offlinePageId = pageId;
        this.offlinePageType = pageType;
        this.offLinePracticeIndex = practiceIndex;
        this.offlineCategory = category;
        this.offlineLetter_id = letter_id;
        this.template = template;
    }

    @Override
    public void setWritingInterface(WritingInterface writingInterface) {
        this.writingInterface = writingInterface;
    }

    /**
     * Loads the page the pen is on from the book: clears all cells, fetches the page model, then
     * the letter info for its yq_id, category and letter id, loads the letter's background into
     * ivContent and waits for layout. With an empty letter list the previous mLetterInfoModels
     * stays. The guard flag is cleared on error, where a poor-network toast appears, and on
     * success at the end of checkPointData.
     */
    private void loadFormBook(String word, String pageId, String pageType, String practiceIndex) {
        if (loadNewDataIng) return;
        loadNewDataIng = true;
        showLoadingDialog();
        clearView();

        writingController.areaPointDataBook("", word, pageId, pageType, practiceIndex)
                .doOnNext(listBaseModel -> areaPointModel = listBaseModel.getData())
                .flatMap(listBaseModel -> writingController.searchWordInfoByName(listBaseModel.getData().getData().getYq_id(), listBaseModel.getData().getCategory(), listBaseModel.getData().getLetter_id()).map(letterInfoModel -> letterInfoModel.getData()))
                .doOnNext(letterInfoModels -> {
                    if (letterInfoModels.size() > 0) {
                        searchText((mLetterInfoModels = letterInfoModels.get(0)).getName(), mLetterInfoModels.getCategory());
                    }
                }).doOnNext(letterInfoModels -> {
            String backgroundUrl = mLetterInfoModels.getBackground();
            ImageLoad.loadLocalImage(backgroundUrl, databing.ivContent);
        }).doOnNext(letterInfoModels -> checkViewDrawHeight()).doOnError(throwable -> loadNewDataIng = false)
                .compose(closeLoadingDialog())
                .doOnError(throwable -> ToastUtils.toastMessage("当前网络状况不佳，请检查网络"))
                .subscribe(new EmRxJava<>());
    }

    /**
     * Reloads the current letter with log id 0 after clearing the cells, then applies the model
     * straight through checkPointData without the layout wait.
     */
    private void loadNew() {
        if (loadNewDataIng) return;
        loadNewDataIng = true;
        clearView();
        searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        writingController.areaPointData(0, mLetterInfoModels.getName(), mLetterInfoModels.getCategory())
                .doOnNext(listBaseModel -> areaPointModel = listBaseModel.getData())
                .doOnNext(listBaseModel -> checkPointData(listBaseModel.getData()))
                .doOnError(throwable -> loadNewDataIng = false)
                .subscribe(new EmRxJava<>());
    }

    /**
     * Returns the fragment to an empty page: buffered dots, cell models, the per-cell view arrays
     * and the cell views are dropped, the submit button is reset, writingPosition becomes -1 and
     * log_id -1 so the next model's id is taken.
     */
    private void clearView() {
        dealOfflineDataBOList.clear();
        databing.signatureView.clear();
        listSparseArray.clear();
        log_id = -1;
        databing.lvPost.setVisibility(View.VISIBLE);
        databing.tvPost.setText("提交练习");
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
        databing.flContentView.removeAllViews();
    }

    //回放视频流程
    void replayMarkComment(TextView tvCheckBack, List<AreaPointModel.WordPointDataItem> userWorkPointList, List<AreaPointModel.WordPointDataItem> standWorkPointList, AtomicBoolean isDrawStand, Double standTopX, Double standTopY, SignatureForIntroduction standardSignatureView, int standWidth, int standHeight, AtomicBoolean isDrawError, List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvComment, SignatureForIntroduction signatureView, OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView scrollView, TextView tvCommentMark) {
        // Replays both versions at a pace that keeps each near 5 seconds, then starts the spoken
        // comments. A list that fits in 5 s at 15 ms per dot uses 15 ms on drawHanler; a longer
        // one gets 5000 / size ms per dot and is drawn on a background thread that posts each dot
        // to the main thread and stops when the dialog closes.
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        tvCheckBack.setText("正在回放");

        //绘制自己
        int newDrawUserPaintTime;
        // User pacing: 500 points * 15 = 7500 ms is over 5000, so each dot gets 5000 / 500 = 10 ms
        // and the thread sleeps 11 ms.
        if (userWorkPointList.size() * 15 > 5000) {
            BigDecimal angTime2 = new BigDecimal(5000);
            newDrawUserPaintTime = angTime2.divide(new BigDecimal(userWorkPointList.size()), RoundingMode.DOWN).intValue();
        } else {
            newDrawUserPaintTime = 15;
        }
        //绘制标准范文
        int newDrawStandPaintTime;
        // Standard pacing compares whole seconds: 380 points give 5700 / 1000 = 5, not above 5, so
        // they keep 15 ms (5.7 s), while 400 points give 6 and 5000 / 400 = 12 ms.
        if (standWorkPointList.size() * 15 / 1000 > 5) {
            BigDecimal angTime2 = new BigDecimal(5000);
            newDrawStandPaintTime = angTime2.divide(new BigDecimal(standWorkPointList.size()), RoundingMode.DOWN).intValue();
        } else {
            newDrawStandPaintTime = 15;
        }

        // Whenever the pace was recomputed it is below 15, so a value of 15 selects the handler
        // path.
        if (newDrawStandPaintTime == 15) {
            Runnable drawStandRunnable = new Runnable() {
                @Override
                public void run() {
                    if (standarDrawPositon < standWorkPointList.size()) {
                        isDrawStand.set(true);
                        AreaPointModel.WordPointDataItem item = standWorkPointList.get(standarDrawPositon);
                        standarDrawPositon++;
                        AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, item);
                        standardSignatureView.addDot(dot, standWidth, standHeight);
                        if (dot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, newDrawStandPaintTime);
                        }
                    } else {
                        isDrawStand.set(false);
                        if (!isDrawError.get()) {
                            resetReplayButtonAndPlay(tvCheckBack, playBackText2VoiceBOList, lvComment,
                                    standardSignatureView, signatureView, standardSignaErrortureView,
                                    signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom,
                                    standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                                    userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight,
                                    standWidth, standHeight, scrollView);
                        }
                    }
                }
            };

            drawHanler.postDelayed(drawStandRunnable, 0);
        } else {
            Runnable drawStandRunnable = () -> drawStandardStrokesAndReplay(standWorkPointList, isDrawStand,
                    standTopX, standTopY, tvCheckBack, standardSignatureView, standWidth, standHeight,
                    newDrawStandPaintTime, isDrawError, playBackText2VoiceBOList, lvComment, signatureView,
                    standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom,
                    signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                    userTopX, userTopY, userDataWidht, userDataHeight, scrollView);

            // The thread ends when the list is drawn or when it finds the dialog no longer
            // showing.
            new Thread(drawStandRunnable).start();
        }


        if (newDrawUserPaintTime == 15) {

            Runnable note2Runnable = new Runnable() {
                @Override
                public void run() {
                    if (userStandDrawPositon < userWorkPointList.size()) {
                        isDrawError.set(true);
                        AreaPointModel.WordPointDataItem item = userWorkPointList.get(userStandDrawPositon);
                        userStandDrawPositon++;
                        AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, item);
                        signatureView.addDot(dot, userDataWidht, userDataHeight);
                        if (dot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, newDrawUserPaintTime);
                        }
                    } else {
                        isDrawError.set(false);
                        if (!isDrawStand.get()) {

                            tvCheckBack.setText("重新回放");
                            if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
                                playVideo(playBackText2VoiceBOList, lvComment, standardSignatureView,
                                        signatureView, standardSignaErrortureView, signatureErrorView,
                                        standardSignaErrortureViewButtom, signatureErrorViewButtom,
                                        standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                                        userTopX, userTopY, standTopX, standTopY, userDataWidht,
                                        userDataHeight, standWidth, standHeight, scrollView);
                            }

                        }
                    }
                }
            };

            drawHanler.postDelayed(note2Runnable, 0);

        } else {
            // Same pacing thread for the user's strokes; the comments start from whichever of the
            // two versions finishes second.
            Runnable drawUserRunnable = new Runnable() {
                @Override
                public void run() {
                    while (userStandDrawPositon < userWorkPointList.size()) {
                        if (markCommentDialog != null && markCommentDialog.isShowing()) {
                            isDrawError.set(true);
                            AreaPointModel.WordPointDataItem item = userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon++;
                            AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, item);
                            // Each dot is posted to the main thread because Android views may only
                            // be changed there.
                            tvCheckBack.post(() -> signatureView.addDot(dot, userDataWidht, userDataHeight));
                            try {
                                if (dot.type == 2) {
                                    Thread.sleep(200);
                                } else {
                                    Thread.sleep(newDrawUserPaintTime + 1);
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            break;
                        }
                    }
                    isDrawError.set(false);
                    if (!isDrawStand.get()) {
                        if (markCommentDialog != null && markCommentDialog.isShowing()) {

                            tvCheckBack.post(() -> resetReplayButtonAndPlay(tvCheckBack, playBackText2VoiceBOList, lvComment,
                                    standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView,
                                    standardSignaErrortureViewButtom, signatureErrorViewButtom,
                                    standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                                    userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight,
                                    standWidth, standHeight, scrollView));

                        }
                    }
                }
            };

            new Thread(drawUserRunnable).start();
        }

        // Speech starts at entry 0; its completion listener moves on only when neither version is
        // still drawing and no chip was tapped.
        playBackVideoUtils.setPlayPosition(0);


        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {

            @Override
            public void start() {
                tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {
                        tvCommentMark.setText("正在点评");
                    }
                });

            }

            /**
             * 播放结束
             */
            @Override
            public void onComp() {
                tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {


                        if (isClickDrawable) return;
                        if (playBackVideoUtils.getPlayPosition() >= (playBackText2VoiceBOList.size() - 1)) {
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

                        if (!isDrawError.get()) {
                            if (!isDrawStand.get()) {


                                playVideo(playBackText2VoiceBOList, lvComment, standardSignatureView,
                                        signatureView, standardSignaErrortureView, signatureErrorView,
                                        standardSignaErrortureViewButtom, signatureErrorViewButtom,
                                        standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                                        userTopX, userTopY, standTopX, standTopY, userDataWidht,
                                        userDataHeight, standWidth, standHeight, scrollView);


                            }
                        }
                    }
                });
            }
        });
        // With comments but at most one entry, playVideo starts at position -1 instead.
        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size() <= 1) {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playBackText2VoiceBOList, lvComment, standardSignatureView,
                    signatureView, standardSignaErrortureView, signatureErrorView,
                    standardSignaErrortureViewButtom, signatureErrorViewButtom,
                    standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                    userTopX, userTopY, standTopX, standTopY, userDataWidht,
                    userDataHeight, standWidth, standHeight, scrollView);
        } else {
            if (playBackText2VoiceBOList.size() > 0) {
                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
            }

        }
    }

    // 在后台线程绘制标准范文，结束后播放点评
    void drawStandardStrokesAndReplay(List<AreaPointModel.WordPointDataItem> standWorkPointList,
                                      AtomicBoolean isDrawStand, Double standTopX, Double standTopY,
                                      TextView tvCheckBack, SignatureForIntroduction standardSignatureView,
                                      int standWidth, int standHeight, int newDrawStandPaintTime,
                                      AtomicBoolean isDrawError, List<PlayBackText2VoiceBO> playBackText2VoiceBOList,
                                      LinearLayout lvComment, SignatureForIntroduction signatureView,
                                      OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction signatureErrorView,
                                      OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom,
                                      OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorViewTop,
                                      PlayBackModel playBackModel, Double userTopX, Double userTopY,
                                      int userDataWidht, int userDataHeight, ScrollView scrollView) {
        // Runs on a background thread: sleeps between dots (200 ms after a pen-up, pace plus 1 ms
        // otherwise) and posts each addDot to the main thread through tvCheckBack. It leaves the
        // loop once the dialog is no longer showing, and starts the comments only if the user
        // replay has finished and the dialog still shows.
        while (standarDrawPositon < standWorkPointList.size()) {
            if (markCommentDialog != null && markCommentDialog.isShowing()) {
                isDrawStand.set(true);
                AreaPointModel.WordPointDataItem item = standWorkPointList.get(standarDrawPositon);
                standarDrawPositon++;
                AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, item);
                tvCheckBack.post(() -> standardSignatureView.addDot(dot, standWidth, standHeight));
                try {
                    if (dot.type == 2) {
                        Thread.sleep(200);
                    } else {
                        Thread.sleep(newDrawStandPaintTime + 1);
                    }
                } catch (Exception e) {

                }
            } else {
                break;
            }
        }
        isDrawStand.set(false);
        if (!isDrawError.get()) {
            if (markCommentDialog != null && markCommentDialog.isShowing()) {
                tvCheckBack.post(() -> resetReplayButtonAndPlay(tvCheckBack, playBackText2VoiceBOList, lvComment,
                        standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView,
                        standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop,
                        signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY,
                        userDataWidht, userDataHeight, standWidth, standHeight, scrollView));
            }
        }
    }

    // 回放结束：按钮改为重新回放，并在未播放时播放点评
    void resetReplayButtonAndPlay(TextView tvCheckBack, List<PlayBackText2VoiceBO> playBackText2VoiceBOList,
                                  LinearLayout lvComment, SignatureForIntroduction standardSignatureView,
                                  SignatureForIntroduction signatureView, OrgSignatureIntroduction standardSignaErrortureView,
                                  OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom,
                                  OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction standardSignaErrortureViewTop,
                                  OrgSignatureIntroduction signatureErrorViewTop, PlayBackModel playBackModel,
                                  Double userTopX, Double userTopY, Double standTopX, Double standTopY,
                                  int userDataWidht, int userDataHeight, int standWidth, int standHeight,
                                  ScrollView scrollView) {
        // Speech is not restarted while something is already playing or while the deductions panel
        // is open.
        tvCheckBack.setText("重新回放");
        if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
            playVideo(playBackText2VoiceBOList, lvComment, standardSignatureView,
                    signatureView, standardSignaErrortureView, signatureErrorView,
                    standardSignaErrortureViewButtom, signatureErrorViewButtom,
                    standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                    userTopX, userTopY, standTopX, standTopY, userDataWidht,
                    userDataHeight, standWidth, standHeight, scrollView);
        }
    }

    /**
     * When the pen disconnects, an open comment dialog closes and speech stops.
     */
    @Override
    protected void eventPaintDisConnect() {
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
            KDXFUtils.getKdxfUtils().stopPlay();
        }
    }

    /**
     * Shows the comment area and hides the detail frame, without any animation.
     */
    private void startCommentAnimitionOut(FrameLayout newV, LinearLayout oldV) {
        newV.setVisibility(View.INVISIBLE);
        oldV.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the detail frame and hides the comment area, without any animation.
     */
    private void startCommentAnimitionForm(FrameLayout newV, LinearLayout oldV) {
        newV.setVisibility(View.VISIBLE);
        oldV.setVisibility(View.INVISIBLE);

    }

    /**
     * Entry point for each pen dot. It rejects or redirects dots by mode, checks them against
     * button areas, the page box and the cells, closes the open stroke with addUpDOT when a dot is
     * refused, and for an accepted dot converts it to cell-relative paper units, draws it, buffers
     * it in listSparseArray and orgDtoData, scores the previous cell when the pen changes cell,
     * and scrolls on pen-up. Pen coordinates are four times paper units.
     */
    @Override
    public void addDto(AFDot dot) {
        if (isOffline) {
            ToastUtils.toastMessage("正处在离线记录查看中，请退出离线功能，再书写");
            return;
        }
        // A read-only or submitted page hands the dot to the activity's loadNewData.
        if (!iswrite || isSubWrok) {
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity) mActivity).loadNewData(dot);
            }
            return;
        }

        // An old record loads a new page: a dot on the same page reloads the letter, a dot
        // elsewhere loads from the book, passing the page, book_no and the dot position divided by
        // 4 as strings. The dot itself is kept in PaintManager.
        if (oldSubmit) {
            ToastUtils.toastMessage(areaPointModel.getData().getOld_submit_msg());
            PaintManager.getPaintManager().addAfDot(dot);
            writingInterface.loadBookOtherPage();
            if (loadNewDataIng) {
                return;
            }
            int pageId = dot.page;
            if (pageId == areaPointModel.getData().getPage_id()) {
                loadNew();
            } else {
                String page = "" + dot.page;
                String pageType = "" + dot.book_no;
                String poinX = "" + dot.X / 4;
                String poinY = "" + dot.Y / 4;
                loadFormBook(page, pageType, poinX, poinY);
            }
            return;
        }

        // New writing ends eraser mode.
        if (rubberEnable) {
            rubber(false);
            ((WritingActivity) getBaseActivity()).changeRunbberText();
        }

        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
        }
        if (postCentralMessageDialog != null && postCentralMessageDialog.isShowing()) {
            postCentralMessageDialog.dismiss();
        }
        if (exitCentralMessageDialog != null && exitCentralMessageDialog.isShowing()) {
            exitCentralMessageDialog.dismiss();
        }

        // No cells means the page has no area data; only a pen-up reports it, so there is one
        // message per stroke.
        if (drawItemContList.isEmpty()) {
            if (dot.type == 2) {
                ToastUtils.toastMessage("标引数据未录入");
            }
            return;
        }
        if (areaPointModel == null) {
            XLog.d("penMsg------: areaPointModel is Null,exit writ");
            ToastUtils.toastMessage("网络异常，请刷新数据");
            return;
        }


        // A pen-up starts the score timer and any other dot stops it.
        if (dot.type == 2) {
            startScoreTiming();
        } else {
            stopScoreTiming();
        }
        // Button areas are hit-tested first. A hit on the video button (child_question_id 2) opens
        // the explanation video, debounced by isCanPlay, unless the player is already on top; a -3
        // result reports a wrong place.
        int isButtonArea = DrawBusinessUtils.checkDrawPosition(areaPointModel, buttonItemModelList, dot);

        if (isButtonArea >= 0) {
            if (buttonItemModelList.get(isButtonArea).getChild_question_id() == 2) {
                if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                    return;
                }
                databing.lvPost.post(() -> {
                    if (isCanPlay) {
                        isCanPlay = false;
                        databing.lvVideoExp.videoTv.performClick();
                        databing.lvPost.postDelayed(() -> isCanPlay = true, 300);
                    }
                });
                // Hitting the video button also scores the last written cell if it has no result
                // yet, and reports the writing time.
                if (writingPosition != -1 && drawItemContList.get(writingPosition).score_status != 1) {
                    postSocre(writingPosition).flatMap(model -> writingTimeLenght()).subscribe(new EmRxJava());
                }
                return;
            }
        } else if (isButtonArea == -3) {
            playError("写错位置了，请在练习册找到正确的字练习");
            return;
        }


        // Dots whose Y / 4 lies above top_y or below bottom_y of the page box are refused; with
        // top_y 50 and bottom_y 450, raw Y 1900 gives 475 and is refused.
        if (workItemModel != null) {
            float yPoint = dot.Y / 4;
            if (yPoint < workItemModel.top_y || yPoint > workItemModel.bottom_y) {
                playError("写出格了，字要写在格子里");
                return;
            }
        }

        // More than 10 counted off-page dots followed by a pen-up report a wrong place, reset the
        // counter and close the open stroke.
        if (dot.type == 2 && errorPageIdNumber > 10) {
            playError("写错位置了，请在练习册找到正确的字练习");
            XLog.d("pageID 校对错误，丢弃数据点" + new Gson().toJson(dot));
            errorPageIdNumber = 0;
            addUpDOT();
            return;
        }

        int i = 0;
        // ArraPosition is the cell containing the dot, or a negative code; the branches below
        // treat -1 and -2 as outside the writing area and -3 as a dot off the current page.
        int ArraPosition =
                DrawBusinessUtils.checkDrawPosition(areaPointModel, drawItemContList, dot, i);
        // Colouring template: checkDrawPositionAround with 10, 12, 8, 12 decides. A dot outside
        // every area is out of the grid; a dot it matches to a cell but that lies outside the cell
        // itself is dropped, with a warning on pen-up if that cell already has a result.
        if (isModelColoring()) {
            int areaModel =
                    DrawBusinessUtils.checkDrawPositionAround(areaPointModel, drawItemContList, dot, 10, 12, 8, 12);
            if (areaModel == -2 || areaModel == -1) {
                playError("写出格了，字要写在格子里");
                addUpDOT();
                return;
            }

            if (ArraPosition < 0) {
                if (areaModel >= 0) {
                    if (!TextUtils.isEmpty(drawItemContList.get(areaModel).getErr_msg()) ||
                            !TextUtils.isEmpty(drawItemContList.get(areaModel).getScore()) ||
                            drawItemContList.get(areaModel).getScore_status() == 1) {
                        if (dot.type == 2) {
                            playError("请不要在已经写过的田字格进行书写哦");
                        }
                    }
                }
                addUpDOT();
                return;
            }
        } else if (checkALBNot10() && itemTypeisScore(ArraPosition)) {
            int arPosition = DrawBusinessUtils.checkDrawPosition(areaPointModel, drawItemContList, dot, 15);
            if (arPosition >= 0 && ArraPosition < 0) {
                if (dot.type == 2) {
                    addUpDOT();
                }
                return;
            }
            if (ArraPosition >= 0) {
                AreaPointModel.AreaDataItemModel model1 = drawItemContList.get(ArraPosition);
                float intX = dot.X / 4;
                if (ArraPosition > 0) {
                    if (intX < (model1.getTop_x() - 15)) {
                        if (dot.type == 2) {
                            addUpDOT();
                        }
                        return;
                    }
                } else if (ArraPosition == 0 && intX < (model1.getTop_x() - 15)) {
                    if (dot.type == 2) {
                        addUpDOT();
                    }
                    return;
                }
            }
            if (ArraPosition == -2 || ArraPosition == -1) {
                playError("写出格了，字要写在格子里");
                if (writingPosition != -1 && dot.type == 2) {
                    addUpDOT();
                }
                return;
            }
        } else {

            // Other templates call checkDrawPositionAround with 10 for all four arguments, whether
            // or not it is the grid template.
            int areaPos;
            if (checkMatts()) {
                areaPos = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, drawItemContList, dot, 10, 10, 10, 10);
            } else {
                areaPos = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, drawItemContList, dot, 10, 10, 10, 10);
            }
            if (areaPos == -2 || areaPos == -1) {
                playError("写出格了，字要写在格子里");
                addUpDOT();
                return;
            }
            // Dot near but outside a cell: warn on pen-up if that cell (index above 0) already has
            // a result. A -3 dot counts toward errorPageIdNumber and closes the video player
            // without closing the stroke; any other miss resets the counter and closes the stroke.
            if (ArraPosition < 0) {

                if (areaPos > 0) {
                    if (!TextUtils.isEmpty(drawItemContList.get(areaPos).getErr_msg()) ||
                            !TextUtils.isEmpty(drawItemContList.get(areaPos).getScore()) ||
                            drawItemContList.get(areaPos).getScore_status() == 1) {
                        if (dot.type == 2) {
                            playError("请不要在已经写过的田字格进行书写哦");
                        }
                    }
                }
                if (ArraPosition == -3) {
                    //点不在当前页面，累计页码错误次数
                    errorPageIdNumber++;
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }
                    return;
                } else {
                    errorPageIdNumber = 0;
                    addUpDOT();
                    return;
                }
            }
        }


        //识别是否是视频播放窗口
        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
            ActivityManager.getActivityManager().getMcurrentActivity().finish();
        }

        // A cell that already has a result, a score or a message refuses new dots; a pen-up there
        // warns and closes the stroke.
        if (!TextUtils.isEmpty(drawItemContList.get(ArraPosition).getErr_msg()) ||
                !TextUtils.isEmpty(drawItemContList.get(ArraPosition).getScore()) ||
                drawItemContList.get(ArraPosition).getScore_status() == 1) {
            if (dot.type == 2) {
                playError("请不要在已经写过的田字格进行书写哦");
                addUpDOT();
            }
            return;
        }
        // dot1 keeps the raw pen coordinates for orgDtoData, while dot itself is rewritten to
        // cell-relative paper units: raw X 480 in a cell with top_x 100 becomes 480 / 4 - 100 =
        // 20.
        AFDot dot1 = new AFDot();
        dot1.X = dot.X;
        dot1.Y = dot.Y;
        dot1.type = dot.type;
        float x1 = dot.X;
        float y1 = dot.Y;
        Double offsetX = (Double.valueOf(x1) / 4);
        Double offsetY = (Double.valueOf(y1) / 4);
        //把dot的x和y的偏移量计算出来
        dot.X = (float) (offsetX - drawItemContList.get(ArraPosition).top_x);
        dot.Y = (float) (offsetY - drawItemContList.get(ArraPosition).getTop_y());
        // Opens a timing interval if none is open; postSocre closes it.
        if (startWriteTime == 0 && endWriteTime == 0) {
            startWriteTime = System.currentTimeMillis();   //设置开始书写时间
            Log.d("writeTest", "startWriteTime --" + startWriteTime);
        }
        // Page size in paper units, passed on to compY.
        int onePieceHeight = areaPointModel.getData().getBottom_y() -
                areaPointModel.getData().getTop_y();

        int onePieceWidth = areaPointModel.getData().getBottom_x() -
                areaPointModel.getData().getTop_x();


        // The cell's size in paper units, truncated, is the scale for addDot; addUpDOT computes
        // the same pair.
        int widthCellSeparate = new BigDecimal(drawItemContList.get(ArraPosition).getBottom_x() -
                drawItemContList.get(ArraPosition).getTop_x()).intValue();
        int heightCellSeparate = new BigDecimal(drawItemContList.get(ArraPosition).getBottom_y() -
                drawItemContList.get(ArraPosition).getTop_y()).intValue();

        signatureViewSparseArray.get(ArraPosition).addDot(dot, widthCellSeparate, heightCellSeparate);

        // The upload record carries page-absolute paper coordinates (offsetX, offsetY), unlike the
        // cell-relative dot drawn above.
        DealOfflineDataBO dealOfflineDataBO = DrawBusinessUtils.AFDot2DealOfflineDataBO(dot, false);//将AFDot转换为最终统一格式打点数据
        dealOfflineDataBO.setX(offsetX);
        dealOfflineDataBO.setY(offsetY);
        if (listSparseArray.get(ArraPosition) != null) {
            listSparseArray.get(ArraPosition).add(dealOfflineDataBO);
        } else {
            List<DealOfflineDataBO> list = new ArrayList<>();
            list.add(dealOfflineDataBO);
            listSparseArray.put(ArraPosition, list);
        }

        // Moving to another cell scores the previous one if it has no result yet, then reports the
        // writing time.
        if (writingPosition != -1 && ArraPosition != writingPosition && writingPosition < drawItemContList.size()) {
            if (drawItemContList.get(writingPosition).getScore_status() != 1) {
                postSocre(writingPosition).flatMap(model -> writingTimeLenght()).subscribe(new EmRxJava());
            }
        }

        //记录上一次书写的点
        writingPosition = ArraPosition;

        // orgDtoData is read with ArraPosition and written with writingPosition, which are equal
        // at this point.
        List<AFDot> list = orgDtoData.get(ArraPosition);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(dot1);
        orgDtoData.put(writingPosition, list);

        compY(dot, onePieceHeight, onePieceWidth);

    }

    /**
     * On pen-up, scrolls svView so the current cell's top edge comes into view. The offset scales
     * the cell's distance from the page top by image width over page height: width 900 px, page
     * top_y 50, cell top_y 150 and page height 400 give 900 * 100 / 400 = 225 px.
     */
    private void compY(AFDot dot, int onePieceHeight, int onePieceWidth) {
        if (dot.type != 2) {
            return;
        }
        int totalHeight = workItemModel.bottom_y - workItemModel.top_y;
        int width = databing.ivContent.getWidth();
        double height = drawItemContList.get(writingPosition).top_y.doubleValue();
        int realHeight = new BigDecimal(width * (height - workItemModel.top_y)).divide(new BigDecimal(totalHeight), 2, BigDecimal.ROUND_DOWN).intValue();

        Rect rect = new Rect();
        // 获取控件当前可见区域
        databing.ivContent.getLocalVisibleRect(rect);
        databing.svView.smoothScrollTo(0, realHeight);
    }

    /**
     * Closes the current cell's stroke when its last drawn dot is not a pen-up: a copy of that dot
     * with type 2 goes to the drawing view, and a clone of the last upload record with type 2 and
     * islast 1 to listSparseArray. With writingPosition -1 or an empty cell nothing happens.
     */
    private void addUpDOT() {
        if (signatureViewSparseArray.get(writingPosition) == null) {
            return;
        }
        List<AFDot> afDotList = signatureViewSparseArray.get(writingPosition).getAfDot();
        if (afDotList == null || afDotList.isEmpty()) {
            return;
        }
        AFDot dot = afDotList.get(afDotList.size() - 1);
        AFDot dot2 = new AFDot();
        if (dot.type != 2) {
            dot2.X = dot.X;
            dot2.Y = dot.Y;
            dot2.page = dot.page;
            dot2.book_width = dot.book_width;
            dot2.book_height = dot.book_height;
            dot2.mOffset = dot.mOffset;
            dot2.reserved1 = dot.reserved1;
            dot2.type = 2;
            int widthCellSeparate = new BigDecimal(drawItemContList.get(writingPosition).getBottom_x() -
                    drawItemContList.get(writingPosition).getTop_x()).intValue();
            int heightCellSeparate = new BigDecimal(drawItemContList.get(writingPosition).getBottom_y() -
                    drawItemContList.get(writingPosition).getTop_y()).intValue();
            signatureViewSparseArray.get(writingPosition).addDot(dot2, widthCellSeparate, heightCellSeparate);

            List<DealOfflineDataBO> offlineDataBOList = listSparseArray.get(writingPosition);
            if (offlineDataBOList != null && !offlineDataBOList.isEmpty()) {
                DealOfflineDataBO dealOfflineDataBO = offlineDataBOList.get(offlineDataBOList.size() - 1);
                DealOfflineDataBO dot3 = null;
                try {
                    dot3 = (DealOfflineDataBO) dealOfflineDataBO.clone();
                    dot3.setType(2);
                    dot3.setIslast(1);
                    offlineDataBOList.add(dot3);
                    listSparseArray.put(writingPosition, offlineDataBOList);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

            }

        }
        // The raw list in orgDtoData is checked on its own and gets a pen-up copy of its last dot
        // if that is not already a pen-up.
        List<AFDot> list = orgDtoData.get(writingPosition);
        if (list != null && !list.isEmpty()) {
            AFDot dot3 = list.get(list.size() - 1);
            if (dot3.type != 2) {
                AFDot dot4 = new AFDot();
                dot4.X = dot3.X;
                dot4.Y = dot3.Y;
                dot4.page = dot3.page;
                dot4.book_width = dot3.book_width;
                dot4.book_height = dot3.book_height;
                dot4.mOffset = dot3.mOffset;
                dot4.reserved1 = dot3.reserved1;
                dot4.type = 2;
                list.add(dot4);
                orgDtoData.put(writingPosition, list);
            }
        }

    }

    /**
     * Scores the current cell once, skipping when no cell was written, the index is out of range,
     * the cell already has a result, it has no buffered dots, or a request for it is running.
     * Unlike the cell-change path it does not report writing time.
     */
    @Override
    protected void autoScore() {
        if (writingPosition < 0) {
            return;
        }
        if (drawItemContList == null || writingPosition >= drawItemContList.size()) {
            return;
        }
        if (drawItemContList.get(writingPosition).getScore_status() == 1) {
            return;
        }
        if (listSparseArray.get(writingPosition) == null || listSparseArray.get(writingPosition).isEmpty()) {
            return;
        }
        if (progressArray.get(writingPosition).getVisibility() == View.VISIBLE) {
            return;
        }
        postSocre(writingPosition).subscribe(new EmRxJava());
    }

    /**
     * A writable page with writing goes through exitEvent, which scores pending cells and reports
     * time before finishing; otherwise the activity finishes at once.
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
     * Falls back to the base activity when mActivity is not set yet.
     */
    private void finishActivity() {
        if (mActivity == null) {
            mActivity = getBaseActivity();
        }
        mActivity.finish();
    }

    /**
     * Exit handling. Offline or already submitted: finish at once. Read-only: exitEvent. Writable
     * with nothing written or an incomplete page: a reminder is played and shown, and its cancel
     * button exits through exitEvent. A complete page offers to submit or to leave.
     */
    @Override
    public void exit() {
        if(isOffline||isSubWrok){
            finishActivity();
            return;
        }
        if (iswrite) {
            String tip;
            if (!getWriteStatus()) { //未写字
                tip = "还未进行练习，是否再坚持一下";
            }else if (!checkWriteComplete()){
                tip = "还未完成练习，是否再坚持一下";
            }else if (checkWriteComplete()){ //已完成提交练习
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
                                exitEvent();
                            }

                            @Override
                            public void confirm() {
                                postWorkEvent(true);
                            }
                        }).build();
                CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), builder);
                centralMessageDialog.show();
                centralMessageDialog.setOnDismissListener(dialogInterface -> KDXFUtils.getKdxfUtils().stopPlay());
                return;
            } else {
                tip = "";
            }


            if (TextUtils.isEmpty(tip)) {
                exitEvent();
            } else {
                KDXFUtils.getKdxfUtils().text2Video(tip);
                String confirmtext= "暂时退出";
                if (!getWriteStatus()){
                    confirmtext= "退出练习";
                }

                DialogBuilder builder = DialogBuilder.builder()
                        .layoutId(R.layout.dialog_login_alert_small)
                        .bgResId(R.drawable.shape_white_radio_22)
                        .title("")
                        .message(tip)
                        .confirmText("继续练习")
                        .cancleText(confirmtext)
                        .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                            @Override
                            public void cancle() {
                                exitEvent();
                            }

                        }).build();
                exitCentralMessageDialog = new CentralMessageDialog(getContext(), builder);
                exitCentralMessageDialog.show();
                exitCentralMessageDialog.setOnDismissListener(dialogInterface -> KDXFUtils.getKdxfUtils().stopPlay());
            }

        } else {
            exitEvent();
        }
    }

    /**
     * Submits the page once every pending score has answered. The name is the letter name, or the
     * page's yq_id without letter info. If exitCheck starts score requests, a handler polls after
     * 800 ms and then every second until the answer count equals the request count; answers
     * arriving by 2.5 s are seen by the poll at 2.8 s.
     */
    private void postWorkEvent(boolean isPost){
        stopScoreTiming();//停计时器
        String name = mLetterInfoModels==null?areaPointModel.getData().getYq_id():mLetterInfoModels.getName();
        // Page id, page type, question ids, category and log id go positionally into subWork's
        // parameters.
        if (exitCheck()){
            subWork(name, areaPointModel.getData().getPage_id(),
                    areaPointModel.getData().getPage_type(),
                    areaPointModel.getData().getQuestion_id(),
                    areaPointModel.getData().getChild_question_id(),
                    "" + areaPointModel.getCategory(),
                    "" + areaPointModel.getLog_id(),new ArrayList<>(),isPost);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (maxNotScoreNumber == sucessScoreNumber) {//待评分的提交已全部返回
                        isExitPostScore = false;
                        handler.removeCallbacks(this);
                        subWork(name, areaPointModel.getData().getPage_id(),
                                areaPointModel.getData().getPage_type(),
                                areaPointModel.getData().getQuestion_id(),
                                areaPointModel.getData().getChild_question_id(),
                                "" + areaPointModel.getCategory(),
                                "" + areaPointModel.getLog_id(),new ArrayList<>(),isPost);
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);

        }
    }

    /**
     * Leaves the page after pending scores have answered, with the same wait as postWorkEvent,
     * reporting the writing time first; the activity finishes whether the report succeeds or
     * fails.
     */
    private void exitEvent(){
        if (exitCheck()){
            showLoadingDialog();
            writingTimeLenght()
                    .compose(closeLoadingDialog())
                    .doOnNext(model-> finishActivity())
                    .doOnError(throwable -> {finishActivity();})
                    .subscribe(new EmRxJava<>());
        }else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(   maxNotScoreNumber   == sucessScoreNumber){//待评分的提交已全部返回
                        handler.removeCallbacks(this);
                        writingTimeLenght()
                                .compose(closeLoadingDialog())
                                .doOnNext(model-> finishActivity())
                                .doOnError(throwable -> {finishActivity();})
                                .subscribe(new EmRxJava<>());
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);

        }

    }

    /**
     * Counts cells that are unscored, have buffered dots and no error message. With none it
     * returns true. Otherwise it shows the loading dialog, starts one postSocre per such cell,
     * counting every answer, success or error, in sucessScoreNumber, and returns false; the
     * callers then poll until the counters match. A null list counts as nothing to do.
     */
    private boolean exitCheck(){
        //退出检测
        if (null == drawItemContList) return true;
        maxNotScoreNumber = 0;sucessScoreNumber = 0;
        for (int i = 0; i < drawItemContList.size(); i++) {
            //当值不为1的时候，进行提交，否则跳过执行下一个提交
            if (drawItemContList.get(i).getScore_status() != 1) {
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {//检查数据
                    if (TextUtils.isEmpty(drawItemContList.get(i).getErr_msg())) {
                        maxNotScoreNumber++;//总数量加 1
                    }
                }
            }
        }
        if (maxNotScoreNumber == 0) return true;
        for (int i = 0; i < drawItemContList.size(); i++) {
            //当值不为1的时候，进行提交，否则跳过执行下一个提交
            if (drawItemContList.get(i).getScore_status() != 1) {
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {//检查数据
                    if (TextUtils.isEmpty(drawItemContList.get(i).getErr_msg())) {
                        showLoadingDialog();
                        isExitPostScore = true;
                        postSocre(i)
                                .doOnNext(model -> sucessScoreNumber++)
                                .doOnError(throwable -> sucessScoreNumber++)
                                .subscribe(new EmRxJava<>());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reports the accumulated writing time in whole seconds; 2500 ms sends 2. Under one second
     * nothing is sent and a placeholder BaseModel is emitted, so flatMap chains still continue.
     */
    private Observable<BaseModel> writingTimeLenght() {
        long totalTime = this.totalWriteTime / 1000;
        if (totalTime == 0) {
            return Observable.just(new BaseModel());
        } else {
            return writingController.writeTimeLen(log_id + "", totalTime)
                    .compose(bindToLife());
        }
    }

    /**
     * Seeds totalWriteTime from the server. For a writable record the value is multiplied by 1000,
     * from seconds to the milliseconds used here; otherwise it is stored as received.
     */
    private void loadUserWritingTime(boolean isonse){
        writingController.queryUserWriteTimelen(log_id+"",null,null)
                .doOnNext(model -> {
                    if (isonse){
                        totalWriteTime = model.getData().getWrite_time_len()*1000L;
                    }
                    else {
                        totalWriteTime = model.getData().getWrite_time_len();
                    }

                    Log.d("writeTest","totalWriteTime ---"+totalWriteTime);
                })
                .subscribe(new EmRxJava<>());
    }

    //提交
    private Observable<ScoreModel> postSocre(int position) {
        // Sends one cell for scoring and applies the result. A negative index or a cell without
        // buffered dots yields an empty ScoreModel and no request. Otherwise the spinner shows,
        // the open timing interval is added to totalWriteTime, and types 7 and 8 go to
        // notScoreMattsPoint while other types pass through ToyCloudTools and then the score
        // request. The spinner hides on success or error, and every answered request marks the
        // cell done.
        if (position < 0) return Observable.just(new ScoreModel());
        //提交参数
        String word = drawItemContList.get(position).getChild_word();
        int page_id = drawItemContList.get(position).getPage_id();
        int page_type = drawItemContList.get(position).getPage_type();
        int question_id = drawItemContList.get(position).getQuestion_id();
        int child_question_id = drawItemContList.get(position).getChild_question_id();
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        //无书写数据时不提交
        if (listSparseArray.get(position) == null || listSparseArray.get(position).isEmpty()) {
            return Observable.just(new ScoreModel());
        }
        //进度条
        progressArray.get(position).setVisibility(View.VISIBLE);

        endWriteTime = System.currentTimeMillis();
        Log.d("writeTest","endWriteTime --"+endWriteTime);
        // Example: totalWriteTime 30000 with an interval from 1000 to 6500 becomes 35500 ms.
        totalWriteTime = totalWriteTime+(startWriteTime == 0 ? 0 : endWriteTime-startWriteTime);
        Log.d("writeTest","totalWriteTime --"+totalWriteTime);
        endWriteTime = 0;
        startWriteTime = 0;
        if (question_id == 7 || question_id == 8) {//题型7、8不评分，直接提交notScoreMattsPoint
            ToyCloudTools.getToyCloudTools().errorClear();//清除之前的数据
            return writingController.notScoreMattsPoint(log_id + "", question_id, child_question_id, listSparseArray.get(position))
                    .doOnNext(WritingResponseModel -> {
                        drawItemContList.get(position).setScore_status(1);//当前完成，不再提交
                        notScoreMattsIcon(position, false);
                    })
                    .doOnNext(m -> progressArray.get(position).setVisibility(View.GONE))
                    .doOnError(throwable -> {
                        progressArray.get(position).setVisibility(View.GONE);
                        dismmisLoadingDialog();
                    }).map(model -> new ScoreModel());
        } else {
            // Raw pen dots go to ToyCloudTools with the cell's box in raw pen units (paper units
            // times 4), then start() runs and its result string is sent with the score request.
            // Cells without raw dots skip ToyCloudTools.
            List<AFDot> afDotList = orgDtoData.get(position);
            if (afDotList != null) {
                for (AFDot point : afDotList) {
                    ToyCloudTools.getToyCloudTools().getOrgDotList().add(point);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(drawItemContList.get(position).getTop_x().intValue() * 4);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(drawItemContList.get(position).getTop_y().intValue() * 4);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(drawItemContList.get(position).getBottom_x().intValue() * 4);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(drawItemContList.get(position).getBottom_y().intValue() * 4);
                }
            Log.d("afDotList","afDotList:"+afDotList.size());
            ToyCloudTools.getToyCloudTools().start();
            }
            // The request runs on an io thread and every step below on the main thread.
            return writingController.score(word, page_id, page_type, question_id, child_question_id, category + "", log_id + ""
                    , listSparseArray.get(position), ToyCloudTools.getToyCloudTools().getToyResult())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(model -> orgDtoData.remove(position))
                    .doOnNext(baseModel -> checkScore(position, baseModel))
                    .doOnNext(model->{
                        // Adds any interval opened while the request was in flight.
                        endWriteTime = System.currentTimeMillis();
                        Log.d("writeTest","endWriteTime --"+endWriteTime);
                        totalWriteTime = totalWriteTime+(startWriteTime == 0 ? 0 : endWriteTime-startWriteTime);
                        Log.d("writeTest","totalWriteTime --"+totalWriteTime);
                        endWriteTime = 0;
                        startWriteTime = 0;
                    })
                    .doOnNext(m -> {
                        // With introductions enabled and not yet triggered: if at most 14 cells
                        // have score text and the star counter shows 10 or more, an encouragement
                        // plays when no comment dialog is open, and isTip14 is set either way.
                        if (MMKVManager.isOpenIntroduction() && !isTip14){
                            int greatCount = 0;
                            for (int i = 0; i < drawItemContList.size(); i++) {
                                if(!(drawItemContList.get(i).score.equals(""))){
                                    greatCount++;
                                }
                            }
                            if (greatCount <= 14&&Integer.valueOf(databing.tvLikeNumber.getText().toString())>=10){
                                if((markCommentDialog == null ||
                                        (!markCommentDialog.isShowing()))){
                                    KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                }
                                isTip14 = true;
                            }
                        }
                    }
                    )
                    .doOnNext(model -> {
                        // A result containing "不规范" (irregular) shows the error overlay when
                        // introductions are on and plays a hint unless a comment dialog is open;
                        // if the overlay is showing, after 8 s myHandler hides it and reveals the
                        // replay icon.
                        if (drawItemContList.get(position).err_msg.contains("不规范")){//判断不规范
                            Log.d("tutor","here");
                            isErrorPlay = false;
                            if(MMKVManager.isOpenIntroduction()){
                                imageViewSparseArray.get(position).setVisibility(View.VISIBLE);
                                relativeLayoutSparseArray.get(position).setVisibility(View.VISIBLE);
                                if (markCommentDialog == null ||
                                        (!markCommentDialog.isShowing())){
                                    if (KDXFUtils.getKdxfUtils().isPlay()){
                                        KDXFUtils.getKdxfUtils().stopPlay();
                                    }
                                    KDXFUtils.getKdxfUtils().text2Video("上一个字书写有些不规范哦，点开视频讲解再学习一遍吧。");
                                    ((WritingActivity)getBaseActivity()).startSpeakAnim();
                                }
                            }

                            if ((imageViewSparseArray.get(position).getVisibility() == View.VISIBLE) &&
                                    (relativeLayoutSparseArray.get(position).getVisibility() == View.VISIBLE)){
                                Message message = new Message();
                                message.what = 100;
                                message.arg1 = position;
                                myHandler.sendMessageDelayed(message,8000);
                                Message message1 = new Message();
                                message1.what = position;
                                message1.arg1 = position;
                                myHandler.sendMessageDelayed(message1,8000);
                            }
                        }
                        // A score above 0 and below 75 shows a flashing reminder icon for 5 seconds. A
                        // score of 0 shows none.
                        if (!TextUtils.isEmpty(drawItemContList.get(position).score)&&
                                Double.valueOf(drawItemContList.get(position).score)<75&&
                                Double.valueOf(drawItemContList.get(position).score)>0&&
                                MMKVManager.isOpenIntroduction()){//提醒改进的字图标，七十五分
                            imageViewSparseArray1.get(position).setVisibility(View.VISIBLE);
                            flicker(imageViewSparseArray1.get(position));
                            if (markCommentDialog == null ||
                                    (!markCommentDialog.isShowing())){
                                if (KDXFUtils.getKdxfUtils().isPlay()){
                                    KDXFUtils.getKdxfUtils().stopPlay();
                                }
                                KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                ((WritingActivity)getBaseActivity()).startSpeakAnim();
                            }
                            imageViewSparseArray1.get(position).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clearAnimation(imageViewSparseArray1.get(position));
                                    imageViewSparseArray1.get(position).setVisibility(View.GONE);
                                }
                            },5000);

                        }
                        // A stroke-order error shows the overlay and the standard-stroke demo on
                        // this cell only and hides the overlays of every other cell.
                        if (drawItemContList.get(position).err_msg.contains("笔顺错误")&&
                                MMKVManager.isOpenIntroduction()){
                            for (int i = 0; i < drawItemContList.size(); i++) {//只显示当前字的图标
                                if (i == position){
                                    imageViewSparseArray.get(i).setVisibility(View.VISIBLE);
                                    relativeLayoutSparseArray1.get(i).setVisibility(View.VISIBLE);
                                    playback(i,false);
                                    if (markCommentDialog == null ||
                                            (!markCommentDialog.isShowing())){
                                        if (KDXFUtils.getKdxfUtils().isPlay()){
                                            KDXFUtils.getKdxfUtils().stopPlay();
                                        }
                                        KDXFUtils.getKdxfUtils().text2Video("上一个字笔顺不够准确，看下书写示范吧。");
                                        ((WritingActivity)getBaseActivity()).startSpeakAnim();
                                    }
                                }else {
                                    imageViewSparseArray.get(i).setVisibility(View.GONE);
                                    relativeLayoutSparseArray1.get(i).setVisibility(View.GONE);
                                }

                            }
                        }
                    })
                    .doOnNext(model -> drawItemContList.get(position).setOcr_word(new Gson().fromJson(ToyCloudTools.getToyCloudTools().getToyResult(), new TypeToken<List<String>>() {
                    }.getType())))
                    .doOnNext(m -> progressArray.get(position).setVisibility(View.GONE))
                    .doOnError(throwable -> {
                        progressArray.get(position).setVisibility(View.GONE);
                        dismmisLoadingDialog();
                    });
        }
    }

    /**
     * Fades the view between alpha 0 and 0.5 every 500 ms, reversing, with no end; clearAnimation
     * stops it.
     */
    public static void flicker(View view) {
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.0f, 0.5f);
        alphaAnimation1.setDuration(500);// 设置动画持续时间

        alphaAnimation1.setInterpolator(new LinearInterpolator());
        alphaAnimation1.setRepeatCount(Animation.INFINITE);
        alphaAnimation1.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation1);
    }

    //clearAnimation
    public static void clearAnimation(View view) {
        view.clearAnimation();
    }

    /**
     * Reports the writing time, then submits the page with an empty dot list. On success it posts
     * a practice-complete event, copies average score, summary, stars and trophies into the model,
     * marks it submitted, switches the button to view score, locks eraser and teacher, sets
     * isSubWrok and shows sharing. Online it also posts a record update and plays the trophy
     * animation before the result when trophies were earned. A socket timeout shows a network
     * toast.
     */
    private void subWork(String work, int category, int paragraph, int point, int sort, String memo, String score, final List<DealOfflineDataBO> beans, boolean is_follow) {
        showLoadingDialog();
        writingTimeLenght()
                .flatMap(baseModel -> {

                    return writingController.submit(work, category, paragraph, point, sort, "" + memo, score, new ArrayList<>());
                })
                .compose(closeLoadingDialog())
                .doOnNext(submitWorkModel1 -> EventBusCenter.getInstance().post(PracticeCompEvent.builder().work(work).build()))
                .doOnNext(submitWorkModel1 -> {
                    areaPointModel.setAvg_score(submitWorkModel1.getAvg_score());
                    areaPointModel.setSummary(submitWorkModel1.getSummary());
                    areaPointModel.setStar_num(submitWorkModel1.getStar_num());
                    areaPointModel.setTrophy_num(submitWorkModel1.getTrophy_num());
                    areaPointModel.setStatus(1);
                    databing.tvPost.setText("查看评分");
                    databing.lvPost.setBackgroundResource(R.mipmap.play_04);
                    if (mActivity!=null){
                        ((WritingActivity) mActivity).hoidRunbber(true);
                        ((WritingActivity) mActivity).holdTeacher(true);
                    }
                    isSubWrok = true;
                    databing.lvShare.setVisibility(View.VISIBLE);
                })
                .doOnNext(submitWorkModel -> {
                    this.submitWorkModel = submitWorkModel;
                    if (isOffline) return;
                    EventBusCenter.getInstance().post(new RecordUpdateEvent());
                    this.submitWorkModel = submitWorkModel;
                    if (submitWorkModel.getTrophy_num()>0){//获得奖杯时先播放奖杯动画
                        jbPlay(submitWorkModel);
                    }else{
                        showPostJobDialog(submitWorkModel);
                    }
                })
                .doOnError(e -> {
                    if (e instanceof SocketTimeoutException) {
                        ToastUtils.toastMessage("网络异常，请稍后再试");
                    }
                })
                .subscribe(new EmRxJava());
    }

    private void checkVideoPlayState(int playTimes) {
    }

    /**
     * 书写的总时长（秒）
     */
    private int totalTimeJs() {
        // Estimates writing time from the dot count at 15 ms per dot, in whole seconds: 2400 dots
        // give 36 s, and fewer than 67 dots give 0. The result dialogs show this value, not
        // totalWriteTime.
        int hdSum = 0;
        if (signatureViewSparseArray.size() > 0) {
            for (int i = 0; i < signatureViewSparseArray.size(); i++) {
                if (signatureViewSparseArray.get(i) != null) {
                    if (signatureViewSparseArray.get(i).getAfDot() != null) {
                        int size = signatureViewSparseArray.get(i).getAfDot().size();
                        hdSum += size;
                    }
                }
            }
            return hdSum * 15 / 1000;
        }
        return hdSum;
    }

    /**
     * 播放星星的动画
     */
    private void playStarAnimation(int getNum) {
        // Flies a star to the star counter. Skipped during exit scoring or while a comment dialog
        // is open. A full-screen popup plays the flower GIF once; after 1.2 s it becomes a star
        // and moves for 800 ms through BizierEvaluator2 with a control point 100 px left of the
        // start-end midpoint and 200 px above the start, then the popup closes. Start (400, 300)
        // and end (1000, 50) give control point (600, 100).
        if (isExitPostScore) return;
        if (markCommentDialog != null && markCommentDialog.isShowing()) return;
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setClippingEnabled(false);//允许超出屏幕边界
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.toast_star_view, null);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);

        ImageView gifView = view.findViewById(R.id.gifView);
        //加载gif
        try {
            Glide.with(gifView.getContext())
                    .asGif()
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
                    .load(R.drawable.icon_flower_gif)
                    .into(gifView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        gifView.postDelayed(() -> {
            //加载成图片
            gifView.setBackground(null);
            gifView.setImageResource(R.mipmap.ic_star_01);
            //重置图片的宽高
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gifView.getLayoutParams();
            int width = SystemUiUtils.getRealPx(mActivity, 812, 36);
            params.width = width;
            params.height = width;
            gifView.setLayoutParams(params);

            int imgViewLeft = view.getWidth() / 2 - width / 2;
            int imgViewTop = gifView.getTop() + width / 2;
            int[] starLocation = new int[2];
            databing.ivStar.getLocationInWindow(starLocation);
            Point fromPoint = new Point(imgViewLeft, imgViewTop);
            Point toPoint = new Point(starLocation[0] - databing.ivStar.getWidth() / 2,
                    starLocation[1] - databing.ivStar.getHeight() / 2);
            int pointX = ((fromPoint.x + toPoint.x) / 2) - 100;
            int pointY = fromPoint.y - 200;
            Point orgPoint = new Point(pointX, pointY);
            ValueAnimator animator = ValueAnimator.ofObject(new BizierEvaluator2(orgPoint), fromPoint, toPoint);
            animator.setDuration(800);
            animator.start();

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    Point point = (Point) animator.getAnimatedValue();
                    gifView.setX(point.x);
                    gifView.setY(point.y);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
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
     * 奖杯动画
     */
    private void jbPlay(SubmitWorkModel submitWorkModel) {
        // Trophy celebration: a full-screen dialog plays jangzhuang.svga from assets and jb.ogg
        // through MediaPlayUtils; when the animation finishes the dialog closes and the result
        // dialog opens, unless the activity is gone or finishing.
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.toast_gif_view)
                .width(-1).height(-1)
                .bgResId(R.drawable.shape_transparent)
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), builder);
        centralMessageDialog.show();
        SVGAImageView gifView = centralMessageDialog.findViewById(R.id.gifView);
        SVGAParser svgaParser = new SVGAParser(getContext());
        svgaParser.decodeFromAssets("jangzhuang.svga", new SVGAParser.ParseCompletion() {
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
            public void onPause() {
            }

            @Override
            public void onFinished() {
                if (getActivity() == null||getActivity().isFinishing()) return;
                gifView.stopAnimation();
                centralMessageDialog.dismiss();
                //下面的显示分数弹窗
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
            AssetFileDescriptor assetFileDescriptor = getContext().getAssets().openFd("jb.ogg");
            MediaPlayUtils.getMediaPlayUtils().setResPaly(assetFileDescriptor);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Result dialog after submitting: plays the summary and shows writing time from totalTimeJs,
     * average score, summary, stars, trophies and an APNG animation. Confirm finishes the activity
     * and opens the free-writing home with the page category; the share button uses toShare;
     * dismissal stops media and speech.
     */
    private void showPostJobDialog(SubmitWorkModel submitWorkModel) {
        //作品完成，播放评语
        KDXFUtils.getKdxfUtils().text2Video(submitWorkModel.getSummary());
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .width(-1)
                .title("恭喜你")
                .confirmText("完成作品")
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {
                        mActivity.finish();
                        Bundle bundle = new Bundle();
                        bundle.putInt("category", areaPointModel.getCategory());
                        toActivity(FreeWritingHomeActivity.class, bundle, -1);
                    }
                })
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), builder);
        centralMessageDialog.show();
        ImageView imageView = centralMessageDialog.findViewById(R.id.gifView);

        AssetStreamLoader streamLoader = new AssetStreamLoader(getContext(), "ispt.png");
        APNGDrawable apngDrawable = new APNGDrawable(streamLoader);
        imageView.setImageDrawable(apngDrawable);
        apngDrawable.setLoopLimit(0);

        ((TextView) centralMessageDialog.findViewById(R.id.tv_writing_time_lenght)).setText("本次书写时长为: " + DateUtils.second2Time(totalTimeJs()));
        ((TextView) centralMessageDialog.findViewById(R.id.tv_fs)).setText(submitWorkModel.getAvg_score() + "");
        ((TextView) centralMessageDialog.findViewById(R.id.tv_comment)).setText("评语：" + submitWorkModel.getSummary());

        ((TextView) centralMessageDialog.findViewById(R.id.tv_xingxing_number)).setText(submitWorkModel.getStar_num() + "");


        LinearLayout ll_cup= centralMessageDialog.findViewById(R.id.ll_cup);
        TextView tv_cup_number= centralMessageDialog.findViewById(R.id.tv_cup_number);

        // The trophy row appears only when at least one trophy was earned.
        ll_cup.setVisibility(submitWorkModel.getTrophy_num()>0?View.VISIBLE:View.GONE);
        tv_cup_number.setText(submitWorkModel.getTrophy_num()+"");
        View shareBtn = centralMessageDialog.findViewById(R.id.lv_share);
        shareBtn.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                toShare();
            }
        });
        centralMessageDialog.setOnDismissListener(dialog -> {
            MediaPlayUtils.getMediaPlayUtils().stop();
            KDXFUtils.getKdxfUtils().stopPlay();
            apngDrawable.stop();
        });

        if (!iswrite) {
            centralMessageDialog.findViewById(R.id.tvConfirm).setVisibility(View.GONE);
        }
    }

    /**
     * Returns log_id, taking it from the model first when it is -1.
     */
    private int getLog_id(){
        if (log_id==-1&&areaPointModel!=null){
            log_id = areaPointModel.getLog_id();
        }
        return log_id;
    }

    /**
     * 去分享
     */
    private void toShare() {
        // Same share bundle as the share button, but here the score labels stay visible in the
        // image.
        Bundle bundle = new Bundle();
        bundle.putInt("log_id", areaPointModel.getLog_id());
        bundle.putInt("category", 16);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = loadBitMap(databing.flCview);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        bundle.putByteArray("bitmap", baos.toByteArray());

        bundle.putBoolean("gushi", true);
        toActivity(ShareWritingActivity.class, bundle, -1);
    }

    /**
     * Read-only result dialog for the view-score button: the same fields as showPostJobDialog,
     * without confirm or animation.
     */
    private void showPostJobDialogWithoutBtn(SubmitWorkModel submitWorkModel) {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_job_view_w2)
                .bgResId(R.drawable.shape_transparent)
                .title("恭喜你")
                .cancleText("")
                .confirmText("")
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), builder);
        centralMessageDialog.show();
        View shareBtn = centralMessageDialog.findViewById(R.id.tvConfirm);
        shareBtn.setVisibility(View.GONE);
        ((TextView) centralMessageDialog.findViewById(R.id.tv_writing_time_lenght)).setText("本次书写时长为: " + DateUtils.second2Time(totalTimeJs()));
        ((TextView) centralMessageDialog.findViewById(R.id.tv_fs)).setText(submitWorkModel.getAvg_score() + "");
        ((TextView) centralMessageDialog.findViewById(R.id.tv_comment)).setText("评语：" + submitWorkModel.getSummary());

        ((TextView) centralMessageDialog.findViewById(R.id.tv_xingxing_number)).setText(submitWorkModel.getStar_num() + "");


        TextView tv_cup_number= centralMessageDialog.findViewById(R.id.tv_cup_number);
        LinearLayout ll_cup= centralMessageDialog.findViewById(R.id.ll_cup);
        ll_cup.setVisibility(submitWorkModel.getTrophy_num()>0?View.VISIBLE:View.GONE);
        tv_cup_number.setText(submitWorkModel.getTrophy_num()+"");
        centralMessageDialog.setOnDismissListener(dialog -> {
            KDXFUtils.getKdxfUtils().stopPlay();

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writing_model_6;
    }

    /**
     * Shows and plays an error message at most once per 500 ms, and not within 700 ms of the saved
     * strokes finishing their replay.
     */
    private void playError(String msg) {
        if (System.currentTimeMillis() - drawItemTime < 700) return;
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
     * Stops reminder flickers and drops pending messages of handler and myHandler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearAllAnimition();
        handler.removeCallbacksAndMessages(null);
        myHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void isFroomBook() {

    }
}
