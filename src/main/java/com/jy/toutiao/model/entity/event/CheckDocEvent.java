/*
 * Empty marker event with no fields; receivers act on its type alone.
 */
package com.jy.toutiao.model.entity.event;

/**
 * 有管理员审核了文章
 *
 */
public class CheckDocEvent {
    public CheckDocEvent() {

    }
}
