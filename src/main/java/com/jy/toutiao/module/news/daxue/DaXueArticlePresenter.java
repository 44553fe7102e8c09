/*
 * Loads pages of document summaries through NewsManager and keeps them in one growing list for an
 * IDaXueArticle.View. doLoadData shows loading and starts an asynchronous request. On success it
 * empties the list on a refresh, stores the returned page, appends its content and hands the whole
 * list to the view. It shows the end of the list when the page is the last one. doLoadMoreData and
 * doRefresh reuse the remembered request, changing only its page index, so one of them works only
 * after doLoadData has run.
 */
package com.jy.toutiao.module.news.daxue;

import android.util.Log;

import com.jy.toutiao.domain.NewsManager;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.model.entity.news.DocSummary;

import java.util.ArrayList;
import java.util.List;

public class DaXueArticlePresenter implements IDaXueArticle.Presenter {

    /**
     * Accumulates items across pages; the view is always given this same list object, never a copy
     * of one page.
     */
    private List<DocSummary> dataList = new ArrayList<>();
    private IDaXueArticle.View view;
    private DocListReq mCurReq;

    /**
     * Last page received; stays null until the first success, which keeps doLoadMoreData from
     * doing anything before then.
     */
    private PageImpl<DocSummary> docSummaryPage;

    public DaXueArticlePresenter(IDaXueArticle.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(final boolean refresh, final DocListReq req) {
        view.onShowLoading();
        // Only the first request is kept, so later calls with a different req load that req once
        // while paging and refresh continue on the first one.
        if (mCurReq == null) {
            mCurReq = req;
        }
        NewsManager.getIns().getNewArticle(req, new ICallBack<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public void onFail(String msg) {
                doShowNetError();
            }

            @Override
            public void onSuccess(CommRes<PageImpl<DocSummary>> data) {
                if (refresh) {
                    // A refresh drops earlier pages before the new content is appended, so page 0
                    // replaces the list instead of being added after it.
                    dataList.clear();
                }
                docSummaryPage = data.getData();
                doSetAdapter(docSummaryPage.getContent());
                if (docSummaryPage.isLastPage()) {
                    doShowNoMore();
                }
            }
        });
    }

    @Override
    public void doLoadMoreData() {
        if (docSummaryPage != null && !docSummaryPage.isLastPage()) {
            Log.i("zst", "doLoadMoreData : " + mCurReq.getChannelCode());
            // Moves the shared request to the page after the last one received, then loads without
            // refresh so the results are appended.
            mCurReq.setPageIndex(docSummaryPage.nextPageable().getPageNumber());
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
