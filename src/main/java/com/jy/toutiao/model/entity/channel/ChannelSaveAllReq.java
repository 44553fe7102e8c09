/*
 * Request to store several channels for one user: a user id plus a UserChannelVo list whose getter
 * returns an empty list instead of null.
 */
package com.jy.toutiao.model.entity.channel;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 *  保存用户的多个频道栏目
 */
public class ChannelSaveAllReq implements Serializable {

    private static final long serialVersionUID = 5821757034079960841L;

    private long uid; // 用户id
    private List<UserChannelVo> channels;

    public List<UserChannelVo> getChannels() {
        // The returned empty list is immutable, so callers must call setChannels before adding
        // entries.
        return channels == null ? Collections.emptyList() : channels;
    }

    public long getUid() {
        return uid;
    }

    public void setChannels(List<UserChannelVo> channels) {
        this.channels = channels;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
