/*
 * Concrete binding for fragment_writing_model_3. A static table maps each view id to a slot index.
 * The public constructor calls mapBindings, which walks the root and fills a 29-slot array by that
 * table. The private constructor then casts each slot into the superclass fields. Slot 0 is a
 * RelativeLayout kept in mboundView0, and slots 1 to 28 are the id'd views. No variables or
 * observed fields are handled, so the dirty-flag methods only record that a rebind is pending.
 * Every read or write of mDirtyFlags happens under synchronized(this).
 */
package com.tellazo.alpha.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellazo.alpha.R;

public class FragmentWritingModel3BindingImpl extends FragmentWritingModel3Binding  {

    /**
     * No included layouts are mapped, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 28. Adding a view means three changes: add an entry here, raise
     * the array size given to mapBindings, and pass the new slot in the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.room_view, 1);
        sViewsWithIds.put(R.id.logTv, 2);
        sViewsWithIds.put(R.id.logTv1, 3);
        sViewsWithIds.put(R.id.writing_area_bg, 4);
        sViewsWithIds.put(R.id.lv_left, 5);
        sViewsWithIds.put(R.id.tv_pingyin, 6);
        sViewsWithIds.put(R.id.iv_zi, 7);
        sViewsWithIds.put(R.id.stand_signature_view, 8);
        sViewsWithIds.put(R.id.tv_zi, 9);
        sViewsWithIds.put(R.id.im_zi_bg, 10);
        sViewsWithIds.put(R.id.lv_video_exp_left, 11);
        sViewsWithIds.put(R.id.tv_bh, 12);
        sViewsWithIds.put(R.id.tv_bs, 13);
        sViewsWithIds.put(R.id.tv_structure, 14);
        sViewsWithIds.put(R.id.rv_view, 15);
        sViewsWithIds.put(R.id.srotView, 16);
        sViewsWithIds.put(R.id.iv_paint_srot, 17);
        sViewsWithIds.put(R.id.sv_view, 18);
        sViewsWithIds.put(R.id.lv_content, 19);
        sViewsWithIds.put(R.id.lv_right, 20);
        sViewsWithIds.put(R.id.iv_star, 21);
        sViewsWithIds.put(R.id.tv_like_number, 22);
        sViewsWithIds.put(R.id.lv_share, 23);
        sViewsWithIds.put(R.id.iv_state_icon, 24);
        sViewsWithIds.put(R.id.feedback_write_rl, 25);
        sViewsWithIds.put(R.id.lvPost, 26);
        sViewsWithIds.put(R.id.tv_post, 27);
        sViewsWithIds.put(R.id.tv_page, 28);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x1.
     * Either value makes hasPendingBindings return true until executeBindings runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentWritingModel3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor, so every view exists when the
        // superclass fields are set. The size 29 is one above the highest slot, 28, so slot 0 also
        // fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentWritingModel3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Each cast index must equal the
        // slot in sViewsWithIds for that parameter's view. For example, feedbackWriteRl is
        // R.id.feedback_write_rl, which is slot 25, so bindings[25] comes first.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.tellazo.alpha.paint.write.SignatureView) bindings[8]
            , (android.widget.ScrollView) bindings[18]
            , (com.tellazo.alpha.view.FontStyleTextKaiView) bindings[12]
            , (com.tellazo.alpha.view.FontStyleTextKaiView) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (com.tellazo.alpha.view.FontStyleTextKaiView) bindings[14]
            , (com.tellazo.alpha.view.FontStyleTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on the slot 0 view once mapBindings has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that it can later be found from that view.
        setRootTag(root);
        // Marks the binding dirty and asks ViewDataBinding to schedule a binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling the rebind never holds this object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing, since this binding has no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass; no view is written here.
            mDirtyFlags = 0;
        }
    }
}
