/*
 * Serializable request carrying the id of the user to follow and the current user's id. Both are
 * primitives that read 0 until set.
 */
package com.jy.toutiao.model.entity.follow;

import java.io.Serializable;

public class FollowAddRecommendReq implements Serializable{
    private static final long serialVersionUID = 5821757034079960841L;

    private long toUid;//被关注者id
    private long uid; //当前登录者uid


    public long getToUid() {
        return toUid;
    }

    public long getUid() {
        return uid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
