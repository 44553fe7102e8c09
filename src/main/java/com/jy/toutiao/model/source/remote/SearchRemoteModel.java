/*
 * Runs keyword searches and fetches hot search terms, each by posting the request as JSON and
 * taking a list straight out of the reply's JSON tree instead of decoding a CommRes envelope.
 * doSearch reads data.content, the item array inside a page object, into DocSummary values. getHot
 * reads the data array into KeyValueSort entries. A request error or a null list reaches the
 * caller as onDataNotAvailable.
 */
package com.jy.toutiao.model.source.remote;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.common.KeyValueSort;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.search.HotSearchReq;
import com.jy.toutiao.model.entity.search.SearchReq;
import com.jy.toutiao.model.source.ISearchModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchRemoteModel implements ISearchModel {


    @Override
    public void doSearch(SearchReq req, final LoadSearchCallback callback) {
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.SEARCH, new Gson().toJson(req),
                new Callback<List<DocSummary>>() {
            @Override
            public List<DocSummary> parseNetworkResponse(Response response, int i) throws IOException {
                String result = response.body().string();
                JsonParser parser = new JsonParser();
                JsonObject o = parser.parse(result).getAsJsonObject();
                // For a reply like {"data":{"content":[{...}], ...}}, only the content array is
                // kept and the paging fields next to it are discarded. If data or content is
                // missing, the getter returns null and the chained call throws.
                String sub = o.getAsJsonObject("data").getAsJsonArray("content").toString();
                Type type = new TypeToken<List<DocSummary>>() {}.getType();
                return new Gson().fromJson(sub, type);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                callback.onDataNotAvailable();
            }

            @Override
            public void onResponse(List<DocSummary> response, int i) {
                if (response != null) {
                    callback.onLoaded(response);
                } else {
                    callback.onDataNotAvailable();
                }

            }
        });
    }

    @Override
    public void getHot(HotSearchReq req, final LoadHotCallback callback) {
        HttpRequest.execute(HttpRequest.POST, ReqUrlConstants.SEARCH_HOT_TERM, new Gson().toJson(req),
                new Callback<List<KeyValueSort>>() {
            @Override
            public List<KeyValueSort> parseNetworkResponse(Response response, int i) throws IOException {
                String result = response.body().string();
                JsonParser parser = new JsonParser();
                JsonObject o = parser.parse(result).getAsJsonObject();
                // Hot terms arrive as a bare data array, one level shallower than search results:
                // {"data":[{...}]} becomes the text of that array.
                String sub = o.getAsJsonArray("data").toString();
                Type type = new TypeToken<List<KeyValueSort>>() {}.getType();
                return new Gson().fromJson(sub, type);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                callback.onDataNotAvailable();
            }

            @Override
            public void onResponse(List<KeyValueSort> list, int i) {
                // An empty array decodes to an empty list, which still counts as loaded; only null
                // goes to onDataNotAvailable.
                if (list != null) {
                    callback.onLoaded(list);
                } else {
                    callback.onDataNotAvailable();
                }


            }
        });
    }


}
