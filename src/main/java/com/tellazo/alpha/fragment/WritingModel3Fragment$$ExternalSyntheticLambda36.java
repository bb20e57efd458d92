/*
 * Captures a WritingModel3Fragment and twenty-eight values so that running it calls startPlayBack
 * with exactly those values. The constructor assigns argument k to f$k, and run reads f$1 to f$28
 * back in that numeric order, so the two must stay in step. The Lists, views, PlayBackModel and
 * three AtomicBooleans are held by reference, so run sees their state at the moment it executes.
 * The four ints are fixed when the Runnable is built.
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

/**
 * Runnable that forwards twenty-eight captured values to startPlayBack on the
 * fragment. It adds no logic of its own.
 */
public final /* synthetic */ class WritingModel3Fragment$$ExternalSyntheticLambda36
        implements Runnable {
    /**
     * The listing order is a text sort of the names (f$1, f$10 … f$19, f$2, f$20 …). So the field
     * that follows f$1 here is the tenth argument, not the second.
     */
    public final /* synthetic */ WritingModel3Fragment f$0;
    /**
     * f$1 and f$28 are both TextViews, passed as the first and last arguments of the call. Because
     * they share a type, exchanging them would still compile.
     */
    public final /* synthetic */ TextView f$1;
    public final /* synthetic */ OrgSignatureView f$10;
    public final /* synthetic */ OrgSignatureView f$11;
    public final /* synthetic */ OrgSignatureView f$12;
    public final /* synthetic */ OrgSignatureView f$13;
    public final /* synthetic */ OrgSignatureView f$14;
    public final /* synthetic */ OrgSignatureView f$15;
    public final /* synthetic */ PlayBackModel f$16;
    public final /* synthetic */ Double f$17;
    public final /* synthetic */ Double f$18;
    public final /* synthetic */ Double f$19;
    public final /* synthetic */ List f$2;
    public final /* synthetic */ Double f$20;
    public final /* synthetic */ int f$21;
    public final /* synthetic */ int f$22;
    public final /* synthetic */ int f$23;
    public final /* synthetic */ int f$24;
    public final /* synthetic */ ScrollView f$25;
    /**
     * There are three AtomicBoolean slots: f$4, f$26 and f$27. Only their suffix numbers tell them
     * apart in the startPlayBack call.
     */
    public final /* synthetic */ AtomicBoolean f$26;
    public final /* synthetic */ AtomicBoolean f$27;
    public final /* synthetic */ TextView f$28;
    public final /* synthetic */ List f$3;
    public final /* synthetic */ AtomicBoolean f$4;
    public final /* synthetic */ List f$5;
    public final /* synthetic */ LinearLayout f$6;
    public final /* synthetic */ LinearLayout f$7;
    public final /* synthetic */ SignatureView f$8;
    public final /* synthetic */ SignatureView f$9;

    /**
     * Runs of same-type parameters are kept in order only by position. These are the three Lists,
     * the two LinearLayouts, the two SignatureViews, the six OrgSignatureViews, the four Doubles
     * and the four ints. Inserting or removing a parameter anywhere shifts every later slot, and
     * that shift must be mirrored in the fields and in run.
     */
    public /* synthetic */ WritingModel3Fragment$$ExternalSyntheticLambda36(WritingModel3Fragment writingModel3Fragment, TextView textView, List list, List list2, AtomicBoolean atomicBoolean, List list3, LinearLayout linearLayout, LinearLayout linearLayout2, SignatureView signatureView, SignatureView signatureView2, OrgSignatureView orgSignatureView, OrgSignatureView orgSignatureView2, OrgSignatureView orgSignatureView3, OrgSignatureView orgSignatureView4, OrgSignatureView orgSignatureView5, OrgSignatureView orgSignatureView6, PlayBackModel playBackModel, Double d, Double d2, Double d3, Double d4, int i, int i2, int i3, int i4, ScrollView scrollView, AtomicBoolean atomicBoolean2, AtomicBoolean atomicBoolean3, TextView textView2) {
        this.f$0 = writingModel3Fragment;
        this.f$1 = textView;
        this.f$2 = list;
        this.f$3 = list2;
        this.f$4 = atomicBoolean;
        this.f$5 = list3;
        this.f$6 = linearLayout;
        this.f$7 = linearLayout2;
        this.f$8 = signatureView;
        this.f$9 = signatureView2;
        this.f$10 = orgSignatureView;
        this.f$11 = orgSignatureView2;
        this.f$12 = orgSignatureView3;
        this.f$13 = orgSignatureView4;
        this.f$14 = orgSignatureView5;
        this.f$15 = orgSignatureView6;
        this.f$16 = playBackModel;
        this.f$17 = d;
        this.f$18 = d2;
        this.f$19 = d3;
        this.f$20 = d4;
        this.f$21 = i;
        this.f$22 = i2;
        this.f$23 = i3;
        this.f$24 = i4;
        this.f$25 = scrollView;
        this.f$26 = atomicBoolean2;
        this.f$27 = atomicBoolean3;
        this.f$28 = textView2;
    }

    /**
     * Running this twice repeats the startPlayBack call with the same references. Any change made
     * in between to the shared Lists or flags is visible to the second call.
     */
    @Override
    public final void run() {
        this.f$0.startPlayBack(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, this.f$17,  this.f$18,  this.f$19,  this.f$20,  this.f$21,  this.f$22,  this.f$23,  this.f$24,  this.f$25,  this.f$26,  this.f$27,  this.f$28);
    }
}
