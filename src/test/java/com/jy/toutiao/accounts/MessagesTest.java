/*
 * Robolectric tests of the message list. A visit fetches the messages newer than the saved
 * last-pull timestamp, so a repeat visit gets only what arrived since. Setup clears both the login
 * and that timestamp. The second test detaches and reattaches the shared list fragment, then
 * checks that it still loads after the page-change event.
 */
package com.jy.toutiao.accounts;

import android.support.v7.widget.RecyclerView;

import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.model.entity.event.MainPageChangeEvent;
import com.jy.toutiao.model.entity.msg.MessageVo;
import com.jy.toutiao.module.mine.msg.MessageListActivity;
import com.jy.toutiao.module.mine.msg.MsgListView;
import com.jy.toutiao.standin.State;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jy.toutiao.TestSupport.items;
import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.loginAs;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.user;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() {
        loggedOut();
        // A timestamp of zero makes the first visit fetch all of the user's messages.
        SharedConfigManager.getIns().setLastPullTimeStamp(0);
    }

    /** Opens 我的消息 and returns the messages it shows once loaded. */
    private static List<?> visit(int expected) {
        MessageListActivity a = Robolectric.setupActivity(MessageListActivity.class);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Loading is treated as done once the adapter exists and the refresh spinner has stopped,
        // so the item count is final.
        TestSupport.waitFor(() -> rv.getAdapter() != null && !((android.support.v4.widget.SwipeRefreshLayout)
                a.findViewById(R.id.refresh_layout)).isRefreshing());
        List<?> items = items(rv);
        assertEquals(expected, items.size());
        return items;
    }

    /** Job 9: the first visit lists the messages; the next visit asks only for the ones newer than it. */
    @Test
    public void messages() throws InterruptedException {
        State.User me = user("收消息");
        loginAs(me);
        st().addMessage(me.id, 1, "新的粉丝", "甲 关注了你", null);
        st().addMessage(me.id, 1, "新的粉丝", "乙 关注了你", null);
        visit(2);
        // The sleeps make the next message and visit carry a later time than the saved pull time.
        Thread.sleep(5);
        // Nothing is newer than the first visit, so the list is empty.
        visit(0);
        Thread.sleep(5);
        st().addMessage(me.id, 1, "新的粉丝", "丙 关注了你", null);
        // Only the message added after the last visit comes back.
        assertEquals("丙 关注了你", ((MessageVo) visit(1).get(0)).getContent());
    }

    /** The shared list, its view rebuilt (as a pager does), still loads when its page is shown. */
    @Test
    public void sharedListShownAgainLoads() throws InterruptedException {
        State.User me = user("共享列表");
        loginAs(me);
        visit(0);
        Thread.sleep(5);
        MessageListActivity a = Robolectric.setupActivity(MessageListActivity.class);
        // getIns returns the single shared fragment; marking it not visible matches an off-screen
        // pager page.
        MsgListView shared = MsgListView.getIns();
        shared.setUserVisibleHint(false);
        // Replacing, removing and adding it again rebuilds its view, as a pager does when it
        // destroys and recreates a page.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.container, shared).commitNow();
        a.getSupportFragmentManager().beginTransaction().remove(shared).commitNow();
        a.getSupportFragmentManager().beginTransaction().add(R.id.container, shared).commitNow();
        st().addMessage(me.id, 1, "新的粉丝", "丁 关注了你", null);
        // Posting the page change with index 1 must make the rebuilt view load the newly added
        // message.
        EventBus.getDefault().post(new MainPageChangeEvent(1));
        RecyclerView rv = shared.getView().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> items(rv).size() == 1);
    }
}
