/*
 * Loads pages of document summaries for the follow list through NewsManager and pushes one growing
 * list to an IFollowArticleList.View. doLoadData shows loading, records the request and starts an
 * asynchronous call; on success it clears the list on a refresh, stores the page, appends its
 * content and signals the end on the last page. Unlike the college presenter, every doLoadData
 * call replaces the remembered request, so doLoadMoreData and doRefresh continue from the latest
 * request; both need at least one doLoadData call first.
 */
package com.jy.toutiao.module.news.follow;

import com.jy.toutiao.domain.NewsManager;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.model.entity.news.DocSummary;

import java.util.ArrayList;
import java.util.List;

public class FollowArticleListPresenter implements IFollowArticleList.Presenter {

    /**
     * Holds every page loaded since the last refresh; the view receives this same list object.
     */
    private List<DocSummary> dataList = new ArrayList<>();
    private IFollowArticleList.View view;
    private DocListReq mCurReq;

    private PageImpl<DocSummary> data;

    public FollowArticleListPresenter(IFollowArticleList.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(final boolean refresh, final DocListReq req) {
        view.onShowLoading();
        // Kept so paging and refresh can reuse it; the same object is later changed in place by
        // setPageIndex.
        mCurReq = req;
        NewsManager.getIns().getNewArticle(req, new ICallBack<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public void onFail(String msg) {
                doShowNetError();
            }

            @Override
            public void onSuccess(CommRes<PageImpl<DocSummary>> res) {
                if (refresh) {
                    dataList.clear();
                }
                // Stored before the content is shown so that doLoadMoreData can read isLastPage
                // and nextPageable from it.
                data = res.getData();
                doSetAdapter(res.getData().getContent());
                if (res.getData().isLastPage()) {
                    doShowNoMore();
                }
            }
        });
    }

    @Override
    public void doLoadMoreData() {
        if (data != null && !data.isLastPage()) {
            // Requests the page after the last one received and loads without refresh, so new
            // items are appended after the old ones.
            mCurReq.setPageIndex(data.nextPageable().getPageNumber());
            doLoadData(false, mCurReq);
        }
    }

    @Override
    public void doRefresh() {
        mCurReq.setPageIndex(0);
        doLoadData(true, mCurReq);
    }

    @Override
    public void doSetAdapter(List<DocSummary> dataList) {
        this.dataList.addAll(dataList);
        view.onSetAdapter(this.dataList);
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
}
