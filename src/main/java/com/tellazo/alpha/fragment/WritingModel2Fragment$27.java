/*
 * Replays recorded writing points onto signatureView one dot at a time, sleeping between dots, so
 * it blocks whichever thread runs it. Each dot reaches the view through tvCheckBack.post. The read
 * index is the fragment's userStandDrawPositon field, so a stopped replay leaves it where it
 * halted. isDrawError is true while the loop runs. Afterwards, if isDrawStand is false and the
 * comment dialog is still showing, it relabels tvCheckBack and may start playVideo with the views
 * and sizes captured here.
 */
package com.tellazo.alpha.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.old.OrgSignatureIntroduction;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class WritingModel2Fragment$27 implements Runnable {
        final WritingModel2Fragment fragment;
        /**
         * Each element is cast to AreaPointModel.WordPointDataItem when read, so any other element
         * type fails with ClassCastException inside run.
         */
        final List userWorkPointList;
        /**
         * Set true on every loop pass and false once the loop ends, so other code can tell that a
         * dot replay is under way.
         */
        final AtomicBoolean isDrawError;
        final Double userTopX;
        final Double userTopY;
        final int newDrawUserPaintTime;
        final TextView tvCheckBack;
        final SignatureForIntroduction signatureView;
        final int userDataWidht;
        final int userDataHeight;
        final AtomicBoolean isDrawStand;
        final List playBackText2VoiceBOList;
        final LinearLayout lvContent;
        final SignatureForIntroduction standardSignatureView;
        final OrgSignatureIntroduction standardSignaErrortureView;
        final OrgSignatureIntroduction signatureErrorView;
        final OrgSignatureIntroduction standardSignaErrortureViewButtom;
        final OrgSignatureIntroduction signatureErrorViewButtom;
        final OrgSignatureIntroduction standardSignaErrortureViewTop;
        final OrgSignatureIntroduction signatureErrorViewTop;
        final PlayBackModel playBackModel;
        final Double standTopX;
        final Double standTopY;
        final int standWidth;
        final int standHeight;
        final ScrollView scrollView;

        WritingModel2Fragment$27(WritingModel2Fragment fragment, List userWorkPointList, AtomicBoolean isDrawError, Double userTopX, Double userTopY, int newDrawUserPaintTime, TextView tvCheckBack, SignatureForIntroduction signatureView, int userDataWidht, int userDataHeight, AtomicBoolean isDrawStand, List playBackText2VoiceBOList, LinearLayout lvContent, SignatureForIntroduction standardSignatureView, OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorViewTop, PlayBackModel playBackModel, Double standTopX, Double standTopY, int standWidth, int standHeight, ScrollView scrollView) {
            this.fragment = fragment;
            this.userWorkPointList = userWorkPointList;
            this.isDrawError = isDrawError;
            this.userTopX = userTopX;
            this.userTopY = userTopY;
            this.newDrawUserPaintTime = newDrawUserPaintTime;
            this.tvCheckBack = tvCheckBack;
            this.signatureView = signatureView;
            this.userDataWidht = userDataWidht;
            this.userDataHeight = userDataHeight;
            this.isDrawStand = isDrawStand;
            this.playBackText2VoiceBOList = playBackText2VoiceBOList;
            this.lvContent = lvContent;
            this.standardSignatureView = standardSignatureView;
            this.standardSignaErrortureView = standardSignaErrortureView;
            this.signatureErrorView = signatureErrorView;
            this.standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
            this.signatureErrorViewButtom = signatureErrorViewButtom;
            this.standardSignaErrortureViewTop = standardSignaErrortureViewTop;
            this.signatureErrorViewTop = signatureErrorViewTop;
            this.playBackModel = playBackModel;
            this.standTopX = standTopX;
            this.standTopY = standTopY;
            this.standWidth = standWidth;
            this.standHeight = standHeight;
            this.scrollView = scrollView;
        }

        /**
         * The loop stops when every point has been drawn, or when the dialog is null or closed.
         * That check is only made at the top of each pass, so closing the dialog still lets one
         * more sleep and dot go through.
         */
        public void run() {
            // Replays the user's strokes dot by dot while the comment dialog stays open
            while (fragment.userStandDrawPositon < userWorkPointList.size() && fragment.markCommentDialog != null
                    && fragment.markCommentDialog.isShowing()) {
                isDrawError.set(true);
                // The shared index is read and then incremented, so a later run that finds it
                // unchanged continues from the next point instead of redrawing from the start.
                AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) userWorkPointList.get(fragment.userStandDrawPositon);
                fragment.userStandDrawPositon++;
                AFDot dot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem);
                try {
                    // Longer pause after a pen-up dot
                    if (dot.type == 2) {
                        // With newDrawUserPaintTime at 50, ten points of which two have type 2
                        // take 8 × 50 + 2 × 200 = 800 ms of sleep in total.
                        Thread.sleep(200L);
                    } else {
                        Thread.sleep(newDrawUserPaintTime);
                    }
                } catch (Exception e) {
                }
                // The dot is drawn on the thread that owns tvCheckBack, not on this sleeping
                // thread. An interrupt during the sleep is swallowed by the empty catch, so the
                // dot is still posted and the loop goes on.
                tvCheckBack.post(() -> signatureView.addDot(dot, userDataWidht, userDataHeight));
            }
            // Cleared whether the loop ended by running out of points or because the dialog
            // closed.
            isDrawError.set(false);
            // The dialog is checked again because it may have closed during the final sleep.
            if (!isDrawStand.get() && fragment.markCommentDialog != null && fragment.markCommentDialog.isShowing()) {
                tvCheckBack.post(() -> {
                    tvCheckBack.setText("重新回放");
                    // Both conditions are read when the posted task runs. So playVideo starts only
                    // if speech playback is idle and showMoreComment is false at that moment.
                    if (!KDXFUtils.getKdxfUtils().isPlay() && !fragment.showMoreComment) {
                        fragment.playVideo(playBackText2VoiceBOList, lvContent, standardSignatureView, signatureView, standardSignaErrortureView,
                                signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom,
                                standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                                userTopX, userTopY, standTopX, standTopY, userDataWidht,
                                userDataHeight, standWidth, standHeight, scrollView);
                    }
                });
            }
        }
    }
