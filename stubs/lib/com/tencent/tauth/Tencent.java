// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent): QQ sign-in and sharing. There is no QQ app here, so
// login signs this device's own QQ user in at once and a share is reported as done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final long EXPIRES_IN_SECONDS = 90L * 24 * 3600;

    private final String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent(String openId) {
        this.openId = openId;
    }

    /** The device's QQ user keeps one openid per app id, kept in the app's preferences. */
    public static Tencent createInstance(String appId, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tencent_" + appId, Context.MODE_PRIVATE);
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = newId();
            prefs.edit().putString("openid", openId).apply();
        }
        return new Tencent(openId);
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    /** Answers listener.onComplete with {ret:0, openid, access_token, expires_in} on the main thread. */
    public void login(Activity activity, String scope, IUiListener listener) {
        accessToken = newId();
        expiresAt = System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000;
        try {
            complete(listener, new JSONObject().put("ret", 0).put("openid", openId)
                    .put("access_token", accessToken).put("expires_in", String.valueOf(EXPIRES_IN_SECONDS)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the session, so the next login signs in again. */
    public void logout(Context context) {
        accessToken = null;
        expiresAt = 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            complete(listener, new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Nothing is started for a result here, so no activity result belongs to this SDK. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void complete(final IUiListener listener, final JSONObject response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
