/*
 * Captures a set of views, point lists, flags, sizes and offsets so that a later run() can call
 * WritingModel7Fragment.startMarkCommentReplay with them. The constructor stores references only,
 * so the lists and AtomicBooleans the call receives are the same objects the caller keeps using,
 * not snapshots. run() makes no checks of its own; every decision about whether and how to replay
 * belongs to startMarkCommentReplay.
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
 * The fields are public and final, so any code holding the runnable can read what it will pass but
 * cannot replace a value after construction.
 */
public final class ShowNewMarkCommentRunnable implements Runnable {
    public final WritingModel7Fragment fragment;
    public final TextView tvCheckBack;
    public final List userWorkPointList;
    public final List playBackText2VoiceBOList;
    /**
     * The flags are passed as AtomicBoolean objects, so a change made through the fragment method
     * or by the caller is visible to the other.
     */
    public final AtomicBoolean isDrawError;
    public final List standWorkPointList;
    public final LinearLayout lvContent;
    public final LinearLayout lvStandContent;
    public final SignatureView signatureView;
    public final SignatureView standardSignatureView;
    public final OrgSignatureView standardSignaErrortureView;
    public final OrgSignatureView signatureErrorView;
    public final OrgSignatureView standardSignaErrortureViewButtom;
    public final OrgSignatureView signatureErrorViewButtom;
    public final OrgSignatureView standardSignaErrortureViewTop;
    public final OrgSignatureView signatureErrorViewTop;
    public final PlayBackModel playBackModel;
    /**
     * Top offsets for the user and standard drawings. They are boxed Doubles and so may hold null.
     */
    public final Double userTopX;
    public final Double userTopY;
    public final Double standTopX;
    public final Double standTopY;
    /**
     * Sizes for the user data and the standard drawing, forwarded unchanged.
     */
    public final int userDataWidht;
    public final int userDataHeight;
    public final int standWidth;
    public final int standHeight;
    public final ScrollView scrollView;
    public final AtomicBoolean isDrawStand;
    public final AtomicBoolean isPlaying;
    public final TextView tvReplay;

    /**
     * The parameter order matches the argument order in run(), apart from the leading fragment.
     * Adding a value means updating the field list, this constructor and the call together. Keep
     * the positions aligned, because neighbours such as standardSignaErrortureView and
     * signatureErrorView share a type, and a swap would still compile.
     */
    public ShowNewMarkCommentRunnable(
            WritingModel7Fragment fragment,
            TextView tvCheckBack,
            List userWorkPointList,
            List playBackText2VoiceBOList,
            AtomicBoolean isDrawError,
            List standWorkPointList,
            LinearLayout lvContent,
            LinearLayout lvStandContent,
            SignatureView signatureView,
            SignatureView standardSignatureView,
            OrgSignatureView standardSignaErrortureView,
            OrgSignatureView signatureErrorView,
            OrgSignatureView standardSignaErrortureViewButtom,
            OrgSignatureView signatureErrorViewButtom,
            OrgSignatureView standardSignaErrortureViewTop,
            OrgSignatureView signatureErrorViewTop,
            PlayBackModel playBackModel,
            Double userTopX,
            Double userTopY,
            Double standTopX,
            Double standTopY,
            int userDataWidht,
            int userDataHeight,
            int standWidth,
            int standHeight,
            ScrollView scrollView,
            AtomicBoolean isDrawStand,
            AtomicBoolean isPlaying,
            TextView tvReplay) {
        this.fragment = fragment;
        this.tvCheckBack = tvCheckBack;
        this.userWorkPointList = userWorkPointList;
        this.playBackText2VoiceBOList = playBackText2VoiceBOList;
        this.isDrawError = isDrawError;
        this.standWorkPointList = standWorkPointList;
        this.lvContent = lvContent;
        this.lvStandContent = lvStandContent;
        this.signatureView = signatureView;
        this.standardSignatureView = standardSignatureView;
        this.standardSignaErrortureView = standardSignaErrortureView;
        this.signatureErrorView = signatureErrorView;
        this.standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
        this.signatureErrorViewButtom = signatureErrorViewButtom;
        this.standardSignaErrortureViewTop = standardSignaErrortureViewTop;
        this.signatureErrorViewTop = signatureErrorViewTop;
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
        this.isDrawStand = isDrawStand;
        this.isPlaying = isPlaying;
        this.tvReplay = tvReplay;
    }

    @Override
    public final void run() {
        // Each run reads the stored fields again, so running the same instance twice forwards the
        // same references, whose list contents may have changed in between.
        fragment.startMarkCommentReplay(tvCheckBack,
                userWorkPointList,
                playBackText2VoiceBOList,
                isDrawError,
                standWorkPointList,
                lvContent,
                lvStandContent,
                signatureView,
                standardSignatureView,
                standardSignaErrortureView,
                signatureErrorView,
                standardSignaErrortureViewButtom,
                signatureErrorViewButtom,
                standardSignaErrortureViewTop,
                signatureErrorViewTop,
                playBackModel,
                userTopX,
                userTopY,
                standTopX,
                standTopY,
                userDataWidht,
                userDataHeight,
                standWidth,
                standHeight,
                scrollView,
                isDrawStand,
                isPlaying,
                tvReplay);
    }
}
