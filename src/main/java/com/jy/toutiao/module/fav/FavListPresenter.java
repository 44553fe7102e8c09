/*
 * Drives the favourites list. Pages of DocSummary come from FavManager into dataList, which builds
 * up across pages and is handed whole to the view after each change. doLoadData stores its request
 * in mCurReq, so doRefresh and doLoadMoreData reuse it and need a first load to have run. favPage
 * holds the latest page and decides whether more pages exist. A delete needs a confirm dialog and
 * then server success, and a FavChangeEvent on EventBus triggers a refresh; the constructor
 * registers on EventBus and onDestory unregisters.
 */
package com.jy.toutiao.module.fav;

import com.jy.toutiao.domain.FavManager;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.event.FavChangeEvent;
import com.jy.toutiao.model.entity.fav.FavListReq;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.source.IFavModel;
import com.jy.toutiao.ui.widget.dialog.CancleConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏List
 */
public class FavListPresenter implements IFavListView.Presenter {

    /**
     * Rows shown so far, across all loaded pages; emptied only by a load with clearAllBefore true,
     * and shrunk by a delete.
     */
    private List<DocSummary> dataList = new ArrayList<>();
    private IFavListView.View view;
    /**
     * Null until the first successful load; doLoadMoreData returns early while it is null.
     */
    private PageImpl<DocSummary> favPage;

    private FavListReq mCurReq;


    public FavListPresenter(IFavListView.View view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }


    /**
     * The cast requires the constructor's view to be a FavListView, because the dialog is built on
     * its activity.
     */
    public void delFav(final DocSummary doc) {
        new CancleConfirmDialog.Builder(((FavListView) view).getActivity(),
                CancleConfirmDialog.Builder.T_DEL_FAV, new CancleConfirmDialog.IAction() {
            @Override
            public void confirm(boolean isOk) {
                if (isOk) {
                    view.onShowLoading();
                    FavManager.getIns().deleteFav(doc, new IFavModel.IAddFavCallback() {
                        @Override
                        public void onLoaded(CommRes<String> res) {
                            // The local copy is removed only after the server confirms, so the
                            // list updates without a reload; a refusal keeps the row.
                            if (res == null || !res.success()) {
                                view.onHideLoading();
                                return;
                            }
                            // Removes the first element equal to doc, then hands the shortened
                            // list to the view.
                            dataList.remove(doc);
                            view.onSetAdapter(dataList);

                            // Shows the end marker when no further page exists or the last row was
                            // removed, e.g. deleting the only favourite leaves size 0.
                            if (favPage.isLastPage() || dataList.size() == 0) {
                                doShowNoMore();
                            }

                            view.onHideLoading();
                        }

                        @Override
                        public void onDataNotAvailable() {

                            view.onHideLoading();
                        }
                    });
                }

            }
        }).create().show();

    }


    /**
     * 加载数据
     */
    @Override
    public void doLoadData(final boolean clearAllBefore, FavListReq req) {
        view.onShowLoading();
        this.mCurReq = req;

        FavManager.getIns().getFavList(req, new ICallBack<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public void onSuccess(CommRes<PageImpl<DocSummary>> response) {

                // A refresh replaces the rows, while a load-more (false) keeps them, so 10 held
                // rows plus a page of 10 give 20.
                if (clearAllBefore) {
                    dataList.clear();
                }

                favPage = response.getData();

                // doSetAdapter appends the page, updates the view and hides the loading indicator.
                doSetAdapter(favPage.getContent());

                if (favPage.isLastPage()) {
                    doShowNoMore();
                }
            }

            @Override
            public void onFail(String msg) {

                // A failed load is shown as the end of the list rather than as a network error.
                doShowNoMore();
            }


        });


    }


    /**
     * 加载更多
     */
    @Override
    public void doLoadMoreData() {
        if (favPage == null) {
            return;
        }

        if (!favPage.isLastPage()) {
            // Moves the stored request to the index reported by favPage.nextPageable(), and the
            // request keeps that index for later calls.
            mCurReq.setPageIndex(favPage.nextPageable().getPageNumber());
            doLoadData(false, mCurReq);
        }

    }


    /**
     * 刷新
     */
    @Override
    public void doRefresh() {
        // Needs mCurReq, so doLoadData must have run once; index 0 restarts paging and true clears
        // the held rows.
        mCurReq.setPageIndex(0);
        doLoadData(true, mCurReq);
    }

    @Override
    public void doSetAdapter(List<DocSummary> data) {
        dataList.addAll(data);
        view.onSetAdapter(dataList);
        view.onHideLoading();
    }

    @Override
    public void doShowNetError() {
        view.onHideLoading();
        view.onShowNetError();
    }

    @Override
    public void doShowNoMore() {
        view.onHideLoading();
        view.onShowNoMore();
    }

    /**
     * Delivered on the main thread because doRefresh updates the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favChange(FavChangeEvent event) {
        doRefresh();
    }

    @Override
    public void onDestory() {
        // Pairs with the register call in the constructor.
        EventBus.getDefault().unregister(this);
    }
}
