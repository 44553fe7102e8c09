/*
 * Contract between a works-status list view and its presenter. The view adds loading and
 * delete-failure reporting to the base list view. The presenter adds three status queries, paging,
 * deletion and a teardown call; AdminisArticleListPresenter implements it.
 */
package com.jy.toutiao.module.news.manager.to_check;

import com.jy.toutiao.model.entity.common.ComListReq;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

import java.util.List;

public interface IAdminisArticleList {


    interface View extends IBaseListView<Presenter> {

        void onLoadData();

        void deleteDocFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        /**
         * Declared with ComListReq, but the implementation casts req to the matching subtype.
         */
        void getToCheckList(ComListReq req);

        void getPassList(ComListReq req);

        void getNoPassList(ComListReq req);

        void doSetAdapter(List<DocSummary> data);

        void deleteDoc(DocSummary data);

        void doLoadData(ComListReq req);

        void doLoadMoreData();

        void doShowNoMore();

        /**
         * The view can call this to ask whether another page exists.
         */
        boolean hasNextPage();

        /**
         * Must be called when the view is destroyed, to end the presenter's EventBus registration.
         */
        void onDestory();
    }

}
