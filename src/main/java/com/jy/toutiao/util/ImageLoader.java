/*
 * Loads image URLs into ImageViews through Glide, showing the given drawable while loading and on
 * error. Also picks a default drawable at random.
 */
package com.jy.toutiao.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jy.toutiao.R;

public class ImageLoader {

    private static final int[] DEFAULT_RES_IDS = {R.drawable.ic_man};

    public static void loadCenterCrop(Context context, String url, ImageView view, int defaultResId) {
        // centerCrop fills the view and trims the overflow, whereas loadPic's fitCenter shows the
        // whole image.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop().placeholder(defaultResId).error(defaultResId)).into(view);
    }

    public static void loadPic(Context context, String url, ImageView view, int defaultResId) {
        Glide.with(context).load(url).apply(new RequestOptions().fitCenter().placeholder(defaultResId).error(defaultResId)).into(view);
    }

    public static int getRandomDefaultResId() {
        // The index is drawn from [0, length), so with the single entry this always returns
        // ic_man.
        return DEFAULT_RES_IDS[RandomUtils.getRandom(DEFAULT_RES_IDS.length)];
    }
}
