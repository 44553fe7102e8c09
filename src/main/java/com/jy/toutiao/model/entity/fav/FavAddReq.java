/*
 * Serializable request holding the user id, document id, document type and title used when adding
 * a favorite.
 */
package com.jy.toutiao.model.entity.fav;

import com.jy.toutiao.model.entity.common.data.DocTypeEnum;

import java.io.Serializable;

public class FavAddReq implements Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private long uid;
    /**
     * Boxed Long, unlike the primitive in FavDelReq, so it stays null until setDocId is called.
     */
    private Long docId;
    /**
     * Defaults to the article code from DocTypeEnum, so callers set docType only for other kinds
     * of document.
     */
    private int docType = DocTypeEnum.article.getCode();
    private String title;

    public Long getDocId() {
        return docId;
    }

    public int getDocType() {
        return docType;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
