package com.tellazo.alpha.fragment;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.databinding.FragmentWritingModel2Binding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.old.OrgSignatureIntroduction;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.utils.KDXFUtils;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WritingModel2Fragment extends WritingBaseFragment<FragmentWritingModel2Binding> {
    boolean isClickDrawable;
    public CentralMessageDialog markCommentDialog;
    Handler drawHanler = new Handler();


    int standarDrawPositon = 0;
    int userStandDrawPositon = 0;
    boolean showMoreComment = false;


    void replayWithMarkComment(TextView statusText, List standardPoints, List userPoints, AtomicBoolean isPlayingFlag,
                               List<PlayBackText2VoiceBO> playBackText2VoiceBOList, LinearLayout lvContent, LinearLayout lvContent1, SignatureForIntroduction standardSignatureView, SignatureForIntroduction signatureView,
                               OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorViewTop,
                               PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView n, AtomicBoolean isDrawStand, AtomicBoolean isDrawError, TextView tvCommentMark) {
        // Drops every draw step still queued on this handler from an earlier replay, so old
        // strokes do not mix with this one. The two draw positions are reset right after for the
        // same reason.
        drawHanler.removeCallbacksAndMessages(null);
        standarDrawPositon = 0;
        userStandDrawPositon = 0;
        statusText.setText("正在回放");
        speedinessPlay(standardPoints, userPoints, isPlayingFlag, playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView,
                standardSignaErrortureView, signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop,
                playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n, isDrawStand, isDrawError, statusText, drawHanler, markCommentDialog, showMoreComment);
        // Must be reset before any speech starts, because the completion callback reads this
        // position to decide whether to go on.
        playBackVideoUtils.setPlayPosition(0);

        // Replaces whatever listener an earlier replay set. Each finished speech clip ends up
        // here.
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new KdxfPlayListener() {
            @Override
            public void onComp() {
                // Posted to a view so the clearing and drawing run on the UI thread.
                tvCommentMark.post(new Runnable() {
                    @Override
                    public void run() {

                        // After the user has clicked, the automatic chain stops here and the views
                        // are left as they are.
                        if (isClickDrawable) {
                            return;
                        }
                        standardSignaErrortureView.clear();
                        standardSignaErrortureViewTop.clear();
                        signatureErrorView.clear();

                        standardSignaErrortureViewButtom.clear();
                        signatureErrorViewButtom.clear();
                        signatureErrorViewTop.clear();
                        // While standard or error drawing is on, a finished clip only leads to
                        // playVideo while the play position is still below 1. From 1 on, the chain
                        // stops after the views are cleared.
                        if (isDrawError.get() || isDrawStand.get()) {
                            if (playBackVideoUtils.getPlayPosition() >= 1) {
                                return;
                            }
                            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView,
                                    standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n);
                            return;
                        }
                        playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView,
                                standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n);
                    }
                });
            }
        });
        if (!playBackModel.getComments().isEmpty()) {
            // With comments present, speech starts only when there is more than one entry. With
            // one or none, the position is set to -1 and playVideo runs at once.
            if (playBackText2VoiceBOList.size() > 1) {
                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
            } else {
                //表示没有语音回放
                //跳过
                playBackVideoUtils.setPlayPosition(-1);
                playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardSignaErrortureView, signatureErrorView,
                        standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n
                );

            }
        } else {

            // With no comments, an empty list means nothing is spoken. The callback below then
            // never fires, so playVideo is never reached from here.
            if (playBackText2VoiceBOList.size() > 0) {
                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
            }
        }


    }

}
