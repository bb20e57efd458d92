/*
 * Concrete binding for fragment_writing_model_4. mapBindings fills a 13-slot array using
 * sViewsWithIds, and the private constructor casts each slot into the superclass fields. The dirty
 * flag only records that a binding pass is pending, and mDirtyFlags is only touched under
 * synchronized(this). Slot 0 has no entry in the id table; it holds the FrameLayout stored as
 * roomView, which the constructor then untags.
 */
package com.tellazo.alpha.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellazo.alpha.R;

public class FragmentWritingModel4BindingImpl extends FragmentWritingModel4Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Assigns slots 1 to 12. The size 13 given to mapBindings covers these plus slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_view, 1);
        sViewsWithIds.put(R.id.lv_content, 2);
        sViewsWithIds.put(R.id.right_view, 3);
        sViewsWithIds.put(R.id.iv_star, 4);
        sViewsWithIds.put(R.id.tv_like_number, 5);
        sViewsWithIds.put(R.id.lv_share, 6);
        sViewsWithIds.put(R.id.feedback_write_rl, 7);
        sViewsWithIds.put(R.id.iv_state_icon, 8);
        sViewsWithIds.put(R.id.lvPost, 9);
        sViewsWithIds.put(R.id.tv_post, 10);
        sViewsWithIds.put(R.id.logTv, 11);
        sViewsWithIds.put(R.id.tv_page, 12);
    }
    /**
     * Starts with every bit set, so the binding reports pending bindings until executeBindings
     * clears the flags.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentWritingModel4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are mapped before the private constructor runs, so the superclass receives views
        // that are already found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentWritingModel4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match sViewsWithIds. For example, svView takes bindings[1] for
        // R.id.sv_view, logTv takes bindings[11], and roomView takes the root slot bindings[0].
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        // roomView holds slot 0, so its tag is cleared here once mapping has read it.
        this.roomView.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 0x1 and requests a binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
