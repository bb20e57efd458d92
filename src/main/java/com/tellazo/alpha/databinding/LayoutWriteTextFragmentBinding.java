/*
 * Typed holder for the views of layout_write_text_fragment: a RecyclerView, a star image, a count
 * label, a submit container and the layouts that enclose them, each a final public field.
 * Instances come only from the static inflate and bind methods. These pass the layout resource to
 * ViewDataBinding so it can build the concrete subclass and call the protected constructor with
 * the looked-up views.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;

public abstract class LayoutWriteTextFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ConstraintLayout roomView;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final RelativeLayout scoreTotalView;

  @NonNull
  public final LinearLayout submitWork;

  @NonNull
  public final TextView tvLikeNumber;

  /**
   * Views are assigned in parameter order, and every one must belong to the tree under _root.
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields to track.
   */
  protected LayoutWriteTextFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout contentView, ImageView ivStar,
      ConstraintLayout roomView, RecyclerView rvView, RelativeLayout scoreTotalView,
      LinearLayout submitWork, TextView tvLikeNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.ivStar = ivStar;
    this.roomView = roomView;
    this.rvView = rvView;
    this.scoreTotalView = scoreTotalView;
    this.submitWork = submitWork;
    this.tvLikeNumber = tvLikeNumber;
  }

  @NonNull
  public static LayoutWriteTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWriteTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated tree, and with attachToRoot true it also
    // becomes that tree's parent.
    return ViewDataBinding.<LayoutWriteTextFragmentBinding>inflateInternal(inflater, R.layout.layout_write_text_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWriteTextFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWriteTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the result is a detached tree the caller must
    // place, for example as a fragment's returned view.
    return ViewDataBinding.<LayoutWriteTextFragmentBinding>inflateInternal(inflater, R.layout.layout_write_text_fragment, null, false, component);
  }

  public static LayoutWriteTextFragmentBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from layout_write_text_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWriteTextFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding uses the resource id to create this layout's concrete binding, which the
    // cast relies on.
    return (LayoutWriteTextFragmentBinding)bind(component, view, R.layout.layout_write_text_fragment);
  }
}
