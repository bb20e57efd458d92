/*
 * Wraps the item_feedback_comment_detail layout, holding the RelativeLayout root and five child
 * views found by id. Either inflate overload creates the views and passes the root to bind. bind
 * looks the children up in a fixed order and builds the binding only if all five exist; otherwise
 * it throws, naming the first missing id. Every field is final and set once, so a binding keeps
 * the views of the tree it was built from.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;
import com.tellazo.alpha.view.PasteCheckEditText;

/**
 * A View Binding class for the item_feedback_comment_detail layout.
 *
 */
public final class ItemFeedbackCommentDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view that bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PasteCheckEditText feedbackCommentItemEt;

  @NonNull
  public final TextView feedbackCommentItemTag1Tv;

  @NonNull
  public final TextView feedbackCommentItemTag2Tv;

  @NonNull
  public final TextView feedbackCommentItemTag3Tv;

  @NonNull
  public final TextView feedbackCommentItemTv;

  /**
   * Private so instances come only from bind, after every view has been found non-null.
   */
  private ItemFeedbackCommentDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull PasteCheckEditText feedbackCommentItemEt,
      @NonNull TextView feedbackCommentItemTag1Tv,
      @NonNull TextView feedbackCommentItemTag2Tv,
      @NonNull TextView feedbackCommentItemTag3Tv, @NonNull TextView feedbackCommentItemTv) {
    this.rootView = rootView;
    this.feedbackCommentItemEt = feedbackCommentItemEt;
    this.feedbackCommentItemTag1Tv = feedbackCommentItemTag1Tv;
    this.feedbackCommentItemTag2Tv = feedbackCommentItemTag2Tv;
    this.feedbackCommentItemTag3Tv = feedbackCommentItemTag3Tv;
    this.feedbackCommentItemTv = feedbackCommentItemTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not generated until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the XML layout params fit the parent type. It never attaches
    // here, so inflate returns the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.item_feedback_comment_detail, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackCommentDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.id.feedback_comment_item_et;
      // findChildViewById returns null instead of throwing when no view has the id, and that null
      // triggers the break.
      PasteCheckEditText feedbackCommentItemEt = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCommentItemEt == null) {
        break missingId;
      }

      id = R.id.feedback_comment_item_tag1_tv;
      TextView feedbackCommentItemTag1Tv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCommentItemTag1Tv == null) {
        break missingId;
      }

      id = R.id.feedback_comment_item_tag2_tv;
      TextView feedbackCommentItemTag2Tv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCommentItemTag2Tv == null) {
        break missingId;
      }

      id = R.id.feedback_comment_item_tag3_tv;
      TextView feedbackCommentItemTag3Tv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCommentItemTag3Tv == null) {
        break missingId;
      }

      id = R.id.feedback_comment_item_tv;
      TextView feedbackCommentItemTv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCommentItemTv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new ItemFeedbackCommentDetailBinding((RelativeLayout) rootView, feedbackCommentItemEt,
          feedbackCommentItemTag1Tv, feedbackCommentItemTag2Tv, feedbackCommentItemTag3Tv,
          feedbackCommentItemTv);
    }
    // The message names the first missing view in lookup order, for example
    // "com.tellazo.alpha:id/feedback_comment_item_tag2_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
