/*
 * Fetches a user's question list from the server: the request is posted as JSON to
 * URL_ASK_USER_ASK_LIST, the body is parsed into a paged CommRes of DocSummary, and the result or
 * failure is handed to the caller's ICallBack.
 */
package com.jy.toutiao.model.source.remote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.ask.UserAskListReq;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.source.IAskModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class AskRemoteModel implements IAskModel {
    @Override
    public void getUserAskList(UserAskListReq req, final ICallBack<CommRes<PageImpl<DocSummary>>> callback) {
        // Default Gson output omits null fields of UserAskListReq from the posted JSON.
        String jsonStr = new Gson().toJson(req);
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.URL_ASK_USER_ASK_LIST, jsonStr, new Callback<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network or parse error reaches onFail here.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<PageImpl<DocSummary>> response, int id) {
                // onSuccess is called only when a response was parsed and reports success; an empty
                // body or a refusal goes to onFail.
                if (response != null && response.success()) {
                    callback.onSuccess(response);
                } else {
                    // With no parsed envelope there is no server message, so onFail gets null
                    // rather than text.
                    callback.onFail(response != null ? response.getMsg() : null);
                }
            }

            @Override
            public CommRes<PageImpl<DocSummary>> parseNetworkResponse(Response response, int id) throws IOException {
                // The body can be consumed only once, so it is read here and nowhere else.
                String jsonStr = response.body().string();

                // The nested TypeToken lets Gson rebuild PageImpl<DocSummary> inside CommRes with
                // typed elements instead of maps.
                Type objectType = new TypeToken<CommRes<PageImpl<DocSummary>>>() {
                }.getType();

                return new Gson().fromJson(jsonStr, objectType);
            }
        });
    }
}
