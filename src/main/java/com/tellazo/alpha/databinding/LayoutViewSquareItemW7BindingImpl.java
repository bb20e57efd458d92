/*
 * Concrete binding for layout_view_square_item_w7. The public constructor has mapBindings fill a
 * 14-slot array from the view tree, placing views by the slots in sViewsWithIds. The private
 * constructor casts each slot into its parent field. No variables or observable fields exist, so
 * executeBindings has nothing to update, and the dirty flag only tells hasPendingBindings whether
 * a rebind is still queued.
 */
package com.tellazo.alpha.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;

public class LayoutViewSquareItemW7BindingImpl extends LayoutViewSquareItemW7Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must agree with the casts in the private constructor. For example,
        // R.id.im_error_close maps to 13, and bindings[13] becomes imErrorClose. Slot 0 is
        // reserved for the root.
        sViewsWithIds.put(R.id.iv_tian, 1);
        sViewsWithIds.put(R.id.im_error_bg, 2);
        sViewsWithIds.put(R.id.signature_view, 3);
        sViewsWithIds.put(R.id.rl_error_bg, 4);
        sViewsWithIds.put(R.id.iv_tian_error, 5);
        sViewsWithIds.put(R.id.error_show, 6);
        sViewsWithIds.put(R.id.rl_error_bg_bishun, 7);
        sViewsWithIds.put(R.id.lv_clear_item, 8);
        sViewsWithIds.put(R.id.iv_not_record, 9);
        sViewsWithIds.put(R.id.tv_tag_des, 10);
        sViewsWithIds.put(R.id.pb_progress, 11);
        sViewsWithIds.put(R.id.iv_clear, 12);
        sViewsWithIds.put(R.id.im_error_close, 13);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public LayoutViewSquareItemW7BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: index 0 for the root and 1 through 13 for the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutViewSquareItemW7BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tellazo.alpha.paint.write.SignatureView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (com.tellazo.alpha.view.TianZiGeView) bindings[1]
            , (com.tellazo.alpha.view.TianZiGeView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.tellazo.alpha.paint.write.SignatureView) bindings[3]
            , (android.widget.TextView) bindings[10]
            );
        // The cast requires the layout root to be a FrameLayout. Clearing its marker tag before
        // setRootTag leaves the binding as the tag the library reads back.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards mDirtyFlags against a concurrent write from invalidateAll and a reset in
        // executeBindings.
        synchronized(this) {
                // A single flag bit suffices without variables. It stays set until executeBindings
                // runs, so hasPendingBindings reports true meanwhile.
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
        // There are no variables, so the value is discarded and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count is 0, so no observable is registered and no change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire rebind, because the layout has no expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
