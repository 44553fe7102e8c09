/*
 * Empty marker event with no fields; receivers react to its type alone.
 */
package com.jy.toutiao.model.entity.event;

/**
 * 用于当我的收藏有变化时候的标示event
 *
 */
public class FavChangeEvent {
    public FavChangeEvent(){

    }
}
