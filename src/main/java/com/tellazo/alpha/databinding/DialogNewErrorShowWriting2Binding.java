/*
 * Binds the views of the dialog_new_error_show_writing2 layout to typed, final fields, so callers
 * can reach each child without their own findViewById calls. A caller either uses one of the
 * inflate methods, which inflate the layout and pass its root to bind, or passes an already
 * inflated root straight to bind. bind looks up each required id beneath that root and builds the
 * object only if every lookup succeeds; otherwise it throws with the name of the first absent id.
 * Once built, the fields never change, and getRoot returns the RelativeLayout at the top of the
 * layout.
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
import com.tellazo.alpha.paint.write.old.OrgSignatureIntroduction;
import com.tellazo.alpha.paint.write.old.SignatureForIntroduction;
import com.tellazo.alpha.view.AutoWrapTextView;
import com.tellazo.alpha.view.DividerView;

/**
 * Instances come only from bind, since the constructor is private; each one holds the views of a
 * single inflated layout, so inflating twice yields two unrelated sets of views.
 */
public final class DialogNewErrorShowWriting2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the View it receives to this type, so the
   * layout's root element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First id that bind checks; if the layout lacks it, no later id is looked up and the error
   * names feedback_rl.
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
   * Stored as a LinearLayout, the same type bind assigns to it, so callers get container methods
   * on it and no ImageView methods.
   */
  @NonNull
  public final LinearLayout ivMarkState;

  @NonNull
  public final LinearLayout lvCommentMark;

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
   * Only the RecyclerView reference is stored; nothing here sets an adapter or layout manager, so
   * the caller must supply both before any items appear.
   */
  @NonNull
  public final RecyclerView rvPointsItem;

  /**
   * The OrgSignatureIntroduction and SignatureForIntroduction fields are app views; this class
   * only finds and stores them and calls no method on them.
   */
  @NonNull
  public final OrgSignatureIntroduction signatureErrorView;

  @NonNull
  public final OrgSignatureIntroduction signatureErrorViewButtom;

  @NonNull
  public final OrgSignatureIntroduction signatureErrorViewTop;

  @NonNull
  public final SignatureForIntroduction signatureView;

  @NonNull
  public final OrgSignatureIntroduction standSignatureErrorView;

  @NonNull
  public final OrgSignatureIntroduction standSignatureErrorViewButtom;

  @NonNull
  public final OrgSignatureIntroduction standSignatureErrorViewTop;

  @NonNull
  public final SignatureForIntroduction standSignatureView;

  @NonNull
  public final ScrollView svView;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final ImageView tvAgeWatch;

  @NonNull
  public final TextView tvCheckBack;

  @NonNull
  public final LinearLayout tvCommentInfo;

  @NonNull
  public final TextView tvCommentMark;

  /**
   * Typed as AutoWrapTextView, so if the layout puts a plain TextView under this id, bind fails
   * with a ClassCastException rather than reporting the view as missing.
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
   * viewCenter and viewLine are DividerView instances; like every other field, each is set once in
   * the constructor and never reassigned.
   */
  @NonNull
  public final DividerView viewCenter;

  @NonNull
  public final DividerView viewLine;

  /**
   * Reached only from bind, after every lookup has returned non-null, which is what makes the
   * NonNull annotations on the fields hold; the parameters are positional, so their order must
   * match the argument list in bind.
   */
  private DialogNewErrorShowWriting2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout feedbackRl, @NonNull FrameLayout flView,
      @NonNull FrameLayout flViewInfo, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull ImageView ivClose, @NonNull LinearLayout ivMarkState,
      @NonNull LinearLayout lvCommentMark, @NonNull ImageView lvCommentRestart,
      @NonNull ImageView lvCommentVideo, @NonNull LinearLayout lvCompBack,
      @NonNull LinearLayout lvCompError, @NonNull LinearLayout lvGifView,
      @NonNull LinearLayout lvOtherComment, @NonNull LinearLayout lvOtherComment1,
      @NonNull RecyclerView rvPointsItem, @NonNull OrgSignatureIntroduction signatureErrorView,
      @NonNull OrgSignatureIntroduction signatureErrorViewButtom,
      @NonNull OrgSignatureIntroduction signatureErrorViewTop,
      @NonNull SignatureForIntroduction signatureView,
      @NonNull OrgSignatureIntroduction standSignatureErrorView,
      @NonNull OrgSignatureIntroduction standSignatureErrorViewButtom,
      @NonNull OrgSignatureIntroduction standSignatureErrorViewTop,
      @NonNull SignatureForIntroduction standSignatureView, @NonNull ScrollView svView,
      @NonNull TextView tipTv, @NonNull ImageView tvAgeWatch, @NonNull TextView tvCheckBack,
      @NonNull LinearLayout tvCommentInfo, @NonNull TextView tvCommentMark,
      @NonNull AutoWrapTextView tvCommentPositive, @NonNull TextView tvDs,
      @NonNull TextView tvImproveTitle, @NonNull TextView tvMark, @NonNull TextView tvMarkText,
      @NonNull TextView tvPointsTitle, @NonNull DividerView viewCenter,
      @NonNull DividerView viewLine) {
    // Each assignment stores the reference it was given; no check runs here, because bind has
    // already rejected every null.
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout on every call, which is the view a dialog or parent should
    // display.
    return rootView;
  }

  @NonNull
  public static DialogNewErrorShowWriting2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the layout's own layout_ attributes at its root have no
    // parent to build LayoutParams from; the caller attaches the root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewErrorShowWriting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, because LayoutInflater returns the parent instead
    // of the new root when it attaches, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.dialog_new_error_show_writing2, parent, false);
    // When attachToParent is true, parent must not be null, since addView is then called on it;
    // when it is false, parent only supplies LayoutParams to the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw here, so a failed inflate never returns a partly filled
    // binding.
    return bind(root);
  }

  /**
   * Accepts a view that was inflated elsewhere, such as one a dialog already holds, and it also
   * finishes every inflate call; it does not inflate anything itself.
   */
  @NonNull
  public static DialogNewErrorShowWriting2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // The labelled block lets each failed lookup jump straight past the return to the error code
    // below, while the success path returns from inside the block.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed; for
      // example, if only tv_ds is absent, every lookup before it succeeds, id equals R.id.tv_ds at
      // the break, and the later ids are never tried.
      id = R.id.feedback_rl;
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
      // A child whose id matches but whose class differs from OrgSignatureIntroduction throws
      // ClassCastException on this assignment instead of taking the missing-view path.
      OrgSignatureIntroduction signatureErrorView = ViewBindings.findChildViewById(rootView, id);
      if (signatureErrorView == null) {
        break missingId;
      }

      id = R.id.signature_error_view_buttom;
      OrgSignatureIntroduction signatureErrorViewButtom = ViewBindings.findChildViewById(rootView, id);
      if (signatureErrorViewButtom == null) {
        break missingId;
      }

      id = R.id.signature_error_view_top;
      OrgSignatureIntroduction signatureErrorViewTop = ViewBindings.findChildViewById(rootView, id);
      if (signatureErrorViewTop == null) {
        break missingId;
      }

      id = R.id.signature_view;
      SignatureForIntroduction signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.stand_signature_error_view;
      OrgSignatureIntroduction standSignatureErrorView = ViewBindings.findChildViewById(rootView, id);
      if (standSignatureErrorView == null) {
        break missingId;
      }

      id = R.id.stand_signature_error_view_buttom;
      OrgSignatureIntroduction standSignatureErrorViewButtom = ViewBindings.findChildViewById(rootView, id);
      if (standSignatureErrorViewButtom == null) {
        break missingId;
      }

      id = R.id.stand_signature_error_view_top;
      OrgSignatureIntroduction standSignatureErrorViewTop = ViewBindings.findChildViewById(rootView, id);
      if (standSignatureErrorViewTop == null) {
        break missingId;
      }

      id = R.id.stand_signature_view;
      SignatureForIntroduction standSignatureView = ViewBindings.findChildViewById(rootView, id);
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
      // The lookup casts to the declared type, so a child of the wrong class here also throws
      // ClassCastException rather than being reported as missing.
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

      // Last required id; reaching the return below means every lookup in this block found a view.
      id = R.id.view_line;
      DividerView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast of rootView is unchecked until runtime, so binding a view whose root is not a
      // RelativeLayout throws ClassCastException here, after all child lookups have already
      // succeeded.
      return new DialogNewErrorShowWriting2Binding((RelativeLayout) rootView, feedbackRl, flView,
          flViewInfo, iv1, iv2, ivClose, ivMarkState, lvCommentMark, lvCommentRestart,
          lvCommentVideo, lvCompBack, lvCompError, lvGifView, lvOtherComment, lvOtherComment1,
          rvPointsItem, signatureErrorView, signatureErrorViewButtom, signatureErrorViewTop,
          signatureView, standSignatureErrorView, standSignatureErrorViewButtom,
          standSignatureErrorViewTop, standSignatureView, svView, tipTv, tvAgeWatch, tvCheckBack,
          tvCommentInfo, tvCommentMark, tvCommentPositive, tvDs, tvImproveTitle, tvMark, tvMarkText,
          tvPointsTitle, viewCenter, viewLine);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, such as the entry tv_view_info for R.id.fl_view_info, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even when several are absent, because the lookups
    // stop at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
