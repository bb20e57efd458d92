/*
 * Bridges a playback-finished callback to the UI thread. onComp, the only KdxfPlayListener method
 * implemented here, posts a PlaybackCompleteRunnable on tvCommentMark. That runnable reads every
 * value it needs back through its listener field rather than receiving its own copies. The
 * constructor therefore captures the whole drawing context in one place: the fragment, six
 * OrgSignatureView overlays, the two AtomicBoolean drawing flags, both content layouts, the two
 * SignatureView canvases, the playback model, origin offsets, sizes and the scroll view.
 */
package com.tellazo.alpha.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class PlaybackCompleteListener implements KdxfPlayListener {
    final WritingModel6Fragment fragment;
    final TextView tvCommentMark;
    final OrgSignatureView standardSignaErrortureView;
    final OrgSignatureView standardSignaErrortureViewTop;
    final OrgSignatureView signatureErrorView;
    final OrgSignatureView standardSignaErrortureViewButtom;
    final OrgSignatureView signatureErrorViewButtom;
    final OrgSignatureView signatureErrorViewTop;
    /**
     * These are shared flag objects, not snapshots: whatever value other code has set by the time
     * the posted runnable runs is what decides whether playback restarts.
     */
    final AtomicBoolean isDrawError;
    final AtomicBoolean isDrawStand;
    final List playBackText2VoiceBOList;
    final LinearLayout lvContent;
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
     * Each argument is stored unchanged. Several neighbouring parameters share a type (six
     * OrgSignatureView, four Double, four int), so swapping two arguments at a call site still
     * compiles but later feeds the wrong view or offset to playVideo.
     */
    PlaybackCompleteListener(WritingModel6Fragment fragment, TextView tvCommentMark, OrgSignatureView standardSignaErrortureView, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView signatureErrorViewTop, AtomicBoolean isDrawError, AtomicBoolean isDrawStand, List playBackText2VoiceBOList, LinearLayout lvContent, LinearLayout lvContent1, SignatureView standardSignatureView, SignatureView signatureView, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView scrollView) {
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
        // View.post queues the runnable on the thread that owns tvCommentMark, so the view clears
        // and the playVideo call happen there whichever thread invokes onComp.
        this.tvCommentMark.post(new PlaybackCompleteRunnable(this));
    }
}
