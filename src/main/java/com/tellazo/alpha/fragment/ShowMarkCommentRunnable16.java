/*
 * Packages the arguments for one call to the fragment's resetReplayButtonAndPlay so that the call
 * can be posted or scheduled as a Runnable. The constructor copies its generic parameters into
 * named fields, and run passes those fields back out in the same order, so the object holds no
 * state beyond what it was given. It works with the SignatureForIntroduction and
 * OrgSignatureIntroduction view types and a single content layout. Unlike the runnables here that
 * carry AtomicBoolean flags, it passes no drawing flags.
 */
package com.tellazo.alpha.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.old.OrgSignatureIntroduction;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;

import java.util.List;

public final class ShowMarkCommentRunnable16 implements Runnable {
    public final WritingModel6Fragment fragment;
    public final TextView tvCommentMark;
    public final List playBackText2VoiceBOList;
    public final LinearLayout lvContent;
    public final SignatureForIntroduction standardSignatureView;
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
    public final Double standTopX;
    public final Double standTopY;
    public final int userDataWidht;
    public final int userDataHeight;
    public final int standWidth;
    public final int standHeight;
    public final ScrollView scrollView;

    /**
     * Argument order is the contract: d and d2 become the user origin, d3 and d4 the standard
     * origin, i and i2 the user width and height, and i3 and i4 the standard ones. Passing a
     * standard origin in d, for example, would offset the user strokes instead, with no compile
     * error.
     */
    public ShowMarkCommentRunnable16(WritingModel6Fragment writingModel6Fragment, TextView textView, List list, LinearLayout linearLayout, SignatureForIntroduction signatureForIntroduction, SignatureForIntroduction signatureForIntroduction2, OrgSignatureIntroduction orgSignatureIntroduction, OrgSignatureIntroduction orgSignatureIntroduction2, OrgSignatureIntroduction orgSignatureIntroduction3, OrgSignatureIntroduction orgSignatureIntroduction4, OrgSignatureIntroduction orgSignatureIntroduction5, OrgSignatureIntroduction orgSignatureIntroduction6, PlayBackModel playBackModel, Double d, Double d2, Double d3, Double d4, int i, int i2, int i3, int i4, ScrollView scrollView) {
        this.fragment = writingModel6Fragment;
        this.tvCommentMark = textView;
        this.playBackText2VoiceBOList = list;
        this.lvContent = linearLayout;
        this.standardSignatureView = signatureForIntroduction;
        this.signatureView = signatureForIntroduction2;
        // The six overlays arrive as standard error, user error, standard bottom, user bottom,
        // standard top and user top, and run forwards them in that same interleaved order.
        this.standardSignaErrortureView = orgSignatureIntroduction;
        this.signatureErrorView = orgSignatureIntroduction2;
        this.standardSignaErrortureViewButtom = orgSignatureIntroduction3;
        this.signatureErrorViewButtom = orgSignatureIntroduction4;
        this.standardSignaErrortureViewTop = orgSignatureIntroduction5;
        this.signatureErrorViewTop = orgSignatureIntroduction6;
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
    }

    @Override
    public final void run() {
        // Each call forwards the same stored references, so running the object twice repeats the
        // identical call.
        this.fragment.resetReplayButtonAndPlay(this.tvCommentMark, this.playBackText2VoiceBOList, this.lvContent, this.standardSignatureView, this.signatureView, this.standardSignaErrortureView, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.standardSignaErrortureViewTop, this.signatureErrorViewTop, this.playBackModel, this.userTopX, this.userTopY, this.standTopX, this.standTopY, this.userDataWidht, this.userDataHeight, this.standWidth, this.standHeight, this.scrollView);
    }
}
