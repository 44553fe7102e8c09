/*
 * Extends KeyValue with an integer sort value; the constructors chain so key, optional value and
 * sort order can be given together.
 */
package com.jy.toutiao.model.entity.common;

import java.io.Serializable;

public class KeyValueSort extends KeyValue implements Serializable {

    private static final long serialVersionUID = -4081629065380839134L;

    private int sort;

    public KeyValueSort() {
        super();
    }

    public KeyValueSort(String key, int sort) {
        // Delegates with an empty value, so value is "" rather than null; e.g. ("a", 2) gives key
        // a, value "" and sort 2.
        this(key, "");
        this.sort = sort;
    }

    public KeyValueSort(String key, String value) {
        super.setKey(key);
        super.setValue(value);
    }

    public KeyValueSort(String key, String value, int sort) {
        this(key,value);
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
