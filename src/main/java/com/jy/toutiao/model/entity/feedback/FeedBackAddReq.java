/*
 * Write-only feedback request carrying contact details, the text, a numeric type and the sender's
 * uid.
 */
package com.jy.toutiao.model.entity.feedback;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * 意见反馈 请求参数
 */
public class FeedBackAddReq implements BizReqParam, Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private String contact; // 联系方式
    private String content; // 反馈内容
    /**
     * Stored as an int code rather than the enum, so the caller converts before calling setType.
     */
    private int type; // FeedBackTypeEnum
    private long uid;

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
