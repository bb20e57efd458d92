/*
 * Generic RecyclerView adapter that keeps its items in the public data list and wraps each row's
 * binding in a BaseViewHolder. The binding comes from getLayoutId or, when that is 0, from
 * BaseActivity.inflateBinding on the adapter's own class. Subclasses implement only
 * onBindViewHolder, and every change method ends with notifyDataSetChanged, so the whole list
 * redraws.
 */
package com.tellazo.alpha.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：数据在 data，条目布局取 getLayoutId()，为 0 时用泛型 VDB 的 inflate 生成
 */
public abstract class BaseAdapter<T, VDB extends ViewDataBinding> extends RecyclerView.Adapter<BaseViewHolder<VDB>> {

    /**
     * Public and mutable; update stores the caller's list itself rather than a copy, so later
     * edits to that list appear on the next notify.
     */
    public List<T> data = new ArrayList<>();

    protected int getLayoutId() {
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder<VDB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself.
        VDB vdb = getLayoutId() != 0 ? DataBindingUtil.inflate(inflater, getLayoutId(), parent, false)
                : BaseActivity.inflateBinding(getClass(), inflater, parent);
        return new BaseViewHolder<>(vdb);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 替换全部数据，null 视为空列表
     */
    public void update(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void addMore(List<T> list) {
        // A null list adds nothing, but the adapter still redraws.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
