/*
 * Supplies the concrete binding for activity_writing. A static table maps each view id to a slot,
 * and the public constructor walks the inflated tree with mapBindings to fill a 69-slot array. The
 * private constructor casts each slot to its field type and passes it up to
 * ActivityWritingBinding. It then registers itself on the root and with the view stub proxy, and
 * marks itself dirty. With no variables or observed fields, rebinding only clears the dirty flag
 * and forwards to the stub's binding once the stub is inflated.
 */
package com.tellazo.alpha.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;

public class ActivityWritingBindingImpl extends ActivityWritingBinding  {

    /**
     * Null: no included layouts are tracked, so mapBindings resolves no nested bindings here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the array that mapBindings fills. Slot 0 is kept for the root,
     * so these entries run from 1 to 68.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the index the private constructor reads. For example, R.id.iv_back is
        // stored under 2, so bindings[2] is cast to ImageView and becomes ivBack. Changing a
        // number here without changing the matching read below puts the wrong view in a field or
        // throws ClassCastException.
        sViewsWithIds.put(R.id.lv_root_im, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.iv_yw, 4);
        sViewsWithIds.put(R.id.lv_start_search, 5);
        sViewsWithIds.put(R.id.iv_connect_state, 6);
        sViewsWithIds.put(R.id.tv_connect_text, 7);
        sViewsWithIds.put(R.id.tv_rubber, 8);
        sViewsWithIds.put(R.id.test_sign_view, 9);
        sViewsWithIds.put(R.id.fl_view, 10);
        sViewsWithIds.put(R.id.im_teacher, 11);
        sViewsWithIds.put(R.id.im_teacher_talk, 12);
        sViewsWithIds.put(R.id.im_teacher_sound_close, 13);
        sViewsWithIds.put(R.id.vstub_view, 14);
        sViewsWithIds.put(R.id.sv_view, 15);
        sViewsWithIds.put(R.id.feedback_background_rl, 16);
        sViewsWithIds.put(R.id.feedback_main_rl, 17);
        sViewsWithIds.put(R.id.feedback_score_tv, 18);
        sViewsWithIds.put(R.id.feedback_score_result_tv, 19);
        sViewsWithIds.put(R.id.feedback_comment_tv, 20);
        sViewsWithIds.put(R.id.feedback_comment_result1_tv, 21);
        sViewsWithIds.put(R.id.feedback_comment_result2_tv, 22);
        sViewsWithIds.put(R.id.feedback_comment_result3_tv, 23);
        sViewsWithIds.put(R.id.feedback_comment_result4_tv, 24);
        sViewsWithIds.put(R.id.feed_back_again_tip_tv, 25);
        sViewsWithIds.put(R.id.feed_back_continued_practice_im, 26);
        sViewsWithIds.put(R.id.feedback_score_rl, 27);
        sViewsWithIds.put(R.id.feedback_score_tag1_tv, 28);
        sViewsWithIds.put(R.id.feedback_score_tag2_tv, 29);
        sViewsWithIds.put(R.id.feedback_score_tag3_tv, 30);
        sViewsWithIds.put(R.id.feedback_score_tag4_tv, 31);
        sViewsWithIds.put(R.id.feed_back_score_back_im, 32);
        sViewsWithIds.put(R.id.feed_back_score_enter_im, 33);
        sViewsWithIds.put(R.id.feed_back_check_score_back_im, 34);
        sViewsWithIds.put(R.id.feedback_comment_rl, 35);
        sViewsWithIds.put(R.id.feedback_comment_title, 36);
        sViewsWithIds.put(R.id.feedback_comment_ry, 37);
        sViewsWithIds.put(R.id.feed_back_comment_back_im, 38);
        sViewsWithIds.put(R.id.feed_back_comment_enter_im, 39);
        sViewsWithIds.put(R.id.feed_back_check_comment_back_im, 40);
        sViewsWithIds.put(R.id.feed_back_close_im, 41);
        sViewsWithIds.put(R.id.feedback_score_no_comment_tip_rl, 42);
        sViewsWithIds.put(R.id.feedback_score_no_comment_tip_commit_im, 43);
        sViewsWithIds.put(R.id.feedback_score_no_comment_tip_back_im, 44);
        sViewsWithIds.put(R.id.feedback_score_no_comment_tip_close_im, 45);
        sViewsWithIds.put(R.id.t_view, 46);
        sViewsWithIds.put(R.id.feed_write_ns, 47);
        sViewsWithIds.put(R.id.feedback_write_background_rl, 48);
        sViewsWithIds.put(R.id.feedback_main_write_rl, 49);
        sViewsWithIds.put(R.id.feedback_write_tv, 50);
        sViewsWithIds.put(R.id.feedback_write_tv2, 51);
        sViewsWithIds.put(R.id.feedback_write_tv3, 52);
        sViewsWithIds.put(R.id.feed_back_continued_write_practice_im, 53);
        sViewsWithIds.put(R.id.feedback_result_write_rl, 54);
        sViewsWithIds.put(R.id.feedback_result_title_write_tv, 55);
        sViewsWithIds.put(R.id.feedback_result_write_lv, 56);
        sViewsWithIds.put(R.id.feed_back_write_enter_im, 57);
        sViewsWithIds.put(R.id.feed_back_write_back_im, 58);
        sViewsWithIds.put(R.id.feed_write_back_close_im, 59);
        sViewsWithIds.put(R.id.tutor_rl, 60);
        sViewsWithIds.put(R.id.tutor_close_im, 61);
        sViewsWithIds.put(R.id.tutor_open_rl, 62);
        sViewsWithIds.put(R.id.tutor_open_oval_im, 63);
        sViewsWithIds.put(R.id.tutor_open_text_tv, 64);
        sViewsWithIds.put(R.id.tutor_close_rl, 65);
        sViewsWithIds.put(R.id.tutor_close_oval_im, 66);
        sViewsWithIds.put(R.id.tutor_close_text_tv, 67);
        sViewsWithIds.put(R.id.tutor_enter_bt, 68);
    }

    public ActivityWritingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 69 is the array length: slot 0 for the root plus the 68 ids in sViewsWithIds, whose
        // highest slot is 68. mapBindings fills the array before the private constructor runs, so
        // all view lookups happen in this one pass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    private ActivityWritingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange returns false. Each cast must match the view's real class in the layout,
        // or construction throws ClassCastException here. bindings[0] is the root and becomes
        // rlRoot. The ViewStub at slot 14 is wrapped in a new ViewStubProxy rather than stored as
        // is.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.TextView) bindings[55]
            , (android.widget.ListView) bindings[56]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.view.View) bindings[46]
            , (com.tellazo.alpha.paint.write.SignatureView) bindings[9]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.RelativeLayout) bindings[65]
            , (android.widget.TextView) bindings[67]
            , (android.widget.Button) bindings[68]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.TextView) bindings[64]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[14])
            );
        // Clears the root view's plain tag. setRootTag below stores this binding on the root under
        // the library's own key, so the two do not collide.
        this.rlRoot.setTag(null);
        // Tells the proxy which binding owns it, so a layout inflated from the stub later is bound
        // with this binding's component and becomes reachable through vstubView.getBinding().
        this.vstubView.setContainingBinding(this);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Runs last, after every field is set, because the rebind it schedules reads vstubView.
        invalidateAll();
    }

    /**
     * Marks the binding dirty and asks for a rebind. The library then runs executeBindings on a
     * later frame, or at once if executePendingBindings() is called.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings clears the flags. It does not ask the stub's
     * binding, so pending work there is not reported here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The binding keeps no variables: nothing is stored, and the method returns true for every
     * variableId and value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable was registered, since the local field count is 0. Returning false schedules no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock before the work below, so an invalidateAll that
        // arrives during forwarding sets them again and causes another pass instead of being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding() is null until the stub inflates, and stays null if the inflated layout has
        // no binding; either way there is nothing to forward.
        if (vstubView.getBinding() != null) {
            // Runs the stub binding's pending bindings in the same pass, keeping it in step with
            // this one.
            executeBindingsOn(vstubView.getBinding());
        }
    }

    /**
     * All ones at first, so the binding counts as pending before the constructor body runs.
     * invalidateAll in the constructor then narrows the value to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
