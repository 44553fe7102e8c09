/*
 * Bundles two lists of UserChannelVo, allChannels and myChannels; both getters swap a null list
 * for an empty one so callers can iterate without null checks.
 */
package com.jy.toutiao.model.entity.channel;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 *  用户选择的频道栏目信息
 */
public class ChannelAllInOneVo implements Serializable {

    private static final long serialVersionUID = -4306997923001789556L;

    private List<UserChannelVo> allChannels;
    private List<UserChannelVo> myChannels;

    public List<UserChannelVo> getAllChannels() {
        // Collections.emptyList() is immutable, so adding to the list returned for an unset field
        // throws; set a list first to edit it.
        return allChannels == null ? Collections.emptyList() : allChannels;
    }

    public List<UserChannelVo> getMyChannels() {
        return myChannels == null ? Collections.emptyList() : myChannels;
    }

    public void setAllChannels(List<UserChannelVo> allChannels) {
        this.allChannels = allChannels;
    }

    public void setMyChannels(List<UserChannelVo> myChannels) {
        this.myChannels = myChannels;
    }
}
