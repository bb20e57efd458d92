package com.tellazo.alpha.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.databinding.FragmentWritingModel4Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.event.RecordUpdateEvent;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.ErrorPointDataModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.model.StandPointModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.KDXFUtils;
import com.tellazo.alpha.utils.StandPointHelper;
import com.iflytek.cloud.SpeechError;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WritingModel4Fragment extends WritingBaseFragment<FragmentWritingModel4Binding> {

    /**
     * Bound to the looper of the thread that constructs the fragment. All uncapped replay
     * callbacks run there.
     */
    Handler drawHanler = new Handler();
    /**
     * 显示是否加载过回放
     */
    boolean isLoadBackPlay;

    CentralMessageDialog writDailog;
    CentralMessageDialog exitCentralMessageDialog;
    ObjectAnimator objectAnimato1;
    ObjectAnimator objectAnimato2;

    /**
     * 标准的坐标位置
     */
    int standarDrawPositon = 0;
    /**
     * 用户的坐标位置
     */
    int userStandDrawPositon = 0;

    boolean showMoreComment = false;
    public CentralMessageDialog markCommentDialog;
    private Handler handler = new Handler();
    boolean isOffline;
    private int sucessScoreNumber;
    private int maxNotScoreNumber;
    private AreaPointModel areaPointModel;
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    private List<AreaPointModel.AreaDataItemModel> mAreaDataItemModels;

    void replayStrokes(
            TextView textView,
            List userPoint, List standPoint,
            AtomicBoolean isDrawStand, Double standTopX, Double standTopY, SignatureView standSignatureView, int standDataWidth, int standDataHeight,
            AtomicBoolean isDrawUser,
            List playBackList, LinearLayout scoreDetailList,
            SignatureView userSignatureView,
            OrgSignatureView standErrLeftImageView, OrgSignatureView userErrLeftImageView,
            OrgSignatureView standErrBottomImageView, OrgSignatureView userErrBottomImageView,
            OrgSignatureView standErrTopImageView, OrgSignatureView userErrTopImageView, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidth, int userDataHeight, ScrollView slPaintView, TextView textView3) {
        if (!isLoadBackPlay) return;
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        textView.setText("正在回放");
        int userTime;
        // Each user dot gets 15 ms, unless that would take longer than 5000 ms in total. In that
        // case the interval becomes 5000 / size, rounded down. Example: 300 dots × 15 = 4500, so
        // 15 ms is kept. 500 dots × 15 = 7500, so 5000 / 500 = 10 ms per dot.
        if (userPoint.size() * 15 > 5000) {
            BigDecimal bigDecimal = new BigDecimal(5000);
            BigDecimal o = new BigDecimal(userPoint.size());
            userTime = bigDecimal.divide(o, RoundingMode.DOWN).intValue();
        } else {
            userTime = 15;
        }
        int standTime;
        // Unlike the user check, this divides by 1000 with integer division first. The interval
        // only shrinks once size × 15 reaches 6000, which is 400 dots or more. Example: 350 dots
        // gives 5250 / 1000 = 5, which is not > 5, so 15 ms is kept. 400 dots gives 6 > 5, so 5000
        // / 400 = 12 ms.
        if (standPoint.size() * 15 / 1000 > 5) {
            BigDecimal bigDecimal = new BigDecimal(5000);
            BigDecimal o = new BigDecimal(standPoint.size());
            standTime = bigDecimal.divide(o, RoundingMode.DOWN).intValue();
        } else {
            standTime = 15;
        }
        // A shortened interval is always below 15: at most 14 for user dots and at most 12 for
        // standard dots. So 15 means "not shortened". Uncapped replays run as main-thread handler
        // callbacks. Shortened ones run on a worker thread that sleeps between dots.
        if (standTime == 15) {//标准回放时间间隔
            int finalStandTime = standTime;
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (standarDrawPositon < standPoint.size()) {
                        isDrawStand.set(true);
                        AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) standPoint.get(standarDrawPositon);
                        standarDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);
                        standSignatureView.addDot(afDot, standDataWidth, standDataHeight);
                        // Dots of type 2 always get a fixed 200 ms pause instead of the per-dot
                        // interval. This applies in all four replay paths.
                        if (afDot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, finalStandTime);
                        }
                    } else {
                        isDrawStand.set(false);
                        // Standard and user replays finish independently. Only the one that ends
                        // last sees the other flag cleared, so the "replay finished" state and
                        // playVideo run once. They only run if no speech is playing, the comment
                        // dialog has not been reached, and the fragment is running.
                        if (!isDrawUser.get()) {
                            //回放完成
                            textView.setText("重新回放");
                            if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                if (!showMoreComment && isRuning) {
                                    playVideo(playBackList, scoreDetailList, standSignatureView, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth, userDataHeight, standDataWidth, standDataHeight, slPaintView);
                                }
                            }
                        }
                    }
                }
            }, 0);
        } else {
            new Thread(() -> drawStandardStrokes(standPoint, isDrawStand, standTopX, standTopY, textView, standSignatureView, standDataWidth, standDataHeight, standTime, isDrawUser, playBackList, scoreDetailList, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, userDataWidth, userDataHeight, slPaintView)).start();
        }

        if (userTime == 15) {
            int finalUserTime = userTime;
            drawHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (userStandDrawPositon < userPoint.size()) {
                        isDrawUser.set(true);
                        AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) userPoint.get(userStandDrawPositon);
                        userStandDrawPositon++;
                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem);
                        userSignatureView.addDot(afDot, userDataWidth, userDataHeight);
                        if (afDot.type == 2) {
                            drawHanler.postDelayed(this, 200);
                        } else {
                            drawHanler.postDelayed(this, finalUserTime);
                        }
                    } else {
                        isDrawUser.set(false);
                        if (!isDrawStand.get()) {
                            //回放完成
                            textView.setText("重新回放");
                            if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                if (!showMoreComment && isRuning) {
                                    playVideo(playBackList, scoreDetailList, standSignatureView, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth, userDataHeight, standDataWidth, standDataHeight, slPaintView);
                                }
                            }
                        }
                    }
                }
            }, 0);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (userStandDrawPositon < userPoint.size()) {
                        isDrawUser.set(true);
                        AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) userPoint.get(userStandDrawPositon);
                        userStandDrawPositon++;

                        AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem);
                        // This runs off the main thread, so the dot is handed to the view's UI
                        // thread. Only the index and the sleep happen here.
                        textView.post(() -> userSignatureView.addDot(afDot, userDataWidth, userDataHeight));
                        try {
                            if (afDot.type == 2) {
                                Thread.sleep(200);
                            } else {
                                // The worker sleeps one millisecond longer than the computed
                                // interval.
                                Thread.sleep(userTime + 1);
                            }
                        } catch (Exception e) {
                        }

                    }
                    isDrawUser.set(false);
                    if (!isDrawStand.get()) {
                        textView.post(() -> {
                            //回放完成
                            textView.setText("重新回放");
                            if (!KDXFUtils.getKdxfUtils().isPlay()) {
                                if (!showMoreComment && isRuning) {
                                    playVideo(playBackList, scoreDetailList, standSignatureView, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth, userDataHeight, standDataWidth, standDataHeight, slPaintView);
                                }
                            }
                        });
                    }
                }
            }).start();
        }
        // Speech playback always restarts at the first item for every replay call.
        playBackVideoUtils.setPlayPosition(0);
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KDXFUtils.KDXFPlayListener() {

            @Override
            public void onSpeakBegin(String text) {
                // The listener ignores speech events once the position is past the list, or when
                // the text is null.
                if (playBackVideoUtils.getPlayPosition() >= playBackList.size()) {
                    return;
                }
                if (text == null) {
                    return;
                }
                // Spaces are removed before comparing against the current item's text. The side
                // panels are updated whether or not the text matches.
                text = text.replaceAll(" ", "");
                PlayBackText2VoiceBO voiceBO = (PlayBackText2VoiceBO) playBackList.get(playBackVideoUtils.getPlayPosition());
                standErrLeftImageView.setPath(voiceBO.leftPointDataModels, null);
                standErrTopImageView.setPath(voiceBO.topPointDataModels, null);
                userErrLeftImageView.setPath(voiceBO.rightPointDataModels, null);
                standErrBottomImageView.setPath(voiceBO.bottomPointDataModels, null);
                userErrBottomImageView.setPath(voiceBO.bottomRightPointDataModels, null);
                userErrTopImageView.setPath(voiceBO.topRightPointDataModels, null);
                if (text.equals(voiceBO.getText())) {
                    // The canvases are only redrawn when the spoken text matches and both stroke
                    // replays have stopped. Otherwise the replay in progress keeps the canvases.
                    if (!isDrawUser.get() && !isDrawStand.get()) {
                        userSignatureView.clear();
                        standSignatureView.clear();
                        // When an item has error segments, each one is drawn in blue on the
                        // standard canvas. The coordinates are rounded and offset by the standard
                        // origin.
                        if (voiceBO.errorPointDataModels != null && voiceBO.errorPointDataModels.size() > 0) {
                            for (int i = 0; i < voiceBO.errorPointDataModels.size(); i++) {
                                ErrorPointDataModel errorPointDataModel = voiceBO.errorPointDataModels.get(i);
                                standSignatureView.add(new StandPointModel(Math.round(errorPointDataModel.from.x), Math.round(errorPointDataModel.from.y)), new StandPointModel(Math.round(errorPointDataModel.to.x), Math.round(errorPointDataModel.to.y)), 6, Color.BLUE, false, 10, (int) StandPointHelper.getStandardPointX(playBackModel.getParaModels(), standTopX), (int) StandPointHelper.getStandardPointY(playBackModel.getParaModels(), standTopY), (int) standDataWidth, (int) standDataHeight, slPaintView);
                            }
                        } else {
                            // keyPoint == -1 means the whole stroke data is redrawn: the standard
                            // data on the standard canvas and startStandData on the user canvas.
                            // Any other value is passed to setDrawPoint, with false for the
                            // standard canvas and true for the user canvas.
                            if (voiceBO.keyPoint == -1) {
                                List<PointF> points = DrawBusinessUtils.areaDataString2Point(voiceBO.standData);
                                for (int i = 0; i < points.size(); i++) {
                                    PointF pointf = points.get(i);
                                    SignatureView.Point point = new SignatureView.Point(pointf.x, pointf.y);
                                    // A point whose x and y are both negative becomes an UP
                                    // action. All other points become DOWN.
                                    if (pointf.x < 0.0 && pointf.y < 0.0) {
                                        point.setAction(SignatureView.Action.UP);
                                    } else {
                                        point.setAction(SignatureView.Action.DOWN);
                                    }
                                    standSignatureView.addDot(point, (int) standDataWidth, (int) standDataHeight);
                                }
                                points = DrawBusinessUtils.areaDataString2Point(voiceBO.startStandData);
                                for (int i = 0; i < points.size(); i++)

                                {
                                    PointF afDot = points.get(i);
                                    SignatureView.Point point = new SignatureView.Point(afDot.x, afDot.y);
                                    if (afDot.x < 0.0 && afDot.y < 0.0) {
                                        point.setAction(SignatureView.Action.UP);
                                    } else {
                                        point.setAction(SignatureView.Action.DOWN);
                                    }
                                    userSignatureView.addDot(point, (int) userDataWidth, (int) userDataHeight);
                                }
                            } else {
                                standSignatureView.setDrawPoint(voiceBO.keyPoint, false, standDataWidth, standDataHeight);
                                userSignatureView.setDrawPoint(voiceBO.keyPoint, true, userDataWidth, userDataHeight);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCompleted(SpeechError speechError) {
                // This is true on the last item. It is also true when the list is empty, since
                // size - 1 is then -1 and the position can be -1.
                if (playBackVideoUtils.getPlayPosition() >= playBackList.size() - 1) {
                    userSignatureView.clear();
                    standSignatureView.clear();
                    // With a non-empty list, this returns after restoring the last item's panels.
                    // So the comment dialog below is only reached when the list is empty.
                    if (playBackList.size() > 0) {
                        PlayBackText2VoiceBO voiceBO = (PlayBackText2VoiceBO) playBackList.get(playBackList.size() - 1);
                        standErrLeftImageView.setPath(voiceBO.leftPointDataModels, null);
                        standErrTopImageView.setPath(voiceBO.topPointDataModels, null);
                        userErrLeftImageView.setPath(voiceBO.rightPointDataModels, null);
                        standErrBottomImageView.setPath(voiceBO.bottomPointDataModels, null);
                        userErrBottomImageView.setPath(voiceBO.bottomRightPointDataModels, null);
                        userErrTopImageView.setPath(voiceBO.topRightPointDataModels, null);
                        return;
                    }
                    showMoreComment = true;
                    markCommentDialog.show();
                    playBackVideoUtils.setPlayPosition(0);
                } else {
                    playBackVideoUtils.setPlayPosition(playBackVideoUtils.getPlayPosition() + 1);
                    // Advancing the position before speaking means the next onSpeakBegin reads the
                    // item being spoken.
                    KDXFUtils.getKdxfUtils().text2Video(((PlayBackText2VoiceBO) playBackList.get(playBackVideoUtils.getPlayPosition())).getText());
                }
            }
        });

        // Speech starts from item 0 when there are no comments or more than one item. With
        // comments and at most one item, the position is set to -1 and playVideo is called
        // directly.
        if (playBackModel.getComments().isEmpty() || playBackList.size() > 1) {
            if (playBackList.size() > 0) {
                KDXFUtils.getKdxfUtils().text2Video(((PlayBackText2VoiceBO) playBackList.get(0)).getText());
            }
        } else {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playBackList, scoreDetailList, standSignatureView, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth, userDataHeight, standDataWidth, standDataHeight, slPaintView);
        }
    }

    void drawStandardStrokes(List standPoint, AtomicBoolean isDrawStand, Double standTopX, Double standTopY, TextView textView, SignatureView standSignatureView, int standDataWidth, int standDataHeight, int standTime, AtomicBoolean isDrawUser, List playBackList, LinearLayout scoreDetailList, SignatureView userSignatureView, OrgSignatureView standErrLeftImageView, OrgSignatureView userErrLeftImageView, OrgSignatureView standErrBottomImageView, OrgSignatureView userErrBottomImageView, OrgSignatureView standErrTopImageView, OrgSignatureView userErrTopImageView, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidth, int userDataHeight, ScrollView slPaintView) {
        // The standard worker keeps drawing only while markCommentDialog is showing. If the dialog
        // is null or dismissed, the loop stops at the current position and the finish step is
        // skipped.
        while (standarDrawPositon < standPoint.size()) {
            if (markCommentDialog != null && markCommentDialog.isShowing()) {
                isDrawStand.set(true);
                AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) standPoint.get(standarDrawPositon);
                standarDrawPositon++;
                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);
                textView.post(() -> {
                    standSignatureView.addDot(afDot, standDataWidth, standDataHeight);
                });
                try {
                    if (afDot.type == 2) {
                        Thread.sleep(200);
                    } else {
                        Thread.sleep(standTime + 1);
                    }
                } catch (Exception e) {
                }
            } else break;
        }
        isDrawStand.set(false);
        if (!isDrawUser.get()) {
            if (markCommentDialog != null && markCommentDialog.isShowing()) {
                //回放完成
                textView.post(() -> showReplayPrompt(textView, playBackList, scoreDetailList, standSignatureView, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth, userDataHeight, standDataWidth, standDataHeight, slPaintView));
            }
        }
    }

    @Override
    protected void eventPaintDisConnect() {
        if (markCommentDialog != null && markCommentDialog.isShowing()) {
            markCommentDialog.dismiss();
            KDXFUtils.getKdxfUtils().stopPlay();
        }
    }

    /**
     * Marks the replay as finished and, under the same conditions as the handler paths, starts
     * playVideo. Must be called on the UI thread, which is why drawStandardStrokes posts it.
     */
    void showReplayPrompt(TextView textView, List playBackList, LinearLayout ll_explain_left, SignatureView standSignatureView, SignatureView userSignatureView, OrgSignatureView standErrLeftImageView, OrgSignatureView userErrLeftImageView, OrgSignatureView standErrBottomImageView, OrgSignatureView userErrBottomImageView, OrgSignatureView standErrTopImageView, OrgSignatureView userErrTopImageView, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidth, int userDataHeight, int standDataWidth, int standDataHeight, ScrollView slPaintView) {
        textView.setText("重新回放");
        if (!KDXFUtils.getKdxfUtils().isPlay()) {
            if (!showMoreComment && isRuning) {
                playVideo(playBackList, ll_explain_left, standSignatureView, userSignatureView, standErrLeftImageView, userErrLeftImageView, standErrBottomImageView, userErrBottomImageView, standErrTopImageView, userErrTopImageView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidth, userDataHeight, standDataWidth, standDataHeight, slPaintView);
            }
        }
    }

    private void startCommentAnimitionOut(FrameLayout imageViewClose, LinearLayout llCommentAnimitionIn) {
        imageViewClose.setVisibility(View.INVISIBLE);
        llCommentAnimitionIn.setVisibility(View.VISIBLE);
    }

    private void startCommentAnimitionForm(FrameLayout imageViewClose, LinearLayout llCommentAnimitionIn) {
        imageViewClose.setVisibility(View.VISIBLE);
        llCommentAnimitionIn.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancels only running animators, but clears both references in every case.
     */
    private void stopAnimationComment() {
        if (objectAnimato1 != null) {
            if (objectAnimato1.isRunning()) {
                objectAnimato1.cancel();
            }
        }
        objectAnimato1 = null;
        if (objectAnimato2 != null) {
            if (objectAnimato2.isRunning()) {
                objectAnimato2.cancel();
            }
        }
        objectAnimato2 = null;
    }

    private void showWritDialog() {
        // Does nothing while the dialog is already showing, so repeated triggers neither stack
        // dialogs nor repeat the speech.
        if (writDailog != null && writDailog.isShowing()) {
            return;
        }
        KDXFUtils.getKdxfUtils().text2Video("提交本次练习后,才能记录你接下来的笔迹");
        DialogBuilder mDialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_login_alert_simple).bgResId(R.drawable.shape_white_radio_22).cancleText("稍后提交").confirmText("提交练习").title("请先提交练习哦").message("提交本次练习后,才能记录你接下来的笔迹").dialogInterface(new DialogInterface() {
            @Override
            public void confirm() {
                postWorkEvent(true);
            }
        }).build();
        writDailog = new CentralMessageDialog(getContext(), mDialogBuilder);
        writDailog.show();
    }

    @Override
    public boolean getWriteStatus() {

        // True when at least one canvas has dots, whether some or all of them.
        boolean isStatus = false;
        int status = getWrittingStatus();
        if (status == 1 || status == 2) {
            isStatus = true;
        }
        return isStatus;
    }

    /**
     * mAreaDataItemModels must be set before this is called. An empty list, or items without
     * parsable points, gives false.
     */
    public boolean isHaveSaveDate() {
        boolean isHaveSaveDate = false;

        for (AreaPointModel.AreaDataItemModel areaDataItemModel : mAreaDataItemModels) {
            if (areaDataItemModel.getWord_point_data() != null && DrawBusinessUtils.areaDataString2Point(areaDataItemModel.getWord_point_data()).size() > 0) {
                isHaveSaveDate = true;
                break;
            }
        }
        return isHaveSaveDate;
    }

    /**
     * Returns 0 when no canvas has dots, 1 when all do, and 2 when only some do. An empty array
     * gives 0. get(i) looks up by key, not by position, so this assumes the keys are 0 to size() -
     * 1.
     */
    private int getWrittingStatus() {
        int writeNumber = 0;
        for (int i = 0; i < signatureViewSparseArray.size(); i++) {
            SignatureView signatureView = signatureViewSparseArray.get(i);
            if (signatureView != null && signatureView.getAfDot() != null && !signatureView.getAfDot().isEmpty()) {
                writeNumber++;
            }
        }

        if (writeNumber == 0) {
            return 0;
        }
        if (writeNumber == signatureViewSparseArray.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void exit() {

        // No model, status 1, or offline all leave at once, with no prompt. Pending handler
        // callbacks are cleared first so a queued exit poll cannot run after finish.
        if (areaPointModel == null || areaPointModel.getStatus() == 1) {
            handler.removeCallbacksAndMessages(null);
            mActivity.finish();
            return;
        }
        if (isOffline) {
            handler.removeCallbacksAndMessages(null);
            this.mActivity.finish();
            return;
        }

        if (getWrittingStatus() == 0) {//未开始
            KDXFUtils.getKdxfUtils().text2Video("还未进行练习，是否再坚持一下");
            DialogBuilder mDialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_login_alert_small).bgResId(R.drawable.shape_white_radio_22).title("温馨提示").message("还未进行练习，是否再坚持一下？").confirmText("继续练习").cancleText("退出练习").dialogInterface(new DialogInterface() {
                @Override
                public void cancle() {
                    mActivity.finish();
                }

                @Override
                public void confirm() {
                }
            }).build();
            exitCentralMessageDialog = new CentralMessageDialog(this.getBaseActivity(), mDialogBuilder);
            exitCentralMessageDialog.show();
            // Dismissing any exit dialog, by either button, stops the prompt speech.
            exitCentralMessageDialog.setOnDismissListener(dialog -> {
                KDXFUtils.getKdxfUtils().stopPlay();
            });
        } else if (getWrittingStatus() == 1) {//已完成
            KDXFUtils.getKdxfUtils().text2Video("你已完成本页全部练习，是否提交");
            DialogBuilder mDialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_login_alert_small).bgResId(R.drawable.shape_white_radio_22).title("温馨提示").message("你已完成本页全部练习，是否提交？").confirmText("确定提交").cancleText("暂时退出").dialogInterface(new DialogInterface() {
                @Override
                public void cancle() {
                    exitEvent();
                }

                @Override
                public void confirm() {
                    postWorkEvent(true);
                }
            }).build();
            exitCentralMessageDialog = new CentralMessageDialog(getContext(), mDialogBuilder);
            exitCentralMessageDialog.show();
            exitCentralMessageDialog.setOnDismissListener(dialog -> {
                KDXFUtils.getKdxfUtils().stopPlay();
            });
        } else {//未完成
            KDXFUtils.getKdxfUtils().text2Video("是否再坚持一下");
            DialogBuilder mDialogBuilder = DialogBuilder.builder().layoutId(R.layout.dialog_login_alert_small).bgResId(R.drawable.shape_white_radio_22).title("温馨提示").message("是否再坚持一下？").confirmText("继续练习").cancleText("暂时退出").dialogInterface(new DialogInterface() {
                @Override
                public void cancle() {
                    exitEvent();
                }

                @Override
                public void confirm() {
                }
            }).build();

            exitCentralMessageDialog = new CentralMessageDialog(getContext(), mDialogBuilder);
            exitCentralMessageDialog.show();
            exitCentralMessageDialog.setOnDismissListener(dialog -> {
                KDXFUtils.getKdxfUtils().stopPlay();
            });
        }
    }

    private void exitEvent() {
        if (!this.exitCheck()) {
            // When exitCheck() is false, this polls after 800 ms and then every second. It
            // continues until maxNotScoreNumber equals sucessScoreNumber, and only then reports
            // the writing time.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (maxNotScoreNumber == sucessScoreNumber) {
                        // Removes any duplicate queued copy before the one-time report and finish.
                        handler.removeCallbacks(this);
                        writingTimeLenght().doOnNext(baseModel -> {
                            EventBusCenter.getInstance().post(new RecordUpdateEvent());
                        }).doOnNext(baseModel -> getBaseActivity().finish()).doOnError(throwable -> getBaseActivity().finish()).subscribe(new EmRxJava());
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);

        } else {
            handler.removeCallbacksAndMessages(null);
            writingTimeLenght().doOnNext(baseModel -> {
                EventBusCenter.getInstance().post(new RecordUpdateEvent());
            }).doOnNext(baseModel -> getBaseActivity().finish()).doOnError(throwable -> getBaseActivity().finish()).subscribe(new EmRxJava());
        }
    }


}
