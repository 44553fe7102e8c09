/*
 * Pairs the codes "down" and "up" with display names and resolves a code received as text back to
 * its constant.
 */
package com.jy.toutiao.model.entity.common.data;

import android.text.TextUtils;

public enum ScreenActionEnum {
    down("down", "下拉"),
    up("up", "上拉");

    private String code;
    private String name;

    private ScreenActionEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public static ScreenActionEnum fromCode(String code) {
        // TextUtils.isEmpty rejects null and "" before the scan, so both return null rather than
        // reaching equals.
        if (!TextUtils.isEmpty(code)) {
            for (ScreenActionEnum action : ScreenActionEnum.values()) {
                if (action.code.equals(code)) {
                    return action;
                }
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
