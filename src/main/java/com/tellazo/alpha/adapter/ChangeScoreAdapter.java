/*
 * Shows candidate strings as tags, with the one at defSelectPosition on the selected background. A
 * tap reports the row's position and text to ChangeScoreItemClick. Tapping does not change the
 * highlight itself; only setDefSelectPosition does, so the listener decides what becomes selected.
 */
package com.tellazo.alpha.adapter;

import android.view.View;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.AdapterChangeScoreBinding;

/**
 * Recognition candidates of a written character; the current one is shown selected.
 */
public class ChangeScoreAdapter extends BaseAdapter<String, AdapterChangeScoreBinding> {
    /**
     * -1 matches no position, so nothing is highlighted until a position is set.
     */
    private int defSelectPosition = -1;
    private ChangeScoreItemClick changeScoreItemClick;

    public interface ChangeScoreItemClick {
        void onItemClick(int index, String name);
    }

    public void setChangeScoreItemClick(ChangeScoreItemClick changeScoreItemClick) {
        this.changeScoreItemClick = changeScoreItemClick;
    }

    public void setDefSelectPosition(int defSelectPosition) {
        this.defSelectPosition = defSelectPosition;
        // Rebinds every row so both the previously selected tag and the new one redraw.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterChangeScoreBinding> holder, int position) {
        holder.vdb.tvName.setText(data.get(position));
        holder.vdb.tvName.setBackgroundResource(position == defSelectPosition ? R.drawable.feedback_score_tags_select_bg : R.drawable.feedback_score_tags_unselect_bg);
        holder.vdb.tvName.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                if (changeScoreItemClick != null) {
                    // Uses the position captured when the row was bound; with no listener set, the
                    // tap is ignored.
                    changeScoreItemClick.onItemClick(position, data.get(position));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_change_score;
    }
}
