/*
 * Covers the favourites, following and fans screens. Each one holds a list fragment in the
 * activity's container with a paged RecyclerView. A test fills the shared state, logs in, calls
 * the screen's start method, and opens the activity from the intent that call sent. The single
 * controller field keeps that activity so tearDown can destroy it. A refused session is simulated
 * by overwriting AppConfig.TOKEN and restoring it afterwards. The tests also check that a list
 * whose view is detached and attached again, or that gets a change event from another thread,
 * still reloads.
 */
package com.jy.toutiao.lists;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.model.entity.common.LoadingBean;
import com.jy.toutiao.model.entity.common.LoadingEndBean;
import com.jy.toutiao.model.entity.event.FavChangeEvent;
import com.jy.toutiao.model.entity.follow.UserFollowVo;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.follow.fans.FansListActivity;
import com.jy.toutiao.module.mine.follow_fav.FollowAndFavActivity;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.module.user.MineInfosView;
import com.jy.toutiao.standin.State;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.jy.toutiao.TestSupport.items;
import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.loginAs;
import static com.jy.toutiao.TestSupport.next;
import static com.jy.toutiao.TestSupport.row;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.text;
import static com.jy.toutiao.TestSupport.unique;
import static com.jy.toutiao.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavFollowFansTest {

    /**
     * Only the screen last opened; each test opens one.
     */
    private ActivityController<? extends AppCompatActivity> controller;

    @Before
    public void setUp() {
        loggedOut();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the screen from the intent its start() sent and waits for its list's first answer. */
    private <T extends AppCompatActivity> RecyclerView open(Class<T> type, int rowsAtLeast) {
        // next() takes the intent that the start method fired, and the screen is set up with it.
        controller = TestSupport.open(type, next());
        Fragment list = controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView rv = list.getView().findViewById(R.id.recycler_view);
        // Waits for at least that many rows, counting any loading or end row.
        TestSupport.waitFor(() -> Lists.count(rv) >= rowsAtLeast);
        return rv;
    }

    private static void confirmDialog() {
        // Removing a favourite and unfollowing both ask for confirmation in a dialog; this presses
        // its confirm button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void myFavouritesPageOpenRemoveAndFollowAChangeOnAnArticlePage() {
        State.User me = user("收藏者");
        State.User author = user("作者");
        State.Doc[] docs = new State.Doc[12];
        // Twelve favourites, each stored as the doc id followed by ":1", listed newest first. The
        // first page shows docs 11 down to 2 plus a loading row, 11 rows. The second page adds
        // docs 1 and 0 plus the end row, 13 rows in all.
        for (int i = 0; i < docs.length; i++) {
            docs[i] = Lists.doc(author, 1, State.PUBLISHED, unique("收藏文章"));
            st().favs(me.id).add(docs[i].s.getId() + ":1");
        }
        loginAs(me);
        FollowAndFavActivity.start(FollowAndFavActivity.T_FAV, RuntimeEnvironment.getApplication());
        RecyclerView rv = open(FollowAndFavActivity.class, 11);
        assertEquals("收藏", controller.get().getSupportActionBar().getTitle());
        assertEquals(docs[11].s.getTitle(), ((DocSummary) items(rv).get(0)).getTitle());
        assertTrue(items(rv).get(10) instanceof LoadingBean);

        rv.scrollBy(0, 100000);
        TestSupport.waitFor(() -> Lists.count(rv) == 13);
        assertEquals(docs[0].s.getTitle(), ((DocSummary) items(rv).get(11)).getTitle());
        assertTrue(items(rv).get(12) instanceof LoadingEndBean); // the last page ends with the end row

        row(rv, 0).performClick();
        Intent opened = next();
        assertEquals(NewsContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(docs[11].s.getIdCode(), opened.getStringExtra(NewsContentActivity.EXTRA_PARAM1));

        String token = AppConfig.TOKEN;
        // With the token overwritten, the removal is refused; the list refreshes and still has 13
        // rows.
        AppConfig.TOKEN = "ended"; // a session the server has ended: the removal is refused, the row stays
        row(rv, 0).findViewById(R.id.iv_fav).performClick();
        confirmDialog();
        TestSupport.waitFor(() -> !((SwipeRefreshLayout) rv.getParent()).isRefreshing());
        assertEquals(13, Lists.count(rv));
        AppConfig.TOKEN = token;
        row(rv, 0).findViewById(R.id.iv_fav).performClick();
        confirmDialog();
        // After docs[11] is removed, the list reloads with docs[10] first, and the favourite is
        // gone from the state.
        TestSupport.waitFor(() -> Lists.count(rv) == 12);
        assertEquals(docs[10].s.getTitle(), ((DocSummary) items(rv).get(0)).getTitle());
        assertFalse(st().favs(me.id).contains(docs[11].s.getId() + ":1"));

        // the list's view is made again, as a pager does, and still follows changes
        FragmentManager fm = controller.get().getSupportFragmentManager();
        Fragment list = fm.findFragmentById(R.id.container);
        fm.beginTransaction().detach(list).commitNow();
        fm.beginTransaction().attach(list).commitNow();
        RecyclerView again = list.getView().findViewById(R.id.recycler_view);
        // Eleven rows after the reload: the first ten remaining docs plus a loading row.
        TestSupport.waitFor(() -> Lists.count(again) == 11);

        // an article page posts the change from the WebView's bridge thread
        State.Doc faved = Lists.doc(author, 1, State.PUBLISHED, unique("新收藏"));
        st().favs(me.id).add(faved.s.getId() + ":1");
        // The event is posted from a new thread. The list must still reload, so the newly
        // favourited doc comes first and the count stays at 11.
        new Thread(() -> EventBus.getDefault().post(new FavChangeEvent())).start();
        TestSupport.waitFor(() -> Lists.count(again) == 11
                && faved.s.getTitle().equals(((DocSummary) items(again).get(0)).getTitle()));
    }

    @Test
    public void usersIFollowOpenAProfileAndUnfollow() {
        State.User me = user("关注者");
        State.User[] followed = new State.User[11];
        // Eleven followed users, listed newest first. The first page holds 教育号10 down to 教育号1, and
        // scrolling adds 教育号0.
        for (int i = 0; i < followed.length; i++) {
            followed[i] = user("教育号" + i);
            st().follows(me.id).add(followed[i].id);
        }
        loginAs(me);
        FollowAndFavActivity.start(FollowAndFavActivity.T_FOLLOW, RuntimeEnvironment.getApplication());
        RecyclerView rv = open(FollowAndFavActivity.class, 10);
        assertEquals("关注", controller.get().getSupportActionBar().getTitle());
        assertEquals("教育号10", ((UserFollowVo) items(rv).get(0)).getUserName());
        rv.scrollBy(0, 100000);
        TestSupport.waitFor(() -> Lists.count(rv) == 11);
        assertEquals("教育号0", text(row(rv, 10).findViewById(R.id.tv_mediaName)));

        // pull to refresh after a load-more: the first page again, the second follows on scrolling
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) rv.getParent();
        ((SwipeRefreshLayout.OnRefreshListener) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.container)).onRefresh();
        TestSupport.waitFor(() -> !swipe.isRefreshing());
        // The refresh goes back to the first page only: 10 rows, with 教育号10 first again.
        assertEquals(10, Lists.count(rv));
        assertEquals("教育号10", ((UserFollowVo) items(rv).get(0)).getUserName());
        rv.scrollBy(0, 100000);
        TestSupport.waitFor(() -> Lists.count(rv) == 11);

        // a refresh the server refuses ends its spinner
        String token = AppConfig.TOKEN;
        // A refused refresh must still stop the spinner. The token is restored before the next
        // step.
        AppConfig.TOKEN = "ended";
        ((SwipeRefreshLayout.OnRefreshListener) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.container)).onRefresh();
        TestSupport.waitFor(() -> !swipe.isRefreshing());
        AppConfig.TOKEN = token;

        row(rv, 10).performClick();
        Intent profile = next();
        assertEquals(MineInfosView.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the followed user's id under extra_k1.
        assertEquals(followed[0].id, profile.getLongExtra("extra_k1", 0));

        // Unfollowing the first row, 教育号10, removes it from the list and from the state after
        // confirmation, and 教育号9 moves to the top.
        row(rv, 0).findViewById(R.id.tv_cancle_follow).performClick();
        confirmDialog();
        TestSupport.waitFor(() -> Lists.count(rv) == 10);
        assertEquals(followed[9].id, ((UserFollowVo) items(rv).get(0)).getUid());
        assertFalse(st().follows(me.id).contains(followed[10].id));
    }

    @Test
    public void myFansAreTheUsersFollowingMe() {
        State.User me = user("被关注者");
        State.User fan = user("粉丝甲");
        State.User other = user("路人");
        st().follows(fan.id).add(me.id);
        st().follows(me.id).add(other.id);
        loginAs(me);
        FansListActivity.start(RuntimeEnvironment.getApplication());
        RecyclerView rv = open(FansListActivity.class, 1);
        assertEquals("我的粉丝", controller.get().getSupportActionBar().getTitle());
        assertEquals(1, Lists.count(rv));
        assertEquals("粉丝甲", text(row(rv, 0).findViewById(R.id.tv_mediaName)));
    }
}
