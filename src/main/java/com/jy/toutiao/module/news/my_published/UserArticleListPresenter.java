package com.jy.toutiao.module.news.my_published;

import com.jy.toutiao.domain.NewsManager;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.news.UserArticleListReq;

import java.util.ArrayList;
import java.util.List;

public class UserArticleListPresenter implements IUserArticleList.Presenter {

    private IUserArticleList.View view;

    private UserArticleListReq req;

    private PageImpl<DocSummary> data;

    /** Every page loaded since the last first page; the view is always given the whole list. */
    private List<DocSummary> dataList = new ArrayList<>();

    private static final String TAG = "NewsArticlePresenter";

    public UserArticleListPresenter(IUserArticleList.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(UserArticleListReq req) {
        // Kept so doLoadMoreData and doRefresh can reuse the same request with a new page index.
        // doRefresh must not run before this, because it dereferences req.
        this.req = req;
        NewsManager.getIns().getMyPublishedArticles(req, new ICallBack<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public void onSuccess(CommRes<PageImpl<DocSummary>> commRes) {
                // The page is kept for load-more; a first page starts the list again. The last page
                // also switches the list to its "no more" state.
                data = commRes.getData();
                if (data.isFirstPage()) {
                    dataList.clear();
                }
                doSetAdapter(commRes.getData().getContent());
                if (commRes.getData().isLastPage()) {
                    doShowNoMore();
                }
            }

            @Override
            public void onFail(String msg) {
                // A failure hides the loading indicator and shows a network error.
                doShowNetError();
            }
        });
    }

    @Override
    public void doLoadMoreData() {
        // Nothing is requested when no page is held or the last page was already reached.
        if (null != data) {
            if (!data.isLastPage()) {
                req.setPageIndex(data.nextPageable().getPageNumber());
                doLoadData(req);
            }
        }
    }

    @Override
    public void doRefresh() {
        view.onShowLoading();
        // Refresh always restarts from page index 0.
        req.setPageIndex(0);
        doLoadData(req);
    }

    @Override
    public void doSetAdapter(List<DocSummary> data) {
        dataList.addAll(data);
        view.onSetAdapter(dataList);
        // The loading indicator is hidden only after the list has been handed to the view.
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
