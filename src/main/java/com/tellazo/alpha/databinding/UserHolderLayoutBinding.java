/*
 * Gives typed access to the four views of one user_holder_layout: three TextViews and an ImageView
 * under a RelativeLayout root. inflate creates the view tree and hands it to bind. bind looks each
 * id up once in a fixed order and either returns a binding holding all four references or throws.
 * Because the fields are final and set only in the private constructor, a binding never holds a
 * partial set of views.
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

public final class UserHolderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView userItemGradeTv;

  @NonNull
  public final ImageView userItemIm;

  @NonNull
  public final TextView userItemNameTv;

  @NonNull
  public final TextView userItemNumTv;

  private UserHolderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView userItemGradeTv, @NonNull ImageView userItemIm,
      @NonNull TextView userItemNameTv, @NonNull TextView userItemNumTv) {
    this.rootView = rootView;
    this.userItemGradeTv = userItemGradeTv;
    this.userItemIm = userItemIm;
    this.userItemNameTv = userItemNameTv;
    this.userItemNumTv = userItemNumTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false resolves layout params; parent must be non-null if
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.user_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserHolderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null decides the reported id. For example, if both
    // user_item_im and user_item_num_tv are absent, only user_item_im appears in the message.
    missingId: {
      TextView userItemGradeTv = ViewBindings.findChildViewById(rootView, R.id.user_item_grade_tv);
      if (userItemGradeTv == null) {
        id = R.id.user_item_grade_tv;
        break missingId;
      }
      ImageView userItemIm = ViewBindings.findChildViewById(rootView, R.id.user_item_im);
      if (userItemIm == null) {
        id = R.id.user_item_im;
        break missingId;
      }
      TextView userItemNameTv = ViewBindings.findChildViewById(rootView, R.id.user_item_name_tv);
      if (userItemNameTv == null) {
        id = R.id.user_item_name_tv;
        break missingId;
      }
      TextView userItemNumTv = ViewBindings.findChildViewById(rootView, R.id.user_item_num_tv);
      if (userItemNumTv == null) {
        id = R.id.user_item_num_tv;
        break missingId;
      }
      // The cast requires a RelativeLayout root; it is checked only after all four lookups
      // succeed.
      return new UserHolderLayoutBinding((RelativeLayout) rootView, userItemGradeTv, userItemIm,
          userItemNameTv, userItemNumTv);
    }
    // The resource name, of the form package:id/entry, identifies which required child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
