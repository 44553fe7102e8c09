/*
 * Presenter for the answer screen: it uploads picked photos and publishes the answer HTML through
 * AskManager, and reports back through the view's callbacks. Image work runs on BackgroundThread:
 * each photo is scaled to the screen size, saved to storage and uploaded. Every upload's success
 * or error calls view.addImage and hides loading. Publishing sends the document id, the content
 * and AppConfig.UID, and a successful response posts MyArticleDataChangeEvent on the default
 * EventBus. The view must be an Activity because it is cast to one to read the screen size.
 */
package com.jy.toutiao.module.publish.answer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.domain.AskManager;
import com.jy.toutiao.model.entity.add.ImgUploadReq;
import com.jy.toutiao.model.entity.add.UploadRes;
import com.jy.toutiao.model.entity.ask.manager.PublishAnswerReq;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.data.DocTypeEnum;
import com.jy.toutiao.model.entity.event.MyArticleDataChangeEvent;
import com.jy.toutiao.util.BackgroundThread;
import com.jy.toutiao.util.ImageUtils;
import com.jy.toutiao.util.WindowUtil;
import com.sendtion.xrichtext.SDCardUtil;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddAnswerPresenter implements IAddAnswer.Presenter {

    private IAddAnswer.View view;

    public AddAnswerPresenter(IAddAnswer.View view) {
        this.view = view;
    }

    @Override
    public void addImage(Intent data) {
        final ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        // A null or empty picker result does nothing, and loading is not shown.
        if (photos != null && photos.size() > 0) {
            view.onShowLoading();
            BackgroundThread.post(new Runnable() {
                @Override
                public void run() {
                    // Screen width and height are read once and bound the compression of every
                    // photo.
                    int width = WindowUtil.getInstance().getScreenWidth((Activity) view);
                    int height = WindowUtil.getInstance().getScreenHeight((Activity) view);
                    for (String newPhoto : photos) {
                        Bitmap bitmap = ImageUtils.getSmallBitmap(newPhoto, width, height);//按照手机宽高进行压缩
                        File file = new File(newPhoto);
                        // The compressed bitmap is saved under the original file name. This saved
                        // path, not the picked one, goes back to the view, so it is the path the
                        // editor shows and the key in the view's URL map.
                        final String finalImagePath = SDCardUtil.saveToSdCard(file.getName(), bitmap);
                        ImgUploadReq uploadReq = new ImgUploadReq();
                        // Uploads are tagged with the code for the ask document type.
                        uploadReq.setDocType(DocTypeEnum.ask.getCode());
                        AskManager.getIns().addImage(finalImagePath, uploadReq, new AskManager.IUploadImgCallBack() {
                            @Override
                            public void onError(String errMsg) {
                                view.addImage(false, "", "");
                                view.onHideLoading();
                            }

                            @Override
                            public void onSuccess(UploadRes data) {
                                view.addImage(true, data.getUrl(), finalImagePath);
                                view.onHideLoading();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void publishArticle(long docId, String content) {
        view.onShowLoading();
        PublishAnswerReq req = new PublishAnswerReq();
        req.setContent(content);
        req.setDocId(docId);
        req.setUid(AppConfig.UID);
        AskManager.getIns().pushAnswer(req, new AskManager.IPushCallBack() {
            @Override
            public void onError(String msg) {
                view.onHideLoading();
                view.onPublishArticle(false, msg);
            }

            @Override
            public void onSuccess(CommRes<String> res) {
                view.onHideLoading();
                // A delivered response can still fail; its server message is then shown and no
                // event is posted.
                if (!res.success()) {
                    view.onPublishArticle(false, res.getMsg());
                    return;
                }
                // Uses "发表成功" when the server sends no message, and posts the event only after a
                // successful publish.
                view.onPublishArticle(true, TextUtils.isEmpty(res.getMsg()) ? "发表成功" : res.getMsg());
                EventBus.getDefault().post(new MyArticleDataChangeEvent());
            }
        });
    }

    @Override
    public void saveArticle(long docId, String content, String title, boolean isNews) {
        view.onShowLoading();
    }
}
