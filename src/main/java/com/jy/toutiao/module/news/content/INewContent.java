/*
 * Defines the contract between the news detail screen and its presenter: the presenter loads a
 * document by id code, manages its favourite state and sends review verdicts, answering each
 * request through the matching View callback.
 */
package com.jy.toutiao.module.news.content;

import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public interface INewContent {

    interface View extends IBaseView<Presenter>{

        // 显示新闻详情
        void showContent(DocSummary content);

        // 加载失败
        void loadContentFail(String msg);

        // 添加收藏结果
        void onAddFav(boolean success);

        // 取消收藏结果
        void onDeleteFav(boolean success);

        // 审核结果
        void checkDoc(boolean ret, String msg);
    }

    interface Presenter extends IBasePresenter{

        void loadDocSummary(String idCode);

        void addFav(DocSummary docSummary);

        void deleteFav(DocSummary docSummary);

        /**
         * result is a review status code; the screen sends the codes of DocStatusEnum.nopasss or
         * checked.
         */
        void checkDoc(int result);

        boolean existFav();

        void checkExistFav(DocSummary docSummary);

        DocSummary getDocSummary();

        void onDestory();
    }

}
