/*
 * Binds the dialog_connect_view layout, under a ConstraintLayout root, to a background image, a
 * close image, a RecyclerView, and four text views for the connect hint, hint message, message and
 * reconnect action. inflate creates the root and hands it to bind, which resolves the seven
 * children in order. The first absent one stops the lookup and is reported by name in a
 * NullPointerException, so every built binding holds all seven views.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;

/**
 * getRoot narrows the ViewBinding return type to ConstraintLayout, so callers can use the root's
 * constraint API with no cast.
 */
public final class DialogConnectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TextView tvConnectHint;

  @NonNull
  public final TextView tvHintMessage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvReconnect;

  private DialogConnectViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvView, @NonNull TextView tvConnectHint,
      @NonNull TextView tvHintMessage, @NonNull TextView tvMessage,
      @NonNull TextView tvReconnect) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.rvView = rvView;
    this.tvConnectHint = tvConnectHint;
    this.tvHintMessage = tvHintMessage;
    this.tvMessage = tvMessage;
    this.tvReconnect = tvReconnect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the root gets no parent layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; when attachToParent is true the root is added by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_connect_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor order, iv_bg first and tv_reconnect last, and that order sets
    // which ID the error names when several are missing.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_view;
      // The result is cast to RecyclerView, so a view of another class under rv_view throws
      // ClassCastException rather than the missing-view error.
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.tv_connect_hint;
      TextView tvConnectHint = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectHint == null) {
        break missingId;
      }

      id = R.id.tv_hint_message;
      TextView tvHintMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvHintMessage == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      TextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new DialogConnectViewBinding((ConstraintLayout) rootView, ivBg, ivClose, rvView,
          tvConnectHint, tvHintMessage, tvMessage, tvReconnect);
    }
    // id still holds the failing lookup's ID here, and getResourceName expands it to
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
