/*
 * Asks the server for version information and reports either the parsed CheckVersionRsp or a
 * failure message. It has no getIns(), so callers create it with new.
 */
package com.jy.toutiao.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.system.vo.CheckVersionRsp;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class SettingManager {

    /**
     * Posts an empty string body to URL_CHECK_VERSION and parses the reply into
     * CommRes<CheckVersionRsp>.
     */
    public void checkVersion(final ICallBack<CheckVersionRsp> callBack) {
        String url = ReqUrlConstants.URL_CHECK_VERSION;
        HttpRequest.execute(HttpRequest.POST, url, "", new Callback<CommRes<CheckVersionRsp>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(CommRes<CheckVersionRsp> res, int id) {
                // A null or unsuccessful response goes to onFail.
                if(res != null && res.success()){
                    callBack.onSuccess(res.getData());
                }else{
                    // When the envelope itself is null, onFail receives null rather than text, so
                    // a caller displaying the message must handle a null string.
                    callBack.onFail(res != null ? res.getMsg() : null);
                }
            }

            @Override
            public CommRes<CheckVersionRsp> parseNetworkResponse(Response response, int id) throws IOException {
                String resStr = response.body().string();
                Type type = new TypeToken<CommRes<CheckVersionRsp>>(){}.getType();
                return new Gson().fromJson(resStr, type);
            }
        });
    }
}
