/*
 * Builds a shareable study-report page from intent extras, the cached user and static values that
 * callers set through the static setters before launch. The report's statistics, a dimension
 * chart, a line chart of scores, sample characters redrawn from stroke points, appraisal text and
 * the user's share QR code are all filled in once in initData. Tapping save or one of the two
 * WeChat buttons goes to shareModel. It asks for storage permission, renders the llContent view
 * into a bitmap and writes it to a file on an IO thread. The file path is then either inserted
 * into the system gallery or passed to WxApiUtils, and the bitmap is recycled on both the success
 * and error paths.
 */
package com.tellazo.alpha.activity.personal;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.adapter.SquareAdapter4StudyReport;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.StudySpreadViewBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.center.PersonalCenterController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityReportShareBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.StudyDaysReportModel;
import com.tellazo.alpha.model.StudyReportAppraiseModel;
import com.tellazo.alpha.model.StudyReportModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ApkCheckUtils;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.FileUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.PermissionsUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.SystemUiUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.tellazo.alpha.utils.WxApiUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReportShareActivity extends BaseActivity<ActivityReportShareBinding> {
    /**
     * Deserialized from the "data" intent extra and drives the statistics and dimension chart;
     * stays null when the extra is absent.
     */
    private StudyReportModel mStudyReportData;
    private StudyDaysReportModel mStudyDaysReportModel;
    private PersonalCenterController personalCenterController;
    /**
     * The static fields below are shared by every instance and outlive a finished activity, so a
     * setter must be called before initData runs for its value to show.
     */
    private static AreaPointModel mAreaPointModel;
    /**
     * Created in initView; checkPointData pushes items and dots into it, so it must already exist
     * when that runs.
     */
    private SquareAdapter4StudyReport squareAdapter = null;
    /**
     * Holds only the area items whose question_id is 3 or 4, as set by checkPointData; the delayed
     * dot-drawing task reads it by index.
     */
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels = null;
    //展示Y轴坐标
    private static float[] mScore;
    //展示X轴坐标
    private static ArrayList<String> mStrList;
    private static String mTipStr;

    public static void setAreaPointModel(AreaPointModel areaPointModel) {
        ReportShareActivity.mAreaPointModel = areaPointModel;
    }

    public static void setStrList(ArrayList<String> strList) {
        ReportShareActivity.mStrList = strList;
    }

    public static void setScore(float[] score) {
        ReportShareActivity.mScore = score;
    }

    public static void setTipStr(String tipStr) {
        ReportShareActivity.mTipStr = tipStr;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_share;
    }

    @Override
    protected void initView() {
        super.initView();
        // Six columns, so the sample characters wrap six per row.
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        binding.rvView.setLayoutManager(manager);
        squareAdapter = new SquareAdapter4StudyReport();
        binding.rvView.setAdapter(squareAdapter);
        // Keeps up to 50 item views alive instead of recycling them, so dots added later through
        // addDot stay on their views while the page is captured.
        binding.rvView.setItemViewCacheSize(50);
        // The Y axis gets fixed values (0, 100, 5) before any data is known; only the X labels and
        // points change later.
        binding.lineView.setTextY(0, 100, 5, "");
        // getHeight() is 0 until a layout pass has run, so the height is read after a 500 ms delay
        // and copied to hView, making the spacer exactly as tall as the bottom bar.
        binding.lvButtom.postDelayed(()->{
            int height = binding.lvButtom.getHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.hView.getLayoutParams();
            layoutParams.height = height;
            binding.hView.setLayoutParams(layoutParams);

        },500);
        LinearLayoutManager linearlayoutManager=new LinearLayoutManager(this);
        linearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }


    @Override
    protected void initData() {
        mStudyReportData = (StudyReportModel) getIntent().getSerializableExtra("data");
        mStudyDaysReportModel = (StudyDaysReportModel) getIntent().getSerializableExtra("studyReport");
        personalCenterController = new PersonalCenterController();
        UserModel.User user = MMKVManager.getUser();
        if (getIntent().getExtras() != null) {
            // If the key is missing, data is null and Gson returns null for null input, so the
            // appraisal block below is skipped.
            String data = getIntent().getExtras().getString("studyReportAppraiseModel");
            studyReportAppraiseModel = new Gson().fromJson(data, StudyReportAppraiseModel.class);
        }
        if (user != null) {
            ImageLoad.loadLocalImage(user.getAvatar(), binding.ivUser, R.mipmap.ic_head);
            String nickname = user.getNickname();
            binding.userName.setText(nickname);
        }
        binding.studySpreadView.setShowDimensionTitle(true);
        binding.studySpreadView.setTitleMarkVisibility(false);
        binding.studySpreadView.setTextColor(R.color.black);
        binding.studySpreadView.setTitleTextSize(8);
        // setDaysView ignores the model's contents and only shows the static tip string, so it
        // runs only to show that tip when the extra is present.
        if (mStudyDaysReportModel != null) {
            setDaysView(mStudyDaysReportModel);
        }
        if (mStudyReportData != null) {
            setView(mStudyReportData);
        }
        // Without area data the whole sample-character section is hidden rather than left empty.
        if (mAreaPointModel != null) {
            checkPointData(mAreaPointModel);
        } else {
            binding.rvGoodWork.setVisibility(View.GONE);
        }
        if (mScore != null && mStrList != null) {
            // The chart needs more than four X labels; for example, five labels draw the line,
            // while four or fewer hide the whole growth section rvCzView.
            if (mStrList.size() > 4) {
                binding.lineView.setVisibility(View.VISIBLE);
                binding.llEmptyTable.setVisibility(View.GONE);
                binding.lineView.setBrokenData(mScore);
                binding.lineView.setTextX(mStrList);
            } else {
                binding.rvCzView.setVisibility(View.GONE);
            }
        } else {
            binding.rvCzView.setVisibility(View.GONE);
        }
        if (studyReportAppraiseModel != null) {
            // Each comment pair (title and body) is shown only when its body text is non-empty;
            // for example, an empty good text hides tvGoodTitle as well, even if a title exists.
            if(TextUtils.isEmpty(studyReportAppraiseModel.getComments().getGood())){
                binding.tvGoodTitle.setVisibility(View.GONE);
                binding.tvGood.setVisibility(View.GONE);
            }else{
                binding.tvGoodTitle.setVisibility(View.VISIBLE);
                binding.tvGood.setVisibility(View.VISIBLE);
                binding.tvGood.setText(studyReportAppraiseModel.getComments().getGood());
                binding.tvGoodTitle.setText(studyReportAppraiseModel.getComments().getGood_title());

            }

            if(TextUtils.isEmpty(studyReportAppraiseModel.getComments().getBad())){
                binding.tvBadTitle.setVisibility(View.GONE);
                binding.tvPoor.setVisibility(View.GONE);
            }else{
                binding.tvBadTitle.setVisibility(View.VISIBLE);
                binding.tvPoor.setVisibility(View.VISIBLE);
                binding.tvBadTitle.setText(studyReportAppraiseModel.getComments().getBad_title());
                binding.tvPoor.setText(studyReportAppraiseModel.getComments().getBad());
            }
        }
        // Fills the share footer (QR code, free text, name) that becomes part of the captured
        // image.
        if (user != null) {
            ImageLoad.loadLocalImage(user.getShare().getQrcode(), binding.ivCode);
            binding.freeTextStr.setText(user.getShare().getFree_text());
            binding.freeName.setText(user.getShare().getName());
        }
    }

    private void setDaysView(StudyDaysReportModel data) {
        // mTipStr comes from setTipStr; if it was never set, the text is set to null.
        binding.tip.setText(mTipStr);
    }

    private void setView(final StudyReportModel data) {
        setStatisticalView(data);
        setAIView(data);
    }

    //统计
    private void setStatisticalView(final StudyReportModel data) {
        // Html.fromHtml is used so that only the number is colored #FFA040 inside the surrounding
        // text.
        binding.writeCount.setText(Html.fromHtml("共练习<font color='#FFA040'>" + data.getWord_num() + "</font>个字"));
        // When the stored score-level flag is 1, the average is shown as ScoreUtil.checkScore's
        // text instead of the raw number with a points unit.
        if (MMKVManager.getIsScoreLevel() == 1) {
            binding.score.setText(Html.fromHtml("平均 <font color='#FFA040'>" + ScoreUtil.checkScore(data.getAvg_score())));
        } else {
            binding.score.setText(Html.fromHtml("平均 <font color='#FFA040'>" + data.getAvg_score() + "</font>分"));
        }
        // Zero counts hide their rows entirely; for example, star_num 0 hides lvStarCount while
        // trophy_num 2 shows the trophy row with 2.
        if (data.getStar_num() == 0) {
            binding.lvStarCount.setVisibility(View.GONE);
        } else {
            binding.starsCount.setText(Html.fromHtml("小花<font color='#FFA040'>" + data.getStar_num() + "</font>朵"));
            binding.lvStarCount.setVisibility(View.VISIBLE);
        }
        if (data.getTrophy_num() == 0) {
            binding.lvCupCount.setVisibility(View.GONE);
        } else {
            binding.cupCount.setText(Html.fromHtml("奖状<font color='#FFA040'>" + data.getTrophy_num() + "</font>张"));
            binding.lvCupCount.setVisibility(View.VISIBLE);
        }
    }

    private void checkPointData(final AreaPointModel data) {
        // No scheduler is set, so the whole chain runs on the calling thread and
        // mAreaDataItemModels is already assigned when the empty check below runs.
        Observable.fromIterable(data.getData().getArea_data())
                .filter(item -> item.getQuestion_id() == 3 || item.getQuestion_id() == 4)
                .toList()
                .toObservable()
                .doOnNext(item -> {
                    squareAdapter.update(item);
                    this.mAreaDataItemModels = item;
                }).subscribe(new EmRxJava<>());
        // When no item has question_id 3 or 4, the section is hidden and no dots are drawn.
        if (mAreaDataItemModels == null || mAreaDataItemModels.isEmpty()) {
            binding.rvGoodWork.setVisibility(View.GONE);
            return;
        }
        // Dots are added after a short delay, once the adapter has had a chance to take the update
        // above.
        binding.cupCount.postDelayed(() -> {
            for (int i = 0; i < this.mAreaDataItemModels.size(); i++) {
                // Items with no word_point_data keep their square but get no dots.
                if (this.mAreaDataItemModels.get(i).getWord_point_data() == null || this.mAreaDataItemModels.get(i).getWord_point_data().isEmpty()) {
                } else {
                    // Converts the point string to points and shifts them by the item's top-left
                    // corner, top_x and top_y.
                    List<AFDot> item = DrawBusinessUtils.WordPointDataItem2AFDotList(this.mAreaDataItemModels.get(i).getTop_x()
                            , this.mAreaDataItemModels.get(i).getTop_y()
                            , DrawBusinessUtils.areaDataString2Point(this.mAreaDataItemModels.get(i).getWord_point_data()));
                    Gson gson = new Gson();
                    String json = gson.toJson(DrawBusinessUtils.areaDataString2Point(this.mAreaDataItemModels.get(i).getWord_point_data()));
                    List<DealOfflineDataBO> itemDealOfflineList = gson.fromJson(json, new TypeToken<List<DealOfflineDataBO>>() {
                    }.getType());

                    // The box size is bottom minus top; for example, top_x 20 and bottom_x 140
                    // give a width of 120, and the cast to int drops any fraction.
                    this.squareAdapter.addDot(i, item
                            , (int) (this.mAreaDataItemModels.get(i).getBottom_x() - this.mAreaDataItemModels.get(i).getTop_x())
                            , (int) (this.mAreaDataItemModels.get(i).getBottom_y() - this.mAreaDataItemModels.get(i).getTop_y()));
                }

            }
        }, 10);


    }

    private void showPermessTipDialog() {
        // Explains why storage access is needed before asking for it; confirming starts the
        // save-to-album path, mode 0.
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .layoutId(R.layout.diaolog_message_one_button_vertical)
                .confirmText("确定")
                .title("权限说明")
                .message("AI智能练字\u201d想访问你设备上的照片、媒体内容和文件，为您提供保存学习报告到相册的功能，如拒绝，将无法保存学习报告到相册。")
                .bgResId(R.drawable.shape_connect_dialog_bg)
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        shareModel(0);
                    }
                }).build();
        new CentralMessageDialog(this, dialogBuilder).show();
    }

    @Override
    protected void onClick() {
        // Every mode goes through shareModel: 0 saves to the album, 1 is the friend share and 2 is
        // the circle share.
        binding.ivBack.setOnClickListener(v -> finish());
        binding.llSave.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                showPermessTipDialog();
            }
        });
        binding.llWechat.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Both WeChat buttons check that the app is installed and supported before any
                // capture happens, so no bitmap is made when sharing cannot proceed.
                if (ApkCheckUtils.isWxAppInstalledAndSupported(getApplicationContext())) {
                    shareModel(1);
                } else {
                    ToastUtils.toastMessage("请先安装微信");
                }

            }
        });
        binding.llFriend.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (ApkCheckUtils.isWxAppInstalledAndSupported(getApplicationContext())) {
                    shareModel(2);
                } else {
                    ToastUtils.toastMessage("请先安装微信");
                }

            }
        });
    }

    private void shareModel(int mState) {
        // Emits true when both storage permissions are granted; false opens the dialog that leads
        // to app settings.
        PermissionsUtils.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(item -> {
                    if (item) {
                        binding.llContent.setDrawingCacheEnabled(true);
                        binding.llContent.buildDrawingCache();
                        // An unmeasured view would give a zero-sized bitmap, which
                        // Bitmap.createBitmap rejects, so the flow stops here with a failure
                        // toast.
                        if (binding.llContent.getMeasuredWidth() <= 0 || binding.llContent.getMeasuredHeight() <= 0) {
                            ToastUtils.toastMessage("保存图片失败");
                            return;
                        }
                        try {
                            // Width is the screen width and height is the content's measured
                            // height; at ARGB_8888 (4 bytes per pixel), 1080 × 3000 needs about 13
                            // MB, which is why the bitmap is recycled once it has been handled.
                            Bitmap bitmap = Bitmap.createBitmap(SystemUiUtils.getScreenWidth(this)
                                    , binding.llContent.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            Paint paint = new Paint();
                            canvas.drawBitmap(bitmap, 0, bitmap.getHeight(), paint);
                            // Renders the whole report layout, including any off-screen part, onto
                            // the bitmap's canvas.
                            binding.llContent.draw(canvas);
                            if (mState != 0) {
                                // The file is written on an IO thread, and sharing happens back on
                                // the main thread. The cache is disabled and the bitmap recycled
                                // only after sharePic has received the path.
                                Observable.create((ObservableOnSubscribe<String>) emitter -> {
                                    saveLocalBit(bitmap, emitter);
                                }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(value -> sharePic(value, mState))
                                        .doOnNext(value -> binding.llContent.setDrawingCacheEnabled(false))
                                        .doOnNext(value -> bitCly(bitmap))
                                        .doOnError(value -> ToastUtils.toastMessage("图片保存失败"))
                                        .doOnError(value -> bitCly(bitmap))
                                        .subscribe(new EmRxJava<>());
                            } else {
                                // Only the album save shows a loading dialog; each doOnError
                                // dismisses it so it never stays open after a failure.
                                showLoadingDialog();
                                Observable.create((ObservableOnSubscribe<String>) emitter -> {
                                    saveLocalBit(bitmap, emitter);
                                })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(value -> FileUtils.insertImage2System(ReportShareActivity.this, value))
                                        .doOnNext(value -> dismmisLoadingDialog())
                                        .doOnNext(value -> {
                                            ToastUtils.toastMessage("成功保存至相册");
                                        })
                                        .doOnError(value -> dismmisLoadingDialog())
                                        .doOnError(value -> ToastUtils.toastMessage(value.getMessage()))
                                        .doOnNext(value -> binding.llContent.setDrawingCacheEnabled(false))
                                        .doOnNext(value -> bitCly(bitmap))
                                        .doOnError(value -> bitCly(bitmap))
                                        .subscribe(new EmRxJava<>());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.toastMessage("保存图片失败");
                        }
                    } else {
                        showPermessDialog();
                    }
                }).subscribe(new EmRxJava<>());

    }

    /**
     * Both the success path and the error path call this, and the isRecycled check makes a second
     * call harmless.
     */
    private void bitCly(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    private void saveLocalBit(Bitmap bitmap, Emitter<String> emitter) {
        // Whatever string FileUtils.saveBit returns is emitted as the file path used by the
        // gallery insert or WeChat share.
        emitter.onNext(FileUtils.saveBit(bitmap));

    }

    /**
     * Shown after permission is denied; confirming opens the settings screen where the user can
     * grant access by hand.
     */
    private void showPermessDialog() {
        DialogBuilder dialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_message_hint)
                .confirmText("去授权")
                .title("权限提醒")
                .message("您未授予该应用相关权限，请进入手机应用设置界面，赋予相关权限")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        goToSetting();
                    }
                }).build();
        new CentralMessageDialog(this, dialogBuilder).show();

    }

    private void goToSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI made from this app's package name opens the details page for this app
        // specifically.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 111);
    }

    private void sharePic(String value, int mState) {
        // Any other mode, including 0, does nothing here; mode 0 never reaches this method anyway.
        if (mState == 1) {
            WxApiUtils.getInstance().sharePicToFriend(this,value);
        } else if (mState == 2) {
            WxApiUtils.getInstance().sharePicToCircle(this,value);
        }
    }

    /**
     * Holds the dimensions last read in setAIView; only the chart built from them uses it.
     */
    private List<StudyReportModel.Dimension> dimension;

    private void setAIView(StudyReportModel reportModel) {
        // Filled after a 600 ms delay, which lets the chart view be laid out before it gets data.
        binding.lvStarCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                dimension = reportModel.getDimension();
                if (dimension != null && !dimension.isEmpty()) {
                    // Each dimension maps to one chart entry: score is the current value,
                    // full_score the maximum and item the id. The writing-speed dimension gets a
                    // shorter title so it fits the small title text.
                    Observable.fromIterable(reportModel.getDimension())
                            .map(item -> {
                                return StudySpreadViewBO.builder()
                                        .current(item.getScore())
                                        .max(item.getFull_score())
                                        .id(item.getItem())
                                        .title(TextUtils.equals(item.getName(), "书写速度") ? "速度" : item.getName())
                                        .build();
                            }).toList()
                            .toObservable()
                            .doOnNext(list -> {
                                binding.studySpreadView.setStudySpreadViewBOS(list);
                            })
                            .subscribe(new EmRxJava<>());
                } else {
                    binding.studySpreadView.setStudySpreadViewBOS(new ArrayList<>());
                    // INVISIBLE rather than GONE, so the chart keeps its space and the captured
                    // layout does not shift.
                    binding.studySpreadView.setVisibility(View.INVISIBLE);
                }
            }
        }, 600);
    }

    /**
     * Parsed from the "studyReportAppraiseModel" JSON extra in initData and only read there to
     * fill the good and bad comment sections.
     */
    StudyReportAppraiseModel studyReportAppraiseModel;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
