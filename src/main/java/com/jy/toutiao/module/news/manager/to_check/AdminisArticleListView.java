/*
 * List fragment for one document status, given as an int code in its arguments. When it loads, it
 * builds the request type that matches that status and sends it to the presenter with the current
 * user id. Results come back through onSetAdapter, which shows the rows followed by a LoadingBean
 * footer and allows loading more again. Each onLoadMore from the scroll listener asks the
 * presenter for one more page until the next result arrives. setPresenter creates the presenter,
 * and onDestroy unregisters it.
 */
package com.jy.toutiao.module.news.manager.to_check;

import android.os.Bundle;
import android.view.View;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.admin.NoPassListReq;
import com.jy.toutiao.model.entity.admin.PassListReq;
import com.jy.toutiao.model.entity.admin.ToCheckListReq;
import com.jy.toutiao.model.entity.common.LoadingBean;
import com.jy.toutiao.model.entity.common.data.DocStatusEnum;
import com.jy.toutiao.module.base.BaseListFragment;
import com.jy.toutiao.util.OnLoadMoreListener;
import com.jy.toutiao.util.UIUtils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AdminisArticleListView extends BaseListFragment<IAdminisArticleList.Presenter>
        implements IAdminisArticleList.View {

    /**
     * Also used as the arguments key for the status code.
     */
    private static final String TAG = "ManagerArticleListView";

    /**
     * A DocStatusEnum code read from the arguments in initData.
     */
    private int status;

    public static AdminisArticleListView newInstance(int docStatus) {
        Bundle args = new Bundle();
        args.putInt(TAG, docStatus);
        AdminisArticleListView fragment = new AdminisArticleListView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void deleteDocFail(String msg) {
        UIUtils.showToastShort(msg);
    }

    @Override
    public void fetchData() {
        // The base fetch runs before this fragment's own load.
        super.fetchData();
        onLoadData();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // getArguments is only set when the fragment was made through newInstance.
        status = bundle.getInt(TAG);
        // Casts to the concrete presenter, which setPresenter must already have created.
        Register.registerManagerArticleItem(adapter, (AdminisArticleListPresenter) presenter, status);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Starts from the items already in oldItems, so a rebuilt view shows the previous rows at
        // once.
        adapter = new MultiTypeAdapter(oldItems);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (canLoadMore) {
                    // Cleared before the request and set again in onSetAdapter, so repeated scroll
                    // callbacks send just one request.
                    canLoadMore = false;
                    presenter.doLoadMoreData();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from EventBus along with this fragment, whose views may be
        // built again meanwhile.
        presenter.onDestory();
    }

    @Override
    public void onLoadData() {
        // Shows loading before the request; the presenter's callbacks hide it.
        onShowLoading();
        // unchecked maps to ToCheckListReq and pass to PassListReq; every other code, nopasss
        // included, gets NoPassListReq.
        if (status == DocStatusEnum.unchecked.getCode()) {
            ToCheckListReq req = new ToCheckListReq();
            req.setUid(AppConfig.UID);
            presenter.doLoadData(req);
        } else if (status == DocStatusEnum.pass.getCode()) {
            PassListReq req = new PassListReq();
            req.setUid(AppConfig.UID);
            presenter.doLoadData(req);
        } else {
            NoPassListReq req = new NoPassListReq();
            req.setUid(AppConfig.UID);
            presenter.doLoadData(req);
        }
    }

    @Override
    public void onSetAdapter(List<?> data) {
        // Copies the rows and adds a loading footer, so 10 rows become 11 items.
        Items items = new Items(data);
        items.add(new LoadingBean());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // oldItems is kept equal to what the adapter shows.
        oldItems.clear();
        oldItems.addAll(items);
        canLoadMore = true;
    }

    @Override
    public void setPresenter(IAdminisArticleList.Presenter presenter) {
        // Creates this fragment's own presenter only when given null; a non-null argument leaves
        // this.presenter unchanged.
        if (presenter == null) {
            this.presenter = new AdminisArticleListPresenter(this);
        }
    }

}
