/*
 * Packages a deferred call to WritingModel2Fragment.drawDotsLoop. The constructor stores the
 * fragment and twenty-five arguments, and run hands them over in the same order.
 * StandardDrawRunnable's constructor takes tvCheckBack tenth, after isDrawError, but here it sits
 * fifth, after standTopY. Values therefore cannot be copied across between the two in positional
 * order unchanged.
 */
package com.tellazo.alpha.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.old.OrgSignatureIntroduction;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the arguments for the fragment's
 * drawDotsLoop. It carries the
 * standard side's point list, isDrawStand flag and newSrawStandarPaintTime, together with the same
 * view and geometry set that StandardDrawRunnable takes. It has no user point list.
 */
final class MarkCommentRunnable22 implements Runnable{
    /**
     * Held by reference. Dots added to or removed from this list before run executes are part of
     * what drawDotsLoop receives.
     */
    private final List standarWorkPointList;
    /**
     * The object is shared, not copied. Any set call made by another holder before or during
     * drawDotsLoop is visible through this field.
     */
    private final AtomicBoolean isDrawStand;
    private final Double standTopX;
    private final Double standTopY;
    private final TextView tvCheckBack;
    private final SignatureForIntroduction standardSignatureView;
    private final int standWidth;
    private final int standHeight;
    /**
     * Kept as an int and passed on unchanged. In StandardDrawRunnable, the parameter with this
     * name is the re-post delay for every dot whose type is not 2.
     */
    private final int newSrawStandarPaintTime;
    /**
     * The user side's flag. StandardDrawRunnable checks a flag of this name at the end of its
     * replay and only goes on to the label and playback while it is false.
     */
    private final AtomicBoolean isDrawError;
    private final List playBackText2VoiceBOList;
    private final LinearLayout lvContent;
    private final SignatureForIntroduction signatureView;
    private final OrgSignatureIntroduction standardSignaErrortureView;
    private final OrgSignatureIntroduction signatureErrorView;
    private final OrgSignatureIntroduction standardSignaErrortureViewButtom;
    private final OrgSignatureIntroduction signatureErrorViewButtom;
    private final OrgSignatureIntroduction standardSignaErrortureViewTop;
    private final OrgSignatureIntroduction signatureErrorViewTop;
    private final PlayBackModel playBackModel;
    private final Double userTopX;
    private final Double userTopY;
    private final int userDataWidht;
    private final int userDataHeight;
    private final ScrollView scrollView;
    private final WritingModel2Fragment fragment;

    /**
     * The parameter order equals the call order in run. Adding an argument means editing the
     * parameter list, the field, the assignment and the call together.
     */
    MarkCommentRunnable22(WritingModel2Fragment fragment, List standarWorkPointList, AtomicBoolean isDrawStand, Double standTopX, Double standTopY, TextView tvCheckBack, SignatureForIntroduction standardSignatureView, int standWidth, int standHeight, int newSrawStandarPaintTime, AtomicBoolean isDrawError, List playBackText2VoiceBOList, LinearLayout lvContent, SignatureForIntroduction signatureView, OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView scrollView) {
        this.fragment=fragment;
        this.standarWorkPointList = standarWorkPointList;
        this.isDrawStand = isDrawStand;
        this.standTopX = standTopX;
        this.standTopY = standTopY;
        this.tvCheckBack = tvCheckBack;
        this.standardSignatureView = standardSignatureView;
        this.standWidth = standWidth;
        this.standHeight = standHeight;
        this.newSrawStandarPaintTime = newSrawStandarPaintTime;
        this.isDrawError = isDrawError;
        this.playBackText2VoiceBOList = playBackText2VoiceBOList;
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
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // Runs drawDotsLoop with the stored references. Nothing is reset here, so a repeated run
        // passes the flags in whatever state they were left.
        fragment.drawDotsLoop(standarWorkPointList, isDrawStand, standTopX, standTopY, tvCheckBack, standardSignatureView, standWidth, standHeight, newSrawStandarPaintTime, isDrawError, playBackText2VoiceBOList, lvContent,    signatureView,    standardSignaErrortureView,    signatureErrorView,    standardSignaErrortureViewButtom,    signatureErrorViewButtom,    standardSignaErrortureViewTop,    signatureErrorViewTop,    playBackModel,  userTopX,   userTopY,   userDataWidht,   userDataHeight, scrollView);
    }


}
