package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;
import com.lihang.ShadowLayout;

/**
 * Holds one final reference per view with an id in activity_setting. The layout declares no
 * variables, so nothing is bound from data.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView ivArror1;

  @NonNull
  public final ImageView ivArrow3;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSwitch;

  /**
   * Each sl field is a ShadowLayout from com.lihang, so the layout must use that class for these
   * ids or construction fails with a cast error.
   */
  @NonNull
  public final ShadowLayout slAccountSafety;

  @NonNull
  public final ShadowLayout slCheckUpdate;

  @NonNull
  public final ShadowLayout slClearCache;

  @NonNull
  public final ShadowLayout slLogUpload;

  @NonNull
  public final ShadowLayout slLogout;

  @NonNull
  public final ShadowLayout slNetworkCheck;

  @NonNull
  public final ShadowLayout slNotice;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewUpdate;

  /**
   * Views arrive by position. Each argument must be the view for the field of the same name; a
   * reordered call assigns views to the wrong fields or fails a cast.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ImageView ivArror1, ImageView ivArrow3, ImageView ivBack, ImageView ivSwitch,
      ShadowLayout slAccountSafety, ShadowLayout slCheckUpdate, ShadowLayout slClearCache,
      ShadowLayout slLogUpload, ShadowLayout slLogout, ShadowLayout slNetworkCheck,
      ShadowLayout slNotice, TextView tvCacheSize, TextView tvTitle, TextView tvVersion,
      View viewUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.ivArror1 = ivArror1;
    this.ivArrow3 = ivArrow3;
    this.ivBack = ivBack;
    this.ivSwitch = ivSwitch;
    this.slAccountSafety = slAccountSafety;
    this.slCheckUpdate = slCheckUpdate;
    this.slClearCache = slClearCache;
    this.slLogUpload = slLogUpload;
    this.slLogout = slLogout;
    this.slNetworkCheck = slNetworkCheck;
    this.slNotice = slNotice;
    this.tvCacheSize = tvCacheSize;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.viewUpdate = viewUpdate;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. This is done to prevent java compilation errors
   * since this layout doesn't include any variables. 
   * If you are using DataBindingComponent and you have variables in your layout,
   * make sure you pass the correct DataBindingComponent to this method.
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved until it is added
   * to a container.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. This is done to prevent java compilation errors
   * since this layout doesn't include any variables. 
   * If you are using DataBindingComponent and you have variables in your layout,
   * make sure you pass the correct DataBindingComponent to this method.
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_setting, since the result is cast to this type.
   */
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. This is done to prevent java compilation errors
   * since this layout doesn't include any variables. 
   * If you are using DataBindingComponent and you have variables in your layout,
   * make sure you pass the correct DataBindingComponent to this method.
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
