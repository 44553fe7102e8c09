/*
 * Uploads the editor's images and sends the save and publish requests, reporting each result back
 * through the IAddArticle.View callbacks. Image work runs on a background thread: each picked
 * photo is scaled to the screen size, saved as a new file and uploaded, and the view receives the
 * upload URL paired with the saved file's path. Publishing takes two requests in order:
 * saveArticle stores the document and, when doPublish is set, passes the numeric id from its
 * response to publishArticle. The view is cast to Activity and Context, so it must be an activity.
 */
package com.jy.toutiao.module.publish.article.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.domain.PublishArticleManager;
import com.jy.toutiao.model.entity.add.ImgUploadReq;
import com.jy.toutiao.model.entity.add.UploadRes;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.data.DocTypeEnum;
import com.jy.toutiao.model.entity.event.MyArticleDataChangeEvent;
import com.jy.toutiao.model.entity.news.PublishArticleReq;
import com.jy.toutiao.model.entity.news.SaveArticleReq;
import com.jy.toutiao.module.news.my_articles.MyArticleActivity;
import com.jy.toutiao.util.BackgroundThread;
import com.jy.toutiao.util.ImageUtils;
import com.jy.toutiao.util.WindowUtil;
import com.sendtion.xrichtext.SDCardUtil;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddArticlePresenter implements IAddArticle.Presenter{
    /**
     * The view is held for the presenter's whole lifetime and is also cast to Activity and Context
     * when screen size or navigation needs one.
     */
    private IAddArticle.View view;

    public AddArticlePresenter(IAddArticle.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh(){

    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void addImage(Intent intent){
        final ArrayList<String> photos =
                intent.getStringArrayListExtra("SELECTED_PHOTOS");

        // A missing or empty selection does nothing, so no loading indicator is left showing.
        if (photos!=null && photos.size()>0){
            view.onShowLoading();
            // Decoding, scaling and saving the bitmaps happen off the main thread.
            BackgroundThread.post(new Runnable() {
                @Override
                public void run() {
                    int maxWidth = WindowUtil.getInstance().getScreenWidth(((Activity)view));
                    int maxHeight = WindowUtil.getInstance().getScreenHeight(((Activity)view));

                    for(String strPhoto : photos){
                        Bitmap bitmap = ImageUtils.getSmallBitmap(strPhoto, maxWidth, maxHeight); //按照屏幕的宽高处理图片
                        File file = new File(strPhoto);
                        // The copy saved here, not the picked original, is uploaded and later
                        // inserted into the editor, so its path becomes the key that the activity
                        // stores in imgUrls.
                        final String finalImagePath = SDCardUtil.saveToSdCard(file.getName(), bitmap);
                        ImgUploadReq imgReq = new ImgUploadReq();
                        imgReq.setDocType(DocTypeEnum.ask.getCode());
                        PublishArticleManager.getIns().addImage(finalImagePath, imgReq, new PublishArticleManager.IUploadImgCallBack() {
                            @Override
                            public void onError(String message) {
                                //单张图片提交失败
                                view.addImage(false,"","");
                                view.onHideLoading();
                            }

                            @Override
                            public void onSuccess(UploadRes data) {
                                // The picker is limited to one photo, so this single callback ends
                                // the loading indicator shown before the loop.
                                view.addImage(true,data.getUrl() ,finalImagePath);
                                view.onHideLoading();
                            }
                        });

                    }

                }
            });
        }
    }

    @Override
    public void saveArticle(long docId,String title,String content, final boolean doPublish){
        view.onShowLoading();
        SaveArticleReq saveArticleReq =new SaveArticleReq();
        saveArticleReq.setUid(AppConfig.UID);
        saveArticleReq.setTitle(title);
        saveArticleReq.setContent(content);
        // Every save is marked postable, whether it is a draft save or the first step of a
        // publish.
        saveArticleReq.setCanPost(true);
        saveArticleReq.setDocId(docId); //新增
        PublishArticleManager.getIns().saveArticle(saveArticleReq, new PublishArticleManager.ISaveCallBack() {
            @Override
            public void onError(String message) {
                // doPublish decides whether the error goes to the publish callback or the save
                // callback.
                if (doPublish){
                    view.onPublishArticle(false,message);
                }else{
                    view.onSaveArticle(false,message);
                }
                view.onHideLoading();
            }

            @Override
            public void onSuccess(CommRes<String> data) {
                if (doPublish){
                    // Publishing continues only when the save returns an all-digit id; for example
                    // "12345" leads to publishArticle(12345). The loading indicator stays shown
                    // across both requests.
                    if (data.success() && !TextUtils.isEmpty(data.getData()) && TextUtils.isDigitsOnly(data.getData())){
                        publishArticle(Long.parseLong(data.getData()));
                    }else{
                        view.onHideLoading();
                        view.onPublishArticle(false,data.getMsg());
                    }
                }else{
                    view.onHideLoading();
                    // msg may be empty, in which case the activity shows its own default text.
                    view.onSaveArticle(data.success(),data.getMsg());
                    // On success the view closes the editor first, then the article list opens.
                    if (data.success()){
                        MyArticleActivity.start((Context)AddArticlePresenter.this.view);
                    }
                }
            }
        });
    }

    @Override
    public void publishArticle(long docId){
        // Only the doc id and uid are sent, because saveArticle has already stored the content.
        PublishArticleReq articleReq = new PublishArticleReq();
        articleReq.setDocId(docId);
        articleReq.setUid(AppConfig.UID);
        PublishArticleManager.getIns().pushArticle(articleReq, new PublishArticleManager.IPushCallBack() {
            @Override
            public void onError(String message) {
                view.onHideLoading();
                view.onPublishArticle(false,message);
            }

            @Override
            public void onSuccess(CommRes<String> data) {
                view.onHideLoading();
                // A failed publish posts no event and opens no screen.
                if (!data.success()){
                    view.onPublishArticle(false,data.getMsg());
                    return;
                }
                view.onPublishArticle(true,TextUtils.isEmpty(data.getMsg())?"发表成功":data.getMsg());
                // Tells event subscribers that the user's article data has changed so they can
                // reload it.
                EventBus.getDefault().post(new MyArticleDataChangeEvent());
                // Opens the article list after the view has received success and finished itself.
                MyArticleActivity.start((Context)view);
            }
        });
    }

}
