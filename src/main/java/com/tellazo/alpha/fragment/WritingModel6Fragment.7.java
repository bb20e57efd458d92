package com.tellazo.alpha.fragment;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.databinding.FragmentWritingModel6Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.imp.WritingInterface;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.old.OrgSignatureIntroduction;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.ToastUtils;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writing page fragment that loads a character's area data and runs the stroke replay with spoken
 * comments. Per-item views are kept in SparseArrays and dropped together in clearView().
 */
public class WritingModel6Fragment extends WritingBaseFragment<FragmentWritingModel6Binding> {

    private LetterInfoModel mLetterInfoModels;//参数

    private int log_id;//参数

    private boolean isOffline;//参数


    String offlineWork;//参数
    String offlinePageId;//参数
    String offlinePageType;//参数
    String offLinePracticeIndex;//参数
    int offlineCategory;//参数
    String offlineLetter_id;//参数
    String template;//参数


    private WritingInterface writingInterface;//参数

    private AreaPointModel areaPointModel;

    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();

    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();

    List<DealOfflineDataBO> dealOfflineDataBOList = new ArrayList<>();

    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();

    /**
     * 句子得分文本
     */
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();

    /**
     * 句子得分文本标签
     */
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();

    /**
     * 句子得分进度圈
     */
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();

    /**
     * 未录制的图标
     */
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();

    public SparseArray<RelativeLayout> relativeLayoutSparseArray = new SparseArray<>();

    public SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();

    public SparseArray<ImageView> imageViewSparseArray1 = new SparseArray<>();

    public SparseArray<ImageView> imageViewSparseArray2 = new SparseArray<>();

    public SparseArray<RelativeLayout> relativeLayoutSparseArray1 = new SparseArray<>();

    public SparseArray<SignatureForIntroduction> signatureViewSparseArray1 = new SparseArray<>();

    private boolean loadNewDataIng;

    @Override
    public void setContentList(LetterInfoModel mLetterInfoModels) {
        this.mLetterInfoModels = mLetterInfoModels;
    }

    @Override
    public void setLog_ID(int log_id) {
        this.log_id = log_id;
    }

    @Override
    public void isOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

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




    private void loadFormBook(String word, String pageId, String pageType, String practiceIndex) {
        // Re-entry guard. In this class the flag goes back to false only on an error path, so a
        // later load is skipped until that happens.
        if (loadNewDataIng) return;
        loadNewDataIng = true;
        showLoadingDialog();
        clearView();

        // Book flow: the area data fetched by page comes first, and its yq_id, category and
        // letter_id then drive the word lookup. areaPointModel is stored before the flatMap, so it
        // is set even if the lookup fails.
        writingController.areaPointDataBook("", word, pageId, pageType, practiceIndex)
                .doOnNext(listBaseModel -> areaPointModel = listBaseModel.getData())
                .flatMap(listBaseModel -> writingController.searchWordInfoByName(listBaseModel.getData().getData().getYq_id(), listBaseModel.getData().getCategory(), listBaseModel.getData().getLetter_id()).map(letterInfoModel -> letterInfoModel.getData()))
                .doOnNext(letterInfoModels -> {
                    if (letterInfoModels.size() > 0) {
                        // Only the first returned letter is used. It replaces mLetterInfoModels
                        // before its name is searched.
                        searchText((mLetterInfoModels = letterInfoModels.get(0)).getName(), mLetterInfoModels.getCategory());
                    }
                }).doOnNext(letterInfoModels -> {
            // This step reads mLetterInfoModels. When the lookup list was empty, it still holds
            // the value it had before this load.
            String backgroundUrl = mLetterInfoModels.getBackground();
            ImageLoad.loadLocalImage(backgroundUrl, databing.ivContent);
        }).doOnNext(letterInfoModels -> checkViewDrawHeight()).doOnError(throwable -> loadNewDataIng = false)
                .compose(closeLoadingDialog())
                .doOnError(throwable -> ToastUtils.toastMessage("当前网络状况不佳，请检查网络"))
                .subscribe(new EmRxJava<>());
    }

