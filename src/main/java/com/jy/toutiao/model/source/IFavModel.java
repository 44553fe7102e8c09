/*
 * Declares the favourites data source: add, delete and existence checks report through the nested
 * callbacks, while the paged favourite list uses the generic ICallBack with a CommRes of PageImpl.
 */
package com.jy.toutiao.model.source;

import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.fav.FavAddReq;
import com.jy.toutiao.model.entity.fav.FavDelReq;
import com.jy.toutiao.model.entity.fav.FavExistReq;
import com.jy.toutiao.model.entity.fav.FavListReq;
import com.jy.toutiao.model.entity.news.DocSummary;

import java.util.List;

public interface IFavModel {

    /**
     * Deleting reuses IAddFavCallback, so both add and delete hand back the server's
     * CommRes<String> or signal onDataNotAvailable.
     */
    void deleteFav(FavDelReq req, IAddFavCallback callback);

    void addFav(FavAddReq req, IAddFavCallback callback);

    void existFav(FavExistReq req, IExistFavCallback callback);

    void getFavList(FavListReq req, ICallBack<CommRes<PageImpl<DocSummary>>> back);

    interface IExistFavCallback {
        void onLoaded(CommRes<Boolean> result);

        void onDataNotAvailable();
    }

    interface IAddFavCallback {
        void onLoaded(CommRes<String> result);

        void onDataNotAvailable();
    }

    interface FavListCallback {
        void onLoaded(List<DocSummary> result);

        void onDataNotAvailable();
    }

}
