/*
 * Holds the question id for loading a question's detail; it keeps the default checkParam from
 * BizReqParam, which returns an empty string, so any id passes validation.
 */
package com.jy.toutiao.model.entity.ask;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * 获取问答详情页 文章内容 请求参数
 */
public class AskDetailReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

    private long askId;  //  问题id

    public long getAskId() {
        return askId;
    }

    public void setAskId(long askId) {
        this.askId = askId;
    }
}
