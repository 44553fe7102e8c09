/*
 * Defines the contract between the question edit screen and its presenter. Presenter methods are
 * requests sent by the view, such as loading, saving, publishing and adding images. View methods
 * are the results sent back, carrying a success flag and a message or data.
 */
package com.jy.toutiao.module.publish.ask.edit;

import android.content.Intent;

import com.jy.toutiao.model.entity.ask.vo.AskDetailVo;
import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

/**
 * @desc 编辑问答
 */
public interface IEditAsk {
    interface Presenter extends IBasePresenter {


        /**
         * 添加图片
         */
        void addImage(Intent data);

        /**
         * 保存文章内容
         *
         * @param isPublish 是否发布
         */
        void saveArticle(long docId, String title, String content, boolean isPublish);

        /**
         * @desc 加载展示
         */
        void loadDetail(long docId);

        /**
         * @desc 发表文章
         */
        void publishArticle(long docId);
    }

    interface View extends IBaseView<Presenter> {

        /**
         * Receives the loaded question, whose content is HTML in the paragraph format that the
         * editor parses.
         */
        void showDetail(AskDetailVo askDetailVo);

        /**
         * 添加图片
         *
         * @param url       网络地址
         * @param imagePath 本地地址
         */
        void addImage(boolean success, String url, String imagePath);

        /**
         * 保存
         */
        void onSaveArticle(boolean success, String msg);

        /**
         * 发表
         */
        void onPublishArticle(boolean success, String msg);

    }

}
