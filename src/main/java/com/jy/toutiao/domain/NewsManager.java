/*
 * Business layer for news content, channels and the document review lists, reached through one
 * lazily created instance via getIns(). Six methods build the HTTP call themselves: they serialize
 * a request object to JSON with Gson, POST it through HttpRequest, parse the reply into a CommRes
 * envelope in parseNetworkResponse, and route it in onResponse, where a null envelope or a failed
 * success() goes to onFail and anything else to onSuccess. The rest hand their work to
 * ChannelRemoteModel or NewArticleRemoteModel, creating a new one per call. Channel data comes
 * from the server, or from a bundled JSON asset when the server has none, and getParentChannel
 * with getChildChannel splits the user's channels into two levels by parent code.
 */
package com.jy.toutiao.domain;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.InitApp;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.admin.CheckDocReq;
import com.jy.toutiao.model.entity.admin.DelNowReq;
import com.jy.toutiao.model.entity.admin.NoPassListReq;
import com.jy.toutiao.model.entity.admin.PassListReq;
import com.jy.toutiao.model.entity.admin.ToCheckListReq;
import com.jy.toutiao.model.entity.channel.ChannelAllInOneVo;
import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.news.DelArticleReq;
import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.news.DocSummaryReq;
import com.jy.toutiao.model.entity.news.MyArticleReq;
import com.jy.toutiao.model.entity.news.RedoArticleReq;
import com.jy.toutiao.model.entity.news.UserArticleListReq;
import com.jy.toutiao.model.source.IChannelModel;
import com.jy.toutiao.model.source.INewArticleModel;
import com.jy.toutiao.model.source.remote.ChannelRemoteModel;
import com.jy.toutiao.model.source.remote.NewArticleRemoteModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 业务层，对内容，频道等进行管理
 */
public class NewsManager {
    /**
     * Asset read by loadDefaultChannel; its content must be a JSON array of UserChannelVo.
     */
    private static final String ALL_CHANNEL_DEFAULT = "allChannels.json";


    /**
     * The instance is created by class initialization the first time getIns() touches Holder,
     * which the JVM makes thread-safe without locking.
     */
    private static class Holder{
        private static NewsManager instance = new NewsManager();
    }


    private NewsManager(){ }

    public static NewsManager getIns() {
        return Holder.instance;
    }


