/*
 * A subclass of WritingModelTestFragment$18$1$1 used when the review replay runs in
 * WritingExperienceFragment. Its two methods take exactly the arguments of the parent's
 * _lambda$run$1 and _lambda$run$2 steps and forward them unchanged. The replay loop and its
 * follow-up step therefore behave as in the parent while being reachable under
 * WritingExperienceFragment names. The fragment given to the constructor becomes the parent's
 * fragment field, which those steps read for the dialog, the point cursor and nextUserPoint.
 */
package com.tellazo.alpha.stage.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The same "重新点评" replay steps as WritingModelTestFragment$18$1$1, for WritingExperienceFragment.
 */
class WritingExperienceFragment$18$1$1 extends WritingModelTestFragment$18$1$1 {

    /**
     * WritingExperienceFragment is a WritingModelTestFragment, so the parent can store it and
     * drive the shared steps through its inherited members.
     */
    WritingExperienceFragment$18$1$1(WritingExperienceFragment fragment) {
        super(fragment);
    }

    /**
     * The follow-up step after the user-stroke replay; the parent's step passes the same arguments
     * on to the fragment's showMarkCommentDialogStep13.
     */
    void _lambda$run$2$com_tellazo_alpha_stage_fragment_WritingExperienceFragment$18$1$1(TextView tvCheckBack, List playBackText2VoiceBOList,
            LinearLayout lvOtherComment, SignatureView standardSignatureView, SignatureView signatureView, OrgSignatureView standardErrorView,
            OrgSignatureView errorView, OrgSignatureView standardErrorViewButtom, OrgSignatureView errorViewButtom, OrgSignatureView standardErrorViewTop,
            OrgSignatureView errorViewTop, PlayBackModel playBackModel, Double userx, Double usery, Double standx, Double standy, int userw, int userh,
            int standWidth, int standHeight, ScrollView viewInfo) {
        _lambda$run$1$com_tellazo_alpha_stage_fragment_WritingModelTestFragment$18$1$1(tvCheckBack, playBackText2VoiceBOList, lvOtherComment,
                standardSignatureView, signatureView, standardErrorView, errorView, standardErrorViewButtom, errorViewButtom, standardErrorViewTop,
                errorViewTop, playBackModel, userx, usery, standx, standy, userw, userh, standWidth, standHeight, viewInfo);
    }

    /**
     * The user-stroke replay; it runs the parent's loop, which sleeps between points, so it blocks
     * the calling thread and has to be run off the main thread.
     */
    void _lambda$run$3$com_tellazo_alpha_stage_fragment_WritingExperienceFragment$18$1$1(AtomicBoolean isDrawPlayback, List userWorkPointList,
            AtomicBoolean isDrawError, Double userx, Double usery, int drawTime, TextView tvCheckBack, SignatureView signatureView, int userw,
            int userh, AtomicBoolean isDrawStand, List playBackText2VoiceBOList, LinearLayout lvOtherComment, SignatureView standardSignatureView,
            OrgSignatureView standardErrorView, OrgSignatureView errorView, OrgSignatureView standardErrorViewButtom, OrgSignatureView errorViewButtom,
            OrgSignatureView standardErrorViewTop, OrgSignatureView errorViewTop, PlayBackModel playBackModel, Double standx, Double standy,
            int standWidth, int standHeight, ScrollView viewInfo) {
        _lambda$run$2$com_tellazo_alpha_stage_fragment_WritingModelTestFragment$18$1$1(isDrawPlayback, userWorkPointList, isDrawError, userx,
                usery, drawTime, tvCheckBack, signatureView, userw, userh, isDrawStand, playBackText2VoiceBOList, lvOtherComment,
                standardSignatureView, standardErrorView, errorView, standardErrorViewButtom, errorViewButtom, standardErrorViewTop, errorViewTop,
                playBackModel, standx, standy, standWidth, standHeight, viewInfo);
    }
}
