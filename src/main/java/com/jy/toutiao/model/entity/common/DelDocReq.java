/*
 * Delete request for one or more documents, identified by a user id and a comma-joined id string
 * such as 123,456.
 */
package com.jy.toutiao.model.entity.common;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 删除文章 请求参数
 */
public class DelDocReq implements Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

    private long uid; //  用户id
    private String docIds; //  文档id  多个 逗号拼接：如 123,456

    public String checkParam() {
        StringBuilder msgB = new StringBuilder();
        // Only emptiness is checked: TextUtils.isEmpty rejects null and "", but the id list is not
        // parsed, so any non-empty text passes.
        if (TextUtils.isEmpty(docIds)) {
            msgB.append("文章id不可以为空;");
        }
        return msgB.toString();
    }

    public String getDocIds() {
        return docIds;
    }

    public long getUid() {
        return uid;
    }

    public void setDocIds(String docIds) {
        this.docIds = docIds;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
