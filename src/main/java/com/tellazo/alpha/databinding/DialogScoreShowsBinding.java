/*
 * Holds typed references to the RelativeLayout root of the dialog_score_shows layout and five
 * views inside it. Inflate builds the tree and hands its root to bind. bind looks up each child by
 * id and constructs the binding only when all five are found; otherwise it throws with the missing
 * id's name.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;

public final class DialogScoreShowsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * flView is typed LinearLayout, so the view under R.id.fl_view must be one or the lookup in
     * bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout flView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTitle;

    /**
     * Reached only from bind, so every field is non-null and comes from the same tree.
     */
    private DialogScoreShowsBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout flView, @NonNull ImageView ivClose, @NonNull TextView tvConfirm,
            @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.flView = flView;
        this.ivClose = ivClose;
        this.tvConfirm = tvConfirm;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScoreShowsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent gives the root no layout params of its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScoreShowsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params; attaching happens below so bind
        // gets the layout's root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_score_shows, parent, false);
        // True requires a non-null parent, as addView is called on it unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScoreShowsBinding bind(@NonNull View rootView) {
        // A missing child leaves the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.fl_view;
            LinearLayout flView = ViewBindings.findChildViewById(rootView, id);
            if (flView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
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

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or the cast throws ClassCastException.
            return new DialogScoreShowsBinding((RelativeLayout) rootView, flView, ivClose, tvConfirm,
                    tvMessage, tvTitle);
        }
        // Only reached after a break; id is the first lookup that returned null, such as
        // R.id.tvMessage when fl_view, iv_close and tvConfirm are present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
