/*
 * Search entry points: remote keyword and hot-term queries tagged with AppConfig.UID, and a local
 * history kept through SearchHistoryDao, a new DAO per call.
 */
package com.jy.toutiao.domain;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.database.dao.SearchHistoryDao;
import com.jy.toutiao.model.entity.search.HotSearchReq;
import com.jy.toutiao.model.entity.search.SearchHistoryBean;
import com.jy.toutiao.model.entity.search.SearchReq;
import com.jy.toutiao.model.source.ISearchModel;
import com.jy.toutiao.model.source.remote.SearchRemoteModel;

import java.util.List;

public class SearchManager {

    private static class Holder {
        private static SearchManager instance = new SearchManager();
    }

    private SearchManager() {
    }

    public static SearchManager getIns() {
        return Holder.instance;
    }

    public void cleanHistory() {
        SearchHistoryDao searchHistoryDao = new SearchHistoryDao();
        searchHistoryDao.deleteAll();
    }

    public void doSearch(String keyword, ISearchModel.LoadSearchCallback callback) {
        ISearchModel remoteModel = new SearchRemoteModel();
        SearchReq searchReq = new SearchReq();
        // UID is read from AppConfig on every call rather than stored.
        searchReq.setUid(AppConfig.UID);
        searchReq.setKeyword(keyword);
        remoteModel.doSearch(searchReq, callback);
    }

    public List<SearchHistoryBean> getHistory() {
        SearchHistoryDao searchHistoryDao = new SearchHistoryDao();
        return searchHistoryDao.queryAll();
    }


    public void getHot(ISearchModel.LoadHotCallback callback) {
        ISearchModel remoteModel = new SearchRemoteModel();
        HotSearchReq hotSearchReq = new HotSearchReq();
        hotSearchReq.setUid(AppConfig.UID);
        remoteModel.getHot(hotSearchReq, callback);
    }

    /**
     * Calls update first and inserts only when it returns false, so a keyword that update already
     * handles is not added a second time.
     */
    public void setHistory(String keyword) {
        SearchHistoryDao searchHistoryDao = new SearchHistoryDao();
        boolean flag = searchHistoryDao.update(keyword);
        if(!flag){
            searchHistoryDao.add(keyword);
        }
    }



}
