/*
 * Replays the standard handwriting one point per tick by posting itself again on the fragment's
 * drawHanler. The read cursor is the fragment's standarDrawPositon field, and isDrawStand is kept
 * true while dots remain. When the list is exhausted, the task stops reposting. If the
 * user-drawing flag isDrawError is also false by then, it changes the check-back label and may
 * start comment playback via playVideo. UserDrawTask mirrors this logic, so whichever task
 * finishes while the other's flag is down performs that end step.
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

class StandardDrawTask implements Runnable {
    final WritingModelTestFragment fragment;
    final AtomicBoolean isInitFrist;
    final SignatureView standardSignatureView;
    final List standarWorkPointList;
    final AtomicBoolean isDrawStand;
    final Double standTopX;
    final Double standTopY;
    final int standWidth;
    final int standHeight;
    /**
     * Delay in milliseconds, as postDelayed takes, between ordinary dots; dots of type 2 use a
     * fixed 200 ms instead.
     */
    final int newSrawStandarPaintTime;
    /**
     * Read only at the end of the list, to decide whether the user strokes have also finished.
     */
    final AtomicBoolean isDrawError;
    final TextView tvCheckBack;
    final List playBackText2VoiceBOList;
    final LinearLayout lvContent;
    final SignatureView signatureView;
    final OrgSignatureView standardSignaErrortureView;
    final OrgSignatureView signatureErrorView;
    final OrgSignatureView standardSignaErrortureViewButtom;
    final OrgSignatureView signatureErrorViewButtom;
    final OrgSignatureView standardSignaErrortureViewTop;
    final OrgSignatureView signatureErrorViewTop;
    final PlayBackModel playBackModel;
    final Double userTopX;
    final Double userTopY;
    final int userDataWidht;
    final int userDataHeight;
    final ScrollView n;

    StandardDrawTask(WritingModelTestFragment fragment, AtomicBoolean isInitFrist, SignatureView standardSignatureView, List standarWorkPointList, AtomicBoolean isDrawStand, Double standTopX, Double standTopY, int standWidth, int standHeight, int newSrawStandarPaintTime, AtomicBoolean isDrawError, TextView tvCheckBack, List playBackText2VoiceBOList, LinearLayout lvContent, SignatureView signatureView, OrgSignatureView standardSignaErrortureView, OrgSignatureView signatureErrorView, OrgSignatureView standardSignaErrortureViewButtom, OrgSignatureView signatureErrorViewButtom, OrgSignatureView standardSignaErrortureViewTop, OrgSignatureView signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView n) {
        this.fragment = fragment;
        this.isInitFrist = isInitFrist;
        this.standardSignatureView = standardSignatureView;
        this.standarWorkPointList = standarWorkPointList;
        this.isDrawStand = isDrawStand;
        this.standTopX = standTopX;
        this.standTopY = standTopY;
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
        this.n = n;
    }

    @Override
    public void run() {
        // isInitFrist acts as a kill switch: when it is false, the standard view is wiped and any
        // copy of this runnable still queued on drawHanler is removed, so the loop ends here.
        if (!this.isInitFrist.get()) {
            this.standardSignatureView.clear();
            this.fragment.drawHanler.removeCallbacks(this);
            return;
        }

        // The cursor lives on the fragment, not in this task, so its value carries over between
        // runs. Replaying from the first point requires it to be zero before the first tick is
        // posted. An empty list goes straight to the else branch.
        if (this.fragment.standarDrawPositon < this.standarWorkPointList.size()) {
            // Set on every drawing tick, so UserDrawTask, finishing first, sees standard drawing
            // as still in progress.
            this.isDrawStand.set(true);
            AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) this.standarWorkPointList.get(this.fragment.standarDrawPositon);
            // The cursor advances before the dot is drawn. Example with 3 points: ticks at cursor
            // 0, 1 and 2 each draw one dot, and the fourth tick finds 3, which is not below the
            // size of 3, so it ends.
            this.fragment.standarDrawPositon++;
            // Converts the stored point into a drawable dot, using the standard top offsets.
            final AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(this.standTopX, this.standTopY, wordPointDataItem);
            // The dot goes onto the standard view together with the standard width and height,
            // never the user's.
            this.standardSignatureView.addDot(afDot, this.standWidth, this.standHeight);
            // The next tick is chosen here, and this branch is the only place that keeps the loop
            // alive. Type-2 dots wait 200 ms; every other dot waits newSrawStandarPaintTime ms.
            if (afDot.type == 2) {
                this.fragment.drawHanler.postDelayed(this, 200L);
            } else {
                this.fragment.drawHanler.postDelayed(this, this.newSrawStandarPaintTime);
            }
        } else {
            // No repost happens in this branch, so the self-scheduling loop stops after this tick.
            this.isDrawStand.set(false);

            // If user strokes are still drawing, nothing more happens here; the end step is left
            // to UserDrawTask when it runs out of points.
            if (!isDrawError.get()) {
                tvCheckBack.setText("重新回放");
                // Playback starts only if the speech player is idle and the fragment's
                // showMoreComment flag is off; otherwise only the label changes.
                if (!KDXFUtils.getKdxfUtils().isPlay() && !fragment.showMoreComment) {
                    fragment.playVideo(playBackText2VoiceBOList, lvContent, standardSignatureView, signatureView, standardSignaErrortureView,
                            signatureErrorView, standardSignaErrortureViewButtom, signatureErrorViewButtom, standardSignaErrortureViewTop, signatureErrorViewTop, playBackModel,
                            userTopX, userTopY, standTopX, standTopY, userDataWidht, userDataHeight, standWidth, standHeight, n);
                }
            }
        }


    }
}
