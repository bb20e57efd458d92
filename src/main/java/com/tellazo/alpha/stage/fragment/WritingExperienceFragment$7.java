/*
 * KDXF playback listener that holds the state for a further playVideo step. It is like $16 but
 * adds a second layout, lvContent1, and overrides only the completion callback. onComp() posts
 * WritingExperienceFragment$7$1 through tvCommentMark. That Runnable reads the fragment's flags
 * and this listener's fields, then either stops KDXF playback or clears the overlays and calls
 * playVideo again. Here tvCommentMark is used only as the view to post through; neither this class
 * nor $7$1 changes its text.
 */
package com.tellazo.alpha.stage.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class WritingExperienceFragment$7 implements KdxfPlayListener {
    final WritingExperienceFragment fragment;
    final TextView tvCommentMark;
    final OrgSignatureView standardSignaErrortureView;
    final OrgSignatureView standardSignaErrortureViewTop;
    final OrgSignatureView signatureErrorView;
    final OrgSignatureView standardSignaErrortureViewButtom;
    final OrgSignatureView signatureErrorViewButtom;
    final OrgSignatureView signatureErrorViewTop;
    /**
     * Shared flags that are only read here; a change made elsewhere before onComp fires decides
     * whether the next step is skipped.
     */
    final AtomicBoolean isDrawError;
    final AtomicBoolean isDrawStand;
    final List playBackText2VoiceBOList;
    final LinearLayout lvContent;
    /**
     * Passed to playVideo right after lvContent, which selects the form of playVideo that takes
     * two layouts.
     */
    final LinearLayout lvContent1;
    final SignatureView standardSignatureView;
    final SignatureView signatureView;
    final PlayBackModel playBackModel;
    final Double userTopX;
    final Double userTopY;
    final Double standTopX;
    final Double standTopY;
    final int userDataWidht;
    final int userDataHeight;
    final int standWidth;
    final int standHeight;
    final ScrollView scrollView;

    /**
     * The parameter order differs from $16's constructor: the overlay views and flags come before
     * the list here. Callers cannot copy an argument list from one constructor to the other.
     */
    WritingExperienceFragment$7(final WritingExperienceFragment fragment, final TextView tvCommentMark, final OrgSignatureView standardSignaErrortureView, final OrgSignatureView standardSignaErrortureViewTop, final OrgSignatureView signatureErrorView, final OrgSignatureView standardSignaErrortureViewButtom, final OrgSignatureView signatureErrorViewButtom, final OrgSignatureView signatureErrorViewTop, final AtomicBoolean isDrawError, final AtomicBoolean isDrawStand, final List playBackText2VoiceBOList, final LinearLayout lvContent, final LinearLayout lvContent1, final SignatureView standardSignatureView, final SignatureView signatureView, final PlayBackModel playBackModel, final Double userTopX, final Double userTopY, final Double standTopX, final Double standTopY, final int userDataWidht, final int userDataHeight, final int standWidth, final int standHeight, final ScrollView scrollView) {
        this.fragment = fragment;
        this.tvCommentMark = tvCommentMark;
        this.standardSignaErrortureView = standardSignaErrortureView;
        this.standardSignaErrortureViewTop = standardSignaErrortureViewTop;
        this.signatureErrorView = signatureErrorView;
        this.standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
        this.signatureErrorViewButtom = signatureErrorViewButtom;
        this.signatureErrorViewTop = signatureErrorViewTop;
        this.isDrawError = isDrawError;
        this.isDrawStand = isDrawStand;
        this.playBackText2VoiceBOList = playBackText2VoiceBOList;
        this.lvContent = lvContent;
        this.lvContent1 = lvContent1;
        this.standardSignatureView = standardSignatureView;
        this.signatureView = signatureView;
        this.playBackModel = playBackModel;
        this.userTopX = userTopX;
        this.userTopY = userTopY;
        this.standTopX = standTopX;
        this.standTopY = standTopY;
        this.userDataWidht = userDataWidht;
        this.userDataHeight = userDataHeight;
        this.standWidth = standWidth;
        this.standHeight = standHeight;
        this.scrollView = scrollView;
    }
    
    @Override
    public void onComp() {
        // Posting through the view moves the clear-and-replay work onto the UI thread. The fields
        // are read when the Runnable runs.
        this.tvCommentMark.post(new WritingExperienceFragment$7$1(this));
    }
}
