/*
 * Hosts one level of a two-level region picker in a single fragment container. Started without a
 * node, it shows the top-level PoiNodeView list. Started with a node, it shows that node's
 * CityView list and titles the toolbar with the node's parent name. Each instance stays registered
 * on the default EventBus from onCreate to onDestroy and finishes itself on any
 * PoiNodeChangeEvent, so a final pick closes every picker instance still alive in the stack.
 */
package com.jy.toutiao.module.account.region;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.city.poi.PoiNode;
import com.jy.toutiao.model.entity.event.PoiNodeChangeEvent;
import com.jy.toutiao.module.account.region.city.CityView;
import com.jy.toutiao.module.account.region.poi.PoiNodeView;
import com.jy.toutiao.module.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectCityActivity extends BaseActivity {
    /**
     * Also serves as the intent extra key for the node passed by start().
     */
    public static final String TAG = "SelectCityActivity";
    private PoiNode poiNode;

    /**
     * Swaps the top-level list into R.id.container. commitAllowingStateLoss lets the commit go
     * through even after the activity's state has been saved, at the risk of the change being lost
     * if the state is restored.
     */
    private void showPoiListView() {
        Fragment listView = PoiNodeView.newInstance();
        listView.setUserVisibleHint(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.container, listView);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pass null to open the top-level list. A non-null node travels as a Serializable extra and is
     * read back with getSerializableExtra in onCreate.
     */
    public static void start(PoiNode poiNode, Context context) {
        Intent intent = new Intent(context, SelectCityActivity.class);
        intent.putExtra(TAG, poiNode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_common);

        String title;
        // This is null when the activity was started with a null node or without the extra, and
        // that decides which list is shown.
        poiNode = (PoiNode) getIntent().getSerializableExtra(TAG);
        if (poiNode == null) {
            title = "选择一个地区";
            showPoiListView();
        } else {
            title = poiNode.getParentName();
            showCityListView();
        }
        initToolBar(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any event closes this screen, whatever node it carries. With no thread mode given, EventBus
     * calls this on the posting thread.
     */
    @Subscribe
    public void onPoiChangeEvent(PoiNodeChangeEvent event) {
        finish();
    }

    /**
     * Unlike showPoiListView, this needs poiNode already read from the intent, because CityView
     * builds its presenter from the node put in its arguments here.
     */
    public void showCityListView() {
        Fragment listView = CityView.newInstance(poiNode);
        listView.setUserVisibleHint(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.container, listView);
        transaction.commitAllowingStateLoss();
    }
}
