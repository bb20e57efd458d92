/*
 * Defers one call to the activity's startMarkCommentPlayback until this runnable is executed. The
 * constructor stores every argument in a final field, and run hands the same values back out in
 * constructor order, with the activity as receiver rather than as an argument. Views, the model
 * and the list are kept by reference, so the callee sees their state at run time, while the int
 * sizes and Double coordinates are fixed when the runnable is built.
 */
package com.tellazo.alpha.stage.activity;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

/**
 * Runnable that hands its captured views and values to the activity's mark-comment playback step.
 */
public final class MarkCommentRunnable16 implements java.lang.Runnable {
    public final SelfTestResultNewDetailActivity activity;
    public final TextView tvCommentMark;
    /**
     * The list reference itself is stored, not a copy, so items added before run are seen by the
     * callee.
     */
    public final java.util.List playBackText2VoiceBOList;
    public final LinearLayout lvContent;
    public final SignatureView standardSignatureView;
    public final SignatureView signatureView;
    /**
     * The six OrgSignatureView fields share one type, so a swap among them compiles silently; here
     * they run standard, standardTop, error, standardBottom, errorBottom, errorTop, which is not
     * the order playVideo takes them in PlayBackCompleteRunnable.
     */
    public final OrgSignatureView standardSignaErrortureView;
    public final OrgSignatureView standardSignaErrortureViewTop;
    public final OrgSignatureView signatureErrorView;
    public final OrgSignatureView standardSignaErrortureViewButtom;
    public final OrgSignatureView signatureErrorViewButtom;
    public final OrgSignatureView signatureErrorViewTop;
    public final PlayBackModel playBackModel;
    /**
     * Boxed Doubles: a null coordinate is stored and forwarded here without any check.
     */
    public final Double userTopX;
    public final Double userTopY;
    public final Double standTopX;
    public final Double standTopY;
    /**
     * The four int sizes are passed by position as well, so exchanging userDataWidht and
     * standWidth, for example, would still compile.
     */
    public final int userDataWidht;
    public final int userDataHeight;
    public final int standWidth;
    public final int standHeight;
    public final ScrollView scrollView;

    public MarkCommentRunnable16(com.tellazo.alpha.stage.activity.SelfTestResultNewDetailActivity activity, TextView tvCommentMark, java.util.List playBackText2VoiceBOList, LinearLayout lvContent, SignatureView standardSignatureView, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView scrollView) {
        this.activity = activity;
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
// Keep this argument list in step with startMarkCommentPlayback's parameters whenever a field is
// added or removed.
this.activity.startMarkCommentPlayback(this.tvCommentMark, this.playBackText2VoiceBOList, this.lvContent, this.standardSignatureView, this.signatureView, this.standardSignaErrortureView, this.standardSignaErrortureViewTop, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.signatureErrorViewTop, this.playBackModel, this.userTopX, this.userTopY, this.standTopX, this.standTopY, this.userDataWidht, this.userDataHeight, this.standWidth, this.standHeight, this.scrollView);
    }
}
