/*
 * Holds typed references to the views of the fragment_writing_model_5 layout, plus its static
 * inflate and bind entry points. Its fields match the model 3 binding except that logTv and logTv1
 * are absent and singleView, typed only as View, is added. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_writing_model_5. A subclass must
 * supply every view to the protected constructor, in parameter order.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.view.FontStyleTextKaiView;
import com.tellazo.alpha.view.FontStyleTextView;

public abstract class FragmentWritingModel5Binding extends ViewDataBinding {

	/**
	 * Stores each view after the superclass records the component, the root and the local field
	 * count. Many parameters share a type, such as six LinearLayout and five ImageView views, so a
	 * subclass that passes them out of order still compiles but misbinds them.
	 */
	protected FragmentWritingModel5Binding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout feedbackWriteRl, ImageView imZiBg, ImageView ivPaintSrot, ImageView ivStar, ImageView ivStateIcon, ImageView ivZi, LinearLayout lvContent, LinearLayout lvLeft, RelativeLayout lvPost, LinearLayout lvRight, RelativeLayout lvShare, LinearLayout lvVideoExpLeft, LinearLayout roomView, RecyclerView rvView, View singleView, RelativeLayout srotView, SignatureView standSignatureView, ScrollView svView, FontStyleTextKaiView tvBh, FontStyleTextKaiView tvBs, TextView tvLikeNumber, TextView tvPage, TextView tvPingyin, TextView tvPost, FontStyleTextKaiView tvStructure, FontStyleTextView tvZi, LinearLayout writingAreaBg) {
		super(_bindingComponent, _root, _localFieldCount);
		this.feedbackWriteRl = feedbackWriteRl;
		this.imZiBg = imZiBg;
		this.ivPaintSrot = ivPaintSrot;
		this.ivStar = ivStar;
		this.ivStateIcon = ivStateIcon;
		this.ivZi = ivZi;
		this.lvContent = lvContent;
		this.lvLeft = lvLeft;
		this.lvPost = lvPost;
		this.lvRight = lvRight;
		this.lvShare = lvShare;
		this.lvVideoExpLeft = lvVideoExpLeft;
		this.roomView = roomView;
		this.rvView = rvView;
		this.singleView = singleView;
		this.srotView = srotView;
		this.standSignatureView = standSignatureView;
		this.svView = svView;
		this.tvBh = tvBh;
		this.tvBs = tvBs;
		this.tvLikeNumber = tvLikeNumber;
		this.tvPage = tvPage;
		this.tvPingyin = tvPingyin;
		this.tvPost = tvPost;
		this.tvStructure = tvStructure;
		this.tvZi = tvZi;
		this.writingAreaBg = writingAreaBg;
	}

	public final RelativeLayout feedbackWriteRl;

	public final ImageView imZiBg;

	public final ImageView ivPaintSrot;

	public final ImageView ivStar;

	public final ImageView ivStateIcon;

	public final ImageView ivZi;

	public final LinearLayout lvContent;

	public final LinearLayout lvLeft;

	public final RelativeLayout lvPost;

	public final LinearLayout lvRight;

	public final RelativeLayout lvShare;

	public final LinearLayout lvVideoExpLeft;

	public final LinearLayout roomView;

	public final RecyclerView rvView;

	/**
	 * Declared as plain View, so any widget-specific call on it needs a cast.
	 */
	public final View singleView;

	public final RelativeLayout srotView;

	public final SignatureView standSignatureView;

	public final ScrollView svView;

	public final FontStyleTextKaiView tvBh;

	public final FontStyleTextKaiView tvBs;

	public final TextView tvLikeNumber;

	public final TextView tvPage;

	public final TextView tvPingyin;

	public final TextView tvPost;

	public final FontStyleTextKaiView tvStructure;

	public final FontStyleTextView tvZi;

	public final LinearLayout writingAreaBg;

	/**
	 * Uses the default component. When attachToRoot is true the tree is added to root; otherwise
	 * root only supplies layout parameters.
	 */
	public static FragmentWritingModel5Binding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentWritingModel5Binding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot, Object component) {
		// Deprecated, yet the non-deprecated three-argument overload still runs through it.
		return ViewDataBinding.<FragmentWritingModel5Binding>inflateInternal(inflater, R.layout.fragment_writing_model_5, root, attachToRoot, component);
	}

	/**
	 * Inflates without a parent, so the root view gets no container layout parameters.
	 */
	public static FragmentWritingModel5Binding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentWritingModel5Binding inflate(LayoutInflater inflater, Object component) {
		// null root with attachToRoot false returns a detached tree.
		return ViewDataBinding.<FragmentWritingModel5Binding>inflateInternal(inflater, R.layout.fragment_writing_model_5, null, false, component);
	}

	public static FragmentWritingModel5Binding bind(View view) {
		// The view must already come from fragment_writing_model_5.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentWritingModel5Binding bind(View view, Object component) {
		// The cast assumes that the superclass bind returns this binding type for this layout id.
		return (FragmentWritingModel5Binding)bind(component, view, R.layout.fragment_writing_model_5);
	}
}
