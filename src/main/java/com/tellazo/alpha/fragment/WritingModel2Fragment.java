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

/**
 * Writing page that loads a letter's stroke-area data online or offline. It waits for the content
 * image to be laid out before mapping points, and handles the submit, share, video and
 * teacher-sound actions.
 */
public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {

    private WritingInterface writingInterface;


    private boolean isTip14 = false;
    String offlineWork;
    String offlinePageId;
    String offlinePageType;
    String offLinePracticeIndex;
    int offlineCategory;
    String offlineLetter_id;
    String template;

    public int log_id;

    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();
    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();
    private boolean isOffline;
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    List<DealOfflineDataBO> dealOfflineDataBOList = new ArrayList<>();

    private LetterInfoModel mLetterInfoModels;
    private AreaPointModel areaPointModel;
    private AreaPointModel.AreaPointDataModel workItemModel;
    private boolean iswrite;
    private long drawItemTime;
    private long startWriteTime = 0;
    private long endWriteTime = 0;
    private long totalWriteTime;
    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();
    private boolean oldSubmit;
    private PageRangeModel pageRangeModel;
    private int maxNotScoreNumber;
    private int sucessScoreNumber;
    private boolean rubberEnable;


    public SparseArray<TextView> scoreTextArray = new SparseArray<>();

    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();

    public SparseArray<ProgressBar> progressArray = new SparseArray<>();

    public SparseArray<ImageView> notRecordIv = new SparseArray<>();

    public SparseArray<RelativeLayout> relativeLayoutSparseArray = new SparseArray<>();

    public SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();

    public SparseArray<ImageView> imageViewSparseArray1 = new SparseArray<>();

    public SparseArray<ImageView> imageViewSparseArray2 = new SparseArray<>();

    public SparseArray<ImageView> imageViewWarning = new SparseArray<>();

    public SparseArray<RelativeLayout> relativeLayoutSparseArray1 = new SparseArray<>();

    public SparseArray<SignatureForIntroduction> signatureViewSparseArray1 = new SparseArray<>();

    public SparseArray<List<AFDot>> orgDtoData = new SparseArray<>();

    CentralMessageDialog exitCentralMessageDialog;

    private boolean isLoadAnimition;

    private int errorPageIdNumber;
    boolean isClickDrawable;
    private boolean loadNewDataIng;
    public CentralMessageDialog markCommentDialog;
    CentralMessageDialog postCentralMessageDialog;
    CentralMessageDialog runbberDialog;
    CentralMessageDialog stretheningDialog;
    private int totalTime;
    private boolean isErrorPlay = false;
    int positionShow = 0;
    /**
     * Labels for the four boundary lines, in the order top, bottom, left, right.
     */
    private List<String> matts = Arrays.asList(new String[]{"上边线", "下边线", "左边线", "右边线"});
    Handler drawHanler = new Handler();
    private Handler teacherHandler = new Handler();
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    boolean showMoreComment = false;
    private boolean isCanPlay = true;
    private int writingPosition = -1;
    private boolean isExitPostScore = false;
    /**
     * Runs on the thread that created the fragment. message.arg1 is the cell index and is the key
     * into the per-cell sparse arrays.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Any what other than 100 shows the cell's second image, except while isErrorPlay is
            // set. A what of 100 hides the cell's image and its container.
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
    private boolean isSubWrok = false;
    private boolean isCanPlays = true;


    /**
     * Rebuilds both models from MMKV, using the keys that onSaveInstanceState put in the Bundle.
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
     * The JSON goes to MMKV and only its key goes into the Bundle, so the Bundle stays small
     * however large the models are. The keys are the letter id plus "mLetter" and the log id plus
     * "areaPoint". A null model saves nothing.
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
     * A page_id extra on the host intent takes precedence over the page id in the loaded area
     * data. The result arrives asynchronously, so pageRangeModel stays unset until the request
     * emits.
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

    @Override
    protected void onClick() {
        super.onClick();

        //点击播放视频讲解
        databing.lvVideoExp.videoTv.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Records the play against this letter id before the player activity is started.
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
                                               @Override
                                               public void onClickNext(View v) {
                                                   if (mActivity != null) {
                                                       ((WritingActivity) mActivity).changeRunbberText();
                                                   }
                                                   // The eraser is turned off before any branch runs,
                                                   // so every submit path leaves eraser mode.
                                                   rubber(false);
                                                   // For work already submitted, the result is shown
                                                   // from areaPointModel. The average score is
                                                   // truncated toward zero, so 87.9 becomes 87.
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
                                                           // checkWriteComplete is only evaluated when
                                                           // getWriteStatus returned true. The message stays
                                                           // empty, and the confirm dialog opens, only when
                                                           // both pass.
                                                           boolean res = getWriteStatus();//判断所有格子是否都书写过
                                                           if (!(res && checkWriteComplete())) {
                                                               message = "全部完成才可以提交哦";
                                                           }
                                                           if (TextUtils.isEmpty(message)) {
                                                               postDialog();
                                                           } else if (!res) {
                                                               //提示未落笔的格子
                                                               KDXFUtils.getKdxfUtils().text2Video(message);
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
                                                               // This branch runs when every cell reports written
                                                               // but checkWriteComplete fails. It scrolls to the
                                                               // cell returned by getNotWritPosition.
                                                               int nosubmitIndex = getNotWritPosition();
                                                               int drawItemHeight = workItemModel.bottom_y - workItemModel.top_y; //整个描红区域的高度
                                                               int imgHeight = databing.ivContent.getWidth();  //描红图片的宽度

                                                               // Maps the cell's top from area coordinates to
                                                               // scroll pixels by scaling with the view width over
                                                               // the area height, rounded down. For example, width
                                                               // 1000, area top_y 100 and bottom_y 600, and cell
                                                               // top_y 300 give 1000 × 200 / 500 = 400.
                                                               int transY = new BigDecimal(imgHeight * (drawItemContList.get(nosubmitIndex).top_y.doubleValue() - workItemModel.top_y)).divide(new BigDecimal(drawItemHeight), 2, BigDecimal.ROUND_DOWN).intValue();
                                                               Rect rect = new Rect();
                                                               databing.ivContent.getLocalVisibleRect(rect);
                                                               databing.svView.smoothScrollTo(0, transY);
                                                               startAllRedAnimition();
                                                               message = "所有格子都需要完成书写，才可以提交哦";
                                                               ToastUtils.toastMessageTop(message);
                                                               KDXFUtils.getKdxfUtils().text2Video(message);
                                                           }
                                                       } else {
                                                           // Nothing has been written yet, so this opens
                                                           // sharing, but only once the area data has loaded.
                                                           if (areaPointModel == null) {
                                                               ToastUtils.toastMessage("网络繁忙，请稍后");
                                                               return;
                                                           }
                                                           Bundle bundle = new Bundle();
                                                           bundle.putInt("log_id", log_id);
                                                           bundle.putInt("category", mLetterInfoModels.category);
                                                           ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                           // JPEG at quality 30 keeps the byte array small,
                                                           // since it travels in the Bundle.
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
            // The cast requires the host activity to be a WritingActivity.
            @Override
            public void onClick(View v) {
                ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());
            }
        }

        );
        //屏显点评
        databing.feedbackWriteRl.setOnClickListener(new CustomOnClickListener() {

                                                        @Override
                                                        public void onClickNext(View v) {
                                                            // Speech is stopped first so playback does not run
                                                            // over the feedback screen.
                                                            KDXFUtils.getKdxfUtils().stopPlay();
                                                            ((WritingActivity) getBaseActivity()).showWriteTeedBack();
                                                        }
                                                    }

        );
    }

    @Override
    protected void initView() {
        super.initView();
        Log.d("LSH", "WritingModel2Fragment");


        if (mLetterInfoModels != null) {
            ImageLoad.loadLocalImageRadio(mLetterInfoModels.getBackground(), databing.ivContent, 0);
        }
        // In teacher test mode the submit button is never shown.
        if (MMKVManager.isTeacherTest()) {
            databing.lvPost.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The controller is created here, before load() uses it.
        writingController = new WritingController();
        if (isOffline) {
            //离线时隐藏视频讲解和提交
            databing.lvVideoExp.videoTv.setVisibility(View.GONE);
            databing.lvPost.setVisibility(View.GONE);
        }
        load();
    }

    /**
     * Online loading needs mLetterInfoModels for the name and category. Without it, only a toast
     * is shown.
     */
    private void load() {
        if (isOffline) {
            loadOffline();
        } else {
            if (mLetterInfoModels == null) {
                ToastUtils.toastMessage("网络异常，请稍后再试");
                return;
            }
            showLoadingDialog();

            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());

            //笔顺点位数据
            writingController.areaPointData(log_id, mLetterInfoModels.getName(), mLetterInfoModels.getCategory())
                    .doOnNext(pointModelBaseModel -> {
                        // These steps run in order. areaPointModel is assigned before loadRange
                        // and checkViewDrawHeight read it.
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
                        // Only the error path dismisses the loading dialog here.
                        dismmisLoadingDialog();
                    })
                    .subscribe(new EmRxJava());

        }


    }

    /**
     * The offline request takes its parameters from the offline fields, so it runs even when
     * mLetterInfoModels is null. It shows no loading dialog and has no error handler.
     */
    private void loadOffline() {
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


    private Handler handler = new Handler();

    /**
     * Point mapping needs the image's measured height. Until layout gives a positive height, this
     * checks again every 500 ms, with no limit on retries.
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
     * Sizes the signature overlay to the image height so that strokes line up with the image.
     */
    private void setSignatureViewHeight() {
        int heights = databing.ivContent.getHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) databing.signatureView.getLayoutParams();
        layoutParams.height = heights;
        databing.signatureView.setLayoutParams(layoutParams);
    }
}
