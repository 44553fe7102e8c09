/*
 * Points Glide's disk cache at a GlideCache folder inside the app's private files directory and
 * keeps the default size. Glide's registered components are left as they are.
 */
package com.jy.toutiao.module.glide;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideCache implements GlideModule {

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        Log.i("zst","glide applyOptions" );
        // The files directory is not cleared by the system under low storage the way the cache
        // directory can be, so images stay until Glide's LRU evicts them.
        String downloadDirectoryPath = context.getFilesDir().getAbsolutePath() + "/GlideCache";
        // 250 MB disk cache under the app's files directory
        builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
