/*
 * Shows a learner's study report for a selected date range and lets the learner open a share page
 * built from the same data. Setup in initView prepares the lists and the chart axes, initData sets
 * a default seven-day range, and each resume or date choice calls getStudyReportData. That method
 * runs four report requests joined by a zip, which drives one loading dialog, plus two trend
 * requests that feed the line chart and the share page. The fields filled by those responses are
 * read later by the click handlers, by checkShare and by the bundle passed to ReportShareActivity,
 * while some chart and tip data reach that activity through its static setters.
 */
package com.tellazo.alpha.activity.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.adapter.SelectDateDialogWekkDaysAdapter;
import com.tellazo.alpha.adapter.SquareTwoAdapter;
import com.tellazo.alpha.adapter.StrengthenPracticeAdapter;
import com.tellazo.alpha.adapter.SynthesizeCommentAdapter;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.bo.StudySpreadViewBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.center.PersonalCenterController;
import com.tellazo.alpha.contor.stage.TrendDetailControl;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityStudyReportBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.StudyReportDataSelectDialog;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.StudyDaysReportModel;
import com.tellazo.alpha.model.StudyReportAppraiseModel;
import com.tellazo.alpha.model.StudyReportModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.model.TrendDetailItemModel;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function4;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习报告
 */
public class StudyReportActivity extends BaseActivity<ActivityStudyReportBinding> {

    private PersonalCenterController personalCenterController;

    /**
     * Query strings sent with every report request. Both are null until initSearchTime or a date
     * pick sets them.
     */
    private String startDate;//开始时间
    private String endDate;//结束时间

    /**
     * Millisecond bounds of the chosen range, handed to the week-days adapter as its selection.
     */
    private long startSelectTime;
    private long endSelectTime;


    private StrengthenPracticeAdapter strengthenPracticeAdapter;
    private SquareTwoAdapter squareAdapter = null;
    private SynthesizeCommentAdapter synthesizeCommentAdapter;
    /**
     * After checkPointData runs, this holds only the area items whose question id is 3 or 4, in
     * the same order as the grid adapter's items.
     */
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels = null;

    private AreaPointModel areaPointModel = null;//书写数据点

    private int totalDays;//累计天数
    private int continueDays;//连续天数

    private UserModel.User user;

    /**
     * Number of open loading requests. The loading dialog is visible while this is above zero.
     */
    private int requestCount = 0;

    private StudyReportAppraiseModel studyReportAppraiseModel;

    private StudyDaysReportModel studyDaysReportModel;

    private StudyReportModel mStudyReportData;

    /**
     * Score dimensions of the current report. The radar-style view's click position indexes into
     * this list.
     */
    private List<StudyReportModel.Dimension> dimension;

    /**
     * X-axis labels of the last trend response. checkShare also uses its size as the number of
     * trend points.
     */
    private ArrayList<String> strList;

    /**
     * Year and month of the range start. They are passed to the date dialog so that it opens on
     * that month.
     */
    private int startMonth;

