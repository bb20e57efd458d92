/*
 * Holds a WritingModel3Fragment together with twenty-six values and, when run, passes them to
 * drawPlaybackAfterPrepare in the order the constructor took them. Every object field is shared
 * rather than copied: the three Lists, the two AtomicBooleans, the views and the PlayBackModel are
 * the caller's own instances. The four ints and the Double references are fixed when the Runnable
 * is built.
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
 * Runnable that forwards twenty-six captured values to drawPlaybackAfterPrepare on the
 * fragment. It adds no logic of its own.
 */
public final /* synthetic */ class WritingModel3Fragment$$ExternalSyntheticLambda40
        implements Runnable {
    /**
     * Declaration order is a text sort of the names. Read the suffix to find the argument slot,
     * since f$k is always constructor argument k, counting the fragment as 0.
     */
    public final /* synthetic */ WritingModel3Fragment f$0;
    /**
     * f$1 and f$26 are both TextViews and travel as the first and last arguments of the call, so
     * the compiler cannot catch them being swapped.
     */
    public final /* synthetic */ TextView f$1;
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
    /**
     * f$2, f$3 and f$11 are all raw Lists, so passing one in another's slot compiles without any
     * warning about element types.
     */
    public final /* synthetic */ List f$3;
    public final /* synthetic */ AtomicBoolean f$4;
    public final /* synthetic */ Double f$5;
    public final /* synthetic */ Double f$6;
    public final /* synthetic */ SignatureView f$7;
    public final /* synthetic */ int f$8;
    public final /* synthetic */ int f$9;

    /**
     * This list resembles the one in WritingModel3Fragment$$ExternalSyntheticLambda26 but is not
     * interchangeable with it. It adds a leading TextView, a second List and a trailing TextView.
     * It drops the middle TextView and one int before the second AtomicBoolean.
     */
    public /* synthetic */ WritingModel3Fragment$$ExternalSyntheticLambda40(WritingModel3Fragment writingModel3Fragment, TextView textView, List list, List list2, AtomicBoolean atomicBoolean, Double d, Double d2, SignatureView signatureView, int i, int i2, AtomicBoolean atomicBoolean2, List list3, LinearLayout linearLayout, SignatureView signatureView2, OrgSignatureView orgSignatureView, OrgSignatureView orgSignatureView2, OrgSignatureView orgSignatureView3, OrgSignatureView orgSignatureView4, OrgSignatureView orgSignatureView5, OrgSignatureView orgSignatureView6, PlayBackModel playBackModel, Double d3, Double d4, int i3, int i4, ScrollView scrollView, TextView textView2) {
        this.f$0 = writingModel3Fragment;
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

    /**
     * Running it again repeats the call with the same references. Whatever state the shared Lists
     * and AtomicBooleans hold at that moment is what drawPlaybackAfterPrepare sees.
     */
    @Override
    public final void run() {
        this.f$0.drawPlaybackAfterPrepare(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, this.f$17, this.f$18, this.f$19, this.f$20, this.f$21,  this.f$22,  this.f$23,  this.f$24,  this.f$25,  this.f$26);
    }
}
