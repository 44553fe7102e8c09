/*
 * Serializable holder for one user's account statistics: document, follower, following and message
 * counts, plus the user id, user name and avatar download address. Everything is reached through
 * plain getters and setters, with no validation or derived values.
 */
package com.jy.toutiao.model.entity.account;

import java.io.Serializable;

/**
 * @description: 我的账号统计信息
 **/
public class AccountStat implements Serializable {

    private static final long serialVersionUID = -2812007681816195642L;

    /**
     * 文档个数
     */
    private int docCnt;
    /**
     * 粉丝数量
     */
    private int followCnt;
    /**
     * 关注的人数
     */
    private int followingCnt;
    /**
     * 头像下载地址
     */
    private String headImage;
    /**
     * 消息个数
     */
    private int msgCnt;
    /**
     * 用户id
     */
    private long uid;
    /**
     * 用户名称
     */
    private String userName;

    /**
     * Counts are plain ints with no lower bound; a count never set reads as 0, and the String
     * fields read as null until set.
     */
    public int getDocCnt() {
        return docCnt;
    }

    public int getFollowCnt() {
        return followCnt;
    }

    public int getFollowingCnt() {
        return followingCnt;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getMsgCnt() {
        return msgCnt;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters store values exactly as given, without range or null checks, so callers must supply
     * counts already validated.
     */
    public void setDocCnt(int docCnt) {
        this.docCnt = docCnt;
    }

    public void setFollowCnt(int followCnt) {
        this.followCnt = followCnt;
    }

    public void setFollowingCnt(int followingCnt) {
        this.followingCnt = followingCnt;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setMsgCnt(int msgCnt) {
        this.msgCnt = msgCnt;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
