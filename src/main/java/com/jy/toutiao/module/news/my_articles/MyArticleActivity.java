/*
 * Activity that shows the user's works: start() launches it and records an open event with the
 * Baidu stat service, and onCreate sets the shared layout and a titled toolbar, then swaps the
 * single tab fragment into the container.
 */
package com.jy.toutiao.module.news.my_articles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.baidu.mobstat.StatService;
import com.jy.toutiao.R;
import com.jy.toutiao.module.base.BaseActivity;

/**
 * 我的作品展示界面
 */
public class MyArticleActivity extends BaseActivity {

    public static final String EXTRA_REQUEST_CODE = "request_code";

    /**
     * 显示我的作品界面
     */
    private void showMyArticleView() {
        Fragment fragment = MyArticleTabLayout.getInstance();
        fragment.setUserVisibleHint(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.container, fragment);
        // Allows the commit even after the activity has saved its state, so the replace may be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyArticleActivity.class);
        context.startActivity(intent);

        //我的作品打开事件
        StatService.onEvent(context, "my_article", "open");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        initToolBar("我的作品");
        showMyArticleView();
    }
}
