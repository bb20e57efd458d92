package com.tellazo.alpha.fragment;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.databinding.FragmentWritingModel4Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.KDXFUtils;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WritingModel4Fragment extends WritingBaseFragment<FragmentWritingModel4Binding> {

    boolean isClickDrawable;
    Handler drawHanler = new Handler();
    boolean isLoadBackPlay;
    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;

    boolean showMoreComment = false;

    public CentralMessageDialog markCommentDialog;

    void startMarkCommentPlayback(TextView view, List standardPointList, List userPointList, AtomicBoolean isReverse, List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvContent, LinearLayout lvContent1, SignatureView standardSignatureView, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX
            , Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView n, AtomicBoolean isDrawStand, AtomicBoolean isDrawError, TextView tvCommentMark) {
        // Does nothing unless playback data has been loaded, so labels and handlers stay
        // untouched.
        if (!isLoadBackPlay) {
            return;
        }

        // Drops every pending draw step from an earlier run so two replays never draw into the
        // same views at once.
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;

        view.setText("正在回放");

        speedinessPlay(standardPointList, userPointList, isReverse, playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n, isDrawStand, isDrawError, view, drawHanler, markCommentDialog, showMoreComment);
        playBackVideoUtils.setPlayPosition(0);

        //语音播放完成后继续回放
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
            @Override
            public void onComp() {
                // Posting runs the continuation on the main thread, where the signature views are
                // cleared and redrawn.
                tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {
                        // Playback was stopped while speech was running, so the speech is halted
                        // too and nothing more is drawn.
                        if (!isLoadBackPlay){
                            KDXFUtils.getKdxfUtils().stopPlay();
                            return;
                        }

                        // While isClickDrawable is set, the error overlays keep their drawing and
                        // playback does not advance.
                        if (isClickDrawable) {
                            return;
                        }
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        signatureErrorView.clear();
                        standardSignaErrortureViewButtom.clear();
                        signatureErrorViewButtom.clear();
                        signatureErrorViewTop.clear();

                        // With a standard or error drawing active, playback advances only while
                        // the position is below 1, such as the 0 set above or the -1 set below.
                        if ((isDrawError.get() || isDrawStand.get()) && playBackVideoUtils.getPlayPosition() < 1) {
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n);
                            return;
                        }
                        // With neither drawing active, every speech completion advances playback.
                        if (!isDrawError.get() && !isDrawStand.get()) {
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n);
                        }

                    }
                });
            }
        });


        // The listener is registered before any speech starts, so the first completion is caught.
        // With comments and at most one voice item, playback starts at position -1 with no opening
        // speech. Otherwise the first text is spoken and its completion drives playback.
        if (!playBackModel.getComments().isEmpty() && playBackText2VoiceBOList.size() <= 1) {
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n);
        } else if (playBackText2VoiceBOList.size() > 0) {
            KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
        }
    }
}
