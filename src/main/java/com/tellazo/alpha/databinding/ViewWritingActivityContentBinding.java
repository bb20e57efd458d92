/*
 * Binds the view_writing_activity_content layout, a RelativeLayout with two ImageViews and two
 * TextViews. inflate builds the view tree and passes it to bind. bind looks up each required child
 * by id and creates the binding only when all four are present; otherwise it throws, naming the id
 * of the first child that is absent.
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

public final class ViewWritingActivityContentBinding implements ViewBinding {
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

  private ViewWritingActivityContentBinding(@NonNull RelativeLayout rootView,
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
  public static ViewWritingActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWritingActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; it must be non-null if attachToParent
    // is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.view_writing_activity_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWritingActivityContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, in the order iv_image1, iv_right, tv_right,
    // tv_right_comp. A break therefore stops further lookups and leaves id set to the first id
    // that failed.
    missingId: {
      id = R.id.iv_image1;
      // findChildViewById searches below rootView and returns null when nothing matches, which
      // sends control to the error path.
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

      return new ViewWritingActivityContentBinding((RelativeLayout) rootView, ivImage1, ivRight,
          tvRight, tvRightComp);
    }
    // For example, if iv_image1 and iv_right are found but tv_right is not, id equals
    // R.id.tv_right at this point, and the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
