/*
 * Enumerates school grades keyed by an int code, each with a full name and a shorter showName for
 * display. fromCode resolves a stored code to its grade.
 */
package com.jy.toutiao.model.entity.common.data;

public enum GradeEnum {
    g0("幼儿园",90,"幼儿园"),

    g1("小学一年级",1,"小一"),
    g2("小学二年级",2,"小二"),
    g3("小学三年级",3,"小三"),
    g4("小学四年级",4,"小四"),
    g5("小学五年级",5,"小五"),
    g6("小学六年级",6,"小六"),

    g7("初一",7,"初一"),
    g8("初二",8,"初二"),
    g9("初三",9,"初三"),

    g10("高一",10,"高一"),
    g11("高二",11,"高二"),
    g12("高三",12,"高三"),

    g20("中职",20,"中职"),
    g40("大学",40,"大学");

    private int code;
    private String name;
    private String showName;

    /**
     * Takes the name before the code, unlike the other enums here, so g1 is built with name
     * "小学一年级", code 1 and showName "小一".
     */
    private GradeEnum(String name, int code, String showName) {
        this.code = code;
        this.name = name;
        this.showName = showName;
    }

    /**
     * Returns null for any int that is not one of the declared codes, for example 13.
     */
    public static GradeEnum fromCode(int code) {
        for (GradeEnum ge : GradeEnum.values()) {
            if (ge.code == code) {
                return ge;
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


    public String getShowName() {
        return showName;
    }
}
