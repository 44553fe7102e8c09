/*
 * Serializable request asking for the latest messages of a user since a last pull time. Both
 * fields are primitive longs and read 0 until set.
 */
package com.jy.toutiao.model.entity.msg;

import java.io.Serializable;

public class MsgLastestReq implements Serializable{
    private static final long serialVersionUID = 5821757034079960841L;

    private long uid;
    private long lastPullTime;//上次拉取时间

    public long getLastPullTime() {
        return lastPullTime;
    }

    public long getUid() {
        return uid;
    }

    public void setLastPullTime(long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
