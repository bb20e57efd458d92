/*
 * Declares the binding type for fragment_writing_model_1. It holds public final references to a
 * RoundRectImageView, three TextViews, three LinearLayouts and an included play-view binding.
 * Static inflate and bind overloads create it; the ones without a component forward
 * DataBindingUtil.getDefaultComponent() to deprecated overloads that pass
 * R.layout.fragment_writing_model_1 to ViewDataBinding. A subclass supplies the views through the
 * protected constructor.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;
import com.tellazo.alpha.view.RoundRectImageView;

public abstract class FragmentWritingModel1Binding extends ViewDataBinding {
  @NonNull
  public final RoundRectImageView ivContent;

  @NonNull
  public final TextView logTv;

  @NonNull
  public final LinearLayout lvPost;

  @NonNull
  public final LinearLayout lvRight;

  /**
   * Null when the inflated layout has no view with id lv_video_exp. Otherwise it wraps that
   * included layout, and its own views are reached through it.
   */
  @Nullable
  public final LayoutPlayViewBinding lvVideoExp;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final LinearLayout writingAreaBg;

  /**
   * Views are stored as given, including a possibly null lvVideoExp, and _localFieldCount is
   * handed to ViewDataBinding unchanged.
   */
  protected FragmentWritingModel1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundRectImageView ivContent, TextView logTv, LinearLayout lvPost, LinearLayout lvRight,
      LayoutPlayViewBinding lvVideoExp, TextView tvPage, TextView tvPost,
      LinearLayout writingAreaBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivContent = ivContent;
    this.logTv = logTv;
    this.lvPost = lvPost;
    this.lvRight = lvRight;
    this.lvVideoExp = lvVideoExp;
    this.tvPage = tvPage;
    this.tvPost = tvPost;
    this.writingAreaBg = writingAreaBg;
  }

  @NonNull
  public static FragmentWritingModel1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_writing_model_1, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentWritingModel1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns its binding.
    return ViewDataBinding.<FragmentWritingModel1Binding>inflateInternal(inflater, R.layout.fragment_writing_model_1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWritingModel1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_writing_model_1, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentWritingModel1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result's root is detached, so the caller must add it to a view hierarchy.
    return ViewDataBinding.<FragmentWritingModel1Binding>inflateInternal(inflater, R.layout.fragment_writing_model_1, null, false, component);
  }

  @NonNull
  public static FragmentWritingModel1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentWritingModel1Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on an already inflated view and casts it to this
    // type.
    return (FragmentWritingModel1Binding)bind(component, view, R.layout.fragment_writing_model_1);
  }
}
