/*
 * Declares the binding type for the fragment_out_content layout. It holds twelve public final view
 * references, among them two RecyclerViews, an EditText and a SmartRefreshLayout, which code
 * holding the binding uses in place of view lookups. The static inflate and bind overloads without
 * a component fetch DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads,
 * which pass R.layout.fragment_out_content to ViewDataBinding. Objects are built by a concrete
 * subclass, and the protected constructor stores the views it receives.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentOutContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout columnBgView;

  @NonNull
  public final FrameLayout flNotSearchView;

  @NonNull
  public final RelativeLayout ivNextColumn;

  @NonNull
  public final RelativeLayout ivTopColumn;

  @NonNull
  public final LinearLayout lvColumn;

  @NonNull
  public final RecyclerView rvColumn;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final EditText searchStr;

  @NonNull
  public final RelativeLayout searchingView;

  @NonNull
  public final SmartRefreshLayout smView;

  @NonNull
  public final ImageView startSearchView;

  /**
   * Each view arrives already cast to its field type and is stored once. _localFieldCount goes
   * straight to ViewDataBinding and sizes its tracking of observable fields.
   */
  protected FragmentOutContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeBtn, LinearLayout columnBgView, FrameLayout flNotSearchView,
      RelativeLayout ivNextColumn, RelativeLayout ivTopColumn, LinearLayout lvColumn,
      RecyclerView rvColumn, RecyclerView rvView, EditText searchStr,
      RelativeLayout searchingView, SmartRefreshLayout smView, ImageView startSearchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.columnBgView = columnBgView;
    this.flNotSearchView = flNotSearchView;
    this.ivNextColumn = ivNextColumn;
    this.ivTopColumn = ivTopColumn;
    this.lvColumn = lvColumn;
    this.rvColumn = rvColumn;
    this.rvView = rvView;
    this.searchStr = searchStr;
    this.searchingView = searchingView;
    this.smView = smView;
    this.startSearchView = startSearchView;
  }

  @NonNull
  public static FragmentOutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so a component set via
    // DataBindingUtil.setDefaultComponent reaches this binding too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_out_content, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_out_content into root, adding it only when
    // attachToRoot is true, and returns the binding created for the new view tree.
    return ViewDataBinding.<FragmentOutContentBinding>inflateInternal(inflater, R.layout.fragment_out_content, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOutContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_out_content, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the returned root detached, so the caller adds
    // binding.getRoot() to a hierarchy itself.
    return ViewDataBinding.<FragmentOutContentBinding>inflateInternal(inflater, R.layout.fragment_out_content, null, false, component);
  }

  @NonNull
  public static FragmentOutContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOutContentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id, and the cast relies on that id
    // producing this type.
    return (FragmentOutContentBinding)bind(component, view, R.layout.fragment_out_content);
  }
}
