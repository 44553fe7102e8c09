/*
 * Holds the state of one news detail screen and runs the data calls behind it. loadDocSummary
 * fetches the document and stores it before handing it to the view, and checkDoc uses that stored
 * copy, so a review verdict can only be sent after a successful load. The favourite flag starts
 * false and changes through the existence check, through successful add and delete calls, and
 * through the page via setExistFav. Successful favourite and review changes post EventBus events
 * so that subscribers can react.
 */
package com.jy.toutiao.module.news.content;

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

public class NewsContentPresenter implements INewContent.Presenter{
    /**
     * Screen that receives every callback; onDestory also casts it to Context, so it must be a
     * Context, as NewsContentActivity is.
     */
    INewContent.View view;

    /**
     * Set only by a successful loadDocSummary; it stays null before that.
     */
    DocSummary docSummary;

    /**
     * Last known favourite state of the loaded document; false until something updates it.
     */
    boolean existFav;


    public NewsContentPresenter(INewContent.View view) {
        this.view = view;
    }

    @Override
    public void addFav(DocSummary docSummary) {
        FavManager.getIns().addFav(docSummary, new IFavModel.IAddFavCallback() {
            @Override
            public void onDataNotAvailable() {
                view.onAddFav(false);
            }

            @Override
            public void onLoaded(CommRes<String> res) {
                // A refused or empty answer is a failure, and the flag is unchanged.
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
        // Nothing to review until loadDocSummary has succeeded: docSummary is null until then.
        if (docSummary == null) {
            return;
        }
        CheckDocReq req = new CheckDocReq();
        req.setDocId(docSummary.getId());
        req.setDocType(docSummary.getDocType());
        req.setUid(AppConfig.UID);
        // result is passed through unchanged, and the reviewer is the current AppConfig.UID.
        req.setResult(result);
        NewsManager.getIns().checkDoc(req, new ICallBack<CommRes<String>>() {
            @Override
            public void onFail(String msg) {
                view.checkDoc(false, msg);
            }

            @Override
            public void onSuccess(CommRes<String> res) {
                view.checkDoc(true, "操作成功");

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
                if (res != null && res.success()) {
                    existFav = res.getData();
                }
            }
        });
    }

    @Override
    public void deleteFav(DocSummary docSummary) {
        // Same flow as addFav, except that the flag is cleared on success.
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
    public boolean existFav() {
        return existFav;
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public DocSummary getDocSummary() {
        return docSummary;
    }

    @Override
    public void loadDocSummary(String idCode) {
        NewsManager.getIns().getDocSummary(idCode, new ICallBack<DocSummary>() {

            @Override
            public void onFail(String msg) {
                view.loadContentFail(msg);
            }

            @Override
            public void onSuccess(final DocSummary doc) {

                // Stored before showContent, so anything the view does from then on, such as
                // opening the more dialog, finds the document.
                docSummary = doc;

                view.showContent(doc);

            }
        });
    }

    @Override
    public void onDestory() {
        // 合并历史记录
        HistoryManager.getIns().mergeData((Context) view);

    }

    /**
     * Called from the activity's page bridge when the page itself has changed the favourite; no
     * server call is made here.
     */
    public void setExistFav(boolean existFav) {
        this.existFav = existFav;
    }
}
