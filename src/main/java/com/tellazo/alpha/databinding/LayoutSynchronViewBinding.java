/*
 * Binds layout_synchron_view, which exposes only its LinearLayout root and has no child fields.
 * bind therefore checks for null and casts; it looks nothing up.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellazo.alpha.R;

public final class LayoutSynchronViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutSynchronViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSynchronViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSynchronViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_synchron_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSynchronViewBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only guard. A null root gets a NullPointerException
    // naming rootView, and a root that is not a LinearLayout fails the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSynchronViewBinding((LinearLayout) rootView);
  }
}
