/*
 * A mutable holder for one saved search keyword, with a plain getter and setter.
 */
package com.jy.toutiao.model.entity.search;

/**
 * 搜索历史（SearchHistoryTable 的一行）
 */
public class SearchHistoryBean {

    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
