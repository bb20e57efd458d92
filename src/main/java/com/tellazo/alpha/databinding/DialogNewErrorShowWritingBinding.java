/*
 * Holds typed references to the views of the dialog_new_error_show_writing layout, so callers can
 * reach them without their own findViewById calls. Either inflate overload inflates the layout and
 * hands its root to bind. bind looks up 38 descendant views by id in a fixed order and passes
 * them, with the root cast to RelativeLayout, to the private constructor. Binding is
 * all-or-nothing: the first id that yields no view aborts with a NullPointerException naming it,
 * so a returned instance has every field set. The object keeps no other state and does no work
 * after construction.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.view.AutoWrapTextView;
import com.tellazo.alpha.view.DividerView;

public final class DialogNewErrorShowWritingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts it to
   * RelativeLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and set once by the constructor from bind's lookups, so it
   * keeps pointing at the same view for the life of this object; each was found among the root's
   * descendants, not the root itself.
   */
  @NonNull
  public final RelativeLayout feedbackRl;

  @NonNull
  public final FrameLayout flView;

  @NonNull
  public final FrameLayout flViewInfo;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed LinearLayout despite the iv prefix, so only LinearLayout methods are available on it
   * without a cast.
   */
  @NonNull
  public final LinearLayout ivMarkState;

  @NonNull
  public final LinearLayout lvCommentMark;

  /**
   * Holds an ImageView, while most lv-prefixed neighbours are LinearLayouts; lvCommentVideo below
   * is an ImageView as well.
   */
  @NonNull
  public final ImageView lvCommentRestart;

  @NonNull
  public final ImageView lvCommentVideo;

  @NonNull
  public final LinearLayout lvCompBack;

  @NonNull
  public final LinearLayout lvCompError;

  @NonNull
  public final LinearLayout lvGifView;

  @NonNull
  public final LinearLayout lvOtherComment;

  @NonNull
  public final LinearLayout lvOtherComment1;

  /**
   * The only RecyclerView here; this binding sets no adapter or layout manager on it, so whatever
   * it shows has to be set up by the caller.
   */
  @NonNull
  public final RecyclerView rvPointsItem;

  /**
   * Three OrgSignatureView fields, bound from the ids signature_error_view,
   * signature_error_view_buttom and signature_error_view_top; the stand_-prefixed group below
   * repeats the same three.
   */
  @NonNull
  public final OrgSignatureView signatureErrorView;

  @NonNull
  public final OrgSignatureView signatureErrorViewButtom;

  @NonNull
  public final OrgSignatureView signatureErrorViewTop;

  /**
   * A SignatureView, a different class from the OrgSignatureView fields around it;
   * standSignatureView below has the same type.
   */
  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final OrgSignatureView standSignatureErrorView;

  @NonNull
  public final OrgSignatureView standSignatureErrorViewButtom;

  @NonNull
  public final OrgSignatureView standSignatureErrorViewTop;

  @NonNull
  public final SignatureView standSignatureView;

  @NonNull
  public final ScrollView svView;

  @NonNull
  public final TextView tipTv;

  /**
   * Typed ImageView despite the tv prefix.
   */
  @NonNull
  public final ImageView tvAgeWatch;

  @NonNull
  public final TextView tvCheckBack;

  /**
   * Typed LinearLayout, not TextView, despite the tv prefix.
   */
  @NonNull
  public final LinearLayout tvCommentInfo;

  @NonNull
  public final TextView tvCommentMark;

  /**
   * Declared as AutoWrapTextView rather than plain TextView, so that class's own methods are
   * reachable without a cast.
   */
  @NonNull
  public final AutoWrapTextView tvCommentPositive;

  @NonNull
  public final TextView tvDs;

  @NonNull
  public final TextView tvImproveTitle;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvMarkText;

  @NonNull
  public final TextView tvPointsTitle;

  /**
   * viewCenter and viewLine are both DividerView instances and are the last two ids that bind
   * checks.
   */
  @NonNull
  public final DividerView viewCenter;

  @NonNull
  public final DividerView viewLine;

  private DialogNewErrorShowWritingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout feedbackRl, @NonNull FrameLayout flView,
      @NonNull FrameLayout flViewInfo, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull ImageView ivClose, @NonNull LinearLayout ivMarkState,
      @NonNull LinearLayout lvCommentMark, @NonNull ImageView lvCommentRestart,
      @NonNull ImageView lvCommentVideo, @NonNull LinearLayout lvCompBack,
      @NonNull LinearLayout lvCompError, @NonNull LinearLayout lvGifView,
      @NonNull LinearLayout lvOtherComment, @NonNull LinearLayout lvOtherComment1,
      @NonNull RecyclerView rvPointsItem, @NonNull OrgSignatureView signatureErrorView,
      @NonNull OrgSignatureView signatureErrorViewButtom,
      @NonNull OrgSignatureView signatureErrorViewTop, @NonNull SignatureView signatureView,
      @NonNull OrgSignatureView standSignatureErrorView,
      @NonNull OrgSignatureView standSignatureErrorViewButtom,
      @NonNull OrgSignatureView standSignatureErrorViewTop,
      @NonNull SignatureView standSignatureView, @NonNull ScrollView svView,
      @NonNull TextView tipTv, @NonNull ImageView tvAgeWatch, @NonNull TextView tvCheckBack,
      @NonNull LinearLayout tvCommentInfo, @NonNull TextView tvCommentMark,
      @NonNull AutoWrapTextView tvCommentPositive, @NonNull TextView tvDs,
      @NonNull TextView tvImproveTitle, @NonNull TextView tvMark, @NonNull TextView tvMarkText,
      @NonNull TextView tvPointsTitle, @NonNull DividerView viewCenter,
      @NonNull DividerView viewLine) {
    this.rootView = rootView;
    this.feedbackRl = feedbackRl;
    this.flView = flView;
    this.flViewInfo = flViewInfo;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivClose = ivClose;
    this.ivMarkState = ivMarkState;
    this.lvCommentMark = lvCommentMark;
    this.lvCommentRestart = lvCommentRestart;
    this.lvCommentVideo = lvCommentVideo;
    this.lvCompBack = lvCompBack;
    this.lvCompError = lvCompError;
    this.lvGifView = lvGifView;
    this.lvOtherComment = lvOtherComment;
    this.lvOtherComment1 = lvOtherComment1;
    this.rvPointsItem = rvPointsItem;
    this.signatureErrorView = signatureErrorView;
    this.signatureErrorViewButtom = signatureErrorViewButtom;
    this.signatureErrorViewTop = signatureErrorViewTop;
    this.signatureView = signatureView;
    this.standSignatureErrorView = standSignatureErrorView;
    this.standSignatureErrorViewButtom = standSignatureErrorViewButtom;
    this.standSignatureErrorViewTop = standSignatureErrorViewTop;
    this.standSignatureView = standSignatureView;
    this.svView = svView;
    this.tipTv = tipTv;
    this.tvAgeWatch = tvAgeWatch;
    this.tvCheckBack = tvCheckBack;
    this.tvCommentInfo = tvCommentInfo;
    this.tvCommentMark = tvCommentMark;
    this.tvCommentPositive = tvCommentPositive;
    this.tvDs = tvDs;
    this.tvImproveTitle = tvImproveTitle;
    this.tvMark = tvMark;
    this.tvMarkText = tvMarkText;
    this.tvPointsTitle = tvPointsTitle;
    this.viewCenter = viewCenter;
    this.viewLine = viewLine;
  }

  /**
   * Returns the root under its concrete RelativeLayout type, narrowing the View return of the
   * ViewBinding interface, so callers need no cast to use RelativeLayout methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent, LayoutInflater ignores the
   * layout_ attributes on the root element, so the root has no layout params until something adds
   * it to a parent.
   */
  @NonNull
  public static DialogNewErrorShowWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the attach step calls
   * parent.addView directly.
   */
  @NonNull
  public static DialogNewErrorShowWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the call returns the layout's own root rather
    // than parent, which is the view bind must cast and search under; passing parent still lets
    // the inflater build layout params for the root from the parent's type.
    View root = inflater.inflate(R.layout.dialog_new_error_show_writing, parent, false);
    // addView keeps the layout params made during inflation, so the root keeps its XML layout_
    // settings inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries these ids, not only one produced by inflate, as long as
   * the view itself is a RelativeLayout.
   */
  @NonNull
  public static DialogNewErrorShowWritingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the exit carry the failing id, and the order of
      // checks decides which id that is: if both tv_mark and view_line were absent, the message
      // would name tv_mark, which is checked earlier.
      id = R.id.feedback_rl;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, so the
      // root's own id never counts as a match; the result is cast to the declared type, so a view
      // of another class under this id throws ClassCastException.
      RelativeLayout feedbackRl = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRl == null) {
        break missingId;
      }

      id = R.id.fl_view;
      FrameLayout flView = ViewBindings.findChildViewById(rootView, id);
      if (flView == null) {
        break missingId;
      }

      id = R.id.fl_view_info;
      FrameLayout flViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (flViewInfo == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mark_state;
      LinearLayout ivMarkState = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkState == null) {
        break missingId;
      }

      id = R.id.lv_comment_mark;
      LinearLayout lvCommentMark = ViewBindings.findChildViewById(rootView, id);
      if (lvCommentMark == null) {
        break missingId;
      }

      id = R.id.lv_comment_restart;
      ImageView lvCommentRestart = ViewBindings.findChildViewById(rootView, id);
      if (lvCommentRestart == null) {
        break missingId;
      }

      id = R.id.lv_comment_video;
      ImageView lvCommentVideo = ViewBindings.findChildViewById(rootView, id);
      if (lvCommentVideo == null) {
        break missingId;
      }

      id = R.id.lv_comp_back;
      LinearLayout lvCompBack = ViewBindings.findChildViewById(rootView, id);
      if (lvCompBack == null) {
        break missingId;
      }

      id = R.id.lv_comp_error;
      LinearLayout lvCompError = ViewBindings.findChildViewById(rootView, id);
      if (lvCompError == null) {
        break missingId;
      }

      id = R.id.lv_gif_view;
      LinearLayout lvGifView = ViewBindings.findChildViewById(rootView, id);
      if (lvGifView == null) {
        break missingId;
      }

      id = R.id.lv_other_comment;
      LinearLayout lvOtherComment = ViewBindings.findChildViewById(rootView, id);
      if (lvOtherComment == null) {
        break missingId;
      }

      id = R.id.lv_other_comment1;
      LinearLayout lvOtherComment1 = ViewBindings.findChildViewById(rootView, id);
      if (lvOtherComment1 == null) {
        break missingId;
      }

      id = R.id.rv_points_item;
      RecyclerView rvPointsItem = ViewBindings.findChildViewById(rootView, id);
      if (rvPointsItem == null) {
        break missingId;
      }

      id = R.id.signature_error_view;
      OrgSignatureView signatureErrorView = ViewBindings.findChildViewById(rootView, id);
      if (signatureErrorView == null) {
        break missingId;
      }

      id = R.id.signature_error_view_buttom;
      OrgSignatureView signatureErrorViewButtom = ViewBindings.findChildViewById(rootView, id);
      if (signatureErrorViewButtom == null) {
        break missingId;
      }

      id = R.id.signature_error_view_top;
      OrgSignatureView signatureErrorViewTop = ViewBindings.findChildViewById(rootView, id);
      if (signatureErrorViewTop == null) {
        break missingId;
      }

      id = R.id.signature_view;
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.stand_signature_error_view;
      OrgSignatureView standSignatureErrorView = ViewBindings.findChildViewById(rootView, id);
      if (standSignatureErrorView == null) {
        break missingId;
      }

      id = R.id.stand_signature_error_view_buttom;
      OrgSignatureView standSignatureErrorViewButtom = ViewBindings.findChildViewById(rootView, id);
      if (standSignatureErrorViewButtom == null) {
        break missingId;
      }

      id = R.id.stand_signature_error_view_top;
      OrgSignatureView standSignatureErrorViewTop = ViewBindings.findChildViewById(rootView, id);
      if (standSignatureErrorViewTop == null) {
        break missingId;
      }

      id = R.id.stand_signature_view;
      SignatureView standSignatureView = ViewBindings.findChildViewById(rootView, id);
      if (standSignatureView == null) {
        break missingId;
      }

      id = R.id.sv_view;
      ScrollView svView = ViewBindings.findChildViewById(rootView, id);
      if (svView == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.tv_age_watch;
      ImageView tvAgeWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeWatch == null) {
        break missingId;
      }

      id = R.id.tv_check_back;
      TextView tvCheckBack = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckBack == null) {
        break missingId;
      }

      id = R.id.tv_comment_info;
      LinearLayout tvCommentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentInfo == null) {
        break missingId;
      }

      id = R.id.tv_comment_mark;
      TextView tvCommentMark = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentMark == null) {
        break missingId;
      }

      id = R.id.tv_comment_positive;
      AutoWrapTextView tvCommentPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentPositive == null) {
        break missingId;
      }

      id = R.id.tv_ds;
      TextView tvDs = ViewBindings.findChildViewById(rootView, id);
      if (tvDs == null) {
        break missingId;
      }

      id = R.id.tv_improve_title;
      TextView tvImproveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImproveTitle == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_mark_text;
      TextView tvMarkText = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkText == null) {
        break missingId;
      }

      id = R.id.tv_points_title;
      TextView tvPointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsTitle == null) {
        break missingId;
      }

      id = R.id.view_center;
      DividerView viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // Last check; getting past it means all 38 lookups succeeded.
      id = R.id.view_line;
      DividerView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a missing view is reported before a wrong
      // root type would be.
      return new DialogNewErrorShowWritingBinding((RelativeLayout) rootView, feedbackRl, flView,
          flViewInfo, iv1, iv2, ivClose, ivMarkState, lvCommentMark, lvCommentRestart,
          lvCommentVideo, lvCompBack, lvCompError, lvGifView, lvOtherComment, lvOtherComment1,
          rvPointsItem, signatureErrorView, signatureErrorViewButtom, signatureErrorViewTop,
          signatureView, standSignatureErrorView, standSignatureErrorViewButtom,
          standSignatureErrorViewTop, standSignatureView, svView, tipTv, tvAgeWatch, tvCheckBack,
          tvCommentInfo, tvCommentMark, tvCommentPositive, tvDs, tvImproveTitle, tvMark, tvMarkText,
          tvPointsTitle, viewCenter, viewLine);
    }
    // getResourceName gives the full resource name of the id, of the form package:id/tv_mark, so
    // the message points at the exact layout entry; the id comes from R.id, so the name exists in
    // the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never holds a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
