/*
 * Standalone screen for the user's own page. start() launches it with no extras. onCreate inflates
 * the shared activity_common layout, titles the toolbar 我的 and places a new MineView into
 * R.id.container with a fade.
 */
package com.jy.toutiao.module.mine.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jy.toutiao.R;
import com.jy.toutiao.module.base.BaseActivity;

public class MineActivity extends BaseActivity {



    private void initView(){
        Fragment mineView = MineView.newIns();
        mineView.setUserVisibleHint(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.container, mineView);
        transaction.commitAllowingStateLoss();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MineActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        initToolBar("我的");
        // Must run after setContentView, because the transaction targets R.id.container from that
        // layout.
        initView();
    }


}
