/*
 * Fragment for a pen-sync writing practice. It loads the page's area layout and shows the writable
 * cells in a seven-column grid. It then sends each incoming pen dot to the cell it lands in.
 * load() fetches the area data, and checkPointData() keeps the cells with question id 3 or 4 in
 * mAreaDataItemModels. About 500 ms later it replays the strokes already saved for those cells
 * into the adapter and listSparseArray. addDto() checks each live dot, scales it, draws it in its
 * cell and appends it to that cell's stroke list. When writing moves on to another cell, it
 * submits the previous cell for scoring. reset() clears this state, deletes the old log if there
 * was one, and loads again.
 */
package com.tellazo.alpha.stage.fragment;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.adapter.SquareFourAdapter;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.databinding.FragmentWritingSynchronizationBinding;
import com.tellazo.alpha.fragment.WritingBaseFragment;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.dialog.WritingSynQuestionDialog;
import com.tellazo.alpha.stage.view.CommonPopupWindow;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WritingSynchronizationFragment extends WritingBaseFragment<FragmentWritingSynchronizationBinding> {


    private WritingController writingController = null;


    private LetterInfoModel mLetterInfoModels = null;


    private SquareFourAdapter squareAdapter = null;


    /**
     * The whole-page model from the latest load; addDto passes it to position checks and scoring
     * reads its log id and category. Null until the first load returns.
     */
    private AreaPointModel areaPointModel = null;


    /**
     * Only the question-3 and question-4 cells, in the order they were received. Its indexes are
     * the cell positions used by the adapter, listSparseArray and scoredArray. It is null before
     * the filtered list arrives and again right after reset().
     */
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels = null;

    private String error1Url = "写错位置了，请在练习册找到正确的页面格子区域内练习。";

    private String error2Url = "请不要在已经写过的田字格进行书写哦";

    private String error3Url = "写出格了，字要写在田字格里";

    /**
     * Cell that received the latest dot, or -1 before any dot. A dot in another cell sends this
     * one to scoring.
     */
    private int writPosition = -1;


    private int log_id;

    private boolean isOffline;

    private String playExitVoice;

    /**
     * Stroke points per cell index, covering both replayed saved points and new live dots.
     * postSocre sends these lists as the cell's writing.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();

    /**
     * Keyed by the cell index in mAreaDataItemModels. Marks cells already sent for scoring.
     */
    private SparseBooleanArray scoredArray = new SparseBooleanArray();

    /**
     * textNum counts cell changes and decides when the first-cell tip appears. firstPos keeps that
     * first cell until a second cell is started, then goes back to -1.
     */
    private int textNum = 0;
    private int firstPos = -1;

    private CommonPopupWindow popupWindow;

    /**
     * True only when the loaded status is 0; while false, addDto drops every dot.
     */
    private boolean iswrite;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_writing_synchronization;
    }

    @Override
    protected void initView() {
        EventBusCenter.getInstance().register(this);
    }

    @Override
    protected void initData() {
        // Seven cells per grid row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        databing.rvView.setLayoutManager(manager);
        squareAdapter = new SquareFourAdapter();
        databing.rvView.setAdapter(squareAdapter);
        writingController = new WritingController();
        load();
        loadErrorUrl();
        initPopuWindow();
        checkConnect();
    }

    @Override
    public void setContentList(LetterInfoModel letterInfoModel) {

    }

    @Override
    public void setOfflineWork(String api_url, String method, String params, String ss, int base_category_id, String code_form, String content_extension) {

    }

    @Override
    public void setLog_ID(int log_ID) {
        this.log_id = log_ID;
    }

    @Override
    public void isOffline(boolean flag) {
        this.isOffline = flag;
    }

    private void loadErrorUrl() {
    }

    private void load() {

        // The request's result is stored in areaPointModel before the cells are filtered, so the
        // model is already set by the time any cell can receive dots.
        writingController.newUserPracticeData(8)
                .doOnNext(new Consumer<BaseModel<AreaPointModel>>() {
                    @Override
                    public void accept(BaseModel<AreaPointModel> areaPointModelBaseModel) {
                        areaPointModel = areaPointModelBaseModel.getData();
                        checkPointData(areaPointModelBaseModel.getData());
                    }
                })
                .subscribe(new EmRxJava<BaseModel<AreaPointModel>>());

    }

    private void checkPointData(AreaPointModel pointModel) {

        // Status 0 enables writing; every other status turns it off.
        if (pointModel.getStatus() != 0) {
            iswrite = false;
        } else {
            iswrite = true;
        }


        // Keeps items whose question id is 3 or 4. toList gathers them into one list, so the
        // doOnNext below runs exactly once, even when no item matches.
        Observable.fromIterable(pointModel.getData().getArea_data())
                .filter(new Predicate<AreaPointModel.AreaDataItemModel>() {
                    @Override
                    public boolean test(AreaPointModel.AreaDataItemModel areaDataItemModel) {
                        return areaDataItemModel.getQuestion_id() == 3 || areaDataItemModel.getQuestion_id() == 4;
                    }
                })
                .toList()
                .toObservable()
                .doOnNext(new Consumer<List<AreaPointModel.AreaDataItemModel>>() {
                    @Override
                    public void accept(List<AreaPointModel.AreaDataItemModel> areaDataItemModels) {
                        squareAdapter.update(areaDataItemModels);
                        mAreaDataItemModels = areaDataItemModels;
                        databing.parentLayout.setVisibility(View.VISIBLE);
                        databing.tip.setVisibility(View.VISIBLE);
                        squareAdapter.updateHelpView(0);

                    }
                })
                .subscribe(new EmRxJava<List<AreaPointModel.AreaDataItemModel>>());

//        首先获取点数据
        databing.tip.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after the request was issued and reads the list set by the doOnNext
                // above. Cells with null or empty saved point data are skipped.
                for (int m = 0; m < mAreaDataItemModels.size(); m++) {
                    if (mAreaDataItemModels.get(m).getWord_point_data() == null || mAreaDataItemModels.get(m).getWord_point_data().isEmpty()) {
                        continue;
                    }
                    // Saved points become dots relative to the cell's top-left corner for drawing.
                    // list2 holds the same points, converted to DealOfflineDataBO through a Gson
                    // round trip. New dots in that cell are then appended after the saved ones and
                    // scored together with them.
                    List<AFDot> afDotList = DrawBusinessUtils.WordPointDataItem2AFDotList(
                            mAreaDataItemModels.get(m).getTop_x(),
                            mAreaDataItemModels.get(m).getTop_y(),
                            DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(m).getWord_point_data())
                    );

                    Gson gson = new Gson();
                    List<DealOfflineDataBO> list2 = gson.fromJson(gson.toJson(DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(m).getWord_point_data())), new TypeToken<List<DealOfflineDataBO>>() {
                    }.getType());
                    listSparseArray.put(m, list2);
                    // The cell size is bottom minus top, cut to an int. For example, top_x 100.0
                    // and bottom_x 160.7 give a width of 60.
                    squareAdapter.addDot(m
                            , afDotList
                            , (int) (mAreaDataItemModels.get(m).getBottom_x().doubleValue() - mAreaDataItemModels.get(m).getTop_x().doubleValue())
                            , (int) (mAreaDataItemModels.get(m).getBottom_y().doubleValue() - mAreaDataItemModels.get(m).getTop_y().doubleValue()));
                }

            }
        }, 500);
    }

    @Override
    public void addDto(AFDot dot) {
        if (!iswrite){
            return;
        }
        Double x = new Double(dot.X);
        Double y = new Double(dot.Y);
//        判断这个点是否在可填写范围内
        int position = DrawBusinessUtils.checkDrawPosition(areaPointModel, mAreaDataItemModels, dot);
//        不在范围内
        if (position == -1 || position == -3) {
            // Codes -1 and -3 are handled alike: a wrong-place warning plays and the dot is
            // dropped.
            playError("写错位置了，请在练习册找到正确的页面格子区域内练习。");
            return;
        }

//        判断是否在田字格内
        if (position == -2) {
            // For -2 the dot is checked again with checkDrawPositionAround, and the out-of-cell
            // warning plays only if that also returns -2 or -1. In every -2 case the dot is
            // discarded, so a dot just past the border is dropped without a warning.
            int position2 = DrawBusinessUtils.checkDrawPositionAround(areaPointModel, mAreaDataItemModels, dot, 10, 10, 10, 10);
            if (position2 == -2 || position2 == -1) {
                playError("写出格了，字要写在格子里");
            }
            return;
        }
//        判断当前格子是否已经批改过

        if (!TextUtils.isEmpty(mAreaDataItemModels.get(position).getScore()) || scoredArray.get(position)) {
            // A cell counts as finished if the server already gave it a score or it has been sent
            // for scoring here. Dots in it bring a warning and are ignored.
            playError("请不要在已经写过的田字格进行书写哦");
            return;
        }
        // Raw coordinates are divided by 4. For example, a raw X of 480 becomes 120, and with a
        // cell top_x of 100 the dot is drawn at X 20.
        x /= 4;
        y /= 4;
        if (position != -1) {

            //            填充数据
            dot.X = new BigDecimal(x - mAreaDataItemModels.get(position).getTop_x()).floatValue();
            // dot itself is changed to cell-relative values for the adapter, while x and y keep
            // the scaled absolute values.
            dot.Y = new BigDecimal(y - mAreaDataItemModels.get(position).getTop_y()).floatValue();
            squareAdapter.addDot(position, dot,
                    (int) (mAreaDataItemModels.get(position).getBottom_x().doubleValue() - mAreaDataItemModels.get(position).getTop_x().doubleValue())
                    , (int) (mAreaDataItemModels.get(position).getBottom_y().doubleValue() - mAreaDataItemModels.get(position).getTop_y().doubleValue()));

//            点的绝对坐标
            DealOfflineDataBO dot1 = DrawBusinessUtils.AFDot2DealOfflineDataBO(dot, false);
            // The record copied from dot would hold cell-relative values, so the scaled absolute x
            // and y are written back before it is stored for scoring.
            dot1.setX(x);
            dot1.setY(y);
            // The first dot in a cell creates its list; later dots are appended in arrival order.
            if (listSparseArray.get(position) != null) {
                listSparseArray.get(position).add(dot1);
            } else {
                List<DealOfflineDataBO> dealOfflineDataBOS = new ArrayList<>();
                dealOfflineDataBOS.add(dot1);
                listSparseArray.put(position, dealOfflineDataBOS);
            }
            Log.e("alex", "addDto刷新: " + writPosition + "  " + position);

            // On a move to a different cell, the previous cell is marked in scoredArray before its
            // score request goes out. Further dots into it are therefore rejected even while the
            // request is still pending.
            if (writPosition != -1) {
                if (position != writPosition) {
                    scoredArray.put(writPosition, true);
                    postScore(writPosition, true);
                }
            }


            // Every cell change, including the very first dot, increments textNum. The UI update
            // is posted to the tip view's queue instead of running inline.
            if (position != writPosition) {
                textNum++;
                databing.tip.post(new Runnable() {
                    @Override
                    public void run() {
                        // On the first cell the tip is shown and the cell is remembered. On the
                        // next cell change the remembered cell's help view is refreshed once and
                        // firstPos is reset, so that refresh does not happen again.
                        if (textNum == 1) {
                            firstPos = position;
                            databing.tip.setVisibility(View.VISIBLE);
                            databing.tip.setText("若笔迹正常同步请直接书写下一个格子哦");
                        } else {
                            if (firstPos != -1) {
                                squareAdapter.updateHelpView(firstPos);
                                firstPos = -1;
                            }
                        }
                        squareAdapter.updateHelpView(position);
                        squareAdapter.updateTopPopupViewArray(position);
                    }
                });
            }
            // Updated after all the comparisons above, so the next dot is compared against this
            // cell.
            writPosition = position;

        }
    }

    /**
     * 提交分数
     */
    private void postScore(int i, boolean share) {

        postSocre(i, share).subscribe(new EmRxJava<ScoreModel>());
    }

    private Observable<ScoreModel> postSocre(int i, boolean share) {

        // An index of -1 falls back to listSparseArray.size() - 1. That is a count of keys, so it
        // equals the last cell index only when the keys run from 0 without gaps.
        if (i == -1) {

            i = listSparseArray.size() - 1;
        }
        String originalWords = mAreaDataItemModels.get(i).test_word;
        int pageId = mAreaDataItemModels.get(i).getPage_id();
        int pageType = mAreaDataItemModels.get(i).getPage_type();
        int question_type = mAreaDataItemModels.get(i).getQuestion_id();
        int letterType = mAreaDataItemModels.get(i).getChild_question_id();
        int logId = areaPointModel.getLog_id();
        int categoryId = areaPointModel.getCategory();

        // The category and log ids are sent as strings, along with the cell's stored list itself
        // rather than a new one.
        return writingController.score(originalWords, pageId, pageType, question_type, letterType, categoryId + "", logId + "", listSparseArray.get(i), "")
                .doOnNext(new Consumer<ScoreModel>() {
                    @Override
                    public void accept(ScoreModel scoreModel) {
                    }
                });
    }

    //    初始化气泡样式
    private void initPopuWindow() {
        popupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.layout_synchron_view)
                .setBackGroundLevel(1)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WritingSynQuestionDialog dialog = new WritingSynQuestionDialog(getContext());
                                dialog.show();
                            }
                        });
                    }
                })
                .setOutsideTouchable(false)
                .create();
    }

    public void showPopupWindow(View view) {
        // A popup already on screen is dismissed first, so only one is shown.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        //得到当前控件左上角坐标
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int x = locations[0];
        int y = locations[1];
        Log.e("alex", "showPopupWindow: " + x + " ** " + view.getWidth() / 2);
        // x is the view's horizontal center minus the status bar height, and y is 15 dp above the
        // view's top. For example, a view at (200, 500) that is 80 px wide, with a 60 px status
        // bar, gives x = 200 + 40 - 60 = 180.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x + view.getWidth() / 2 - getStatusBarHeight(), y - (int) dp2px(15));
    }

    private boolean isCanPlay = true;

    private void playError(String msg) {

        // A 300 ms gate: a message arriving within 300 ms of one that was played is dropped. A
        // burst of bad dots from one stroke thus gives a single toast and a single spoken message.
        if (isCanPlay) {
            isCanPlay = false;
            ToastUtils.toastMessage(msg);
            KDXFUtils.getKdxfUtils().text2Video(msg);
            databing.tip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanPlay = true;
                }
            }, 300);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayUtils.getMediaPlayUtils().stop();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; returns 0 when no such resource is
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected static float dp2px(float value) {
        // Uses the system display metrics, not the fragment's own context.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    public boolean isWriteEnd() {

        boolean isEnd = true;

        // Writing counts as ended only if no help view is GONE; with an empty helpTextArray this
        // returns true.
        for (int k = 0; k < squareAdapter.helpTextArray.size(); k++) {
            if (squareAdapter.helpTextArray.get(k).getVisibility() == View.GONE) {
                isEnd = false;
            }
        }

        return isEnd;
    }

    public void reset() {
        databing.parentLayout.setVisibility(View.GONE);
        textNum = 0;
        firstPos = -1;
        writPosition = -1;
        listSparseArray.clear();
        scoredArray.clear();
        // Cleared so stale cells are not used until checkPointData sets a new list.
        mAreaDataItemModels = null;
        squareAdapter.clear();
        if (areaPointModel != null) {
            // When an earlier load exists, its log is deleted on the server first, and load() runs
            // whether the delete succeeds or fails.
            writingController.delLog(areaPointModel.log_id)
                    .doOnNext(model -> load())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            load();
                        }
                    })
                    .compose(bindToLife())
                    .subscribe(new EmRxJava());

        } else {
            load();
        }
        // These UI resets run immediately, before the new data arrives.
        squareAdapter.hideHelpView();
        databing.tip.setVisibility(View.GONE);
        databing.tip.setText("请从左往右写哦");

        MediaPlayUtils.getMediaPlayUtils().stop();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Closes with the result the guide's sync page waits for.
     */
    public void toComp() {
        // Sets WritingTips5Fragment.REQUEST_CODE as the activity's result code before closing it.
        getActivity().setResult(WritingTips5Fragment.REQUEST_CODE);
        getActivity().finish();
    }

    @Override
    public void exit() {
        getActivity().finish();
    }
}
