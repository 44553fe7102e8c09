/*
 * Contract between the favourites view and its presenter, adding paged loading and the end-of-list
 * marker to the base list interfaces.
 */
package com.jy.toutiao.module.fav;

import com.jy.toutiao.model.entity.fav.FavListReq;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

import java.util.List;

public interface IFavListView {

    interface Presenter extends IBasePresenter {

        /**
         * clearAllBefore true replaces the held rows with the loaded page, and false appends to
         * them.
         */
        void doLoadData(boolean clearAllBefore, FavListReq req);

        void doLoadMoreData();

        void doSetAdapter(List<DocSummary> data);

        void doShowNoMore();

        void onDestory();
    }

    interface View extends IBaseListView<Presenter> {

    }
}
