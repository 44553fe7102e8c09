/*
 * Request for one asker's question list, pairing a user id with the paging and screen-action
 * fields of ComListReq.
 */
package com.jy.toutiao.model.entity.ask;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.ComListReq;

import java.io.Serializable;

/**
 * 查询发问者问题列表 请求参数
 */
public class UserAskListReq extends ComListReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 5821757034079960841L;

    private long userId;  //  头条号用户id

    /**
     * Yields an error message only when userId is zero or negative; an empty string means the
     * request is valid, e.g. userId 42 passes.
     */
    public String checkParam() {
        StringBuilder msgB = new StringBuilder();
        if (userId <= 0) {
            msgB.append("头条号用户id不可以为空;");
        }
        return msgB.toString();
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
