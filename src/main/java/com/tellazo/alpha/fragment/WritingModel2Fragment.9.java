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
import com.tellazo.alpha.databinding.FragmentWritingModel2Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.imp.WritingInterface;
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

public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {


    boolean showMoreComment = false;
    public int log_id;
    private WritingInterface writingInterface;

    private AreaPointModel areaPointModel;
    private LetterInfoModel mLetterInfoModels;
    private boolean loadNewDataIng;

    private boolean isOffline;
    String offlineWork;
    String offlinePageId;
    String offlinePageType;
    String offLinePracticeIndex;
    int offlineCategory;
    String offlineLetter_id;
    String template;

    /**
     * Handler() binds to the looper of the thread that creates the fragment, so the handler-driven
     * dots below run on that thread.
     */
    Handler drawHanler = new Handler();
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;

    private List<AreaPointModel.AreaDataItemModel> drawItemContList = new ArrayList<>();
    private SparseArray<List<DealOfflineDataBO>> listSparseArray = new SparseArray<>();
    List<DealOfflineDataBO> dealOfflineDataBOList = new ArrayList<>();
    private SparseArray<SignatureForIntroduction> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> scoreTextArray = new SparseArray<>();
    public SparseArray<LinearLayout> scoreImageArray = new SparseArray<>();
    public SparseArray<ProgressBar> progressArray = new SparseArray<>();
    public SparseArray<ImageView> notRecordIv = new SparseArray<>();
    public SparseArray<RelativeLayout> relativeLayoutSparseArray = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray1 = new SparseArray<>();
    public SparseArray<ImageView> imageViewSparseArray2 = new SparseArray<>();
    public SparseArray<RelativeLayout> relativeLayoutSparseArray1 = new SparseArray<>();
    public SparseArray<SignatureForIntroduction> signatureViewSparseArray1 = new SparseArray<>();

    public CentralMessageDialog markCommentDialog;

    @Override
    protected void eventPaintDisConnect() {
        // Dismissing the dialog also ends both background drawing loops, because they check
        // isShowing before every dot.
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
            KDXFUtils.getKdxfUtils().stopPlay();
        }
    }

    @Override
    public void setContentList(LetterInfoModel bean) {
        mLetterInfoModels = bean;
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
    public void setOfflineWork(String offlineWork, String offlinePageId, String offlinePageType, String offLinePracticeIndex, int offlineCategory, String offlineLetter_id,String template) {
        this.offlineWork = offlineWork;
        this.offlinePageId = offlinePageId;
        this.offlinePageType = offlinePageType;
        this.offLinePracticeIndex = offLinePracticeIndex;
        this.offlineCategory = offlineCategory;
        this.offlineLetter_id = offlineLetter_id;
        this.template = template;

    }

    @Override
    public void setWritingInterface(WritingInterface writingInterface) {
        this.writingInterface = writingInterface;
    }

    /**
     * Returns at once while loadNewDataIng is set. Within this chain only an error resets the
     * flag.
     */
    private void loadFormBook(String book, String page, String practiceIndex, String category) {
        if (loadNewDataIng) return;
        loadNewDataIng = true;
        showLoadingDialog();
        clearView();
        writingController.areaPointDataBook("", book, page, practiceIndex, category)
                .doOnNext(xkAreaPointModelBaseBean -> areaPointModel = xkAreaPointModelBaseBean.getData())
                .flatMap(xkAreaPointModelBaseBean -> writingController.searchWordInfoByName(xkAreaPointModelBaseBean.getData().getData().getYq_id(), xkAreaPointModelBaseBean.getData().getCategory(), xkAreaPointModelBaseBean.getData().getLetter_id()).map(listBaseBean -> listBaseBean.getData()))
                .doOnNext(listBaseBean -> {
                    // With an empty result, mLetterInfoModels keeps its earlier value, and the
                    // next step loads that model's background.
                    if (listBaseBean.size() > 0) {
                        mLetterInfoModels = listBaseBean.get(0);
                        searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
                    }
                })
                .doOnNext(listBaseBean -> ImageLoad.loadLocalImage(mLetterInfoModels.getBackground(), ((FragmentWritingModel2Binding) databing).ivContent))
                .doOnNext(xkAreaPointModelBaseBean -> checkViewDrawHeight())
                .doOnError(throwable -> loadNewDataIng = false)
                .compose(closeLoadingDialog())
                .doOnError(throwable -> ToastUtils.toastMessage("当前网络状况不佳，请检查网络"))
                .subscribe(new EmRxJava<>());


    }



    /**
     * Unlike loadFormBook, this shows no loading dialog and no error message, and searchText runs
     * before the request.
     */
    private void loadNew() {
        if (loadNewDataIng) return;
        loadNewDataIng = true;
        clearView();
        searchText(mLetterInfoModels.getName(), mLetterInfoModels.getCategory());
        writingController.areaPointData(0, mLetterInfoModels.getName(), mLetterInfoModels.getCategory())
                .doOnNext(xkAreaPointModelBaseBean -> areaPointModel = xkAreaPointModelBaseBean.getData())
                .doOnNext(xkAreaPointModelBaseBean -> checkPointData(xkAreaPointModelBaseBean.getData()))
                .doOnError(throwable -> loadNewDataIng = false)
                .subscribe(new EmRxJava<>());

    }

    private void clearView() {
        ((FragmentWritingModel2Binding) databing).signatureView.clear();
        listSparseArray.clear();
        dealOfflineDataBOList.clear();
        // Every clear resets log_id to -1, so a value passed to setLog_ID before a reload does not
        // survive it.
        log_id = -1;
        ((FragmentWritingModel2Binding) databing).lvPost.setVisibility(View.VISIBLE);
        ((FragmentWritingModel2Binding) databing).tvPost.setText("提交练习");
        // SparseArray.get takes a key, not an index, so this clears only views stored under keys 0
        // to size() - 1. It has to run before clear() below, after which the views can no longer
        // be reached.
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

        ((FragmentWritingModel2Binding) databing).flContentView.removeAllViews();


    }


    /**
     * Replays two point lists and the spoken comments together. userPointWorkData is drawn into
     * signature with correctionLineColor and lineWidth, and userRealityDot into readOnlyView3 with
     * the user color and width. Each list is paced so a long one takes about five seconds.
     */
    void startPlayBackAndSpeech(TextView textView,
                                List<AreaPointModel.WordPointDataItem> userRealityDot, List<AreaPointModel.WordPointDataItem> userPointWorkData,
                                AtomicBoolean videoLoaded,
                                Double signatureViewWidth, Double signatureViewHeight,
                                SignatureForIntroduction signature, int correctionLineColor, int lineWidth,
                                AtomicBoolean isDrawing, List<PlayBackText2VoiceBO> playVideos, LinearLayout llVideoContent,
                                SignatureForIntroduction readOnlyView3,
                                OrgSignatureIntroduction orgSignatureView, OrgSignatureIntroduction orgReadOnlyView1,
                                OrgSignatureIntroduction orgReadOnlyView2,
                                OrgSignatureIntroduction standardText2,
                                OrgSignatureIntroduction standarViewupText2,
                                OrgSignatureIntroduction standarViewdownText2,
                                PlayBackModel data, Double signatureViewWidthForUser, Double userSignatureViewHeight,
                                int userCorrectionLineColor, int userLineWidth, ScrollView scrollView, TextView videTitle) {

        // This only cancels dots still queued on drawHanler from an earlier playback. The counters
        // are reset so the new playback starts at the first dot. Background threads from an
        // earlier call are not stopped here; they end when their list runs out or the dialog
        // closes.
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        textView.setText("正在回放");
        int mail;

        // Keep the whole playback of long point lists at roughly five seconds
        if (userRealityDot.size() * 15 > 5000) {
            BigDecimal b1 = new BigDecimal(5000);
            BigDecimal b2 = new BigDecimal(userRealityDot.size());
            // Rounds down, so 1000 dots give 5 ms and 334 dots give 14 ms. The branch needs at
            // least 334 dots, so the divisor is never zero.
            mail = b1.divide(b2, RoundingMode.DOWN).intValue();
        } else {
            mail = 15;
        }

        int mail2;
        // Integer division makes this threshold differ from the one above. 399 dots give 5985 /
        // 1000 = 5 and keep 15 ms, while 400 dots give 6 and switch to 5000 / 400 = 12 ms. So
        // userPointWorkData speeds up from 400 dots, userRealityDot from 334.
        if (userPointWorkData.size() * 15 / 1000 > 5) {
            BigDecimal b1 = new BigDecimal(5000);
            BigDecimal b2 = new BigDecimal(userPointWorkData.size());
            // Rounds down, so 400 dots give 12 ms and 1000 dots give 5 ms.
            mail2 = b1.divide(b2, RoundingMode.DOWN).intValue();
        } else {
            mail2 = 15;
        }

        // An interval of exactly 15 only comes from the else branch, because 5000 divided by 400
        // or more is at most 12. Short lists are drawn by handler posts on the handler's thread;
        // long lists by a background thread that sleeps between dots.
        if (mail2 == 15) {
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (standarDrawPositon < userPointWorkData.size()) {
                        videoLoaded.set(true);
                        AreaPointModel.WordPointDataItem dataItem = userPointWorkData.get(standarDrawPositon);
                        standarDrawPositon++;
                        AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(signatureViewWidth, signatureViewHeight, dataItem);
                        signature.addDot(dot, correctionLineColor, lineWidth);
                        drawHanler.postDelayed(this, mail2);
                        return;
                    }
                    // videoLoaded tracks the userPointWorkData drawing and isDrawing tracks the
                    // userRealityDot drawing. Whichever finishes second sees the other flag false
                    // and moves on to replayOrResumeVideo, but only while the dialog is still
                    // shown.
                    videoLoaded.set(false);
                    if (!isDrawing.get()) {
                        if (markCommentDialog != null && markCommentDialog.isShowing()) {
                            textView.post(() -> {
                                replayOrResumeVideo(textView, playVideos, llVideoContent, signature, readOnlyView3,
                                        orgSignatureView, orgReadOnlyView1, orgReadOnlyView2, standardText2,
                                        standarViewupText2, standarViewdownText2,
                                        data, signatureViewWidthForUser, userSignatureViewHeight, signatureViewWidth, signatureViewHeight,
                                        userCorrectionLineColor, userLineWidth, correctionLineColor, lineWidth, scrollView);
                            });
                        }
                    }
                }
            }, 0L);

        } else {
            Runnable r = () -> drawDotsLoop(userPointWorkData, videoLoaded, signatureViewWidth, signatureViewHeight, textView,
                    signature, correctionLineColor, lineWidth, mail2, isDrawing, playVideos, llVideoContent, readOnlyView3,
                    orgSignatureView, orgReadOnlyView1, orgReadOnlyView2, standardText2, standarViewupText2, standarViewdownText2,
                    data, signatureViewWidthForUser, userSignatureViewHeight, userCorrectionLineColor, userLineWidth, scrollView);
            new Thread(r).start();
        }

        // 5000 / 334 is 14, so 15 here means at most 333 dots. An empty list also lands here and
        // finishes on the first run.
        if (mail == 15) {
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (userStandDrawPositon < userRealityDot.size()) {
                        isDrawing.set(true);
                        AreaPointModel.WordPointDataItem dataItem = userRealityDot.get(userStandDrawPositon);
                        userStandDrawPositon++;
                        AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(signatureViewWidthForUser, userSignatureViewHeight, dataItem);
                        readOnlyView3.addDot(dot, userCorrectionLineColor, userLineWidth);
                        drawHanler.postDelayed(this, mail);
                        return;
                    }
                    isDrawing.set(false);
                    if (!videoLoaded.get()) {
                        if (markCommentDialog != null && markCommentDialog.isShowing()) {
                            textView.post(() -> {
                                replayOrResumeVideo(textView, playVideos, llVideoContent, signature, readOnlyView3,
                                        orgSignatureView, orgReadOnlyView1, orgReadOnlyView2, standardText2,
                                        standarViewupText2, standarViewdownText2,
                                        data, signatureViewWidthForUser, userSignatureViewHeight, signatureViewWidth, signatureViewHeight,
                                        userCorrectionLineColor, userLineWidth, correctionLineColor, lineWidth, scrollView);
                            });
                        }
                    }
                }
            }, 0L);


        } else {
            Runnable r = () -> {
                while (userStandDrawPositon < userRealityDot.size()) {
                    // Apart from reaching the end of the list, this loop ends only when
                    // markCommentDialog is no longer showing. After an early break isDrawing is
                    // cleared, but no replay follows because the same dialog check below fails.
                    if (markCommentDialog != null && markCommentDialog.isShowing()){
                        isDrawing.set(true);
                        AreaPointModel.WordPointDataItem dataItem = userRealityDot.get(userStandDrawPositon);
                        userStandDrawPositon++;
                        AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(signatureViewWidthForUser, userSignatureViewHeight, dataItem);
                        // addDot runs on the UI thread through post, while this thread keeps
                        // pacing the dots with the sleep below.
                        textView.post(() -> {
                            readOnlyView3.addDot(dot, userCorrectionLineColor, userLineWidth);
                        });
                        try {
                            // Dots with type 2 pause 200 ms, and every other dot waits the
                            // interval plus 1 ms. So 1000 dots at 5 ms take about 6 s plus those
                            // pauses, not 5 s.
                            if (dot.type == 2) {
                                Thread.sleep(200);
                            } else {
                                Thread.sleep(mail + 1);
                            }
                        } catch (Exception e) {

                        }
                    }else {
                        break;
                    }

                }
                isDrawing.set(false);
                if (!videoLoaded.get()) {
                    if (markCommentDialog != null && markCommentDialog.isShowing()) {
                        textView.post(() -> {
                            replayOrResumeVideo(textView, playVideos, llVideoContent, signature, readOnlyView3,
                                    orgSignatureView, orgReadOnlyView1, orgReadOnlyView2, standardText2,
                                    standarViewupText2, standarViewdownText2,
                                    data, signatureViewWidthForUser, userSignatureViewHeight, signatureViewWidth, signatureViewHeight,
                                    userCorrectionLineColor, userLineWidth, correctionLineColor, lineWidth, scrollView);
                        });
                    }
                }
            };
            new Thread(r).start();

        }

        playBackVideoUtils.setPlayPosition(0);
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KDXFUtils.OnKdxfPlayListener() {

            @Override
            public void onPlayFinish() {
                // If speech ends while a drawing is still running, nothing happens here. The
                // drawing that finishes last then calls replayOrResumeVideo.
                if (!isDrawing.get() && !videoLoaded.get()) {
                    videTitle.post(() -> {
                        playVideo(playVideos, llVideoContent, signature, readOnlyView3,
                                orgSignatureView, orgReadOnlyView1, orgReadOnlyView2,
                                standardText2, standarViewupText2, standarViewdownText2, data,
                                signatureViewWidthForUser, userSignatureViewHeight, signatureViewWidth, signatureViewHeight,
                                userCorrectionLineColor, userLineWidth, correctionLineColor, lineWidth, scrollView);
                    });
                }

            }

            @Override
            public void onTextChanage(String text) {
                videTitle.setText(text);
            }


        });
        // With comments and at most one speech item, playback starts at once through playVideo
        // after the position is set to -1. Otherwise the first item's text is spoken, and
        // onPlayFinish continues once both drawings are idle. With no comments and no items
        // nothing starts here.
        if (!data.getComments().isEmpty() && playVideos.size() <= 1) {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playVideos, llVideoContent, signature, readOnlyView3,
                    orgSignatureView, orgReadOnlyView1, orgReadOnlyView2,
                    standardText2, standarViewupText2, standarViewdownText2, data,
                    signatureViewWidthForUser, userSignatureViewHeight, signatureViewWidth, signatureViewHeight,
                    userCorrectionLineColor, userLineWidth, correctionLineColor, lineWidth, scrollView);
        } else if (playVideos.size() > 0) {
            KDXFUtils.getKdxfUtils().text2Video(playVideos.get(0).getText());
        }


    }

    /**
     * Runs on a background thread. It draws userPointWorkData into signature, posting each addDot
     * through textView, and stops early once the dialog is closed.
     */
    void drawDotsLoop(List<AreaPointModel.WordPointDataItem> userPointWorkData, AtomicBoolean videoLoaded,
                      Double signatureViewWidthForUser, Double userSignatureViewHeight, TextView textView,
                      SignatureForIntroduction signature,
                      int correctionLineColor, int lineWidth, int mail2,
                      AtomicBoolean isDrawing, List<PlayBackText2VoiceBO> playVideos, LinearLayout llVideoContent,
                      SignatureForIntroduction readOnlyView3,
                      OrgSignatureIntroduction orgSignatureView, OrgSignatureIntroduction orgReadOnlyView1,
                      OrgSignatureIntroduction orgReadOnlyView2,
                      OrgSignatureIntroduction standardText2,
                      OrgSignatureIntroduction standarViewupText2,
                      OrgSignatureIntroduction standarViewdownText2,
                      PlayBackModel data, Double signatureViewWidthForStan, Double signatureViewHeightForStan,
                      int standarCorrectionLineColor, int standarLineWidth, ScrollView scrollView) {
        while (standarDrawPositon < userPointWorkData.size()) {
            if (markCommentDialog != null && markCommentDialog.isShowing()) {
                videoLoaded.set(true);
                AreaPointModel.WordPointDataItem dataItem = userPointWorkData.get(standarDrawPositon);
                standarDrawPositon++;
                AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(signatureViewWidthForUser, userSignatureViewHeight, dataItem);
                textView.post(() -> {
                    signature.addDot(dot, correctionLineColor, lineWidth);
                });

                try {
                    if (dot.type == 2) {
                        Thread.sleep(200);
                    } else {
                        Thread.sleep(mail2 + 1);
                    }
                } catch (Exception ignored) {
                }
            } else {
                break;
            }
        }
        videoLoaded.set(false);
        if (!isDrawing.get()) {
            if (markCommentDialog != null && markCommentDialog.isShowing()) {
                textView.post(() -> replayOrResumeVideo(textView, playVideos, llVideoContent, signature, readOnlyView3,
                        orgSignatureView, orgReadOnlyView1, orgReadOnlyView2, standardText2, standarViewupText2, standarViewdownText2,
                        data, signatureViewWidthForStan, signatureViewHeightForStan,
                        signatureViewWidthForUser, userSignatureViewHeight,
                        standarCorrectionLineColor, standarLineWidth, correctionLineColor, lineWidth, scrollView));
            }
        }
    }


    void replayOrResumeVideo(TextView textView, List<PlayBackText2VoiceBO> playVideos, LinearLayout llVideoContent,
                             SignatureForIntroduction signature, SignatureForIntroduction readOnlyView3,
                             OrgSignatureIntroduction orgSignatureView, OrgSignatureIntroduction orgReadOnlyView1,
                             OrgSignatureIntroduction orgReadOnlyView2,
                             OrgSignatureIntroduction standardText2,
                             OrgSignatureIntroduction standarViewupText2, OrgSignatureIntroduction standarViewdownText2, PlayBackModel data,
                             Double signatureViewWidthForUser, Double signatureViewHeightForUser,
                             Double signatureViewWidthForStan, Double signatureViewHeightForStan,
                             int userCorrectionLineColor, int userLineWidth, int correctionLineColor, int lineWidth, ScrollView scrollView) {
        textView.setText("重新回放");
        // Skipped while speech is still playing, since onPlayFinish advances in that case. Also
        // skipped while showMoreComment is set.
        if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
            playVideo(playVideos, llVideoContent, signature, readOnlyView3,
                    orgSignatureView, orgReadOnlyView1, orgReadOnlyView2,
                    standardText2, standarViewupText2, standarViewdownText2, data,
                    signatureViewWidthForUser, signatureViewHeightForUser, signatureViewWidthForStan, signatureViewHeightForStan,
                    userCorrectionLineColor, userLineWidth, correctionLineColor, lineWidth, scrollView);
        }
    }

    /**
     * INVISIBLE keeps the hidden view's layout space, so switching between the two views does not
     * shift the layout.
     */
    private void startCommentAnimitionOut(FrameLayout flContentView, LinearLayout llVideoContent) {
        flContentView.setVisibility(View.INVISIBLE);
        llVideoContent.setVisibility(View.VISIBLE);

    }

    private void startCommentAnimitionForm(FrameLayout flContentView, LinearLayout llVideoContent) {
        flContentView.setVisibility(View.VISIBLE);
        llVideoContent.setVisibility(View.INVISIBLE);
    }
}
