/*
 * Sets up process-wide state when the application starts. It stores the instance, the application
 * context, the main thread's id and a Handler for the main thread in static fields, each read
 * through a static accessor. It then restores the saved login into AppConfig. Every accessor
 * returns null or 0 until onCreate has run.
 */
package com.jy.toutiao;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Process;

import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;

public class InitApp extends Application {

    public static Context AppContext;

    private static InitApp ins;
    private static int mainThreadId;
    private static Handler mainThreadHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
        AppContext = getApplicationContext();
        // Process.myTid returns the calling thread's id, and onCreate runs on the main thread, so
        // this records the main thread's id.
        mainThreadId = Process.myTid();
        // The no-argument Handler binds to the current thread's Looper, which here is the main
        // one.
        mainThreadHandler = new Handler();

        // 恢复上次的登录状态
        LoginRsp loginRsp = SharedConfigManager.getIns().getLoginRsp();
        // With no saved login, UID and TOKEN keep their logged-out defaults.
        if (loginRsp != null) {
            AppConfig.UID = loginRsp.getUid();
            AppConfig.TOKEN = loginRsp.getToken();
        }
    }

    public static InitApp getIns() {
        return ins;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    /** Not getMainThreadHandler(): ContextWrapper has an instance method of that name on newer platforms. */
    public static Handler getMainHandler() {
        return mainThreadHandler;
    }
}
