/*
 * Request for listing the caller's own articles: MyDocReq's fields plus a statuss filter, which
 * has a setter but no getter.
 */
package com.jy.toutiao.model.entity.news;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.MyDocReq;

import java.io.Serializable;

/**
 * 我的文章 查询请求参数
 */
public class MyArticleReq extends MyDocReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

    private int statuss; // DocStatusEnum

    public void setStatuss(int statuss) {
        this.statuss = statuss;
    }
}
