/*
 * The fragment field ties both steps to state shared on WritingModelTestFragment: the review
 * dialog, the user point cursor userStandDrawPositon and nextUserPoint. The replay loop sleeps
 * between points and posts each dot to the main thread through tvCheckBack. When it finishes, it
 * posts the follow-up step if the standard stroke is idle and the dialog is still showing. The
 * atomic flags isDrawPlayback, isDrawError and isDrawStand carry start, stop and busy state
 * between this thread and the UI.
 */
package com.tellazo.alpha.stage.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.DrawBusinessUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Steps of the review dialog's "重新点评" replay: the worker-thread replay of a long user stroke
 * and the step that follows it.
 */
class WritingModelTestFragment$18$1$1 {
    final WritingModelTestFragment fragment;

    WritingModelTestFragment$18$1$1(WritingModelTestFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hands every argument unchanged to the fragment's showMarkCommentDialogStep13.
     */
    void _lambda$run$1$com_tellazo_alpha_stage_fragment_WritingModelTestFragment$18$1$1(TextView tvCheckBack, List playBackText2VoiceBOList,
            LinearLayout lvOtherComment, SignatureView standardSignatureView, SignatureView signatureView, OrgSignatureView standardErrorView,
            OrgSignatureView errorView, OrgSignatureView standardErrorViewButtom, OrgSignatureView errorViewButtom, OrgSignatureView standardErrorViewTop,
            OrgSignatureView errorViewTop, PlayBackModel playBackModel, Double userx, Double usery, Double standx, Double standy, int userw, int userh,
            int standWidth, int standHeight, ScrollView viewInfo) {
        fragment.showMarkCommentDialogStep13(tvCheckBack, playBackText2VoiceBOList, lvOtherComment, standardSignatureView, signatureView,
                standardErrorView, errorView, standardErrorViewButtom, errorViewButtom, standardErrorViewTop, errorViewTop, playBackModel, userx,
                usery, standx, standy, userw, userh, standWidth, standHeight, viewInfo);
    }

    void _lambda$run$2$com_tellazo_alpha_stage_fragment_WritingModelTestFragment$18$1$1(AtomicBoolean isDrawPlayback, List userWorkPointList,
            AtomicBoolean isDrawError, Double userx, Double usery, int drawTime, TextView tvCheckBack, SignatureView signatureView, int userw,
            int userh, AtomicBoolean isDrawStand, List playBackText2VoiceBOList, LinearLayout lvOtherComment, SignatureView standardSignatureView,
            OrgSignatureView standardErrorView, OrgSignatureView errorView, OrgSignatureView standardErrorViewButtom, OrgSignatureView errorViewButtom,
            OrgSignatureView standardErrorViewTop, OrgSignatureView errorViewTop, PlayBackModel playBackModel, Double standx, Double standy,
            int standWidth, int standHeight, ScrollView viewInfo) {
        // Besides a cleared isDrawPlayback or a cursor at the list's end, the loop also ends when
        // the dialog is gone or nextUserPoint returns null.
        while (isDrawPlayback.get() && fragment.userStandDrawPositon < userWorkPointList.size()) {
            if (fragment.markCommentDialog == null || !fragment.markCommentDialog.isShowing()) break;
            isDrawError.set(true);
            AreaPointModel.WordPointDataItem point = fragment.nextUserPoint(userWorkPointList);
            if (point == null) break;
            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userx, usery, point);
            try {
                // Points of type 2 wait a fixed 100 ms and all others wait drawTime ms; for
                // example, with drawTime 30, ten points of other types take about 300 ms.
                Thread.sleep(afDot.type == 2 ? 100 : drawTime);
            } catch (Exception e) {
            }
            // afDot is effectively final within each iteration, so every posted lambda draws its
            // own point on the main thread.
            tvCheckBack.post(() -> signatureView.addDot(afDot, userw, userh));
        }
        // The replay was stopped, so the user stroke is wiped and the follow-up step is not
        // posted.
        if (!isDrawPlayback.get()) {
            tvCheckBack.post(signatureView::clear);
            Thread.currentThread().interrupt();
            return;
        }
        // Cleared only on this path, reached when drawing ran to the end, the dialog went away or
        // no point was returned.
        isDrawError.set(false);
        if (!isDrawStand.get() && fragment.markCommentDialog != null && fragment.markCommentDialog.isShowing()) {
            tvCheckBack.post(new WritingModelTestFragment$18$1$1$$ExternalSyntheticLambda1(this, tvCheckBack, playBackText2VoiceBOList,
                    lvOtherComment, standardSignatureView, signatureView, standardErrorView, errorView, standardErrorViewButtom, errorViewButtom,
                    standardErrorViewTop, errorViewTop, playBackModel, userx, usery, standx, standy, userw, userh, standWidth, standHeight, viewInfo));
        }
        // Sets the interrupt flag of the thread running this step; nothing later in this method
        // reads it.
        Thread.currentThread().interrupt();
    }
}
