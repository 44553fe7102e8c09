/*
 * Loads the message list for the current user and hands it to the view, keeping the time of the
 * last successful pull in shared config so each request carries that time.
 */
package com.jy.toutiao.module.mine.msg;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.MessageManager;
import com.jy.toutiao.model.entity.msg.MessageVo;
import com.jy.toutiao.model.entity.msg.MsgLastestReq;
import com.jy.toutiao.model.source.IMessageModel;

import java.util.List;

public class MsgListPresenter implements IMsgList.Presenter
{

    private IMsgList.View view;

    public MsgListPresenter(IMsgList.View view) {
        this.view = view;
    }


    @Override
    public void doRefresh() {
        // Loading is hidden on both outcomes of the callback below.
        view.onShowLoading();
        MsgLastestReq req = new MsgLastestReq();
        req.setUid(AppConfig.UID);
        req.setLastPullTime(SharedConfigManager.getIns().getLastPullTimeStamp());
        // The next pull starts from the time of this request, so a message that arrives while it
        // runs is not skipped.
        final long pullTime = System.currentTimeMillis();

        MessageManager.getIns().getMsgList(req, new IMessageModel.MsgListCallback() {
            @Override
            public void onDataNotAvailable() {
                view.onHideLoading();
            }

            @Override
            public void onLoaded(List<MessageVo> list) {
                view.onHideLoading();
                view.onSetAdapter(list);
                // Saved only on success, so after a failed pull the next request still sends the
                // older time.
                SharedConfigManager.getIns().setLastPullTimeStamp(pullTime);

            }
        });


    }

    /**
     * Hides the loading state before showing the error so the two are not on screen together.
     */
    @Override
    public void doShowNetError() {
        view.onHideLoading();
        view.onShowNetError();
    }
}
