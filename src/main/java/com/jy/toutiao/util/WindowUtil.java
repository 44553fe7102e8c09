/*
 * Singleton that reads the pixel width and height of an activity's default display.
 */
package com.jy.toutiao.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class WindowUtil {

    private static final WindowUtil INSTANCE = new WindowUtil();

    public static WindowUtil getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    private DisplayMetrics getMetrics(Activity activity) {
        // A new DisplayMetrics is filled on each call, so each getter queries the display's
        // current state again.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
