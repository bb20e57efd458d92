/*
 * Holds typed references to the views of the activity_share_writing layout, plus static factories
 * that either inflate that layout or attach to an already inflated view. The non-deprecated
 * inflate and bind overloads pass DataBindingUtil's default component on to the deprecated ones.
 * Those hand the layout resource to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * Because this class is abstract, the object returned is a subclass that fills each final field
 * once through the protected constructor, so an instance always points at the one view hierarchy
 * it was created for.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.view.DividerView;
import com.tellazo.alpha.view.FontStyleTextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Callers never construct this directly; they get an instance from the factories below and read
 * its public final view fields.
 */
public abstract class ActivityShareWritingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCode;

  /**
   * Typed as a RelativeLayout rather than an ImageView, so code using it must treat it as a
   * container.
   */
  @NonNull
  public final RelativeLayout ivBack;

  @NonNull
  public final ImageView ivCordQr;

  @NonNull
  public final ImageView ivFontBg;

  @NonNull
  public final ImageView ivShareLogo;

  /**
   * A RoundedImageView from the makeramen library, so image-loading code should target that type
   * when it needs its rounding options.
   */
  @NonNull
  public final RoundedImageView ivUser;

  @NonNull
  public final LinearLayout lvButtomShare;

  @NonNull
  public final LinearLayout lvButtomShareSelect;

  @NonNull
  public final LinearLayout lvContent;

  @NonNull
  public final LinearLayout lvFh;

  @NonNull
  public final LinearLayout lvNumber;

  /**
   * A RecyclerView shows no items until an adapter is attached to it.
   */
  @NonNull
  public final RecyclerView lvRv;

  @NonNull
  public final LinearLayout lvScore;

  @NonNull
  public final LinearLayout lvStars;

  @NonNull
  public final LinearLayout lvTime;

  @NonNull
  public final LinearLayout lvTrophy;

  @NonNull
  public final RelativeLayout rlView;

  /**
   * rvAll, rvGood and rvPractice are ImageViews, while rvKnowledge below is a RelativeLayout, even
   * though all four share one prefix.
   */
  @NonNull
  public final ImageView rvAll;

  @NonNull
  public final ImageView rvGood;

  @NonNull
  public final RelativeLayout rvKnowledge;

  @NonNull
  public final ImageView rvPractice;

  /**
   * A NestedScrollView, so content inside it can scroll together with nested-scrolling children
   * such as the RecyclerView.
   */
  @NonNull
  public final NestedScrollView snView;

  @NonNull
  public final ImageView test;

  @NonNull
  public final TextView tvBs;

  @NonNull
  public final TextView tvCancleShare;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDes;

  /**
   * Typed as the app's FontStyleTextView, so callers can use that class's own methods without a
   * cast.
   */
  @NonNull
  public final FontStyleTextView tvFont;

  @NonNull
  public final TextView tvFontType;

  @NonNull
  public final TextView tvJbNumber;

  @NonNull
  public final TextView tvPingyin;

  @NonNull
  public final TextView tvPingyinContent;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSaveShare;

  @NonNull
  public final TextView tvScoreFen;

  @NonNull
  public final TextView tvScoreNumber;

  @NonNull
  public final TextView tvShareDes;

  @NonNull
  public final TextView tvShareDesContent;

  /**
   * Typed as a RadioButton rather than a plain TextView, so it also carries a checked state.
   */
  @NonNull
  public final RadioButton tvShareFriend;

  @NonNull
  public final TextView tvShareWx;

  @NonNull
  public final TextView tvStarsNumber;

  @NonNull
  public final TextView tvStroke;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWorkShow;

  @NonNull
  public final TextView tvWritingNumber;

  @NonNull
  public final TextView tvWritingTimeF;

  @NonNull
  public final TextView tvZsd;

  /**
   * view, view1 and view2 are typed only as View, so any widget-specific call needs a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Typed as the app's DividerView rather than a plain View.
   */
  @NonNull
  public final DividerView viewLine;

  /**
   * A subclass must pass views in exactly this order. Many neighbouring parameters share a type,
   * such as the run of TextViews, so swapping two still compiles but silently wires the wrong
   * views.
   */
  protected ActivityShareWritingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCode, RelativeLayout ivBack, ImageView ivCordQr, ImageView ivFontBg,
      ImageView ivShareLogo, RoundedImageView ivUser, LinearLayout lvButtomShare,
      LinearLayout lvButtomShareSelect, LinearLayout lvContent, LinearLayout lvFh,
      LinearLayout lvNumber, RecyclerView lvRv, LinearLayout lvScore, LinearLayout lvStars,
      LinearLayout lvTime, LinearLayout lvTrophy, RelativeLayout rlView, ImageView rvAll,
      ImageView rvGood, RelativeLayout rvKnowledge, ImageView rvPractice, NestedScrollView snView,
      ImageView test, TextView tvBs, TextView tvCancleShare, TextView tvComment, TextView tvDes,
      FontStyleTextView tvFont, TextView tvFontType, TextView tvJbNumber, TextView tvPingyin,
      TextView tvPingyinContent, TextView tvSave, TextView tvSaveShare, TextView tvScoreFen,
      TextView tvScoreNumber, TextView tvShareDes, TextView tvShareDesContent,
      RadioButton tvShareFriend, TextView tvShareWx, TextView tvStarsNumber, TextView tvStroke,
      TextView tvTypeName, TextView tvUserName, TextView tvWorkShow, TextView tvWritingNumber,
      TextView tvWritingTimeF, TextView tvZsd, View view, View view1, View view2,
      DividerView viewLine) {
    // The base class gets the binding component, the root view and the count of observed fields
    // before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and assigned once here, so a binding can never be pointed at a different
    // view later.
    this.clCode = clCode;
    this.ivBack = ivBack;
    this.ivCordQr = ivCordQr;
    this.ivFontBg = ivFontBg;
    this.ivShareLogo = ivShareLogo;
    this.ivUser = ivUser;
    this.lvButtomShare = lvButtomShare;
    this.lvButtomShareSelect = lvButtomShareSelect;
    this.lvContent = lvContent;
    this.lvFh = lvFh;
    this.lvNumber = lvNumber;
    this.lvRv = lvRv;
    this.lvScore = lvScore;
    this.lvStars = lvStars;
    this.lvTime = lvTime;
    this.lvTrophy = lvTrophy;
    this.rlView = rlView;
    this.rvAll = rvAll;
    this.rvGood = rvGood;
    this.rvKnowledge = rvKnowledge;
    this.rvPractice = rvPractice;
    this.snView = snView;
    this.test = test;
    this.tvBs = tvBs;
    this.tvCancleShare = tvCancleShare;
    this.tvComment = tvComment;
    this.tvDes = tvDes;
    this.tvFont = tvFont;
    this.tvFontType = tvFontType;
    this.tvJbNumber = tvJbNumber;
    this.tvPingyin = tvPingyin;
    this.tvPingyinContent = tvPingyinContent;
    this.tvSave = tvSave;
    this.tvSaveShare = tvSaveShare;
    this.tvScoreFen = tvScoreFen;
    this.tvScoreNumber = tvScoreNumber;
    this.tvShareDes = tvShareDes;
    this.tvShareDesContent = tvShareDesContent;
    this.tvShareFriend = tvShareFriend;
    this.tvShareWx = tvShareWx;
    this.tvStarsNumber = tvStarsNumber;
    this.tvStroke = tvStroke;
    this.tvTypeName = tvTypeName;
    this.tvUserName = tvUserName;
    this.tvWorkShow = tvWorkShow;
    this.tvWritingNumber = tvWritingNumber;
    this.tvWritingTimeF = tvWritingTimeF;
    this.tvZsd = tvZsd;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ActivityShareWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies whatever default component is registered with DataBindingUtil, which is null unless
    // one has been set.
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
  public static ActivityShareWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated view is added to root; if false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityShareWritingBinding>inflateInternal(inflater, R.layout.activity_share_writing, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareWritingBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload that inflates with no parent.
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
  public static ActivityShareWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, layout parameters from the XML root are not resolved against
    // any container, and the caller must add getRoot() to a parent itself.
    return ViewDataBinding.<ActivityShareWritingBinding>inflateInternal(inflater, R.layout.activity_share_writing, null, false, component);
  }

  public static ActivityShareWritingBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated instead of inflating a new one.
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
  public static ActivityShareWritingBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on the activity_share_writing layout id, and the result is cast to this
    // type, so the view passed in should be the root of that layout's hierarchy.
    return (ActivityShareWritingBinding)bind(component, view, R.layout.activity_share_writing);
  }
}
