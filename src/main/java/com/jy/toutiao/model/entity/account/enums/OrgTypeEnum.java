/*
 * Maps short string codes to organisation-type constants that carry a label and a sort value.
 * Unlike the other lookups in these enums, fromCode returns null when nothing matches.
 */
package com.jy.toutiao.model.entity.account.enums;

public enum OrgTypeEnum {
    youeryuan("yey", "幼儿园", 1), xiaoxue("xx", "小学", 2),
    chuzhong("cz", "初中", 3), gaozhong("gz", "高中", 4),
    wangzhong("wz", "完中", 5), nengshou("dx", "大学", 6),
    nineUnion("nine", "九年一贯", 7), twelveUnion("twelve", "12年一贯", 8),
    eduOrg("eduOrg", "教育机构或基地", 9);

    private String code;
    private String name;
    /**
     * Runs 1 to 9 in declaration order, equal to ordinal()+1.
     */
    private int sort;

    OrgTypeEnum(String code, String name, int sort) {
        this.code = code;
        this.name = name;
        this.sort = sort;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Compares with ote.code.equals(code), so a null argument yields null rather than an
     * exception, and callers must null-check the result.
     */
    public static OrgTypeEnum fromCode(String code) {
        for (OrgTypeEnum ote : values()) {
            if (ote.code.equals(code)) {
                return ote;
            }
        }
        return null;
    }
}
