/*
 * Presenter that loads the user's documents page by page and applies delete and redo to single
 * items. doLoadData stores the request and replaces the held list with the first page;
 * doLoadMoreData and doRefresh reuse that request, so doLoadData must run first. Each page is
 * appended to dataList and the whole list is passed to the view. After a successful delete or redo
 * the item is removed locally and a MyArticleDataChangeEvent is posted so registered list pages
 * can refresh.
 */
package com.jy.toutiao.module.news.my_articles;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.InitApp;
import com.jy.toutiao.domain.AskManager;
import com.jy.toutiao.domain.NewsManager;
import com.jy.toutiao.model.entity.ask.manager.DelAskReq;
import com.jy.toutiao.model.entity.ask.manager.RedoAskReq;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.common.data.DocTypeEnum;
import com.jy.toutiao.model.entity.event.MyArticleDataChangeEvent;
import com.jy.toutiao.model.entity.news.DelArticleReq;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.news.MyArticleReq;
import com.jy.toutiao.model.entity.news.RedoArticleReq;
import com.jy.toutiao.model.source.INewArticleModel;
import com.jy.toutiao.module.publish.article.edit.EditArticleActivity;
import com.jy.toutiao.module.publish.ask.edit.EditAskActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的作品
 */

public class MyArticlePresenter implements IMyArticle.Presenter {

    /**
     * Last successful page response; null until the first load succeeds, which makes hasNextPage
     * false and doLoadMoreData return early.
     */
    private CommRes<PageImpl<DocSummary>> mData;
    /**
     * Request reused by doLoadMoreData and doRefresh, which change its status and page index in
     * place.
     */
    private MyArticleReq mCurReq;
    private IMyArticle.View view;
    /**
     * Items of every page loaded so far; a first-page load clears it, later pages append, and
     * delete or redo remove single items.
     */
    private List<DocSummary> dataList = new ArrayList<>();//列表数据
    /**
     * Set by the view from its tab and written into the request before each next-page load.
     */
    private int status;//文章状态

    public MyArticlePresenter(IMyArticle.View view) {
        this.view = view;
    }

    /**
     * 删除文章
     * @param item 待删除的数据
     */
    private void delArticle(final DocSummary item) {
        DelArticleReq req = new DelArticleReq();
        req.setDocIds(String.valueOf(item.getId()));
        req.setUid(AppConfig.UID);

        view.onShowLoading();
        NewsManager.getIns().delMyArticles(req, new INewArticleModel.EditlMyArticleCallback() {
            @Override
            public void onDataNotAvailable() {
                view.onHideLoading();
            }

            @Override
            public void onLoaded(CommRes<String> commRes) {
                // A null or unsuccessful response is handled like a failed call: loading is hidden
                // and the list stays unchanged.
                if (commRes == null || !commRes.success()) {
                    onDataNotAvailable();
                    return;
                }
                // The item is dropped from the local list instead of reloading, and the view gets
                // the shortened list.
                dataList.remove(item);
                view.onDelArticle(dataList);
                view.onHideLoading();
                // Every MyArticleView registered on the bus receives this, including the one that
                // triggered the delete, so each can refresh.
                EventBus.getDefault().post(new MyArticleDataChangeEvent());
            }
        });
    }

    /**
     * 删除问答
     * @param item 待删除的数据
     */
    private void delAsk(final DocSummary item) {
        DelAskReq req = new DelAskReq();
        req.setDocIds(String.valueOf(item.getId()));
        req.setUid(AppConfig.UID);

        view.onShowLoading();
        // Ask documents go through AskManager; on failure only the loading indicator is hidden and
        // no error is shown.
        AskManager.getIns().delAsk(req, new ICallBack<CommRes<String>>() {
            @Override
            public void onSuccess(CommRes<String> result) {
                dataList.remove(item);
                view.onDelArticle(dataList);
                view.onHideLoading();
                EventBus.getDefault().post(new MyArticleDataChangeEvent());
            }

            @Override
            public void onFail(String message) {
                view.onHideLoading();
            }
        });
    }

