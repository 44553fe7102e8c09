/*
 * Wraps a ParentMeta reference that is fixed at construction and exposed only through a getter, so
 * receivers share the sender's object.
 */
package com.jy.toutiao.model.entity.event;

import com.jy.toutiao.model.entity.account.vo.ParentMeta;

/**
 * 家长信息有变化了
 *
 */
public class ParentMetaChangeEvent {
    private ParentMeta parentMeta;
    public ParentMetaChangeEvent(ParentMeta parentMeta){
        this.parentMeta = parentMeta;
    }

    public ParentMeta getParentMeta() {
        return parentMeta;
    }
}
