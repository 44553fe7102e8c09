/*
 * One list page of the user's documents for a single status. newInstance stores the status in the
 * arguments; initData reads it, hands it to the presenter, registers item binders and subscribes
 * to MyArticleDataChangeEvent. fetchData loads the first page, scrolling loads further pages, and
 * the three render callbacks each rebuild the adapter items. A change event refreshes the page at
 * once when visible, otherwise at the next visibility change.
 */
package com.jy.toutiao.module.news.my_articles;

import android.os.Bundle;
import android.view.View;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.common.LoadingBean;
import com.jy.toutiao.model.entity.common.LoadingEndBean;
import com.jy.toutiao.model.entity.event.MyArticleDataChangeEvent;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.news.MyArticleReq;
import com.jy.toutiao.module.base.BaseListFragment;
import com.jy.toutiao.util.OnLoadMoreListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的作品汇总页
 */
public class MyArticleView extends BaseListFragment<IMyArticle.Presenter> implements IMyArticle.View {

    private static final String TAG = "NewsArticleView";

    /**
     * Set when a change event arrives while the page is not visible; cleared once a refresh runs
     * or a list is rendered.
     */
    private boolean needRefresh;//是否需要刷新
    private int status;//文章状态（草稿，待审，未通过，通过）

    public static MyArticleView newInstance(int status) {
        Bundle bundle = new Bundle();
        // The status is stored under the TAG key, which initData reads back.
        bundle.putInt(TAG, status);
        MyArticleView view = new MyArticleView();
        view.setArguments(bundle);
        return view;
    }

    @Override
    public void fetchData() {
        super.fetchData();
        onLoadData();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        status = bundle.getInt(TAG);

        ((MyArticlePresenter)presenter).setStatus(status);
        Register.registerMyArticleItem(adapter, (MyArticlePresenter) presenter, status);
        // Listens for the change events that any page posts after a delete or redo, while the
        // view lives (onDestroyView unregisters).
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        adapter = new MultiTypeAdapter(oldItems);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // canLoadMore stops repeated scroll events from starting a second next-page load;
                // each render sets it back to true.
                if (canLoadMore) {
                    canLoadMore = false;
                    presenter.doLoadMoreData();
                }
            }
        });
    }

    @Subscribe
    public void onArticleDataChange(MyArticleDataChangeEvent event) {
        // Always marked first; if visible the refresh runs now and the mark is cleared, otherwise
        // setUserVisibleHint performs it later.
        needRefresh = true;
        if (getUserVisibleHint()) {
            presenter.doRefresh();
            needRefresh = false;
        }
    }

    @Override
    public void onDelArticle(List<DocSummary> dataList) {
        Items items = new Items(dataList);
        // Footer: a loading item when more pages exist, an end item when not.
        if (presenter.hasNextPage()) {
            items.add(new LoadingBean());
        } else {
            items.add(new LoadingEndBean());
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // oldItems is kept equal to what the adapter now shows.
        oldItems.clear();
        oldItems.addAll(items);
        canLoadMore = true;
    }

    @Override
    public void onLoadData() {
        // Each call builds a fresh request for this page's status and the current user id, then
        // lets the presenter load it.
        onShowLoading();
        MyArticleReq req = new MyArticleReq();
        req.setStatuss(status);
        req.setUid(AppConfig.UID);
        presenter.doLoadData(req);
    }

    @Override
    public void onRedoArticle(List<DocSummary> dataList) {
        Items items = new Items(dataList);
        if (presenter.hasNextPage()) {
            items.add(new LoadingBean());
        } else {
            items.add(new LoadingEndBean());
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        oldItems.clear();
        oldItems.addAll(items);
        canLoadMore = true;
    }

    @Override
    public void onSetAdapter(List<?> itemList) {
        Items items = new Items(itemList);
        // Unlike delete and redo, no end footer is added here on the last page; the presenter
        // calls doShowNoMore in that case.
        if (presenter.hasNextPage()) {
            items.add(new LoadingBean());
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        oldItems.clear();
        oldItems.addAll(items);
        canLoadMore = true;
        needRefresh = false;
    }

    @Override
    public void setPresenter(IMyArticle.Presenter presenter) {
        // When given null, the fragment builds its own presenter bound to itself.
        if (presenter == null) {
            this.presenter = new MyArticlePresenter(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs a refresh deferred by onArticleDataChange; it fires on any visibility change, to
        // visible or not.
        if (needRefresh) {
            presenter.doRefresh();
            needRefresh = false;
        }
    }
}
