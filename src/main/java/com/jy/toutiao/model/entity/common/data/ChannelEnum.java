/*
 * Defines the fixed set of content channels, each pairing a string code used for lookup with a
 * display name and an integer sort key. fromCode maps a stored code back to its constant.
 */
package com.jy.toutiao.model.entity.common.data;

/**
 * 频道
 */
public enum ChannelEnum {
    recommend("recommend", "推荐", 3),
    follow("follow", "关注", 5),
    POI_area("POI_area", "地区", 7),

    ask("ask","问答",701),
    daxue("daxue","大学",701),
    daxue_xinwen("daxue_xinwen","大学新闻",702),
    daxue_zhaosheng("daxue_zhaosheng","招生招聘",703),
    daxue_wangzhi("daxue_wangzhi","网址导航",704);

    private String code;
    private String name;
    private int sort;

    ChannelEnum(String code, String name, int sort) {
        this.code = code;
        this.name = name;
        this.sort = sort;
    }

    /**
     * Scans the constants in declaration order using a case-sensitive equals, so a null or
     * unmatched code returns null; callers must check. Sort keys can tie: ask and daxue both
     * report 701.
     */
    public static ChannelEnum fromCode(String code) {
        for (ChannelEnum ce : ChannelEnum.values()) {
            if (ce.code.equals(code)) {
                return ce;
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
