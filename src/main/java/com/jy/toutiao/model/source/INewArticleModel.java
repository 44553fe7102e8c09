/*
 * Declares the article data source: listing, deleting and redoing a user's own articles, plus
 * published and general article pages. Listing and editing use dedicated callbacks with a success
 * and an unavailable branch, while the two paged queries use the generic ICallBack.
 */
package com.jy.toutiao.model.source;

import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.news.DelArticleReq;
import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.news.MyArticleReq;
import com.jy.toutiao.model.entity.news.RedoArticleReq;
import com.jy.toutiao.model.entity.news.UserArticleListReq;

import java.util.List;

public interface INewArticleModel {

    void getMyArticles(MyArticleReq req, LoadMyArticleCallback callback);

    /**
     * Delete and redo share EditlMyArticleCallback, which carries the server's CommRes<String>.
     */
    void delMyArticles(DelArticleReq req, EditlMyArticleCallback callback);

    void redoMyArticles(RedoArticleReq req, EditlMyArticleCallback callback);

    void getMyPublishedArticles(UserArticleListReq req, ICallBack<CommRes<PageImpl<DocSummary>>> callback);

    /**
     * Queries by DocListReq, returning the same paged DocSummary envelope as
     * getMyPublishedArticles.
     */
    void getArticle(DocListReq req, ICallBack<CommRes<PageImpl<DocSummary>>> callback);

    interface LoadMyArticleCallback {
        void onLoaded(CommRes<PageImpl<DocSummary>> result);

        void onDataNotAvailable();
    }

    interface EditlMyArticleCallback {
        void onLoaded(CommRes<String> result);

        void onDataNotAvailable();
    }

    interface LoadArticleCallback {
        void onLoaded(List<DocSummary> data);

        void onDataNotAvailable();
    }

}
