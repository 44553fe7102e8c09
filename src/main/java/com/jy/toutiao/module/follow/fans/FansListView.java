/*
 * Fragment showing the fans list. fetchData asks FansListPresenter for a refresh, and onSetAdapter
 * copies the rows into oldItems, the MultiTypeAdapter's backing list. getIns hands out one shared
 * instance registered on EventBus, newIns makes an unregistered one, and onDestroyView
 * unregisters. No load-more listener is attached, so one page is all it shows.
 */
package com.jy.toutiao.module.follow.fans;

import android.view.View;

import com.jy.toutiao.MainActivity;
import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.event.MainPageChangeEvent;
import com.jy.toutiao.module.base.BaseListFragment;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FansListView extends BaseListFragment<IFollowMeList.Presenter> implements IFollowMeList.View {

    private static FansListView instance;

    public static FansListView getIns() {
        // Double-checked creation, so the shared instance is made and registered only once.
        if (instance == null) {
            synchronized (FansListView.class) {
                if (instance == null) {
                    instance = new FansListView();
                    EventBus.getDefault().register(instance);
                }
            }
        }
        return instance;
    }

    public static FansListView newIns() {
        // Not registered on EventBus, so this fragment gets no MainPageChangeEvent.
        return new FansListView();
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
        Register.registerFansListItem(adapter, (FansListPresenter) presenter);

        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onMainPageChangeEvent(MainPageChangeEvent event) {
        if (event.getCurPage() == MainActivity.PAGE_FOLLOW) {
            // Only marks the fragment visible; no request is made here.
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onSetAdapter(List<?> data) {
        Items items = new Items(data);
        // Replaced in place because the adapter holds oldItems; unlike the favourites list, no
        // loading row is added.
        oldItems.clear();
        oldItems.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(IFollowMeList.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new FansListPresenter(this);
        }
    }


}
