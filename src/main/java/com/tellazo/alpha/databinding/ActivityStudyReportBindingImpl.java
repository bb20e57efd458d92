/*
 * Builds the concrete binding for activity_study_report from a root view. The static block maps 60
 * view ids to array slots. The public constructor lets mapBindings walk the tree and fill a
 * 61-slot array with the root in slot 0, and the private constructor casts each slot into the
 * matching superclass field. The layout declares no variables or observed fields, so the
 * dirty-flag methods only track whether a rebind was requested: invalidateAll sets the flag and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports it. Every read and
 * write of the flag is synchronized on the binding.
 */
package com.tellazo.alpha.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.R;

public class ActivityStudyReportBindingImpl extends ActivityStudyReportBinding {

    /**
     * There are no included layouts, so mapBindings receives null and finds every view in this
     * layout alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each resource id to its slot index in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a distinct slot from 1 to 60, and slot 0 is kept for the root. For example,
        // R.id.best maps to 18 and the private constructor passes bindings[18] as the best
        // argument. A new id therefore needs a fresh slot, a larger array size and a matching cast
        // in the constructor.
        sViewsWithIds.put(R.id.headInfo, 1);
        sViewsWithIds.put(R.id.iv_type_1, 2);
        sViewsWithIds.put(R.id.ll_scores, 3);
        sViewsWithIds.put(R.id.tv_number_report, 4);
        sViewsWithIds.put(R.id.tv_number_stars, 5);
        sViewsWithIds.put(R.id.tv_number_jb, 6);
        sViewsWithIds.put(R.id.tv_total_chinese, 7);
        sViewsWithIds.put(R.id.tv_average_fs, 8);
        sViewsWithIds.put(R.id.tv_tip, 9);
        sViewsWithIds.put(R.id.view_top1, 10);
        sViewsWithIds.put(R.id.iv_user, 11);
        sViewsWithIds.put(R.id.userName, 12);
        sViewsWithIds.put(R.id.tip, 13);
        sViewsWithIds.put(R.id.writeCount, 14);
        sViewsWithIds.put(R.id.score, 15);
        sViewsWithIds.put(R.id.starsCount, 16);
        sViewsWithIds.put(R.id.cupCount, 17);
        sViewsWithIds.put(R.id.best, 18);
        sViewsWithIds.put(R.id.frame1, 19);
        sViewsWithIds.put(R.id.ll_empty_words, 20);
        sViewsWithIds.put(R.id.rvView, 21);
        sViewsWithIds.put(R.id.iv1, 22);
        sViewsWithIds.put(R.id.total, 23);
        sViewsWithIds.put(R.id.frame2, 24);
        sViewsWithIds.put(R.id.leftFrame, 25);
        sViewsWithIds.put(R.id.study_SpreadView, 26);
        sViewsWithIds.put(R.id.lv_comment_zh, 27);
        sViewsWithIds.put(R.id.tv_good_title, 28);
        sViewsWithIds.put(R.id.tv_good, 29);
        sViewsWithIds.put(R.id.tv_bad_title, 30);
        sViewsWithIds.put(R.id.tv_poor, 31);
        sViewsWithIds.put(R.id.text1, 32);
        sViewsWithIds.put(R.id.text2, 33);
        sViewsWithIds.put(R.id.text3, 34);
        sViewsWithIds.put(R.id.text4, 35);
        sViewsWithIds.put(R.id.ll_empty, 36);
        sViewsWithIds.put(R.id.rv_line_view, 37);
        sViewsWithIds.put(R.id.frame3, 38);
        sViewsWithIds.put(R.id.tableTitle, 39);
        sViewsWithIds.put(R.id.lineView, 40);
        sViewsWithIds.put(R.id.ll_empty_table, 41);
        sViewsWithIds.put(R.id.iv3, 42);
        sViewsWithIds.put(R.id.needStudy, 43);
        sViewsWithIds.put(R.id.view_top3, 44);
        sViewsWithIds.put(R.id.iv_type_3, 45);
        sViewsWithIds.put(R.id.lv_not_data, 46);
        sViewsWithIds.put(R.id.textTop, 47);
        sViewsWithIds.put(R.id.text_wenhao, 48);
        sViewsWithIds.put(R.id.rv_store_view, 49);
        sViewsWithIds.put(R.id.rv_line_view_title, 50);
        sViewsWithIds.put(R.id.iv_back, 51);
        sViewsWithIds.put(R.id.tv_title, 52);
        sViewsWithIds.put(R.id.tv_date, 53);
        sViewsWithIds.put(R.id.tv_share, 54);
        sViewsWithIds.put(R.id.wenhao_rl, 55);
        sViewsWithIds.put(R.id.wenhao_close, 56);
        sViewsWithIds.put(R.id.wenhao_text1, 57);
        sViewsWithIds.put(R.id.wenhao_text2, 58);
        sViewsWithIds.put(R.id.wenhao_text3, 59);
        sViewsWithIds.put(R.id.wenhao_text4, 60);
    }

    /**
     * Holds the root FrameLayout from slot 0. It is kept only here because the superclass has no
     * field for it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityStudyReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 61 covers the 60 mapped ids plus the root in slot 0. A smaller count would
        // leave no room for the highest index, 60.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    private ActivityStudyReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares zero observed local fields. Each argument casts one slot to the parameter's
        // type in superclass field order, which is alphabetical rather than slot order. If the
        // layout puts an incompatible view class at an id, its cast throws ClassCastException
        // here.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[45]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[25]
            , (com.tellazo.alpha.stage.view.BrokenLineView) bindings[40]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[50]
            , (androidx.recyclerview.widget.RecyclerView) bindings[49]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.tellazo.alpha.view.StudySpreadViewSmall4StudyReport) bindings[26]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[47]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[44]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the tag the layout root carried from inflation, after mapBindings has already
        // used it to place the root in slot 0.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be fetched from that view, for
        // example by DataBindingUtil.getBinding.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind. With no variables, that pass only
        // resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit 0x1, which replaces the all-ones starting value of the
                // field.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so invalidations made before the
        // scheduled pass share it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means a rebind was requested but has not yet run. Once
            // executeBindings sets the flag to 0, this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so no variableId is matched and the argument is ignored,
     * but true is returned for every call.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty flag, since there are no expressions to evaluate. Clearing it
        // under the lock keeps hasPendingBindings consistent when called from another thread.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
