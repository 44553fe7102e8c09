/*
 * Request for a question's answer list: the question id plus the page index, page size and screen
 * action inherited from ComListReq.
 */
package com.jy.toutiao.model.entity.ask;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.ComListReq;

import java.io.Serializable;

/**
 * 获取答案 请求参数
 */
public class AnswerListReq extends ComListReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 5821757034079960841L;

    private long askId;  // 问题id

    /**
     * Returns an empty string when askId is positive; zero (the default for an unset long) or a
     * negative id yields one error message.
     */
    public String checkParam() {
        StringBuilder msgB = new StringBuilder();
        if (askId <= 0) {
            msgB.append("问题id不可以为空;");
        }
        return msgB.toString();
    }

    public long getAskId() {
        return askId;
    }

    public void setAskId(long askId) {
        this.askId = askId;
    }
}
