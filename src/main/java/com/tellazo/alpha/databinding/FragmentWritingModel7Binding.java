/*
 * Holds final references to the views of the fragment_writing_model_7 layout, which a subclass
 * constructor sets once. Static inflate and bind factories hand the layout id to ViewDataBinding.
 * Overloads without a component argument fall back to DataBindingUtil.getDefaultComponent(); the
 * deprecated ones accept any Object as the component.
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
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;

public abstract class FragmentWritingModel7Binding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout feedbackWriteRl;
    @NonNull
    public final ImageView ivStar;
    @NonNull
    public final ImageView ivStateIcon;
    @NonNull
    public final TextView logTv;
    @NonNull
    public final LinearLayout lvContent;
    @NonNull
    public final RelativeLayout lvPost;
    @NonNull
    public final RelativeLayout lvShare;
    @NonNull
    public final LinearLayout rightView;
    /**
     * A FrameLayout here, while FragmentWritingModel6Binding declares roomView as a LinearLayout,
     * so code shared by both layouts can't use one type for it.
     */
    @NonNull
    public final FrameLayout roomView;
    @NonNull
    public final ScrollView svView;
    @NonNull
    public final TextView tvLikeNumber;
    @NonNull
    public final TextView tvPage;
    @NonNull
    public final TextView tvPost;

    /**
     * Every field here is non-null, unlike in FragmentWritingModel6Binding. Order matters: three
     * RelativeLayouts and four TextViews share types, so swapped arguments would compile yet bind
     * the wrong views.
     */
    protected FragmentWritingModel7Binding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout feedbackWriteRl, ImageView ivStar, ImageView ivStateIcon, TextView logTv
        , LinearLayout lvContent, RelativeLayout lvPost, RelativeLayout lvShare, LinearLayout rightView
        , FrameLayout roomView, ScrollView svView, TextView tvLikeNumber, TextView tvPage
        , TextView tvPost
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedbackWriteRl = feedbackWriteRl;
        this.ivStar = ivStar;
        this.ivStateIcon = ivStateIcon;
        this.logTv = logTv;
        this.lvContent = lvContent;
        this.lvPost = lvPost;
        this.lvShare = lvShare;
        this.rightView = rightView;
        this.roomView = roomView;
        this.svView = svView;
        this.tvLikeNumber = tvLikeNumber;
        this.tvPage = tvPage;
        this.tvPost = tvPost;
    }

    /**
     * With attachToRoot true the tree is added to root; with false, root is used only for layout
     * params.
     */
    @NonNull
    public static FragmentWritingModel7Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWritingModel7Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id decides the concrete class; the type argument only fixes the returned
        // type.
        return androidx.databinding.ViewDataBinding.<FragmentWritingModel7Binding>inflateInternal(inflater, R.layout.fragment_writing_model_7, root, attachToRoot, component);
    }
    /**
     * No parent: the tree is returned detached, with no container layout params on its root.
     */
    @NonNull
    public static FragmentWritingModel7Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWritingModel7Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentWritingModel7Binding>inflateInternal(inflater, R.layout.fragment_writing_model_7, null, false, component);
    }
    /**
     * Wraps a tree already inflated from fragment_writing_model_7 without inflating it again.
     */
    public static FragmentWritingModel7Binding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWritingModel7Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id choosing a FragmentWritingModel7Binding subclass.
        return (FragmentWritingModel7Binding)bind(component, view, R.layout.fragment_writing_model_7);
    }
}
