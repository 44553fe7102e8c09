/*
 * Search screen that shows search history, hot keywords and results in three lists, each backed by
 * a MultiTypeAdapter. onCreate builds the views and asks the presenter for history in H_FEW mode
 * and for hot keywords. The keyboard search action posts a SearchActionEvent on EventBus. The
 * presenter receives it, runs the search and answers through startSearch, showSearchResult and
 * showHistory. The results list sits inside the refresh layout, which becomes visible on loading
 * or results and is hidden whenever the keyword text changes.
 */
package com.jy.toutiao.module.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jy.toutiao.R;
import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.common.KeyValueSort;
import com.jy.toutiao.model.entity.event.SearchActionEvent;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.search.SearchFooterBean;
import com.jy.toutiao.model.entity.search.SearchHeaderBean;
import com.jy.toutiao.model.entity.search.SearchHistoryBean;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.ui.widget.JYDividerItemDecoration;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BasePresenterActivity<ISearchResult.Presenter> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, ISearchResult.View {
    private static final String TAG = "SearchActivity";
    private SwipeRefreshLayout mRefreshView;
    private RecyclerView mHotRv;
    private RecyclerView mHistoryRv;
    private RecyclerView mResultRv;
    private EditText mSearchKeywordEt;
    private MultiTypeAdapter mHotAdapter;
    private MultiTypeAdapter mHistoryAdapter;
    private MultiTypeAdapter mResultAdapter;

    //==============Init method===============

    private void initView() {
        mStatusBarColor = Color.parseColor("#808080");
        ImageView closeIV = findViewById(R.id.iv_close);
        closeIV.setImageResource(R.drawable.ic_close);
        closeIV.setOnClickListener(this);
        mSearchKeywordEt = findViewById(R.id.et_search);
        mSearchKeywordEt.addTextChangedListener(this);
        mSearchKeywordEt.setOnEditorActionListener(this);

        mRefreshView = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is disabled, so the spinner moves only through onShowLoading and
        // onHideLoading.
        mRefreshView.setEnabled(false);

        mHistoryRv = findViewById(R.id.rv_history);
        mHistoryAdapter = new MultiTypeAdapter(new Items());
        // The cast needs mPresenter to be the SearchResultPresenter that setPresenter creates, so
        // setPresenter must have run before initView.
        Register.registerSearchListItem(mHistoryAdapter, (SearchResultPresenter) this.mPresenter);
        mHistoryRv.addItemDecoration(new JYDividerItemDecoration(this, StaggeredGridLayoutManager.VERTICAL));
        mHistoryRv.setAdapter(mHistoryAdapter);

        mHotRv = findViewById(R.id.rv_hot);
        // Hot keywords are laid out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mHotRv.setLayoutManager(gridLayoutManager);
        mHotAdapter = new MultiTypeAdapter(new Items());
        Register.registerSearchListItem(mHotAdapter, (SearchResultPresenter) this.mPresenter);
        mHotRv.setAdapter(mHotAdapter);
        mHotRv.addItemDecoration(new JYDividerItemDecoration(this, StaggeredGridLayoutManager.VERTICAL));

        mResultRv = findViewById(R.id.rv_result);
        mResultAdapter = new MultiTypeAdapter(new Items());
        Register.registerSearchListItem(mResultAdapter, (SearchResultPresenter) this.mPresenter);
        mResultRv.setAdapter(mResultAdapter);
        mResultRv.addItemDecoration(new JYDividerItemDecoration(this, StaggeredGridLayoutManager.VERTICAL));

    }

    private void getHot() {
        mPresenter.loadHotKey();
    }

    private void getHistory() {
        mPresenter.loadHistory(ISearchResult.H_FEW);
    }

    //===============Override method================


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Any edit to the keyword hides the results area and leaves history and hot keywords in
        // view.
        if (findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE) {
            findViewById(R.id.refresh_layout).setVisibility(View.GONE);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Clearing the text also fires onTextChanged before the screen closes.
        mSearchKeywordEt.setText("");
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        this.drawWindow = false;
        initView();
        getHistory();
        getHot();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onFinish();
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action posts an event, but returning true consumes every editor action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            EventBus.getDefault().post(new SearchActionEvent(v.getText().toString()));
        }
        return true;
    }

    @Override
    public void onHideLoading() {
        mRefreshView.setRefreshing(false);
    }

    @Override
    public void onSetAdapter(List<?> list) {

    }

    @Override
    public void onShowLoading() {
        // The layout is made visible here because a text change may have hidden it.
        mRefreshView.setVisibility(View.VISIBLE);
        mRefreshView.setRefreshing(true);
    }

    @Override
    public void onShowNetError() {

    }

    @Override
    public void onShowNoMore() {

    }

    @Override
    public void setPresenter(ISearchResult.Presenter presenter) {
        this.mPresenter = new SearchResultPresenter(this);
    }

    @Override
    public void showHistory(int showAll, List<SearchHistoryBean> list) {
        // A null or empty list hides the history list; removeHistory relies on this by passing
        // null.
        if(list==null||list.size()==0){
            mHistoryRv.setVisibility(View.GONE);
        }else{
            if (mHistoryRv.getVisibility() == View.GONE) {
                mHistoryRv.setVisibility(View.VISIBLE);
            }
            Items items = (Items) mHistoryAdapter.getItems();
            items.clear();
            items.add(new SearchHeaderBean(ISearchResult.H_ALL));
            items.addAll(list);
            // With six entries, H_FEW mode gets four entries plus footer 2, and H_ALL mode gets
            // all six plus footer 1. With three entries, no footer is added.
            if (showAll == ISearchResult.H_FEW) {
                items.add(new SearchFooterBean((byte) 2));
            } else {
                if (list.size() > SearchResultPresenter.H_FEW_SIZE)
                    items.add(new SearchFooterBean((byte) 1));
            }
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showHotKet(List<KeyValueSort> list) {
        // The hot list is replaced in full on each load.
        Items items = (Items) mHotAdapter.getItems();
        items.clear();
        items.addAll(list);
        mHotAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchResult(List<DocSummary> list) {
        // The layout is shown again because startSearch's setText may have hidden it through
        // onTextChanged.
        findViewById(R.id.refresh_layout).setVisibility(View.VISIBLE);
        Items items = (Items) mResultAdapter.getItems();
        items.clear();
        if (list == null || list.size() == 0) {
            // An empty or null result shows a single type-3 footer in place of items.
            items.add(new SearchFooterBean((byte) 3));
        } else {
            items.addAll(list);
        }
        mResultAdapter.notifyDataSetChanged();
    }
    //===============Interface method===============

    @Override
    public void startSearch(String key) {
        String kw = mSearchKeywordEt.getText().toString();
        // When the text differs, setText fires onTextChanged, which hides the refresh layout that
        // doSearch has just shown. showSearchResult shows it again once results arrive.
        if (TextUtils.isEmpty(kw) || !TextUtils.equals(kw, key)) {
            mSearchKeywordEt.setText(key);
        }
    }

    //===============other method===============

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
        // Logs an "open" event in the "search" category with Baidu StatService.
        StatService.onEvent(context, "search", "open");
    }

}
