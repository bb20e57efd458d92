/*
 * Wraps the tree inflated from layout_play_view so callers reach its RelativeLayout root and its
 * single TextView through fields instead of repeated lookups. Both inflate overloads build the
 * tree and hand it to bind, which finds the child or throws.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;

public final class LayoutPlayViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView videoTv;

  private LayoutPlayViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.videoTv = videoTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterward, so bind gets the layout's own
    // root rather than the parent. Passing true for attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_play_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.video_tv;
      TextView videoTv = ViewBindings.findChildViewById(rootView, id);
      // If video_tv is absent, the block exits with id still set to it, so the message below names
      // that id.
      if (videoTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a RelativeLayout.
      return new LayoutPlayViewBinding((RelativeLayout) rootView, videoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
