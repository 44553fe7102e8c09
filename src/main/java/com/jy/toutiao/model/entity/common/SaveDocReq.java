/*
 * Save request for a document: user id, document id, title, content and a posting flag that starts
 * true. Validation only demands a title, so content may be empty and docId may be zero here.
 */
package com.jy.toutiao.model.entity.common;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 保存 文章 请求参数
 */
public class SaveDocReq implements Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

    private long uid; //  用户id
    private long docId; //  文档id
    private String title;// 标题
    private String content;// 内容
    /**
     * Starts true, so saving without calling setCanPost marks the document for posting.
     */
    private boolean canPost=true;// 发布标志

    public String checkParam() {
        StringBuilder msgB = new StringBuilder();
        // A null or "" title fails; a title of only spaces passes because TextUtils.isEmpty checks
        // length, not whitespace.
        if (TextUtils.isEmpty(title)) {
            msgB.append("标题不可以为空;");
        }
        return msgB.toString();
    }

    public boolean getCanPost() {
        return canPost;
    }

    public String getContent() {
        return content;
    }

    public long getDocId() {
        return docId;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public void setCanPost(boolean canPost) {
        this.canPost = canPost;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
