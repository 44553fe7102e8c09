/*
 * Request body naming the province whose cities are queried. Its single code field is set by the
 * caller and has no getter.
 */
package com.jy.toutiao.model.entity.city;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * 查询省内城市 请求参数
 */
public class CityReq implements BizReqParam, Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private String provinceCode;

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
