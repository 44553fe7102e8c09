/*
 * Request to publish an answer, carrying the answering user's id, the question's document id, the
 * answer text and a posting flag that starts true. checkParam is the only logic and appends one
 * message per failed rule, so with docId 0 and no content both reasons come back in a single
 * string.
 */
package com.jy.toutiao.model.entity.ask.manager;

import android.text.TextUtils;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * 发布答案 请求参数
 */
public class PublishAnswerReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

    private long uid; //  用户id
    private long docId; //  文档id
    private String content;// 回答内容
    /**
     * Defaults to true, so a caller that never sets it gets a request marked for posting.
     */
    private boolean canPost=true;// 发布标志

    public String checkParam() {
        StringBuilder msgB = new StringBuilder();
        if (docId <= 0) {
            msgB.append("问题id不可以为空;");
        }
        // TextUtils.isEmpty treats both null and "" as empty, so an answer that was never set also
        // fails.
        if (TextUtils.isEmpty(content)) {
            msgB.append("回答内容不可以为空;");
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

    public void setUid(long uid) {
        this.uid = uid;
    }
}
