/*
 * Gives typed access to the views of the dialog_error_show_writing_two layout, whose root is a
 * HorizontalScrollView. Callers either call inflate, which builds the layout and can add it to a
 * parent, or call bind on a tree they already inflated, and both paths end in bind. bind looks up
 * fifty child ids in a fixed order and passes every view it finds to the private constructor,
 * which stores them in public final fields. A binding therefore exists only when all fifty views
 * are present. If any id is missing, bind throws instead of returning, and the message names the
 * first id it could not find.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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
import com.tellazo.alpha.stage.view.BrokenLineView;
import com.tellazo.alpha.view.AutoWrapTextView;
import com.tellazo.alpha.view.DividerView;

/**
 * Holds one reference per bound view. Instances come only from bind, because the constructor is
 * private.
 */
public final class DialogErrorShowWritingTwoBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed through getRoot. bind casts the view it receives to
   * this type, so the root must be a HorizontalScrollView.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView basics;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView detailClose;

  @NonNull
  public final RelativeLayout detailView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final FrameLayout flView;

  @NonNull
  public final FrameLayout flViewInfo;

  @NonNull
  public final TextView glyph;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final LinearLayout ivMarkState;

  @NonNull
  public final ImageView ivMoreComment;

  /**
   * Declared as plain View, so a view of any class with this id passes the lookup. Callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View leftView;

  @NonNull
  public final RelativeLayout lineTotalView;

  @NonNull
  public final BrokenLineView lineView;

  @NonNull
  public final TextView literal;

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
  public final TextView pageNumber;

  @NonNull
  public final LinearLayout pageView;

  /**
   * Only the view itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvPointsItem;

  /**
   * First of three OrgSignatureView fields (plain, Top, Buttom), and the same trio repeats below
   * with a stand prefix. Each of the six is looked up by its own id, so they are six separate
   * views.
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
  public final TextView speed;

  @NonNull
  public final OrgSignatureView standSignatureErrorView;

  @NonNull
  public final OrgSignatureView standSignatureErrorViewButtom;

  @NonNull
  public final OrgSignatureView standSignatureErrorViewTop;

  @NonNull
  public final SignatureView standSignatureView;

  @NonNull
  public final TextView strokes;

  @NonNull
  public final ScrollView svView;

  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final TextView totalScore;

  @NonNull
  public final FrameLayout trendView;

  @NonNull
  public final ImageView trendViewClose;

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
   * Only stores its arguments and checks nothing, so non-null fields depend on bind having tested
   * every lookup first. The parameter order must match the call in bind, so adding a view means
   * changing the field, this signature, the assignments and that call together.
   */
  private DialogErrorShowWritingTwoBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView basics, @NonNull LinearLayout contentView, @NonNull ImageView detailClose,
      @NonNull RelativeLayout detailView, @NonNull LinearLayout emptyView,
      @NonNull FrameLayout flView, @NonNull FrameLayout flViewInfo, @NonNull TextView glyph,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull LinearLayout ivMarkState,
      @NonNull ImageView ivMoreComment, @NonNull View leftView,
      @NonNull RelativeLayout lineTotalView, @NonNull BrokenLineView lineView,
      @NonNull TextView literal, @NonNull LinearLayout lvCommentMark,
      @NonNull LinearLayout lvCompBack, @NonNull LinearLayout lvCompError,
      @NonNull LinearLayout lvGifView, @NonNull LinearLayout lvOtherComment,
      @NonNull TextView pageNumber, @NonNull LinearLayout pageView,
      @NonNull RecyclerView rvPointsItem, @NonNull OrgSignatureView signatureErrorView,
      @NonNull OrgSignatureView signatureErrorViewButtom,
      @NonNull OrgSignatureView signatureErrorViewTop, @NonNull SignatureView signatureView,
      @NonNull TextView speed, @NonNull OrgSignatureView standSignatureErrorView,
      @NonNull OrgSignatureView standSignatureErrorViewButtom,
      @NonNull OrgSignatureView standSignatureErrorViewTop,
      @NonNull SignatureView standSignatureView, @NonNull TextView strokes,
      @NonNull ScrollView svView, @NonNull LinearLayout titleView, @NonNull TextView totalScore,
      @NonNull FrameLayout trendView, @NonNull ImageView trendViewClose,
      @NonNull TextView tvAgeWatch, @NonNull TextView tvCheckBack,
      @NonNull LinearLayout tvCommentInfo, @NonNull TextView tvCommentMark,
      @NonNull AutoWrapTextView tvCommentPositive, @NonNull TextView tvDs,
      @NonNull TextView tvImproveTitle, @NonNull TextView tvMark, @NonNull TextView tvPointsTitle,
      @NonNull DividerView viewCenter, @NonNull DividerView viewLine) {
    // Each field is assigned once here and is final. The binding keeps these references for its
    // whole life and does not follow views that are later added to or removed from the tree.
    this.rootView = rootView;
    this.basics = basics;
    this.contentView = contentView;
    this.detailClose = detailClose;
    this.detailView = detailView;
    this.emptyView = emptyView;
    this.flView = flView;
    this.flViewInfo = flViewInfo;
    this.glyph = glyph;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivMarkState = ivMarkState;
    this.ivMoreComment = ivMoreComment;
    this.leftView = leftView;
    this.lineTotalView = lineTotalView;
    this.lineView = lineView;
    this.literal = literal;
    this.lvCommentMark = lvCommentMark;
    this.lvCompBack = lvCompBack;
    this.lvCompError = lvCompError;
    this.lvGifView = lvGifView;
    this.lvOtherComment = lvOtherComment;
    this.pageNumber = pageNumber;
    this.pageView = pageView;
    this.rvPointsItem = rvPointsItem;
    this.signatureErrorView = signatureErrorView;
    this.signatureErrorViewButtom = signatureErrorViewButtom;
    this.signatureErrorViewTop = signatureErrorViewTop;
    this.signatureView = signatureView;
    this.speed = speed;
    this.standSignatureErrorView = standSignatureErrorView;
    this.standSignatureErrorViewButtom = standSignatureErrorViewButtom;
    this.standSignatureErrorViewTop = standSignatureErrorViewTop;
    this.standSignatureView = standSignatureView;
    this.strokes = strokes;
    this.svView = svView;
    this.titleView = titleView;
    this.totalScore = totalScore;
    this.trendView = trendView;
    this.trendViewClose = trendViewClose;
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
   * Returns the same view that bind received, so the fields and getRoot refer to one tree.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorShowWritingTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which skips the addView branch and
    // leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorShowWritingTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when attachToParent is true. With a non-null parent, the
    // inflater still builds the root's layout params from that parent. The call then returns the
    // new root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.dialog_error_show_writing_two, parent, false);
    // A true attachToParent requires a non-null parent. With null, addView is called on null and a
    // NullPointerException follows.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated copy of this layout, not only one produced by inflate. The
   * lookups run in a fixed order and stop at the first missing id.
   */
  @NonNull
  public static DialogErrorShowWritingTwoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed. The error message below depends on each step assigning id before its lookup.
    int id;
    // Labeled block used as a jump target: any break skips the constructor call and lands on the
    // error code after the block. That code is reached only by a break, because the block
    // otherwise ends in return.
    missingId: {
      id = R.id.basics;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no view has the id. The generic result is cast to TextView
      // at this assignment, so a view of another class with this id throws ClassCastException
      // rather than being skipped.
      TextView basics = ViewBindings.findChildViewById(rootView, id);
      if (basics == null) {
        // For example, if basics is absent, the block exits here with id still equal to
        // R.id.basics, and none of the later ids are tried.
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.detailClose;
      ImageView detailClose = ViewBindings.findChildViewById(rootView, id);
      if (detailClose == null) {
        break missingId;
      }

      id = R.id.detailView;
      RelativeLayout detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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

      id = R.id.glyph;
      TextView glyph = ViewBindings.findChildViewById(rootView, id);
      if (glyph == null) {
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

      id = R.id.iv_mark_state;
      LinearLayout ivMarkState = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkState == null) {
        break missingId;
      }

      id = R.id.iv_more_comment;
      ImageView ivMoreComment = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreComment == null) {
        break missingId;
      }

      id = R.id.leftView;
      View leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.lineTotalView;
      RelativeLayout lineTotalView = ViewBindings.findChildViewById(rootView, id);
      if (lineTotalView == null) {
        break missingId;
      }

      id = R.id.lineView;
      BrokenLineView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.literal;
      TextView literal = ViewBindings.findChildViewById(rootView, id);
      if (literal == null) {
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

      id = R.id.pageNumber;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.pageView;
      LinearLayout pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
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

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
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

      id = R.id.strokes;
      TextView strokes = ViewBindings.findChildViewById(rootView, id);
      if (strokes == null) {
        break missingId;
      }

      id = R.id.sv_view;
      ScrollView svView = ViewBindings.findChildViewById(rootView, id);
      if (svView == null) {
        break missingId;
      }

      id = R.id.titleView;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.totalScore;
      TextView totalScore = ViewBindings.findChildViewById(rootView, id);
      if (totalScore == null) {
        break missingId;
      }

      id = R.id.trendView;
      FrameLayout trendView = ViewBindings.findChildViewById(rootView, id);
      if (trendView == null) {
        break missingId;
      }

      id = R.id.trendViewClose;
      ImageView trendViewClose = ViewBindings.findChildViewById(rootView, id);
      if (trendViewClose == null) {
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

      // Last lookup. When several views are missing, the order of these checks only decides which
      // id the message names.
      id = R.id.view_line;
      DividerView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all fifty lookups returned views. The cast requires the given root to be
      // a HorizontalScrollView; any other root class throws ClassCastException here, after every
      // lookup has succeeded.
      return new DialogErrorShowWritingTwoBinding((HorizontalScrollView) rootView, basics,
          contentView, detailClose, detailView, emptyView, flView, flViewInfo, glyph, iv1, iv2,
          ivMarkState, ivMoreComment, leftView, lineTotalView, lineView, literal, lvCommentMark,
          lvCompBack, lvCompError, lvGifView, lvOtherComment, pageNumber, pageView, rvPointsItem,
          signatureErrorView, signatureErrorViewButtom, signatureErrorViewTop, signatureView, speed,
          standSignatureErrorView, standSignatureErrorViewButtom, standSignatureErrorViewTop,
          standSignatureView, strokes, svView, titleView, totalScore, trendView, trendViewClose,
          tvAgeWatch, tvCheckBack, tvCommentInfo, tvCommentMark, tvCommentPositive, tvDs,
          tvImproveTitle, tvMark, tvPointsTitle, viewCenter, viewLine);
    }
    // Turns the numeric id into its full resource name for the message, in package:type/entry
    // form. For example, a missing basics view gives "Missing required view with ID:
    // com.tellazo.alpha:id/basics".
    String missingId = rootView.getResources().getResourceName(id);
    // So bind never returns null: a missing view surfaces as an unchecked NullPointerException,
    // which callers of inflate receive as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
