/*
 * Gives typed access to the root RelativeLayout of feedback_success_toast_layout and nothing else.
 * Inflation runs through the three-argument inflate, which attaches the view only when asked and
 * then wraps it via bind.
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

public final class FeedbackSuccessToastLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FeedbackSuccessToastLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackSuccessToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackSuccessToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_success_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackSuccessToastLayoutBinding bind(@NonNull View rootView) {
    // The explicit check stops a null view from being cast and stored, even though the parameter
    // is annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FeedbackSuccessToastLayoutBinding((RelativeLayout) rootView);
  }
}
