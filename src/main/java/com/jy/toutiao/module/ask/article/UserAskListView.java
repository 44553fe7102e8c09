/*
 * Fragment that lists a user's articles. The user id passed to newInstance becomes the request,
 * fetchData starts the first load, and scrolling near the end asks for the next page. Each update
 * from the presenter is diffed against the current items and allows loading more again.
 */
package com.jy.toutiao.module.ask.article;

import android.os.Bundle;
import android.view.View;

import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.ask.UserAskListReq;
import com.jy.toutiao.module.base.BaseListFragment;
import com.jy.toutiao.ui.adapter.DiffCallback;
import com.jy.toutiao.util.OnLoadMoreListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserAskListView extends BaseListFragment<IUserAskList.Presenter> implements IUserAskList.View {

    public static UserAskListView newInstance(long userId) {
        Bundle bundle = new Bundle();
        // The id is stored under the same key that initData reads back.
        bundle.putLong("BaseListFragment", userId);
        UserAskListView fragment = new UserAskListView();
        fragment.setArguments(bundle);
        return fragment;
    }

    private UserAskListReq mReq;

    @Override
    public void fetchData() {
        super.fetchData();
        onLoadData();
    }

    @Override
    protected void initData() {
        // Relies on the arguments set by newInstance; a fragment created another way has none.
        long userId = getArguments().getLong("BaseListFragment");
        mReq = new UserAskListReq();
        mReq.setUserId(userId);
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        adapter = new MultiTypeAdapter(oldItems);
        Register.registerNewsArticleItem(adapter);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // canLoadMore blocks repeated requests while a page is loading; onSetAdapter sets
                // it back to true.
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
        presenter.doLoadData(mReq);
    }

    @Override
    public void onSetAdapter(List<?> items) {
        Items newItems = new Items(items);
        // The diff is computed before oldItems is replaced, because it needs both the old and the
        // new list.
        DiffCallback.notifyDataSetChanged(oldItems, newItems, DiffCallback.MUlTI_NEWS, adapter);
        oldItems.clear();
        oldItems.addAll(newItems);
        canLoadMore = true;
    }

    @Override
    public void setPresenter(IUserAskList.Presenter presenter) {
        this.presenter = new UserAskListPresenter(this);
    }

}
