/*
 * Builds a FragmentWritingModel6Binding from an inflated tree: mapBindings fills 20 slots and the
 * constructor casts them into the superclass fields. It also wraps the included player layout in
 * its own binding and keeps one extra container privately. The dirty flag is set to 1 by
 * invalidateAll and cleared by executeBindings, with nothing to update in between.
 */
package com.tellazo.alpha.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellazo.alpha.R;

public class FragmentWritingModel6BindingImpl extends FragmentWritingModel6Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 and 1 are missing here because those two containers are found by their binding
        // tags, not by id.
        sViewsWithIds.put(R.id.lv_video_exp, 2);
        sViewsWithIds.put(R.id.test_ll, 3);
        sViewsWithIds.put(R.id.writing_area_bg, 4);
        sViewsWithIds.put(R.id.sv_view, 5);
        sViewsWithIds.put(R.id.fl_cview, 6);
        sViewsWithIds.put(R.id.iv_content, 7);
        sViewsWithIds.put(R.id.signature_view, 8);
        sViewsWithIds.put(R.id.fl_Content_view, 9);
        sViewsWithIds.put(R.id.check_height_view, 10);
        sViewsWithIds.put(R.id.logTv, 11);
        sViewsWithIds.put(R.id.tv_page, 12);
        sViewsWithIds.put(R.id.lv_right, 13);
        sViewsWithIds.put(R.id.lv_star_view, 14);
        sViewsWithIds.put(R.id.ivStar, 15);
        sViewsWithIds.put(R.id.tv_like_number, 16);
        sViewsWithIds.put(R.id.lv_share, 17);
        sViewsWithIds.put(R.id.lvPost, 18);
        sViewsWithIds.put(R.id.tv_post, 19);
    }
    /**
     * The slot 1 container; the superclass has no field for it, so only this class holds it.
     */
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    public FragmentWritingModel6BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is two tagged containers (slots 0 and 1) plus 18 id entries (slots 2 to 19).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentWritingModel6BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the included player layout, turned into a LayoutPlayViewBinding. If the tree
        // has no such view, the slot is null and lvVideoExp becomes null instead of failing. Slot
        // 0, the root, becomes roomView.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[6]
            , (com.tellazo.alpha.view.RoundRectImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , bindings[2] != null ? LayoutPlayViewBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[0]
            , (com.tellazo.alpha.paint.write.SignatureView) bindings[8]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.FrameLayout) bindings[4]
            );
        // Assigned after super() because it is not a superclass field, and before the setTag call
        // below that dereferences it.
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Both tagged views drop their binding tags once mapping is done.
        this.roomView.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    /**
     * Accepts any id and returns true without storing anything, since no variables exist.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
