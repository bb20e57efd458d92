/*
 * Binds the view_writing_activity layout, whose root is a FocusFragLayout. The root is exposed
 * both through getRoot and through the public flContent field, and both refer to the same view.
 * Instances come from either inflate overload, which creates the view tree and then calls bind, or
 * from bind on a view that is already inflated.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellazo.alpha.R;
import com.tellazo.alpha.view.FocusFragLayout;

public final class ViewWritingActivityBinding implements ViewBinding {
  @NonNull
  private final FocusFragLayout rootView;

  @NonNull
  public final FocusFragLayout flContent;

  private ViewWritingActivityBinding(@NonNull FocusFragLayout rootView,
      @NonNull FocusFragLayout flContent) {
    this.rootView = rootView;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public FocusFragLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWritingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWritingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent;
    // attachment happens only in the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_writing_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWritingActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The content view is the root itself, so no child lookup runs; a root of any other type fails
    // here with a ClassCastException.
    FocusFragLayout flContent = (FocusFragLayout) rootView;

    return new ViewWritingActivityBinding((FocusFragLayout) rootView, flContent);
  }
}
