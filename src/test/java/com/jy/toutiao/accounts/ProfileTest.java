/*
 * Opens a user's profile screen as a visitor and as a logged-in reader, and checks its header, its
 * two paged lists and the follow button against the shared state from st(). Docs are added to that
 * state before the screen opens, so the first request already sees them. The open helper starts
 * MineInfosView through its start method and picks up the launched activity. The list helper finds
 * a tab's RecyclerView by fragment class, so a tab must have built its view before it is looked
 * up.
 */
package com.jy.toutiao.accounts;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.common.data.DocTypeEnum;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.ask.article.UserAskListView;
import com.jy.toutiao.module.news.my_published.UserArticleListView;
import com.jy.toutiao.module.user.MineInfosView;
import com.jy.toutiao.standin.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.jy.toutiao.TestSupport.click;
import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.loginAs;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.text;
import static com.jy.toutiao.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        loggedOut();
    }

    private static MineInfosView open(long uid) {
        MineInfosView.start(RuntimeEnvironment.getApplication(), uid, MineInfosView.C_NOT_FOLLOW);
        return Acc.open(MineInfosView.class);
    }

    /**
     * Searches the fragments the activity's manager holds at this moment. It throws instead of
     * returning null, so a missing tab fails the test at once.
     */
    private static RecyclerView list(MineInfosView a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError(tab + " missing");
    }

    private static void add(State.User author, DocTypeEnum type, String title) {
        // Holds the state's lock while adding, the same lock other tests take when reading its doc
        // list.
        synchronized (st()) {
            st().addDoc(author, type.getCode(), State.PUBLISHED, "", title, "正文", Collections.<String>emptyList());
        }
    }

    /** Job 8: header from get_account_stat, the author's articles and asks (page 2 appended), follow and unfollow. */
    @Test
    public void profile() {
        State.User author = user("作者甲");
        // Twelve articles and eleven asks. With a first page of 10 rows, each list needs exactly
        // one more page, adding 2 and 1 rows, which the scrolls below trigger.
        for (int i = 0; i < 12; i++) {
            add(author, DocTypeEnum.article, "文章" + i);
        }
        for (int i = 0; i < 11; i++) {
            add(author, DocTypeEnum.ask, "提问" + i);
        }

        MineInfosView visitor = open(author.id);
        TestSupport.waitFor(() -> "作者甲".equals(text(visitor.findViewById(R.id.tv_name))));
        // A visitor who is not logged in taps follow and is sent to the login screen instead.
        click(visitor, R.id.tv_follow);
        Acc.next(LoginActivity.class);

        State.User reader = user("读者乙");
        loginAs(reader);
        MineInfosView a = open(author.id);
        // The reader does not follow the author yet, so the button shows the follow label.
        TestSupport.waitFor(() -> "+关注".equals(text(a.findViewById(R.id.tv_follow))));
        assertEquals("作者甲", text(a.findViewById(R.id.tv_title)));

        RecyclerView articles = list(a, UserArticleListView.class);
        TestSupport.waitFor(() -> articles.getAdapter().getItemCount() == 10);
        // Scrolling far past the end requests page 2, and the count goes from 10 to 12.
        articles.scrollBy(0, 100000);
        TestSupport.waitFor(() -> articles.getAdapter().getItemCount() == 12);
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The ask tab's fragment is looked up only after the pager has switched to it.
        RecyclerView asks = list(a, UserAskListView.class);
        TestSupport.waitFor(() -> asks.getAdapter().getItemCount() == 10);
        asks.scrollBy(0, 100000);
        TestSupport.waitFor(() -> asks.getAdapter().getItemCount() == 11);

        // Each tap toggles the relation in the shared state, and the label follows it.
        click(a, R.id.tv_follow);
        TestSupport.waitFor(() -> "已关注".equals(text(a.findViewById(R.id.tv_follow))));
        assertTrue(st().follows(reader.id).contains(author.id));
        click(a, R.id.tv_follow);
        TestSupport.waitFor(() -> "+关注".equals(text(a.findViewById(R.id.tv_follow))));
        assertFalse(st().follows(reader.id).contains(author.id));
    }

    /** Job 8: a refused answer to either list ends that tab's refresh. */
    @Test
    public void refusedListsEndTheirRefresh() {
        State.User author = user("作者丙");
        // Saves both URLs so the finally block can restore them. They are static fields, so later
        // tests would otherwise hit the refusing endpoint.
        String articles = ReqUrlConstants.URL_DOC_USER_ARTICLE_LIST, asks = ReqUrlConstants.URL_ASK_USER_ASK_LIST;
        // an endpoint that refuses these requests
        ReqUrlConstants.URL_DOC_USER_ARTICLE_LIST = ReqUrlConstants.URL_ASK_USER_ASK_LIST =
                TestSupport.server().root() + "/doc/get_summary";
        try {
            MineInfosView a = open(author.id);
            // The list's parent is the tab's SwipeRefreshLayout.
            SwipeRefreshLayout articleTab = (SwipeRefreshLayout) list(a, UserArticleListView.class).getParent();
            TestSupport.waitFor(() -> !articleTab.isRefreshing());
            ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
            SwipeRefreshLayout askTab = (SwipeRefreshLayout) list(a, UserAskListView.class).getParent();
            // Switching to the ask tab starts its refresh, and that refresh must still be running
            // before the refused answer ends it.
            assertTrue(askTab.isRefreshing());
            TestSupport.waitFor(() -> !askTab.isRefreshing());
        } finally {
            ReqUrlConstants.URL_DOC_USER_ARTICLE_LIST = articles;
            ReqUrlConstants.URL_ASK_USER_ASK_LIST = asks;
        }
    }
}
