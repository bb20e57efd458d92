/*
 * Binds the dialog_base_two layout, the largest of these dialog layouts, exposing top and bottom
 * containers, title, title-only, content and message text views, two buttons, a close image, a
 * custom LinearLayout slot and a tip view. Either inflate overload ends in bind, which resolves
 * the eleven children in a fixed order and builds the binding only when all are present. If any is
 * absent, the first one in that order is reported by name in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;

/**
 * Fields are public and final, so callers read views straight from the binding; each is non-null
 * because bind never constructs an instance with a missing child.
 */
public final class DialogBaseTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView btnDialogCancel;

  @NonNull
  public final TextView btnDialogOk;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llDialogCustom;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvDialogTitleOnly;

  /**
   * Typed only as View, so bind accepts any view class under viewTip with no implicit cast.
   */
  @NonNull
  public final View viewTip;

  private DialogBaseTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull TextView btnDialogCancel,
      @NonNull TextView btnDialogOk, @NonNull ImageView ivClose,
      @NonNull LinearLayout llDialogCustom, @NonNull LinearLayout topView,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogMessage,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvDialogTitleOnly,
      @NonNull View viewTip) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.ivClose = ivClose;
    this.llDialogCustom = llDialogCustom;
    this.topView = topView;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDialogTitleOnly = tvDialogTitleOnly;
    this.viewTip = viewTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and gets no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps one code path for both
    // cases; when attachToParent is true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_base_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseTwoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the constructor order, which also fixes which ID is reported when several are
    // absent, for example topView is named before tv_dialog_content.
    missingId: {
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_dialog_cancel;
      TextView btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_ok;
      TextView btnDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogOk == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_dialog_custom;
      // findChildViewById infers its return type from this assignment, so a non-LinearLayout under
      // ll_dialog_custom throws ClassCastException rather than breaking out.
      LinearLayout llDialogCustom = ViewBindings.findChildViewById(rootView, id);
      if (llDialogCustom == null) {
        break missingId;
      }

      id = R.id.topView;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title_only;
      TextView tvDialogTitleOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitleOnly == null) {
        break missingId;
      }

      id = R.id.viewTip;
      View viewTip = ViewBindings.findChildViewById(rootView, id);
      if (viewTip == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose top element is another type fails here
      // after all eleven lookups have passed.
      return new DialogBaseTwoBinding((RelativeLayout) rootView, bottomView, btnDialogCancel,
          btnDialogOk, ivClose, llDialogCustom, topView, tvDialogContent, tvDialogMessage,
          tvDialogTitle, tvDialogTitleOnly, viewTip);
    }
    // Reached only by a break, so id is the ID of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
