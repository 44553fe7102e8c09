/*
 * Pairs the view and presenter for the college article list: the view asks for data, and the
 * presenter loads pages and pushes the accumulated list back.
 */
package com.jy.toutiao.module.news.daxue;

import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

import java.util.List;

public interface IDaXueArticle {
    interface View extends IBaseListView<Presenter>{
        void onLoadData();
        void onRefresh();
    }
    interface Presenter extends IBasePresenter{
        /**
         * refresh true makes the presenter drop items already collected before adding the page it
         * gets for req.
         */
        void doLoadData(boolean refresh, DocListReq req);
        void doLoadMoreData();
        void doSetAdapter(List<DocSummary> dataList);
        void doShowNoMore();
    }
}
