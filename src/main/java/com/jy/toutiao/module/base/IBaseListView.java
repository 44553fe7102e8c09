/*
 * List view contract: adds end-of-data signalling and delivery of a new item list.
 */
package com.jy.toutiao.module.base;

import java.util.List;

public interface IBaseListView<T> extends IBaseView<T> {

    /** 没有更多数据 */
    void onShowNoMore();

    void onSetAdapter(List<?> list);
}
