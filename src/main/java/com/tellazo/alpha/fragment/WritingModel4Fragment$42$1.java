/*
 * Runs on the UI thread after a playback step completes and decides whether playback goes on. It
 * may stop playback through KDXFUtils, do nothing, or clear six overlay views, set the comment
 * label and call the fragment's playVideo again with the arguments the enclosing listener
 * captured.
 */
package com.tellazo.alpha.fragment;

import com.tellazo.alpha.utils.KDXFUtils;

class WritingModel4Fragment$42$1 implements Runnable
{
	
	final WritingModel4Fragment$42 this$1;
	
	WritingModel4Fragment$42$1(final WritingModel4Fragment$42 this$1)
	{
		this.this$1 = this$1;
	}
	
	@Override
	public void run()
	{
		// When back-play is off, playback is stopped here and nothing is relabelled or redrawn.
		if (!this.this$1.fragment.isLoadBackPlay) {
			KDXFUtils.getKdxfUtils().stopPlay();
			return;
		}
		
		if (this.this$1.fragment.isClickDrawable) {
			return;
		}
		
		// Example: with 3 items, position 2 picks the end-of-list label and position 1 the other;
		// an empty list gives size - 1 = -1, so every position picks the end-of-list label.
		if (this.this$1.fragment.playBackVideoUtils.getPlayPosition() >= this.this$1.val$playBackText2VoiceBOList.size() - 1) {
			this.this$1.val$tvCommentMark.setText("重听点评");
		} else {
			this.this$1.val$tvCommentMark.setText("正在点评");
		}
		
		// The overlays are cleared even when no further playVideo call follows.
		this.this$1.val$standardSignaErrortureView.clear();
		this.this$1.val$standardSignaErrortureViewTop.clear();
		this.this$1.val$signatureErrorView.clear();
		this.this$1.val$standardSignaErrortureViewButtom.clear();
		this.this$1.val$signatureErrorViewButtom.clear();
		this.this$1.val$signatureErrorViewTop.clear();
		// With error or standard strokes drawn, playback only goes on while still at the first item
		if (!this.this$1.val$isDrawError.get() && !this.this$1.val$isDrawStand.get()
				|| this.this$1.fragment.playBackVideoUtils.getPlayPosition() >= 1) {
			// With neither flag set, play again; with a flag set and position 1 or more, fall
			// through to the return, which ends playback.
			if (!this.this$1.val$isDrawError.get() && !this.this$1.val$isDrawStand.get()) {
				this.this$1.fragment.playVideo(this.this$1.val$playBackText2VoiceBOList, this.this$1.val$lvContent,
						this.this$1.val$standardSignatureView, this.this$1.val$signatureView, this.this$1.val$standardSignaErrortureView,
						this.this$1.val$signatureErrorView, this.this$1.val$standardSignaErrortureViewButtom, this.this$1.val$signatureErrorViewButtom,
						this.this$1.val$standardSignaErrortureViewTop, this.this$1.val$signatureErrorViewTop, this.this$1.val$playBackModel,
						this.this$1.val$userTopX, this.this$1.val$userTopY, this.this$1.val$standTopX, this.this$1.val$standTopY, this.this$1.val$userDataWidht,
						this.this$1.val$userDataHeight, this.this$1.val$standWidth, this.this$1.val$standHeight, this.this$1.val$scrollView);
			}
			return;
		}
		// Reached only with a draw flag set and position below 1.
		this.this$1.fragment.playVideo(this.this$1.val$playBackText2VoiceBOList, this.this$1.val$lvContent,
				this.this$1.val$standardSignatureView, this.this$1.val$signatureView, this.this$1.val$standardSignaErrortureView,
				this.this$1.val$signatureErrorView, this.this$1.val$standardSignaErrortureViewButtom, this.this$1.val$signatureErrorViewButtom,
				this.this$1.val$standardSignaErrortureViewTop, this.this$1.val$signatureErrorViewTop, this.this$1.val$playBackModel,
				this.this$1.val$userTopX, this.this$1.val$userTopY, this.this$1.val$standTopX, this.this$1.val$standTopY, this.this$1.val$userDataWidht,
				this.this$1.val$userDataHeight, this.this$1.val$standWidth, this.this$1.val$standHeight, this.this$1.val$scrollView);
	}
}
