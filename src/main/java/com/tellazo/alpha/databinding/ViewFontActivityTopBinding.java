/*
 * Wraps view_font_activity_top: a LinearLayout root with two ImageViews (iv_image1, iv_right) and
 * two TextViews (tv_content, tv_next). inflate builds the tree and calls bind. bind finds each
 * child once in a fixed order and fails on the first one that is absent, so a returned binding
 * always has all four references.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;

public final class ViewFontActivityTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNext;

  private ViewFontActivityTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage1,
      @NonNull ImageView ivRight, @NonNull TextView tvContent, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.ivImage1 = ivImage1;
    this.ivRight = ivRight;
    this.tvContent = tvContent;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFontActivityTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFontActivityTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_font_activity_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFontActivityTopBinding bind(@NonNull View rootView) {
    int id;
    // The checks follow field order. If iv_right and tv_next are both missing, the message names
    // iv_right, because the loop stops at the first null.
    missingId: {
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, R.id.iv_image1);
      if (ivImage1 == null) {
        id = R.id.iv_image1;
        break missingId;
      }
      // Both ImageView ids must be present before either TextView is looked up.
      ImageView ivRight = ViewBindings.findChildViewById(rootView, R.id.iv_right);
      if (ivRight == null) {
        id = R.id.iv_right;
        break missingId;
      }
      TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        id = R.id.tv_content;
        break missingId;
      }
      TextView tvNext = ViewBindings.findChildViewById(rootView, R.id.tv_next);
      if (tvNext == null) {
        id = R.id.tv_next;
        break missingId;
      }
      // Constructs the binding only after all four lookups succeed; the root must be a
      // LinearLayout for the cast.
      return new ViewFontActivityTopBinding((LinearLayout) rootView, ivImage1, ivRight, tvContent,
          tvNext);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
