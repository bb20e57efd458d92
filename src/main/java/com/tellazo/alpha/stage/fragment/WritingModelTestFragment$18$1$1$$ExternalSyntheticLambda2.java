/*
 * Runnable that captures a WritingModelTestFragment$18$1$1 instance and twenty-six argument
 * values, then forwards them in numeric order to that instance's _lambda$run$2 method when run.
 * Besides the views, coordinates and sizes also carried to _lambda$run$1, it holds three
 * AtomicBoolean flags and two lists. Through these shared objects, state changed inside the call
 * stays visible to whoever created this Runnable. Nothing is computed here.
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

public final /* synthetic */ class WritingModelTestFragment$18$1$1$$ExternalSyntheticLambda2 implements Runnable {
    public final /* synthetic */ WritingModelTestFragment$18$1$1 f$0;
    /**
     * f$1, f$3 and f$11 are the caller's AtomicBoolean objects, not copies of their values. The
     * target can read and change flags that outlive this Runnable.
     */
    public final /* synthetic */ AtomicBoolean f$1;
    public final /* synthetic */ int f$10;
    public final /* synthetic */ AtomicBoolean f$11;
    /**
     * The two List fields, f$2 and f$12, are likewise the caller's lists; changes the target makes
     * to them are visible outside.
     */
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
    /**
     * f$4, f$5, f$22 and f$23 are boxed Double values; f$6, f$9, f$10, f$24 and f$25 are the five
     * ints.
     */
    public final /* synthetic */ Double f$4;
    public final /* synthetic */ Double f$5;
    public final /* synthetic */ int f$6;
    public final /* synthetic */ TextView f$7;
    public final /* synthetic */ SignatureView f$8;
    public final /* synthetic */ int f$9;

    /**
     * Each constructor argument after the receiver is stored in the f$ field with its position
     * number. For example, the second AtomicBoolean lands in f$3 and the first int in f$6,
     * whatever order the fields are declared in.
     */
    public /* synthetic */ WritingModelTestFragment$18$1$1$$ExternalSyntheticLambda2(WritingModelTestFragment$18$1$1 writingModelTestFragment$18$1$1, AtomicBoolean atomicBoolean, List list, AtomicBoolean atomicBoolean2, Double d, Double d2, int i, TextView textView, SignatureView signatureView, int i2, int i3, AtomicBoolean atomicBoolean3, List list2, LinearLayout linearLayout, SignatureView signatureView2, OrgSignatureView orgSignatureView, OrgSignatureView orgSignatureView2, OrgSignatureView orgSignatureView3, OrgSignatureView orgSignatureView4, OrgSignatureView orgSignatureView5, OrgSignatureView orgSignatureView6, PlayBackModel playBackModel, Double d3, Double d4, int i4, int i5, ScrollView scrollView) {
        this.f$0 = writingModelTestFragment$18$1$1;
        this.f$1 = atomicBoolean;
        this.f$2 = list;
        this.f$3 = atomicBoolean2;
        this.f$4 = d;
        this.f$5 = d2;
        this.f$6 = i;
        this.f$7 = textView;
        this.f$8 = signatureView;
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

    public final void run() {
        // The call relies purely on position. Its five ints and four Doubles are spread across the
        // list, so a reordering still compiles but silently pairs a value with the wrong
        // parameter.
        this.f$0._lambda$run$2$com_tellazo_alpha_stage_fragment_WritingModelTestFragment$18$1$1(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, this.f$17, this.f$18, this.f$19, this.f$20, this.f$21, this.f$22, this.f$23, this.f$24, this.f$25, this.f$26);
    }
}
