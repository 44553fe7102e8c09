/*
 * Checks that opening articles records them in the reading history with the newest first and each
 * article once, and that clearing the history empties it. The test first flushes and clears the
 * shared `HistoryManager` state. It then opens and closes three article pages and reads the
 * history back through `HistoryListActivity`. Finally it clears the history through the confirm
 * dialog and checks both the on-disk cache and a list obtained earlier.
 */
package com.jy.toutiao.news;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.domain.HistoryManager;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.module.news.history.HistoryListActivity;
import com.jy.toutiao.standin.State;
import com.jy.toutiao.util.BackgroundThread;
import com.jy.toutiao.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.jy.toutiao.TestSupport.items;
import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: reading history, newest first without repeats, and clearing it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void historyListsReadDocsNewestFirstOnceAndClearEmptiesIt() {
        // Runs without a signed-in user, so the history is recorded on the device alone.
        loggedOut();
        // pages other tests left open are merged first, then everything is cleared
        HistoryManager.getIns().mergeData(RuntimeEnvironment.getApplication());
        AtomicBoolean merged = new AtomicBoolean();
        // The flag is set by a task that a background task posts in turn, so the wait spans two
        // hops on `BackgroundThread`, giving the queued merge time to finish before `clear` runs.
        BackgroundThread.post(() -> BackgroundThread.post(() -> merged.set(true)));
        TestSupport.waitFor(merged::get);
        HistoryManager.getIns().clear(RuntimeEnvironment.getApplication());
        // The author is whichever user the shared state keeps under id 2.
        State.User author = st().users.get(2L);
        State.Doc a = News.doc(author, "zixun", 0);
        State.Doc b = News.doc(author, "zixun", 1);
        // A, then B and A again opened on top of it (as recNews does); merged when the pages close
        List<ActivityController<NewsContentActivity>> pages = new java.util.ArrayList<>();
        // `a` is opened twice, with `b` between, so the history has a repeat to fold away and a
        // later reopening to move `a` to the top.
        for (State.Doc d : new State.Doc[]{a, b, a}) {
            pages.add(News.open(d.s.getIdCode()));
        }
        for (ActivityController<NewsContentActivity> c : pages) {
            // Closing each page is what merges its visit into the history, so nothing is counted
            // until this loop has run.
            c.pause().stop().destroy();
        }
        // Three openings of two distinct articles must leave exactly two entries; the waits here
        // and below are needed because the merge and the list load finish off the main thread.
        TestSupport.waitFor(() -> HistoryManager.getIns().getHistory(RuntimeEnvironment.getApplication()).size() == 2);
        HistoryListActivity h = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        RecyclerView rv = News.rows(h.findViewById(R.id.container));
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        List<?> items = items(rv);
        // `a` comes first because its second opening was the latest one, even though it was also
        // the first page opened.
        assertEquals(a.s.getId(), ((DocSummary) items.get(0)).getId());
        assertEquals(b.s.getId(), ((DocSummary) items.get(1)).getId());
        File file = new File(FileUtils.getCachePath(h) + "cache_list_news");
        // The cache file is checked before clearing so that the later `assertFalse` shows that
        // clearing deletes it.
        assertTrue(file.exists());

        TextView clear = h.findViewById(R.id.tv_right);
        assertEquals("清空", clear.getText().toString());
        clear.performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertEquals("确定清空历史纪录吗?", text(dlg.findViewById(R.id.et_content)));
        dlg.findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertFalse(file.exists());
        // The list is taken right after the clear, while the history is empty.
        List<DocSummary> held = HistoryManager.getIns().getHistory(h);
        assertTrue(held.isEmpty());

        // the list a caller holds is its own: the background merge of a later page leaves it alone
        News.open(b.s.getIdCode()).pause().stop().destroy();
        // The history now holds one entry, while `held` is still empty, so `getHistory` handed out
        // a list that later merges do not touch.
        TestSupport.waitFor(() -> HistoryManager.getIns().getHistory(h).size() == 1);
        assertTrue(held.isEmpty());
    }
}
