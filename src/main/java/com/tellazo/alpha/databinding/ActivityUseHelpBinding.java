/*
 * Gives typed access to the 14 views of activity_use_help. The inflate overloads build the layout
 * and the binding through ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that
 * is already inflated. In each pair, the shorter form supplies DataBindingUtil's default
 * component. A subclass finds the views and passes them to the protected constructor, which stores
 * them in final public fields.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;

public abstract class ActivityUseHelpBinding extends ViewDataBinding {

    public final ImageView backView;

    public final RelativeLayout commonProblem;

    public final RelativeLayout fifteenQuestion;

    public final LinearLayout itemView;

    public final ImageView ivClose;

    /**
     * Typed as plain View, so only generic View calls are available without a cast.
     */
    public final View lineView;

    public final RelativeLayout newTestView;

    public final RelativeLayout newUserHelp;

    public final TextView newUserHelpText;

    public final RelativeLayout tipTextView;

    public final RelativeLayout tipView;

    public final LinearLayout topView;

    public final TextView tvTitle;

    public final RelativeLayout videoHelp;

    /**
     * The parameters are positional and several share a type, such as the seven RelativeLayouts,
     * so swapped arguments would compile but wire the wrong views.
     */
    protected ActivityUseHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backView, RelativeLayout commonProblem, RelativeLayout fifteenQuestion,
            LinearLayout itemView, ImageView ivClose, View lineView, RelativeLayout newTestView,
            RelativeLayout newUserHelp, TextView newUserHelpText, RelativeLayout tipTextView,
            RelativeLayout tipView, LinearLayout topView, TextView tvTitle,
            RelativeLayout videoHelp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.commonProblem = commonProblem;
        this.fifteenQuestion = fifteenQuestion;
        this.itemView = itemView;
        this.ivClose = ivClose;
        this.lineView = lineView;
        this.newTestView = newTestView;
        this.newUserHelp = newUserHelp;
        this.newUserHelpText = newUserHelpText;
        this.tipTextView = tipTextView;
        this.tipView = tipView;
        this.topView = topView;
        this.tvTitle = tvTitle;
        this.videoHelp = videoHelp;
    }

    @NonNull
    public static ActivityUseHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. A root given with attachToRoot false only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUseHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityUseHelpBinding>inflateInternal(inflater, R.layout.activity_use_help, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityUseHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUseHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and false, the returned root is detached and the caller must add it
        // to a hierarchy.
        return ViewDataBinding.<ActivityUseHelpBinding>inflateInternal(inflater, R.layout.activity_use_help, null, false, component);
    }

    public static ActivityUseHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUseHelpBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes this layout id to the base bind and casts the general binding it returns.
        return (ActivityUseHelpBinding)bind(component, view, R.layout.activity_use_help);
    }
}
