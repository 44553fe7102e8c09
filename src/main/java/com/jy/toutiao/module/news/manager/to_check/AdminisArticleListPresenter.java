/*
 * Serves one status tab of the works list. It remembers the last request in mCurReq and the last
 * page response in mData, and accumulates the shown rows in dataList. doLoadData chooses the
 * NewsManager query by the request's runtime type. Each successful page clears the rows if it is
 * the first page, appends its content, pushes the whole list to the view, and shows no-more on the
 * last page. Loading more moves mCurReq to the next page; refresh, a successful delete and any
 * CheckDocEvent reload page 0. Construction registers with EventBus, so onDestory must be called
 * to unregister.
 */
package com.jy.toutiao.module.news.manager.to_check;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.domain.NewsManager;
import com.jy.toutiao.model.entity.admin.DelNowReq;
import com.jy.toutiao.model.entity.admin.NoPassListReq;
import com.jy.toutiao.model.entity.admin.PassListReq;
import com.jy.toutiao.model.entity.admin.ToCheckListReq;
import com.jy.toutiao.model.entity.common.ComListReq;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.event.CheckDocEvent;
import com.jy.toutiao.model.entity.news.DocSummary;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AdminisArticleListPresenter implements IAdminisArticleList.Presenter {

    /**
     * Null until the first doLoadData. The same object is then mutated for paging and refresh.
     */
    private ComListReq mCurReq;

    /**
     * The last successful page. While it is null, hasNextPage returns false and doLoadMoreData
     * does nothing.
     */
    private CommRes<PageImpl<DocSummary>> mData;

    private List<DocSummary> dataList = new ArrayList<>();

    private IAdminisArticleList.View view;

    public AdminisArticleListPresenter(IAdminisArticleList.View view) {
        // Registers on the default bus, which keeps this presenter until onDestory unregisters it.
        EventBus.getDefault().register(this);
        this.view = view;
    }

    /**
     * Any CheckDocEvent reloads page 0 of the current list.
     */
    @Subscribe
    public void checkDocEvent(CheckDocEvent checkDocEvent) {
        // A tab never shown has no request yet: it loads fresh when first shown.
        if (mCurReq != null) doRefresh();
    }

    @Override
    public void deleteDoc(DocSummary docSummary) {
        // Identifies the document by the summary's id and type, and the user by AppConfig.UID.
        DelNowReq req = new DelNowReq();
        req.setDocId(docSummary.getId());
        req.setDocType(docSummary.getDocType());
        req.setUid(AppConfig.UID);

        NewsManager.getIns().deleteDoc(req, new ICallBack<CommRes<String>>() {
            @Override
            public void onSuccess(CommRes<String> data) {
                // Reloads from page 0 so the deleted row disappears; this needs mCurReq, which is
                // set once a list has loaded.
                doRefresh();
            }

            @Override
            public void onFail(String error) {
                // Only reports the failure; the shown rows stay unchanged.
                view.deleteDocFail("删除失败");
            }
        });
    }

    @Override
    public void doLoadData(ComListReq req) {
        // Stored before dispatch, so later paging and refresh resend this same object.
        mCurReq = req;
        // Any type other than these two goes to getPassList, which casts it to PassListReq, so req
        // must be one of the three types.
        if (req instanceof ToCheckListReq) {
            getToCheckList(req);
        } else if (req instanceof NoPassListReq) {
            getNoPassList(req);
        } else {
            getPassList(req);
        }
    }

    @Override
    public void doLoadMoreData() {
        // For example, after page 0 arrives and is not the last page, the request takes the next
        // page's number from the response and is sent again; after the last page nothing happens.
        if (mData != null && !mData.getData().isLastPage()) {
            mCurReq.setPageIndex(mData.getData().nextPageable().getPageNumber());
            doLoadData(mCurReq);
        }
    }

    @Override
    public void doRefresh() {
        // Page 0 is a first page, so its success clears dataList and the list is replaced rather
        // than extended.
        mCurReq.setPageIndex(0);
        doLoadData(mCurReq);
    }

    /**
     * A first page clears dataList before this call; a later page is appended to it.
     */
    @Override
    public void doSetAdapter(List<DocSummary> list) {
        // The view always receives this same dataList object.
        dataList.addAll(list);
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

    @Override
    public void getNoPassList(ComListReq req) {
        NewsManager.getIns().getNoPassList((NoPassListReq) req, new ICallBack<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public void onSuccess(CommRes<PageImpl<DocSummary>> data) {
                // A first page replaces the shown rows, a later one is appended. No-more appears only on
                // the last page; a failure shows a network error.
                if (data.getData().isFirstPage()) dataList.clear();
                // Stored before the adapter update so hasNextPage and doLoadMoreData act on this
                // page.
                mData = data;
                doSetAdapter(mData.getData().getContent());
                if (mData.getData().isLastPage()) {
                    doShowNoMore();
                }
            }

            @Override
            public void onFail(String error) {
                doShowNetError();
            }
        });
    }

    @Override
    public void getPassList(ComListReq req) {
        // Same flow as getNoPassList, with the request cast to PassListReq.
        NewsManager.getIns().getPassList((PassListReq) req, new ICallBack<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public void onSuccess(CommRes<PageImpl<DocSummary>> data) {
                if (data.getData().isFirstPage()) dataList.clear();
                mData = data;
                doSetAdapter(mData.getData().getContent());
                if (mData.getData().isLastPage()) {
                    doShowNoMore();
                }
            }

            @Override
            public void onFail(String error) {
                doShowNetError();
            }
        });
    }

    @Override
    public void getToCheckList(ComListReq req) {
        // Same flow as getNoPassList, with the request cast to ToCheckListReq.
        NewsManager.getIns().getToCheckList((ToCheckListReq) req, new ICallBack<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public void onSuccess(CommRes<PageImpl<DocSummary>> data) {
                if (data.getData().isFirstPage()) dataList.clear();
                mData = data;
                doSetAdapter(mData.getData().getContent());
                if (mData.getData().isLastPage()) {
                    doShowNoMore();
                }
            }

            @Override
            public void onFail(String error) {
                doShowNetError();
            }
        });
    }

    @Override
    public boolean hasNextPage() {
        // True only after a page has arrived that is not the last.
        if (mData != null && !mData.getData().isLastPage()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestory() {
        // Pairs with the register in the constructor.
        EventBus.getDefault().unregister(this);
    }

}