    /**
     * Posts checkDocReq to URL_DOC_LIST_CHECK; on success the whole envelope, not just its data,
     * is passed to callBack.
     */
    public void checkDoc(final CheckDocReq checkDocReq, final ICallBack<CommRes<String>> callBack) {
        String url = ReqUrlConstants.URL_DOC_LIST_CHECK;
        Gson gson = new Gson();
        String json = gson.toJson(checkDocReq);
        HttpRequest.execute(HttpRequest.POST, url, json, new Callback<CommRes<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<String> res, int id) {
                // Gson yields null for an empty body, so a blank reply is caught here before
                // success() is called on it.
                if(res == null){
                    callBack.onFail("请求失败");
                    return;
                }

                else if(!res.success()){
                    callBack.onFail(res.getMsg());
                    return;
                }


                callBack.onSuccess(res);
            }

            @Override
            public CommRes<String> parseNetworkResponse(Response response, int id) throws IOException {
                String resStr = response.body().string();
                // The anonymous TypeToken subclass keeps the generic type CommRes<String> at
                // runtime; a plain class literal would lose the type argument to erasure and Gson
                // could not build the nested data.
                Type type = new TypeToken<CommRes<String>>(){}.getType();
                return new Gson().fromJson(resStr, type);
            }
        });
    }


    public void delMyArticles(DelArticleReq delArticleReq, INewArticleModel.EditlMyArticleCallback callback) {
        new NewArticleRemoteModel().delMyArticles(delArticleReq, callback);
    }


    /**
     * Same request and routing as checkDoc, posting delNowReq to URL_DOC_DEL_NOW.
     */
    public void deleteDoc(final DelNowReq delNowReq, final ICallBack<CommRes<String>> callBack) {
        String url = ReqUrlConstants.URL_DOC_DEL_NOW;
        Gson gson = new Gson();
        String json = gson.toJson(delNowReq);
        HttpRequest.execute(HttpRequest.POST, url, json, new Callback<CommRes<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<String> res, int id) {
                if(res == null){
                    callBack.onFail("请求失败");
                    return;
                }

                else if(!res.success()){
                    callBack.onFail(res.getMsg());
                    return;
                }


                callBack.onSuccess(res);
            }

            @Override
            public CommRes<String> parseNetworkResponse(Response response, int id) throws IOException {
                String resStr = response.body().string();
                Type type = new TypeToken<CommRes<String>>(){}.getType();
                return new Gson().fromJson(resStr, type);
            }
        });
    }


    /**
     * Tries the server first; when the remote model reports no data, the bundled asset is loaded
     * instead, so both paths end in onChannelLoaded.
     */
    public void getAllChannel(final IChannelModel.LoadChannelOrDefaultCallback callback) {
        ChannelRemoteModel remoteModel = new ChannelRemoteModel();
        remoteModel.getAllChannel(new IChannelModel.LoadChannelCallback() {
            @Override
            public void onChannelLoaded(ChannelAllInOneVo channelAllInOneVo) {
                callback.onChannelLoaded(channelAllInOneVo);
            }

            @Override
            public void onDataNotAvailable() {
                // No context is passed in, so the application context from InitApp is used; if the
                // asset cannot be read loadDefaultChannel returns null and that null reaches the
                // callback as is.
                ChannelAllInOneVo vo = loadDefaultChannel(InitApp.AppContext);
                callback.onChannelLoaded(vo);
            }
        });
    }


    /**
     * Keeps the user's channels whose parent equals parent's channel code, in getMyChannel order.
     * TextUtils.equals treats two nulls as equal, so a parent with a null code matches every
     * channel with a null parent. Example: parent code "a" and my channels x(parent a), y(parent
     * b), z(parent a) give [x, z].
     */
    public List<UserChannelVo> getChildChannel(Context context, UserChannelVo parent,
                                               ChannelAllInOneVo allChannelVo) {
        List<UserChannelVo> channelVos = new ArrayList<>();
        List<UserChannelVo> myChannel = getMyChannel(allChannelVo);
        for (UserChannelVo childChannel : myChannel) {
            if (TextUtils.equals(parent.getChannelCode(), childChannel.getParent())) {
                channelVos.add(childChannel);
            }
        }

        return channelVos;
    }


    /**
     * Only the channel code is set on the request; the call is the same remote getArticle used by
     * getNewArticle.
     */
    public void getDaliyArticle(ICallBack<CommRes<PageImpl<DocSummary>>> callBack) {
        //查询推送频道
        DocListReq allArticleReq = new DocListReq();
        allArticleReq.setChannelCode("tuisong"); //推送类型文章
        new NewArticleRemoteModel().getArticle(allArticleReq, callBack);
    }



    /**
     * Unlike the list methods, onSuccess here receives the envelope's data field unwrapped, which
     * can itself be null.
     */
    public void getDocSummary(String docId, final ICallBack<DocSummary> callBack) {
        String url = ReqUrlConstants.DOC_GET_SUMMARY;
        Gson gson = new Gson();
        DocSummaryReq docSummaryReq = new DocSummaryReq();
        docSummaryReq.setIdCode(docId);
        String json = gson.toJson(docSummaryReq);
        HttpRequest.execute(HttpRequest.POST, url, json, new Callback<CommRes<DocSummary>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<DocSummary> res, int id) {
                if(res == null){
                    callBack.onFail("请求失败");
                    return;
                }

                else if(!res.success()){
                    callBack.onFail(res.getMsg());
                    return;
                }


                callBack.onSuccess(res.getData());
            }

            @Override
            public CommRes<DocSummary> parseNetworkResponse(Response response, int id) throws IOException {
                String resStr = response.body().string();
                Type type = new TypeToken<CommRes<DocSummary>>(){}.getType();
                return new Gson().fromJson(resStr, type);
            }
        });
    }


    public void getMyArticles(MyArticleReq myArticleReq, INewArticleModel.LoadMyArticleCallback callback) {
        NewArticleRemoteModel remoteModel = new NewArticleRemoteModel();
        remoteModel.getMyArticles(myArticleReq, callback);
    }


    /**
     * 获取到我的频道
     *
     */
    public List<UserChannelVo> getMyChannel(final ChannelAllInOneVo allChannelVo) {
        // Copies into a new list so callers can reorder or edit it without touching allChannelVo;
        // getMyChannels() must not return null, since addAll throws NullPointerException on a null
        // collection.
        List<UserChannelVo> channelVos = new ArrayList<>();
        List<UserChannelVo> mychannels = allChannelVo.getMyChannels();
        channelVos.addAll(mychannels);
        return channelVos;
    }


    public void getMyPublishedArticles(UserArticleListReq userArticleListReq, ICallBack<CommRes<PageImpl<DocSummary>>> callBack) {
        new NewArticleRemoteModel().getMyPublishedArticles(userArticleListReq, callBack);
    }


    public void getNewArticle(DocListReq allArticleReq, ICallBack<CommRes<PageImpl<DocSummary>>> callback) {
        NewArticleRemoteModel remoteModel = new NewArticleRemoteModel();
        remoteModel.getArticle(allArticleReq, callback);
    }


    /**
     * Posts noPassListReq to URL_DOC_LIST_NOPASS and passes a successful envelope holding a
     * PageImpl page of DocSummary through whole; routing matches checkDoc.
     */
    public void getNoPassList(NoPassListReq noPassListReq, final ICallBack<CommRes<PageImpl<DocSummary>>> callBack) {
        String url = ReqUrlConstants.URL_DOC_LIST_NOPASS;
        Gson gson = new Gson();
        String json = gson.toJson(noPassListReq);
        HttpRequest.execute(HttpRequest.POST, url, json, new Callback<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<PageImpl<DocSummary>> res, int id) {
                if(res == null){
                    callBack.onFail("请求失败");
                    return;
                }

                else if(!res.success()){
                    callBack.onFail(res.getMsg());
                    return;
                }


                callBack.onSuccess(res);
            }

            @Override
            public CommRes<PageImpl<DocSummary>> parseNetworkResponse(Response response, int id) throws IOException {
                String resStr = response.body().string();
                Type type = new TypeToken<CommRes<PageImpl<DocSummary>>>(){}.getType();
                return new Gson().fromJson(resStr, type);
            }
        });
    }


    /**
     * TextUtils.isEmpty is true for both null and "", so a channel with either parent value counts
     * as top level; these are the parents getChildChannel matches against.
     */
    public List<UserChannelVo> getParentChannel(Context context, ChannelAllInOneVo allChannelVo) {
        List<UserChannelVo> channelVos = new ArrayList<>();
        List<UserChannelVo> myChannel = getMyChannel(allChannelVo);
        for (UserChannelVo userChannel : myChannel) {
            if (TextUtils.isEmpty(userChannel.getParent())) {
                channelVos.add(userChannel);
            }
        }

        return channelVos;
    }


    /**
     * Same shape as getNoPassList, posting to URL_DOC_LIST_PASS.
     */
    public void getPassList(PassListReq passListReq, final ICallBack<CommRes<PageImpl<DocSummary>>> callBack) {
        String url = ReqUrlConstants.URL_DOC_LIST_PASS;
        Gson gson = new Gson();
        String json = gson.toJson(passListReq);
        HttpRequest.execute(HttpRequest.POST, url, json, new Callback<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<PageImpl<DocSummary>> res, int id) {
                if(res == null){
                    callBack.onFail("请求失败");
                    return;
                }

                else if(!res.success()){
                    callBack.onFail(res.getMsg());
                    return;
                }


                callBack.onSuccess(res);
            }

            @Override
            public CommRes<PageImpl<DocSummary>> parseNetworkResponse(Response response, int id) throws IOException {
                String resStr = response.body().string();
                Type type = new TypeToken<CommRes<PageImpl<DocSummary>>>(){}.getType();
                return new Gson().fromJson(resStr, type);
            }
        });
    }


    /**
     * Same shape as getNoPassList, posting to URL_DOC_LIST_TOCHECK.
     */
    public void getToCheckList(ToCheckListReq toCheckListReq, final ICallBack<CommRes<PageImpl<DocSummary>>> callBack) {
        String url = ReqUrlConstants.URL_DOC_LIST_TOCHECK;
        Gson gson = new Gson();
        String json = gson.toJson(toCheckListReq);
        HttpRequest.execute(HttpRequest.POST, url, json, new Callback<CommRes<PageImpl<DocSummary>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<PageImpl<DocSummary>> res, int id) {
                if(res == null){
                    callBack.onFail("请求失败");
                    return;
                }

                else if(!res.success()){
                    callBack.onFail(res.getMsg());
                    return;
                }


                callBack.onSuccess(res);
            }

            @Override
            public CommRes<PageImpl<DocSummary>> parseNetworkResponse(Response response, int id) throws IOException {
                String resStr = response.body().string();
                Type type = new TypeToken<CommRes<PageImpl<DocSummary>>>(){}.getType();
                return new Gson().fromJson(resStr, type);
            }
        });
    }


    /**
     * Every channel in the asset becomes allChannels, and those whose getIsDefault() is true
     * become myChannels, keeping file order; an IOException while opening or reading makes the
     * method return null.
     */
    public ChannelAllInOneVo loadDefaultChannel(Context mContext) {
        ChannelAllInOneVo channelAllInOneVo = null;
        AssetManager assets = mContext.getAssets();
        InputStream is = null;
        try {
            is = assets.open(ALL_CHANNEL_DEFAULT);
            // The buffer is sized from available() and filled by one read, then decoded as UTF-8.
            byte bytes[] = new byte[is.available()];
            is.read(bytes);
            String content = new String(bytes, "utf-8");

            Gson gson = new Gson();
            Type type = new TypeToken<List<UserChannelVo>>(){}.getType();
            List<UserChannelVo> allChannels = gson.fromJson(content, type);

            channelAllInOneVo = new ChannelAllInOneVo();
            //选择默认频道
            List<UserChannelVo> myChannels = new ArrayList<>();
            // Example: a file listing A (default), B (not default), C (default) gives allChannels
            // [A, B, C] and myChannels [A, C].
            for (UserChannelVo userChannelVo : allChannels) {
                if (userChannelVo.getIsDefault()) {
                    myChannels.add(userChannelVo);
                }
            }

            channelAllInOneVo.setMyChannels(myChannels);
            channelAllInOneVo.setAllChannels(allChannels);

        } catch (IOException e) {
            //从默认频道资源文件读取所有频道信息异常
            e.printStackTrace();
            return null;

        } finally {
            // Closing sits in finally so the stream is released on both paths; an error while
            // closing is ignored and does not change the result.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {

            }
        }

        return channelAllInOneVo;
    }


    public void redoMyArticles(RedoArticleReq redoArticleReq, INewArticleModel.EditlMyArticleCallback callback) {
        new NewArticleRemoteModel().redoMyArticles(redoArticleReq, callback);
    }


    public void saveChannel(List<UserChannelVo> channelVos, IChannelModel.SaveChannelCallback callback) {
        new ChannelRemoteModel().saveMyChannel(channelVos, callback);
    }

}
