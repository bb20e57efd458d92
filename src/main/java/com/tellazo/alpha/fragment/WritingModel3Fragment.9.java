package com.tellazo.alpha.fragment;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.KDXFUtils;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writing mode 3 screen: replays the user's strokes and the standard strokes in the comment
 * dialog, then plays the spoken comments, and can prompt for a practice page.
 */
public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {

    public CentralMessageDialog markCommentDialog;

    Handler drawHanler = new Handler();
    /**
     * Index of the next dot for the standard and the user replay. Both go back to 0 at the start
     * of every replay.
     */
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    boolean isLoadBackPlay;
    boolean showMoreComment = false;
    CentralMessageDialog stretheningDialog;

    private PageRangeModel pageRangeModel;

    /**
     * INVISIBLE keeps the title's space, so the layout does not shift when content and title swap.
     */
    private void startCommentAnimitionForm(FrameLayout rlCommentContent, LinearLayout rlCommentTitle) {
        rlCommentContent.setVisibility(View.VISIBLE);
        rlCommentTitle.setVisibility(View.INVISIBLE);
    }

    private void startCommentAnimitionOut(FrameLayout rlCommentContent, LinearLayout rlCommentTitle) {
        rlCommentContent.setVisibility(View.INVISIBLE);
        rlCommentTitle.setVisibility(View.VISIBLE);
    }

    void drawStandardStrokes(List<AreaPointModel.WordPointDataItem> standardPoints, AtomicBoolean isDrawingStand, Double standTopX, Double standTopY, TextView tvCheckBack, SignatureView standardSignatureView, int standWidth, int standHeight, int standDelay, AtomicBoolean isDrawError, List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvContent, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView scrollView) {
        // Runs off the main thread. The shared position advances here and each dot goes to the UI
        // thread through post. Closing the comment dialog ends the loop before the next dot.
        for (; standarDrawPositon < standardPoints.size(); ) {
            if (markCommentDialog == null || !markCommentDialog.isShowing()) break;

            isDrawingStand.set(true);
            AreaPointModel.WordPointDataItem wordPointDataItem = standardPoints.get(standarDrawPositon);
            standarDrawPositon += 1;
            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);
            tvCheckBack.post(() -> {
                standardSignatureView.addDot(afDot, standWidth, standHeight);
            });

            try {
                // A pen-up dot (type 2) pauses 200 ms between strokes. Other dots wait the
                // per-point delay plus 1 ms.
                if (afDot.type == 2) {
                    Thread.sleep(200);
                } else {
                    Thread.sleep(standDelay + 1);
                }
            } catch (Exception e) {

            }
        }
        // Also cleared when the loop stopped early because the dialog closed.
        isDrawingStand.set(false);
        //如果用户绘制完毕，而且标准绘制完毕，则才开始播放音频

        if (!isDrawError.get() && markCommentDialog != null && markCommentDialog.isShowing() && isRuning) {
            tvCheckBack.post(() -> resetReplayLabel(tvCheckBack, playBackText2VoiceBOList, lvContent, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView));
        }
    }

    /**
     * Does nothing unless isLoadBackPlay is set.
     */
    void drawPlaybackAfterPrepare(TextView tvCheckBack, List<AreaPointModel.WordPointDataItem> userWorkPointList, List<AreaPointModel.WordPointDataItem> standardPoints, AtomicBoolean isDrawStand, Double standTopX, Double standTopY, SignatureView standardSignatureView, int standWidth, int standHeight, AtomicBoolean isDrawError, List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvContent, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView scrollView, TextView tvReplayHint) {
        if (!isLoadBackPlay) {
            return;
        }
        // Drops handler steps still queued from an earlier replay before both positions restart at
        // 0.
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        tvCheckBack.setText("正在回放");

        final int newDrawUserPaintTime, newDrawStandPaintTime;
        // At 15 ms per point the user replay takes size*15 ms. Above 5000 ms the delay shrinks to
        // fit about 5 s, e.g. 500 points give 5000/500 = 10 ms. An empty list gives 0 here, so the
        // division never sees zero.
        int time = userWorkPointList.size() * 15;
        if ((time > 5000)) {
            newDrawUserPaintTime = new BigDecimal(1000 * 5).divide(new BigDecimal(userWorkPointList.size()), RoundingMode.DOWN).intValue();
        } else {
            newDrawUserPaintTime = 15;
        }
        // Counted in whole seconds, so the standard side is compressed only from 400 points
        // (400*15/1000 = 6 > 5). The user check above already compresses from 334 points.
        int standTime = standardPoints.size() * 15 / 1000;
        if ((standTime > 5)) {
            newDrawStandPaintTime = new BigDecimal(1000 * 5).divide(new BigDecimal(standardPoints.size()), RoundingMode.DOWN).intValue();
        } else {
            newDrawStandPaintTime = 15;
        }
//        绘制标准图形
        if (newDrawStandPaintTime == 15) {
            drawHanler.postDelayed(new StandDrawTask(this, standardPoints, isDrawStand, standTopX, standTopY, standardSignatureView, standWidth, standHeight, newDrawStandPaintTime, isDrawError, tvCheckBack, playBackText2VoiceBOList, lvContent, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, userDataWidht, userDataHeight, scrollView), 0);
        } else {
            new Thread(() -> drawStandardStrokes(standardPoints, isDrawStand, standTopX, standTopY, tvCheckBack, standardSignatureView, standWidth, standHeight, newDrawStandPaintTime, isDrawError, playBackText2VoiceBOList, lvContent, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, userDataWidht, userDataHeight, scrollView)).start();
        }

//        绘制用户的笔迹
        if (newDrawUserPaintTime == 15) {
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //绘制用户的笔迹
                    if (userStandDrawPositon < userWorkPointList.size()) {
                        // Set while user dots remain and cleared once all are drawn; the standard
                        // side reads it to decide who starts the audio.
                        isDrawError.set(true);
                        final AreaPointModel.WordPointDataItem wordPointDataItem = userWorkPointList.get(userStandDrawPositon);
                        userStandDrawPositon += 1;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem);
                        try {
                            signatureView.addDot(afDot, userDataWidht, userDataHeight);
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                        // Same pacing as the standard side: 200 ms after a pen-up dot, otherwise
                        // the computed delay.
                        if (afDot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, newDrawUserPaintTime);
                        }
                    } else {
                        isDrawError.set(false);
                        //如果用户绘制完毕，而且标准绘制完毕，则才开始播放音频
                        if (!isDrawStand.get()) {
                            tvCheckBack.setText("重新回放");
                            // No new playback while speech is playing or the extra comments are
                            // shown.
                            if (KDXFUtils.getKdxfUtils().isPlay() || showMoreComment) {
                                return;
                            }
                            if (!isRuning) {
                                return;
                            }
                            playVideo(playBackText2VoiceBOList, lvContent, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
                        }
                    }
                }
            }, 0);
        } else {
            new Thread(new UserDrawWorker(this, userWorkPointList, isDrawError, userTopX, userTopY, newDrawUserPaintTime, tvCheckBack, signatureView, userDataWidht, userDataHeight, isDrawStand, playBackText2VoiceBOList, lvContent, standardSignatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, standTopX, standTopY, standWidth, standHeight, scrollView)).start();
        }
        playBackVideoUtils.setPlayPosition(0);
        // Set before any speech starts below, so events for the first text reach this listener.
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(
                new PlaybackListener(this, tvReplayHint, playBackText2VoiceBOList, standardSignaErrortureView, standardSignaErrortureViewTop, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, signatureErrorViewTop, isDrawError, isDrawStand, lvContent, standardSignatureView, signatureView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView));

        // With no comments or more than one text, speech starts with the first text, if any. A
        // single text with comments plays directly from position -1.
        if (playBackModel.getComments().isEmpty() || playBackText2VoiceBOList.size() > 1) {
            if (playBackText2VoiceBOList.size() > 0) {
                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
            }
        } else {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playBackText2VoiceBOList, lvContent, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
        }
    }

    void resetReplayLabel(TextView tvCheckBack, List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvContent, SignatureView standardSignatureView, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView scrollView) {
        tvCheckBack.setText("重新回放");
        // Reached through post from the drawing thread, so it runs on the UI thread. Skipped while
        // speech plays or more comments are open.
        if (!KDXFUtils.getKdxfUtils().isPlay() && !showMoreComment) {
            playVideo(playBackText2VoiceBOList, lvContent, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
        }
    }

    @Override
    public void addDto(List<AFDot> dotList) {
        super.addDto(dotList);
    }

    @Override
    protected void eventPaintDisConnect() {
        // Dismissing the dialog also ends a background standard replay, whose loop checks
        // isShowing before each dot.
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
            KDXFUtils.getKdxfUtils().stopPlay();
        }
    }

    private void closePageErrorDialog() {
        if (stretheningDialog != null && stretheningDialog.isShowing()) {
            stretheningDialog.dismiss();
        }
    }

    private void showPageErrorDialog() {
        // Keeps a second page dialog from stacking on one already shown. Without a page range
        // nothing is shown.
        if (stretheningDialog != null && stretheningDialog.isShowing()) return;
        if (pageRangeModel == null) {
            return;
        }

        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .bgResId(R.drawable.shape_transparent)
                .layoutId(R.layout.view_new_strengthening_dialog)
                .title("")
                .confirmText("开始练习")
                .build();
        stretheningDialog = new CentralMessageDialog(getContext(),dialogBuilder);
        stretheningDialog.show();
        TextView tvContent = stretheningDialog.findViewById(R.id.tv_content);
        tvContent.setText("快找到“" + pageRangeModel.getName() + "”来练习吧。");


        ImageView ivLeftImage = stretheningDialog.findViewById(R.id.iv_left_image);

        // The image view is made visible only for a non-empty url. Otherwise it keeps the layout's
        // own visibility.
        if (pageRangeModel.getUrl() != null && !pageRangeModel.getUrl().equals("") && !pageRangeModel.getUrl().isEmpty()) {
            ivLeftImage.setVisibility(View.VISIBLE);
            ImageLoad.loadLocalImage(pageRangeModel.getUrl(), ivLeftImage);
        }
        CheckBox checkBox = stretheningDialog.findViewById(R.id.cb_strengthening);
        checkBox.setVisibility(View.GONE);
    }
}
