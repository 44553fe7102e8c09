/*
 * Request to reopen a question for editing, inheriting RedoDocReq's uid, docId and its
 * positive-docId check unchanged.
 */
package com.jy.toutiao.model.entity.ask.manager;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.RedoDocReq;

import java.io.Serializable;

/**
 * 重新编辑 问题信息 请求参数
 */
public class RedoAskReq extends RedoDocReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

}
