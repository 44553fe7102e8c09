/*
 * Empty marker event with no fields; receivers react to its type alone.
 */
package com.jy.toutiao.model.entity.event;

/**
 * 用于当账号状态有变化时候的标示event
 *
 */
public class AccountStateChangeEvent {
    public AccountStateChangeEvent(){

    }
}
