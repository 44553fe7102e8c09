/*
 * Hosts either the followed-users list or the favorites list in one container, chosen by a byte
 * code in the launch intent. start() stores the code as a byte extra and onCreate reads it back.
 * onCreate then fills the shared activity_common layout, swaps the matching fragment into
 * R.id.container with a fade and titles the toolbar.
 */
package com.jy.toutiao.module.mine.follow_fav;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jy.toutiao.R;
import com.jy.toutiao.module.base.BaseActivity;
import com.jy.toutiao.module.fav.FavListView;
import com.jy.toutiao.module.follow.home.FollowListView;

public class FollowAndFavActivity extends BaseActivity {

    public static final String EXTRA_REQUEST_CODE = "request_code";

    /**
     * Also the fallback when the extra is missing or holds any value other than T_FOLLOW.
     */
    public static final byte T_FAV = 1;

    public static final byte T_FOLLOW = 2;


    /**
     * replace() removes whatever fragment is already in the container, so calling this again swaps
     * the list rather than stacking a second one.
     */
    private void showFollowListView() {
        Fragment fragmentFollowListView = FollowListView.newIns();
        fragmentFollowListView.setUserVisibleHint(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.container, fragmentFollowListView);
        // Does not throw if the activity has already saved its state, but then the swap may be
        // lost when state is restored.
        transaction.commitAllowingStateLoss();
    }

    public static void start(byte reqCode, Context context) {
        Intent intent = new Intent(context, FollowAndFavActivity.class);
        // The byte overload of putExtra matters: onCreate reads the value back with getByteExtra,
        // which only returns a stored byte.
        intent.putExtra(EXTRA_REQUEST_CODE, reqCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        String title;

        byte reqCode = T_FAV;
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_REQUEST_CODE)) {
            reqCode = intent.getByteExtra(EXTRA_REQUEST_CODE, T_FAV);
        }

        // Example: start(T_FOLLOW, ctx) gives the title 关注 and the follow list, while 1 or any
        // other byte gives 收藏 and the favorites list.
        if (reqCode == T_FOLLOW) {
            title = "关注";
            showFollowListView();
        } else {
            title = "收藏";
            showFavListView();
        }

        initToolBar(title);
    }

    public void showFavListView() {
        Fragment fragmentFavListView = FavListView.newIns();
        fragmentFavListView.setUserVisibleHint(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.container, fragmentFavListView);
        transaction.commitAllowingStateLoss();
    }
}
