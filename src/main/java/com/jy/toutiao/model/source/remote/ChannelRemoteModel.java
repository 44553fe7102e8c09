/*
 * Talks to the server for channel data: getAllChannel posts the current AppConfig.UID and returns
 * the combined channel set, and saveMyChannel posts the given channel list with that uid. Results
 * arrive through the IChannelModel callbacks, with onDataNotAvailable or onFailed whenever
 * okhttp-utils reports an error.
 */
package com.jy.toutiao.model.source.remote;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.AppConfig;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.channel.ChannelAllInOneVo;
import com.jy.toutiao.model.entity.channel.ChannelInitReq;
import com.jy.toutiao.model.entity.channel.ChannelSaveAllReq;
import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.source.IChannelModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChannelRemoteModel implements IChannelModel {

    @Override
    public void getAllChannel(final LoadChannelCallback callback) {

        // The uid is read from AppConfig.UID at call time, so a change of user applies to the next
        // request.
        ChannelInitReq req = new ChannelInitReq();
        req.setUid(AppConfig.UID);

        String jsonStr = new Gson().toJson(req);

        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.CHANNEL_INIT, jsonStr, new Callback<ChannelAllInOneVo>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onDataNotAvailable();
            }

            @Override
            public void onResponse(ChannelAllInOneVo response, int id) {
                // Whatever parseNetworkResponse produced is forwarded as is to onChannelLoaded.
                callback.onChannelLoaded(response);
            }


            @Override
            public ChannelAllInOneVo parseNetworkResponse(Response response, int id) throws IOException {
                String jsonStr = response.body().string();

                // Only the data member is deserialized: for a body {"data":{…}, …} the inner
                // object's text is re-serialized and mapped onto ChannelAllInOneVo, and the outer
                // members are dropped.
                String data = new JsonParser().parse(jsonStr).getAsJsonObject().getAsJsonObject("data").toString();

                return new Gson().fromJson(data, ChannelAllInOneVo.class);
            }
        });
    }

    @Override
    public void getMyChannel(LoadMyChannelCallback callback) {

    }

    @Override
    public void saveMyChannel(List<UserChannelVo> channels, final SaveChannelCallback callback) {
        // The save request carries the uid plus the channel list passed in, so the server receives
        // the whole set in one call.
        ChannelSaveAllReq req = new ChannelSaveAllReq();
        req.setUid(AppConfig.UID);
        req.setChannels(channels);

        String jsonStr = new Gson().toJson(req);

        // The callback is typed String so the raw body reaches onResponse, where it is parsed into
        // CommRes.
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.CHANNEL_SAVEALL, jsonStr, new Callback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                // The raw string is parsed into CommRes here, so onSavedChannel fires only when
                // the server reports success. An empty body (null) or a refusal goes to onFailed.
                Type objectType = new TypeToken<CommRes<String>>() {
                }.getType();
                CommRes<String> res = new Gson().fromJson(response, objectType);
                if (res != null && res.success()) {
                    callback.onSavedChannel();
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public String parseNetworkResponse(Response response, int id) throws IOException {
                // A non-200 reply that reaches here yields an empty string; for a code of 404, ""
                // becomes null in Gson within onResponse and onFailed is called.
                return response.code() == 200 ? response.body().string() : "";
            }
        });

    }
}
