/*
 * Enumerates education stages with short codes ("yey" through "dx"), display names and sort keys.
 * The keys rise from 3 to 13 in declaration order, so sorting by getSort reproduces the listed
 * order.
 */
package com.jy.toutiao.model.entity.common.data;

public enum EduLevelEnum {
    youeryuan("yey","学前",3),
    xiaoxue("xx","小学",5),
    chuzhong("cz","初中",7),
    gaozhong("gz","高中",9),
    zhongzhi("zz","中职",11),
    daxue("dx","大学",13);

    private String code;
    private String name;
    private int sort;

    EduLevelEnum(String code, String name, int sort) {
        this.code = code;
        this.name = name;
        this.sort = sort;
    }

    /**
     * Returns null when no code equals the argument, including when the argument is null.
     */
    public static EduLevelEnum fromCode(String code) {
        for (EduLevelEnum ele : EduLevelEnum.values()) {
            if (ele.code.equals(code)) {
                return ele;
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
