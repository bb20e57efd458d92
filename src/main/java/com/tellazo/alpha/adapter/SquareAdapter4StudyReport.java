/*
 * Display-only grid for a study report image: it uses SquareTwoAdapter's static helpers to cache
 * strokes in each item and draw them when a row binds, and to show the score tag.
 */
package com.tellazo.alpha.adapter;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.databinding.AdapterSquare4StudyReportBinding;
import com.tellazo.alpha.model.AreaPointModel;

import java.util.List;

/**
 * 学习报告分享图里的作品格子，只展示
 */
public class SquareAdapter4StudyReport extends BaseAdapter<AreaPointModel.AreaDataItemModel, AdapterSquare4StudyReportBinding> {

    /**
     * 笔迹先存进条目，再刷新该格
     */
    public void addDot(int position, List<AFDot> dots, int signWidth, int signHeight) {
        // cacheDots creates the item's cache with this size on first use, and later sizes are
        // ignored. No view references are kept, so notifyItemChanged rebinds the cell and drawDots
        // redraws all of its cached dots.
        SquareTwoAdapter.cacheDots(data.get(position), signWidth, signHeight).addAll(dots);
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterSquare4StudyReportBinding> holder, int position) {
        SquareTwoAdapter.drawDots(holder.vdb.signatureView, data.get(position));
        SquareTwoAdapter.showTag(holder.vdb.tvTagDes, data.get(position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_square_4_study_report;
    }
}
