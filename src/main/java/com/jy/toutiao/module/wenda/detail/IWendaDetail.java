/*
 * Defines the contract between the detail screen and its presenter: the view asks the presenter to
 * load a document summary, manage favourites and submit a review result, and the presenter answers
 * through the view's show, favourite, review and failure callbacks.
 */
package com.jy.toutiao.module.wenda.detail;

import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public interface IWendaDetail {

  interface Presenter extends IBasePresenter {
    void loadDocSummary(String idCode);

    void addFav(DocSummary docSummary);

    void deleteFav(DocSummary docSummary);

    void checkDoc(int result);

    void onDestory();

    void checkExistFav(DocSummary docSummary);

    boolean existFav();

    DocSummary getDocSummary();
  }

  interface View extends IBaseView<Presenter> {
    void showContent(DocSummary docSummary);

    void onAddFav(boolean success);

    void onDeleteFav(boolean success);

    void checkDoc(boolean success, String message);

    void loadContentFail(String message);
  }
}
