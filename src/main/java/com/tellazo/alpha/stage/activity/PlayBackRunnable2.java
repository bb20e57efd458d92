/*
 * Defers one call to the drawTrace method of a MarkCommentDrawRunnable until this runnable is
 * executed. It carries the same 26 values as MarkCommentRunnable17, but with drawIndex placed
 * right after userTopY rather than after userDataHeight, and run forwards them in this class's own
 * constructor order. The three AtomicBoolean flags and the trace list are shared references whose
 * state the callee sees at run time.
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
 * Runnable that hands its captured views and values to the draw task's trace drawing step.
 */
public final class PlayBackRunnable2 implements java.lang.Runnable {
    /**
     * Receiver of the forwarded call; dereferenced only inside run.
     */
    public final com.tellazo.alpha.stage.activity.MarkCommentDrawRunnable task;
    /**
     * When these isDrawError and isDrawStand instances are also held by a PlayBackListener,
     * whatever drawTrace sets on them chooses between the early return and playVideo in
     * PlayBackCompleteRunnable.
     */
    public final AtomicBoolean isDrawError;
    /**
     * The error trace list is stored by reference and may change before run.
     */
    public final java.util.List errorTraceList;
    /**
     * Forwarded as is; this class never reads or sets isErrorDrawn.
     */
    public final AtomicBoolean isErrorDrawn;
    public final Double userTopX;
    public final Double userTopY;
    /**
     * Fixed when the runnable is built, so drawing a different index takes a new instance.
     */
    public final int drawIndex;
    public final TextView tvCommentMark;
    public final SignatureView signatureView;
    /**
     * drawIndex, userDataWidht and userDataHeight are all int and sit close together, so a
     * positional slip between them still compiles.
     */
    public final int userDataWidht;
    public final int userDataHeight;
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
     * Callers moving code from MarkCommentRunnable17 must reorder drawIndex, since the two
     * constructors place it differently.
     */
    public PlayBackRunnable2(com.tellazo.alpha.stage.activity.MarkCommentDrawRunnable task, AtomicBoolean isDrawError, java.util.List errorTraceList, AtomicBoolean isErrorDrawn, Double userTopX, Double userTopY, int drawIndex, TextView tvCommentMark, SignatureView signatureView, int userDataWidht, int userDataHeight, AtomicBoolean isDrawStand, java.util.List playBackText2VoiceBOList, LinearLayout lvContent, SignatureView standardSignatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double standTopX, Double standTopY, int standWidth, int standHeight, ScrollView scrollView) {
        this.task = task;
        this.isDrawError = isDrawError;
        this.errorTraceList = errorTraceList;
        this.isErrorDrawn = isErrorDrawn;
        this.userTopX = userTopX;
        this.userTopY = userTopY;
        this.drawIndex = drawIndex;
        this.tvCommentMark = tvCommentMark;
        this.signatureView = signatureView;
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
    }

    @java.lang.Override
        public final void run() {
// Argument order must match drawTrace's parameters exactly; the 26 values are the same as in
// MarkCommentRunnable17, only arranged differently.
this.task.drawTrace(this.isDrawError, this.errorTraceList, this.isErrorDrawn, this.userTopX, this.userTopY, this.drawIndex, this.tvCommentMark, this.signatureView, this.userDataWidht, this.userDataHeight, this.isDrawStand, this.playBackText2VoiceBOList, this.lvContent, this.standardSignatureView, this.standardSignaErrortureView, this.standardSignaErrortureViewTop, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.signatureErrorViewTop, this.playBackModel, this.standTopX, this.standTopY, this.standWidth, this.standHeight, this.scrollView);
    }
}
