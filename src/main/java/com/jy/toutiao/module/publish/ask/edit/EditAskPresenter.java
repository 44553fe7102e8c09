/*
 * Carries out the edit screen's network work through AskManager and reports each result back
 * through the view. loadDetail fetches the question, and addImage shrinks each picked photo, saves
 * it locally and uploads it on a background thread. saveArticle always saves first; when
 * publishing, a successful save must return a numeric document id, which is then passed to
 * publishArticle. The loading indicator is shown when an operation starts and hidden in its
 * callbacks, and publishArticle relies on saveArticle having shown it. Each successful save or
 * publish posts a MyArticleDataChangeEvent on EventBus.
 */
package com.jy.toutiao.module.publish.ask.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.domain.AskManager;
import com.jy.toutiao.model.entity.add.ImgUploadReq;
import com.jy.toutiao.model.entity.add.UploadRes;
import com.jy.toutiao.model.entity.ask.manager.DetailInitAskReq;
import com.jy.toutiao.model.entity.ask.manager.PublishAskReq;
import com.jy.toutiao.model.entity.ask.manager.SaveAskReq;
import com.jy.toutiao.model.entity.ask.vo.AskDetailVo;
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

/**
 * @desc 编辑问答
 */
public class EditAskPresenter implements IEditAsk.Presenter {
    private IEditAsk.View view;

    public EditAskPresenter(IEditAsk.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }


    @Override
    public void addImage(Intent data) {
        // Photos arrive under the "SELECTED_PHOTOS" extra; a null or empty list does nothing, and
        // the spinner is not shown.
        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        if (photos != null
                && photos.size() > 0) {
            // Shown once for the whole batch, but each upload callback hides it, so with several
            // photos the first to finish hides it.
            view.onShowLoading();
            BackgroundThread.post(new Runnable() {
                @Override
                public void run() {
                    // The view must be an Activity for this cast; the screen size is the bound
                    // used to shrink each photo.
                    int width = WindowUtil.getInstance().getScreenWidth((Activity) view);
                    int height = WindowUtil.getInstance().getScreenHeight((Activity) view);
                    for (String path :
                            photos) {
                        Bitmap bitmap = ImageUtils.getSmallBitmap(path, width, height);
                        File file = new File(path);
                        // The shrunken bitmap is written under the original file name, and this
                        // saved path, not the picked one, is uploaded and handed to the view as
                        // the image path.
                        String finalImagePath = SDCardUtil.saveToSdCard(file.getName(), bitmap);
                        ImgUploadReq imgUploadReq = new ImgUploadReq();
                        imgUploadReq.setDocType(DocTypeEnum.ask.getCode());
                        AskManager.getIns().addImage(finalImagePath, imgUploadReq, new AskManager.IUploadImgCallBack() {
                            @Override
                            public void onSuccess(UploadRes data) {
                                view.addImage(true, data.getUrl(), finalImagePath);
                                view.onHideLoading();
                            }

                            @Override
                            public void onError(String errMsg) {
                                // On failure the view gets empty url and path and only shows a
                                // retry message.
                                view.addImage(false, "", "");
                                view.onHideLoading();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * On error or refusal only the loading indicator is hidden, and showDetail is never called.
     */
    @Override
    public void loadDetail(long docId) {
        view.onShowLoading();
        DetailInitAskReq req = new DetailInitAskReq();
        req.setDocId(docId);
        // The request carries the current user id from AppConfig alongside the document id.
        req.setUid(AppConfig.UID);
        AskManager.getIns().getMyAskDetail(req, new AskManager.IDetailInitAskCallBack() {
            @Override
            public void onSuccess(CommRes<AskDetailVo> data) {
                if (data.success()) {
                    view.showDetail(data.getData());
                }
                view.onHideLoading();
            }

            @Override
            public void onError(String msg) {
                view.onHideLoading();

            }
        });

    }

    @Override
    public void saveArticle(long docId, String title, String content, boolean doPublish) {
        view.onShowLoading();
        SaveAskReq saveAskReq = new SaveAskReq();
        saveAskReq.setUid(AppConfig.UID);
        saveAskReq.setTitle(title);
        saveAskReq.setContent(content);
        // canPost is set to true for both a plain save and a publish; whether a publish follows
        // depends only on doPublish.
        saveAskReq.setCanPost(true);
        saveAskReq.setDocId(docId);
        AskManager.getIns().saveAsk(saveAskReq, new AskManager.ISaveCallBack() {
            @Override
            public void onSuccess(CommRes<String> data) {
                if (doPublish) {
                    // The save response must hold the document id as digits, for example "123"
                    // leads to publishArticle(123); a failure, an empty value or "abc" ends the
                    // flow here.
                    if (data.success() && !TextUtils.isEmpty(data.getData()) && TextUtils.isDigitsOnly(data.getData())) {
                        publishArticle(Long.parseLong(data.getData()));
                    } else {
                        // A publish that fails at the save step is reported through onSaveArticle,
                        // not onPublishArticle.
                        view.onHideLoading();
                        view.onSaveArticle(false, data.getMsg());
                    }
                } else {
                    // A plain save reports to the view whether the server accepted it.
                    view.onHideLoading();
                    if (data.success()) {
                        EventBus.getDefault().post(new MyArticleDataChangeEvent());
                    }
                    view.onSaveArticle(data.success(), data.getMsg());
                }

            }

            @Override
            public void onError(String msg) {
                if (doPublish) {
                    // Transport errors go to the callback that matches the requested action, so
                    // the view shows the error text in either case.
                    view.onPublishArticle(false, msg);
                } else {
                    view.onSaveArticle(false, msg);
                }
                view.onHideLoading();
            }
        });

    }


    @Override
    public void publishArticle(long docId) {
        PublishAskReq req = new PublishAskReq();
        req.setDocId(docId);
        req.setUid(AppConfig.UID);
        AskManager.getIns().pushAsk(req, new AskManager.IPushCallBack() {
            @Override
            public void onSuccess(CommRes<String> data) {
                // Hides the spinner that saveArticle showed, since this method never shows it
                // itself.
                view.onHideLoading();
                if (!data.success()) {
                    view.onPublishArticle(false, data.getMsg());
                    return;
                }
                // An empty server message is replaced with the default published text; the event
                // is posted after the view has been told, and the view closes on success.
                view.onPublishArticle(true, TextUtils.isEmpty(data.getMsg()) ? "发表成功" : data.getMsg());
                EventBus.getDefault().post(new MyArticleDataChangeEvent());
            }

            @Override
            public void onError(String msg) {
                view.onHideLoading();
                view.onPublishArticle(false, msg);
            }
        });
    }
}
