/*
 * Paging request for a user's own documents that reads the page index as one-based and converts it
 * to zero-based for the request.
 */
package com.jy.toutiao.model.entity.common;

import java.io.Serializable;

/**
 * 我的文章 请求参数
 *
 *    getPageIndexZero() 接口请求上从0开始 ，无需+1
 *
 */
public class MyDocReq implements Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

    private long uid; //  用户id
    private int pageIndex = 0; //  第几页
    private int pageSize; //  每页显示多少条

    /** 至少为1 */
    public int getPageIndex() {
        // Zero and negative values read as 1, so the default 0 means page one.
        return pageIndex <= 0 ? 1 : pageIndex;
    }
    /** 接口请求上从0开始 */
    public int getPageIndexZero() {
        // Never below 0 because getPageIndex is at least 1; e.g. stored 3 gives 2 and stored 0
        // gives 0.
        return getPageIndex() -1;
    }
    public int getPageSize() {
        return pageSize;
    }
    public long getUid() {
        return uid;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
