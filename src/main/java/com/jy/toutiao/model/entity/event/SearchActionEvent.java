/*
 * Carries the search key string, set once in the constructor and never changed.
 */
package com.jy.toutiao.model.entity.event;

/**
 * 搜索执行了
 *
 */
public class SearchActionEvent {
    private String key;
    public SearchActionEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
