/*
 * Mutable serializable pair of strings, with an explicit no-argument constructor and a getter and
 * setter for each side.
 */
package com.jy.toutiao.model.entity.common;

import java.io.Serializable;

public class KeyValue implements Serializable {
    private static final long serialVersionUID = 4517462396017345021L;

    private String key;
    private String value;

    public KeyValue() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
