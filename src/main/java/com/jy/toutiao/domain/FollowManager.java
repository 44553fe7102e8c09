/*
 * Handles follow and unfollow by building requests in which AppConfig.UID is the acting user and
 * the given uid is the target. Each request goes to a new FollowRemoteModel. The fans and
 * following list calls pass the caller's request on unchanged and report through
 * FollowListCallback.
 */
package com.jy.toutiao.domain;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.follow.FollowAddReq;
import com.jy.toutiao.model.entity.follow.FollowDelReq;
import com.jy.toutiao.model.entity.follow.FollowListReq;
import com.jy.toutiao.model.entity.follow.FollowMeListReq;
import com.jy.toutiao.model.source.IFollowModel;
import com.jy.toutiao.model.source.remote.FollowRemoteModel;

public class FollowManager {
    private FollowManager(){

    }
    private static class Holder{
        private static FollowManager instance = new FollowManager() ;
    }
    public static FollowManager getIns(){
        return Holder.instance ;
    }

    /**
     * uid is the user to follow and goes into toUid, while the current user comes from
     * AppConfig.UID as it is at call time.
     */
    public void addFollow(long uid, final ICallBack<CommRes<String>> callBack) {
        FollowAddReq followAddReq = new FollowAddReq() ;
        followAddReq.setToUid(uid);
        followAddReq.setUid(AppConfig.UID) ;

        new FollowRemoteModel().addFollow(followAddReq, callBack);
    }

    /**
     * Builds the same pair of ids as addFollow but calls removeFollow.
     */
    public void delFollow(long uid, final ICallBack<CommRes<String>> callBack) {
        FollowDelReq followDelReq = new FollowDelReq() ;
        followDelReq.setToUid(uid);
        followDelReq.setUid(AppConfig.UID) ;

        new FollowRemoteModel().removeFollow(followDelReq, callBack);
    }

    /**
     * Fans and following lists both report through the same FollowListCallback type; only the
     * request type and the remote method differ.
     */
    public void getFansList(FollowMeListReq followMeListReq, IFollowModel.FollowListCallback callback) {
        new FollowRemoteModel().getFansList(followMeListReq, callback);
    }

    public void getFollowList(FollowListReq followListReq, IFollowModel.FollowListCallback callback) {
        new FollowRemoteModel().getFollowList(followListReq, callback);
    }
}
