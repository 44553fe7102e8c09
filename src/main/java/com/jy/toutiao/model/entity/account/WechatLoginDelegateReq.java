/*
 * Write-only request body holding the code and state values for a WeChat login. It is marked as a
 * business request parameter and is serializable.
 */
package com.jy.toutiao.model.entity.account;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * 微信登录 请求参数
 */
public class WechatLoginDelegateReq implements BizReqParam, Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private String code;
    private String state;

    public void setCode(String code) {
        this.code = code;
    }

    public void setState(String state) {
        this.state = state;
    }
}
