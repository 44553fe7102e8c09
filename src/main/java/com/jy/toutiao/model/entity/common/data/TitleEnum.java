/*
 * Enumerates teacher titles and roles by short code, with a display name and a sort key. Keys run
 * 1 to 4 for the ranked grades, 6 to 11 for roles, and 13 for qita, leaving 5 and 12 unused.
 */
package com.jy.toutiao.model.entity.common.data;

public enum TitleEnum {
    chuji("cj","初级",1),
    zhongji("zj","中级",2),
    gaoji("gj","高级(副高)",3),
    jiaoshou("js","教授(正高)",4),
    nengshou("ns","教学能手",6),
    daitouren("dtr","学科带头人",7),
    mingshi("ms","名师工作室",8),
    tejijiaoshi("tjjs","特级教师",9),
    jiaoyanyuan("jyy","教研员",10),
    xingzhengguanli("xzgl","行政管理",11),

    qita("qt","其它",13);

    private String code;
    private String name;
    private int sort;

    TitleEnum(String code, String name, int sort) {
        this.code = code;
        this.name = name;
        this.sort = sort;
    }

    /**
     * Returns the first constant whose code equals the argument, or null when none does.
     */
    public static TitleEnum fromCode(String code) {
        for (TitleEnum te : TitleEnum.values()) {
            if (te.code.equals(code)) {
                return te;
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
