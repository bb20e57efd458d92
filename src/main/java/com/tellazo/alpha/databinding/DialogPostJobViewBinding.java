/*
 * Holds typed references to the FrameLayout root of the dialog_post_job_view layout and to
 * seventeen views inside it, so dialog code can use them without its own id lookups. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up each child by id
 * and passes them all to the private constructor, and it can also be called on a tree inflated
 * elsewhere. Once built, the object never changes, and getRoot returns the very view that bind
 * received. If any child is absent, bind throws and no binding exists.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;

/**
 * Implementing ViewBinding lets code written against that interface reach this dialog's root
 * through getRoot without knowing the concrete class.
 */
public final class DialogPostJobViewBinding implements ViewBinding {
    /**
     * The exact view passed to bind, narrowed to FrameLayout; bind's cast fails before
     * construction if it is any other type.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Every public field holds the view bind found for one id, and none can be null because bind
     * throws rather than construct with a gap. The ids mix styles, so ivClose comes from
     * R.id.iv_close while tvCancle comes from R.id.tvCancle; renaming an id in the layout means
     * renaming it in bind as well.
     */
    @NonNull
    public final ImageView gifView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llCup;

    @NonNull
    public final LinearLayout llResult;

    @NonNull
    public final LinearLayout llScore;

    @NonNull
    public final LinearLayout llStar;

    @NonNull
    public final LinearLayout lvBt;

    @NonNull
    public final LinearLayout lvShare;

    @NonNull
    public final TextView tvCancle;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvCupNumber;

    @NonNull
    public final TextView tvFen;

    @NonNull
    public final TextView tvFs;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWritingTimeLenght;

    @NonNull
    public final TextView tvXingxingNumber;

    /**
     * Private, so bind is the only way in, which keeps every field tied to one view tree that
     * passed all lookups.
     */
    private DialogPostJobViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView gifView,
            @NonNull ImageView ivClose, @NonNull LinearLayout llCup, @NonNull LinearLayout llResult,
            @NonNull LinearLayout llScore, @NonNull LinearLayout llStar, @NonNull LinearLayout lvBt,
            @NonNull LinearLayout lvShare, @NonNull TextView tvCancle, @NonNull TextView tvComment,
            @NonNull TextView tvConfirm, @NonNull TextView tvCupNumber, @NonNull TextView tvFen,
            @NonNull TextView tvFs, @NonNull TextView tvTitle, @NonNull TextView tvWritingTimeLenght,
            @NonNull TextView tvXingxingNumber) {
        this.rootView = rootView;
        this.gifView = gifView;
        this.ivClose = ivClose;
        this.llCup = llCup;
        this.llResult = llResult;
        this.llScore = llScore;
        this.llStar = llStar;
        this.lvBt = lvBt;
        this.lvShare = lvShare;
        this.tvCancle = tvCancle;
        this.tvComment = tvComment;
        this.tvConfirm = tvConfirm;
        this.tvCupNumber = tvCupNumber;
        this.tvFen = tvFen;
        this.tvFs = tvFs;
        this.tvTitle = tvTitle;
        this.tvWritingTimeLenght = tvWritingTimeLenght;
        this.tvXingxingNumber = tvXingxingNumber;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPostJobViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to build layout params
        // against, so the root gets default params from whichever container it is later added to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPostJobViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, even when attachToParent is true, because inflating with
        // attach true would return the parent instead of the layout's root, and bind needs the
        // root. Passing the parent still lets its layout params apply to the root.
        View root = inflater.inflate(R.layout.dialog_post_job_view, parent, false);
        // A true flag needs a non-null parent, because addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPostJobViewBinding bind(@NonNull View rootView) {
        // A missing child leaves the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.gifView;
            // findChildViewById searches the root's descendants for the id; the typed local turns
            // a view of the wrong class into a ClassCastException rather than a null.
            ImageView gifView = ViewBindings.findChildViewById(rootView, id);
            if (gifView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_cup;
            LinearLayout llCup = ViewBindings.findChildViewById(rootView, id);
            if (llCup == null) {
                break missingId;
            }

            id = R.id.ll_result;
            LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
            if (llResult == null) {
                break missingId;
            }

            id = R.id.ll_score;
            LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
            if (llScore == null) {
                break missingId;
            }

            id = R.id.ll_star;
            LinearLayout llStar = ViewBindings.findChildViewById(rootView, id);
            if (llStar == null) {
                break missingId;
            }

            id = R.id.lv_bt;
            LinearLayout lvBt = ViewBindings.findChildViewById(rootView, id);
            if (lvBt == null) {
                break missingId;
            }

            id = R.id.lv_share;
            LinearLayout lvShare = ViewBindings.findChildViewById(rootView, id);
            if (lvShare == null) {
                break missingId;
            }

            id = R.id.tvCancle;
            TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
            if (tvCancle == null) {
                break missingId;
            }

            id = R.id.tv_comment;
            TextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_cup_number;
            TextView tvCupNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCupNumber == null) {
                break missingId;
            }

            id = R.id.tv_fen;
            TextView tvFen = ViewBindings.findChildViewById(rootView, id);
            if (tvFen == null) {
                break missingId;
            }

            id = R.id.tv_fs;
            TextView tvFs = ViewBindings.findChildViewById(rootView, id);
            if (tvFs == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_writing_time_lenght;
            TextView tvWritingTimeLenght = ViewBindings.findChildViewById(rootView, id);
            if (tvWritingTimeLenght == null) {
                break missingId;
            }

            id = R.id.tv_xingxing_number;
            TextView tvXingxingNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvXingxingNumber == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded; the cast throws
            // ClassCastException if the view given to bind is not a FrameLayout.
            return new DialogPostJobViewBinding((FrameLayout) rootView, gifView, ivClose, llCup,
                    llResult, llScore, llStar, lvBt, lvShare, tvCancle, tvComment, tvConfirm,
                    tvCupNumber, tvFen, tvFs, tvTitle, tvWritingTimeLenght, tvXingxingNumber);
        }
        // Lookups stop at the first gap. If gifView is found but iv_close is not, id still holds
        // R.id.iv_close and the message names it, leaving later ids unchecked; getResourceName
        // renders it in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
