/*
 * Holds typed references to the LinearLayout root of the dialog_post_score_failure_alert_view
 * layout and seven views inside it, including a CheckBox and a RelativeLayout. The inflate
 * overloads build the tree and pass its root to bind. bind finds every child by id in a fixed
 * order and only then constructs the binding. If any child is missing, bind throws and nothing is
 * returned.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;

public final class DialogPostScoreFailureAlertViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout lvAgreementView;

    /**
     * Typed as CheckBox, so the lookup in bind fails with ClassCastException if the layout puts a
     * different view class under rb_agreement.
     */
    @NonNull
    public final CheckBox rbAgreement;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvMessage;

    /**
     * Private, so every instance comes from bind with all seven views present and non-null.
     */
    private DialogPostScoreFailureAlertViewBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivClose, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout lvAgreementView, @NonNull CheckBox rbAgreement,
            @NonNull RelativeLayout rlTop, @NonNull TextView tvConfirm,
            @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llBottom = llBottom;
        this.lvAgreementView = lvAgreementView;
        this.rbAgreement = rbAgreement;
        this.rlTop = rlTop;
        this.tvConfirm = tvConfirm;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPostScoreFailureAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPostScoreFailureAlertViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false even when attachToParent is true, because an attached inflate returns
        // the parent and bind must receive this layout's root.
        View root = inflater.inflate(R.layout.dialog_post_score_failure_alert_view, parent, false);
        // A null parent with a true flag fails here, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPostScoreFailureAlertViewBinding bind(@NonNull View rootView) {
        // A missing child leaves the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.iv_close;
            // Setting id first means a break from any lookup leaves that lookup's id for the error
            // message.
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.lv_agreement_view;
            LinearLayout lvAgreementView = ViewBindings.findChildViewById(rootView, id);
            if (lvAgreementView == null) {
                break missingId;
            }

            id = R.id.rb_agreement;
            CheckBox rbAgreement = ViewBindings.findChildViewById(rootView, id);
            if (rbAgreement == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // The root passed to bind must be a LinearLayout or this cast throws.
            return new DialogPostScoreFailureAlertViewBinding((LinearLayout) rootView, ivClose,
                    llBottom, lvAgreementView, rbAgreement, rlTop, tvConfirm, tvMessage);
        }
        // The first missing id in lookup order is reported: with iv_close and ll_bottom present
        // but lv_agreement_view absent, the message names lv_agreement_view and the remaining ids
        // are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
