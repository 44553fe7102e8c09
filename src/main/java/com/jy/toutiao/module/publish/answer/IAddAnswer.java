/*
 * Contract between the answer editor screen and its presenter. The presenter takes picker results
 * and publishes or saves content. The view receives an uploaded image's server URL with its local
 * path, and the outcome of a publish or save.
 */
package com.jy.toutiao.module.publish.answer;

import android.content.Intent;

import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public interface IAddAnswer {

    interface Presenter extends IBasePresenter {

        //添加图片
        void addImage(Intent data);

        //发表文章
        void publishArticle(long docId, String content);

        //保存文章
        void saveArticle(long docId, String content, String type, boolean isUpdate);
    }

    interface View extends IBaseView<Presenter> {

        //回调显示图片
        void addImage(boolean success, String remoteUrl, String localPath);

        //文章发表完成的回调
        void onPublishArticle(boolean success, String msg);

        //保存文章的回调
        void onSaveArticle(boolean success, String msg);

    }
}
