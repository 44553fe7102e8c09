/*
 * A list fragment for the follow channel. initData prepares a request with channel code "follow",
 * and initView binds a MultiTypeAdapter over oldItems and adds a load-more scroll listener.
 * fetchData and the follow-page MainPageChangeEvent both reload from page 0 through the presenter,
 * while scrolling asks the presenter for the next page. Each result comes back through
 * onSetAdapter, which diffs it against oldItems, copies it in and allows the next load-more.
 */
package com.jy.toutiao.module.news.follow;

import android.os.Bundle;
import android.view.View;

import com.jy.toutiao.MainActivity;
import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.event.MainPageChangeEvent;
import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.module.base.BaseListFragment;
import com.jy.toutiao.ui.adapter.DiffCallback;
import com.jy.toutiao.util.OnLoadMoreListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowArticleListView extends BaseListFragment<IFollowArticleList.Presenter>
        implements IFollowArticleList.View {

    private static final String TAG = "FollowArticleListView";

    private static FollowArticleListView instance;

    private DocListReq mReq;

    /**
     * Registers with EventBus at creation; onDestroyView unregisters it, and a view built again
     * registers it again.
     */
    public static FollowArticleListView newIns() {
        FollowArticleListView view = new FollowArticleListView();
        EventBus.getDefault().register(view);
        return view;
    }

    @Override
    public void fetchData() {
        super.fetchData();
        // Loads the first page whenever the base class decides the fragment should fetch its data.
        onLoadData();
    }

    @Override
    protected void initData() {
        mReq = new DocListReq();
        mReq.setChannelCode("follow");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // newIns has usually registered this fragment already, and registering twice throws, so
        // registration here only covers a view that is built again after onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adapter = new MultiTypeAdapter(oldItems);
        Register.registerNewsFollowArticleItem(adapter);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (canLoadMore) {
                    // Cleared before asking for more so further scroll callbacks start no second
                    // request; onSetAdapter sets it back to true when a page arrives.
                    canLoadMore = false;
                    presenter.doLoadMoreData();
                }
            }
        });
    }

    @Override
    public void onLoadData() {
        onShowLoading();
        // Always a refresh from the first page, so the presenter drops earlier pages before adding
        // the result.
        mReq.setPageIndex(0);
        presenter.doLoadData(true, mReq);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSetAdapter(List<?> data) {
        Items newItems = new Items(data);
        // The diff is taken against the old content before oldItems, which backs the adapter, is
        // overwritten with the new items.
        DiffCallback.notifyDataSetChanged(oldItems, newItems, DiffCallback.MUlTI_NEWS, adapter);
        oldItems.clear();
        oldItems.addAll(newItems);
        canLoadMore = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setPresenter(IFollowArticleList.Presenter presenter) {
        // A FollowArticleListPresenter is created only when the argument is null; a non-null
        // argument is not stored.
        if (presenter == null) {
            this.presenter = new FollowArticleListPresenter(this);
        }
    }

    @Subscribe
    public void onMainPageChangeEvent(MainPageChangeEvent event) {
        // Reloads from page 0 every time the follow page is selected, not only the first time.
        if (event.getCurPage() == MainActivity.PAGE_FOLLOW) {
            setUserVisibleHint(true);
            onLoadData();
        }
    }
}
