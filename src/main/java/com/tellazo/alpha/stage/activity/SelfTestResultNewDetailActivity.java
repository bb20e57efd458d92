/*
 * Shows the result of one handwriting self-test. It displays the score and pass message, the
 * change since the last attempt, the per-dimension spread for this attempt and the previous one,
 * and a grid of the written characters. initData reads the log id and rank from the intent and
 * starts three separate requests: the result detail (bindData, then setAIView), the trend date
 * range (requestDate) and the character areas (load, then checkPointData). Tapping a grid cell
 * fetches that character's playback and opens a dialog. The dialog replays the standard and user
 * strokes dot by dot, narrates the comments through text-to-speech and charts a score trend. The
 * replay code shares drawHanler, two volatile draw counters and several AtomicBoolean flags
 * between the main thread and worker threads. Each replay entry point first cancels pending
 * handler callbacks and rewrites those counters.
 */
package com.tellazo.alpha.stage.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.adapter.MarkCommentAdapter;
import com.tellazo.alpha.adapter.SquareTwoAdapter;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.bo.StudySpreadViewBO;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.contor.stage.LearnResultControl;
import com.tellazo.alpha.contor.stage.TrendDetailControl;
import com.tellazo.alpha.contor.stage.WriteDateControl;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivitySelfTestDetailBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.event.KickOutEvent;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.model.StudyReportModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.model.LearnResultDetailModel;
import com.tellazo.alpha.stage.model.TrendDetailItemModel;
import com.tellazo.alpha.stage.view.BrokenLineView;
import com.tellazo.alpha.stage.view.StudySpreadNewView;
import com.tellazo.alpha.utils.DPUtils;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.MediaPlayUtils;
import com.tellazo.alpha.utils.PlayBackVideoUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.common.eventbus.Subscribe;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Activity backed by ActivitySelfTestDetailBinding. Its fields hold the request parameters (log
 * id, rank, date range, trend item, selected character), the filtered list behind the grid, and
 * the trend chart views, which exist only after a playback dialog has been built.
 */
public class SelfTestResultNewDetailActivity extends BaseActivity<ActivitySelfTestDetailBinding> {

    private LearnResultControl control = null;
    /**
     * Character areas shown in the grid. After checkPointData it holds only the filtered items, so
     * adapter positions index it directly in the cell click listener and in showMarkCommentDialog.
     */
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels = null;
    private SquareTwoAdapter squareAdapter = null;
    private WritingController writingController = null;
    /**
     * Placeholder shown instead of lineView when the trend has fewer than two points. Like
     * lineView it comes from the playback dialog's layout, not the activity layout, so it is null
     * until showMarkCommentDialog assigns it.
     */
    private LinearLayout emptyView;

    /**
     * Test log id from the "logId" extra, 0 when absent. It goes to phaseTestData as an int and to
     * the detail request as a string.
     */
    private int logID = 0;
    /**
     * Rank sent with the detail, date-list and trend requests. initData replaces a missing or
     * empty extra with "1".
     */
    private String test_rank = "1";
    private AreaPointModel areaPointModel = null;

