/*
 * Defers one call to replayStrokes on a WritingModel4Fragment until whatever runs this Runnable
 * executes it, and captures every argument up front. The constructor copies its 27 arguments into
 * final fields, and run() reads them back out in the same order. Nothing is computed here, so all
 * the behaviour belongs to replayStrokes. Because the fields are final, running the same object
 * again repeats the call with the same references. Only the contents of the lists and
 * AtomicBooleans can differ between runs.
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
 * Runnable that holds 26 values and hands them to replayStrokes on f$0 when
 * run. The f$ numbers follow constructor argument order, not the order the fields are declared in.
 */
public final /* synthetic */ class WritingModel4Fragment$$ExternalSyntheticLambda13 implements Runnable {
    /**
     * Receiver of the call. Every other field is an argument to its replayStrokes method.
     */
    public final /* synthetic */ WritingModel4Fragment f$0;
    public final /* synthetic */ TextView f$1;
    /**
     * For example, f$10 is the eleventh constructor argument and the second AtomicBoolean, yet it
     * is declared third. Match fields to parameters by number, not by position in this list.
     */
    public final /* synthetic */ AtomicBoolean f$10;
    public final /* synthetic */ List f$11;
    public final /* synthetic */ LinearLayout f$12;
    public final /* synthetic */ SignatureView f$13;
    public final /* synthetic */ OrgSignatureView f$14;
    public final /* synthetic */ OrgSignatureView f$15;
    public final /* synthetic */ OrgSignatureView f$16;
    public final /* synthetic */ OrgSignatureView f$17;
    public final /* synthetic */ OrgSignatureView f$18;
    public final /* synthetic */ OrgSignatureView f$19;
    public final /* synthetic */ List f$2;
    public final /* synthetic */ PlayBackModel f$20;
    public final /* synthetic */ Double f$21;
    public final /* synthetic */ Double f$22;
    public final /* synthetic */ int f$23;
    public final /* synthetic */ int f$24;
    public final /* synthetic */ ScrollView f$25;
    public final /* synthetic */ TextView f$26;
    public final /* synthetic */ List f$3;
    public final /* synthetic */ AtomicBoolean f$4;
    public final /* synthetic */ Double f$5;
    public final /* synthetic */ Double f$6;
    public final /* synthetic */ SignatureView f$7;
    public final /* synthetic */ int f$8;
    public final /* synthetic */ int f$9;

    /**
     * Parameter k lands in f$k. Adding or reordering a parameter means renumbering both these
     * assignments and the run() call so they stay aligned.
     */
    public /* synthetic */ WritingModel4Fragment$$ExternalSyntheticLambda13(WritingModel4Fragment writingModel4Fragment, TextView textView, List list, List list2, AtomicBoolean atomicBoolean, Double d, Double d2, SignatureView signatureView, int i, int i2, AtomicBoolean atomicBoolean2, List list3, LinearLayout linearLayout, SignatureView signatureView2, OrgSignatureView orgSignatureView, OrgSignatureView orgSignatureView2, OrgSignatureView orgSignatureView3, OrgSignatureView orgSignatureView4, OrgSignatureView orgSignatureView5, OrgSignatureView orgSignatureView6, PlayBackModel playBackModel, Double d3, Double d4, int i3, int i4, ScrollView scrollView, TextView textView2) {
        this.f$0 = writingModel4Fragment;
        this.f$1 = textView;
        this.f$2 = list;
        this.f$3 = list2;
        this.f$4 = atomicBoolean;
        this.f$5 = d;
        this.f$6 = d2;
        this.f$7 = signatureView;
        this.f$8 = i;
        this.f$9 = i2;
        this.f$10 = atomicBoolean2;
        this.f$11 = list3;
        this.f$12 = linearLayout;
        this.f$13 = signatureView2;
        this.f$14 = orgSignatureView;
        this.f$15 = orgSignatureView2;
        this.f$16 = orgSignatureView3;
        this.f$17 = orgSignatureView4;
        this.f$18 = orgSignatureView5;
        this.f$19 = orgSignatureView6;
        this.f$20 = playBackModel;
        this.f$21 = d3;
        this.f$22 = d4;
        this.f$23 = i3;
        this.f$24 = i4;
        this.f$25 = scrollView;
        this.f$26 = textView2;
    }

    @Override
    public final void run() {
        // Arguments go out as f$1 through f$26 in order, and the receiver f$0 is left out of the
        // list. Any value replayStrokes returns is dropped, because run() is void.
        this.f$0.replayStrokes(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, this.f$17, this.f$18, this.f$19, this.f$20, this.f$21, this.f$22, this.f$23, this.f$24, this.f$25, this.f$26);
    }
}
