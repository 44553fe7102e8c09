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

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        Lists.reset();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    private SearchActivity openSearch() {
        SearchActivity.start(RuntimeEnvironment.getApplication());
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, Lists.next()).setup();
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
        TestSupport.waitFor(() -> a.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE
                && Lists.count(rv(a, R.id.rv_result)) > 0 && history(a).get(0).equals(keyword));
    }

    /** The history rows' keywords as shown, without header and footer. */
    private static List<String> history(SearchActivity a) {
        List<String> words = new ArrayList<>();
        for (Object o : ((MultiTypeAdapter) rv(a, R.id.rv_history).getAdapter()).getItems()) {
            if (o instanceof SearchHistoryBean) {
                words.add(((SearchHistoryBean) o).getKeyWord());
            }
        }
        return words.isEmpty() ? Collections.singletonList("") : words;
    }

    @Test
    public void searchFromTheMainScreenShowsResultsOpensThemAndRecordsTheKeyword() {
        State.User author = Lists.user("作者");
        String kw = Lists.unique("银杏");
        State.Doc article = Lists.doc(author, 1, State.PUBLISHED, "校园里的" + kw);
        State.Doc ask = Lists.st().addDoc(author, 7, State.PUBLISHED, "ask", "问答", "<p>" + kw + "什么时候变黄？</p>",
                Collections.<String>emptyList());
        Lists.doc(author, 1, 2, "待审的" + kw);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        main.get().findViewById(R.id.fab).performClick();
        Intent intent = Lists.next();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        controllers.add(c);
        SearchActivity a = c.get();

        search(a, kw);
        RecyclerView result = rv(a, R.id.rv_result);
        assertEquals(2, Lists.count(result));
        assertEquals(ask.s.getIdCode(), ((DocSummary) Lists.item(result, 0)).getIdCode());
        assertEquals(article.s.getIdCode(), ((DocSummary) Lists.item(result, 1)).getIdCode());
        Lists.row(result, 0).performClick();
        assertEquals(WendaDetailActivity.class.getName(), Lists.next().getComponent().getClassName());
        Lists.row(result, 1).performClick();
        Intent read = Lists.next();
        assertEquals(NewsContentActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(article.s.getIdCode(), read.getStringExtra(NewsContentActivity.EXTRA_PARAM1));

        String none = Lists.unique("无此词");
        search(a, none);
        assertTrue(Lists.item(result, 0) instanceof SearchFooterBean);
        assertEquals("暂无更多内容", Lists.text(Lists.row(result, 0), R.id.tv_descText));
        assertEquals(Arrays.asList(none, kw), history(a));
    }

    @Test
    public void historyNewestFirstExpandsCollapsesSearchesAgainSurvivesAndClears() {
        SearchActivity a = openSearch();
        String[] kws = new String[5];
        for (int i = 0; i < kws.length; i++) {
            kws[i] = Lists.unique("历史词");
            search(a, kws[i]);
        }
        controllers.remove(0).pause().stop().destroy();

        a = openSearch();
        RecyclerView rv = rv(a, R.id.rv_history);
        assertEquals(Arrays.asList(kws[4], kws[3], kws[2], kws[1]), history(a));
        assertEquals("历史", Lists.text(Lists.row(rv, 0), R.id.tv_descText));
        assertEquals("展开所有", Lists.text(Lists.row(rv, 5), R.id.tv_descText));
        Lists.row(rv, 5).performClick();
        assertEquals(5, history(a).size());
        assertEquals("收起", Lists.text(Lists.row(rv, 6), R.id.tv_descText));
        Lists.row(rv, 6).performClick();
        assertEquals(4, history(a).size());

        Lists.row(rv, 3).performClick();
        SearchActivity shown = a;
        TestSupport.waitFor(() -> history(shown).get(0).equals(kws[2]));
        assertEquals(kws[2], ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.refresh_layout).getVisibility());

        Lists.row(rv, 0).performClick();
        assertEquals(View.GONE, rv.getVisibility());
        controllers.remove(0).pause().stop().destroy();
        assertEquals(View.GONE, rv(openSearch(), R.id.rv_history).getVisibility());
    }

    @Test
    public void hotTermsShowInTwoColumnsMostSearchedFirstAndATapSearches() {
        String top = Lists.unique("热词甲");
        String second = Lists.unique("热词乙");
        synchronized (Lists.st()) {
            Lists.st().searches.put(top, 1_000_000 + (int) (System.nanoTime() % 1000) * 2);
            Lists.st().searches.put(second, Lists.st().searches.get(top) - 1);
        }
        SearchActivity a = openSearch();
        RecyclerView hot = rv(a, R.id.rv_hot);
        TestSupport.waitFor(() -> Lists.count(hot) > 1);
        assertEquals(2, ((GridLayoutManager) hot.getLayoutManager()).getSpanCount());
        assertEquals(top, ((KeyValueSort) Lists.item(hot, 0)).getValue());
        assertEquals(second, Lists.text(Lists.row(hot, 1), R.id.tv_descText));

        int before = Lists.st().searches.get(second);
        Lists.row(hot, 1).performClick();
        TestSupport.waitFor(() -> history(a).get(0).equals(second));
        assertEquals(second, ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        assertEquals(before + 1, (int) Lists.st().searches.get(second));
    }

    @Test
    public void aClosedSearchScreenNoLongerAnswersSearches() {
        SearchActivity first = openSearch();
        controllers.remove(0).pause().stop().destroy();
        SearchActivity a = openSearch();
        String kw = Lists.unique("只搜一次");
        search(a, kw);
        assertEquals(1, (int) Lists.st().searches.get(kw));
        assertTrue(first.isDestroyed());
    }
}
