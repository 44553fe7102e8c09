/*
 * Holds the keyword and the searcher's uid, filled through setters; SearchRemoteModel.doSearch
 * sends it with Gson as its POST body.
 */
package com.jy.toutiao.model.entity.search;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * 搜索 请求参数
 */
public class SearchReq implements BizReqParam, Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private long uid;
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
