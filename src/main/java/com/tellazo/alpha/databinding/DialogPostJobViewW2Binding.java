/*
 * Holds typed references to the FrameLayout root of the dialog_post_job_view_w2 layout and
 * thirteen views inside it. It follows the same path as DialogPostJobViewBinding, with inflate
 * building the tree and bind resolving each child by id before calling the private constructor. It
 * has no lvBt, lvShare, tvCancle or tvFen fields. The instance is fixed once bind returns, and a
 * missing child makes bind throw instead of returning a partial binding.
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
 * As a ViewBinding, it can be handled by code that only needs getRoot to show or attach the
 * dialog's content.
 */
public final class DialogPostJobViewW2Binding implements ViewBinding {
    /**
     * The same view object bind received, kept as a FrameLayout so getRoot can return that type
     * without a cast.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field is the non-null view found for one id; the field is the camelCase of the
     * id, e.g. llCup from R.id.ll_cup, while gifView and tvConfirm match their ids exactly.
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
    public final TextView tvComment;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvCupNumber;

    @NonNull
    public final TextView tvFs;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWritingTimeLenght;

    @NonNull
    public final TextView tvXingxingNumber;

    /**
     * Only bind calls this, after every lookup has returned a view, so no field is ever left
     * unset.
     */
    private DialogPostJobViewW2Binding(@NonNull FrameLayout rootView, @NonNull ImageView gifView,
            @NonNull ImageView ivClose, @NonNull LinearLayout llCup, @NonNull LinearLayout llResult,
            @NonNull LinearLayout llScore, @NonNull LinearLayout llStar, @NonNull TextView tvComment,
            @NonNull TextView tvConfirm, @NonNull TextView tvCupNumber, @NonNull TextView tvFs,
            @NonNull TextView tvTitle, @NonNull TextView tvWritingTimeLenght,
            @NonNull TextView tvXingxingNumber) {
        this.rootView = rootView;
        this.gifView = gifView;
        this.ivClose = ivClose;
        this.llCup = llCup;
        this.llResult = llResult;
        this.llScore = llScore;
        this.llStar = llStar;
        this.tvComment = tvComment;
        this.tvConfirm = tvConfirm;
        this.tvCupNumber = tvCupNumber;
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
    public static DialogPostJobViewW2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent leaves the root with no layout params until a container adds
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPostJobViewW2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so inflate returns the layout's root and not the parent; the parent
        // is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.dialog_post_job_view_w2, parent, false);
        // Passing true with a null parent fails on addView, so callers wanting attachment must
        // supply the container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPostJobViewW2Binding bind(@NonNull View rootView) {
        // A missing child leaves the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.gifView;
            // The id is set before each lookup so that, on a break, it names the view that was not
            // found.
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

            // Every lookup succeeded; the root must be a FrameLayout or this cast throws
            // ClassCastException.
            return new DialogPostJobViewW2Binding((FrameLayout) rootView, gifView, ivClose, llCup,
                    llResult, llScore, llStar, tvComment, tvConfirm, tvCupNumber, tvFs, tvTitle,
                    tvWritingTimeLenght, tvXingxingNumber);
        }
        // With the first twelve views found and tv_xingxing_number missing, id is
        // R.id.tv_xingxing_number and the exception message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
