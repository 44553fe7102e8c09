/*
 * Shared paging and screen-action fields for list requests; the page index is clamped on read and
 * can also be mapped to a zero-based index.
 */
package com.jy.toutiao.model.entity.common;

import com.jy.toutiao.model.entity.common.data.ScreenActionEnum;

import java.io.Serializable;

/**
 * 统一列表请求参数
 *
 */
public class ComListReq implements Serializable {
    private static final long serialVersionUID = -7888428039591822720L;

    private int pageIndex = 0; // 分页，页码
    private int pageSize; // 分页，每页显示多少条
    /**
     * Defaults to the code of ScreenActionEnum.down, so a request that never sets it uses that
     * action.
     */
    private String screenAction = ScreenActionEnum.down.getCode();

    /**  默认显示 值为0或 以上，1表示第一页 */
    public int getPageIndex() {
        // Negative stored values read as 0; the field itself keeps whatever was set.
        return pageIndex < 0 ? 0 : pageIndex;
    }
    /** 接口请求上从0开始；默认值0与1同为第一页 */
    public int getPageIndexZero() {
        // Both 0 and 1 map to 0, so the default and the first page coincide; e.g. 3 becomes 2 and
        // -5 becomes 0.
        return getPageIndex() > 0 ? getPageIndex() - 1 : 0;
    }
    public int getPageSize() {
        return pageSize;
    }
    public String getScreenAction() {
        return screenAction;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setScreenAction(String screenAction) {
        this.screenAction = screenAction;
    }

}
