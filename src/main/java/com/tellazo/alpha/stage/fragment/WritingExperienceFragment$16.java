/*
 * KDXF playback listener that carries everything fragment.playVideo needs for its next step. That
 * state is the comment label, the entry list, two signature views, six overlay views, two shared
 * draw flags, a layout, a scroll view, the model, and the user and standard offsets and sizes.
 * Both callbacks post a Runnable through tvCommentMark, so the work runs on the UI thread. start()
 * only sets the in-progress label, while onComp() hands the whole state to
 * WritingExperienceFragment$16$1, which decides whether to clear the overlays and call playVideo
 * again. All fields are final, so every step replays the values captured at construction.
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

class WritingExperienceFragment$16 implements KdxfPlayListener {
    final WritingExperienceFragment fragment;
    final TextView tvCommentMark;
    /**
     * Raw List of entries to play. Its size decides which label $16$1 shows, and it is passed back
     * into playVideo unchanged.
     */
    final List playBackText2VoiceBOList;
    final OrgSignatureView standardSignaErrortureView;
    final OrgSignatureView standardSignaErrortureViewTop;
    final OrgSignatureView signatureErrorView;
    final OrgSignatureView standardSignaErrortureViewButtom;
    final OrgSignatureView signatureErrorViewButtom;
    final OrgSignatureView signatureErrorViewTop;
    /**
     * These flags are only read here. Any code holding the same AtomicBoolean can change them
     * between callbacks and so change what the next onComp does.
     */
    final AtomicBoolean isDrawError;
    final AtomicBoolean isDrawStand;
    final LinearLayout lvContent;
    final SignatureView standardSignatureView;
    final SignatureView signatureView;
    final PlayBackModel playBackModel;
    /**
     * The boxed Double offsets are never unboxed in this class; they are only passed through to
     * playVideo.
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

    WritingExperienceFragment$16(final WritingExperienceFragment fragment, final TextView tvCommentMark, final List playBackText2VoiceBOList, final OrgSignatureView standardSignaErrortureView, final OrgSignatureView standardSignaErrortureViewTop, final OrgSignatureView signatureErrorView, final OrgSignatureView standardSignaErrortureViewButtom, final OrgSignatureView signatureErrorViewButtom, final OrgSignatureView signatureErrorViewTop, final AtomicBoolean isDrawError, final AtomicBoolean isDrawStand, final LinearLayout lvContent, final SignatureView standardSignatureView, final SignatureView signatureView, final PlayBackModel playBackModel, final Double userTopX, final Double userTopY, final Double standTopX, final Double standTopY, final int userDataWidht, final int userDataHeight, final int standWidth, final int standHeight, final ScrollView scrollView) {
        this.fragment = fragment;
        this.tvCommentMark = tvCommentMark;
        this.playBackText2VoiceBOList = playBackText2VoiceBOList;
        this.standardSignaErrortureView = standardSignaErrortureView;
        this.standardSignaErrortureViewTop = standardSignaErrortureViewTop;
        this.signatureErrorView = signatureErrorView;
        this.standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
        this.signatureErrorViewButtom = signatureErrorViewButtom;
        this.signatureErrorViewTop = signatureErrorViewTop;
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
        this.userDataWidht = userDataWidht;
        this.userDataHeight = userDataHeight;
        this.standWidth = standWidth;
        this.standHeight = standHeight;
        this.scrollView = scrollView;
    }
    
    @Override
    public void onComp() {
        // The Runnable reads this listener's fields when it runs, not when it is posted. The
        // fields are final, so only the state inside the shared flags and views can differ by
        // then.
        this.tvCommentMark.post(new WritingExperienceFragment$16$1(this));
    }
    
    @Override
    public void start() {
        this.tvCommentMark.post(new WritingExperienceFragment$16$2(this));
    }
}
