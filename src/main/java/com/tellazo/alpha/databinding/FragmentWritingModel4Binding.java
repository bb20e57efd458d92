/*
 * Holds typed references to thirteen views of the fragment_writing_model_4 layout and provides its
 * static inflate and bind entry points. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to a deprecated overload. That overload calls
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_writing_model_4. Here roomView is
 * a FrameLayout, and the subclass fills it from the root slot rather than from an id lookup.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;

public abstract class FragmentWritingModel4Binding extends ViewDataBinding {

	/**
	 * The subclass's casts must follow this parameter order. lvPost and lvShare are both
	 * RelativeLayout, and tvLikeNumber, tvPage and tvPost are all TextView, so a swap compiles but
	 * binds the wrong view.
	 */
	protected FragmentWritingModel4Binding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout feedbackWriteRl, ImageView ivStar, ImageView ivStateIcon, TextView logTv, LinearLayout lvContent, RelativeLayout lvPost, RelativeLayout lvShare, LinearLayout rightView, FrameLayout roomView, ScrollView svView, TextView tvLikeNumber, TextView tvPage, TextView tvPost) {
		super(_bindingComponent, _root, _localFieldCount);
		this.feedbackWriteRl = feedbackWriteRl;
		this.ivStar = ivStar;
		this.ivStateIcon = ivStateIcon;
		this.logTv = logTv;
		this.lvContent = lvContent;
		this.lvPost = lvPost;
		this.lvShare = lvShare;
		this.rightView = rightView;
		this.roomView = roomView;
		this.svView = svView;
		this.tvLikeNumber = tvLikeNumber;
		this.tvPage = tvPage;
		this.tvPost = tvPost;
	}

	public final RelativeLayout feedbackWriteRl;

	public final ImageView ivStar;

	public final ImageView ivStateIcon;

	public final TextView logTv;

	public final LinearLayout lvContent;

	public final RelativeLayout lvPost;

	public final RelativeLayout lvShare;

	public final LinearLayout rightView;

	/**
	 * Filled from slot 0 of the mapped array rather than from an id lookup.
	 */
	public final FrameLayout roomView;

	public final ScrollView svView;

	public final TextView tvLikeNumber;

	public final TextView tvPage;

	public final TextView tvPost;

	/**
	 * Uses the default component. root may be null; when attachToRoot is false it only supplies
	 * layout parameters.
	 */
	public static FragmentWritingModel4Binding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentWritingModel4Binding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot, Object component) {
		// Deprecated, but both three-argument and one-argument paths reach inflateInternal through
		// these overloads.
		return ViewDataBinding.<FragmentWritingModel4Binding>inflateInternal(inflater, R.layout.fragment_writing_model_4, root, attachToRoot, component);
	}

	/**
	 * Inflates without a parent, so the root view has no container layout parameters.
	 */
	public static FragmentWritingModel4Binding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentWritingModel4Binding inflate(LayoutInflater inflater, Object component) {
		// null root with attachToRoot false returns a detached tree.
		return ViewDataBinding.<FragmentWritingModel4Binding>inflateInternal(inflater, R.layout.fragment_writing_model_4, null, false, component);
	}

	public static FragmentWritingModel4Binding bind(View view) {
		// The view must already come from fragment_writing_model_4.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentWritingModel4Binding bind(View view, Object component) {
		// The cast assumes that the superclass bind, given this layout id, returns this binding
		// type.
		return (FragmentWritingModel4Binding)bind(component, view, R.layout.fragment_writing_model_4);
	}
}
