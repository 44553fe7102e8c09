/*
 * Posts account requests to the server and maps the replies onto ICallBack. getAccountInfo,
 * getAccountState, longinQQ and longinWX follow one pattern: the request is serialized to JSON
 * with Gson and sent through HttpRequest.execute as a POST to its ReqUrlConstants endpoint, an
 * anonymous okhttp-utils Callback turns the body into a CommRes in parseNetworkResponse, and
 * onResponse then chooses between onSuccess and onFail. The instance holds no state; every call
 * builds fresh Gson objects, so calls do not depend on one another or on call order.
 */
package com.jy.toutiao.model.source.remote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.account.AccountStat;
import com.jy.toutiao.model.entity.account.WechatLoginDelegateReq;
import com.jy.toutiao.model.entity.account.mbr.AccountStatReq;
import com.jy.toutiao.model.entity.account.mbr.ExistUserNameReq;
import com.jy.toutiao.model.entity.account.mbr.GetAccountReq;
import com.jy.toutiao.model.entity.account.mbr.UpdateAccountReq;
import com.jy.toutiao.model.entity.account.openlogin.QQLoginCompleteReq;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.add.ImgUploadReq;
import com.jy.toutiao.model.entity.add.UploadRes;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.source.IAccountModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能概述: 请求服务器获取账号的信息
 *
 */

public class AccountRemoteModel implements IAccountModel {


    @Override
    public void getAccountInfo(GetAccountReq req, final ICallBack<CommRes<UserVo>> callBack) {
        // The JSON body is built before the call from GetAccountReq; a default Gson leaves null
        // fields out of it.
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.GET_ACCOUNT_INFO, new Gson().toJson(req),
                new Callback<CommRes<UserVo>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures become onFail with the exception's message, which may
                        // be null when the exception carries none.
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<UserVo> response, int id) {
                        // Three outcomes: no parsed object gives onFail with a fixed message,
                        // success() passes the whole envelope to onSuccess, and any other reply
                        // forwards the server's getMsg() text to onFail.
                        if (response==null){
                            callBack.onFail("服务器链接失败");
                        }else if (response.success()) {
                            callBack.onSuccess(response);
                        } else {
                            callBack.onFail(response.getMsg());
                        }
                    }

                    @Override
                    public CommRes<UserVo> parseNetworkResponse(Response response, int id) throws IOException {
                        // Reads the entire body as a string; an OkHttp body can be read only once,
                        // so this is its sole consumer.
                        String jsonStr = response.body().string();

                        // The anonymous TypeToken subclass keeps the generic argument, letting
                        // Gson build UserVo inside CommRes instead of a map.
                        Type objectType = new TypeToken<CommRes<UserVo>>() {
                        }.getType();

                        // An empty body makes Gson return null, which onResponse treats as a
                        // failed connection.
                        return new Gson().fromJson(jsonStr, objectType);
                    }
                });
    }

    @Override
    public void getAccountState(AccountStatReq req, final ICallBack<AccountStat> callBack) {
        // Posts to GET_ACCOUNT_STAT and parses into CommRes<AccountStat>, while the caller's
        // callback expects the bare AccountStat.
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.GET_ACCOUNT_STAT, new Gson().toJson(req),
                new Callback<CommRes<AccountStat>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<AccountStat> response, int id) {
                        if (response==null){
                            callBack.onFail("服务器链接失败");
                        }else if (response.success()) {
                            // Only the payload is forwarded, so onSuccess receives null if a
                            // successful envelope carries no data.
                            callBack.onSuccess(response.getData());
                        } else {
                            callBack.onFail(response.getMsg());
                        }
                    }

                    @Override
                    public CommRes<AccountStat> parseNetworkResponse(Response response, int id) throws IOException {
                        String jsonStr = response.body().string();
                        Type objectType = new TypeToken<CommRes<AccountStat>>() {
                        }.getType();

                        return new Gson().fromJson(jsonStr, objectType);
                    }
                });
    }

    @Override
    public void updateAccountInfo(UpdateAccountReq req, ICallBack<CommRes<UserVo>> back) {

    }

    @Override
    public void uploadHeadPortrait(ImgUploadReq req, ICallBack<CommRes<UploadRes>> back) {

    }

    @Override
    public void existUsername(ExistUserNameReq req, ICallBack<CommRes<Boolean>> back) {

    }

    @Override
    public void longinQQ(QQLoginCompleteReq req, final ICallBack<CommRes<LoginRsp>> callBack) {
        // Same flow as getAccountInfo, posting the QQLoginCompleteReq JSON to LOGIN_QQ and
        // expecting a LoginRsp payload.
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.LOGIN_QQ, new Gson().toJson(req),
                new Callback<CommRes<LoginRsp>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<LoginRsp> response, int id) {
                        if (response==null){
                            callBack.onFail("服务器链接失败");
                        }else if (response.success()) {
                            // The whole envelope, not just the LoginRsp, reaches the caller on
                            // success.
                            callBack.onSuccess(response);
                        } else {
                            callBack.onFail(response.getMsg());
                        }
                    }

                    @Override
                    public CommRes<LoginRsp> parseNetworkResponse(Response response, int id) throws IOException {
                        String jsonStr = response.body().string();

                        Type objectType = new TypeToken<CommRes<LoginRsp>>() {
                        }.getType();

                        return new Gson().fromJson(jsonStr, objectType);
                    }
                });
    }

    @Override
    public void longinWX(WechatLoginDelegateReq req, final ICallBack<CommRes<LoginRsp>> callBack) {
        // The request is serialized up front into jsonStr; the inner parseNetworkResponse declares
        // its own jsonStr, which shadows this one inside the callback.
        String jsonStr = new Gson().toJson(req);

        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.LOGIN_WX, jsonStr,
                new Callback<CommRes<LoginRsp>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<LoginRsp> response, int id) {
                        if (response==null){
                            callBack.onFail("服务器链接失败");
                        }else if (response.success()) {
                            callBack.onSuccess(response);
                        } else {
                            callBack.onFail(response.getMsg());
                        }
                    }

                    @Override
                    public CommRes<LoginRsp> parseNetworkResponse(Response response, int id) throws IOException {
                        // Here jsonStr is the reply body, not the request JSON sent above.
                        String jsonStr = response.body().string();

                        Type objectType = new TypeToken<CommRes<LoginRsp>>() {
                        }.getType();

                        return new Gson().fromJson(jsonStr, objectType);
                    }
                });
    }
}
