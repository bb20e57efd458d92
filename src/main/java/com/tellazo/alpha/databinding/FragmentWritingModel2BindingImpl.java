/*
 * Concrete binding for fragment_writing_model_2 that finds its views once and has no variables or
 * expressions. The public constructor has mapBindings fill a 19-slot array. The private one casts
 * each slot to the parent constructor's argument in field order, wraps the included play view, and
 * clears tags on the two views without an id entry. mDirtyFlags holds the pending-rebind state
 * shared by invalidateAll, hasPendingBindings and executeBindings under the instance lock.
 */
package com.tellazo.alpha.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;

public class FragmentWritingModel2BindingImpl extends FragmentWritingModel2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 2 to 18. Slots 0 and 1 are left for the root (roomView) and an unnamed
        // LinearLayout kept in mboundView1.
        sViewsWithIds.put(R.id.lv_video_exp, 2);
        sViewsWithIds.put(R.id.writing_area_bg, 3);
        sViewsWithIds.put(R.id.sv_view, 4);
        sViewsWithIds.put(R.id.fl_cview, 5);
        sViewsWithIds.put(R.id.iv_content, 6);
        sViewsWithIds.put(R.id.signature_view, 7);
        sViewsWithIds.put(R.id.fl_Content_view, 8);
        sViewsWithIds.put(R.id.check_height_view, 9);
        sViewsWithIds.put(R.id.logTv, 10);
        sViewsWithIds.put(R.id.tv_page, 11);
        sViewsWithIds.put(R.id.lv_right, 12);
        sViewsWithIds.put(R.id.lv_star_view, 13);
        sViewsWithIds.put(R.id.ivStar, 14);
        sViewsWithIds.put(R.id.tv_like_number, 15);
        sViewsWithIds.put(R.id.feedback_write_rl, 16);
        sViewsWithIds.put(R.id.lvPost, 17);
        sViewsWithIds.put(R.id.tv_post, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentWritingModel2BindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is one more than the highest slot, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentWritingModel2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are ordered by field, not slot: for example, checkHeightView takes slot 9 and
        // feedbackWriteRl slot 16. Slot 2 becomes a LayoutPlayViewBinding only when present, else
        // null.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (bindings[2] != null) ? com.tellazo.alpha.databinding.LayoutPlayViewBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[0]
            , (com.tellazo.alpha.paint.write.SignatureView) bindings[7]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Tags are cleared on slot 1 and the root, then setRootTag records this binding on the
        // root.
        this.mboundView1.setTag(null);
        this.roomView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One set bit marks a rebind as pending, and requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means executeBindings has not yet run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // With no variables in the layout, the arguments are ignored and true is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so executing bindings only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
