/*
 * Packages one call to the fragment's drawStandardStrokesAndReplay as a Runnable, pairing the
 * standard-sample drawing inputs with everything needed for the replay that follows. The
 * constructor maps its positional parameters onto named fields, and run forwards the fields in a
 * fixed order, so the object only carries values. Both drawing flags are the caller's own
 * AtomicBoolean instances, so the fragment method sees and can update the same state that other
 * runnables share. The point list is kept by reference as given.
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

public final class ShowMarkCommentRunnable17 implements Runnable {
    public final WritingModel6Fragment fragment;
    /**
     * Holds the stroke points for the standard sample. The reference is stored as given, so any
     * changes made to that list before run executes are what gets drawn.
     */
    public final List standarWorkPointList;
    public final AtomicBoolean isDrawStand;
    public final Double standTopX;
    public final Double standTopY;
    public final TextView tvCheckBack;
    public final SignatureForIntroduction standardSignatureView;
    public final int standWidth;
    public final int standHeight;
    /**
     * Passed through unchanged. In StandardDrawRunnable6, the same-named value is the delay in
     * milliseconds before the next dot whenever the current dot's type is not 2.
     */
    public final int newSrawStandarPaintTime;
    public final AtomicBoolean isDrawError;
    public final List playBackText2VoiceBOList;
    public final LinearLayout lvContent;
    public final SignatureForIntroduction signatureView;
    public final OrgSignatureIntroduction standardSignaErrortureView;
    public final OrgSignatureIntroduction signatureErrorView;
    public final OrgSignatureIntroduction standardSignaErrortureViewButtom;
    public final OrgSignatureIntroduction signatureErrorViewButtom;
    public final OrgSignatureIntroduction standardSignaErrortureViewTop;
    public final OrgSignatureIntroduction signatureErrorViewTop;
    public final PlayBackModel playBackModel;
    public final Double userTopX;
    public final Double userTopY;
    public final int userDataWidht;
    public final int userDataHeight;
    public final ScrollView scrollView;

    /**
     * Parameter layout: d and d2 set the standard origin, i and i2 its width and height, and i3
     * the paint delay. After the user canvas and overlays, d3 and d4 give the user origin and i4
     * and i5 the user size. Of the two AtomicBoolean parameters, isDrawStand comes first and
     * isDrawError second, and swapping them still compiles.
     */
    public ShowMarkCommentRunnable17(WritingModel6Fragment writingModel6Fragment, List list, AtomicBoolean atomicBoolean, Double d, Double d2, TextView textView, SignatureForIntroduction signatureForIntroduction, int i, int i2, int i3, AtomicBoolean atomicBoolean2, List list2, LinearLayout linearLayout, SignatureForIntroduction signatureForIntroduction2, OrgSignatureIntroduction orgSignatureIntroduction, OrgSignatureIntroduction orgSignatureIntroduction2, OrgSignatureIntroduction orgSignatureIntroduction3, OrgSignatureIntroduction orgSignatureIntroduction4, OrgSignatureIntroduction orgSignatureIntroduction5, OrgSignatureIntroduction orgSignatureIntroduction6, PlayBackModel playBackModel, Double d3, Double d4, int i4, int i5, ScrollView scrollView) {
        this.fragment = writingModel6Fragment;
        this.standarWorkPointList = list;
        this.isDrawStand = atomicBoolean;
        this.standTopX = d;
        this.standTopY = d2;
        this.tvCheckBack = textView;
        this.standardSignatureView = signatureForIntroduction;
        this.standWidth = i;
        this.standHeight = i2;
        this.newSrawStandarPaintTime = i3;
        this.isDrawError = atomicBoolean2;
        this.playBackText2VoiceBOList = list2;
        this.lvContent = linearLayout;
        this.signatureView = signatureForIntroduction2;
        this.standardSignaErrortureView = orgSignatureIntroduction;
        this.signatureErrorView = orgSignatureIntroduction2;
        this.standardSignaErrortureViewButtom = orgSignatureIntroduction3;
        this.signatureErrorViewButtom = orgSignatureIntroduction4;
        this.standardSignaErrortureViewTop = orgSignatureIntroduction5;
        this.signatureErrorViewTop = orgSignatureIntroduction6;
        this.playBackModel = playBackModel;
        this.userTopX = d3;
        this.userTopY = d4;
        this.userDataWidht = i4;
        this.userDataHeight = i5;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        // Arguments go out grouped as standard values first, then flags and replay context, then
        // user values. This order must follow drawStandardStrokesAndReplay's parameter list, since
        // same-typed neighbours would be accepted even if reordered.
        this.fragment.drawStandardStrokesAndReplay(this.standarWorkPointList, this.isDrawStand, this.standTopX, this.standTopY, this.tvCheckBack, this.standardSignatureView, this.standWidth, this.standHeight, this.newSrawStandarPaintTime, this.isDrawError, this.playBackText2VoiceBOList, this.lvContent, this.signatureView, this.standardSignaErrortureView, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.standardSignaErrortureViewTop, this.signatureErrorViewTop, this.playBackModel, this.userTopX, this.userTopY, this.userDataWidht, this.userDataHeight, this.scrollView);
    }
}
