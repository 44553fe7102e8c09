/*
 * Adds no fields to SaveDocReq; it only tags the request as a BizReqParam and makes it
 * Serializable.
 */
package com.jy.toutiao.model.entity.news;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.SaveDocReq;

import java.io.Serializable;

/**
 * 保存 文章 请求参数
 */
public class SaveArticleReq extends SaveDocReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

}
