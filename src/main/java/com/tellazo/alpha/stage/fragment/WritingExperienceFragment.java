/*
 * A practice page that reuses WritingModelTestFragment's writing, scoring and comment-replay
 * machinery and overrides only what differs: its layout, the views returned by rvView, roomView
 * and submitWork, the page data request and the scoring call. Each view override returns a view
 * from this page's own binding. The _lambda$showMarkCommentDialog methods forward the
 * review-dialog steps unchanged to the parent's showMarkCommentDialogStep methods. The
 * showNewMarkCommentDialog step starts the stroke replay and the spoken comments together.
 */
package com.tellazo.alpha.stage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.databinding.LayoutWritingExperienceBinding;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.KDXFUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * New-user "汉字书写体验": the stage-test writing, scoring and review of WritingModelTestFragment on
 * the new-user practice page, on its own layout and with no submit step. "完成" ends with
 * WritingTips6Fragment.REQUEST_CODE.
 */
public class WritingExperienceFragment extends WritingModelTestFragment {

    /**
     * binding() depends on this returning this layout, because the base fragment inflates whatever
     * is named here.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_writing_experience;
    }

    /**
     * BaseFragment inflated getLayoutId(), so the binding it holds is this layout's, whatever type
     * WritingModelTestFragment gives it.
     */
    private LayoutWritingExperienceBinding binding() {
        // Casting through ViewDataBinding first lets the cast compile whatever databing's declared
        // binding type is; at runtime it throws ClassCastException if getLayoutId names another
        // layout.
        return (LayoutWritingExperienceBinding) (ViewDataBinding) databing;
    }

    /**
     * Each of these view accessors returns a view from this page's binding; submitWork hands back
     * the tip view.
     */
    @Override
    RecyclerView rvView() {
        return binding().rvView;
    }

    @Override
    View roomView() {
        return binding().totalView;
    }

    @Override
    View submitWork() {
        return binding().tip;
    }

    @Override
    Observable<BaseModel<AreaPointModel>> pageData() {
        // Every load calls writingController.newUserPracticeData with the same fixed argument.
        return writingController.newUserPracticeData(8);
    }

    /**
     * testRank is accepted to match the parent's signature but is not passed on; the other nine
     * values go to writingController.score in the same order.
     */
    @Override
    Observable<ScoreModel> testScore(String word, int pageId, int pageType, int questionId, int childQuestionId, String category,
                                     String logId, List<DealOfflineDataBO> points, String ocrWord, String testRank) {
        return writingController.score(word, pageId, pageType, questionId, childQuestionId, category, logId, points, ocrWord);
    }

    /**
     * There is no super call, so the parent's onClick body never runs for this page.
     */
    @Override
    protected void onClick() {
    }

    /**
     * Reloads the page; before the view exists initData loads it anyway.
     */
    public void fresh() {
        // A null getView() also covers the time after the view is destroyed, and the reload is
        // skipped then as well.
        if (getView() != null) {
            initData();
        }
    }

    /**
     * Scores what is still unscored, then closes with the result the guide's last page waits for.
     */
    public void toComp() {
        // The result code is recorded on the activity before postLastScore starts the final
        // scoring; getActivity() is null once the fragment is detached, so this must be called
        // while the fragment is attached.
        getActivity().setResult(WritingTips6Fragment.REQUEST_CODE);
        postLastScore();
    }

    /**
     * Forwards the review dialog's step to the parent's showMarkCommentDialogStep13 with every
     * argument unchanged; the next two methods do the same for steps 14 and 15.
     */
    void _lambda$showMarkCommentDialog$14$com_tellazo_alpha_stage_fragment_WritingExperienceFragment(TextView tvCheckBack,
            List playBackText2VoiceBOList, LinearLayout lvOtherComment, SignatureView standardSignatureView, SignatureView signatureView,
            OrgSignatureView standardErrorView, OrgSignatureView errorView, OrgSignatureView standardErrorViewButtom, OrgSignatureView errorViewButtom,
            OrgSignatureView standardErrorViewTop, OrgSignatureView errorViewTop, PlayBackModel playBackModel, Double userx, Double usery,
            Double standx, Double standy, int userw, int userh, int standWidth, int standHeight, ScrollView viewInfo) {
        showMarkCommentDialogStep13(tvCheckBack, playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView, standardErrorView,
                errorView, standardErrorViewButtom, errorViewButtom, standardErrorViewTop, errorViewTop, playBackModel, userx, usery, standx, standy,
                userw, userh, standWidth, standHeight, viewInfo);
    }

    /**
     * Also carries the standard-stroke state (isInitFrist, standarWorkPointList, isDrawStand and
     * drawTime) in the order showMarkCommentDialogStep14 declares it.
     */
    void _lambda$showMarkCommentDialog$15$com_tellazo_alpha_stage_fragment_WritingExperienceFragment(AtomicBoolean isInitFrist,
            List standarWorkPointList, AtomicBoolean isDrawStand, Double standx, Double standy, TextView tvCheckBack,
            SignatureView standardSignatureView, int standWidth, int standHeight, int drawTime, AtomicBoolean isDrawError,
            List playBackText2VoiceBOList, LinearLayout lvOtherComment, SignatureView signatureView, OrgSignatureView standardErrorView,
            OrgSignatureView errorView, OrgSignatureView standardErrorViewButtom, OrgSignatureView errorViewButtom, OrgSignatureView standardErrorViewTop,
            OrgSignatureView errorViewTop, PlayBackModel playBackModel, Double userx, Double usery, int userw, int userh, ScrollView viewInfo) {
        showMarkCommentDialogStep14(isInitFrist, standarWorkPointList, isDrawStand, standx, standy, tvCheckBack, standardSignatureView, standWidth,
                standHeight, drawTime, isDrawError, playBackText2VoiceBOList, lvOtherComment, signatureView, standardErrorView, errorView,
                standardErrorViewButtom, errorViewButtom, standardErrorViewTop, errorViewTop, playBackModel, userx, usery, userw, userh, viewInfo);
    }

