/*
 * Defers a call to WritingModel2Fragment.startPlayBackAndSpeech. The constructor captures the
 * fragment and twenty-six arguments, and run passes them on in the same order. Compared with
 * UserDrawRunnable's constructor, there is no paint-time value and tvCheckBack comes first rather
 * than after isDrawStand. The standard point list also sits before the user one, and tvCheckBack2
 * is added at the end.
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
 * startPlayBackAndSpeech. It carries the
 * user side's inputs first (userWorkPointList, isDrawError, user offsets and sizes), then the
 * standard side's, plus a second check-back text view.
 */
final class MarkCommentRunnable23 implements Runnable{
    /**
     * The first of two check-back views. This class only forwards both and never writes text to
     * either.
     */
    private final TextView tvCheckBack;
    /**
     * Both point lists are raw and kept by reference. The drawing runnables in this package cast
     * each element they read to AreaPointModel.WordPointDataItem. This class does no such check,
     * so a wrongly typed element is not caught at construction.
     */
    private final List standarWorkPointList;
    private final List userWorkPointList;
    /**
     * Paired with isDrawStand below. In UserDrawRunnable and StandardDrawRunnable, each flag marks
     * one side as still drawing, and each side checks the other's flag before its end-of-replay
     * steps.
     */
    private final AtomicBoolean isDrawError;
    private final Double userTopX;
    private final Double userTopY;
    private final SignatureForIntroduction signatureView;
    /**
     * Sizes for the user dots. UserDrawRunnable passes values with these names to addDot for every
     * user dot it draws.
     */
    private final int userDataWidht;
    private final int userDataHeight;
    private final AtomicBoolean isDrawStand;
    private final List playBackText2VoiceBOList;
    private final LinearLayout lvContent;
    private final SignatureForIntroduction standardSignatureView;
    private final OrgSignatureIntroduction standardSignaErrortureView;
    private final OrgSignatureIntroduction signatureErrorView;
    private final OrgSignatureIntroduction standardSignaErrortureViewButtom;
    private final OrgSignatureIntroduction signatureErrorViewButtom;
    private final OrgSignatureIntroduction standardSignaErrortureViewTop;
    private final OrgSignatureIntroduction signatureErrorViewTop;
    private final PlayBackModel playBackModel;
    private final Double standTopX;
    private final Double standTopY;
    private final int standWidth;
    private final int standHeight;
    private final ScrollView scrollView;
    private final TextView tvCheckBack2;
    private final WritingModel2Fragment fragment;

    /**
     * The two TextViews, the two point lists and the Double pairs each share a type, so a swapped
     * argument still compiles. The names used in run are the only guide to correct placement.
     */
    MarkCommentRunnable23(WritingModel2Fragment fragment, TextView tvCheckBack, List standarWorkPointList, List userWorkPointList, AtomicBoolean isDrawError, Double userTopX, Double userTopY, SignatureForIntroduction signatureView, int userDataWidht, int userDataHeight, AtomicBoolean isDrawStand, List playBackText2VoiceBOList, LinearLayout lvContent, SignatureForIntroduction standardSignatureView, OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorViewTop, PlayBackModel playBackModel, Double standTopX, Double standTopY, int standWidth, int standHeight, ScrollView scrollView, TextView tvCheckBack2) {
        this.fragment=fragment;
        this.tvCheckBack = tvCheckBack;
        this.standarWorkPointList = standarWorkPointList;
        this.userWorkPointList = userWorkPointList;
        this.isDrawError = isDrawError;
        this.userTopX = userTopX;
        this.userTopY = userTopY;
        this.signatureView = signatureView;
        this.userDataWidht = userDataWidht;
        this.userDataHeight = userDataHeight;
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
        this.scrollView = scrollView;
        this.tvCheckBack2 = tvCheckBack2;
    }

    @Override
    public void run() {
        // Hands over every stored reference. tvCheckBack2 goes last, matching its place in the
        // constructor.
        fragment.startPlayBackAndSpeech(tvCheckBack, standarWorkPointList, userWorkPointList, isDrawError,  userTopX,  userTopY, signatureView, userDataWidht, userDataHeight, isDrawStand, playBackText2VoiceBOList, lvContent,standardSignatureView,  standardSignaErrortureView,  signatureErrorView,  standardSignaErrortureViewButtom,  signatureErrorViewButtom,  standardSignaErrortureViewTop,  signatureErrorViewTop,  playBackModel,   standTopX,   standTopY, standWidth,   standHeight, scrollView, tvCheckBack2);
    }


}
