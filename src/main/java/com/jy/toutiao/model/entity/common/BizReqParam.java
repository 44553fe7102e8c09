/*
 * Common contract for business request parameters, whose validation defaults to passing.
 */
package com.jy.toutiao.model.entity.common;

/**
 * 所有action的业务参数
 *
 */
public interface BizReqParam {

    /** 参数校验，空串表示通过 */
    default String checkParam() {
        return "";
    }
}
