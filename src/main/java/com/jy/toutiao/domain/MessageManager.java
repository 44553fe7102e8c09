/*
 * A single shared instance that passes a latest-messages request to a new MsgRemoteModel, which
 * returns the results through MsgListCallback.
 */
package com.jy.toutiao.domain;

import com.jy.toutiao.model.entity.msg.MsgLastestReq;
import com.jy.toutiao.model.source.IMessageModel;
import com.jy.toutiao.model.source.remote.MsgRemoteModel;

public class MessageManager {
    private MessageManager(){}

    private static class Holder{
        private static MessageManager instance = new MessageManager() ;
    }

    public static MessageManager getIns(){
        return Holder.instance ;
    }



    /**
     * Nothing is built or checked here; msgListReq is passed to getMessageList unchanged.
     */
    public void getMsgList(MsgLastestReq msgListReq, IMessageModel.MsgListCallback callback) {
        new MsgRemoteModel().getMessageList(msgListReq, callback);
    }
}
