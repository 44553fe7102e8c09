/*
 * Shows the browsing history in a screen built from the shared common layout. onCreate titles the
 * toolbar, turns the toolbar's right-hand text into a visible "清空" action, then places a new
 * HistoryView fragment in the container. Tapping that action asks the fragment to clear its
 * history. start opens the screen from any Context.
 */
package com.jy.toutiao.module.news.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.jy.toutiao.R;
import com.jy.toutiao.module.base.BaseActivity;

/**
 * 浏览历史页面
 */
public class HistoryListActivity extends BaseActivity {

    /**
     * Assigned by showHistoryView and read by the clear action's click listener.
     */
    private HistoryView historyView;

    private void initClearView() {
        TextView tvClear = findViewById(R.id.tv_right);
        tvClear.setText("清空");
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyView.clearHistory();
            }
        });
    }

    private void showHistoryView() {
        historyView = HistoryView.newIns();
        historyView.setUserVisibleHint(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // replace removes whatever fragment the container already holds.
        transaction.replace(R.id.container, historyView);
        // Goes through even after the activity's state has been saved, at the cost that the change
        // may be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public static void start(Context context) {
        // Carries no extras, because the screen needs no input.
        Intent intent = new Intent(context, HistoryListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        initToolBar("历史");
        // The click listener reads historyView only when tapped, so it can be wired before
        // showHistoryView assigns it.
        initClearView();
        showHistoryView();
    }

}
