package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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
import com.tellazo.alpha.stage.view.StudySpreadNewView;

/**
 * Holds one final reference per view with an id in activity_self_test_detail, so callers reach
 * views without findViewById. The layout declares no variables, so this class only exposes views.
 */
public abstract class ActivitySelfTestDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout allLast;

  @NonNull
  public final LinearLayout allNew;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final HorizontalScrollView contentView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView evaluateTip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TextView scoreSummary;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final LinearLayout scoreView;

  @NonNull
  public final ImageView statisticsTip;

  @NonNull
  public final RelativeLayout statisticsView;

  /**
   * Typed as the app's own StudySpreadNewView, so the layout must declare that exact class for
   * studySpreadView or construction fails with a cast error.
   */
  @NonNull
  public final StudySpreadNewView studySpreadView;

  @NonNull
  public final TextView summary;

  @NonNull
  public final RelativeLayout topTipView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView updateTv;

  @NonNull
  public final LinearLayout view;

  /**
   * Views arrive by position. Each argument must be the view for the field of the same name, so
   * adding a view to the layout means changing this signature and the subclass call together.
   */
  protected ActivitySelfTestDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout allLast, LinearLayout allNew, TextView arrow,
      HorizontalScrollView contentView, TextView date, ImageView evaluateTip, ImageView ivClose,
      RecyclerView rvView, TextView scoreSummary, TextView scoreTv, LinearLayout scoreView,
      ImageView statisticsTip, RelativeLayout statisticsView,
      StudySpreadNewView studySpreadView, TextView summary, RelativeLayout topTipView,
      TextView tvTitle, TextView updateTv, LinearLayout view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allLast = allLast;
    this.allNew = allNew;
    this.arrow = arrow;
    this.contentView = contentView;
    this.date = date;
    this.evaluateTip = evaluateTip;
    this.ivClose = ivClose;
    this.rvView = rvView;
    this.scoreSummary = scoreSummary;
    this.scoreTv = scoreTv;
    this.scoreView = scoreView;
    this.statisticsTip = statisticsTip;
    this.statisticsView = statisticsView;
    this.studySpreadView = studySpreadView;
    this.summary = summary;
    this.topTipView = topTipView;
    this.tvTitle = tvTitle;
    this.updateTv = updateTv;
    this.view = view;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivitySelfTestDetailBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivitySelfTestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelfTestDetailBinding>inflateInternal(inflater, R.layout.activity_self_test_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container until it is added somewhere.
   */
  @NonNull
  public static ActivitySelfTestDetailBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivitySelfTestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelfTestDetailBinding>inflateInternal(inflater, R.layout.activity_self_test_detail, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_self_test_detail, since the result is cast to
   * this type.
   */
  public static ActivitySelfTestDetailBinding bind(@NonNull View view) {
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
  public static ActivitySelfTestDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySelfTestDetailBinding)bind(component, view, R.layout.activity_self_test_detail);
  }
}
