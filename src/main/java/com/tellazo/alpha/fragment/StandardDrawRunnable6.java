/*
 * Plays back the standard writing one point at a time: each run converts the next
 * WordPointDataItem into an AFDot, adds it to standardSignatureView and reposts itself on the
 * fragment's drawHanler. The cursor is the fragment's standarDrawPositon, so progress survives
 * between reposts, and replaying from the first point needs that field reset before posting.
 * isDrawStand is true while points remain. When the list is used up, the runnable stops reposting,
 * relabels tvCheckBack and may hand every captured view and offset to fragment.playVideo.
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

class StandardDrawRunnable6 implements Runnable {
    final WritingModel6Fragment fragment;
    /**
     * Raw list whose elements are cast to AreaPointModel.WordPointDataItem in run, so any other
     * element type fails there with a ClassCastException.
     */
    final List standarWorkPointList;
    final LinearLayout lvContent;
    /**
     * Delay in ms between dots of the same stroke; a pen-up dot uses a fixed 200 ms instead.
     */
    final int newSrawStandarPaintTime;
    final List playBackText2VoiceBOList;
    final OrgSignatureIntroduction signatureErrorViewTop;
    final OrgSignatureIntroduction standardSignaErrortureViewTop;
    final OrgSignatureIntroduction signatureErrorViewButtom;
    final OrgSignatureIntroduction standardSignaErrortureViewButtom;
    final OrgSignatureIntroduction signatureErrorView;
    final OrgSignatureIntroduction standardSignaErrortureView;
    /**
     * Shared with the fragment; when it is set, the run that finds no points left stops without
     * touching tvCheckBack or starting playback.
     */
    final AtomicBoolean isDrawError;
    final AtomicBoolean isDrawStand;
    final PlayBackModel playBackModel;
    final ScrollView scrollView;
    final SignatureForIntroduction signatureView;
    final SignatureForIntroduction standardSignatureView;
    /**
     * standWidth and standHeight are the size addDot scales each dot against, while standTopX and
     * standTopY are the offsets given to the dot conversion.
     */
    final int standWidth;
    final int standHeight;
    final Double standTopX;
    final Double standTopY;
    final TextView tvCheckBack;
    final int userDataHeight;
    final int userDataWidht;
    final Double userTopX;
    final Double userTopY;

    StandardDrawRunnable6(WritingModel6Fragment fragment, List standarWorkPointList, AtomicBoolean isDrawStand, Double standTopX, Double standTopY, SignatureForIntroduction standardSignatureView, int standWidth, int standHeight, int newSrawStandarPaintTime, AtomicBoolean isDrawError, TextView tvCheckBack, List playBackText2VoiceBOList, LinearLayout lvContent, SignatureForIntroduction signatureView, OrgSignatureIntroduction standardSignaErrortureView, OrgSignatureIntroduction signatureErrorView, OrgSignatureIntroduction standardSignaErrortureViewButtom, OrgSignatureIntroduction signatureErrorViewButtom, OrgSignatureIntroduction standardSignaErrortureViewTop, OrgSignatureIntroduction signatureErrorViewTop, PlayBackModel playBackModel, Double userTopX, Double userTopY, int userDataWidht, int userDataHeight, ScrollView scrollView) {
        this.fragment = fragment;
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
        // An empty list, or a cursor already at the end, falls straight to the finishing steps on
        // the first run.
        if (this.fragment.standarDrawPositon < this.standarWorkPointList.size()) {
            this.isDrawStand.set(true);
            AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) this.standarWorkPointList.get(this.fragment.standarDrawPositon);
            // The cursor moves before the dot is drawn, so a failing conversion still leaves the
            // next run at the next point.
            this.fragment.standarDrawPositon = this.fragment.standarDrawPositon + 1;
            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(this.standTopX, this.standTopY, wordPointDataItem);
            this.standardSignatureView.addDot(afDot, this.standWidth, this.standHeight);
            // Type 2 is pen up, so a stroke end gets a longer pause. For example, with
            // newSrawStandarPaintTime 30 the dots are 30 ms apart and each stroke is followed by
            // 200 ms.
            if (afDot.type == 2) {
                this.fragment.drawHanler.postDelayed(this, 200);
                return;
            } else {
                this.fragment.drawHanler.postDelayed(this, (long) this.newSrawStandarPaintTime);
                return;
            }
        }
        // Reached once the points are exhausted; from here nothing reposts this runnable.
        this.isDrawStand.set(false);
        if (!this.isDrawError.get()) {
            this.tvCheckBack.setText("重新回放");
            // Playback waits for nothing: if KDXFUtils is speaking or showMoreComment is set, the
            // run simply ends and playVideo is not called.
            if (!KDXFUtils.getKdxfUtils().isPlay() && !this.fragment.showMoreComment) {
                this.fragment.playVideo(this.playBackText2VoiceBOList, this.lvContent, this.standardSignatureView, this.signatureView, this.standardSignaErrortureView, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.standardSignaErrortureViewTop, this.signatureErrorViewTop, this.playBackModel, this.userTopX, this.userTopY, this.standTopX, this.standTopY, this.userDataWidht, this.userDataHeight, this.standWidth, this.standHeight, this.scrollView);
            }
        }
    }
}