    private void loadNew() {
        if (loadNewDataIng) return;
        loadNewDataIng = true;
        clearView();
        // Needs mLetterInfoModels already set through setContentList() or an earlier load. The
        // text search starts before the area request is made.
        searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        writingController.areaPointData(0, mLetterInfoModels.getName(), mLetterInfoModels.getCategory())
                .doOnNext(listBaseModel -> areaPointModel = listBaseModel.getData())
                .doOnNext(listBaseModel -> checkPointData(listBaseModel.getData()))
                .doOnError(throwable -> loadNewDataIng = false)
                .subscribe(new EmRxJava<>());
    }

    private void clearView() {
        // Resets every per-item cache and view so that a new load starts from nothing.
        dealOfflineDataBOList.clear();
        databing.signatureView.clear();
        listSparseArray.clear();
        // -1 marks that no practice log is bound to the new content.
        log_id = -1;
        databing.lvPost.setVisibility(View.VISIBLE);
        databing.tvPost.setText("提交练习");
        // Each signature view is cleared before the array drops it. The loop reads keys 0 to
        // size-1, so only views stored under those keys are cleared.
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            if (signatureViewSparseArray.get(i) != null) {
                signatureViewSparseArray.get(i).clear();
            }
        }
        drawItemContList.clear();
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

    CentralMessageDialog markCommentDialog;

    /**
     * Replay cursors. They are shared by the main-thread runnables and the background threads, and
     * each replay resets them to 0.
     */
    int standarDrawPositon = 0;

    int userStandDrawPositon = 0;

    Handler drawHanler = new Handler();

    boolean isClickDrawable;

    /**
     * While true, a finished replay does not start the spoken comments on its own.
     */
    boolean showMoreComment = false;

