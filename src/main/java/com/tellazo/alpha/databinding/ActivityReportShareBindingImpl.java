/*
 * Concrete binding for activity_report_share. A static table gives each view id a slot,
 * mapBindings walks the root once to fill a 36-entry array, and the private constructor hands
 * those slots to the parent in its parameter order. Slot 0 is the root FrameLayout, kept in
 * mboundView0. The binding has no variables and no observable fields. Its dirty-flag cycle of
 * invalidateAll, requestRebind and executeBindings therefore only sets and clears a flag and never
 * touches a view.
 */
package com.tellazo.alpha.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellazo.alpha.R;

public class ActivityReportShareBindingImpl extends ActivityReportShareBinding  {

    /**
     * Left null, so mapBindings creates no child bindings for included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids, values are slots in the bindings array. The slots run 1 to 35 without
        // gaps, and slot 0 is kept for the root, which is why mapBindings is asked for 36 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.ll_content, 2);
        sViewsWithIds.put(R.id.userInfoView, 3);
        sViewsWithIds.put(R.id.writeCount, 4);
        sViewsWithIds.put(R.id.score, 5);
        sViewsWithIds.put(R.id.lv_star_Count, 6);
        sViewsWithIds.put(R.id.starsCount, 7);
        sViewsWithIds.put(R.id.lv_cupCount, 8);
        sViewsWithIds.put(R.id.cupCount, 9);
        sViewsWithIds.put(R.id.tip, 10);
        sViewsWithIds.put(R.id.userName, 11);
        sViewsWithIds.put(R.id.iv_user, 12);
        sViewsWithIds.put(R.id.rv_good_work, 13);
        sViewsWithIds.put(R.id.frame1, 14);
        sViewsWithIds.put(R.id.rvView, 15);
        sViewsWithIds.put(R.id.totalView, 16);
        sViewsWithIds.put(R.id.frame2, 17);
        sViewsWithIds.put(R.id.tv_good_title, 18);
        sViewsWithIds.put(R.id.tv_good, 19);
        sViewsWithIds.put(R.id.tv_bad_title, 20);
        sViewsWithIds.put(R.id.tv_poor, 21);
        sViewsWithIds.put(R.id.study_SpreadView, 22);
        sViewsWithIds.put(R.id.rv_cz_view, 23);
        sViewsWithIds.put(R.id.frame3, 24);
        sViewsWithIds.put(R.id.tableTitle, 25);
        sViewsWithIds.put(R.id.lineView, 26);
        sViewsWithIds.put(R.id.ll_empty_table, 27);
        sViewsWithIds.put(R.id.iv_code, 28);
        sViewsWithIds.put(R.id.freeName, 29);
        sViewsWithIds.put(R.id.freeTextStr, 30);
        sViewsWithIds.put(R.id.h_view, 31);
        sViewsWithIds.put(R.id.lv_buttom, 32);
        sViewsWithIds.put(R.id.ll_save, 33);
        sViewsWithIds.put(R.id.ll_wechat, 34);
        sViewsWithIds.put(R.id.ll_friend, 35);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * The slot count, the id table and the indexes read by the private constructor must agree;
     * adding a view needs a new sViewsWithIds entry, a larger count and a new argument.
     */
    public ActivityReportShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityReportShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. cupCount
        // comes first and reads bindings[9] because R.id.cupCount maps to 9, while ivBack is
        // eighth and reads bindings[1]. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[31]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[28]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[12]
            , (com.tellazo.alpha.stage.view.BrokenLineView) bindings[26]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.tellazo.alpha.view.StudySpreadViewSmall4StudyReport) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // The root comes from slot 0; the cast holds only while the layout's root element is a
        // FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // mapBindings locates views by their tags; clearing the root's tag and then letting
        // setRootTag store this binding on root lets DataBindingUtil.getBinding find the binding
        // from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first executeBindings gets scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only read or written while holding this object's lock, because
        // requestRebind can run executeBindings later rather than inside this call.
        synchronized(this) {
                // Only bit 0 is ever set. Any nonzero value counts as pending in
                // hasPendingBindings.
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
        // No variable fields exist, so the value is dropped and true is reported for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observable is registered, so no field change can dirty the
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no expressions are bound.
            // hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
