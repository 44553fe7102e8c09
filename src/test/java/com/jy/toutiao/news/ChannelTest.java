/*
 * Robolectric tests of the channel editor opened from the main screen's add-channel button.
 * launch() builds MainActivity and keeps its controller. Every test calls it, so tearDown can
 * destroy the controller after waiting for each news sub-tab pager to get its adapter. subTabs()
 * finds the tab strip of page 1 of the news pager. position, cell and selected locate a channel's
 * row by its code among the editor's rows. Saves are checked in st().channels, and the rebuilt
 * news tabs are checked through the tab count.
 */
package com.jy.toutiao.news;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.MainActivity;
import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.model.entity.channel.ChannelGroup;
import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.news.NewsSubTabLayout;
import com.jy.toutiao.module.news.NewsTabLayout;
import com.jy.toutiao.module.news.channel.NewsChannelActivity;
import com.jy.toutiao.standin.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jy.toutiao.TestSupport.click;
import static com.jy.toutiao.TestSupport.items;
import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.loginAs;
import static com.jy.toutiao.TestSupport.next;
import static com.jy.toutiao.TestSupport.open;
import static com.jy.toutiao.TestSupport.row;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.started;
import static com.jy.toutiao.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7: editing my channels from the news tabs' + button. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * Reset to null before each test and set by launch(). tearDown uses it without a null check.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        loggedOut();
        controller = null;
    }

    @After
    public void tearDown() {
        // each news sub-tab's channel answer lands before the screen goes, not in the next test
        for (android.support.v4.app.Fragment f : NewsTabLayout.getInstance().getChildFragmentManager().getFragments()) {
            // Only sub-tabs that have a view are waited on. Fragments without one have no pager to
            // check.
            if (f instanceof NewsSubTabLayout && f.getView() != null) {
                ViewPager sub = f.getView().findViewById(R.id.view_pager_news);
                TestSupport.waitFor(() -> sub.getAdapter() != null);
            }
        }
        controller.pause().stop().destroy();
    }

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static TabLayout subTabs() {
        ViewPager pager = NewsTabLayout.getInstance().getView().findViewById(R.id.view_pager_news);
        // The news pager must hold 4 pages. instantiateItem returns the fragment for page 1, and
        // the test then waits for that fragment's view before reading its tab strip.
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        NewsSubTabLayout sub = (NewsSubTabLayout) pager.getAdapter().instantiateItem(pager, 1);
        TestSupport.waitFor(() -> sub.getView() != null);
        return sub.getView().findViewById(R.id.tab_layout_news);
    }

    private static int position(RecyclerView rv, String code) {
        List<?> items = items(rv);
        for (int i = 0; i < items.size(); i++) {
            // ChannelGroup header rows are skipped by the type check. A code with no row throws an
            // AssertionError naming the code.
            if (items.get(i) instanceof UserChannelVo && code.equals(((UserChannelVo) items.get(i)).getChannelCode())) {
                return i;
            }
        }
        throw new AssertionError(code);
    }

    private static View cell(NewsChannelActivity a, String code) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        return row(rv, position(rv, code));
    }

    private static boolean selected(NewsChannelActivity a, String code) {
        // A channel's chosen state is read from its tv_channel view's selected flag.
        return cell(a, code).findViewById(R.id.tv_channel).isSelected();
    }

    @Test
    public void tappingChannelsAddsAndRemovesThemAndLeavingSavesAndRebuildsTheTabs() {
        State.User me = user("reader");
        loginAs(me);
        MainActivity main = launch();
        // Before editing, page 1 of the news pager shows 3 sub-tabs.
        TestSupport.waitFor(() -> subTabs().getTabCount() == 3);

        // leaving before the channels have loaded (the server still busy) saves no empty selection
        synchronized (st()) {
            ActivityController<NewsChannelActivity> early = open(NewsChannelActivity.class,
                    new Intent(main, NewsChannelActivity.class));
            early.get().onBackPressed();
            // The early editor is opened, left and destroyed while st()'s monitor is still held.
            early.pause().stop().destroy();
        }

        click(main, R.id.add_channel_iv);
        Intent edit = next();
        ActivityController<NewsChannelActivity> c = open(NewsChannelActivity.class, edit);
        NewsChannelActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // More than 8 rows means the channels have arrived, not just the 8 group headers.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 8);

        List<String> groups = new ArrayList<>();
        for (Object o : items(rv)) {
            if (o instanceof ChannelGroup) {
                groups.add(((ChannelGroup) o).getTitle());
            }
        }
        assertEquals(Arrays.asList("小学学科:", "初中学科:", "高中学科:", "大学学科:", "幼儿学科:", "招生:", "素养:", "其它:"), groups);
        // Within its group, xiaoxue_shuxue comes right after xiaoxue_yuwen.
        assertEquals(position(rv, "xiaoxue_yuwen") + 1, position(rv, "xiaoxue_shuxue"));

        assertFalse(selected(a, "xiaoxue_shuxue"));
        // An unchosen channel becomes chosen when tapped. Adding daxue_jisuanji leaves the already
        // chosen chuzhong_yingyu chosen, and tapping chuzhong_yingyu unchoses it.
        cell(a, "xiaoxue_shuxue").performClick();
        assertTrue(selected(a, "xiaoxue_shuxue"));
        cell(a, "daxue_jisuanji").performClick();
        assertTrue(selected(a, "chuzhong_yingyu"));
        cell(a, "chuzhong_yingyu").performClick();
        assertFalse(selected(a, "chuzhong_yingyu"));

        // going to the background saves nothing and keeps the screen; leaving saves
        c.pause().stop();
        // The loading layer stays hidden after the pause and stop, so nothing was sent.
        assertEquals(View.GONE, a.findViewById(R.id.layout_loading).getVisibility());
        c.restart().resume();
        // Back and then stop is the exit that saves. The test polls until the server holds a list
        // for this user.
        a.onBackPressed();
        c.pause().stop();
        TestSupport.waitFor(() -> st().channels.get(me.id) != null);
        List<String> saved = new ArrayList<>();
        for (UserChannelVo v : st().channels.get(me.id)) {
            saved.add(v.getChannelCode());
        }
        assertTrue(saved.toString(), saved.containsAll(Arrays.asList("xiaoxue_shuxue", "daxue_jisuanji"))
                && !saved.contains("chuzhong_yingyu"));
        // the ChannelEvent rebuilds the news tabs from the saved list: 教育 now has 4 sub-channels
        TestSupport.waitFor(() -> subTabs().getTabCount() == 4);
    }

    @Test
    public void aRefusedSaveEndsTheLoading() {
        loginAs(user("reader"));
        click(launch(), R.id.add_channel_iv);
        ActivityController<NewsChannelActivity> c = open(NewsChannelActivity.class, next());
        NewsChannelActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 8);
        // The expired token makes the server refuse the save.
        AppConfig.TOKEN = "expired"; // the server no longer knows this session
        a.onBackPressed();
        c.pause().stop(); // leaving saves: the refusal ends the loading
        View loading = a.findViewById(R.id.layout_loading);
        // The loading layer is visible right after leaving and hides once the refusal comes back.
        assertEquals(View.VISIBLE, loading.getVisibility());
        TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void aVisitorIsSentToLoginInsteadOfTheEditor() {
        MainActivity main = launch();
        click(main, R.id.add_channel_iv);
        // Runs the main looper so the toast is shown. Its text is then read from the first child
        // of the toast's view.
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup toast = (android.view.ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals("请先登录", ((android.widget.TextView) toast.getChildAt(0)).getText().toString());
        assertEquals(LoginActivity.class.getName(), started());
    }
}
