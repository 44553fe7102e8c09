/*
 * Contract between the top-level region list and its presenter, with the same shape as the city
 * contract but with selectPoi deciding whether a tapped node opens a city list or ends the pick.
 */
package com.jy.toutiao.module.account.region.poi;

import com.jy.toutiao.model.entity.city.poi.PoiNode;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

import java.util.List;

public interface IPoiNode {

    interface View extends IBaseListView<Presenter> {
        void onLoadData();
    }

    interface Presenter extends IBasePresenter {

        void doLoadData();

        void doLoadMoreData();

        void doSetAdapter(List<PoiNode> cityNodes);

        //没有更多数据了
        void doShowNoMore();

        void selectPoi(PoiNode poiNode);
    }
}
