/*
 * Fetches the latest messages by posting the request as JSON and taking only the reply's data
 * array, which it decodes into a List of MessageVo. Parsing skips the CommRes envelope, so the
 * reply's success flag and message are never read, and callers get either a list or
 * onDataNotAvailable.
 */
package com.jy.toutiao.model.source.remote;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.msg.MessageVo;
import com.jy.toutiao.model.entity.msg.MsgLastestReq;
import com.jy.toutiao.model.source.IMessageModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MsgRemoteModel implements IMessageModel {


    @Override
    public void getMessageList(MsgLastestReq req, final MsgListCallback callback) {
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.MSG_LASTEST, new Gson().toJson(req),
                new Callback<List<MessageVo>>() {
            @Override
            public List<MessageVo> parseNetworkResponse(Response response, int i) throws IOException {
                String result = response.body().string();
                JsonParser parser = new JsonParser();
                // For a reply such as {"data":[{...},{...}]}, the data member is turned back into
                // the text of a two-element array and then decoded below. A missing data field
                // makes getAsJsonArray return null and toString throw, and a body that is not an
                // object throws at getAsJsonObject.
                JsonObject o = parser.parse(result).getAsJsonObject();
                String sub = o.getAsJsonArray("data").toString();
                Type type = new TypeToken<List<MessageVo>>() {}.getType();
                return new Gson().fromJson(sub, type);

            }

            @Override
            public void onError(Call call, Exception e, int i) {
                callback.onDataNotAvailable();
            }

            @Override
            public void onResponse(List<MessageVo> messageVos, int i) {
                if (messageVos != null) {
                    callback.onLoaded(messageVos);
                } else {
                    callback.onDataNotAvailable();
                }
            }
        });
    }


}
