/*
 * Declares the views of layout_view_square_item_stre9 as final fields of an abstract data-binding
 * class. It has the same twelve view names and types as the stre7 binding, including a
 * TianZiGeView, a SignatureView, error images, a clear row, a progress bar and a tag text. A
 * subclass finds the views and hands them to the protected constructor. The static inflate and
 * bind overloads all reach ViewDataBinding with this layout's id, and the overloads without a
 * component use DataBindingUtil's default.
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

public abstract class LayoutViewSquareItemStre9Binding extends ViewDataBinding {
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
   * Arguments must arrive in exactly this order; the subclass picks each one from its bindings
   * array to match. _localFieldCount is passed straight to the base class.
   */
  protected LayoutViewSquareItemStre9Binding(Object _bindingComponent, View _root,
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
  public static LayoutViewSquareItemStre9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and hands off to the deprecated overload that performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutViewSquareItemStre9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_view_square_item_stre9 and returns its binding. The new tree
    // joins root only when attachToRoot is true.
    return ViewDataBinding.<LayoutViewSquareItemStre9Binding>inflateInternal(inflater, R.layout.layout_view_square_item_stre9, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutViewSquareItemStre9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutViewSquareItemStre9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent, so the caller must place getRoot() in a hierarchy.
    return ViewDataBinding.<LayoutViewSquareItemStre9Binding>inflateInternal(inflater, R.layout.layout_view_square_item_stre9, null, false, component);
  }

  public static LayoutViewSquareItemStre9Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutViewSquareItemStre9Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind finds the binding for this layout id on the view. The cast fails with
    // ClassCastException if the result is of another binding type.
    return (LayoutViewSquareItemStre9Binding)bind(component, view, R.layout.layout_view_square_item_stre9);
  }
}
