/*
 * Carries only the caller's uid; SearchRemoteModel.getHot turns it into the JSON body of its POST
 * with Gson.
 */
package com.jy.toutiao.model.entity.search;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * 热门搜索词 请求参数
 */
public class HotSearchReq implements BizReqParam, Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private long uid;

    public void setUid(long uid) {
        this.uid = uid;
    }
}
