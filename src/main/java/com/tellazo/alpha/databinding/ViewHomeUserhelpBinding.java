/*
 * Wraps view_home_userhelp, whose root RelativeLayout doubles as the exposed userHelp view. bind
 * only checks for null and casts, so both fields refer to the same object and there are no
 * missing-child cases.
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

public final class ViewHomeUserhelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout userHelp;

  private ViewHomeUserhelpBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout userHelp) {
    this.rootView = rootView;
    this.userHelp = userHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeUserhelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeUserhelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, and attachment is a separate addView that needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_home_userhelp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeUserhelpBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // userHelp is the root itself, so changes made through either field affect the same view.
    RelativeLayout userHelp = (RelativeLayout) rootView;

    // Casting a root of any other type throws ClassCastException.
    return new ViewHomeUserhelpBinding((RelativeLayout) rootView, userHelp);
  }
}