    /**
     * The extra tvMark comes last, matching showMarkCommentDialogStep15's parameter order.
     */
    void _lambda$showMarkCommentDialog$16$com_tellazo_alpha_stage_fragment_WritingExperienceFragment(TextView tvCheckBack,
            List userWorkPointList, List standarWorkPointList, AtomicBoolean isInitFrist, SignatureView standardSignatureView,
            AtomicBoolean isDrawStand, Double standx, Double standy, int standWidth, int standHeight, AtomicBoolean isDrawError,
            List playBackText2VoiceBOList, LinearLayout lvOtherComment, SignatureView signatureView, OrgSignatureView standardErrorView,
            OrgSignatureView errorView, OrgSignatureView standardErrorViewButtom, OrgSignatureView errorViewButtom, OrgSignatureView standardErrorViewTop,
            OrgSignatureView errorViewTop, PlayBackModel playBackModel, Double userx, Double usery, int userw, int userh, ScrollView viewInfo,
            TextView tvMark) {
        showMarkCommentDialogStep15(tvCheckBack, userWorkPointList, standarWorkPointList, isInitFrist, standardSignatureView, isDrawStand, standx,
                standy, standWidth, standHeight, isDrawError, playBackText2VoiceBOList, lvOtherComment, signatureView, standardErrorView, errorView,
                standardErrorViewButtom, errorViewButtom, standardErrorViewTop, errorViewTop, playBackModel, userx, usery, userw, userh, viewInfo,
                tvMark);
    }

    /**
     * First replay of the two-panel review: both strokes via speedinessPlay, then the spoken
     * comments, continued by WritingExperienceFragment$7.
     */
    void _lambda$showNewMarkCommentDialog$10$com_tellazo_alpha_stage_fragment_WritingExperienceFragment(TextView tvCheckBack,
            List userWorkPointList, List standarWorkPointList, AtomicBoolean isInitFrist, List<PlayBackText2VoiceBO> playBackText2VoiceBOList,
            LinearLayout lvContent, LinearLayout lvContent1, SignatureView standardSignatureView, SignatureView signatureView,
            OrgSignatureView standardErrorView, OrgSignatureView errorView, OrgSignatureView standardErrorViewButtom, OrgSignatureView errorViewButtom,
            OrgSignatureView standardErrorViewTop, OrgSignatureView errorViewTop, PlayBackModel playBackModel, Double userx, Double usery,
            Double standx, Double standy, int userw, int userh, int standWidth, int standHeight, ScrollView viewInfo, AtomicBoolean isDrawStand,
            AtomicBoolean isDrawError, TextView tvMark) {
        // Returns before touching any view, handler or player when isLoadBackPlay is false.
        if (!isLoadBackPlay) return;
        // Drops every pending message and callback on drawHanler, so drawing steps queued by an
        // earlier replay cannot run on top of this one.
        drawHanler.removeCallbacksAndMessages(null);
        tvCheckBack.setText("正在回放");
        speedinessPlay(userWorkPointList, standarWorkPointList, isInitFrist, playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView,
                signatureView, standardErrorView, errorView, standardErrorViewButtom, errorViewButtom, standardErrorViewTop, errorViewTop,
                playBackModel, userx, usery, standx, standy, userw, userh, standWidth, standHeight, viewInfo, isDrawStand, isDrawError, tvCheckBack,
                drawHanler, markCommentDialog, showMoreComment);
        // Marks the first comment as current before the listener is installed and any speech
        // starts.
        playBackVideoUtils.setPlayPosition(0);
        // The listener is installed before any speech is requested below, so no event from that
        // request is missed.
        KDXFUtils.getKdxfUtils().setKdxfPlayListener(new WritingExperienceFragment$7(this, tvMark, standardErrorView, standardErrorViewTop, errorView,
                standardErrorViewButtom, errorViewButtom, errorViewTop, isDrawError, isDrawStand, playBackText2VoiceBOList, lvContent, lvContent1,
                standardSignatureView, signatureView, playBackModel, userx, usery, standx, standy, userw, userh, standWidth, standHeight, viewInfo));
        // With no comments, or with more than one text, speech starts from text 0, and an empty
        // text list then starts nothing; only when there are comments and exactly one text (or
        // none) does playback go to playVideo instead.
        if (playBackModel.getComments().isEmpty() || playBackText2VoiceBOList.size() > 1) {
            if (playBackText2VoiceBOList.size() > 0) {
                KDXFUtils.getKdxfUtils().text2Video(playBackText2VoiceBOList.get(0).getText());
            }
        } else {
            // In this branch the position becomes -1 instead of the 0 set above before playVideo
            // receives the comment state.
            playBackVideoUtils.setPlayPosition(-1);
            playVideo(playBackText2VoiceBOList, lvContent, lvContent1, standardSignatureView, signatureView, standardErrorView, errorView,
                    standardErrorViewButtom, errorViewButtom, standardErrorViewTop, errorViewTop, playBackModel, userx, usery, standx, standy,
                    userw, userh, standWidth, standHeight, viewInfo);
        }
    }
}
