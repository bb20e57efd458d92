/*
 * Shows one smart-pen writing page as a grid of practice cells, sends each live pen dot into the
 * right cell, scores the cells and submits the page. initData loads the page model (online,
 * offline, or already set), and initAdapter fills the page state and calls drawItem. drawItem
 * picks a grid shape from the template string and builds each cell with drawItemModel; every
 * per-cell view and point list is kept in SparseArrays keyed by the same cell position as
 * mAreaDataItemModels. addDto maps each dot to a cell, stores it in listSparseArray and, when
 * writing moves to another cell, scores the previous one through postSocre. Submitting or leaving
 * first scores any written but unscored cells in exitCheck, polls until every reply is back, then
 * uploads the writing time. Tapping a scored cell fetches its playback and opens a comment dialog
 * that replays the standard and user strokes with spoken comments.
 */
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
import android.content.Intent;
import com.tellazo.alpha.activity.outline.FreeWritingHomeActivity;
import com.tellazo.alpha.activity.outline.OutlineActivity;
import com.tellazo.alpha.bo.SlidingPositionWorkBO;
import com.tellazo.alpha.event.PracticeCompEvent;
import com.tellazo.alpha.utils.EventBusCenter;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import java.util.ArrayList;
import android.content.res.AssetFileDescriptor;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.utils.ImageLoad;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.io.IOException;
import android.view.LayoutInflater;
import com.galvero.structure.AFDot;
import com.tellazo.alpha.model.StandWordModel;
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
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.EraseMattesModel;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import com.tellazo.alpha.activity.VideoPlayActivity;
import com.tellazo.alpha.utils.ActivityManager;
import com.elvishew.xlog.XLog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tellazo.alpha.adapter.MarkCommentAdapter;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.PlayBackVideoUtils;
import io.reactivex.rxjava3.functions.Action;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;
import com.tellazo.alpha.model.ScoreModel;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import com.galvero.structure.DotType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tellazo.alpha.utils.BizierEvaluator2;
import com.tellazo.alpha.utils.SoundPoolUtils;
import com.tellazo.alpha.utils.SystemUiUtils;

public class WritingModel7Fragment extends WritingBaseFragment<FragmentWritingModel7Binding> {
    /**
     * Time of the last grid build, set when drawItem finishes and again 300 ms later. playError
     * stays silent for 700 ms after it, so position errors raised while the grid is still
     * appearing are not spoken.
     */
    private long drawItemTime;
    /**
     * Counts dots that checkDrawPosition marks -3. A -1, -2 or valid dot, or a page range error,
     * sets it back to 0. Once it passes 10, the next pen-up inside the page range speaks a
     * wrong-position hint and resets it.
     */
    private int errorPageIdNumber;
    /**
     * Counts -1 positions from checkDrawPosition. The first 10 are tolerated silently; the next
     * one speaks an out-of-cell hint, scores the cell last written if it is unscored, and sets the
     * count back to 0.
     */
    private int errorPositioErrorNumber;
    CentralMessageDialog exitCentralMessageDialog;
    /**
     * True while a comment chip has redrawn both glyphs in the comment dialog; the speech-complete
     * listeners then skip advancing the comment sequence. The dialog sets it false when it opens
     * and when it restarts.
     */
    private boolean isClickDrawable;
    /**
     * Set by checkPlayBack just before the comment dialog is built. showNewMarkCommentDialog
     * returns without showing anything when it is false, and addDto clears it on any new dot, so a
     * playback reply that arrives after the pen writes again opens nothing.
     */
    private boolean isLoadBackPlay;
    boolean isOffline;
    /**
     * Set after a successful submit; exit then skips the leave prompts and calls exitComplete
     * directly.
     */
    private boolean isPost;
    /**
     * Set once the submit result has been shown. From then on addDto hands every dot to
     * WritingActivity.loadNewData instead of drawing it here.
     */
    private boolean isPostSucess;
    CentralMessageDialog jbCentralMessageDialog;
    /**
     * Line index that compY last scrolled to, so pen-ups in the same line do not scroll again.
     */
    private int lastPosition;
    public int log_id;
    /**
     * Cell models of the loaded page. A cell's index in this list is the key used in every
     * SparseArray of this class and the tag set on its view, so the two must stay in step.
     */
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    public CentralMessageDialog markCommentDialog;
    /**
     * Number of cells exitCheck found written, unscored, error-free and not question 99.
     * sucessScoreNumber rises by one on each scoring reply or error, and the submit and exit polls
     * proceed once the two are equal.
     */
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
    /**
     * Whether the per-cell clear buttons are showing. A new pen dot turns the mode off and tells
     * WritingActivity to update its rubber label.
     */
    private boolean rubberEnable;
    CentralMessageDialog runbberDialog;
    CentralMessageDialog showPostJobDialog;
    CentralMessageDialog stretheningDialog;
    /**
     * Result of the last submit, reused when the post button reads "查看评分" (view score) so the page
     * is not submitted twice.
     */
    private SubmitWorkModel submitWorkModel;
    private int sucessScoreNumber;
    String template;
    private WritingInterface writingInterface;
    /**
     * True while the page can still be written and submitted. initAdapter sets it from the page
     * status; when false, the post button shows the stored score built from the page model and pen
     * dots go to WritingActivity.loadNewData.
     */
    private boolean iswrite = true;
    /**
     * Makes the encouragement message in postSocre play at most once for the life of this
     * fragment.
     */
    private boolean isTip14 = false;
    /**
     * Set when the user taps a cell. The next successful score in postSocre then skips its
     * low-score and stroke-order hints and clears the flag, so hints only follow scoring started
     * by writing.
     */
    private boolean isImTeacher = false;
    private boolean canSlide = false;
    /**
     * Points of each cell in page-area coordinates (pen coordinates divided by 4), as sent to
     * scoring. Filled from stored data when a cell is built and from live dots in addDto;
     * exitCheck and scoreCreate treat an empty or missing list as an unwritten cell.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    /**
     * Recognition result per cell, taken from ToyCloudTools in scoreCreate the first time the cell
     * is scored and reused until the cell is cleared.
     */
    private SparseArray<String> ocrResult = new SparseArray<>();
    /**
     * The drawing view of each cell. getWrittingStatus, rubber, startAllRedAnimition and
     * getNotWritPosition read it by index 0 to size minus 1, so the keys are expected to run from
     * 0 without gaps.
     */
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    /**
     * Per-cell widgets, all keyed by cell position: the score badge, the not-recorded or check
     * icon, and below them the clear button, progress bar, stroke-order error close button and
     * overlay, flashing error background and demonstration view.
     */
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    /**
     * Set back to true when a scoring request fails or the comment dialog closes.
     */
    private boolean isLoadScore = true;
    /**
     * Holds each cell's clear-button layout, not an image; rubber shows and hides it.
     */
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
    /**
     * Holds each cell's im_error_bg view, the overlay flashed over unwritten or low-scoring cells
     * and used to show word images on standard cells.
     */
    public SparseArray<ImageView> ivTian = new SparseArray<>();
    /**
     * Cell views that draw the teacher demonstration of the standard glyph when a stroke-order
     * error is found.
     */
    public SparseArray<SignatureView> errorShow = new SparseArray<>();
    /**
     * Inflated root view of each cell.
     */
    public SparseArray<View> viewArray = new SparseArray<>();
    int columnNum = 0;
    int rowNum = 0;
    /**
     * Set when the template needs one of the custom layout routines; drawItem then skips the
     * uniform grid loop so cells are not built twice.
     */
    boolean isHaveOtherModel = false;
    /**
     * True while exitCheck scores cells before a submit or exit; playStarAnimation does nothing
     * then. The postWorkEvent poll clears it once every reply is back.
     */
    private boolean isExitPostScore = false;
    /**
     * Runs the submit and exit polls that wait for pending scores; exit and exitEvent clear it.
     */
    private Handler handler = new Handler();
    /**
     * Cell that received the last valid dot, or -1 before any. When the pen moves to another cell
     * this one is scored, and autoScore scores it too.
     */
    private int writPosition = -1;
    /**
     * Cleared for 300 ms after each spoken error, so a burst of bad dots speaks once.
     */
    private boolean isCanPlay = true;
    /**
     * Steps the stroke replays in the comment dialog; cleared when the dialog closes, on restart
     * and in onDestroy.
     */
    private Handler drawHanler = new Handler();
    /**
     * Steps the teacher demonstration drawn in a cell's errorShow view.
     */
    private Handler teacherHandler = new Handler();
    /**
     * Next point index in the standard and user replays of the comment dialog; a value equal to
     * the list size means that replay has finished.
     */
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    boolean isCanShowScore = false;
    /**
     * Whether the expanded panel of the comment dialog is open; the comment info row toggles it.
     */
    boolean showMoreComment = false;
    /**
     * Consecutive network failures while scoring, shared by all cells. The third failure resets it
     * to 0 and shows the network alert instead of retrying.
     */
    private int mPostScoreTimes = 0;
    /**
     * Next point of the teacher demonstration started by playback(position, false).
     */
    int positionShow = 0;
    /**
     * Cleared when the user ticks the box in the network alert, which stops later alerts; the
     * alert's close button sets it back to true.
     */
    private boolean mShowNetworkFailureDialog = true;
    /**
     * Keeps a second network alert from opening while one is already showing.
     */
    private boolean netWorkAlertIsShowing = false;
    /**
     * Whether the result flow is done. For page layout 3, exitComplete only navigates on when it
     * is true; otherwise leaving just closes the activity.
     */
    private boolean isFinished;
    /**
     * Writing time in milliseconds, seeded by loadUserWritingTime and grown by postSocre each time
     * a cell is scored; writingTimeLenght uploads it as whole seconds.
     */
    private long totalWriteTime;
    /**
     * Start of the current writing stretch, set by the first valid dot after a score. postSocre
     * adds the elapsed time to totalWriteTime and resets both marks to 0.
     */
    private long startWriteTime = 0, endWriteTime = 0;
    /**
     * Page model from the server; null until a load finishes or one is set through
     * setAreaPointModel.
     */
    private AreaPointModel areaPointModel;
    private LetterInfoModel mLetterInfoModels;

    /**
     * Restores both models after the fragment is recreated. The bundle carries only the MMKV keys
     * written in onSaveInstanceState, and the JSON for each model is read back from MMKVManager
     * under those keys.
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
     * Writes each model as JSON to MMKV under its id plus a suffix, e.g. letter id 42 gives the
     * key "42mLetter" and log id 7 gives "7areaPoint", and puts only that key in the bundle. A
     * null model is skipped, so its key is absent on restore.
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
            // Each model is replaced only when its JSON string is in the bundle; otherwise the
            // value restored in onCreate stays.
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

    @Override
    protected void initView() {
        Log.d("LSH", "WritingModel7Fragment");
        super.initView();
        // In teacher test mode the submit button is hidden for the whole session.
        if (MMKVManager.isTeacherTest()) {
            databing.lvPost.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The controller is created here, before any load, because every request in this class
        // goes through it.
        writingController = new WritingController();
        Log.d("caoniam", "isOffline " + isOffline);
        // 如果是离线模式
        if (isOffline) {
            // Offline records are read only: the page comes from offLineDetail using the values
            // from setOfflineWork, and the submit button is hidden.
            loadOffline();
            databing.lvPost.setVisibility(View.GONE);
        } else {
            // 已有数据时直接初始化，否则请求数据
            if (areaPointModel == null) {
                // areaPointModel can already be set through setAreaPointModel or the restore in
                // onCreate, so a request is made only when it is missing.
                load();
            } else {
                initAdapter();
            }
        }
    }

    private void loadOffline() {
        showLoadingDialog();
        // The page model is stored in a doOnNext before the one that calls initAdapter, because
        // initAdapter reads everything from it.
        writingController.offLineDetail(offlineWork, offlinePageId, offlinePageType, offLinePracticeIndex,
                offlineCategory, offlineLetter_id, offlineTop_x, offlineTop_y, offlineBottom_x, offlineBottom_y, template)
                .doOnNext(detailInfoModelBaseModel -> areaPointModel = detailInfoModelBaseModel.getData())
                .compose(closeLoadingDialog())
                .doOnNext(object -> initAdapter())
                .subscribe(new EmRxJava());
    }

    private void load() {
        // Without a letter nothing is requested, no loading dialog shows and the grid stays empty.
        if (mLetterInfoModels == null) return;
        showLoadingDialog();
        //如果传入的 name 为空
        if (TextUtils.isEmpty(mLetterInfoModels.getName())) {
            // An empty letter name means free writing: the page is looked up by the page id and
            // type set through setOfflineWork and the free category from MMKVManager.
            writingController
                    .areaPointData(log_id, offlinePageId, offlinePageType, MMKVManager.getFreeCategory())
                    .doOnNext(detailInfoModelBaseModel -> areaPointModel = detailInfoModelBaseModel.getData())
                    .doOnNext(detailInfoModelBaseModel -> initAdapter())
                    .compose(closeLoadingDialog())
                    .compose(bindToLife())
                    .subscribe(new EmRxJava());
        } else {
            // searchText is started alongside the page request for the letter; searchTextModel is
            // read later when the result dialog or exitComplete opens the course outline.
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

        // Share renders the scroll content into a bitmap, compresses it as JPEG at quality 30 and
        // passes the bytes in the bundle. The category falls back to the free category when no
        // letter is set.
        databing.lvShare.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", log_id);
                if (mLetterInfoModels != null) {
                    bundle.putInt("category", mLetterInfoModels.category);
                } else {
                    bundle.putInt("category", CategoryUtil.getCategoryUtil().freeCategory);
                }
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // svView must be laid out; the bitmap size comes from its width and the measured
                // height of its children.
                loadBitMap(databing.svView).compress(Bitmap.CompressFormat.JPEG, 30, output);
                byte[] result = output.toByteArray();
                bundle.putByteArray("bitmap", result);
                bundle.putBoolean("gushi", true);
                toActivity(ShareWritingActivity.class, bundle, -1);
            }
        });
        // Post button. Rubber mode is turned off first. On a writable page it either reopens the
        // saved result or checks progress before submitting; on a submitted page it rebuilds the
        // result from the page model.
        databing.lvPost.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (mActivity != null) {
                    ((WritingActivity) mActivity).changeRunbberText();
                }
                rubber(false);
                if (iswrite) {
                    // After a submit the label reads "查看评分" (view score), so the saved result is
                    // shown again rather than submitting a second time.
                    if (databing.tvPost.getText().toString().equals("查看评分") && submitWorkModel != null) {
                        showPostJobDialogWithoutBtns(submitWorkModel);
                    } else {
                        //检查状况，如果全部完成了，就提交，如果没有全部完成，就提示，全部完成才可以提交
                        int status = getWrittingStatus();
                        // getWrittingStatus gives 0 when nothing is written, 1 when every cell is
                        // done and 2 for partial progress; only 1 submits, the others explain what
                        // is missing.
                        if (status != 1) {
                            loadPostCheckVocie(status);
                        } else {
                            postWorkEvent();
                        }
                    }
                } else {
                    // A submitted page needs the page model for its stored score; until it loads,
                    // a busy message is shown.
                    if (areaPointModel == null) {
                        ToastUtils.toastMessage("网络繁忙，请稍后");
                        return;
                    }
                    // The stored average is truncated to an int, e.g. 87.6 becomes 87.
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
                // Speech stops before the feedback view opens so the two do not overlap.
                KDXFUtils.getKdxfUtils().stopPlay();
                ((WritingActivity) getBaseActivity()).showWriteTeedBack();
            }
        });

    }


    CentralMessageDialog lvPostCheckDialog;

    /**
     * Status 0 shows a dialog and speaks the same message. Status 2 scrolls toward the first
     * unwritten cell, flashes every unwritten cell and speaks that every cell must be written.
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
            // Closing by the icon and any other dismiss both stop the speech.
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
            // Guards the division when no grid shape was set, as with custom layouts that leave
            // columnNum at 0.
            if (columnNum == 0) columnNum = 1;
            int errorPosition = getNotWritPosition();
            // The line is taken as position / columnNum; e.g. position 13 with columnNum 4 gives
            // 3, which is within the first four lines, so the view scrolls to the top.
            int rowPosition = errorPosition / columnNum;
            if (rowPosition <= 3) {
                databing.svView.smoothScrollTo(0, 0);
            } else {
                // Custom layouts can hold fewer children in lvContent than the computed index, so
                // a missing child means no scroll.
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
        // A missing view, a view with no dot list and a view with an empty list each count as
        // unwritten.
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
        // Ignores calls until the current flashing ends; each flashing cell clears the flag after
        // 5 s, so a second tap during that time does not restart it.
        if (isLoadAnimition) return;
        isLoadAnimition = true;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView signatureView = signatureViewSparseArray.get(i);
            // Question id 99 cells show the standard glyph and need no writing, so they never
            // flash.
            if (mAreaDataItemModels.get(i).getQuestion_id() == 99) continue;
            if (signatureView == null || signatureView.getAfDot() == null || signatureView.getAfDot().isEmpty()) {
                // ivTian holds the cell's error background; it flashes for 5 s and is then hidden.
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
     * 展示评价内容dialog不带按钮
     *
     * @param submitWorkModel
     */

    private void showPostJobDialogWithoutBtns(SubmitWorkModel submitWorkModel) {
        // isFinished is false while the dialog is open and set back to true on dismiss, which
        // exitComplete reads for page layout 3.
        isFinished = false;
        // The title switches at 60: a score below it asks for more practice, 60 and up
        // congratulates.
        DialogBuilder builder = DialogBuilder.builder().layoutId(R.layout.dialog_post_job_view)
                .bgResId(R.drawable.shape_transparent)
                .title(submitWorkModel.getAvg_score()
                        < 60 ? "还需加强练习" : "恭喜你")
                .cancleText("重新练习")
                .confirmText("完成练习")
                .build();
        CentralMessageDialog postJobDialog = new CentralMessageDialog(getContext(), builder);
        postJobDialog.show();
        // The button row is hidden because this dialog only shows an existing result.
        postJobDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);

        // Share snapshots the page grid, not the dialog, and uses the log id from getLog_id.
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


        // The close action puts the bottom bar into its submitted look and shows the share button.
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
        // A nonzero server writing time is shown as the server's formatted duration; otherwise the
        // local total is formatted with DateUtils.second2Time.
        if (submitWorkModel.getWrite_time_len() != 0) {
            tvSecond.setText("本次书写时长为: " + submitWorkModel.getTime_duration());
        } else {
            tvSecond.setText("本次书写时长为: " + DateUtils.second2Time((int) totalWriteTime));
        }
        TextView tvScore = postJobDialog.findViewById(R.id.tv_fs);
        TextView tvDun = postJobDialog.findViewById(R.id.tv_fen);
        // With score level 1 the score shows as a grade from ScoreUtil and the unit label is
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
        // The trophy row shows only when at least one trophy was won.
        llCup.setVisibility(submitWorkModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
        cupNumber.setText(submitWorkModel.getTrophy_num() + "");


        // Dismissing stops any media sound and marks the flow done for exitComplete.
        postJobDialog.setOnDismissListener(dialogInterface -> {
            isFinished = true;
            MediaPlayUtils.getMediaPlayUtils().stop();
        });
        if (!iswrite) {
            postJobDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
        }
    }


