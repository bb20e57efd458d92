/*
 * Wraps view_home_tipview, a layout whose root RelativeLayout is also the view exposed as tipView.
 * bind needs no child lookup: it checks for null, casts once, and stores the same object in both
 * fields.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellazo.alpha.R;

public final class ViewHomeTipviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout tipView;

  private ViewHomeTipviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout tipView) {
    this.rootView = rootView;
    this.tipView = tipView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeTipviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeTipviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params; when attachToParent is true it must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.view_home_tipview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeTipviewBinding bind(@NonNull View rootView) {
    // Throws with the message rootView when the caller passes null despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tipView is the root itself, so getRoot() and tipView return the same object.
    RelativeLayout tipView = (RelativeLayout) rootView;

    // The root must be a RelativeLayout, or the cast throws ClassCastException.
    return new ViewHomeTipviewBinding((RelativeLayout) rootView, tipView);
  }
}
