/*
 * Opens the works-management screen. It uses the shared common layout and a "作品管理" toolbar title,
 * and puts the AdminisTabLayout fragment into its container. start launches it from any Context
 * with no extras.
 */
package com.jy.toutiao.module.news.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jy.toutiao.R;
import com.jy.toutiao.module.base.BaseActivity;

/**
 * 作品管理
 */
public class AdminisActivity extends BaseActivity {

    private void showAdminisTabLayout() {
        // getInstance hands out one shared fragment until that fragment is destroyed, so reopening
        // the screen after that gets a new one.
        Fragment adminisTabLayout = AdminisTabLayout.getInstance();
        adminisTabLayout.setUserVisibleHint(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.container, adminisTabLayout);
        // The commit may be lost if saved state is restored later.
        transaction.commitAllowingStateLoss();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AdminisActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        initToolBar("作品管理");
        showAdminisTabLayout();
    }

}
