/*
 * Keeps app settings in one SharedPreferences file named by NAME, behind a single shared instance.
 * It gives typed getters and setters for the last news pull time, the client id, the login
 * response, the start ads and the notification switch. LoginRsp and StartAdsRsp are stored as Gson
 * JSON strings and parsed back on each read. Every accessor goes through SharedPreferenceHelp,
 * using a key from SharedKeyConstants.
 */
package com.jy.toutiao.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jy.toutiao.InitApp;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.system.vo.StartAdsRsp;

public class SharedConfigManager {

    private static String NAME = "xing_zuo";
    private SharedPreferenceHelp mSharedeHelper;

    /**
     * Runs once, from Holder's initializer; the helper is only created when the application
     * context is available.
     */
    private SharedConfigManager() {
        Context context = InitApp.getIns().getApplicationContext();
        if (context != null) {
            mSharedeHelper = new SharedPreferenceHelp(context, NAME);
        }
    }

    public static SharedConfigManager getIns() {
        return Holder.instance;
    }

    public long getLastPullTimeStamp() {
        // Returns 0 until a pull time has been stored.
        return mSharedeHelper.getLongValue(SharedKeyConstants.LAST_PULL_TIME_STAMP, 0);
    }

    //lastPullTimeStamp
    public void setLastPullTimeStamp(long lastPullTimeStamp) {
        mSharedeHelper.setLongValue(SharedKeyConstants.LAST_PULL_TIME_STAMP, lastPullTimeStamp);
    }

    //用户模块
    public String getClientId() {
        return mSharedeHelper.getStringValue(SharedKeyConstants.CLIENT_ID, "");
    }

    //用户信息
    public LoginRsp getLoginRsp() {
        String jsonStr = mSharedeHelper.getStringValue(SharedKeyConstants.LOGIN_RSP, "");
        // A missing or empty stored string gives null; otherwise Gson builds a new LoginRsp from
        // the JSON, so each call returns a fresh object.
        return TextUtils.isEmpty(jsonStr) ? null : new Gson().fromJson(jsonStr, LoginRsp.class);
    }

    public void setClientId(String clientId) {
        mSharedeHelper.setStringValue(SharedKeyConstants.CLIENT_ID, clientId);
    }

    public void setLoginRsp(LoginRsp loginRsp) {
        // The whole object is serialized again on each call, replacing any previous value under
        // the same key.
        mSharedeHelper.setStringValue(SharedKeyConstants.LOGIN_RSP, new Gson().toJson(loginRsp));
    }

    public StartAdsRsp getStartAds() {
        String jsonStr = mSharedeHelper.getStringValue(SharedKeyConstants.START_ADS, "");
        // Works the same way as getLoginRsp: no stored JSON gives null.
        return TextUtils.isEmpty(jsonStr) ? null : new Gson().fromJson(jsonStr, StartAdsRsp.class);
    }

    public void setStartAds(StartAdsRsp startAds) {
        mSharedeHelper.setStringValue(SharedKeyConstants.START_ADS, new Gson().toJson(startAds));
    }

    //推送通知
    public void switchNotify(boolean flag) {
        mSharedeHelper.setBooleanValue(SharedKeyConstants.NOTIFY_SW, flag);
    }

    public boolean isEnableNotify() {
        // Defaults to true, so notifications count as enabled until switchNotify(false) has been
        // stored.
        return mSharedeHelper.getBooleanValue(SharedKeyConstants.NOTIFY_SW, true);
    }

    /**
     * The JVM initializes this holder class, and so creates the instance, only on the first getIns
     * call; this keeps creation lazy and thread-safe without locking.
     */
    private static class Holder {
        private static final SharedConfigManager instance = new SharedConfigManager();
    }
}
