/*
 * Presenter contract that BaseListFragment requires; it calls doRefresh on a pull.
 */
package com.jy.toutiao.module.base;

public interface IBasePresenter {

    /** 刷新数据 */
    void doRefresh();

    /** 显示网络错误 */
    void doShowNetError();
}
