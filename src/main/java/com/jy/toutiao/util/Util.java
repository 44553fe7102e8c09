/*
 * Compresses a bitmap to PNG bytes in memory.
 */
package com.jy.toutiao.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /** 位图压缩成 PNG 字节；needRecycle 为 true 时随后回收位图 */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. Recycling happens only after
        // compression has finished, so the bytes are complete.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
