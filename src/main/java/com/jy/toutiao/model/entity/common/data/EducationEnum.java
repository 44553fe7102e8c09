/*
 * Enumerates academic qualifications, each with a short code, a display name and a sort key rising
 * in steps of two from 5 to 21. fromCode resolves a stored code back to its constant.
 */
package com.jy.toutiao.model.entity.common.data;

/**
 * 学历
 */
public enum EducationEnum {
    xiaoxue("xx","小学",5),
    chuzhong("cz","初中",7),
    gaozhong("gz","高中",9),
    zhongzhi("zz","中职",11),
    youshi("ys","幼师",13),
    zhuanke("zk","专科",15),
    benke("bk","本科",17),
    shuoshi("ss","硕士",19),
    boshi("bs","博士",21);

    private String code;
    private String name;
    private int sort;

    EducationEnum(String code, String name, int sort) {
        this.code = code;
        this.name = name;
        this.sort = sort;
    }

    /**
     * Matching is case-sensitive, so "BK" does not find benke; a miss returns null.
     */
    public static EducationEnum fromCode(String code) {
        for (EducationEnum ee : EducationEnum.values()) {
            if (ee.code.equals(code)) {
                return ee;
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

    public int getSort() {
        return sort;
    }
}
