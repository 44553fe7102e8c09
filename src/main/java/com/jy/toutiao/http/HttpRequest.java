/*
 * Sends signed form requests to the API through OkHttpUtils. Each public execute call builds a
 * fresh BaseRequest from AppConfig with a new random nonce and the current time in seconds, signs
 * it with AppConfig.SECRET_KEY through Signer, flattens it into a string map, and hands that map
 * to a GET, a form POST or a multipart file POST. Results reach the caller only through the given
 * Callback.
 */
package com.jy.toutiao.http;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.util.LogUtils;
import com.jy.toutiao.util.Tools;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest
{
    public static final byte GET = 0;
    public static final byte POST = 1;

    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * Order matters: every field the signature covers must be set before Signer.signRequest runs,
     * since the sign is computed from the object's current values.
     */
    private static BaseRequest bulidBaseParams(String data)
    {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setClientId(AppConfig.CLIENT_ID);
        baseRequest.setClient(AppConfig.CLIENT);
        baseRequest.setVersion(AppConfig.VERSION);
        baseRequest.setVersionApi(AppConfig.API_VERSION);
        baseRequest.setToken(AppConfig.TOKEN);
        baseRequest.setNonce(String.valueOf(NONCE_RANDOM.nextInt()));
        // Seconds since the epoch as text, e.g. 12345678 ms becomes "12345".
        baseRequest.setTimestamp(System.currentTimeMillis() / 1000 + "");
        baseRequest.setData(data);
        baseRequest.setSign(Signer.signRequest(baseRequest, AppConfig.SECRET_KEY));

        return baseRequest;
    }

    private static Map<String, String> bulidFullParams(String data)
    {
        Map<String, String> params = new HashMap<String, String>();
        BaseRequest baseRequest = bulidBaseParams(data);
        params.put("clientId",baseRequest.getClientId());
        // The key is spelled "cilent" and gets a fixed value, not the AppConfig.CLIENT stored on
        // the request.
        params.put("cilent","app_android");
        params.put("version",baseRequest.getVersion());
        params.put("versionApi",baseRequest.getVersionApi());
        params.put("timestamp",baseRequest.getTimestamp());
        params.put("nonce",baseRequest.getNonce());
        
        // Encoding happens after signing, so the sign covers the unencoded data while the form
        // carries the Tools.encodeUri result.
        params.put("data",Tools.encodeUri(baseRequest.getData()));
        
        params.put("sign",baseRequest.getSign());
        params.put("token", baseRequest.getToken());
        return params;
    }

    public static void execute(byte mode, String url, String data, Callback callback)
    {
        Map<String, String> params = bulidFullParams(data);
        execute(mode, url, params, callback);
    }

    private static void execute(byte mode, String url, Map<String, String> params, Callback callback)
    {
        // A mode other than GET or POST sends nothing and the callback is never invoked.
        if (mode == GET)
        {
            get(url, params, callback);
        } else if (mode == POST)
        {
            post(url, params, callback);
        }
    }
    
    /**
     * Signs the same way as the form variant, but always posts as multipart with the file
     * attached.
     */
    public static void execute(String url, File file,String data,   Callback callback){
        Map<String, String> params = bulidFullParams(data);
        postFile(url, file, params, callback);
    }

    private static void get(String url, Map<String, String> params, Callback callback)
    {
        // params hold the token and signature, so only the url is logged
        LogUtils.i("url :" + url);
        GetBuilder builder = OkHttpUtils.get();
        RequestCall request = builder.url(url).params(params).build();
        request.execute(callback);
    }

    private static void post(String url, Map<String, String> params, Callback callback)
    {
        LogUtils.i("url :" + url);
        PostFormBuilder builder = OkHttpUtils.post();
        RequestCall request = builder.url(url).params(params).build();
        request.execute(callback);
    }

    private static void postFile(String url, File file, Map<String, String> params, Callback callback)
    {
        LogUtils.i("url :" + url);
        // The file goes in a part named "img" under its own file name, next to the signed form
        // fields.
        RequestCall request = OkHttpUtils.post()//
                .addFile("img", file.getName(), file)//
                .params(params)//
                .addHeader("Content-type", "application/octet-stream")//
                .url(url)//
                .build();
        request.execute(callback);
    }
}
