/*
 * Wraps one call to the fragment's replayMarkComment in a Runnable, carrying both the user's and
 * the standard sample's point lists together with the full replay context. The constructor assigns
 * its numbered parameters to named fields, and run forwards them unchanged in a fixed order. Two
 * TextViews travel with it: tvCheckBack at the front and tvCommentMark at the end. Both drawing
 * flags are shared AtomicBoolean references, so their current values, not their values at
 * construction, reach the fragment.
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

public final class ShowMarkCommentRunnable18 implements Runnable {
    public final WritingModel6Fragment fragment;
    public final TextView tvCheckBack;
    /**
     * userWorkPointList and standarWorkPointList share the raw List type, so the compiler cannot
     * catch a swap. The first list argument is the user's and the second is the standard's.
     */
    public final List userWorkPointList;
    public final List standarWorkPointList;
    public final AtomicBoolean isDrawError;
    public final Double userTopX;
    public final Double userTopY;
    /**
     * The user's canvas here is a SignatureForIntroduction, and standardSignatureView, which
     * appears later in the list, has the same type.
     */
    public final SignatureForIntroduction signatureView;
    public final int userDataWidht;
    public final int userDataHeight;
    public final AtomicBoolean isDrawStand;
    public final List playBackText2VoiceBOList;
    public final LinearLayout lvContent;
    public final SignatureForIntroduction standardSignatureView;
    public final OrgSignatureIntroduction standardSignaErrortureView;
    public final OrgSignatureIntroduction signatureErrorView;
    public final OrgSignatureIntroduction standardSignaErrortureViewButtom;
    public final OrgSignatureIntroduction signatureErrorViewButtom;
    public final OrgSignatureIntroduction standardSignaErrortureViewTop;
    public final OrgSignatureIntroduction signatureErrorViewTop;
    public final PlayBackModel playBackModel;
    public final Double standTopX;
    public final Double standTopY;
    public final int standWidth;
    public final int standHeight;
    public final ScrollView scrollView;
    public final TextView tvCommentMark;

    /**
     * Positional mapping: d and d2 give the user origin, and i and i2 the user width and height;
     * d3, d4, i3 and i4 are the standard equivalents. The first AtomicBoolean is isDrawError and
     * the second is isDrawStand, the reverse of ShowMarkCommentRunnable17, where isDrawStand comes
     * first.
     */
    public ShowMarkCommentRunnable18(WritingModel6Fragment writingModel6Fragment, TextView textView, List list, List list2, AtomicBoolean atomicBoolean, Double d, Double d2, SignatureForIntroduction signatureForIntroduction, int i, int i2, AtomicBoolean atomicBoolean2, List list3, LinearLayout linearLayout, SignatureForIntroduction signatureForIntroduction2, OrgSignatureIntroduction orgSignatureIntroduction, OrgSignatureIntroduction orgSignatureIntroduction2, OrgSignatureIntroduction orgSignatureIntroduction3, OrgSignatureIntroduction orgSignatureIntroduction4, OrgSignatureIntroduction orgSignatureIntroduction5, OrgSignatureIntroduction orgSignatureIntroduction6, PlayBackModel playBackModel, Double d3, Double d4, int i3, int i4, ScrollView scrollView, TextView textView2) {
        this.fragment = writingModel6Fragment;
        this.tvCheckBack = textView;
        this.userWorkPointList = list;
        this.standarWorkPointList = list2;
        this.isDrawError = atomicBoolean;
        this.userTopX = d;
        this.userTopY = d2;
        this.signatureView = signatureForIntroduction;
        this.userDataWidht = i;
        this.userDataHeight = i2;
        this.isDrawStand = atomicBoolean2;
        this.playBackText2VoiceBOList = list3;
        this.lvContent = linearLayout;
        this.standardSignatureView = signatureForIntroduction2;
        this.standardSignaErrortureView = orgSignatureIntroduction;
        this.signatureErrorView = orgSignatureIntroduction2;
        this.standardSignaErrortureViewButtom = orgSignatureIntroduction3;
        this.signatureErrorViewButtom = orgSignatureIntroduction4;
        this.standardSignaErrortureViewTop = orgSignatureIntroduction5;
        this.signatureErrorViewTop = orgSignatureIntroduction6;
        this.playBackModel = playBackModel;
        this.standTopX = d3;
        this.standTopY = d4;
        this.standWidth = i3;
        this.standHeight = i4;
        this.scrollView = scrollView;
        this.tvCommentMark = textView2;
    }

    @Override
    public final void run() {
        // Forwarding order matches replayMarkComment's parameters: user values first, then flags
        // and shared views, then standard values, with tvCommentMark last. Reordering same-typed
        // arguments would compile and silently misroute them.
        this.fragment.replayMarkComment(this.tvCheckBack, this.userWorkPointList, this.standarWorkPointList, this.isDrawError, this.userTopX, this.userTopY, this.signatureView, this.userDataWidht, this.userDataHeight, this.isDrawStand, this.playBackText2VoiceBOList, this.lvContent, this.standardSignatureView, this.standardSignaErrortureView, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.standardSignaErrortureViewTop, this.signatureErrorViewTop, this.playBackModel, this.standTopX, this.standTopY, this.standWidth, this.standHeight, this.scrollView, this.tvCommentMark);
    }
}
