/*
 * Declares the message source, which loads a list of MessageVo for a MsgLastestReq through
 * MsgListCallback.
 */
package com.jy.toutiao.model.source;

import com.jy.toutiao.model.entity.msg.MessageVo;
import com.jy.toutiao.model.entity.msg.MsgLastestReq;

import java.util.List;

public interface IMessageModel {
    void getMessageList(MsgLastestReq msgLastestReq, MsgListCallback callback); interface MsgListCallback {
        void onLoaded(List<MessageVo> list);

        void onDataNotAvailable();
    }
}
