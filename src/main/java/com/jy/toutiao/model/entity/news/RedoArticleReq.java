/*
 * Adds no fields to RedoDocReq; it only tags the request as a BizReqParam and makes it
 * Serializable.
 */
package com.jy.toutiao.model.entity.news;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.RedoDocReq;

import java.io.Serializable;

/**
 * 重新编辑 文章 请求参数
 */
public class RedoArticleReq extends RedoDocReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

}
