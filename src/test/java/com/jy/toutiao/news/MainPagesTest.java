/*
 * Drives two pages of the main screen through the bottom navigation bar: the follow feed and the
 * university page with its three tabs. Each test starts signed out and builds `MainActivity`
 * through `launch`. The teardown destroys that same controller, so every test must call `launch`
 * before it ends. Failure paths are forced by pointing the static `ReqUrlConstants.URL_DOC_LIST`
 * at another endpoint, and a `finally` block restores it so later tests see the real one. Results
 * are awaited with `TestSupport.waitFor` because the lists load asynchronously.
 */
package com.jy.toutiao.news;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.jy.toutiao.MainActivity;
import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.news.daxue.DaXueNewsTabLayout;
import com.jy.toutiao.module.user.MineInfosView;
import com.jy.toutiao.standin.State;
import com.jy.toutiao.ui.binder.news.NewsArticleFollowBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleFollowLessImgeViewBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleFollowMoreImgeViewBinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

import static com.jy.toutiao.TestSupport.items;
import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.loginAs;
import static com.jy.toutiao.TestSupport.next;
import static com.jy.toutiao.TestSupport.row;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: the follow feed (page 1) and the university page (page 3) of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private BottomNavigationView bar;

    @Before
    public void setUp() {
        loggedOut();
    }

    @After
    public void tearDown() {
        // `controller` is set only by `launch`; a test that never launches would fail here with a
        // null controller.
        controller.pause().stop().destroy();
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        bar = main.findViewById(R.id.bottom_navigation);
    }

    @Test
    public void followFeedLoadsOnItsPagePagesOnScrollAndOpensTheAuthor() {
        // The reader signs in, and the writer gets 12 articles; following the writer lets the feed
        // fill with those articles.
        State.User me = user("reader");
        loginAs(me);
        State.User writer = user("作者");
        for (int i = 0; i < 12; i++) {
            // Covers cycle through 0, 1, 2, 3, so the newest four (i = 11, 10, 9, 8) carry 3, 2, 1
            // and 0 covers.
            News.doc(writer, "", i % 4);
        }
        st().follows(me.id).add(writer.id);
        launch();
        bar.setSelectedItemId(R.id.action_follow);
        ShadowLooper.idleMainLooper();
        // The follow page's fragment is found by its tag; its view appears only once the page has
        // been shown.
        Fragment follow = main.getSupportFragmentManager().findFragmentByTag("main_page_1");
        // The first page holds 10 of the 12 articles, and the last 2 come from the next page.
        TestSupport.waitFor(() -> follow.getView() != null && items(News.rows(follow.getView())).size() == 10);
        RecyclerView rv = News.rows(follow.getView());

        // the row type follows the cover count: 3, 2, 1, 0 covers from the newest down
        Class<?>[] rows = {NewsArticleFollowMoreImgeViewBinder.class, NewsArticleFollowLessImgeViewBinder.class,
                NewsArticleFollowLessImgeViewBinder.class, NewsArticleFollowBinder.class};
        for (int i = 0; i < rows.length; i++) {
            // The row's view holder is a class nested in its binder, so the enclosing class names
            // the binder that drew it; 2 covers and 1 cover both map to the same "less images"
            // binder.
            assertEquals(rows[i], rv.findViewHolderForAdapterPosition(i).getClass().getEnclosingClass());
        }

        // a failed page is no end of the list: scrolling asks for it again
        SwipeRefreshLayout refresh = follow.getView().findViewById(R.id.refresh_layout);
        String url = ReqUrlConstants.URL_DOC_LIST;
        // Until the `finally` runs, the next-page request goes to an endpoint the server does not
        // have, so loading more fails and the refresh indicator must stop.
        ReqUrlConstants.URL_DOC_LIST = TestSupport.server().root() + "/no_such_endpoint";
        try {
            rv.scrollBy(0, 100000);
            TestSupport.waitFor(() -> !refresh.isRefreshing());
        } finally {
            ReqUrlConstants.URL_DOC_LIST = url;
        }
        // Scrolling back up and down again triggers another next-page request, which now succeeds:
        // 10 + 2 = 12 rows.
        rv.scrollBy(0, -200);
        rv.scrollBy(0, 100000);
        TestSupport.waitFor(() -> items(rv).size() == 12);

        // Tapping the avatar of the first row starts the author's profile screen with the author's
        // id in `extra_k1`.
        row(rv, 0).findViewById(R.id.iv_avatar).performClick();
        Intent profile = next();
        assertEquals(MineInfosView.class.getName(), profile.getComponent().getClassName());
        assertEquals(writer.id, profile.getLongExtra("extra_k1", 0));

        // coming back to the page reloads it from the first page
        bar.setSelectedItemId(R.id.action_news);
        bar.setSelectedItemId(R.id.action_follow);
        TestSupport.waitFor(() -> items(rv).size() == 10);
        assertEquals(writer.id, ((DocSummary) items(rv).get(0)).getUid());

        // a view built again (detached and attached) still reloads when the page comes back
        main.getSupportFragmentManager().beginTransaction().detach(follow).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(follow).commitNow();
        RecyclerView again = News.rows(follow.getView());
        TestSupport.waitFor(() -> items(again).size() == 10);
        // Growing the list to 12 first makes the later return to 10 a real reload and not an
        // unchanged list.
        again.scrollBy(0, 100000);
        TestSupport.waitFor(() -> items(again).size() == 12);
        bar.setSelectedItemId(R.id.action_news);
        bar.setSelectedItemId(R.id.action_follow);
        TestSupport.waitFor(() -> items(again).size() == 10);
    }

    @Test
    public void universityPageShowsNewsAdmissionsAndTheNavigationSite() {
        launch();
        bar.setSelectedItemId(R.id.action_daxue);
        // The university page is a singleton fragment whose view exists only after its tab is
        // selected.
        TestSupport.waitFor(() -> DaXueNewsTabLayout.getInstance().getView() != null);
        View root = DaXueNewsTabLayout.getInstance().getView();
        TabLayout tabs = root.findViewById(R.id.tab_layout_news);
        ViewPager pager = root.findViewById(R.id.view_pager_news);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"大学新闻", "招生招聘", "网址导航"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        // The first two tabs each list two known titles; they are compared as sets, so the order
        // the server returns does not matter.
        String[][] expected = {{"多所高校公布新学期开学安排", "大学生创新创业大赛决赛落幕"}, {"强基计划招生简章发布", "高校春季招聘会信息汇总"}};
        for (int t = 0; t < 2; t++) {
            tabs.getTabAt(t).select();
            // `instantiateItem` returns the fragment the pager already holds for that position, so
            // its list can be inspected.
            Fragment list = (Fragment) pager.getAdapter().instantiateItem(pager, t);
            TestSupport.waitFor(() -> list.getView() != null && items(News.rows(list.getView())).size() == 2);
            Set<String> got = new HashSet<>();
            for (Object o : items(News.rows(list.getView()))) {
                got.add(((DocSummary) o).getTitle());
            }
            assertEquals(new HashSet<>(java.util.Arrays.asList(expected[t])), got);
        }

        tabs.getTabAt(2).select();
        Fragment nav = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        TestSupport.waitFor(() -> nav.getView() != null);
        // Draining the main looper lets the navigation tab's `WebView` load its page before the
        // URL is read.
        ShadowLooper.idleMainLooper();
        assertEquals("http://nav-api.example/site/nav",
                shadowOf((WebView) nav.getView().findViewById(R.id.wv_content)).getLastLoadedUrl());

        // tapping the current bottom tab again refreshes the list on screen
        tabs.getTabAt(0).select();
        Fragment list = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        SwipeRefreshLayout refresh = list.getView().findViewById(R.id.refresh_layout);
        // The first load must finish before the next step; otherwise `isRefreshing` could still be
        // true from that load.
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        // The daxue item is already selected, so selecting it again is a reselection, which starts
        // a refresh of the visible list.
        bar.setSelectedItemId(R.id.action_daxue);
        assertTrue(refresh.isRefreshing());
        TestSupport.waitFor(() -> !refresh.isRefreshing());

        // a refused list answer ends the refresh too (here: an endpoint that refuses this request)
        String listUrl = ReqUrlConstants.URL_DOC_LIST;
        // This endpoint refuses the list request, so the test checks that a rejected answer, like
        // a successful one, clears the refresh indicator.
        ReqUrlConstants.URL_DOC_LIST = TestSupport.server().root() + "/doc/get_summary";
        try {
            bar.setSelectedItemId(R.id.action_daxue);
            assertTrue(refresh.isRefreshing());
            TestSupport.waitFor(() -> !refresh.isRefreshing());
        } finally {
            ReqUrlConstants.URL_DOC_LIST = listUrl;
        }
    }
}
