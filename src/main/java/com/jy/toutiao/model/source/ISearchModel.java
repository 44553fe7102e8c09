/*
 * Declares the search source: doSearch yields matching DocSummary items and getHot yields
 * KeyValueSort entries, each through its own callback with an unavailable branch.
 */
package com.jy.toutiao.model.source;

import com.jy.toutiao.model.entity.common.KeyValueSort;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.search.HotSearchReq;
import com.jy.toutiao.model.entity.search.SearchReq;

import java.util.List;

public interface ISearchModel {
    interface LoadSearchCallback {
        void onLoaded(List<DocSummary> result);

        void onDataNotAvailable();
    }

    interface LoadHotCallback {
        void onLoaded(List<KeyValueSort> result);

        void onDataNotAvailable();
    }

    void doSearch(SearchReq req, LoadSearchCallback callback);

    /**
     * Hot terms come as KeyValueSort pairs, not documents.
     */
    void getHot(HotSearchReq req, LoadHotCallback callback);


}
