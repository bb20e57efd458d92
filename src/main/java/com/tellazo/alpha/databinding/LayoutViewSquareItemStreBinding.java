/*
 * Declares the views of layout_view_square_item_stre as final fields on an abstract data-binding
 * class. It has the same twelve view names and types as the stre7 and stre9 bindings: a
 * TianZiGeView, a SignatureView, error images and containers, a clear row, a progress bar and a
 * tag text. A subclass supplies the located views through the protected constructor. All static
 * inflate and bind overloads end in ViewDataBinding with this layout's id, and the overloads
 * without a component use DataBindingUtil's default component.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.view.TianZiGeView;

public abstract class LayoutViewSquareItemStreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imErrorBg;

  @NonNull
  public final ImageView imErrorClose;

  @NonNull
  public final ImageView imErrorClosePlay;

  @NonNull
  public final RelativeLayout imErrorClosePlayParent;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivNotRecord;

  @NonNull
  public final TianZiGeView ivTian;

  @NonNull
  public final LinearLayout lvClearItem;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlErrorBg;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final TextView tvTagDes;

  /**
   * Parameter order is fixed and must match what the subclass passes. _localFieldCount goes
   * unchanged to the base class, which uses it to size its observable tracking.
   */
  protected LayoutViewSquareItemStreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imErrorBg, ImageView imErrorClose,
      ImageView imErrorClosePlay, RelativeLayout imErrorClosePlayParent, ImageView ivClear,
      ImageView ivNotRecord, TianZiGeView ivTian, LinearLayout lvClearItem, ProgressBar pbProgress,
      RelativeLayout rlErrorBg, SignatureView signatureView, TextView tvTagDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imErrorBg = imErrorBg;
    this.imErrorClose = imErrorClose;
    this.imErrorClosePlay = imErrorClosePlay;
    this.imErrorClosePlayParent = imErrorClosePlayParent;
    this.ivClear = ivClear;
    this.ivNotRecord = ivNotRecord;
    this.ivTian = ivTian;
    this.lvClearItem = lvClearItem;
    this.pbProgress = pbProgress;
    this.rlErrorBg = rlErrorBg;
    this.signatureView = signatureView;
    this.tvTagDes = tvTagDes;
  }

  @NonNull
  public static LayoutViewSquareItemStreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the deprecated four-argument overload, which does
    // the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutViewSquareItemStreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_view_square_item_stre and returns its binding. The tree is
    // added to root only if attachToRoot is true.
    return ViewDataBinding.<LayoutViewSquareItemStreBinding>inflateInternal(inflater, R.layout.layout_view_square_item_stre, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutViewSquareItemStreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutViewSquareItemStreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot() somewhere.
    return ViewDataBinding.<LayoutViewSquareItemStreBinding>inflateInternal(inflater, R.layout.layout_view_square_item_stre, null, false, component);
  }

  public static LayoutViewSquareItemStreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutViewSquareItemStreBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns the binding for this layout id on the view. The cast throws
    // ClassCastException if that binding is of another type.
    return (LayoutViewSquareItemStreBinding)bind(component, view, R.layout.layout_view_square_item_stre);
  }
}
