/*
 * Path helpers: the app cache directory as a string, and folder creation.
 */
package com.jy.toutiao.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** 应用缓存目录，以路径分隔符结尾 */
    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator;
    }

    public static boolean makeFolders(String path) {
        File folder = new File(path);
        // True if the folder already exists, or if mkdirs creates it along with any missing
        // parents.
        return folder.isDirectory() || folder.mkdirs();
    }
}
