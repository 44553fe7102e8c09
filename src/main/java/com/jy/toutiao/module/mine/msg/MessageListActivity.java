/*
 * Screen that shows the message list: it sets the common layout, titles the toolbar, then places a
 * new message list fragment in the container.
 */
package com.jy.toutiao.module.mine.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jy.toutiao.R;
import com.jy.toutiao.module.base.BaseActivity;

public class MessageListActivity extends BaseActivity {


    /**
     * Uses a fresh fragment from newIns rather than the shared getIns one; commitAllowingStateLoss
     * lets the replace go through even after the activity state has been saved.
     */
    private void showMsgListView() {
        Fragment fragment = MsgListView.newIns();
        fragment.setUserVisibleHint(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.container, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        initToolBar("我的消息");
        showMsgListView();
    }

    public static void start(Context context) {
        Intent i = new Intent(context, MessageListActivity.class);
        context.startActivity(i);
    }


}
