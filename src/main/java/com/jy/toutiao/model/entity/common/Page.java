/*
 * Contract for one page of results: its position and size, the content list, total counts, and
 * navigation to neighboring page requests. Extending Iterable lets a page be used directly in
 * for-each loops over its items.
 */
package com.jy.toutiao.model.entity.common;

import java.util.Iterator;
import java.util.List;

public interface Page<T> extends Iterable<T> {

    int getNumber();

    int getSize();

    int getNumberOfElements();

    List<T> getContent();

    void setTotalElements(long total);

    boolean hasContent();

    PageRequest getPageable();

    void setPageable(PageRequest pageable);

    boolean isFirstPage();

    boolean isLastPage();

    boolean hasNextPage();

    boolean hasPreviousPage();

    Pageable nextPageable();

    Pageable previousPageable();

    Iterator<T> iterator();

    int getTotalPages();

    long getTotalElements();
}
