/*
 * Replays a list of recorded points onto a SignatureView, one point per run, then optionally
 * starts a follow-up playback on the fragment once every point is drawn. Each run reads and
 * advances the fragment's standarDrawPositon counter, converts the item through DrawBusinessUtils
 * with the standTopX and standTopY offsets, adds the dot, and reposts this same instance on the
 * fragment's drawHanler. The loop therefore lives in the handler queue rather than blocking a
 * thread. isDrawStand is true while runs remain and false after the last one, and the end step
 * checks isDrawError before going on.
 */
package com.tellazo.alpha.fragment;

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

/**
 * Everything needed for the final playVideo call is captured up front, because the run that
 * reaches the end of the list is a later, reposted run of this same instance.
 */
class WritingModel3Fragment$32 implements Runnable {
    final   WritingModel3Fragment  this$0;
    final   List standarWorkPointList;
    final   AtomicBoolean isDrawStand;
    final   Double standTopX;
    final   Double standTopY;
    final   SignatureView  standardSignatureView;
    final   int standWidth;
    final   int standHeight;
    final   int newSrawStandarPaintTime;
    final   AtomicBoolean isDrawError;
    final   TextView tvCheckBack;
    final   List playBackText2VoiceBOList;
    final   LinearLayout lvContent;
    final   SignatureView signatureView;
    final   OrgSignatureView standardSignaErrortureView;
    final   OrgSignatureView  signatureErrorView;
    final   OrgSignatureView standardSignaErrortureViewButtom;
    final   OrgSignatureView  signatureErrorViewButtom;
    final   OrgSignatureView standardSignaErrortureViewTop;
    final   OrgSignatureView  signatureErrorViewTop;
    final   PlayBackModel playBackModel;
    final   Double userTopX;
    final   Double  userTopY;
    final   int userDataWidht;
    final   int userDataHeight;
    final   ScrollView  scrollView;

    WritingModel3Fragment$32(WritingModel3Fragment WritingModel3Fragment, List list, AtomicBoolean AtomicBoolean, Double double1, Double double2, SignatureView SignatureView1, int i, int i2, int i3, AtomicBoolean AtomicBoolean1, TextView textView, List list1, LinearLayout LinearLayout, SignatureView SignatureView, OrgSignatureView OrgSignatureView, OrgSignatureView OrgSignatureView1, OrgSignatureView OrgSignatureView2, OrgSignatureView OrgSignatureView3, OrgSignatureView OrgSignatureView4, OrgSignatureView OrgSignatureView5, PlayBackModel PlayBackModel, Double double3, Double double4, int i4, int i5, ScrollView ScrollView) {
        this.this$0 = WritingModel3Fragment;
        this.standarWorkPointList = list;
        this.isDrawStand = AtomicBoolean;
        this.standTopX = double1;
        this.standTopY = double2;
        this.standardSignatureView = SignatureView1;
        this.standWidth = i;
        this.standHeight = i2;
        this.newSrawStandarPaintTime = i3;
        this.isDrawError = AtomicBoolean1;
        this.tvCheckBack = textView;
        this.playBackText2VoiceBOList = list1;
        this.lvContent = LinearLayout;
        this.signatureView = SignatureView;
        this.standardSignaErrortureView = OrgSignatureView;
        this.signatureErrorView = OrgSignatureView1;
        this.standardSignaErrortureViewButtom = OrgSignatureView2;
        this.signatureErrorViewButtom = OrgSignatureView3;
        this.standardSignaErrortureViewTop = OrgSignatureView4;
        this.signatureErrorViewTop = OrgSignatureView5;
        this.playBackModel = PlayBackModel;
        this.userTopX = double3;
        this.userTopY = double4;
        this.userDataWidht = i4;
        this.userDataHeight = i5;
        this.scrollView = ScrollView;
    }

    @Override
    public void run() {
        // The index lives on the fragment, not here, so the replay starts from whatever value the
        // fragment holds, and any other code that changes standarDrawPositon moves this replay
        // too. The run that finds the index equal to the size draws nothing and only finishes. A
        // list of n points therefore takes n+1 runs, and an empty list finishes on the first run.
        if (this.this$0.standarDrawPositon < this.standarWorkPointList.size()) {
            // This is set on every drawing run, so it reads true whenever another run is still
            // queued.
            this.isDrawStand.set(true);
            AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) this.standarWorkPointList.get(this.this$0.standarDrawPositon);
            this.this$0.standarDrawPositon++;
            // Coordinates are shifted by standTopX and standTopY during conversion; standWidth and
            // standHeight then go to addDot along with the dot.
            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(this.standTopX, this.standTopY, wordPointDataItem);
            this.standardSignatureView.addDot(afDot, this.standWidth, this.standHeight);
            // A dot of type 2 waits a fixed 200 ms before the next run, and every other dot waits
            // newSrawStandarPaintTime ms. For example, with a pause of 50 and types 0, 2, 0, the
            // following runs come 50, 200 and 50 ms after each draw, and the last of these is the
            // finishing run.
            if (afDot.type == 2) {
                this.this$0.drawHanler.postDelayed(this, 200);
                return;
            } else {
                this.this$0.drawHanler.postDelayed(this, (long) this.newSrawStandarPaintTime);
                return;
            }
        }
        // WritingModel3Fragment$34 mirrors this end step: it clears isDrawError and then checks
        // isDrawStand. When both runnables share the same two flag objects, whichever finishes
        // while the other's flag is still true skips the follow-up and leaves it to the one that
        // ends later.
        this.isDrawStand.set(false);
        if (!this.isDrawError.get()) {
            // The label is changed whenever the error drawing has stopped, even if the checks
            // below then skip playVideo.
            this.tvCheckBack.setText("重新回放");
            // Playback starts only when the KDXFUtils singleton reports nothing playing,
            // showMoreComment is false and isRuning is true.
            if (!KDXFUtils.getKdxfUtils().isPlay() && !this.this$0.showMoreComment && this.this$0.isRuning) {
                // The argument order differs from the field order: the user offsets come before
                // the standard ones, and userDataWidht and userDataHeight come before standWidth
                // and standHeight. Swapping any of these same-type values would still compile.
                this.this$0.playVideo(this.playBackText2VoiceBOList, this.lvContent, this.standardSignatureView, this.signatureView, this.standardSignaErrortureView, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.standardSignaErrortureViewTop, this.signatureErrorViewTop, this.playBackModel, this.userTopX, this.userTopY, this.standTopX, this.standTopY, this.userDataWidht, this.userDataHeight, this.standWidth, this.standHeight, this.scrollView);
            }
        }
    }
}
