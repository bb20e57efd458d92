/*
 * Replays recorded pen points in one blocking loop. It sleeps between points on whatever thread
 * runs it and hands each drawing step to tvCheckBack's thread with post. The loop continues only
 * while isInitFrist is true, the fragment's userStandDrawPositon is below the list size and
 * markCommentDialog is showing, and it takes each point from the fragment's nextUserPoint. On
 * leaving the loop, it either clears the drawing or, if the dialog is still up and the standard
 * drawing is idle, relabels tvCheckBack and may start playVideo.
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

class WritingExperienceFragment$15 implements Runnable {
    final AtomicBoolean val$isDrawStand;
    final int val$newDrawUserPaintTime;
    final List val$playBackText2VoiceBOList;
    final Double val$userTopX;
    final ScrollView val$scrollView;
    final OrgSignatureView val$standardSignaErrortureViewTop;
    final OrgSignatureView val$signatureErrorViewButtom;
    final TextView val$tvCheckBack;
    final OrgSignatureView val$signatureErrorViewTop;
    final AtomicBoolean val$isInitFrist;
    final Double val$standTopX;
    final int val$standWidth;
    final LinearLayout val$lvContent;
    final int val$standHeight;
    final List val$userWorkPointList;
    final OrgSignatureView val$standardSignaErrortureViewButtom;
    final PlayBackModel val$playBackModel;
    final SignatureView val$signatureView;
    final AtomicBoolean val$isDrawError;
    final Double val$userTopY;
    final SignatureView val$standardSignatureView;
    final OrgSignatureView val$standardSignaErrortureView;
    final Double val$standTopY;
    final OrgSignatureView val$signatureErrorView;
    final WritingExperienceFragment this$0;
    final int val$userDataWidht;
    final int val$userDataHeight;

    /**
     * Parameter order differs from field order: newDrawUserPaintTime is the seventh parameter,
     * ahead of tvCheckBack and the user width and height.
     */
    WritingExperienceFragment$15(WritingExperienceFragment fragment, AtomicBoolean atomicBoolean, List list, AtomicBoolean atomicBoolean2, Double d, Double d2, int i, TextView textView, SignatureView signatureView, int i2, int i3, AtomicBoolean atomicBoolean3, List list2, LinearLayout linearLayout, SignatureView signatureView2, OrgSignatureView orgSignatureView, OrgSignatureView orgSignatureView2, OrgSignatureView orgSignatureView3, OrgSignatureView orgSignatureView4, OrgSignatureView orgSignatureView5, OrgSignatureView orgSignatureView6, PlayBackModel playBackModel, Double d3, Double d4, int i4, int i5, ScrollView scrollView) {
        this.this$0 = fragment;
        this.val$isInitFrist = atomicBoolean;
        this.val$userWorkPointList = list;
        this.val$isDrawError = atomicBoolean2;
        this.val$userTopX = d;
        this.val$userTopY = d2;
        this.val$newDrawUserPaintTime = i;
        this.val$tvCheckBack = textView;
        this.val$signatureView = signatureView;
        this.val$userDataWidht = i2;
        this.val$userDataHeight = i3;
        this.val$isDrawStand = atomicBoolean3;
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
        this.val$standWidth = i4;
        this.val$standHeight = i5;
        this.val$scrollView = scrollView;
    }

    @Override
    public void run() {
        while (true) {
            // The exit tests run before each point, so clearing isInitFrist or dismissing the
            // dialog stops the replay once the point already in progress has been slept on and
            // posted.
            if (!this.val$isInitFrist.get() || this.this$0.userStandDrawPositon >= this.val$userWorkPointList.size()) {
                break;
            } else if (this.this$0.markCommentDialog != null && this.this$0.markCommentDialog.isShowing()) {
                this.val$isDrawError.set(true);
                // The item comes from nextUserPoint, not from indexing here, and a null result
                // ends the loop even when the counter test above still passes.
                AreaPointModel.WordPointDataItem wordPointDataItem = this.this$0.nextUserPoint(this.val$userWorkPointList);
                if (wordPointDataItem == null) {
                    break;
                }

                AFDot errorDot = DrawBusinessUtils.WordPointDataItem2AFDot(this.val$userTopX, this.val$userTopY, wordPointDataItem);
                // The wait comes before the post, so even the first point is delayed. A type-2 dot
                // waits 200 ms and others wait newDrawUserPaintTime; three points of types 0, 2, 0
                // with that time at 50 take about 300 ms. Any exception, including an interrupt,
                // is ignored and the loop carries on.
                try {
                    if (errorDot.type == 2) {
                        Thread.sleep(200);
                    } else {
                        Thread.sleep(this.val$newDrawUserPaintTime);
                    }
                } catch (Exception e) {

                }
                // errorDot is a fresh local on each pass, so each posted action draws its own
                // point, and the posts run in order, which keeps the strokes in sequence.
                this.val$tvCheckBack.post(() -> this.val$signatureView.addDot(errorDot, this.val$userDataWidht, this.val$userDataHeight));
            } else {
                break;
            }
        }
        // Tested again after the loop because a break can come from any of the exit tests.
        // Clearing is posted so the view is changed only on its own thread.
        if (!this.val$isInitFrist.get()) {
            //   停止写字
            this.val$tvCheckBack.post(() -> this.val$signatureView.clear());
        } else {
            this.val$isDrawError.set(false);

            // The dialog is checked again here so that a dismissed dialog triggers neither the
            // relabel nor playVideo. The playback and showMoreComment checks run later, inside the
            // posted action.
            if (!this.val$isDrawStand.get() && this.this$0.markCommentDialog != null && this.this$0.markCommentDialog.isShowing()) {

                this.val$tvCheckBack.post(() -> {
                    this.val$tvCheckBack.setText("重新回放");
                    if (!KDXFUtils.getKdxfUtils().isPlay() && !this.this$0.showMoreComment) {
                        this.this$0.playVideo(this.val$playBackText2VoiceBOList, this.val$lvContent, this.val$standardSignatureView, this.val$signatureView, this.val$standardSignaErrortureView, this.val$signatureErrorView, this.val$standardSignaErrortureViewButtom, this.val$signatureErrorViewButtom, this.val$standardSignaErrortureViewTop, this.val$signatureErrorViewTop, this.val$playBackModel, this.val$userTopX, this.val$userTopY, this.val$standTopX, this.val$standTopY, this.val$userDataWidht, this.val$userDataHeight, this.val$standWidth, this.val$standHeight, this.val$scrollView);
                    }
                });
            }
        }
    }
}
