/*
 * Sends favourite requests (add, delete, exists check and paged list) to the server by serialising
 * each request object with Gson and passing it, with an endpoint constant and the POST method, to
 * HttpRequest.execute. Each call supplies an anonymous Callback: parseNetworkResponse decodes the
 * reply body into a typed CommRes envelope, and onError or onResponse passes the outcome to the
 * caller's listener. The class keeps no state, so calls are independent and may be made in any
 * order. The add, delete and exists calls forward the envelope without checking it, while the list
 * call only forwards envelopes whose success() is true.
 */
package com.jy.toutiao.model.source.remote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.fav.FavAddReq;
import com.jy.toutiao.model.entity.fav.FavDelReq;
import com.jy.toutiao.model.entity.fav.FavExistReq;
import com.jy.toutiao.model.entity.fav.FavListReq;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.source.IFavModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class FavRemoteModel implements IFavModel {



    @Override
    public void addFav(FavAddReq req, final IAddFavCallback callback) {
        // The reply is forwarded whether or not success() is true, so the add listener has to
        // inspect the envelope itself, and it can receive null if Gson produces no object.
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.FAV_ADD, new Gson().toJson(req),
                new Callback<CommRes<String>>() {
            @Override
            public CommRes<String> parseNetworkResponse(Response response, int i) throws IOException {
                // OkHttp's string() reads the whole body at once, and a response body can be read
                // only once.
                String result = response.body().string();
                // The anonymous TypeToken subclass keeps the generic argument past erasure, so
                // Gson knows the concrete type of the envelope's data rather than seeing only a
                // raw CommRes.
                Type collectionType = new TypeToken<CommRes<String>>() {}.getType();
                return new Gson().fromJson(result, collectionType);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // The exception is dropped here, so the caller learns that the call failed but not
                // why.
                callback.onDataNotAvailable();
            }

            @Override
            public void onResponse(CommRes<String> response, int i) {
                callback.onLoaded(response);
            }
        });
    }




    @Override
    public void deleteFav(FavDelReq req, final IAddFavCallback callBack) {
        // deleteFav reuses the add-favourite callback type, so its caller gets the same loaded and
        // not-available pair and again has to check success() on the envelope.
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.FAV_DEL, new Gson().toJson(req),
                new Callback<CommRes<String>>() {
            @Override
            public CommRes<String> parseNetworkResponse(Response response, int i) throws IOException {
                String result = response.body().string();
                Type collectionType = new TypeToken<CommRes<String>>() {
                }.getType();
                return new Gson().fromJson(result, collectionType);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                callBack.onDataNotAvailable();
            }

            @Override
            public void onResponse(CommRes<String> response, int i) {
                callBack.onLoaded(response);
            }
        });
    }



    @Override
    public void existFav(FavExistReq req, final IExistFavCallback callback) {
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.FAV_EXIST, new Gson().toJson(req),
                new Callback<CommRes<Boolean>>() {
            @Override
            public CommRes<Boolean> parseNetworkResponse(Response response, int i) throws IOException {
                String result = response.body().string();
                Type collectionType = new TypeToken<CommRes<Boolean>>() {}.getType();
                return new Gson().fromJson(result, collectionType);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                callback.onDataNotAvailable();
            }

            @Override
            public void onResponse(CommRes<Boolean> response, int i) {
                // The envelope's Boolean is not read here; a null envelope or null data reaches
                // the caller unchanged.
                callback.onLoaded(response);
            }
        });
    }



    @Override
    public void getFavList(FavListReq req, final ICallBack<CommRes<PageImpl<DocSummary>>> callBack) {

        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.FAV_LIST, new Gson().toJson(req),
                new Callback<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public CommRes<PageImpl<DocSummary>> parseNetworkResponse(Response response, int i) throws IOException {
                String result = response.body().string();
                Type collectionType = new TypeToken<CommRes<PageImpl<DocSummary>>>() {}.getType();
                return new Gson().fromJson(result, collectionType);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Only this method in the class reports a reason on failure: for a request error
                // it passes the exception's text.
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<PageImpl<DocSummary>> response, int i) {
                if (response != null && response.success()) {
                    callBack.onSuccess(response);
                } else {
                    // A null or unsuccessful envelope both lead to onFail with an empty message,
                    // so the server's msg is not passed on.
                    callBack.onFail("");
                }
            }
        });
    }


}
