/*
 * Replays a list of recorded pen points onto a SignatureView, one point per run, by drawing a
 * point and re-posting itself on the fragment's drawHanler with a delay. Progress lives in the
 * fragment's userStandDrawPositon rather than in this object. A run that starts with that counter
 * at or past the list size draws nothing and goes straight to the finishing branch. Three shared
 * flags steer it: isInitFrist false stops the replay and clears it, isDrawError is true while
 * points remain, and isDrawStand decides whether a finished replay may start playVideo.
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
import com.tellazo.alpha.utils.KDXFUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class WritingExperienceFragment$14 implements Runnable {
    final SignatureView val$signatureView;
    final OrgSignatureView val$standardSignaErrortureViewButtom;
    final int val$newDrawUserPaintTime;
    final List val$playBackText2VoiceBOList;
    final OrgSignatureView val$signatureErrorViewButtom;
    final Double val$userTopX;
    final ScrollView val$scrollView;
    final PlayBackModel val$playBackModel;
    final OrgSignatureView val$signatureErrorView;
    final AtomicBoolean val$isInitFrist;
    final int val$userDataWidht;
    final int val$userDataHeight;
    final List val$userWorkPointList;
    final OrgSignatureView val$standardSignaErrortureViewTop;
    final Double val$standTopX;
    final Double val$standTopY;
    final int val$standWidth;
    final int val$standHeight;
    final LinearLayout val$lvContent;
    final TextView val$tvCheckBack;
    final OrgSignatureView val$standardSignaErrortureView;
    final WritingExperienceFragment this$0;
    final AtomicBoolean val$isDrawError;
    final AtomicBoolean val$isDrawStand;
    final Double val$userTopY;
    final SignatureView val$standardSignatureView;
    final OrgSignatureView val$signatureErrorViewTop;

    /**
     * Constructor order differs from field order: newDrawUserPaintTime is the tenth parameter,
     * after the user width and height, and the standard position and size come last before the
     * ScrollView.
     */
    WritingExperienceFragment$14(WritingExperienceFragment fragment, AtomicBoolean atomicBoolean, SignatureView signatureView, List list, AtomicBoolean atomicBoolean2, Double d, Double d2, int i, int i2, int newDrawUserPaintTime, AtomicBoolean atomicBoolean3, TextView textView, List list2, LinearLayout linearLayout, SignatureView signatureView2, OrgSignatureView orgSignatureView, OrgSignatureView orgSignatureView2, OrgSignatureView orgSignatureView3, OrgSignatureView orgSignatureView4, OrgSignatureView orgSignatureView5, OrgSignatureView orgSignatureView6, PlayBackModel playBackModel, Double d3, Double d4, int i3, int i4, ScrollView scrollView) {
        this.this$0 = fragment;
        this.val$isInitFrist = atomicBoolean;
        this.val$signatureView = signatureView;
        this.val$userWorkPointList = list;
        this.val$isDrawError = atomicBoolean2;
        this.val$userTopX = d;
        this.val$userTopY = d2;
        this.val$userDataWidht = i;
        this.val$userDataHeight = i2;
        this.val$newDrawUserPaintTime = newDrawUserPaintTime;
        this.val$isDrawStand = atomicBoolean3;
        this.val$tvCheckBack = textView;
        this.val$playBackText2VoiceBOList = list2;
        this.val$lvContent = linearLayout;
        this.val$standardSignatureView = signatureView2;
        this.val$standardSignaErrortureView = orgSignatureView;
        this.val$signatureErrorView = orgSignatureView2;
        this.val$standardSignaErrortureViewButtom = orgSignatureView3;
        this.val$signatureErrorViewButtom = orgSignatureView4;
        this.val$standardSignaErrortureViewTop = orgSignatureView5;
        this.val$signatureErrorViewTop = orgSignatureView6;
        this.val$playBackModel = playBackModel;
        this.val$standTopX = d3;
        this.val$standTopY = d4;
        this.val$standWidth = i3;
        this.val$standHeight = i4;
        this.val$scrollView = scrollView;
    }

    @Override
    public void run() {
        // This check comes first on every run, so clearing isInitFrist stops the replay at the
        // next scheduled step. removeCallbacks drops any copy of this runnable still queued before
        // the drawing is cleared.
        if (!this.val$isInitFrist.get()) {
            //   停止写字
            this.this$0.drawHanler.removeCallbacks(this);
            this.val$signatureView.clear();
            return;
        }

        // The fragment counter is read and advanced together, so each point is drawn once. With
        // three points and the counter at 0, runs one to three draw points 0, 1 and 2, and the
        // fourth run takes the else branch.
        if (this.this$0.userStandDrawPositon < this.val$userWorkPointList.size()) {
            this.val$isDrawError.set(true);
            AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) this.val$userWorkPointList.get(this.this$0.userStandDrawPositon);
            this.this$0.userStandDrawPositon++;

            AFDot errorDot = DrawBusinessUtils.WordPointDataItem2AFDot(this.val$userTopX, this.val$userTopY, wordPointDataItem);
            this.val$signatureView.addDot(errorDot, this.val$userDataWidht, this.val$userDataHeight);

            // The rescheduling happens after the dot is drawn, so the delay is the gap before the
            // next point. A dot of type 2 waits a fixed 200 ms and any other waits
            // newDrawUserPaintTime; for example, types 0, 2, 0 with that time at 50 give gaps of
            // 50, 200 and 50 ms before the finishing run.
            if (errorDot.type == 2) {
                this.this$0.drawHanler.postDelayed(this, 200);
            } else {
                this.this$0.drawHanler.postDelayed(this, this.val$newDrawUserPaintTime);
            }

        } else {
            // Reached when the counter is at or past the list size, including an empty list on the
            // first run. Nothing re-posts the runnable here, so the replay ends.
            this.val$isDrawError.set(false);

            // playVideo starts only if the standard drawing is not running, KDXFUtils reports no
            // playback and showMoreComment is unset. Otherwise only the label changes.
            if (!this.val$isDrawStand.get()) {
                this.val$tvCheckBack.setText("重新回放");
                if (!KDXFUtils.getKdxfUtils().isPlay() && !this.this$0.showMoreComment) {
                    this.this$0.playVideo(this.val$playBackText2VoiceBOList, this.val$lvContent, this.val$standardSignatureView, this.val$signatureView, this.val$standardSignaErrortureView, this.val$signatureErrorView, this.val$standardSignaErrortureViewButtom, this.val$signatureErrorViewButtom, this.val$standardSignaErrortureViewTop, this.val$signatureErrorViewTop, this.val$playBackModel, this.val$userTopX, this.val$userTopY, this.val$standTopX, this.val$standTopY, this.val$userDataWidht, this.val$userDataHeight, this.val$standWidth, this.val$standHeight, this.val$scrollView);
                }
            }

        }
    }
}
