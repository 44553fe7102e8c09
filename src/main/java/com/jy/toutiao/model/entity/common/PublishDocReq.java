/*
 * Publish request naming a document by id for a user; checkParam accepts any positive docId and
 * ignores uid.
 */
package com.jy.toutiao.model.entity.common;

import java.io.Serializable;

/**
 * 发布文章 请求参数
 */
public class PublishDocReq implements Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

    private long uid; //  用户id
    private long docId; //  文档id

    public String checkParam() {
        StringBuilder msgB = new StringBuilder();
        // An unset docId keeps the long default 0 and so produces the error message.
        if (docId <= 0) {
            msgB.append("文章id不可以为空;");
        }
        return msgB.toString();
    }

    public long getDocId() {
        return docId;
    }

    public long getUid() {
        return uid;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
