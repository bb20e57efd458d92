/*
 * Wraps the toast_gif_view layout, whose FrameLayout root must contain a descendant SVGAImageView
 * with id gifView. Each inflate path ends in bind, which looks that view up once and keeps both
 * references, so callers never search the tree again.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ToastGifViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SVGAImageView gifView;

  private ToastGifViewBinding(@NonNull FrameLayout rootView, @NonNull SVGAImageView gifView) {
    this.rootView = rootView;
    this.gifView = gifView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastGifViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastGifViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and the attach is done by hand below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.toast_gif_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastGifViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labelled block with its id, skipping the constructor and
    // reaching the shared exception below.
    missingId: {
      SVGAImageView gifView = ViewBindings.findChildViewById(rootView, R.id.gifView);
      if (gifView == null) {
        id = R.id.gifView;
        break missingId;
      }
      return new ToastGifViewBinding((FrameLayout) rootView, gifView);
    }
    // getResourceName gives the full name, such as package:id/gifView, so the message names the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
