/*
 * Wraps view_dialog_score_item_progress: a LinearLayout root holding a ProgressBar with id
 * pb_number and a TextView with id tv_title. Either inflate overload passes the new tree to bind,
 * which resolves both children once. The caller then reads and updates the bar and title through
 * the final fields without further lookups.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;

public final class ViewDialogScoreItemProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbNumber;

  @NonNull
  public final TextView tvTitle;

  private ViewDialogScoreItemProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.pbNumber = pbNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogScoreItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogScoreItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent for layout params without attaching; the manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dialog_score_item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogScoreItemProgressBinding bind(@NonNull View rootView) {
    int id;
    // pb_number is checked before tv_title, so if both are absent the exception names pb_number.
    missingId: {
      ProgressBar pbNumber = ViewBindings.findChildViewById(rootView, R.id.pb_number);
      if (pbNumber == null) {
        id = R.id.pb_number;
        break missingId;
      }
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }
      // Builds the binding only after both children are found; the root must be a LinearLayout for
      // the cast.
      return new ViewDialogScoreItemProgressBinding((LinearLayout) rootView, pbNumber, tvTitle);
    }
    // The full resource name, such as package:id/tv_title, tells which child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
