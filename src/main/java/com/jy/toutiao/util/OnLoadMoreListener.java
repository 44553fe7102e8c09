/*
 * Scroll listener that calls onLoadMore when a downward scroll shows one of the last two items.
 */
package com.jy.toutiao.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滑到底部附近时加载下一页
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // This fires on every downward scroll event near the end, so it can repeat for one page.
        // For example, with 20 items, last visible position 18 triggers it.
        if (dy > 0 && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 2) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
