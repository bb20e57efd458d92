/*
 * Wraps the item_question_group_view layout, a RelativeLayout root with a TextView title and an
 * ImageView. Instances are built only by bind, which checks groupTitle first and ivArrow second,
 * so if both are absent the exception names groupTitle.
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

/**
 * A View Binding class for the item_question_group_view layout.
 *
 */
public final class ItemQuestionGroupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Private; only bind calls it, after both lookups return non-null.
   */
  private ItemQuestionGroupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView groupTitle, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attachToRoot false keeps the returned view the layout root,
    // while still sizing its layout params for parent.
    View root = inflater.inflate(R.layout.item_question_group_view, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionGroupViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.id.groupTitle;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ItemQuestionGroupViewBinding((RelativeLayout) rootView, groupTitle, ivArrow);
    }
    // getResourceName turns the stored int id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
