/*
 * Read-only launch-screen advert: the image to show, the link it opens and the two times bounding
 * when it applies. All four fields have getters only.
 */
package com.jy.toutiao.model.entity.system.vo;

import java.io.Serializable;

/**
 * 启动页广告，startTime / endTime 为秒级时间戳（含两端）
 */
public class StartAdsRsp implements Serializable {
    private static final long serialVersionUID = 2287036411954106390L;

    private String imgUrl;
    private String url;
    private long startTime;
    private long endTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
