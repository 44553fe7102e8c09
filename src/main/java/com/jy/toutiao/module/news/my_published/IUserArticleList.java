/*
 * Contract for a paged list of one user's article summaries: the presenter loads a request's page,
 * appends later pages and signals when none remain, while the view starts loads and refreshes.
 */
package com.jy.toutiao.module.news.my_published;

import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.news.UserArticleListReq;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

import java.util.List;

public interface IUserArticleList {

    interface Presenter extends IBasePresenter {

        void doLoadData(UserArticleListReq req);

        void doLoadMoreData();

        void doSetAdapter(List<DocSummary> list);

        void doShowNoMore();
    }

    interface View extends IBaseListView<Presenter> {

        void onLoadData();

        void onRefresh();
    }
}
