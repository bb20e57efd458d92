/*
 * Holds typed references to the LinearLayout root of the dialog_select_page layout and its two
 * TextViews and a WheelView. It matches DialogSelectAgeBinding except for the layout and the wheel
 * field, here wheelViewPage found under R.id.wheelViewPage. bind resolves all three children
 * before constructing, so no instance has a null field.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;
import com.tellazo.alpha.view.WheelView;

public final class DialogSelectPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Must be a WheelView in the layout, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final WheelView wheelViewPage;

  private DialogSelectPageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancle,
      @NonNull TextView tvConfirm, @NonNull WheelView wheelViewPage) {
    this.rootView = rootView;
    this.tvCancle = tvCancle;
    this.tvConfirm = tvConfirm;
    this.wheelViewPage = wheelViewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built for the root at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would return the parent, so attaching is left to the check below
    // and bind always gets this layout's root.
    View root = inflater.inflate(R.layout.dialog_select_page, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPageBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.tvCancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.wheelViewPage;
      WheelView wheelViewPage = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewPage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new DialogSelectPageBinding((LinearLayout) rootView, tvCancle, tvConfirm,
          wheelViewPage);
    }
    // Only reached on a break, with id holding the first child not found, e.g. R.id.tvCancle if
    // that one is absent, in which case the other two are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
