/*
 * Request body for initializing channels. It carries only the user id, which can be set but has no
 * getter.
 */
package com.jy.toutiao.model.entity.channel;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * 栏目初始化
 */
public class ChannelInitReq implements BizReqParam, Serializable {
    private static final long serialVersionUID = 6034591250811743812L;

    private long uid;

    public void setUid(long uid) {
        this.uid = uid;
    }
}
