/*
 * List-item view of a document that extends DocBase with per-item permission booleans, a follow
 * marker, a list label, a description, share text and URL, cover images with a cover type, and an
 * id code. All members are plain accessors apart from the null-safe cover list getter.
 */
package com.jy.toutiao.model.entity.news;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 文章概述
 *
 */
public class DocSummary extends DocBase implements Serializable {
    private static final long serialVersionUID = 1838368102216463560L;

    /**
     * The permission booleans default to false, so every action stays disallowed until its setter
     * enables it.
     */
    private boolean canDel;
    private boolean canEdit;
    private boolean canPublish;
    private boolean canRedo;
    private boolean isMyFollow;
    private String listLabel;
    private String description;
    private String shareUrl;
    private String shareDesc;
    /**
     * The cover list starts null, and getCoverImgs returns an immutable empty list in that case,
     * so readers can iterate without a null check.
     */
    private List<String> coverImgs = null;
    /**
     * coverType is a bare int, and nothing here checks it against the number of entries in
     * coverImgs.
     */
    private int coverType;

    private String idCode;

    public boolean getCanDel() {
        return canDel;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public boolean getCanPublish() {
        return canPublish;
    }

    public boolean getCanRedo() {
        return canRedo;
    }

    public List<String> getCoverImgs() {
        return coverImgs == null ? Collections.emptyList() : coverImgs;
    }

    public int getCoverType() {
        return coverType;
    }

    public String getDescription() {
        return description;
    }

    public String getIdCode() {
        return idCode;
    }

    /**
     * getIsMyFollow is read the same way as the other booleans: false until setIsMyFollow(true) is
     * called.
     */
    public boolean getIsMyFollow() {
        return isMyFollow;
    }

    public String getListLabel() {
        return listLabel;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCanPublish(boolean canPublish) {
        this.canPublish = canPublish;
    }

    public void setCanRedo(boolean canRedo) {
        this.canRedo = canRedo;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getCoverImgs.
     */
    public void setCoverImgs(List<String> coverImgs) {
        this.coverImgs = coverImgs;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setIsMyFollow(boolean isMyFollow) {
        this.isMyFollow = isMyFollow;
    }

    public void setListLabel(String listLabel) {
        this.listLabel = listLabel;
    }
}
