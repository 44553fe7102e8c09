// Stand-in for the XRichText library (com.sendtion.xrichtext.SDCardUtil): the app's pictures folder and saving
// bitmaps into it.
package com.sendtion.xrichtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDCardUtil {

    /** The app's external Pictures folder (its files/Pictures when there is no external storage), with a trailing separator. */
    public static String getPictureDir() {
        Context app = application();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(app.getFilesDir(), "Pictures");
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Writes the bitmap as a JPEG named fileName into getPictureDir() and returns its path (null if it cannot). */
    public static String saveToSdCard(String fileName, Bitmap bitmap) {
        File file = new File(getPictureDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /** The running Application; callers pass no Context. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