    //回放视频流程
    void replayMarkComment(TextView tvCheckBack, List<AreaPointModel.WordPointDataItem> userWorkPointList, List<AreaPointModel.WordPointDataItem> standWorkPointList, AtomicBoolean isDrawStand, Double standTopX, Double standTopY, SignatureForIntroduction standardSignatureView, int standWidth, int standHeight, AtomicBoolean isDrawError, List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvComment, SignatureForIntroduction signatureView, OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView scrollView, TextView tvCommentMark) {
        // This cancels pending main-thread steps of an earlier replay. Background drawing threads
        // are not affected; they stop only when markCommentDialog is not showing.
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        tvCheckBack.setText("正在回放");

        //绘制自己
        int newDrawUserPaintTime;
        // The user's strokes are limited to about 5 s in total. At 15 ms per point, a list longer
        // than 333 points would pass 5000 ms. For example, 500 points gives 5000 / 500 = 10 ms per
        // point.
        if (userWorkPointList.size() * 15 > 5000) {
            BigDecimal angTime2 = new BigDecimal(5000);
            newDrawUserPaintTime = angTime2.divide(new BigDecimal(userWorkPointList.size()), RoundingMode.DOWN).intValue();
        } else {
            newDrawUserPaintTime = 15;
        }
        //绘制标准范文
        int newDrawStandPaintTime;
        // The integer division makes this true only at 400 points or more, because 400 * 15 / 1000
        // = 6. At 350 points, 5250 / 1000 = 5, so the delay stays 15 ms. At 400 points it becomes
        // 5000 / 400 = 12 ms.
        if (standWorkPointList.size() * 15 / 1000 > 5) {
            BigDecimal angTime2 = new BigDecimal(5000);
            newDrawStandPaintTime = angTime2.divide(new BigDecimal(standWorkPointList.size()), RoundingMode.DOWN).intValue();
        } else {
            newDrawStandPaintTime = 15;
        }

        // A delay of 15 can only come from the default branch, since the scaled delay is at most
        // 14 (user) or 12 (standard). 15 therefore selects the main-thread Handler path. Any
        // smaller delay runs on a background thread with sleep.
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
                        // A dot of type 2 holds the next step for 200 ms instead of the per-point
                        // delay.
                        if (dot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, newDrawStandPaintTime);
                        }
                    } else {
                        isDrawStand.set(false);
                        // Whichever drawing finishes second starts the comment playback. Each side
                        // clears its own flag and then checks the other side's flag.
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
                            // Playback starts only if speech is not already running and the
                            // extra-comment view is not shown.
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
            Runnable drawUserRunnable = new Runnable() {
                @Override
                public void run() {
                    while (userStandDrawPositon < userWorkPointList.size()) {
                        // Drawing goes on only while the comment dialog is showing. Closing it
                        // ends the loop at the next point.
                        if (markCommentDialog != null && markCommentDialog.isShowing()) {
                            isDrawError.set(true);
                            AreaPointModel.WordPointDataItem item = userWorkPointList.get(userStandDrawPositon);
                            userStandDrawPositon++;
                            AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, item);
                            // addDot is posted to the UI thread because this loop runs off the
                            // main thread.
                            tvCheckBack.post(() -> signatureView.addDot(dot, userDataWidht, userDataHeight));
                            try {
                                if (dot.type == 2) {
                                    Thread.sleep(200);
                                } else {
                                    // The extra 1 ms keeps each sleep at least 1 ms, even with a
                                    // small scaled delay.
                                    Thread.sleep(newDrawUserPaintTime + 1);
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            break;
                        }
                    }
                    // The flag is cleared whether the loop finished or broke out. The follow-up is
                    // posted only if the dialog is still open.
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

        // Comment playback always starts again from the first segment.
        playBackVideoUtils.setPlayPosition(0);


        // This listener is set again on each replay, and its callbacks capture this replay's views
        // and lists.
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


                        // While a drawable is being clicked, the end of a segment changes nothing.
                        if (isClickDrawable) return;
                        // On the last segment (position >= size - 1) the label switches back to
                        // "书写点评". Otherwise more segments follow.
                        if (playBackVideoUtils.getPlayPosition() >= (playBackText2VoiceBOList.size() - 1)) {
                            tvCommentMark.setText("书写点评");
                        } else {
                            tvCommentMark.setText("正在点评");
                        }
                        // The error overlays of the segment that just ended are cleared before the
                        // next segment draws its own.
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        signatureErrorView.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorViewButtom.clear();
                        signatureErrorViewTop.clear();

                        // The next segment is chained only after both stroke replays have
                        // finished. Otherwise the drawing side starts it when it completes.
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
        // With comments but at most one voice segment, playback starts at position -1 and goes
        // straight through playVideo. With more segments, the first text is spoken and onComp
        // chains the rest. With no segments and no comments, nothing is spoken.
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
        // Same loop as the user's strokes, for the model strokes. It runs only while
        // markCommentDialog is showing.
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
        // Cleared whether the drawing finished or the dialog closed. The follow-up runs only if
        // the dialog is still open.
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
        tvCheckBack.setText("重新回放");
        // Auto-play is skipped when speech is already playing or the extra-comment view is open.
        if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
            playVideo(playBackText2VoiceBOList, lvComment, standardSignatureView,
                    signatureView, standardSignaErrortureView, signatureErrorView,
                    standardSignaErrortureViewButtom, signatureErrorViewButtom,
                    standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                    userTopX, userTopY, standTopX, standTopY, userDataWidht,
                    userDataHeight, standWidth, standHeight, scrollView);
        }
    }


    @Override
    protected void eventPaintDisConnect() {
        // When the pen disconnects, the comment dialog is closed and speech is stopped. The
        // background drawing loops then end because the dialog is no longer showing.
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
            KDXFUtils.getKdxfUtils().stopPlay();
        }
    }

    private void startCommentAnimitionOut(FrameLayout newV, LinearLayout oldV) {
        // INVISIBLE keeps the hidden view's layout space, so switching views does not shift the
        // layout.
        newV.setVisibility(View.INVISIBLE);
        oldV.setVisibility(View.VISIBLE);

    }

    private void startCommentAnimitionForm(FrameLayout newV, LinearLayout oldV) {
        newV.setVisibility(View.VISIBLE);
        oldV.setVisibility(View.INVISIBLE);

    }

}
