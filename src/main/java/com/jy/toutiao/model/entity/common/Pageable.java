/*
 * Read-only page coordinates, returned by PageImpl's next and previous page methods.
 */
package com.jy.toutiao.model.entity.common;

public interface Pageable {

    int getPageNumber();

    int getPageSize();
}
