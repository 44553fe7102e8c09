/*
 * Read-only answer to a version check: whether a newer version exists, plus its description text
 * and link. All three fields have getters only.
 */
package com.jy.toutiao.model.entity.system.vo;

import java.io.Serializable;

/**
 * 版本检查结果
 */
public class CheckVersionRsp implements Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private boolean hasNewVersion;
    private String newVerDesc;
    private String url;

    public String getNewVerDesc() {
        return newVerDesc;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }
}
