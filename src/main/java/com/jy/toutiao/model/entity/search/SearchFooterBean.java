/*
 * An immutable footer row for the search list, whose byte type is fixed when built.
 */
package com.jy.toutiao.model.entity.search;

/**
 * 搜索页列表尾，type 1 收起，2 展开所有，3 暂无更多内容
 */
public class SearchFooterBean {

    private byte type;

    public SearchFooterBean(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }
}
