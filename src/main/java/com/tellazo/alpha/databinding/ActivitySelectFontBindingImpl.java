/*
 * Concrete binding for activity_select_font. The static table gives each view id a slot from 1 to
 * 36, mapBindings fills a 37-entry array from the root, and the private constructor passes the
 * slots to the parent in its parameter order. Slot 0, the root FrameLayout, is kept in the
 * parent's clRootView field rather than a private one. There are no variables or observable
 * fields, so invalidateAll, requestRebind and executeBindings only set and clear a dirty flag.
 */
package com.tellazo.alpha.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellazo.alpha.R;

public class ActivitySelectFontBindingImpl extends ActivitySelectFontBinding  {

    /**
     * Left null, so mapBindings creates no child bindings for included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids, values are array slots. The values cover 1 to 36 without gaps and
        // slot 0 is the root, so the array needs 37 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lv_root_im, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.iv_yw, 4);
        sViewsWithIds.put(R.id.rl_right, 5);
        sViewsWithIds.put(R.id.lv_right_content, 6);
        sViewsWithIds.put(R.id.tv_pingyin, 7);
        sViewsWithIds.put(R.id.fl_view, 8);
        sViewsWithIds.put(R.id.iv_background, 9);
        sViewsWithIds.put(R.id.iv_image_content, 10);
        sViewsWithIds.put(R.id.tv_font, 11);
        sViewsWithIds.put(R.id.tv_start, 12);
        sViewsWithIds.put(R.id.tv_store, 13);
        sViewsWithIds.put(R.id.rl_view_left, 14);
        sViewsWithIds.put(R.id.tv_pingyin_1, 15);
        sViewsWithIds.put(R.id.iv_background1, 16);
        sViewsWithIds.put(R.id.iv_image_centen1, 17);
        sViewsWithIds.put(R.id.tv_font_1, 18);
        sViewsWithIds.put(R.id.tv_start_1, 19);
        sViewsWithIds.put(R.id.rl_view_right, 20);
        sViewsWithIds.put(R.id.tv_pingyin_2, 21);
        sViewsWithIds.put(R.id.iv_background2, 22);
        sViewsWithIds.put(R.id.iv_image_centen2, 23);
        sViewsWithIds.put(R.id.tv_font_2, 24);
        sViewsWithIds.put(R.id.tv_start_2, 25);
        sViewsWithIds.put(R.id.lv_left, 26);
        sViewsWithIds.put(R.id.detail_player, 27);
        sViewsWithIds.put(R.id.iv_video_state, 28);
        sViewsWithIds.put(R.id.lv_not_video_view, 29);
        sViewsWithIds.put(R.id.no_video_have_poster, 30);
        sViewsWithIds.put(R.id.iv_video_pic, 31);
        sViewsWithIds.put(R.id.tv_video_text, 32);
        sViewsWithIds.put(R.id.lv_not_record_view, 33);
        sViewsWithIds.put(R.id.iv_emp, 34);
        sViewsWithIds.put(R.id.rv_record, 35);
        sViewsWithIds.put(R.id.fl_content, 36);
    }

    /**
     * The count 37, the id table and the indexes read by the private constructor must stay in
     * step; a new view needs a table entry, a higher count and a new argument.
     */
    public ActivitySelectFontBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivitySelectFontBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. clRootView is
        // bindings[0], detailPlayer comes second and reads bindings[27] because R.id.detail_player
        // maps to 27, and flContent reads bindings[36], the highest slot. The 0 means no
        // observable fields.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.tellazo.alpha.view.MyNormalGSYVideoPlayer) bindings[27]
            , (com.tellazo.alpha.view.FocusFragLayout) bindings[36]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (com.tellazo.alpha.view.FontStyleTextView) bindings[11]
            , (com.tellazo.alpha.view.FontStyleTextView) bindings[18]
            , (com.tellazo.alpha.view.FontStyleTextView) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[32]
            );
        // The root is clRootView here, so its layout tag is cleared through that field before
        // setRootTag stores this binding on root for DataBindingUtil.getBinding.
        this.clRootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first executeBindings gets scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is guarded by this object's lock, as requestRebind may run executeBindings
        // after this call returns.
        synchronized(this) {
                // Only bit 0 is ever set, and any nonzero value is reported as pending.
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
        // No variable fields exist, so the value is discarded and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, since zero local fields were declared, so no change can
        // mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The rebind consists only of clearing the flag, since no expressions are bound;
        // hasPendingBindings stays false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
