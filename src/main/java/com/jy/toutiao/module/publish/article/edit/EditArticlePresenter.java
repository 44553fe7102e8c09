/*
 * Does the edit screen's work: loading the draft, uploading picked images, saving and publishing,
 * all through PublishArticleManager, with results reported through the view interface. Publishing
 * is a chain: saveArticle with doPublish true saves first and, on success, calls publishArticle
 * with the doc id that the save returned. Loading is shown when a load, upload or save starts, and
 * every callback path hides it, either directly or through publishArticle. Successful saves and
 * publishes post a MyArticleDataChangeEvent on EventBus.
 */
package com.jy.toutiao.module.publish.article.edit;

import android.app.Activity;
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
import com.jy.toutiao.model.entity.news.DetailInitArticleReq;
import com.jy.toutiao.model.entity.news.DocDetailVo;
import com.jy.toutiao.model.entity.news.PublishArticleReq;
import com.jy.toutiao.model.entity.news.SaveArticleReq;
import com.jy.toutiao.util.BackgroundThread;
import com.jy.toutiao.util.ImageUtils;
import com.jy.toutiao.util.WindowUtil;
import com.sendtion.xrichtext.SDCardUtil;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EditArticlePresenter implements IEditArticle.Presenter {

  /**
   * The activity; addImage casts it to Activity, so the view must be one.
   */
  private IEditArticle.View view;

  public EditArticlePresenter(IEditArticle.View view) {
    this.view = view;
  }

  @Override
  public void addImage(Intent data) {
    // Nothing happens, not even loading, when the extra is missing or empty.
    final ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
    if (photos != null && photos.size() > 0) {
      view.onShowLoading();
      // Compression and file writing run on BackgroundThread rather than on the caller's thread.
      BackgroundThread.post(new Runnable() {
        @Override
        public void run() {
          // Screen width and height bound the size of the decoded bitmap.
          int bitmapWidth = WindowUtil.getInstance().getScreenWidth((Activity) view);
          int bitmapHeight = WindowUtil.getInstance().getScreenHeight((Activity) view);
          for (String imagePath : photos) {
            Bitmap bitmap = ImageUtils.getSmallBitmap(imagePath, bitmapWidth, bitmapHeight);//压缩图片
            // From here imagePath is the compressed copy; that copy is uploaded, and its path
            // becomes the key in the activity's imgUrls.
            imagePath = SDCardUtil.saveToSdCard(new File(imagePath).getName(), bitmap);//bitmap保存到本地

            ImgUploadReq imgUploadReq = new ImgUploadReq();
            imgUploadReq.setDocType(DocTypeEnum.ask.getCode());
            // A final copy is needed because imagePath is reassigned, and the anonymous callback
            // can capture only effectively final locals.
            final String finalImagePath = imagePath;
            PublishArticleManager.getIns()
                .addImage(imagePath, imgUploadReq, new PublishArticleManager.IUploadImgCallBack() {
                  @Override
                  public void onError(String msg) {
                    // Each image reports on its own; with several photos, the first callback to
                    // arrive already hides loading.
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

  /**
   * No-op, as is doShowNetError below.
   */
  @Override
  public void doRefresh() {

  }

  @Override
  public void doShowNetError() {

  }

  @Override
  public void loadDetail(long docId) {
    view.onShowLoading();
    DetailInitArticleReq req = new DetailInitArticleReq();
    req.setDocId(docId);
    // Requests carry the current user id from AppConfig.UID.
    req.setUid(AppConfig.UID);
    PublishArticleManager.getIns()
        .getMyArticleDetail(req, new PublishArticleManager.IDetailInitArticleCallBack() {
          @Override
          public void onError(String msg) {
            view.onHideLoading();
          }

          @Override
          public void onSuccess(CommRes<DocDetailVo> res) {
            // A refused load (e.g. the draft is gone) leaves the editor empty, as an error does.
            if (res.success()) {
              view.showDetail(res.getData());
            }
            view.onHideLoading();
          }
        });
  }

  /**
   * Shows no loading itself; when reached from saveArticle, the loading from the save is still
   * showing.
   */
  @Override
  public void publishArticle(long docId) {
    PublishArticleReq req = new PublishArticleReq();
    req.setDocId(docId);
    req.setUid(AppConfig.UID);
    PublishArticleManager.getIns().pushArticle(req, new PublishArticleManager.IPushCallBack() {
      @Override
      public void onError(String msg) {
        view.onHideLoading();
        view.onPublishArticle(false, msg);
      }

      @Override
      public void onSuccess(CommRes<String> res) {
        view.onHideLoading();
        if (!res.success()) {
          view.onPublishArticle(false, res.getMsg());
          return;
        }
        // An empty success message is replaced by a default text.
        view.onPublishArticle(true, TextUtils.isEmpty(res.getMsg()) ? "发表成功" : res.getMsg());
        EventBus.getDefault().post(new MyArticleDataChangeEvent());
      }
    });
  }

  @Override
  public void saveArticle(long docId, String title, String content, final boolean doPublish) {
    view.onShowLoading();
    SaveArticleReq saveArticleReq = new SaveArticleReq();
    saveArticleReq.setUid(AppConfig.UID);
    saveArticleReq.setTitle(title);
    saveArticleReq.setContent(content);
    // Every save is marked postable, whatever doPublish is.
    saveArticleReq.setCanPost(true);
    saveArticleReq.setDocId(docId);
    PublishArticleManager.getIns().saveArticle(saveArticleReq, new PublishArticleManager.ISaveCallBack() {
      @Override
      public void onError(String msg) {
        // Errors go to the callback for the action the user took, so an error while saving for
        // publish is reported as a publish failure.
        if (doPublish) {
          view.onPublishArticle(false, msg);
        } else {
          view.onSaveArticle(false, msg);
        }
        view.onHideLoading();
      }

      @Override
      public void onSuccess(CommRes<String> res) {
        // Publishing is save-then-publish; after a good save the loading bar stays shown until
        // publishArticle's callbacks hide it.
        if (doPublish) {
          // The save response data must be the numeric doc id; without one nothing is published.
          if (res.success() && !TextUtils.isEmpty(res.getData()) && TextUtils.isDigitsOnly(res.getData())) {
            publishArticle(Long.parseLong(res.getData()));
          } else {
            view.onHideLoading();
            // A refused save during publish is reported through onSaveArticle, unlike the error
            // path above, which uses onPublishArticle.
            view.onSaveArticle(false, res.getMsg());
          }
        } else {
          // A plain save closes the editor only when the server accepts it; the view substitutes
          // a default text for an empty message.
          view.onHideLoading();
          if (res.success()) {
            EventBus.getDefault().post(new MyArticleDataChangeEvent());
          }
          view.onSaveArticle(res.success(), res.getMsg());
        }
      }
    });
  }
}
