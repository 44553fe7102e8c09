/*
 * Pairs a channel's article list with its presenter. The view asks for the first page or the next
 * one and receives item lists. The presenter loads from a DocListReq and reports lists, the end of
 * data or errors back.
 */
package com.jy.toutiao.module.news.article;

import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

import java.util.List;

/**
 * Contract between a channel's article list and its presenter.
 */
public interface INewsArticle {
    interface View extends IBaseListView<Presenter> {
        void onLoadData();
        void onRefresh();
    }
    interface Presenter extends IBasePresenter {
        void doLoadData(boolean refresh, DocListReq req);
        void doLoadMoreData();
        void doSetAdapter(List<DocSummary> list);
        void doShowNoMore();
        boolean isInit();
    }
}
