/*
 * Binds the dialog_base_content_with_title layout to typed fields for its bottom bar, two text
 * buttons, close image, message text and title text, so callers skip repeated lookups. Callers
 * either use an inflate method, which passes the new root to bind, or call bind directly on a view
 * that is already inflated. bind resolves all six children once and fails fast, so every instance
 * it builds holds non-null views.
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

public final class DialogBaseContentWithTitleBinding implements ViewBinding {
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
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitleOnly;

  private DialogBaseContentWithTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull TextView btnDialogCancel,
      @NonNull TextView btnDialogOk, @NonNull ImageView ivClose,
      @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogTitleOnly) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.ivClose = ivClose;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitleOnly = tvDialogTitleOnly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseContentWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseContentWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params here and the
    // attach happens through addView below; attachToParent true therefore requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_base_content_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseContentWithTitleBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup, so on break it still holds the ID that failed;
    // because lookups run in this order, if btn_dialog_ok and iv_close were both absent the error
    // would name btn_dialog_ok.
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

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title_only;
      TextView tvDialogTitleOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitleOnly == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException instead.
      return new DialogBaseContentWithTitleBinding((RelativeLayout) rootView, bottomView,
          btnDialogCancel, btnDialogOk, ivClose, tvDialogMessage, tvDialogTitleOnly);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact ID
    // that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
