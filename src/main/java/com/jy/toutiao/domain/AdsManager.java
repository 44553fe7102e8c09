/*
 * Decides whether a start-up ad is shown and refreshes the cached one kept in SharedConfigManager.
 * loadAds asks the server for the current ad, and differsFromCached compares it with the cached
 * copy. If they differ, downloadImage loads the image with Glide and stores the new ad only once
 * the image is ready. needShow and getAds read just that cache, so they reflect the last image
 * that finished loading.
 */
package com.jy.toutiao.domain;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.toutiao.InitApp;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.http.HttpRequest;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.system.vo.StartAdsRsp;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Single shared instance via getIns; all ad state lives in SharedConfigManager, not in this class.
 */
public class AdsManager {

    private AdsManager() {
    }

    private static final class Holder {
        private static final AdsManager ins = new AdsManager();
    }

    public static AdsManager getIns() {
        return Holder.ins;
    }

    /**
     * Returns the cached ad, which may be null when none has been stored yet.
     */
    public StartAdsRsp getAds() {
        return SharedConfigManager.getIns().getStartAds();
    }

    /**
     * The window is inclusive and checked in seconds: for startTime 1000 and endTime 2000, a
     * current time of 2000 s gives true and 2001 s gives false, so the stored times must be in
     * seconds.
     */
    public boolean needShow() {
        boolean  needShow = false;
        StartAdsRsp startAds = SharedConfigManager.getIns().getStartAds();
        if (startAds != null) {
            long curTime = System.currentTimeMillis() / 1000;
            if (curTime >= startAds.getStartTime() && curTime <= startAds.getEndTime()) {
                needShow = true;
            }
        }
        return needShow;
    }

    public void loadAds() {
        // Empty body; the server decides which ad applies. Errors are ignored, which leaves the
        // cache as it was.
        HttpRequest.execute(HttpRequest.POST,
                ReqUrlConstants.URL_SYSTEM_START_ADS,
                "", new Callback<CommRes<StartAdsRsp>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(CommRes<StartAdsRsp> response, int id) {
                        StartAdsRsp newAds = response != null ? response.getData() : null;
                        // The image is fetched only when an ad came back and it differs from the
                        // cached one. An empty body or an answer without an ad keeps the cached one.
                        if (newAds != null && differsFromCached(newAds)) {
                            downloadImage(newAds);
                        }
                    }

                    @Override
                    public CommRes<StartAdsRsp> parseNetworkResponse(Response response, int id) throws IOException {
                        String string = response.body().string();
                        Type type = new TypeToken<CommRes<StartAdsRsp>>() {
                        }.getType();
                        return new Gson().fromJson(string, type);
                    }
                });
    }

    private void downloadImage(final StartAdsRsp newAds) {
        // Loads through the application context so the request is not tied to any screen's
        // lifetime.
        Glide.with(InitApp.AppContext).load(newAds.getImgUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The cache is written only here, after the image loaded; if the load fails, the
                // previous ad stays cached.
                SharedConfigManager.getIns().setStartAds(newAds);
            }
        });
    }

    /**
     * True when nothing is cached or any of image URL, link URL, start or end time differs;
     * TextUtils.equals treats two nulls as equal.
     */
    private boolean differsFromCached(StartAdsRsp newAds) {
        StartAdsRsp oldAds = SharedConfigManager.getIns().getStartAds();
        if (oldAds == null ||
                !TextUtils.equals(oldAds.getImgUrl(), newAds.getImgUrl()) ||
                !TextUtils.equals(oldAds.getUrl(), newAds.getUrl()) ||
                oldAds.getStartTime() != newAds.getStartTime() ||
                oldAds.getEndTime() != newAds.getEndTime()) {
            return true;
        }
        return false;
    }
}
