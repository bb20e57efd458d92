/*
 * Binds the view_writing_activity_content_buttom_left layout, a RelativeLayout with two ImageViews
 * and two TextViews. inflate creates the views and delegates to bind. bind locates the four
 * required children by id and constructs the binding only when all of them exist; otherwise it
 * throws a NullPointerException that carries the resource name of the first missing child.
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

public final class ViewWritingActivityContentButtomLeftBinding implements ViewBinding {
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

  private ViewWritingActivityContentButtomLeftBinding(@NonNull RelativeLayout rootView,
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
  public static ViewWritingActivityContentButtomLeftBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWritingActivityContentButtomLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if present, decides the layout params of the root without adopting it; when
    // attachToParent is true, parent must be non-null because addView is called on it next.
    View root = inflater.inflate(R.layout.view_writing_activity_content_buttom_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWritingActivityContentButtomLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id, in the order iv_image1, iv_right, tv_right, tv_right_comp.
    // Leaving the block at the first null result keeps that id for the message and skips the later
    // lookups.
    missingId: {
      id = R.id.iv_image1;
      // findChildViewById looks beneath rootView and yields null when no view carries the id.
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

      return new ViewWritingActivityContentButtomLeftBinding((RelativeLayout) rootView, ivImage1,
          ivRight, tvRight, tvRightComp);
    }
    // For example, if iv_image1 is missing, the block exits on the first check with id equal to
    // R.id.iv_image1, and none of the other three lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
