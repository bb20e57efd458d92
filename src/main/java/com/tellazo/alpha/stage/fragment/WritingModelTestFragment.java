/*
 * Runs a phase handwriting test. load fetches the page and its grid cells. addDto places each
 * incoming pen dot (pen units are four times cell units) into the next grid slot. postSocre sends
 * a slot's points for scoring, and checkScore writes the result back to the adapter and the cell
 * model. The state shared between them is writPosition (the slot being filled),
 * lastWristBookPosition (the cell last touched) and listSparseArray (points per slot). Tapping a
 * scored slot opens a comment dialog that replays the standard and user strokes, on drawHanler or
 * on worker threads, alongside the spoken comments; submitting ends in postTest, and reset deletes
 * the log and reloads.
 */
package com.tellazo.alpha.stage.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.adapter.ChangeScoreAdapter;
import com.tellazo.alpha.adapter.MarkCommentAdapter;
import com.tellazo.alpha.adapter.SquareTwoAdapter;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.LayoutWriteTextFragmentBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.fragment.WritingBaseFragment;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.model.SubmitWorkTwoModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.activity.SelfTestResultNewDetailActivity;
import com.tellazo.alpha.stage.dialog.WritingTestPassDialog;
import com.tellazo.alpha.toycloud.ToyCloudTools;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.PlayBackVideoUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// 阶段测评 书写
public class WritingModelTestFragment extends WritingBaseFragment<LayoutWriteTextFragmentBinding> {

    /**
     * Source of the page, page range, score, playback, submit, delete and feedback requests. It is
     * only created in initView, so pageData, load and postSocre dereference null if they run
     * before that.
     */
    WritingController writingController = null;
    private LetterInfoModel mLetterInfoModels = null;
    private SquareTwoAdapter squareAdapter = null;
    private AreaPointModel areaPointModel = null;
    /**
     * Grid cells kept from the page's area data, filtered to question_id 3 or 4. An index into
     * this list is the slot index shared by squareAdapter, listSparseArray and writPosition. It is
     * null until the first load delivers and again from reset until the reload finishes.
     */
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels = null;
    private int status = 0;
    /**
     * Sent as a string with the page request, with every score request and in the result screen's
     * bundle, so it should be set before load runs.
     */
    private int testRank = 1; // 第几次测试
    /**
     * When already true, postTest skips the pass dialog even if the submit response reports
     * is_pass 1, and goes straight to the result screen.
     */
    private boolean isPass = false;
    /**
     * Slot currently being filled, -1 before any writing. checkPointData advances it once for each
     * cell that already has saved points, and addDto advances it when the pen moves to a new cell
     * after writing. Values above 48 are treated by addDto as a full grid, after which dots are no
     * longer recorded.
     */
    private int writPosition = -1;
    /**
     * Points written into each slot, keyed by slot index, in cell units (pen value / 4) and
     * positioned inside that slot's own cell. postSocre sends the list for one slot, and exitCheck
     * reads it to find slots that still need a score.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    private List<Integer> numbetList = new ArrayList<>();
    /**
     * Allowed page range for dots. Both start at 901, and checkDrawPosition only filters by page
     * when the two differ, so until pageRange returns two different values no page is rejected.
     */
    private int pageMax = 901;
    private int pageMin = 901;
    private int log_id;

    /**
     * Cell index the previous recorded dot fell in, -1 before the first one. Each new dot's cell
     * is compared with it to tell whether the pen moved to another cell.
     */
    private int lastWristBookPosition = -1;
    /**
     * Page of the previous dot, where 0 means no dot has been seen yet; the first dot simply
     * stores its page.
     */
    int lastChangePisitionPAGE_ID = 0;
    /**
     * Slot of the last score that checkScore applied.
     */
    private int lastScorePos = 0;

    /**
     * Runs the exit polling in exitEvent; its callbacks are removed before the activity finishes.
     */
    private Handler handler = new Handler();
    /**
     * Set by checkPlayBack before the dialog is built; showMarkCommentDialog and its delayed first
     * replay return early while it is false.
     */
    boolean isLoadBackPlay;
    /**
     * Raised when a comment row is tapped, so that the first replay's standard-stroke worker stops
     * adding dots the tap has already drawn in full. Lowered again each time the dialog opens or
     * the re-comment button resets it.
     */
    boolean isClickDrawable;
    AFDot lastAfdto;
    private String playExitVoice;
    /**
     * Main-thread handler for every replay loop in the comment dialog. Removing its callbacks and
     * messages stops all handler-driven replays at once.
     */
    Handler drawHanler = new Handler();
    /**
     * Replay cursors into the standard and user point lists, shared by handler loops on the main
     * thread and by worker threads. Workers advance them only through nextStandardPoint and
     * nextUserPoint. Moving a cursor to its list size under the same lock makes those methods
     * return null, which ends the worker.
     */
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;

    /**
     * The next point of the standard stroke for a replay worker, advancing its counter, or null
     * once the counter is at the end (the main thread moves it there to stop a replay).
     */
    synchronized AreaPointModel.WordPointDataItem nextStandardPoint(List<?> points) {
        // The check and the increment run under one lock, so a point is handed out at most once
        // and the cursor never passes the list end here. Callers must still handle null, because
        // their loop condition reads the cursor without the lock.
        return standarDrawPositon < points.size() ? (AreaPointModel.WordPointDataItem) points.get(standarDrawPositon++) : null;
    }

