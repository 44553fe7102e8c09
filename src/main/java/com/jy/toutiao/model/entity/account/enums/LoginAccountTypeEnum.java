/*
 * Maps string account-type codes to constants, and fromCode never returns null because it defaults
 * to mobile.
 */
package com.jy.toutiao.model.entity.account.enums;

public enum LoginAccountTypeEnum {
    mobile("mobile", "手机"), email("email", "邮箱");

    private String code;
    private String name;

    LoginAccountTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Null, empty and unmatched codes all yield mobile. Matching is case-sensitive, so "Email"
     * also yields mobile rather than email.
     */
    public static LoginAccountTypeEnum fromCode(String code) {
        if (code == null || "".equals(code)) {
            return LoginAccountTypeEnum.mobile;
        }
        for (LoginAccountTypeEnum lae : values()) {
            if (lae.getCode().equals(code)) {
                return lae;
            }
        }
        return LoginAccountTypeEnum.mobile;
    }

}
