/*
 * Decodes an image file at a reduced size, using a power-of-two sample size chosen from the
 * image's bounds.
 */
package com.jy.toutiao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片处理
 */
public class ImageUtils {

    /**
     * 按目标宽高缩小解码图片文件：采样率取 2 的幂，解码后不超过目标宽高
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels; the second
        // pass decodes with the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Non-positive targets skip scaling and decode at full size.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Doubles until both sides fit. For example, 4000x3000 with a 1080x1920 target gives 2000
        // wide at 2, then 1000x750 at 4, so 4 is used.
        while (options.outWidth / inSampleSize > reqWidth
                || options.outHeight / inSampleSize > reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
