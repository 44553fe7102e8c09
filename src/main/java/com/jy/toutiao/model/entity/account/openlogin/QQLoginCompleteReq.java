/*
 * Request carrying an openId and an accessToken for completing a QQ login, whose checkParam
 * reports each missing field.
 */
package com.jy.toutiao.model.entity.account.openlogin;

import android.text.TextUtils;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

public class QQLoginCompleteReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 5870575092375523441L;
    private String openId;
    private String accessToken; //令牌

    /**
     * Unlike UpdateAccountReq, both checks always run, so messages accumulate and each ends with a
     * semicolon. With both fields null, the result names openId first and then accessToken.
     */
    @Override
    public String checkParam() {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(openId)) {
            sb.append("openId不可以为空;");
        }
        if (TextUtils.isEmpty(accessToken)) {
            sb.append("accessToken不可以为空;");
        }
        return sb.toString();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
