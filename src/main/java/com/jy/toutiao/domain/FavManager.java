/*
 * Turns a DocSummary into favorite requests and passes each one to a new FavRemoteModel, and
 * results come back only through the callbacks. addFav, deleteFav and existFav copy the summary's
 * id and doc type and add the user id from AppConfig.UID; only addFav also sends the title.
 * getFavList passes the caller's request on unchanged.
 */
package com.jy.toutiao.domain;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.fav.FavAddReq;
import com.jy.toutiao.model.entity.fav.FavDelReq;
import com.jy.toutiao.model.entity.fav.FavExistReq;
import com.jy.toutiao.model.entity.fav.FavListReq;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.source.IFavModel;
import com.jy.toutiao.model.source.remote.FavRemoteModel;

public class FavManager {
    private FavManager(){}

    private static class Holder{
        private static FavManager instance = new FavManager() ;
    }

    public static FavManager getIns(){
        return Holder.instance ;
    }

    /**
     * docSummary must not be null, because its getters are called at once; AppConfig.UID is read
     * at call time, so the request carries whatever user id is stored there then.
     */
    public void addFav(DocSummary docSummary, IFavModel.IAddFavCallback callback) {
        FavAddReq addReq = new FavAddReq() ;
        addReq.setDocId(docSummary.getId());
        addReq.setDocType(docSummary.getDocType());
        addReq.setTitle(docSummary.getTitle());
        addReq.setUid(AppConfig.UID);
        new FavRemoteModel().addFav(addReq, callback);
    }

    /**
     * Reuses IAddFavCallback for the result and sends only id, type and user, with no title.
     */
    public void deleteFav(DocSummary docSummary, IFavModel.IAddFavCallback callback) {
        FavDelReq delReq = new FavDelReq() ;
        delReq.setDocId(docSummary.getId());
        delReq.setDocType(docSummary.getDocType());
        delReq.setUid(AppConfig.UID);
        new FavRemoteModel().deleteFav(delReq, callback);
    }

    /**
     * The answer on whether the document is already a favorite comes back only through
     * IExistFavCallback; this method returns nothing itself.
     */
    public void existFav(DocSummary node, IFavModel.IExistFavCallback callback) {
        FavExistReq existReq = new FavExistReq() ;
        existReq.setDocId(node.getId());
        existReq.setDocType(node.getDocType());
        existReq.setUid(AppConfig.UID);

        new FavRemoteModel().existFav(existReq, callback);
    }

    /**
     * 获取收藏列表
     * @param favListReq
     * @param callBack
     */
    public void getFavList(FavListReq favListReq, final ICallBack<CommRes<PageImpl<DocSummary>>> callBack){
        new FavRemoteModel().getFavList(favListReq, callBack);
    }
}
