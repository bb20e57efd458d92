/*
 * Concrete binding for fragment_writing_model_1 with no variables or expressions. mapBindings
 * fills a 9-slot array, and the constructor passes the slots to the parent by argument position.
 * mDirtyFlags tracks whether a rebind is pending between invalidateAll and executeBindings.
 */
package com.tellazo.alpha.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;

public class FragmentWritingModel1BindingImpl extends FragmentWritingModel1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 and 1 have no id entry here; the constructor reads them as the root LinearLayout
        // and lvRight.
        sViewsWithIds.put(R.id.lv_video_exp, 2);
        sViewsWithIds.put(R.id.writing_area_bg, 3);
        sViewsWithIds.put(R.id.logTv, 4);
        sViewsWithIds.put(R.id.iv_content, 5);
        sViewsWithIds.put(R.id.tv_page, 6);
        sViewsWithIds.put(R.id.lv_post, 7);
        sViewsWithIds.put(R.id.tv_post, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWritingModel1BindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one more than the highest slot, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentWritingModel1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The included layout in slot 2 is wrapped by LayoutPlayViewBinding.bind only when found;
        // otherwise null goes to lvVideoExp.
        super(bindingComponent, root, 0
            , (com.tellazo.alpha.view.RoundRectImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (bindings[2] != null) ? com.tellazo.alpha.databinding.LayoutPlayViewBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Tags are cleared on lvRight and the root, the two views without an id entry, before
        // setRootTag links the root to this binding.
        this.lvRight.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone marks the pending rebind, and requestRebind schedules
                // executeBindings.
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
        boolean variableSet = true;
            // No variable ids exist for this layout, so every call reports success without storing
            // anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so a binding pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
