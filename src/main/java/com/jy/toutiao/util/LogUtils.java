/*
 * Writes info-level messages to logcat under one fixed tag.
 */
package com.jy.toutiao.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "JyTouTiao";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
