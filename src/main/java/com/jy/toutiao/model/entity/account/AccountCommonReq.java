/*
 * Base request holding a user id, which subclasses validate through checkUid before their own
 * checks.
 */
package com.jy.toutiao.model.entity.account;

import java.io.Serializable;

/**
 * 用户请求参数基类
 **/
public class AccountCommonReq implements Serializable {

    private static final long serialVersionUID = -7493428055483966583L;
    /**
     * 用户id
     */
    private long uid;

    /**
     * An empty string means valid; a uid of 0, the unset default, or below yields the error
     * message.
     */
    public String checkUid(){
        if (uid <= 0) {
            return "用户id不能为空";
        }
       return "";
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
