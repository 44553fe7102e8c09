package com.jy.toutiao.module.publish.ask.news;

import android.content.Intent;

import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public interface IAddAsk {
    interface View extends IBaseView<Presenter> {
        /**
         * url is the uploaded URL and imgPath is the local key. On failure
         * both strings are "".
         */
        void addImage(boolean success,String url,String imgPath);

        void onPublishArticle(boolean success, String msg);

        void onSaveArticle(boolean success, String msg);
    }

    interface Presenter extends IBasePresenter {

        void addImage(Intent data);

        /**
         * When isPublish is true, a successful save is followed by publishArticle with the
         * returned id.
         */
        void saveArticle(long id,String title, String content,boolean isPublish);

        void publishArticle(long id);
    }
}
