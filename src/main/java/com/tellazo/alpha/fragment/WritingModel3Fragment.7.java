package com.tellazo.alpha.fragment;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.databinding.FragmentWritingModel3Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.KDXFUtils;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WritingModel3Fragment extends WritingBaseFragment<FragmentWritingModel3Binding> {
    public CentralMessageDialog markCommentDialog;
    Handler drawHanler = new Handler();

    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;

    boolean isLoadBackPlay = false;

    boolean showMoreComment = false;

    boolean isClickDrawable = false;

    /**
     * Restarts playback from the beginning: cancels earlier queued draws, resets both stroke
     * positions, starts the stroke replay, installs the speech-completion listener that steps
     * through the clips, then starts the first step.
     */
    void startPlayBack(final TextView statusView, final List standardStrokes,
                       final List userStrokes, final AtomicBoolean playingFlag,
                       final List<PlayBackText2VoiceBO> playBackText2VoiceBOList,
                       final LinearLayout lvContent, final LinearLayout lvContent1, final SignatureView standardSignatureView, final SignatureView signatureView,
                       final OrgSignatureView standardSignaErrortureView, final OrgSignatureView signatureErrorView
            , final OrgSignatureView standardSignaErrortureViewButtom, final OrgSignatureView signatureErrorViewButtom,
                       final OrgSignatureView standardSignaErrortureViewTop, final OrgSignatureView signatureErrorViewTop,
                       final PlayBackModel playBackModel, final Double userTopX, final Double userTopY,
                       final Double standTopX, final Double standTopY,
                       final int userDataWidht, final int userDataHeight, final int standWidth, final int standHeight
            , final ScrollView scrollView, final AtomicBoolean isDrawStand, final AtomicBoolean isDrawError, final TextView tvCommentMark) {
        // Nothing plays until isLoadBackPlay is set.
        if (!isLoadBackPlay) return;
        // Drops whatever an earlier run queued on drawHanler, so two replays never draw
        // interleaved.
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        statusView.setText("正在回放");

        // Receives drawHanler, so anything it queues there is cancelled by the next restart.
        speedinessPlay(standardStrokes, userStrokes, playingFlag, playBackText2VoiceBOList, lvContent, lvContent1,
                standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom,
                signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth,
                standHeight, scrollView, isDrawStand, isDrawError, statusView, drawHanler, markCommentDialog,
                showMoreComment);

        // Reset to 0 here; the comment-only branch below overrides it with -1.
        playBackVideoUtils.setPlayPosition(0);
        // Replaces any listener from an earlier run, so only this run reacts to speech completion.
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
            @Override
            public void onComp() {
                // Posting through the view moves the completion work onto the UI thread before
                // views are cleared.
                tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {
                        // If playback was unloaded meanwhile, speech is stopped and no further
                        // clip starts.
                        if (!isLoadBackPlay) {
                            KDXFUtils.getKdxfUtils().stopPlay();
                            return;
                        }
                        // While isClickDrawable is set, completions do not advance the clips.
                        if (isClickDrawable) {
                            return;
                        }
                        // All six error overlays are cleared before the next clip draws.
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        signatureErrorView.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorViewButtom.clear();
                        signatureErrorViewTop.clear();
                        if (isDrawError.get() || isDrawStand.get()) {
                            // While a drawing is pending, only continue before the second clip
                            if (playBackVideoUtils.getPlayPosition() >= 1) return;
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView,
                                    signatureView, standardSignaErrortureView, signatureErrorView,
                                    standardSignaErrortureViewButtom,
                                    signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                                    userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth,
                                    standHeight, scrollView);
                        } else {
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView,
                                    signatureView, standardSignaErrortureView, signatureErrorView,
                                    standardSignaErrortureViewButtom,
                                    signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                                    userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth,
                                    standHeight, scrollView);
                        }
                    }
                });
            }
        });
        // getComments() must not be null. With comments and at most one voice entry, clips are
        // driven directly from position -1.
        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size() <= 1) {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView,
                    signatureView, standardSignaErrortureView, signatureErrorView,
                    standardSignaErrortureViewButtom,
                    signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                    userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth,
                    standHeight, scrollView);
        } else {
            // An empty list speaks nothing, so only the stroke replay runs; otherwise speaking the
            // first text triggers onComp when done.
            if (playBackText2VoiceBOList.size() > 0) {
                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
            }
        }
    }
}
