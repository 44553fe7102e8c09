/*
 * Request for a question's initial data that reuses DetailDocReq whole, including its check that
 * docId is positive.
 */
package com.jy.toutiao.model.entity.ask.manager;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.DetailDocReq;

import java.io.Serializable;

/**
 * 获取问答初始化 问题信息 请求参数
 */
public class DetailInitAskReq extends DetailDocReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

}
