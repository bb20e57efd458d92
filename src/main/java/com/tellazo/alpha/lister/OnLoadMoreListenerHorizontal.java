/*
 * Calls onLoadMore once the list can scroll no further forward. It then stays quiet until loadComp
 * clears the loading flag, and stops for good while notMore is true.
 */
package com.tellazo.alpha.lister;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑到列表末尾时加载下一页；loadComp 前不会再次触发，setNotMore(true) 后不再加载
 */
public abstract class OnLoadMoreListenerHorizontal extends RecyclerView.OnScrollListener {

    private boolean isLoading;
    private boolean notMore;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (isLoading || notMore) return;
        // Both axes are checked, so it works for horizontal or vertical lists. The dx/dy test
        // skips the zero-movement onScrolled call that RecyclerView makes after a layout.
        if (!recyclerView.canScrollHorizontally(1) && !recyclerView.canScrollVertically(1) && (dx != 0 || dy != 0)) {
            isLoading = true;
            onLoadMore();
        }
    }

    /**
     * Call this after every load, whether it succeeds or fails, or no further load will trigger.
     */
    public void loadComp() {
        isLoading = false;
    }

    public void setNotMore(boolean notMore) {
        this.notMore = notMore;
    }

    public abstract void onLoadMore();
}
