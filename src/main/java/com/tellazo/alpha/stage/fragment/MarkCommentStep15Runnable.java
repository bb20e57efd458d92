/*
 * Defers a call to the fragment's step-15 mark-comment dialog. The constructor captures
 * twenty-eight arguments and run passes them, unchanged and in constructor order, to
 * showMarkCommentDialogStep15. Among the three mark-comment runnables shown, it is the only one
 * that carries both the standard and the user point lists, as well as the comment-mark TextView.
 * The three AtomicBoolean flags are held as shared objects, so their current values reach the
 * dialog at run time.
 */
package com.tellazo.alpha.stage.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MarkCommentStep15Runnable implements Runnable {
    public final WritingModelTestFragment fragment;
    public final TextView tvCheckBack;
    /**
     * Clip list kept by reference. PlaybackTickTask compares the play position against this list's
     * size minus one to choose the comment label.
     */
    public final List playBackText2VoiceBOList;
    /**
     * The standard point list that StandardDrawTask steps through using the fragment's
     * standarDrawPositon cursor; it is kept here by reference.
     */
    public final List standarWorkPointList;
    /**
     * Shared flag: the drawing tasks stop on their next tick once it reads false, clearing their
     * own view, so any change the dialog makes to it is seen by them.
     */
    public final AtomicBoolean isInitFrist;
    public final SignatureView standardSignatureView;
    /**
     * True while StandardDrawTask still has standard dots left to draw; read live when the dialog
     * runs.
     */
    public final AtomicBoolean isDrawStand;
    public final Double standTopX;
    public final Double standTopY;
    public final int standWidth;
    public final int standHeight;
    /**
     * True while UserDrawTask still has user dots left to draw; read live when the dialog runs.
     */
    public final AtomicBoolean isDrawError;
    /**
     * The user point list that UserDrawTask steps through using the fragment's
     * userStandDrawPositon cursor.
     */
    public final List userWorkPointList;
    public final LinearLayout lvContent;
    public final SignatureView signatureView;
    public final OrgSignatureView standardSignaErrortureView;
    public final OrgSignatureView signatureErrorView;
    public final OrgSignatureView standardSignaErrortureViewButtom;
    public final OrgSignatureView signatureErrorViewButtom;
    public final OrgSignatureView standardSignaErrortureViewTop;
    public final OrgSignatureView signatureErrorViewTop;
    public final PlayBackModel playBackModel;
    public final Double userTopX;
    public final Double userTopY;
    public final int userDataWidht;
    public final int userDataHeight;
    public final ScrollView n;
    /**
     * The label that PlaybackTickTask and ResetCommentMarkTask write to; it is passed last, after
     * the ScrollView.
     */
    public final TextView tvCommentMark;

    /**
     * Callers must keep this order: standard-side drawing data first, then the user side, then the
     * error overlays, model and sizes, with the two views at the end.
     */
    public MarkCommentStep15Runnable(WritingModelTestFragment fragment, TextView tvCheckBack, List playBackText2VoiceBOList, List standarWorkPointList, AtomicBoolean isInitFrist, SignatureView standardSignatureView, AtomicBoolean isDrawStand, Double standTopX, Double standTopY, int standWidth, int standHeight, AtomicBoolean isDrawError, List userWorkPointList, LinearLayout lvContent, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView n, TextView tvCommentMark) {
        this.fragment = fragment;
        this.tvCheckBack = tvCheckBack;
        this.playBackText2VoiceBOList = playBackText2VoiceBOList;
        this.standarWorkPointList = standarWorkPointList;
        this.isInitFrist = isInitFrist;
        this.standardSignatureView = standardSignatureView;
        this.isDrawStand = isDrawStand;
        this.standTopX = standTopX;
        this.standTopY = standTopY;
        this.standWidth = standWidth;
        this.standHeight = standHeight;
        this.isDrawError = isDrawError;
        this.userWorkPointList = userWorkPointList;
        this.lvContent = lvContent;
        this.signatureView = signatureView;
        this.standardSignaErrortureView = standardSignaErrortureView;
        this.signatureErrorView = signatureErrorView;
        this.standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
        this.signatureErrorViewButtom = signatureErrorViewButtom;
        this.standardSignaErrortureViewTop = standardSignaErrortureViewTop;
        this.signatureErrorViewTop = signatureErrorViewTop;
        this.playBackModel = playBackModel;
        this.userTopX = userTopX;
        this.userTopY = userTopY;
        this.userDataWidht = userDataWidht;
        this.userDataHeight = userDataHeight;
        this.n = n;
        this.tvCommentMark = tvCommentMark;
    }

    @Override
    public final void run() {
        // Order must match showMarkCommentDialogStep15's parameter list. Standard and user
        // coordinates, sizes and lists have identical types, so mixing them up compiles silently.
        this.fragment.showMarkCommentDialogStep15(this.tvCheckBack, this.playBackText2VoiceBOList, this.standarWorkPointList, this.isInitFrist, this.standardSignatureView, this.isDrawStand, this.standTopX, this.standTopY, this.standWidth, this.standHeight, this.isDrawError, this.userWorkPointList, this.lvContent, this.signatureView, this.standardSignaErrortureView, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.standardSignaErrortureViewTop, this.signatureErrorViewTop, this.playBackModel, this.userTopX, this.userTopY, this.userDataWidht, this.userDataHeight, this.n, this.tvCommentMark);
    }
}
