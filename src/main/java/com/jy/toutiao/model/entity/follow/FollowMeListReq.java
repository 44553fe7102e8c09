/*
 * Fans list request holding only the uid. Unlike FollowListReq, it neither extends ComListReq nor
 * implements BizReqParam.
 */
package com.jy.toutiao.model.entity.follow;

import java.io.Serializable;

/**
 * 关注我的人（粉丝） 列表请求参数
 */
public class FollowMeListReq implements Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private long uid; //当前登录者uid

    public void setUid(long uid) {
        this.uid = uid;
    }
}
