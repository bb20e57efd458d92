/*
 * Binds the dialog_connect_hint_view layout, whose root is a ConstraintLayout, to a checkbox with
 * its label and container, close and tag images, a confirm text view, three description lines, a
 * query-video text view with its container, and a title. Both inflate overloads pass the new root
 * to bind, which looks up the twelve children in a fixed order. If one is absent, bind throws a
 * NullPointerException naming it, so a built binding always holds every view.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;

public final class DialogConnectHintViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cbSelect, cbSelectTv and cbSelectView are bound separately, so a caller can handle taps on the
   * container or label apart from the box itself.
   */
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final TextView cbSelectTv;

  @NonNull
  public final LinearLayout cbSelectView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDes1;

  @NonNull
  public final TextView tvDes2;

  @NonNull
  public final TextView tvDes3;

  @NonNull
  public final TextView tvQueryVideo;

  /**
   * Named like a text view but typed LinearLayout; bind casts the view under tv_query_video_view
   * to that type.
   */
  @NonNull
  public final LinearLayout tvQueryVideoView;

  @NonNull
  public final TextView tvTitle;

  private DialogConnectHintViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull TextView cbSelectTv,
      @NonNull LinearLayout cbSelectView, @NonNull ImageView ivClose, @NonNull ImageView ivTag,
      @NonNull TextView tvConfirm, @NonNull TextView tvDes1, @NonNull TextView tvDes2,
      @NonNull TextView tvDes3, @NonNull TextView tvQueryVideo,
      @NonNull LinearLayout tvQueryVideoView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.cbSelectTv = cbSelectTv;
    this.cbSelectView = cbSelectView;
    this.ivClose = ivClose;
    this.ivTag = ivTag;
    this.tvConfirm = tvConfirm;
    this.tvDes1 = tvDes1;
    this.tvDes2 = tvDes2;
    this.tvDes3 = tvDes3;
    this.tvQueryVideo = tvQueryVideo;
    this.tvQueryVideoView = tvQueryVideoView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectHintViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectHintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a true attachToParent adds the root via addView and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_connect_hint_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectHintViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so after a break it holds the failing ID; with this order, if both
    // iv_tag and tv_des_2 were missing the error would name iv_tag.
    missingId: {
      id = R.id.cb_select;
      // The generic lookup is cast to CheckBox; a view of another class under cb_select throws
      // ClassCastException here instead of reaching the throw below.
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.cbSelectTv;
      TextView cbSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectTv == null) {
        break missingId;
      }

      id = R.id.cbSelectView;
      LinearLayout cbSelectView = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The three description views use the IDs tv_des_1 to tv_des_3 and map one-to-one to tvDes1
      // to tvDes3.
      id = R.id.tv_des_1;
      TextView tvDes1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes1 == null) {
        break missingId;
      }

      id = R.id.tv_des_2;
      TextView tvDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes2 == null) {
        break missingId;
      }

      id = R.id.tv_des_3;
      TextView tvDes3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes3 == null) {
        break missingId;
      }

      id = R.id.tv_query_video;
      TextView tvQueryVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryVideo == null) {
        break missingId;
      }

      id = R.id.tv_query_video_view;
      LinearLayout tvQueryVideoView = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryVideoView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // getRoot returns ConstraintLayout, so the root is cast to that type; a different root
      // element fails here after all lookups succeed.
      return new DialogConnectHintViewBinding((ConstraintLayout) rootView, cbSelect, cbSelectTv,
          cbSelectView, ivClose, ivTag, tvConfirm, tvDes1, tvDes2, tvDes3, tvQueryVideo,
          tvQueryVideoView, tvTitle);
    }
    // Reached only through a break, so the named ID is the first absent one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
