/*
 * Typed holder for the views of layout_view_square_item_w7_big. It exposes two SignatureView
 * surfaces, two TianZiGeView grids, image and layout views around them, a progress bar and a label
 * as final public fields. Instances come from the static inflate and bind methods, which hand the
 * layout resource to ViewDataBinding. ViewDataBinding then builds this layout's concrete subclass,
 * and that subclass passes the looked-up views to the protected constructor. Because the fields
 * are final, a binding refers to one inflated tree for as long as it lives.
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

public abstract class LayoutViewSquareItemW7BigBinding extends ViewDataBinding {
  @NonNull
  public final SignatureView errorShow;

  @NonNull
  public final ImageView imErrorBg;

  @NonNull
  public final ImageView imErrorClose;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivNotRecord;

  /**
   * Declared as TianZiGeView rather than ImageView, so the layout must use that class for iv_tian;
   * otherwise the subclass cast fails at construction.
   */
  @NonNull
  public final TianZiGeView ivTian;

  @NonNull
  public final TianZiGeView ivTianError;

  @NonNull
  public final LinearLayout lvClearItem;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlErrorBg;

  @NonNull
  public final RelativeLayout rlErrorBgBishun;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final TextView tvTagDes;

  /**
   * Views are assigned in parameter order, and all of them must belong to the tree under _root.
   * _localFieldCount goes to ViewDataBinding as the number of tracked observable fields.
   */
  protected LayoutViewSquareItemW7BigBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SignatureView errorShow, ImageView imErrorBg, ImageView imErrorClose,
      ImageView ivClear, ImageView ivNotRecord, TianZiGeView ivTian, TianZiGeView ivTianError,
      LinearLayout lvClearItem, ProgressBar pbProgress, RelativeLayout rlErrorBg,
      RelativeLayout rlErrorBgBishun, SignatureView signatureView, TextView tvTagDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorShow = errorShow;
    this.imErrorBg = imErrorBg;
    this.imErrorClose = imErrorClose;
    this.ivClear = ivClear;
    this.ivNotRecord = ivNotRecord;
    this.ivTian = ivTian;
    this.ivTianError = ivTianError;
    this.lvClearItem = lvClearItem;
    this.pbProgress = pbProgress;
    this.rlErrorBg = rlErrorBg;
    this.rlErrorBgBishun = rlErrorBgBishun;
    this.signatureView = signatureView;
    this.tvTagDes = tvTagDes;
  }

  @NonNull
  public static LayoutViewSquareItemW7BigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutViewSquareItemW7BigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters, and when attachToRoot is true it also receives the inflated
    // tree as a child.
    return ViewDataBinding.<LayoutViewSquareItemW7BigBinding>inflateInternal(inflater, R.layout.layout_view_square_item_w7_big, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutViewSquareItemW7BigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutViewSquareItemW7BigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the caller gets a detached tree to place
    // itself.
    return ViewDataBinding.<LayoutViewSquareItemW7BigBinding>inflateInternal(inflater, R.layout.layout_view_square_item_w7_big, null, false, component);
  }

  public static LayoutViewSquareItemW7BigBinding bind(@NonNull View view) {
    // Expects the root view of a tree inflated from layout_view_square_item_w7_big.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutViewSquareItemW7BigBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding uses the resource id to create the matching concrete binding, which is why
    // the cast to this type holds.
    return (LayoutViewSquareItemW7BigBinding)bind(component, view, R.layout.layout_view_square_item_w7_big);
  }
}
