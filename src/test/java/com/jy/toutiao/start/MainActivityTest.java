/*
 * Drives MainActivity under Robolectric against the local server from TestSupport, checking the
 * bottom navigation, the news tab strip built from the server's channels or the bundled ones, and
 * the article list's paging, refresh and row clicks. setUp clears the static NewsTabLayout
 * instance and the login globals and subscribes this object to EventBus before any test calls
 * launch(). tearDown unsubscribes and takes down whatever activity controller still holds. The
 * list(int) and rows(Fragment) helpers find a tab's article list once its first page has loaded,
 * and lay its RecyclerView out so row views exist to click and scroll.
 */
package com.jy.toutiao.start;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.MainActivity;
import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.domain.NewsManager;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.event.MainPageChangeEvent;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.news.NewsSubTabLayout;
import com.jy.toutiao.module.news.NewsTabLayout;
import com.jy.toutiao.module.news.article.NewsArticleView;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.module.wenda.detail.WendaDetailActivity;
import com.jy.toutiao.ui.binder.news.NewsArticleLessImgeViewBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleMoreImgeViewBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleTextViewBinder;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by launch(); a test that destroys the activity itself sets it to null so tearDown does
     * not pause and destroy it a second time.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Every MainPageChangeEvent received while registered, in arrival order; tests read the first
     * entry and the last one.
     */
    private final List<Integer> pageEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // a launch starts a new process: no news page left from another test's main screen
        Field instance = NewsTabLayout.class.getDeclaredField("instance");
        // The field is static, so set(null, null) clears it; setAccessible lets the reflective
        // write through whatever access the field declares.
        instance.setAccessible(true);
        instance.set(null, null);
        // Login globals are static and outlive a test, so they are reset here for every test to
        // start logged out.
        AppConfig.UID = 0;
        AppConfig.TOKEN = "";
        // Registering before launch() is what lets the launch's own PAGE_NEWS event land at index
        // 0 of pageEvents.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is process-wide; without this, later tests' page events would also
        // reach this instance.
        EventBus.getDefault().unregister(this);
        // Null when the test never launched or already destroyed the activity itself.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onPage(MainPageChangeEvent event) {
        pageEvents.add(event.getCurPage());
    }

    private void launch() {
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // exist before any view lookup.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private TabLayout newsTabs() {
        // Only valid after launch(), once the static NewsTabLayout instance has a view.
        return NewsTabLayout.getInstance().getView().findViewById(R.id.tab_layout_news);
    }

    /** The article list of a news tab, once its first page has arrived. */
    private NewsArticleView list(int tab) {
        ViewPager pager = NewsTabLayout.getInstance().getView().findViewById(R.id.view_pager_news);
        // Waits for the channels: the pager needs at least tab + 1 pages, so list(2) waits for a
        // count of 3.
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > tab);
        // The page is read back from getCurrentItem on the next lines, so this select must already
        // have moved the pager to the tab.
        newsTabs().getTabAt(tab).select();
        NewsArticleView list = (NewsArticleView) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView rv = list.getView().findViewById(R.id.recycler_view);
        // Waits until the tab's first page of articles has reached the adapter.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return list;
    }

    private static RecyclerView rows(Fragment list) {
        RecyclerView rv = list.getView().findViewById(R.id.recycler_view);
        // A RecyclerView only creates row views during layout; measuring and laying it out at
        // 720x1280 gives findViewHolderForAdapterPosition and scrollBy something to work on.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    @Test
    public void bottomBarSwitchesPagesAndReselectingNewsRefreshesTheList() {
        launch();
        // Launching alone posts the news page as the first page event.
        assertEquals(Integer.valueOf(MainActivity.PAGE_NEWS), pageEvents.get(0));
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        bar.setSelectedItemId(R.id.action_follow);
        assertEquals(Integer.valueOf(MainActivity.PAGE_FOLLOW), pageEvents.get(pageEvents.size() - 1));
        // Running the main looper lets the page switch's fragment work finish, after which the
        // news page fragment, tagged main_page_0, is hidden.
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_page_0").isHidden());

        bar.setSelectedItemId(R.id.action_news);
        assertEquals(Integer.valueOf(MainActivity.PAGE_NEWS), pageEvents.get(pageEvents.size() - 1));
        NewsArticleView list = list(0);
        SwipeRefreshLayout refresh = list.getView().findViewById(R.id.refresh_layout);
        assertTrue(!refresh.isRefreshing());
        // Choosing the news item while it is already selected starts a refresh of the visible
        // list, seen as the SwipeRefreshLayout spinning.
        bar.setSelectedItemId(R.id.action_news);
        assertTrue(refresh.isRefreshing());
        // Waiting for the refresh to end keeps its answer from arriving during tearDown.
        TestSupport.waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void newsTabsComeFromTheServerAndAParentShowsItsSubTabs() {
        launch();
        // The server's channel list gives four top-level tabs.
        TestSupport.waitFor(() -> newsTabs().getTabCount() == 4);
        assertEquals("推荐", newsTabs().getTabAt(0).getText().toString());
        assertEquals("教育", newsTabs().getTabAt(1).getText().toString());

        newsTabs().getTabAt(1).select();
        ViewPager pager = NewsTabLayout.getInstance().getView().findViewById(R.id.view_pager_news);
        // Tab 1 is a parent channel, so its page is a NewsSubTabLayout carrying its own strip of
        // three sub-tabs.
        NewsSubTabLayout sub = (NewsSubTabLayout) pager.getAdapter().instantiateItem(pager, 1);
        TestSupport.waitFor(() -> sub.getView() != null
                && ((TabLayout) sub.getView().findViewById(R.id.tab_layout_news)).getTabCount() == 3);

        // a sub-tab whose screen goes before its channels come back builds nothing
        AtomicBoolean answered = new AtomicBoolean();
        // Re-attaching the sub-tab asks for its channels again; doing that and destroying the
        // screen while holding the lock on TestSupport.st() is how the test gets the screen gone
        // before that answer comes back.
        synchronized (TestSupport.st()) {
            FragmentManager fm = NewsTabLayout.getInstance().getChildFragmentManager();
            fm.beginTransaction().detach(sub).commitNow();
            fm.beginTransaction().attach(sub).commitNow();
            controller.pause().stop().destroy();
            // Already destroyed here, so tearDown must skip it.
            controller = null;
        }
        // A later channel request of its own; once its callback has run, waiting on it has given
        // the earlier answer time to reach the destroyed screen without failing the test.
        NewsManager.getIns().getAllChannel(vo -> answered.set(true));
        TestSupport.waitFor(answered::get);
        // and so does the news tab strip of a main screen that goes first
        synchronized (TestSupport.st()) {
            launch();
            controller.pause().stop().destroy();
            controller = null;
        }
        // Reset so the second wait only ends on the second request's callback.
        answered.set(false);
        NewsManager.getIns().getAllChannel(vo -> answered.set(true));
        TestSupport.waitFor(answered::get);
    }

    @Test
    public void newsTabsFallBackToTheBundledChannelsWhenTheServerIsDown() {
        // CHANNEL_INIT is a mutable static shared by every test, so the real value is kept for the
        // finally block to put back.
        String init = ReqUrlConstants.CHANNEL_INIT;
        // A path the server does not serve makes the channel request fail, so the four tabs must
        // come from the channels bundled with the app.
        ReqUrlConstants.CHANNEL_INIT = TestSupport.server().root() + "/no_such_endpoint";
        try {
            launch();
            TestSupport.waitFor(() -> newsTabs().getTabCount() == 4);
            assertEquals("资讯", newsTabs().getTabAt(3).getText().toString());
        } finally {
            ReqUrlConstants.CHANNEL_INIT = init;
        }
    }

    @Test
    public void articleListPagesRefreshesAndOpensDocs() {
        launch();
        NewsArticleView list = list(0);
        RecyclerView rv = rows(list);
        // The first page holds 10 articles.
        assertEquals(10, rv.getAdapter().getItemCount());
        MultiTypeAdapter adapter = (MultiTypeAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int covers = ((DocSummary) adapter.getItems().get(i)).getCoverImgs().size();
            Class<?> row = adapter.getTypePool().getItemViewBinder(adapter.getItemViewType(i)).getClass();
            // The row type follows the cover count: 3 or more uses the more-image binder, 1 or 2
            // the less-image one, 0 the text one; a doc with 2 covers must get
            // NewsArticleLessImgeViewBinder.
            assertEquals(covers >= 3 ? NewsArticleMoreImgeViewBinder.class : covers > 0
                    ? NewsArticleLessImgeViewBinder.class : NewsArticleTextViewBinder.class, row);
        }

        int total;
        synchronized (TestSupport.st()) {
            // The expected total is every published doc of type 1 in the server's state, read
            // under the same lock the server state is guarded by in this test.
            total = TestSupport.st().published(d -> d.s.getDocType() == 1).size();
        }
        TestSupport.waitFor(() -> {
            // Each poll scrolls far past the end to ask for the next page, until every page has
            // arrived.
            rv.scrollBy(0, 100000);
            return rv.getAdapter().getItemCount() == total;
        });
        int all = rv.getAdapter().getItemCount();
        // past the last page nothing more is asked for, and no page comes twice
        rv.scrollBy(0, -200);
        // Scrolling back and down again past the last page fires the load-more check once more;
        // the count must stay at total.
        rv.scrollBy(0, 100000);
        SwipeRefreshLayout refresh = list.getView().findViewById(R.id.refresh_layout);
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        assertEquals(total, rv.getAdapter().getItemCount());

        // A refresh replaces all loaded pages with the first 10 articles.
        list.onRefresh();
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 10);

        rv.scrollToPosition(0);
        // rows() lays the list out again after the jump to the top so position 0 has a view holder
        // to click.
        rows(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        String opened = shadowOf(main).getNextStartedActivity().getComponent().getClassName();
        assertEquals(NewsContentActivity.class.getName(), opened);
        // all was taken before the refresh, so this proves more than one page had loaded.
        assertTrue(all > 10);
    }

    @Test
    public void aQuestionOpensTheQuestionPage() {
        launch();
        // Tab 2's first article is of type 7, a question.
        NewsArticleView list = list(2);
        RecyclerView rv = rows(list);
        DocSummary first = (DocSummary) ((MultiTypeAdapter) rv.getAdapter()).getItems().get(0);
        assertEquals(7, first.getDocType());
        // A type 7 row opens WendaDetailActivity rather than NewsContentActivity.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(WendaDetailActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