    /**
     * Sends a redo request for an article; on success the item leaves this tab's list as in
     * delArticle, and the view is told through onRedoArticle.
     */
    private void redoArticle(final DocSummary item) {
        RedoArticleReq req = new RedoArticleReq();
        req.setDocId(item.getId());
        req.setUid(AppConfig.UID);

        view.onShowLoading();
        NewsManager.getIns().redoMyArticles(req, new INewArticleModel.EditlMyArticleCallback() {
            @Override
            public void onDataNotAvailable() {
                view.onHideLoading();
            }

            @Override
            public void onLoaded(CommRes<String> commRes) {
                if (commRes == null || !commRes.success()) {
                    onDataNotAvailable();
                    return;
                }
                dataList.remove(item);
                view.onRedoArticle(dataList);
                view.onHideLoading();
                EventBus.getDefault().post(new MyArticleDataChangeEvent());
            }
        });
    }

    /**
     * Same flow as redoArticle but for ask documents through AskManager, with no error shown on
     * failure.
     */
    private void redoAsk(final DocSummary item) {
        RedoAskReq req = new RedoAskReq();
        req.setDocId(item.getId());
        req.setUid(AppConfig.UID);

        view.onShowLoading();
        AskManager.getIns().redoAsk(req, new ICallBack<CommRes<String>>() {
            @Override
            public void onSuccess(CommRes<String> result) {
                dataList.remove(item);
                view.onRedoArticle(dataList);
                view.onHideLoading();
                EventBus.getDefault().post(new MyArticleDataChangeEvent());
            }

            @Override
            public void onFail(String message) {
                view.onHideLoading();
            }
        });
    }

    @Override
    public void doLoadData(final MyArticleReq req) {
        // Kept so that later pages and refreshes repeat this request.
        mCurReq = req;
        NewsManager.getIns().getMyArticles(req, new INewArticleModel.LoadMyArticleCallback() {
            @Override
            public void onDataNotAvailable() {
                // A failed or refused load is shown as a network error.
                doShowNetError();
            }

            @Override
            public void onLoaded(CommRes<PageImpl<DocSummary>> docData) {
                if (docData == null || !docData.success()) {
                    onDataNotAvailable();
                    return;
                }
                mData = docData;
                // Cleared here because doSetAdapter appends; without it a reload would show the
                // old items twice.
                dataList.clear();
                doSetAdapter(mData.getData().getContent());
                if (mData.getData().isLastPage()) {
                    doShowNoMore();
                }
            }
        });
    }

    @Override
    public void doLoadMoreData() {
        // Nothing to do before the first successful load or once the last page has been reached.
        if (mData == null || mData.getData().isLastPage()) {
            return;
        }
        mCurReq.setStatuss(status);
        // The page number comes from the last response's nextPageable rather than a local counter.
        mCurReq.setPageIndex(mData.getData().nextPageable().getPageNumber());
        NewsManager.getIns().getMyArticles(mCurReq, new INewArticleModel.LoadMyArticleCallback() {
            @Override
            public void onDataNotAvailable() {
                doShowNetError();
            }

            @Override
            public void onLoaded(CommRes<PageImpl<DocSummary>> docData) {
                if (docData == null || !docData.success()) {
                    onDataNotAvailable();
                    return;
                }
                mData = docData;
                // No clear here, so the new page is appended after the items already shown.
                doSetAdapter(mData.getData().getContent());
                if (mData.getData().isLastPage()) {
                    doShowNoMore();
                }
            }
        });
    }

    @Override
    public void doRefresh() {
        // Resetting to page 0 and calling doLoadData reloads from the first page and clears the
        // old list.
        mCurReq.setPageIndex(0);
        doLoadData(mCurReq);
    }

    @Override
    public void doSetAdapter(List<DocSummary> dataList) {
        // Appends, then hands the view the full accumulated list, not just the new page.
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

    @Override
    public boolean hasNextPage() {
        // False before any successful load.
        return mData != null && !mData.getData().isLastPage();
    }

    @Override
    public void onDeleted(DocSummary item) {
        // Any type code other than the article code is treated as an ask.
        if (item.getDocType() == DocTypeEnum.article.getCode()) {
            delArticle(item);
        } else {
            delAsk(item);
        }
    }

    @Override
    public void onEdit(DocSummary item) {
        // Opens the matching editor with the application context, passing the cover type and id.
        if (item.getDocType() == DocTypeEnum.article.getCode()) {
            //编辑文章
            EditArticleActivity.start(InitApp.AppContext, item.getCoverType(), item.getId());
        } else {
            //综合问答编辑
            EditAskActivity.start(InitApp.AppContext, item.getCoverType(), item.getId());
        }
    }

    @Override
    public void onRedo(DocSummary item) {
        if (item.getDocType() == DocTypeEnum.article.getCode()) {
            redoArticle(item);
        } else {
            redoAsk(item);
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
