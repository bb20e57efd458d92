/*
 * Replays a stored list of the user's stroke points onto signatureView by looping inside a single
 * run() call. Between points it pauses with Thread.sleep instead of re-posting through a handler.
 * Each point is taken at the fragment's userStandDrawPositon counter, converted, and posted to
 * tvCheckBack's message queue, so the addDot calls run on the main thread in the order the points
 * were read. The loop stops when the list runs out, or when the fragment's markCommentDialog is
 * null or no longer showing. isDrawError is held true while drawing and cleared at the end. The
 * closing label change and playVideo hand-off are posted only when isDrawStand is clear and the
 * dialog is still showing.
 */
package com.tellazo.alpha.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class WritingModel4Fragment$41 implements Runnable {
    final /* synthetic */ WritingModel4Fragment this$0;
    final /* synthetic */ List val$userWorkPointList;
    final /* synthetic */ AtomicBoolean val$isDrawError;
    final /* synthetic */ Double val$userTopX;
    final /* synthetic */ Double val$userTopY;
    /**
     * Sleep in milliseconds before each point whose type is not 2. Type 2 points sleep a fixed 200
     * ms instead.
     */
    final /* synthetic */ int val$newDrawUserPaintTime;
    /**
     * Stored from constructor parameter curTextView. It is both the target of the final label and
     * the view whose post() queues all UI work.
     */
    final /* synthetic */ TextView val$tvCheckBack;
    final /* synthetic */ SignatureView val$signatureView;
    final /* synthetic */ int val$userDataWidht;
    final /* synthetic */ int val$userDataHeight;
    final /* synthetic */ AtomicBoolean val$isDrawStand;
    final /* synthetic */ List val$playBackText2VoiceBOList;
    final /* synthetic */ LinearLayout val$lvContent;
    final /* synthetic */ SignatureView val$standardSignatureView;
    final /* synthetic */ OrgSignatureView val$standardSignaErrortureView;
    final /* synthetic */ OrgSignatureView val$signatureErrorView;
    final /* synthetic */ OrgSignatureView val$standardSignaErrortureViewButtom;
    final /* synthetic */ OrgSignatureView val$signatureErrorViewButtom;
    final /* synthetic */ OrgSignatureView val$standardSignaErrortureViewTop;
    final /* synthetic */ OrgSignatureView val$signatureErrorViewTop;
    final /* synthetic */ PlayBackModel val$playBackModel;
    final /* synthetic */ Double val$standTopX;
    final /* synthetic */ Double val$standTopY;
    final /* synthetic */ int val$standWidth;
    final /* synthetic */ int val$standHeight;
    final /* synthetic */ ScrollView val$scrollView;

    WritingModel4Fragment$41(WritingModel4Fragment this$0, List userWorkPointList, AtomicBoolean isDrawError, Double userTopX, Double userTopY, int newDrawUserPaintTime, TextView curTextView, SignatureView signatureView, int userDataWidht, int userDataHeight, AtomicBoolean isDrawStand, List playBackText2VoiceBOList, LinearLayout lvContent, SignatureView standardSignatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double standTopX, Double standTopY, int standWidth, int standHeight, ScrollView scrollView) {
        this.this$0 = this$0;
        this.val$userWorkPointList = userWorkPointList;
        this.val$isDrawError = isDrawError;
        this.val$userTopX = userTopX;
        this.val$userTopY = userTopY;
        this.val$newDrawUserPaintTime = newDrawUserPaintTime;
        this.val$tvCheckBack = curTextView;
        this.val$signatureView = signatureView;
        this.val$userDataWidht = userDataWidht;
        this.val$userDataHeight = userDataHeight;
        this.val$isDrawStand = isDrawStand;
        this.val$playBackText2VoiceBOList = playBackText2VoiceBOList;
        this.val$lvContent = lvContent;
        this.val$standardSignatureView = standardSignatureView;
        this.val$standardSignaErrortureView = standardSignaErrortureView;
        this.val$signatureErrorView = signatureErrorView;
        this.val$standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
        this.val$signatureErrorViewButtom = signatureErrorViewButtom;
        this.val$standardSignaErrortureViewTop = standardSignaErrortureViewTop;
        this.val$signatureErrorViewTop = signatureErrorViewTop;
        this.val$playBackModel = playBackModel;
        this.val$standTopX = standTopX;
        this.val$standTopY = standTopY;
        this.val$standWidth = standWidth;
        this.val$standHeight = standHeight;
        this.val$scrollView = scrollView;
    }

    @Override
    public void run() {
        // The counter test and the dialog check both run before each point, so closing the dialog
        // stops the replay at the next point boundary. A point already taken and slept on is still
        // posted. The counter is a fragment field and is not reset here, so the caller decides the
        // starting index.
        while (this.this$0.userStandDrawPositon < this.val$userWorkPointList.size() && this.this$0.markCommentDialog != null && this.this$0.markCommentDialog.isShowing()) {
            // Set on every pass rather than once. With an empty list or a closed dialog the body
            // never runs, and the flag is only cleared below.
            this.val$isDrawError.set(true);
            AreaPointModel.WordPointDataItem user_wordPointDataItem = (AreaPointModel.WordPointDataItem) this.val$userWorkPointList.get(this.this$0.userStandDrawPositon);
            this.this$0.userStandDrawPositon++;
            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(this.val$userTopX, this.val$userTopY, user_wordPointDataItem);
            // Any exception from sleep, including an interrupt, is caught and ignored, and the
            // point is still drawn.
            try {
                // Thread.sleep blocks whatever thread calls run() for the whole replay. For
                // example, 40 points at newDrawUserPaintTime = 25 with none of type 2 take about
                // 1000 ms, and each type 2 point adds 175 ms to that.
                if (afDot.type == 2) {
                    Thread.sleep(200L);
                } else {
                    Thread.sleep((long) this.val$newDrawUserPaintTime);
                }
            } catch (Exception e) {
            }
            // afDot is a fresh local on each pass, so each posted Runnable draws its own point.
            // Posts run in the order queued, so dots land in list order even if the loop finishes
            // before they are drawn.
            this.val$tvCheckBack.post(new Runnable() {
                public void run() {
                    WritingModel4Fragment$41.this.val$signatureView.addDot(afDot, WritingModel4Fragment$41.this.val$userDataWidht, WritingModel4Fragment$41.this.val$userDataHeight);
                }
            });
        }
        // Cleared even when the loop stopped early because the dialog closed, so any later read of
        // isDrawError sees the user replay as finished.
        this.val$isDrawError.set(false);
        // These checks run on the looping thread before posting. The conditions inside are read
        // later, on the main thread, when the post runs.
        if (!this.val$isDrawStand.get() && this.this$0.markCommentDialog != null && this.this$0.markCommentDialog.isShowing()) {
            this.val$tvCheckBack.post(new Runnable() {
                public void run() {
                    // Same fixed replay label that the standard replay sets when it ends.
                    WritingModel4Fragment$41.this.val$tvCheckBack.setText("重新回放");
                    // showMoreComment and isRuning are read when the posted task runs, so changes
                    // made between posting and running count.
                    if (!KDXFUtils.getKdxfUtils().isPlay() && !WritingModel4Fragment$41.this.this$0.showMoreComment && WritingModel4Fragment$41.this.this$0.isRuning) {
                        // Same argument order as the standard replay's hand-off: user X and Y,
                        // standard X and Y, user size, standard size, then the ScrollView.
                        WritingModel4Fragment$41.this.this$0.playVideo(WritingModel4Fragment$41.this.val$playBackText2VoiceBOList, WritingModel4Fragment$41.this.val$lvContent, WritingModel4Fragment$41.this.val$standardSignatureView, WritingModel4Fragment$41.this.val$signatureView, WritingModel4Fragment$41.this.val$standardSignaErrortureView, WritingModel4Fragment$41.this.val$signatureErrorView, WritingModel4Fragment$41.this.val$standardSignaErrortureViewButtom, WritingModel4Fragment$41.this.val$signatureErrorViewButtom, WritingModel4Fragment$41.this.val$standardSignaErrortureViewTop, WritingModel4Fragment$41.this.val$signatureErrorViewTop, WritingModel4Fragment$41.this.val$playBackModel, WritingModel4Fragment$41.this.val$userTopX, WritingModel4Fragment$41.this.val$userTopY, WritingModel4Fragment$41.this.val$standTopX, WritingModel4Fragment$41.this.val$standTopY, WritingModel4Fragment$41.this.val$userDataWidht, WritingModel4Fragment$41.this.val$userDataHeight, WritingModel4Fragment$41.this.val$standWidth, WritingModel4Fragment$41.this.val$standHeight, WritingModel4Fragment$41.this.val$scrollView);
                    }
                }
            });
        }
    }
}
