/*
 * A host fragment that places the shared DaXueNewsTabLayout in its container and otherwise leaves
 * the IDaXueArticle.View callbacks empty. newIns registers each instance on the default EventBus,
 * and onDestroy unregisters it and drops the request. While it is registered, a
 * MainPageChangeEvent whose page is 4 marks the fragment as visible to the user. It has no
 * presenter: setPresenter ignores its argument.
 */
package com.jy.toutiao.module.news.daxue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.event.MainPageChangeEvent;
import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.module.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 大学客户端，融合咨询，招生，导航
 */
public class DaXueArticleView extends BaseFragment<IDaXueArticle.Presenter>
        implements IDaXueArticle.View {

    private static final String TAG = "DaXueArticleView";

    private static DaXueArticleView instance;

    private DocListReq mReq;


    /**
     * Creating through this method is what puts the fragment on the EventBus, which
     * onMainPageChangeEvent and the unregister in onDestroy both rely on.
     */
    public static DaXueArticleView newIns() {
        DaXueArticleView view = new DaXueArticleView();
        EventBus.getDefault().register(view);
        return view;
    }


    @Override
    protected int attachLayoutId() {
        return R.layout.activity_daxue;
    }

    @Override
    public void setPresenter(IDaXueArticle.Presenter presenter) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

        // getInstance returns one shared object, so every host view reuses the same tab fragment
        // until that fragment is destroyed.
        Fragment daXueNewsTabLayout = DaXueNewsTabLayout.getInstance();
        daXueNewsTabLayout.setUserVisibleHint(true);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.container, daXueNewsTabLayout);
        // Unlike commit, this does not throw when the activity state has already been saved; the
        // replacement can then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onShowNetError() {

    }

    @Override
    public void onShowNoMore() {

    }

    @Override
    public void onSetAdapter(List<?> data) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mReq = null;
    }

    @Subscribe
    public void onMainPageChangeEvent(MainPageChangeEvent event) {
        // Any other page value is ignored, and the hint is never set back to false here.
        if (event.getCurPage() == 4) {
            setUserVisibleHint(true);
        }
    }


}
