/*
 * Request for one account's article list: ComListReq's list fields plus the target userId, whose
 * only accessor is its setter.
 */
package com.jy.toutiao.model.entity.news;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.ComListReq;

import java.io.Serializable;

/**
 * 查询头条号用户文章列表 请求参数
 */
public class UserArticleListReq extends ComListReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 5821757034079960841L;

    private long userId;  //  头条号用户id

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
