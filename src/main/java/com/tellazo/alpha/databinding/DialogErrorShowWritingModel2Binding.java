/*
 * Holds typed references to the views of the dialog layout
 * R.layout.dialog_error_show_writing_model2, so callers reach them as fields instead of searching
 * by ID. The static inflate methods turn the layout into a view tree and pass its root to bind.
 * bind looks up each child by ID in a fixed order and builds the binding only when every lookup
 * succeeds; otherwise it throws, naming the first ID it could not find. All fields are final and
 * set once in the private constructor, so one binding instance stays tied to one view tree for its
 * whole life.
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
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot; every view
 * field is public and final, and callers read them directly.
 */
public final class DialogErrorShowWritingModel2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed RelativeLayout because bind casts
   * the inflated root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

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
   * Declared as a LinearLayout despite its prefix; the lookup in bind assigns the found view to
   * this type, so the layout must use a LinearLayout under iv_mark_state or binding fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout ivMarkState;

  @NonNull
  public final ImageView ivMoreComment;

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

  /**
   * The list widget under rv_points_item; this binding only stores it, so adapters and layout
   * managers must be attached by the caller.
   */
  @NonNull
  public final RecyclerView rvPointsItem;

  /**
   * Six fields share the OrgSignatureIntroduction type (the plain and stand variants, each with
   * Top and Buttom versions), while signatureView and standSignatureView use
   * SignatureForIntroduction; each is matched to its own ID in bind.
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
  public final TextView tvAgeWatch;

  @NonNull
  public final TextView tvCheckBack;

  /**
   * Although named like a text view, this is a LinearLayout container, matching the type that bind
   * assigns for tv_comment_info.
   */
  @NonNull
  public final LinearLayout tvCommentInfo;

  @NonNull
  public final TextView tvCommentMark;

  /**
   * Uses the custom AutoWrapTextView, so the layout must declare that class for
   * tv_comment_positive or the assignment in bind fails.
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
  public final TextView tvPointsTitle;

  /**
   * Both divider fields use the custom DividerView type rather than a plain View.
   */
  @NonNull
  public final DividerView viewCenter;

  @NonNull
  public final DividerView viewLine;

  private DialogErrorShowWritingModel2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flView, @NonNull FrameLayout flViewInfo, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView ivClose, @NonNull LinearLayout ivMarkState,
      @NonNull ImageView ivMoreComment, @NonNull LinearLayout lvCommentMark,
      @NonNull LinearLayout lvCompBack, @NonNull LinearLayout lvCompError,
      @NonNull LinearLayout lvGifView, @NonNull LinearLayout lvOtherComment,
      @NonNull RecyclerView rvPointsItem, @NonNull OrgSignatureIntroduction signatureErrorView,
      @NonNull OrgSignatureIntroduction signatureErrorViewButtom,
      @NonNull OrgSignatureIntroduction signatureErrorViewTop,
      @NonNull SignatureForIntroduction signatureView,
      @NonNull OrgSignatureIntroduction standSignatureErrorView,
      @NonNull OrgSignatureIntroduction standSignatureErrorViewButtom,
      @NonNull OrgSignatureIntroduction standSignatureErrorViewTop,
      @NonNull SignatureForIntroduction standSignatureView, @NonNull ScrollView svView,
      @NonNull TextView tvAgeWatch, @NonNull TextView tvCheckBack,
      @NonNull LinearLayout tvCommentInfo, @NonNull TextView tvCommentMark,
      @NonNull AutoWrapTextView tvCommentPositive, @NonNull TextView tvDs,
      @NonNull TextView tvImproveTitle, @NonNull TextView tvMark, @NonNull TextView tvPointsTitle,
      @NonNull DividerView viewCenter, @NonNull DividerView viewLine) {
    this.rootView = rootView;
    this.flView = flView;
    this.flViewInfo = flViewInfo;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivClose = ivClose;
    this.ivMarkState = ivMarkState;
    this.ivMoreComment = ivMoreComment;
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
   * Returns the RelativeLayout root, narrowing the View return type declared by ViewBinding so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container; the caller must place the returned root itself, for example as a dialog's content
   * view.
   */
  @NonNull
  public static DialogErrorShowWritingModel2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorShowWritingModel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true; a non-null parent
    // still lets the inflater build fitting layout parameters for the root, and the root stays the
    // returned view rather than the parent.
    View root = inflater.inflate(R.layout.dialog_error_show_writing_model2, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly; with a null parent and true this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds against the layout's own root, not the parent, so the ID lookups search only this
    // dialog's views.
    return bind(root);
  }

  @NonNull
  public static DialogErrorShowWritingModel2Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a failed lookup the code below the
    // block still knows which view was missing.
    int id;
    // Labeled block used as an early exit: any null lookup breaks out, skipping the return and
    // falling through to the exception, so no half-filled binding is ever built.
    missingId: {
      id = R.id.fl_view;
      // findChildViewById searches the descendants of rootView for the ID; the lookups run in this
      // fixed order and stop at the first miss, so if both iv_close and tv_mark were absent the
      // message would name only iv_close.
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
      // The lookup's result type comes from the variable it is assigned to, so a view of a
      // different class under this ID throws ClassCastException here instead of reaching the
      // missing-ID path.
      LinearLayout ivMarkState = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkState == null) {
        break missingId;
      }

      id = R.id.iv_more_comment;
      ImageView ivMoreComment = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreComment == null) {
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

      // Last lookup; only when it also succeeds does control reach the return, so every one of the
      // view IDs above must exist in the inflated layout.
      id = R.id.view_line;
      DividerView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a root of another type throws ClassCastException here
      // rather than the NullPointerException below.
      return new DialogErrorShowWritingModel2Binding((RelativeLayout) rootView, flView, flViewInfo,
          iv1, iv2, ivClose, ivMarkState, ivMoreComment, lvCommentMark, lvCompBack, lvCompError,
          lvGifView, lvOtherComment, rvPointsItem, signatureErrorView, signatureErrorViewButtom,
          signatureErrorViewTop, signatureView, standSignatureErrorView,
          standSignatureErrorViewButtom, standSignatureErrorViewTop, standSignatureView, svView,
          tvAgeWatch, tvCheckBack, tvCommentInfo, tvCommentMark, tvCommentPositive, tvDs,
          tvImproveTitle, tvMark, tvPointsTitle, viewCenter, viewLine);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // turns that integer into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so a layout that lacks a
    // required view fails at bind time instead of later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
