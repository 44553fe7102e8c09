/*
 * Base for pull-to-refresh lists: a RecyclerView with a linear layout inside a SwipeRefreshLayout,
 * where a pull asks the presenter to refresh. oldItems is the list the adapter shows; subclasses
 * build the adapter over it and change its contents in place. canLoadMore gates paging. It starts
 * false, a network error reopens it, and subclasses close it before asking for a page.
 */
package com.jy.toutiao.module.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.common.LoadingBean;
import com.jy.toutiao.model.entity.common.LoadingEndBean;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public abstract class BaseListFragment<T extends IBasePresenter> extends BaseFragment<T>
        implements IBaseListView<T>, SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected MultiTypeAdapter adapter;
    /**
     * Shared backing list; subclasses pass this instance to their adapter, so it must be changed
     * in place and never reassigned.
     */
    protected Items oldItems = new Items();
    /**
     * False until a list or an error arrives, so nothing can ask for a page before the first load.
     */
    protected boolean canLoadMore = false;

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // Tells RecyclerView that item changes do not resize the list view itself, so it can skip
        // relaying out itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Jumps to the top so the refreshed first rows are in view.
        recyclerView.scrollToPosition(0);
        onShowLoading();
        // Needs the presenter that the subclass created in setPresenter.
        presenter.doRefresh();
    }

    @Override
    public void onShowLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onHideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onShowNetError() {
        onHideLoading();
        // a failed page may be asked for again by scrolling
        canLoadMore = true;
    }

    @Override
    public void onShowNoMore() {
        onHideLoading();
        // The trailing loading row becomes the end row; oldItems holds what the adapter shows.
        int last = oldItems.size() - 1;
        // Only a trailing LoadingBean is replaced, so empty lists and repeated calls leave the
        // list unchanged. With 21 rows, last is 20; if row 20 is the loading row, it becomes the
        // end row.
        if (last >= 0 && oldItems.get(last) instanceof LoadingBean) {
            oldItems.set(last, new LoadingEndBean());
            adapter.setItems(oldItems);
            // Only that one position is rebound, not the whole list.
            adapter.notifyItemChanged(last);
        }
    }
}
