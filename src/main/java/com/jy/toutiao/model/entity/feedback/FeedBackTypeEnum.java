/*
 * Feedback categories, each pairing a fixed numeric code with a display name.
 */
package com.jy.toutiao.model.entity.feedback;

public enum FeedBackTypeEnum {
    Product(1, "产品使用"),
    Bug(2, "系统bug"),
    Content(3, "文章类型");

    private int code;
    private String name;

    FeedBackTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Does a linear scan over values() and returns the first entry whose code matches. An unknown
     * code gives null, so getEnum(2) returns Bug while getEnum(4) returns null.
     */
    public static FeedBackTypeEnum getEnum(int code) {
        for (FeedBackTypeEnum feedBackTypeEnum : FeedBackTypeEnum.values()) {
            if (feedBackTypeEnum.code == code) {
                return feedBackTypeEnum;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
