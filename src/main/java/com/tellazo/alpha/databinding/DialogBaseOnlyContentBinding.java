/*
 * Binds the dialog_base_only_content layout to typed fields for a bottom bar, cancel and OK text
 * views, a close image and a message text view. An inflate overload creates the root and hands it
 * to bind, or bind can be applied to an existing root. bind throws a NullPointerException naming
 * the first absent ID rather than returning a partly filled binding.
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

public final class DialogBaseOnlyContentBinding implements ViewBinding {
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

  private DialogBaseOnlyContentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull TextView btnDialogCancel,
      @NonNull TextView btnDialogOk, @NonNull ImageView ivClose,
      @NonNull TextView tvDialogMessage) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.ivClose = ivClose;
    this.tvDialogMessage = tvDialogMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseOnlyContentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root detached and without parent layout params; callers such as
    // dialogs add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseOnlyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_base_only_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseOnlyContentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and falls through to the throw, with id
    // left at the lookup that returned null.
    missingId: {
      id = R.id.bottomView;
      // findChildViewById is generic, so a view of another type under this ID throws
      // ClassCastException here rather than the missing-view error.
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

      return new DialogBaseOnlyContentBinding((RelativeLayout) rootView, bottomView,
          btnDialogCancel, btnDialogOk, ivClose, tvDialogMessage);
    }
    // A lookup that returns null for an ID the layout does not define has no valid resource name,
    // so the error path relies on every R.id used above existing in resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
