/*
 * Robolectric tests of the article page NewsContentActivity against st(). They cover loading the
 * page with login cookies, the page bridge methods that open pictures, other docs and author
 * pages, the favourite toggle in the more dialog, and sharing. Docs come from News.doc and screens
 * from News.open. News.more opens the more dialog, and News.lastUrl gives the latest URL the page
 * loaded. Favourite state is checked in the server's favs set and, through reflection, on the
 * page's presenter.
 */
package com.jy.toutiao.news;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.domain.HistoryManager;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.module.news.content.NewsContentPresenter;
import com.jy.toutiao.module.user.MineInfosView;
import com.jy.toutiao.qqapi.QQEntryActivity;
import com.jy.toutiao.standin.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.loginAs;
import static com.jy.toutiao.TestSupport.next;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.started;
import static com.jy.toutiao.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3 of the article page: reading, favourites and sharing from the more dialog. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * The user stored under key 2 in st().users, taken as the author of every doc these tests
     * create.
     */
    private State.User author;

    @Before
    public void setUp() {
        loggedOut();
        author = st().users.get(2L);
    }

    private static NewsContentPresenter presenter(NewsContentActivity a) throws Exception {
        // The field is looked up on BasePresenterActivity, the class that declares it.
        // getDeclaredField on NewsContentActivity itself would not find an inherited private
        // field.
        Field f = BasePresenterActivity.class.getDeclaredField("mPresenter");
        f.setAccessible(true);
        return (NewsContentPresenter) f.get(a);
    }

    private static int icon(Dialog dlg) {
        // The shadow records which resource a drawable came from. That lets the test compare the
        // favourite icon with R.drawable.ic_fav or ic_un_fav.
        return shadowOf(((ImageView) dlg.findViewById(R.id.iv_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readingLoadsThePageWithLoginCookiesAndItsBridgeOpensPicturesDocsAndAuthors() {
        State.User me = user("reader");
        loginAs(me);
        State.Doc d = News.doc(author, "zixun", 0);
        ActivityController<NewsContentActivity> c = News.open(d.s.getIdCode());
        NewsContentActivity a = c.get();
        // The page URL is the server root plus "/d/" plus the doc's id code. Cookies are set for
        // exactly that URL.
        String url = TestSupport.server().root() + "/d/" + d.s.getIdCode();
        assertEquals(url, News.lastUrl(a));
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(cookie, cookie.contains("_tk=" + AppConfig.TOKEN) && cookie.contains("_uid=" + me.id));

        // showPic opens the picture layer. Back then closes only that layer and does not finish
        // the activity.
        a.showPic(st().root + "/img/p.png");
        TestSupport.waitFor(() -> a.findViewById(R.id.lay_pic).getVisibility() == View.VISIBLE);
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.lay_pic).getVisibility());
        assertFalse(a.isFinishing());

        // recNews opens another NewsContentActivity, passing the given code as EXTRA_PARAM1.
        // toUserHomePage opens MineInfosView with the author id as the long extra "extra_k1".
        a.recNews("doc1001");
        Intent next = next();
        assertEquals(NewsContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("doc1001", next.getStringExtra(NewsContentActivity.EXTRA_PARAM1));
        a.toUserHomePage(String.valueOf(author.id), true);
        next = next();
        assertEquals(MineInfosView.class.getName(), next.getComponent().getClassName());
        assertEquals(author.id, next.getLongExtra("extra_k1", 0));

        // Reading is recorded in history once the page is destroyed. The test waits until the
        // newest history entry has this doc's id.
        c.pause().stop().destroy();
        TestSupport.waitFor(() -> !HistoryManager.getIns().getHistory(a).isEmpty()
                && HistoryManager.getIns().getHistory(a).get(0).getId() == d.s.getId());
    }

    @Test
    public void aVisitorGetsNoCookiesAndIsSentToLoginToFavourite() {
        State.Doc d = News.doc(author, "zixun", 0);
        String url = TestSupport.server().root() + "/d/" + d.s.getIdCode();
        // A stale cookie is planted first, so the null read below shows the page removes cookies
        // for a visitor rather than just setting none.
        CookieManager.getInstance().setCookie(url, "_tk=stale");
        NewsContentActivity a = News.open(d.s.getIdCode()).get();
        assertNull(CookieManager.getInstance().getCookie(url));

        // As a visitor, the favourite button sends the user to LoginActivity.
        News.more(a).findViewById(R.id.iv_fav).performClick();
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void theMoreDialogTogglesTheFavouriteAndTellsThePage() throws Exception {
        State.User me = user("reader");
        loginAs(me);
        State.Doc d = News.doc(author, "zixun", 0);
        // Favourites are keyed as "id:docType" in the server's set. Adding the key before opening
        // makes the page start favourited, and the test waits until the presenter has learned
        // this.
        String key = d.s.getId() + ":" + d.s.getDocType();
        st().favs(me.id).add(key);
        NewsContentActivity a = News.open(d.s.getIdCode()).get();
        TestSupport.waitFor(() -> presenterFav(a));

        Dialog dlg = News.more(a);
        assertEquals(R.drawable.ic_fav, icon(dlg));
        // Tapping closes the dialog, removes the key, shows the "removed" toast, and tells the
        // page with collect4Native(false).
        dlg.findViewById(R.id.iv_fav).performClick();
        assertFalse(dlg.isShowing());
        TestSupport.waitFor(() -> "javascript:DocDetail.collect4Native(false)".equals(News.lastUrl(a)));
        assertEquals("已经取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(st().favs(me.id).contains(key));

        // a refused add (the session ended elsewhere) is told as a failure, and the page is not told
        String token = AppConfig.TOKEN;
        // A bad token makes the server refuse the add. The test waits until the toast differs from
        // the previous one, restores the token, and then checks the failure toast. Because the
        // last page URL is unchanged, the page was not told.
        AppConfig.TOKEN = "stale";
        News.more(a).findViewById(R.id.iv_fav).performClick();
        TestSupport.waitFor(() -> !"已经取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        AppConfig.TOKEN = token;
        assertEquals("收藏失败，请重试。", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:DocDetail.collect4Native(false)", News.lastUrl(a));

        dlg = News.more(a);
        // The refused add left the state unfavourited, so the dialog shows ic_un_fav. A successful
        // tap adds the key and calls collect4Native(true).
        assertEquals(R.drawable.ic_un_fav, icon(dlg));
        dlg.findViewById(R.id.iv_fav).performClick();
        TestSupport.waitFor(() -> "javascript:DocDetail.collect4Native(true)".equals(News.lastUrl(a)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(st().favs(me.id).contains(key));
    }

    @Test
    public void beforeTheDocHasLoadedTheReviewAndMoreButtonsDoNothing() {
        // An unknown id with extra_param2 set to REQ_TO_CHECK opens the page in review mode. After
        // the "文章不存在" toast, both review buttons do nothing and the screen stays open.
        Intent review = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class)
                .putExtra(NewsContentActivity.EXTRA_PARAM1, "no_such_doc").putExtra("extra_param2", NewsContentActivity.REQ_TO_CHECK);
        NewsContentActivity a = TestSupport.open(NewsContentActivity.class, review).get();
        TestSupport.waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.tv_right).performClick();
        a.findViewById(R.id.tv_sub_right).performClick();
        assertFalse(a.isFinishing());

        // The same intent without the review extra opens reader mode. With no doc loaded, its more
        // button shows no dialog.
        review.removeExtra("extra_param2");
        NewsContentActivity reader = TestSupport.open(NewsContentActivity.class, review).get();
        reader.findViewById(R.id.iv_right).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Wraps the checked reflection exceptions so the check can be used inside a waitFor lambda.
     */
    private static boolean presenterFav(NewsContentActivity a) {
        try {
            return presenter(a).existFav();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theMoreDialogSharesThroughTheSystemSheetWeChatAndQq() throws Exception {
        State.Doc d = News.doc(author, "zixun", 1);
        NewsContentActivity a = News.open(d.s.getIdCode()).get();

        // The system share sheet is a chooser titled "智慧教育". It wraps an ACTION_SEND intent whose
        // text is the doc's share URL.
        News.more(a).findViewById(R.id.iv_share).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("智慧教育", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(d.s.getShareUrl(), send.getStringExtra(Intent.EXTRA_TEXT));

        // no WeChat app here: the SDK sends nowhere and the dialog just closes
        for (int id : new int[]{R.id.iv_wx_scen_session, R.id.iv_wx_time_line}) {
            // Each WeChat button closes its own fresh dialog, and no activity is started.
            Dialog dlg = News.more(a);
            dlg.findViewById(id).performClick();
            assertFalse(dlg.isShowing());
            assertNull(started());
        }

        // the page's own share button (called on the WebView's bridge thread) opens the same dialog
        Thread bridge = new Thread(a::share);
        bridge.start();
        bridge.join();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        // The QQ button starts QQEntryActivity, passing the DocSummary as a serializable extra
        // under K_DOC. The assertion checks the id code it carries.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_qq).performClick();
        Intent qq = next();
        assertEquals(QQEntryActivity.class.getName(), qq.getComponent().getClassName());
        assertEquals(d.s.getIdCode(), ((com.jy.toutiao.model.entity.news.DocSummary)
                qq.getSerializableExtra(QQEntryActivity.K_DOC)).getIdCode());
    }
}
