/*
 * Publish-question request identical to PublishDocReq: a user id and a document id, validated by
 * requiring a positive docId.
 */
package com.jy.toutiao.model.entity.ask.manager;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.PublishDocReq;

import java.io.Serializable;

/**
 * 发布 问题 请求参数
 */
public class PublishAskReq extends PublishDocReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

}
