/*
 * Save-question request that inherits SaveDocReq entirely: title, content, ids and a posting flag,
 * with only the title required.
 */
package com.jy.toutiao.model.entity.ask.manager;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.SaveDocReq;

import java.io.Serializable;

/**
 * 保存 问题 请求参数
 */
public class SaveAskReq extends SaveDocReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = 6507395757572103521L;

}
