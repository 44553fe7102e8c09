/*
 * Logs in as the admin and drives the review screen's three tabs. Approving a submitted doc moves
 * it out of the waiting tab and into the published list; rejecting moves it to the rejected tab,
 * where it can be deleted. Docs with status 2 are created before the screen opens, with ten
 * fillers so the waiting list runs past one page. Every activity opened is kept for tearDown. The
 * test registers itself on EventBus so that exceptions thrown in subscribers are collected and
 * asserted empty at the end.
 */
package com.jy.toutiao.lists;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.module.news.manager.AdminisActivity;
import com.jy.toutiao.module.news.manager.AdminisTabLayout;
import com.jy.toutiao.module.news.manager.to_check.AdminisArticleListView;
import com.jy.toutiao.standin.State;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.jy.toutiao.TestSupport.click;
import static com.jy.toutiao.TestSupport.items;
import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.loginAs;
import static com.jy.toutiao.TestSupport.next;
import static com.jy.toutiao.TestSupport.open;
import static com.jy.toutiao.TestSupport.row;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.unique;
import static com.jy.toutiao.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdminReviewTest {

    /**
     * Every activity opened during the test, in order. tearDown pauses, stops and destroys each
     * one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * EventBus reports an exception thrown by a subscriber as an event instead of rethrowing it.
     * The exceptions are gathered here and checked at the end of the test.
     */
    private final List<Throwable> subscriberFailures = new ArrayList<>();
    /**
     * Set once the admin screen is open. tab() depends on it.
     */
    private ViewPager pager;

    @Before
    public void setUp() {
        loggedOut();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onSubscriberFailure(SubscriberExceptionEvent event) {
        subscriberFailures.add(event.throwable);
    }

    /** The rows of one tab (0 待审核, 1 不通过, 2 已通过), shown as the user would by choosing it. */
    private RecyclerView tab(int index) {
        pager.setCurrentItem(index);
        // Asks the pager's adapter for the fragment at that position after switching to it, and
        // returns that fragment's list.
        AdminisArticleListView list = (AdminisArticleListView) pager.getAdapter().instantiateItem(pager, index);
        return list.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Matches by doc id over the adapter's items, skipping items that are not docs, such as the
     * footer. Returns -1 when the doc is absent, which the waits below treat as gone.
     */
    private static int position(RecyclerView rv, State.Doc doc) {
        for (int i = 0; i < Lists.count(rv); i++) {
            Object o = items(rv).get(i);
            if (o instanceof DocSummary && ((DocSummary) o).getId() == doc.s.getId()) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the row's doc the way the list does and presses one of the review buttons. */
    private void review(RecyclerView rv, State.Doc doc, int button) {
        row(rv, position(rv, doc)).performClick();
        Intent intent = next();
        // Rows in the waiting tab open the article with extra_param2 set to 1, unlike the REQ_PASS
        // value that the published tab sends.
        assertEquals(1, intent.getIntExtra("extra_param2", -1));
        ActivityController<NewsContentActivity> c = open(NewsContentActivity.class, intent);
        controllers.add(c);
        NewsContentActivity page = c.get();
        WebView web = page.findViewById(R.id.container);
        // Waits until the WebView has loaded a URL ending in the doc's id code before pressing a
        // button.
        TestSupport.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith(doc.s.getIdCode()));
        assertEquals(View.VISIBLE, page.findViewById(button).getVisibility());
        click(page, button);
        TestSupport.waitFor(page::isFinishing);
    }

    @Test
    public void adminApprovesRejectsAndDeletesSubmittedDocs() {
        State.User author = user("投稿人");
        // Ten fillers besides the two docs under review give the waiting list more than one page.
        for (int i = 0; i < 10; i++) {
            Lists.doc(author, 1, 2, unique("待审填充"));
        }
        State.Doc approved = Lists.doc(author, 1, 2, unique("待审文章甲"));
        State.Doc rejected = Lists.doc(author, 1, 2, unique("待审文章乙"));
        loginAs(st().byMobile(State.ADMIN_MOBILE));
        AdminisActivity.start(RuntimeEnvironment.getApplication());
        controllers.add(open(AdminisActivity.class, next()));
        // The pager lives in the AdminisTabLayout instance's view, not in the activity's own
        // layout.
        pager = AdminisTabLayout.getInstance().getView().findViewById(R.id.view_pager_news);

        // the tab's view built again (detached and attached) still follows the reviews below
        TestSupport.waitFor(() -> Lists.count(tab(0)) > 0);
        AdminisArticleListView first = (AdminisArticleListView) pager.getAdapter().instantiateItem(pager, 0);
        // commitNow runs each step at once, so the view is really torn down and rebuilt before the
        // next line.
        first.getFragmentManager().beginTransaction().detach(first).commitNow();
        first.getFragmentManager().beginTransaction().attach(first).commitNow();
        SwipeRefreshLayout refresh = first.getView().findViewById(R.id.refresh_layout);
        TestSupport.waitFor(() -> !refresh.isRefreshing()); // its reload is in before paging on
        RecyclerView toCheck = tab(0);
        TestSupport.waitFor(() -> position(toCheck, approved) >= 0 && position(toCheck, rejected) >= 0);
        // Counts the docs still at status 2 while holding the state's lock. The fully loaded list
        // must show all of them plus one footer row.
        long waiting;
        synchronized (st()) {
            waiting = st().docs.stream().filter(d -> d.s.getStatuss() == 2).count();
        }
        TestSupport.waitFor(() -> {
            toCheck.scrollBy(0, 100000);
            return Lists.count(toCheck) == waiting + 1; // every page, and the footer
        });
        // In the waiting tab the row's operation bar is hidden.
        assertEquals(View.GONE, row(toCheck, position(toCheck, approved)).findViewById(R.id.layout_operation)
                .getVisibility());

        review(toCheck, approved, R.id.tv_sub_right);
        // The approved doc leaves the waiting list and becomes the first published doc in its
        // channel.
        TestSupport.waitFor(() -> position(toCheck, approved) < 0);
        assertEquals(State.PUBLISHED, approved.s.getStatuss());
        synchronized (st()) {
            assertEquals(approved.s, st().published(d -> d.channelCode.equals("xiaoxue_yuwen")).get(0));
        }

        // tv_right rejects the doc. It then appears in the 不通过 tab, where the row shows its
        // operation bar with a delete button.
        review(toCheck, rejected, R.id.tv_right);
        TestSupport.waitFor(() -> position(toCheck, rejected) < 0);
        RecyclerView noPass = tab(1);
        TestSupport.waitFor(() -> position(noPass, rejected) >= 0);
        View row = row(noPass, position(noPass, rejected));
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_operation).getVisibility());
        row.findViewById(R.id.tv_delete).performClick();
        TestSupport.waitFor(() -> position(noPass, rejected) < 0);
        // Deleting removes the doc from the shared state, not only from the list.
        assertNull(st().doc(rejected.s.getId()));

        // 已通过: read-only mode, and a delete button
        RecyclerView passed = tab(2);
        TestSupport.waitFor(() -> position(passed, approved) >= 0);
        View passedRow = row(passed, position(passed, approved));
        assertEquals(View.VISIBLE, passedRow.findViewById(R.id.layout_operation).getVisibility());
        passedRow.performClick();
        // A row in the published tab opens the article in REQ_PASS mode.
        assertEquals(NewsContentActivity.REQ_PASS, next().getIntExtra("extra_param2", -1));
        // Any exception thrown inside an event subscriber during the test fails it here, with the
        // collected throwables as the message.
        assertTrue(subscriberFailures.toString(), subscriberFailures.isEmpty());
    }
}
