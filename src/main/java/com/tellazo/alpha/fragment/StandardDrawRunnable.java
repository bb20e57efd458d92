/*
 * Draws the standard point list onto standardSignatureView one dot at a time by re-posting itself
 * through the fragment's drawHanler, taking its position from the fragment's standarDrawPositon
 * counter. While dots remain it keeps isDrawStand true. When the counter reaches the list size, it
 * clears that flag and reads the user side's isDrawError. If that is also false, it sets the label
 * and may call playVideo. The two flags act as a handshake with UserDrawRunnable: whichever side
 * finishes while the other's flag is already false does the follow-up.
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

/**
 * Replays the standard character's dots one per tick; once done and the user replay has
 * also finished, starts the voice playback.
 */
class StandardDrawRunnable implements Runnable {
        /**
         * Package-private and not final, unlike most fields below. Every element must be an
         * AreaPointModel.WordPointDataItem, because run casts each one it reads.
         */
        List standarWorkPointList;
        /**
         * Written by run: true before each dot is drawn and false once the list is exhausted.
         * UserDrawRunnable reads the object it holds under this name.
         */
        AtomicBoolean isDrawStand;
        private final Double standTopX;
        private final Double standTopY;
        private final TextView tvCheckBack;
        private final SignatureForIntroduction standardSignatureView;
        private final int standWidth;
        private final int standHeight;
        /**
         * The delay passed to postDelayed after every dot whose type is not 2.
         */
        private final int newSrawStandarPaintTime;
        /**
         * The user side's flag. It is only read here, at the end of the replay.
         */
        private final AtomicBoolean isDrawError;
        private final List playBackText2VoiceBOList;
        private final LinearLayout lvContent;
        private final SignatureForIntroduction signatureView;
        private final OrgSignatureIntroduction standardSignaErrortureView;
        private final OrgSignatureIntroduction signatureErrorView;
        private final OrgSignatureIntroduction standardSignaErrortureViewButtom;
        private final OrgSignatureIntroduction signatureErrorViewButtom;
        private final OrgSignatureIntroduction standardSignaErrortureViewTop;
        private final OrgSignatureIntroduction signatureErrorViewTop;
        private final PlayBackModel playBackModel;
        private final Double userTopX;
        private final Double userTopY;
        private final int userDataWidht;
        private final int userDataHeight;
        private final ScrollView scrollView;
        private final WritingModel2Fragment fragment;

        StandardDrawRunnable(WritingModel2Fragment fragment, List standarWorkPointList, AtomicBoolean isDrawStand, Double standTopX, Double standTopY, SignatureForIntroduction standardSignatureView, int standWidth, int standHeight, int newSrawStandarPaintTime, AtomicBoolean isDrawError, TextView tvCheckBack, List playBackText2VoiceBOList, LinearLayout lvContent, SignatureForIntroduction signatureView, OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView scrollView) {
            this.fragment=fragment;
            this.standarWorkPointList = standarWorkPointList;
            this.isDrawStand = isDrawStand;
            this.standTopX = standTopX;
            this.standTopY = standTopY;
            this.standardSignatureView = standardSignatureView;
            this.standWidth = standWidth;
            this.standHeight = standHeight;
            this.newSrawStandarPaintTime = newSrawStandarPaintTime;
            this.isDrawError = isDrawError;
            this.tvCheckBack = tvCheckBack;
            this.playBackText2VoiceBOList = playBackText2VoiceBOList;
            this.lvContent = lvContent;
            this.signatureView = signatureView;
            this.standardSignaErrortureView = standardSignaErrortureView;
            this.signatureErrorView = signatureErrorView;
            this.standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
            this.signatureErrorViewButtom = signatureErrorViewButtom;
            this.standardSignaErrortureViewTop = standardSignaErrortureViewTop;
            this.signatureErrorViewTop = signatureErrorViewTop;
            this.playBackModel = playBackModel;
            this.userTopX = userTopX;
            this.userTopY = userTopY;
            this.userDataWidht = userDataWidht;
            this.userDataHeight = userDataHeight;
            this.scrollView = scrollView;
        }

        @Override
        public void run() {
            // The index lives on the fragment, not in this object, so the replay resumes from
            // wherever the counter stands; starting over from the first dot needs it set back to
            // 0. With three dots, the runs at indices 0, 1 and 2 each draw and re-post, and the
            // fourth run sees 3 == size and takes the finishing branch. An empty list goes there
            // on the first run.
            if (fragment.standarDrawPositon < standarWorkPointList.size()) {
                // Set on every drawing tick, so the flag stays true for as long as any dot is
                // left.
                isDrawStand.set(true);
                AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) standarWorkPointList.get(fragment.standarDrawPositon);
                // Advanced right after the read and before the re-post, so each tick consumes
                // exactly one dot.
                fragment.standarDrawPositon++;
                // Converts the stored point using the standard side's offsets. UserDrawRunnable
                // makes the same call with the user offsets.
                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(standTopX, standTopY, wordPointDataItem);
                standardSignatureView.addDot(afDot, standWidth, standHeight);
                // Dots of type 2 wait a fixed 200 before the next tick, and every other type waits
                // newSrawStandarPaintTime. Posting this same instance keeps the loop going, and
                // the else branch posts nothing, which ends it.
                if (afDot.type == 2) {
                    fragment.drawHanler.postDelayed(this, 200);
                } else {
                    fragment.drawHanler.postDelayed(this, newSrawStandarPaintTime);
                }
            } else {
                // Cleared before the user flag is checked, so a user replay that finishes later
                // sees this side as done.
                isDrawStand.set(false);
                if (!isDrawError.get()) {
                    // The label is set whenever the user flag is false, even when playback is
                    // skipped below.
                    tvCheckBack.setText("重新回放");

                    // playVideo is skipped while the shared KDXFUtils instance reports isPlay true
                    // or the fragment's showMoreComment is set. Its arguments are
                    // MarkCommentRunnable21's argument list without tvCheckBack.
                    if (!KDXFUtils.getKdxfUtils().isPlay() && !fragment.showMoreComment)
                        fragment.playVideo(playBackText2VoiceBOList, lvContent, standardSignatureView,   signatureView,   standardSignaErrortureView,  signatureErrorView,   standardSignaErrortureViewButtom,   signatureErrorViewButtom,   standardSignaErrortureViewTop,   signatureErrorViewTop,   playBackModel,  userTopX,   userTopY,   standTopX,   standTopY,   userDataWidht,   userDataHeight,   standWidth,   standHeight, scrollView);

                }
            }
        }
    }
