/*
 * Playback listener that moves its two callbacks onto the UI thread. start posts $42$2, which sets
 * the comment label. onComp posts $42$1, which may clear overlays and call the fragment's
 * playVideo again with these same captured arguments. Views, the list, the model and both
 * AtomicBoolean flags are shared by reference with the code that built the listener, while the
 * four int sizes are fixed copies.
 */
package com.tellazo.alpha.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.lister.KdxfPlayListener;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class WritingModel4Fragment$42 implements KdxfPlayListener
{
	
	/**
	 * Fragment whose isLoadBackPlay, isClickDrawable, playBackVideoUtils and playVideo the
	 * completion runnable uses.
	 */
	final WritingModel4Fragment fragment;
	/**
	 * Both callbacks go through this label's post queue, so its text updates happen on the UI
	 * thread.
	 */
	final TextView              val$tvCommentMark;
	/**
	 * Raw List; its size minus one is compared with the play position to choose the label.
	 */
	final List  val$playBackText2VoiceBOList;
	final OrgSignatureView val$standardSignaErrortureView;
	final OrgSignatureView val$standardSignaErrortureViewTop;
	final OrgSignatureView val$signatureErrorView;
	final OrgSignatureView val$standardSignaErrortureViewButtom;
	final OrgSignatureView val$signatureErrorViewButtom;
	final OrgSignatureView val$signatureErrorViewTop;
	/**
	 * Read anew on every completion, so setting either flag during playback changes whether
	 * playback continues past the first item.
	 */
	final AtomicBoolean    val$isDrawError;
	final AtomicBoolean    val$isDrawStand;
	final LinearLayout     val$lvContent;
	final SignatureView    val$standardSignatureView;
	final SignatureView    val$signatureView;
	final PlayBackModel    val$playBackModel;
	final Double           val$userTopX;
	final Double           val$userTopY;
	final Double           val$standTopX;
	final Double           val$standTopY;
	final int             val$userDataWidht;
	final int             val$userDataHeight;
	final int             val$standWidth;
	final int             val$standHeight;
	final ScrollView      val$scrollView;
	
	/**
	 * Only stores its arguments; nothing is checked, so a null view fails later inside the posted
	 * runnables.
	 */
	WritingModel4Fragment$42(final WritingModel4Fragment this$0, final TextView val$tvCommentMark, final List val$playBackText2VoiceBOList,
	                         final OrgSignatureView val$standardSignaErrortureView, final OrgSignatureView val$standardSignaErrortureViewTop,
	                         final OrgSignatureView val$signatureErrorView, final OrgSignatureView val$standardSignaErrortureViewButtom,
	                         final OrgSignatureView val$signatureErrorViewButtom, final OrgSignatureView val$signatureErrorViewTop,
	                         final AtomicBoolean val$isDrawError, final AtomicBoolean val$isDrawStand, final LinearLayout val$lvContent,
	                         final SignatureView val$standardSignatureView, final SignatureView val$signatureView, final PlayBackModel val$playBackModel,
	                         final Double val$userTopX, final Double val$userTopY, final Double val$standTopX, final Double val$standTopY,
	                         final int val$userDataWidht, final int val$userDataHeight, final int val$standWidth, final int val$standHeight,
	                         final ScrollView val$scrollView) {
		this.fragment = this$0;
		this.val$tvCommentMark = val$tvCommentMark;
		this.val$playBackText2VoiceBOList = val$playBackText2VoiceBOList;
		this.val$standardSignaErrortureView = val$standardSignaErrortureView;
		this.val$standardSignaErrortureViewTop = val$standardSignaErrortureViewTop;
		this.val$signatureErrorView = val$signatureErrorView;
		this.val$standardSignaErrortureViewButtom = val$standardSignaErrortureViewButtom;
		this.val$signatureErrorViewButtom = val$signatureErrorViewButtom;
		this.val$signatureErrorViewTop = val$signatureErrorViewTop;
		this.val$isDrawError = val$isDrawError;
		this.val$isDrawStand = val$isDrawStand;
		this.val$lvContent = val$lvContent;
		this.val$standardSignatureView = val$standardSignatureView;
		this.val$signatureView = val$signatureView;
		this.val$playBackModel = val$playBackModel;
		this.val$userTopX = val$userTopX;
		this.val$userTopY = val$userTopY;
		this.val$standTopX = val$standTopX;
		this.val$standTopY = val$standTopY;
		this.val$userDataWidht = val$userDataWidht;
		this.val$userDataHeight = val$userDataHeight;
		this.val$standWidth = val$standWidth;
		this.val$standHeight = val$standHeight;
		this.val$scrollView = val$scrollView;
	}
	
	@Override
	public void onComp()
	{
		// A new runnable is created for each completion; posting defers the work to the UI
		// thread's message queue.
		this.val$tvCommentMark.post(new WritingModel4Fragment$42$1(this));
	}
	
	@Override
	public void start()
	{
		// Posts rather than setting the text directly, which keeps the view update on the UI
		// thread.
		this.val$tvCommentMark.post(new WritingModel4Fragment$42$2(this));
	}
}
