/*
 * Declares the channel data source, implemented both by a local database store and by a server
 * client; results go to the nested callback interfaces, which have separate success and
 * unavailable or failed branches.
 */
package com.jy.toutiao.model.source;

import com.jy.toutiao.model.entity.channel.ChannelAllInOneVo;
import com.jy.toutiao.model.entity.channel.UserChannelVo;

import java.util.List;

public interface IChannelModel {
    void getAllChannel(LoadChannelCallback callback);

    void getMyChannel(LoadMyChannelCallback callback);

    /**
     * Callers learn the outcome through onSavedChannel or onFailed instead of a return value.
     */
    void saveMyChannel(List<UserChannelVo> channels, SaveChannelCallback callback);


    //--------------- 回调接口 --------------------//

    interface LoadChannelOrDefaultCallback {
        void onChannelLoaded(ChannelAllInOneVo vo);
    }

    interface LoadChannelCallback {
        void onChannelLoaded(ChannelAllInOneVo vo);

        void onDataNotAvailable();
    }

    interface LoadMyChannelCallback {
        void onChannelLoaded(List<UserChannelVo> data);

        void onDataNotAvailable();
    }

    interface SaveChannelCallback {
        void onSavedChannel();

        void onFailed();
    }
}
