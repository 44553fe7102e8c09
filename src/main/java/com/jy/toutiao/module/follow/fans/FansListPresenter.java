/*
 * Loads the current user's fans through FollowManager and passes the returned page's rows to the
 * view, replacing what it showed. It keeps no list or paging state, and each doRefresh builds a
 * fresh request.
 */
package com.jy.toutiao.module.follow.fans;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.domain.FollowManager;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.follow.FollowMeListReq;
import com.jy.toutiao.model.entity.follow.UserFollowVo;
import com.jy.toutiao.model.source.IFollowModel;

public class FansListPresenter implements IFollowMeList.Presenter {

    private IFollowMeList.View view;

    public FansListPresenter(IFollowMeList.View view) {
        this.view = view;
    }


    @Override
    public void doRefresh() {
        view.onShowLoading();
        FollowMeListReq req = new FollowMeListReq();
        // Reads AppConfig.UID at call time.
        req.setUid(AppConfig.UID);


        FollowManager.getIns().getFansList(req, new IFollowModel.FollowListCallback() {
            @Override
            public void onDataNotAvailable() {
                // When no data arrives, only the loading indicator is hidden and the list keeps
                // its previous rows.
                view.onHideLoading();
            }

            @Override
            public void onLoaded(CommRes<PageImpl<UserFollowVo>> response) {
                view.onHideLoading();
                // Only the content of the returned page is shown; no further pages are requested.
                view.onSetAdapter(response.getData().getContent());
            }
        });


    }

    @Override
    public void doShowNetError() {
        view.onHideLoading();
        view.onShowNetError();
    }


}
