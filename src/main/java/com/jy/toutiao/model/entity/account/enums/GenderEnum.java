/*
 * Maps integer gender codes to enum constants with display labels, and fromCode falls back to
 * SECRET for any unknown code.
 */
package com.jy.toutiao.model.entity.account.enums;

public enum GenderEnum {
    SECRET(0, "保密"), MAN(1, "男"), Female(2, "女");

    private int code;
    private String name;

    GenderEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values() in order, so fromCode(5) matches nothing and returns SECRET, never null.
     */
    public static GenderEnum fromCode(int code) {
        for (GenderEnum eg : values()) {
            if (eg.code == code) {
                return eg;
            }
        }
        return SECRET;
    }
}
