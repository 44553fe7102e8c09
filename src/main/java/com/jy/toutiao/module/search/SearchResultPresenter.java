/*
 * Presenter for the search screen that registers itself on EventBus when constructed and receives
 * SearchActionEvent in doSearch. onFinish must be called to unregister it. A search that loads
 * results stores the keyword in history and reloads history in H_FEW mode. History is read from
 * SearchManager synchronously, while hot keywords and results come back through callbacks.
 */
package com.jy.toutiao.module.search;

import com.jy.toutiao.domain.SearchManager;
import com.jy.toutiao.model.entity.common.KeyValueSort;
import com.jy.toutiao.model.entity.event.SearchActionEvent;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.search.SearchHistoryBean;
import com.jy.toutiao.model.source.ISearchModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchResultPresenter implements ISearchResult.Presenter {
    private static final String TAG = "SearchResultPresenter";
    /**
     * Number of history entries shown in H_FEW mode.
     */
    public static final int H_FEW_SIZE = 4;

    private ISearchResult.View view;

    public SearchResultPresenter(ISearchResult.View view) {
        this.view = view;
        // This pairs with the unregister in onFinish; until onFinish runs, the bus keeps a
        // reference to this presenter and its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void doRefresh() {

    }

    @Override
    @Subscribe
    public void doSearch(final SearchActionEvent event) {
        view.onShowLoading();
        view.startSearch(event.getKey());
        SearchManager.getIns().doSearch(event.getKey(), new ISearchModel.LoadSearchCallback() {
            @Override
            public void onDataNotAvailable() {
                view.onHideLoading();
            }

            @Override
            public void onLoaded(List<DocSummary> list) {
                view.showSearchResult(list);
                view.onHideLoading();
                // The keyword reaches history only after results load, so a failed search leaves
                // history unchanged.
                SearchManager.getIns().setHistory(event.getKey());
                loadHistory(ISearchResult.H_FEW);
            }
        });
    }

    @Override
    public void doShowNetError() {
        view.onHideLoading();
        view.onShowNetError();
    }

    @Override
    public void loadHistory(int all) {
        List<SearchHistoryBean> list = SearchManager.getIns().getHistory();
        // With H_FEW_SIZE or fewer entries, H_ALL is sent even when H_FEW was asked for, so no footer
        // 2 appears. A null list also goes out as H_ALL and hides the view.
        if (all == ISearchResult.H_FEW && list != null && list.size() > H_FEW_SIZE) {
            view.showHistory(ISearchResult.H_FEW, list.subList(0, H_FEW_SIZE));
        } else {
            view.showHistory(ISearchResult.H_ALL, list);
        }
    }

    @Override
    public void loadHotKey() {
        SearchManager.getIns().getHot(new ISearchModel.LoadHotCallback() {
            @Override
            public void onDataNotAvailable() {
                view.onHideLoading();
            }

            @Override
            public void onLoaded(List<KeyValueSort> list) {
                view.showHotKet(list);
                view.onHideLoading();
            }
        });
    }

    @Override
    public void onFinish() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void removeHistory() {
        SearchManager.getIns().cleanHistory();
        // Passing a null list makes the view hide the history list.
        view.showHistory(ISearchResult.H_FEW, null);
    }
}
