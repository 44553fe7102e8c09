/*
 * Full document view that extends DocBase with a description, keywords, an id code, three URL
 * strings and the body content. The added fields are plain strings that stay null until set, and
 * their accessor names match those declared in DocDetail.
 */
package com.jy.toutiao.model.entity.news;

import java.io.Serializable;

/**
 * 文章
 *
 */
public class DocDetailVo extends DocBase implements Serializable {
    private static final long serialVersionUID = 1838368102216463560L;

    private String description;
    private String keywords;

    private String idCode;
    /**
     * Three separate URL strings; none is derived from another, so each must be set on its own.
     */
    private String url;
    private String openUrl;
    private String shareUrl;

    /**
     * The body text of the document, held in full as one string.
     */
    private String content;


    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
