/*
 * Holds the four named views of the fragment_writing_tips1 layout. Static factories either inflate
 * that layout or bind to a tree already inflated from it, and all of them pass the layout id to
 * ViewDataBinding.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;

public abstract class FragmentWritingTips1Binding extends ViewDataBinding {

    @NonNull
    public final View centerView;
    @NonNull
    public final TextView goToNext;
    @NonNull
    public final TextView seeVideo;
    @NonNull
    public final TextView skip;

    /**
     * goToNext, seeVideo and skip are all TextViews, so swapping two of these arguments would
     * compile yet bind the wrong view.
     */
    protected FragmentWritingTips1Binding(Object _bindingComponent, View _root, int _localFieldCount
        , View centerView, TextView goToNext, TextView seeVideo, TextView skip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerView = centerView;
        this.goToNext = goToNext;
        this.seeVideo = seeVideo;
        this.skip = skip;
    }

    /**
     * With attachToRoot false, root only provides layout params.
     */
    @NonNull
    public static FragmentWritingTips1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWritingTips1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id picks the concrete binding class that is built.
        return androidx.databinding.ViewDataBinding.<FragmentWritingTips1Binding>inflateInternal(inflater, R.layout.fragment_writing_tips1, root, attachToRoot, component);
    }
    /**
     * Inflates detached: there is no parent and the tree is not attached.
     */
    @NonNull
    public static FragmentWritingTips1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWritingTips1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentWritingTips1Binding>inflateInternal(inflater, R.layout.fragment_writing_tips1, null, false, component);
    }
    /**
     * Uses the default component for a tree inflated elsewhere.
     */
    public static FragmentWritingTips1Binding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWritingTips1Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds as long as the layout id maps to a FragmentWritingTips1Binding subclass.
        return (FragmentWritingTips1Binding)bind(component, view, R.layout.fragment_writing_tips1);
    }
}
