/*
 * Bundles a fragment and the twenty-eight arguments of its
 * _lambda$showNewMarkCommentDialog$28$com_tellazo_alpha_fragment_WritingModel5Fragment method into
 * a Runnable, so the call can be handed over and executed later. Construction only stores values,
 * and all behaviour lives in the fragment method, which receives the fields in declaration order.
 * Unlike the WritingModel4 listener, the click state arrives as an AtomicBoolean argument instead
 * of being read from a fragment field. Three lists are passed here rather than one.
 */
package com.tellazo.alpha.fragment;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runnable that holds every argument and, when run, forwards them in the same order to the
 * fragment's _lambda$showNewMarkCommentDialog$28$com_tellazo_alpha_fragment_WritingModel5Fragment.
 * Lists, views and AtomicBoolean flags are held by reference, so any change made to them after
 * construction is visible when run executes.
 */
public final class WritingModel5Fragment$$ExternalSyntheticLambda9 implements Runnable
{
	/**
	 * Receiver of the forwarded call; run dereferences it without a check, so a null fragment
	 * fails only when run executes, not at construction.
	 */
	public final   WritingModel5Fragment fragment;
	public final   TextView              tvCommentMark;
	/**
	 * The three lists reach the fragment method as playBackText2VoiceBOList, standardPlayBackList,
	 * isDrawError, then signaturePlayBackList.
	 */
	public final   List                  playBackText2VoiceBOList;
	public final   List                  standardPlayBackList;
	/**
	 * isDrawError, isDrawStand and isClickDrawable all share the type AtomicBoolean, so swapping
	 * them in the constructor or in run still compiles but passes the wrong flag.
	 */
	public final   AtomicBoolean         isDrawError;
	public final   List                  signaturePlayBackList;
	public final   LinearLayout          lvContent;
	public final   LinearLayout          lvSignature;
	public final   SignatureView         standardSignatureView;
	public final   SignatureView         signatureView;
	public final   OrgSignatureView      standardSignaErrortureView;
	public final   OrgSignatureView      standardSignaErrortureViewTop;
	public final   OrgSignatureView      signatureErrorView;
	public final   OrgSignatureView      standardSignaErrortureViewButtom;
	public final   OrgSignatureView      signatureErrorViewButtom;
	public final   OrgSignatureView      signatureErrorViewTop;
	public final   PlayBackModel         playBackModel;
	/**
	 * Boxed Doubles are forwarded as references with no unboxing here, so a null coordinate passes
	 * through this class unchanged.
	 */
	public final   Double                userTopX;
	public final   Double                userTopY;
	public final   Double                standTopX;
	public final   Double                standTopY;
	/**
	 * The four ints are copied at construction, so unlike the shared flags and lists, later
	 * changes to the caller's variables are not seen by run.
	 */
	public final   int                   userDataWidht;
	public final   int                   userDataHeight;
	public final   int                   standWidth;
	public final   int                   standHeight;
	public final   ScrollView            scrollView;
	public final   AtomicBoolean         isDrawStand;
	/**
	 * This class never reads any flag; it only holds the references for the fragment method.
	 */
	public final   AtomicBoolean         isClickDrawable;
	/**
	 * A second TextView besides tvCommentMark; both are forwarded, tvCommentMark first and
	 * commentMarkView last.
	 */
	public final   TextView              commentMarkView;
	
	/**
	 * Parameter order matches the field declaration order and the argument order in run, apart
	 * from the fragment; keep all three in step when adding a value.
	 */
	public WritingModel5Fragment$$ExternalSyntheticLambda9(final WritingModel5Fragment fragment, final TextView tvCommentMark,
	                                                                       final List playBackText2VoiceBOList, final List standardPlayBackList,
	                                                                       final AtomicBoolean isDrawError, final List signaturePlayBackList,
	                                                                       final LinearLayout lvContent, final LinearLayout lvSignature,
	                                                                       final SignatureView standardSignatureView, final SignatureView signatureView,
	                                                                       final OrgSignatureView standardSignaErrortureView,
	                                                                       final OrgSignatureView standardSignaErrortureViewTop, final OrgSignatureView signatureErrorView,
	                                                                       final OrgSignatureView standardSignaErrortureViewButtom, final OrgSignatureView signatureErrorViewButtom,
	                                                                       final OrgSignatureView signatureErrorViewTop, final PlayBackModel playBackModel, final Double userTopX,
	                                                                       final Double userTopY, final Double standTopX, final Double standTopY, final int userDataWidht,
	                                                                       final int userDataHeight, final int standWidth, final int standHeight, final ScrollView scrollView,
	                                                                       final AtomicBoolean isDrawStand, final AtomicBoolean isClickDrawable, final TextView commentMarkView) {
		this.fragment = fragment;
		this.tvCommentMark = tvCommentMark;
		this.playBackText2VoiceBOList = playBackText2VoiceBOList;
		this.standardPlayBackList = standardPlayBackList;
		this.isDrawError = isDrawError;
		this.signaturePlayBackList = signaturePlayBackList;
		this.lvContent = lvContent;
		this.lvSignature = lvSignature;
		this.standardSignatureView = standardSignatureView;
		this.signatureView = signatureView;
		this.standardSignaErrortureView = standardSignaErrortureView;
		this.standardSignaErrortureViewTop = standardSignaErrortureViewTop;
		this.signatureErrorView = signatureErrorView;
		this.standardSignaErrortureViewButtom = standardSignaErrortureViewButtom;
		this.signatureErrorViewButtom = signatureErrorViewButtom;
		this.signatureErrorViewTop = signatureErrorViewTop;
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
		this.isDrawStand = isDrawStand;
		this.isClickDrawable = isClickDrawable;
		this.commentMarkView = commentMarkView;
	}
	
	/**
	 * Each run forwards the same stored references, so running it twice makes the fragment call
	 * twice with identical arguments.
	 */
	@Override
	public final void run()
	{
		this.fragment._lambda$showNewMarkCommentDialog$28$com_tellazo_alpha_fragment_WritingModel5Fragment(this.tvCommentMark, this.playBackText2VoiceBOList, this.standardPlayBackList, this.isDrawError,
				this.signaturePlayBackList, this.lvContent, this.lvSignature, this.standardSignatureView, this.signatureView,
				this.standardSignaErrortureView, this.standardSignaErrortureViewTop, this.signatureErrorView, this.standardSignaErrortureViewButtom,
				this.signatureErrorViewButtom, this.signatureErrorViewTop, this.playBackModel, this.userTopX, this.userTopY, this.standTopX,
				this.standTopY, this.userDataWidht, this.userDataHeight, this.standWidth, this.standHeight, this.scrollView, this.isDrawStand,
				this.isClickDrawable, this.commentMarkView);
	}
}
