/*
 * Gives typed access to the views of the activity_study_report layout through data binding. The
 * static inflate overloads create that layout through ViewDataBinding.inflateInternal, and the
 * bind overloads attach to a view tree that is already inflated. Each passes either a caller-given
 * binding component or DataBindingUtil's default one. A concrete subclass finds each view and
 * hands them all to the protected constructor, which stores them in final public fields. After
 * construction a caller reads views straight from those fields instead of looking them up by id.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.stage.view.BrokenLineView;
import com.tellazo.alpha.view.StudySpreadViewSmall4StudyReport;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ActivityStudyReportBinding extends ViewDataBinding {

    /**
     * Each public field from here down holds one view of the layout. All 60 are final and assigned
     * only in the constructor, so none can be replaced after the binding is built.
     */
    public final RelativeLayout best;

    public final TextView cupCount;

    public final RelativeLayout frame1;

    public final RelativeLayout frame2;

    public final RelativeLayout frame3;

    public final RelativeLayout headInfo;

    public final ImageView iv1;

    public final ImageView iv3;

    public final ImageView ivBack;

    public final ImageView ivType1;

    public final ImageView ivType3;

    public final RoundedImageView ivUser;

    public final LinearLayout leftFrame;

    /**
     * Typed as the custom BrokenLineView rather than a framework widget, so callers can use that
     * class's own methods without a cast.
     */
    public final BrokenLineView lineView;

    public final LinearLayout llEmpty;

    public final LinearLayout llEmptyTable;

    public final LinearLayout llEmptyWords;

    public final LinearLayout llScores;

    public final LinearLayout lvCommentZh;

    public final LinearLayout lvNotData;

    public final RelativeLayout needStudy;

    public final RelativeLayout rvLineView;

    public final RelativeLayout rvLineViewTitle;

    public final RecyclerView rvStoreView;

    public final RecyclerView rvView;

    public final TextView score;

    public final TextView starsCount;

    /**
     * Declared with the app's own view type. The subclass casts the found view to this type, so
     * the layout must use a compatible class at this id, or construction fails with a
     * ClassCastException.
     */
    public final StudySpreadViewSmall4StudyReport studySpreadView;

    public final TextView tableTitle;

    public final TextView text1;

    public final TextView text2;

    public final TextView text3;

    public final TextView text4;

    public final TextView textTop;

    public final ImageView textWenhao;

    public final TextView tip;

    public final RelativeLayout total;

    public final TextView tvAverageFs;

    public final TextView tvBadTitle;

    public final TextView tvDate;

    public final TextView tvGood;

    public final TextView tvGoodTitle;

    public final TextView tvNumberJb;

    public final TextView tvNumberReport;

    public final TextView tvNumberStars;

    public final TextView tvPoor;

    public final TextView tvShare;

    public final TextView tvTip;

    public final TextView tvTitle;

    public final TextView tvTotalChinese;

    public final TextView userName;

    /**
     * Typed as plain View, so only generic View operations are available without a cast.
     */
    public final View viewTop1;

    public final View viewTop3;

    public final ImageView wenhaoClose;

    public final RelativeLayout wenhaoRl;

    public final TextView wenhaoText1;

    public final TextView wenhaoText2;

    public final TextView wenhaoText3;

    public final TextView wenhaoText4;

    public final TextView writeCount;

    /**
     * Receives every view already found and cast by the subclass, in the same order as the fields.
     * The parameters are positional and many share a type, so two TextViews passed in swapped
     * order would compile but wire the wrong views.
     */
    protected ActivityStudyReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout best, TextView cupCount, RelativeLayout frame1, RelativeLayout frame2,
            RelativeLayout frame3, RelativeLayout headInfo, ImageView iv1, ImageView iv3,
            ImageView ivBack, ImageView ivType1, ImageView ivType3, RoundedImageView ivUser,
            LinearLayout leftFrame, BrokenLineView lineView, LinearLayout llEmpty,
            LinearLayout llEmptyTable, LinearLayout llEmptyWords, LinearLayout llScores,
            LinearLayout lvCommentZh, LinearLayout lvNotData, RelativeLayout needStudy,
            RelativeLayout rvLineView, RelativeLayout rvLineViewTitle, RecyclerView rvStoreView,
            RecyclerView rvView, TextView score, TextView starsCount,
            StudySpreadViewSmall4StudyReport studySpreadView, TextView tableTitle, TextView text1,
            TextView text2, TextView text3, TextView text4, TextView textTop, ImageView textWenhao,
            TextView tip, RelativeLayout total, TextView tvAverageFs, TextView tvBadTitle,
            TextView tvDate, TextView tvGood, TextView tvGoodTitle, TextView tvNumberJb,
            TextView tvNumberReport, TextView tvNumberStars, TextView tvPoor, TextView tvShare,
            TextView tvTip, TextView tvTitle, TextView tvTotalChinese, TextView userName,
            View viewTop1, View viewTop3, ImageView wenhaoClose, RelativeLayout wenhaoRl,
            TextView wenhaoText1, TextView wenhaoText2, TextView wenhaoText3, TextView wenhaoText4,
            TextView writeCount) {
        // Java requires the component, the root and the count of observed local fields to go to
        // ViewDataBinding before any field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.best = best;
        this.cupCount = cupCount;
        this.frame1 = frame1;
        this.frame2 = frame2;
        this.frame3 = frame3;
        this.headInfo = headInfo;
        this.iv1 = iv1;
        this.iv3 = iv3;
        this.ivBack = ivBack;
        this.ivType1 = ivType1;
        this.ivType3 = ivType3;
        this.ivUser = ivUser;
        this.leftFrame = leftFrame;
        this.lineView = lineView;
        this.llEmpty = llEmpty;
        this.llEmptyTable = llEmptyTable;
        this.llEmptyWords = llEmptyWords;
        this.llScores = llScores;
        this.lvCommentZh = lvCommentZh;
        this.lvNotData = lvNotData;
        this.needStudy = needStudy;
        this.rvLineView = rvLineView;
        this.rvLineViewTitle = rvLineViewTitle;
        this.rvStoreView = rvStoreView;
        this.rvView = rvView;
        this.score = score;
        this.starsCount = starsCount;
        this.studySpreadView = studySpreadView;
        this.tableTitle = tableTitle;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.textTop = textTop;
        this.textWenhao = textWenhao;
        this.tip = tip;
        this.total = total;
        this.tvAverageFs = tvAverageFs;
        this.tvBadTitle = tvBadTitle;
        this.tvDate = tvDate;
        this.tvGood = tvGood;
        this.tvGoodTitle = tvGoodTitle;
        this.tvNumberJb = tvNumberJb;
        this.tvNumberReport = tvNumberReport;
        this.tvNumberStars = tvNumberStars;
        this.tvPoor = tvPoor;
        this.tvShare = tvShare;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvTotalChinese = tvTotalChinese;
        this.userName = userName;
        this.viewTop1 = viewTop1;
        this.viewTop3 = viewTop3;
        this.wenhaoClose = wenhaoClose;
        this.wenhaoRl = wenhaoRl;
        this.wenhaoText1 = wenhaoText1;
        this.wenhaoText2 = wenhaoText2;
        this.wenhaoText3 = wenhaoText3;
        this.wenhaoText4 = wenhaoText4;
        this.writeCount = writeCount;
    }

    /**
     * Uses the default binding component. With a non-null root and attachToRoot true the layout is
     * added to root; with attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivityStudyReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.activity_study_report and builds the binding in one step, passing the
     * component through unchanged to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ActivityStudyReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityStudyReportBinding>inflateInternal(inflater, R.layout.activity_study_report, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the new tree is neither attached nor given parent layout
     * parameters. The caller must add the root to a hierarchy itself, for example through
     * setContentView(binding.getRoot()).
     */
    @NonNull
    public static ActivityStudyReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStudyReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing null and false here is what makes this variant return a detached tree.
        return ViewDataBinding.<ActivityStudyReportBinding>inflateInternal(inflater, R.layout.activity_study_report, null, false, component);
    }

    /**
     * Wraps a view tree that was already inflated, for example by setContentView with this layout
     * id, using the default component.
     */
    public static ActivityStudyReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStudyReportBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the base class's bind with this layout id and casts the result, since the
        // base method returns a general ViewDataBinding.
        return (ActivityStudyReportBinding)bind(component, view, R.layout.activity_study_report);
    }
}
