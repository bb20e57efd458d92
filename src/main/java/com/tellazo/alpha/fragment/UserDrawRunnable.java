/*
 * Replays the user point list onto signatureView in the same way StandardDrawRunnable handles the
 * standard list. Each run reads the dot at the fragment's userStandDrawPositon, places it with the
 * user offsets and sizes, and re-posts itself through drawHanler. isDrawError is this side's busy
 * flag, true while dots remain and false at the end, and isDrawStand is only read. The follow-up
 * after the last dot therefore happens here only when the standard replay has already cleared its
 * flag.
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
 * Replays the user's written dots one per tick; once done and the standard replay has
 * also finished, starts the voice playback.
 */
class UserDrawRunnable implements Runnable {
        /**
         * Not final. Every element must be an AreaPointModel.WordPointDataItem, since run casts
         * whatever it reads.
         */
        List userWorkPointList;
        /**
         * This side's drawing-in-progress flag, set and cleared by run. StandardDrawRunnable reads
         * its field of the same name before its own follow-up.
         */
        AtomicBoolean isDrawError;
        private final Double userTopX;
        private final Double userTopY;
        private final SignatureForIntroduction signatureView;
        private final int userDataWidht;
        private final int userDataHeight;
        /**
         * The re-post delay after each dot whose type is not 2. It is independent of the standard
         * side's delay.
         */
        private final int newDrawUserPaintTime;
        /**
         * Read only at the end of the replay; this class never sets it.
         */
        private final AtomicBoolean isDrawStand;
        private final TextView tvCheckBack;
        private final List playBackText2VoiceBOList;
        private final LinearLayout lvContent;
        private final SignatureForIntroduction standardSignatureView;
        private final OrgSignatureIntroduction standardSignaErrortureView;
        private final OrgSignatureIntroduction signatureErrorView;
        private final OrgSignatureIntroduction standardSignaErrortureViewButtom;
        private final OrgSignatureIntroduction signatureErrorViewButtom;
        private final OrgSignatureIntroduction standardSignaErrortureViewTop;
        private final OrgSignatureIntroduction signatureErrorViewTop;
        private final PlayBackModel playBackModel;
        private final Double standTopX;
        private final Double standTopY;
        private final int standWidth;
        private final int standHeight;
        private final ScrollView scrollView;
        private final WritingModel2Fragment fragment;

        UserDrawRunnable(WritingModel2Fragment fragment, List userWorkPointList, AtomicBoolean isDrawError, Double userTopX, Double userTopY, SignatureForIntroduction signatureView, int userDataWidht, int userDataHeight, int newDrawUserPaintTime, AtomicBoolean isDrawStand, TextView tvCheckBack, List playBackText2VoiceBOList, LinearLayout lvContent, SignatureForIntroduction standardSignatureView, OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorViewTop, PlayBackModel playBackModel, Double standTopX, Double standTopY, int standWidth, int standHeight, ScrollView scrollView) {
            this.fragment=fragment;
            this.userWorkPointList = userWorkPointList;
            this.isDrawError = isDrawError;
            this.userTopX = userTopX;
            this.userTopY = userTopY;
            this.signatureView = signatureView;
            this.userDataWidht = userDataWidht;
            this.userDataHeight = userDataHeight;
            this.newDrawUserPaintTime = newDrawUserPaintTime;
            this.isDrawStand = isDrawStand;
            this.tvCheckBack = tvCheckBack;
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

        @Override
        public void run() {
            // The position is the fragment's userStandDrawPositon, separate from
            // standarDrawPositon, so the two replays advance independently; setting it back to 0
            // restarts this list. For a list of two dots, the third run finds 2 == size and
            // finishes. An empty list finishes on the first run.
            if (fragment.userStandDrawPositon < userWorkPointList.size()) {
                // Refreshed on every dot drawn, so the flag stays true until the list is used up.
                isDrawError.set(true);
                AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) userWorkPointList.get(fragment.userStandDrawPositon);
                fragment.userStandDrawPositon++;
                // Placed with userTopX and userTopY. addDot below then sizes the dot with the user
                // data dimensions rather than the standard ones.
                AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(userTopX, userTopY, wordPointDataItem);
                signatureView.addDot(afDot, userDataWidht, userDataHeight);

                // Type 2 dots wait a fixed 200, and the others wait newDrawUserPaintTime.
                // Re-posting this instance is what continues the loop.
                if (afDot.type == 2) {
                    fragment.drawHanler.postDelayed(this, 200);
                } else {
                    fragment.drawHanler.postDelayed(this, newDrawUserPaintTime);
                }
            } else {
                // Cleared before the other flag is read, so a standard replay finishing after this
                // one sees the user side as done and does the follow-up itself.
                isDrawError.set(false);
                if (!isDrawStand.get()) {
                    // Set even if the playback condition below fails.
                    tvCheckBack.setText("重新回放");
                    // Uses the same guard as the standard side: there is no call while the
                    // KDXFUtils instance reports isPlay or the fragment's showMoreComment is true.
                    // The argument list is identical to StandardDrawRunnable's playVideo call.
                    if (!KDXFUtils.getKdxfUtils().isPlay() && !fragment.showMoreComment)
                        fragment.playVideo(playBackText2VoiceBOList, lvContent, standardSignatureView,  signatureView,  standardSignaErrortureView,  signatureErrorView,  standardSignaErrortureViewButtom,  signatureErrorViewButtom,  standardSignaErrortureViewTop,  signatureErrorViewTop,  playBackModel,   userTopX,  userTopY,  standTopX,   standTopY,  userDataWidht,   userDataHeight,  standWidth,  standHeight, scrollView);

                }
            }
        }
    }
