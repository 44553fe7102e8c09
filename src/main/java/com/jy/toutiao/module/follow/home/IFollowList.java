/*
 * Contract between the followed-users view and its presenter, adding paging, unfollow and failure
 * reporting to the base list interfaces.
 */
package com.jy.toutiao.module.follow.home;

import com.jy.toutiao.model.entity.follow.FollowListReq;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

/**
 * 关注列表
 */
public interface IFollowList {


    interface Presenter extends IBasePresenter {

        void doLoadMoreData();

        void delFollow(long toUid);

        /**
         * refresh true clears the held rows before adding the loaded page, and false appends.
         */
        void loadData(boolean refresh, FollowListReq req);
    }

    interface View extends IBaseListView<Presenter> {
        void delFollowFail(String msg);
    }
}
