/*
 * Gives typed access to the root RelativeLayout of feedback_score_unselect_enter_toast_layout, and
 * no child views are exposed. The one-argument inflate forwards with no parent, the three-argument
 * one inflates and optionally attaches, and both return through bind.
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

public final class FeedbackScoreUnselectEnterToastLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FeedbackScoreUnselectEnterToastLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackScoreUnselectEnterToastLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackScoreUnselectEnterToastLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the new view detached, while passing parent still
    // lets it supply layout params.
    View root = inflater.inflate(R.layout.feedback_score_unselect_enter_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackScoreUnselectEnterToastLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RelativeLayout, so bind only suits this
    // layout's root.
    return new FeedbackScoreUnselectEnterToastLayoutBinding((RelativeLayout) rootView);
  }
}
