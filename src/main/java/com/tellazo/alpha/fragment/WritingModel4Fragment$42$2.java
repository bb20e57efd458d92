/*
 * Posted when playback starts; sets the comment label to the text $42$1 shows before the last
 * item.
 */
package com.tellazo.alpha.fragment;

class WritingModel4Fragment$42$2 implements Runnable
{
	
	final WritingModel4Fragment$42 this$1;
	
	WritingModel4Fragment$42$2(final WritingModel4Fragment$42 this$1)
	{
		this.this$1 = this$1;
	}
	
	@Override
	public void run()
	{
		this.this$1.val$tvCommentMark.setText("正在点评");
	}
}
