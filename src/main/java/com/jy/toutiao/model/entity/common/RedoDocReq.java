/*
 * Request to reopen a document for editing, carrying a user id and a document id; only the
 * document id is validated.
 */
package com.jy.toutiao.model.entity.common;

import java.io.Serializable;

/**
 * 重新编辑 文章 请求参数
 */
public class RedoDocReq implements Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

    private long uid; //  用户id
    private long docId; //  文档id

    public String checkParam() {
        StringBuilder msgB = new StringBuilder();
        // Rejects 0 and negatives; e.g. docId 15 passes with an empty string while docId 0 returns
        // one message.
        if (docId <= 0) {
            msgB.append("文档id不可以为空;");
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
