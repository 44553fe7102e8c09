/*
 * Wraps the WeChat open SDK for one Activity. The constructor creates and registers the API
 * handle, and later calls either start a WeChat login or share a web-page link. Replies come back
 * through WXEntryActivity's onResp.
 */
package com.jy.toutiao.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jy.toutiao.R;
import com.jy.toutiao.util.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXApi {

    public static final byte T_TIMELINE = 1;    // 分享到朋友圈
    public static final byte T_SCENE_SESSION = 2;   // 分享给朋友

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private Activity ctx;
    private IWXAPI api;

    public WXApi(Activity context) {
        ctx = context;
        api = WXAPIFactory.createWXAPI(ctx, APP_ID, true);
        api.registerApp(APP_ID);
    }

    private String buildTransaction(final String type) {
        // Makes a request id such as "webpage" followed by the current millisecond count; a null
        // type gives the bare count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void getCode() {
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope; WeChat returns a code with this state, which
        // WXEntryActivity forwards to the server.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    public void shareWX(byte type, String url, String title, String describe, Bitmap bitmapIcon) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = describe;
        // The thumbnail is always the app's share logo, decoded from resources and turned into
        // bytes by Util.
        Bitmap thumb = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_share_logo);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Only T_TIMELINE posts to Moments; any other type value, not just T_SCENE_SESSION, sends
        // to a chat.
        req.scene = (type == T_TIMELINE) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
