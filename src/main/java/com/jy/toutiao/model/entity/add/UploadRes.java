/*
 * Read-only result of an image upload. url has no setter, so it is filled only when the response
 * is parsed.
 */
package com.jy.toutiao.model.entity.add;

import java.io.Serializable;

/**
 * 图片上传结果
 */
public class UploadRes implements Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private String url;

    public String getUrl() {
        return url;
    }
}
