/*
 * Wraps the account, profile and region endpoints of the server behind one shared instance
 * obtained from getIns. Most methods serialize a request object to JSON with Gson and post it
 * through HttpRequest.execute to a ReqUrlConstants address. The answer arrives in an okhttputils
 * Callback, whose parseNetworkResponse turns the raw body into a CommRes of the expected type
 * before onResponse sees it. onResponse sends a non-null, successful CommRes to
 * ICallBack.onSuccess and anything else to onFail, while transport errors go to onFail with the
 * exception message. The WeChat, QQ and account-state calls hand off to AccountRemoteModel
 * instead, and the class keeps no fields of its own between calls.
 */
package com.jy.toutiao.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.account.AccountLoginInfoReq;
import com.jy.toutiao.model.entity.account.AccountStat;
import com.jy.toutiao.model.entity.account.ChangeMobileReq;
import com.jy.toutiao.model.entity.account.ChangeMobileVerifyCodeSendReq;
import com.jy.toutiao.model.entity.account.PasswordLoginReq;
import com.jy.toutiao.model.entity.account.PasswordResetReq;
import com.jy.toutiao.model.entity.account.RegistReq;
import com.jy.toutiao.model.entity.account.VerifyCodeLoginReq;
import com.jy.toutiao.model.entity.account.VerifyCodeReq;
import com.jy.toutiao.model.entity.account.WechatLoginDelegateReq;
import com.jy.toutiao.model.entity.account.mbr.AccountStatReq;
import com.jy.toutiao.model.entity.account.mbr.GetAccountReq;
import com.jy.toutiao.model.entity.account.mbr.UpdateAccountReq;
import com.jy.toutiao.model.entity.account.openlogin.QQLoginCompleteReq;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.add.ImgUploadReq;
import com.jy.toutiao.model.entity.add.UploadRes;
import com.jy.toutiao.model.entity.city.CityReq;
import com.jy.toutiao.model.entity.city.poi.PoiNode;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.source.remote.AccountRemoteModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stateless facade: every method only builds a request and forwards the outcome to the caller's
 * ICallBack, so results come back asynchronously and never as return values.
 */
public class AccountManager {

    /**
     * Private so that the Holder instance stays the only one.
     */
    private AccountManager(){}

    /**
     * Holder is loaded, and the instance created, only when getIns first reads it, because the JVM
     * initializes a class at most once.
     */
    private static class Holder{
        private static AccountManager instance = new AccountManager();
    }

    public static AccountManager getIns(){
        return Holder.instance;
    }

