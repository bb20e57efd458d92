/*
 * Shows grade labels as selectable rows in which one position is highlighted. The select field
 * holds that position, and each bind paints its row with the selected or unselected background and
 * text colour. A tap moves select to the tapped row, redraws the list and reports the tapped grade
 * to the listener.
 */
package com.tellazo.alpha.adapter;

import android.graphics.Color;
import android.view.View;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.AdapterStudioGradeSelectBinding;
import com.tellazo.alpha.model.GradeListModel;

public class StudioGradeAdapter extends BaseAdapter<GradeListModel, AdapterStudioGradeSelectBinding> {

    private ItemClickListener itemClickListener;
    /**
     * Defaults to 0, so the first row is highlighted until setSelect is called; any value outside
     * 0 to size-1 leaves no row highlighted.
     */
    private int select;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelect(int select){
        this.select = select;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterStudioGradeSelectBinding> holder, int position) {
        // Both branches set the background and the colour, so a reused row never keeps the look of
        // its previous position.
        if (select == position){
            holder.itemView.setBackgroundResource(R.drawable.shape_login_bt_bg);
            holder.vdb.tvLenvelName.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            holder.itemView.setBackgroundResource(R.drawable.shape_connect_paint_bg_new);
            holder.vdb.tvLenvelName.setTextColor(Color.parseColor("#FFA040"));
        }
        holder.vdb.tvLenvelName.setText(data.get(position).getLabel());
        holder.itemView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // With no listener set, a tap leaves the selection as it is.
                if (itemClickListener!=null){
                    select = position;
                    // Redraws every row so that the previously highlighted row goes back to the
                    // unselected style.
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(data.get(position));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_studio_grade_select;
    }


    public interface ItemClickListener{
        void onItemClick(GradeListModel gradeListModel);
    }

}
