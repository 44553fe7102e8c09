/*
 * Network calls for article editing: an image upload, a DocDetailVo fetch, and posts to the save
 * and publish endpoints, reached through one lazily created instance via getIns(). Each serializes
 * its request with Gson, sends it through HttpRequest, parses the reply into a CommRes envelope
 * and reports through one of the callback interfaces declared at the end. Only addImage inspects
 * the envelope; the other three hand it to onSuccess as parsed, so their callers must test it for
 * null and success() themselves.
 */
package com.jy.toutiao.domain;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.add.ImgUploadReq;
import com.jy.toutiao.model.entity.add.UploadRes;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.news.DetailInitArticleReq;
import com.jy.toutiao.model.entity.news.DocDetailVo;
import com.jy.toutiao.model.entity.news.PublishArticleReq;
import com.jy.toutiao.model.entity.news.SaveArticleReq;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PublishArticleManager {

    private static class Holder {
        private static PublishArticleManager instance = new PublishArticleManager();
    }

    private PublishArticleManager() {
    }

    public static PublishArticleManager getIns() {
        return Holder.instance;
    }


    /**
     * Sends the file at imgPath together with imgUploadReq as JSON through the file variant of
     * HttpRequest.execute, and reports the first UploadRes of a successful reply.
     */
    public void addImage(String imgPath, ImgUploadReq imgUploadReq, final IUploadImgCallBack callBack) {
        String url = ReqUrlConstants.DOC_UPLOAD_IMG;
        Gson gson = new Gson();
        File file = new File(imgPath);
        String json = gson.toJson(imgUploadReq);
        HttpRequest.execute(url, file, json, new Callback<CommRes<List<UploadRes>>>() {
            @Override
            public void inProgress(float progress, long total, int id) {
                // TODO: 进度条
                super.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<List<UploadRes>> res, int id) {
                // A null envelope and a rejected one both go to onError; the null case gets fixed
                // text because there is no server message to read.
                if (res == null || !res.success()) {
                    callBack.onError(res == null ? "请求失败" : res.getMsg());
                    return;
                }
                // The successful reply's data list must be non-null and hold at least one entry,
                // or get(0) throws; entries after the first are not reported.
                callBack.onSuccess(res.getData().get(0));
            }


            @Override
            public CommRes<List<UploadRes>> parseNetworkResponse(Response response, int id) throws IOException {
                String resStr = response.body().string();
                Log.i("zst", "add image: " + resStr);
                Type type = new TypeToken<CommRes<List<UploadRes>>>() {
                }.getType();
                return new Gson().fromJson(resStr, type);
            }
        });
    }


    /**
     * Posts detailInitArticleReq to DOC_DETAIL_INIT and forwards the parsed CommRes<DocDetailVo>
     * unchanged.
     */
    public void getMyArticleDetail(DetailInitArticleReq detailInitArticleReq, final IDetailInitArticleCallBack callBack) {
        String url = ReqUrlConstants.DOC_DETAIL_INIT;
        Gson gson = new Gson();
        String json = gson.toJson(detailInitArticleReq);
        HttpRequest.execute(HttpRequest.POST, url, json, new Callback<CommRes<DocDetailVo>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<DocDetailVo> res, int id) {
                callBack.onSuccess(res);
            }


            @Override
            public CommRes<DocDetailVo> parseNetworkResponse(Response response, int id) throws IOException {
                String resStr = response.body().string();
                Log.i("zst", "save article: " + resStr);
                Type type = new TypeToken<CommRes<DocDetailVo>>() {
                }.getType();
                return new Gson().fromJson(resStr, type);
            }
        });
    }




    /**
     * Posts pushArticleReq to DOC_PUBLISH, forwarding the parsed envelope unchanged like
     * getMyArticleDetail.
     */
    public void pushArticle(PublishArticleReq pushArticleReq, final IPushCallBack callBack) {
        String url = ReqUrlConstants.DOC_PUBLISH;
        Gson gson = new Gson();
        String json = gson.toJson(pushArticleReq);
        HttpRequest.execute(HttpRequest.POST, url, json, new Callback<CommRes<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<String> res, int id) {
                callBack.onSuccess(res);
            }


            @Override
            public CommRes<String> parseNetworkResponse(Response response, int id) throws IOException {
                String resStr = response.body().string();
                Log.i("zst", "save article: " + resStr);
                Type type = new TypeToken<CommRes<String>>() {
                }.getType();
                return new Gson().fromJson(resStr, type);
            }
        });
    }




    /**
     * Posts saveArticleReq to DOC_SAVE_ARTICLE, with the same unchanged forwarding.
     */
    public void saveArticle(SaveArticleReq saveArticleReq, final ISaveCallBack callBack) {
        String url = ReqUrlConstants.DOC_SAVE_ARTICLE;
        Gson gson = new Gson();
        String json = gson.toJson(saveArticleReq);
        HttpRequest.execute(HttpRequest.POST, url, json, new Callback<CommRes<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<String> res, int id) {
                callBack.onSuccess(res);
            }


            @Override
            public CommRes<String> parseNetworkResponse(Response response, int id) throws IOException {
                String resStr = response.body().string();
                Log.i("zst", "save article: " + resStr);
                Type type = new TypeToken<CommRes<String>>() {
                }.getType();
                return new Gson().fromJson(resStr, type);
            }
        });
    }


    /**
     * onError carries only exception messages; server-side rejections arrive through onSuccess
     * inside the envelope.
     */
    public interface IDetailInitArticleCallBack{

        void onError(String mgs);

        void onSuccess(CommRes<DocDetailVo> res);

    }

    /**
     * As with IDetailInitArticleCallBack, a rejected publish shows up in onSuccess, not onError.
     */
    public interface IPushCallBack{

        void onError(String mgs);

        void onSuccess(CommRes<String> res);
    }

    public interface ISaveCallBack {

        void onError(String mgs);

        void onSuccess(CommRes<String> res);
    }


    /**
     * onError receives an exception message, the server's message or the fixed failure text;
     * onSuccess gets only the first uploaded result.
     */
    public interface IUploadImgCallBack{

        void onError(String msg);

        void onSuccess(UploadRes res);

    }
}
