/*
 * Shows course columns as a list with one highlighted row at index select and reports every
 * selection change to columnLister. Clicks, setSelect, nextItem and lastItem all update select,
 * rebind every row and call the listener with the chosen item, so the listener must be set first.
 */
package com.tellazo.alpha.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.AdapterOutlineColumnBinding;
import com.tellazo.alpha.model.CouseListModel;

public class OutlineColumnAdapter extends BaseAdapter<CouseListModel.CouseItem, AdapterOutlineColumnBinding> {
    /**
     * Index of the highlighted row; starts at 0.
     */
    private int select;

    private ColumnLister columnLister;//课程点击监听
    /**
     * Every bind parses this, so it must hold a string Color.parseColor accepts before the list is
     * shown.
     */
    private String textColor;
    private int type;
    public CouseListModel.CouseItem getItemData(int position) {
        return data.get(position);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.adapter_outline_column;
    }

    public interface ColumnLister<T> {
        void onItemClick(T data);
    }

      public void setColumnLister(ColumnLister<CouseListModel.CouseItem> columnLister) {
        this.columnLister = columnLister;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getSelect() {
        return select;
    }
    /**
     * Moves forward only while a next row exists; on the last row nothing happens and the listener
     * is not called.
     */
    public void nextItem(){
        if (select < getItemCount()-1){
            select++;
            notifyDataSetChanged();
            columnLister.onItemClick(data.get(select));
        }
    }
    /**
     * Unlike nextItem and lastItem, this does not range-check the index; data.get rejects one
     * outside the list.
     */
    public void setSelect(int selectId) {
        select = selectId;
        notifyDataSetChanged();
        columnLister.onItemClick(data.get(selectId));
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Steps back only from index 1 or later.
     */
    public void lastItem() {
        if (select > 0 && data.size() > 0){
            select--;
            notifyDataSetChanged();
            columnLister.onItemClick(data.get(select));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterOutlineColumnBinding> holder, int position) {
        Log.e("changeBgColor", "onBindViewHolder: " + textColor);
        holder.vdb.tvName.setTextColor(Color.parseColor(textColor));
        // The selected row gets the rounded white background and the configured text color; others
        // get white text on a transparent background.
        if (position == select) {
            holder.itemView.setBackgroundResource(R.drawable.shape_white_radio_14);
            holder.vdb.tvName.setTextColor(Color.parseColor(textColor));

        }else {
            holder.vdb.tvName.setTextColor(Color.parseColor("#FFFFFF"));
            holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
        }
        holder.vdb.tvName.setText(data.get(position).getName());

        holder.itemView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                select = position;
                notifyDataSetChanged();
                columnLister.onItemClick(data.get(position));
            }
        });
    }
}
