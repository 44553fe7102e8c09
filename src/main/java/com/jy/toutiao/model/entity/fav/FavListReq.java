/*
 * Favourites list request that extends ComListReq and adds a settable user id, with no getters of
 * its own.
 */
package com.jy.toutiao.model.entity.fav;

import com.jy.toutiao.model.entity.common.ComListReq;

import java.io.Serializable;

/**
 * 收藏列表 请求参数
 */
public class FavListReq extends ComListReq implements Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private long uid;

    public void setUid(long uid) {
        this.uid = uid;
    }
}
