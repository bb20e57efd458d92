/*
 * Runs the paced replay of a user's dots on a worker thread and hands off to the next playback
 * step on the UI thread. drawTrace takes dots one by one from the activity's shared
 * userStandDrawPositon index, sleeps between them and posts each to the user's SignatureView; when
 * stopped it posts a clear, and when finished it posts PlayBackRunnable1, which receives this
 * object. startPlayback only forwards its arguments to the activity.
 */
package com.tellazo.alpha.stage.activity;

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
 * Steps of the report dialog's "重新点评" replay: the worker-thread replay of a long user stroke
 * (drawTrace, run by PlayBackRunnable2) and the step after it (startPlayback, PlayBackRunnable1).
 */
public class MarkCommentDrawRunnable {
    /**
     * Owner of the shared replay index and of the dialog whose visibility gates the loop.
     */
    final SelfTestResultNewDetailActivity activity;

    MarkCommentDrawRunnable(SelfTestResultNewDetailActivity activity) {
        this.activity = activity;
    }

    void startPlayback(TextView tvCheckBack, List playBackText2VoiceBOS, LinearLayout layoutPB, SignatureView standSignatureView,
                       SignatureView userSignatureView, OrgSignatureView standSignatureView2, OrgSignatureView userSignatureView2,
                       OrgSignatureView standSignatureView3, OrgSignatureView userSignatureView3, OrgSignatureView standSignatureView4,
                       OrgSignatureView userSignatureView4, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX,
                       Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView scrollView) {
        activity.startMarkCommentPlayback(tvCheckBack, playBackText2VoiceBOS, layoutPB, standSignatureView, userSignatureView, standSignatureView2,
                userSignatureView2, standSignatureView3, userSignatureView3, standSignatureView4, userSignatureView4, playBackModel, userTopX,
                userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView);
    }

    void drawTrace(AtomicBoolean isDrawing, List userWorkPointList, AtomicBoolean isDrawErroring, Double userTopX, Double userTopY, int drawTime,
                   TextView tvCheckBack, SignatureView userSignatureView, int userDataWidht, int userDataHeight, AtomicBoolean isInitStardData,
                   List playBackText2VoiceBOS, LinearLayout layoutPB, SignatureView standSignatureView, OrgSignatureView standSignatureView2,
                   OrgSignatureView userSignatureView2, OrgSignatureView standSignatureView3, OrgSignatureView userSignatureView3,
                   OrgSignatureView standSignatureView4, OrgSignatureView userSignatureView4, PlayBackModel playBackModel, Double standTopX,
                   Double standTopY, int standWidth, int standHeight, ScrollView scrollView) {
        // Stops when isDrawing is cleared, every dot has been used, or the dialog is gone or
        // hidden.
        while (isDrawing.get() && activity.userStandDrawPositon < userWorkPointList.size() && activity.markCommentDialog != null
                && activity.markCommentDialog.isShowing()) {
            // Stays true while the loop runs and is cleared only on a normal finish, so a stopped
            // replay leaves it true.
            isDrawErroring.set(true);
            // Claims the next index from the activity's shared counter; the check after it skips
            // an index already past the end.
            int drawIndex = activity.userStandDrawPositon++;
            if (drawIndex >= userWorkPointList.size()) break;
            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY,
                    (AreaPointModel.WordPointDataItem) userWorkPointList.get(drawIndex));
            try {
                // Pauses 100 ms after a type 2 dot and drawTime ms after any other, which sets the
                // replay speed.
                Thread.sleep(afDot.type == 2 ? 100 : drawTime);
            } catch (Exception e) {
            }
            // The view is changed on the UI thread through the TextView's message queue, not on
            // this worker thread.
            tvCheckBack.post(() -> userSignatureView.addDot(afDot, userDataWidht, userDataHeight));
        }
        if (!isDrawing.get()) {
            // A stopped replay wipes the partly drawn user trace.
            tvCheckBack.post(new ClearSignatureRunnable(new SignatureClearListener(userSignatureView)));
            // Sets this thread's interrupt flag; it does not itself end the thread.
            Thread.currentThread().interrupt();
            return;
        }
        isDrawErroring.set(false);
        // Moves to the next step only while the standard data is not yet set up and the dialog
        // still shows.
        if (!isInitStardData.get() && activity.markCommentDialog != null && activity.markCommentDialog.isShowing()) {
            tvCheckBack.post(new PlayBackRunnable1(this, tvCheckBack, playBackText2VoiceBOS, layoutPB, standSignatureView, userSignatureView,
                    standSignatureView2, userSignatureView2, standSignatureView3, userSignatureView3, standSignatureView4, userSignatureView4,
                    playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, scrollView));
        }
        Thread.currentThread().interrupt();
    }
}