    /**
     * Posts the registration data and, on a successful CommRes, passes the whole wrapper
     * (including the LoginRsp data) to onSuccess.
     */
    public void register(RegistReq userInfo, final ICallBack<CommRes<LoginRsp>> callBack){
        // A fresh Gson is built per call; the request's fields become the JSON body as-is.
        String postBody = new Gson().toJson(userInfo);
        HttpRequest.execute(HttpRequest.POST,
                ReqUrlConstants.REGIST_VERIFY_CODE,
                postBody, new Callback<CommRes<LoginRsp>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<LoginRsp> response, int id) {
                        if(response != null && response.success()){
                            callBack.onSuccess(response);
                        }else{
                            // A failed CommRes reports its server message; a null response reports
                            // null.
                            callBack.onFail(response != null ? response.getMsg() : null);
                        }
                    }

                    @Override
                    public CommRes<LoginRsp> parseNetworkResponse(
                            Response response, int id) throws IOException {
                        String string = response.body().string();
                        // The anonymous TypeToken subclass keeps the generic argument LoginRsp,
                        // which a plain class literal would lose, so Gson can build the nested
                        // data object.
                        Type type = new TypeToken<CommRes<LoginRsp>>(){}.getType();
                        return new Gson().fromJson(string, type);
                    }
                });
    }

    /**
     * Delegates to AccountRemoteModel, which gets the caller's callback directly; success and
     * failure handling is whatever that model does.
     */
    public void loginWX(WechatLoginDelegateReq userInfo, final ICallBack<CommRes<LoginRsp>> back){
        new AccountRemoteModel().longinWX(userInfo, back);
    }

    /**
     * Same hand-off as loginWX, for the QQ completion request.
     */
    public void loginQQ(QQLoginCompleteReq userInfo, final ICallBack<CommRes<LoginRsp>> back){
        new AccountRemoteModel().longinQQ(userInfo, back);
    }


    /**
     * Password login; identical flow to register except for the target address, and onSuccess
     * receives the full CommRes.
     */
    public void passwordLogin(PasswordLoginReq userInfo, final ICallBack<CommRes<LoginRsp>> callBack){
        String postBody = new Gson().toJson(userInfo);
        HttpRequest.execute(HttpRequest.POST,
                ReqUrlConstants.LOGIN_PASSWORD,
                postBody, new Callback<CommRes<LoginRsp>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<LoginRsp> baseRes, int id) {
                        if(baseRes != null && baseRes.success()){
                            callBack.onSuccess(baseRes);
                        }else{
                            callBack.onFail(baseRes != null ? baseRes.getMsg() : null);
                        }
                    }

                    @Override
                    public CommRes<LoginRsp> parseNetworkResponse(
                            Response response, int id) throws IOException {
                        String string = response.body().string();
                        Type type = new TypeToken<CommRes<LoginRsp>>(){}.getType();
                        return new Gson().fromJson(string, type);
                    }
                });
    }

    /**
     * Login with a verification code already obtained, for example through sendVerifyCode; the
     * success path yields the full CommRes with LoginRsp.
     */
    public void verifyCodeLogin(VerifyCodeLoginReq userInfo, final ICallBack<CommRes<LoginRsp>> callBack){
        String postBody = new Gson().toJson(userInfo);
        HttpRequest.execute(HttpRequest.POST,
                ReqUrlConstants.LOGIN_VERIFY_CODE,
                postBody, new Callback<CommRes<LoginRsp>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<LoginRsp> response, int id) {
                        if(response != null && response.success()){
                            callBack.onSuccess(response);
                        }else{
                            callBack.onFail(response != null ? response.getMsg() : null);
                        }
                    }

                    @Override
                    public CommRes<LoginRsp> parseNetworkResponse(
                            Response response, int id) throws IOException {
                        String string = response.body().string();
                        Type type = new TypeToken<CommRes<LoginRsp>>(){}.getType();
                        return new Gson().fromJson(string, type);
                    }
                });
    }

    /**
     * Asks the server to send a verification code; the answer's data is a plain String, and the
     * whole CommRes goes to onSuccess.
     */
    public void sendVerifyCode(VerifyCodeReq mobile, final ICallBack<CommRes<String>> callBack){
        String postBody = new Gson().toJson(mobile);
        HttpRequest.execute(HttpRequest.POST,
                ReqUrlConstants.SEND_VERIFY_CODE,
                postBody, new Callback<CommRes<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<String> baseRes, int id) {
                        if(baseRes != null && baseRes.success()){
                            callBack.onSuccess(baseRes);
                        }else{
                            callBack.onFail(baseRes != null ? baseRes.getMsg() : null);
                        }
                    }

                    @Override
                    public CommRes<String> parseNetworkResponse(
                            Response response, int id) throws IOException {
                        String string = response.body().string();
                        Type type = new TypeToken<CommRes<String>>(){}.getType();
                        return new Gson().fromJson(string, type);
                    }
                });
    }

    /**
     * Password reset; the payload comes entirely from PasswordResetReq, and results are reported
     * the same way as sendVerifyCode.
     */
    public void resetPassword(PasswordResetReq userInfo, final ICallBack<CommRes<String>> callBack){
        String postBody = new Gson().toJson(userInfo);
        HttpRequest.execute(HttpRequest.POST,
                ReqUrlConstants.RESET_PASSWORD,
                postBody, new Callback<CommRes<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<String> baseRes, int id) {
                        if(baseRes != null && baseRes.success()){
                            callBack.onSuccess(baseRes);
                        }else{
                            callBack.onFail(baseRes != null ? baseRes.getMsg() : null);
                        }
                    }

                    @Override
                    public CommRes<String> parseNetworkResponse(
                            Response response, int id) throws IOException {
                        String string = response.body().string();
                        Type type = new TypeToken<CommRes<String>>(){}.getType();
                        return new Gson().fromJson(string, type);
                    }
                });
    }

    /**
     * Requests the code needed for a mobile change; changeMobile then submits the change itself.
     */
    public void changeMobileVerifyCode(ChangeMobileVerifyCodeSendReq req, final ICallBack<CommRes<String>> callBack){
        String postBody = new Gson().toJson(req);
        HttpRequest.execute(HttpRequest.POST,
                ReqUrlConstants.CHANGE_MOBILE_VERIFY_CODE,
                postBody, new Callback<CommRes<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<String> baseRes, int id) {
                        if(baseRes != null && baseRes.success()){
                            callBack.onSuccess(baseRes);
                        }else{
                            callBack.onFail(baseRes != null ? baseRes.getMsg() : null);
                        }
                    }

                    @Override
                    public CommRes<String> parseNetworkResponse(
                            Response response, int id) throws IOException {
                        String string = response.body().string();
                        Type type = new TypeToken<CommRes<String>>(){}.getType();
                        return new Gson().fromJson(string, type);
                    }
                });
    }



    /**
     * Submits the mobile change; success yields the CommRes with a String payload.
     */
    public void changeMobile(ChangeMobileReq req, final ICallBack<CommRes<String>> callBack){
        String postBody = new Gson().toJson(req);
        HttpRequest.execute(HttpRequest.POST,
                ReqUrlConstants.CHANGE_MOBILE,
                postBody, new Callback<CommRes<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<String> baseRes, int id) {
                        if(baseRes != null && baseRes.success()){
                            callBack.onSuccess(baseRes);
                        }else{
                            callBack.onFail(baseRes != null ? baseRes.getMsg() : null);
                        }
                    }

                    @Override
                    public CommRes<String> parseNetworkResponse(
                            Response response, int id) throws IOException {
                        String string = response.body().string();
                        Type type = new TypeToken<CommRes<String>>(){}.getType();
                        return new Gson().fromJson(string, type);
                    }
                });
    }


    /**
     * Fetches login info for an account; unlike the other methods, its failure path reports a
     * different field.
     */
    public void getAccountLoginInfo(AccountLoginInfoReq req, final ICallBack<CommRes<LoginRsp>> callBack){
        String postBody = new Gson().toJson(req);
        HttpRequest.execute(HttpRequest.POST,
                ReqUrlConstants.GET_ACCOUNT_LOGIN_INFO,
                postBody, new Callback<CommRes<LoginRsp>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<LoginRsp> baseRes, int id) {
                        if(baseRes != null && baseRes.success()){
                            callBack.onSuccess(baseRes);
                        }else{
                            // On failure this method passes the response code rather than the
                            // message, so onFail receives the code here, or null when nothing was
                            // parsed.
                            callBack.onFail(baseRes != null ? baseRes.getCode() : null);
                        }
                    }

                    @Override
                    public CommRes<LoginRsp> parseNetworkResponse(
                            Response response, int id) throws IOException {
                        String string = response.body().string();
                        Type type = new TypeToken<CommRes<LoginRsp>>(){}.getType();
                        return new Gson().fromJson(string, type);
                    }
                });
    }

    /**
     * Loads the profile as a UserVo, wrapped in CommRes, using the same success and failure
     * routing as the login calls.
     */
    public void getAccountInfo(
            GetAccountReq req, final ICallBack<CommRes<UserVo>> callBack){
        String postBody = new Gson().toJson(req);
        HttpRequest.execute(HttpRequest.POST,
                ReqUrlConstants.GET_ACCOUNT_INFO,
                postBody, new Callback<CommRes<UserVo>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<UserVo> baseRes, int id) {
                        if(baseRes != null && baseRes.success()){
                            callBack.onSuccess(baseRes);
                        }else{
                            callBack.onFail(baseRes != null ? baseRes.getMsg() : null);
                        }
                    }

                    @Override
                    public CommRes<UserVo> parseNetworkResponse(
                            Response response, int id) throws IOException {
                        String string = response.body().string();
                        Type type = new TypeToken<CommRes<UserVo>>(){}.getType();
                        return new Gson().fromJson(string, type);
                    }
                });
    }

    /**
     * Builds the AccountStatReq from just the uid and lets AccountRemoteModel do the request; the
     * callback receives an AccountStat directly.
     */
    public void getAccountState(long uid, ICallBack<AccountStat> back){
        AccountStatReq req = new AccountStatReq();
        req.setUid(uid);
        new AccountRemoteModel().getAccountState(req, back);
    }

    /**
     * Unlike the calls above, the callback type is ICallBack<String>: onSuccess receives only
     * response.getData(), not the CommRes wrapper.
     */
    public void updateAccountInfo(UpdateAccountReq req, final ICallBack<String> callback){
        String postJson = new Gson().toJson(req);
        HttpRequest.execute(HttpRequest.POST,
                ReqUrlConstants.UPDATE_ACCOUNT_INFO, postJson,
                new Callback<CommRes<String>>() {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<String> response, int id) {
                        if(response != null && response.success()){
                            // getData() may itself be null on a successful answer; it is passed on
                            // unchanged.
                            callback.onSuccess(response.getData());
                        }else callback.onFail(response != null ? response.getMsg() : null);
                    }

                    @Override
                    public CommRes<String> parseNetworkResponse(Response response, int id) throws IOException {
                        String body = response.body().string();
                        Type type = new TypeToken<CommRes<String>>() {
                        }.getType();
                        return new Gson().fromJson(body, type);
                    }
                });
    }

    /**
     * Uploads an image file together with JSON metadata; onSuccess receives the unwrapped
     * UploadRes.
     */
    public void uploadHeadPortrait(String file, ImgUploadReq req, final ICallBack<UploadRes> callback) {
        // Only the path is wrapped here; whether the file exists is not checked before the upload
        // is started.
        File upLoadFile = new File(file);
        String content = new Gson().toJson(req);
        // Uses the HttpRequest.execute overload that takes a File; the URL is fixed to the head
        // image endpoint, and there is no method argument.
        HttpRequest.execute(ReqUrlConstants.UPLOAD_HEAD_IMG, upLoadFile, content,
                new Callback<CommRes<UploadRes>>() {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<UploadRes> response, int id) {
                        if (response != null && response.success()) {
                            callback.onSuccess(response.getData());
                        } else
                            callback.onFail(response != null ? response.getMsg() : null);
                    }

                    @Override
                    public CommRes<UploadRes> parseNetworkResponse(Response response, int id) throws IOException {
                        String body = response.body().string();
                        Type type = new TypeToken<CommRes<UploadRes>>() {
                        }.getType();
                        return new Gson().fromJson(body, type);
                    }
                });
    }

    /**
     * Fetches the top-level region list with no request parameters; onSuccess gets the unwrapped
     * List<PoiNode>.
     */
    public void getPoiNode(final ICallBack<List<PoiNode>> callback) {
        // The body is an empty string rather than serialized JSON, because this endpoint takes no
        // input.
        HttpRequest.execute(HttpRequest.POST,
                ReqUrlConstants.poi_all_province, "",
                new Callback<CommRes<List<PoiNode>>>() {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<List<PoiNode>> response, int id) {
                        if (response != null && response.success()) {
                            callback.onSuccess(response.getData());
                        } else
                            callback.onFail(response != null ? response.getMsg() : null);
                    }

                    @Override
                    public CommRes<List<PoiNode>> parseNetworkResponse(Response response, int id) throws IOException {
                        String body = response.body().string();
                        Type type = new TypeToken<CommRes<List<PoiNode>>>() {
                        }.getType();
                        return new Gson().fromJson(body, type);
                    }
                });
    }

    /**
     * Fetches the cities under the region described by cityReq; parsing and routing match
     * getPoiNode, and the list is unwrapped from CommRes.
     */
    public void getCity(CityReq cityReq,final ICallBack<List<PoiNode>> callback) {
        HttpRequest.execute(HttpRequest.POST,
                ReqUrlConstants.poi_province_cities,
                new Gson().toJson(cityReq),
                new Callback<CommRes<List<PoiNode>>>() {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<List<PoiNode>> response, int id) {
                        if (response != null && response.success()) {
                            callback.onSuccess(response.getData());
                        } else
                            callback.onFail(response != null ? response.getMsg() : null);
                    }

                    @Override
                    public CommRes<List<PoiNode>> parseNetworkResponse(Response response, int id) throws IOException {
                        String body = response.body().string();
                        Type type = new TypeToken<CommRes<List<PoiNode>>>() {
                        }.getType();
                        return new Gson().fromJson(body, type);
                    }
                });
    }

}
