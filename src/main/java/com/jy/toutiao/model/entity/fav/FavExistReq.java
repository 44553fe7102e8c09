/*
 * Serializable request naming the user, the document id and the document type whose favorite
 * status is queried. All fields are primitives that read 0 until set.
 */
package com.jy.toutiao.model.entity.fav;

import java.io.Serializable;

public class FavExistReq implements Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private long uid;
    private long docId;
    /**
     * This has no article default, unlike FavAddReq, so it stays 0 unless setDocType is called.
     */
    private int docType;

    public long getDocId() {
        return docId;
    }

    public int getDocType() {
        return docType;
    }

    public long getUid() {
        return uid;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
