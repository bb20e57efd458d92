/*
 * A listener for the spoken-comment player that hands each player event to the main thread by
 * posting a task to the comment-mark text view. It reuses all the views, flags and sizes held by
 * WritingModelTestFragment$16 and also keeps the scroll view in its own field n. Each posted task
 * receives this object, so it reads the shared views and flags through it rather than through
 * copies.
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

/**
 * The comment player's listener whose steps are ResetCommentMarkTask (start) and PlaybackTickTask
 * (each comment done).
 */
class PlaybackCheckTask extends WritingModelTestFragment$16 {
    /**
     * The same scroll view is also handed to the parent constructor; it is kept here so that
     * posted tasks can reach it as n.
     */
    final ScrollView n;

    PlaybackCheckTask(WritingModelTestFragment fragment, TextView tvCommentMark, List playBackText2VoiceBOList,
                      OrgSignatureView standardSignaErrortureView, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorView,
                      OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView signatureErrorViewTop,
                      AtomicBoolean isDrawError, AtomicBoolean isDrawStand, LinearLayout lvContent, SignatureView standardSignatureView,
                      SignatureView signatureView, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY,
                      int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView n) {
        super(fragment, tvCommentMark, playBackText2VoiceBOList, standardSignaErrortureView, standardSignaErrortureViewTop, signatureErrorView,
                standardSignaErrortureViewButtom, signatureErrorViewButtom, signatureErrorViewTop, isDrawError, isDrawStand, lvContent,
                standardSignatureView, signatureView, playBackModel, userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight,
                standWidth, standHeight, n);
        this.n = n;
    }

    /**
     * Posting to tvCommentMark queues the task on that view's UI thread, so the view changes run
     * there whichever thread the player calls from.
     */
    @Override
    public void start() {
        tvCommentMark.post(new ResetCommentMarkTask(this));
    }

    @Override
    public void onComp() {
        tvCommentMark.post(new PlaybackTickTask(this));
    }
}
