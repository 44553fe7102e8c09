/*
 * Defines the contract between the answer detail screen and its presenter: the presenter loads a
 * DocSummary by id code, handles favourites and review decisions, and reports each outcome back
 * through the View callbacks.
 */
package com.jy.toutiao.module.wenda.answer_detail;

import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

/**
 * 问答详情内容契约接口
 */
public interface IWendaContent {

    interface View extends IBaseView<IWendaContent.Presenter> {
        /**
         * Called once the summary has loaded; the shown implementation builds the page URL from
         * the summary's id code and loads it.
         */
        void showContent(DocSummary docSummary);

        void loadContentFail(String errMsg);

        void onAddFav(boolean isSuccess);

        void onDeleteFav(boolean isSuccess);

        /**
         * Receives the outcome of Presenter.checkDoc; result is the message to show, which is the
         * error text when isSuccess is false.
         */
        void checkDoc(boolean isSuccess,String result);
    }

    interface Presenter extends IBasePresenter {
        /**
         * 加载新闻详情
         */
        void loadDocSummary(String idCode);

        /**
         * 添加新闻到收藏列表
         */
        void addFav(DocSummary docSummary);

        /**
         * 删除收藏列表中的新闻
         */
        void deleteFav(DocSummary docSummary);

        /**
         * 返回问答详情
         */
        DocSummary getDocSummary();

        /**
         * 收藏夹中是否存在当前新闻
         */
        boolean existFav();

        /**
         * 检查当前新闻是否存在于收藏夹中
         */
        void checkExistFav(DocSummary docSummary);

        /**
         * 退出页面的时候，调用此方法
         */
        void onDestory();
        
        /**
         * 审核doc
         */
        void checkDoc(int result);
    }
}
