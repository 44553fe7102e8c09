/*
 * Pairs a ChildMeta with a removal flag. Both are set once in the constructor and only read
 * afterwards, so the event cannot change after it is posted.
 */
package com.jy.toutiao.model.entity.event;

import com.jy.toutiao.model.entity.account.vo.ChildMeta;

/**
 * 孩子信息有变化了
 *
 */
public class ChildMetaChangeEvent {

    private ChildMeta childMeta;
    private boolean doRemove;

    public ChildMetaChangeEvent(boolean doRemove, ChildMeta childMeta) {
        this.doRemove = doRemove;
        this.childMeta = childMeta;
    }

    public ChildMeta getChildMeta() {
        return childMeta;
    }

    public boolean isDoRemove() {
        return doRemove;
    }
}
