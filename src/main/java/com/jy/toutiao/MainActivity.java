/*
 * Runs the main screen, where a bottom navigation bar switches among four content fragments kept
 * in one container. The publish item opens a dialog instead of a page, and the floating button
 * opens search. Pages are created lazily and added once under a tag; after that they are only
 * shown or hidden. After recreation, onCreate finds the existing pages by tag, so none is added
 * twice. Each switch posts a MainPageChangeEvent carrying the new index on the default EventBus.
 */
package com.jy.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.jy.toutiao.model.entity.event.MainPageChangeEvent;
import com.jy.toutiao.module.base.BaseActivity;
import com.jy.toutiao.module.mine.home.MineView;
import com.jy.toutiao.module.news.NewsTabLayout;
import com.jy.toutiao.module.news.daxue.DaXueArticleView;
import com.jy.toutiao.module.news.daxue.DaXueNewsTabLayout;
import com.jy.toutiao.module.news.follow.FollowArticleListView;
import com.jy.toutiao.module.search.SearchActivity;
import com.jy.toutiao.ui.widget.dialog.PublishDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面：底部导航 首页 / 关注 / 发布 / 大学 / 我的
 */
public class MainActivity extends BaseActivity {

    public static final int PAGE_NEWS = 0;
    public static final int PAGE_FOLLOW = 1;
    public static final int PAGE_PUBLISH = 2;
    public static final int PAGE_DAXUE = 3;
    public static final int PAGE_MINE = 4;

    private static final String TAG_PAGE = "main_page_";

    /**
     * Indexed by the PAGE_ constants. The PAGE_PUBLISH slot is never filled: showPage is only
     * reached for it through the selection listener, which returns before calling it, and
     * createPage returns null for it.
     */
    private final Fragment[] pages = new Fragment[5];
    /**
     * -1 means no page is shown yet, so the first showPage call always runs, including the one
     * after recreation.
     */
    private int curPage = -1;
    private BottomNavigationView bottomNavigation;

    /** 回到已有的主界面，没有则新建 */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity and
        // delivers the intent to it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A context that is not an Activity has no task to launch into, so NEW_TASK is required
        // for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager has already re-added the pages, and fetching them
        // by tag keeps showPage from adding duplicates. On a fresh start every slot is null.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = getSupportFragmentManager().findFragmentByTag(TAG_PAGE + i);
        }
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int index = indexOf(item.getItemId());
                // Returning false leaves the bar's selection on the current item, so publish never
                // becomes the selected tab.
                if (index == PAGE_PUBLISH) {
                    new PublishDialog.Builder(MainActivity.this).create().show();
                    return false;
                }
                showPage(index);
                return true;
            }
        });
        bottomNavigation.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                int index = indexOf(item.getItemId());
                // pages[PAGE_NEWS] is filled by the showPage call at the end of onCreate, so this
                // cast has an object to act on.
                if (index == PAGE_NEWS) {
                    ((NewsTabLayout) pages[PAGE_NEWS]).onDoubleClick();
                }
                if (index == PAGE_DAXUE) {
                    // The daxue tab is reached through its static tab layout instance, not through
                    // pages[PAGE_DAXUE], which holds a DaXueArticleView.
                    DaXueNewsTabLayout.getInstance().onDoubleClick();
                }
            }
        });
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(MainActivity.this);
            }
        });
        // Shows news first without going through the listener. Because curPage starts at -1, this
        // always runs.
        showPage(PAGE_NEWS);
    }

    /**
     * Maps a menu id to a PAGE_ index. Any id other than the four listed maps to PAGE_NEWS.
     */
    private int indexOf(int itemId) {
        switch (itemId) {
            case R.id.action_follow:
                return PAGE_FOLLOW;
            case R.id.action_publish:
                return PAGE_PUBLISH;
            case R.id.action_daxue:
                return PAGE_DAXUE;
            case R.id.action_mine:
                return PAGE_MINE;
            default:
                return PAGE_NEWS;
        }
    }

    /**
     * News reuses the shared NewsTabLayout instance, while the other pages get new fragments.
     * PAGE_PUBLISH and any other index return null.
     */
    private Fragment createPage(int index) {
        switch (index) {
            case PAGE_NEWS:
                return NewsTabLayout.getInstance();
            case PAGE_FOLLOW:
                return FollowArticleListView.newIns();
            case PAGE_DAXUE:
                return DaXueArticleView.newIns();
            case PAGE_MINE:
                return MineView.newIns();
            default:
                return null;
        }
    }

    /** 每页只添加一次，之后显示/隐藏切换 */
    private void showPage(int index) {
        // Choosing the page already shown produces no transaction and no event.
        if (index == curPage) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A page is created and added only the first time it is needed. Its tag lets onCreate find
        // it again after recreation.
        if (pages[index] == null) {
            pages[index] = createPage(index);
            pages[index].setUserVisibleHint(true);
            transaction.add(R.id.container, pages[index], TAG_PAGE + index);
        }
        // Hides every other created page, not just the previous one, so only the chosen page in
        // the array remains visible.
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null && i != index) {
                transaction.hide(pages[i]);
            }
        }
        // executed at once, so a page sees MainPageChangeEvent with its views in place
        transaction.show(pages[index]).commitNowAllowingStateLoss();
        curPage = index;
        // Example: tapping "mine" while news is shown hides page 0, shows page 4, sets curPage to
        // 4 and posts an event carrying 4.
        EventBus.getDefault().post(new MainPageChangeEvent(index));
    }
}
