/*
 * Lists channel subgroups, mapping each group code such as "group_lv_xx" to a display name and
 * sort key. The school-level groups sort first (3 to 11), then zhaosheng and suyang (21, 23), with
 * qita last at 66.
 */
package com.jy.toutiao.model.entity.common.data;

public enum ChannelSubGroupEnum {
    xk_xiaoxue("group_lv_xx","小学学科",3),
    xk_chuzhong("group_lv_cz","初中学科",5),
    xk_gaozhong("group_lv_gz","高中学科",7),
    xk_daxue("group_lv_dx","大学学科",9),
    xk_yey("group_lv_yey","幼儿学科",11),

    zhaosheng("group_zs","招生",21),
    suyang("group_sy","素养",23),

    qita("group_qt", "其它",66);

    private String code;
    private String name;
    private int sort;

    ChannelSubGroupEnum(String code, String name, int sort) {
        this.code = code;
        this.name = name;
        this.sort = sort;
    }

    /**
     * Linear case-sensitive scan; a null or unknown code returns null.
     */
    public static ChannelSubGroupEnum fromCode(String code) {
        for (ChannelSubGroupEnum csge : ChannelSubGroupEnum.values()) {
            if (csge.code.equals(code)) {
                return csge;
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
