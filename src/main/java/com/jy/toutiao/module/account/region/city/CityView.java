/*
 * Fragment that lists the cities under one parent node, backed by a CityViewPresenter built from
 * the node stored in its arguments. Loading starts in fetchData, which shows the spinner and asks
 * the presenter to fetch. Results come back through onSetAdapter, which replaces the contents of
 * the shared oldItems list that the adapter wraps.
 */
package com.jy.toutiao.module.account.region.city;

import android.os.Bundle;
import android.view.View;

import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.city.poi.PoiNode;
import com.jy.toutiao.module.base.BaseListFragment;
import com.jy.toutiao.util.OnLoadMoreListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CityView extends BaseListFragment<ICityView.Presenter> implements ICityView.View {

    PoiNode poiNode;
    private static final String TAG = "CityView";

    public CityView() {
    }

    /**
     * This is the only path that sets the arguments setPresenter reads, so a CityView made with
     * the bare constructor has no node to read.
     */
    public static CityView newInstance(PoiNode poiNode) {
        Bundle args = new Bundle();
        args.putSerializable(TAG, poiNode);
        CityView fragment = new CityView();
        fragment.setArguments(args);
        return fragment;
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
        adapter = new MultiTypeAdapter(oldItems);
        // registerCityItem takes the concrete CityViewPresenter, so the interface-typed presenter
        // is cast down here.
        Register.registerCityItem((CityViewPresenter) presenter, adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // canLoadMore drops to false before the request so further scrolling does not
                // re-fire it. onSetAdapter sets it back, and the presenter only calls that for a
                // non-empty result.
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
        // oldItems is cleared and refilled rather than reassigned, because the adapter was built
        // around that same list object.
        Items newItems = new Items(items);
        adapter.notifyDataSetChanged();
        oldItems.clear();
        oldItems.addAll(newItems);
        canLoadMore = true;
    }

    @Override
    public void setPresenter(ICityView.Presenter presenter) {
        // The argument itself is ignored. A presenter is only created when null is passed, and
        // then from the node in the arguments.
        if (presenter == null) {
            poiNode = (PoiNode) getArguments().getSerializable(TAG);
            this.presenter = new CityViewPresenter(this, poiNode);
        }
    }
}
