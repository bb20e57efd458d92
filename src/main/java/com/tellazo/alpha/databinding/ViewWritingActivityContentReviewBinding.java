/*
 * Binds the view_writing_activity_content_review layout, a RelativeLayout with one ImageView and
 * three TextViews. inflate builds the tree and hands it to bind. bind looks up each required child
 * by id and builds the binding only if all four are present; if any is absent, it throws with the
 * name of the first missing one.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;

public final class ViewWritingActivityContentReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvDs;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRightComp;

  private ViewWritingActivityContentReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRight, @NonNull TextView tvDs, @NonNull TextView tvRight,
      @NonNull TextView tvRightComp) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.tvDs = tvDs;
    this.tvRight = tvRight;
    this.tvRightComp = tvRightComp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWritingActivityContentReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWritingActivityContentReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when supplied, only shapes the root's layout params; it must be non-null if
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.view_writing_activity_content_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWritingActivityContentReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Unlike the other content layouts this one has no iv_image1; lookups run iv_right, tv_ds,
    // tv_right, tv_right_comp. id is set before each lookup, so a break carries the failing id out
    // of the block.
    missingId: {
      id = R.id.iv_right;
      // findChildViewById searches below rootView and returns null when nothing matches.
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_ds;
      TextView tvDs = ViewBindings.findChildViewById(rootView, id);
      if (tvDs == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_right_comp;
      TextView tvRightComp = ViewBindings.findChildViewById(rootView, id);
      if (tvRightComp == null) {
        break missingId;
      }

      return new ViewWritingActivityContentReviewBinding((RelativeLayout) rootView, ivRight, tvDs,
          tvRight, tvRightComp);
    }
    // For example, if iv_right is found but tv_ds is not, id is R.id.tv_ds, and that resource's
    // full name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
