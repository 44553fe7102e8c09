/*
 * Binds the LoadingBean row at a list's end, which BaseListFragment.onShowNoMore looks for and
 * swaps out. The row is a static layout.
 */
package com.jy.toutiao.ui.binder.common;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.common.LoadingBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 列表底部：加载更多
 */
public class LoadingViewBinder extends ItemViewBinder<LoadingBean, LoadingViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_loading, parent, false);
        return new ViewHolder(root);
    }

    /**
     * No per-item data, so binding is empty.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoadingBean item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
