/*
 * Replays a second list of recorded points onto signatureView from a loop that sleeps between
 * points. That loop would block whatever thread runs it, so each dot is handed to the UI thread
 * through tvCheckBack.post. Progress is kept in the fragment's userStandDrawPositon counter, and
 * the loop continues only while markCommentDialog exists and is showing. isDrawError is held true
 * during the loop and cleared after it. The end step, also posted to the UI thread, may start
 * playVideo if the standard-stroke flag is clear.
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
 * Unlike WritingModel3Fragment$32, which reposts itself once per point, a single run of this class
 * draws the whole list.
 */
class WritingModel3Fragment$34 implements Runnable {
    final   WritingModel3Fragment  this$0;
    final   List userWorkPointList;
    final   AtomicBoolean isDrawError;
    final   Double  userTopX;
    final   Double userTopY;
    final   int newDrawUserPaintTime;
    final   TextView tvCheckBack;
    final   SignatureView  signatureView;
    final   int userDataWidht;
    final   int userDataHeight;
    final   AtomicBoolean isDrawStand;
    final   List  playBackText2VoiceBOList;
    final   LinearLayout lvContent;
    final   SignatureView standardSignatureView;
    final   OrgSignatureView  standardSignaErrortureView;
    final   OrgSignatureView signatureErrorView;
    final   OrgSignatureView standardSignaErrortureViewButtom;
    final   OrgSignatureView  signatureErrorViewButtom;
    final   OrgSignatureView standardSignaErrortureViewTop;
    final   OrgSignatureView  signatureErrorViewTop;
    final   PlayBackModel playBackModel;
    final   Double standTopX;
    final   Double  standTopY;
    final   int standWidth;
    final   int standHeight;
    final   ScrollView scrollView;

    WritingModel3Fragment$34(WritingModel3Fragment WritingModel3Fragment, List list, AtomicBoolean AtomicBoolean, Double double1, Double double2, int i, TextView textView, SignatureView SignatureView, int i2, int i3, AtomicBoolean AtomicBoolean1, List list1, LinearLayout LinearLayout, SignatureView SignatureView1, OrgSignatureView OrgSignatureView, OrgSignatureView OrgSignatureView1, OrgSignatureView OrgSignatureView2, OrgSignatureView OrgSignatureView3, OrgSignatureView OrgSignatureView4, OrgSignatureView OrgSignatureView5, PlayBackModel PlayBackModel, Double double3, Double double4, int i4, int i5, ScrollView ScrollView) {
        this.this$0 = WritingModel3Fragment;
        this.userWorkPointList = list;
        this.isDrawError = AtomicBoolean;
        this.userTopX = double1;
        this.userTopY = double2;
        this.newDrawUserPaintTime = i;
        this.tvCheckBack = textView;
        this.signatureView = SignatureView;
        this.userDataWidht = i2;
        this.userDataHeight = i3;
        this.isDrawStand = AtomicBoolean1;
        this.playBackText2VoiceBOList = list1;
        this.lvContent = LinearLayout;
        this.standardSignatureView = SignatureView1;
        this.standardSignaErrortureView = OrgSignatureView;
        this.signatureErrorView = OrgSignatureView1;
        this.standardSignaErrortureViewButtom = OrgSignatureView2;
        this.signatureErrorViewButtom = OrgSignatureView3;
        this.standardSignaErrortureViewTop = OrgSignatureView4;
        this.signatureErrorViewTop = OrgSignatureView5;
        this.playBackModel = PlayBackModel;
        this.standTopX = double3;
        this.standTopY = double4;
        this.standWidth = i4;
        this.standHeight = i5;
        this.scrollView = ScrollView;
    }

    @Override
    public void run() {
        // All three conditions are checked before each point, so closing or dropping the dialog
        // stops drawing after the current point, and the fragment's counter keeps its place. An
        // empty list, or a dialog that is not showing, skips the loop and goes straight to
        // clearing isDrawError.
        while (this.this$0.userStandDrawPositon < this.userWorkPointList.size() && this.this$0.markCommentDialog != null && this.this$0.markCommentDialog.isShowing()) {
            this.isDrawError.set(true);
            AreaPointModel.WordPointDataItem wordPointDataItem = (AreaPointModel.WordPointDataItem) this.userWorkPointList.get(this.this$0.userStandDrawPositon);
            // The shared fragment counter is advanced before the sleep, so any other reader of
            // userStandDrawPositon sees the point as taken even though it is not drawn yet.
            this.this$0.userStandDrawPositon++;
            AFDot afDot = DrawBusinessUtils.WordPointDataItem2AFDot(this.userTopX, this.userTopY, wordPointDataItem);
            // An interrupt only cuts that wait short: the exception is dropped, the dot is still
            // posted, and the loop moves on to the next point.
            try {
                // The pause comes before the dot is posted, so even the first point appears only
                // after a wait. Type 2 waits 200 ms and other types wait newDrawUserPaintTime.
                // With 30 ms and types 0, 2, 0, 0, the four dots are posted about 30, 230, 260 and
                // 290 ms after the loop starts.
                if (afDot.type == 2) {
                    Thread.sleep(200);
                } else {
                    Thread.sleep((long) this.newDrawUserPaintTime);
                }
            } catch (Exception e) {
            }
            // afDot is a fresh local on each pass, so every posted lambda draws its own point.
            // addDot runs on the UI thread, in the order the dots were posted.
            this.tvCheckBack.post(() -> {
              this.signatureView.addDot(afDot, this.userDataWidht, this.userDataHeight);
            });
        }
        // This is cleared even when the loop stopped early because the dialog closed.
        this.isDrawError.set(false);
        // These checks run on this thread before the post. KDXFUtils.isPlay and showMoreComment
        // are checked later, on the UI thread, when the posted action runs. If
        // WritingModel3Fragment$32 shares isDrawStand and still holds it true, this run skips the
        // follow-up.
        if (!this.isDrawStand.get() && this.this$0.markCommentDialog != null && this.this$0.markCommentDialog.isShowing() && this.this$0.isRuning) {
            this.tvCheckBack.post(()-> {
                        // Unlike in WritingModel3Fragment$32, the label here changes only when the
                        // dialog is still showing and isRuning is true.
                        tvCheckBack.setText("重新回放");
                        if (!KDXFUtils.getKdxfUtils().isPlay() && !this.this$0.showMoreComment) {
                            // The arguments follow the same order as in WritingModel3Fragment$32:
                            // the user offsets and sizes come before the standard ones.
                            this.this$0.playVideo(this.playBackText2VoiceBOList, this.lvContent, this.standardSignatureView, this.signatureView, this.standardSignaErrortureView, this.signatureErrorView, this.standardSignaErrortureViewButtom, this.signatureErrorViewButtom, this.standardSignaErrortureViewTop, this.signatureErrorViewTop, this.playBackModel, this.userTopX, this.userTopY, this.standTopX, this.standTopY, this.userDataWidht, this.userDataHeight, this.standWidth, this.standHeight, this.scrollView);
                        }

                    }
            );

        }
    }
}
