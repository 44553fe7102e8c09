/*
 * View contract for screens: takes a presenter and shows loading and network-error states.
 */
package com.jy.toutiao.module.base;

public interface IBaseView<T> {

    void setPresenter(T presenter);

    void onShowLoading();

    void onHideLoading();

    void onShowNetError();
}
