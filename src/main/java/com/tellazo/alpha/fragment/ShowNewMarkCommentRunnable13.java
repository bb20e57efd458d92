/*
 * Wraps one call to the fragment's replayFromStart in a Runnable, holding the user and standard
 * point lists, three drawing flags and the complete set of views needed to replay. It uses the
 * SignatureView and OrgSignatureView types with two content layouts, the same view set
 * PlaybackCompleteListener carries. The other ShowMarkComment runnables use the Introduction views
 * instead. run forwards each stored field unchanged, so all state lives in the objects the caller
 * passed.
 */
package com.tellazo.alpha.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ShowNewMarkCommentRunnable13 implements Runnable {
    public final WritingModel6Fragment fragment;
    public final TextView tvCheckBack;
    public final List userWorkPointList;
    public final List standarWorkPointList;
    /**
     * isDrawing is a third, separate flag, passed fifth in the constructor, while isDrawError and
     * isDrawStand come near the end. All three are AtomicBoolean, so the compiler does not check
     * their relative order.
     */
    public final AtomicBoolean isDrawing;
    public final List playBackText2VoiceBOList;
    public final LinearLayout lvContent;
    /**
     * This second content layout is passed alongside lvContent; the Introduction-based runnables
     * carry only one.
     */
    public final LinearLayout lvContent1;
    public final SignatureView standardSignatureView;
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
    public final Double standTopX;
    public final Double standTopY;
    public final int userDataWidht;
    public final int userDataHeight;
    public final int standWidth;
    public final int standHeight;
    public final ScrollView scrollView;
    public final AtomicBoolean isDrawError;
    public final AtomicBoolean isDrawStand;
    public final TextView tvCommentMark;

    /**
     * Positional mapping: d and d2 give the user origin, d3 and d4 the standard origin, i and i2
     * the user width and height, and i3 and i4 the standard width and height. The first list holds
     * the user's points, the second the standard's, and the third is playBackText2VoiceBOList.
     * textView is tvCheckBack and textView2 is tvCommentMark.
     */
    public ShowNewMarkCommentRunnable13(WritingModel6Fragment writingModel6Fragment, TextView textView, List list, List list2, AtomicBoolean atomicBoolean, List list3, LinearLayout linearLayout, LinearLayout linearLayout2, SignatureView signatureView, SignatureView signatureView2, OrgSignatureView orgSignatureView, OrgSignatureView orgSignatureView2, OrgSignatureView orgSignatureView3, OrgSignatureView orgSignatureView4, OrgSignatureView orgSignatureView5, OrgSignatureView orgSignatureView6, PlayBackModel playBackModel, Double d, Double d2, Double d3, Double d4, int i, int i2, int i3, int i4, ScrollView scrollView, AtomicBoolean atomicBoolean2, AtomicBoolean atomicBoolean3, TextView textView2) {
        this.fragment = writingModel6Fragment;
        this.tvCheckBack = textView;
        this.userWorkPointList = list;
        this.standarWorkPointList = list2;
        this.isDrawing = atomicBoolean;
        this.playBackText2VoiceBOList = list3;
        this.lvContent = linearLayout;
        this.lvContent1 = linearLayout2;
        this.standardSignatureView = signatureView;
        this.signatureView = signatureView2;
        this.standardSignaErrortureView = orgSignatureView;
        this.signatureErrorView = orgSignatureView2;
        this.standardSignaErrortureViewButtom = orgSignatureView3;
        this.signatureErrorViewButtom = orgSignatureView4;
        this.standardSignaErrortureViewTop = orgSignatureView5;
        this.signatureErrorViewTop = orgSignatureView6;
        this.playBackModel = playBackModel;
        this.userTopX = d;
        this.userTopY = d2;
        this.standTopX = d3;
        this.standTopY = d4;
        this.userDataWidht = i;
        this.userDataHeight = i2;
        this.standWidth = i3;
        this.standHeight = i4;
        this.scrollView = scrollView;
        this.isDrawError = atomicBoolean2;
        this.isDrawStand = atomicBoolean3;
        this.tvCommentMark = textView2;
    }

    @Override
    public final void run() {
        // The arguments leave in constructor order. A change to replayFromStart's parameter list
        // therefore needs the constructor, the fields and this call updated together to keep
        // same-typed values in place.
        this.fragment.replayFromStart(this.tvCheckBack, this.userWorkPointList, this.standarWorkPointList, this.isDrawing, this.playBackText2VoiceBOList, this.lvContent, this.lvContent1, this.standardSignatureView, this.signatureView, this.standardSignaErrortureView, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.standardSignaErrortureViewTop, this.signatureErrorViewTop, this.playBackModel, this.userTopX, this.userTopY, this.standTopX, this.standTopY, this.userDataWidht, this.userDataHeight, this.standWidth, this.standHeight, this.scrollView, this.isDrawError, this.isDrawStand, this.tvCommentMark);
    }
}
