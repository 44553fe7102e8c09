/*
 * Immutable page coordinates: a page index and a page size, both kept as given without range
 * checks. PageImpl builds these for the current and neighbouring pages.
 */
package com.jy.toutiao.model.entity.common;

import java.io.Serializable;

public class PageRequest implements Pageable, Serializable {
    private static final long serialVersionUID = -4541509938956089562L;

    private int page;
    private int size;

    public PageRequest(int page, int size) {
        this.page = page;
        this.size = size;
    }

    @Override
    public int getPageNumber() {
        return page;
    }

    @Override
    public int getPageSize() {
        return size;
    }
}
