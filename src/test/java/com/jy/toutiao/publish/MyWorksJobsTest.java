/*
 * Robolectric tests of MyArticleActivity, whose four tabs list the signed-in author's documents by
 * state, and of the draft editors opened from its rows. Drafts are seeded straight into st, the
 * screen is built into the works field, and tab(index) reaches a page's RecyclerView by switching
 * the pager and asking its adapter for the fragment. row waits until a title is among the
 * adapter's items, scrolls to it, and returns the bound item view, whose tv_left and tv_right
 * buttons the tests then click. closeWorks destroys the screen after any test that built one.
 */
package com.jy.toutiao.publish;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.news.my_articles.MyArticleActivity;
import com.jy.toutiao.module.publish.article.edit.EditArticleActivity;
import com.jy.toutiao.module.publish.ask.edit.EditAskActivity;
import com.jy.toutiao.standin.State;
import com.sendtion.xrichtext.EditData;
import com.sendtion.xrichtext.RichTextEditor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import static com.jy.toutiao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 6: 我的作品 and editing drafts from it. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksJobsTest extends PublishTestBase {
    /**
     * Set only by the tests that open the screen; closeWorks skips it when it is null.
     */
    private ActivityController<MyArticleActivity> works;

    @After
    public void closeWorks() {
        if (works != null) {
            works.pause().stop().destroy();
        }
    }

    /**
     * Adds a document owned by the signed-in author with statuss 1, so it lands in the 草稿 tab.
     */
    private State.Doc draft(int docType, String title, String content) {
        return st.addDoc(me, docType, 1, "", title, content, new ArrayList<>());
    }

    private RecyclerView tab(int index) {
        ViewPager pager = works.get().findViewById(R.id.view_pager_news);
        pager.setCurrentItem(index);
        // instantiateItem hands back the pager's fragment for that index, and the list is looked
        // up inside that fragment's view.
        return (RecyclerView) ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, index))
                .getView().findViewById(R.id.recycler_view);
    }

    /**
     * Linear scan for the first DocSummary item with this title, skipping other item types such as
     * the loading row; returns -1 when nothing matches.
     */
    private static int position(RecyclerView list, String title) {
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DocSummary && title.equals(((DocSummary) items.get(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** The row showing this title in the list, once it is there. */
    private static View row(RecyclerView list, String title) {
        waitFor(() -> position(list, title) >= 0);
        int at = position(list, title);
        // The row may lie off screen, so it is scrolled into view and its holder is waited for
        // before the view is read.
        list.scrollToPosition(at);
        waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    @Test
    public void editDraftArticleAndQuestion_filledFromServer_saveAndPublish() throws Exception {
        // The draft holds one paragraph of escaped text and one image, so the editor should show a
        // text block followed by an image block.
        String img = st.root + "/img/old.png";
        String html = "<div class=\"doc-content\"><p>旧 &lt;正文&gt;</p><p><img src=\"" + img + "\" class=\"doc-img\"></p></div>";
        State.Doc article = draft(1, unique("草稿文章"), html);
        State.Doc ask = draft(7, unique("草稿问题"), "<div class=\"doc-content\"><p>问题</p></div>");
        works = Robolectric.buildActivity(MyArticleActivity.class).setup();
        RecyclerView drafts = tab(0);

        row(drafts, article.s.getTitle()).findViewById(R.id.tv_left).performClick(); // 编辑
        // The 编辑 button starts the editor through the application, so the intent is read from the
        // application's shadow.
        Activity editor = launch(shadowOf(app()).getNextStartedActivity());
        assertTrue(editor instanceof EditArticleActivity);
        EditText title = editor.findViewById(R.id.et_new_title);
        waitFor(() -> article.s.getTitle().equals(title.getText().toString()));
        List<EditData> blocks = ((RichTextEditor) editor.findViewById(R.id.et_new_content)).buildEditData();
        // Entities are unescaped for editing, and the image block keeps the server URL as its
        // path.
        assertEquals("旧 <正文>", blocks.get(0).inputStr);
        assertEquals(img, blocks.get(1).imagePath);
        title.setText(article.s.getTitle() + "改");
        click(editor, R.id.tv_right); // 保存
        waitFor(editor::isFinishing);
        assertTrue(article.s.getTitle().endsWith("改"));
        // Only the title changed, so the rebuilt HTML must equal the original string exactly, and
        // the document stays a draft.
        assertEquals(html, article.content);
        assertEquals(1, article.s.getStatuss());
        row(drafts, article.s.getTitle()); // the 草稿 tab shows the new title without a refresh

        row(drafts, ask.s.getTitle()).findViewById(R.id.tv_left).performClick();
        Intent editAsk = shadowOf(app()).getNextStartedActivity(); // started from the application context
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((editAsk.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity askEditor = launch(editAsk);
        assertTrue(askEditor instanceof EditAskActivity);
        waitFor(() -> ask.s.getTitle().equals(((TextView) askEditor.findViewById(R.id.et_new_title)).getText().toString()));
        click(askEditor, R.id.tv_sub_right); // 发表
        waitFor(askEditor::isFinishing);
        assertEquals(2, ask.s.getStatuss());
    }

    /** Opens the draft editor of this doc type for this id, as the 编辑 button does. */
    private static Activity edit(int docType, long docId) throws Exception {
        // docType 1 opens the article editor, and any other value opens the question editor.
        if (docType == 1) {
            EditArticleActivity.start(app(), 0, docId);
        } else {
            EditAskActivity.start(app(), 0, docId);
        }
        return launch(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void editors_stayOpenWhenTheDraftIsGoneOrTheServerRefuses() throws Exception {
        // Both editors face the same two checks: a draft deleted before it loads, and a draft that
        // leaves draft state after it has loaded.
        for (int docType : new int[] {1, 7}) {
            State.Doc gone = draft(docType, unique("已删草稿"), "<p>x</p>");
            synchronized (st) {
                // Removed while holding st's lock, the same lock doc() takes when it reads
                // st.docs.
                st.docs.remove(gone); // deleted meanwhile: its load is refused
            }
            Activity empty = edit(docType, gone.s.getId());
            // One wall-clock second gives the refused load time to finish before typing starts.
            long settled = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > settled);
            ((EditText) empty.findViewById(R.id.et_new_title)).setText("新标题");
            firstText(empty.findViewById(R.id.et_new_content)).setText("新正文");
            click(empty, R.id.tv_right); // 保存 before any detail: nothing is sent
            click(empty, R.id.tv_sub_right); // 发表 likewise
            // Neither tap closed the editor, because no detail has loaded.
            assertFalse(empty.isFinishing());

            State.Doc sent = draft(docType, unique("草稿"), "<div class=\"doc-content\"><p>旧</p></div>");
            Activity editor = edit(docType, sent.s.getId());
            EditText title = editor.findViewById(R.id.et_new_title);
            waitFor(() -> sent.s.getTitle().equals(title.getText().toString()));
            synchronized (st) {
                sent.s.setStatuss(2); // sent for review elsewhere: the save is refused, the edits stay
            }
            title.setText(sent.s.getTitle() + "改");
            // Clearing the recorded toasts stops the wait below from matching an earlier message.
            ShadowToast.reset();
            click(editor, R.id.tv_right);
            waitFor(() -> "只能修改草稿".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(editor.isFinishing());
        }

        State.Doc ask = draft(7, unique("草稿问题"), "<div class=\"doc-content\"><p>问题</p></div>");
        Activity editor = edit(7, ask.s.getId());
        EditText title = editor.findViewById(R.id.et_new_title);
        waitFor(() -> ask.s.getTitle().equals(title.getText().toString()));
        title.setText(ask.s.getTitle() + "改");
        ShadowToast.reset();
        click(editor, R.id.tv_sub_right);
        // 发表 on a question saves first and publishes after the save's answer. This loop polls st
        // for up to ten seconds, and once the stored title ends in 改 it sets statuss 2, so the
        // publish step that follows is refused.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            synchronized (st) {
                if (ask.s.getTitle().endsWith("改")) { // saved; its answer waits on the main looper
                    ask.s.setStatuss(2); // sent for review before the publish: that is refused
                    break;
                }
            }
            Thread.sleep(20);
        }
        waitFor(() -> "只能发表草稿".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void fourTabs_paging_delete_withdraw_andTabsRefresh() throws Exception {
        // Eleven drafts, one more than the ten rows of the first page.
        for (int i = 0; i < 11; i++) {
            draft(1, unique("草稿"), "<p>x</p>");
        }
        // One question with statuss 2, for the 待审核 tab.
        State.Doc pending = st.addDoc(me, 7, 2, "", unique("待审"), "<p>y</p>", new ArrayList<>());
        works = Robolectric.buildActivity(MyArticleActivity.class).setup();
        android.support.design.widget.TabLayout tabs = works.get().findViewById(R.id.tab_layout_news);
        // The four tab labels, joined in order.
        assertEquals("草稿待审核不通过已发布", tabs.getTabAt(0).getText() + "" + tabs.getTabAt(1).getText()
                + tabs.getTabAt(2).getText() + tabs.getTabAt(3).getText());

        RecyclerView draftList = tab(0);
        MultiTypeAdapter adapter = (MultiTypeAdapter) draftList.getAdapter();
        waitFor(() -> adapter.getItemCount() == 11); // 10 rows + the loading row
        // Each check scrolls further down; the condition holds once index 10 is the eleventh draft
        // instead of the loading row, with 11 items in all.
        waitFor(() -> {
            draftList.scrollBy(0, 1000); // to the end: the next page is appended
            return adapter.getItems().size() == 11 && adapter.getItems().get(10) instanceof DocSummary;
        });

        // a refused delete (the session ended elsewhere) keeps the row; a refused reload keeps the list
        String kept = ((DocSummary) adapter.getItems().get(1)).getTitle();
        String token = AppConfig.TOKEN;
        // A token the server rejects, so both the delete below and the manual reload are refused.
        AppConfig.TOKEN = "stale";
        row(draftList, kept).findViewById(R.id.tv_right).performClick();
        // The list's parent is the SwipeRefreshLayout, and its refreshing flag turning off marks
        // each refused request as done.
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) draftList.getParent();
        waitFor(() -> !spinner.isRefreshing());
        assertTrue(position(draftList, kept) >= 0 && doc(kept) != null);
        ViewPager pager = works.get().findViewById(R.id.view_pager_news);
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0);
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        waitFor(() -> !spinner.isRefreshing());
        AppConfig.TOKEN = token;
        assertTrue(position(draftList, kept) >= 0);

        String gone = ((DocSummary) adapter.getItems().get(0)).getTitle();
        row(draftList, gone).findViewById(R.id.tv_right).performClick(); // 删除
        waitFor(() -> position(draftList, gone) < 0);
        assertNull(doc(gone));
        waitFor(() -> adapter.getItemCount() == 10); // the tab reloaded: all 10 drafts left on one page

        // the page's view built again (detached and attached) loads again
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        // Attaching again gives the page a new view, so the recycler view is looked up afresh.
        RecyclerView rebuilt = page.getView().findViewById(R.id.recycler_view);
        waitFor(() -> rebuilt.getAdapter().getItemCount() == 10);

        RecyclerView pendingList = tab(1);
        row(pendingList, pending.s.getTitle()).findViewById(R.id.tv_left).performClick(); // 撤回
        waitFor(() -> position(pendingList, pending.s.getTitle()) < 0);
        // Withdrawing moves the question back to statuss 1, a draft.
        assertEquals(1, pending.s.getStatuss());
        RecyclerView drafts = tab(0); // refreshed: 11 drafts again, the withdrawn one on page 1 or 2
        waitFor(() -> {
            drafts.scrollBy(0, 1000);
            return position(drafts, pending.s.getTitle()) >= 0;
        });
    }
}