    /**
     * Trend date range filled by requestDate. Both stay empty strings when the date list is empty
     * or has not arrived, and requestLineData sends whatever values are current.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Trend dimension key. refreshBottomView maps tab indexes 0 to 5 onto six keys, and "total" is
     * used until a tab is tapped.
     */
    private String item = "total";
    /**
     * Character from the last tapped grid cell, sent with the trend request so the chart follows
     * that character.
     */
    private String word = "";
    /**
     * Trend chart inside the playback dialog. It is only assigned in showMarkCommentDialog, and
     * requestLineData is only reached from that dialog's setup and its tab clicks.
     */
    private BrokenLineView lineView;
    /**
     * Dimensions of the current attempt, assigned inside setAIView. The spread view's click
     * position indexes this list, which works because map keeps the element order.
     */
    private List<StudyReportModel.Dimension> dimension;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_test_detail;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        control = new LearnResultControl();
        // Seven cells per grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        binding.rvView.setLayoutManager(layoutManager);
        squareAdapter = new SquareTwoAdapter();
        binding.rvView.setAdapter(squareAdapter);
        writingController = new WritingController();
        // A cell tap stores the character for later trend requests, then fetches its playback. The
        // position indexes mAreaDataItemModels, which is the same filtered list the adapter was
        // given.
        squareAdapter.setItemClickListener(new SquareTwoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, AreaPointModel.AreaDataItemModel model) {
                word = mAreaDataItemModels.get(position).test_word;
                playback(position,model);
            }
        });

    }



    @Override
    protected void initData() {

        // Intent extras drive the whole screen; missing extras give 0, null or false defaults.
        logID = getIntent().getIntExtra("logId",0);
        test_rank = getIntent().getStringExtra("testRank");
        if(test_rank == null || TextUtils.isEmpty(test_rank)){
            test_rank = "1";
        }
        // Seconds since the epoch. Multiplying by 1000L widens to long, so the millisecond value
        // cannot overflow int. Zero or a missing extra leaves the layout's title unchanged.
        int time  = getIntent().getIntExtra("time",0);
        String title = getIntent().getStringExtra("title");
        if(time > 0){
            binding.tvTitle.setText(timeStamp2Date(Long.valueOf(time * 1000L)));
        }
        // A non-empty "title" extra overrides the formatted date because it is written second.
        if(title != null && !TextUtils.isEmpty(title)){
            binding.tvTitle.setText(title);
        }


        // Three separate requests. The result summary fills the score area, the date list sets
        // startDate/endDate for later trend requests, and the area data fills the grid. load also
        // shows the loading dialog and reveals contentView once the areas arrive.
        requestData();
        requestDate();


        load();
    }

    /**
     * Receives epoch milliseconds, not seconds (initData multiplies by 1000L), because
     * DateFormat.format treats a Number as milliseconds. It formats as yyyy-MM-dd in the default
     * time zone. The parse-and-format round trip gives back the same text, and a ParseException
     * makes the method return "".
     */
    private String timeStamp2Date(Long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dataTime = format.format(seconds);
        try {
            dataTime = format.format(format.parse(dataTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return dataTime;
    }



    /**
     * Fetches the character areas for this log and builds the grid. The loading dialog is closed
     * on both success and error. contentView is revealed only on success, so after a failed
     * request it keeps its layout visibility.
     */
    private void load() {
        showLoadingDialog();
        writingController.phaseTestData(logID,"1").doOnNext(new Consumer<BaseModel<AreaPointModel>>() {
            @Override
            public void accept(BaseModel<AreaPointModel> areaPointModelBaseModel) throws Throwable {
                // Briefly the unfiltered list. checkPointData replaces it with the filtered one
                // before this callback returns.
                mAreaDataItemModels = areaPointModelBaseModel.getData().getData().getArea_data();
                checkPointData(areaPointModelBaseModel.getData());
                // Kept for playback, which reads its log id and category when a cell is tapped.
                areaPointModel = areaPointModelBaseModel.getData();
                dismmisLoadingDialog();
                binding.contentView.setVisibility(View.VISIBLE);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                dismmisLoadingDialog();
            }
        }).subscribe(new EmRxJava<>());

    }

    /**
     * Filters the areas down to the ones the grid shows, hands them to the adapter, then attaches
     * each character's recorded dots to its cell. The filter chain has no scheduler of its own, so
     * it completes during subscribe. That is why mAreaDataItemModels is already the filtered list
     * when the delayed block below reads it.
     */
    private void checkPointData(AreaPointModel data) {
        Observable.fromIterable(data.getData().getArea_data()).filter(new Predicate<AreaPointModel.AreaDataItemModel>() {
            @Override
            public boolean test(AreaPointModel.AreaDataItemModel areaDataItemModel) throws Throwable {
                // Only items with question id 3 or 4 are kept. Every other item is absent from
                // both the grid and mAreaDataItemModels.
                return areaDataItemModel.getQuestion_id() == 3 || areaDataItemModel.getQuestion_id() == 4;
            }
        }).toList().toObservable().doOnNext(new Consumer<List<AreaPointModel.AreaDataItemModel>>() {
            @Override
            public void accept(List<AreaPointModel.AreaDataItemModel> areaDataItemModels) throws Throwable {
                squareAdapter.update(areaDataItemModels);
                mAreaDataItemModels = areaDataItemModels;
            }
        }).subscribe(new EmRxJava<>());

        // 设置打点后数据
        binding.scoreView.postDelayed(()->{
            for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                // Items with no recorded points are skipped and their cells get no dots.
                if(mAreaDataItemModels.get(i).getWord_point_data() != null && !mAreaDataItemModels.get(i).getWord_point_data().isEmpty()){
                    // Point strings are parsed and converted into AFDot objects placed relative to
                    // the area's top-left corner.
                    List<AFDot> dots = DrawBusinessUtils.WordPointDataItem2AFDotList(mAreaDataItemModels.get(i).getTop_x(), mAreaDataItemModels.get(i).getTop_y(), DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(i).getWord_point_data()));
                    Gson gson = new Gson();
                    List<DealOfflineDataBO> dealOfflineDataBOS = gson.fromJson(gson.toJson(DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(i).getWord_point_data())), new TypeToken<List<DealOfflineDataBO>>() {
                    }.getType());
                    // The cell size is the area's box, truncated to int. For example, top_x 10.5
                    // and bottom_x 60.2 give a width of 49.
                    squareAdapter.addDot(i,dots,(int) (mAreaDataItemModels.get(i).getBottom_x().doubleValue() - mAreaDataItemModels.get(i).getTop_x().doubleValue()),(int) (mAreaDataItemModels.get(i).getBottom_y().doubleValue() - mAreaDataItemModels.get(i).getTop_y().doubleValue()));
                }
            }
        },10);
    }

    @Override
    protected void onClick() {
        // Closing the screen finishes it. When the screen was opened with "isFromTest",
        // StageSelfTestReportActivity is started first with the same flag, so that report screen
        // is opened before this one closes.
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getIntent().getBooleanExtra("isFromTest",false)){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromTest",true);
                    toActivity(StageSelfTestReportActivity.class,bundle,-1);

                }
                finish();
            }
        });
        // Tapping a dimension in the spread view opens its description dialog. When setAIView has
        // not yet filled dimension, a toast ("暂无数据") is shown instead.
        binding.studySpreadView.setSpreadTextClickLinter(new StudySpreadNewView.SpreadTextClickLinter() {
            @Override
            public void onItemClick(int position) {
                if(dimension == null || dimension.isEmpty()){
                    ToastUtils.toastMessage("暂无数据");
                    return;
                }
                showDesDialog(dimension.get(position));
            }
        });
    }

    /**
     * Requests the result detail for this log and rank. bindToLife ties the subscription to the
     * activity's lifecycle. The empty error consumer leaves any further error handling to
     * EmRxJava.
     */
    private void requestData() {
        control.getLearnResultDetail(String.valueOf(logID),test_rank).doOnNext(new Consumer<LearnResultDetailModel>() {
                @Override
                public void accept(LearnResultDetailModel openCourseModelBaseModel) throws Throwable {
                    bindData(openCourseModelBaseModel);
                }
            }).compose(this.<LearnResultDetailModel>bindToLife())
            .doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                }
            }).subscribe(new EmRxJava<LearnResultDetailModel>());
    }

    /**
     * Fills the score, summary, pass message and the comparison with the previous attempt from one
     * detail response, then builds the spread view.
     */
    private void bindData(LearnResultDetailModel learnResultDetailModel) {

        binding.scoreTv.setText(""+learnResultDetailModel.getNowTimeResult().getScore());
        binding.summary.setText("评语："+learnResultDetailModel.getNowTimeResult().getSummary());

        // is_pass 0: if surplus_pass_score is positive, show how many points are missing;
        // otherwise show how many characters scored below the pass score. For example, surplus 5
        // gives "离通过本次测试还差5分".
        if(learnResultDetailModel.getNowTimeResult().is_pass().intValue() == 0){
            binding.scoreSummary.setVisibility(View.VISIBLE);
            if(learnResultDetailModel.getNowTimeResult().getSurplus_pass_score().intValue() > 0){
                binding.scoreSummary.setText("离通过本次测试还差"+learnResultDetailModel.getNowTimeResult().getSurplus_pass_score()+"分");
            }else{
                binding.scoreSummary.setText("有"+learnResultDetailModel.getNowTimeResult().getLess_score_word_num()+"个字低于"+learnResultDetailModel.getPass_score()+"分");
            }
        }else if(learnResultDetailModel.getNowTimeResult().is_pass().intValue() == 1){
            binding.scoreSummary.setVisibility(View.VISIBLE);
            if(learnResultDetailModel.getNowTimeResult().getLess_score_word_num().intValue() > 0){
                binding.scoreSummary.setText("有"+learnResultDetailModel.getNowTimeResult().getLess_score_word_num()+"个字低于"+learnResultDetailModel.getPass_score()+"分");
            }else{
                if (learnResultDetailModel.getFirst_pass().intValue() == 0){
                    binding.scoreSummary.setVisibility(View.GONE);
                }else{
                    binding.scoreSummary.setVisibility(View.VISIBLE);
                    binding.scoreSummary.setText("恭喜你通过本次测试");
                }
            }
        }else{
            binding.scoreSummary.setVisibility(View.GONE);
        }

        // Positive add_score shows the arrow and the rise. Negative turns the arrow by 90 degrees
        // and shows the absolute drop, so -7 gives "较上次下降了 7分". Zero hides the arrow and reports
        // an equal score.
        if(learnResultDetailModel.getNowTimeResult().getAdd_score().intValue() > 0){
            binding.arrow.setVisibility(View.VISIBLE);
            binding.updateTv.setText("较上次提升了 "+learnResultDetailModel.getNowTimeResult().getAdd_score()+"分");
        }else if(learnResultDetailModel.getNowTimeResult().getAdd_score().intValue() < 0){
            binding.arrow.setRotation(90);
            binding.arrow.setVisibility(View.VISIBLE);
            binding.updateTv.setText("较上次下降了 "+Math.abs(learnResultDetailModel.getNowTimeResult().getAdd_score().intValue()) +"分");
        }else{
            binding.arrow.setVisibility(View.GONE);
            binding.updateTv.setText("与上次分数一致");
        }
        // The comparison view is hidden only when the previous attempt has no dimensions and the
        // score did not change.
        if(learnResultDetailModel.getLastTimeResult().getDimension().isEmpty() && learnResultDetailModel.getNowTimeResult().getAdd_score().intValue() == 0){
            binding.view.setVisibility(View.GONE);
        }else{
            binding.view.setVisibility(View.VISIBLE);
        }
        setAIView(learnResultDetailModel);
    }

    /**
     * Maps the current and previous attempts' dimensions to StudySpreadViewBO (score, full score,
     * item key, name) and hands each list to the spread view. Neither chain has a scheduler, so
     * both lists are set before this method returns.
     */
    private void setAIView(LearnResultDetailModel model) {
        // The assignment inside the call also stores the current dimensions in the field used by
        // the spread view's click handler.
        Observable.fromIterable(dimension = model.getNowTimeResult().getDimension()).map(new Function<StudyReportModel.Dimension, StudySpreadViewBO>() {
            @Override
            public StudySpreadViewBO apply(StudyReportModel.Dimension dimension) throws Throwable {
                return StudySpreadViewBO.builder()
                        .current(dimension.getScore())
                        .max(dimension.getFull_score())
                        .id(dimension.getItem())
                        .title(dimension.getName())
                        .build();
            }
        }).toList()
                .toObservable().doOnNext(new Consumer<List<StudySpreadViewBO>>() {
                    @Override
                    public void accept(List<StudySpreadViewBO> studySpreadViewBOS) throws Throwable {
                        binding.studySpreadView.setStudySpreadViewBOS(studySpreadViewBOS);
                    }
                }).subscribe(new EmRxJava<>());
        Observable.fromIterable(model.getLastTimeResult().getDimension()).map(new Function<StudyReportModel.Dimension, StudySpreadViewBO>() {
            @Override
            public StudySpreadViewBO apply(StudyReportModel.Dimension dimension) throws Throwable {
                return StudySpreadViewBO.builder()
                        .current(dimension.getScore())
                        .max(dimension.getFull_score())
                        .id(dimension.getItem())
                        .title(dimension.getName())
                        .build();
            }
        }).toList()
                .toObservable().doOnNext(new Consumer<List<StudySpreadViewBO>>() {
                    @Override
                    public void accept(List<StudySpreadViewBO> studySpreadViewBOS) throws Throwable {
                        binding.studySpreadView.setLastStudySpreadViewBOS(studySpreadViewBOS);
                    }
                }).subscribe(new EmRxJava<>());
    }

    /**
     * Opens a dialog with a dimension's name and description. When the dimension has children, one
     * progress row per child item is added below the text.
     */
    private void showDesDialog(StudyReportModel.Dimension dimension) {
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_score_shows)
                .bgResId(R.drawable.shape_white_radio_22)
                .message(dimension.getDescribe())
                .title(dimension.getName())
                .build();
        CentralMessageDialog dialog = new CentralMessageDialog(this,dialogBuilder);
        dialog.show();
        // The lookup happens after show(), on the container in the dialog_score_shows layout.
        LinearLayout flView = dialog.findViewById(R.id.fl_view);
        List<StudyReportModel.DimensionItem> dimensionItems = dimension.getItem_child();
        // Without child items the dialog shows only the title and message.
        if(dimensionItems == null || dimensionItems.isEmpty()){
            return;
        }
        for (StudyReportModel.DimensionItem dimensionItem : dimensionItems) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_score_item_progress,null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            ProgressBar progressBar = view.findViewById(R.id.pb_number);
            tvTitle.setText(dimensionItem.getName());
            progressBar.setMax(dimensionItem.getFull_score());
            // The score is truncated toward zero for the progress bar, so 7.8 becomes 7. The
            // maximum is the child's full score.
            progressBar.setProgress(new BigDecimal(dimensionItem.getScore().doubleValue()).intValue());
            flView.addView(view);
        }

    }


    /**
     * Fetches the playback for a tapped cell. The word, page, question and child-question ids come
     * from the cell's item, while the log id and category come from the loaded area model.
     */
    private void playback(int position,AreaPointModel.AreaDataItemModel item ) {
        String word = item.test_word;
        int pageID = item.getPage_id();
        int pageType = item.getPage_type();
        int questionID = item.getQuestion_id();
        int childQuestionID = item.getChild_question_id();
        // Uses the area model's log id as the user argument. It needs load to have completed,
        // because areaPointModel is still null before that.
        int userID = areaPointModel.getLog_id();
        int category = areaPointModel.getCategory();
        // The loading dialog is closed by showMarkCommentDialog on success and by the error
        // callback on failure.
        showLoadingDialog();
        writingController.playback(word,pageID,pageType,questionID,childQuestionID,category+"",userID+"")
                .compose(this.<PlayBackModel>bindToLife())
                .doOnNext(new Consumer<PlayBackModel>() {
                    @Override
                    public void accept(PlayBackModel playBackModel) throws Throwable {
                        checkPlayBack(position,playBackModel);
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        dismmisLoadingDialog();
                    }
                }).subscribe(new EmRxJava<>());
    }

    /**
     * Marks playback data as loaded. showMarkCommentDialog and startPlayBackDrawing both return
     * early until this flag is true.
     */
    private void checkPlayBack(int position ,PlayBackModel data) {
        isLoadBackPlay = true;
        text2Voice(position,data);
    }

    /**
     * Builds the ordered narration list for the dialog. Each entry has a position (used for
     * sorting and for PlayBackVideoUtils), the spoken text, and an optional baseText heading that
     * groups comment lines in the dialog.
     */
    private void text2Voice(int position, PlayBackModel playBackModel) {

        List<PlayBackText2VoiceBO> playBackText2VoiceBOS = new ArrayList<>();

        // With no comments there is one entry, the overall summary, with an empty baseText. It is
        // spoken but gets no line in the comment list.
        if(!playBackModel.getComments().isEmpty()){
            // A single comment whose summary equals the overall summary collapses to one entry
            // under that comment's item name. showMarkCommentDialog and startPlayBackDrawing both
            // detect this case through a list size of 1.
            if(playBackModel.getComments().size() == 1 && TextUtils.equals(playBackModel.getComments().get(0).getSummary(),playBackModel.getSummary())){
                playBackText2VoiceBOS.add(PlayBackText2VoiceBO.builder().text(playBackModel.getComments().get(0).getSummary()).baseText(playBackModel.getComments().get(0).getItem_name()).position(0).build());
            }else{
                // The general case starts with position 0 (summary) and position 1 (a
                // score-dependent heading sentence). Neither has a baseText, so neither becomes a
                // clickable line.
                playBackText2VoiceBOS.add(PlayBackText2VoiceBO.builder().position(0).text(playBackModel.getSummary()).build());
                String commentTitle = checkCommentTitle(playBackModel.getScore());
                playBackText2VoiceBOS.add(PlayBackText2VoiceBO.builder().position(1).text(commentTitle).build());
                // Comments follow from position 2. With three comments the list has five entries,
                // positions 0 to 4.
                int index = 2;
                for (PlayBackModel.PlayBackComment comment : playBackModel.getComments()) {
                    // An empty comment score becomes 0. Non-numeric text would make Double.valueOf
                    // throw NumberFormatException inside the playback callback.
                    playBackText2VoiceBOS.add(PlayBackText2VoiceBO.builder().text(comment.getSummary()).baseText(comment.getItem_name()).position(index).score(Double.valueOf(TextUtils.isEmpty(comment.getScore()) ? 0 :  Double.valueOf(comment.getScore()))).build());
                    index ++;
                }
            }
        }else{
            playBackText2VoiceBOS.add(PlayBackText2VoiceBO.builder().text(playBackModel.getSummary()).baseText("").position(0).build());
        }

        showMarkCommentDialog(position,playBackModel,playBackText2VoiceBOS);
    }


    /**
     * Fetches the dates that have trend data and derives the range used by requestLineData. The
     * first entry becomes the end date.
     */
    private void requestDate() {
        WriteDateControl writeDateControl = new WriteDateControl();
        writeDateControl.getWriteDateList(1,test_rank).doOnNext(listBaseMainModel -> {
            List<String> datas = (List<String>) listBaseMainModel.data;
            // An empty list leaves both dates as empty strings.
            if (datas.size() == 0) return;
            // The start date is the 12th entry when at least 12 exist, otherwise the last one.
            // With 20 dates the start is index 11; with 5 dates it is index 4.
            startDate = datas.get(datas.size() >= 12 ? 11 :datas.size() - 1);
            endDate = datas.get(0);
        }).subscribe(new EmRxJava<>());
    }
    /**
     * The playback dialog currently or last shown. Worker loops read it to stop once it is gone or
     * hidden.
     */
    CentralMessageDialog markCommentDialog;
    /**
     * Created once on first use and reused by every later playback dialog. It drives the
     * narration-linked error drawing.
     */
    PlayBackVideoUtils playBackVideoUtils;
    /**
     * Gate set by checkPlayBack; the dialog and the automatic replay do nothing until it is true.
     */
    boolean isLoadBackPlay;
    /**
     * Set when a comment line was tapped and both traces were drawn at once. Cleared when a dialog
     * opens and when a full comment replay starts.
     */
    boolean isClickDrawable;



    /**
     * Styles the trend tabs: the tapped index becomes bold with the darker colour and all others
     * get the regular style. Every child of the container must be a TextView or the cast fails.
     */
    private void refreshTopView(LinearLayout linearLayout, int position) {

        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            TextView childAt = (TextView) linearLayout.getChildAt(i);
            if(i == position){
                childAt.setTextColor(Color.parseColor("#ff2d2822"));
                childAt.setTypeface(Typeface.DEFAULT_BOLD);
            }else{
                childAt.setTextColor(Color.parseColor("#ff5d574f"));
                childAt.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * Maps a tab index to the trend key and reloads the chart. An index outside 0 to 5 keeps the
     * previous key but still reloads.
     */
    private void refreshBottomView(int position) {
        switch (position){
            case 0:
                item = "total";
                break;
            case 1:
                item = "base";
                break;
            case 2:
                item = "stroke";
                break;
            case 3:
                item = "shape";
                break;
            case 4:
                item = "face";
                break;
            case 5:
                item = "fluent";
                break;
        }
        requestLineData();
    }

    /**
     * 字体详情折线图
     */
    private void requestLineData() {
        // Requests the per-date average scores for the current range, dimension and character. The
        // response fills the chart's values and x labels in list order.
        new TrendDetailControl().getTrendDetail(startDate, endDate, item, word,test_rank).doOnNext(detailModel -> {
            ArrayList<String> arrayList = new ArrayList<>();
            List<TrendDetailItemModel> data = (List<TrendDetailItemModel>) detailModel.data;
            float[] intData = new float[data.size()];
            for (int i = 0; i < data.size(); i++) {
                intData[i] = Float.parseFloat( data.get(i).getAvg_score().toString());
                // The x label drops the first five characters, so a yyyy-MM-dd value keeps only
                // MM-dd. A shorter string would throw StringIndexOutOfBoundsException.
                arrayList.add(data.get(i).getTest_date().substring(5));
            }
            // The chart needs at least two points. With zero or one, the placeholder is shown
            // instead.
            if (arrayList.size() > 1) {
                lineView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                lineView.setBrokenData(intData);
                lineView.setTextX(arrayList);
            } else {
                lineView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }).subscribe(new EmRxJava<>());
    }



    /**
     * Returns whether any part of layout is currently visible, as reported by
     * View.getLocalVisibleRect. That call overwrites rect2 with the visible area. The window
     * positions read here do not affect the result.
     */
    public boolean getLocalVisibleRect(View targetView, View layout, int marginTop) {
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        Rect rect2 = new Rect(0, 0, location[0] + targetView.getWidth(), location[0] + layout.getHeight());
        int[] locations = new int[2];
        locations[1] += DPUtils.dip2px(this, marginTop);
        layout.getLocationInWindow(locations);
        boolean isView = layout.getLocalVisibleRect(rect2);
        if (isView) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds and shows the playback dialog. It contains the score badge, the grouped comment
     * lines, the standard and user traces, the deduction list and the trend chart, and it wires up
     * replay, full comment playback, per-line playback and closing. Replay state lives in this
     * method's locals captured by the listeners, plus the drawHanler, counter and showMoreComment
     * fields.
     */
    private void showMarkCommentDialog(int position,PlayBackModel playBackModel, List<PlayBackText2VoiceBO> playBackText2VoiceBOS) {
        dismmisLoadingDialog();
        isClickDrawable = false;
        // Only one playback dialog at a time. A second tap while one is showing still closes the
        // loading dialog but opens nothing.
        if(markCommentDialog != null && markCommentDialog.isShowing()){
            return;
        }
        if(!isLoadBackPlay){
            return;
        }

        // Each new dialog starts with the deduction detail panel closed, matching the layout.
        showMoreComment = false;

        if(playBackVideoUtils == null){
            playBackVideoUtils = new PlayBackVideoUtils();
        }
        // Sorted by position so entry 0 (summary) is spoken first and entry 1, when present, is
        // the heading sentence read below.
        Collections.sort(playBackText2VoiceBOS, new Comparator<PlayBackText2VoiceBO>() {
            @Override
            public int compare(PlayBackText2VoiceBO o1, PlayBackText2VoiceBO o2) {
                return o1.getPosition() - o2.getPosition();
            }
        });

        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_error_show_writing_two)
                .bgResId(R.drawable.shape_transparent)
                .build();
        markCommentDialog = new CentralMessageDialog(this, dialogBuilder);
        markCommentDialog.show();
        TextView tvCommentMark = markCommentDialog.findViewById(R.id.tv_comment_mark);
        TextView tvCheckBack = markCommentDialog.findViewById(R.id.tv_check_back);
        LinearLayout layout = markCommentDialog.findViewById(R.id.tv_comment_info);
        ImageView ivMoreComment = markCommentDialog.findViewById(R.id.iv_more_comment);
        TextView tvPointsTitle = markCommentDialog.findViewById(R.id.tv_points_title);
        FrameLayout flViewInfo = markCommentDialog.findViewById(R.id.fl_view_info);
        // The deduction list and its header appear only when there are ordinary comments. The
        // header text reports their count, for example "本次书写总共有3处扣分".
        if(playBackModel.getOrdinaryComments() != null && playBackModel.getOrdinaryComments().size() > 0){
            RecyclerView recyclerView = markCommentDialog.findViewById(R.id.rv_points_item);
            MarkCommentAdapter commentAdapter = new MarkCommentAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(commentAdapter);
            commentAdapter.update(playBackModel.getOrdinaryComments());
            layout.setVisibility(View.VISIBLE);
            tvPointsTitle.setText("本次书写总共有"+ playBackModel.getOrdinaryComments().size()+"处扣分");
        }

        // Two full-trace views (standard and user) are drawn dot by dot here. Six OrgSignatureView
        // overlays in standard/user pairs (error, bottom, top) are handed to PlayBackVideoUtils
        // and cleared whenever a replay restarts.
        SignatureView standSignatureView = markCommentDialog.findViewById(R.id.stand_signature_view);
        SignatureView userSignatureView = markCommentDialog.findViewById(R.id.signature_view);
        OrgSignatureView standSignatureView2 = markCommentDialog.findViewById(R.id.stand_signature_error_view);
        OrgSignatureView userSignatureView2 = markCommentDialog.findViewById(R.id.signature_error_view);
        OrgSignatureView standSignatureView3 = markCommentDialog.findViewById(R.id.stand_signature_error_view_buttom);
        OrgSignatureView userSignatureView3 = markCommentDialog.findViewById(R.id.signature_error_view_buttom);
        OrgSignatureView standSignatureView4 = markCommentDialog.findViewById(R.id.stand_signature_error_view_top);
        OrgSignatureView userSignatureView4 = markCommentDialog.findViewById(R.id.signature_error_view_top);
        // The standard trace box comes from the playback response. Width and height are the box
        // sides truncated to int.
        Double standTopX = Double.valueOf(playBackModel.getTop_x());
        Double standTopY = Double.valueOf(playBackModel.getTop_y());
        int standWidth = (int) (playBackModel.getBottom_x() - playBackModel.getTop_x());
        int standHeight = (int) (playBackModel.getBottom_y() - playBackModel.getTop_y());
        // The user trace box comes from the tapped grid item, so position must index the same
        // filtered list the adapter shows.
        Double userTopX = Double.valueOf(mAreaDataItemModels.get(position).getTop_x());
        Double userTopY = Double.valueOf(mAreaDataItemModels.get(position).getTop_y());
        int userDataWidht = (int) (mAreaDataItemModels.get(position).getBottom_x() - mAreaDataItemModels.get(position).getTop_x());
        int userDataHeight = (int) (mAreaDataItemModels.get(position).getBottom_y() - mAreaDataItemModels.get(position).getTop_y());
        TextView tvMark = markCommentDialog.findViewById(R.id.tv_mark);
        tvMark.setText(""+playBackModel.getScore());
        LinearLayout mMarkView = markCommentDialog.findViewById(R.id.iv_mark_state);
        // Badge by score: 85 and above gets badge 4, 75 to 84 gets 3, 60 to 74 gets 2, below 60
        // gets 1. For example, 75 gets ic_score_3 and 74 gets ic_score_2.
        if(playBackModel.getScore() >= 85){
            mMarkView.setBackgroundResource(R.mipmap.ic_score_4);
        }else if(playBackModel.getScore() > 74){
            mMarkView.setBackgroundResource(R.mipmap.ic_score_3);
        }else if(playBackModel.getScore() > 59){
            mMarkView.setBackgroundResource(R.mipmap.ic_score_2);
        }else {
            mMarkView.setBackgroundResource(R.mipmap.ic_score_1);
        }
        TextView tvCommentPositive = markCommentDialog.findViewById(R.id.tv_comment_positive);
        tvCommentPositive.setText(playBackModel.getSummary());
        LinearLayout layoutPB = markCommentDialog.findViewById(R.id.lv_other_comment);
        TextView title = markCommentDialog.findViewById(R.id.tv_improve_title);
        // No comments hides the divider and heading. A one-entry list (single comment equal to the
        // summary) also hides the summary line, because that text is already shown as the comment
        // line. Otherwise the heading is entry 1's score-dependent sentence.
        if(playBackModel.getComments().isEmpty()){
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            markCommentDialog.findViewById(R.id.tv_improve_title).setVisibility(View.GONE);
        }else if(playBackText2VoiceBOS.size() <= 1){
            tvCommentPositive.setVisibility(View.GONE);
            markCommentDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            markCommentDialog.findViewById(R.id.tv_improve_title).setVisibility(View.GONE);
        }else{
            title.setText(playBackText2VoiceBOS.get(1).getText());
        }

        // isDrawing keeps the comment replay's worker loops running. isDrawErroring means the user
        // trace is still drawing. isInitData allows the automatic replay and is cleared by the
        // first button press or by dismiss. isInitStardData means the standard trace is still
        // drawing. Each trace's completion checks the other trace's flag, so only the later
        // finisher relabels the button and starts the narration.
        AtomicBoolean isDrawing = new AtomicBoolean(false);
        AtomicBoolean isDrawErroring = new AtomicBoolean(false);
        AtomicBoolean isInitData = new AtomicBoolean(true);
        AtomicBoolean isInitStardData = new AtomicBoolean(false);
        List<AreaPointModel.WordPointDataItem> standarWorkPointList = playBackModel.getStandard_word_point();
        List<AreaPointModel.WordPointDataItem> userWorkPointList = playBackModel.getUser_word_point();

        if(userWorkPointList != null && !userWorkPointList.isEmpty()){
            // Sets islast = 1 on the final user point before any replay reads the list. Every
            // replay and PlayBackVideoUtils share this same list object.
            userWorkPointList.get(userWorkPointList.size() - 1).islast = 1;
        }
        ScrollView scrollView = markCommentDialog.findViewById(R.id.sv_view);
        List<String> stringList = new ArrayList<>();
        // Adds one clickable line per narration entry with a baseText, preceded by a heading the
        // first time each baseText appears. Item names A, A, B give heading A, line, line, heading
        // B, line.
        for (int i = 0; i < playBackText2VoiceBOS.size(); i++) {
            PlayBackText2VoiceBO playBackText2VoiceBO = playBackText2VoiceBOS.get(i);
            if(!TextUtils.isEmpty(playBackText2VoiceBO.getBaseText())){
                // Headings carry the baseText as their plain tag plus tag_base = true. The
                // recolouring below uses tag_base to tell a heading from a line with the same
                // plain tag.
                if(!stringList.contains(playBackText2VoiceBO.getBaseText())){
                    TextView tvBase = (TextView) LayoutInflater.from(this).inflate(R.layout.view_play_back_title, null);
                    tvBase.setText(playBackText2VoiceBO.getBaseText());
                    tvBase.setTag(playBackText2VoiceBO.getBaseText());
                    tvBase.setTag(R.id.tag_base,true);
                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutparams.bottomMargin = DPUtils.dip2px(this,1);
                    layoutparams.topMargin = DPUtils.dip2px(this,4);
                    tvBase.setLayoutParams(layoutparams);
                    layoutPB.addView(tvBase);
                    stringList.add(playBackText2VoiceBO.getBaseText());
                }
                // Lines carry the baseText as their plain tag and their narration entry under
                // tag_url, which the click handler reads back.
                TextView tvContent = (TextView) LayoutInflater.from(this).inflate(R.layout.view_play_back_content, null);
                tvContent.setText(playBackText2VoiceBO.getText());
                tvContent.setTag(playBackText2VoiceBO.getBaseText());
                tvContent.setTag(R.id.tag_url,playBackText2VoiceBOS.get(i));
                // Tapping a line shows both full traces at once, speaks only that line's text,
                // highlights the line and its heading, and lets PlayBackVideoUtils draw that
                // comment's error overlays.
                tvContent.setOnClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClickNext(View v) {
                        TextView clickView =(TextView) v;
                        // A line already in the highlight colour is the one currently selected, so
                        // tapping it again does nothing.
                        if(clickView.getCurrentTextColor() == Color.parseColor("#F55566")){
                            return;
                        }
                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("重新回放");
                        drawHanler.removeCallbacksAndMessages(null);
                        isClickDrawable = true;
                        // Moving both counters to the end of their lists makes any running worker
                        // loop fail its condition and leave. The handler loops were already
                        // removed above.
                        standarDrawPositon = standarWorkPointList.size();
                        userStandDrawPositon = userWorkPointList.size();
                        standSignatureView.clear();
                        userSignatureView.clear();
                        // Both traces are redrawn in full without delays, in point order.
                        for (AreaPointModel.WordPointDataItem item : standarWorkPointList) {
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, item);
                            standSignatureView.addDot(afDot,standWidth,standHeight);
                        }

                        for (AreaPointModel.WordPointDataItem item : userWorkPointList) {
                            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, item);
                            userSignatureView.addDot(afDot,userDataWidht,userDataHeight);
                        }
                        // Replaces the narration listener, so nothing is chained after this single
                        // entry is spoken. The relabel is posted through tvCheckBack so it runs on
                        // the main thread whatever thread calls the listener.
                        KDXFUtils.getKdxfUtils().setKdxfPlayListener(()->{
                            tvCheckBack.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvCommentMark.setText("重听点评");
                                }
                            });
                        });
                        // Stops any current speech before speaking the tapped entry's text.
                        KDXFUtils.getKdxfUtils().stopPlay();
                        PlayBackText2VoiceBO playBackText2VoiceBO1 = (PlayBackText2VoiceBO)v.getTag(R.id.tag_url);
                        KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBO1.getText());
                        int childCount = layoutPB.getChildCount();
                        // Only tagged children are recoloured. The matching heading gets the
                        // highlight and every other heading and line gets the normal colour. The
                        // untagged star image is skipped, so the TextView cast is never applied to
                        // it.
                        for (int i = 0; i < childCount; i++) {
                            View childAt = layoutPB.getChildAt(i);
                            if(childAt.getTag() != null){
                                if(childAt.getTag().toString().equals(playBackText2VoiceBO1.getBaseText()) && childAt.getTag(R.id.tag_base) != null){
                                    ((TextView) childAt).setTextColor(Color.parseColor("#F55566"));
                                }else{
                                    ((TextView) childAt).setTextColor(Color.parseColor("#C8690A"));
                                }
                            }

                        }
                        clickView.setTextColor(Color.parseColor("#F55566"));
                        List<PlayBackModel.PlayBackComment> comments = playBackModel.getComments();
                        // Passes all comments, the tapped entry, the eight trace views, both boxes
                        // and the scroll view, so the utility can draw and scroll to this
                        // comment's error marks.
                        playBackVideoUtils.textClickPlayVideo(comments,playBackText2VoiceBO1,standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);

                    }
                });
                layoutPB.addView(tvContent);
            }
        }

        // A score of 85 or more appends a star image below the comment lines. It has no tag, so
        // the recolour loops leave it alone.
        if(playBackModel.getScore() >= 85){
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.gravity = Gravity.CENTER;
            layoutparams.topMargin = DPUtils.dip2px(this,25);
            layoutparams.bottomMargin  = DPUtils.dip2px(this,25);
            imageView.setLayoutParams(layoutparams);
            imageView.setImageResource(R.mipmap.ic_star_max);
            layoutPB.addView(imageView);
        }
        layoutPB.invalidate();


        // The automatic replay starts 500 ms after the dialog is shown, once the trace views in
        // the shown dialog can draw.
        markCommentDialog.findViewById(R.id.lv_gif_view).postDelayed(()->{
            startPlayBackDrawing(tvCheckBack,userWorkPointList, standarWorkPointList,isInitData, standSignatureView,isInitStardData,standTopX, standTopY, standWidth, standHeight, isDrawErroring, playBackText2VoiceBOS, layoutPB, userSignatureView, standSignatureView2, userSignatureView2,standSignatureView3, userSignatureView3,standSignatureView4, userSignatureView4, playBackModel, userTopX, userTopY, userDataWidht, userDataHeight, scrollView,tvCommentMark);
        },500);
        // The replay button redraws both traces from the start without narration. Both loops use a
        // fixed 15 ms per dot, unlike the scaled timing of the other replays.
        markCommentDialog.findViewById(R.id.lv_comp_back).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int drawTime = 0;
                // The first press also ends the automatic replay by clearing isInitData. It then
                // waits 200 ms, the longest sleep of the automatic replay's worker threads, so
                // they can see the flag and stop before this replay starts drawing.
                if (isInitData.get()) {
                    isInitData.set(false);
                    drawTime = 200;
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawing.set(false);
                        MediaPlayUtils.getMediaPlayUtils().stop();
                        KDXFUtils.getKdxfUtils().stopPlay();
                        standSignatureView2.clear();
                        standSignatureView4.clear();
                        standSignatureView3.clear();
                        userSignatureView2.clear();
                        userSignatureView4.clear();
                        userSignatureView3.clear();
                        standSignatureView.clear();
                        userSignatureView.clear();
                        // All pending handler work, including the other loop kinds, is dropped
                        // before the counters restart at 0.
                        drawHanler.removeCallbacksAndMessages(null);
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        tvCheckBack.setText("正在回放");
                        tvCommentMark.setText("重新点评");
                        // 回放
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Standard loop: one dot per tick on the main thread. A dot of
                                // type 2 waits 200 ms before the next one, any other type waits 15
                                // ms.
                                if(standarDrawPositon < standarWorkPointList.size()){

                                    AreaPointModel.WordPointDataItem item = standarWorkPointList.get(standarDrawPositon);
                                    standarDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, item);
                                    standSignatureView.addDot(afDot,standWidth,standHeight);
                                    if(afDot.type == 2){
                                        drawHanler.postDelayed(this,200);
                                    }else{
                                        drawHanler.postDelayed(this,15);
                                    }

                                }else{
                                    // When the standard trace ends, the label changes to "重新回放"
                                    // only if the user trace has also finished; the loop that
                                    // finishes second does the relabel.
                                    if(userStandDrawPositon >= userWorkPointList.size()){
                                        tvCheckBack.setText("重新回放");
                                    }
                                }
                            }
                        },0);
                        // User loop, run in step with the standard one through the same handler.
                        // It sets isDrawErroring while drawing so completion checks elsewhere see
                        // that it is still drawing.
                        drawHanler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(userStandDrawPositon < userWorkPointList.size()){
                                    isDrawErroring.set(true);
                                    AreaPointModel.WordPointDataItem item = userWorkPointList.get(userStandDrawPositon);
                                    userStandDrawPositon++;
                                    AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, item);
                                    userSignatureView.addDot(afDot,userDataWidht,userDataHeight);
                                    if(afDot.type == 2){
                                        drawHanler.postDelayed(this,200);
                                    }else{
                                        drawHanler.postDelayed(this,15);
                                    }

                                }else{
                                    if(standarDrawPositon >= standarWorkPointList.size()){
                                        tvCheckBack.setText("重新回放");
                                    }
                                }
                            }
                        },0);
                    }
                },drawTime);

            }
        });
        // The comment button restarts everything: both traces are redrawn with timing scaled to
        // their length, then the narration is spoken from entry 0 with overlays following each
        // entry.
        markCommentDialog.findViewById(R.id.lv_comment_mark).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                int drawTime = 0;
                if (isInitData.get()) {
                    isInitData.set(false);
                    drawTime = 200;
                }
                // Disabled until the inner delayed block runs, about 200 to 400 ms later, so quick
                // repeat taps cannot start overlapping replays.
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // All four flags and both counters are reset before new loops start, so a
                        // completion check left over from an earlier run cannot see stale state.
                        isInitStardData.set(false);
                        isDrawing.set(false);
                        isDrawErroring.set(false);
                        standSignatureView2.clear();
                        standSignatureView4.clear();
                        standSignatureView3.clear();
                        userSignatureView2.clear();
                        userSignatureView4.clear();
                        userSignatureView3.clear();
                        standSignatureView.clear();
                        userSignatureView.clear();
                        standarDrawPositon = 0;
                        userStandDrawPositon = 0;
                        isClickDrawable = false;

                        // An open deduction panel is closed, because the completion routines skip
                        // narration while showMoreComment is true.
                        if(showMoreComment){
                            ivMoreComment.setImageResource(R.mipmap.ic_top);
                            startCommentAnimitionOut(flViewInfo,layoutPB);
                            showMoreComment = false;
                        }
                        // Every tagged heading and line goes back to the normal colour.
                        int childCount = layoutPB.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = layoutPB.getChildAt(i);
                            if(childAt.getTag() != null){
                                ((TextView) childAt).setTextColor(Color.parseColor("#C8690A"));
                            }
                        }

                        tvCommentMark.setText("正在点评");
                        tvCheckBack.setText("正在回放");
                        drawHanler.removeCallbacksAndMessages(null);
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setEnabled(true);
                                // User dot interval: 15 ms unless 15 × points exceeds 5000, then
                                // 5000 / points rounded down. For example, 500 points give 10 ms
                                // and 334 points give 14 ms, which keeps the trace to about five
                                // seconds.
                                int newDrawUserPaintTime = 15;
                                if((newDrawUserPaintTime * userWorkPointList.size()) > 5000){
                                    newDrawUserPaintTime = new BigDecimal(5000).divide(new BigDecimal(userWorkPointList.size()),RoundingMode.DOWN).intValue();
                                }

                                // 计算动画时间
                                int drawUsserUp = new BigDecimal(200 * newDrawUserPaintTime).divide(new BigDecimal(15),RoundingMode.DOWN).intValue();

                                int newSrawStandarPaintTime = 15;
                                // The standard check uses integer division, so it triggers only
                                // when 15 × points is at least 6000. 390 points give 5850 / 1000 =
                                // 5 and stay at 15 ms; 400 points give 6 and an interval of 5000 /
                                // 400 = 12 ms.
                                if((newSrawStandarPaintTime * standarWorkPointList.size() / 1000) > 5){
                                    newSrawStandarPaintTime = new BigDecimal(5000).divide(new BigDecimal(standarWorkPointList.size()),RoundingMode.DOWN).intValue();
                                }
                                // Type-2 pause for the standard worker thread. An interval of 12
                                // ms gives 160 ms.
                                int drawStandUp = new BigDecimal(200 * newSrawStandarPaintTime).divide(new BigDecimal(15),RoundingMode.DOWN).intValue();
                                // 点评时优先判断标准是否书写 然后书写错字  最后回放
                                if(newSrawStandarPaintTime == 15){
                                    int finalNewSrawStandarPaintTime = newSrawStandarPaintTime;
                                    // At the default 15 ms the standard trace is drawn by a
                                    // handler loop on the main thread, one dot per tick.
                                    drawHanler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(standarDrawPositon < standarWorkPointList.size()){
                                                isInitStardData.set(true);
                                                AreaPointModel.WordPointDataItem item = standarWorkPointList.get(standarDrawPositon);
                                                standarDrawPositon++;
                                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, item);
                                                standSignatureView.addDot(afDot,standWidth,standHeight);
                                                if(afDot.type == 2){
                                                    drawHanler.postDelayed(this,200);
                                                }else{
                                                    drawHanler.postDelayed(this, finalNewSrawStandarPaintTime);
                                                }
                                            }else{
                                                isInitStardData.set(false);

                                                // When the standard trace finishes first it stops
                                                // here and leaves the relabel and narration to the
                                                // user trace's completion.
                                                if(isDrawErroring.get()){
                                                    return;
                                                }

                                                tvCheckBack.setText("重新回放");
                                                // Narration starts only when nothing is speaking and
                                                // the deduction panel is closed.
                                                if(!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment){
                                                    playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB,standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
                                                }

                                            }
                                        }
                                    },0);
                                }else{
                                    // 在子线程中绘制
                                    isDrawing.set(true);
                                    int finalNewSrawStandarPaintTime = newSrawStandarPaintTime;
                                    int finalDrawStandUp = drawStandUp;
                                    // With a scaled interval the standard trace runs on a worker
                                    // thread that sleeps between dots and posts each dot to the
                                    // main thread.
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {

                                            // The loop exits when isDrawing is cleared (dismiss,
                                            // or a new comment replay), when the counter reaches
                                            // the end (including a line tap setting it to the
                                            // size), or when the dialog is gone or hidden.
                                            while (isDrawing.get() &&standarDrawPositon < standarWorkPointList.size() && markCommentDialog != null && markCommentDialog.isShowing()) {
                                                int drawIndex = standarDrawPositon;
                                                if(drawIndex >= standarWorkPointList.size()){
                                                    break;
                                                }
                                                isInitStardData.set(true);
                                                AreaPointModel.WordPointDataItem item = standarWorkPointList.get(drawIndex);
                                                standarDrawPositon++;
                                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, item);
                                                // Views may only be touched on the main thread, so
                                                // the dot is posted through tvCheckBack. Sleeping
                                                // here only delays this worker.
                                                tvCheckBack.post(()->{
                                                    standSignatureView.addDot(afDot,standWidth,standHeight);
                                                });
                                                try {
                                                    if(afDot.type == 2){
                                                        Thread.sleep(finalDrawStandUp);
                                                    }else{
                                                        Thread.sleep(finalNewSrawStandarPaintTime);
                                                    }
                                                }catch (Exception e){

                                                }
                                            }
                                            isInitStardData.set(false);

                                            // A cleared isDrawing means the run was cancelled, so
                                            // the partial standard trace is cleared on the main
                                            // thread and nothing else happens.
                                            if(!isDrawing.get()){
                                                tvCheckBack.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        standSignatureView.clear();
                                                    }
                                                });
                                                Thread.currentThread().interrupt();
                                                return;
                                            }
                                            // The run finished normally. Narration starts only if
                                            // the user trace is done and the dialog is still
                                            // showing.
                                            if(!isDrawErroring.get() && markCommentDialog != null && markCommentDialog.isShowing()){
                                                tvCheckBack.post(()->{
                                                    // 在主线程中
                                                    tvCheckBack.setText("重新回放");
                                                    if(!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment){
                                                        playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB,standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
                                                    }

                                                });

                                                Thread.currentThread().interrupt();
                                            }
                                        }
                                    };
                                    // Marked as a daemon thread, so it does not keep the process
                                    // alive.
                                    Thread thread = new Thread(runnable);
                                    thread.setDaemon(true);
                                    thread.start();
                                }



                                // At 15 ms the user trace is drawn by a handler loop, with type-2
                                // dots waiting drawUsserUp ms.
                                if(newDrawUserPaintTime == 15){
                                    int drawUsersTime = newDrawUserPaintTime;
                                    drawHanler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(userStandDrawPositon < userWorkPointList.size()){
                                                isDrawErroring.set(true);
                                                AreaPointModel.WordPointDataItem item = userWorkPointList.get(userStandDrawPositon);
                                                userStandDrawPositon++;
                                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, item);
                                                userSignatureView.addDot(afDot,userDataWidht,userDataHeight);
                                                if(afDot.type == 2){
                                                    drawHanler.postDelayed(this,drawUsserUp);
                                                }else{
                                                    drawHanler.postDelayed(this, drawUsersTime);
                                                }
                                            }else{
                                                // When the user trace finishes while the standard
                                                // one is still drawing, it leaves the relabel and
                                                // narration to the standard trace's completion.
                                                isDrawErroring.set(false);
                                                if(isInitStardData.get()){
                                                    return;
                                                }
                                                tvCheckBack.setText("重新回放");
                                                if(!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment){
                                                    playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB,standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
                                                }

                                            }
                                        }
                                    },0);
                                }else{
                                    // The scaled user trace runs on a worker thread. It sleeps
                                    // before posting each dot, 100 ms after a type-2 dot, so the
                                    // first dot appears after one interval.
                                    isDrawing.set(true);
                                    int drawUsersTime = newDrawUserPaintTime;
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {

                                            while (isDrawing.get() && userStandDrawPositon < userWorkPointList.size() && markCommentDialog != null && markCommentDialog.isShowing()) {
                                                int drawIndex = userStandDrawPositon;
                                                if(drawIndex >= userWorkPointList.size()){
                                                    break;
                                                }
                                                isDrawErroring.set(true);
                                                AreaPointModel.WordPointDataItem item = userWorkPointList.get(drawIndex);
                                                userStandDrawPositon++;
                                                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, item);
                                                try {
                                                    if(afDot.type == 2){
                                                        Thread.sleep(100);
                                                    }else{
                                                        Thread.sleep(drawUsersTime);
                                                    }
                                                }catch (Exception e){

                                                }
                                                tvCheckBack.post(()->{
                                                    userSignatureView.addDot(afDot,userDataWidht,userDataHeight);
                                                });

                                            }
                                            // Cancellation clears the partial user trace on the
                                            // main thread and skips the narration.
                                            if(!isDrawing.get()){
                                                tvCheckBack.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        userSignatureView.clear();
                                                    }
                                                });
                                                Thread.currentThread().interrupt();
                                                return;
                                            }

                                            // The narration starts only if the standard trace has
                                            // already finished and the dialog is still showing.
                                            isDrawErroring.set(false);
                                            if(!isInitStardData.get() && markCommentDialog != null && markCommentDialog.isShowing()){
                                                tvCheckBack.post(()->{
                                                    tvCheckBack.setText("重新回放");
                                                    if(!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment){
                                                        playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB,standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
                                                    }
                                                });
                                            }
                                            Thread.currentThread().interrupt();
                                        }
                                    };
                                    new Thread(runnable).start();
                                }

                                // The narration always restarts from entry 0 for this replay.
                                playBackVideoUtils.setPlayPosition(0);
                                // Runs after each spoken entry. The label becomes "重听点评" once the
                                // play position reaches the last entry (position 4 of 5) and
                                // "正在点评" otherwise. The six overlays are cleared before the next
                                // entry draws its own.
                                KDXFUtils.getKdxfUtils().setKdxfPlayListener(()->{
                                    if(playBackVideoUtils.getPlayPosition() >=  playBackText2VoiceBOS.size() - 1){
                                        tvCommentMark.setText("重听点评");
                                    }else{
                                        tvCommentMark.setText("正在点评");
                                    }
                                    standSignatureView2.clear();
                                    userSignatureView2.clear();
                                    standSignatureView3.clear();
                                    userSignatureView3.clear();
                                    standSignatureView4.clear();
                                    userSignatureView4.clear();
                                    // If a trace is still drawing and the position is already 1 or
                                    // more, the chain pauses. The drawing's completion branch
                                    // resumes it with playVideo when nothing is speaking. In every
                                    // other case playVideo continues with the next entry.
                                    if((isDrawErroring.get() || isInitStardData.get()) && playBackVideoUtils.getPlayPosition() >= 1){
                                        return;
                                    }else if(isDrawErroring.get() || isInitStardData.get()){
                                        playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB,standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
                                    }else{
                                        playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB,standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
                                    }

                                });
                                // Speaking entry 0 starts the chain. Its completion fires the
                                // listener above.
                                if(playBackText2VoiceBOS.size() > 0){
                                    KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOS.get(0).getText());
                                }
                            }
                        },200);
                    }
                },drawTime);
            }
        });

        // The deduction header toggles the detail panel. Opening it stops speech and swaps the
        // comment lines for the detail list, keeping their space because INVISIBLE is used.
        layout.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if(!showMoreComment){
                    KDXFUtils.getKdxfUtils().stopPlay();
                    ivMoreComment.setImageResource(R.mipmap.ic_buttom);
                    startCommentAnimitionForm(flViewInfo,layoutPB);
                    tvCommentMark.setText("重听点评");
                }else{
                    ivMoreComment.setImageResource(R.mipmap.ic_top);
                    startCommentAnimitionOut(flViewInfo,layoutPB);
                }
                showMoreComment = !showMoreComment;
            }
        });
        TextView tvDs = markCommentDialog.findViewById(R.id.tv_ds);
        tvDs.setCompoundDrawables(null,null,null,null);
        // Closing the dialog in any way stops all playback. Handler loops are removed, audio and
        // listeners are cleared, and isDrawing and isInitData are set to false so every worker
        // loop exits at its next check.
        markCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                drawHanler.removeCallbacksAndMessages(null);
                MediaPlayUtils.getMediaPlayUtils().stop();
                MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
                KDXFUtils.getKdxfUtils().stopPlay();
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
                isDrawing.set(false);
                isInitData.set(false);
            }
        });


        /**
         * 字体详情
         */
        lineView = markCommentDialog.findViewById(R.id.lineView);
        // These views are stored in activity fields, so requestLineData always draws into the most
        // recently built dialog.
        emptyView = markCommentDialog.findViewById(R.id.emptyView);
        lineView.setTextY(0, 100, 5, "");
        LinearLayout linearLayout = markCommentDialog.findViewById(R.id.titleView);

        // Each tab captures its own index. A tap restyles the tabs and reloads the trend for the
        // matching dimension.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {//设置点击监听事件
            int finalI = i;
            ((TextView) linearLayout.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshTopView(linearLayout, finalI);
                    refreshBottomView(finalI);
                }
            });
        }
        View detailView = markCommentDialog.findViewById(R.id.detailView);
        View lineTotalView = markCommentDialog.findViewById(R.id.lineTotalView);
        // The detail panel and the trend panel both start visible. Each has its own close button,
        // and the dialog is dismissed once both are hidden.
        lineTotalView.setVisibility(View.VISIBLE);
        View leftView = markCommentDialog.findViewById(R.id.leftView);

        // Closing the detail panel also stops the traces, audio and speech, because those belong
        // to that panel.
        markCommentDialog.findViewById(R.id.detailClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawHanler.removeCallbacksAndMessages(null);
                MediaPlayUtils.getMediaPlayUtils().stop();
                MediaPlayUtils.getMediaPlayUtils().setMediaPlayCompletion(null);
                KDXFUtils.getKdxfUtils().stopPlay();
                KDXFUtils.getKdxfUtils().setKdxfPlayListener(null);
                detailView.setVisibility(View.GONE);
                leftView.setVisibility(View.GONE);
                // The dialog is dismissed only when the trend panel was closed earlier; otherwise
                // the trend panel stays on screen alone.
                if(lineTotalView.getVisibility() == View.GONE){
                    markCommentDialog.dismiss();
                }
            }
        });
        markCommentDialog.findViewById(R.id.trendViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lineTotalView.setVisibility(View.GONE);
                leftView.setVisibility(View.GONE);
                // The same rule mirrored: the dialog is dismissed once the detail panel is also
                // hidden.
                if(detailView.getVisibility() == View.GONE){
                    markCommentDialog.dismiss();
                }
            }
        });
        // Loads the "total" trend for the tapped character straight away. It relies on lineView
        // and emptyView being assigned above.
        refreshBottomView(0);



    }
    /**
     * Created with the no-arg constructor while the activity is constructed, so it runs its
     * callbacks on the main thread. removeCallbacksAndMessages(null) on it cancels every
     * handler-based trace loop at once.
     */
    private Handler drawHanler = new Handler();
    /**
     * Next point index for the standard and user traces. They are volatile because main-thread
     * callbacks and worker threads both read and write them, and each replay entry point rewrites
     * them.
     */
    volatile int standarDrawPositon = 0,userStandDrawPositon = 0;
    /**
     * True while the deduction detail panel is open. Every completion routine checks it before
     * starting narration.
     */
    boolean showMoreComment = false;

    /**
     * Automatic replay when the dialog opens: both traces are drawn with timing scaled to their
     * length, and the narration starts alongside them. Unlike the comment button, every loop here
     * stops as soon as isInitData is cleared.
     */
    void startPlayBackDrawing(TextView tvCheckBack,List<AreaPointModel.WordPointDataItem> userWorkPointList, List<AreaPointModel.WordPointDataItem> standarWorkPointList, AtomicBoolean isInitData, SignatureView standSignatureView, AtomicBoolean isInitStardData, Double standTopX, Double standTopY, int standWidth, int standHeight, AtomicBoolean isDrawErroring, List<PlayBackText2VoiceBO> playBackText2VoiceBOS, LinearLayout layoutPB, SignatureView userSignatureView, OrgSignatureView standSignatureView2, OrgSignatureView userSignatureView2, OrgSignatureView standSignatureView3, OrgSignatureView userSignatureView3, OrgSignatureView standSignatureView4, OrgSignatureView userSignatureView4, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView scrollView, TextView tvCommentMark) {
        // Same gate as showMarkCommentDialog. Without loaded playback data nothing is drawn or
        // spoken.
        if(!isLoadBackPlay){
            return;
        }
        // Any leftover handler loops are cancelled and both traces restart from point 0.
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;

        tvCheckBack.setText("正在回放");
        int newDrawUserPaintTime = 15;
        // Same user timing as the comment replay: 15 ms, or 5000 / points rounded down when 15 ×
        // points exceeds 5000.
        if((newDrawUserPaintTime * userWorkPointList.size()) > 5000){
            newDrawUserPaintTime = new BigDecimal(5000).divide(new BigDecimal(userWorkPointList.size()),RoundingMode.DOWN).intValue();
        }

        int newSrawStandarPaintTime = 15;
        // Same integer-division threshold as the comment replay, so scaling starts at 400 standard
        // points.
        if((newSrawStandarPaintTime * standarWorkPointList.size() / 1000) > 5){
            newSrawStandarPaintTime = new BigDecimal(5000).divide(new BigDecimal(standarWorkPointList.size()),RoundingMode.DOWN).intValue();
        }

        // 点评时优先判断标准是否书写 然后书写错字回放
        if(newSrawStandarPaintTime == 15){
            int finalNewSrawStandarPaintTime = newSrawStandarPaintTime;
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each tick checks isInitData first. Once a button press or dismiss clears it,
                    // the partial standard trace is cleared and the loop ends.
                    if (!isInitData.get()) {
                        standSignatureView.clear();

                        drawHanler.removeCallbacks(this);
                        return;
                    }
                    // One standard dot per tick; type-2 dots wait 200 ms and others wait the
                    // interval.
                    if(standarDrawPositon < standarWorkPointList.size()){
                        isInitStardData.set(true);
                        AreaPointModel.WordPointDataItem item = standarWorkPointList.get(standarDrawPositon);
                        standarDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, item);
                        standSignatureView.addDot(afDot,standWidth,standHeight);
                        if(afDot.type == 2){
                            drawHanler.postDelayed(this,200);
                        }else{
                            drawHanler.postDelayed(this,finalNewSrawStandarPaintTime);
                        }
                    }else{
                        isInitStardData.set(false);

                        // When the standard trace finishes while the user trace is still drawing,
                        // it leaves the relabel and narration to the user completion.
                        if(isDrawErroring.get()){
                            return;
                        }
                        tvCheckBack.setText("重新回放");
                        if(!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment){
                            playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB,standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
                        }
                    }
                }
            },0);
        }else{
            // 在子线程中绘制
            int finalNewSrawStandarPaintTime = newSrawStandarPaintTime;
            // Worker-thread version for long standard traces. It sleeps 200 ms after a type-2 dot
            // and interval + 1 ms otherwise, and posts each dot to the main thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // The loop exits when isInitData is cleared, the counter reaches the end, or
                    // the dialog is gone or hidden.
                    while (isInitData.get() &&standarDrawPositon < standarWorkPointList.size() && markCommentDialog != null && markCommentDialog.isShowing()) {
                        int drawIndex = standarDrawPositon;
                        if(drawIndex >= standarWorkPointList.size()){
                            break;
                        }
                        isInitStardData.set(true);
                        AreaPointModel.WordPointDataItem item = standarWorkPointList.get(drawIndex);
                        standarDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, item);
                        tvCheckBack.post(()->{
                            standSignatureView.addDot(afDot,standWidth,standHeight);
                        });
                        try {
                            if(afDot.type == 2){
                                Thread.sleep(200);
                            }else{
                                Thread.sleep(finalNewSrawStandarPaintTime + 1);
                            }
                        }catch (Exception e){

                        }
                    }

                    // A cleared isInitData means the automatic replay was replaced, so the partial
                    // trace is cleared and narration is skipped.
                    if(!isInitData.get()){
                        tvCheckBack.post(new Runnable() {
                            @Override
                            public void run() {
                                standSignatureView.clear();
                            }
                        });
                        return;
                    }
                    isInitStardData.set(false);
                    // A user trace still drawing takes over the relabel and narration when it
                    // completes.
                    if(isDrawErroring.get()){
                        return;
                    }
                    if(markCommentDialog != null && markCommentDialog.isShowing()){
                        tvCheckBack.post(()->{
                            // 在主线程中
                            tvCheckBack.setText("重新回放");
                            if(!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment){
                                playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB, standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
                            }
                        });
                    }

                }
            });
            // The Thread object is used only as a Runnable here; the new thread calls its run
            // method.
            new Thread(thread).start();
        }
        // At 15 ms the user trace is drawn on the main thread with 200 ms after type-2 dots.
        if(newDrawUserPaintTime == 15){
            int drawUser = newDrawUserPaintTime;
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops and clears the partial user trace once isInitData is cleared.
                    if (!isInitData.get()) {
                        userSignatureView.clear();
                        return;
                    }
                    if(userStandDrawPositon < userWorkPointList.size()){
                        isDrawErroring.set(true);
                        AreaPointModel.WordPointDataItem item = userWorkPointList.get(userStandDrawPositon);
                        userStandDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, item);
                        userSignatureView.addDot(afDot,userDataWidht,userDataHeight);
                        if(afDot.type == 2){
                            drawHanler.postDelayed(this,200);
                        }else{
                            drawHanler.postDelayed(this,drawUser);
                        }
                    }else{
                        // The user trace is done. If the standard trace is still drawing, its
                        // completion starts the narration instead.
                        isDrawErroring.set(false);
                        if(isInitStardData.get()){
                            return;
                        }
                        tvCheckBack.setText("重新回放");
                        if(!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment){
                            playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB,standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
                        }

                    }
                }
            },0);
        }else{
            int drawUser = newDrawUserPaintTime;
            // Worker-thread version for long user traces. It sleeps before posting each dot, 100
            // ms after a type-2 dot and the scaled interval otherwise.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    while (isInitData.get() && userStandDrawPositon < userWorkPointList.size() && markCommentDialog != null && markCommentDialog.isShowing()) {
                        int drawIndex = userStandDrawPositon;
                        if(drawIndex >= userWorkPointList.size()){
                            break;
                        }
                        isDrawErroring.set(true);
                        AreaPointModel.WordPointDataItem item = userWorkPointList.get(drawIndex);
                        userStandDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, item);
                        try {
                            if(afDot.type == 2){
                                Thread.sleep(100);
                            }else{
                                Thread.sleep(drawUser);
                            }
                        }catch (Exception e){

                        }
                        tvCheckBack.post(()->{
                            userSignatureView.addDot(afDot,userDataWidht,userDataHeight);
                        });

                    }
                    // Cancelled replay: the partial user trace is cleared on the main thread and
                    // narration is skipped.
                    if(!isInitData.get()){

                        tvCheckBack.post(new Runnable() {
                            @Override
                            public void run() {
                                userSignatureView.clear();
                            }
                        });
                        Thread.currentThread().interrupt();
                        return;
                    }
                    // Finished normally. Narration starts only if the standard trace is done and
                    // the dialog is still showing.
                    isDrawErroring.set(false);
                    if(isInitStardData.get()){
                        return;
                    }
                    if(markCommentDialog != null && markCommentDialog.isShowing()){
                        tvCheckBack.post(()->{
                            tvCheckBack.setText("重新回放");
                            if(!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment){
                                playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB, standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
                            }

                        });
                        Thread.currentThread().interrupt();
                    }
                }
            });
            new Thread(thread).start();
        }

        // The narration chain starts from entry 0; the listener below decides after each entry
        // whether to continue.
        playBackVideoUtils.setPlayPosition(0);
        // The label switches to "重听点评" once the last entry is reached. When a trace is still
        // drawing and the position is 1 or more, the chain pauses until a trace completion resumes
        // it; otherwise playVideo moves on.
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(()->{
            if(playBackVideoUtils.getPlayPosition() >=  playBackText2VoiceBOS.size() - 1){
                tvCommentMark.setText("重听点评");
            }else{
                tvCommentMark.setText("正在点评");
            }
            standSignatureView2.clear();
            userSignatureView2.clear();
            standSignatureView3.clear();
            userSignatureView3.clear();
            standSignatureView4.clear();
            userSignatureView4.clear();

            if((isDrawErroring.get() || isInitStardData.get()) && playBackVideoUtils.getPlayPosition() >= 1){
                return;
            }else if(isDrawErroring.get() || isInitStardData.get()){
                playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB,standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
            }else{
                playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB,standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
            }
        });
        // The one-entry case (a single comment equal to the summary) bypasses speech-first
        // startup. The play position is set to -1 and PlayBackVideoUtils is asked to play
        // directly.
        if(!playBackModel.getComments().isEmpty() && playBackText2VoiceBOS.size() <= 1){
            playBackVideoUtils.setPlayPosition(-1);
            playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB,standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
        }else if(playBackText2VoiceBOS.size() > 0){
            KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOS.get(0).getText());
        }

    }

    /**
     * Replay finished: relabels the button and starts the narration unless it is already playing
     * or the detail panel is open. Posted by MarkCommentRunnable16.
     */
    void startMarkCommentPlayback(TextView tvCheckBack, List<PlayBackText2VoiceBO> playBackText2VoiceBOS, LinearLayout layoutPB, SignatureView standSignatureView, SignatureView userSignatureView, OrgSignatureView standSignatureView2, OrgSignatureView userSignatureView2, OrgSignatureView standSignatureView3, OrgSignatureView userSignatureView3, OrgSignatureView standSignatureView4, OrgSignatureView userSignatureView4, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView scrollView) {
        tvCheckBack.setText("重新回放");
        // Called on the main thread, which the isPlay check and the PlayBackVideoUtils drawing
        // both assume.
        if(!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment){
            playBackVideoUtils.playVideo(playBackText2VoiceBOS,layoutPB,standSignatureView,userSignatureView,standSignatureView2,userSignatureView2,standSignatureView3,userSignatureView3,standSignatureView4,userSignatureView4,playBackModel,userTopX,userTopY,standTopX,standTopY,userDataWidht,userDataHeight,standWidth,standHeight,scrollView);
        }
    }

    /**
     * Worker-thread replay of a long standard stroke (run by MarkCommentRunnable17), as in
     * startPlayBackDrawing.
     */
    void drawMarkCommentTrace(AtomicBoolean isInitData, List<AreaPointModel.WordPointDataItem> standarWorkPointList, AtomicBoolean isInitStardData, Double standTopX, Double standTopY, TextView tvCheckBack, SignatureView standSignatureView, int standWidth, int standHeight, int drawTime, AtomicBoolean isDrawErroring, List<PlayBackText2VoiceBO> playBackText2VoiceBOS, LinearLayout layoutPB, SignatureView userSignatureView, OrgSignatureView standSignatureView2, OrgSignatureView userSignatureView2, OrgSignatureView standSignatureView3, OrgSignatureView userSignatureView3, OrgSignatureView standSignatureView4, OrgSignatureView userSignatureView4, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView scrollView) {
        // Runs on the calling worker thread until isInitData is cleared, the shared standard
        // counter reaches the end, or the dialog is gone or hidden.
        while (isInitData.get() && standarDrawPositon < standarWorkPointList.size() && markCommentDialog != null && markCommentDialog.isShowing()) {
            // Reads and advances the shared counter in one expression. The bounds check covers the
            // counter having moved past the end since the loop condition was tested.
            int drawIndex = standarDrawPositon++;
            if (drawIndex >= standarWorkPointList.size()) break;
            isInitStardData.set(true);
            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, standarWorkPointList.get(drawIndex));
            // Only the dot conversion happens on this thread; drawing is posted to the main
            // thread.
            tvCheckBack.post(() -> standSignatureView.addDot(afDot, standWidth, standHeight));
            try {
                // Waits 200 ms after a type-2 dot and drawTime + 1 ms otherwise, the same timing
                // as the worker in startPlayBackDrawing.
                Thread.sleep(afDot.type == 2 ? 200 : drawTime + 1);
            } catch (Exception e) {
            }
        }
        // A cleared isInitData means this replay was cancelled, so the partial standard trace is
        // cleared and narration is skipped.
        if(!isInitData.get()){
            tvCheckBack.post(new ClearStandardSignatureRunnable(this, standSignatureView));
            return;
        }
        isInitStardData.set(false);
        // The narration is started only when the user trace has already finished and the dialog is
        // still showing.
        if(!isDrawErroring.get() && markCommentDialog != null && markCommentDialog.isShowing()){
            tvCheckBack.post(new MarkCommentRunnable16(this, tvCheckBack, playBackText2VoiceBOS, layoutPB, standSignatureView, userSignatureView, standSignatureView2, userSignatureView2, standSignatureView3, userSignatureView3, standSignatureView4, userSignatureView4, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView));
        }
    }

    /**
     * Closes the deduction detail: the detail frame becomes invisible and the comment lines
     * reappear. No animation is run; only visibility changes.
     */
    private void startCommentAnimitionOut(FrameLayout flViewInfo,LinearLayout layoutPB) {
        flViewInfo.setVisibility(View.INVISIBLE);
        layoutPB.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the deduction detail over the comment lines. INVISIBLE keeps the lines' space, so the
     * dialog's size does not change.
     */
    private void startCommentAnimitionForm(FrameLayout flViewInfo, LinearLayout layoutPB) {
        flViewInfo.setVisibility(View.VISIBLE);
        layoutPB.setVisibility(View.INVISIBLE);
    }

    @Subscribe
    public void onKickOutEvent(KickOutEvent event) {
        finish();
    }

    /**
     * Heading sentence spoken as narration entry 1, chosen by score. Below 60 gives the "main
     * problems" sentence, 60 to 85 the "what to improve" sentence, above 85 the encouragement. For
     * example, 85 gives the middle sentence even though it earns the top badge.
     */
    protected String checkCommentTitle(int score) {
        String commentTitle;
        if (score < 60) {
            commentTitle = "接下来我们看看存在的主要问题吧";
        } else if (score <= 85) {
            commentTitle = "接下来我们看看还有哪些需要改进的";
        } else {
            commentTitle = "请再接再厉";
        }
        return commentTitle;
    }

}
