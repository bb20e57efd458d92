/*
 * Holds final references to the views of the fragment_writing_model_6 layout, plus static
 * factories that either inflate that layout or bind a tree already inflated from it. Each factory
 * passes the layout id to ViewDataBinding.inflateInternal or bind, which create a subclass such as
 * FragmentWritingModel6BindingImpl. That subclass's constructor fills every field once. Overloads
 * without a component argument use DataBindingUtil.getDefaultComponent().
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
import com.tellazo.alpha.paint.write.SignatureView;
import com.tellazo.alpha.view.RoundRectImageView;

public abstract class FragmentWritingModel6Binding extends ViewDataBinding {

    @NonNull
    public final View checkHeightView;
    @NonNull
    public final FrameLayout flContentView;
    @NonNull
    public final FrameLayout flCview;
    @NonNull
    public final RoundRectImageView ivContent;
    @NonNull
    public final ImageView ivStar;
    @NonNull
    public final TextView logTv;
    @NonNull
    public final RelativeLayout lvPost;
    @NonNull
    public final LinearLayout lvRight;
    @NonNull
    public final RelativeLayout lvShare;
    @NonNull
    public final LinearLayout lvStarView;
    /**
     * This is the only nullable field: FragmentWritingModel6BindingImpl passes null when no
     * lv_video_exp view exists in the tree, so check it before use.
     */
    @Nullable
    public final LayoutPlayViewBinding lvVideoExp;
    @NonNull
    public final LinearLayout roomView;
    @NonNull
    public final SignatureView signatureView;
    @NonNull
    public final ScrollView svView;
    @NonNull
    public final LinearLayout testLl;
    @NonNull
    public final TextView tvLikeNumber;
    @NonNull
    public final TextView tvPage;
    @NonNull
    public final TextView tvPost;
    @NonNull
    public final FrameLayout writingAreaBg;

    /**
     * Argument order is the contract with the subclass. Several parameters share a type (three
     * FrameLayouts, four LinearLayouts, four TextViews), so a swapped pair still compiles but
     * binds the wrong view. _localFieldCount is the number of observable fields ViewDataBinding
     * tracks; the subclass passes 0.
     */
    protected FragmentWritingModel6Binding(Object _bindingComponent, View _root, int _localFieldCount
        , View checkHeightView, FrameLayout flContentView, FrameLayout flCview, RoundRectImageView ivContent
        , ImageView ivStar, TextView logTv, RelativeLayout lvPost, LinearLayout lvRight
        , RelativeLayout lvShare, LinearLayout lvStarView, LayoutPlayViewBinding lvVideoExp
        , LinearLayout roomView, SignatureView signatureView, ScrollView svView, LinearLayout testLl
        , TextView tvLikeNumber, TextView tvPage, TextView tvPost, FrameLayout writingAreaBg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkHeightView = checkHeightView;
        this.flContentView = flContentView;
        this.flCview = flCview;
        this.ivContent = ivContent;
        this.ivStar = ivStar;
        this.logTv = logTv;
        this.lvPost = lvPost;
        this.lvRight = lvRight;
        this.lvShare = lvShare;
        this.lvStarView = lvStarView;
        this.lvVideoExp = lvVideoExp;
        this.roomView = roomView;
        this.signatureView = signatureView;
        this.svView = svView;
        this.testLl = testLl;
        this.tvLikeNumber = tvLikeNumber;
        this.tvPage = tvPage;
        this.tvPost = tvPost;
        this.writingAreaBg = writingAreaBg;
    }

    /**
     * With attachToRoot false, root still supplies layout params for the new tree's root, but the
     * tree is not added to it.
     */
    @NonNull
    public static FragmentWritingModel6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWritingModel6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects which binding class is created; the type argument only fixes the
        // declared return type.
        return androidx.databinding.ViewDataBinding.<FragmentWritingModel6Binding>inflateInternal(inflater, R.layout.fragment_writing_model_6, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, because the overload below passes null and false, so the root view
     * gets no layout params from a container.
     */
    @NonNull
    public static FragmentWritingModel6Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWritingModel6Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentWritingModel6Binding>inflateInternal(inflater, R.layout.fragment_writing_model_6, null, false, component);
    }
    /**
     * Binds a tree already inflated from fragment_writing_model_6 elsewhere, instead of inflating
     * it again.
     */
    public static FragmentWritingModel6Binding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWritingModel6Binding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentWritingModel6Binding)bind(component, view, R.layout.fragment_writing_model_6);
    }
}
