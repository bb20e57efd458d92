/*
 * Holds the typed view handles for the activity_writing_tips_guide layout, plus the static inflate
 * and bind entry points that create them. The layout id goes to ViewDataBinding, which builds a
 * subclass. That subclass passes each view to the protected constructor, which stores it in a
 * final field.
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

import com.tellazo.alpha.R;
import com.tellazo.alpha.stage.view.BottomRoundView;
import com.tellazo.alpha.stage.view.CommonRightCloseView;
import com.tellazo.alpha.stage.view.NoScrollViewPager;

public abstract class ActivityWritingTipsGuideBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout centerView;

  /**
   * closeView, roundTip and vpContent use view classes from com.tellazo.alpha.stage.view, so the
   * layout must declare those same classes for their ids.
   */
  @NonNull
  public final CommonRightCloseView closeView;

  @NonNull
  public final TextView endBtn;

  @NonNull
  public final LinearLayout endView;

  @NonNull
  public final ImageView ivClose;

  /**
   * A separate field on a separate layout from ActivityWritingBinding.lvStartSearch; the shared
   * name does not link the two views.
   */
  @NonNull
  public final LinearLayout lvStartSearch;

  @NonNull
  public final BottomRoundView roundTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NoScrollViewPager vpContent;

  /**
   * Reached through super(...) with views in parameter order. Swapping the two LinearLayouts or
   * the two TextViews would still compile but put views in the wrong fields.
   */
  protected ActivityWritingTipsGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout centerView, CommonRightCloseView closeView,
      TextView endBtn, LinearLayout endView, ImageView ivClose, LinearLayout lvStartSearch,
      BottomRoundView roundTip, TextView tvTitle, NoScrollViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerView = centerView;
    this.closeView = closeView;
    this.endBtn = endBtn;
    this.endView = endView;
    this.ivClose = ivClose;
    this.lvStartSearch = lvStartSearch;
    this.roundTip = roundTip;
    this.tvTitle = tvTitle;
    this.vpContent = vpContent;
  }

  @NonNull
  public static ActivityWritingTipsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater,
   * R.layout.activity_writing_tips_guide, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWritingTipsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWritingTipsGuideBinding>inflateInternal(inflater, R.layout.activity_writing_tips_guide, root, attachToRoot, component);
  }

  /**
   * No parent: the top view's layout_ attributes are dropped, and the caller attaches getRoot()
   * itself.
   */
  @NonNull
  public static ActivityWritingTipsGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater,
   * R.layout.activity_writing_tips_guide, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWritingTipsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWritingTipsGuideBinding>inflateInternal(inflater, R.layout.activity_writing_tips_guide, null, false, component);
  }

  public static ActivityWritingTipsGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityWritingTipsGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build; the view should be the root of
    // an inflated activity_writing_tips_guide layout.
    return (ActivityWritingTipsGuideBinding)bind(component, view, R.layout.activity_writing_tips_guide);
  }
}
