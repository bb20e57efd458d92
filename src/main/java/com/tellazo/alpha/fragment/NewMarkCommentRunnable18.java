/*
 * Defers a call to WritingModel2Fragment.replayWithMarkComment. It stores the fragment and
 * twenty-eight arguments in the constructor and passes them on in the same order when run
 * executes. It is the only runnable in these files that carries isDrawUserDone. That flag,
 * isDrawStand and isDrawError are shared AtomicBoolean objects rather than copies, so any set made
 * on them elsewhere before or during the call is what replayWithMarkComment observes.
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
 * replayWithMarkComment and passes
 * them on when run. Unlike the MarkComment runnables, it carries both point lists, a second
 * content layout and a second check-back text view.
 */
final class NewMarkCommentRunnable18 implements Runnable{


    private final TextView tvCheckBack;
    private final List standarWorkPointList;
    private final List userWorkPointList;
    /**
     * MarkCommentRunnable23 takes isDrawStand after the user sizes, but here it comes right after
     * the two point lists. Keep this order when editing the call in run.
     */
    private final AtomicBoolean isDrawStand;
    private final List playBackText2VoiceBOList;
    private final LinearLayout lvContent;
    /**
     * Passed directly after lvContent. Both are LinearLayouts, so swapping them compiles without
     * complaint.
     */
    private final LinearLayout lvContent2;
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
     * Standard offsets come before user offsets here, the reverse of MarkCommentRunnable21. The
     * four Doubles and the four ints each follow standard-then-user order.
     */
    private final Double standTopX;
    private final Double standTopY;
    private final Double userTopX;
    private final Double userTopY;
    private final int standWidth;
    private final int standHeight;
    private final int userDataWidht;
    private final int userDataHeight;
    private final ScrollView scrollView;
    /**
     * Placed near the end, after scrollView, while the other runnables take isDrawError earlier in
     * their lists.
     */
    private final AtomicBoolean isDrawError;
    /**
     * Only carried and forwarded; this class never reads or sets it.
     */
    private final AtomicBoolean isDrawUserDone;
    private final TextView tvCheckBack2;
    private final WritingModel2Fragment fragment;

    /**
     * Many of the twenty-eight parameters share a type. The call in run lists them in exactly this
     * order, which is the only link between each parameter and the fragment argument it feeds.
     */
    NewMarkCommentRunnable18(WritingModel2Fragment fragment, TextView tvCheckBack, List standarWorkPointList, List userWorkPointList, AtomicBoolean isDrawStand, List playBackText2VoiceBOList, LinearLayout lvContent, LinearLayout lvContent2, SignatureForIntroduction standardSignatureView, SignatureForIntroduction signatureView, OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorViewTop, PlayBackModel playBackModel, Double standTopX, Double standTopY, Double userTopX, Double userTopY, int standWidth, int standHeight, int userDataWidht, int userDataHeight, ScrollView scrollView, AtomicBoolean isDrawError, AtomicBoolean isDrawUserDone, TextView tvCheckBack2) {
        this.fragment=fragment;
        this.tvCheckBack = tvCheckBack;
        this.standarWorkPointList = standarWorkPointList;
        this.userWorkPointList = userWorkPointList;
        this.isDrawStand = isDrawStand;
        this.playBackText2VoiceBOList = playBackText2VoiceBOList;
        this.lvContent = lvContent;
        this.lvContent2 = lvContent2;
        this.standardSignatureView = standardSignatureView;
        this.signatureView = signatureView;
        this.standardSignaErrortureView = standardSignaErrortureView;
        this.signatureErrorView = signatureErrorView;
        this.standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
        this.signatureErrorViewButtom = signatureErrorViewButtom;
        this.standardSignaErrortureViewTop = standardSignaErrortureViewTop;
        this.signatureErrorViewTop = signatureErrorViewTop;
        this.playBackModel = playBackModel;
        this.standTopX = standTopX;
        this.standTopY = standTopY;
        this.userTopX = userTopX;
        this.userTopY = userTopY;
        this.standWidth = standWidth;
        this.standHeight = standHeight;
        this.userDataWidht = userDataWidht;
        this.userDataHeight = userDataHeight;
        this.scrollView = scrollView;
        this.isDrawError = isDrawError;
        this.isDrawUserDone = isDrawUserDone;
        this.tvCheckBack2 = tvCheckBack2;
    }

    @Override
    public void run() {
        // A single call, continued on the next line, that passes every stored field exactly once.
        fragment.replayWithMarkComment(tvCheckBack, standarWorkPointList, userWorkPointList, isDrawStand, playBackText2VoiceBOList, lvContent, lvContent2, standardSignatureView,   signatureView,    standardSignaErrortureView,    signatureErrorView,    standardSignaErrortureViewButtom,    signatureErrorViewButtom,    standardSignaErrortureViewTop,    signatureErrorViewTop,    playBackModel, standTopX, standTopY,    userTopX, userTopY,standWidth,
                standHeight,     userDataWidht,    userDataHeight,  scrollView,  isDrawError,  isDrawUserDone, tvCheckBack2);
    }
}
