/*
 * Wraps a TearcherMeta reference that is fixed at construction and exposed only by
 * getTearcherMeta, so receivers read the same object the sender passed.
 */
package com.jy.toutiao.model.entity.event;

import com.jy.toutiao.model.entity.account.vo.TearcherMeta;

/**
 * 老师信息有变化了
 *
 */
public class TeacherMetaChangeEvent {
    private TearcherMeta tearcherMeta;
    public TeacherMetaChangeEvent(TearcherMeta tearcherMeta){
        this.tearcherMeta = tearcherMeta;
    }

    public TearcherMeta getTearcherMeta() {
        return tearcherMeta;
    }
}
