/*
 * Defines the contract between the search screen and its presenter. The presenter loads hot
 * keywords, history and results and pushes them to the view, and startSearch echoes the searched
 * keyword into the view.
 */
package com.jy.toutiao.module.search;

import com.jy.toutiao.model.entity.common.KeyValueSort;
import com.jy.toutiao.model.entity.event.SearchActionEvent;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.search.SearchHistoryBean;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

import java.util.List;

public interface ISearchResult {
    interface View extends IBaseListView<Presenter> {
        void startSearch(String key);

        void showHotKet(List<KeyValueSort> list);

        /**
         * all is H_FEW or H_ALL and decides which footer the view appends.
         */
        void showHistory(int all, List<SearchHistoryBean> list);

        void showSearchResult(List<DocSummary> list);
    }

    interface Presenter extends IBasePresenter {

        void loadHistory(int all);

        void loadHotKey();

        void doSearch(SearchActionEvent event);

        /**
         * SearchActivity calls this from onDestroy, and the presenter unregisters from EventBus in
         * it.
         */
        void onFinish();

        void removeHistory();
    }

    /**
     * These are the modes for loadHistory/showHistory. H_FEW trims the list to
     * SearchResultPresenter.H_FEW_SIZE entries, and H_ALL passes the whole list.
     */
    byte H_FEW=0;
    byte H_ALL=1;
}
