/*
 * Maps verification-code purpose strings to constants, and fromCode returns null for null, empty
 * or unknown input.
 */
package com.jy.toutiao.model.entity.account.enums;

public enum VerifyCodeTypeEnum {

    /**
     * RET_PASSWORD's code is "reset_password", so lookups must pass that code string, not the
     * constant name.
     */
    LOGIN("login", "登录或注册"), RET_PASSWORD("reset_password", "重置密码");

    private String code;
    private String name;

    VerifyCodeTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static VerifyCodeTypeEnum fromCode(String code) {
        if (code == null || "".equals(code)) {
            return null;
        }
        for (VerifyCodeTypeEnum vcte : values()) {
            if (vcte.getCode().equals(code)) {
                return vcte;
            }
        }
        return null;
    }
}
