/*
 * Lists the LocalConnectRecordBO entries found during a search by paint name. Tapping a row hands
 * that entry to ToConnectPaintInterface, which the host sets; with no listener set, taps do
 * nothing.
 */
package com.tellazo.alpha.adapter;

import android.view.View;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseAdapter;
import com.tellazo.alpha.base.BaseViewHolder;
import com.tellazo.alpha.bo.LocalConnectRecordBO;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.AdapterSearchPaintListBinding;

/**
 * 连接弹窗里搜到的笔，点一支就去连接
 */
public class SearchPaintListAdapter extends BaseAdapter<LocalConnectRecordBO, AdapterSearchPaintListBinding> {

    private ToConnectPaintInterface toConnectPaintInterface;

    public void setToConnectPaintInterface(ToConnectPaintInterface toConnectPaintInterface) {
        this.toConnectPaintInterface = toConnectPaintInterface;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AdapterSearchPaintListBinding> holder, int position) {
        holder.vdb.tvName.setText(data.get(position).getPaintName());
        holder.itemView.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // The entry sent is data.get of the position captured at bind time.
                if (toConnectPaintInterface != null) toConnectPaintInterface.toConnect(data.get(position));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_search_paint_list;
    }

    /**
     * Implemented by the host, which carries out the connection for the tapped entry.
     */
    public interface ToConnectPaintInterface {
        void toConnect(LocalConnectRecordBO bo);
    }
}
