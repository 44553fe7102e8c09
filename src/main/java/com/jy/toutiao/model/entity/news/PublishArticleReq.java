/*
 * Adds no fields to PublishDocReq; it only tags the request as a BizReqParam and makes it
 * Serializable.
 */
package com.jy.toutiao.model.entity.news;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.PublishDocReq;

import java.io.Serializable;

/**
 * 发布 文章 请求参数
 */
public class PublishArticleReq extends PublishDocReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

}
