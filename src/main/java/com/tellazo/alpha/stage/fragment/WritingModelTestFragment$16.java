/*
 * Listener for text-to-speech playback events that carries a fixed set of views, flags,
 * coordinates and sizes into two follow-up UI tasks. The constructor only stores its arguments.
 * start() and onComp() each wrap this object in a separate Runnable and post it to tvCommentMark.
 * Both tasks therefore run on the thread that owns tvCommentMark's views, in the order the events
 * were posted.
 */
package com.tellazo.alpha.stage.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class WritingModelTestFragment$16 implements KdxfPlayListener {
    final WritingModelTestFragment fragment;

    final TextView tvCommentMark;


    final List playBackText2VoiceBOList;

    final OrgSignatureView standardSignaErrortureView;


    final OrgSignatureView standardSignaErrortureViewTop;


    final OrgSignatureView signatureErrorView;


    final OrgSignatureView standardSignaErrortureViewButtom;


    final OrgSignatureView signatureErrorViewButtom;


    final OrgSignatureView signatureErrorViewTop;

    /**
     * isDrawError and isDrawStand hold the caller's AtomicBoolean objects themselves, so a flag
     * flipped by a posted task is seen by the fragment and by every other holder of the same
     * object.
     */
    final AtomicBoolean isDrawError;


    final AtomicBoolean isDrawStand;
    final LinearLayout lvContent;


    final SignatureView standardSignatureView;


    final SignatureView signatureView;


    final PlayBackModel playBackModel;


    /**
     * These four Double fields are boxed and may hold null; any task that unboxes them must check
     * first, since unboxing null throws.
     */
    final Double userTopX;


    final Double userTopY;


    final Double standTopX;


    final Double standTopY;


    final int userDataWidht;


    final int userDataHeight;


    final int standWidth;


    final int standHeight;


    final ScrollView scrollView;

    WritingModelTestFragment$16(WritingModelTestFragment fragment, TextView view, List list, OrgSignatureView signaErrorBackImageView, OrgSignatureView standardSignaErrortureViewTopBackImageView, OrgSignatureView signatureErrorViewTopBackImageView, OrgSignatureView standardSignaErrortureViewButtomBackImageView, OrgSignatureView signatureErrorViewButtomBackImageView, OrgSignatureView signatureErrorViewTopBackImageView2, AtomicBoolean isDrawError, AtomicBoolean isDrawStand, LinearLayout lvContent, SignatureView standardSignatureView, SignatureView signatureView, PlayBackModel playBackModel, Double userTopX, Double userTopY, Double standTopX, Double standTopY, int areaXPoint, int areaYPoint, int areaWidht, int areaHeight, ScrollView scrollView) {
        this.fragment = fragment;
        tvCommentMark = view;
        playBackText2VoiceBOList = list;
        standardSignaErrortureView = signaErrorBackImageView;
        standardSignaErrortureViewTop = standardSignaErrortureViewTopBackImageView;
        // The last two OrgSignatureView arguments go, in order, to signatureErrorView and then
        // signatureErrorViewTop.
        signatureErrorView = signatureErrorViewTopBackImageView;
        standardSignaErrortureViewButtom = standardSignaErrortureViewButtomBackImageView;
        signatureErrorViewButtom = signatureErrorViewButtomBackImageView;
        signatureErrorViewTop = signatureErrorViewTopBackImageView2;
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
        // The four ints are stored by position: areaXPoint into userDataWidht, areaYPoint into
        // userDataHeight, areaWidht into standWidth and areaHeight into standHeight. Readers of
        // these fields should go by the field names.
        this.userDataWidht = areaXPoint;
        this.userDataHeight = areaYPoint;
        this.standWidth = areaWidht;
        this.standHeight = areaHeight;
        this.scrollView = scrollView;
    }


    @Override
    public void start() {
        // The start work is queued on tvCommentMark rather than run inline, so any view changes it
        // makes happen on that view's thread, after tasks already waiting in the queue.
        tvCommentMark.post(new WritingModelTestFragment$16$2(this));
    }

    @Override
    public void onComp() {
        // Completion work goes through the same queue as start(), so a start task posted earlier
        // always runs before this one.
        tvCommentMark.post(new WritingModelTestFragment$16$1(this));
    }

}
