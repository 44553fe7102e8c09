/*
 * Declares the follow data source: following or unfollowing a user reports a CommRes<String>
 * through ICallBack, and both the followed list and the fans list arrive as paged UserFollowVo
 * through FollowListCallback.
 */
package com.jy.toutiao.model.source;

import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.follow.FollowAddReq;
import com.jy.toutiao.model.entity.follow.FollowDelReq;
import com.jy.toutiao.model.entity.follow.FollowListReq;
import com.jy.toutiao.model.entity.follow.FollowMeListReq;
import com.jy.toutiao.model.entity.follow.UserFollowVo;

public interface IFollowModel {



    void addFollow(FollowAddReq req, ICallBack<CommRes<String>> callBack);

    void removeFollow(FollowDelReq req, ICallBack<CommRes<String>> callBack);

    void getFollowList(FollowListReq req, FollowListCallback callBack);

    /**
     * Takes a FollowMeListReq but shares the same callback type as getFollowList.
     */
    void getFansList(FollowMeListReq req, FollowListCallback callBack);

    interface FollowListCallback {
        void onLoaded(CommRes<PageImpl<UserFollowVo>> result);

        void onDataNotAvailable();
    }

}
