/*
 * Contract for the channel picker: the presenter tracks, toggles and saves the selected channels,
 * and the view lists channels and reacts once a save succeeds.
 */
package com.jy.toutiao.module.news.channel;

import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

import java.util.List;

public interface INewChannel {

    interface View extends IBaseView<Presenter>{

        void onSaved();

        void showChannels(List<UserChannelVo> dataList);
    }

    interface Presenter extends IBasePresenter{
        boolean isSelected(UserChannelVo channelVo);
        void saveChannel();
        void updateChannel(UserChannelVo channelVo);
    }
}
