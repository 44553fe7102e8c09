/*
 * Keeps the full channel list and the user's selection for the channel picker. doRefresh fetches
 * both through NewsManager and shows the full list. updateChannel toggles a channel in the
 * selection and redraws, and isSelected checks membership. saveChannel sends the selection, then
 * on success notifies the view and posts a ChannelEvent on the default EventBus. Channels are
 * matched by channel code through TextUtils.equals, so two objects with the same code count as one
 * channel.
 */
package com.jy.toutiao.module.news.channel;

import android.text.TextUtils;
import android.util.Log;

import com.jy.toutiao.domain.NewsManager;
import com.jy.toutiao.model.entity.channel.ChannelAllInOneVo;
import com.jy.toutiao.model.entity.channel.ChannelEvent;
import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.model.source.IChannelModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewChannelPresenter implements INewChannel.Presenter{

    private INewChannel.View view;
    private List<UserChannelVo> myChannelList = new ArrayList<>();
    private List<UserChannelVo> allChannelList = new ArrayList<>();

    public NewChannelPresenter(INewChannel.View view) {
        this.view = view;
    }



    /**
     * Returns true when the sizes differ or any position holds a different code, so order counts:
     * [a, b] against [b, a] gives true.
     */
    public boolean compare(List<UserChannelVo> oldList, List<UserChannelVo> newList){
        if (oldList.size() == newList.size()) {
            for (int i = 0; i < oldList.size(); i++) {
                if (!TextUtils.equals(oldList.get(i).getChannelCode(), newList.get(i).getChannelCode()))
                    return true;
            }
        } else {
            return true;
        }
        return false;
    }


    @Override
    public void doRefresh() {
        view.onShowLoading();
        NewsManager.getIns().getAllChannel(new IChannelModel.LoadChannelOrDefaultCallback() {
            @Override
            public void onChannelLoaded(ChannelAllInOneVo channelAllInOneVo) {
                // Both lists are replaced by the loaded ones, so any selection changes made before
                // a refresh are dropped.
                allChannelList = channelAllInOneVo.getAllChannels();
                myChannelList = channelAllInOneVo.getMyChannels();

                view.showChannels(allChannelList);
                view.onHideLoading();
            }
        });
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    /**
     * Adds every default channel without checking for duplicates, so a default channel already in
     * the selection is added again.
     */
    public void initSelectedChannels(List<UserChannelVo> data) {
        for (UserChannelVo channelVo : data) {
            if (channelVo.getIsDefault()) {
                myChannelList.add(channelVo);
            }
        }
    }

    @Override
    public boolean isSelected(UserChannelVo channel) {
        // Linear scan of the selection for each channel checked.
        for (UserChannelVo channelVo : myChannelList) {
            if (TextUtils.equals(channel.getChannelCode(), channelVo.getChannelCode())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void saveChannel() {
        view.onShowLoading();
        NewsManager.getIns().saveChannel(myChannelList, new IChannelModel.SaveChannelCallback() {
            @Override
            public void onFailed() {
                view.onShowNetError();
            }

            @Override
            public void onSavedChannel() {
                view.onHideLoading();
                view.onSaved();
                EventBus.getDefault().post(new ChannelEvent());
                Log.i("zst", "channel update");
            }
        });
    }

    /**
     * Example: with selection [A (default), B], updating B removes it, updating A keeps it, and
     * updating C appends C at the end. The default flag is read from the channel passed in, not
     * from the one stored in the selection.
     */
    @Override
    public void updateChannel(UserChannelVo newData) {
        UserChannelVo selected = null;
        for(UserChannelVo item : myChannelList){
            if (TextUtils.equals(newData.getChannelCode(), item.getChannelCode())) {
                selected = item;
                break;
            }
        }

        // Not selected yet: add it; selected and not a default channel: remove it
        if(selected==null){
            myChannelList.add(newData);
        }else {
            if (!newData.getIsDefault()) {
                myChannelList.remove(selected);
            }
        }

        // Rebuilds the whole grid from the full list rather than a single item.
        view.showChannels(allChannelList);
    }




}
