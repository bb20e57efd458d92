/*
 * Binds the views of the dialog_error_show_writing layout to typed final fields so callers can
 * reach them without repeated lookups. Callers get an instance from one of the two inflate
 * methods, which inflate the layout and pass its root to bind, or they call bind directly on a
 * root view they already hold. bind looks up each of the thirty-three child ids in turn. Only when
 * every one is found does it call the private constructor, which stores the root and each child.
 * The first absent id ends the lookup and raises an exception naming that id.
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
import com.tellazo.alpha.stage.view.CommonRightCloseView;
import com.tellazo.alpha.view.AutoWrapTextView;
import com.tellazo.alpha.view.DividerView;

public final class DialogErrorShowWritingBinding implements ViewBinding {
  /**
   * The layout's own top view, returned by getRoot; unlike the children it is private, so callers
   * reach it only through that method.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final CommonRightCloseView ivClose;

  /**
   * Declared as LinearLayout despite its iv prefix, so only LinearLayout and View methods are
   * available on it; the same holds for tvCommentInfo further down.
   */
  @NonNull
  public final LinearLayout ivMarkState;

  @NonNull
  public final LinearLayout lvCommentMark;

  @NonNull
  public final LinearLayout lvCompBack;

  @NonNull
  public final LinearLayout lvCompError;

  @NonNull
  public final LinearLayout lvGifView;

  @NonNull
  public final LinearLayout lvOtherComment;

  @NonNull
  public final RecyclerView rvPointsItem;

  /**
   * The six OrgSignatureView fields form two sets of three, plain and stand-prefixed, each with a
   * main, Buttom and Top variant, and each set has one SignatureView beside it; bind resolves
   * every one by its own id.
   */
  @NonNull
  public final OrgSignatureView signatureErrorView;

  @NonNull
  public final OrgSignatureView signatureErrorViewButtom;

  @NonNull
  public final OrgSignatureView signatureErrorViewTop;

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
  public final TextView tvAgeWatch;

  @NonNull
  public final TextView tvCheckBack;

  @NonNull
  public final LinearLayout tvCommentInfo;

  @NonNull
  public final TextView tvCommentMark;

  @NonNull
  public final AutoWrapTextView tvCommentPositive;

  @NonNull
  public final TextView tvDs;

  @NonNull
  public final TextView tvImproveTitle;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvPointsTitle;

  @NonNull
  public final DividerView viewCenter;

  @NonNull
  public final DividerView viewLine;

  /**
   * Private so that bind is the only way to create an instance, which ensures every argument was
   * checked for null first; the parameters come in the same order as the fields are declared.
   */
  private DialogErrorShowWritingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout feedbackRl, @NonNull FrameLayout flView,
      @NonNull FrameLayout flViewInfo, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull CommonRightCloseView ivClose, @NonNull LinearLayout ivMarkState,
      @NonNull LinearLayout lvCommentMark, @NonNull LinearLayout lvCompBack,
      @NonNull LinearLayout lvCompError, @NonNull LinearLayout lvGifView,
      @NonNull LinearLayout lvOtherComment, @NonNull RecyclerView rvPointsItem,
      @NonNull OrgSignatureView signatureErrorView,
      @NonNull OrgSignatureView signatureErrorViewButtom,
      @NonNull OrgSignatureView signatureErrorViewTop, @NonNull SignatureView signatureView,
      @NonNull OrgSignatureView standSignatureErrorView,
      @NonNull OrgSignatureView standSignatureErrorViewButtom,
      @NonNull OrgSignatureView standSignatureErrorViewTop,
      @NonNull SignatureView standSignatureView, @NonNull ScrollView svView,
      @NonNull TextView tvAgeWatch, @NonNull TextView tvCheckBack,
      @NonNull LinearLayout tvCommentInfo, @NonNull TextView tvCommentMark,
      @NonNull AutoWrapTextView tvCommentPositive, @NonNull TextView tvDs,
      @NonNull TextView tvImproveTitle, @NonNull TextView tvMark, @NonNull TextView tvPointsTitle,
      @NonNull DividerView viewCenter, @NonNull DividerView viewLine) {
    this.rootView = rootView;
    this.feedbackRl = feedbackRl;
    this.flView = flView;
    this.flViewInfo = flViewInfo;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivClose = ivClose;
    this.ivMarkState = ivMarkState;
    this.lvCommentMark = lvCommentMark;
    this.lvCompBack = lvCompBack;
    this.lvCompError = lvCompError;
    this.lvGifView = lvGifView;
    this.lvOtherComment = lvOtherComment;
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
    this.tvAgeWatch = tvAgeWatch;
    this.tvCheckBack = tvCheckBack;
    this.tvCommentInfo = tvCommentInfo;
    this.tvCommentMark = tvCommentMark;
    this.tvCommentPositive = tvCommentPositive;
    this.tvDs = tvDs;
    this.tvImproveTitle = tvImproveTitle;
    this.tvMark = tvMark;
    this.tvPointsTitle = tvPointsTitle;
    this.viewCenter = viewCenter;
    this.viewLine = viewLine;
  }

  /**
   * Satisfies ViewBinding so generic code can fetch the root; the return type is narrowed to
   * RelativeLayout, the class bind cast the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so no parent layout params are applied during inflation and
   * the view is left unattached, for example to be set as dialog content later.
   */
  @NonNull
  public static DialogErrorShowWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorShowWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, even when attachToParent is true, so that the returned root
    // is the inflated layout itself rather than the parent; the parent is still given so its
    // layout params can be generated for root.
    View root = inflater.inflate(R.layout.dialog_error_show_writing, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it; the
    // add happens before bind, so a missing child still throws after root has already joined the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the root of this layout, a RelativeLayout containing every one of the
   * ids below; otherwise it throws rather than return a partial binding.
   */
  @NonNull
  public static DialogErrorShowWritingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with id
    // still holding the id that was sought, so a single throw serves all thirty-three checks.
    missingId: {
      // Lookups run in field order and stop at the first miss, so only one missing id is reported
      // per call; for example, if both fl_view and tv_mark were absent, id would hold R.id.fl_view
      // at the break and the message would name only that one.
      id = R.id.feedback_rl;
      // findChildViewById searches the descendants of rootView, not rootView itself, and the
      // result is cast to the declared type on assignment, so a view with this id but a different
      // class fails with ClassCastException instead of the missing-view message.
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
      CommonRightCloseView ivClose = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_age_watch;
      TextView tvAgeWatch = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.view_line;
      DividerView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast means a root of any other class throws
      // ClassCastException here, even though every child was found.
      return new DialogErrorShowWritingBinding((RelativeLayout) rootView, feedbackRl, flView,
          flViewInfo, iv1, iv2, ivClose, ivMarkState, lvCommentMark, lvCompBack, lvCompError,
          lvGifView, lvOtherComment, rvPointsItem, signatureErrorView, signatureErrorViewButtom,
          signatureErrorViewTop, signatureView, standSignatureErrorView,
          standSignatureErrorViewButtom, standSignatureErrorViewTop, standSignatureView, svView,
          tvAgeWatch, tvCheckBack, tvCommentInfo, tvCommentMark, tvCommentPositive, tvDs,
          tvImproveTitle, tvMark, tvPointsTitle, viewCenter, viewLine);
    }
    // getResourceName turns the numeric id back into its full resource name, so the message shows
    // the package, type and entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException, so a layout that lacks one of
    // these ids fails at bind time instead of later, when the view is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
