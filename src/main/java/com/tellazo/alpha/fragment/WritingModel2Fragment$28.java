/*
 * Listens for the start and completion of speech playback through KdxfPlayListener and answers
 * each by posting a small Runnable to tvCommentMark. That way the label and the views are touched
 * on that view's thread. start only switches the label to its in-progress text. onComp sets the
 * label from the playback position, clears six error views and may call playVideo again. The
 * listener carries the full view, model, offset and size set that playVideo takes, so the
 * completion task can restart it with the same arguments. Two AtomicBoolean flags passed in decide
 * whether that restart happens.
 */
package com.tellazo.alpha.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.old.OrgSignatureIntroduction;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class WritingModel2Fragment$28 implements KdxfPlayListener {
        final WritingModel2Fragment fragment;
        final TextView tvCommentMark;
        /**
         * The completion task compares the player's position with this list's size minus one to
         * choose the label text.
         */
        final List playBackText2VoiceBOList;
        final OrgSignatureIntroduction standardSignaErrortureView;
        final OrgSignatureIntroduction standardSignaErrortureViewTop;
        final OrgSignatureIntroduction signatureErrorView;
        final OrgSignatureIntroduction standardSignaErrortureViewButtom;
        final OrgSignatureIntroduction signatureErrorViewButtom;
        final OrgSignatureIntroduction signatureErrorViewTop;
        /**
         * While this flag or isDrawStand is true, completion clears the error views but does not
         * call playVideo.
         */
        final AtomicBoolean isDrawError;
        final AtomicBoolean isDrawStand;
        final LinearLayout lvContent;
        final SignatureForIntroduction standardSignatureView;
        final SignatureForIntroduction signatureView;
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
         * Stores each argument reference as given, so later changes the caller makes to the lists
         * or flags are seen here.
         */
        WritingModel2Fragment$28(WritingModel2Fragment fragment, TextView tvCommentMark, List playBackText2VoiceBOList, OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction signatureErrorViewTop, AtomicBoolean isDrawError, AtomicBoolean isDrawStand, LinearLayout lvContent, SignatureForIntroduction standardSignatureView, SignatureForIntroduction signatureView, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int userDataWidht, int userDataHeight, int standWidth, int standHeight, ScrollView scrollView) {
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

        /**
         * Called when playback finishes. A new completion task is posted each time, so every
         * completion checks the current flags and position afresh.
         */
        public void onComp() {
            tvCommentMark.post(new WritingModel2Fragment$28$1(this));
        }

        /**
         * Called when playback begins. The label change is posted rather than done here, so it
         * runs on tvCommentMark's thread.
         */
        public void start() {
            tvCommentMark.post(new WritingModel2Fragment$28$2(this));
        }
    }
