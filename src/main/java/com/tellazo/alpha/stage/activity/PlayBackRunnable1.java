/*
 * Defers one call to the startPlayback method of a MarkCommentDrawRunnable until this runnable is
 * executed. It stores the same 21 values as MarkCommentRunnable16, in the same field order, and
 * forwards them unchanged to that task instead of the activity. Views, the model and the list are
 * kept by reference, so the callee sees their state at run time, while the ints and Double
 * coordinates are fixed at construction.
 */
package com.tellazo.alpha.stage.activity;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

/**
 * Runnable that hands its captured views and values to the draw task's playback step.
 */
public final class PlayBackRunnable1 implements java.lang.Runnable {
    /**
     * The receiver of run's call; a null task throws a NullPointerException only when run
     * executes, not at construction.
     */
    public final com.tellazo.alpha.stage.activity.MarkCommentDrawRunnable task;
    public final TextView tvCommentMark;
    public final java.util.List playBackText2VoiceBOList;
    public final LinearLayout lvContent;
    public final SignatureView standardSignatureView;
    public final SignatureView signatureView;
    /**
     * The six OrgSignatureView fields are ordered standard, standardTop, error, standardBottom,
     * errorBottom, errorTop, and startPlayback must take them that way; same-typed swaps are not
     * caught by the compiler.
     */
    public final OrgSignatureView standardSignaErrortureView;
    public final OrgSignatureView standardSignaErrortureViewTop;
    public final OrgSignatureView signatureErrorView;
    public final OrgSignatureView standardSignaErrortureViewButtom;
    public final OrgSignatureView signatureErrorViewButtom;
    public final OrgSignatureView signatureErrorViewTop;
    public final PlayBackModel playBackModel;
    /**
     * userTopX to standTopY are boxed Doubles passed straight through, null included.
     */
    public final Double userTopX;
    public final Double userTopY;
    public final Double standTopX;
    public final Double standTopY;
    /**
     * These four ints go width then height for user data, then for the standard; passing
     * standWidth where userDataWidht is expected still compiles.
     */
    public final int userDataWidht;
    public final int userDataHeight;
    public final int standWidth;
    public final int standHeight;
    public final ScrollView scrollView;

    public PlayBackRunnable1(com.tellazo.alpha.stage.activity.MarkCommentDrawRunnable task, TextView tvCommentMark, java.util.List playBackText2VoiceBOList, LinearLayout lvContent, SignatureView standardSignatureView, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView scrollView) {
        this.task = task;
        this.tvCommentMark = tvCommentMark;
        this.playBackText2VoiceBOList = playBackText2VoiceBOList;
        this.lvContent = lvContent;
        this.standardSignatureView = standardSignatureView;
        this.signatureView = signatureView;
        this.standardSignaErrortureView = standardSignaErrortureView;
        this.standardSignaErrortureViewTop = standardSignaErrortureViewTop;
        this.signatureErrorView = signatureErrorView;
        this.standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
        this.signatureErrorViewButtom = signatureErrorViewButtom;
        this.signatureErrorViewTop = signatureErrorViewTop;
        this.playBackModel = playBackModel;
        this.userTopX = userTopX;
        this.userTopY = userTopY;
        this.standTopX = standTopX;
        this.standTopY = standTopY;
        this.userDataWidht = userDataWidht;
        this.userDataHeight = userDataHeight;
        this.standWidth = standWidth;
        this.standHeight = standHeight;
        this.scrollView = scrollView;
    }

    @java.lang.Override
        public final void run() {
// Keep in step with startPlayback's parameter list and with MarkCommentRunnable16, which forwards
// the same values to the activity.
this.task.startPlayback(this.tvCommentMark, this.playBackText2VoiceBOList, this.lvContent, this.standardSignatureView, this.signatureView, this.standardSignaErrortureView, this.standardSignaErrortureViewTop, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.signatureErrorViewTop, this.playBackModel, this.userTopX, this.userTopY, this.standTopX, this.standTopY, this.userDataWidht, this.userDataHeight, this.standWidth, this.standHeight, this.scrollView);
    }
}
