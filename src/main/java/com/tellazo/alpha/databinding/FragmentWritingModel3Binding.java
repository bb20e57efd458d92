/*
 * Holds typed references to the views of the fragment_writing_model_3 layout and offers static
 * factories that build them. The inflate overloads create a new view tree through
 * ViewDataBinding.inflateInternal with that layout id. The bind overloads wrap a tree that was
 * inflated earlier. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() on to its deprecated twin, so all work runs through the
 * deprecated overloads. The protected constructor takes every view from a subclass, here
 * FragmentWritingModel3BindingImpl, which finds them by id and passes them in.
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

public abstract class FragmentWritingModel3Binding extends ViewDataBinding {

	/**
	 * The superclass first records the component, the root and the local field count, then each
	 * view is stored as given. The subclass must pass the views in exactly this parameter order.
	 * Several parameters share a type, such as six LinearLayout and five ImageView views, so a
	 * swapped argument still compiles but points a field at the wrong view.
	 */
	protected FragmentWritingModel3Binding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout feedbackWriteRl, ImageView imZiBg, ImageView ivPaintSrot, ImageView ivStar, ImageView ivStateIcon, ImageView ivZi, TextView logTv, TextView logTv1, LinearLayout lvContent, LinearLayout lvLeft, RelativeLayout lvPost, LinearLayout lvRight, RelativeLayout lvShare, LinearLayout lvVideoExpLeft, LinearLayout roomView, RecyclerView rvView, RelativeLayout srotView, SignatureView standSignatureView, ScrollView svView, FontStyleTextKaiView tvBh, FontStyleTextKaiView tvBs, TextView tvLikeNumber, TextView tvPage, TextView tvPingyin, TextView tvPost, FontStyleTextKaiView tvStructure, FontStyleTextView tvZi, LinearLayout writingAreaBg) {
		super(_bindingComponent, _root, _localFieldCount);
		this.feedbackWriteRl = feedbackWriteRl;
		this.imZiBg = imZiBg;
		this.ivPaintSrot = ivPaintSrot;
		this.ivStar = ivStar;
		this.ivStateIcon = ivStateIcon;
		this.ivZi = ivZi;
		this.logTv = logTv;
		this.logTv1 = logTv1;
		this.lvContent = lvContent;
		this.lvLeft = lvLeft;
		this.lvPost = lvPost;
		this.lvRight = lvRight;
		this.lvShare = lvShare;
		this.lvVideoExpLeft = lvVideoExpLeft;
		this.roomView = roomView;
		this.rvView = rvView;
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

	/**
	 * Each public final field below is assigned once in the constructor and refers to a view
	 * inside the bound tree.
	 */
	public final RelativeLayout feedbackWriteRl;

	public final ImageView imZiBg;

	public final ImageView ivPaintSrot;

	public final ImageView ivStar;

	public final ImageView ivStateIcon;

	public final ImageView ivZi;

	public final TextView logTv;

	public final TextView logTv1;

	public final LinearLayout lvContent;

	public final LinearLayout lvLeft;

	public final RelativeLayout lvPost;

	public final LinearLayout lvRight;

	public final RelativeLayout lvShare;

	public final LinearLayout lvVideoExpLeft;

	public final LinearLayout roomView;

	public final RecyclerView rvView;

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
	 * Uses the default binding component. When attachToRoot is true the new tree is added to root;
	 * when false, root only supplies layout parameters. root may be null.
	 */
	public static FragmentWritingModel3Binding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentWritingModel3Binding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot, Object component) {
		// Deprecated, yet the non-deprecated overload still runs through it. inflateInternal
		// inflates fragment_writing_model_3 and returns the binding typed as this class.
		return ViewDataBinding.<FragmentWritingModel3Binding>inflateInternal(inflater, R.layout.fragment_writing_model_3, root, attachToRoot, component);
	}

	/**
	 * Inflates without a parent, so the root view gets no layout parameters until it is added to a
	 * container.
	 */
	public static FragmentWritingModel3Binding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentWritingModel3Binding inflate(LayoutInflater inflater, Object component) {
		// Passing null as root and false for attachToRoot leaves the returned root view detached.
		return ViewDataBinding.<FragmentWritingModel3Binding>inflateInternal(inflater, R.layout.fragment_writing_model_3, null, false, component);
	}

	public static FragmentWritingModel3Binding bind(View view) {
		// The view must already come from fragment_writing_model_3; this overload uses the default
		// component.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentWritingModel3Binding bind(View view, Object component) {
		// The cast assumes that the superclass bind, given this layout id, returns a binding of
		// this type.
		return (FragmentWritingModel3Binding)bind(component, view, R.layout.fragment_writing_model_3);
	}
}
