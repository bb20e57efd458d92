/*
 * Grid for a handwriting sync trial. Dots go into each item's cache through
 * SquareTwoAdapter.cacheDots and also straight into the SignatureView registered for that
 * position, if there is one; an unbound cell gets them when it binds. The help flag lives in the
 * item so that it survives rebinding, while the top popup is one position kept in
 * topPopupPosition. The view maps are keyed by position and updated on every bind.
 */
package com.tellazo.alpha.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.databinding.AdapterSquareFourBinding;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.paint.write.SignatureView;

import java.util.List;

/**
 * 笔迹同步体验的格子：写到的格子亮出提示，当前格子上方显示气泡
 */
public class SquareFourAdapter extends BaseAdapter<AreaPointModel.AreaDataItemModel, AdapterSquareFourBinding> {

    /**
     * Filled through putUnique, so a recycled view stays registered only under its current
     * position and never receives dots for an item it no longer shows.
     */
    private SparseArray<SignatureView> signatureViewSparseArray = new SparseArray<>();
    public SparseArray<TextView> helpTextArray = new SparseArray<>();
    private SparseArray<TextView> topPopupViewArray = new SparseArray<>();
    private int topPopupPosition = -1;

    /**
     * Caches the single dot and, when the cell is bound, draws it at once instead of redrawing the
     * whole cell.
     */
    public void addDot(int position, AFDot dot, int signWidth, int signHeight) {
        SquareTwoAdapter.cacheDots(data.get(position), signWidth, signHeight).add(dot);
        if (signatureViewSparseArray.get(position) != null)
            signatureViewSparseArray.get(position).addDot(dot, signWidth, signHeight);
    }

    public void addDot(int position, List<AFDot> dots, int signWidth, int signHeight) {
        SquareTwoAdapter.cacheDots(data.get(position), signWidth, signHeight).addAll(dots);
        if (signatureViewSparseArray.get(position) != null)
            signatureViewSparseArray.get(position).addDots(dots, signWidth, signHeight);
    }

    public void updateHelpView(int position) {
        // The flag is set on the item as well, so a cell bound later still shows the hint.
        data.get(position).setShowHelp(true);
        if (helpTextArray.get(position) != null) helpTextArray.get(position).setVisibility(View.VISIBLE);
    }

    /**
     * Only views bound so far are updated; other cells read topPopupPosition when they bind.
     * Passing -1 hides every popup, because no key is -1.
     */
    public void updateTopPopupViewArray(int position) {
        topPopupPosition = position;
        for (int i = 0; i < topPopupViewArray.size(); i++) {
            topPopupViewArray.valueAt(i).setVisibility(topPopupViewArray.keyAt(i) == position ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears the item flags as well as the views, so a later rebind does not bring the hints back;
     * it also hides the popup.
     */
    public void hideHelpView() {
        if (data != null) {
            for (AreaPointModel.AreaDataItemModel item : data) item.setShowHelp(false);
        }
        for (int i = 0; i < helpTextArray.size(); i++) {
            helpTextArray.valueAt(i).setVisibility(View.GONE);
        }
        updateTopPopupViewArray(-1);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterSquareFourBinding> holder, int position) {
        AreaPointModel.AreaDataItemModel model = data.get(position);
        SquareTwoAdapter.putUnique(signatureViewSparseArray, position, holder.vdb.signatureView);
        helpTextArray.put(position, holder.vdb.tvHelp);
        topPopupViewArray.put(position, holder.vdb.tvTopPopup);
        SquareTwoAdapter.drawDots(holder.vdb.signatureView, model);
        holder.vdb.tvHelp.setVisibility(model.isShowHelp() ? View.VISIBLE : View.GONE);
        holder.vdb.tvTopPopup.setVisibility(position == topPopupPosition ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_square_four;
    }
}
