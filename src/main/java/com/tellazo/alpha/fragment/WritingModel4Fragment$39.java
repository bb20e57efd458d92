/*
 * Replays a stored list of stroke points onto the standard signature view, one point per tick, and
 * may hand off to the fragment's playVideo once the list is used up. Each run() draws at most one
 * point, advances the fragment's standarDrawPositon counter and re-posts itself to the fragment's
 * drawHanler. The loop is therefore driven by the handler rather than by a while loop. isDrawStand
 * is held true while points remain and cleared at the end. The closing hand-off happens only when
 * isDrawError is also clear, so finishing while that flag is set does nothing more. Most of the
 * fields exist only to be passed through to playVideo.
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

class WritingModel4Fragment$39 implements Runnable {
    final /* synthetic */ WritingModel4Fragment this$0;
    /**
     * Points in draw order. They are read by index through the fragment's counter rather than
     * iterated, so the list size is re-read on every tick.
     */
    final /* synthetic */ List val$standarWorkPointList;
    final /* synthetic */ AtomicBoolean val$isDrawStand;
    final /* synthetic */ Double val$standTopX;
    final /* synthetic */ Double val$standTopY;
    final /* synthetic */ SignatureView val$standardSignatureView;
    final /* synthetic */ int val$standWidth;
    final /* synthetic */ int val$standHeight;
    /**
     * Delay in milliseconds before the next point, used for every point whose type is not 2. Type
     * 2 points wait a fixed 200 ms instead.
     */
    final /* synthetic */ int val$newSrawStandarPaintTime;
    final /* synthetic */ AtomicBoolean val$isDrawError;
    /**
     * Stored from constructor parameter curTextView. It only receives the replay label when
     * drawing ends.
     */
    final /* synthetic */ TextView val$tvCheckBack;
    final /* synthetic */ List val$playBackText2VoiceBOList;
    final /* synthetic */ LinearLayout val$lvContent;
    final /* synthetic */ SignatureView val$signatureView;
    final /* synthetic */ OrgSignatureView val$standardSignaErrortureView;
    final /* synthetic */ OrgSignatureView val$signatureErrorView;
    final /* synthetic */ OrgSignatureView val$standardSignaErrortureViewButtom;
    final /* synthetic */ OrgSignatureView val$signatureErrorViewButtom;
    final /* synthetic */ OrgSignatureView val$standardSignaErrortureViewTop;
    final /* synthetic */ OrgSignatureView val$signatureErrorViewTop;
    final /* synthetic */ PlayBackModel val$playBackModel;
    final /* synthetic */ Double val$userTopX;
    final /* synthetic */ Double val$userTopY;
    final /* synthetic */ int val$userDataWidht;
    final /* synthetic */ int val$userDataHeight;
    final /* synthetic */ ScrollView val$scrollView;

    WritingModel4Fragment$39(WritingModel4Fragment this$0, List standarWorkPointList, AtomicBoolean isDrawStand, Double standTopX, Double standTopY, SignatureView standardSignatureView, int standWidth, int standHeight, int newSrawStandarPaintTime, AtomicBoolean isDrawError, TextView curTextView, List playBackText2VoiceBOList, LinearLayout lvContent, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView scrollView) {
        this.this$0 = this$0;
        this.val$standarWorkPointList = standarWorkPointList;
        this.val$isDrawStand = isDrawStand;
        this.val$standTopX = standTopX;
        this.val$standTopY = standTopY;
        this.val$standardSignatureView = standardSignatureView;
        this.val$standWidth = standWidth;
        this.val$standHeight = standHeight;
        this.val$newSrawStandarPaintTime = newSrawStandarPaintTime;
        this.val$isDrawError = isDrawError;
        this.val$tvCheckBack = curTextView;
        this.val$playBackText2VoiceBOList = playBackText2VoiceBOList;
        this.val$lvContent = lvContent;
        this.val$signatureView = signatureView;
        this.val$standardSignaErrortureView = standardSignaErrortureView;
        this.val$signatureErrorView = signatureErrorView;
        this.val$standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
        this.val$signatureErrorViewButtom = signatureErrorViewButtom;
        this.val$standardSignaErrortureViewTop = standardSignaErrortureViewTop;
        this.val$signatureErrorViewTop = signatureErrorViewTop;
        this.val$playBackModel = playBackModel;
        this.val$userTopX = userTopX;
        this.val$userTopY = userTopY;
        this.val$userDataWidht = userDataWidht;
        this.val$userDataHeight = userDataHeight;
        this.val$scrollView = scrollView;
    }

    @Override
    public void run() {
        // standarDrawPositon lives on the fragment and is not reset here. The caller must set it
        // before the first post, or drawing resumes from whatever index it holds. With three
        // points and a start of 0, the first three ticks draw items 0, 1 and 2, and the fourth
        // tick takes the else branch. An empty list goes straight to the else branch on the first
        // run.
        if (this.this$0.standarDrawPositon < this.val$standarWorkPointList.size()) {
            this.val$isDrawStand.set(true);
            AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) this.val$standarWorkPointList.get(this.this$0.standarDrawPositon);
            // Advancing the counter is what moves the next tick on to the following point. The
            // item itself stays in the list.
            this.this$0.standarDrawPositon++;
            // Builds the AFDot from the stored item together with the standard area's top X and Y.
            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(this.val$standTopX, this.val$standTopY, wordPointDataItem);
            this.val$standardSignatureView.addDot(afDot, this.val$standWidth, this.val$standHeight);
            // Example: with newSrawStandarPaintTime = 30, points typed 0, 0 and 2 are drawn at 0,
            // 30 and 60 ms. Because the third point is type 2, the next tick comes at 260 ms.
            if (afDot.type == 2) {
                // Posting this same instance again is what continues the replay; no new Runnable
                // is created per point.
                this.this$0.drawHanler.postDelayed(this, 200L);
            } else {
                this.this$0.drawHanler.postDelayed(this, (long) this.val$newSrawStandarPaintTime);
            }
        } else {
            // Cleared before the isDrawError check, so any later read of isDrawStand sees this
            // replay as finished.
            this.val$isDrawStand.set(false);
            if (!this.val$isDrawError.get()) {
                // Sets the fixed replay label once drawing ends, even if the hand-off below is
                // skipped.
                this.val$tvCheckBack.setText("重新回放");
                // The hand-off needs all three conditions: the KDXFUtils player is not playing,
                // showMoreComment is false and isRuning is true. Otherwise the replay simply ends
                // with the label changed.
                if (!KDXFUtils.getKdxfUtils().isPlay() && !this.this$0.showMoreComment && this.this$0.isRuning) {
                    // Geometry goes in this order: user X and Y, standard X and Y, user width and
                    // height, then standard width and height.
                    this.this$0.playVideo(this.val$playBackText2VoiceBOList, this.val$lvContent, this.val$standardSignatureView, this.val$signatureView, this.val$standardSignaErrortureView, this.val$signatureErrorView, this.val$standardSignaErrortureViewButtom, this.val$signatureErrorViewButtom, this.val$standardSignaErrortureViewTop, this.val$signatureErrorViewTop, this.val$playBackModel, this.val$userTopX, this.val$userTopY, this.val$standTopX, this.val$standTopY, this.val$userDataWidht, this.val$userDataHeight, this.val$standWidth, this.val$standHeight, this.val$scrollView);
                }
            }
        }
    }
}
