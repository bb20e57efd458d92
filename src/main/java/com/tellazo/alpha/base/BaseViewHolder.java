/*
 * Holds one row's binding; its root becomes itemView, so bind code reaches child views through
 * vdb.
 */
package com.tellazo.alpha.base;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<VDB extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public VDB vdb;

    public BaseViewHolder(VDB vdb) {
        super(vdb.getRoot());
        this.vdb = vdb;
    }
}
