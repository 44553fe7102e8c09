/*
 * Wraps a StudentMeta reference that is fixed at construction and exposed only through a getter,
 * so receivers share the sender's object.
 */
package com.jy.toutiao.model.entity.event;

import com.jy.toutiao.model.entity.account.vo.StudentMeta;

/**
 * 学生信息有变化了
 *
 */
public class StudentMetaChangeEvent {
    private StudentMeta studentMeta;
    public StudentMetaChangeEvent(StudentMeta studentMeta){
        this.studentMeta = studentMeta;
    }

    public StudentMeta getStudentMeta() {
        return studentMeta;
    }
}
