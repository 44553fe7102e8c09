/*
 * Request for a document summary, identified by a single idCode string that the caller sets before
 * sending.
 */
package com.jy.toutiao.model.entity.news;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * 获取文档摘要
 */
public class DocSummaryReq implements BizReqParam, Serializable {
    private static final long serialVersionUID = -1398254618430542447L;

    private String idCode;

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }
}
