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

public class WritingModel6Fragment extends WritingBaseFragment<FragmentWritingModel6Binding> {

    private boolean isTip14 = false;
    private boolean isErrorPlay = false;
    private List<AreaPointModel.AreaDataItemModel> buttonItemModelList = new ArrayList<>();

    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    List<DealOfflineDataBO> dealOfflineDataBOList = new ArrayList<>();

    private long startWriteTime = 0, endWriteTime = 0;


    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();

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
    int positionShow = 0;
    private List<String> matts = Arrays.asList("上边线", "下边线", "左边线", "右边线");
    String offlinePageId, offlinePageType, offLinePracticeIndex, offlineWork, offlineLetter_id;
    int offlineCategory;
    boolean isClickDrawable;

    String template;

    private boolean isOffline;
    Handler drawHanler = new Handler();
    private Handler teacherHandler = new Handler();
    int standarDrawPositon = 0, userStandDrawPositon = 0;
    boolean showMoreComment = false;
    private boolean isCanPlay = true;


    private int writingPosition = -1;

    private int sucessScoreNumber, maxNotScoreNumber, errorPageIdNumber;

    private boolean isExitPostScore = false;
    private Handler handler = new Handler();
    private boolean iswrite;
    private boolean loadNewDataIng;
    private boolean oldSubmit;
    private boolean rubberEnable;
    private AreaPointModel areaPointModel;
    private WritingInterface writingInterface;
    private AreaPointModel.AreaPointDataModel workItemModel;

    /**
     * Every message must carry the view index in arg1. What 100 hides both the image and the
     * layout at that index. Any other code shows the overlay image at that index, but only while
     * isErrorPlay is false.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
    private boolean isSubWrok = false;
    private boolean isCanPlays = true;
    private int totalTime;
    private long totalWriteTime, drawItemTime;
    CentralMessageDialog exitCentralMessageDialog, markCommentDialog, runbberDialog;
    CentralMessageDialog postCentralMessageDialog;
    private int log_id;
    private LetterInfoModel mLetterInfoModels;
    private boolean isLoadAnimition;
    private SubmitWorkModel submitWorkModel;

    /**
     * When the fragment is recreated, the bundle holds only MMKV keys, not the models themselves.
     * The JSON saved under those keys in onSaveInstanceState is parsed back here. If a key is
     * absent or has no stored entry, Gson returns null and the model stays unset, so initData
     * falls back to load().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
     * The models are written to MMKV and only their keys go into the bundle, which keeps large
     * JSON out of the saved state. The keys are the letter id plus "mLetter" and the log id plus
     * "areaPoint", and onCreate reads them back under "mLetterId" and "areaPointId".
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

    @Override
    protected void onClick() {
        super.onClick();
        //视频讲解播放
        databing.lvVideoExp.videoTv.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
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
                Bundle bundle = new Bundle();
                bundle.putInt("log_id", areaPointModel.getLog_id());
                bundle.putInt("category", 16);

                // Score labels that hold text are hidden before the capture and shown again
                // afterwards, so the shared picture carries no scores. Empty labels are not
                // touched. The JPEG is written at quality 30 to keep the byte array passed in the
                // bundle small.
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                for (int i = 0; i < scoreTextArray.size(); i++) {
                    if (!scoreTextArray.get(i).getText().equals("")) {
                        scoreTextArray.get(i).setVisibility(View.GONE);
                    }
                }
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

                if (mActivity != null) {
                    ((WritingActivity) mActivity).changeRunbberText();
                }
                rubber(false);
                // A status of 1 skips the submit flow and shows the score dialog built from the
                // model's stored results. Any other status decides by the button text and by how
                // much has been written.
                if (areaPointModel.getStatus() != 1) {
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
                    // The score model is built only once and reused on later taps. intValue
                    // truncates the average, so 87.9 becomes 87.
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
        databing.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WritingActivity) getBaseActivity()).showImTeacherSound(MMKVManager.isSoundOpen());
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        Log.d("LSH", "WritingModel6Fragment");
        if (areaPointModel != null) {
            // Exactly 21 area items selects the gushi_20 background. Any other count uses
            // gushi_28. In both cases the container width comes from the gushi_28 drawable, so it
            // is the same either way.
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
        // In teacher test mode the post button is always hidden, whatever the model holds.
        if(MMKVManager.isTeacherTest()){
            databing.lvPost.setVisibility(View.GONE);
        }
    }

    public void setAreaPointModel(AreaPointModel areaPointModel) {
        this.areaPointModel = areaPointModel;
    }

    // 0: nothing written, 1: every item written, 2: some items written
    private int getWrittingStatus() {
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

    @Override
    protected void initData() {
        writingController = new WritingController();
        // Offline mode hides both the video explanation and the submit button.
        if (isOffline) {
            //隐藏视频讲解按钮跟交卷按钮
            databing.lvVideoExp.videoTv.setVisibility(View.GONE);
            databing.lvPost.setVisibility(View.GONE);
        }
        // A model that was already supplied, through the setter or restored state, skips the
        // network request and goes straight to sizing the drawing views.
        if (areaPointModel == null) {
            load();
        } else {
            checkViewDrawHeight();
        }
    }

    private void load() {
        if (isOffline) {
            loadOffline();
        } else {
            // Online loading needs the letter info for the request, so without it the user only
            // gets a toast.
            if(null == mLetterInfoModels){
                ToastUtils.toastMessage("网络异常，请稍后再试");
                return;
            }
            showLoadingDialog();
            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
            // The model must be assigned before checkViewDrawHeight runs, and the two doOnNext
            // calls run in that order. On error the loading dialog is closed here.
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

    private void loadOffline() {
        // searchText is only called when letter info exists. The offline detail request itself
        // depends only on the offline fields.
        if (mLetterInfoModels != null) {
            searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        }
        writingController.offLineDetail(offlineWork, offlinePageId, offlinePageType, offLinePracticeIndex, offlineCategory,
                offlineLetter_id, template)
                .doOnNext(model -> {
                    areaPointModel = model.getData();
                })
                .doOnNext(model -> {
                    // This applies the same background choice as initView, because the model
                    // arrives after initView has already run.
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
}
