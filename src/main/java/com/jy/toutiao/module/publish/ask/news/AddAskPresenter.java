/*
 * Drives the question composer by uploading picked photos, saving the question and, when asked,
 * publishing it. addImage scales each photo on a background thread, writes it to storage and
 * uploads it, then reports to the view using the stored path as the key. saveArticle always saves
 * first; with publishing on it passes the doc id from the save response to publishArticle, so the
 * loading indicator shown at the start covers both requests. A successful save or publish opens
 * MyArticleActivity, and a successful publish also posts a MyArticleDataChangeEvent.
 */
package com.jy.toutiao.module.publish.ask.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.domain.AskManager;
import com.jy.toutiao.model.entity.add.ImgUploadReq;
import com.jy.toutiao.model.entity.add.UploadRes;
import com.jy.toutiao.model.entity.ask.manager.PublishAskReq;
import com.jy.toutiao.model.entity.ask.manager.SaveAskReq;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.data.DocTypeEnum;
import com.jy.toutiao.model.entity.event.MyArticleDataChangeEvent;
import com.jy.toutiao.module.news.my_articles.MyArticleActivity;
import com.jy.toutiao.util.BackgroundThread;
import com.jy.toutiao.util.ImageUtils;
import com.jy.toutiao.util.WindowUtil;
import com.sendtion.xrichtext.SDCardUtil;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布提问
 */
public class AddAskPresenter implements IAddAsk.Presenter {
    /**
     * The view is also cast to Activity and Context below, so it must be an Activity.
     */
    private IAddAsk.View view;

    public AddAskPresenter(IAddAsk.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void addImage(final Intent data) {
        // A null or empty photo list does nothing, and the loading indicator is not shown.
        final ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        if (photos != null && photos.size() > 0) {
            view.onShowLoading();
            BackgroundThread.post(new Runnable() {
                @Override
                public void run() {

                    int reqWidth = WindowUtil.getInstance().getScreenWidth((Activity) view);
                    int reqHeight = WindowUtil.getInstance().getScreenHeight((Activity) view);
                    // Each path gets its own upload and callback, and each callback hides the
                    // loading indicator.
                    for (String path : photos) {
                        Bitmap bm = ImageUtils.getSmallBitmap(path, reqWidth, reqHeight);
                        // The scaled bitmap is saved under the original file name. The path it
                        // returns is what the editor inserts and what the activity keys imgUrls
                        // on.
                        final String finalImagePath = SDCardUtil.saveToSdCard(new File(path).getName(), bm);

                        ImgUploadReq imgUploadReq = new ImgUploadReq();
                        imgUploadReq.setDocType(DocTypeEnum.ask.getCode());
                        AskManager.getIns().addImage(finalImagePath, imgUploadReq, new AskManager.IUploadImgCallBack() {
                            @Override
                            public void onError(String message) {
                                // On failure both strings are empty, as the view contract states.
                                view.addImage(false, "", "");
                                view.onHideLoading();
                            }

                            @Override
                            public void onSuccess(UploadRes res) {
                                view.addImage(true, res.getUrl(), finalImagePath);
                                view.onHideLoading();
                            }
                        });
                    }
                }
            });
        }
    }


    @Override
    public void saveArticle(long id, String title, String content, final boolean doPublish) {
        // On the publish path, loading stays visible until publishArticle's callback, or a
        // refused save, hides it.
        view.onShowLoading();
        SaveAskReq saveAskReq = new SaveAskReq();
        saveAskReq.setUid(AppConfig.UID);
        saveAskReq.setTitle(title);
        saveAskReq.setContent(content);
        saveAskReq.setCanPost(true);
        // The activity passes 0 here.
        saveAskReq.setDocId(id);
        AskManager.getIns().saveAsk(saveAskReq, new AskManager.ISaveCallBack() {
            @Override
            public void onError(String message) {
                if (doPublish) {
                    view.onPublishArticle(false, message);
                } else {
                    view.onSaveArticle(false, message);
                }
                view.onHideLoading();
            }

            @Override
            public void onSuccess(CommRes<String> res) {
                if (doPublish) {
                    // The data is parsed as the decimal doc id. A refused save, or one without
                    // such an id, is reported to the view and nothing is published.
                    if (res.success() && !TextUtils.isEmpty(res.getData()) && TextUtils.isDigitsOnly(res.getData())) {
                        publishArticle(Long.parseLong(res.getData()));
                    } else {
                        view.onHideLoading();
                        view.onPublishArticle(false, res.getMsg());
                    }
                } else {
                    view.onHideLoading();
                    // The view shows the result and closes on success; then the article list
                    // screen is opened from this presenter.
                    view.onSaveArticle(res.success(), res.getMsg());
                    //打开我的文章页面
                    if (res.success()) {
                        MyArticleActivity.start((Context) view);
                    }
                }
            }
        });
    }

    @Override
    public void publishArticle(long id) {

        PublishAskReq publishAskReq = new PublishAskReq();
        publishAskReq.setDocId(id);
        publishAskReq.setUid(AppConfig.UID);
        AskManager.getIns().pushAsk(publishAskReq, new AskManager.IPushCallBack() {
            @Override
            public void onError(String message) {
                view.onHideLoading();
                view.onPublishArticle(false, message);
            }

            @Override
            public void onSuccess(CommRes<String> res) {
                view.onHideLoading();
                // A server refusal is reported as failure with the server's message, and no event
                // is posted.
                if (!res.success()) {
                    view.onPublishArticle(false, res.getMsg());
                    return;
                }
                // An empty success message is replaced by the default published text.
                view.onPublishArticle(true, TextUtils.isEmpty(res.getMsg())?"发表成功":res.getMsg());
                // Posted so that subscribers to MyArticleDataChangeEvent can react to the newly
                // published article.
                EventBus.getDefault().post(new MyArticleDataChangeEvent());
                //打开我的文章页面
                MyArticleActivity.start((Context) view);
            }
        });
    }
}
