/*
 * Loads the cities of one parent node through AccountManager, feeds them to the view, and turns a
 * tapped city into a PoiNodeChangeEvent. A failed request and a successful non-empty one both end
 * in doShowNoMore, which hides the spinner. A null or empty result calls nothing on the view.
 */
package com.jy.toutiao.module.account.region.city;

import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.city.CityReq;
import com.jy.toutiao.model.entity.city.poi.PoiNode;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.PoiNodeChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityViewPresenter implements ICityView.Presenter {
    private ICityView.View view;
    private PoiNode poiNode;

    public CityViewPresenter(ICityView.View view, PoiNode poiNode) {
        this.view = view;
        this.poiNode = poiNode;
    }

    @Override
    public void doLoadData() {
        CityReq cityReq = new CityReq();
        // The parent node's own code is sent as the province code of the request.
        cityReq.setProvinceCode(poiNode.getCode());
        AccountManager.getIns().getCity(cityReq, new ICallBack<List<PoiNode>>() {
            @Override
            public void onFail(String error) {
                doShowNoMore();
            }

            @Override
            public void onSuccess(List<PoiNode> cityNodes) {
                if (cityNodes != null && cityNodes.size() > 0) {
                    doSetAdapter(cityNodes);
                    doShowNoMore();
                }
            }
        });
    }

    @Override
    public void doLoadMoreData() {
        // Reissues the same full request. Because the view clears its list before adding, the
        // result replaces the list rather than appending to it.
        doLoadData();
    }

    @Override
    public void doRefresh() {
        view.onShowLoading();
        doLoadData();
    }

    @Override
    public void doSetAdapter(List<PoiNode> cityNodes) {
        view.onSetAdapter(cityNodes);
        view.onHideLoading();
    }

    @Override
    public void doShowNetError() {
        view.onHideLoading();
        view.onShowNetError();
    }

    @Override
    public void doShowNoMore() {
        view.onHideLoading();
        view.onShowNoMore();
    }

    @Override
    public void selectCity(PoiNode poiNode) {
        // Mutates the tapped node in place so the event carries the parent's code and name along
        // with it, with hasChildren forced to true. Each SelectCityActivity still registered
        // finishes when the event is posted.
        poiNode.setHasChildren(true);
        poiNode.setParent(this.poiNode.getCode());
        poiNode.setParentName(this.poiNode.getName());
        EventBus.getDefault().post(new PoiNodeChangeEvent(poiNode));
    }
}
