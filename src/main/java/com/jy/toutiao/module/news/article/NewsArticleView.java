/*
 * One channel's article list. The DocListReq lives in the fragment arguments, and the first page
 * loads lazily when the fragment is first visible. New lists are diffed against oldItems, and
 * scrolling near the end asks for the next page while canLoadMore allows. The gate closes before
 * each page request and reopens only when a list or a network error comes back, so scrolling
 * cannot start a second request meanwhile.
 */
package com.jy.toutiao.module.news.article;

import android.os.Bundle;
import android.view.View;

import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.module.base.BaseListFragment;
import com.jy.toutiao.ui.adapter.DiffCallback;
import com.jy.toutiao.util.OnLoadMoreListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 频道文章列表
 */
public class NewsArticleView extends BaseListFragment<INewsArticle.Presenter> implements INewsArticle.View {

    /** Same key NewsSubTabLayout uses when it hands a cached page a new request. */
    private static final String TAG = "NewsSubTabLayout";

    public static NewsArticleView newInstance(DocListReq req) {
        Bundle bundle = new Bundle();
        // Arguments are kept in saved state, so the request survives the fragment being recreated.
        bundle.putSerializable(TAG, req);
        NewsArticleView view = new NewsArticleView();
        view.setArguments(bundle);
        return view;
    }

    @Override
    public void fetchData() {
        super.fetchData();
        // Reached once per created view, from BaseFragment's lazy-load check.
        onLoadData();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The adapter wraps oldItems itself, so in-place changes to that list are what it
        // displays.
        adapter = new MultiTypeAdapter(oldItems);
        Register.registerNewsArticleItem(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Closed before the call, so repeated scroll callbacks cannot request the same
                // page twice. onSetAdapter or onShowNetError reopens it.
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
        // false marks the initial, non-refresh load. This requires the fragment to have been built
        // through newInstance, which supplies the argument.
        presenter.doLoadData(false, (DocListReq) getArguments().getSerializable(TAG));
    }

    @Override
    public void onSetAdapter(List<?> list) {
        Items newItems = new Items(list);
        // The diff reads oldItems, so it must run before oldItems is overwritten; only the changed
        // rows are redrawn.
        DiffCallback.notifyDataSetChanged(oldItems, newItems, DiffCallback.MUlTI_NEWS, adapter);
        oldItems.clear();
        // Copies into the same list the adapter holds instead of swapping references.
        oldItems.addAll(newItems);
        // Any delivered list, even an empty one, reopens paging.
        canLoadMore = true;
    }

    @Override
    public void setPresenter(INewsArticle.Presenter presenter) {
        // Creates a presenter bound to this view only when the field is empty; a non-null argument
        // is not stored.
        if (presenter == null) {
            this.presenter = new NewsArticlePresenter(this);
        }
    }
}
