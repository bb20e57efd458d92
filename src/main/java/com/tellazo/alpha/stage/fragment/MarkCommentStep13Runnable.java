/*
 * Defers a call to the fragment's step-13 mark-comment dialog. The constructor captures twenty-one
 * arguments, and run forwards them unchanged and in the same order to showMarkCommentDialogStep13.
 * Nothing is computed here: the object only holds the captured references and values until it is
 * run. Each call to run repeats the same dialog call with the same arguments.
 */
package com.tellazo.alpha.stage.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.List;

public final class MarkCommentStep13Runnable implements Runnable {
    public final WritingModelTestFragment fragment;
    /**
     * View references are stored as given, so run acts on whatever these views hold at the moment
     * it executes, not at construction.
     */
    public final TextView tvCheckBack;
    /**
     * A raw List kept by reference: elements added or removed by other code before run is called
     * are what the dialog receives.
     */
    public final List playBackText2VoiceBOList;
    public final LinearLayout lvContent;
    public final SignatureView standardSignatureView;
    public final SignatureView signatureView;
    public final OrgSignatureView standardSignaErrortureView;
    public final OrgSignatureView signatureErrorView;
    public final OrgSignatureView standardSignaErrortureViewButtom;
    public final OrgSignatureView signatureErrorViewButtom;
    public final OrgSignatureView standardSignaErrortureViewTop;
    public final OrgSignatureView signatureErrorViewTop;
    public final PlayBackModel playBackModel;
    /**
     * Coordinates are held and forwarded as boxed Double objects; nothing in this class unboxes
     * them.
     */
    public final Double standTopX;
    public final Double standTopY;
    public final Double userTopX;
    public final Double userTopY;
    /**
     * Sizes are copied into primitive ints at construction, so later changes to the caller's
     * variables do not reach the dialog call.
     */
    public final int standWidth;
    public final int standHeight;
    public final int userDataWidht;
    public final int userDataHeight;
    public final ScrollView n;

    /**
     * Parameter order here is the order callers must use; it lists the standard-side top values
     * before the user-side ones, and the widths and heights after all four coordinates.
     */
    public MarkCommentStep13Runnable(WritingModelTestFragment fragment, TextView tvCheckBack, List playBackText2VoiceBOList, LinearLayout lvContent, SignatureView standardSignatureView, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double standTopX, Double standTopY, Double userTopX, Double userTopY, int standWidth, int standHeight, int userDataWidht, int userDataHeight, ScrollView n) {
        this.fragment = fragment;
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
        this.standTopX = standTopX;
        this.standTopY = standTopY;
        this.userTopX = userTopX;
        this.userTopY = userTopY;
        this.standWidth = standWidth;
        this.standHeight = standHeight;
        this.userDataWidht = userDataWidht;
        this.userDataHeight = userDataHeight;
        this.n = n;
    }

    @Override
    public final void run() {
        // The argument order must match showMarkCommentDialogStep13's parameter list. The four
        // Double coordinates share a type, and so do the four int sizes, so passing a user value
        // where a standard one belongs would still compile.
        this.fragment.showMarkCommentDialogStep13(this.tvCheckBack, this.playBackText2VoiceBOList, this.lvContent, this.standardSignatureView, this.signatureView, this.standardSignaErrortureView, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.standardSignaErrortureViewTop, this.signatureErrorViewTop, this.playBackModel, this.standTopX, this.standTopY, this.userTopX, this.userTopY, this.standWidth, this.standHeight, this.userDataWidht, this.userDataHeight, this.n);
    }
}
