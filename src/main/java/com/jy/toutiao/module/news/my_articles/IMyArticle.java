/*
 * Contract between the list of the user's own documents and its presenter: the view asks for loads
 * and renders the lists it is handed, while the presenter fetches pages, keeps the accumulated
 * list and handles delete, redo and edit of single items.
 */
package com.jy.toutiao.module.news.my_articles;

import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.news.MyArticleReq;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

import java.util.List;

/**
 * 我的作品
 */

public interface IMyArticle {

    interface View extends IBaseListView<Presenter> {
        void onLoadData();
        void onDelArticle(List<DocSummary> list);
        void onRedoArticle(List<DocSummary> list);
    }

    interface Presenter extends IBasePresenter {
        void doLoadData(MyArticleReq req);
        void doLoadMoreData();
        void doSetAdapter(List<DocSummary> dataList);
        void doShowNoMore();
        boolean hasNextPage();
        void onDeleted(DocSummary item);
        void onRedo(DocSummary item);
        void onEdit(DocSummary item);
    }
}
