/*
 * Declares the binding type for fragment_writing_model_2. It holds eighteen public final
 * references, among them a ScrollView, a SignatureView, three FrameLayouts, four TextViews and the
 * binding of an included play-view layout. Static inflate and bind overloads create it; those
 * without a component forward DataBindingUtil.getDefaultComponent() to deprecated overloads that
 * pass R.layout.fragment_writing_model_2 to ViewDataBinding. A subclass supplies every view
 * through the protected constructor, which stores them once.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;
import com.tellazo.alpha.paint.write.SignatureView;

public abstract class FragmentWritingModel2Binding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View checkHeightView;

  @NonNull
  public final RelativeLayout feedbackWriteRl;

  @NonNull
  public final FrameLayout flContentView;

  @NonNull
  public final FrameLayout flCview;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView logTv;

  @NonNull
  public final RelativeLayout lvPost;

  @NonNull
  public final LinearLayout lvRight;

  @NonNull
  public final LinearLayout lvStarView;

  /**
   * Wraps the included layout with id lv_video_exp, and its own views are reached through this
   * binding rather than directly.
   */
  @NonNull
  public final LayoutPlayViewBinding lvVideoExp;

  /**
   * Filled from binding slot 0, the layout's root LinearLayout.
   */
  @NonNull
  public final LinearLayout roomView;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final ScrollView svView;

  @NonNull
  public final TextView tvLikeNumber;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final FrameLayout writingAreaBg;

  /**
   * Arguments follow field order, which a subclass must match when passing views, and
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected FragmentWritingModel2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, View checkHeightView, RelativeLayout feedbackWriteRl,
      FrameLayout flContentView, FrameLayout flCview, ImageView ivContent, ImageView ivStar,
      TextView logTv, RelativeLayout lvPost, LinearLayout lvRight, LinearLayout lvStarView,
      LayoutPlayViewBinding lvVideoExp, LinearLayout roomView, SignatureView signatureView,
      ScrollView svView, TextView tvLikeNumber, TextView tvPage, TextView tvPost,
      FrameLayout writingAreaBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkHeightView = checkHeightView;
    this.feedbackWriteRl = feedbackWriteRl;
    this.flContentView = flContentView;
    this.flCview = flCview;
    this.ivContent = ivContent;
    this.ivStar = ivStar;
    this.logTv = logTv;
    this.lvPost = lvPost;
    this.lvRight = lvRight;
    this.lvStarView = lvStarView;
    this.lvVideoExp = lvVideoExp;
    this.roomView = roomView;
    this.signatureView = signatureView;
    this.svView = svView;
    this.tvLikeNumber = tvLikeNumber;
    this.tvPage = tvPage;
    this.tvPost = tvPost;
    this.writingAreaBg = writingAreaBg;
  }

  @NonNull
  public static FragmentWritingModel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_writing_model_2, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentWritingModel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only when attachToRoot is true, and
    // returns the binding built for the new tree.
    return ViewDataBinding.<FragmentWritingModel2Binding>inflateInternal(inflater, R.layout.fragment_writing_model_2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWritingModel2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_writing_model_2, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentWritingModel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the root detached with no parent-derived layout params, so the
    // caller attaches it.
    return ViewDataBinding.<FragmentWritingModel2Binding>inflateInternal(inflater, R.layout.fragment_writing_model_2, null, false, component);
  }

  @NonNull
  public static FragmentWritingModel2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentWritingModel2Binding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id on an existing view, and the cast assumes the id
    // yields this type.
    return (FragmentWritingModel2Binding)bind(component, view, R.layout.fragment_writing_model_2);
  }
}
