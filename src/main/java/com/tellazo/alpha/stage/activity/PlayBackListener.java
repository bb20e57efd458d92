/*
 * Adapts KdxfPlayListener callbacks to UI work by posting a runnable to tvCommentMark for each
 * event: start posts a PlayBackStartRunnable and onComp a PlayBackCompleteRunnable. The listener
 * itself only holds state; the posted runnables read its package-private final fields, and through
 * activity that activity's own fields, when they execute. View.post queues them on the UI thread,
 * so views are touched only there whatever thread delivers the callbacks.
 */
package com.tellazo.alpha.stage.activity;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listener for playback events.
 */
class PlayBackListener implements KdxfPlayListener {
    /**
     * Read by PlayBackCompleteRunnable for isLoadBackPlay, isClickDrawable and playBackVideoUtils.
     */
    final SelfTestResultNewDetailActivity activity;
    final TextView tvCommentMark;
    final List playBackText2VoiceBOList;
    final OrgSignatureView standardSignaErrortureView;
    final OrgSignatureView standardSignaErrortureViewTop;
    final OrgSignatureView signatureErrorView;
    final OrgSignatureView standardSignaErrortureViewButtom;
    final OrgSignatureView signatureErrorViewButtom;
    final OrgSignatureView signatureErrorViewTop;
    /**
     * Both flags are AtomicBoolean references; PlayBackCompleteRunnable reads their values when it
     * runs, not when onComp fires, so a change in between decides its branch.
     */
    final AtomicBoolean isDrawError;
    final AtomicBoolean isDrawStand;
    final LinearLayout lvContent;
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
     * Parameter order differs from the forwarding runnables: the six overlays and the two flags
     * come right after the list here.
     */
    PlayBackListener(SelfTestResultNewDetailActivity activity, TextView tvCommentMark, List playBackText2VoiceBOList, OrgSignatureView standardSignaErrortureView, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView signatureErrorViewTop, AtomicBoolean isDrawError, AtomicBoolean isDrawStand, LinearLayout lvContent, SignatureView standardSignatureView, SignatureView signatureView, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView scrollView) {
        this.activity = activity;
        this.tvCommentMark = tvCommentMark;
        this.playBackText2VoiceBOList = playBackText2VoiceBOList;
        this.standardSignaErrortureView = standardSignaErrortureView;
        this.standardSignaErrortureViewTop = standardSignaErrortureViewTop;
        this.signatureErrorView = signatureErrorView;
        this.standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
        this.signatureErrorViewButtom = signatureErrorViewButtom;
        this.signatureErrorViewTop = signatureErrorViewTop;
        this.isDrawError = isDrawError;
        this.isDrawStand = isDrawStand;
        this.lvContent = lvContent;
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
        // Each completion posts a fresh runnable; the result of post is ignored, so if the message
        // cannot be queued the event is dropped.
        tvCommentMark.post(new PlayBackCompleteRunnable(this));
    }

    @Override
    public void start() {
        // Start changes only tvCommentMark's text; none of the other fields are read for it.
        tvCommentMark.post(new PlayBackStartRunnable(this));
    }
}
