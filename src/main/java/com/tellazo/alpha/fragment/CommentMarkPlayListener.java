/*
 * Turns the onComp and start callbacks of a KdxfPlayListener into UI work by posting a
 * CompletionRunnable or StartRunnable to the comment label, so both run on the thread that owns
 * that view. The constructor captures every view, offset and size that
 * WritingModel3Fragment.playVideo takes, and CompletionRunnable passes them back in the same order
 * to continue playback. Both runnables read these package-private fields directly. The fields are
 * final, but the two AtomicBoolean flags are read for their current value at each completion, so
 * changes made through those objects after construction still take effect.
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

class CommentMarkPlayListener implements KdxfPlayListener {
    final WritingModel3Fragment fragment;
    final TextView tvCommentMark;
    final List playBackText2VoiceBOList;
    /**
     * All six OrgSignatureView overlays are cleared by CompletionRunnable each time a step
     * finishes, before it decides whether to continue.
     */
    final OrgSignatureView standardSignaErrortureView;
    final OrgSignatureView standardSignaErrortureViewTop;
    final OrgSignatureView signatureErrorView;
    final OrgSignatureView standardSignaErrortureViewButtom;
    final OrgSignatureView signatureErrorViewButtom;
    final OrgSignatureView signatureErrorViewTop;
    final AtomicBoolean isDrawError;
    final AtomicBoolean isDrawStand;
    final LinearLayout lvContent;
    final SignatureView standardSignatureView;
    final SignatureView signatureView;
    final PlayBackModel playBackModel;
    /**
     * These offsets and sizes are not used here; they are only forwarded unchanged to playVideo.
     */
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
     * Stores references only and checks nothing for null, so a null tvCommentMark fails on the
     * first callback, not here.
     */
    CommentMarkPlayListener(WritingModel3Fragment fragment, TextView tvCommentMark, List playBackText2VoiceBOList, OrgSignatureView standardSignaErrortureView, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView signatureErrorViewTop, AtomicBoolean isDrawError, AtomicBoolean isDrawStand, LinearLayout lvContent, SignatureView standardSignatureView, SignatureView signatureView, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView scrollView) {
        this.fragment = fragment;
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
        // The callback returns at once; the completion logic runs later on the UI thread.
        tvCommentMark.post(new CompletionRunnable(this));

    }

    @Override
    public void start() {
        // Only the label changes; StartRunnable reads no other field.
        tvCommentMark.post(new StartRunnable(this));
    }
}
