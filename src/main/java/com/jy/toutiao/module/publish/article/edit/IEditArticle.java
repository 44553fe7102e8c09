/*
 * Contract between the edit screen and its presenter: the presenter loads, saves, uploads and
 * publishes, and the view gets the loaded draft plus each save, publish and upload outcome as a
 * success flag with a message.
 */
package com.jy.toutiao.module.publish.article.edit;

import android.content.Intent;

import com.jy.toutiao.model.entity.news.DocDetailVo;
import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public interface IEditArticle {

  interface Presenter extends IBasePresenter {

    void loadDetail(long docId);

    void saveArticle(long docId, String title, String content, boolean doPublish);

    void addImage(Intent data);

    void publishArticle(long docId);
  }

  interface View extends IBaseView<Presenter> {

    void showDetail(DocDetailVo data);

    void onSaveArticle(boolean isSuc, String msg);

    void onPublishArticle(boolean isSuc, String msg);

    void addImage(boolean isSuc, String url, String path);
  }
}
