/*
 * Turns one call to WritingModel2Fragment.replayOrResumeVideo into a Runnable. The constructor
 * captures the fragment and twenty-one arguments, and run passes them back out in the order they
 * were received, so the caller decides when the call happens by posting or running the instance.
 * Nothing is computed or checked here, so a null or invalid value reaches the fragment method
 * untouched.
 */
package com.tellazo.alpha.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.old.OrgSignatureIntroduction;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;

import java.util.List;

/**
 * Holds the arguments for WritingModel2Fragment's
 * replayOrResumeVideo so the call can
 * be posted and run later. Every field is final and set once. The views and the list are held by
 * reference, so changes made to them before run is called are seen by the handler.
 */
final class MarkCommentRunnable21 implements Runnable{
    /**
     * Passed first to replayOrResumeVideo. It is the only argument that the playVideo calls in
     * StandardDrawRunnable and UserDrawRunnable do not take; the other arguments follow that
     * call's order exactly.
     */
    private final TextView tvCheckBack;
    /**
     * Raw type, so no element type is checked when this object is built. Whatever the list holds
     * when run executes is what the fragment receives.
     */
    private final List playBackText2VoiceBOList;
    private final LinearLayout lvContent;
    private final SignatureForIntroduction standardSignatureView;
    private final SignatureForIntroduction signatureView;
    private final OrgSignatureIntroduction standardSignaErrortureView;
    private final OrgSignatureIntroduction signatureErrorView;
    private final OrgSignatureIntroduction standardSignaErrortureViewButtom;
    private final OrgSignatureIntroduction signatureErrorViewButtom;
    private final OrgSignatureIntroduction standardSignaErrortureViewTop;
    private final OrgSignatureIntroduction signatureErrorViewTop;
    private final PlayBackModel playBackModel;
    /**
     * The user offsets come before the standard pair, both here and in the call. All four are
     * Double, so swapping the pairs still compiles.
     */
    private final Double userTopX;
    private final Double userTopY;
    private final Double standTopX;
    private final Double standTopY;
    /**
     * The four int sizes follow the same order: user width and height first, then standard width
     * and height. The compiler cannot catch a swap among them.
     */
    private final int userDataWidht;
    private final int userDataHeight;
    private final int standWidth;
    private final int standHeight;
    private final ScrollView scrollView;
    private final WritingModel2Fragment fragment;

    /**
     * Only stores references. Several parameters share a type, so the order of the parameters must
     * stay in line with the argument list used in run.
     */
    MarkCommentRunnable21(WritingModel2Fragment fragment,TextView tvCheckBack, List playBackText2VoiceBOList, LinearLayout lvContent, SignatureForIntroduction standardSignatureView, SignatureForIntroduction signatureView, OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView scrollView) {
        this.fragment=fragment;
        this.tvCheckBack = tvCheckBack;
        this.playBackText2VoiceBOList = playBackText2VoiceBOList;
        this.lvContent = lvContent;
        this.standardSignatureView = standardSignatureView;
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
        this.standTopX = standTopX;
        this.standTopY = standTopY;
        this.userDataWidht = userDataWidht;
        this.userDataHeight = userDataHeight;
        this.standWidth = standWidth;
        this.standHeight = standHeight;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // Makes the call on whatever thread runs this instance. A second run repeats the call with
        // the same references, in whatever state they are in by then.
        fragment.replayOrResumeVideo(tvCheckBack,playBackText2VoiceBOList, lvContent, standardSignatureView,   signatureView,   standardSignaErrortureView,  signatureErrorView,   standardSignaErrortureViewButtom,   signatureErrorViewButtom,   standardSignaErrortureViewTop,   signatureErrorViewTop,   playBackModel,  userTopX,   userTopY,   standTopX,   standTopY,   userDataWidht,   userDataHeight,   standWidth,   standHeight, scrollView);
    }


}
