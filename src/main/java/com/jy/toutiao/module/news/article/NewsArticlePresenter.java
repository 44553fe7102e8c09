/*
 * Loads pages of document summaries and gathers them into one list that the view shows. The first
 * request passed to doLoadData is kept in mCurReq and reused for every later load: doRefresh
 * resets it to page 0 and clears the gathered list once the reply arrives, and doLoadMoreData
 * moves it to the page after the last result and appends. Each callback path hides the loading
 * view shown at the start, and then shows either the list, a network error or the no-more state.
 */
package com.jy.toutiao.module.news.article;

import com.jy.toutiao.domain.NewsManager;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.common.Pageable;
import com.jy.toutiao.model.entity.common.data.ScreenActionEnum;
import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.model.entity.news.DocSummary;

import java.util.ArrayList;
import java.util.List;

public class NewsArticlePresenter implements INewsArticle.Presenter{
    private INewsArticle.View view;
    /**
     * The one list handed to the view on every update; pages are appended to it and it is emptied
     * only by a successful refresh.
     */
    private List<DocSummary> dataList = new ArrayList<>();


    /**
     * 当前分页结果
     */
    private PageImpl<DocSummary> docSummaryPage;
    /**
     * Shared request object; doRefresh and doLoadMoreData change its page index and screen action
     * in place before reloading.
     */
    private DocListReq mCurReq;

    private boolean initialized;

    public NewsArticlePresenter(INewsArticle.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(boolean refresh, DocListReq req) {
        view.onShowLoading();

        // The req argument is used only until a request is stored; after that, calls with a
        // different req still send mCurReq.
        if (mCurReq == null){
            mCurReq = req;
        }

        // With no request at all, nothing is sent and the screen goes straight to the no-more
        // state.
        if (mCurReq == null){
            initialized = true;
            doShowNoMore();
            return;
        }


        NewsManager.getIns().getNewArticle(mCurReq, new ICallBack<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public void onFail(String tip) {
                initialized = true;
                doShowNetError();
            }

            @Override
            public void onSuccess(CommRes<PageImpl<DocSummary>> comRes) {
                // initialized turns true after the first load finishes, whether it succeeds or fails.
                // isInit() reports this flag.
                initialized = true;

                // Clearing happens only when the reply arrives, so on failure the old items stay
                // in place.
                if (refresh) {
                    dataList.clear();
                }
                // The latest page is kept so that doLoadMoreData can ask it for the next page.
                docSummaryPage = comRes.getData();
                doSetAdapter(docSummaryPage.getContent());
            }
        });

    }

    @Override
    public void doLoadMoreData() {
        // Does nothing until a first page has arrived. When nextPageable() returns null, the last
        // page is in and nothing more is asked for.
        if(docSummaryPage != null && mCurReq != null){
            Pageable pageble = docSummaryPage.nextPageable();
            if (pageble == null){
                doShowNoMore();
                return;
            }else{
                // For example, if the last page returned reports page 3 as the next one, the same
                // request is sent again with page index 3.
                mCurReq.setPageIndex(pageble.getPageNumber());
            }
            mCurReq.setScreenAction(ScreenActionEnum.up.getCode());
            doLoadData(false, mCurReq);
        }
    }

    @Override
    public void doRefresh() {
        // Does nothing before doLoadData has stored a request.
        if (mCurReq != null){
            mCurReq.setPageIndex(0);
            mCurReq.setScreenAction(ScreenActionEnum.down.getCode());
            doLoadData(true, mCurReq);
        }
    }

    @Override
    public void doSetAdapter(List<DocSummary> list) {
        // For example, 10 items already shown plus a page of 10 gives a list of 20; after a
        // refresh the list was cleared first, so it holds just the new page.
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
    public boolean isInit() {
        return initialized;
    }

}
