/*
 * Loads a user's article pages through AskManager and keeps every loaded item in one list that is
 * handed whole to the view. The first request is remembered and reused for paging and refresh, and
 * only its page index changes. Each response replaces the stored page metadata, which decides
 * whether more can be loaded.
 */
package com.jy.toutiao.module.ask.article;

import com.jy.toutiao.domain.AskManager;
import com.jy.toutiao.model.entity.ask.UserAskListReq;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.news.DocSummary;

import java.util.ArrayList;
import java.util.List;

public class UserAskListPresenter implements IUserAskList.Presenter {

    private IUserAskList.View view;
    private PageImpl<DocSummary> docSummaryPage;
    private UserAskListReq mCurReq;
    /** Every page loaded since the last first page; the view is always given the whole list. */
    private List<DocSummary> dataList = new ArrayList<>();

    public UserAskListPresenter(IUserAskList.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(UserAskListReq req) {
        // Only the first request is kept; a later call with a different request is still sent but
        // does not replace mCurReq.
        if (mCurReq == null) {
            mCurReq = req;
        }
        AskManager.getIns().getUserArticleList(req, new ICallBack<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public void onFail(String msg) {
                // A failed load is shown as having no more data, which also hides the loading
                // indicator.
                doShowNoMore();
            }

            @Override
            public void onSuccess(CommRes<PageImpl<DocSummary>> data) {
                docSummaryPage = data.getData();
                // A first-page response clears the list before appending, so a refresh replaces
                // the items instead of extending them.
                if (docSummaryPage.isFirstPage()) {
                    dataList.clear();
                }
                doSetAdapter(data.getData().getContent());
                if (data.getData().isLastPage()) {
                    doShowNoMore();
                }
            }
        });
    }

    @Override
    public void doLoadMoreData() {
        if (docSummaryPage != null) {
            if (!docSummaryPage.isLastPage()) {
                // The next index is taken from the last response's pageable rather than counted
                // here.
                mCurReq.setPageIndex(docSummaryPage.nextPageable().getPageNumber());
                doLoadData(mCurReq);
            }
        }
    }

    @Override
    public void doRefresh() {
        view.onShowLoading();
        mCurReq.setPageIndex(0);
        doLoadData(mCurReq);
    }

    @Override
    public void doSetAdapter(List<DocSummary> items) {
        dataList.addAll(items);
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
}
