/*
 * Binds the view_writing_activity_content_left layout, a RelativeLayout with two ImageViews and
 * two TextViews. inflate creates the tree and passes it on to bind. bind fetches each required
 * child by id and returns a binding only when all four are found; otherwise it throws, naming the
 * first id that could not be found.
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

public final class ViewWritingActivityContentLeftBinding implements ViewBinding {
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

  private ViewWritingActivityContentLeftBinding(@NonNull RelativeLayout rootView,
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
  public static ViewWritingActivityContentLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWritingActivityContentLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent-based layout params; the
    // attach step that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.view_writing_activity_content_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWritingActivityContentLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before every lookup, in the order iv_image1, iv_right, tv_right,
    // tv_right_comp. Breaking out on the first null leaves id at the failed lookup, and the
    // remaining lookups do not run.
    missingId: {
      id = R.id.iv_image1;
      // A null here means rootView has no descendant with this id; it sends control to the error
      // path.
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

      return new ViewWritingActivityContentLeftBinding((RelativeLayout) rootView, ivImage1, ivRight,
          tvRight, tvRightComp);
    }
    // For example, with iv_right missing, id holds R.id.iv_right here, and the message names that
    // resource even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
