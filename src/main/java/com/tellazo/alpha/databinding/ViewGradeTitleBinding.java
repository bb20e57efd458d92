/*
 * Wraps view_grade_title, whose root is itself a TextView with no children to look up. bind only
 * checks for null and casts, so the binding's sole reference is the root.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellazo.alpha.R;

public final class ViewGradeTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewGradeTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGradeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGradeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent; attaching needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_grade_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGradeTitleBinding bind(@NonNull View rootView) {
    // The check on the @NonNull parameter throws a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails if the view passed in is not a TextView.
    return new ViewGradeTitleBinding((TextView) rootView);
  }
}
