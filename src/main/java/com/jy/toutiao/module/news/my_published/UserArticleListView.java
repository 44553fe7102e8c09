/*
 * Fragment that lists one user's published articles. newInstance stores the user id in the
 * arguments, initData turns it into a request, and fetchData shows loading and asks the presenter
 * for the first page. Each result returns through onSetAdapter, which diffs it against the items
 * on screen and reopens load-more. The scroll listener and onSetAdapter share the canLoadMore
 * flag, so only one load-more request is in flight at a time.
 */
package com.jy.toutiao.module.news.my_published;

import android.os.Bundle;
import android.view.View;

import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.news.UserArticleListReq;
import com.jy.toutiao.module.base.BaseListFragment;
import com.jy.toutiao.ui.adapter.DiffCallback;
import com.jy.toutiao.util.OnLoadMoreListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserArticleListView extends BaseListFragment<IUserArticleList.Presenter> implements IUserArticleList.View {

    private UserArticleListReq mReq;


    public static UserArticleListView newInstance(long uid) {
        Bundle args = new Bundle();
        // The key must match the one initData reads back.
        args.putLong("BaseListFragment", uid);
        UserArticleListView fragment = new UserArticleListView();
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
        long uid = getArguments().getLong("BaseListFragment");
        mReq = new UserArticleListReq();
        mReq.setUserId(uid);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter = new MultiTypeAdapter(oldItems);
        Register.registerNewsArticleItem(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (canLoadMore) {
                    // Cleared before the request so that further scroll events cannot start
                    // duplicate loads; only onSetAdapter sets it back.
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
        // The diff runs before oldItems is replaced because oldItems still holds what the adapter
        // shows. The incoming list is the whole accumulated list, so it replaces oldItems instead
        // of being appended.
        DiffCallback.notifyDataSetChanged(oldItems, newItems, DiffCallback.MUlTI_NEWS, adapter);
        oldItems.clear();
        oldItems.addAll(newItems);
        canLoadMore = true;
    }

    @Override
    public void setPresenter(IUserArticleList.Presenter presenter) {
        // Builds its own presenter bound to this fragment instead of keeping the argument.
        this.presenter = new UserArticleListPresenter(this);
    }
}
