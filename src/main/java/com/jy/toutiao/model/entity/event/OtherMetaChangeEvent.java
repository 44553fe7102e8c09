/*
 * Wraps one UserMeta reference, assigned as given in the constructor, so receivers share the
 * sender's object.
 */
package com.jy.toutiao.model.entity.event;

import com.jy.toutiao.model.entity.account.vo.UserMeta;

/**
 * 其他数据变化用于本地广播的event
 *
 */
public class OtherMetaChangeEvent {
    private UserMeta userMeta;
    public OtherMetaChangeEvent(UserMeta userMeta){
        this.userMeta = userMeta;
    }

    public UserMeta getUserMeta() {
        return userMeta;
    }
}