    private int startYears;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_report;
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void initView() {
        super.initView();

        // Name and avatar are filled only when a cached user exists; otherwise the header keeps
        // its layout defaults.
        user = MMKVManager.getUser();

        if (user != null) {
            String nickName = user.getNickname();
            binding.userName.setText(nickName);
            ImageLoad.loadLocalImage(user.getAvatar(), binding.ivUser, R.mipmap.ic_head);
        }

        // Clears any selection left in the week-days adapter until initSearchTime sets the default
        // range.
        SelectDateDialogWekkDaysAdapter.setSelectData(0, 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvStoreView.setLayoutManager(linearLayoutManager);
        binding.rvStoreView.setNestedScrollingEnabled(true);

        strengthenPracticeAdapter = new StrengthenPracticeAdapter();
        binding.rvStoreView.setAdapter(strengthenPracticeAdapter);

        StudyReportDataSelectDialog.resetDate();

        binding.studySpreadView.setShowDimensionTitle(true);
        binding.studySpreadView.setTitleMarkVisibility(true);
        binding.studySpreadView.setTitleTextSize(8f);
        binding.studySpreadView.setShouldReplaceTypeName(true);

        // Six cells per row for the grid of written characters.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6) {
        };
        binding.rvView.setLayoutManager(gridLayoutManager);
        squareAdapter = new SquareTwoAdapter();
        binding.rvView.setAdapter(squareAdapter);
        // A large view cache keeps many grid cells bound, so drawn dots are not lost to recycling
        // while scrolling.
        binding.rvView.setItemViewCacheSize(50);

        // Score-level mode plots grades 0 to 4 on four steps, matching the 0 to 4 values built
        // from trend data in getStudyReportData; otherwise the axis runs from 0 to 100 in five
        // steps.
        if (MMKVManager.getIsScoreLevel() == 1) {
            binding.lineView.setTextYNew(0, 4, 4, "");
        } else {
            binding.lineView.setTextY(0, 100, 5, "");
        }
        synthesizeCommentAdapter = new SynthesizeCommentAdapter();
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        linearLayoutManagers.setOrientation(RecyclerView.VERTICAL);

    }


