/*
 * Maps integer document status codes 1 through 6 to constants with display names, and fromCode
 * resolves a stored code back to its status.
 */
package com.jy.toutiao.model.entity.common.data;

public enum DocStatusEnum {
    draft(1,"草稿"),
    unchecked(2,"待审核"),
    checked(3,"已发布"),
    nopasss(4,"不通过"),
    recall(5,"已撤回"),

    pass(6,"已通过");

    private int code;
    private String name;

    private DocStatusEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Compares plain ints, so any value outside 1 to 6, such as 0, returns null.
     */
    public static DocStatusEnum fromCode(int code) {
        for (DocStatusEnum dse : DocStatusEnum.values()) {
            if (dse.code == code) {
                return dse;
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
