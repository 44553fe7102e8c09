/*
 * Fragment showing followed users. fetchData and a switch to PAGE_FOLLOW ask FollowListPresenter
 * to refresh, and reaching the end of the scroll asks for the next page. onSetAdapter replaces
 * oldItems, the MultiTypeAdapter's backing list. getIns returns one shared instance registered on
 * EventBus, newIns an unregistered one, and onDestroyView unregisters.
 */
package com.jy.toutiao.module.follow.home;

import android.view.View;
import android.widget.Toast;

import com.jy.toutiao.MainActivity;
import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.event.MainPageChangeEvent;
import com.jy.toutiao.module.base.BaseListFragment;
import com.jy.toutiao.util.OnLoadMoreListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowListView extends BaseListFragment<IFollowList.Presenter> implements IFollowList.View {
    private static FollowListView instance;

    public static FollowListView getIns() {
        if (instance == null) {
            synchronized (FollowListView.class) {
                if (instance == null) {
                    instance = new FollowListView();
                    // Registered once, at the moment the shared instance is made.
                    EventBus.getDefault().register(instance);
                }
            }
        }
        return instance;
    }

    public static FollowListView newIns() {
        // Not registered, so it gets no MainPageChangeEvent.
        return new FollowListView();
    }

    @Override
    public void delFollowFail(String msg) {
        // Shows the message from a failed unfollow as a long toast.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void fetchData() {
        super.fetchData();
        presenter.doRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter = new MultiTypeAdapter(oldItems);
        // The cast relies on setPresenter having made a FollowListPresenter.
        Register.registerFollowListItem(adapter, (FollowListPresenter) presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Allows one load-more at a time; canLoadMore is set back to true only in
                // onSetAdapter.
                if (canLoadMore) {
                    canLoadMore = false;
                    presenter.doLoadMoreData();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onMainPageChangeEvent(MainPageChangeEvent event) {
        if (event.getCurPage() == MainActivity.PAGE_FOLLOW) {
            setUserVisibleHint(true);
            // Reloads from page 0 each time the follow page is selected.
            presenter.doRefresh();
        }
    }

    @Override
    public void onSetAdapter(List<?> data) {
        Items items = new Items(data);
        oldItems.clear();
        oldItems.addAll(items);
        adapter.notifyDataSetChanged();
        // Lets the next end-of-scroll trigger a load-more.
        canLoadMore = true;
    }

    @Override
    public void setPresenter(IFollowList.Presenter presenter) {
        // A presenter bound to this fragment is made only when the argument is null.
        if (presenter == null) {
            this.presenter = new FollowListPresenter(this);
        }
    }


}
