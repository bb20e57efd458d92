/*
 * Defers one call to resetReplayLabel on a WritingModel3Fragment until whoever holds this Runnable
 * runs it. The constructor stores each argument in a final field. run then passes the twenty-one
 * values back in the constructor's own parameter order, so the delayed call gets the same
 * references the creator supplied. Nothing is checked or converted on the way, so a null Double
 * reaches the fragment as null.
 */
package com.tellazo.alpha.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.List;

/**
 * Runnable that holds twenty-one values captured at creation and hands them unchanged to
 * resetReplayLabel on the fragment when run. It adds no logic of its own.
 */
public final /* synthetic */ class WritingModel3Fragment$$ExternalSyntheticLambda17
        implements Runnable {
    /**
     * The field names sort as text (f$1, f$10, f$11 … f$2), so their declaration order is not the
     * argument order. The numeric suffix gives the argument slot, not the position in this list.
     */
    public final /* synthetic */ WritingModel3Fragment f$0;
    public final /* synthetic */ TextView f$1;
    public final /* synthetic */ OrgSignatureView f$10;
    public final /* synthetic */ OrgSignatureView f$11;
    public final /* synthetic */ PlayBackModel f$12;
    public final /* synthetic */ Double f$13;
    public final /* synthetic */ Double f$14;
    public final /* synthetic */ Double f$15;
    public final /* synthetic */ Double f$16;
    public final /* synthetic */ int f$17;
    public final /* synthetic */ int f$18;
    public final /* synthetic */ int f$19;
    public final /* synthetic */ List f$2;
    public final /* synthetic */ int f$20;
    public final /* synthetic */ ScrollView f$21;
    public final /* synthetic */ LinearLayout f$3;
    public final /* synthetic */ SignatureView f$4;
    public final /* synthetic */ SignatureView f$5;
    public final /* synthetic */ OrgSignatureView f$6;
    public final /* synthetic */ OrgSignatureView f$7;
    public final /* synthetic */ OrgSignatureView f$8;
    public final /* synthetic */ OrgSignatureView f$9;

    /**
     * Parameter k is stored in f$k, counting the fragment as zero. Any added or reordered
     * parameter must be matched both in these assignments and in run, or values land in the wrong
     * argument of the fragment call.
     */
    public /* synthetic */ WritingModel3Fragment$$ExternalSyntheticLambda17(WritingModel3Fragment writingModel3Fragment, TextView textView, List list, LinearLayout linearLayout, SignatureView signatureView, SignatureView signatureView2, OrgSignatureView orgSignatureView, OrgSignatureView orgSignatureView2, OrgSignatureView orgSignatureView3, OrgSignatureView orgSignatureView4, OrgSignatureView orgSignatureView5, OrgSignatureView orgSignatureView6, PlayBackModel playBackModel, Double d, Double d2, Double d3, Double d4, int i, int i2, int i3, int i4, ScrollView scrollView) {
        this.f$0 = writingModel3Fragment;
        this.f$1 = textView;
        this.f$2 = list;
        this.f$3 = linearLayout;
        this.f$4 = signatureView;
        this.f$5 = signatureView2;
        this.f$6 = orgSignatureView;
        this.f$7 = orgSignatureView2;
        this.f$8 = orgSignatureView3;
        this.f$9 = orgSignatureView4;
        this.f$10 = orgSignatureView5;
        this.f$11 = orgSignatureView6;
        this.f$12 = playBackModel;
        this.f$13 = d;
        this.f$14 = d2;
        this.f$15 = d3;
        this.f$16 = d4;
        this.f$17 = i;
        this.f$18 = i2;
        this.f$19 = i3;
        this.f$20 = i4;
        this.f$21 = scrollView;
    }

    /**
     * The four Double fields are boxed and the four int fields are primitives fixed at
     * construction. Nothing is cached between calls, so every run repeats the same call with the
     * same references.
     */
    @Override
    public final void run() {
        this.f$0.resetReplayLabel(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, this.f$17,  this.f$18,  this.f$19,  this.f$20,  this.f$21);
    }
}
