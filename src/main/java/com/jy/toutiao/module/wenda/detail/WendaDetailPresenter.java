/*
 * Loads a document summary, tracks whether it is a favourite, and submits review results,
 * reporting each outcome to the bound view. loadDocSummary caches the summary that getDocSummary
 * and checkDoc read later, so checkDoc needs a successful load first. existFav is shared state,
 * set by a successful add or delete, by checkExistFav, and by setExistFav when the page reports
 * the state. Favourite changes and review results are broadcast on the default EventBus.
 */
package com.jy.toutiao.module.wenda.detail;

import android.content.Context;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.domain.FavManager;
import com.jy.toutiao.domain.HistoryManager;
import com.jy.toutiao.domain.NewsManager;
import com.jy.toutiao.model.entity.admin.CheckDocReq;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.CheckDocEvent;
import com.jy.toutiao.model.entity.event.FavChangeEvent;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.source.IFavModel;

import org.greenrobot.eventbus.EventBus;

public class WendaDetailPresenter implements IWendaDetail.Presenter {

  IWendaDetail.View view;
  /**
   * Null until loadDocSummary succeeds.
   */
  DocSummary docSummary;
  boolean existFav;

  public WendaDetailPresenter(IWendaDetail.View view) {
    this.view = view;
  }

  @Override
  public void doRefresh() {

  }

  @Override
  public void doShowNetError() {

  }

  @Override
  public void loadDocSummary(String idCode) {
    NewsManager.getIns().getDocSummary(idCode, new ICallBack<DocSummary>() {
      @Override
      public void onFail(String msg) {
        view.loadContentFail(msg);
      }

      @Override
      public void onSuccess(DocSummary res) {
        // Cached before showContent so the view can read it through getDocSummary from then on.
        docSummary = res;
        view.showContent(res);
      }
    });
  }

  @Override
  public void addFav(DocSummary docSummary) {
    FavManager.getIns().addFav(docSummary, new IFavModel.IAddFavCallback() {
      @Override
      public void onDataNotAvailable() {
        view.onAddFav(false);
      }

      @Override
      public void onLoaded(CommRes<String> data) {
        // A null response, or one not marked success, counts as failure; the flag and the event
        // change only on success.
        if (data != null && data.success()) {
          view.onAddFav(true);
          existFav = true;
          EventBus.getDefault().post(new FavChangeEvent());
        } else {
          view.onAddFav(false);
        }
      }
    });
  }

  @Override
  public void checkDoc(int result) {
    CheckDocReq checkDocReq = new CheckDocReq();
    // Reads the cached summary, so this call must follow a successful loadDocSummary.
    checkDocReq.setDocId(docSummary.getId());
    checkDocReq.setDocType(docSummary.getDocType());
    checkDocReq.setUid(AppConfig.UID);
    checkDocReq.setResult(result);
    NewsManager.getIns().checkDoc(checkDocReq, new ICallBack<CommRes<String>>() {
      @Override
      public void onFail(String msg) {
        view.checkDoc(false, msg);
      }

      @Override
      public void onSuccess(CommRes<String> res) {
        // Reports success to the view and posts CheckDocEvent so listeners can react to the
        // review.
        view.checkDoc(true, "操作成功");
        EventBus.getDefault().post(new CheckDocEvent());
      }
    });
  }

  @Override
  public void deleteFav(DocSummary docSummary) {
    FavManager.getIns().deleteFav(docSummary, new IFavModel.IAddFavCallback() {
      @Override
      public void onDataNotAvailable() {
        view.onDeleteFav(false);
      }

      @Override
      public void onLoaded(CommRes<String> data) {
        if (data != null && data.success()) {
          view.onDeleteFav(true);
          // Cleared only after the server confirms the removal; a failure leaves the previous
          // state.
          existFav = false;
          EventBus.getDefault().post(new FavChangeEvent());
        } else {
          view.onDeleteFav(false);
        }
      }
    });
  }

  @Override
  public void onDestory() {
    // The cast requires the view to be a Context, as the activity is.
    HistoryManager.getIns().mergeData((Context) view);
  }

  @Override
  public void checkExistFav(DocSummary docSummary) {
    FavManager.getIns().existFav(docSummary, new IFavModel.IExistFavCallback() {
      @Override
      public void onDataNotAvailable() {

      }

      @Override
      public void onLoaded(CommRes<Boolean> data) {
        // On failure, or when the response is not a success, existFav keeps its previous value.
        if (data != null && data.success()) {
          existFav = data.getData().booleanValue();
        }
      }
    });
  }

  @Override
  public boolean existFav() {
    // Reflects the last known state, which is false until one of the setters or callbacks changes
    // it.
    return existFav;
  }

  public void setExistFav(boolean existFav) {
    this.existFav = existFav;
  }

  @Override
  public DocSummary getDocSummary() {
    return docSummary;
  }
}
