/*
 * Replays a user's recorded pen points one at a time onto a signature view, pausing between
 * points, for as long as the fragment's comment dialog stays open. The loop reads and advances the
 * fragment's userStandDrawPositon field, so a later run resumes where the previous one stopped.
 * Each point becomes an AFDot, using the user top offsets, and is handed to the view through a
 * post to the UI thread. isDrawError stays true while points are being drawn. When the loop ends,
 * no standard drawing is flagged and the dialog is still showing, it resets the label and may
 * start fragment.playVideo with the views and sizes it was built with.
 */
package com.tellazo.alpha.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.old.OrgSignatureIntroduction;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Carries everything the replay and the follow-up playVideo call need. The constructor only stores
 * its arguments, so the lists and AtomicBooleans are the caller's own objects, and changes on
 * either side are seen by the other.
 */
class DrawPlaybackRunnable implements Runnable {

    final WritingModel6Fragment fragment;
    final List userWorkPointList;
    final AtomicBoolean isDrawError;
    /**
     * Offsets passed with every point to DrawBusinessUtils.WordPointDataItem2AFDot and later
     * forwarded to playVideo.
     */
    final Double userTopX;
    final Double userTopY;
    /**
     * Pause in milliseconds before each dot whose type is not 2.
     */
    final int newDrawUserPaintTime;
    final TextView tvCheckBack;
    final SignatureForIntroduction signatureView;
    /**
     * Width and height handed to addDot for every dot and forwarded to playVideo.
     */
    final int userDataWidht;
    final int userDataHeight;
    /**
     * Read once after the loop. When it is true, the label change and the playVideo call are
     * skipped.
     */
    final AtomicBoolean isDrawStand;
    final List playBackText2VoiceBOList;
    final LinearLayout lvContent;
    final SignatureForIntroduction standardSignatureView;
    final OrgSignatureIntroduction standardSignaErrortureView;
    final OrgSignatureIntroduction signatureErrorView;
    final OrgSignatureIntroduction standardSignaErrortureViewButtom;
    final OrgSignatureIntroduction signatureErrorViewButtom;
    final OrgSignatureIntroduction standardSignaErrortureViewTop;
    final OrgSignatureIntroduction signatureErrorViewTop;
    final PlayBackModel playBackModel;
    final Double standTopX;
    final Double standTopY;
    final int standWidth;
    final int standHeight;
    final ScrollView scrollView;

    DrawPlaybackRunnable(WritingModel6Fragment fragment,
                         List userWorkPointList,
                         AtomicBoolean isDrawError,
                         Double userTopX,
                         Double userTopY,
                         int newDrawUserPaintTime,
                         TextView tvCheckBack,
                         SignatureForIntroduction signatureView,
                         int userDataWidht,
                         int userDataHeight,
                         AtomicBoolean isDrawStand,
                         List playBackText2VoiceBOList,
                         LinearLayout lvContent,
                         SignatureForIntroduction standardSignatureView,
                         OrgSignatureIntroduction standardSignaErrortureView,
                         OrgSignatureIntroduction signatureErrorView,
                         OrgSignatureIntroduction standardSignaErrortureViewButtom,
                         OrgSignatureIntroduction signatureErrorViewButtom,
                         OrgSignatureIntroduction standardSignaErrortureViewTop,
                         OrgSignatureIntroduction signatureErrorViewTop,
                         PlayBackModel playBackModel,
                         Double standTopX,
                         Double standTopY,
                         int standWidth,
                         int standHeight,
                         ScrollView scrollView) {
        this.fragment = fragment;
        this.userWorkPointList = userWorkPointList;
        this.isDrawError = isDrawError;
        this.userTopX = userTopX;
        this.userTopY = userTopY;
        this.newDrawUserPaintTime = newDrawUserPaintTime;
        this.tvCheckBack = tvCheckBack;
        this.signatureView = signatureView;
        this.userDataWidht = userDataWidht;
        this.userDataHeight = userDataHeight;
        this.isDrawStand = isDrawStand;
        this.playBackText2VoiceBOList = playBackText2VoiceBOList;
        this.lvContent = lvContent;
        this.standardSignatureView = standardSignatureView;
        this.standardSignaErrortureView = standardSignaErrortureView;
        this.signatureErrorView = signatureErrorView;
        this.standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
        this.signatureErrorViewButtom = signatureErrorViewButtom;
        this.standardSignaErrortureViewTop = standardSignaErrortureViewTop;
        this.signatureErrorViewTop = signatureErrorViewTop;
        this.playBackModel = playBackModel;
        this.standTopX = standTopX;
        this.standTopY = standTopY;
        this.standWidth = standWidth;
        this.standHeight = standHeight;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // The loop runs only while points remain past the fragment's position and the comment
        // dialog exists and is showing. Closing the dialog ends the loop at the next check, but a
        // point already taken is still posted.
        for (; ; ) {
            if (!(fragment.userStandDrawPositon < userWorkPointList.size() && fragment.markCommentDialog != null && fragment.markCommentDialog.isShowing())) {
                break;
            }
            isDrawError.set(true);
            // The list is raw, so each element is cast here; any element that is not a
            // WordPointDataItem throws ClassCastException.
            final AreaPointModel.WordPointDataItem userDrawPoint = (AreaPointModel.WordPointDataItem) userWorkPointList.get(fragment.userStandDrawPositon);
            // Advanced before drawing, so the shared position always names the next undrawn point,
            // even if this run stops after the current iteration.
            fragment.userStandDrawPositon++;
            final AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX,
                    userTopY,
                    userDrawPoint);
            // The pause comes before the dot is posted, so even the first point appears after a
            // delay. Example: dots of types 0, 0 and 2 with newDrawUserPaintTime 50 give pauses of
            // 50, 50 and 200 ms, about 300 ms before the last dot is queued. Any exception,
            // including an interrupt, is ignored and the loop carries on.
            try {
                if (afDot.type == 2) {
                    Thread.sleep(200);
                } else {
                    Thread.sleep(newDrawUserPaintTime);
                }
            } catch (Exception e) {

            }
            // View.post queues the call on the UI thread, where views may be changed, instead of
            // touching the view from the thread running this loop.
            tvCheckBack.post(() -> signatureView.addDot(afDot, userDataWidht, userDataHeight));
        }
        // Cleared whether the loop ended because the points ran out or because the dialog closed.
        isDrawError.set(false);
        // The dialog is checked again because it may have closed during the last pause.
        if (!isDrawStand.get() && fragment.markCommentDialog != null && fragment.markCommentDialog.isShowing()) {
            tvCheckBack.post(() -> {
                // Sets the check-back label text. playVideo then starts only when KDXFUtils
                // reports nothing playing and the fragment is not showing more comments; both are
                // read when the posted block runs, not when it was queued.
                tvCheckBack.setText("重新回放");
                if (!KDXFUtils.getKdxfUtils().isPlay() && !fragment.showMoreComment)
                    fragment.playVideo(playBackText2VoiceBOList,
                            lvContent,
                            standardSignatureView,
                            signatureView,
                            standardSignaErrortureView,
                            signatureErrorView,
                            standardSignaErrortureViewButtom,
                            signatureErrorViewButtom,
                            standardSignaErrortureViewTop,
                            signatureErrorViewTop,
                            playBackModel,
                            userTopX,
                            userTopY,
                            standTopX,
                            standTopY,
                            userDataWidht,
                            userDataHeight,
                            standWidth,
                            standHeight,
                            scrollView);
            });
        }

    }
}
