/*
 * Fetches the top-level region nodes from AccountManager with no request parameters and hands a
 * non-empty result to the view. A tapped node with children drills down by starting a new
 * SelectCityActivity for it. A node without children ends the pick by posting a PoiNodeChangeEvent
 * and closing the hosting activity.
 */
package com.jy.toutiao.module.account.region.poi;

import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.city.poi.PoiNode;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.PoiNodeChangeEvent;
import com.jy.toutiao.module.account.region.SelectCityActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PoiNodePresenter implements IPoiNode.Presenter {
    private IPoiNode.View view;

    public PoiNodePresenter(IPoiNode.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData() {
        AccountManager.getIns().getPoiNode(new ICallBack<List<PoiNode> >() {
            @Override
            public void onFail(String error) {
                doShowNoMore();
            }

            @Override
            public void onSuccess(List<PoiNode> cityNodes) {
                // A null or empty list leaves the view untouched, so its spinner and canLoadMore
                // stay as they were.
                if (cityNodes != null && cityNodes.size() > 0) {
                    doSetAdapter(cityNodes);
                    doShowNoMore();
                }
            }
        });
    }

    @Override
    public void doLoadMoreData() {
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
    public void selectPoi(PoiNode poiNode) {
        // The view is cast back to PoiNodeView to get a Context and an Activity, so this presenter
        // only works with that fragment.
        if (poiNode.getHasChildren()) {
            // The city list is titled with getParentName().
            poiNode.setParentName(poiNode.getName());
            SelectCityActivity.start(poiNode, ((PoiNodeView)view).getContext());
        }
        else {
            // When the host is a SelectCityActivity, posting already finishes it along with every
            // other registered picker, before the explicit finish below runs.
            EventBus.getDefault().post(new PoiNodeChangeEvent(poiNode));
            ((PoiNodeView)view).getActivity().finish();
        }
    }
}
