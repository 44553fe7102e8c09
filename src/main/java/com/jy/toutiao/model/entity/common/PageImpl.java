/*
 * Holds one page of results as a content list plus a zero-based page number, a page size and a
 * total element count. Every other answer is derived from these four values. getContent replaces
 * null content with an empty list, so the count, hasContent and iteration never see null.
 */
package com.jy.toutiao.model.entity.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 分页结果，JSON 字段: content, number (从0开始), size, totalElements
 */
public class PageImpl<T> implements Page<T>, Serializable {
    private static final long serialVersionUID = 867755909294344406L;

    private List<T> content = new ArrayList<>();
    private int number;
    private int size;
    private long totalElements;

    public PageImpl() {
    }

    public PageImpl(List<T> content, int number, int size, long totalElements) {
        this.content = content;
        this.number = number;
        this.size = size;
        this.totalElements = totalElements;
    }

    @Override
    public int getNumber() {
        return number;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public int getNumberOfElements() {
        return getContent().size();
    }

    @Override
    public List<T> getContent() {
        // Returns a new empty list each time content is null, so adding to the result does not
        // change the page.
        return content == null ? new ArrayList<T>() : content;
    }

    @Override
    public void setTotalElements(long total) {
        this.totalElements = total;
    }

    @Override
    public boolean hasContent() {
        return !getContent().isEmpty();
    }

    @Override
    public PageRequest getPageable() {
        return new PageRequest(number, size);
    }

    @Override
    public void setPageable(PageRequest pageable) {
        // Copies only the page number and size; totalElements and content stay as they were.
        this.number = pageable.getPageNumber();
        this.size = pageable.getPageSize();
    }

    @Override
    public boolean isFirstPage() {
        return !hasPreviousPage();
    }

    @Override
    public boolean isLastPage() {
        return !hasNextPage();
    }

    @Override
    public boolean hasNextPage() {
        // Example: with 3 pages, page 2 gives 3 < 3, which is false, so page 2 is the last.
        return number + 1 < getTotalPages();
    }

    @Override
    public boolean hasPreviousPage() {
        return number > 0;
    }

    @Override
    public Pageable nextPageable() {
        // Returns null on the last page, so a caller must check before asking for the next one.
        return hasNextPage() ? new PageRequest(number + 1, size) : null;
    }

    @Override
    public Pageable previousPageable() {
        return hasPreviousPage() ? new PageRequest(number - 1, size) : null;
    }

    @Override
    public int getTotalPages() {
        // Ceiling division. Example: 25 elements with size 10 gives (25 + 9) / 10 = 3 pages. A
        // size of 0 counts as a single page, which avoids dividing by zero.
        return size == 0 ? 1 : (int) ((totalElements + size - 1) / size);
    }

    @Override
    public long getTotalElements() {
        return totalElements;
    }

    @Override
    public Iterator<T> iterator() {
        return getContent().iterator();
    }
}
