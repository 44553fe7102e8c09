/*
 * Query for a user's own questions, taking uid and one-based paging from MyDocReq with no fields
 * of its own.
 */
package com.jy.toutiao.model.entity.ask.manager;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.MyDocReq;

import java.io.Serializable;

/**
 * 问答管理 查询我的问题 请求参数
 */
public class MyAskReq extends MyDocReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

}
