/*
 * An immutable header row for the search list, with its type fixed when built.
 */
package com.jy.toutiao.model.entity.search;

/**
 * 搜索页列表头，type 1 为历史
 */
public class SearchHeaderBean {

    private byte type;

    public SearchHeaderBean(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }
}
