/*
 * Contract between the history list view and its presenter. The view adds load and refresh
 * triggers to the base list view. The presenter adds Context-based loading, adapter updates, the
 * no-more state and clearing; HistoryPresenter implements it.
 */
package com.jy.toutiao.module.news.history;

import android.content.Context;

import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

import java.util.List;

public interface IHistoryArticle {


    interface View extends IBaseListView<Presenter> {
        void onLoadData();

        void onRefresh();
    }

    interface Presenter extends IBasePresenter {
        void doSetAdapter(List<DocSummary> dataList);

        /**
         * Takes a Context because history is read from local storage.
         */
        void doLoadData(Context ctx);

        void doLoadMoreData();

        void doShowNoMore();

        /**
         * HistoryPresenter confirms with the user before clearing.
         */
        void clear(Context ctx);
    }

}
