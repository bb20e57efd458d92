/*
 * Holds typed references to the views of the activity_select_font layout, plus static factories
 * that inflate that layout or attach to a view already inflated from it. The inflate overloads
 * funnel into ViewDataBinding.inflateInternal with R.layout.activity_select_font. The bind
 * overloads go through ViewDataBinding.bind with the same id. The runtime then returns whichever
 * concrete subclass it pairs with that layout. The abstract constructor only stores the views
 * passed to it; locating them is done by that subclass.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.view.FocusFragLayout;
import com.tellazo.alpha.view.FontStyleTextView;
import com.tellazo.alpha.view.MyNormalGSYVideoPlayer;

/**
 * View fields are final and set once, so a binding keeps the same view objects for its life;
 * callers change what the views show, never which views are held.
 */
public abstract class ActivitySelectFontBinding extends ViewDataBinding {
  /**
   * The concrete binding fills this from slot 0, the root of the layout, unlike the other fields,
   * which are descendants of it.
   */
  @NonNull
  public final FrameLayout clRootView;

  /**
   * App-specific video player view. It is typed as its own class so that playback methods can be
   * called without a cast.
   */
  @NonNull
  public final MyNormalGSYVideoPlayer detailPlayer;

  /**
   * App-specific layout class; nothing in this binding configures it, so its behaviour comes from
   * its own code and the XML.
   */
  @NonNull
  public final FocusFragLayout flContent;

  @NonNull
  public final FrameLayout flView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBackground1;

  @NonNull
  public final ImageView ivBackground2;

  @NonNull
  public final ImageView ivEmp;

  @NonNull
  public final ImageView ivImageCenten1;

  @NonNull
  public final ImageView ivImageCenten2;

  @NonNull
  public final ImageView ivImageContent;

  @NonNull
  public final ImageView ivVideoPic;

  @NonNull
  public final ImageView ivVideoState;

  @NonNull
  public final ImageView ivYw;

  @NonNull
  public final LinearLayout lvLeft;

  @NonNull
  public final LinearLayout lvNotRecordView;

  @NonNull
  public final LinearLayout lvNotVideoView;

  @NonNull
  public final LinearLayout lvRightContent;

  /**
   * Declared as an ImageView despite its lv prefix, which elsewhere in this class marks
   * LinearLayout fields.
   */
  @NonNull
  public final ImageView lvRootIm;

  @NonNull
  public final ImageView noVideoHavePoster;

  @NonNull
  public final LinearLayout rlRight;

  @NonNull
  public final RelativeLayout rlViewLeft;

  @NonNull
  public final RelativeLayout rlViewRight;

  /**
   * A RecyclerView lays out nothing until a layout manager and an adapter are set on it, and this
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView rvRecord;

  /**
   * App-specific text view class, kept as that type so its own methods can be called on it
   * directly.
   */
  @NonNull
  public final FontStyleTextView tvFont;

  @NonNull
  public final FontStyleTextView tvFont1;

  @NonNull
  public final FontStyleTextView tvFont2;

  @NonNull
  public final TextView tvPingyin;

  @NonNull
  public final TextView tvPingyin1;

  @NonNull
  public final TextView tvPingyin2;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStart1;

  @NonNull
  public final TextView tvStart2;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoText;

  protected ActivitySelectFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout clRootView, MyNormalGSYVideoPlayer detailPlayer, FocusFragLayout flContent,
      FrameLayout flView, ImageView ivBack, ImageView ivBackground, ImageView ivBackground1,
      ImageView ivBackground2, ImageView ivEmp, ImageView ivImageCenten1, ImageView ivImageCenten2,
      ImageView ivImageContent, ImageView ivVideoPic, ImageView ivVideoState, ImageView ivYw,
      LinearLayout lvLeft, LinearLayout lvNotRecordView, LinearLayout lvNotVideoView,
      LinearLayout lvRightContent, ImageView lvRootIm, ImageView noVideoHavePoster,
      LinearLayout rlRight, RelativeLayout rlViewLeft, RelativeLayout rlViewRight,
      RecyclerView rvRecord, FontStyleTextView tvFont, FontStyleTextView tvFont1,
      FontStyleTextView tvFont2, TextView tvPingyin, TextView tvPingyin1, TextView tvPingyin2,
      TextView tvStart, TextView tvStart1, TextView tvStart2, TextView tvStore, TextView tvTitle,
      TextView tvVideoText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments only; no listeners, tags or visibility are set, leaving every bit of view
    // setup to the owner of the binding.
    this.clRootView = clRootView;
    this.detailPlayer = detailPlayer;
    this.flContent = flContent;
    this.flView = flView;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivBackground1 = ivBackground1;
    this.ivBackground2 = ivBackground2;
    this.ivEmp = ivEmp;
    this.ivImageCenten1 = ivImageCenten1;
    this.ivImageCenten2 = ivImageCenten2;
    this.ivImageContent = ivImageContent;
    this.ivVideoPic = ivVideoPic;
    this.ivVideoState = ivVideoState;
    this.ivYw = ivYw;
    this.lvLeft = lvLeft;
    this.lvNotRecordView = lvNotRecordView;
    this.lvNotVideoView = lvNotVideoView;
    this.lvRightContent = lvRightContent;
    this.lvRootIm = lvRootIm;
    this.noVideoHavePoster = noVideoHavePoster;
    this.rlRight = rlRight;
    this.rlViewLeft = rlViewLeft;
    this.rlViewRight = rlViewRight;
    this.rvRecord = rvRecord;
    this.tvFont = tvFont;
    this.tvFont1 = tvFont1;
    this.tvFont2 = tvFont2;
    this.tvPingyin = tvPingyin;
    this.tvPingyin1 = tvPingyin1;
    this.tvPingyin2 = tvPingyin2;
    this.tvStart = tvStart;
    this.tvStart1 = tvStart1;
    this.tvStart2 = tvStart2;
    this.tvStore = tvStore;
    this.tvTitle = tvTitle;
    this.tvVideoText = tvVideoText;
  }

  /**
   * Uses the component set through DataBindingUtil.setDefaultComponent, or null when none has been
   * set.
   */
  @NonNull
  public static ActivitySelectFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root only lends layout
   * parameters, or none when root is null. The component is passed on to any binding adapters that
   * need one.
   */
  @NonNull
  @Deprecated
  public static ActivitySelectFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectFontBinding>inflateInternal(inflater, R.layout.activity_select_font, root, attachToRoot, component);
  }

  /**
   * No-parent shortcut that also falls back to the default component.
   */
  @NonNull
  public static ActivitySelectFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the root has no container layout parameters and
   * the caller must add it to a hierarchy.
   */
  @NonNull
  @Deprecated
  public static ActivitySelectFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectFontBinding>inflateInternal(inflater, R.layout.activity_select_font, null, false, component);
  }

  /**
   * Wraps an already inflated activity_select_font view rather than inflating a fresh tree.
   */
  public static ActivitySelectFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectFontBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding the runtime returns for this layout id to this type.
    return (ActivitySelectFontBinding)bind(component, view, R.layout.activity_select_font);
  }
}
