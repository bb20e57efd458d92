/*
 * Declares the view references that a layout_writing_experience binding exposes, along with the
 * static factories that produce one. The constructor fills each public final field once from views
 * that a subclass resolves, so the references stay fixed for the binding's life. The inflate
 * overloads inflate R.layout.layout_writing_experience through ViewDataBinding.inflateInternal.
 * The bind overloads wrap a view already inflated from that layout. Both routes use
 * DataBindingUtil's default component unless a component is passed to one of the deprecated forms.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

@SuppressWarnings("unchecked")
public abstract class LayoutWritingExperienceBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout ivBg;

  @NonNull
  public final LinearLayout lvRvContent;

  @NonNull
  public final RelativeLayout parentLayoutView;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ConstraintLayout totalView;

  /**
   * The subclass supplies its local field count and the views in exactly this order. Swapping two
   * arguments of the same type, such as the two RelativeLayouts, would still compile but would
   * point each field at the other view.
   */
  protected LayoutWritingExperienceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout ivBg, LinearLayout lvRvContent, RelativeLayout parentLayoutView,
      RecyclerView rvView, TextView tip, ConstraintLayout totalView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.lvRvContent = lvRvContent;
    this.parentLayoutView = parentLayoutView;
    this.rvView = rvView;
    this.tip = tip;
    this.totalView = totalView;
  }

  /**
   * The parent supplies layout params for the root; the root is added to it only when attachToRoot
   * is true.
   */
  @NonNull
  public static LayoutWritingExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as an untyped Object and forwards it, with this layout's id, straight to
   * inflateInternal.
   */
  @Deprecated
  @NonNull
  public static LayoutWritingExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutWritingExperienceBinding>inflateInternal(inflater, R.layout.layout_writing_experience, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static LayoutWritingExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWritingExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutWritingExperienceBinding>inflateInternal(inflater, R.layout.layout_writing_experience, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static LayoutWritingExperienceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWritingExperienceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding produced for this view belongs to
    // layout_writing_experience.
    return (LayoutWritingExperienceBinding)bind(component, view, R.layout.layout_writing_experience);
  }
}
