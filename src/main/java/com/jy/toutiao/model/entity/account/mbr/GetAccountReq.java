/*
 * Declares nothing beyond serialVersionUID, so its fields and checkParam behaviour are inherited.
 */
package com.jy.toutiao.model.entity.account.mbr;

import com.jy.toutiao.model.entity.account.AccountCommonReq;
import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * 获取当前登录账户信息请求实体
 *
 */
public class GetAccountReq extends AccountCommonReq implements BizReqParam, Serializable {

    /**
     * Same value as in AccountStatReq and GetSubjectReq.
     */
    private static final long serialVersionUID = 6507395757572103521L;

}
