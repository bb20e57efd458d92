package com.tellazo.alpha.fragment;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.databinding.FragmentWritingModel7Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.KDXFUtils;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WritingModel7Fragment extends WritingBaseFragment<FragmentWritingModel7Binding> {

    private Handler drawHanler = new Handler();
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    public CentralMessageDialog markCommentDialog;
    private boolean isClickDrawable;
    private boolean isLoadBackPlay;

    /**
     * Restarts replay from the beginning. Does nothing until playback data is loaded, so calls
     * made before loading are dropped, not queued.
     */
    void startMarkCommentReplay(final TextView view,final List standardDrawList,final List userDrawList, final AtomicBoolean isPlaying,
                                final List playBackText2VoiceBOList, final LinearLayout lvContent, final LinearLayout lvContent1,
                                final SignatureView standardSignatureView, final SignatureView signatureView,
                                final OrgSignatureView standardSignaErrortureView, final OrgSignatureView signatureErrorView,
                                final OrgSignatureView standardSignaErrortureViewButtom, final OrgSignatureView signatureErrorViewButtom,
                                final OrgSignatureView standardSignaErrortureViewTop, final OrgSignatureView signatureErrorViewTop,
                                final PlayBackModel playBackModel, final Double userTopX, final Double userTopY,
                                final Double standTopX, final Double standTopY, final int userDataWidht, final int userDataHeight,
                                final int standWidth, final int standHeight, final ScrollView scrollView,
                                final AtomicBoolean isDrawStand,final AtomicBoolean isDrawError, final TextView tvCommentMark) {

        if (!isLoadBackPlay) {
            return;
        }
        // Drops draw steps still pending from an earlier replay so they don't interleave with the
        // new run. The two positions below restart from zero for the same reason.
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        view.setText("正在回放");

        speedinessPlay(standardDrawList, userDrawList, isPlaying, playBackText2VoiceBOList, lvContent, lvContent1,
                standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView,
                standardSignaErrortureViewButtom, signatureErrorViewButtom,
                standardSignaErrortureViewTop, signatureErrorViewTop,
                playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth,
                standHeight, scrollView, isDrawStand, isDrawError, view, drawHanler, markCommentDialog,
                showMoreComment);


        playBackVideoUtils.setPlayPosition(0);
        // This replaces any listener set by an earlier replay. Each completed speech segment
        // advances playback from here.
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
            @Override
            public void onComp() {
                // Posting to a view runs the step on the UI thread, which the overlay clears and
                // redraws need.
                tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {
                        // Playback may have been unloaded while speech was running, so the speech
                        // is stopped instead of advancing.
                        if (!isLoadBackPlay) {
                            KDXFUtils.getKdxfUtils().stopPlay();
                            return;
                        }
                        // While the drawable is clicked, finishing a speech segment does not
                        // advance playback.
                        if(isClickDrawable){
                            return;
                        }
                        // The six error overlays are cleared before every next segment, so marks
                        // never carry over between segments.
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        signatureErrorView.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorViewButtom.clear();
                        signatureErrorViewTop.clear();
                        if (isDrawError.get() || isDrawStand.get()) {
                            // Once past the first position, error/stand drawing continues without playing further
                            if (playBackVideoUtils.getPlayPosition() < 1) {
                                playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView,
                                        signatureView, standardSignaErrortureView, signatureErrorView,
                                        standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop,
                                        signatureErrorViewTop,
                                        playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
                            }
                        }else {
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView,
                                    signatureView, standardSignaErrortureView, signatureErrorView,
                                    standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop,
                                    signatureErrorViewTop,
                                    playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
                        }

                    }
                });
            }
        });
        //不为空直接播放
        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size() <= 1) {
            // With comments and at most one speech entry, playback starts right away at position
            // -1 instead of waiting for speech to finish.
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView,
                    signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom,
                    standardSignaErrortureViewTop,
                    signatureErrorViewTop,
                    playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
        }else if(playBackText2VoiceBOList.size() > 0){
            // The list is raw, so the cast is needed. Only the first entry is spoken here; later
            // ones advance through the completion listener.
            KDXFUtils.getKdxfUtils().text2Video(((PlayBackText2VoiceBO) playBackText2VoiceBOList.get(0)).getText());
        }
    }

    ObjectAnimator objectAnimato1;
    ObjectAnimator objectAnimato2;

    boolean showMoreComment = false;

    /**
     * Cancels only animators that are running, but always clears both fields, so calling it twice
     * does no harm.
     */
    private void stopAnimationComment() {
        if (objectAnimato1 != null && objectAnimato1.isRunning()) {
            objectAnimato1.cancel();
        }
        objectAnimato1 = null;
        if (objectAnimato2 != null && objectAnimato2.isRunning()) {
            objectAnimato2.cancel();
        }
        objectAnimato2 = null;
    }

    /**
     * Sets visibility directly, with no animation. This is the exact opposite of
     * startCommentAnimitionForm.
     */
    private void startCommentAnimitionOut(FrameLayout flTransparentBg, LinearLayout llComment) {
        flTransparentBg.setVisibility(View.INVISIBLE);
        llComment.setVisibility(View.VISIBLE);
    }

    private void startCommentAnimitionForm(FrameLayout flTransparentBg, LinearLayout llComment) {
        flTransparentBg.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.INVISIBLE);
    }
}