    /** As nextStandardPoint, for the user's stroke. */
    synchronized AreaPointModel.WordPointDataItem nextUserPoint(List<?> points) {
        return userStandDrawPositon < points.size() ? (AreaPointModel.WordPointDataItem) points.get(userStandDrawPositon++) : null;
    }
    boolean isCanShowScore = false;
    /**
     * True while the comment detail view is expanded in place of the comment rows. Replays that
     * finish while it is true do not start playVideo.
     */
    boolean showMoreComment = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_write_text_fragment;
    }

    // Views and requests that WritingExperienceFragment swaps for its own layout and page.
    RecyclerView rvView() {
        return databing.rvView;
    }

    View roomView() {
        return databing.roomView;
    }

    View submitWork() {
        return databing.submitWork;
    }

    /**
     * Requests this attempt's page with log_id, which is 0 unless setLog_ID or a previous load set
     * it, and testRank as a string.
     */
    Observable<BaseModel<AreaPointModel>> pageData() {
        return writingController.phaseTestData(log_id, testRank + "");
    }

    /**
     * Forwards the score arguments unchanged; postSocre builds them from the slot's cell and the
     * page model.
     */
    Observable<ScoreModel> testScore(String word, int pageId, int pageType, int questionId, int childQuestionId, String category,
                                     String logId, List<DealOfflineDataBO> points, String ocrWord, String testRank) {
        return writingController.testScore(word, pageId, pageType, questionId, childQuestionId, category, logId, points, ocrWord, testRank);
    }

    /**
     * Grid manager with 7 columns, so slots 0-6 form the first row. addDto reads its fully visible
     * range on pen-up to decide whether to scroll.
     */
    private GridLayoutManager mLinearLayoutManager;
    /**
     * True only when the loaded page status is 0. While it is false, addDto ignores every dot and
     * exit closes the screen without asking.
     */
    private boolean iswrite;

    /**
     * Set once the adapter reports completion and writPosition has passed 48. From then on every
     * dot only opens the submit prompt and is not recorded.
     */
    private boolean isWritingCompTest;

    @Override
    protected void initView() {
        mLinearLayoutManager = new GridLayoutManager(getContext(), 7);
        rvView().setLayoutManager(mLinearLayoutManager);
        squareAdapter = new SquareTwoAdapter();
        rvView().setAdapter(squareAdapter);
        rvView().setItemViewCacheSize(50);
        // pageData, load and postSocre all go through this controller, so they work only after
        // this line has run.
        writingController = new WritingController();
        rvView().setHasFixedSize(true);

        squareAdapter.setItemClickListener(new SquareTwoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, AreaPointModel.AreaDataItemModel model) {
                // A score_status of 0 means the slot has not been scored yet, so tapping it
                // requests a score with the tip shown. Any other status opens the playback comment
                // dialog for that slot.
                if (model.getScore_status() == 0) {
                    postScore(position, true);
                } else {
                    playback(position, model);
                }
            }
        });
        // type is stored by hideSub and read only here, so the submit button is hidden only if
        // hideSub ran before initView.
        if (!TextUtils.isEmpty(type)) {
            submitWork().setVisibility(View.GONE);
        }
        checkConnect();
    }

    @Override
    protected void initData() {
        load();
    }

    private void load() {
        showLoadingDialog();
        // The first doOnNext stores the page model and its log_id before checkPointData runs,
        // because checkPointData, postSocre and playback read areaPointModel. An error only closes
        // the loading dialog and leaves the grid empty.
        pageData()
                .doOnNext(model -> log_id = (areaPointModel = model.getData()).log_id)
                .doOnNext(model -> {
                    checkPointData(model.getData());
                    areaPointModel = model.getData();
                    dismmisLoadingDialog();
                })
                .doOnError((e) -> {
                    dismmisLoadingDialog();
                })
                .subscribe(new EmRxJava());

        // Fetched alongside the page. Until it answers, pageMax and pageMin keep their equal
        // defaults, so dots are not filtered by page.
        writingController.pageRange().doOnNext((model) -> {
            pageMax = model.getMax();
            pageMin = model.getMin();
        }).subscribe(new EmRxJava());
    }

    private void checkPointData(AreaPointModel model) {
        // Only status 0 allows writing. Any other status makes the page read-only for addDto and
        // exit.
        if (model.getStatus() != 0) {
            this.iswrite = false;
        } else {
            this.iswrite = true;
        }
        // fromIterable without a scheduler runs synchronously, so the filtered list reaches the
        // adapter and mAreaDataItemModels before this method continues to the delayed redraw
        // below.
        Observable.fromIterable(model.getData().getArea_data())
                .filter(model1 -> model1.getQuestion_id() == 3 || model1.getQuestion_id() == 4)
                .toList()
                .toObservable()
                .doOnNext(mAreaDataItemModels -> {
                    squareAdapter.update(mAreaDataItemModels);
                    this.mAreaDataItemModels = mAreaDataItemModels;
                    roomView().setVisibility(View.VISIBLE);
                }).subscribe(new EmRxJava());

        // Runs 500 ms later on the UI thread to redraw strokes already saved for this attempt.
        // Each cell with word_point_data gets its points as AFDots for the adapter and as
        // DealOfflineDataBO in listSparseArray; the Gson round trip converts the parsed points
        // into that type. writPosition and lastWristBookPosition rise once per such cell. With
        // saved cells 0-2 both end at 2, and the next dot in another cell advances writing to slot
        // 3.
        submitWork().postDelayed(() -> {
            for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                if (mAreaDataItemModels.get(i).getWord_point_data() != null && !mAreaDataItemModels.get(i).getWord_point_data().isEmpty()) {
                    List<AFDot> list = DrawBusinessUtils.WordPointDataItem2AFDotList(mAreaDataItemModels.get(i).getTop_x(), mAreaDataItemModels.get(i).getTop_y(),
                            DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(i).getWord_point_data()));

                    Gson gson = new Gson();
                    List<DealOfflineDataBO> tempPointMDataList = gson.fromJson(gson.toJson(
                            DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(i).getWord_point_data())), new TypeToken<List<DealOfflineDataBO>>() {
                    }.getType());
                    listSparseArray.put(i, tempPointMDataList);
                    writPosition++;
                    lastWristBookPosition++;
                    // The cell size passed to the adapter is bottom minus top for each axis,
                    // truncated to int.
                    squareAdapter.addDot(i, list, (int) (mAreaDataItemModels.get(i).getBottom_x() - mAreaDataItemModels.get(i).getTop_x()),
                            (int) (mAreaDataItemModels.get(i).getBottom_y() - mAreaDataItemModels.get(i).getTop_y()));
                }
            }
        }, 500);
    }

    /**
     * Classifies one dot. It returns -1 when the dot is on a page outside the range or outside the
     * page area's bounds. Otherwise it returns the index of the first cell containing the dot, or
     * -2 when the dot is inside the area but in no cell, such as a gap between cells. Pen values
     * are four times area units: X=400, Y=800 become 100, 200, which fall in a cell spanning
     * 90-120 by 190-220. All bounds are inclusive.
     */
    public static int checkDrawPosition(AreaPointModel areaPointModel, List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels1, AFDot afDot, int pageMax, int pageMin) {
        Log.e("jdoe", "checkDrawPosition: " + afDot.page + "  " + pageMin + "  " + pageMax);
        // Page filtering applies only when pageMin and pageMax differ; with both at the default
        // 901, every page passes.
        if (pageMin != pageMax && (afDot.page < pageMin || afDot.page > pageMax)) {
            return -1;
        }

        // Area bounds are multiplied by 4 so that they compare directly with raw pen units.
        if ((afDot.Y < areaPointModel.getData().getTop_y() * 4)
                || (afDot.Y > areaPointModel.getData().getBottom_y() * 4)
                || (afDot.X < areaPointModel.getData().getTop_x() * 4)
                || (afDot.X > areaPointModel.getData().getBottom_x() * 4)) {
            return -1;
        }


        // The first matching cell wins, so where cells share an edge the lower index is returned.
        for (int i = 0; i < mAreaDataItemModels1.size(); i++) {
            AreaPointModel.AreaDataItemModel areaDataItemModel = mAreaDataItemModels1.get(i);
            float afdotX = afDot.X / 4f;
            float afdotY = afDot.Y / 4f;
            if (afdotX <= areaDataItemModel.getBottom_x() && afdotX >= areaDataItemModel.getTop_x()) {
                if (afdotY <= areaDataItemModel.getBottom_y() && afdotY >= areaDataItemModel.getTop_y()) {
                    return i;
                }
            }
        }
        return -2;
    }

    /**
     * Submit prompt shown while isWritingCompTest is set. The reference lets repeated dots return
     * early instead of opening another dialog on top.
     */
    CentralMessageDialog writDailog;

    private void showWritDialog() {
        if (writDailog != null && writDailog.isShowing()) {
            return;
        }
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_login_alert_simple)
                .bgResId(R.drawable.shape_white_radio_22)
                .cancleText("稍后提交")
                .confirmText("提交练习")
                .title("请先提交练习哦")
                .message("提交本次练习后,才能记录你接下来的笔迹")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        Boolean isTrue = true;
                        // Submission goes ahead directly only when every cell with a test_word
                        // shows its score text; score text left INVISIBLE marks a cell that has no
                        // score yet.
                        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                            if (!TextUtils.isEmpty(mAreaDataItemModels.get(i).test_word)) {
                                if (squareAdapter.scoreTextArray.get(i).getVisibility() == View.INVISIBLE) {
                                    isTrue = false;
                                }
                            }
                        }
                        if (isTrue) {
                            postTest();
                        } else {
                            // Otherwise it scores the current slot, clamped to the last index
                            // (writPosition 60 with 49 cells gives 48). It submits as soon as that
                            // request emits, even if other cells are still unscored.
                            postSocre(Math.min(writPosition, mAreaDataItemModels.size() - 1), true).doOnNext(model -> {
                                postTest();
                            }).subscribe(new EmRxJava());
                        }
                    }
                })
                .build();
        writDailog = new CentralMessageDialog(getContext(), dialogBuilder);
        writDailog.show();
    }

    @Override
    public void addDto(AFDot afDot) {
        // Dots are ignored entirely while the page is read-only.
        if (!iswrite) return;
        // type 2 dots (pen-up) start the base class's score timer and every other type stops it,
        // so the timer only runs between a pen-up and the next dot.
        if (afDot.type == 2) {
            startScoreTiming();
        } else {
            stopScoreTiming();
        }
        // An unmodified copy is kept because afDot itself is rewritten below into cell-relative
        // units. The copy is appended to getmOrgDotList for every dot that passes the iswrite
        // check, but to getOrgDotList only when the dot ends up recorded.
        final AFDot afDot1 = new AFDot();
        afDot1.X = afDot.X;
        afDot1.Y = afDot.Y;
        afDot1.type = afDot.type;
        ToyCloudTools.getToyCloudTools().getmOrgDotList().add(afDot1);

        Double math_x = ((double) afDot.X);
        Double math_y = ((double) afDot.Y);
        int pos = checkDrawPosition(areaPointModel, mAreaDataItemModels, afDot, pageMax, pageMin);
        // Any dot closes an open comment dialog, and its dismiss listener then stops the replay
        // and the speech.
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
        }
        // This is checked before the flag is updated below, so the dot that completes the grid is
        // still processed and only the following dot opens the prompt.
        if (isWritingCompTest) {
            showWritDialog();
            return;
        }
        isWritingCompTest = squareAdapter.isComp() && writPosition > 48;
        // If the page changes while the pen stays on the same cell index, lastWristBookPosition is
        // nudged by one (down at 48, up otherwise). The branch below then treats the dot as a new
        // cell, so the same square on another page is written into a new slot.
        if (lastChangePisitionPAGE_ID == 0) {
            lastChangePisitionPAGE_ID = afDot.page;
        }
        if (lastChangePisitionPAGE_ID != afDot.page) {
            lastChangePisitionPAGE_ID = afDot.page;
            if (pos == lastWristBookPosition) {
                if (lastWristBookPosition < 48) {
                    lastWristBookPosition = lastWristBookPosition + 1;
                } else {
                    lastWristBookPosition = lastWristBookPosition - 1;
                }
            }
        }
        // Off the page range or outside the area: play the wrong-position prompt, score the
        // current slot if there is one, and drop the dot.
        if (pos == -1) {
            playError("写错位置了，请在练习册找到正确的字练习");
            if (writPosition != -1) {
                postScore(writPosition, true);
            }
            return;
        } else if (pos == -2) {
            int pos1 = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, mAreaDataItemModels, afDot, 10, 10, 10, 10);
            if (pos1 == -2 || pos1 == -1) {
                playError("写出格了，字要写在格子里");
            }
            return;
        }
        // Converts the pen coordinates to cell units.
        Double x = ((math_x / 4));
        Double y = ((math_y / 4));
        if (pos == -1) {
            return;
        }
        //确定位置结束
        if (lastWristBookPosition == -1) {
            writPosition = 0;
            lastWristBookPosition = pos;
        } else if (lastWristBookPosition != pos) {
            if (writPosition < 0) {
                writPosition = 0;
            } else if (writPosition < 49 && !squareAdapter.isScore(writPosition)) {
                postSocre(writPosition, true).subscribe(new EmRxJava());
            }
            if (writPosition <= 48 && squareAdapter.isHaveData(writPosition)) {
                writPosition++;
            }
            if (writPosition > 48) {
                lastWristBookPosition = pos;
                return;
            }

            lastWristBookPosition = pos;
        } else {
            if (writPosition > 48) {
                return;
            }
            if (writPosition < 0) {
                writPosition = 0;
            }
            if (mAreaDataItemModels.get(writPosition).getScore_status() == 1) {
                playError("请不要在已经写过的田字格进行书写哦");
                return;
            }
            lastWristBookPosition = pos;
        }
        // On pen-up the grid scrolls writPosition to the top when it lies outside the fully
        // visible range. The post defers this check until the queued message runs; if the first
        // check throws, the catch repeats it using writPosition for both bounds.
        if (afDot.type == 2) {
            submitWork().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (writPosition < mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() ||
                                pos > mLinearLayoutManager.findLastCompletelyVisibleItemPosition()) {
                            mLinearLayoutManager.scrollToPositionWithOffset(writPosition, 0);
                        }
                    } catch (Exception e) {
                        if (writPosition < mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() ||
                                writPosition > mLinearLayoutManager.findLastCompletelyVisibleItemPosition()) {
                            mLinearLayoutManager.scrollToPositionWithOffset(writPosition, 0);
                        }
                    }
                }
            });

        }
        // Rewrites the dot relative to the touched cell's top-left corner: page X 420 is 105
        // units, and a cell at top_x 100 leaves 5.
        afDot.X = new BigDecimal((x - mAreaDataItemModels.get(pos).getTop_x())).floatValue();
        afDot.Y = new BigDecimal((y - mAreaDataItemModels.get(pos).getTop_y())).floatValue();
        // The adapter draws into slot writPosition using the touched cell's size, so a dot written
        // in cell pos appears in the current slot.
        rvView().smoothScrollToPosition(writPosition);
        squareAdapter.addDot(writPosition, afDot,
                (int) (mAreaDataItemModels.get(pos).getBottom_x() - mAreaDataItemModels.get(pos).getTop_x()),
                (int) (mAreaDataItemModels.get(pos).getBottom_y() - mAreaDataItemModels.get(pos).getTop_y()));

        // The stored point is shifted into slot writPosition's own cell instead. Continuing the
        // example, a slot with top_x 60 stores X 65, so the points sent for a slot lie inside that
        // slot's cell.
        DealOfflineDataBO pointMDataBO = DrawBusinessUtils.AFDot2DealOfflineDataBO(afDot, false);
        pointMDataBO.setX(afDot.X + mAreaDataItemModels.get(writPosition).getTop_x());
        pointMDataBO.setY(afDot.Y + mAreaDataItemModels.get(writPosition).getTop_y());
        // A slot's list is created on its first point and appended to after that.
        if (listSparseArray.get(writPosition) != null) {
            listSparseArray.get(writPosition).add(pointMDataBO);
        } else {
            List<DealOfflineDataBO> pointMDataBOList = new ArrayList<>();
            pointMDataBOList.add(pointMDataBO);
            listSparseArray.put(writPosition, pointMDataBOList);
        }
        // Publishes the touched cell's bounds, back in pen units, as the write area held by
        // ToyCloudTools. intValue truncates before the multiply, so a top_x of 100.7 becomes 400.
        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setLeft(mAreaDataItemModels.get(pos).getTop_x().intValue() * 4);
        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setTop(mAreaDataItemModels.get(pos).getTop_y().intValue() * 4);
        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setRight(mAreaDataItemModels.get(pos).getBottom_x().intValue() * 4);
        ToyCloudTools.getToyCloudTools().getmTCData().getWriteArea().setBottom(mAreaDataItemModels.get(pos).getBottom_y().intValue() * 4);
        ToyCloudTools.getToyCloudTools().getOrgDotList().add(afDot1);
    }

    /**
     * Public entry that scores any pending slots and then closes the screen through exitEvent.
     */
    public void postLastScore() {
        exitEvent();
    }

    /**
     * If nothing is pending, the activity closes at once. Otherwise exitCheck has already sent the
     * score requests. A handler check runs first after 800 ms and then every second, and closes
     * the screen once as many requests have answered, by result or by error, as were sent.
     */
    private void exitEvent() {
        if (exitCheck()) {
            showLoadingDialog();
            // Removes any poll still queued, so it cannot run after this finish.
            handler.removeCallbacksAndMessages(null);
            getActivity().finish();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (maxNotScoreNumber == sucessScoreNumber) {
                        handler.removeCallbacks(this);
                        closeLoadingDialog();
                        // Falls back to getActivity when the base class's mActivity is not set.
                        if (mActivity == null) {
                            mActivity = getActivity();
                        }
                        mActivity.finish();
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);
        }
    }

    private int maxNotScoreNumber;
    private int sucessScoreNumber;

    /**
     * Returns true when no slot needs scoring: the page is not loaded, or every slot is scored,
     * empty, or carries an err_msg from a failed score (such slots are not retried here).
     * Otherwise it sends one score request per pending slot and returns false. Example: slots 0-2
     * written and slot 1 already scored means two requests, and polling stops when
     * sucessScoreNumber reaches 2.
     */
    private boolean exitCheck() {
        boolean isSuccess = false;
        if (mAreaDataItemModels == null) {
            return true;
        }
        // Both counters are reset on each call, so an earlier exit attempt does not carry over
        // into this one.
        maxNotScoreNumber = 0;
        sucessScoreNumber = 0;
        for (int i = 0; i < mAreaDataItemModels.size(); i++) {
            if (mAreaDataItemModels.get(i).getScore_status() != 1) {
                if (listSparseArray.get(i) != null && !listSparseArray.get(i).isEmpty()) {
                    if (TextUtils.isEmpty(mAreaDataItemModels.get(i).getErr_msg())) {
                        maxNotScoreNumber++;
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
                        showLoadingDialog();
                        // postSocre checks the same conditions, so every slot counted above does
                        // send a request. Success and error both bump the counter, which lets
                        // exitEvent's poll end even when a request fails.
                        postSocre(i, true).doOnNext(model -> {
                            sucessScoreNumber++;
                        }).doOnError(e -> {
                            sucessScoreNumber++;
                        }).subscribe(new EmRxJava());
                    }
                }
            }
        }
        return isSuccess;
    }

    @Override
    protected void autoScore() {
        if (writPosition < 0) return;
        if (mAreaDataItemModels == null) return;
        if (writPosition >= mAreaDataItemModels.size()) return;
        if (mAreaDataItemModels.get(writPosition).getScore_status() == 1) return;
        if (listSparseArray.get(writPosition) == null || listSparseArray.get(writPosition).isEmpty()) return;
        if (loadIsShow()) return;
        postSocre(writPosition, false).subscribe(new EmRxJava());
    }


    public void postScore(int writPosition, boolean isShowhite) {
        // Public single-slot score. Slot -1 and slots without a point list are ignored, and
        // isShowhite is passed on as the tip flag.
        if (writPosition == -1) return;
        if (listSparseArray.get(writPosition) == null) return;
        postSocre(writPosition, isShowhite).subscribe(new EmRxJava());
    }

    private Observable<ScoreModel> postSocre(int position, boolean isShowTip) {
        // Already scored or empty slots yield Observable.just with an empty ScoreModel, so a
        // caller's doOnNext still runs. The submit paths rely on this to reach postTest even when
        // there is nothing to score.
        if (mAreaDataItemModels.get(position).getScore_status() == 1) return Observable.just(new ScoreModel());
        if (listSparseArray.get(position) == null || listSparseArray.get(position).isEmpty())
            return Observable.just(new ScoreModel());
        String word = mAreaDataItemModels.get(position).test_word;
        int page_id = mAreaDataItemModels.get(position).getPage_id();
        int page_type = mAreaDataItemModels.get(position).getPage_type();
        int question_id = mAreaDataItemModels.get(position).getQuestion_id();
        int child_question_id = mAreaDataItemModels.get(position).getChild_question_id();
        // The log id and category come from the loaded page model, not from the log_id field,
        // which this local variable shadows.
        int log_id = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        // ToyCloudTools is started before its getToyResult is read as the ocrWord argument below.
        ToyCloudTools.getToyCloudTools().start();
        return testScore(
                word,
                page_id, page_type,
                question_id, child_question_id,
                category + "",
                log_id + "",
                listSparseArray.get(position),
                ToyCloudTools.getToyCloudTools().getToyResult(), testRank + "")
                .doOnNext(model -> checkScore(position, model))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        throwable.printStackTrace();
                    }
                }).doOnNext(model -> {
                });
    }

    private void checkScore(int lastScorePos, ScoreModel model) {
        // A score counts only when the response succeeded and the score is above 0. It is then
        // shown in the slot and stored on the cell, and scores above 85 add a star to the page
        // model (86 does, 85 does not). Otherwise the error text is shown and saved as err_msg,
        // which exitCheck then treats as settled.
        if (model.isSuccess() && model.getData().getEvaluateScore() > 0) {
            squareAdapter.updateScore(lastScorePos, model.getData().getEvaluateScore() + "", true);
            if (model.getData().getEvaluateScore() > 85) {
                areaPointModel.setStar_num(areaPointModel.getStar_num() + 1);
            }
            mAreaDataItemModels.get(lastScorePos).setScore(String.valueOf(model.getData().getEvaluateScore()));
        } else {
            squareAdapter.updateScore(lastScorePos, model.getErr_msg(), false);
            mAreaDataItemModels.get(lastScorePos).setErr_msg(model.getErr_msg());
        }
        this.lastScorePos = lastScorePos;
    }

    @Override
    public void setContentList(LetterInfoModel model) {
        this.mLetterInfoModels = model;
    }

    @Override
    public void setLog_ID(int log_id) {
        this.log_id = log_id;
    }

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    private String img;

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Read by pageData, postSocre and postTest, so it should be set before initData triggers load.
     */
    public void setTestRank(int testRank) {
        Log.e("jdoe", "setTestRank: " + testRank);
        this.testRank = testRank;
    }

    public void setIsPass(Boolean isPass) {
        this.isPass = isPass;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String type;

    public void hideSub(String type) {
        // Any non-empty value hides the submit button, but only if set before initView checks it.
        this.type = type;
    }

    private boolean isOffline;

    @Override
    public void isOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    @Override
    protected void onClick() {
        // Submit button. If every cell with a test_word already shows a score, the confirm dialog
        // opens. If nothing has been written, the finish-everything dialog shows. With writing in
        // progress, the current slot is scored first and the check repeats, since that score may
        // be the last one missing. Cells whose score view is not in scoreTextArray yet are skipped
        // rather than blocking submission.
        databing.submitWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isTrue = true;
                for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                    if (mAreaDataItemModels.get(i) != null && squareAdapter.scoreTextArray.get(i) != null
                            && !TextUtils.isEmpty(mAreaDataItemModels.get(i).test_word)) {
                        if (squareAdapter.scoreTextArray.get(i).getVisibility() == View.INVISIBLE) {
                            isTrue = false;
                            break;
                        }
                    }
                }
                if (isTrue) {
                    showExitDialog();
                } else {
                    if (writPosition == -1) {
                        dialogShow();
                    } else {
                        postSocre(writPosition, true).doOnNext(model -> {
                            Boolean isTrue1 = true;
                            for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                                if (mAreaDataItemModels.get(i) != null && squareAdapter.scoreTextArray.get(i) != null
                                        && !TextUtils.isEmpty(mAreaDataItemModels.get(i).test_word)) {
                                    if (squareAdapter.scoreTextArray.get(i).getVisibility() == View.INVISIBLE) {
                                        isTrue1 = false;
                                        break;
                                    }
                                }
                            }
                            if (isTrue1) {
                                showExitDialog();
                            } else {
                                dialogShow();
                            }
                        }).subscribe(new EmRxJava());
                    }
                }
            }
        });
    }

    private void dialogShow() {
        // With writing started, the unfinished cells flash red and the prompt is shown and spoken.
        // With nothing written, a dialog shows and speaks the same request, and closing it stops
        // the speech.
        if (writPosition != -1) {
            squareAdapter.startAllRedAnimition();
            ToastUtils.toastMessageTop("所有有标准字的格子都需要完成书写，才可以提交哦");
            KDXFUtils.getKdxfUtils().text2Video("所有有标准字的格子都需要完成书写，才可以提交哦");
        } else {
            KDXFUtils.getKdxfUtils().text2Video("全部完成才可以提交哦");
            DialogBuilder dialogBuilder = DialogBuilder.builder()
                    .layoutId(R.layout.dialog_only_view_close)
                    .message("全部完成才可以提交哦")
                    .confirmText("好的")
                    .dialogInterface(new DialogInterface() {
                        @Override
                        public void confirm() {
                            dismmisLoadingDialog();
                        }
                    })
                    .build();
            CentralMessageDialog dialog = new CentralMessageDialog(getActivity(), dialogBuilder);
            dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialog) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                }
            });
            dialog.show();
        }
    }

    /**
     * Fetches comment and stroke data for a scored slot and passes the result through
     * checkPlayBack into the dialog. The loading dialog is closed by showMarkCommentDialog, or
     * here on error.
     */
    private void playback(int position, AreaPointModel.AreaDataItemModel item) {
        String word = item.test_word;
        int pageId = item.getPage_id();
        int pageType = item.getPage_type();
        int question_id = item.getQuestion_id();
        int child_question = item.getChild_question_id();
        int logId = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();

        showLoadingDialog();
        writingController.playback(
                word,
                pageId, pageType,
                question_id, child_question,
                category + "",
                logId + "")
                .compose(bindToLife())
                .doOnNext((model) -> {
                    checkPlayBack(position, model);
                })
                .doOnError((e) -> {
                    dismmisLoadingDialog();
                })
                .subscribe(new EmRxJava());
    }

    private void checkPlayBack(int position, PlayBackModel model) {
        isLoadBackPlay = true;
        text2Voice(position, model);
    }

    /**
     * Builds the items that are spoken and listed, each with a position that sets their order and
     * an optional baseText that groups rows under a heading. No comments: one item with the
     * summary. One comment whose summary equals the overall summary: only that comment. Otherwise
     * position 0 is the summary, 1 a title from checkCommentTitle(score), and each comment follows
     * from 2, so three comments give positions 0-4.
     */
    private void text2Voice(int position, PlayBackModel model) {
        //处理后的播放数据，包含所有的点评项及每一项的评语并封装成播放数据
        List<PlayBackText2VoiceBO> playBackText2VoiceBOList = new ArrayList<>();
        if (!model.getComments().isEmpty()) {
            if (model.getComments().size() == 1 && TextUtils.equals(
                    model.getComments().get(0).getSummary(), model.getSummary())) {
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO
                        .builder()
                        .text(model.getComments().get(0).getSummary())
                        .baseText((model.getComments().get(0).getItem_name()))
                        .position(0)
                        .build());
            } else {
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO
                        .builder()
                        .position(0)
                        .text(model.getSummary()).build());

                String title = checkCommentTitle(model.getScore());
                playBackText2VoiceBOList.add(PlayBackText2VoiceBO
                        .builder()
                        .position(1)
                        .text(title).build());

                //每一项点评的title和里面的内容
                int i = 2;
                for (PlayBackModel.PlayBackComment comment : model.getComments()) {
                    playBackText2VoiceBOList.add(PlayBackText2VoiceBO
                            .builder()
                            .text(comment.getSummary())
                            .baseText((comment.getItem_name()))
                            .position(i)
                            .build());
                    i++;
                }
            }

        } else {
            playBackText2VoiceBOList.add(PlayBackText2VoiceBO
                    .builder()
                    .text(model.getSummary())
                    .baseText("")
                    .position(0)
                    .build());
        }

        //查询完数据后显示弹框
        showMarkCommentDialog(position, model, playBackText2VoiceBOList);
    }

    CentralMessageDialog markCommentDialog;

    /**
     * Exits early while a dialog is showing or isLoadBackPlay is false, and again, after showing
     * an empty dialog, when the item list is empty. The rest fills the dialog, schedules the first
     * replay and wires the replay, re-comment and expand controls. All of these share four
     * AtomicBoolean flags, the two replay cursors and drawHanler.
     */
    private void showMarkCommentDialog(int position, PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOList) {

        dismmisLoadingDialog();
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
        // Sorted by position so that index 0 is the summary and index 1 the title; later code
        // reads both by index.
        Collections.sort(playBackText2VoiceBOList, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO o1, PlayBackText2VoiceBO o2) {
                return o1.getPosition() - o2.getPosition();
            }
        });
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_error_show_writing)
                .bgResId(R.drawable.shape_transparent)
                .build();
        markCommentDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        markCommentDialog.show();

        //开始填充点评内容
        if (playBackText2VoiceBOList.isEmpty()) {
            return;
        }
        TextView tvMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout tvCommentInfo = markCommentDialog.findViewById(R.id.tv_comment_info);
        //更多点评item
        ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView tvPointsTitle = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);

        // Optional list of deductions, shown with a heading that includes their count; three
        // entries give a heading naming 3 deductions.
        if (playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0) {

            RecyclerView recyclerViewPointsItem = markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter markCommentAdapter = new MarkCommentAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerViewPointsItem.setLayoutManager(linearLayoutManager);
            recyclerViewPointsItem.setAdapter(markCommentAdapter);
            markCommentAdapter.update(playBackModel.getOrdinaryComments());

            tvCommentInfo.setVisibility(View.VISIBLE);
            tvPointsTitle.setText("本次书写总共有" + playBackModel.getOrdinaryComments().size() + "处扣分");

        }
        SignatureView standardSignatureView = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureView signatureView = markCommentDialog.findViewById(R.id.signature_view);
        OrgSignatureView standardSignatureErrorView = markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureView signatureErrorView = markCommentDialog.findViewById(R.id.signature_error_view);
        OrgSignatureView standardSignatureErrorViewButtom = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureView signatureErrorViewButtom = markCommentDialog.findViewById(R.id.signature_error_view_buttom);
        OrgSignatureView standardSignatureErrorViewTOP = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureView signatureErrorViewTop = markCommentDialog.findViewById(R.id.signature_error_view_top);

        // The standard stroke's geometry comes from the playback response, the user stroke's from
        // the tapped cell; both sizes are truncated to int.
        Double standx = (double) playBackModel.getTop_x();
        Double standy = (double) playBackModel.getTop_y();
        int standWidth = playBackModel.getBottom_x() - playBackModel.getTop_x();
        int standHeight = playBackModel.getBottom_y() - playBackModel.getTop_y();

        Double userx = mAreaDataItemModels.get(position).getTop_x();
        Double usery = mAreaDataItemModels.get(position).getTop_y();
        int userw = (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x());
        int userh = (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y());

        TextView tvScore = markCommentDialog.findViewById(R.id.tv_mark);
        tvScore.setText(playBackModel.getScore() + "");
        LinearLayout resultView = markCommentDialog.findViewById(R.id.iv_mark_state);
        // Badge by score: 85 and up, 75-84, 60-74, below 60. For example 74 gets ic_score_2,
        // because only the check score > 59 holds.
        if (playBackModel.getScore() >= 85) {
            resultView.setBackgroundResource(R.mipmap.ic_score_4);
        } else if (playBackModel.getScore() > 74) {
            resultView.setBackgroundResource(R.mipmap.ic_score_3);
        } else if (playBackModel.getScore() > 59) {
            resultView.setBackgroundResource(R.mipmap.ic_score_2);
        } else {
            resultView.setBackgroundResource(R.mipmap.ic_score_1);
        }

        TextView tvCommentPositive = markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvCommentPositive.setText(playBackModel.getSummary());
        LinearLayout lvOtherComment = markCommentDialog.findViewById(R.id.lv_other_comment);
        TextView tvImproveTitle = markCommentDialog.findViewById(R.id.tv_improve_title);
        // No comments: hide the divider and the improvement title. A single item (the one-comment
        // case): also hide the positive summary, which that item repeats. Otherwise the title text
        // comes from item 1, the checkCommentTitle text.
        if ((playBackModel.getComments().isEmpty())) {
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else if (playBackText2VoiceBOList.size() <= 1) {
            tvCommentPositive.setVisibility(View.GONE);
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            tvImproveTitle.setVisibility(View.GONE);
        } else {
            tvImproveTitle.setText(playBackText2VoiceBOList.get(1).getText());
        }
        // Flags shared with the replay loops and workers. isDrawStand is raised while the standard
        // stroke replays on a worker or in the re-comment run, and isDrawError while the user
        // stroke replays. isInitFrist stays true while the first automatic replay may continue;
        // the buttons and dismiss lower it. isDrawPlayback stays true while the re-comment workers
        // may run.
        AtomicBoolean isDrawStand = new AtomicBoolean(false);
        AtomicBoolean isDrawError = new AtomicBoolean(false);
        AtomicBoolean isInitFrist = new AtomicBoolean(true);
        AtomicBoolean isDrawPlayback = new AtomicBoolean(false);
        List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
        List<AreaPointModel.WordPointDataItem> userWorkPointList = playBackModel.getUser_word_point();
        // Marks the final user point with islast = 1 before any replay reads the list.
        if (userWorkPointList != null && !userWorkPointList.isEmpty()) {
            userWorkPointList.get(userWorkPointList.size() - 1).islast = 1;
        }
        ScrollView viewInfo = markCommentDialog.findViewById(R.id.sv_view);

        List<String> baseString = new ArrayList<>();
        // Each item with a baseText gets a content row, preceded by a heading the first time that
        // baseText appears. Items without a baseText (the summary and the title) get no row.
        // Headings carry tag_base, and both kinds are tagged with their baseText so that a tap can
        // recolor a whole group.
        for (int j = 0; j < playBackText2VoiceBOList.size(); j++) {
            PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOList.get(j);
            if (!TextUtils.isEmpty(playBackText2VoiceBO.getBaseText())) {
                if (!baseString.contains(playBackText2VoiceBO.getBaseText())) {
                    TextView tvTitle = (TextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.view_play_back_title, null);
                    tvTitle.setText(playBackText2VoiceBO.getBaseText());
                    tvTitle.setTag(playBackText2VoiceBO.getBaseText());
                    tvTitle.setTag(R.id.tag_base, true);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomMargin = DPUtils.dip2px(getContext(), 1);
                    layoutParams.topMargin = DPUtils.dip2px(getContext(), 4);
                    tvTitle.setLayoutParams(layoutParams);
                    lvOtherComment.addView(tvTitle);
                    baseString.add(playBackText2VoiceBO.getBaseText());
                }
                TextView textView = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.view_play_back_content, null);
                textView.setText(playBackText2VoiceBO.getText());
                textView.setTag(playBackText2VoiceBO.getBaseText()); //第一个要和点评项标题共用
                textView.setTag(R.id.tag_url, playBackText2VoiceBOList.get(j));
                textView.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View v) {
                        // Tapping a row stops any running replay, draws both strokes at once, then
                        // speaks and highlights this comment. A row already in the highlight color
                        // is ignored, so a second tap on the same row does nothing.
                        TextView tv = (TextView) v;
                        if (tv.getCurrentTextColor() == Color.parseColor("#F55566"))
                            return;
                        tvMark.setText("正在点评");
                        tvCheckBack.setText("重新回放");
                        drawHanler.removeCallbacksAndMessages(null);
                        isClickDrawable = true;
                        // Moving both cursors to the end under the fragment lock makes the
                        // workers' nextStandardPoint and nextUserPoint return null, which ends
                        // them. Removing drawHanler's callbacks above ends the handler loops.
                        synchronized (WritingModelTestFragment.this) {
                            standarDrawPositon = standarWorkPointList.size();
                            userStandDrawPositon = userWorkPointList.size();
                        }
                        standardSignatureView.clear();
                        signatureView.setBackground(null);
                        signatureView.clear();

                        signatureView.setBackground(null);

                        float min = 0;
                        // Both strokes are redrawn in full in one pass, without delays.
                        for (AreaPointModel.WordPointDataItem afDot : standarWorkPointList) {
                            AFDot afDot1 = DrawBusinessUtils.WordPointDataItem2AFDot(standx, standy, afDot);
                            if (min == 0 || afDot1.X < min) {
                                min = afDot1.X;
                            }
                            standardSignatureView.addDot(afDot1, standWidth, standHeight);
                        }
                        for (AreaPointModel.WordPointDataItem afDot : userWorkPointList) {
                            signatureView.addDot(DrawBusinessUtils.WordPointDataItem2AFDot(userx, usery, afDot), userw, userh);
                        }
                        KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> {
                            tvMark.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvMark.setText("重听点评");
                                }
                            });
                        });
                        KDXFUtils.getKdxfUtils().stopPlay();
                        PlayBackText2VoiceBO playBackText2VoiceBO = (PlayBackText2VoiceBO) v.getTag(R.id.tag_url);
                        KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO.getText());
                        // Recoloring: the heading whose tag matches this item's baseText turns
                        // red, every other tagged row the default orange, and then the tapped row
                        // red. Untagged children such as the star image are skipped, which keeps
                        // the TextView cast valid.
                        int childCount = lvOtherComment.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View childAt = lvOtherComment.getChildAt(j);
                            if (childAt.getTag() != null) {
                                if (childAt.getTag().toString().equals(playBackText2VoiceBO.getBaseText())) {
                                    if (childAt.getTag(R.id.tag_base) != null) {
                                        ((TextView) childAt).setTextColor(Color.parseColor("#F55566"));
                                        continue;
                                    }
                                }
                                ((TextView) childAt).setTextColor(Color.parseColor("#C8690A"));
                            }
                        }
                        tv.setTextColor(Color.parseColor("#F55566"));
                        // The marks for this comment are then drawn by PlayBackVideoUtils, using
                        // both canvases, the six error overlays, both cells' geometry and the
                        // scroll view.
                        List<PlayBackModel.PlayBackComment> comments = playBackModel.getComments();
                        playBackVideoUtils.textClickPlayVideo(comments, playBackText2VoiceBO, standardSignatureView, signatureView,
                                standardSignatureErrorView,
                                signatureErrorView,
                                standardSignatureErrorViewButtom,
                                signatureErrorViewButtom,
                                standardSignatureErrorViewTOP,
                                signatureErrorViewTop, userx, usery, standx, standy, userw,
                                userh, standWidth,
                                standHeight, viewInfo);
                    }
                });
                lvOtherComment.addView(textView);
            }
        }

        //85分及以上添加星星
        if (playBackModel.getScore() >= 85) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = DPUtils.dip2px(getContext(), 25);
            layoutParams.bottomMargin = DPUtils.dip2px(getContext(), 25);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.ic_star_max);
            lvOtherComment.addView(imageView);
        }

        lvOtherComment.invalidate();
        // First automatic replay, 500 ms after the dialog opens. Both strokes draw at the same
        // time, and the spoken comments continue once neither is still drawing.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(() -> {
            if (!isLoadBackPlay) return;
            drawHanler.removeCallbacksAndMessages(null);
            standarDrawPositon = 0;
            userStandDrawPositon = 0;
            tvCheckBack.setText("正在回放");
            int userDrawInterDraw = 15;
            int drawUsserUp = 200;
            int paintTime = 5 * 1000;
            // User stroke timing is 15 ms per point unless that totals more than 5 s; then it is
            // 5000 / points rounded down, so 500 points give 10 ms. The division needs at least
            // 334 points, so an empty list never divides, and a squeezed value is at most 14; a
            // value of 15 below therefore means unsqueezed.
            if (userWorkPointList.size() * userDrawInterDraw > paintTime) {
                BigDecimal decimal = new BigDecimal(paintTime);
                BigDecimal decimal1 = new BigDecimal(userWorkPointList.size());
                BigDecimal bigDecimal = decimal.divide(decimal1, RoundingMode.DOWN);
                userDrawInterDraw = bigDecimal.intValue();
            }
            int newDrawUserPaintTime = userDrawInterDraw;
            int standarDrawInterDraw = 15;
            int drawStandUp = 200;
            int paintStandarTime = 5 * 1000;
            // The standard stroke is measured in whole seconds, so it is squeezed only at 6 s or
            // more, that is 400 points or more (5000/400 = 12 ms). 380 points stay at 15 ms and
            // take 5.7 s.
            if (standarWorkPointList.size() * standarDrawInterDraw / 1000 > 5) {
                BigDecimal decimal = new BigDecimal(paintStandarTime);
                BigDecimal decimal1 = new BigDecimal(standarWorkPointList.size());
                BigDecimal bigDecimal = decimal.divide(decimal1, RoundingMode.DOWN);
                standarDrawInterDraw = bigDecimal.intValue();
            }
            int newSrawStandarPaintTime = standarDrawInterDraw;
            // Unsqueezed strokes replay on drawHanler, one point per message, with a 200 ms pause
            // after each pen-up. Squeezed ones run on a worker thread that sleeps between points
            // and posts each dot to the UI.
            if (standarDrawInterDraw == 15) {
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops once a button or the dismiss listener has cancelled the first
                        // replay.
                        if (!isInitFrist.get()) {
                            return;
                        }
                        if (standarDrawPositon < standarWorkPointList.size()) {
                            AreaPointModel.WordPointDataItem point = standarWorkPointList.get(standarDrawPositon);
                            standarDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standx, standy, point);
                            standardSignatureView.addDot(afDot, standWidth, standHeight);
                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, drawStandUp);
                            } else {
                                drawHanler.postDelayed(this, newSrawStandarPaintTime);
                            }
                        } else {
                            // When done, this relabels the button and starts playVideo only if the
                            // user stroke is not drawing, nothing is speaking and the detail view
                            // is closed. This handler path does not raise isDrawStand itself.
                            if (!isDrawError.get()) {
                                tvCheckBack.setText("重新回放");
                                if (!KDXFUtils.getKdxfUtils().isPlay() && showMoreComment == false) {
                                    playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardSignatureErrorView, signatureErrorView, standardSignatureErrorViewButtom, signatureErrorViewButtom, standardSignatureErrorViewTOP, signatureErrorViewTop, playBackModel, userx, usery, standx, standy, userw,
                                            userh, standWidth,
                                            standHeight, viewInfo);
                                }
                            }
                        }
                    }
                }, 0);
            } else {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The loop ends on cancel, at the list end, when the dialog closes, or on
                        // a null point after another thread moved the cursor to the end.
                        while (isInitFrist.get() && standarDrawPositon < standarWorkPointList.size()) {

                            if (markCommentDialog == null || markCommentDialog.isShowing() == false)
                                break;
                            isDrawStand.set(true);
                            AreaPointModel.WordPointDataItem point = nextStandardPoint(standarWorkPointList);
                            if (point == null)
                                break;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standx, standy, point);
                            // Dots are skipped while isClickDrawable is set, because a row tap has
                            // already drawn the whole stroke.
                            tvCheckBack.post(() -> {
                                if (!isClickDrawable)
                                    standardSignatureView.addDot(afDot, standWidth, standHeight);
                            });
                            try {
                                if (afDot.type == 2) {
                                    Thread.sleep(drawStandUp);
                                } else {
                                    Thread.sleep(newSrawStandarPaintTime + 1);
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Cancelled: the partial stroke is cleared on the UI thread and no speech
                        // is started.
                        if (!isInitFrist.get()) {
                            tvCheckBack.post(new Runnable() {
                                @Override
                                public void run() {
                                    standardSignatureView.clear();
                                }
                            });
                            return;
                        }
                        isDrawStand.set(false);
                        if (!isDrawError.get()) {
                            if (markCommentDialog != null && markCommentDialog.isShowing()) {
                                tvCheckBack.post(() -> {
                                    tvCheckBack.setText("重新回放");
                                    if (!KDXFUtils.getKdxfUtils().isPlay() && showMoreComment == false) {
                                        playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardSignatureErrorView, signatureErrorView, standardSignatureErrorViewButtom, signatureErrorViewButtom, standardSignatureErrorViewTOP, signatureErrorViewTop, playBackModel, userx, usery, standx, standy, userw,
                                                userh, standWidth,
                                                standHeight, viewInfo);
                                    }
                                });
                            }
                        }
                    }
                });
                thread.start();
            }
            // Same scheme for the user stroke, with isDrawError raised while it draws.
            if (newDrawUserPaintTime == 15) {
                drawHanler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isInitFrist.get()) {
                            return;
                        }
                        if (userStandDrawPositon < userWorkPointList.size()) {
                            isDrawError.set(true);
                            AreaPointModel.WordPointDataItem point = userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon++;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userx, usery, point);
                            signatureView.addDot(afDot, userw, userh);
                            if (afDot.type == 2) {
                                drawHanler.postDelayed(this, drawUsserUp);
                            } else {
                                drawHanler.postDelayed(this, newDrawUserPaintTime);
                            }
                        } else {
                            if (!isDrawStand.get()) {
                                tvCheckBack.setText("重新回放");
                                if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                    if (showMoreComment == false)
                                        playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardSignatureErrorView, signatureErrorView, standardSignatureErrorViewButtom, signatureErrorViewButtom, standardSignatureErrorViewTOP, signatureErrorViewTop, playBackModel, userx, usery, standx, standy, userw,
                                                userh, standWidth,
                                                standHeight, viewInfo);
                                }
                            }
                        }
                    }
                }, 0);
            } else {
                Runnable userRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the standard worker, this one sleeps before posting, so each dot
                        // appears one interval after it is taken from the list.
                        while (isInitFrist.get() && userStandDrawPositon < userWorkPointList.size()) {
                            if (markCommentDialog == null || markCommentDialog.isShowing() == false)
                                break;
                            isDrawError.set(true);
                            AreaPointModel.WordPointDataItem point = nextUserPoint(userWorkPointList);
                            if (point == null)
                                break;
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userx, usery, point);
                            try {
                                if (afDot.type == 2) {
                                    Thread.sleep(drawUsserUp);
                                } else {
                                    Thread.sleep(newDrawUserPaintTime);
                                }
                            } catch (Exception e) {

                            }
                            tvCheckBack.post(() -> {
                                signatureView.addDot(afDot, userw, userh);
                            });
                        }
                        if (!isInitFrist.get()) {
                            tvCheckBack.post(new Runnable() {
                                @Override
                                public void run() {
                                    signatureView.clear();
                                }
                            });
                            return;
                        }
                        // Lowered at the end so that the standard stroke's finish step may start
                        // the speech.
                        isDrawError.set(false);
                        if (!isDrawStand.get()) {
                            if (markCommentDialog != null && markCommentDialog.isShowing()) {
                                tvCheckBack.post(() -> {
                                    tvCheckBack.setText("重新回放");

                                    if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                        if (showMoreComment == false)
                                            playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardSignatureErrorView, signatureErrorView, standardSignatureErrorViewButtom, signatureErrorViewButtom, standardSignatureErrorViewTOP, signatureErrorViewTop, playBackModel, userx, usery, standx, standy, userw,
                                                    userh, standWidth,
                                                    standHeight, viewInfo);
                                    }
                                });
                            }
                        }
                    }
                };
                Thread thread = new Thread(userRunnable);
                thread.start();
            }

            // Speech chain: playPosition starts at 0. After each item is spoken, the label changes
            // to the re-listen text at the last index and the six error overlays are cleared.
            // playVideo then runs unless a replay is still drawing and playPosition is 1 or more.
            // For example, during a replay it continues at position 0, but at 2 it waits and the
            // replay's finish step starts playVideo instead.
            playBackVideoUtils.setPlayPosition(0);
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> {
                if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() - 1) {
                    tvMark.setText("重听点评");
                } else tvMark.setText("正在点评");
                standardSignatureErrorView.clear();
                standardSignatureErrorViewTOP.clear();
                signatureErrorView.clear();
                standardSignatureErrorViewButtom.clear();
                signatureErrorViewButtom.clear();
                signatureErrorViewTop.clear();
                if ((!isDrawError.get() && !isDrawStand.get()) || playBackVideoUtils.getPlayPosition() >= 1) {
                    if (!isDrawError.get() && !isDrawStand.get()) {
                        playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardSignatureErrorView, signatureErrorView, standardSignatureErrorViewButtom, signatureErrorViewButtom, standardSignatureErrorViewTOP, signatureErrorViewTop, playBackModel, userx, usery, standx, standy, userw,
                                userh, standWidth,
                                standHeight, viewInfo);
                    }
                    return;
                }
                playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardSignatureErrorView, signatureErrorView, standardSignatureErrorViewButtom, signatureErrorViewButtom, standardSignatureErrorViewTOP, signatureErrorViewTop, playBackModel, userx, usery, standx, standy, userw,
                        userh, standWidth,
                        standHeight, viewInfo);
            });

            // A single item with comments goes straight to playVideo with playPosition -1.
            // Otherwise speech starts with item 0, the summary, and the listener above carries the
            // chain on.
            if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size() <= 1) {
                playBackVideoUtils.setPlayPosition(-1);
                playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardSignatureErrorView, signatureErrorView, standardSignatureErrorViewButtom, signatureErrorViewButtom, standardSignatureErrorViewTOP, signatureErrorViewTop, playBackModel, userx, usery, standx, standy, userw,
                        userh, standWidth,
                        standHeight, viewInfo);
            } else if (playBackText2VoiceBOList.size() > 0) {
                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
            }
        }, 500);
        // Replay button: replays both strokes on drawHanler at fixed 15 ms per point and 200 ms
        // per pen-up, without squeezing and without new speech. The first press also cancels the
        // first automatic replay and delays the restart by 200 ms, the longest pause in a worker's
        // loop.
        markCommentDialog.findViewById(R.id.lv_comp_back).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int postDelay = 0;
                if (isInitFrist.get()) {
                    isInitFrist.set(false);
                    postDelay = 200;
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        KDXFUtils.getKdxfUtils().stopPlay();
                        standardSignatureErrorView.clear();
                        standardSignatureErrorViewTOP.clear();
                        standardSignatureErrorViewButtom.clear();
                        signatureErrorView.clear();
                        signatureErrorViewTop.clear();
                        signatureErrorViewButtom.clear();
                        standardSignatureView.clear();
                        signatureView.clear();
                        drawHanler.removeCallbacksAndMessages(null);
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        tvCheckBack.setText("正在回放");
                        tvMark.setText("重新点评");
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Each loop relabels the button only when the other stroke has
                                // already finished, so the label changes once, after both are
                                // done.
                                if (standarDrawPositon < standarWorkPointList.size()) {
                                    AreaPointModel.WordPointDataItem point = standarWorkPointList.get(standarDrawPositon);
                                    standarDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standx, standy, point);
                                    standardSignatureView.addDot(afDot, standWidth, standHeight);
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
                                    AreaPointModel.WordPointDataItem point = userWorkPointList.get(userStandDrawPositon);
                                    userStandDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userx, usery, point);
                                    signatureView.addDot(afDot, userw, userh);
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
                }, postDelay);

            }
        });

        // Re-comment button: disabled while it restarts, and its first use cancels the first
        // replay. It resets the flags, canvases, cursors, row colors and detail view, then 200 ms
        // later reruns the timed replay together with the spoken comments from item 0.
        markCommentDialog.findViewById(R.id.lv_comment_mark).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int postDelay = 0;
                if (isInitFrist.get()) {
                    isInitFrist.set(false);
                    postDelay = 200;
                }
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawPlayback.set(false);
                        isDrawError.set(false);
                        isDrawStand.set(false);
                        standardSignatureErrorView.clear();
                        standardSignatureErrorViewTOP.clear();
                        standardSignatureErrorViewButtom.clear();
                        signatureErrorView.clear();
                        signatureErrorViewTop.clear();
                        signatureErrorViewButtom.clear();
                        standardSignatureView.clear();
                        signatureView.clear();
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        isClickDrawable = false;
                        // Collapses the detail view so that the comment rows are visible again.
                        if (showMoreComment == true) {
                            ivMoreComment.setImageResource(R.mipmap.ic_top);
                            startCommentAnimitionOut(flViewInfo, lvOtherComment);
                            showMoreComment = false;
                        }
                        int childCount = lvOtherComment.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View childAt = lvOtherComment.getChildAt(j);
                            if (childAt.getTag() != null) {
                                ((TextView) childAt).setTextColor(Color.parseColor("#C8690A"));
                            }
                        }
                        tvMark.setText("正在点评");
                        tvCheckBack.setText("正在回放");
                        drawHanler.removeCallbacksAndMessages(null);
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setEnabled(true);
                                int userDrawInterDraw = 15;
                                int paintTime = 5 * 1000;
                                if (userWorkPointList.size() * userDrawInterDraw > paintTime) {
                                    BigDecimal decimal = new BigDecimal(paintTime);
                                    BigDecimal decimal1 = new BigDecimal(userWorkPointList.size());
                                    BigDecimal bigDecimal = decimal.divide(decimal1, RoundingMode.DOWN);
                                    userDrawInterDraw = bigDecimal.intValue();
                                }
                                // With a 10 ms interval the pen-up pause becomes 10 × 200 / 15 =
                                // 133 ms; at 15 ms it stays 200 ms.
                                int newDrawUserPaintTime = userDrawInterDraw;
                                // 抬笔停顿按绘制间隔等比缩放
                                int drawUsserUp = new BigDecimal(newDrawUserPaintTime * 200)
                                        .divide(new BigDecimal(15), RoundingMode.DOWN).intValue();
                                int standarDrawInterDraw = 15;
                                int paintStandarTime = 5 * 1000;
                                if (standarWorkPointList.size() * standarDrawInterDraw / 1000 > 5) {
                                    BigDecimal decimal = new BigDecimal(paintStandarTime);
                                    BigDecimal decimal1 = new BigDecimal(standarWorkPointList.size());
                                    BigDecimal bigDecimal = decimal.divide(decimal1, RoundingMode.DOWN);
                                    standarDrawInterDraw = bigDecimal.intValue();
                                }
                                int newSrawStandarPaintTime = standarDrawInterDraw;
                                // Same scaling for the standard stroke: a 12 ms interval gives a
                                // 160 ms pause.
                                int drawStandUp = new BigDecimal(newSrawStandarPaintTime * 200)
                                        .divide(new BigDecimal(15), RoundingMode.DOWN).intValue();

                                // Unsqueezed standard stroke on drawHanler. Unlike the first
                                // replay, it raises isDrawStand per point and lowers it at the
                                // end, and starting the speech also requires isRuning.
                                if (standarDrawInterDraw == 15) {
                                    drawHanler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (standarDrawPositon < standarWorkPointList.size()) {
                                                isDrawStand.set(true);
                                                AreaPointModel.WordPointDataItem point = standarWorkPointList.get(standarDrawPositon);
                                                standarDrawPositon++;
                                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standx, standy, point);
                                                standardSignatureView.addDot(afDot, standWidth, standHeight);
                                                if (afDot.type == 2) {
                                                    drawHanler.postDelayed(this, drawStandUp);
                                                } else {
                                                    drawHanler.postDelayed(this, newSrawStandarPaintTime);
                                                }
                                            } else {
                                                isDrawStand.set(false);
                                                if (!isDrawError.get()) {
                                                    tvCheckBack.setText("重新回放");
                                                    if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                                        if (showMoreComment == false)
                                                            if (isRuning)
                                                                playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardSignatureErrorView, signatureErrorView, standardSignatureErrorViewButtom, signatureErrorViewButtom, standardSignatureErrorViewTOP, signatureErrorViewTop, playBackModel, userx, usery, standx, standy, userw,
                                                                        userh, standWidth,
                                                                        standHeight, viewInfo);
                                                    }
                                                }
                                            }

                                        }
                                    }, 0);
                                } else {
                                    // Squeezed: a daemon worker that runs while isDrawPlayback is
                                    // set; the next restart or dismiss lowers that flag to stop
                                    // it.
                                    isDrawPlayback.set(true);
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            while (isDrawPlayback.get() && standarDrawPositon < standarWorkPointList.size()) {
                                                if (markCommentDialog == null || markCommentDialog.isShowing() == false)
                                                    break;
                                                isDrawStand.set(true);
                                                AreaPointModel.WordPointDataItem point = nextStandardPoint(standarWorkPointList);
                                                if (point == null)
                                                    break;
                                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standx, standy, point);
                                                tvCheckBack.post(() -> standardSignatureView.addDot(afDot, standWidth, standHeight));
                                                try {
                                                    if (afDot.type == 2) {
                                                        Thread.sleep(drawStandUp);
                                                    } else {
                                                        Thread.sleep(newSrawStandarPaintTime);
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                            isDrawStand.set(false);
                                            if (!isDrawPlayback.get()) {
                                                tvCheckBack.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        standardSignatureView.clear();
                                                    }
                                                });
                                                Thread.currentThread().interrupt();
                                                return;
                                            }
                                            if (!isDrawError.get()) {
                                                if (markCommentDialog != null && markCommentDialog.isShowing()) {
                                                    tvCheckBack.post(() -> {
                                                        tvCheckBack.setText("重新回放");
                                                        if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                                            if (showMoreComment == false)
                                                                if (isRuning)
                                                                    playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardSignatureErrorView, signatureErrorView, standardSignatureErrorViewButtom, signatureErrorViewButtom, standardSignatureErrorViewTOP, signatureErrorViewTop, playBackModel, userx, usery, standx, standy, userw,
                                                                            userh, standWidth,
                                                                            standHeight, viewInfo);
                                                        }
                                                    });
                                                    Thread.currentThread().interrupt();
                                                }
                                            }
                                        }
                                    };
                                    Thread thread = new Thread(runnable);
                                    thread.setDaemon(true);
                                    thread.start();
                                }
                                if (userDrawInterDraw == 15) {
                                    drawHanler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (userStandDrawPositon < userWorkPointList.size()) {
                                                isDrawError.set(true);
                                                AreaPointModel.WordPointDataItem point = userWorkPointList.get(userStandDrawPositon);
                                                userStandDrawPositon++;
                                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userx, usery, point);
                                                signatureView.addDot(afDot, userw, userh);
                                                if (afDot.type == 2) {
                                                    drawHanler.postDelayed(this, drawUsserUp);
                                                } else {
                                                    drawHanler.postDelayed(this, newDrawUserPaintTime);
                                                }
                                            } else {
                                                isDrawError.set(false);
                                                if (!isDrawStand.get()) {
                                                    tvCheckBack.setText("重新回放");
                                                    if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                                        if (showMoreComment == false)
                                                            if (isRuning)
                                                                playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardSignatureErrorView, signatureErrorView, standardSignatureErrorViewButtom, signatureErrorViewButtom, standardSignatureErrorViewTOP, signatureErrorViewTop, playBackModel, userx, usery, standx, standy, userw,
                                                                        userh, standWidth,
                                                                        standHeight, viewInfo);
                                                    }
                                                }
                                            }
                                        }
                                    }, 0);
                                } else {
                                    isDrawPlayback.set(true);
                                    // User worker for the re-comment run; its pen-up sleep is a
                                    // fixed 100 ms rather than drawUsserUp.
                                    Thread thread = new Thread(() -> {
                                        while (isDrawPlayback.get() && userStandDrawPositon < userWorkPointList.size()) {
                                            if (markCommentDialog == null || markCommentDialog.isShowing() == false)
                                                break;
                                            isDrawError.set(true);
                                            AreaPointModel.WordPointDataItem point = nextUserPoint(userWorkPointList);
                                            if (point == null)
                                                break;
                                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userx, usery, point);
                                            try {
                                                if (afDot.type == 2) {
                                                    Thread.sleep(100);
                                                } else {
                                                    Thread.sleep(newDrawUserPaintTime);
                                                }
                                            } catch (Exception e) {
                                            }
                                            tvCheckBack.post(() -> signatureView.addDot(afDot, userw, userh));
                                        }
                                        if (!isDrawPlayback.get()) {
                                            tvCheckBack.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    signatureView.clear();
                                                }
                                            });
                                            Thread.currentThread().interrupt();
                                            return;
                                        }

                                        isDrawError.set(false);
                                        if (!isDrawStand.get()) {
                                            if (markCommentDialog != null && markCommentDialog.isShowing()) {
                                                tvCheckBack.post(() -> {
                                                    tvCheckBack.setText("重新回放");
                                                    if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                                        if (showMoreComment == false)
                                                            if (isRuning)
                                                                playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardSignatureErrorView, signatureErrorView, standardSignatureErrorViewButtom, signatureErrorViewButtom, standardSignatureErrorViewTOP, signatureErrorViewTop, playBackModel, userx, usery, standx, standy, userw,
                                                                        userh, standWidth,
                                                                        standHeight, viewInfo);
                                                    }
                                                });
                                            }
                                        }
                                        Thread.currentThread().interrupt();

                                    });
                                    thread.start();

                                }


                                playBackVideoUtils.setPlayPosition(0);
                                // Same speech chain as in the first replay, except that speech
                                // always starts from item 0 here, with no single-item case.
                                KDXFUtils.getKdxfUtils().setKdxfPlayListener(() -> {
                                    if (playBackVideoUtils.getPlayPosition() >= playBackText2VoiceBOList.size() - 1) {
                                        tvMark.setText("重听点评");
                                    } else tvMark.setText("正在点评");
                                    standardSignatureErrorView.clear();
                                    signatureErrorView.clear();
                                    standardSignatureErrorViewButtom.clear();
                                    signatureErrorViewButtom.clear();
                                    standardSignatureErrorViewTOP.clear();
                                    signatureErrorViewTop.clear();
                                    if ((!isDrawError.get() && !isDrawStand.get()) || playBackVideoUtils.getPlayPosition() >= 1) {
                                        if (!isDrawError.get() && !isDrawStand.get())
                                            playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView,
                                                    standardSignatureErrorView,
                                                    signatureErrorView,
                                                    standardSignatureErrorViewButtom,
                                                    signatureErrorViewButtom,
                                                    standardSignatureErrorViewTOP,
                                                    signatureErrorViewTop, playBackModel, userx, usery, standx, standy, userw,
                                                    userh, standWidth,
                                                    standHeight, viewInfo);
                                        return;
                                    }
                                    playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView,
                                            standardSignatureErrorView,
                                            signatureErrorView,
                                            standardSignatureErrorViewButtom,
                                            signatureErrorViewButtom,
                                            standardSignatureErrorViewTOP,
                                            signatureErrorViewTop, playBackModel, userx, usery, standx, standy, userw,
                                            userh, standWidth,
                                            standHeight, viewInfo);
                                });
                                if (playBackText2VoiceBOList.size() > 0) {
                                    KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
                                }

                            }
                        }, 200);
                    }
                }, postDelay);
            }
        });
        TextView btnViewSocre = markCommentDialog.findViewById(R.id.tv_ds);
        btnViewSocre.setCompoundDrawables(null, null, null, null);
        // Toggles the detail view. Opening stops the speech, shows flViewInfo in place of the
        // comment rows and sets the re-listen label; closing swaps them back. Replays that finish
        // while it is open do not start speech.
        tvCommentInfo.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (showMoreComment == false) {
                    KDXFUtils.getKdxfUtils().stopPlay();
                    ivMoreComment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(flViewInfo, lvOtherComment);
                    tvMark.setText("重听点评");
                } else {
                    ivMoreComment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(flViewInfo, lvOtherComment);
                }

                showMoreComment = !showMoreComment;
            }
        });
        // Closing the dialog stops handler loops, audio and speech and drops both listeners. It
        // also lowers isInitFrist and isDrawPlayback, so worker threads end at their next check;
        // they also stop once the dialog is no longer showing.
        markCommentDialog.setOnDismissListener(dialog -> {
            drawHanler.removeCallbacksAndMessages(null);
            MediaPlayUtils.getMediaPlayUtils().stop();
            MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
            KDXFUtils.getKdxfUtils().stopPlay();
            KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
            isCanShowScore = false;
            isDrawPlayback.set(false);
            isInitFrist.set(false);
        });
    }

    /**
     * Replay finished: relabels the button and starts the spoken comments unless one is playing or
     * the comment list is open. Posted by MarkCommentStep13Runnable.
     */
    void showMarkCommentDialogStep13(TextView tvCheckBack, List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvOtherComment,
                                     SignatureView standardSignatureView, SignatureView signatureView, OrgSignatureView standardErrorView,
                                     OrgSignatureView errorView, OrgSignatureView standardErrorViewButtom, OrgSignatureView errorViewButtom,
                                     OrgSignatureView standardErrorViewTop, OrgSignatureView errorViewTop, PlayBackModel playBackModel,
                                     Double userx, Double usery, Double standx, Double standy, int userw, int userh, int standWidth, int standHeight,
                                     ScrollView viewInfo) {
        tvCheckBack.setText("重新回放");
        // Speech starts only when nothing is already speaking and the detail view is closed.
        if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
            playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardErrorView, errorView,
                    standardErrorViewButtom, errorViewButtom, standardErrorViewTop, errorViewTop, playBackModel, userx, usery, standx, standy,
                    userw, userh, standWidth, standHeight, viewInfo);
        }
    }

    /**
     * Worker-thread replay of a long standard stroke (run by MarkCommentStep14Runnable), as in the
     * dialog's first replay.
     */
    void showMarkCommentDialogStep14(AtomicBoolean isInitFrist, List<AreaPointModel.WordPointDataItem> standarWorkPointList, AtomicBoolean isDrawStand,
                                     Double standx, Double standy, TextView tvCheckBack, SignatureView standardSignatureView, int standWidth,
                                     int standHeight, int drawTime, AtomicBoolean isDrawError, List<PlayBackText2VoiceBO> playBackText2VoiceBOList,
                                     LinearLayout lvOtherComment, SignatureView signatureView, OrgSignatureView standardErrorView,
                                     OrgSignatureView errorView, OrgSignatureView standardErrorViewButtom, OrgSignatureView errorViewButtom,
                                     OrgSignatureView standardErrorViewTop, OrgSignatureView errorViewTop, PlayBackModel playBackModel,
                                     Double userx, Double usery, int userw, int userh, ScrollView viewInfo) {
        // The loop ends on cancel, at the list end, when the dialog closes, or on a null point. It
        // pauses 200 ms after pen-ups and drawTime + 1 ms after other points.
        while (isInitFrist.get() && standarDrawPositon < standarWorkPointList.size()) {
            if (markCommentDialog == null || !markCommentDialog.isShowing()) break;
            isDrawStand.set(true);
            AreaPointModel.WordPointDataItem point = nextStandardPoint(standarWorkPointList);
            if (point == null)
                break;
            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standx, standy, point);
            tvCheckBack.post(() -> standardSignatureView.addDot(afDot, standWidth, standHeight));
            try {
                Thread.sleep(afDot.type == 2 ? 200 : drawTime + 1);
            } catch (Exception e) {
            }
        }
        // Cancelled: the partial standard stroke is cleared on the UI thread and speech is
        // skipped.
        if (!isInitFrist.get()) {
            tvCheckBack.post(new ClearStandardTask(this, standardSignatureView));
            return;
        }
        isDrawStand.set(false);
        // The finish step is posted only when the user stroke is idle and the dialog is still
        // showing.
        if (!isDrawError.get() && markCommentDialog != null && markCommentDialog.isShowing()) {
            tvCheckBack.post(new MarkCommentStep13Runnable(this, tvCheckBack, playBackText2VoiceBOList, lvOtherComment, standardSignatureView,
                    signatureView, standardErrorView, errorView, standardErrorViewButtom, errorViewButtom, standardErrorViewTop, errorViewTop,
                    playBackModel, userx, usery, standx, standy, userw, userh, standWidth, standHeight, viewInfo));
        }
    }

    /**
     * The dialog's first replay (run by MarkCommentStep15Runnable): both strokes at 15 ms a point,
     * squeezed into 5 s when long, then the spoken comments.
     */
    void showMarkCommentDialogStep15(TextView tvCheckBack, List<AreaPointModel.WordPointDataItem> userWorkPointList,
                                     List<AreaPointModel.WordPointDataItem> standarWorkPointList, AtomicBoolean isInitFrist,
                                     SignatureView standardSignatureView, AtomicBoolean isDrawStand, Double standx, Double standy, int standWidth,
                                     int standHeight, AtomicBoolean isDrawError, List<PlayBackText2VoiceBO> playBackText2VoiceBOList,
                                     LinearLayout lvOtherComment, SignatureView signatureView, OrgSignatureView standardErrorView,
                                     OrgSignatureView errorView, OrgSignatureView standardErrorViewButtom, OrgSignatureView errorViewButtom,
                                     OrgSignatureView standardErrorViewTop, OrgSignatureView errorViewTop, PlayBackModel playBackModel,
                                     Double userx, Double usery, int userw, int userh, ScrollView viewInfo, TextView tvMark) {
        if (!isLoadBackPlay) return;
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        tvCheckBack.setText("正在回放");
        // Same timing as the first replay, in int arithmetic: 500 user points give 10 ms and 400
        // standard points give 12 ms, while empty lists keep 15 without dividing.
        int userTime = userWorkPointList.size() * 15 > 5000 ? 5000 / userWorkPointList.size() : 15;
        int standTime = standarWorkPointList.size() * 15 / 1000 > 5 ? 5000 / standarWorkPointList.size() : 15;
        // An interval of 15 selects a handler loop and any other value a worker thread, for each
        // stroke separately.
        if (standTime == 15) {
            drawHanler.postDelayed(new StandardDrawTask(this, isInitFrist, standardSignatureView, standarWorkPointList, isDrawStand, standx, standy,
                    standWidth, standHeight, standTime, isDrawError, tvCheckBack, playBackText2VoiceBOList, lvOtherComment, signatureView,
                    standardErrorView, errorView, standardErrorViewButtom, errorViewButtom, standardErrorViewTop, errorViewTop, playBackModel,
                    userx, usery, userw, userh, viewInfo), 0);
        } else {
            new Thread(new MarkCommentStep14Runnable(this, isInitFrist, standarWorkPointList, isDrawStand, standx, standy, tvCheckBack,
                    standardSignatureView, standWidth, standHeight, standTime, isDrawError, playBackText2VoiceBOList, lvOtherComment, signatureView,
                    standardErrorView, errorView, standardErrorViewButtom, errorViewButtom, standardErrorViewTop, errorViewTop, playBackModel,
                    userx, usery, userw, userh, viewInfo)).start();
        }
        if (userTime == 15) {
            drawHanler.postDelayed(new UserDrawTask(this, isInitFrist, signatureView, userWorkPointList, isDrawError, userx, usery, userw, userh,
                    userTime, isDrawStand, tvCheckBack, playBackText2VoiceBOList, lvOtherComment, standardSignatureView, standardErrorView,
                    errorView, standardErrorViewButtom, errorViewButtom, standardErrorViewTop, errorViewTop, playBackModel, standx, standy,
                    standWidth, standHeight, viewInfo), 0);
        } else {
            new Thread(new WritingModelTestFragment$18$1$1$$ExternalSyntheticLambda2(new WritingModelTestFragment$18$1$1(this), isInitFrist,
                    userWorkPointList, isDrawError, userx, usery, userTime, tvCheckBack, signatureView, userw, userh, isDrawStand,
                    playBackText2VoiceBOList, lvOtherComment, standardSignatureView, standardErrorView, errorView, standardErrorViewButtom,
                    errorViewButtom, standardErrorViewTop, errorViewTop, playBackModel, standx, standy, standWidth, standHeight, viewInfo)).start();
        }
        // Then the same speech chain, and the same start, as the first replay.
        playBackVideoUtils.setPlayPosition(0);
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new WritingModelTestFragment$16(this, tvMark, playBackText2VoiceBOList, standardErrorView,
                standardErrorViewTop, errorView, standardErrorViewButtom, errorViewButtom, errorViewTop, isDrawError, isDrawStand, lvOtherComment,
                standardSignatureView, signatureView, playBackModel, userx, usery, standx, standy, userw, userh, standWidth, standHeight, viewInfo));
        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size() <= 1) {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardErrorView, errorView,
                    standardErrorViewButtom, errorViewButtom, standardErrorViewTop, errorViewTop, playBackModel, userx, usery, standx, standy,
                    userw, userh, standWidth, standHeight, viewInfo);
        } else if (playBackText2VoiceBOList.size() > 0) {
            KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
        }
    }

    /**
     * Swaps visibility only, with no animation: the detail frame hides and the comment rows show.
     * The method below does the reverse.
     */
    private void startCommentAnimitionOut(FrameLayout flViewInfo, LinearLayout tvCommentInfo) {
        flViewInfo.setVisibility(View.INVISIBLE);
        tvCommentInfo.setVisibility(View.VISIBLE);
    }

    private void startCommentAnimitionForm(FrameLayout flViewInfo, LinearLayout tvCommentInfo) {
        flViewInfo.setVisibility(View.VISIBLE);
        tvCommentInfo.setVisibility(View.INVISIBLE);
    }

    /**
     * Confirm dialog for submitting, both spoken and shown. Confirm scores the current slot,
     * clamped into range (writPosition -1 becomes 0, 60 becomes the last index), and submits once
     * that score emits. Cancel restarts the attempt through reset, and closing the dialog stops
     * the speech.
     */
    private void showExitDialog() {

        KDXFUtils.getKdxfUtils().text2Video("如果确认完成，请点击提交按钮，获取测试结果 如果对书写不满意，可点击重新测试按钮");
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_wtite_end_view)
                .bgResId(R.drawable.shape_white_radio_22)
                .title("确认提交吗？")
                .message("如果确认完成，请点击「提交」按钮，获取测试结果 如果对书写不满意，可点击「重新测试」按钮")
                .confirmText("提交")
                .cancleText("重新测试")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        postSocre(Math.max(0, Math.min(writPosition, mAreaDataItemModels.size() - 1)), true).doOnNext(model -> {
                            postTest();
                        }).subscribe(new EmRxJava());
                    }

                    @Override
                    public void cancle() {
                        reset();
                    }
                })
                .build();
        CentralMessageDialog dialog = new CentralMessageDialog(getContext(), dialogBuilder);
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                KDXFUtils.getKdxfUtils().stopPlay();
            }
        });
        dialog.show();
    }

    /**
     * Submits the log. A first pass (is_pass 1 while isPass is false) shows the pass dialog: its
     * confirm closes this screen and opens the result detail, and its close only finishes.
     * Otherwise the detail opens right away. title keeps submit_time up to the first space, so
     * "day time" becomes "day".
     */
    private void postTest() {
        writingController.phaseTestSubmit(log_id)
                .doOnNext((model) -> {
                    if (model.data.is_pass == 1 && !isPass) {
                        WritingTestPassDialog dialog = new WritingTestPassDialog(getContext());
                        dialog.setContent(img, name);
                        dialog.show();

                        dialog.setCallBack(new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                getActivity().finish();
                                Bundle bundle = new Bundle();
                                bundle.putInt("logId", model.data.log_id);
                                bundle.putString("title", model.data.submit_time.split(" ")[0]);
                                bundle.putString("testRank", String.valueOf(testRank));
                                bundle.putBoolean("isFromTest", true);
                                toActivity(SelfTestResultNewDetailActivity.class, bundle, -1);
                                return null;
                            }
                        });

                        dialog.setCloseBack(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                getActivity().finish();
                                return null;
                            }
                        });
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("logId", model.data.log_id);
                        bundle.putString("title", model.data.submit_time.split(" ")[0]);
                        bundle.putString("testRank", String.valueOf(testRank));
                        bundle.putBoolean("isFromTest", true);
                        toActivity(SelfTestResultNewDetailActivity.class, bundle, -1);
                        getActivity().finish();
                    }
                })
                .subscribe(new EmRxJava());
    }

    public void reset() {
        // Deletes this attempt's log on the server. Only after that succeeds does it clear slots,
        // points, position tracking and the adapter, and reload a fresh page with log_id 0.
        writingController.delLog(areaPointModel.log_id).doOnNext((model) -> {
            writPosition = -1;
            isWritingCompTest = false;
            lastWristBookPosition = -1;
            lastChangePisitionPAGE_ID = 0;
            numbetList.clear();
            listSparseArray.clear();
            mAreaDataItemModels = null;
            squareAdapter.clear();
            log_id = 0;
            load();
            MediaPlayUtils.getMediaPlayUtils().stop();
        }).compose(bindToLife()).subscribe(new EmRxJava());
    }

    @Override
    public void exit() {
        // Read-only pages close without asking; otherwise the submit confirmation opens.
        if (!iswrite) {
            getActivity().finish();
            return;
        }
        showExitDialog();
    }

    /**
     * Lists a cell's OCR candidates with the current one preselected. The none-correct button
     * sends feedback with an empty word. Choosing a candidate sends it as feedback, or reopens
     * playback when the cell index passed in equals getCurrent_orc_index.
     */
    private void showChangeScoreDialog(int position, AreaPointModel.AreaDataItemModel areaDataItemModel) {
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_change_score_dialog)
                .bgResId(R.drawable.shape_white_radio_22)
                .confirmText("都不对，我要反馈")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        if (markCommentDialog != null && markCommentDialog.isShowing()) {
                            markCommentDialog.dismiss();
                        }
                        ocrFeedback(position, "", areaDataItemModel);
                    }
                })
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(getContext(), dialogBuilder);
        centralMessageDialog.show();
        RecyclerView rvView = centralMessageDialog.findViewById(R.id.rv_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvView.setLayoutManager(linearLayoutManager);
        ChangeScoreAdapter scoreAdapter = new ChangeScoreAdapter();
        rvView.setAdapter(scoreAdapter);
        scoreAdapter.setDefSelectPosition(areaDataItemModel.getCurrent_orc_index());
        scoreAdapter.setChangeScoreItemClick(new ChangeScoreAdapter.ChangeScoreItemClick() {
            @Override
            public void onItemClick(int pos, String word) {
                if (markCommentDialog != null && markCommentDialog.isShowing()) {
                    markCommentDialog.dismiss();
                }
                if (position != areaDataItemModel.getCurrent_orc_index()) {
                    ocrFeedback(position, word, areaDataItemModel);
                } else {
                    playback(position, areaDataItemModel);
                }
                centralMessageDialog.dismiss();
            }
        });
        scoreAdapter.update(areaDataItemModel.getOcr_word());
    }

    private void ocrFeedback(int position, String word, AreaPointModel.AreaDataItemModel item) {
        // An empty word sends type 2 (no candidate fits), any other word type 1. After the
        // feedback request the slot is scored again; type 2 ends with a thank-you toast and type 1
        // reopens playback. A slot that is already scored is not sent again, since postSocre
        // returns an empty result for it.
        int type = TextUtils.isEmpty(word) ? 2 : 1;
        showLoadingDialog();
        writingController.ocrFeedback(log_id + "", item.getQuestion_id(), item.getChild_question_id(), word, type)
                .compose(closeLoadingDialog())
                .flatMap((model) -> {
                    return postSocre(position, true);
                })
                .doOnNext((model) -> {
                    if (type == 2) {
                        ToastUtils.toastMessage("感谢您的反馈");
                    } else {
                        playback(position, item);
                    }
                })
                .subscribe(new EmRxJava());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops adapter animations, queued replay messages, audio and speech, and detaches the
        // speech listener.
        squareAdapter.clearAllAnimition();
        drawHanler.removeCallbacksAndMessages(null);
        MediaPlayUtils.getMediaPlayUtils().stop();
        KDXFUtils.getKdxfUtils().stopPlay();
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
    }

    /**
     * Reports whether any part of parent is visible, using View.getLocalVisibleRect, which
     * replaces the rect's contents with the visible region.
     */
    public boolean getLocalVisibleRect(View child, View parent, int px) {
        int[] offset = new int[2];

        child.getLocationInWindow(offset);

        int right = offset[0] + child.getWidth();
        int bottom = offset[0] + parent.getHeight();

        final Rect rect = new Rect(0, 0, right, bottom);

        offset = new int[2];

        offset[1] += DPUtils.dip2px(getContext(), px);

        parent.getLocationInWindow(offset);

        if (parent.getLocalVisibleRect(rect)) {
            return true;
        }

        return false;
    }

    private boolean isCanPlay = true;

    /**
     * Throttles prompts: a message plays only if none played in the last 300 ms, so a burst of
     * misplaced dots yields one prompt. An empty string skips the toast but is still passed to
     * text2Video.
     */
    private void playError(String string) {
        if (isCanPlay) {
            isCanPlay = false;
            if (!string.isEmpty())
                ToastUtils.toastMessage(string);
            KDXFUtils.getKdxfUtils().text2Video(string);
            submitWork().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlay = true;
                }
            }, 300);
        }
    }


    @Override
    protected void cancleConnect() {
        super.cancleConnect();
    }

    @Override
    public void setOfflineWork(String imgPath, String userName, String className, String content, int questionType, String learningContentId, String tbLogId) {
    }
}
