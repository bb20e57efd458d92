/*
 * Defers one call to the activity's drawMarkCommentTrace until this runnable is executed. It
 * carries the same views, sizes and coordinates as MarkCommentRunnable16, plus three AtomicBoolean
 * flags, one trace list and one drawIndex, and passes them all back out in constructor order. The
 * flags are shared objects, so whatever the callee sets on them is seen by every other holder of
 * the same instances, while drawIndex is fixed at construction.
 */
package com.tellazo.alpha.stage.activity;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runnable that hands its captured views and values to the activity's mark-comment drawing step.
 */
public final class MarkCommentRunnable17 implements java.lang.Runnable {
    public final SelfTestResultNewDetailActivity activity;
    /**
     * If this is the same isDrawError instance given to a PlayBackListener, a change made while
     * drawing decides whether PlayBackCompleteRunnable calls playVideo or returns early.
     */
    public final AtomicBoolean isDrawError;
    /**
     * Stored by reference; the callee sees the list's contents as they are at run time.
     */
    public final java.util.List errorTraceList;
    /**
     * isErrorDrawn is only passed on to drawMarkCommentTrace; this class neither reads nor sets
     * it.
     */
    public final AtomicBoolean isErrorDrawn;
    public final Double userTopX;
    public final Double userTopY;
    public final TextView tvCommentMark;
    public final SignatureView signatureView;
    public final int userDataWidht;
    public final int userDataHeight;
    /**
     * A plain int captured once, so each index to be drawn needs its own runnable instance.
     */
    public final int drawIndex;
    /**
     * Like isDrawError, isDrawStand is read by PlayBackCompleteRunnable when the same instance
     * reaches a PlayBackListener.
     */
    public final AtomicBoolean isDrawStand;
    public final java.util.List playBackText2VoiceBOList;
    public final LinearLayout lvContent;
    public final SignatureView standardSignatureView;
    public final OrgSignatureView standardSignaErrortureView;
    public final OrgSignatureView standardSignaErrortureViewTop;
    public final OrgSignatureView signatureErrorView;
    public final OrgSignatureView standardSignaErrortureViewButtom;
    public final OrgSignatureView signatureErrorViewButtom;
    public final OrgSignatureView signatureErrorViewTop;
    public final PlayBackModel playBackModel;
    public final Double standTopX;
    public final Double standTopY;
    public final int standWidth;
    public final int standHeight;
    public final ScrollView scrollView;

    /**
     * drawIndex sits between userDataHeight and isDrawStand in this signature but right after
     * userTopY in PlayBackRunnable2, so argument lists cannot be copied between the two.
     */
    public MarkCommentRunnable17(com.tellazo.alpha.stage.activity.SelfTestResultNewDetailActivity activity, AtomicBoolean isDrawError, java.util.List errorTraceList, AtomicBoolean isErrorDrawn, Double userTopX, Double userTopY, TextView tvCommentMark, SignatureView signatureView, int userDataWidht, int userDataHeight, int drawIndex, AtomicBoolean isDrawStand, java.util.List playBackText2VoiceBOList, LinearLayout lvContent, SignatureView standardSignatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double standTopX, Double standTopY, int standWidth, int standHeight, ScrollView scrollView) {
        this.activity = activity;
        this.isDrawError = isDrawError;
        this.errorTraceList = errorTraceList;
        this.isErrorDrawn = isErrorDrawn;
        this.userTopX = userTopX;
        this.userTopY = userTopY;
        this.tvCommentMark = tvCommentMark;
        this.signatureView = signatureView;
        this.userDataWidht = userDataWidht;
        this.userDataHeight = userDataHeight;
        this.drawIndex = drawIndex;
        this.isDrawStand = isDrawStand;
        this.playBackText2VoiceBOList = playBackText2VoiceBOList;
        this.lvContent = lvContent;
        this.standardSignatureView = standardSignatureView;
        this.standardSignaErrortureView = standardSignaErrortureView;
        this.standardSignaErrortureViewTop = standardSignaErrortureViewTop;
        this.signatureErrorView = signatureErrorView;
        this.standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
        this.signatureErrorViewButtom = signatureErrorViewButtom;
        this.signatureErrorViewTop = signatureErrorViewTop;
        this.playBackModel = playBackModel;
        this.standTopX = standTopX;
        this.standTopY = standTopY;
        this.standWidth = standWidth;
        this.standHeight = standHeight;
        this.scrollView = scrollView;
    }

    @java.lang.Override
        public final void run() {
// The order here must match drawMarkCommentTrace's parameters; several neighbours share a type,
// such as the int sizes and drawIndex, so a mismatch still compiles.
this.activity.drawMarkCommentTrace(this.isDrawError, this.errorTraceList, this.isErrorDrawn, this.userTopX, this.userTopY, this.tvCommentMark, this.signatureView, this.userDataWidht, this.userDataHeight, this.drawIndex, this.isDrawStand, this.playBackText2VoiceBOList, this.lvContent, this.standardSignatureView, this.standardSignaErrortureView, this.standardSignaErrortureViewTop, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.signatureErrorViewTop, this.playBackModel, this.standTopX, this.standTopY, this.standWidth, this.standHeight, this.scrollView);
    }
}
