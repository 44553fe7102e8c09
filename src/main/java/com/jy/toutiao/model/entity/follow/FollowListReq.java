/*
 * Request for the list of people a user follows. It extends ComListReq and adds only the settable
 * uid.
 */
package com.jy.toutiao.model.entity.follow;

import com.jy.toutiao.model.entity.common.ComListReq;

import java.io.Serializable;

/**
 * 我关注的人 列表请求参数
 */
public class FollowListReq extends ComListReq implements Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private long uid; //当前登录者uid

    public void setUid(long uid) {
        this.uid = uid;
    }
}
