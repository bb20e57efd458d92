/*
 * Wraps the toast_star_view layout: a FrameLayout root that must contain an ImageView with id
 * gifView. Both inflate overloads funnel into bind, which performs the single lookup and builds
 * the binding or throws.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;

public final class ToastStarViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView gifView;

  private ToastStarViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView gifView) {
    this.rootView = rootView;
    this.gifView = gifView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastStarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastStarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params; the optional addView
    // follows, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toast_star_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastStarViewBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the block exits with the missing id, skipping construction.
    missingId: {
      ImageView gifView = ViewBindings.findChildViewById(rootView, R.id.gifView);
      if (gifView == null) {
        id = R.id.gifView;
        break missingId;
      }
      // The root must actually be a FrameLayout, or this cast throws ClassCastException.
      return new ToastStarViewBinding((FrameLayout) rootView, gifView);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
