/*
 * Logs an exception with its stack trace under the ErrorAction tag.
 */
package com.jy.toutiao;

import android.util.Log;

public class ErrorAction {

    public static void print(Exception e) {
        Log.e("ErrorAction", "", e);
    }
}
