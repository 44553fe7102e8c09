/*
 * Hosts the fans list. start launches it with an explicit intent, and onCreate sets the common
 * layout, titles the toolbar and places a new FansListView in the container.
 */
package com.jy.toutiao.module.follow.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jy.toutiao.R;
import com.jy.toutiao.module.base.BaseActivity;

/**
 * 我的粉丝列表
 */
public class FansListActivity extends BaseActivity {

    private void showFansListView() {

        Fragment fragment = FansListView.newIns();
        // Marked visible directly, since it is the page's only content.
        fragment.setUserVisibleHint(true);

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.container, fragment);

        // Commits even if the activity state was already saved, at the cost of that transaction
        // being lost on restore.
        transaction.commitAllowingStateLoss();
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, FansListActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before showFansListView, which places the fragment into R.id.container from
        // this layout.
        setContentView(R.layout.activity_common);

        initToolBar("我的粉丝");

        showFansListView();

    }
}
