/*
 * Delete-question request that adds nothing to DelDocReq, so its uid, comma-joined docIds and
 * checkParam apply unchanged.
 */
package com.jy.toutiao.model.entity.ask.manager;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.DelDocReq;

import java.io.Serializable;

/**
 * 删除 问题 请求参数
 */
public class DelAskReq extends DelDocReq implements BizReqParam, Serializable {
    private static final long serialVersionUID = 6507395757572103521L;

}
