/*
 * Replays the user's handwriting one point per tick, reposting itself on the fragment's drawHanler
 * until its list is used up. It reads through the fragment's userStandDrawPositon cursor and holds
 * isDrawError true while dots remain. It mirrors StandardDrawTask but uses the user view, offsets
 * and sizes. When the user list runs out and the standard flag isDrawStand is false, it sets the
 * check-back label and, if the speech player is idle and showMoreComment is off, calls playVideo
 * with the same twenty arguments the standard task uses.
 */
package com.tellazo.alpha.stage.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.KDXFUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class UserDrawTask implements Runnable {
    final WritingModelTestFragment fragment;
    final AtomicBoolean isInitFrist;
    final SignatureView signatureView;
    final List userWorkPointList;
    /**
     * Raised on each drawing tick and lowered when the list is exhausted; StandardDrawTask and
     * PlaybackTickTask both read it.
     */
    final AtomicBoolean isDrawError;
    final Double userTopX;
    final Double userTopY;
    final int userDataWidht;
    final int userDataHeight;
    /**
     * Millisecond delay passed to postDelayed after ordinary user dots; type-2 dots use a fixed
     * 200 ms.
     */
    final int newDrawUserPaintTime;
    /**
     * Consulted only once the user points run out, to decide whether this task or the standard
     * task performs the end step.
     */
    final AtomicBoolean isDrawStand;
    final TextView tvCheckBack;
    final List playBackText2VoiceBOList;
    final LinearLayout lvContent;
    final SignatureView standardSignatureView;
    final OrgSignatureView standardSignaErrortureView;
    final OrgSignatureView signatureErrorView;
    final OrgSignatureView standardSignaErrortureViewButtom;
    final OrgSignatureView signatureErrorViewButtom;
    final OrgSignatureView standardSignaErrortureViewTop;
    final OrgSignatureView signatureErrorViewTop;
    final PlayBackModel playBackModel;
    final Double standTopX;
    final Double standTopY;
    final int standWidth;
    final int standHeight;
    final ScrollView n;

    UserDrawTask(WritingModelTestFragment fragment, AtomicBoolean isInitFrist, SignatureView signatureView, List userWorkPointList, AtomicBoolean isDrawError, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, int newDrawUserPaintTime, AtomicBoolean isDrawStand, TextView tvCheckBack, List playBackText2VoiceBOList, LinearLayout lvContent, SignatureView standardSignatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double standTopX, Double standTopY, int standWidth, int standHeight, ScrollView n) {
        this.fragment = fragment;
        this.isInitFrist = isInitFrist;
        this.signatureView = signatureView;
        this.userWorkPointList = userWorkPointList;
        this.isDrawError = isDrawError;
        this.userTopX = userTopX;
        this.userTopY = userTopY;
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
        this.n = n;
    }

    @Override
    public void run() {
        // When isInitFrist is false, the user view is cleared and pending copies of this runnable
        // are removed from drawHanler, ending the loop without drawing.
        if (!this.isInitFrist.get()) {
            this.signatureView.clear();
            this.fragment.drawHanler.removeCallbacks(this);
            return;
        }

        // The cursor is a fragment field, shared across runs, so a fresh replay needs it at zero
        // first; with an empty list the first tick goes straight to the end branch.
        if (this.fragment.userStandDrawPositon < this.userWorkPointList.size()) {
            // Setting this on each tick keeps StandardDrawTask from treating the user strokes as
            // finished while dots remain.
            this.isDrawError.set(true);
            AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) this.userWorkPointList.get(this.fragment.userStandDrawPositon);
            // The cursor moves past the point before drawing it. Example with 2 points: ticks at 0
            // and 1 draw, and the third tick sees 2, which is not below 2, so it ends.
            this.fragment.userStandDrawPositon++;
            // Builds the dot from the stored point, offset by the user-side top coordinates rather
            // than the standard ones.
            final AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(this.userTopX, this.userTopY, wordPointDataItem);
            // Drawn onto the user SignatureView with the user data width and height.
            this.signatureView.addDot(afDot, this.userDataWidht, this.userDataHeight);
            // Choosing the next delay here is what keeps the loop running: 200 ms after a type-2
            // dot, newDrawUserPaintTime ms after any other.
            if (afDot.type == 2) {
                this.fragment.drawHanler.postDelayed(this, 200L);
            } else {
                this.fragment.drawHanler.postDelayed(this, this.newDrawUserPaintTime);
            }
        } else {
            // Nothing is reposted from this branch, so the user drawing loop ends with this tick.
            this.isDrawError.set(false);
            // When standard strokes are still drawing, this task leaves the label and playback to
            // StandardDrawTask's own end step.
            if (!isDrawStand.get()) {
                tvCheckBack.setText("重新回放");
                // Playback is started only when the speech player is not already playing and
                // showMoreComment is false; otherwise only the label text is changed.
                if (!KDXFUtils.getKdxfUtils().isPlay() && !fragment.showMoreComment) {
                    fragment.playVideo(playBackText2VoiceBOList, lvContent, standardSignatureView, signatureView, standardSignaErrortureView,
                            signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                            userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n);
                }
            }
        }
    }
}
