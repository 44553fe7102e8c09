/*
 * Two school-ownership kinds, each carrying the short string code returned by getCode.
 */
package com.jy.toutiao.model.entity.account.enums;

/**
 * 办学性质
 */
public enum OrgAttrEnum {
    gongban("gb"), // 公办
    mingban("mb"); // 民办

    private String code;

    OrgAttrEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
