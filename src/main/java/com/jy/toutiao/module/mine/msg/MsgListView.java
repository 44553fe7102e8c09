/*
 * Fragment that lists the user's messages: the presenter fetches them and onSetAdapter swaps them
 * into the list the adapter reads. The shared instance from getIns is registered with EventBus, so
 * a main-page change to page 1 marks it visible; newIns makes an unshared one. Registration is
 * undone in onDestroyView and redone in initData for the shared instance.
 */
package com.jy.toutiao.module.mine.msg;

import android.view.View;

import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.event.MainPageChangeEvent;
import com.jy.toutiao.module.base.BaseListFragment;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgListView
        extends BaseListFragment<IMsgList.Presenter>
        implements IMsgList.View
{

    /**
     * Shared instance, created lazily under a class lock with a double check and registered for
     * events when created.
     */
    private static MsgListView instance = null;

    public static MsgListView getIns() {
        if (instance == null) {
            synchronized (MsgListView.class) {
                if (instance == null) {
                    instance = new MsgListView();
                    EventBus.getDefault().register(instance);
                }
            }
        }

        return instance;
    }
    public static MsgListView newIns() {
        return new MsgListView();
    }


    @Override
    protected void initView(View view) {
        super.initView(view);


        // The adapter is built over oldItems itself, so later updates must change that list in
        // place.
        adapter = new MultiTypeAdapter(oldItems);

        Register.registerMsgListItem( adapter );
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void setPresenter(IMsgList.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new MsgListPresenter(this);
        }
    }

    @Override
    protected void initData() {
        // The shared instance registers again each time its view is rebuilt, because
        // onDestroyView unregisters it.
        if (this == instance && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    // 切换为视图,获取消息列表数据并显示
    @Subscribe
    public void onMainPageChangeEvent(MainPageChangeEvent event){

        // Only page 1 sets the hint; other pages leave it as it is.
        if( event.getCurPage() == 1){
            setUserVisibleHint( true );
        }
    }


    @Override
    public void fetchData() {
        super.fetchData();
        presenter.doRefresh();
    }



    @Override
    public void onSetAdapter(List<?> items) {

        Items data = new Items(items);
        oldItems.clear();
        oldItems.addAll(data );
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters on view teardown, pairing with the registration in getIns and initData.
        EventBus.getDefault().unregister(this);
    }
}