    /**
     * exitCheck returns true when no cell waits for a score, so the page submits at once.
     * Otherwise it has already started scoring those cells, and the poll checks after 800 ms and
     * then every second until every reply has come back; there is no limit on attempts.
     */
    private void postWorkEvent() {
        if (exitCheck()) {
            // The work name is the letter name on course pages, or the page's yq_id in free
            // writing.
            subWork(mLetterInfoModels == null ? areaPointModel.getData().getYq_id() : mLetterInfoModels.getName(),
                    areaPointModel.getData().getPage_id(), areaPointModel.getData().getPage_type(),
                    areaPointModel.getData().getQuestion_id(), areaPointModel.getData().getChild_question_id(),
                    "" + areaPointModel.getCategory(), "" + getLog_id());
        } else {
            // 等待所有评分返回后再提交
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each scoring reply or error raises sucessScoreNumber, so equality means
                    // nothing is outstanding.
                    if (maxNotScoreNumber == sucessScoreNumber) {
                        isExitPostScore = false;
                        handler.removeCallbacks(this);
                        String work = mLetterInfoModels == null
                                ? areaPointModel.getData().getYq_id()
                                : mLetterInfoModels.getName();
                        subWork(work, areaPointModel.getData().getPage_id(),
                                areaPointModel.getData().getPage_type(),
                                areaPointModel.getData().getQuestion_id(),
                                areaPointModel.getData().getChild_question_id(),
                                "" + areaPointModel.getCategory(),
                                "" + getLog_id());
                    } else {
                        // Not done yet: the same runnable checks again in one second.
                        handler.postDelayed(this, 1000L);
                    }
                }
            }, 800L);
        }
    }

    /**
     * Uploads the writing time first, then submits the page with an empty list. On success it
     * posts PracticeCompEvent, marks the page posted so exit no longer prompts, keeps the result
     * and shows share; offline pages stop there without a result dialog.
     */
    private void subWork(final String work, int page_id, final int page_type, int question_id, int child_question_id, final String category, String logId) {
        showLoadingDialog();
        // writingTimeLenght emits at once without a request when under a second was written, so
        // the submit is not held up.
        writingTimeLenght().flatMap(data -> {
            return writingController.submit(work, page_id, page_type, question_id,
                    child_question_id, "" + category, logId, new ArrayList<>());
        })
                .compose(closeLoadingDialog())
                .doOnNext(data -> EventBusCenter.getInstance().post(PracticeCompEvent.builder().work(work).build()))
                .doOnNext(data -> isPost = true)
                .doOnNext(data -> {
                    // Kept so the post button can reopen this result later.
                    this.submitWorkModel = data;
                    databing.lvShare.setVisibility(View.VISIBLE);
                    if (isOffline) return;
                    // The host may not be a WritingActivity here; a failed cast is ignored so the
                    // result still shows.
                    try {
                        ((WritingActivity) mActivity).hoidRunbber(true);
                        ((WritingActivity) mActivity).holdTeacher(true);
                    } catch (Exception e) {

                    }
                    if (data.getTrophy_num() > 0) {//有奖杯先播放奖杯动画
                        jbPlay(data);
                    } else {//没有奖杯直接显示结果
                        showPostJobDialog(data);
                    }
                }).subscribe(new EmRxJava());
    }

    /**
     * Shows the result after a submit and speaks the summary. isPostSucess makes later pen dots go
     * to WritingActivity.loadNewData. Free writing (no letter) and course pages share the same
     * content and differ in the confirm and cancel actions and in the cancel button.
     */
    private void showPostJobDialog(SubmitWorkModel submitWorkModel) {
        isPostSucess = true;
        isFinished = false;
        KDXFUtils.getKdxfUtils().text2Video(submitWorkModel.getSummary());
        if (mLetterInfoModels == null) {
            // Page layout 3 shows no dialog: a toast, a hidden post button and isFinished true, so
            // exitComplete moves on when leaving.
            if (areaPointModel.getPage_layout() == 3) {
                ToastUtils.toastMessage("提交成功");
                isFinished = true;
                databing.lvPost.setVisibility(View.GONE);
                return;
            }
            // Confirm finishes this activity and opens the free writing home for the page's
            // category; cancel only hides the post button. The title switches at 60.
            DialogBuilder builder = DialogBuilder.builder().layoutId(R.layout.dialog_post_job_view).bgResId(R.drawable.shape_transparent).title(submitWorkModel.getAvg_score() >= 60 ? "恭喜你" : "还需加强练习").cancleBg(-1).confirmText("完成练习")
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
                            databing.lvPost.setVisibility(View.GONE);
                        }
                    }).build();
            showPostJobDialog = new CentralMessageDialog(getContext(), builder);
            showPostJobDialog.show();
            ImageView gifView = showPostJobDialog.findViewById(R.id.gifView);

            // The APNG animation is read from the assets and stopped when the dialog is dismissed.
            AssetStreamLoader loader = new AssetStreamLoader(getContext(), "ispt.png");
            APNGDrawable drawable = new APNGDrawable(loader);
            gifView.setImageDrawable(drawable);
            drawable.setLoopLimit(0);

            // Closing the dialog puts the bottom bar in its submitted look so the label reads
            // "查看评分".
            showPostJobDialog.setCloseListener(view -> {
                databing.tvPost.setText("查看评分");
                databing.feedbackWriteRl.setVisibility(View.GONE);
                databing.lvPost.setBackgroundResource(R.mipmap.play_04);
                databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
            });
            TextView tvgushi = showPostJobDialog.findViewById(R.id.tv_writing_time_lenght);
            tvgushi.setVisibility(View.VISIBLE);

            if (submitWorkModel.getWrite_time_len() != 0) {
                tvgushi.setText("本次书写时长为: " + submitWorkModel.getTime_duration());
            } else {
                tvgushi.setText("本次书写时长为: " + DateUtils.second2Time((int) totalWriteTime));
            }

            TextView fs = showPostJobDialog.findViewById(R.id.tv_fs);
            TextView fen = showPostJobDialog.findViewById(R.id.tv_fen);

            if (MMKVManager.getIsScoreLevel() == 1) {
                fs.setText(ScoreUtil.checkScore(submitWorkModel.getAvg_score()));
                fen.setVisibility(View.INVISIBLE);
            } else {
                fs.setText(submitWorkModel.getAvg_score() + "");
            }
            TextView pingyu = showPostJobDialog.findViewById(R.id.tv_comment);
            pingyu.setText("评语：" + submitWorkModel.getSummary());
            TextView xingxing = showPostJobDialog.findViewById(R.id.tv_xingxing_number);
            xingxing.setText("" + submitWorkModel.getStar_num());
            TextView cup = showPostJobDialog.findViewById(R.id.tv_cup_number);
            LinearLayout ll_cup = showPostJobDialog.findViewById(R.id.ll_cup);
            ll_cup.setVisibility(submitWorkModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
            cup.setText("" + submitWorkModel.getTrophy_num());

            showPostJobDialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    KDXFUtils.getKdxfUtils().stopPlay();
                    Bundle bundle = new Bundle();
                    bundle.putInt("log_id", getLog_id());
                    if (mLetterInfoModels != null) {
                        bundle.putInt("category", mLetterInfoModels.category);
                    } else {
                        bundle.putInt("category", CategoryUtil.getCategoryUtil().freeCategory);
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    loadBitMap(databing.svView).compress(Bitmap.CompressFormat.JPEG, 30, stream);
                    bundle.putByteArray("bitmap", stream.toByteArray());
                    bundle.putBoolean("gushi", true);
                    toActivity(ShareWritingActivity.class, bundle, -1);
                }
            });
            // Dismissing stops media, speech and the animation, and marks the flow done.
            showPostJobDialog.setOnDismissListener(dialog -> {
                isFinished = true;
                MediaPlayUtils.getMediaPlayUtils().stop();
                KDXFUtils.getKdxfUtils().stopPlay();
                drawable.stop();
            });
        } else {
            if (areaPointModel.getPage_layout() == 3) {
                ToastUtils.toastMessage("提交成功");
                isFinished = true;
                databing.lvPost.setVisibility(View.GONE);
                return;
            }
            // The bottom bar switches to its submitted label before the dialog shows, so it stays
            // right even if the dialog is closed by other means.
            databing.tvPost.setText("查看评分");
            databing.feedbackWriteRl.setVisibility(View.GONE);
            DialogBuilder builder = DialogBuilder.builder().layoutId(R.layout.dialog_post_job_view).bgResId(R.drawable.shape_transparent).width(-1).title(submitWorkModel.getAvg_score() >= 60 ? "恭喜你" : "还需加强练习").cancleText("复习强化").confirmText("完成练习")
                    .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                        @Override
                        public void confirm() {
                            // Confirm opens the outline for this letter. columnId is the id of the
                            // course entry whose course_id matches the letter's; if several match
                            // the last one wins, and if none match it is left out. The letter id
                            // is also posted as a SlidingPositionWorkBO event before this activity
                            // finishes.
                            Intent intent = new Intent(mActivity, OutlineActivity.class);
                            Bundle bundle = new Bundle();
                            SlidingPositionWorkBO.SlidingPositionWorkBOBuilder workBuilder = SlidingPositionWorkBO.builder();
                            bundle.putInt("category_type", areaPointModel.getCategory());
                            if (searchTextModel != null && searchTextModel.getCourse() != null && searchTextModel.getCourse().getData() != null) {
                                for (int i = 0; i < searchTextModel.getCourse().getData().size(); i++) {
                                    if (searchTextModel.getCourse().getData().get(i).getCourse_id() == mLetterInfoModels.getCourse_id()) {
                                        bundle.putInt("columnId", searchTextModel.getCourse().getData().get(i).getId());
                                        workBuilder.columnId(searchTextModel.getCourse().getData().get(i).getId());
                                    }
                                }
                            }
                            bundle.putInt("letterId", mLetterInfoModels.getId());
                            bundle.putString("pageName", ((WritingActivity) mActivity).name);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            EventBusCenter.getInstance().post(workBuilder.letterId(mLetterInfoModels.getId()).build());
                            isFinished = true;
                            mActivity.finish();
                        }

                        @Override
                        public void cancle() {
                            // Cancel starts the strengthening practice. When the skip preference
                            // is set, the per-cell arrays are cleared and the host switches
                            // straight away; otherwise the strengthening dialog asks first.
                            if (MMKVManager.isStrengTheningView()) {//是否直接进入书写
                                signatureViewSparseArray.clear();
                                scoreImageArray.clear();
                                progressArray.clear();
                                scoreTextArray.clear();

                                writingInterface.toStrengthening(areaPointModel.getLetter_id(), mLetterInfoModels.getName(), mLetterInfoModels.category);
                            } else {
                                showStrengtheningDialog();
                            }
                        }
                    }).build();
            showPostJobDialog = new CentralMessageDialog(getContext(), builder);
            showPostJobDialog.show();
            showPostJobDialog.setCloseListener(view -> {
                databing.tvPost.setText("查看评分");
                databing.feedbackWriteRl.setVisibility(View.GONE);
                databing.ivStateIcon.setImageResource(R.mipmap.ic_pen_01);
                databing.lvPost.setBackgroundResource(R.mipmap.play_04);
            });
            TextView tvgushi = showPostJobDialog.findViewById(R.id.tv_writing_time_lenght);
            tvgushi.setVisibility(View.VISIBLE);
            if (submitWorkModel.getWrite_time_len() != 0) {
                tvgushi.setText("本次书写时长为: " + submitWorkModel.getTime_duration());
            } else {
                tvgushi.setText("本次书写时长为: " + DateUtils.second2Time((int) totalWriteTime));
            }
            TextView cancle = showPostJobDialog.findViewById(R.id.tvCancle);
            // Cancel is hidden for letters longer than one character, so multi-character words
            // offer no strengthening.
            if (mLetterInfoModels.getName().length() > 1) {
                cancle.setVisibility(View.GONE);
            }
            ImageView gifView = showPostJobDialog.findViewById(R.id.gifView);

            AssetStreamLoader loader = new AssetStreamLoader(getContext(), "ispt.png");
            APNGDrawable drawable = new APNGDrawable(loader);
            gifView.setImageDrawable(drawable);
            drawable.setLoopLimit(0);

            TextView fs = showPostJobDialog.findViewById(R.id.tv_fs);
            TextView fen = showPostJobDialog.findViewById(R.id.tv_fen);

            if (MMKVManager.getIsScoreLevel() == 1) {
                fs.setText(ScoreUtil.checkScore(submitWorkModel.getAvg_score()));
                fen.setVisibility(View.INVISIBLE);
            } else {
                fs.setText(submitWorkModel.getAvg_score() + "");
            }
            TextView pingyu = showPostJobDialog.findViewById(R.id.tv_comment);
            pingyu.setText("评语：" + submitWorkModel.getSummary());
            TextView xingxing = showPostJobDialog.findViewById(R.id.tv_xingxing_number);
            xingxing.setText("" + submitWorkModel.getStar_num());
            LinearLayout ll_cup = showPostJobDialog.findViewById(R.id.ll_cup);
            TextView cup = showPostJobDialog.findViewById(R.id.tv_cup_number);
            ll_cup.setVisibility(submitWorkModel.getTrophy_num() > 0 ? View.VISIBLE : View.GONE);
            cup.setText("" + submitWorkModel.getTrophy_num());

            showPostJobDialog.findViewById(R.id.lv_share).setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    Bundle bundle = new Bundle();
                    bundle.putInt("log_id", getLog_id());
                    if (mLetterInfoModels != null) {
                        bundle.putInt("category", mLetterInfoModels.category);
                    } else {
                        bundle.putInt("category", CategoryUtil.getCategoryUtil().freeCategory);
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    loadBitMap(databing.svView).compress(Bitmap.CompressFormat.JPEG, 30, stream);
                    bundle.putByteArray("bitmap", stream.toByteArray());
                    bundle.putBoolean("gushi", true);
                    toActivity(ShareWritingActivity.class, bundle, -1);

                }
            });


            showPostJobDialog.setOnDismissListener(dialog -> {
                isFinished = true;
                MediaPlayUtils.getMediaPlayUtils().stop();
                KDXFUtils.getKdxfUtils().stopPlay();
                drawable.stop();
            });
            // On a read-only page the buttons are hidden and the dialog only shows the result.
            if (!iswrite) {
                showPostJobDialog.findViewById(R.id.lv_bt).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Asks before strengthening. Confirm clears the per-cell arrays and hands the letter to the
     * host. The checkbox stores its state with MMKVManager.changeStrengTheningView, which the
     * course result dialog reads to skip this step next time.
     */
    private void showStrengtheningDialog() {

            DialogBuilder dialogBuilder = DialogBuilder.builder().bgResId(R.drawable.shape_transparent)
                    .layoutId(R.layout.view_strengthening_dialog)
                    .confirmText("开始练习")
                    .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                        @Override
                        public void confirm() {
                            signatureViewSparseArray.clear();
                            scoreImageArray.clear();
                            progressArray.clear();
                            scoreTextArray.clear();
                            WritingModel7Fragment.this.writingInterface.toStrengthening(areaPointModel.getLetter_id(), mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
                        }
                    })
                    .build();
            CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), dialogBuilder);
            centralMessageDialog.show();
            ImageView ivLeftImage = centralMessageDialog.findViewById(R.id.iv_left_image);
            UserModel.User user = MMKVManager.getUser();
            // The poster image comes from the user's sale channel when one is set.
            if (user != null && !TextUtils.isEmpty(user.getSaleChannel().getFree_poster())) {
                ImageLoad.loadLocalImage(user.getSaleChannel().getFree_poster(), ivLeftImage);
            }
            CheckBox checkBox = centralMessageDialog.findViewById(R.id.cb_strengthening);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    MMKVManager.changeStrengTheningView(isChecked);
                }
            });
    }

    /**
     * Plays the trophy animation full screen with its sound, then shows the result dialog when the
     * animation finishes, provided the activity is still running.
     */
    private void jbPlay(SubmitWorkModel submitWorkModel) {

        DialogBuilder dialogBuilder = DialogBuilder.builder().layoutId(R.layout.toast_gif_view)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.MATCH_PARENT)
                .bgResId(R.drawable.shape_transparent)
                .build();
        jbCentralMessageDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        jbCentralMessageDialog.show();

        SVGAImageView gifImageView = jbCentralMessageDialog.findViewById(R.id.gifView);

        SVGAParser parser = new SVGAParser(getContext());
        // The SVGA animation is decoded from the assets and starts from frame 0; on a decode error
        // the handler does nothing.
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
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Checks the activity first, since the animation can end after the user has left.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    gifImageView.stopAnimation();
                    jbCentralMessageDialog.dismiss();
                    showPostJobDialog(submitWorkModel);
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });

        try {
            // The trophy sound is an asset played through MediaPlayUtils; a missing file is only
            // logged.
            AssetFileDescriptor afd = getContext().getAssets().openFd("jb.ogg");
            MediaPlayUtils.getMediaPlayUtils().setResPaly(afd);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Fills page state from areaPointModel: log id, write flag, cell list, title, page number,
     * teacher entry and submit bar. It then loads the stored writing time and builds the grid.
     */
    private void initAdapter() {
        log_id = areaPointModel.getLog_id();
        // Status 0 means not yet submitted; only that case checks the connection, and only when
        // online.
        if (areaPointModel.getStatus() != 0) {
            iswrite = false;
        } else {
            iswrite = true;
            if (!isOffline) {
                checkConnect();
            }
        }
        mAreaDataItemModels = areaPointModel.getData().getArea_data();

        // The page range names the title and also bounds which page numbers addDto accepts on
        // pen-up.
        writingController.pageRange(areaPointModel.getCategory(), areaPointModel.getData().getPage_id() + "").doOnNext(pageRangeModel -> {
            this.pageRangeModel = pageRangeModel;
            if (mLetterInfoModels != null) {
                ((WritingActivity) getBaseActivity()).setTitleStr(this.pageRangeModel.getName(), mLetterInfoModels.getName());
            } else {
                ((WritingActivity) getBaseActivity()).setTitleStr(this.pageRangeModel.getName(), "");
            }
        }).subscribe(new EmRxJava<>());

        // With no page number, the page id is reset to 0 and taken, with its number, from the
        // first cell that already holds points; if none does it stays 0.
        if (TextUtils.isEmpty(areaPointModel.getData().getPage_number())) {
            databing.tvPage.setText("");
            areaPointModel.getData().page_id = 0;
            for (AreaPointModel.AreaDataItemModel data : areaPointModel.getData().getArea_data()) {
                if (data.getWord_point_data() != null && !data.getWord_point_data().isEmpty()) {
                    areaPointModel.getData().page_id = data.page_id;
                    databing.tvPage.setText(data.getPage_number());
                    break;
                }
            }
        } else {
            databing.tvPage.setText(areaPointModel.getData().getPage_number());
        }

        // The teacher entry shows only on an online page that is not submitted.
        if (areaPointModel.getStatus() == 1) {
            ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
        } else {
            if (isOffline) {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
            } else {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = true;
            }
        }

        // Posted so the positions are read after svView is laid out; before layout its top would
        // be 0.
        databing.svView.post(new Runnable() {
            @Override
            public void run() {
                ((WritingActivity) getBaseActivity()).showImTeacher(databing.svView.getTop() + databing.svView.getPaddingTop());
                ((WritingActivity) getBaseActivity()).showImTeacherSound(databing.rightView.getTop() + databing.rightView.getPaddingTop(), databing.rightView.getLeft() + 10);
            }
        });

        // Status 1 is the submitted state. This decides the final iswrite: only status 1 leaves it
        // false, since the else branch sets it back to true.
        if (areaPointModel.getStatus() == 1) {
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
        // The flag tells loadUserWritingTime whether the server value must be turned into
        // milliseconds.
        loadUserWritingTime(iswrite);
        databing.tvLikeNumber.setText(areaPointModel.getStar_num() + "");
        drawItem();
    }

    /**
     * Chooses the grid shape from substrings of the template, checked in order so the first match
     * wins, then builds the cells. A template or size that matches no branch leaves columnNum and
     * rowNum as they were, 0 on a first draw, and the uniform loop then adds nothing.
     */
    private void drawItem() {
        Log.d("LSH", "WritingModel7Fragment drawItem");
        // For left and right templates, 20 cells give 5 lines and any other count 6 lines, each of
        // 4 cells.
        if (areaPointModel.getData().getTemplate().contains("left") || areaPointModel.getData().getTemplate().contains("right")) {
            if (areaPointModel.getData().getArea_data().size() == 20) {
                columnNum = 5;
            } else {
                columnNum = 6;
            }
            rowNum = 4;
        } else if (areaPointModel.getData().getTemplate().contains("xbh")) {
            // xbh with 16 cells is 4 lines of 4 when yq_id contains one of the listed names,
            // otherwise 2 lines of 8; other xbh counts use 4 lines of 8.
            if (areaPointModel.getData().getArea_data().size() == 16) {

                if (areaPointModel.getData().getYq_id().contains("相向点") ||
                        areaPointModel.getData().getYq_id().contains("相背点") ||
                        areaPointModel.getData().getYq_id().contains("左点") ||
                        areaPointModel.getData().getYq_id().contains("右点") ||
                        areaPointModel.getData().getYq_id().contains("长点") ||
                        areaPointModel.getData().getYq_id().contains("撇点")
                ) {
                    columnNum = 4;
                    rowNum = 4;
                } else {
                    columnNum = 2;
                    rowNum = 8;
                }


            } else {
                columnNum = 4;
                rowNum = 8;
            }

        } else if (areaPointModel.getData().getTemplate().contains("xbs")) {
            columnNum = 2;
            rowNum = 4;
        } else if (areaPointModel.getData().getTemplate().contains("rhgt")) {
            columnNum = 2;
            rowNum = 8;
        } else if (areaPointModel.getData().getTemplate().contains("jspk")) {
            columnNum = 3;
            rowNum = 8;
        } else if (areaPointModel.getData().getTemplate().contains("sjgz")) {
            columnNum = 1;
            rowNum = 5;
        } else if (areaPointModel.getData().getTemplate().contains("byb")) {
            columnNum = 2;
            rowNum = 5;
        } else if (areaPointModel.getData().getTemplate().contains("sxgz")) {
            // sxgz is a single line: 6 cells give 6 per line, any other count 8.
            if (areaPointModel.getData().getArea_data().size() == 6) {
                rowNum = 6;
            } else {
                rowNum = 8;
            }
            columnNum = 1;
        } else if (areaPointModel.getData().getTemplate().contains("dtxl")) {
            if (areaPointModel.getData().getArea_data().size() == 8) {
                columnNum = 1;
            } else {
                columnNum = 2;
            }
            rowNum = 8;
        } else if (areaPointModel.getData().getTemplate().contains("wgzx")) {
            if (areaPointModel.getData().getArea_data().size() == 12) {
                rowNum = 6;
            } else {
                rowNum = 4;
            }

            columnNum = 2;
        } else if (areaPointModel.getData().getTemplate().contains("wxwx")) {
            columnNum = 2;
            rowNum = 9;
        } else if (areaPointModel.getData().getTemplate().contains("jtfz")) {
            // jtfz: 20 cells give 4 lines of 5, 18 give 2 lines of 9, others 2 lines of 8.
            if (areaPointModel.getData().getArea_data().size() == 20) {
                columnNum = 4;
                rowNum = 5;
            } else if (areaPointModel.getData().getArea_data().size() == 18) {
                columnNum = 2;
                rowNum = 9;
            } else {
                columnNum = 2;
                rowNum = 8;
            }
        } else if (areaPointModel.getData().getTemplate().contains("whnx")) {
            columnNum = 2;
            rowNum = 8;
        } else if (areaPointModel.getData().getTemplate().contains("pxq") || areaPointModel.getData().getTemplate().contains("pxh")) {
            columnNum = 5;
            rowNum = 7;
        } else if (areaPointModel.getData().getTemplate().contains("1kt")) {
            // 1kt with 30 cells is 3 lines of 10; any other count goes to draw1ktAbnormalItem,
            // which lays out only 1 and 24 cells.
            if (areaPointModel.getData().getArea_data().size() == 30) {
                columnNum = 3;
                rowNum = 10;
            } else {
                isHaveOtherModel = true;
                draw1ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            }

        } else if (areaPointModel.getData().getTemplate().contains("1khs") || areaPointModel.getData().getTemplate().contains("1khx")) {
            // 1khs and 1khx: 60 cells give 6 lines of 10, 40 give 5 lines of 8, and other counts
            // use the fixed 20-cell layout of draw1khAbnormalItem.
            if (areaPointModel.getData().getArea_data().size() == 60) {
                columnNum = 6;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 40) {
                columnNum = 5;
                rowNum = 8;
            } else {
                isHaveOtherModel = true;
                draw1khAbnormalItem();
            }
        } else if (areaPointModel.getData().getTemplate().contains("2kt")) {
            // 2kt: 24 cells use the split layout; 60 and 80 give lines of 10; any other count
            // gives 3 lines of 10.
            if (areaPointModel.getData().getArea_data().size() == 24) {
                isHaveOtherModel = true;
                draw2ktAbnormalItem();
            } else if (areaPointModel.getData().getArea_data().size() == 60) {
                columnNum = 6;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 80) {
                columnNum = 8;
                rowNum = 10;
            } else {
                columnNum = 3;
                rowNum = 10;
            }
        } else if (areaPointModel.getData().getTemplate().contains("2khs")
                || areaPointModel.getData().getTemplate().contains("2khx")) {
            if (areaPointModel.getData().getArea_data().size() == 60) {
                columnNum = 6;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 55) {
                // 55 cells use the custom layout, and the 6 by 10 shape is still set for compY and
                // the scroll hint.
                isHaveOtherModel = true;
                draw2khAbnormalItem();
                columnNum = 6;
                rowNum = 10;
            }
        } else if (areaPointModel.getData().getTemplate().contains("3kt")) {
            // 3kt: 27 and 17 cells use custom layouts; 80, 40 and other counts are lines of 10.
            if (areaPointModel.getData().getArea_data().size() == 27) {
                isHaveOtherModel = true;
                draw3ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            } else if (areaPointModel.getData().getArea_data().size() == 17) {
                isHaveOtherModel = true;
                draw3ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            } else if (areaPointModel.getData().getArea_data().size() == 80) {
                columnNum = 8;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 40) {
                columnNum = 4;
                rowNum = 10;
            } else {
                columnNum = 3;
                rowNum = 10;
            }
        } else if (areaPointModel.getData().getTemplate().contains("3khs")
                || areaPointModel.getData().getTemplate().contains("3khx")) {
            if (areaPointModel.getData().getArea_data().size() == 40) {
                columnNum = 4;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 80) {
                columnNum = 8;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 60) {
                columnNum = 6;
                rowNum = 10;
            }
        } else if (areaPointModel.getData().getTemplate().contains("4kt")) {
            // 4kt: 23, 21, 22 and 3 cells use draw4ktAbnormalItem; any other count is 3 lines of
            // 10.
            if (areaPointModel.getData().getArea_data().size() == 23) {
                isHaveOtherModel = true;
                draw4ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            } else if (areaPointModel.getData().getArea_data().size() == 21) {
                isHaveOtherModel = true;
                draw4ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            } else if (areaPointModel.getData().getArea_data().size() == 22) {
                isHaveOtherModel = true;
                draw4ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            } else if (areaPointModel.getData().getArea_data().size() == 3) {
                isHaveOtherModel = true;
                draw4ktAbnormalItem(areaPointModel.getData().getArea_data().size());
            } else {
                columnNum = 3;
                rowNum = 10;
            }
        } else if (areaPointModel.getData().getTemplate().contains("4khs")
                || areaPointModel.getData().getTemplate().contains("4khx")) {
            if (areaPointModel.getData().getArea_data().size() == 40) {
                columnNum = 4;
                rowNum = 10;
            } else if (areaPointModel.getData().getArea_data().size() == 80) {
                columnNum = 8;
                rowNum = 10;
            } else {
                // Other 4khs and 4khx sizes choose their cell styles from the template suffix.
                draw4khAbnormalItem(areaPointModel.getData().getTemplate());
                isHaveOtherModel = true;
            }
        } else if (areaPointModel.getData().getTemplate().contains("zmzgz-xmg-2")) {
            drawXiaoMiGe2();
        } else if (areaPointModel.getData().getTemplate().contains("zmzgz-1-fl")) {
            columnNum = 10;
            rowNum = 8;
        } else if (areaPointModel.getData().getTemplate().contains("zmzgz-2-fl-dtz")) {
            columnNum = 10;
            rowNum = 8;
        } else if (areaPointModel.getData().getTemplate().contains("zmzgz-xmg-3")) {
            drawXiaoMiGe3();
        } else if (areaPointModel.getData().getTemplate().contains("zmzgz-ywtb")) {
            rowNum = 10;

            // Lines of 10 cells: columnNum is the cell count divided by 10, e.g. 50 cells give 5
            // lines.
            columnNum = areaPointModel.getData().getArea_data().size() / rowNum;
            Log.d("caoniam","columnNum :"+columnNum+"---rowNum --"+rowNum+"--size -"+areaPointModel.getData().getArea_data().size());
        }

        if (!isHaveOtherModel) {
            for (int m = 0; m < columnNum; m++) {
                LinearLayout columnLayout = new LinearLayout(getContext());
                columnLayout.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(columnLayout);
                for (int k = 0; k < rowNum; k++) {
                    int i = m * rowNum + k;
                    drawItemModel(i, 1, columnLayout);
                }
            }
        }
        drawItemTime = System.currentTimeMillis();
        // 300 ms later the build time is stamped again and the host is told the page is ready.
        databing.lvContent.postDelayed(() -> {
            drawItemTime = System.currentTimeMillis();
            if (writingInterface != null) {
                writingInterface.onEevent();
            }
        }, 300);
    }

    /**
     * Inflates one cell of the given style, adds it to the line and registers its widgets under
     * position. Style 1 is a single 112dp cell; 2, 4 and 10 span 224dp; 5 and 11 span 336dp; 9
     * spans 448dp; 3 and 7 span 560dp; 6 spans 672dp; 12 spans 784dp; 8 spans 1120dp; 13 spans
     * 1232dp. Style 3 has no margins; the others use a 5dp left and 10dp bottom margin. Stored
     * points are then drawn, and standard cells load their reference glyph.
     */
    public void drawItemModel(int position, int ItemStyle, LinearLayout linearLayout) {
        Log.d("zmzgz", " position ----" + position);
        View root = null;
        switch (ItemStyle) {
            case 1:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7, null, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_112dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams);
                linearLayout.addView(root);
                // The tag carries the position to the shared click listeners, which read it back
                // from the view.
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 2:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_big, null, false);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_224dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams2.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams2);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 3:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone54, null, false);
                root.setLayoutParams(new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_560dp)), LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 4:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone22, null, false);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_224dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams3.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams3.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams3);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 5:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone32, null, false);
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_336dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams4.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams4.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams4);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 6:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone61, null, false);
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_672dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams5.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams5.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams5);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 7:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone51, null, false);
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_560dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams6.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams6.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams6);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 8:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone101, null, false);
                LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_1120dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams7.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams7.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams7);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 9:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone41, null, false);
                LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_448dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams8.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams8.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams8);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 10:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone21, null, false);
                LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_224dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams9.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams9.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams9);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 11:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone31, null, false);
                LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_336dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams10.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams10.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams10);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 12:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone71, null, false);
                LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_784dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams11.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams11.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams11);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
            case 13:
                root = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_square_item_w7_alone111, null, false);
                LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.sw_1232dp)), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams12.leftMargin = (int) (getResources().getDimension(R.dimen.sw_5dp));
                layoutParams12.bottomMargin = (int) (getResources().getDimension(R.dimen.sw_10dp));
                root.setLayoutParams(layoutParams12);
                linearLayout.addView(root);
                root.setTag(position);
                viewArray.put(position,root);
                break;
        }
        // The clear button opens the erase dialog for the cell in its tag.
        LinearLayout linearLayoutClear = root.findViewById(R.id.lv_clear_item);
        linearLayoutClear.setTag(position);
        linearLayoutClear.setOnClickListener(v -> {
            rubberDialog((int) v.getTag());
        });

        ProgressBar progressBar = root.findViewById(R.id.pb_progress);
        progressArray.put(position, progressBar);
        scoreImageArray.put(position, linearLayoutClear);
        ImageView iv_tian = root.findViewById(R.id.iv_tian);
        SignatureView signatureView = root.findViewById(R.id.signature_view);
        // Question id 99 marks a cell that shows the standard glyph: it cannot be written, and its
        // background depends on whether the sale channel id is 12.
        if (mAreaDataItemModels.get(position).getQuestion_id() == 99) {
            signatureView.setNeedWrite(false);
            if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
                iv_tian.setBackgroundResource(R.mipmap.pic_xiaomige_black);
            } else {
                iv_tian.setBackgroundResource(R.mipmap.ic_ge_06);
            }
        }
        TextView textView = root.findViewById(R.id.tv_tag_des);
        // The score badge starts hidden; checkScore(index, model) uses that hidden state to know
        // the badge still needs drawing.
        textView.setVisibility(View.GONE);
        signatureViewSparseArray.put(position, signatureView);
        scoreTextArray.put(position, textView);
        notRecordIv.put(position, root.findViewById(R.id.iv_not_record));
        ImageView imerrorClose = root.findViewById(R.id.im_error_close);
        errorCloseImagerArray.put(position, imerrorClose);
        RelativeLayout relErrorBg = root.findViewById(R.id.rl_error_bg);
        errorCloseRelativeArray.put(position, relErrorBg);
        ImageView imErrorBg = root.findViewById(R.id.im_error_bg);
        // ivTian stores im_error_bg, not the iv_tian view used for the standard-cell background.
        ivTian.put(position, imErrorBg);
        SignatureView signatureViewErro = root.findViewById(R.id.error_show);
        errorShow.put(position, signatureViewErro);
        // Closing the stroke-order error hides the overlay and stops any speech.
        imerrorClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imerrorClose.setVisibility(View.GONE);
                relErrorBg.setVisibility(View.GONE);
                if (KDXFUtils.getKdxfUtils().isPlay()) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                }
            }
        });
        root.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Set first so that a score started by this tap speaks no hints.
                isImTeacher = true;
                if (mAreaDataItemModels == null) {
                    return;
                }
                int p = (int) (v.getTag());
                // A visible progress bar means the cell is being scored, so taps wait.
                if (progressArray.get(p).getVisibility() == View.VISIBLE) {
                    ToastUtils.toastMessage("正在评测中，请稍后");
                    return;
                }
                if (mAreaDataItemModels.get(p).getQuestion_id() == 99) {
                    return;
                }

                // Offline: question 7 cannot be scored, unscored cells do nothing, and scored
                // cells open the offline playback.
                if (isOffline) {//断网
                    if (mAreaDataItemModels.get(p).getQuestion_id() == 7) {
                        ToastUtils.toastMessage("暂不支持评测打分");
                        KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                    } else {
                        if (mAreaDataItemModels.get(p).getScore_status() == 0) {
                            return;
                        }
                        playBackOffline(p);
                    }

                } else {//联网
                    // Online taps on an empty cell do nothing. An unscored cell with no error, or
                    // with "未评分" (not scored) as its error, is scored and the writing time
                    // uploaded; any other cell opens its playback, except question 7, which only
                    // explains that scoring is not supported.
                    if (!signatureViewSparseArray.get(p).getAfDot().isEmpty()) {
                        if (mAreaDataItemModels.get(p).getScore_status() == 0 && (TextUtils.isEmpty(mAreaDataItemModels.get(p).getErr_msg()) || TextUtils.equals("未评分", mAreaDataItemModels.get(p).getErr_msg()))) {//未评测打分
                            postSocre(p, true).flatMap(scoreModel -> {
                                return writingTimeLenght();
                            }).subscribe(new EmRxJava());

                        } else {
                            if (mAreaDataItemModels.get(p).getQuestion_id() == 7) {
                                ToastUtils.toastMessage("暂不支持评测打分");
                                KDXFUtils.getKdxfUtils().text2Video("暂不支持评测打分");
                            } else {
                                playback(p, true);
                            }
                        }
                    }
                }
            }
        });
        if (((FragmentWritingModel7Binding) databing).rightView.getVisibility() == View.INVISIBLE) {
            ((FragmentWritingModel7Binding) databing).rightView.setVisibility(View.VISIBLE);
        }
        if (((FragmentWritingModel7Binding) databing).svView.getVisibility() == View.GONE) {
            ((FragmentWritingModel7Binding) databing).svView.setVisibility(View.VISIBLE);
        }
        // After 150 ms, on an io thread, the cell's stored points are turned into dots relative to
        // the cell's top-left corner, and the same points are copied into listSparseArray through
        // a Gson round trip so scoring and exitCheck see earlier writing.
        Observable.timer(150, TimeUnit.MILLISECONDS).flatMap(new Function<Long, ObservableSource<List<AFDot>>>() {
            @Override
            public ObservableSource<List<AFDot>> apply(Long aLong) throws Throwable {
                return Observable.create(new ObservableOnSubscribe<List<AFDot>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<AFDot>> emitter) throws Throwable {
                        List<AFDot> afDotList = DrawBusinessUtils.WordPointDataItem2AFDotList(mAreaDataItemModels.get(position).getTop_x(), mAreaDataItemModels.get(position).getTop_y(), DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(position).getWord_point_data()));

                        Gson gson = new Gson();
                        String json = gson.toJson(DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(position).getWord_point_data()));
                        List<DealOfflineDataBO> noteList = gson.fromJson(json, new TypeToken<List<DealOfflineDataBO>>() {
                        }.getType());
                        listSparseArray.put(position, noteList);
                        // the last dot must close the stroke
                        if (!afDotList.isEmpty() && (afDotList.get(afDotList.size() - 1)).type != 2) {
                            (afDotList.get(afDotList.size() - 1)).type = 2;
                        }
                        emitter.onNext(afDotList);
                    }
                });
            }
        }).compose(bindToLife()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
            @Override
            public void accept(List<AFDot> list) throws Throwable {
                // On the main thread the dots are drawn scaled to the cell's width and height in
                // area units, then the badge is set: a check icon for question 7, nothing for 99,
                // otherwise the score badge.
                signatureViewSparseArray.get(position).addDots(list, (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()), (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));
                if (mAreaDataItemModels.get(position).getQuestion_id() == 7) {
                    notScoreMattsIcon(position);
                } else if (mAreaDataItemModels.get(position).getQuestion_id() == 99) {

                } else {
                    checkScore(position);
                }
            }
        })
                .subscribe(new EmRxJava());
        // 100 ms later a standard cell gets its reference. Text longer than one character loads a
        // word image into the error background view; a single character fetches standard stroke
        // points and draws them 300 ms later.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mAreaDataItemModels.get(position).getQuestion_id() == 99) {
                    if (!"".equals(mAreaDataItemModels.get(position).getText()) && mAreaDataItemModels.get(position).getText() != null && !mAreaDataItemModels.get(position).getText().isEmpty()) {
                        if (mAreaDataItemModels.get(position).getText().length() > 1) {
                            writingController.courseArticleLetterImg(mAreaDataItemModels.get(position).getText()).doOnNext(dataModelBaseModel -> {
                                ImageLoad.loadLocalImage(dataModelBaseModel.getData().getUrl(),ivTian.get(position));
                                ivTian.get(position).setVisibility(View.VISIBLE);
                            }).subscribe(new EmRxJava());
                        } else {
                            writingController.getStandWordPoint(CategoryUtil.getCategoryUtil().freeCategory, mAreaDataItemModels.get(position).getText()).doOnNext(standWordModelBaseModel -> {
                                signatureViewSparseArray.get(position).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<AFDot> afDots = DrawBusinessUtils.WordPointDataItem2AFDotList(((StandWordModel) standWordModelBaseModel.getData()).getTop_x(), ((StandWordModel) standWordModelBaseModel.getData()).getTop_y(), ((StandWordModel) standWordModelBaseModel.getData()).getStandard_word_point());
                                        // Forces a closing pen-up so the last stroke is drawn
                                        // finished.
                                        if (!afDots.isEmpty() && (afDots.get(afDots.size() - 1)).type != 2) {
                                            (afDots.get(afDots.size() - 1)).type = 2;
                                        }
                                        try {
                                            signatureViewSparseArray.get(position).addDots(afDots, ((StandWordModel) standWordModelBaseModel.getData()).getBottom_x() - ((StandWordModel) standWordModelBaseModel.getData()).getTop_x(), ((StandWordModel) standWordModelBaseModel.getData()).getBottom_y() - ((StandWordModel) standWordModelBaseModel.getData()).getTop_y());
                                        } catch (Exception e) {
                                            e.fillInStackTrace();
                                        }
                                    }
                                }, 300);

                            }).subscribe(new EmRxJava());
                        }
                    } else {
                        // With no text on the cell the letter name is used the same way; without a
                        // letter nothing is shown.
                        if (mLetterInfoModels != null) {

                            if (mLetterInfoModels.getName().length() > 1) {
                                ImageLoad.loadLocalImage(mLetterInfoModels.getWord_image_url(), ivTian.get(position));
                                ivTian.get(position).setVisibility(View.VISIBLE);
                            } else {
                                writingController.getStandWordPoint(CategoryUtil.getCategoryUtil().freeCategory, mLetterInfoModels.getName()).doOnNext(standWordModelBaseModel -> {
                                    signatureViewSparseArray.get(position).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<AFDot> afDots = DrawBusinessUtils.WordPointDataItem2AFDotList(((StandWordModel) standWordModelBaseModel.getData()).getTop_x(), ((StandWordModel) standWordModelBaseModel.getData()).getTop_y(), ((StandWordModel) standWordModelBaseModel.getData()).getStandard_word_point());
                                            if (!afDots.isEmpty() && (afDots.get(afDots.size() - 1)).type != 2) {
                                                (afDots.get(afDots.size() - 1)).type = 2;
                                            }
                                            try {
                                                signatureViewSparseArray.get(position).addDots(afDots, ((StandWordModel) standWordModelBaseModel.getData()).getBottom_x() - ((StandWordModel) standWordModelBaseModel.getData()).getTop_x(), ((StandWordModel) standWordModelBaseModel.getData()).getBottom_y() - ((StandWordModel) standWordModelBaseModel.getData()).getTop_y());
                                            } catch (Exception e) {
                                                e.fillInStackTrace();
                                            }
                                        }
                                    }, 300);

                                }).subscribe(new EmRxJava());
                            }
                        }
                    }
                }
            }
        }, 100);
    }

    /**
     * 生成异形四宫格项目
     */
    public void draw1ktAbnormalItem(int type) {
        // Only sizes 1 and 24 are laid out here; size 1 is one 560dp cell. For 24, two halves sit
        // side by side, each with a top line holding a double cell and a 2 by 3 block, and a
        // bottom line of 5 cells. Left half: 0, 1 to 6, 7 to 11; right half: 12, 13 to 18, 19 to
        // 23.
        switch (type) {
            case 1:
                drawItemModel(0, 3, databing.lvContent);
                break;
            case 24:
                LinearLayout topView = new LinearLayout(getContext());// 最外层topView
                topView.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(topView);
                for (int i = 0; i < 2; i++) { //两列
                    LinearLayout subView = new LinearLayout(getContext());// 用以分隔两列
                    subView.setOrientation(LinearLayout.VERTICAL);
                    topView.addView(subView);
                    if (i == 0) {
                        for (int d = 0; d < 2; d++) { //2行
                            LinearLayout lineView = new LinearLayout(getContext()); //行
                            lineView.setOrientation(LinearLayout.HORIZONTAL);
                            subView.addView(lineView);
                            if (d == 0) {
                                for (int j = 0; j < 2; j++) { //一行两个,第一个生成1格，第二个生成6格
                                    if (j == 0) {
                                        drawItemModel(j, 2, lineView);
                                    } else {
                                        LinearLayout c = new LinearLayout(getContext());
                                        c.setOrientation(LinearLayout.VERTICAL);
                                        lineView.addView(c);
                                        for (int s = 0; s < 2; s++) {
                                            LinearLayout subText = new LinearLayout(getContext());
                                            subText.setOrientation(LinearLayout.HORIZONTAL);
                                            c.addView(subText);
                                            for (int p = 0; p < 3; p++) {
                                                // s*3+p+1 numbers the block row by row after the
                                                // double cell, e.g. s 1 and p 2 give 6.
                                                drawItemModel(s * 3 + p + 1, 1, subText);
                                            }
                                        }
                                    }

                                }
                            } else {
                                // q+7 continues after the block, giving 7 to 11.
                                for (int q = 0; q < 5; q++) {
                                    drawItemModel(q + 7, 1, lineView);
                                }
                            }

                        }
                    } else {
                        for (int d = 0; d < 2; d++) { //2行
                            LinearLayout lineView = new LinearLayout(getContext()); //行
                            lineView.setOrientation(LinearLayout.HORIZONTAL);
                            subView.addView(lineView);
                            if (d == 0) {
                                for (int j = 0; j < 2; j++) {
                                    if (j == 0) {
                                        drawItemModel(12, 2, lineView);
                                    } else {
                                        LinearLayout c = new LinearLayout(getContext());
                                        c.setOrientation(LinearLayout.VERTICAL);
                                        lineView.addView(c);
                                        for (int s = 0; s < 2; s++) {
                                            LinearLayout subText = new LinearLayout(getContext());
                                            subText.setOrientation(LinearLayout.HORIZONTAL);
                                            c.addView(subText);
                                            for (int p = 0; p < 3; p++) {
                                                // The right half repeats the pattern shifted by 12,
                                                // e.g. s 1 and p 2 give 18.
                                                drawItemModel(s * 3 + p + 13, 1, subText);
                                            }
                                        }
                                    }
                                }
                            } else {
                                for (int q = 0; q < 5; q++) {
                                    drawItemModel(q + 19, 1, lineView);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 生成异形四宫格项目
     */
    public void draw1khAbnormalItem() {
        for (int i = 0; i < 3; i++) { //三行
            LinearLayout lineView = new LinearLayout(getContext()); //行
            lineView.setOrientation(LinearLayout.HORIZONTAL);
            databing.lvContent.addView(lineView);
            if (i == 0) {
                for (int j = 0; j < 2; j++) {
                    if (j == 0) {
                        LinearLayout c = new LinearLayout(getContext());
                        c.setOrientation(LinearLayout.VERTICAL);
                        lineView.addView(c);
                        for (int s = 0; s < 2; s++) {
                            LinearLayout subText = new LinearLayout(getContext());
                            subText.setOrientation(LinearLayout.HORIZONTAL);
                            c.addView(subText);
                            for (int p = 0; p < 5; p++) {
                                drawItemModel(s * 5 + p, 1, subText);
                            }
                        }
                    } else {
                        for (int q = 0; q < 2; q++) {
                            // j is 1 here, so b is 10 and then 11.
                            int b = j + 9 + q;
                            if (q == 0) {
                                drawItemModel(b, 4, lineView);
                            } else {
                                drawItemModel(b, 5, lineView);
                            }
                        }
                    }
                }
            } else {
                for (int j = 0; j < 4; j++) {
                    //公式 (i+1)*i+10
                    int b = (i + 1) * i + 10 + j;
                    if (j == 0) {
                        drawItemModel(b, 4, lineView);
                    } else if (j == 1) {
                        drawItemModel(b, 5, lineView);
                    } else if (j == 2) {
                        drawItemModel(b, 4, lineView);
                    } else {
                        drawItemModel(b, 5, lineView);
                    }
                }
            }
        }
    }

    /**
     * 生成异形四宫格项目
     */
    public void draw2ktAbnormalItem() {
        // Same split layout as the 24-cell case of draw1ktAbnormalItem: halves 0, 1 to 6, 7 to 11
        // and 12, 13 to 18, 19 to 23.
        LinearLayout topView = new LinearLayout(getContext());// 最外层topView
        topView.setOrientation(LinearLayout.HORIZONTAL);
        databing.lvContent.addView(topView);
        for (int i = 0; i < 2; i++) { //两列
            LinearLayout subView = new LinearLayout(getContext());// 用以分隔两列
            subView.setOrientation(LinearLayout.VERTICAL);
            topView.addView(subView);
            if (i == 0) {
                for (int d = 0; d < 2; d++) { //2行
                    LinearLayout lineView = new LinearLayout(getContext()); //行
                    lineView.setOrientation(LinearLayout.HORIZONTAL);
                    subView.addView(lineView);
                    if (d == 0) {
                        for (int j = 0; j < 2; j++) { //一行两个,第一个生成1格，第二个生成6格
                            if (j == 0) {
                                drawItemModel(j, 2, lineView);
                            } else {
                                LinearLayout c = new LinearLayout(getContext());
                                c.setOrientation(LinearLayout.VERTICAL);
                                lineView.addView(c);
                                for (int s = 0; s < 2; s++) {
                                    LinearLayout subText = new LinearLayout(getContext());
                                    subText.setOrientation(LinearLayout.HORIZONTAL);
                                    c.addView(subText);
                                    for (int p = 0; p < 3; p++) {
                                        drawItemModel(s * 3 + p + 1, 1, subText);
                                    }
                                }
                            }

                        }
                    } else {
                        for (int q = 0; q < 5; q++) {
                            drawItemModel(q + 7, 1, lineView);
                        }
                    }

                }
            } else {
                for (int d = 0; d < 2; d++) { //2行
                    LinearLayout lineView = new LinearLayout(getContext()); //行
                    lineView.setOrientation(LinearLayout.HORIZONTAL);
                    subView.addView(lineView);
                    if (d == 0) {
                        for (int j = 0; j < 2; j++) {
                            if (j == 0) {
                                drawItemModel(12, 2, lineView);
                            } else {
                                LinearLayout c = new LinearLayout(getContext());
                                c.setOrientation(LinearLayout.VERTICAL);
                                lineView.addView(c);
                                for (int s = 0; s < 2; s++) {
                                    LinearLayout subText = new LinearLayout(getContext());
                                    subText.setOrientation(LinearLayout.HORIZONTAL);
                                    c.addView(subText);
                                    for (int p = 0; p < 3; p++) {
                                        drawItemModel(s * 3 + p + 13, 1, subText);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int q = 0; q < 5; q++) {
                            drawItemModel(q + 19, 1, lineView);
                        }
                    }
                }
            }
        }
    }

    /**
     * 生成异形四宫格项目
     */
    public void draw2khAbnormalItem() {
        // Five lines of 10 (0 to 49), then a last line with one 672dp cell at 50 and singles 51 to
        // 54, 55 cells in all.
        for (int j = 0; j < 6; j++) {
            LinearLayout lineView = new LinearLayout(getContext()); //行
            lineView.setOrientation(LinearLayout.HORIZONTAL);
            databing.lvContent.addView(lineView);
            if (j != 5) {
                for (int q = 0; q < 10; q++) {
                    drawItemModel(j * 10 + q, 1, lineView);
                }
            } else {
                for (int p = 0; p < 5; p++) {
                    if (p == 0) {
                        drawItemModel(50, 6, lineView);
                    } else {
                        drawItemModel(p + 50, 1, lineView);
                    }
                }
            }
        }
    }

    /**
     * 生成异形四宫格项目
     */
    public void draw3ktAbnormalItem(int type) {
        // 17: a double cell 0 beside two lines of 8 (1 to 16). 27: the same first line, then a
        // line of 10 singles 17 to 26.
        switch (type) {
            case 17:
                LinearLayout topView = new LinearLayout(getContext());// 最外层topView
                topView.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(topView);

                for (int i = 0; i < 2; i++) {
                    if (i == 0) {
                        drawItemModel(i, 2, topView);
                    } else {
                        LinearLayout subView1 = new LinearLayout(getContext());// 用以分隔两列
                        subView1.setOrientation(LinearLayout.VERTICAL);
                        topView.addView(subView1);
                        for (int j = 0; j < 2; j++) {
                            LinearLayout lineView2 = new LinearLayout(getContext());
                            lineView2.setOrientation(LinearLayout.HORIZONTAL);
                            subView1.addView(lineView2);
                            for (int p = 0; p < 8; p++) {
                                drawItemModel(j * 8 + p + 1, 1, lineView2);
                            }
                        }
                    }
                }
                break;
            case 27:
                for (int i = 0; i < 2; i++) {
                    LinearLayout lineView = new LinearLayout(getContext()); //行
                    lineView.setOrientation(LinearLayout.HORIZONTAL);
                    databing.lvContent.addView(lineView);
                    if (i == 0) {
                        for (int j = 0; j < 2; j++) {
                            if (j == 0) {
                                drawItemModel(j, 2, lineView);
                            } else {
                                LinearLayout subView = new LinearLayout(getContext());// 用以分隔两列
                                subView.setOrientation(LinearLayout.VERTICAL);
                                lineView.addView(subView);
                                for (int s = 0; s < 2; s++) {
                                    LinearLayout subLati = new LinearLayout(getContext()); //行
                                    subLati.setOrientation(LinearLayout.HORIZONTAL);
                                    subView.addView(subLati);
                                    for (int l = 0; l < 8; l++) {
                                        drawItemModel(s * 8 + l + 1, 1, subLati);
                                    }

                                }
                            }

                        }
                    } else {
                        for (int q = 0; q < 10; q++) {
                            drawItemModel(q + 17, 1, lineView);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 生成异形四宫格项目
     */
    public void draw4ktAbnormalItem(int type) {
        // 21: two lines of 10 (0 to 19) and a 1120dp cell 20. 22 and 23: a double cell 0 beside
        // two lines of 8 (1 to 16); then 22 adds 17 to 20 and a 672dp cell 21, while 23 adds 17 to
        // 21 and a 560dp cell 22. 3: three 1120dp cells stacked.
        switch (type) {
            case 21:
                for (int i = 0; i < 3; i++) {//三行
                    LinearLayout lineView = new LinearLayout(getContext()); //行
                    lineView.setOrientation(LinearLayout.HORIZONTAL);
                    databing.lvContent.addView(lineView);
                    if (i == 2) {
                        drawItemModel(20, 8, lineView);
                    } else {
                        for (int q = 0; q < 10; q++) {
                            drawItemModel(i * 10 + q, 1, lineView);
                        }
                    }
                }
                break;
            case 22:
                for (int i = 0; i < 2; i++) {
                    LinearLayout lineView = new LinearLayout(getContext()); //行
                    lineView.setOrientation(LinearLayout.HORIZONTAL);
                    databing.lvContent.addView(lineView);
                    if (i == 0) {
                        for (int d = 0; d < 2; d++) {
                            //第一格
                            if (d == 0) {
                                drawItemModel(d, 2, lineView);
                            } else {
                                LinearLayout c = new LinearLayout(getContext());
                                c.setOrientation(LinearLayout.VERTICAL);
                                lineView.addView(c);
                                for (int j = 0; j < 2; j++) {
                                    LinearLayout subText = new LinearLayout(getContext());
                                    subText.setOrientation(LinearLayout.HORIZONTAL);
                                    c.addView(subText);
                                    for (int s = 0; s < 8; s++) {
                                        drawItemModel(j * 8 + s + 1, 1, subText);
                                    }
                                }
                            }

                        }
                    } else {
                        for (int q = 0; q < 5; q++) {
                            int x = q + 17;
                            if (q != 4) {
                                drawItemModel(x, 1, lineView);
                            } else {
                                drawItemModel(x, 6, lineView);
                            }
                        }
                    }
                }
                break;
            case 23:
                for (int i = 0; i < 2; i++) {
                    LinearLayout lineView = new LinearLayout(getContext()); //行
                    lineView.setOrientation(LinearLayout.HORIZONTAL);
                    databing.lvContent.addView(lineView);
                    if (i == 0) {
                        for (int d = 0; d < 2; d++) {
                            //第一格
                            if (d == 0) {
                                drawItemModel(d, 2, lineView);
                            } else {
                                LinearLayout c = new LinearLayout(getContext());
                                c.setOrientation(LinearLayout.VERTICAL);
                                lineView.addView(c);
                                for (int j = 0; j < 2; j++) {
                                    LinearLayout subText = new LinearLayout(getContext());
                                    subText.setOrientation(LinearLayout.HORIZONTAL);
                                    c.addView(subText);
                                    for (int s = 0; s < 8; s++) {
                                        drawItemModel(j * 8 + s + 1, 1, subText);
                                    }
                                }

                            }

                        }
                    } else {
                        for (int q = 0; q < 6; q++) {
                            int x = q + 17;
                            if (q != 5) {
                                drawItemModel(x, 1, lineView);
                            } else {
                                drawItemModel(x, 7, lineView);
                            }
                        }
                    }
                }
                break;
            case 3:
                for (int i = 0; i < 3; i++) {
                    drawItemModel(i, 8, databing.lvContent);
                }
                break;
        }
    }

    /**
     * 生成十字分割异形田字格
     */
    public void draw4khAbnormalItem(String type) {
        // 两种格子样式，由 type 中的编号决定
        int firstModel;
        // Suffix checks run in order and the first match wins. Some pairs also set columnNum and
        // rowNum for compY and the scroll hint. An unmatched template gets 0 and 0, which matches
        // no layout, so nothing is drawn.
        int secondModel;
        if (type.contains("khs")) {
            if (type.contains("-3-1") || type.contains("-6-1") ||
                    type.contains("-12-1") || type.contains("-15-1") ||
                    type.contains("-18-1") || type.contains("-18-2") ||
                    type.contains("-21-1") || type.contains("-24-1")) {
                firstModel = 7;
                secondModel = 7;
            } else if (type.contains("-3-2") || type.contains("-6-2") ||
                    type.contains("-12-2") || type.contains("-15-2") ||
                    type.contains("-21-2") || type.contains("-24-2")) {
                columnNum = 8;
                rowNum = 2;
                firstModel = 9;
                secondModel = 6;
            } else if (type.contains("-9-1")) {
                firstModel = 10;
                secondModel = 10;
            } else if (type.contains("-9-2")) {
                columnNum = 8;
                rowNum = 2;
                firstModel = 11;
                secondModel = 12;
            } else {
                firstModel = 0;
                secondModel = 0;
            }
        } else {
            if (type.contains("-3-1") || type.contains("-15-1")) {
                firstModel = 10;
                secondModel = 10;
            } else if (type.contains("-3-2") || type.contains("-24-2")) {
                columnNum = 8;
                rowNum = 2;
                firstModel = 11;
                secondModel = 12;
            } else if (type.contains("-6-1") || type.contains("-9-1") ||
                    type.contains("-12-1") || type.contains("-18-1") ||
                    type.contains("-21-1")) {
                firstModel = 7;
                secondModel = 7;
            } else if (type.contains("-6-2") || type.contains("-9-2") ||
                    type.contains("-12-2") || type.contains("-18-2") ||
                    type.contains("-21-2")) {
                columnNum = 8;
                rowNum = 2;
                firstModel = 9;
                secondModel = 6;
            } else if (type.contains("-15-2")) {
                columnNum = 8;
                rowNum = 3;
                firstModel = 9;
                secondModel = 10;
            } else if (type.contains("-24-1")) {
                firstModel = 11;
                secondModel = 10;
            } else {
                firstModel = 0;
                secondModel = 0;
            }
        }

        // 7 and 7: four lines of two 560dp cells (0 to 7). 9 and 6: eight lines of a 448dp and a
        // 672dp cell (0 to 15). 10 and 10: four lines of five 224dp cells (0 to 19).
        if (firstModel == 7 && secondModel == 7) {
            for (int i = 0; i < 4; i++) {
                LinearLayout view7 = new LinearLayout(getContext()); //行
                view7.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view7);
                for (int d = 0; d < 2; d++) {
                    drawItemModel(i * 2 + d, 7, view7);
                }
            }
        } else if (firstModel == 9 && secondModel == 6) {
            for (int i = 0; i < 8; i++) {
                LinearLayout view9 = new LinearLayout(getContext()); //行
                view9.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view9);
                for (int d = 0; d < 2; d++) {
                    int position = i * 2 + d;
                    if (d == 0) {
                        drawItemModel(position, 9, view9);
                    } else {
                        drawItemModel(position, 6, view9);
                    }

                }
            }
        } else if (firstModel == 10 && secondModel == 10) {
            for (int i = 0; i < 4; i++) {
                LinearLayout view10 = new LinearLayout(getContext()); //行
                view10.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view10);
                for (int d = 0; d < 5; d++) {
                    int position = i * 5 + d;
                    drawItemModel(position, 10, view10);
                }
            }
        } else if (firstModel == 11 && secondModel == 12) {
            // 11 and 12: eight lines of a 336dp and a 784dp cell (0 to 15). 9 and 10: eight lines
            // of two 448dp cells and one 224dp cell (0 to 23). 11 and 10: four lines of two 336dp
            // then two 224dp cells (0 to 15).
            for (int i = 0; i < 8; i++) {
                LinearLayout view11 = new LinearLayout(getContext()); //行
                view11.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view11);
                for (int d = 0; d < 2; d++) {
                    int position = i * 2 + d;
                    if (d == 0) {
                        drawItemModel(position, 11, view11);
                    } else {
                        drawItemModel(position, 12, view11);
                    }

                }
            }
        } else if (firstModel == 9 && secondModel == 10) {
            for (int i = 0; i < 8; i++) {
                LinearLayout view11 = new LinearLayout(getContext()); //行
                view11.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view11);
                for (int d = 0; d < 3; d++) {
                    int position = i * 3 + d;
                    if (d != 2) {
                        drawItemModel(position, 9, view11);
                    } else {
                        drawItemModel(position, 10, view11);
                    }

                }
            }
        } else if (firstModel == 11 && secondModel == 10) {
            for (int i = 0; i < 4; i++) {
                LinearLayout view11 = new LinearLayout(getContext()); //行
                view11.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view11);
                for (int d = 0; d < 4; d++) {
                    int position = i * 4 + d;
                    if (d < 2) {
                        drawItemModel(position, 11, view11);
                    } else {
                        drawItemModel(position, 10, view11);
                    }

                }
            }
        }

    }

    /**
     * 生成异形田字格
     */
    public void drawXiaoMiGe2() {
        // Fifteen 1232dp cells stacked straight in lvContent, positions 0 to 14.
        for (int i = 0; i < 15; i++) {
            drawItemModel(i, 13, databing.lvContent);
        }
    }

    public void drawXiaoMiGe3() {
        // Passes 0 to 7 build eight lines of nine model-1 cells, indices 0 to 71. Passes 8 to 12
        // add five model-13 cells straight to lvContent, indices 72 to 76.
        for (int i = 0; i < 13; i++) {
            if (i < 8) {
                LinearLayout view11 = new LinearLayout(getContext()); //行
                view11.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view11);
                for (int d = 0; d < 9; d++) {
                    drawItemModel(i * 9 + d, 1, view11);
                }
            } else {
                drawItemModel(72 + i - 8, 13, databing.lvContent);
            }
        }
    }

    /**
     * On a writable, online, unsubmitted page, leaving asks first: when every cell is done it
     * offers to submit, otherwise it urges the user to continue. Any other page drops pending
     * polls and closes.
     */
    @Override
    public void exit() {
        if (iswrite && !isOffline && !isPost) {
            if (getWrittingStatus() == 1) {
                showFinsihExitDialog();
            } else showExitDialog();
        } else {
            handler.removeCallbacksAndMessages(null);
            exitComplete();
        }

    }

    private void showExitDialog() {
        String title = "还未完成练习，是否再坚持一下？";
        int status = getWrittingStatus();
        // Status 0 says no practice was done yet and labels cancel as quitting; partial progress
        // labels it as leaving for now. Confirm just keeps the user on the page.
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
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void cancle() {
                        exitEvent();
                    }

                    @Override
                    public void confirm() {

                    }
                })
                .build();
        // Kept in a field so a new pen dot can close it.
        exitCentralMessageDialog = new CentralMessageDialog(getContext(), ensureDialog);
        exitCentralMessageDialog.show();
        exitCentralMessageDialog.setOnDismissListener(dialog ->
                KDXFUtils.getKdxfUtils().stopPlay());
    }

    /**
     * Counts cells that have dots or need no writing, e.g. 8 cells with one standard cell and 3
     * written give 4, so the result is 2; a count of 0 gives 0 and a count of 8 gives 1.
     */
    private int getWrittingStatus() {
        int writtingSize = 0;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView view = signatureViewSparseArray.get(i);
            if ((view != null && view.getAfDot() != null && !view.getAfDot().isEmpty()) || !view.getNeedWrite()) {
                writtingSize++;
            }
        }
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
        // True once at least one cell counts as done.
        int status = getWrittingStatus();
        return status == 1 || status == 2;
    }

    @Override
    public void rubber(boolean enable) {

        // Offline pages never show the clear buttons.
        if (isOffline) return;

        this.rubberEnable = enable;
        // Only cells with dots that are not question 99 show the clear button; empty cells keep it
        // hidden.
        for (int i = 0; i < scoreImageArray.size(); i++) {
            if (signatureViewSparseArray.get(i).getAfDot().isEmpty()) {
                //无字不显示
                continue;
            }
            if (mAreaDataItemModels.get(i).getQuestion_id() != 99) {
                scoreImageArray.get(i).setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Closes the page and, for page layout 3 once the result flow is done, opens the next screen.
     * Free writing goes to the free writing home; course pages open the outline and post the
     * letter as a SlidingPositionWorkBO event.
     */
    public void exitComplete() {

        Log.d("exitComplete", "exitComplete");

        // Only page layout 3 navigates anywhere on exit. Every other layout, layout 3 before
        // it is finished, and a page whose area data has not loaded just close the activity.
        if (areaPointModel != null && areaPointModel.getPage_layout() == 3) {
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

                    // Here columnId is taken from the first course entry, without matching the
                    // letter's course_id.
                    if (searchTextModel != null
                            && searchTextModel.getCourse() != null) {
                        if (searchTextModel.getCourse().getData() != null
                                && searchTextModel.getCourse().getData().size() > 0) {
                            bundle.putInt("columnId", searchTextModel.getCourse().getData().get(0).getId());
                            builder.columnId(searchTextModel.getCourse().getData().get(0).getId());
                        }
                    }

                    bundle.putInt("letterId", mLetterInfoModels.getId());
                    bundle.putString("pageName", ((WritingActivity) mActivity).name);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    builder.letterId(mLetterInfoModels.getId());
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

    /**
     * Leaves after uploading the writing time; success and failure both end in exitComplete. If
     * cells still need scores, exitCheck starts them and the same 800 ms then one-second poll
     * waits until every reply has come back.
     */
    private void exitEvent() {
        if (exitCheck()) {
            // 退出， 写字时长上传
            showLoadingDialog();
            // Drops any earlier poll so it cannot fire after the page has left.
            handler.removeCallbacksAndMessages(null);
            writingTimeLenght()
                    .compose(closeLoadingDialog())
                    .doOnNext(baseModel -> exitComplete())
                    .doOnError(throwable -> exitComplete())
                    .subscribe(new EmRxJava<>());
        } else {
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
     * Returns true when nothing needs scoring first. Otherwise it counts and scores every cell
     * that is unscored, has points, has no error message and is not question 99, then returns
     * false. e.g. three pending cells set maxNotScoreNumber to 3, and the poll proceeds after
     * three replies or errors.
     */
    private boolean exitCheck() {
        // With no cell data there is nothing to score.
        if (mAreaDataItemModels == null) {
            return true;
        }
        // Both counters restart on every call, so a second call before replies arrive starts a
        // fresh round.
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
                // Marks exit scoring so the star animation is skipped while the page is closing.
                isExitPostScore = true;
                postSocre(i, true)
                        .doOnNext(scoreModel -> sucessScoreNumber++)
                        .doOnError(throwable -> sucessScoreNumber++)
                        .subscribe(new EmRxJava<>());
            }
        }
        return false;
    }

    /**
     * Shown when every cell is done: confirm submits through postWorkEvent, cancel leaves through
     * exitEvent with the time uploaded.
     */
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
        CentralMessageDialog closeRemind = new CentralMessageDialog(getContext(), ensureDialog);
        closeRemind.show();
        closeRemind.setOnDismissListener(dialog ->
                KDXFUtils.getKdxfUtils().stopPlay());
    }

    /**
     * totalWriteTime is in milliseconds and is sent as whole seconds, e.g. 65400 becomes 65. Under
     * one second sends nothing and emits an empty BaseModel, so chains built on it still continue.
     */
    private Observable<BaseModel> writingTimeLenght() {
        long newTime = totalWriteTime / (1000);
        Log.d("writeTest", "newTime  -- " + newTime);
        if (newTime == 0) {
            return Observable.just(new BaseModel());
        }
        return writingController.writeTimeLen("" + log_id, newTime).compose(bindToLife());
    }

    /**
     * One erase dialog at a time. Standard cells and cells being scored are refused with a toast.
     */
    private void rubberDialog(final int position) {
        if (runbberDialog != null && runbberDialog.isShowing()) {
            return;
        }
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
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void confirm() {
                        clearItem(position);
                    }
                })
                .build();
        runbberDialog = new CentralMessageDialog(getContext(), ensureDialog);
        runbberDialog.show();
    }

    /**
     * A cell already scored, or holding an error from scoring, is erased on the server as well:
     * the reply's star count replaces the page's, and the cell's drawing, badge, status, score,
     * error, points and recognition are reset. Otherwise the cell is cleared locally, its point
     * list emptied and the ToyCloudTools error state cleared.
     */
    private void clearItem(int position) {
        KDXFUtils.getKdxfUtils().stopPlay();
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
                            mAreaDataItemModels.get(position).setScore_status(0);
                            mAreaDataItemModels.get(position).setScore("");
                            mAreaDataItemModels.get(position).setErr_msg("");
                            // The whole point list is removed, so exitCheck and scoreCreate treat
                            // the cell as unwritten.
                            listSparseArray.remove(position);
                            ocrResult.remove(position);
                            checkItemClearAll();
                        }
                    }).subscribe(new EmRxJava<>());
        } else {//未评分和评分失败
            signatureViewSparseArray.get(position).clear();
            scoreImageArray.get(position).setVisibility(View.GONE);
            // Here the list object stays in place and is emptied.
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

    /**
     * A cell counts as not clear when it is scored, carries an error message or still holds
     * points.
     */
    private void checkItemClearAll() {
        //清楚之后判断全部为空
        boolean isAllClear = true;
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

    /**
     * A writable page turns the server seconds into milliseconds, e.g. 90 becomes 90000; otherwise
     * the server value is kept as it is.
     */
    private void loadUserWritingTime(boolean isNew) {
        writingController.queryUserWriteTimelen("" + getLog_id(), null, null).doOnNext(baseModel -> {
            if (isNew) {
                totalWriteTime = baseModel.getData().getWrite_time_len() * 1000L;
            } else {
                totalWriteTime = baseModel.getData().getWrite_time_len();
            }
            Log.d("writeTest", "totalWriteTime ---" + totalWriteTime);
        }).subscribe(new EmRxJava<>());
    }

    /**
     * -1 means no log id was given; the page's log id is then used once the page has loaded.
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
     * True when any cell already holds stored points after parsing.
     */
    public boolean isHaveSaveDate() {
        for (AreaPointModel.AreaDataItemModel areaDataItemModel : mAreaDataItemModels) {
            if (areaDataItemModel.getWord_point_data() != null
                    && DrawBusinessUtils.areaDataString2Point(areaDataItemModel.getWord_point_data()).size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setContentList(LetterInfoModel mLetterInfoModels) {
        // The letter is read by load in initData, so it must be set before that runs.
        this.mLetterInfoModels = mLetterInfoModels;
    }

    public void setAreaPointModel(AreaPointModel areaPointModel) {
        // A model set here makes initData build the grid without a request.
        this.areaPointModel = areaPointModel;
    }

    @Override
    public void setOfflineWork(String offlineWork, String offlinePageId, String offlinePageType, String offLinePracticeIndex, int offlineCategory, String offlineLetter_id, String template) {
        // Offline parameters for loadOffline; offlinePageId and offlinePageType are also used by
        // load for free writing.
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
        // Sent with the scoring, time, erase and submit requests.
        this.log_id = log_id;
    }

    @Override
    public void setWritingInterface(WritingInterface writingInterface) {
        // The host receives onEevent when the grid is drawn, and toStrengthening and
        // clearTopDialog from the dialogs.
        this.writingInterface = writingInterface;
    }

    @Override
    public void addDto(List<AFDot> aFDot) {
        super.addDto(aFDot);
    }

    @Override
    public void addDto(AFDot afDot) {
        // Handles one live pen dot. Dots are refused offline, handed to WritingActivity after a
        // submit or on a read-only page, checked against the page range, then mapped to a cell; a
        // valid dot is drawn, stored and may trigger scoring of the previous cell.
        if (isOffline) {
            ToastUtils.toastMessage("正处在离线记录查看中，请退出离线功能，再书写");
            return;
        }
        // New writing closes the erase dialog and leaves rubber mode.
        if (runbberDialog != null && runbberDialog.isShowing()) {
            runbberDialog.dismiss();
        }
        if (rubberEnable) {
            rubber(false);
            ((WritingActivity) getBaseActivity()).changeRunbberText();
        }
        // After a successful submit the activity decides what new dots do; mActivity is filled
        // from the base activity if it was not set.
        if (isPostSucess) {
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity) mActivity).loadNewData(afDot);
                return;
            }
        }
        // Open prompts close as soon as the pen writes.
        if (lvPostCheckDialog!=null&&lvPostCheckDialog.isShowing()){
            lvPostCheckDialog.dismiss();
        }
        if (markCommentDialog!=null&&markCommentDialog.isShowing()){
            markCommentDialog.dismiss();
        }
        if (exitCentralMessageDialog!=null&&exitCentralMessageDialog.isShowing()){
            exitCentralMessageDialog.dismiss();
        }
        if (!iswrite) {
            if (mActivity == null) {
                mActivity = getBaseActivity();
            }
            if (mActivity != null) {
                ((WritingActivity) mActivity).loadNewData(afDot);
            }
                return;
            }
        // Any dot cancels a pending playback, so a late reply opens no comment dialog.
        if (isLoadBackPlay) {
            isLoadBackPlay = false;
        }
        // A pen-up starts the base class score timer; any other dot stops it.
        if (afDot.type == 2) {
            startScoreTiming();
        } else {
            stopScoreTiming();
        }

        //样本纸集合，解析后，纸张规定的范围外的，给出提示
        if (pageRangeModel != null&&afDot.type==2) {
            // On a pen-up outside the range's minimum to maximum page, the page error dialog shows
            // and the dot is dropped.
            if (pageRangeModel==null||afDot.page <= pageRangeModel.getMax() && afDot.page >= pageRangeModel.getMin()) {
            } else {
                showPageErrorDialog();
                errorPageIdNumber = 0;
                return;
            }

            // After more than 10 dots off target, the hint names the letter's area when the dot is
            // on this page, or the page number when it is not.
            if (errorPageIdNumber > 10) {
                if (afDot.page == Integer.valueOf(areaPointModel.getData().getPage_id())) {
                    playError(mLetterInfoModels!=null?mLetterInfoModels.getName().length()>1?
                            "写错位置了，请在【" + mLetterInfoModels.getName() + "】区域内书写。"
                            :"写错位置了，请在【" + mLetterInfoModels.getName() + "】字区域内书写。":"写错位置了，请在正确区域内书写。");
                } else {
                    playError("写错位置了，请在第" + areaPointModel.getData().getPage_number() + "页对应区域书写。");
                }
                errorPageIdNumber = 0;
            }
            // A pen-up inside the range closes the page error dialog.
            closePageErrorDialog();
        }

        // The raw pen coordinates are kept here because afDot is rewritten to cell coordinates
        // further on; the copy goes to the ToyCloudTools list.
        Double xy1[] ={(double) afDot.X,(double) afDot.Y};
        AFDot afDotClone = new AFDot();
        afDotClone.X = afDot.X;
        afDotClone.Y = afDot.Y;
        afDotClone.type = afDot.type;
        ToyCloudTools.getToyCloudTools().getmOrgDotList().add(afDotClone);
        if (mAreaDataItemModels != null&&areaPointModel!=null&&!mAreaDataItemModels.isEmpty()) {
            // checkDrawPosition gives the cell index or a negative code, -4, -3, -2 or -1, each
            // handled separately.
            int position = DrawBusinessUtils.checkDrawPosition(areaPointModel,mAreaDataItemModels, afDot);
            Log.d("position:","position"+position);
            // -4 speaks a hint to write in a blank cell.
            if (position==-4){
                playError("请在空白田字格上书写");
            }else if (position==-3){
                // -3 only counts and closes an open VideoPlayActivity.
                errorPageIdNumber++;
                if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                    ActivityManager.getActivityManager().getMcurrentActivity().finish();
                }
            }else {
                errorPageIdNumber=0;
                // -2 is checked again with a margin of 10 on each side; if still outside, an
                // out-of-cell hint is spoken and, on a pen-up, the stroke of the last written cell
                // is closed.
                if (position==-2){
                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }
                    int postion1=DrawBusinessUtils.checkDrawPositionAround(areaPointModel,mAreaDataItemModels,afDot,10,10,10,10);
                    if (postion1==-2|postion1==-1){
                        playError("写出格了，字要写在格子里");
                        if (afDot.type==2) {
                            addUpDto(writPosition);
                        }
                    }

                }else if (position==-1){
                    // -1 is tolerated ten times before the hint; then the last written cell is
                    // scored if it is unscored and the count restarts.
                    if (errorPositioErrorNumber<10){
                        errorPositioErrorNumber++;
                    }else{
                        if (afDot.type==2) {
                            addUpDto(position);
                        }
                        playError("写出格了，字要写在格子里");
                        if (writPosition!=-1) {
                            if (writPosition<mAreaDataItemModels.size()) {
                                if (mAreaDataItemModels.get(writPosition).getScore_status()!=1) {
                                    //提交分数，并更新
                                    postSocre(writPosition,true).
                                        flatMap(scoreModel -> writingTimeLenght()).subscribe(new EmRxJava());
                                }
                            }

                        }
                        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                            ActivityManager.getActivityManager().getMcurrentActivity().finish();
                        }
                        errorPositioErrorNumber = 0;
                    }

                } else {
                    // Writing over a scored cell closes the stroke, speaks a hint and drops the
                    // dot.
                    if (mAreaDataItemModels.get(position).getQuestion_id() != 99 && (!TextUtils.isEmpty(mAreaDataItemModels.get(position).getScore()) || mAreaDataItemModels.get(position).getScore_status() == 1)) {
                        if (afDot.type==2) {
                            addUpDto(position);
                        }
                        playError("请不要在已经写过的田字格进行书写哦");
                        if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                            ActivityManager.getActivityManager().getMcurrentActivity().finish();
                        }
                        XLog.d("addDto:", "请不要在已经写过的田字格进行书写哦");
                        return;
                    }
                    // pen coordinates are scaled down by 4 to the area coordinates
                    Double xy[]={xy1[0] / 4.0, xy1[1] / 4.0};

                    if (ActivityManager.getActivityManager().getMcurrentActivity() instanceof VideoPlayActivity) {
                        ActivityManager.getActivityManager().getMcurrentActivity().finish();
                    }
                    // Timing starts on the first dot of a writing stretch; postSocre ends it.
                    if (startWriteTime == 0 && endWriteTime == 0) {
                        startWriteTime = System.currentTimeMillis();
                        Log.d("writeTest", "startWriteTime --" + startWriteTime);
                    }

                    // Cell-relative coordinates: e.g. raw X 1000 gives 250 in area units, and with
                    // top_x 200 the cell X is 50.
                    afDot.X = new BigDecimal(xy[0] - mAreaDataItemModels.get(position).getTop_x()).floatValue();
                    afDot.Y = new BigDecimal(xy[1] - mAreaDataItemModels.get(position).getTop_y()).floatValue();
                    // compY may scroll so the cell's line stays in view.
                    compY(afDot,position);
                    // The cell view is drawn at the cell's size in area units, bottom minus top.
                    signatureViewSparseArray.get(position).addDot(afDot, (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()), (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));
                    // The stored point keeps page-area coordinates (xy), unlike the drawn dot.
                    DealOfflineDataBO dealOfflineDataBO=DrawBusinessUtils.AFDot2DealOfflineDataBO(afDot, false);
                    dealOfflineDataBO.setX(xy[0]);
                    dealOfflineDataBO.setY(xy[1]);
                    if (listSparseArray.get(position)!=null){
                        listSparseArray.get(position).add(dealOfflineDataBO);
                    }else {
                        List<DealOfflineDataBO> dealOfflineDataB= new ArrayList<>();
                        dealOfflineDataB.add(dealOfflineDataBO);
                        listSparseArray.put(position,dealOfflineDataB);
                    }
                    // Moving to another cell scores the previous one unless it is already scored,
                    // then uploads the writing time.
                    if (writPosition!=-1) {
                        if (position!=writPosition) {//抬笔和换方位
                            if (mAreaDataItemModels.get(writPosition).getScore_status() != 1) {
                                postSocre(writPosition,true).
                                        flatMap(scoreModel -> writingTimeLenght()).
                                        subscribe(new EmRxJava());
                            }
                        }
                    }
                    writPosition=position;
                    // The write area goes back to pen units by multiplying area values by 4, e.g.
                    // top_x 200 gives 800.
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(mAreaDataItemModels.get(position).getTop_x().intValue()*4);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(mAreaDataItemModels.get(position).getTop_y().intValue()*4);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(mAreaDataItemModels.get(position).getBottom_x().intValue()*4);
                    ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(mAreaDataItemModels.get(position).getBottom_y().intValue()*4);
                    ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDotClone);
                }
            }
        } else {
            XLog.d("addDto:", "mAreaDataItemModels---is Null,areaPointModel is Null");
        }

    }

    @Override
    protected void autoScore() {
        // Scores the last written cell when it is unscored, holds points and is not already being
        // scored.
        if (writPosition<0){
            return;
        }
        if (mAreaDataItemModels!=null&&writPosition<mAreaDataItemModels.size()){
            if (mAreaDataItemModels.get(writPosition).getScore_status()!=1){
                if (listSparseArray.get(writPosition)!=null&&!listSparseArray.get(writPosition).isEmpty()){
                    if (progressArray.get(writPosition).getVisibility() == View.VISIBLE) {
                        return;
                    }
                    postSocre(writPosition,false).subscribe(new EmRxJava());
        }
    }
}
    }

    private void compY(final AFDot afDot,int position){
        if (afDot.type!=2){
            return;
        }
        // Custom layouts can leave rowNum at 0, which would make the division fail.
        if (rowNum==0){
            return;
        }
        int row=position/rowNum;
        if (lastPosition==row){
            return;
        }
        lastPosition=row;
        if (row==0|row==1){
            ((FragmentWritingModel7Binding) databing).svView.smoothScrollTo(0, (int) ((FragmentWritingModel7Binding) databing).lvContent.getChildAt(0).getY());
        }else {
            if (row==columnNum|row==columnNum-1) {
                ((FragmentWritingModel7Binding) databing).svView.smoothScrollTo(0, (int) ((FragmentWritingModel7Binding) databing).lvContent.getChildAt(row).getY());
            }else {

                ((FragmentWritingModel7Binding) databing).svView.smoothScrollTo(0, (int) ((FragmentWritingModel7Binding) databing).lvContent.getChildAt(row - 1).getY());
            }
        }

    }

    private void playError(String message) {

        // Silent within 700 ms of the grid build; otherwise toasts and speaks, then ignores
        // further calls for 300 ms.
        if ((System.currentTimeMillis() - drawItemTime) < 700) {
            return;
        }
        if (isCanPlay) {
            isCanPlay = false;
            ToastUtils.toastMessage(message);
            KDXFUtils.getKdxfUtils().text2Video(message);
            ((FragmentWritingModel7Binding) databing).ivStar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlay = true;
                }
            }, 300);
        }
    }

    /**
     * Closes an open stroke in a cell. When its last dot is not a pen-up, a pen-up copy goes to
     * the cell view, a clone with type 2 and islast 1 to listSparseArray, and a pen-up copy of the
     * last raw dot to the ToyCloudTools list. Negative positions and empty cells are ignored.
     */
    private void addUpDto(int position) {
        if (position<0){
            return;
        }
        if (signatureViewSparseArray.get(position)==null){
            return;
        }
        List<AFDot> afDotList = signatureViewSparseArray.get(position).getAfDot();
        if (afDotList==null||afDotList.isEmpty()){
            return;
        }
            AFDot afDottop =afDotList.get(afDotList.size()-1);
            AFDot afDot;
                afDot = new AFDot();
            if (afDottop.type!=2) {
                afDot.book_no = afDottop.book_no;
                afDot.X = afDottop.X;
                afDot.Y = afDottop.Y;
                afDot.page = afDottop.page;
                afDot.book_width = afDottop.book_width;
                afDot.book_height = afDottop.book_height;
                afDot.mOffset = afDottop.mOffset;
                afDot.reserved1 = afDottop.reserved1;
                afDot.type=2;
                signatureViewSparseArray.get(position).addDot(afDot, (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x()), (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y()));
                DealOfflineDataBO dto = listSparseArray.get(position).get(listSparseArray.get(position).size() - 1);
                try {
                    DealOfflineDataBO dto2 = (DealOfflineDataBO) dto.clone();
                    dto2.setType(2);
                    dto2.setIslast(1);
                    listSparseArray.get(position).add(dto2);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                List<AFDot> orgs = ToyCloudTools.getToyCloudTools().getOrgDotList();
                if (orgs != null && !orgs.isEmpty()) {
                    AFDot orgAfDot = orgs.get(orgs.size() - 1);
                    AFDot orgAfDot2 = new AFDot();
                    orgAfDot2.book_no = orgAfDot.book_no;
                    orgAfDot2.X = orgAfDot.X;
                    orgAfDot2.Y = orgAfDot.Y;
                    orgAfDot2.page = orgAfDot.page;
                    orgAfDot2.book_width = orgAfDot.book_width;
                    orgAfDot2.book_height = orgAfDot.book_height;
                    orgAfDot2.mOffset = orgAfDot.mOffset;
                    orgAfDot2.reserved1 = orgAfDot.reserved1;
                    orgAfDot2.type=2;
                    ToyCloudTools.getToyCloudTools().getOrgDotList().add(orgAfDot2);
                }
            }

        }

    /**
     * Captures the comment dialog's fl_view; the dialog must be showing and laid out.
     */
    public Bitmap loadMarkDialogBit() {
       return loadBitMapFragment((FrameLayout) markCommentDialog.findViewById(R.id.fl_view));
    }

    /**
     * Draws the white rounded background, then the view, into an RGB_565 bitmap of the view's
     * size. A view not yet laid out has width or height 0, and Bitmap.createBitmap throws for
     * that.
     */
    public Bitmap loadBitMapFragment(FrameLayout frameLayout){
        int width = frameLayout.getWidth();
        int height = frameLayout.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable background = getResources().getDrawable(R.drawable.shape_white_radio_20);
        background.setBounds(0, 0, width, height);
        Canvas canvas = new Canvas(bitmap);
        background.draw(canvas);
        frameLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Bitmap of the whole cell grid.
     */
    public Bitmap loadWritAreaBit() {
       return loadBitMap(((FragmentWritingModel7Binding) databing).lvContent);
    }

    public Bitmap loadBitMap(LinearLayout linearLayout){
        int width = linearLayout.getWidth();
        int height = linearLayout.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable background = getResources().getDrawable(R.drawable.shape_white_radio_20);
        background.setBounds(0, 0, width, height);
        Canvas canvas = new Canvas(bitmap);
        background.draw(canvas);
        linearLayout.draw(canvas);
        return bitmap;
    }

    //播放回放点评的位置;
    private void showNewMarkCommentDialog(final int position, final PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOS) {
        // Builds the comment dialog for one cell: score badge, comment chips, standard and user
        // glyphs, feedback and video buttons, and replay controls. It returns early if a comment
        // dialog is already open or the playback was cancelled by new writing.
        dismmisLoadingDialog();
        //通过这个标识监听点击播放声音时的onComp事件;
        isClickDrawable = false;
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            return;
        }
        if (!isLoadBackPlay) {
            return;
        }
        showMoreComment = false;
        if (playBackVideoUtils == null) {
            playBackVideoUtils = new PlayBackVideoUtils();
        }
        // Entries are ordered by position, so index 0 is the summary and, with several comments,
        // index 1 the ordered title.
        Collections.sort(playBackText2VoiceBOS, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO playBackText2VoiceBO, PlayBackText2VoiceBO t1) {
                return playBackText2VoiceBO.getPosition() - t1.getPosition();
            }
        });

        DialogBuilder dialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_new_error_show_writing).bgResId(R.drawable.shape_transparent).build();
        markCommentDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        markCommentDialog.show();
        // With no entries the dialog stays empty.
        if (playBackText2VoiceBOS.isEmpty()) {
            return;
        }
        TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout lvCommentINfo = markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView tvPointsTitle = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);
        // 添加反馈在这里实现
        RelativeLayout feedbackRl = markCommentDialog.findViewById(R.id.feedback_rl);
        ImageView iv1 = markCommentDialog.findViewById(R.id.iv_1);
        ImageView iv2 = markCommentDialog.findViewById(R.id.iv_2);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), iv1, R.mipmap.pic_xiaomige_red);
        ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(), iv2, R.mipmap.pic_xiaomige_red);
        ImageView lvCommentVideo = markCommentDialog.findViewById(R.id.lv_comment_video);
        // The video button shows only for a non-empty video URL.
        if (playBackModel.getVideo_url() != null && !playBackModel.getVideo_url().isEmpty() && !playBackModel.getVideo_url().equals("")) {
            lvCommentVideo.setVisibility(View.VISIBLE);
        }
        // Feedback checks first: offline uses the cell's offline id, online the log, question and
        // child question ids. On success the dialog is hidden and the feedback view opens;
        // otherwise the server message is shown.
        feedbackRl.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                if (isOffline) {
                    writingController.checkOfflineFeedback(String.valueOf(mAreaDataItemModels.get(position).getOffline_id())).doOnNext(addWritingCommentBean -> {
                        if (addWritingCommentBean.getSuccess()) {
                            markCommentDialog.hide();
                            ((WritingActivity) getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel, playBackModel, position, addWritingCommentBean.getData());
                        } else {
                            ToastUtils.toastMessage(addWritingCommentBean.getMsg());
                        }
                    }).subscribe(new EmRxJava());
                } else {
                    writingController.checkFeedback(areaPointModel.getLog_id(), mAreaDataItemModels.get(position).getQuestion_id(), mAreaDataItemModels.get(position).getChild_question_id()).doOnNext(addWritingCommentBean -> {
                        if (addWritingCommentBean.getSuccess()) {
                            markCommentDialog.hide();
                            ((WritingActivity) getBaseActivity()).showFeedBack(mAreaDataItemModels, areaPointModel, playBackModel, position, addWritingCommentBean.getData());
                        } else {
                            ToastUtils.toastMessage(addWritingCommentBean.getMsg());
                        }
                    }).subscribe(new EmRxJava());
                }
            }
        });

        lvCommentVideo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                VideoPlayActivity.WRIT_FROM = true;
                Bundle bundle = new Bundle();
                bundle.putString("url", playBackModel.getVideo_url());
                toActivity(VideoPlayActivity.class, bundle, -1);
            }
        });
        // Deduction points are listed with their count when present.
        if (playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0) {
            //加入点评点的控件;
            RecyclerView rvPointsItem = markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter writCommentAdapter = new MarkCommentAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvPointsItem.setLayoutManager(linearLayoutManager);
            rvPointsItem.setAdapter(writCommentAdapter);
            writCommentAdapter.update(playBackModel.getOrdinaryComments());
            lvCommentINfo.setVisibility(View.VISIBLE);
            tvPointsTitle.setText("本次书写总共有" + playBackModel.getOrdinaryComments().size() + "处扣分");
        }
        SignatureView signatureViewStand = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureView signatureView = markCommentDialog.findViewById(R.id.signature_view);
        OrgSignatureView signatureViewStandError = markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureView signatureViewError = markCommentDialog.findViewById(R.id.signature_error_view);

        OrgSignatureView signatureViewStandErrorButtom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureView signatureViewErrorButtom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);

        OrgSignatureView signatureViewStandErrorTop = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureView signatureViewErrorTop = markCommentDialog.findViewById(R.id.signature_error_view_top);
        signatureViewStand.setNeedWrite(false);
        signatureView.setNeedWrite(false);
        // The standard glyph is drawn in the playback box, the user glyph in the cell's own box;
        // width and height are bottom minus top.
        final Double topX = (double) playBackModel.getTop_x();
        final Double tpoY = (double) playBackModel.getTop_y();
        final int width = playBackModel.getBottom_x() - playBackModel.getTop_x();
        final int height = playBackModel.getBottom_y() - playBackModel.getTop_y();

        final Double userTopx = mAreaDataItemModels.get(position).getTop_x();
        final Double userTopy = mAreaDataItemModels.get(position).getTop_y();
        final int userDataWidht = (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x());
        final int userDataHeight = (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y());
        Log.d("caonima", "--userDataWidht --" + userDataWidht + "--userDataHeight --" + userDataHeight);
        TextView tvMark = markCommentDialog.findViewById(R.id.tv_mark);
        LinearLayout ivMarkState = markCommentDialog.findViewById(R.id.iv_mark_state);
        TextView tvMarkText = markCommentDialog.findViewById(R.id.tv_mark_text);
        AreaPointModel.AreaDataItemModel areaDataItemModel = mAreaDataItemModels.get(position);
        // Stroke errors show a short label instead of a score; otherwise the score shows, as a
        // grade with score level 1.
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
            // A zero score hides the badge.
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
            // The badge background steps at 85, above 74 and above 59, e.g. 80 gets ic_score_3.
            if(playBackModel.getScore()>=85){
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_4);
            }else if(playBackModel.getScore()>74){
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_3);
            }else if(playBackModel.getScore()>59){
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_2);
            }else{
                ivMarkState.setBackgroundResource(R.mipmap.ic_score_1);
            }
        }

        TextView tvCommentPositive = markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvCommentPositive.setText(playBackModel.getSummary());
        LinearLayout lvContent = markCommentDialog.findViewById(R.id.lv_other_comment);
        LinearLayout lvContent1 = markCommentDialog.findViewById(R.id.lv_other_comment1);
        TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);
        TextView tvTip = markCommentDialog.findViewById(R.id.tip_tv);



        if(MMKVManager.getUser().getSaleChannel().getId() == 11){
            tvTip.setText(getString(R.string.wang_tip));
        }
        // Without comments the improve title is hidden; with one entry or fewer the summary is
        // hidden too; otherwise entry 1 supplies the title.
        if (playBackModel.getComments().isEmpty()) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else {
            if (playBackText2VoiceBOS.size() <= 1) {
                tvCommentPositive.setVisibility(View.GONE);
                markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                tvImproveTitle.setVisibility(View.GONE);
            } else {
                tvImproveTitle.setText(playBackText2VoiceBOS.get(1).getText());
            }

        }
        // AtomicBoolean holders let the many listeners built below share and change these flags.
        AtomicBoolean isDrawStand = new AtomicBoolean(false);
        AtomicBoolean isDrawError = new AtomicBoolean(false);
        AtomicBoolean isIntiFrist = new AtomicBoolean(true);
        AtomicBoolean isDrawPlayback = new AtomicBoolean(false);
        final List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();

        final List<AreaPointModel.WordPointDataItem> userWorkPointList = playBackModel.getUser_word_point();
        // Marks the last user point as the end so the stroke ends closed.
        for (int i = 0; i < userWorkPointList.size(); i++) {
            if (i == userWorkPointList.size() - 1 && userWorkPointList.get(i).getIslast() == 0) {
                userWorkPointList.get(i).setIslast(1);
            }
        }
        ScrollView scrollVew = markCommentDialog.findViewById(R.id.sv_view);
        //此处是设置了好几段评论;设置了tag,tag是文字。TAG_BASE是当前的点击元素;
        List<String> strings = new ArrayList<>();
        // Each entry with a type name becomes a chip; its tag holds the text and tag_base the
        // entry. Entries after index 4 start hidden, and a more icon after the last one shows them
        // all. e.g. eight entries give chips 2 to 7 in the several-comment case, with 5 to 7
        // hidden.
        for (int i = 0; i < playBackText2VoiceBOS.size(); i++) {
            PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOS.get(i);
            if (!TextUtils.isEmpty(playBackText2VoiceBO.getBaseText())) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_title, null);
                textView.setText(playBackText2VoiceBO.getBaseText());
                textView.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                textView.setPadding(20, 10, 20, 10);
                textView.setTag(playBackText2VoiceBOS.get(i).getText());
                textView.setTag(R.id.tag_base, playBackText2VoiceBOS.get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DPUtils.dip2px(getContext(), 5);
                layoutParams.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutParams);
                lvContent.addView(textView);
                strings.add(playBackText2VoiceBO.getBaseText());
                textView.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View v) {
                        TextView textView = (TextView) v;
                        // A white text color marks the chip already selected, so a second tap does
                        // nothing.
                        if (textView.getCurrentTextColor() == Color.parseColor("#FFFFFF")) {
                            return;
                        }
                        //级联效果;
                        PlayBackText2VoiceBO playBackText2VoiceBO = (PlayBackText2VoiceBO) v.getTag(R.id.tag_base);
                        // Highlights the chip whose text matches and resets the others; the detail
                        // panel ends up holding this chip's text.
                        int childCout = lvContent.getChildCount();
                        for (int j = 0; j < childCout; j++) {
                            View view = lvContent.getChildAt(j);
                            if (view.getTag() != null) {
                                if (view.getTag().toString().equals(playBackText2VoiceBO.getText()) && view.getTag(R.id.tag_base) != null) {
                                    TextView tvChild = (TextView) view;
                                    tvChild.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvChild.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                                    lvContent1.removeAllViews();
                                    TextView textView1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    textView1.setText(playBackText2VoiceBO.getText());
                                    textView1.setTextColor(Color.parseColor("#354E7E"));
                                    lvContent1.addView(textView1);
                                } else {
                                    //未选中 要展示的是相关的paly back的内容;
                                    TextView tvChild = (TextView) view;
                                    tvChild.setTextColor(Color.parseColor("#354E7E"));
                                    tvChild.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                                    lvContent1.removeAllViews();
                                    TextView textView1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                                    textView1.setText(playBackText2VoiceBO.getText());
                                    textView1.setTextColor(Color.parseColor("#354E7E"));
                                    lvContent1.addView(textView1);
                                }

                            }
                        }
                        // The chip is spoken, the labels switch, and after 210 ms both glyphs are
                        // redrawn in full before playBackVideoUtils shows the matching comment.
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        textView.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                        KDXFUtils.getKdxfUtils().stopPlay();
                        KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.getText());
                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("重新回放");
                        isIntiFrist.set(false);
                        isDrawPlayback.set(false);
                        //回放笔顺的点击;
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // isClickDrawable stops the speech listener from advancing while
                                // this chip shows; the replay positions jump to the end so step
                                // replays stay finished.
                                isClickDrawable = true;
                                standarDrawPositon = standarWorkPointList.size();
                                userStandDrawPositon = userWorkPointList.size();
                                drawHanler.removeCallbacksAndMessages(null);
                                signatureViewStand.clear();
                                signatureView.setBackground(null);
                                signatureView.clear();
                                signatureViewStand.setBackground(null);
                                float[] topSingX = new float[]{0};
                                // Standard points are converted on an io thread and drawn
                                // together; the comment display starts once they are drawn.
                                Observable.fromIterable(standarWorkPointList).subscribeOn(Schedulers.io()).map(new Function<AreaPointModel.WordPointDataItem, AFDot>() {
                                    @Override
                                    public AFDot apply(AreaPointModel.WordPointDataItem wordPointDataItem) throws Throwable {
                                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, tpoY, wordPointDataItem);
                                        if (topSingX[0] == 0) {
                                            topSingX[0] = afDot.X;
                                        } else {
                                            if (afDot.X < topSingX[0]) {
                                                topSingX[0] = afDot.X;
                                            }
                                        }
                                        return afDot;
                                    }
                                }).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                                    @Override
                                    public void accept(List<AFDot> afDots) throws Throwable {
                                        signatureViewStand.addDots(afDots, width, height);
                                    }
                                }).doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Throwable {
                                        Log.d("doOnComplete", "doOnComplete");

                                        final List comments = playBackModel.getComments();
                                        final PlayBackText2VoiceBO finalPlayBackText2VoiceBO = playBackText2VoiceBO;
                                        Observable.create(new ObservableOnSubscribe<String>() {
                                                    @Override
                                                    public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                                                        playBackVideoUtils.textClickPlayVideo(comments, finalPlayBackText2VoiceBO, signatureViewStand, signatureView, signatureViewStandError, signatureViewError, signatureViewStandErrorButtom, signatureViewErrorButtom, signatureViewStandErrorTop, signatureViewErrorTop, userTopx, userTopy, topX, tpoY, userDataWidht, userDataHeight, width, height, scrollVew);
                                                        emitter.onNext("");
                                                    }
                                                })
                                                .subscribe(new EmRxJava());
                                    }
                                })
                                        .subscribe(new EmRxJava());
                                // User points are drawn the same way in the user's own box.
                                Observable.fromIterable(userWorkPointList).subscribeOn(Schedulers.io()).map(new Function<AreaPointModel.WordPointDataItem, AFDot>() {
                                    @Override
                                    public AFDot apply(AreaPointModel.WordPointDataItem wordPointDataItem) throws Throwable {
                                        return DrawBusinessUtils.WordPointDataItem2AFDot(userTopx, userTopy, wordPointDataItem);
                                    }
                                }).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<AFDot>>() {
                                    @Override
                                    public void accept(List<AFDot> afDots) throws Throwable {
                                        signatureView.addDots(afDots, userDataWidht, userDataHeight);

                                    }
                                })
                                        .subscribe(new EmRxJava());


                            }
                        }, 210);

                    }
                });
                if (i > 4) {
                    textView.setVisibility(View.GONE);
                    if (i == playBackText2VoiceBOS.size() - 1) {
                        //加一个省略号;
                        ImageView moreImage = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_text_more, null);
                        layoutParams.leftMargin = DPUtils.dip2px(getContext(), 5);
                        layoutParams.gravity = Gravity.CENTER;
                        moreImage.setLayoutParams(layoutParams);
                        lvContent.addView(moreImage);
                        moreImage.setOnClickListener(new CustomOnClickListener() {
                            @Override
                            public void onClickNext(View v) {
                                for (int j = 0; j < lvContent.getChildCount(); j++) {
                                    lvContent.getChildAt(j).setVisibility(View.VISIBLE);
                                }
                                moreImage.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }
        lvContent.invalidate();
        lvContent1.invalidate();

        // The first automatic playback starts 500 ms after the dialog opens.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(new Runnable() {
            @Override
            public void run() {
                speedinessPlay(userWorkPointList, standarWorkPointList, isIntiFrist, playBackText2VoiceBOS, lvContent, lvContent1, signatureViewStand, signatureView, signatureViewStandError, signatureViewError, signatureViewStandErrorButtom, signatureViewErrorButtom, signatureViewStandErrorTop, signatureViewErrorTop, playBackModel, userTopx, userTopy, topX, tpoY, userDataWidht, userDataHeight, width, height, scrollVew, isDrawStand, isDrawError, tvCheckBack, drawHanler, markCommentDialog, showMoreComment);
            }
        }, 500);

        //回放的点击;

        markCommentDialog.findViewById(R.id.tv_age_watch).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // tv_age_watch replays both glyphs from the start; the first tap waits 200 ms
                // while the initial playback is still marked.
                int times = 0;
                if (isIntiFrist.get()) {
                    isIntiFrist.set(false);
                    times = 200;
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        KDXFUtils.getKdxfUtils().stopPlay();
                        signatureViewStandError.clear();
                        signatureViewStandErrorTop.clear();
                        signatureViewStandErrorButtom.clear();
                        signatureViewError.clear();
                        signatureViewErrorTop.clear();
                        signatureViewErrorButtom.clear();
                        signatureViewStand.clear();
                        signatureView.clear();
                        drawHanler.removeCallbacksAndMessages(null);
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        tvCheckBack.setText("正在回放");
                        tvCommentMark.setText("书写点评");
                        // Standard and user replays step on the same handler, one point every 15
                        // ms and 200 ms after each pen-up; the label returns to "重新回放" (replay
                        // again) when both have reached their ends.
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (standarDrawPositon < standarWorkPointList.size()) {
                                    int startPosition = standarDrawPositon;
                                    AreaPointModel.WordPointDataItem wordPointDataItem = standarWorkPointList.get(startPosition);
                                    standarDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, tpoY, wordPointDataItem);
                                    signatureViewStand.addDot(afDot, width, height);
                                    if (afDot.type == 2) {
                                        //终点;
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
                                    int startPosition = userStandDrawPositon;
                                    AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(startPosition);
                                    userStandDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopx, userTopy, wordPointDataItem);
                                    signatureView.addDot(afDot, userDataWidht, userDataHeight);
                                    if (afDot.type == 2) {
                                        //终点;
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
                }, times);
            }
        });
        markCommentDialog.findViewById(R.id.lv_comment_restart).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int times = 0;
                if (isIntiFrist.get()) {
                    isIntiFrist.set(false);
                    times = 200;
                }
                // Disabled until the reset runs, so repeated taps do not start overlapping
                // replays.
                v.setEnabled(false);
                drawHanler.removeCallbacksAndMessages(null);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        isDrawError.set(false);
                        isDrawStand.set(false);
                        isIntiFrist.set(true);
                        v.setEnabled(true);
                        signatureViewStandError.clear();
                        signatureViewStandErrorTop.clear();
                        signatureViewStandErrorButtom.clear();
                        signatureViewError.clear();
                        signatureViewErrorTop.clear();
                        signatureViewErrorButtom.clear();
                        signatureViewStand.clear();
                        signatureView.clear();
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        isClickDrawable = false;
                        int childCount = lvContent.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View view = lvContent.getChildAt(i);
                            if (view.getTag() != null) {
                                TextView tvChild = (TextView) view;
                                tvChild.setTextColor(Color.parseColor("#354E7E"));
                                tvChild.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                            }
                        }
                        // The detail panel gets the default tip, which depends on whether the sale
                        // channel id is 11.
                        lvContent1.removeAllViews();
                        TextView textView1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_play_back_content, null);
                        if (MMKVManager.getUser().getSaleChannel().getId() == 11) {
                            textView1.setText(R.string.wang_tip);
                        } else {
                            textView1.setText(R.string.other_tip);
                        }
                        textView1.setTextColor(Color.parseColor("#354E7E"));
                        lvContent1.addView(textView1);
                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("正在回放");
                        drawHanler.removeCallbacksAndMessages(null);
                        speedinessPlay(userWorkPointList, standarWorkPointList, isIntiFrist, playBackText2VoiceBOS, lvContent, lvContent1, signatureViewStand, signatureView, signatureViewStandError, signatureViewError, signatureViewStandErrorButtom, signatureViewErrorButtom, signatureViewStandErrorTop, signatureViewErrorTop, playBackModel, userTopx, userTopy, topX, tpoY, userDataWidht, userDataHeight, width, height, scrollVew, isDrawStand, isDrawError, tvCheckBack, drawHanler, markCommentDialog, showMoreComment);
                        playBackVideoUtils.setPlayPosition(0);
                        // The speech-complete listener drives the comment sequence. It stops
                        // speech if the playback was cancelled, waits while a chip is selected,
                        // and otherwise clears the error overlays and calls playVideo when no
                        // glyph is being drawn, or, while one is, only before position 1.
                        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
                            @Override
                            public void onComp() {
                                tvCommentMark.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isLoadBackPlay) {
                                            KDXFUtils.getKdxfUtils().stopPlay();
                                        } else {
                                            if (!isClickDrawable) {
                                                // At the last entry the label returns to "书写点评"
                                                // (writing review).
                                                if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOS.size() - 1) {
                                                    tvCommentMark.setText("书写点评");
                                                } else {
                                                    tvCommentMark.setText("正在点评");
                                                }
                                                //全部重置;
                                                signatureViewStandError.clear();
                                                signatureViewStandErrorTop.clear();
                                                signatureViewError.clear();
                                                signatureViewStandErrorButtom.clear();
                                                signatureViewErrorButtom.clear();
                                                signatureViewErrorTop.clear();
                                                if ((!isDrawError.get() && !isDrawStand.get()) || playBackVideoUtils.getPlayPosition() >= 1) {
                                                    if (!isDrawError.get() && !isDrawStand.get()) {
                                                        playVideo(playBackText2VoiceBOS, lvContent, lvContent1, signatureViewStand, signatureView, signatureViewStandError, signatureViewError, signatureViewStandErrorButtom, signatureViewErrorButtom, signatureViewStandErrorTop, signatureViewErrorTop, playBackModel, userTopx, userTopy, topX, tpoY, userDataWidht, userDataHeight, width, height, scrollVew);
                                                    }
                                                } else {
                                                    playVideo(playBackText2VoiceBOS, lvContent, lvContent1, signatureViewStand, signatureView, signatureViewStandError, signatureViewError, signatureViewStandErrorButtom, signatureViewErrorButtom, signatureViewStandErrorTop, signatureViewErrorTop, playBackModel, userTopx, userTopy, topX, tpoY, userDataWidht, userDataHeight, width, height, scrollVew);
                                                }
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
                        // With comments but at most one entry, playVideo starts at once from
                        // position -1; otherwise entry 0 is spoken and the listener continues from
                        // there.
                        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOS.size() <= 1) {
                            playBackVideoUtils.setPlayPosition(-1);
                            //只有第一段播放
                            playVideo(playBackText2VoiceBOS, lvContent, lvContent1, signatureViewStand, signatureView, signatureViewStandError, signatureViewError, signatureViewStandErrorButtom, signatureViewErrorButtom, signatureViewStandErrorTop, signatureViewErrorTop, playBackModel, userTopx, userTopy, topX, tpoY, userDataWidht, userDataHeight, width, height, scrollVew);
                        } else {
                            //进行播放;
                            if (playBackText2VoiceBOS.size() > 0) {
                                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOS.get(0).getText());
                            }
                        }
                    }
                }, times);
            }
        });
        TextView tvDs = markCommentDialog.findViewById(R.id.tv_ds);
        tvDs.setCompoundDrawables(null, null, null, null);
        // Toggles the expanded panel; opening it stops speech.
        lvCommentINfo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (!showMoreComment) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    //属于展示拓展的对话框;
                    ivMoreComment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(flViewInfo, lvContent);
                    tvCommentMark.setText("书写点评");
                } else {
                    ivMoreComment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(flViewInfo, lvContent);
                }
                showMoreComment = !showMoreComment;
            }
        });
        //点击消失;
        markCommentDialog.setOnDismissListener(dialogInterface -> {
            // Closing stops replays and audio, detaches the speech listener so it cannot act on
            // the closed dialog, resets the flags and tells the host.
            drawHanler.removeCallbacksAndMessages(null);
            MediaPlayUtils.getMediaPlayUtils().stop();
            MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
            KDXFUtils.getKdxfUtils().stopPlay();
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
            isLoadScore = true;
            isDrawPlayback.set(false);
            isIntiFrist.set(false);
            isCanShowScore = false;
            writingInterface.clearTopDialog();
            stopAnimationComment();
        });
    }

    /**
     * Restarts the automatic playback on an open comment dialog: resets the replay positions, runs
     * speedinessPlay and installs the same kind of speech listener as the restart button. Does
     * nothing once the playback has been cancelled.
     */
    void startMarkCommentReplay(final TextView view,final List standardDrawList,final List userDrawList, final AtomicBoolean isPlaying,
                                final List playBackText2VoiceBOList, final LinearLayout lvContent, final LinearLayout lvContent1,
                                final SignatureView standardSignatureView, final SignatureView signatureView,
                                final OrgSignatureView standardSignaErrortureView, final OrgSignatureView signatureErrorView,
                                final OrgSignatureView standardSignaErrortureViewButtom, final OrgSignatureView signatureErrorViewButtom,
                                final OrgSignatureView standardSignaErrortureViewTop, final OrgSignatureView signatureErrorViewTop,
                                final PlayBackModel playBackModel, final Double userTopX, final Double userTopY,
                                final Double standTopX, final Double standTopY, final int userDataWidht, final int userDataHeight,
                                final int standWidth, final int standHeight, final ScrollView scrollView,
                                final AtomicBoolean isDrawStand,final AtomicBoolean isDrawError, final TextView tvCommentMark) {

        if (!isLoadBackPlay) {
            return;
        }
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        view.setText("正在回放");

        speedinessPlay(standardDrawList, userDrawList, isPlaying, playBackText2VoiceBOList, lvContent, lvContent1,
                standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView,
                standardSignaErrortureViewButtom, signatureErrorViewButtom,
                standardSignaErrortureViewTop, signatureErrorViewTop,
                playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth,
                standHeight, scrollView, isDrawStand, isDrawError, view, drawHanler, markCommentDialog,
                showMoreComment);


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
                        if(isClickDrawable){
                            return;
                        }
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        signatureErrorView.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorViewButtom.clear();
                        signatureErrorViewTop.clear();
                        if (isDrawError.get() || isDrawStand.get()) {
                            // Once past the first position, error/stand drawing continues without playing further
                            if (playBackVideoUtils.getPlayPosition() < 1) {
                                playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView,
                                        signatureView, standardSignaErrortureView, signatureErrorView,
                                        standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop,
                                        signatureErrorViewTop,
                                        playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
                            }
                        }else {
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView,
                                    signatureView, standardSignaErrortureView, signatureErrorView,
                                    standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop,
                                    signatureErrorViewTop,
                                    playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
                        }

                    }
                });
            }
        });
        //不为空直接播放
        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size() <= 1) {
            // A single entry with comments plays from -1 at once; otherwise entry 0 is spoken and
            // the listener continues.
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView,
                    signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom,
                    standardSignaErrortureViewTop,
                    signatureErrorViewTop,
                    playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
        }else if(playBackText2VoiceBOList.size() > 0){
            KDXFUtils.getKdxfUtils().text2Video(((PlayBackText2VoiceBO) playBackText2VoiceBOList.get(0)).getText());
        }
    }

    /**
     * Cancels running comment animators and drops them.
     */
    private void stopAnimationComment() {
        if (objectAnimato1 != null && objectAnimato1.isRunning()) {
            objectAnimato1.cancel();
        }
        objectAnimato1 = null;
        if (objectAnimato2 != null && objectAnimato2.isRunning()) {
            objectAnimato2.cancel();
        }
        objectAnimato2 = null;
    }

    /**
     * Shows the chip strip and hides the expanded panel; this only swaps visibility.
     */
    private void startCommentAnimitionOut(FrameLayout flTransparentBg, LinearLayout llComment) {
        flTransparentBg.setVisibility(View.INVISIBLE);
        llComment.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the expanded panel over the chips.
     */
    private void startCommentAnimitionForm(FrameLayout flTransparentBg, LinearLayout llComment) {
        flTransparentBg.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.INVISIBLE);
    }

    /**
     * Scores one cell and updates the page from the reply. Question 7 cells are only recorded and
     * get the check icon. Other cells go through scoreCreate, then the badge, recognized words,
     * page number, encouragement and hints are updated. Timeouts and unknown-host errors retry.
     */
    private Observable<ScoreModel> postSocre(int position, boolean isLoad) {

        // Adds the time since startWriteTime to the total, e.g. start 10000 and now 13500 adds
        // 3500 ms. With no start mark (a retry, or a second cell scored at once) the total is kept.
        if (startWriteTime != 0) {
            endWriteTime = System.currentTimeMillis();
            Log.d("writeTest", "endWriteTime --" + endWriteTime);
            totalWriteTime = totalWriteTime + (endWriteTime - startWriteTime);
            Log.d("writeTest", "totalWriteTime --" + totalWriteTime);

        } else {
            // No new writing since the last call, so the total stays as it is.
        }
        endWriteTime = 0;
        startWriteTime = 0;


        // Page ids 1861 to 1885 with question 7 use HgridScore; the result maps to an empty
        // ScoreModel.
        if (mAreaDataItemModels.get(position).getPage_id() > 1860 && mAreaDataItemModels.get(position).getPage_id() < 1886 && mAreaDataItemModels.get(position).getQuestion_id() == 7) {
            ToyCloudTools.getToyCloudTools().errorClear();
            return writingController.HgridScore(mAreaDataItemModels.get(position).getPage_id(),
                    mAreaDataItemModels.get(position).getPage_type(),
                    mAreaDataItemModels.get(position).getQuestion_id(),
                    mAreaDataItemModels.get(position).getChild_question_id(), listSparseArray.get(position))
                    .doOnNext(scoreModel -> {
                        mAreaDataItemModels.get(position).setScore_status(1);
                        notScoreMattsIcon(position);
                    })
                    .doOnNext(model -> progressArray.get(position).setVisibility(View.GONE))
                    .doOnError(throwable -> {
                        progressArray.get(position).setVisibility(View.GONE);
                        dismmisLoadingDialog();
                    })
                    .map(scoreModel -> new ScoreModel());
        }


        // Other question 7 cells are recorded through notScoreMattsPoint with the log id.
        if (mAreaDataItemModels.get(position).getQuestion_id() == 7) {

            ToyCloudTools.getToyCloudTools().errorClear();

            return writingController.notScoreMattsPoint(log_id + "",
                    mAreaDataItemModels.get(position).getQuestion_id(),
                    mAreaDataItemModels.get(position).getChild_question_id(), listSparseArray.get(position))
                    .doOnNext(scoreModel -> {
                        mAreaDataItemModels.get(position).setScore_status(1);
                        notScoreMattsIcon(position);

                    })
                    .doOnNext(model -> progressArray.get(position).setVisibility(View.GONE))
                    .doOnError(throwable -> {
                        progressArray.get(position).setVisibility(View.GONE);
                        dismmisLoadingDialog();
                    })
                    .map(m -> new ScoreModel());
        }


        //获取数据
        return scoreCreate(position, null).doOnNext(model -> {
            // A failed reply with code 0 becomes an error so the error handler runs.
            if (!model.isSuccess()) {
                if (model.getCode() == 0) {
                    throw new Throwable("not Data");
                }
            }
        }).doOnNext(model -> checkScore(position, model)).doOnNext(model -> {
            // The recognized words from ToyCloudTools are parsed from JSON and kept on the cell.
            mAreaDataItemModels.get(position).setOcr_word(new Gson().fromJson(
                    ToyCloudTools.getToyCloudTools().getToyResult(), new TypeToken<List<String>>() {
                    }.getType()));
        }).doOnNext(model -> progressArray.get(position).setVisibility(View.GONE))
                .doOnNext(writingResultDataModel -> {
                    //页码
                    if (TextUtils.isEmpty(areaPointModel.getData().getPage_number())) {
                        // The page number is filled from the first reply when the page had none.
                        areaPointModel.getData().setPage_number(writingResultDataModel.getPage_number());
                        databing.tvPage.setText("" + areaPointModel.getData().getPage_number());
                    }
                }).doOnNext(model -> {
                    // Category 9 uses the open-free flag, others the default-free flag. Once per
                    // fragment, when at most 14 cells have scores and the star count is at least
                    // 5, an encouragement is spoken unless the comment dialog is open; e.g. 10
                    // scored cells and 6 stars speak it.
                    if (areaPointModel.getCategory() == 9) {
                        //开放板
                        if (MMKVManager.isOpenFree()) {
                            int number = 0;
                            if (!isTip14) {
                                for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                    if (!mAreaDataItemModels.get(i).score.equals("")) {
                                        number++;
                                    }
                                }
                                if (number > 14 || Integer.valueOf(databing.tvLikeNumber.getText().toString()) < 5) {
                                    return;
                                }
                                if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                    KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                }
                                isTip14 = true;
                            }
                        }
                    } else {
                        //免费板
                        if (MMKVManager.isDefaultFree()) {
                            int number = 0;
                            if (!isTip14) {
                                for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                    if (!mAreaDataItemModels.get(i).score.equals("")) {
                                        number++;
                                    }
                                }
                                if (number > 14 || Integer.valueOf(databing.tvLikeNumber.getText().toString()) < 5) {
                                    return;
                                }
                                if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                    KDXFUtils.getKdxfUtils().text2Video("前面的练习很棒哦，继续加油吧。");
                                }
                                isTip14 = true;
                            }
                        }
                    }


                })
                 .doOnNext(model -> {
                     // Hints only follow scores not started by a tap, and apply to scores above 0
                     // and below 75.
                     if (!isImTeacher) {
                         // Hints apply to scores above 0 and below 75 only; an empty score skips them.
                         if (!TextUtils.isEmpty(mAreaDataItemModels.get(position).score) && Double.valueOf(mAreaDataItemModels.get(position).score) < 75 && Double.valueOf(mAreaDataItemModels.get(position).score) > 0) {
                             //在判断是做付费提示还是免费提示
                             if (areaPointModel.getCategory() == 9) {
                                 if (MMKVManager.isOpenFree()) {
                                     if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                         Log.d("tutor", "here2222");

                                         // The error background flashes for 5 s while a spoken
                                         // hint asks the user to tap the cell for comments.
                                         ivTian.get(position).setVisibility(View.VISIBLE);
                                         flicker(ivTian.get(position));

                                         if (KDXFUtils.getKdxfUtils().isPlay()) {
                                             KDXFUtils.getKdxfUtils().stopPlay();
                                         }
                                         KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                         ((WritingActivity) getBaseActivity()).startSpeakAnim();

                                         ivTian.get(position).postDelayed(new Runnable() {
                                             public void run() {
                                                 clearAnimation(ivTian.get(position));
                                                 ivTian.get(position).setVisibility(View.GONE);

                                             }
                                         }, 5000);

                                     }
                                 }
                             } else {
                                 if (MMKVManager.isDefaultFree()) {
                                     if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                         Log.d("tutor", "here2222");

                                         ivTian.get(position).setVisibility(View.VISIBLE);
                                         flicker(ivTian.get(position));

                                         if (KDXFUtils.getKdxfUtils().isPlay()) {
                                             KDXFUtils.getKdxfUtils().stopPlay();
                                         }
                                         KDXFUtils.getKdxfUtils().text2Video("上一个字有需要改进的地方，点点田字格看看评语吧。");
                                         ((WritingActivity) getBaseActivity()).startSpeakAnim();

                              ivTian.get(position).postDelayed(new Runnable() {
                                             public void run() {
                                                 clearAnimation(ivTian.get(position));
                                                 ivTian.get(position).setVisibility(View.GONE);

                                             }
                                         }, 5000);

                                     }
                                 }
                             }

                         }


                         // A stroke-order error shows this cell's overlay, hides the others, plays
                         // the teacher demonstration through playback(i, false) and speaks a hint.
                         if (mAreaDataItemModels.get(position).err_msg.contains("笔顺错误")) {
                             if (areaPointModel.getCategory() == 9) {
                                 if (MMKVManager.isOpenFree()) {
                                     if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                         for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                             if (i == position) {
                                                 errorCloseImagerArray.get(i).setVisibility(View.VISIBLE);
                                                 errorCloseRelativeArray.get(i).setVisibility(View.VISIBLE);
                                                 //语音提示
                                                 playback(i, false);
                                                 if (markCommentDialog == null || !markCommentDialog.isShowing()) {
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
                                 }
                             } else {
                                 if (MMKVManager.isDefaultFree()) {
                                     if (markCommentDialog == null || !markCommentDialog.isShowing()) {
                                         for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                             if (i == position) {
                                                 errorCloseImagerArray.get(i).setVisibility(View.VISIBLE);
                                                 errorCloseRelativeArray.get(i).setVisibility(View.VISIBLE);
                                                 //语音提示
                                                 playback(i, false);
                                                 if (markCommentDialog == null || !markCommentDialog.isShowing()) {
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
                                 }
                             }
                         }
                     }
                     // Reset so the next score can show hints again.
                     isImTeacher = false;

                 }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // On failure the progress bar hides. Timeouts and unknown-host errors
                        // retry after 1500 ms; the third consecutive failure resets the count and
                        // shows the network alert if allowed and not already showing. e.g.
                        // failures 1 and 2 retry, failure 3 alerts.
                        progressArray.get(position).setVisibility(View.GONE);
                        isLoadScore = true;
                        if (throwable instanceof TimeoutException || throwable instanceof UnknownHostException) {
                            mPostScoreTimes++;
                            if (mPostScoreTimes < 3) {
                                Observable.timer(1500, TimeUnit.MILLISECONDS)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Throwable {
                                                postSocre(position, true).subscribe(new EmRxJava<>());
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
                }).compose(closeLoadingDialog());
    }

    /**
     * Sets a cell's score badge from its model. A scored cell shows its score or grade, with a
     * background by band; stroke errors show short labels. A zero score with an error shows the
     * error; zero without one, or "标准字未录入" (standard glyph not entered), shows the not-recorded
     * icon. An unscored cell shows only its error.
     */
    private void checkScore(int position) {
        AreaPointModel.AreaDataItemModel questionModel = mAreaDataItemModels.get(position);

        TextView scoreTv = scoreTextArray.get(position);
        scoreTv.setVisibility(View.VISIBLE);
        if (questionModel.getScore_status() == 1) {
            notRecordIv.get(position).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(questionModel.getScore())){
                Double scoreA = Double.valueOf(questionModel.getScore());
                if (MMKVManager.getIsScoreLevel() == 1) {
                    scoreTv.setText(ScoreUtil.checkScoreString(questionModel.getScore()));
                } else {
                    scoreTv.setText(questionModel.getScore());
                }


                // A zero score shows the error text, or the not-recorded icon when the error is
                // missing or is the not-entered message.
                if (scoreA == 0) {
                    if (!TextUtils.isEmpty(questionModel.getErr_msg()) && !TextUtils.equals(questionModel.getErr_msg(), "标准字未录入")) {
                        scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                        scoreTv.setText(questionModel.getErr_msg());
                    } else {
                        //标准字未录入
                        notRecordIv.get(position).setVisibility(View.VISIBLE);
                        scoreTv.setVisibility(View.GONE);
                    }
                }

                // Stroke-count and stroke-order errors get a short label and the 60 band
                // background, and the banding is skipped.
                if (TextUtils.equals(questionModel.getErr_msg(), "连笔") || TextUtils.equals(questionModel.getErr_msg(), "笔顺错误") || TextUtils.equals(questionModel.getErr_msg(), "多笔")
                        || TextUtils.equals(questionModel.getErr_msg(), "少笔")) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                    if (questionModel.getErr_msg().equals("连笔")) {
                        scoreTv.setText("笔数");
                    }
                    if (questionModel.getErr_msg().equals("笔顺错误")) {
                        scoreTv.setText("笔顺");
                    }
                    if (questionModel.getErr_msg().equals("多笔")) {
                        scoreTv.setText("多笔");
                    }
                    if (questionModel.getErr_msg().equals("少笔")) {
                        scoreTv.setText("少笔");
                    }
                    return;
                }

                // Bands: 85 and up, above 74, 60 and up, then the low background; e.g. 74 falls to
                // the 60 band and 74.5 to the 75 band.
                if (scoreA >= 85) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_bg);
                } else if (scoreA > 74) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_75);
                } else if (scoreA >= 60) {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_lv_60);
                } else if (scoreA == 0 && TextUtils.isEmpty(questionModel.getErr_msg())) {
                    scoreTv.setVisibility(View.INVISIBLE);
                } else {
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                }
            } else if (!TextUtils.isEmpty(questionModel.getErr_msg()) && !TextUtils.equals(questionModel.getErr_msg(), "标准字未录入")) {
                scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                scoreTv.setText(questionModel.getErr_msg());
            } else {
                //标准字未录入
                notRecordIv.get(position).setVisibility(View.VISIBLE);
                scoreTv.setVisibility(View.GONE);
            }
        } else {
            // Unscored: the badge hides unless there is an error message.
            scoreTv.setVisibility(View.INVISIBLE);


            if (!TextUtils.isEmpty(questionModel.getErr_msg())) {
                if (TextUtils.equals(questionModel.getErr_msg(), "标准字未录入")) {
                    notRecordIv.get(position).setVisibility(View.VISIBLE);
                    scoreTv.setVisibility(View.GONE);
                }else {
                    scoreTv.setText(questionModel.getErr_msg());
                    scoreTv.setBackgroundResource(R.drawable.shape_square_tag_bg);
                    scoreTv.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Question 7 cells show a check icon once recorded.
     */
    private void notScoreMattsIcon(int position) {

        if (mAreaDataItemModels.get(position).getScore_status() == 1) {
            ImageView imageView = notRecordIv.get(position);
            imageView.setImageResource(R.mipmap.gx_l);
            imageView.setVisibility(View.VISIBLE);
        }
    }

     /**
      * Builds the scoring request for one cell. A scored cell or one with no points returns an
      * empty ScoreModel without a request. Recognition runs once per cell and is cached in
      * ocrResult; the progress bar shows until postSocre hides it.
      */
     private Observable<ScoreModel> scoreCreate(int position, String writeWord) {
        String name = "";
        if (mLetterInfoModels != null) {
            name = mLetterInfoModels.getName();
        }
        int pageId = areaPointModel.getData().getPage_id();
        int pageType = mAreaDataItemModels.get(position).getPage_type();
        int questionId = mAreaDataItemModels.get(position).getQuestion_id();
        int childQuestionId = mAreaDataItemModels.get(position).getChild_question_id();
        int logId = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        if (mAreaDataItemModels.get(position).getScore_status() == 1 || listSparseArray.get(position) == null || listSparseArray.get(position).isEmpty()) {
            return Observable.just(new ScoreModel());
        }

        if (TextUtils.isEmpty(writeWord) && (ocrResult.get(position) == null || ocrResult.get(position).isEmpty() || ocrResult.get(position).equals(""))) {
            ToyCloudTools.getToyCloudTools().start();
            ocrResult.put(position, ToyCloudTools.getToyCloudTools().getToyResult());
        }

        progressArray.get(position).setVisibility(View.VISIBLE);
        //调用打分接口
        if (TextUtils.isEmpty(writeWord)) {
            // With no word given, the plain score request is used; callers here pass null.
            return writingController.score(name, pageId, pageType, questionId, childQuestionId, "" + category, "" + logId, listSparseArray.get(position), ocrResult.get(position));
        } else {
            return writingController.ageaScore(name, pageId, pageType, questionId, childQuestionId, "" + category, "" + logId, listSparseArray.get(position),
                    new Gson().toJson(mAreaDataItemModels.get(position).getOcr_word()), writeWord);
        }
    }

    /**
     * 离线payback
     *
     * @param position
     */
    private void playBackOffline(int position) {

        // Offline playback uses offlineWork and the practice index where the online request uses
        // the log id.
        String workIndex = mAreaDataItemModels.get(position).getYq_id();
        int pageId = mAreaDataItemModels.get(position).getPage_id();
        int pageType = mAreaDataItemModels.get(position).getPage_type();
        int questionId = mAreaDataItemModels.get(position).getQuestion_id();
        int childQuestionId = mAreaDataItemModels.get(position).getChild_question_id();
        int logId = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        showLoadingDialog();
        writingController.playbackOffline(offlineWork, pageId, pageType,
                questionId, childQuestionId, category + "", offLinePracticeIndex + "")
                .compose(bindToLife())
                .doOnNext(playBackModel -> checkPlayBack(position, playBackModel))
                .doOnError(throwable -> dismmisLoadingDialog())
                .subscribe(new EmRxJava());
    }

    /**
     * 回看
     *
     * @param position
     */
    private void playback(int position, boolean isShow) {
        // isShow true opens the comment dialog; false draws the standard glyph in the cell's
        // errorShow view as a teacher demonstration.
        String workIndex = mAreaDataItemModels.get(position).getYq_id();
        int pageId = mAreaDataItemModels.get(position).getPage_id();
        int pageType = mAreaDataItemModels.get(position).getPage_type();
        int questionId = mAreaDataItemModels.get(position).getQuestion_id();
        int childQuestionId = mAreaDataItemModels.get(position).getChild_question_id();
        int logId = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        showLoadingDialog();
        writingController.playback(workIndex, pageId, pageType, questionId, childQuestionId, category + "", logId + "")
                .doOnError(throwable -> dismmisLoadingDialog())
                .compose(bindToLife())
                .doOnNext(playBackModel -> {
                    if (!isShow) {

                        Double topX = Double.valueOf(playBackModel.getTop_x());
                        Double toppY = Double.valueOf(playBackModel.getTop_y());

                        int targetWith = playBackModel.getBottom_x() - playBackModel.getTop_x();
                        int targetHeight = playBackModel.getBottom_y() - playBackModel.getTop_y();


                        // The demonstration restarts from the first point and earlier steps are
                        // removed.
                        positionShow = 0;
                        List<AreaPointModel.WordPointDataItem> words = playBackModel.getStandard_word_point();
                        teacherHandler.removeCallbacksAndMessages(null);


                        // 逐点绘制标准字，抬笔后停顿更久
                        teacherHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (positionShow < words.size()) {
                                    AreaPointModel.WordPointDataItem currentPoint = words.get(positionShow);
                                    positionShow++;
                                    AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(topX, toppY, currentPoint);
                                    errorShow.get(position).addDot(dot, targetWith, targetHeight);
                                    if (dot.type == DotType.PEN_ACTION_UP.getValue()) {
                                        teacherHandler.postDelayed(this, 200);

                                    } else {
                                        teacherHandler.postDelayed(this, 15);
                                    }
                                } else {
                                    // After the last point the overlay and its close button hide 5
                                    // s later.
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
                    } else {
                        checkPlayBack(position, playBackModel);
                    }
                }).doOnError(throwable -> dismmisLoadingDialog())
                .subscribe(new EmRxJava());
    }

    /**
     * Marks the playback as wanted before building the dialog; a pen dot before the dialog opens
     * cancels it.
     */
    private void checkPlayBack(int position, PlayBackModel playBackModel) {
        isLoadBackPlay = true;
        text2Voice(position, playBackModel);
    }

    /**
     * 语音合成评语
     *
     * @param position
     * @param model
     */
    private void text2Voice(int position, PlayBackModel model) {
        // Builds the spoken entries for the comment dialog. No comments: one entry with the
        // summary. One comment equal to the summary: one entry with a chip label. Otherwise the
        // summary at 0, the title from checkCommentTitle at 1, and each comment from 2 with its
        // type name and score, an empty score as 0; e.g. two comments give entries 0 to 3.
        List<PlayBackText2VoiceBO> list = new ArrayList<>();
        if (!model.getComments().isEmpty()) {
            // 仅有一条评语且与总评相同时只播一条
            if (model.getComments().size() == 1
                    && TextUtils.equals(model.getComments().get(0).getSummary(), model.getSummary())) {
                list.add(PlayBackText2VoiceBO.builder().text(model.getComments().get(0).getSummary())
                        .baseText(model.getComments().get(0).getType_name())
                        .position(0).build());
            } else {
                list.add(PlayBackText2VoiceBO.builder().position(0).text(model.getSummary()).build());
                String orderTitle = checkCommentTitle(model.getScore());
                list.add(PlayBackText2VoiceBO.builder().position(1).text(orderTitle).build());
                int currentIndex = 2;
                for (PlayBackModel.PlayBackComment comment : model.getComments()) {
                    list.add(PlayBackText2VoiceBO.builder().text(comment.getSummary())
                            .baseText(comment.getType_name()).score(TextUtils.isEmpty(comment.getScore())?0:  Double.valueOf(comment.getScore()))
                            .position(currentIndex).build());  //评语数据
                    currentIndex++;//评语索引
                }
            }
        } else {
            list.add(PlayBackText2VoiceBO.builder().text(model.getSummary()).position(0).build());
        }

        showNewMarkCommentDialog(position, model, list);
    }

    /**
     * 评分，题目id==7时候不用评分
     */
    private void checkScore(int index, ScoreModel model) {
        // Already scored: the badge is drawn only if still hidden. Otherwise a reply sets the
        // recognition index, status, error and score; 85 or more adds a star and plays the star
        // animation, e.g. 90 raises 4 stars to 5. With no reply the cell is only marked scored.
        if (mAreaDataItemModels.get(index).getScore_status() == 1) {
            if (scoreTextArray.get(index).getVisibility() == View.GONE) {
                if (mAreaDataItemModels.get(index).getQuestion_id() == 7) {
                    notScoreMattsIcon(index);
                } else {
                    checkScore(index);
                }
            }
        } else {
            if (model != null) {
                mAreaDataItemModels.get(index).setCurrent_orc_index(model.getCurrent_orc_index());
                mAreaDataItemModels.get(index).setScore_status(1);
                mAreaDataItemModels.get(index).setErr_msg(model.getErr_msg());
                if (model.getData() != null) {
                    mAreaDataItemModels.get(index).setScore(model.getData().getEvaluateScore() + "");
                    if (model.getData().getEvaluateScore() >= 85) {
                        areaPointModel.setStar_num(areaPointModel.getStar_num() + 1);

                        playStarAnimation(index);
                        databing.tvLikeNumber.setText(areaPointModel.getStar_num() + "");
                    }
                }
                if (mAreaDataItemModels.get(index).getQuestion_id() == 7) {
                    notScoreMattsIcon(index);
                } else {
                    checkScore(index);
                }
            } else {
                mAreaDataItemModels.get(index).setScore_status(1);

                if (mAreaDataItemModels.get(index).getQuestion_id() == 7) {
                    notScoreMattsIcon(index);
                } else {
                    checkScore(index);
                }
            }
        }
    }

    /**
     * Shows a flower animation over the screen, turns it into a star after 1200 ms and flies it
     * along a curve to the star counter; the star sound plays at once. Skipped during exit
     * scoring.
     */
    private void playStarAnimation(int position) {

        if (isExitPostScore) {
            return;
        }


        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        View starView = LayoutInflater.from(getContext()).inflate(R.layout.toast_star_view, null);
        popupWindow.setContentView(starView);

        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
        ImageView gifImageView = starView.findViewById(R.id.gifView);

        try {
            RequestListener<GifDrawable> listener = new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Glide plays the GIF once.
                    resource.setLoopCount(1);
                    return false;
                }
            };

            Glide.with(gifImageView.getContext()).asGif().listener(listener).load(R.drawable.icon_flower_gif).into(gifImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 花朵动画结束后换成星星，沿贝塞尔曲线飞向星星计数图标
        gifImageView.postDelayed(() -> {
            gifImageView.setBackground(null);
            gifImageView.setImageResource(R.mipmap.ic_star_01);


            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gifImageView.getLayoutParams();

            int imageResize = SystemUiUtils.getRealPx(mActivity, 812, 36);
            params.width = imageResize;
            params.height = imageResize;


            gifImageView.setLayoutParams(params);
            int[] xy = new int[2];
            int x = (starView.getWidth() / 2) - (imageResize / 2);
            int y = gifImageView.getTop() + (imageResize / 2);
            xy[0] = x;
            xy[1] = y;

            int[] starViewCount = new int[2];
            databing.ivStar.getLocationInWindow(starViewCount);
            Point b = new Point(xy[0], xy[1]);
            // The end is the star icon's window position minus half its size.
            Point e = new Point(starViewCount[0] - (databing.ivStar.getWidth() / 2), starViewCount[1] - (databing.ivStar.getHeight() / 2));
            // The control point sits 100 px left of the midpoint and 200 px above the start, e.g.
            // start (500, 300) and end (900, 100) give control (600, 100).
            Point controllPoint = new Point(((b.x + e.x) / 2) - 100, b.y - 200);
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new BizierEvaluator2(controllPoint), b, e);

            valueAnimator.setDuration(800);
            valueAnimator.start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Point point = (Point) animation.getAnimatedValue();
                    gifImageView.setX(point.x);
                    gifImageView.setY(point.y);

                }
            });
            // The popup closes when the flight ends.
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
     * 显示网络失败提示
     */
    private void showNetworkFailureDialog() {

        // Network alert that back and outside taps cannot cancel; ticking the box stops later
        // alerts, and the close button turns them back on.
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_post_score_failure_alert_view)
                .bgResId(R.drawable.shape_white_radio_22)
                .confirmText("知道了")
                .message("当前网络不稳定，评分会有延迟\n可以点击田字格手动再次请求评分").build();
        networdAlert = new CentralMessageDialog(getContext(), dialogBuilder);
        networdAlert.setCancelable(false);
        networdAlert.setCanceledOnTouchOutside(false);

        networdAlert.show();
        netWorkAlertIsShowing = true;
        networdAlert.setCloseListener(view1 -> mShowNetworkFailureDialog = true);

        CheckBox checkBox = networdAlert.findViewById(R.id.rb_agreement);

        checkBox.setOnCheckedChangeListener((compoundButton, b) -> mShowNetworkFailureDialog = !b);
        networdAlert.setOnDismissListener(dialogInterface -> {
            netWorkAlertIsShowing = false;
        });


    }

    /**
     * 闪烁动画
     *
     * @param textView
     */
    public static void flicker(View textView) {
        // Fades between 0 and 0.5 alpha every 500 ms, reversing, until clearAnimation is called.
        textView.setVisibility(View.VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0, 0.5f);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        textView.startAnimation(anim);
    }

    //清除动画
    public static void clearAnimation(View textView) {
        textView.clearAnimation();
    }

    /**
     * ScrollView 转为 Bitmap 的方法
     *
     * @param scrollView
     * @return
     */
    public Bitmap loadBitMap(ScrollView scrollView) {
        // The height is the sum of the children's measured heights, so the whole scroll content is
        // captured, not only the visible part.
        int width = scrollView.getWidth();
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getMeasuredHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Drawable bgDrawable = getResources().getDrawable(R.drawable.shape_white_radio_20);
        bgDrawable.setBounds(0, 0, width, height);

        Canvas canvas = new Canvas(bitmap);
        bgDrawable.draw(canvas);
        scrollView.draw(canvas);

        return bitmap;
    }

    /**
     * One page error dialog at a time, and none before the page range is known. It reuses the
     * strengthening layout, names the page range to find and hides the checkbox.
     */
    private void showPageErrorDialog() {

        if (stretheningDialog != null && stretheningDialog.isShowing()) {
            return;
        }
        if (pageRangeModel == null) {
            return;
        }
        DialogBuilder builder = DialogBuilder.builder()
                .bgResId(R.drawable.shape_transparent)
                .layoutId(R.layout.view_new_strengthening_dialog)
                .title("")
                .confirmText("开始练习")
                .build();


        stretheningDialog = new CentralMessageDialog(getContext(), builder);


        stretheningDialog.show();
        TextView tvContent = stretheningDialog.findViewById(R.id.tv_content);
        tvContent.setText("快找到“" + pageRangeModel.getName() + "”来练习吧。");

        CheckBox cb = stretheningDialog.findViewById(R.id.cb_strengthening);
        cb.setVisibility(View.GONE);

    }

    private void closePageErrorDialog() {

        if (stretheningDialog != null && stretheningDialog.isShowing()) {
            stretheningDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writing_model_7;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        XLog.d( "--------------------------------W------onDestroy");
        // Stops the replay steps, sound and speech, and detaches the speech listener so it cannot
        // call into this fragment after destruction.
        drawHanler.removeCallbacksAndMessages(null);
        MediaPlayUtils.getMediaPlayUtils().stop();
        KDXFUtils.getKdxfUtils().stopPlay();
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
    }
}
