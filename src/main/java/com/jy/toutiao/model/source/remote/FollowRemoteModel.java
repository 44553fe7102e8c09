/*
 * Carries out follow actions (follow, unfollow and paged lists of followers and followed users) as
 * JSON POST calls whose replies Gson decodes into CommRes envelopes. Each method builds its own
 * anonymous Callback, and nothing is shared between calls. addFollow and removeFollow report
 * through ICallBack and pick either the server's msg or a fixed string for onFail. The two list
 * calls report through FollowListCallback and turn every kind of failure into onDataNotAvailable.
 */
package com.jy.toutiao.model.source.remote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.follow.FollowAddReq;
import com.jy.toutiao.model.entity.follow.FollowDelReq;
import com.jy.toutiao.model.entity.follow.FollowListReq;
import com.jy.toutiao.model.entity.follow.FollowMeListReq;
import com.jy.toutiao.model.entity.follow.UserFollowVo;
import com.jy.toutiao.model.source.IFollowModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class FollowRemoteModel implements IFollowModel {


    @Override
    public void addFollow(FollowAddReq req, final ICallBack<CommRes<String>> callBack) {
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.FOLLOW_ADD, new Gson().toJson(req),
                new Callback<CommRes<String>>() {
            @Override
            public CommRes<String> parseNetworkResponse(Response response, int i) throws IOException {
                String result = response.body().string();
                Type collectionType = new TypeToken<CommRes<String>>() {}.getType();
                return new Gson().fromJson(result, collectionType);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Request errors get the same fixed string as a null envelope, so the caller sees
                // one message whatever the cause.
                callBack.onFail("请重试");
            }

            @Override
            public void onResponse(CommRes<String> objectCommRes, int i) {
                // This check comes before success() because Gson can return null for a body with
                // no JSON value, and calling success() on null would throw.
                if (objectCommRes == null) {
                    callBack.onFail("请重试");
                    return;
                }
                if (objectCommRes.success()) {
                    callBack.onSuccess(objectCommRes);
                } else {
                    // When the server refuses the request, its own msg is passed on, unlike the
                    // fixed string used for request errors and a null envelope.
                    callBack.onFail(objectCommRes.getMsg());
                }

            }
        });
    }


    @Override
    public void getFansList(FollowMeListReq req, final FollowListCallback callback) {
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.FOLLOW_ME, new Gson().toJson(req),
                new Callback<CommRes<PageImpl<UserFollowVo>>>() {
            @Override
            public CommRes<PageImpl<UserFollowVo>> parseNetworkResponse(Response response, int i) throws IOException {
                String result = response.body().string();
                // The nested TypeToken makes Gson decode data as a PageImpl of UserFollowVo items
                // instead of untyped maps.
                Type collectionType = new TypeToken<CommRes<PageImpl<UserFollowVo>>>() {
                }.getType();
                return new Gson().fromJson(result, collectionType);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                callback.onDataNotAvailable();
            }

            @Override
            public void onResponse(CommRes<PageImpl<UserFollowVo>>  commRes, int i) {
                // A null envelope and success() false both map to onDataNotAvailable, so the
                // caller cannot tell a server refusal from a missing reply and receives no msg.
                if (commRes != null && commRes.success()) {
                    callback.onLoaded(commRes);
                } else {
                    callback.onDataNotAvailable();
                }
            }
        });
    }


    @Override
    public void getFollowList(FollowListReq req, final FollowListCallback callback) {
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.FOLLOW_LIST, new Gson().toJson(req),
                new Callback<CommRes<PageImpl<UserFollowVo>>>() {
            @Override
            public CommRes<PageImpl<UserFollowVo>> parseNetworkResponse(Response response, int i) throws IOException {
                String result = response.body().string();
                Type collectionType = new TypeToken<CommRes<PageImpl<UserFollowVo>>>() {
                }.getType();
                return new Gson().fromJson(result, collectionType);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                callback.onDataNotAvailable();
            }

            @Override
            public void onResponse(CommRes<PageImpl<UserFollowVo>>  commRes, int i) {
                if (commRes != null && commRes.success()) {
                    callback.onLoaded(commRes);
                } else {
                    callback.onDataNotAvailable();
                }
            }
        });
    }


    @Override
    public void removeFollow(FollowDelReq req, final ICallBack<CommRes<String>> callBack) {
        // Error handling matches addFollow exactly; the request is posted to FOLLOW_DEL instead.
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.FOLLOW_DEL, new Gson().toJson(req),
                new Callback<CommRes<String>>() {
            @Override
            public CommRes<String> parseNetworkResponse(Response response, int i) throws IOException {
                String result = response.body().string();
                Type collectionType = new TypeToken<CommRes<String>>() {}.getType();
                return new Gson().fromJson(result, collectionType);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                callBack.onFail("请重试");
            }

            @Override
            public void onResponse(CommRes<String> objectCommRes, int i) {
                // Same null guard as addFollow, which keeps success() from being called on a null
                // envelope.
                if (objectCommRes == null) {
                    callBack.onFail("请重试");
                    return;
                }
                if (objectCommRes.success()) {
                    callBack.onSuccess(objectCommRes);
                } else {
                    callBack.onFail(objectCommRes.getMsg());
                }
            }
        });
    }
}
