/*
 * Binds the view_writing_activity_content_buttom layout, a RelativeLayout that holds two
 * ImageViews and two TextViews. Both inflate overloads create the view tree and pass it to bind.
 * bind resolves every required child by id and returns a binding only if all four resolve; if any
 * is absent, it throws with the resource name of the first absent child.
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

public final class ViewWritingActivityContentButtomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRightComp;

  private ViewWritingActivityContentButtomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivImage1, @NonNull ImageView ivRight, @NonNull TextView tvRight,
      @NonNull TextView tvRightComp) {
    this.rootView = rootView;
    this.ivImage1 = ivImage1;
    this.ivRight = ivRight;
    this.tvRight = tvRight;
    this.tvRightComp = tvRightComp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWritingActivityContentButtomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWritingActivityContentButtomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument supplies layout params for the root; attaching is a separate step and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_writing_activity_content_buttom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWritingActivityContentButtomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run iv_image1, iv_right, tv_right, tv_right_comp, with id updated before each one.
    // The first failed lookup breaks out and skips the rest, so the error path reports exactly one
    // id.
    missingId: {
      id = R.id.iv_image1;
      // A null result means no descendant of rootView has this id; a view of the wrong type would
      // instead fail with a ClassCastException on assignment.
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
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

      return new ViewWritingActivityContentButtomBinding((RelativeLayout) rootView, ivImage1, ivRight,
          tvRight, tvRightComp);
    }
    // For example, when only tv_right_comp is absent, all three earlier lookups succeed, id equals
    // R.id.tv_right_comp, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
