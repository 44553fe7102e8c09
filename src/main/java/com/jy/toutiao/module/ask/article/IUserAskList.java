/*
 * Contracts for a paged list of a user's articles: the presenter loads a first page from a
 * request, appends later pages, and pushes the whole accumulated list to the view.
 */
package com.jy.toutiao.module.ask.article;

import com.jy.toutiao.model.entity.ask.UserAskListReq;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

import java.util.List;

public interface IUserAskList {

    interface Presenter extends IBasePresenter {

        void doLoadData(UserAskListReq req);

        void doLoadMoreData();

        void doSetAdapter(List<DocSummary> items);

        void doShowNoMore();

    }

    interface View extends IBaseListView<Presenter> {

        void onLoadData();

        void onRefresh();

    }

}
