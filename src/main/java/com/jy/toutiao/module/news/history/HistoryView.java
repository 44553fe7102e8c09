/*
 * Reading-history list: it loads the whole history once when first shown, with no paging or scroll
 * listener, and can ask the presenter to clear it. Presenter callbacks that touch views are
 * reposted to the main thread through uiHandler.
 */
package com.jy.toutiao.module.news.history;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jy.toutiao.Register;
import com.jy.toutiao.module.base.BaseListFragment;
import com.jy.toutiao.ui.adapter.DiffCallback;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 浏览历史列表。HistoryPresenter 在后台线程回调，这里把界面更新交给主线程
 */
public class HistoryView extends BaseListFragment<IHistoryArticle.Presenter> implements IHistoryArticle.View {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls in.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static HistoryView newIns() {
        return new HistoryView();
    }

    public void clearHistory() {
        // Passes getContext, so the fragment must be attached.
        presenter.clear(getContext());
    }

    @Override
    public void fetchData() {
        super.fetchData();
        onLoadData();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter = new MultiTypeAdapter(oldItems);
        Register.registerNewsArticleItem(adapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadData() {
        onShowLoading();
        presenter.doLoadData(getContext());
    }

    @Override
    public void onSetAdapter(List<?> list) {
        // Built on the calling thread; only the diff and list swap, which touch the adapter, are
        // deferred.
        final Items newItems = new Items(list);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Diff first, since it reads the old contents that the next two lines replace.
                DiffCallback.notifyDataSetChanged(oldItems, newItems, DiffCallback.MUlTI_NEWS, adapter);
                oldItems.clear();
                oldItems.addAll(newItems);
            }
        });
    }

    @Override
    public void onHideLoading() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // HistoryView.super reaches BaseListFragment's version. Calling onHideLoading here
                // would post again without end. The base onShowNoMore and onShowNetError call this
                // override, so their spinner stop is posted too.
                HistoryView.super.onHideLoading();
            }
        });
    }

    @Override
    public void setPresenter(IHistoryArticle.Presenter presenter) {
        // Creates a presenter bound to this view only when the field is empty; a non-null argument
        // is not stored.
        if (presenter == null) {
            this.presenter = new HistoryPresenter(this);
        }
    }
}
