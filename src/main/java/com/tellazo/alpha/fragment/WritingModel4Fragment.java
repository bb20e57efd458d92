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

public class WritingModel4Fragment extends WritingBaseFragment<FragmentWritingModel4Binding> {
    private AreaPointModel areaPointModel;
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;
    private boolean iswrite = true;
    private WritingController writingController;
    private WritingInterface writingInterface;
    public int log_id;
    /**
     * Keyed by area position; cleared together with the view arrays when a new page is loaded.
     */
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    /**
     * position和识别字
     */
    private SparseArray<String> ocrResult = new SparseArray<>();
    private boolean isTip14 = false;
    private boolean isImTeacher = false;
    /**
     * Read by the scroll view's touch listener; true makes it swallow touches.
     */
    private boolean canSlide = false;
    private PageRangeModel pageRangeModel;
    private long startWriteTime = 0;//进入写字页面时间
    private long endWriteTime = 0;//退出写字页面时间
    private LetterInfoModel mLetterInfoModels;
    private int totalTime;
    private int maxNotScoreNumber;
    private int sucessScoreNumber;
    private int errorPositioErrorNumber;
    private int pageIdErrorNumber;
    private int lastPosition;
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    private boolean isLoadScore = true;
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<android.widget.ImageView> errorCloseImagerArray = new SparseArray<>();
    public SparseArray<android.widget.RelativeLayout> errorCloseRelativeArray = new SparseArray<>();
    public SparseArray<android.widget.ImageView> ivTian = new SparseArray<>();
    public SparseArray<SignatureView> errorShow = new SparseArray<>();
    public SparseArray<View> viewArray = new SparseArray<>();
    //本次写字停留总时间
    private long totalWriteTime;
    //每一个写字记录的开始时间
    private long drawItemTime;
    private CentralMessageDialog networdAlert;
    private int mPostScoreTimes = 0;
    int positionShow = 0;
    private boolean mShowNetworkFailureDialog = true;
    private boolean netWorkAlertIsShowing = false;
    private boolean isFinished = false;
    //退出弹出框
    CentralMessageDialog exitCentralMessageDialog;
    CentralMessageDialog queryScoreCentralDialog;
    //橡皮弹出框
    CentralMessageDialog runbberDialog;
    //写完提示提交弹出框
    CentralMessageDialog showPostJobDialog;
    CentralMessageDialog stretheningDialog;
    //老师点评框
    public CentralMessageDialog markCommentDialog;
    CentralMessageDialog writDailog;
    /**
     * -1 until a position is written; reset to -1 whenever a new page is loaded from the book.
     */
    private int writPosition = -1;
    private boolean rubberEnable;
    private SubmitWorkModel submitWorkModel;
    ObjectAnimator objectAnimato1;
    ObjectAnimator objectAnimato2;
    boolean isClickDrawable;
    boolean isLoadBackPlay;
    boolean isOffline;
    String offlineWork;
    String offlinePageId;
    String offlinePageType;
    String offLinePracticeIndex;
    int offlineCategory;
    String offlineLetter_id;
    String template;

