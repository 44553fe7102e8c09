/*
 * Maps integer user-category codes to Person or Org, and fromCode returns Person for any code not
 * listed.
 */
package com.jy.toutiao.model.entity.account.enums;

public enum UserCateEnum {
    Person(1, "个人用户"), Org(2, "集体用户");

    private int code;
    private String name;

    UserCateEnum(int code, String name) {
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
     * For example, fromCode(2) gives Org, while fromCode(0) or fromCode(3) gives Person.
     */
    public static UserCateEnum fromCode(int code) {
        for (UserCateEnum uce : values()) {
            if (uce.code == code) {
                return uce;
            }
        }
        return Person;
    }

}
