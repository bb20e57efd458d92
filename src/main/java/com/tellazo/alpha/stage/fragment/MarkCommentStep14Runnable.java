/*
 * Defers a call to the fragment's step-14 mark-comment dialog. The constructor captures twenty-six
 * arguments, including two point lists and three AtomicBoolean flags, and run passes them
 * unchanged, in constructor order, to showMarkCommentDialogStep14. The flags are shared objects
 * rather than copied values, so the dialog sees their state as it is when run executes. This state
 * can differ from their state when the runnable was built, for example after a drawing task has
 * set or cleared them. The layout puts user-side values before standard-side ones, which differs
 * from the step-13 runnable.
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

public final class MarkCommentStep14Runnable implements Runnable {
    public final WritingModelTestFragment fragment;
    /**
     * Held by reference: StandardDrawTask and UserDrawTask read this flag on every tick and stop
     * drawing once it is false, so whatever the dialog does with it affects them.
     */
    public final AtomicBoolean isInitFrist;
    /**
     * The user's point list, kept by reference; UserDrawTask walks a list like this one dot by
     * dot.
     */
    public final List userWorkPointList;
    /**
     * UserDrawTask sets this flag while it still has user dots to draw and clears it when it runs
     * out, so its value at run time depends on where that loop is.
     */
    public final AtomicBoolean isDrawError;
    public final Double userTopX;
    public final Double userTopY;
    public final TextView tvCheckBack;
    public final SignatureView signatureView;
    public final int userDataWidht;
    public final int userDataHeight;
    /**
     * Captured as an int at construction and forwarded; this class does not use it as a delay
     * itself.
     */
    public final int newDrawUserPaintTime;
    /**
     * StandardDrawTask raises this flag while the standard strokes are drawing, and the dialog
     * receives the live object rather than a snapshot.
     */
    public final AtomicBoolean isDrawStand;
    public final List playBackText2VoiceBOList;
    public final LinearLayout lvContent;
    public final SignatureView standardSignatureView;
    public final OrgSignatureView standardSignaErrortureView;
    public final OrgSignatureView signatureErrorView;
    public final OrgSignatureView standardSignaErrortureViewButtom;
    public final OrgSignatureView signatureErrorViewButtom;
    public final OrgSignatureView standardSignaErrortureViewTop;
    public final OrgSignatureView signatureErrorViewTop;
    public final PlayBackModel playBackModel;
    public final Double standTopX;
    public final Double standTopY;
    public final int standWidth;
    public final int standHeight;
    /**
     * Passed through unchanged, like every other field.
     */
    public final ScrollView n;

    /**
     * Callers must follow this parameter order, which starts with the user-side data and ends with
     * the standard-side sizes and the ScrollView.
     */
    public MarkCommentStep14Runnable(WritingModelTestFragment fragment, AtomicBoolean isInitFrist, List userWorkPointList, AtomicBoolean isDrawError, Double userTopX, Double userTopY, TextView tvCheckBack, SignatureView signatureView, int userDataWidht, int userDataHeight, int newDrawUserPaintTime, AtomicBoolean isDrawStand, List playBackText2VoiceBOList, LinearLayout lvContent, SignatureView standardSignatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double standTopX, Double standTopY, int standWidth, int standHeight, ScrollView n) {
        this.fragment = fragment;
        this.isInitFrist = isInitFrist;
        this.userWorkPointList = userWorkPointList;
        this.isDrawError = isDrawError;
        this.userTopX = userTopX;
        this.userTopY = userTopY;
        this.tvCheckBack = tvCheckBack;
        this.signatureView = signatureView;
        this.userDataWidht = userDataWidht;
        this.userDataHeight = userDataHeight;
        this.newDrawUserPaintTime = newDrawUserPaintTime;
        this.isDrawStand = isDrawStand;
        this.playBackText2VoiceBOList = playBackText2VoiceBOList;
        this.lvContent = lvContent;
        this.standardSignatureView = standardSignatureView;
        this.standardSignaErrortureView = standardSignaErrortureView;
        this.signatureErrorView = signatureErrorView;
        this.standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
        this.signatureErrorViewButtom = signatureErrorViewButtom;
        this.standardSignaErrortureViewTop = standardSignaErrortureViewTop;
        this.signatureErrorViewTop = signatureErrorViewTop;
        this.playBackModel = playBackModel;
        this.standTopX = standTopX;
        this.standTopY = standTopY;
        this.standWidth = standWidth;
        this.standHeight = standHeight;
        this.n = n;
    }

    @Override
    public final void run() {
        // Argument order must match showMarkCommentDialogStep14 exactly. Several neighbours share
        // a type (three AtomicBooleans, two Lists, four Doubles, five ints), so a swap between
        // them would compile but would pass the wrong data.
        this.fragment.showMarkCommentDialogStep14(this.isInitFrist, this.userWorkPointList, this.isDrawError, this.userTopX, this.userTopY, this.tvCheckBack, this.signatureView, this.userDataWidht, this.userDataHeight, this.newDrawUserPaintTime, this.isDrawStand, this.playBackText2VoiceBOList, this.lvContent, this.standardSignatureView, this.standardSignaErrortureView, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.standardSignaErrortureViewTop, this.signatureErrorViewTop, this.playBackModel, this.standTopX, this.standTopY, this.standWidth, this.standHeight, this.n);
    }
}
