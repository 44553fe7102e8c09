package com.jy.toutiao.model.entity.news;

import java.util.Set;

/**
 * Accessor contract for a detailed document: counters, author data, title texts, description,
 * keywords, content, several URLs, an id code and tags. It lists getter and setter pairs only,
 * with no behavior.
 */
public interface DocDetail {
    int getAnswerCnt();

    String getAuthor();

    String getAvatar();

    int getBad();

    /**
     * The boolean accessors use the get prefix, as in DocBase, so implementers must match these
     * exact names.
     */
    boolean getCanPost();

    int getClick();

    int getCommentCnt();

    String getContent();

    String getDescription();

    int getDocType();

    String getFlags();

    int getGood();

    long getId();

    /**
     * getIdCode returns a string code that is separate from the numeric getId.
     */
    String getIdCode();

    boolean getIsOriginal();

    String getKeywords();

    String getOpenUrl();

    String getPubDateBefore();

    String getPubDateStr();

    String getShareUrl();

    String getSubTitle();

    /**
     * getTagList and setTagList deal in a Set of strings, while getTags and setTags handle one raw
     * string. The interface ties the two forms together in no way.
     */
    Set<String> getTagList();

    String getTags();

    String getTitle();

    long getUid();

    String getUrl();

    void setAnswerCnt(int answerCnt);

    void setAuthor(String author);

    void setAvatar(String avatar);

    void setBad(int bad);

    void setCanPost(boolean canPost);

    void setClick(int click);

    void setCommentCnt(int commentCnt);

    void setContent(String content);

    void setDescription(String description);

    void setDocType(int docType);

    void setFlags(String flags);

    void setGood(int good);

    void setId(long id);

    void setIdCode(String idCode);

    void setIsOriginal(boolean isOriginal);

    void setKeywords(String keywords);

    void setOpenUrl(String openUrl);

    void setPubDateBefore(String pubDateBefore);

    void setPubDateStr(String pubDateStr);

    void setShareUrl(String shareUrl);

    void setSubTitle(String subTitle);

    void setTagList(Set<String> tagList);

    void setTags(String tags);

    void setTitle(String title);

    void setUid(long uid);

    void setUrl(String url);
}