    @Override
    protected void onClick() {
        super.onClick();

        // The tapped position is an index into dimension, so the view's order must match the list
        // from the last report.
        binding.studySpreadView.setSpreadTextClickLinter((position) -> {
            if (dimension == null || dimension.isEmpty()) {
                ToastUtils.toastMessage("暂无数据");
                return;
            }
            showDesDialog(dimension.get(position));
        });

        //选择日期
        binding.tvDate.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {

                StudyReportDataSelectDialog.showDialog(getSupportFragmentManager(),
                        new StudyReportDataSelectDialog.IDateSelectedCallback() {
                            @Override
                            public void onDaySelected(long startTime, long endTime) {
                                // A non-positive start means nothing was picked, so the current
                                // range and data are kept.
                                if (startTime <= 0) {
                                    return;
                                }

                                // A missing end collapses the range to the single start day.
                                if (endTime <= 0) {
                                    endTime = startTime;
                                }

                                startSelectTime = startTime;
                                endSelectTime = endTime;
                                startDate = DateUtils.time2Str(startSelectTime, "yyyy-MM-dd");
                                endDate = DateUtils.time2Str(endSelectTime, "yyyy-MM-dd");
                                // Splitting the yyyy-MM-dd text gives year, month and day. For
                                // example, start month 03 day 05 and end month 03 day 11 show as
                                // 03月05日-03月11日.
                                String[] startDateStr = startDate.split("-");
                                String start = startDateStr[1] + "月" + startDateStr[2] + "日";
                                // Stored so that the next opening of the dialog starts on this
                                // month.
                                startYears = Integer.valueOf(startDateStr[0]);
                                startMonth = Integer.valueOf(startDateStr[1]);
                                String[] endDateStr = endDate.split("-");
                                String end = endDateStr[1] + "月" + endDateStr[2] + "日";
                                binding.tvDate.setText(start + "-" + end);
                                getStudyReportData();
                            }
                        }, startYears, startMonth);

            }
        });

        //分享
        binding.tvShare.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Sharing is blocked when the range holds none of the data the share page can
                // show; see checkShare.
                if (!checkShare()) {
                    ToastUtils.toastMessage("您所选择的时间范围内没有可分享的数据");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mStudyReportData);
                bundle.putSerializable("studyReport", studyDaysReportModel);
                bundle.putInt("totalDays", totalDays);
                bundle.putInt("continueDays", continueDays);
                // The appraisal model goes as JSON text while the other two models go as
                // serializable objects.
                bundle.putString("studyReportAppraiseModel", new Gson().toJson(studyReportAppraiseModel));
                toActivity(ReportShareActivity.class, bundle, -1);
            }
        });


        binding.textWenhao.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Opening the help panel fetches the number of practice squares needed to clear a
                // character from the push list; closing it makes no request.
                if (binding.wenhaoRl.getVisibility() == View.GONE) {
                    binding.wenhaoRl.setVisibility(View.VISIBLE);
                    personalCenterController.getNeedPracticeNum()
                            .doOnNext(model -> {
                                // The number is turned to text with ".0" removed, so 3.0 reads as
                                // 3.
                                binding.wenhaoText3.setText("         点【去练习】，书写达到" + model.getData().toString().replace(".0", "") + "个田字格，平均分达到或超过85分，这个字将会从推送清单中移除。");
                            })
                            .subscribe(new EmRxJava<>());

                }
            }
        });
        binding.wenhaoClose.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (binding.wenhaoRl.getVisibility() == View.VISIBLE) {
                    binding.wenhaoRl.setVisibility(View.GONE);
                }

            }
        });
        binding.wenhaoText4.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (binding.wenhaoRl.getVisibility() == View.VISIBLE) {
                    binding.wenhaoRl.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Builds a message dialog for one score dimension, then adds a labelled progress bar to its
     * fl_view container for each sub-item.
     */
    private void showDesDialog(StudyReportModel.Dimension item) {

        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_score_shows)
                .bgResId(R.drawable.shape_white_radio_22)
                .message(item.getDescribe())
                .title(item.getName())
                .confirmText("好的")
                .build();
        CentralMessageDialog dialog = new CentralMessageDialog(StudyReportActivity.this, builder);
        dialog.show();
        // The child views are looked up only after show().
        LinearLayout linearLayout = dialog.findViewById(R.id.fl_view);
        // 关闭按钮
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        List<StudyReportModel.DimensionItem> itemChild = item.getItem_child();
        if (itemChild != null && !itemChild.isEmpty()) {
            for (StudyReportModel.DimensionItem dimensionItem : itemChild) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_score_item_progress, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                ProgressBar pbNumber = view.findViewById(R.id.pb_number);
                tvTitle.setText(dimensionItem.getName());
                // Each bar uses the sub-item's full score as its maximum and the score truncated
                // to an int as its progress, so 7.8 out of 10 fills 7 of 10.
                pbNumber.setMax(dimensionItem.getFull_score());
                BigDecimal bigDecimal = new BigDecimal(dimensionItem.getScore().doubleValue());
                pbNumber.setProgress(bigDecimal.intValue());
                linearLayout.addView(view);
            }
        }

    }

    @Override
    protected void initData() {
        // Sets the default range and creates personalCenterController, which every request in
        // getStudyReportData uses.
        initSearchTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads the report for the range currently held in startDate
        // and endDate.
        getStudyReportData();
    }

    /**
     * Computes the default range, which runs from seven days before today to today and crosses
     * into the previous month, or the previous year in January, when the current day is seven or
     * less.
     */
    private void initSearchTime() {
        int currentYear = DateUtils.getCurrentYear();
        int currentMonth = DateUtils.getCurrentMonth();
        int currentDay = DateUtils.getCurrentDay();

        endDate = startYears + "-" + startMonth + "-00";
        DateUtils.getDaysByYearMonth(startMonth);
        // 默认查询最近 7 天
        int day = currentDay - 7;
        if (day > 0) {
            startYears = currentYear;
            startMonth = currentMonth;
        } else {
            int dayOfMonth;
            if (currentMonth > 1) {
                startYears = currentYear;
                startMonth = currentMonth - 1;
                dayOfMonth = DateUtils.getDaysByYearMonth(startMonth);
            } else {
                startYears = currentYear - 1;
                startMonth = 12;
                dayOfMonth = DateUtils.getDaysByYearMonth(startMonth);
            }

            // With current day 3 in month 5, and month 4 having 30 days, day = 30 - (7 - 3) = 26
            // of month 4. With current day 7, day is the last day of the previous month.
            day = dayOfMonth - (7 - currentDay);
        }

        // The query strings pad only the day to two digits, while the month stays as it is; the
        // label below pads both month and day.
        startDate = startYears + "-" + startMonth + "-" + (day >= 10 ? day : "0" + day);
        endDate = currentYear + "-" + currentMonth + "-" + (currentDay >= 10 ? currentDay : "0" + currentDay);
        binding.tvDate.setText((startMonth >= 10 ? startMonth : "0" + startMonth) + "月"
                + (day >= 10 ? day : "0" + day) + "日-"
                + (currentMonth >= 10 ? currentMonth : "0" + currentMonth) + "月"
                + (currentDay >= 10 ? currentDay : "0" + currentDay) + "日");

        // These unpadded strings are parsed back into timestamps that mark the default range in
        // the date dialog.
        String startStr = startYears + "-" + startMonth + "-" + day;
        String endStr = currentYear + "-" + currentMonth + "-" + currentDay;
        startSelectTime = DateUtils.dateTimeToStampLong(startStr, "yyyy-MM-dd");
        endSelectTime = DateUtils.dateTimeToStampLong(endStr, "yyyy-MM-dd");
        SelectDateDialogWekkDaysAdapter.setSelectData(startSelectTime, endSelectTime);
        personalCenterController = new PersonalCenterController();
    }

    /**
     * Shows the dialog only for the first open request, so overlapping loads share one dialog.
     */
    private void showLoadingView() {
        if (requestCount == 0) {
            showLoadingDialog();
        }
        requestCount++;
    }

    /**
     * Hides the dialog only when the last open request has finished.
     */
    private void closeLoadingView() {
        requestCount--;
        if (requestCount == 0) {
            dismmisLoadingDialog();
        }
    }

    //获取报告数据
    private void getStudyReportData() {
        // Raises the counter once. The single matching decrement comes from the zip below, on its
        // result or its error.
        showLoadingView();
        Observable<StudyReportModel> studyReportModelObservable = personalCenterController.studyReport(startDate, endDate)
                .doOnNext(model -> {
                    // A failed report request runs setView(null), which shows the empty state for
                    // the dimension view.
                    setView(model);
                })
                .doOnError(throwable -> {
                    setView(null);
                });

        Observable<StudyDaysReportModel> studyDaysReportModelObservable = personalCenterController.studyDays(startDate, endDate)
                .doOnNext(model -> {
                    setDaysView(model);
                });


        Map<String, String> params = new HashMap<>();
        // The appraisal request sends channel 2 and adds start_date and end_date only when they
        // are set.
        params.put("channel", "2");
        if (startDate != null) {
            params.put("start_date", startDate);
        }
        if (endDate != null) {
            params.put("end_date", endDate);
        }

        Observable<StudyReportAppraiseModel> studyReportAppraiseModelObservable = personalCenterController.studyReportAppraise(params)
                .doOnNext(model -> {
                    setStatisticDesc(model);
                });

        Observable<BaseModel<AreaPointModel>> baseModelObservable = personalCenterController.perfectWorks(startDate, endDate)
                .doOnNext(model -> {
                    // Catches any other null in the model.getData() chain. On that path neither
                    // the fields nor the empty view are updated.
                    try {
                        if (model.getData() != null && model.getData().getData() != null) {
                            mAreaDataItemModels = model.getData().getData().getArea_data();
                            // checkPointData runs before areaPointModel is assigned and sets
                            // mAreaDataItemModels to the filtered list itself.
                            checkPointData(model.getData());
                            areaPointModel = model.getData();
                            ReportShareActivity.setAreaPointModel(model.getData());
                        } else {
                            mAreaDataItemModels = null;
                            ReportShareActivity.setAreaPointModel(null);
                            checkPointData(null);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                })
                .doOnError(throwable -> {
                    checkPointData(null);
                });

        // The zip waits for one item from each of the four requests. Its combiner ignores the
        // values because the side effects above have already applied them, and it emits true so
        // the loading counter can be lowered once.
        Observable
                .zip(
                        studyReportModelObservable,
                        studyDaysReportModelObservable,
                        studyReportAppraiseModelObservable,
                        baseModelObservable,
                        new Function4<StudyReportModel, StudyDaysReportModel, StudyReportAppraiseModel, BaseModel<AreaPointModel>, Boolean>() {
                            @SuppressLint("CheckResult")
                            @Override
                            public Boolean apply(StudyReportModel studyReportModel, StudyDaysReportModel studyDaysReportModel, StudyReportAppraiseModel studyReportAppraiseModel, BaseModel<AreaPointModel> areaPointModelBaseModel) throws Throwable {
                                return true;
                            }
                        }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> {
                    closeLoadingView();
                })
                .doOnError(s -> {
                    closeLoadingView();
                })
                .subscribe(new EmRxJava<>());


        // The trend requests run outside the zip, so they neither raise nor lower the loading
        // counter.
        TrendDetailControl trendDetailControl = new TrendDetailControl();
        trendDetailControl.getTrendDetail4StudyReport(startDate, endDate, "")
                .doOnNext(model -> {
                    strList = new ArrayList<>();
                    List<TrendDetailItemModel> data = (List<TrendDetailItemModel>) model.data;
                    float[] score = new float[data.size()];
                    // In score-level mode each average is mapped to a grade position and plotted
                    // in reverse, so position 0 plots as 4 and position 4 as 0. Any other position
                    // leaves the point at 0.
                    if (MMKVManager.getIsScoreLevel() == 1) {
                        for (int i = 0; i < data.size(); i++) {
                            if (ScoreUtil.checkScorePosition(data.get(i).getAvg_score().intValue()) == 0) {
                                score[i] = 4;
                            }
                            if (ScoreUtil.checkScorePosition(data.get(i).getAvg_score().intValue()) == 1) {
                                score[i] = 3;
                            }
                            if (ScoreUtil.checkScorePosition(data.get(i).getAvg_score().intValue()) == 2) {
                                score[i] = 2;
                            }
                            if (ScoreUtil.checkScorePosition(data.get(i).getAvg_score().intValue()) == 3) {
                                score[i] = 1;
                            }
                            if (ScoreUtil.checkScorePosition(data.get(i).getAvg_score().intValue()) == 4) {
                                score[i] = 0;
                            }
                            // substring(5) drops the first five characters, so a yyyy-MM-dd date
                            // becomes an MM-dd label.
                            strList.add(data.get(i).getTest_date().substring(5));
                        }
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            score[i] = Float.parseFloat(data.get(i).getAvg_score().toString());
                            strList.add(data.get(i).getTest_date().substring(5));
                        }
                    }

                    // The line chart needs at least two points; with zero or one point the chart
                    // and its title are hidden.
                    if (strList.size() > 1) {
                        binding.rvLineView.setVisibility(View.VISIBLE);
                        binding.rvLineViewTitle.setVisibility(View.VISIBLE);
                        binding.lineView.setBrokenData(score);
                        binding.lineView.setTextX(strList);
                    } else {
                        binding.rvLineView.setVisibility(View.GONE);
                        binding.rvLineViewTitle.setVisibility(View.GONE);
                    }

                })
                .subscribe(new EmRxJava<>());

        // The second trend request, with argument 1, always keeps raw averages and passes them to
        // the share page through its static setters.
        trendDetailControl.getTrendDetail4StudyReport(startDate, endDate, "1")
                .doOnNext(model -> {
                    ArrayList<String> list = new ArrayList<>();
                    List<TrendDetailItemModel> data = (List<TrendDetailItemModel>) model.data;
                    float[] score = new float[data.size()];

                    for (int i = 0; i < data.size(); i++) {
                        score[i] = Float.parseFloat(data.get(i).getAvg_score().toString());
                        list.add(data.get(i).getTest_date().substring(5));
                    }
                    ReportShareActivity.setStrList(list);
                    ReportShareActivity.setScore(score);
                })
                .subscribe(new EmRxJava<>());

    }

    /**
     * Keeps the appraisal for sharing. A null model makes the comment block invisible, though it
     * still takes its space.
     */
    private void setStatisticDesc(StudyReportAppraiseModel studyReportAppraiseModel) {
        this.studyReportAppraiseModel = studyReportAppraiseModel;
        if (studyReportAppraiseModel != null) {
            binding.lvCommentZh.setVisibility(View.VISIBLE);
            // The good and bad parts are independent: each title and text pair is shown only when
            // its comment text is not empty.
            if (TextUtils.isEmpty(studyReportAppraiseModel.getComments().getGood())) {
                binding.tvGoodTitle.setVisibility(View.GONE);
                binding.tvGood.setVisibility(View.GONE);
            } else {
                binding.tvGoodTitle.setVisibility(View.VISIBLE);
                binding.tvGood.setVisibility(View.VISIBLE);
                binding.tvGood.setText(studyReportAppraiseModel.getComments().getGood());
                binding.tvGoodTitle.setText(studyReportAppraiseModel.getComments().getGood_title());
            }
            if (TextUtils.isEmpty(studyReportAppraiseModel.getComments().getBad())) {
                binding.tvBadTitle.setVisibility(View.GONE);
                binding.tvPoor.setVisibility(View.GONE);
            } else {
                binding.tvBadTitle.setVisibility(View.VISIBLE);
                binding.tvPoor.setVisibility(View.VISIBLE);
                binding.tvBadTitle.setText(studyReportAppraiseModel.getComments().getBad_title());
                binding.tvPoor.setText(studyReportAppraiseModel.getComments().getBad());
            }
        } else {
            binding.lvCommentZh.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the character grid or its empty view, feeds the adapter the filtered area items, then
     * attaches stroke dots to each cell.
     */
    private void checkPointData(AreaPointModel model) {
        // A null model, or missing or empty area data, shows the empty view and leaves the adapter
        // as it was.
        if (model == null || model.getData().getArea_data() == null || model.getData().getArea_data().isEmpty()) {
            binding.rvView.setVisibility(View.GONE);
            binding.llEmptyWords.setVisibility(View.VISIBLE);
            return;
        }
        binding.rvView.setVisibility(View.VISIBLE);
        binding.llEmptyWords.setVisibility(View.GONE);
        // The chain has no scheduler, so the filter and the adapter update finish before
        // postDelayed below is posted, and the loop reads the filtered list.
        Observable.fromIterable(model.getData().getArea_data())
                .filter(model1 -> (model1.getQuestion_id() == 3) || model1.getQuestion_id() == 4)
                .toList()
                .toObservable()
                .doOnNext(mAreaDataItemModels -> {
                    squareAdapter.update(mAreaDataItemModels);
                    this.mAreaDataItemModels = mAreaDataItemModels;
                })
                .subscribe(new EmRxJava<>());
        // The dots are added after a short post to the message queue, once the adapter has its new
        // items.
        binding.cupCount.postDelayed(() -> {
            // Index i is used as the adapter position, which works because the adapter holds this
            // same filtered list.
            for (int i = 0; i < mAreaDataItemModels.size(); i++) {
                if (mAreaDataItemModels.get(i).getWord_point_data() != null && !mAreaDataItemModels.get(i).getWord_point_data().isEmpty()) {
                    List<AFDot> dotList = DrawBusinessUtils.WordPointDataItem2AFDotList(
                            mAreaDataItemModels.get(i).getTop_x(),
                            mAreaDataItemModels.get(i).getTop_y(),
                            DrawBusinessUtils.areaDataString2Point(mAreaDataItemModels.get(i).getWord_point_data()));
                    // Cell size is bottom minus top, truncated to int, so top_x 10.0 and bottom_x
                    // 60.5 give a width of 50.
                    squareAdapter.addDot(i, dotList,
                            (int) (mAreaDataItemModels.get(i).getBottom_x().doubleValue() - mAreaDataItemModels.get(i).getTop_x().doubleValue()),
                            (int) (mAreaDataItemModels.get(i).getBottom_y().doubleValue() - mAreaDataItemModels.get(i).getTop_y().doubleValue()));
                }

            }
            squareAdapter.notifyDataSetChanged();
        }, 10);

    }

    @SuppressLint("SetTextI18n")
    private void setDaysView(StudyDaysReportModel model) {
        this.studyDaysReportModel = model;

        // Kept in fields because the share bundle sends both counts.
        totalDays = model.getTotal_day_num();
        continueDays = model.getContinue_day_num();

        binding.tvTip.setText(Html.fromHtml(
                "你已累计练习 <font color='#FFA040'>" + model.getTotal_day_num() + "</font> 天，" +
                        "连续练习 <font color='#FFA040'>" + model.getContinue_day_num() + "</font> 天" +
                        "<br>加油，继续努力哦！"
        ));
        // With a start date, the tip is prefixed with the range in 月/日 form from getDateStr.
        if (!TextUtils.isEmpty(startDate)) {
            binding.tip.setText(getDateStr(startDate) + "-" + getDateStr(endDate) + "你已累计练习了" + model.getTotal_day_num() + "天，连续练习" + model.getContinue_day_num() + "天");
        } else {
            binding.tip.setText("你已累计练习了" + model.getTotal_day_num() + "天，连续练习" + model.getContinue_day_num() + "天");
        }
        // The share page reuses the exact tip text shown here.
        ReportShareActivity.setTipStr(binding.tip.getText().toString());
    }

    @SuppressLint("SetTextI18n")
    private void setView(StudyReportModel model) {
        // A null report shows the empty state but keeps the previous mStudyReportData.
        if (model == null) {
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.studySpreadView.setVisibility(View.GONE);
            return;
        }

        // Must be set before setAIView, which returns early while this field is null.
        mStudyReportData = model;

        setStatisticalView(model);

        setNeedPractice(model);
        setAIView(model);
    }

    private void setStatisticalView(StudyReportModel model) {
        binding.tvTotalChinese.setText(Html.fromHtml("总共练习<font color='#FFA040'>" + model.getWord_num() + "</font>个汉字"));
        binding.tvAverageFs.setText(Html.fromHtml("平均得分<font color='#FFA040'>" + model.getAvg_score() + "</font>分"));
        binding.tvNumberReport.setText("" + model.getPractice_num());
        binding.tvNumberStars.setText("" + model.getStar_num());
        binding.tvNumberJb.setText("" + model.getTrophy_num());
        binding.writeCount.setText(Html.fromHtml("共练习<font color='#FFA040'>" + model.getWord_num() + "</font>个字"));

        // Score-level mode shows the grade text from ScoreUtil.checkScore instead of a numeric
        // average.
        if (MMKVManager.getIsScoreLevel() == 1) {
            binding.score.setText(Html.fromHtml("平均 <font color='#FFA040'>" + ScoreUtil.checkScore(model.getAvg_score())));
        } else {
            binding.score.setText(Html.fromHtml("平均 <font color='#FFA040'>" + model.getAvg_score() + "</font>分"));
        }


        binding.starsCount.setText(Html.fromHtml("小花<font color='#FFA040'>" + model.getStar_num() + "</font>朵"));
        binding.cupCount.setText(Html.fromHtml("奖状<font color='#FFA040'>" + model.getTrophy_num() + "</font>张"));

        // Each label is shown only when its own count is above zero.
        if (model.getStar_num() > 0 || model.getTrophy_num() > 0) {
            if (model.getStar_num() <= 0) {
                binding.starsCount.setVisibility(View.INVISIBLE);
                binding.cupCount.setVisibility(View.VISIBLE);
            } else if (model.getTrophy_num() <= 0) {
                binding.starsCount.setVisibility(View.VISIBLE);
                binding.cupCount.setVisibility(View.INVISIBLE);
                binding.starsCount.setText(Html.fromHtml("小花<font color='#FFA040'>" + model.getStar_num() + "</font>朵"));
            } else {
                binding.starsCount.setVisibility(View.VISIBLE);
                binding.cupCount.setVisibility(View.VISIBLE);
                binding.starsCount.setText(Html.fromHtml("小花<font color='#FFA040'>" + model.getStar_num() + "</font>朵"));
                binding.cupCount.setText(Html.fromHtml("奖状<font color='#FFA040'>" + model.getTrophy_num() + "</font>张"));
            }
        } else {
            binding.starsCount.setVisibility(View.INVISIBLE);
            binding.cupCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Turns yyyy-MM-dd text into MM月dd日 form. It returns null for null input or any text that does
     * not split into exactly three parts.
     */
    private String getDateStr(String str) {
        if (str != null) {
            String[] split = str.split("-");
            if (split.length == 3) {
                String start = split[1] + "月" + split[2] + "日";
                return start;
            }
        }
        return null;
    }

    private void setAIView(StudyReportModel model) {
        if (mStudyReportData == null) {
            return;
        }

        // Stored first so that the click handler and checkShare see this report's dimensions even
        // when the list is empty.
        dimension = model.getDimension();

        binding.llEmpty.setVisibility(View.GONE);
        binding.studySpreadView.setVisibility(View.VISIBLE);

        // An empty list also clears the view's old entries before the empty state is shown.
        if (dimension == null || dimension.isEmpty()) {
            binding.studySpreadView.setStudySpreadViewBOS(new ArrayList<>());
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.studySpreadView.setVisibility(View.INVISIBLE);
            return;
        }


        // Each dimension becomes one entry in the view, with its score as current, its full score
        // as max, its item as id and its name as title, in the order the report gives them.
        Observable.fromIterable(model.getDimension())
                .map((StudyReportModel.Dimension dimension) -> StudySpreadViewBO.builder()
                        .current(dimension.getScore())
                        .max(dimension.getFull_score())
                        .id(dimension.getItem())
                        .title(dimension.getName())
                        .build())
                .toList()
                .toObservable()
                .doOnNext(studySpreadViewBOS -> binding.studySpreadView.setStudySpreadViewBOS(studySpreadViewBOS))
                .subscribe(new EmRxJava<>());
    }

    /**
     * Shows the characters that need practice. An empty list shows lvNotData instead, and the
     * adapter keeps its previous items.
     */
    private void setNeedPractice(StudyReportModel model) {
        //需要加强练习
        if (model.getNeed_practice().isEmpty()) {
            //不显示
            binding.lvNotData.setVisibility(View.VISIBLE);
            binding.rvStoreView.setVisibility(View.GONE);
        } else {
            //显示
            binding.lvNotData.setVisibility(View.GONE);
            binding.rvStoreView.setVisibility(View.VISIBLE);
            // Clearing before the update replaces the old list instead of adding to it.
            strengthenPracticeAdapter.clear();
            strengthenPracticeAdapter.update(model.getNeed_practice());
        }
    }

    // 检查是否可以分享
    private boolean checkShare() {
        boolean share = false;
        if (mStudyReportData == null) {
            return share;
        }

        boolean isStars = mStudyReportData.getStar_num() > 0;
        int areDataSize = mAreaDataItemModels != null ? mAreaDataItemModels.size() : 0;
        boolean isArea = areDataSize > 0;
        boolean isDimension = dimension != null && !dimension.isEmpty();
        int score = strList != null ? strList.size() : 0;
        boolean isScore = score > 5;

        if (isStars || isArea || isDimension || isScore) {
            share = true;
        }
        return share;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static trend data set by the second trend request, so it does not stay behind
        // after this screen is gone.
        ReportShareActivity.setStrList(null);
        ReportShareActivity.setScore(null);
    }
}
