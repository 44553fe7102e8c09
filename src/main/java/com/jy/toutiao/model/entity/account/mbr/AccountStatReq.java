/*
 * Adds no fields or methods of its own, so its data and checkParam behaviour are inherited.
 */
package com.jy.toutiao.model.entity.account.mbr;

import com.jy.toutiao.model.entity.account.AccountCommonReq;
import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

public class AccountStatReq extends AccountCommonReq implements BizReqParam, Serializable {

    /**
     * Same value as in GetAccountReq and GetSubjectReq.
     */
    private static final long serialVersionUID = 6507395757572103521L;

}
