/*
 * Stores Serializable objects as Java-serialized files in the app cache directory. Writes are
 * queued on BackgroundThread, while reads run on the caller's thread. The same name addresses a
 * file for reading, writing and deleting. A read issued just after asyncWriteToFileCache may still
 * see the previous file or none; onDone signals that the write has been attempted.
 */
package com.jy.toutiao.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 以 Java 序列化把对象存到缓存目录下的文件
 */
public class EntitySaveHelper {

    private static File getFile(Context ctx, String name) {
        // The cache path already ends in a separator, so name is appended directly as the file
        // name.
        return new File(FileUtils.getCachePath(ctx) + name);
    }

    /** 没有文件或读取失败返回 null */
    public static Object readFromFileCache(Context ctx, String name) {
        File file = getFile(ctx, name);
        if (!file.exists()) {
            return null;
        }
        // Any failure, such as a truncated file or an unknown class, is logged and yields null,
        // the same result as a missing file.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtils.i("readFromFileCache " + name + ": " + e);
            return null;
        }
    }

    /** 在后台线程写入；onDone 可为 null */
    public static void asyncWriteToFileCache(final Context ctx, final String name, final Serializable data, final Runnable onDone) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(ctx, name)))) {
                    out.writeObject(data);
                } catch (Exception e) {
                    LogUtils.i("asyncWriteToFileCache " + name + ": " + e);
                }
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    public static void deleteFileCache(Context ctx, String name) {
        getFile(ctx, name).delete();
    }
}
