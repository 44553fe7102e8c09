/*
 * Robolectric tests that drive the search screen against shared server state reached through st(),
 * and check what the screen shows and what the server recorded. Most tests open SearchActivity by
 * calling start() and then building the intent returned by next(). They type or tap a keyword and
 * poll with TestSupport.waitFor until the result list, the history list or the two-column hot-term
 * grid reflects the answer. Every controller a test builds goes into controllers, so tearDown can
 * destroy it. A test that closes a screen early removes its controller from that list first. setUp
 * begins each test logged out, so searches run as a visitor.
 */
package com.jy.toutiao.lists;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jy.toutiao.MainActivity;
import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.model.entity.common.KeyValueSort;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.search.SearchFooterBean;
import com.jy.toutiao.model.entity.search.SearchHistoryBean;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.module.search.SearchActivity;
import com.jy.toutiao.module.wenda.detail.WendaDetailActivity;
import com.jy.toutiao.standin.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.jy.toutiao.TestSupport.click;
import static com.jy.toutiao.TestSupport.items;
import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.next;
import static com.jy.toutiao.TestSupport.open;
import static com.jy.toutiao.TestSupport.row;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.text;
import static com.jy.toutiao.TestSupport.unique;
import static com.jy.toutiao.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Holds every controller a test builds, in opening order. Index 0 is therefore the screen a
     * test closes early with controllers.remove(0).
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        loggedOut();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Runs pause, stop and destroy in lifecycle order, so each remaining screen goes
            // through the same teardown as a real exit.
            c.pause().stop().destroy();
        }
    }

    private SearchActivity openSearch() {
        // The screen is built from the intent that start() fired, not from a hand-made one.
        // Anything start() puts on the intent therefore reaches the activity as in the app.
        SearchActivity.start(RuntimeEnvironment.getApplication());
        ActivityController<SearchActivity> c = open(SearchActivity.class, next());
        controllers.add(c);
        return c.get();
    }

    private static RecyclerView rv(SearchActivity a, int id) {
        return a.findViewById(id);
    }

    /** Types the keyword and presses the keyboard's search key; waits for the answer. */
    private static void search(SearchActivity a, String keyword) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(keyword);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // All three conditions must hold at once. The result panel must be visible, the result
        // list must hold at least one row, and the newest history keyword must equal the searched
        // word. A footer row also counts as a row, so a search with no matches still satisfies the
        // wait, because its only row is the SearchFooterBean.
        TestSupport.waitFor(() -> a.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE
                && Lists.count(rv(a, R.id.rv_result)) > 0 && history(a).get(0).equals(keyword));
    }

    /** The history rows' keywords as shown, without header and footer. */
    private static List<String> history(SearchActivity a) {
        List<String> words = new ArrayList<>();
        // Only SearchHistoryBean items are kept. The header row ("历史") and the expand or collapse
        // footer row are skipped, whatever their position.
        for (Object o : items(rv(a, R.id.rv_history))) {
            if (o instanceof SearchHistoryBean) {
                words.add(((SearchHistoryBean) o).getKeyWord());
            }
        }
        // An empty history yields [""] rather than an empty list. This lets callers write
        // history(a).get(0) inside waitFor conditions before any keyword is shown, without an
        // IndexOutOfBoundsException ending the wait early.
        return words.isEmpty() ? Collections.singletonList("") : words;
    }

    @Test
    public void searchFromTheMainScreenShowsResultsOpensThemAndRecordsTheKeyword() {
        State.User author = user("作者");
        String kw = unique("银杏");
        // The keyword is in the article's title but only in the ask's body ("问答" is its title), so
        // the search must match body text too.
        State.Doc article = Lists.doc(author, 1, State.PUBLISHED, "校园里的" + kw);
        State.Doc ask = st().addDoc(author, 7, State.PUBLISHED, "ask", "问答", "<p>" + kw + "什么时候变黄？</p>",
                Collections.<String>emptyList());
        // Status 2 is not State.PUBLISHED. The result count of 2 asserted below shows that this
        // third matching doc is left out.
        Lists.doc(author, 1, 2, "待审的" + kw);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        click(main.get(), R.id.fab);
        Intent intent = next();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SearchActivity> c = open(SearchActivity.class, intent);
        controllers.add(c);
        SearchActivity a = c.get();

        search(a, kw);
        RecyclerView result = rv(a, R.id.rv_result);
        // The expected order puts the ask (docType 7) before the article (docType 1), even though
        // the article was added first.
        assertEquals(2, Lists.count(result));
        assertEquals(ask.s.getIdCode(), ((DocSummary) items(result).get(0)).getIdCode());
        assertEquals(article.s.getIdCode(), ((DocSummary) items(result).get(1)).getIdCode());
        // Tapping row 0 (the ask) must open WendaDetailActivity. Tapping row 1 (the article) must
        // open NewsContentActivity with the article's id code as EXTRA_PARAM1.
        row(result, 0).performClick();
        assertEquals(WendaDetailActivity.class.getName(), next().getComponent().getClassName());
        row(result, 1).performClick();
        Intent read = next();
        assertEquals(NewsContentActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(article.s.getIdCode(), read.getStringExtra(NewsContentActivity.EXTRA_PARAM1));

        String none = unique("无此词");
        // A unique word matches nothing. Item 0 is then the footer bean, and its description is
        // the end-of-list text.
        search(a, none);
        assertTrue(items(result).get(0) instanceof SearchFooterBean);
        assertEquals("暂无更多内容", text(row(result, 0).findViewById(R.id.tv_descText)));
        // History is newest first, so the word with no match is listed before kw. A search that
        // found nothing is still recorded.
        assertEquals(Arrays.asList(none, kw), history(a));
    }

    @Test
    public void historyNewestFirstExpandsCollapsesSearchesAgainSurvivesAndClears() {
        SearchActivity a = openSearch();
        String[] kws = new String[5];
        for (int i = 0; i < kws.length; i++) {
            // Searched in array order, so kws[4] is the newest and kws[0] the oldest.
            kws[i] = unique("历史词");
            search(a, kws[i]);
        }
        // Closing the first screen and opening a fresh one checks that the history comes back from
        // storage, not from the old screen's memory.
        controllers.remove(0).pause().stop().destroy();

        a = openSearch();
        RecyclerView rv = rv(a, R.id.rv_history);
        // The collapsed list shows the four newest keywords. Row 0 is the header, rows 1 to 4 are
        // kws[4] to kws[1], and row 5 is the "expand all" footer. kws[0] stays hidden.
        assertEquals(Arrays.asList(kws[4], kws[3], kws[2], kws[1]), history(a));
        assertEquals("历史", text(row(rv, 0).findViewById(R.id.tv_descText)));
        assertEquals("展开所有", text(row(rv, 5).findViewById(R.id.tv_descText)));
        // Expanding adds kws[0] as a fifth keyword row, which pushes the footer (now "收起") to row
        // 6. Tapping it collapses the list back to four.
        row(rv, 5).performClick();
        assertEquals(5, history(a).size());
        assertEquals("收起", text(row(rv, 6).findViewById(R.id.tv_descText)));
        row(rv, 6).performClick();
        assertEquals(4, history(a).size());

        // Row 3 holds the third-newest keyword, kws[2] (row 1 is kws[4], row 2 is kws[3]). Tapping
        // it searches again, which moves it to the top and fills the search box.
        row(rv, 3).performClick();
        // A copy of a that the lambda can capture, since a itself was reassigned earlier.
        SearchActivity shown = a;
        TestSupport.waitFor(() -> history(shown).get(0).equals(kws[2]));
        assertEquals(kws[2], text(a.findViewById(R.id.et_search)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.refresh_layout).getVisibility());

        // Tapping the header row clears the history and hides the list. Reopening the screen shows
        // the clearing was stored as well.
        row(rv, 0).performClick();
        assertEquals(View.GONE, rv.getVisibility());
        controllers.remove(0).pause().stop().destroy();
        assertEquals(View.GONE, rv(openSearch(), R.id.rv_history).getVisibility());
    }

    @Test
    public void hotTermsShowInTwoColumnsMostSearchedFirstAndATapSearches() {
        String top = unique("热词甲");
        String second = unique("热词乙");
        // Both counts are written while holding st()'s monitor, so they appear together. Example:
        // if nanoTime() % 1000 is 7, top gets 1,000,014 and second gets 1,000,013. top therefore
        // ranks just ahead of second and, being near a million, ahead of ordinary terms.
        synchronized (st()) {
            st().searches.put(top, 1_000_000 + (int) (System.nanoTime() % 1000) * 2);
            st().searches.put(second, st().searches.get(top) - 1);
        }
        SearchActivity a = openSearch();
        RecyclerView hot = rv(a, R.id.rv_hot);
        TestSupport.waitFor(() -> Lists.count(hot) > 1);
        // The grid has two columns. Item 0 is the most-searched term, and row 1 is the runner-up,
        // shown in its tv_descText.
        assertEquals(2, ((GridLayoutManager) hot.getLayoutManager()).getSpanCount());
        assertEquals(top, ((KeyValueSort) items(hot).get(0)).getValue());
        assertEquals(second, text(row(hot, 1).findViewById(R.id.tv_descText)));

        int before = st().searches.get(second);
        // Tapping a hot term runs a real search. The server count rises by exactly one, the word
        // becomes the newest history entry, and it fills the search box.
        row(hot, 1).performClick();
        TestSupport.waitFor(() -> history(a).get(0).equals(second));
        assertEquals(second, text(a.findViewById(R.id.et_search)));
        assertEquals(before + 1, (int) st().searches.get(second));
    }

    @Test
    public void aClosedSearchScreenNoLongerAnswersSearches() {
        SearchActivity first = openSearch();
        // The first screen is destroyed before the second one searches. If the destroyed screen
        // also sent the search, the count for kw would exceed 1.
        controllers.remove(0).pause().stop().destroy();
        SearchActivity a = openSearch();
        String kw = unique("只搜一次");
        search(a, kw);
        assertEquals(1, (int) st().searches.get(kw));
        assertTrue(first.isDestroyed());
    }
}
