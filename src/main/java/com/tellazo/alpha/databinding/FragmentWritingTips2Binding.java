package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;

/** A Data Binding class for the fragment_writing_tips2 layout. */
public abstract class FragmentWritingTips2Binding extends ViewDataBinding {
    
    /**
     * These view fields are assigned once in the constructor and never change. They point into the
     * inflated layout, so they are only as valid as that view tree.
     */
    public final View centerView;
    public final TextView goToNext;
    public final TextView seeVideo;
    public final TextView skip;

    /**
     * Subclasses pass in views they have already resolved from the layout. This constructor only
     * stores them, so it cannot detect a missing view.
     */
    protected FragmentWritingTips2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , View centerView
        , TextView goToNext
        , TextView seeVideo
        , TextView skip
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerView = centerView;
        this.goToNext = goToNext;
        this.seeVideo = seeVideo;
        this.skip = skip;
    }

    /**
     * Inflates the layout into the given parent using the default binding component.
     */
    @NonNull
    public static FragmentWritingTips2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, so binding adapters registered there also apply
        // to this layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout into the given parent using the given binding component.
     */
    @Deprecated
    public static FragmentWritingTips2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast works only because this layout id is tied to this binding class. Pairing it
        // with another layout id would fail here at runtime.
        return (FragmentWritingTips2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_writing_tips2, root, attachToRoot, component);
    }

    /**
     * Inflates the layout without a parent using the default binding component.
     */
    @NonNull
    public static FragmentWritingTips2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout without a parent using the given binding component.
     */
    @Deprecated
    @NonNull
    public static FragmentWritingTips2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root's layout_ attributes are not resolved against any container
        // until the view is attached.
        return (FragmentWritingTips2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_writing_tips2, null, false, component);
    }

    /**
     * Binds an already inflated view using the default binding component.
     */
    public static FragmentWritingTips2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an already inflated view using the given binding component.
     */
    @Deprecated
    public static FragmentWritingTips2Binding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build for a view that is already
        // inflated.
        return (FragmentWritingTips2Binding)bind(component, view, R.layout.fragment_writing_tips2);
    }
}
