/*
 * Backs the answer detail screen. It loads the DocSummary, keeps it together with a favourite
 * flag, and sends favourite and review requests through the FavManager and NewsManager singletons,
 * reporting each result to the view. docSummary is set only by a successful loadDocSummary, so
 * getDocSummary returns null before that, and checkDoc reads the summary's id and type. existFav
 * changes on a successful add or delete, in checkExistFav, and through setExistFav. Successful
 * favourite changes and reviews post EventBus events.
 */
package com.jy.toutiao.module.wenda.answer_detail;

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

/**
 * 问答详情P层
 */
public class WendaContentPresenter implements IWendaContent.Presenter {
    IWendaContent.View view;
    DocSummary docSummary;
    /**
     * The favourite flag stays false until one of the updates sets it.
     */
    boolean existFav;

    public WendaContentPresenter(IWendaContent.View view) {
        this.view = view;
    }

    @Override
    public void addFav(final DocSummary docSummary) {
        FavManager.getIns().addFav(docSummary, new IFavModel.IAddFavCallback() {
            @Override
            public void onDataNotAvailable() {
                view.onAddFav(false);
            }

            @Override
            public void onLoaded(CommRes<String> res) {
                // A null response and a response whose success() is false both count as failure;
                // on success the view is told first, then the flag is set and FavChangeEvent is
                // posted.
                if (res != null && res.success()) {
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
        // Needs a loaded docSummary; the request carries the document's id and type, the current
        // user as reviewer, and the status code chosen in the activity.
        CheckDocReq req = new CheckDocReq();
        req.setDocId(docSummary.getId());
        req.setDocType(docSummary.getDocType());
        req.setUid(AppConfig.UID);
        req.setResult(result);
        NewsManager.getIns().checkDoc(req, new ICallBack<CommRes<String>>() {

            @Override
            public void onFail(String errMsg) {
                view.checkDoc(false,errMsg);
            }

            @Override
            public void onSuccess(CommRes<String> res) {
                // Any success callback is reported with a fixed message without reading res, and
                // CheckDocEvent is posted afterwards.
                view.checkDoc(true,"操作成功");
                EventBus.getDefault().post(new CheckDocEvent());
            }
        });
    }

    @Override
    public void checkExistFav(DocSummary docSummary) {
        FavManager.getIns().existFav(docSummary, new IFavModel.IExistFavCallback() {
            @Override
            public void onDataNotAvailable() {

            }

            @Override
            public void onLoaded(CommRes<Boolean> res) {
                // The flag is overwritten only for a successful response.
                if (res != null && res.success()) {
                    existFav = res.getData();
                }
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
            public void onLoaded(CommRes<String> res) {
                if (res != null && res.success()) {
                    view.onDeleteFav(true);
                    existFav = false;
                    EventBus.getDefault().post(new FavChangeEvent());
                } else {
                    view.onDeleteFav(false);
                }
            }
        });
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public boolean existFav() {
        return existFav;
    }

    @Override
    public DocSummary getDocSummary() {
        return docSummary;
    }

    @Override
    public void loadDocSummary(String idCode) {
        NewsManager.getIns().getDocSummary(idCode, new ICallBack<DocSummary>() {
            @Override
            public void onFail(String errMsg) {
                view.loadContentFail(errMsg);
            }

            @Override
            public void onSuccess(DocSummary docSummary) {
                // The summary is stored before the view loads the page, so the page's share call
                // can read it.
                WendaContentPresenter.this.docSummary = docSummary;
                view.showContent(docSummary);
            }
        });
    }

    @Override
    public void onDestory() {
        // view is cast to Context, so the view must be a Context, as the activity is.
        HistoryManager.getIns().mergeData((Context) view);
    }

    /**
     * Called from the activity's toFav bridge when the page reports the favourite state.
     */
    public void setExistFav(boolean existFav) {
        this.existFav = existFav;
    }
}
