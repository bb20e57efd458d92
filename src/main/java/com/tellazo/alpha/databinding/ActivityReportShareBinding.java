/*
 * Holds typed references to the views of the activity_report_share layout, plus static factories
 * that either inflate that layout or attach to a view already inflated from it. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_report_share. Each bind
 * overload ends in ViewDataBinding.bind with that same layout id. The object handed back is the
 * concrete subclass the data binding runtime pairs with this layout. The abstract constructor only
 * stores the views it receives; locating them in the view tree is the subclass's job.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.stage.view.BrokenLineView;
import com.tellazo.alpha.view.StudySpreadViewSmall4StudyReport;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Every view field is final and assigned once in the constructor, so a binding keeps pointing at
 * the same view objects for its whole life; only their contents change.
 */
public abstract class ActivityReportShareBinding extends ViewDataBinding {
  @NonNull
  public final TextView cupCount;

  @NonNull
  public final RelativeLayout frame1;

  @NonNull
  public final LinearLayout frame2;

  @NonNull
  public final RelativeLayout frame3;

  @NonNull
  public final TextView freeName;

  @NonNull
  public final TextView freeTextStr;

  /**
   * Typed as plain View, so anything beyond View's own methods needs a cast by the caller.
   */
  @NonNull
  public final View hView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCode;

  /**
   * A RoundedImageView from the makeramen library rather than a plain ImageView, so its corner
   * settings are available without a cast.
   */
  @NonNull
  public final RoundedImageView ivUser;

  /**
   * App-specific view class; what it draws depends on how callers feed it, since this binding sets
   * nothing on it.
   */
  @NonNull
  public final BrokenLineView lineView;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final LinearLayout llEmptyTable;

  @NonNull
  public final LinearLayout llFriend;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final LinearLayout lvButtom;

  @NonNull
  public final LinearLayout lvCupCount;

  @NonNull
  public final LinearLayout lvStarCount;

  @NonNull
  public final RelativeLayout rvCzView;

  @NonNull
  public final RelativeLayout rvGoodWork;

  /**
   * A RecyclerView shows no items until a layout manager and an adapter are set on it; neither is
   * set in this binding.
   */
  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView starsCount;

  /**
   * App-specific view class; held as its own type so callers can reach its methods directly.
   */
  @NonNull
  public final StudySpreadViewSmall4StudyReport studySpreadView;

  @NonNull
  public final TextView tableTitle;

  @NonNull
  public final TextView tip;

  @NonNull
  public final RelativeLayout totalView;

  @NonNull
  public final TextView tvBadTitle;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvGoodTitle;

  @NonNull
  public final TextView tvPoor;

  @NonNull
  public final RelativeLayout userInfoView;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView writeCount;

  protected ActivityReportShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cupCount, RelativeLayout frame1, LinearLayout frame2, RelativeLayout frame3,
      TextView freeName, TextView freeTextStr, View hView, ImageView ivBack, ImageView ivCode,
      RoundedImageView ivUser, BrokenLineView lineView, RelativeLayout llContent,
      LinearLayout llEmptyTable, LinearLayout llFriend, LinearLayout llSave, LinearLayout llWechat,
      LinearLayout lvButtom, LinearLayout lvCupCount, LinearLayout lvStarCount,
      RelativeLayout rvCzView, RelativeLayout rvGoodWork, RecyclerView rvView, TextView score,
      TextView starsCount, StudySpreadViewSmall4StudyReport studySpreadView, TextView tableTitle,
      TextView tip, RelativeLayout totalView, TextView tvBadTitle, TextView tvGood,
      TextView tvGoodTitle, TextView tvPoor, RelativeLayout userInfoView, TextView userName,
      TextView writeCount) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments only; no listeners, tags or visibility are set here, leaving all view setup to
    // the code that owns the binding.
    this.cupCount = cupCount;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.frame3 = frame3;
    this.freeName = freeName;
    this.freeTextStr = freeTextStr;
    this.hView = hView;
    this.ivBack = ivBack;
    this.ivCode = ivCode;
    this.ivUser = ivUser;
    this.lineView = lineView;
    this.llContent = llContent;
    this.llEmptyTable = llEmptyTable;
    this.llFriend = llFriend;
    this.llSave = llSave;
    this.llWechat = llWechat;
    this.lvButtom = lvButtom;
    this.lvCupCount = lvCupCount;
    this.lvStarCount = lvStarCount;
    this.rvCzView = rvCzView;
    this.rvGoodWork = rvGoodWork;
    this.rvView = rvView;
    this.score = score;
    this.starsCount = starsCount;
    this.studySpreadView = studySpreadView;
    this.tableTitle = tableTitle;
    this.tip = tip;
    this.totalView = totalView;
    this.tvBadTitle = tvBadTitle;
    this.tvGood = tvGood;
    this.tvGoodTitle = tvGoodTitle;
    this.tvPoor = tvPoor;
    this.userInfoView = userInfoView;
    this.userName = userName;
    this.writeCount = writeCount;
  }

  /**
   * Uses the component set through DataBindingUtil.setDefaultComponent, which is null when none
   * was ever set.
   */
  @NonNull
  public static ActivityReportShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root as a child. With false, root only
   * supplies layout parameters, or none when root is null. The component is passed on to the
   * binding adapters that need one.
   */
  @NonNull
  @Deprecated
  public static ActivityReportShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportShareBinding>inflateInternal(inflater, R.layout.activity_report_share, root, attachToRoot, component);
  }

  /**
   * Shortcut for the no-parent case, using the default component as the three-argument overload
   * does.
   */
  @NonNull
  public static ActivityReportShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view gets no layout parameters
   * from a container and the caller must add it to the hierarchy itself.
   */
  @NonNull
  @Deprecated
  public static ActivityReportShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReportShareBinding>inflateInternal(inflater, R.layout.activity_report_share, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_report_share instead of inflating a new tree,
   * using the default component.
   */
  public static ActivityReportShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding the runtime returns for this layout id to this type.
    return (ActivityReportShareBinding)bind(component, view, R.layout.activity_report_share);
  }
}
