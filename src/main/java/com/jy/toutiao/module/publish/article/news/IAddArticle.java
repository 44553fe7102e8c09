package com.jy.toutiao.module.publish.article.news;

import android.content.Intent;

import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public interface IAddArticle {
    public interface Presenter extends IBasePresenter{
        void addImage(Intent intent);
        /**
         * doPublish picks which view callback gets the result and whether publishing follows the
         * save.
         */
        void saveArticle(long docId,String title,String content, final boolean doPublish);
        void publishArticle(long docId);
    }

    public  interface View extends IBaseView<Presenter> {
        /**
         * url is the uploaded URL and localPath the local path; both are empty on failure.
         */
        void addImage(boolean isSuccess, String url,String localPath);
        void onSaveArticle(boolean isSuccess,String msg);
        void onPublishArticle(boolean isSuccess,String msg);
    }
}