    private boolean isPostSucess = false;
    private boolean isCanPlay = true;
    Handler drawHanler = new Handler();
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    boolean isCanShowScore = false;
    boolean showMoreComment = false;
    private boolean isExitPostScore = false;
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation both models are read back from MMKV using the keys written in
        // onSaveInstanceState. Without saved state they arrive through setters such as
        // setAreaPointModel before initData.
        if (savedInstanceState != null) {
            Gson gson = new Gson();
            mLetterId = savedInstanceState.getString("mLetterId");
            areaPointId = savedInstanceState.getString("areaPointId");
            mLetterInfoModels = gson.fromJson(MMKVManager.getTemporaryPointData(mLetterId), LetterInfoModel.class);
            areaPointModel = gson.fromJson(MMKVManager.getTemporaryPointData(areaPointId), AreaPointModel.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Gson gson = new Gson();
        if (mLetterInfoModels != null) {
            String letterInfoModelsString = gson.toJson(mLetterInfoModels);
            // Only the key goes into the Bundle; the JSON is kept in MMKV, and onCreate reads it
            // back with the same key. The "mLetter" and "areaPoint" suffixes keep the two entries
            // apart when ids coincide. Nothing is saved for a model that is still null.
            MMKVManager.saveTemporaryPointData(mLetterInfoModels.getId() + "mLetter", letterInfoModelsString);
            outState.putString("mLetterId", mLetterInfoModels.getId() + "mLetter");
        }
        if (areaPointModel != null) {
            String areaPointModelString = gson.toJson(areaPointModel);
            MMKVManager.saveTemporaryPointData(areaPointModel.getLog_id() + "areaPoint", areaPointModelString);
            outState.putString("areaPointId", areaPointModel.getLog_id() + "areaPoint");
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            Gson gson = new Gson();
            String mLetterInfoModelsString = savedInstanceState.getString("mLetterInfoModelsString");
            String areaPointModelString = savedInstanceState.getString("areaPointModelString");
            mLetterInfoModels = gson.fromJson(mLetterInfoModelsString, LetterInfoModel.class);
            areaPointModel = gson.fromJson(areaPointModelString, AreaPointModel.class);
        }
    }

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
        databing.lvShare.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                toShare();
            }
        });
        databing.lvPost.setOnClickListener(new CustomOnClickListener() {
            // Switching the rubber off first means a submit or score view never starts while
            // erasing.
            @Override
            public void onClickNext(View v) {
                if (mActivity != null) {
                    ((WritingActivity) mActivity).changeRunbberText();
                }

                rubber(false);
                // Status 1 means submitted; any other status is still being written.
                if (areaPointModel.getStatus() != 1) {//正在写字
                    // The label alone is not enough: the score dialog also needs a SubmitWorkModel
                    // from an earlier submission.
                    if (databing.tvPost.getText().toString().equals("查看评分") && submitWorkModel != null) {
                        showPostJobDialogWithoutBtn(submitWorkModel);
                    } else {
                        // Zero means no practice record, so submitting is refused with a spoken
                        // hint and a dialog.
                        if (getWrittingStatus() == 0) {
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
                            // Stop the spoken prompt however the dialog closes, not only through
                            // the close icon.
                            dialog.setOnDismissListener(dialogInterface -> {
                                KDXFUtils.getKdxfUtils().stopPlay();
                            });
                            databing.lvPost.setEnabled(true);
                        } else {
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
                    // Built once from the loaded model and reused on later taps. avg_score is
                    // truncated toward zero, so 87.9 becomes 87.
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
                    // Leaves the button clickable after the dialog so it can be tapped again.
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

        databing.svView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the scroll view's own handling does not
                // run. With canSlide false the events fall through to the view.
                return canSlide;
            }
        });
        databing.feedbackWriteRl.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                KDXFUtils.getKdxfUtils().stopPlay();
                ((WritingActivity) getBaseActivity()).showWriteTeedBack();
            }
        });
    }
    public void setAreaPointModel(AreaPointModel areaPointModel) {
        this.areaPointModel = areaPointModel;
    }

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

    @Override
    protected void initData() {
        writingController = new WritingController();


        // Offline work is loaded from the offline fields. Online work is loaded only when no model
        // was supplied; otherwise the supplied model is drawn directly. The page range is fetched
        // only online.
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


    private void load() {
        // Without letter info there is nothing to query. This returns before the loading dialog is
        // shown.
        if(mLetterInfoModels==null){
            return;
        }
        showLoadingDialog();
        // An empty letter name switches the lookup to the offline page id and page type instead of
        // the name.
        if (TextUtils.isEmpty(mLetterInfoModels.getName())) {
            // The model is assigned in the first doOnNext so initAdapter, in the next one, sees
            // it.
            writingController.areaPointData(log_id, offlinePageId, offlinePageType, MMKVManager.getFreeCategory())
                    .doOnNext(model ->
                            areaPointModel = model.getData()
                    ).doOnNext(model ->
                    initAdapter()
            ).compose(closeLoadingDialog())
                    .compose(bindToLife())
                    .subscribe(new EmRxJava());
        } else {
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

    private void loadFormBook(String bookid, String pageid, String letterid, String pinyinid, AFDot afDot) {

        showLoadingDialog();
        writingController.areaPointDataBook("", bookid, pageid, letterid, pinyinid)
                .doOnNext(model ->
                        {
                            areaPointModel = model.getData();
                            // A page whose area count matches neither freeTotalNum nor 126 is not
                            // reset here. The dot is handed to the activity, which loads the new
                            // data itself.
                            if (areaPointModel.getData().getArea_data().size() != CategoryUtil.getCategoryUtil().freeTotalNum && areaPointModel.getData().getArea_data().size() != 126) {


                                if (mActivity == null) {
                                    mActivity = getBaseActivity();
                                }

                                if (mActivity != null) {
                                    ((WritingActivity) mActivity).loadNewData(afDot);
                                }

                            } else {
                                isPostSucess = false;
                                if (!TextUtils.isEmpty(areaPointModel.getData().getPage_number())) {
                                    databing.tvPage.setText("" + areaPointModel.getData().getPage_number());
                                } else {
                                    databing.tvPage.setText("");
                                    // With no page number the page id is forced to 0.
                                    areaPointModel.getData().page_id = 0;
                                }
                                // Reset all per-page state before drawItem, because the sparse
                                // arrays are keyed by area position and would otherwise keep views
                                // from the previous page.
                                log_id = model.getData().getLog_id();
                                areaPointModel = model.getData();
                                // -1 means no written position yet on the new page.
                                writPosition = -1;
                                iswrite = true;
                                databing.tvLikeNumber.setText("" + 0);
                                databing.lvContent.removeAllViews();
                                mAreaDataItemModels = areaPointModel.getData().getArea_data();
                                databing.tvPost.setText("提交练习");
                                databing.ivStateIcon.setImageResource(R.mipmap.ic_practice);
                                signatureViewSparseArray.clear();
                                scoreTextArray.clear();
                                listSparseArray.clear();
                                notRecordIv.clear();
                                if (getBaseActivity() != null) {
                                    ((WritingActivity) getBaseActivity()).changeRunbberText();
                                    ((WritingActivity) getBaseActivity()).holdTeacher(false);
                                }
                                drawItem();
                                if (showPostJobDialog != null && showPostJobDialog.isShowing()) {
                                    showPostJobDialog.dismiss();
                                }
                            }

                        }
                ).compose(closeLoadingDialog())
                .doOnError(throwable -> {

                    // Any failure of the book request ends in this network toast.
                    ToastUtils.toastMessage("当前网络状况不佳，请检查网络");
                })
                .subscribe(new EmRxJava());

    }


    private void loadOffline() {
        showLoadingDialog();
        // initAdapter runs only after the response has been stored in areaPointModel.
        writingController.offLineDetail(offlineWork, offlinePageId, offlinePageType, offLinePracticeIndex, offlineCategory, offlineLetter_id, template)
                .doOnNext(model ->
                        areaPointModel = model.getData()
                )
                .compose(closeLoadingDialog())
                .doOnNext(model -> initAdapter())
                .subscribe(new EmRxJava());
    }

    private void initAdapter() {
        // log_id always follows the model last passed in, whichever load produced it.
        log_id = areaPointModel.getLog_id();

        // Any non-zero status means the practice was already submitted. The network check runs
        // only for writable online work.
        if (areaPointModel.getStatus() != 0) {//已经提交过练习，不用写
            iswrite = false;
        } else {
            iswrite = true;
            if (!isOffline) {
                checkConnect();//网络检查
            }
        }
        mAreaDataItemModels = areaPointModel.getData().getArea_data();


        // With no page number, take the page of the first area that has point data. If no area has
        // any, the page stays blank and page_id stays 0.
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
            if (isOffline) {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = false;
            } else {
                ((WritingActivity) getBaseActivity()).isShowImTeacher = true;
            }
        }


        // Posted so it runs after layout. Before that getTop() and getPaddingTop() are not yet
        // measured and the teacher entry would be placed at the wrong offset.
        databing.svView.post(new Runnable() {
            @Override
            public void run() {
                ((WritingActivity) getBaseActivity()).showImTeacher(databing.svView.getTop() + databing.svView.getPaddingTop());
                ((WritingActivity) getBaseActivity()).showImTeacherSound(databing.rightView.getTop() + databing.rightView.getPaddingTop(),
                        databing.rightView.getLeft() + 10);
            }
        });

        // The post button's click handler checks for this exact label to reopen the score dialog.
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
            // This overwrites the value set at the top of the method, so iswrite ends up false
            // only for status 1, which is also what loadUserWritingTime receives.
            iswrite = true;
        }


        // Called after the status checks above so it gets the final writing flag. The star count
        // and areas are drawn last.
        loadUserWritingTime(iswrite);
        databing.tvLikeNumber.setText("" + areaPointModel.getStar_num());
        drawItem();
    }

}
