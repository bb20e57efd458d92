/*
 * Carries a fragment and twenty-six values into a Runnable whose run calls the fragment's
 * _lambda$showMarkCommentDialog$15 method with fields f$1 to f$26 in order. Its first forwarded
 * value is an AtomicBoolean, and its only TextView sits in f$6. Stored references are shared with
 * the creator, so the flags in f$1, f$3 and f$11 are read at call time, not at construction.
 */
package com.tellazo.alpha.stage.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final /* synthetic */ class WritingExperienceFragment$$ExternalSyntheticLambda5 implements Runnable {
    /**
     * The numeric suffix is the forwarding position, and the declarations are sorted as text. As a
     * result, f$2 to f$9 follow f$26, and the ints f$8, f$9 and f$10 lie apart in the list even
     * though they are passed one after another.
     */
    public final /* synthetic */ WritingExperienceFragment f$0;
    public final /* synthetic */ AtomicBoolean f$1;
    public final /* synthetic */ int f$10;
    public final /* synthetic */ AtomicBoolean f$11;
    public final /* synthetic */ List f$12;
    public final /* synthetic */ LinearLayout f$13;
    public final /* synthetic */ SignatureView f$14;
    public final /* synthetic */ OrgSignatureView f$15;
    public final /* synthetic */ OrgSignatureView f$16;
    public final /* synthetic */ OrgSignatureView f$17;
    public final /* synthetic */ OrgSignatureView f$18;
    public final /* synthetic */ OrgSignatureView f$19;
    public final /* synthetic */ List f$2;
    public final /* synthetic */ OrgSignatureView f$20;
    public final /* synthetic */ PlayBackModel f$21;
    public final /* synthetic */ Double f$22;
    public final /* synthetic */ Double f$23;
    public final /* synthetic */ int f$24;
    public final /* synthetic */ int f$25;
    public final /* synthetic */ ScrollView f$26;
    public final /* synthetic */ AtomicBoolean f$3;
    public final /* synthetic */ Double f$4;
    public final /* synthetic */ Double f$5;
    public final /* synthetic */ TextView f$6;
    public final /* synthetic */ SignatureView f$7;
    public final /* synthetic */ int f$8;
    public final /* synthetic */ int f$9;

    /**
     * Arguments map straight to fields by position: i, i2 and i3 fill f$8 to f$10, and i4 and i5
     * fill f$24 and f$25. Reordering same-typed parameters still compiles but silently shifts
     * values in the callee.
     */
    public /* synthetic */ WritingExperienceFragment$$ExternalSyntheticLambda5(WritingExperienceFragment writingExperienceFragment, AtomicBoolean atomicBoolean, List list, AtomicBoolean atomicBoolean2, Double d, Double d2, TextView textView, SignatureView signatureView, int i, int i2, int i3, AtomicBoolean atomicBoolean3, List list2, LinearLayout linearLayout, SignatureView signatureView2, OrgSignatureView orgSignatureView, OrgSignatureView orgSignatureView2, OrgSignatureView orgSignatureView3, OrgSignatureView orgSignatureView4, OrgSignatureView orgSignatureView5, OrgSignatureView orgSignatureView6, PlayBackModel playBackModel, Double d3, Double d4, int i4, int i5, ScrollView scrollView) {
        this.f$0 = writingExperienceFragment;
        this.f$1 = atomicBoolean;
        this.f$2 = list;
        this.f$3 = atomicBoolean2;
        this.f$4 = d;
        this.f$5 = d2;
        this.f$6 = textView;
        this.f$7 = signatureView;
        this.f$8 = i;
        this.f$9 = i2;
        this.f$10 = i3;
        this.f$11 = atomicBoolean3;
        this.f$12 = list2;
        this.f$13 = linearLayout;
        this.f$14 = signatureView2;
        this.f$15 = orgSignatureView;
        this.f$16 = orgSignatureView2;
        this.f$17 = orgSignatureView3;
        this.f$18 = orgSignatureView4;
        this.f$19 = orgSignatureView5;
        this.f$20 = orgSignatureView6;
        this.f$21 = playBackModel;
        this.f$22 = d3;
        this.f$23 = d4;
        this.f$24 = i4;
        this.f$25 = i5;
        this.f$26 = scrollView;
    }

    @Override
    public final void run() {
        // Only f$0 serves as the receiver; every other field is passed once, so the callee gets
        // exactly twenty-six arguments.
        this.f$0._lambda$showMarkCommentDialog$15$com_tellazo_alpha_stage_fragment_WritingExperienceFragment(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, this.f$17, this.f$18, this.f$19, this.f$20, this.f$21, this.f$22, this.f$23, this.f$24, this.f$25, this.f$26);
    }
}
