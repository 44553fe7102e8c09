package com.jy.toutiao.model.entity.common;

/**
 * 统一回调
 *
 */
public interface ICallBack<T> {
    /**
     * 失败
     */
    void onFail(String msg);

    /**
     * 成功
     */
    void onSuccess(T response);
}
