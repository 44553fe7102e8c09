/*
 * Fragment showing the top-level region list through a PoiNodePresenter. It mirrors the city list
 * fragment but takes no arguments: fetchData starts a load, and the presenter pushes rows back
 * into onSetAdapter.
 */
package com.jy.toutiao.module.account.region.poi;

import android.view.View;

import com.jy.toutiao.Register;
import com.jy.toutiao.module.base.BaseListFragment;
import com.jy.toutiao.util.OnLoadMoreListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PoiNodeView extends BaseListFragment<IPoiNode.Presenter> implements IPoiNode.View {

    public static PoiNodeView newInstance() {
        return new PoiNodeView();
    }

    @Override
    public void fetchData() {
        super.fetchData();
        onLoadData();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The adapter wraps oldItems directly, so later updates must change that list's contents,
        // never swap the reference.
        adapter = new MultiTypeAdapter(oldItems);
        Register.registerPoiItem((PoiNodePresenter) presenter, adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Cleared before the request to block repeat triggers while scrolling, and set
                // back only in onSetAdapter.
                if (canLoadMore) {
                    canLoadMore = false;
                    presenter.doLoadMoreData();
                }
            }
        });
    }

    @Override
    public void onLoadData() {
        onShowLoading();
        presenter.doLoadData();
    }

    @Override
    public void onSetAdapter(List<?> items) {
        Items newItems = new Items(items);
        adapter.notifyDataSetChanged();
        oldItems.clear();
        oldItems.addAll(newItems);
        canLoadMore = true;
    }

    @Override
    public void setPresenter(IPoiNode.Presenter presenter) {
        // Ignores the argument and builds its own presenter only when null is passed.
        if (presenter == null) {
            this.presenter = new PoiNodePresenter(this);
        }
    }
}
