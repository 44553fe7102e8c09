/*
 * Drives the history list. dataList holds the rows shown, and every update hands the whole list to
 * the view. doLoadData reads stored history from HistoryManager through BackgroundThread, appends
 * it and then shows the no-more state. clear asks for confirmation in a dialog; on confirm it
 * wipes the stored history and dataList and shows the list empty. doRefresh only hides the loading
 * state.
 */
package com.jy.toutiao.module.news.history;

import android.content.Context;

import com.jy.toutiao.domain.HistoryManager;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.ui.widget.dialog.CancleConfirmDialog;
import com.jy.toutiao.util.BackgroundThread;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter implements IHistoryArticle.Presenter {

    /**
     * Accumulates rows: doSetAdapter appends to it and never replaces it.
     */
    private List<DocSummary> dataList = new ArrayList<>();

    private IHistoryArticle.View view;

    public HistoryPresenter(IHistoryArticle.View view) {
        this.view = view;
    }

    @Override
    public void clear(final Context ctx) {
        // Casts view to HistoryView to get its Activity for the dialog, so view must be a
        // HistoryView.
        new CancleConfirmDialog.Builder(((HistoryView) view).getActivity(), CancleConfirmDialog.Builder.T_DEL_HISTORY, new CancleConfirmDialog.IAction() {
            @Override
            public void confirm(boolean confirm) {
                // On cancel, stored history and the shown rows stay as they were.
                if (confirm) {
                    HistoryManager.getIns().clear(ctx);
                    dataList.clear();
                    // dataList is already empty here, so adding it to itself adds nothing and the
                    // view gets an empty list.
                    doSetAdapter(dataList);
                    doShowNoMore();
                }
            }
        }).create().show();
    }

    @Override
    public void doLoadData(final Context ctx) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                // Reads through the Context passed in, on the thread BackgroundThread supplies.
                List<DocSummary> docSummaryList = HistoryManager.getIns().getHistory(ctx);
                // With null history no rows are set, but doShowNoMore still runs, so the loading
                // state still ends.
                if (docSummaryList != null) {
                    doSetAdapter(docSummaryList);
                }
                doShowNoMore();
            }
        });
    }

    @Override
    public void doLoadMoreData() {

    }

    @Override
    public void doRefresh() {
        view.onHideLoading();
    }

    @Override
    public void doSetAdapter(List<DocSummary> list) {
        // Appends the new rows and passes the accumulated list. For example, 3 rows already
        // present plus a list of 5 gives the view 8 rows.
        dataList.addAll(list);
        view.onSetAdapter(dataList);
        view.onHideLoading();
    }

    @Override
    public void doShowNetError() {
        view.onHideLoading();
        view.onShowNetError();
    }

    @Override
    public void doShowNoMore() {
        view.onHideLoading();
        view.onShowNoMore();
    }

}
