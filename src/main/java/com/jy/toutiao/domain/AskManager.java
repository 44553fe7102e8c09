/*
 * Wraps the server calls for questions and answers. Each method turns its request object into JSON
 * with Gson, passes it to HttpRequest.execute with an endpoint constant, and gets the reply
 * through an anonymous Callback. In that callback, parseNetworkResponse reads the body, logs it
 * and turns it into a CommRes of the expected payload type. onResponse then hands the result to
 * the caller's callback, and onError passes on the exception message. The methods check the reply
 * to different degrees: redoAsk and delAsk send non-success replies to onFail, addImage sends them
 * to onError, and saveAsk, pushAsk, pushAnswer and getMyAskDetail pass the CommRes on unchecked.
 */
package com.jy.toutiao.domain;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.add.ImgUploadReq;
import com.jy.toutiao.model.entity.add.UploadRes;
import com.jy.toutiao.model.entity.ask.UserAskListReq;
import com.jy.toutiao.model.entity.ask.manager.DelAskReq;
import com.jy.toutiao.model.entity.ask.manager.DetailInitAskReq;
import com.jy.toutiao.model.entity.ask.manager.PublishAnswerReq;
import com.jy.toutiao.model.entity.ask.manager.PublishAskReq;
import com.jy.toutiao.model.entity.ask.manager.RedoAskReq;
import com.jy.toutiao.model.entity.ask.manager.SaveAskReq;
import com.jy.toutiao.model.entity.ask.vo.AskDetailVo;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.source.remote.AskRemoteModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AskManager {
    private AskManager(){}
    /**
     * The JVM loads Holder, and so builds the single instance, only when getIns first reads it,
     * and class initialization is thread-safe, so no locking is needed.
     */
    private static class Holder{
        private static AskManager instance = new AskManager() ;
    }

    public static AskManager getIns(){
        return Holder.instance ;
    }

    /**
     * 上传图片
     * @param path
     * @param imgUploadReq
     * @param callBack
     */
    public void addImage(String path, ImgUploadReq imgUploadReq, final IUploadImgCallBack callBack) {
        // The path is not checked here; the File goes straight to the upload call, so a missing
        // file shows up only through that call.
        File f = new File(path);
        // Unlike the other calls here, this overload takes no HTTP method constant and receives
        // the file together with the JSON of imgUploadReq.
        HttpRequest.execute(ReqUrlConstants.DOC_UPLOAD_IMG,
                f,
                new Gson().toJson(imgUploadReq),
                new Callback<CommRes<List<UploadRes>>>() {

                    // Only the base behaviour runs, so no upload progress ever reaches
                    // IUploadImgCallBack.
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Throwable.getMessage() can be null, so callers of onError must accept a
                        // null message.
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<List<UploadRes>> response, int id) {
                        // A null result means the body parsed to nothing (Gson returns null for
                        // empty JSON) and gets the fixed text; a reply with success() false passes
                        // on the server's own msg.
                        if(response == null || !response.success()){
                            callBack.onError(response == null ? "操作失败" : response.getMsg());
                            return ;
                        }
                        // Only the first entry is delivered and any others are ignored, so a
                        // successful reply must carry a non-empty data list for this line to work.
                        UploadRes uploadRes = response.getData().get(0);
                        callBack.onSuccess(uploadRes);
                    }

                    @Override
                    public CommRes<List<UploadRes>> parseNetworkResponse(Response response, int id) throws IOException {
                        // An OkHttp body can be read only once, so the whole text is taken into a
                        // string here and used for both the log and the parse.
                        String resJson = response.body().string();

                        Log.i("zst", "add image: " + resJson);
                        //解析
                        Type type = new TypeToken<CommRes<List<UploadRes>>>(){}.getType();
                        return new Gson().fromJson(resJson, type);
                    }
                });
    }

    /**
     * 保存待答问题
     * @param saveReq
     * @param callBack
     */
    public void saveAsk(SaveAskReq saveReq, final ISaveCallBack callBack) {
        // The parsed CommRes goes to onSuccess as it is, even when it is null or success() is
        // false, so ISaveCallBack implementations must check it themselves.
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.DOC_SAVE_ASK,
                new Gson().toJson(saveReq),
                new Callback<CommRes<String>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<String> response, int id) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public CommRes<String> parseNetworkResponse(Response response, int id) throws IOException {
                        String resJson = response.body().string();

                        Log.i("zst", "save article: " + resJson);
                        //解析
                        Type type = new TypeToken<CommRes<String>>(){}.getType();
                        return new Gson().fromJson(resJson, type);
                    }
                });
    }

    /**
     * 重答问题
     * @param redoAskReq
     * @param callBack
     */
    public void redoAsk(RedoAskReq redoAskReq, final ICallBack<CommRes<String>> callBack){
        // Unlike saveAsk, this splits the reply three ways: no result, server failure and success,
        // so onSuccess only ever sees a successful CommRes.
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.DOC_REDO_ASK,
                new Gson().toJson(redoAskReq),
                new Callback<CommRes<String>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<String> response, int id) {
                        // The null case comes from an empty body in parseNetworkResponse and is
                        // reported with a fixed message, because there is no server msg to use.
                        if(response == null){
                            callBack.onFail("操作失败");
                            return ;
                        }
                        if(response.success()){
                            callBack.onSuccess(response);
                        }else{
                            callBack.onFail(response.getMsg());
                        }
                    }

                    @Override
                    public CommRes<String> parseNetworkResponse(Response response, int id) throws IOException {
                        String resJson = response.body().string();

                        Log.i("zst", "save article: " + resJson);
                        //解析
                        Type type = new TypeToken<CommRes<String>>(){}.getType();
                        return new Gson().fromJson(resJson, type);
                    }
                });
    }

    /**
     * 推送问题
     * @param pushReq
     * @param callBack
     */
    public void pushAsk(PublishAskReq pushReq, final IPushCallBack callBack){
        // Like saveAsk, this forwards the reply without checking success(), so
        // IPushCallBack.onSuccess can receive a failed or null result.
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.DOC_PUBLISH_ASK,
                new Gson().toJson(pushReq),
                new Callback<CommRes<String>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<String> response, int id) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public CommRes<String> parseNetworkResponse(Response response, int id) throws IOException {
                        String resJson = response.body().string();

                        Log.i("zst", "save article: " + resJson);
                        //解析
                        Type type = new TypeToken<CommRes<String>>(){}.getType();
                        return new Gson().fromJson(resJson, type);
                    }
                });
    }

    /**
     * 推送答案
     * @param pushAnswerReq
     * @param callBack
     */
    public void pushAnswer(PublishAnswerReq pushAnswerReq, final IPushCallBack callBack) {
        // Uses the same unchecked pass-through and the same IPushCallBack as pushAsk; only the
        // endpoint and the request type differ.
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.PUBLISH_ANSWER,
                new Gson().toJson(pushAnswerReq),
                new Callback<CommRes<String>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<String> response, int id) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public CommRes<String> parseNetworkResponse(Response response, int id) throws IOException {
                        String resJson = response.body().string();

                        Log.i("zst", "save article: " + resJson);
                        //解析
                        Type type = new TypeToken<CommRes<String>>(){}.getType();
                        return new Gson().fromJson(resJson, type);
                    }
                });
    }

    /**
     * No HTTP request is built here; the call is passed to a new AskRemoteModel, which delivers
     * the page of summaries through callBack.
     */
    public void getUserArticleList(UserAskListReq req, final ICallBack<CommRes<PageImpl<DocSummary>>> callBack) {
        new AskRemoteModel().getUserAskList(req, callBack);
    }

    /**
     * 删除我的问题
     * @param req
     * @param callBack
     */
    public void delAsk(DelAskReq req, final ICallBack<CommRes<String>> callBack) {
        // Follows the same three-way handling as redoAsk: an empty parse and a server failure both
        // go to onFail, and only successful replies reach onSuccess.
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.DOC_DEL_ASK,
                new Gson().toJson(req),
                new Callback<CommRes<String>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<String> response, int id) {
                        if(response == null){
                            callBack.onFail("操作失败");
                            return ;
                        }
                        if(response.success()){
                            callBack.onSuccess(response);
                        }else{
                            callBack.onFail(response.getMsg());
                        }
                    }

                    @Override
                    public CommRes<String> parseNetworkResponse(Response response, int id) throws IOException {
                        String resJson = response.body().string();

                        Log.i("zst", "save article: " + resJson);
                        //解析
                        Type type = new TypeToken<CommRes<String>>(){}.getType();
                        return new Gson().fromJson(resJson, type);
                    }
                });
    }


    /**
     * 回调接口
     */
    public interface IUploadImgCallBack{
        /**
         * Receives only the first UploadRes from the reply list; failures, including server-side
         * ones, come through onError.
         */
        void onSuccess(UploadRes uploadRes) ;
        void onError(String errMsg) ;
    }

    /**
     * onSuccess is given the raw reply, which is not checked for null or success().
     */
    public interface ISaveCallBack{
        void onSuccess(CommRes<String> response);
        void onError(String errMsg);
    }

    /**
     * Shared by pushAsk and pushAnswer; as with ISaveCallBack, onSuccess may be given a null or
     * non-success reply.
     */
    public interface IPushCallBack{
        void onSuccess(CommRes<String> response);
        void onError(String errMsg);
    }

    /**
     * 获取我的问题详情
     * @param detailReq
     * @param callBack
     */
    public void getMyAskDetail(DetailInitAskReq detailReq, final IDetailInitAskCallBack callBack) {
        // The payload is parsed as AskDetailVo and sent to IDetailInitAskCallBack without any
        // success check.
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.DOC_DETAIL_INIT_ASK,
                new Gson().toJson(detailReq),
                new Callback<CommRes<AskDetailVo>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommRes<AskDetailVo> response, int id) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public CommRes<AskDetailVo> parseNetworkResponse(Response response, int id) throws IOException {
                        String resJson = response.body().string();

                        Log.i("zst", "save article: " + resJson);
                        //解析
                        Type type = new TypeToken<CommRes<AskDetailVo>>(){}.getType();
                        return new Gson().fromJson(resJson, type);
                    }
                });
    }

    /**
     * commRes may be null or unsuccessful when it arrives, so implementations must check it before
     * reading the detail.
     */
    public interface IDetailInitAskCallBack{
        void onSuccess(CommRes<AskDetailVo> commRes);
        void onError(String errMsg);
    }
}
