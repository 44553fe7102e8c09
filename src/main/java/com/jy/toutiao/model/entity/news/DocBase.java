/*
 * Shared serializable base for document views. It holds title data, author id and name, counters,
 * status, time strings, tags and flags both as raw strings and as sets, plus a few permission and
 * origin booleans. DocDetailVo and DocSummary extend it, and all members are plain accessors apart
 * from the null-safe set getters.
 */
package com.jy.toutiao.model.entity.news;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

/**
 * 文章基础
 *
 */
public class DocBase implements Serializable {
    private static final long serialVersionUID = -5366216548132383889L;
    //标题
    private String title;
    private String subTitle;

    //作者编号
    private long uid;

    private long id;
    /**
     * tags and flags are raw strings kept beside tagList and flagList; nothing in this class
     * derives either form from the other, so callers must fill each form they need.
     */
    private String tags;
    private int statuss;
    private String flags;
    /**
     * The time values are preformatted strings, so no date parsing or timezone handling happens
     * here.
     */
    private String modifyTimeStr;
    private String pubDateStr;
    private String pubDateBefore;
    private int click;//点击多少次
    private int bad; //踩了多少次
    private int good;//点赞了多少次
    private int commentCnt;//评论 总数
    private int answerCnt;
    /**
     * The set fields start null. Their getters return an immutable empty set instead, so readers
     * never get null but cannot add to that fallback.
     */
    private Set<String> tagList = null;
    private Set<String> flagList = null;
    private String avatar;
    /**
     * canPost starts true, so a new document allows posting until setCanPost(false) is called;
     * isOriginal starts false.
     */
    private boolean canPost = true;
    private String author;
    private int docType;
    private boolean isOriginal = false;

    public int getAnswerCnt() {
        return answerCnt;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBad() {
        return bad;
    }

    /**
     * Boolean getters use the get prefix instead of is, so bean-style property names come out as
     * canPost and isOriginal.
     */
    public boolean getCanPost() {
        return canPost;
    }

    public int getClick() {
        return click;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public int getDocType() {
        return docType;
    }

    /**
     * A null flagList is returned as Collections.emptySet(). A set passed to setFlagList is
     * returned as the same reference, so changes to it show through.
     */
    public Set<String> getFlagList() {
        return flagList == null ? Collections.emptySet() : flagList;
    }

    public String getFlags() {
        return flags;
    }

    public int getGood() {
        return good;
    }

    public long getId() {
        return id;
    }

    public boolean getIsOriginal() {
        return isOriginal;
    }

    public String getModifyTimeStr() {
        return modifyTimeStr;
    }

    public String getPubDateBefore() {
        return pubDateBefore;
    }

    public String getPubDateStr() {
        return pubDateStr;
    }

    public int getStatuss() {
        return statuss;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * This works like getFlagList: null becomes an immutable empty set, otherwise the stored
     * reference is returned.
     */
    public Set<String> getTagList() {
        return tagList == null ? Collections.emptySet() : tagList;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public void setAnswerCnt(int answerCnt) {
        this.answerCnt = answerCnt;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBad(int bad) {
        this.bad = bad;
    }

    public void setCanPost(boolean canPost) {
        this.canPost = canPost;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setFlagList(Set<String> flagList) {
        this.flagList = flagList;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsOriginal(boolean isOriginal) {
        this.isOriginal = isOriginal;
    }

    public void setModifyTimeStr(String modifyTimeStr) {
        this.modifyTimeStr = modifyTimeStr;
    }

    public void setPubDateBefore(String pubDateBefore) {
        this.pubDateBefore = pubDateBefore;
    }

    public void setPubDateStr(String pubDateStr) {
        this.pubDateStr = pubDateStr;
    }

    public void setStatuss(int statuss) {
        this.statuss = statuss;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTagList(Set<String> tagList) {
        this.tagList = tagList;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
