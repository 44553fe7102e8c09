/*
 * Generic response envelope with a code, a message and a typed data payload.
 */
package com.jy.toutiao.model.entity.common;

import java.io.Serializable;

/**
 * 统一返回结果: code "0" 表示成功，否则 code 为错误码，msg 为提示
 */
public class CommRes<T> implements Serializable {
    private static final long serialVersionUID = 3504466541258475931L;

    public static final String SUCCESS = "0";

    private String code;
    private String msg;
    private T data;

    /**
     * Leaves every field null, so success() is false until a code is set, for example by parsing.
     */
    public CommRes() {
    }

    public CommRes(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Calls equals on the constant, so a null code counts as a failure instead of throwing.
     */
    public boolean success() {
        return SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
