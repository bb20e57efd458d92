/*
 * Attaches the typed view fields of FragmentWritingModel5Binding to an inflated view tree. A
 * static table gives each of 26 view ids a slot in an array that mapBindings fills while walking
 * the tree. The constructor casts every slot to its view type, hands the views to the superclass
 * and then queues a first rebind. There are no variables or expressions, so the rebind cycle only
 * sets and clears one dirty bit.
 */
package com.tellazo.alpha.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellazo.alpha.R;

public class FragmentWritingModel5BindingImpl extends FragmentWritingModel5Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Values are array slots, not ids: the view with R.id.writing_area_bg lands in
        // bindings[1], and so on up to R.id.tv_page in bindings[26]. Slot 0 is absent because the
        // root is found through its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.writing_area_bg, 1);
        sViewsWithIds.put(R.id.lv_left, 2);
        sViewsWithIds.put(R.id.singleView, 3);
        sViewsWithIds.put(R.id.tv_pingyin, 4);
        sViewsWithIds.put(R.id.im_zi_bg, 5);
        sViewsWithIds.put(R.id.iv_zi, 6);
        sViewsWithIds.put(R.id.stand_signature_view, 7);
        sViewsWithIds.put(R.id.tv_zi, 8);
        sViewsWithIds.put(R.id.lv_video_exp_left, 9);
        sViewsWithIds.put(R.id.tv_bh, 10);
        sViewsWithIds.put(R.id.tv_bs, 11);
        sViewsWithIds.put(R.id.tv_structure, 12);
        sViewsWithIds.put(R.id.rv_view, 13);
        sViewsWithIds.put(R.id.srotView, 14);
        sViewsWithIds.put(R.id.iv_paint_srot, 15);
        sViewsWithIds.put(R.id.sv_view, 16);
        sViewsWithIds.put(R.id.lv_content, 17);
        sViewsWithIds.put(R.id.lv_right, 18);
        sViewsWithIds.put(R.id.iv_star, 19);
        sViewsWithIds.put(R.id.tv_like_number, 20);
        sViewsWithIds.put(R.id.lv_share, 21);
        sViewsWithIds.put(R.id.ivStateIcon, 22);
        sViewsWithIds.put(R.id.feedback_write_rl, 23);
        sViewsWithIds.put(R.id.lvPost, 24);
        sViewsWithIds.put(R.id.tv_post, 25);
        sViewsWithIds.put(R.id.tv_page, 26);
    }

    public FragmentWritingModel5BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 27 slots: indexes 1 to 26 from the table plus slot 0. The size must stay one
        // above the largest table index if views are added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentWritingModel5BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange has nothing to
        // handle. Arguments follow the superclass parameter order, not slot order. Each cast must
        // match the view's real class, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.tellazo.alpha.paint.write.SignatureView) bindings[7]
            , (android.widget.ScrollView) bindings[16]
            , (com.tellazo.alpha.view.FontStyleTextKaiView) bindings[10]
            , (com.tellazo.alpha.view.FontStyleTextKaiView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[25]
            , (com.tellazo.alpha.view.FontStyleTextKaiView) bindings[12]
            , (com.tellazo.alpha.view.FontStyleTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Removes the binding tag from roomView once mapping is done, so the tag is free for other
        // code.
        this.roomView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, so the flags end at 1.
        // hasPendingBindings then reports true until executeBindings runs.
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
     * Nothing is stored: every id is accepted and true is returned, since the class has no
     * variable fields.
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
