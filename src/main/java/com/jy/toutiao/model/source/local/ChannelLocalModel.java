/*
 * Stores the user's channel list through NewsChannelDao, calling each callback directly after the
 * DAO call returns.
 */
package com.jy.toutiao.model.source.local;

import android.support.annotation.NonNull;

import com.jy.toutiao.database.dao.NewsChannelDao;
import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.model.source.IChannelModel;

import java.util.List;

/**
 * 功能概述： 使用本地数据库存储， 保存频道数据
 *
 */

public class ChannelLocalModel implements IChannelModel {

    NewsChannelDao dao = new NewsChannelDao();

    @Override
    public void getAllChannel(LoadChannelCallback callback) {

    }

    @Override
    public void getMyChannel(@NonNull LoadMyChannelCallback callback) {
        List<UserChannelVo> channels = dao.queryAll();

        // A null or empty result counts as no data, so callers are sent to onDataNotAvailable.
        if (channels != null && channels.size() > 0) {
            callback.onChannelLoaded(channels);
        } else {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void saveMyChannel(List<UserChannelVo> channels, SaveChannelCallback callback) {

        // Clearing first makes the save a full replacement; adding alone would keep stale channels
        // beside the new ones.
        dao.removeAll();
        dao.addAll(channels);

        if (callback != null) {
            callback.onSavedChannel();
        }
    }
}
