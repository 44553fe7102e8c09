/*
 * An empty class; it holds no data and defines no behavior.
 */
package com.jy.toutiao.model.entity.common;

public class LoadingBean {
}
