/*
 * Serializable view of one message, holding its id, owner uid, type code and type name, business
 * type, text content, avatar and publish time. All fields are plain values with getters and
 * setters and no logic, so whatever a setter receives is returned unchanged.
 */
package com.jy.toutiao.model.entity.msg;

import java.io.Serializable;

public class MessageVo implements Serializable {
    private static final long serialVersionUID = -7795905914766756208L;

    private long id;
    private long uid;
    /**
     * msgType holds a numeric code and msgTypeName its text; nothing here keeps the two in
     * agreement, so callers must set both.
     */
    private int msgType;
    private String msgTypeName;
    private int bizType;
    private String content;
    private String avatar;
    /**
     * The publish time is kept as a preformatted string and is not parsed or checked here.
     */
    private String pubTime;

    public String getAvatar() {
        return avatar;
    }

    public int getBizType() {
        return bizType;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public String getPubTime() {
        return pubTime;
    }

    public long getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
