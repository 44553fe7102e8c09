/*
 * Request holding one user name, whose checkParam reports a message when that name is missing.
 */
package com.jy.toutiao.model.entity.account.mbr;

import android.text.TextUtils;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

public class ExistUserNameReq implements BizReqParam, Serializable {
    private static final long serialVersionUID = -7588346649321344727L;

    private String userName;

    /**
     * TextUtils.isEmpty treats both null and "" as missing. Otherwise nothing is appended and the
     * result is empty.
     */
    @Override
    public String checkParam() {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(userName)) {
            sb.append("用户名不可为空");
        }
        return sb.toString();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
