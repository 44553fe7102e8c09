/*
 * Fragment showing the favourites list. It builds the request for AppConfig.UID and lets
 * FavListPresenter load pages into it. Each full list is drawn with a trailing loading row.
 * Reaching the end of the scroll asks for the next page, and a main-page change to PAGE_DAXUE
 * reloads from scratch.
 */
package com.jy.toutiao.module.fav;

import android.view.View;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.MainActivity;
import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.common.LoadingBean;
import com.jy.toutiao.model.entity.event.MainPageChangeEvent;
import com.jy.toutiao.model.entity.fav.FavListReq;
import com.jy.toutiao.module.base.BaseListFragment;
import com.jy.toutiao.util.OnLoadMoreListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的新闻收藏
 */
public class FavListView extends BaseListFragment<IFavListView.Presenter> implements IFavListView.View {


    FavListReq mReq;

    /**
     * Registers the fragment on EventBus; onDestroy unregisters it, so a view made again for the
     * same fragment still gets events.
     */
    public static FavListView newIns() {
        FavListView view = new FavListView();
        EventBus.getDefault().register(view);
        return view;
    }

    @Override
    public void fetchData() {
        super.fetchData();

        // Shows loading before the request; true clears any rows the presenter already holds.
        onShowLoading();
        presenter.doLoadData(true, mReq);
    }

    @Override
    protected void initData() {
        // mReq is the request that every load from this fragment sends.
        mReq = new FavListReq();
        mReq.setUid(AppConfig.UID);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        adapter = new MultiTypeAdapter(oldItems);
        // The cast relies on setPresenter having created a FavListPresenter.
        Register.registerFavListItem((FavListPresenter) presenter, adapter);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // canLoadMore allows one load-more at a time and is set back to true only in
                // onSetAdapter.
                if (canLoadMore) {
                    canLoadMore = false;
                    presenter.doLoadMoreData();
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Lets the presenter unregister from EventBus as well.
        presenter.onDestory();
    }

    @Subscribe
    public void onMainPageChangeEvent(MainPageChangeEvent event) {
        if (event.getCurPage() == MainActivity.PAGE_DAXUE) {
            setUserVisibleHint(true);
            presenter.doLoadData(true, mReq);
        }
    }

    @Override
    public void onSetAdapter(List<?> list) {
        Items items = new Items(list);
        // A LoadingBean is appended as the last row, so 5 favourites give 6 items.
        items.add(new LoadingBean());

        // The adapter was built over oldItems, so its contents are replaced in place before
        // notifying.
        oldItems.clear();
        oldItems.addAll(items);
        adapter.setItems(oldItems);
        adapter.notifyDataSetChanged();
        canLoadMore = true;
    }

    @Override
    public void setPresenter(IFavListView.Presenter presenter) {
        // A presenter bound to this fragment is made only when the argument is null.
        if (presenter == null) {
            this.presenter = new FavListPresenter(this);
        }
    }
}
