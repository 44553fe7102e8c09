/*
 * Empty marker event with no fields; receivers react to its type alone.
 */
package com.jy.toutiao.model.entity.event;

/**
 * 用于我的文章列表有变化时候的标示event
 *
 */
public class MyArticleDataChangeEvent {
    public MyArticleDataChangeEvent(){

    }
}
