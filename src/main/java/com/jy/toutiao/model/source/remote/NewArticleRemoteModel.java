/*
 * Sends article requests (delete, redo, the document list, the caller's own articles and a user's
 * article list) as JSON POST calls, and Gson decodes the replies into CommRes envelopes, mostly
 * holding a PageImpl of DocSummary. Each method pairs one endpoint constant with an anonymous
 * Callback that parses the body and reports through onError or onResponse. Nothing is stored
 * between calls, so the methods are independent of each other. On request errors, the ICallBack
 * methods pass the exception's text, while the other methods call onDataNotAvailable.
 */
package com.jy.toutiao.model.source.remote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.news.DelArticleReq;
import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.news.MyArticleReq;
import com.jy.toutiao.model.entity.news.RedoArticleReq;
import com.jy.toutiao.model.entity.news.UserArticleListReq;
import com.jy.toutiao.model.source.INewArticleModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Article calls. The delete, redo and getMyArticles calls forward the raw CommRes. The
 * ICallBack-based list calls pass successful envelopes to onSuccess and anything else to onFail.
 */
public class NewArticleRemoteModel implements INewArticleModel {


    @Override
    public void delMyArticles(DelArticleReq req, final EditlMyArticleCallback callback) {
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.DOC_DEL_ARTICLE, new Gson().toJson(req),
                new Callback<CommRes<String>>() {
            @Override
            public CommRes<String> parseNetworkResponse(Response response, int i) throws IOException {
                String result = response.body().string();
                // The anonymous TypeToken subclass carries the full generic type past erasure, so
                // data is decoded with the type the method declares.
                Type collectionType = new TypeToken<CommRes<String>>() {
                }.getType();
                return new Gson().fromJson(result, collectionType);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                callback.onDataNotAvailable();
            }

            @Override
            public void onResponse(CommRes<String> response, int i) {
                callback.onLoaded(response);
            }
        });
    }


  @Override
  public void getArticle(DocListReq req, final ICallBack<CommRes<PageImpl<DocSummary>>> callBack) {
    HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.URL_DOC_LIST, new Gson().toJson(req),
        new Callback<CommRes<PageImpl<DocSummary>>>() {

      @Override
      public CommRes<PageImpl<DocSummary>> parseNetworkResponse(Response response, int i)
          throws IOException {
        String result = response.body().string();
        Type collectionType = new TypeToken<CommRes<PageImpl<DocSummary>>>() {
        }.getType();
        return new Gson().fromJson(result, collectionType);
      }

      @Override
      public void onError(Call call, Exception e, int i) {
        // Throwable.getMessage can itself be null, so onFail can receive null from this path as
        // well as from the null-envelope branch below.
        callBack.onFail(e.getMessage());
      }

      @Override
      public void onResponse(CommRes<PageImpl<DocSummary>> response, int i) {
        // Only a non-null envelope with success() true is forwarded to onSuccess; the rest to
        // onFail.
        if (response != null && response.success()) {
          callBack.onSuccess(response);
        } else {
          // A null envelope has no msg to read, so null is passed rather than dereferencing the
          // envelope.
          callBack.onFail(response != null ? response.getMsg() : null);
        }
      }
    });

  }

  @Override
    public void getMyArticles(MyArticleReq req, final LoadMyArticleCallback callback) {

        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.DOC_MY_ARTICLE, new Gson().toJson(req),
                new Callback<CommRes<PageImpl<DocSummary>>>() {


            @Override
            public CommRes<PageImpl<DocSummary>> parseNetworkResponse(Response response, int i) throws IOException {
                String result = response.body().string();
                Type collectionType = new TypeToken<CommRes<PageImpl<DocSummary>>>() {
                }.getType();
                return new Gson().fromJson(result, collectionType);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                callback.onDataNotAvailable();
            }

            @Override
            public void onResponse(CommRes<PageImpl<DocSummary>> response, int i) {
                callback.onLoaded(response);
            }
        });
    }


    @Override
    public void getMyPublishedArticles(UserArticleListReq req, final ICallBack<CommRes<PageImpl<DocSummary>>> callBack) {

        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.URL_DOC_USER_ARTICLE_LIST, new Gson().toJson(req),
                new Callback<CommRes<PageImpl<DocSummary>>>() {

            @Override
            public CommRes<PageImpl<DocSummary>> parseNetworkResponse(Response response, int i) throws IOException {
                String result = response.body().string();
                Type collectionType = new TypeToken<CommRes<PageImpl<DocSummary>>>() {
                }.getType();
                return new Gson().fromJson(result, collectionType);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<PageImpl<DocSummary>> response, int i) {
                if (response != null && response.success()) {
                    callBack.onSuccess(response);
                } else {
                    // A null envelope leads to onFail(null), and an unsuccessful envelope leads to
                    // onFail with its own msg.
                    callBack.onFail(response != null ? response.getMsg() : null);
                }
            }
        });

    }


    @Override
    public void redoMyArticles(RedoArticleReq req, final EditlMyArticleCallback callback) {

        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.DOC_REDO_ARTICLE, new Gson().toJson(req),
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
                callback.onDataNotAvailable();
            }

            @Override
            public void onResponse(CommRes<String> response, int i) {
                callback.onLoaded(response);
            }
        });

    }

}
