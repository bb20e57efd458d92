/*
 * Defers one call to the activity's startPlayBackDrawing until this runnable is executed. Besides
 * the views, sizes and coordinates shared with MarkCommentRunnable16, it carries both an error and
 * a standard trace list, three AtomicBoolean flags and a status TextView, but no drawIndex and no
 * isDrawError. The flags are shared objects, so any change the callee makes to them is visible to
 * every other holder of the same instances.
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
 * Runnable that hands its captured views and values to the activity's mark-comment replay step.
 */
public final class MarkCommentRunnable18 implements java.lang.Runnable {
    public final SelfTestResultNewDetailActivity activity;
    public final TextView tvCommentMark;
    /**
     * Both trace lists are kept by reference; their contents at run time are what the callee
     * receives.
     */
    public final java.util.List errorTraceList;
    public final java.util.List standTraceList;
    /**
     * isErrorDrawn and isStandDrawn are forwarded untouched; this class never reads or sets either
     * flag.
     */
    public final AtomicBoolean isErrorDrawn;
    public final SignatureView signatureView;
    public final AtomicBoolean isStandDrawn;
    public final Double userTopX;
    public final Double userTopY;
    public final int userDataWidht;
    public final int userDataHeight;
    /**
     * When this same isDrawStand instance also reaches a PlayBackListener, its value steers the
     * early-return and playVideo branches in PlayBackCompleteRunnable.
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
    /**
     * Carried through unchanged; the same PlayBackModel type is what PlayBackCompleteRunnable
     * passes to playVideo.
     */
    public final PlayBackModel playBackModel;
    public final Double standTopX;
    public final Double standTopY;
    public final int standWidth;
    public final int standHeight;
    public final ScrollView scrollView;
    /**
     * tvStatus, standTraceList and isStandDrawn appear here alongside these views, while
     * MarkCommentRunnable16 and MarkCommentRunnable17 lack all three.
     */
    public final TextView tvStatus;

    /**
     * The constructor takes 28 arguments; swaps among same-typed neighbours such as errorTraceList
     * and standTraceList or the six OrgSignatureView views compile without error, so callers must
     * follow this order exactly.
     */
    public MarkCommentRunnable18(com.tellazo.alpha.stage.activity.SelfTestResultNewDetailActivity activity, TextView tvCommentMark, java.util.List errorTraceList, java.util.List standTraceList, AtomicBoolean isErrorDrawn, SignatureView signatureView, AtomicBoolean isStandDrawn, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, AtomicBoolean isDrawStand, java.util.List playBackText2VoiceBOList, LinearLayout lvContent, SignatureView standardSignatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double standTopX, Double standTopY, int standWidth, int standHeight, ScrollView scrollView, TextView tvStatus) {
        this.activity = activity;
        this.tvCommentMark = tvCommentMark;
        this.errorTraceList = errorTraceList;
        this.standTraceList = standTraceList;
        this.isErrorDrawn = isErrorDrawn;
        this.signatureView = signatureView;
        this.isStandDrawn = isStandDrawn;
        this.userTopX = userTopX;
        this.userTopY = userTopY;
        this.userDataWidht = userDataWidht;
        this.userDataHeight = userDataHeight;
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
        this.tvStatus = tvStatus;
    }

    /**
     * The forward runs synchronously on whatever thread executes run; nothing is queued or retried
     * if startPlayBackDrawing throws.
     */
    @java.lang.Override
        public final void run() {
// Forwards in constructor order, with tvStatus last, matching startPlayBackDrawing.
this.activity.startPlayBackDrawing(this.tvCommentMark, this.errorTraceList, this.standTraceList, this.isErrorDrawn, this.signatureView, this.isStandDrawn, this.userTopX, this.userTopY, this.userDataWidht, this.userDataHeight, this.isDrawStand, this.playBackText2VoiceBOList, this.lvContent, this.standardSignatureView, this.standardSignaErrortureView, this.standardSignaErrortureViewTop, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.signatureErrorViewTop, this.playBackModel, this.standTopX, this.standTopY, this.standWidth, this.standHeight, this.scrollView, this.tvStatus);
    }
}
