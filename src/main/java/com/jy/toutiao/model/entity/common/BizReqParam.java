package com.jy.toutiao.model.entity.common;

/**
 * 所有action的业务参数
 *
 */
public interface BizReqParam {

}
