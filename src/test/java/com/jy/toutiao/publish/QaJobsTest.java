/*
 * Robolectric tests of the question detail page, WendaDetailActivity, and of answering a question.
 * question() seeds a published question by a second user, and open launches the page from a bare
 * host activity and waits until its WebView has loaded a URL. The tests then call the page's
 * bridge methods directly and check which activity each one starts, or drive AddAnswerActivity
 * through a refused publish and an accepted one, checking the answer count and the page the server
 * returns.
 */
package com.jy.toutiao.publish;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AskManager;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.ask.manager.PublishAnswerReq;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.publish.answer.AddAnswerActivity;
import com.jy.toutiao.module.user.MineInfosView;
import com.jy.toutiao.module.wenda.answer_detail.WendaContentActivity;
import com.jy.toutiao.module.wenda.detail.WendaDetailActivity;
import com.jy.toutiao.standin.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static com.jy.toutiao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 7: the question page, its bridge, answering. */
@RunWith(RobolectricTestRunner.class)
public class QaJobsTest extends PublishTestBase {

    private State.Doc question() {
        State.User author = st.addUser(unique("136"), "123456", "提问者");
        // docType 7 with State.PUBLISHED, so the question can be viewed and answered.
        return st.addDoc(author, 7, State.PUBLISHED, "ask", unique("问题"), "<p>怎么办？</p>", new ArrayList<>());
    }

    /** Opens the question page the way the list rows do, and waits for the page to load. */
    private WendaDetailActivity open(String idCode) throws Exception {
        // A bare Activity serves as the starter, so the intent built by WendaDetailActivity.start
        // can be read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WendaDetailActivity.start(host, idCode);
        WendaDetailActivity page = (WendaDetailActivity) launch(nextStarted(host));
        waitFor(() -> shadowOf((WebView) page.findViewById(R.id.container)).getLastLoadedUrl() != null);
        return page;
    }

    private static String started(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void answer_visitorGoesToLogin_answerIsPublishedOnThePage() throws Exception {
        State.Doc q = question();
        WendaDetailActivity page = open(q.s.getIdCode());
        // With the stored login response cleared the page treats the user as a visitor, so
        // answering opens LoginActivity.
        SharedConfigManager.getIns().setLoginRsp(null);
        page.publishAnswer(q.s.getIdCode());
        assertEquals(LoginActivity.class.getName(), started(page));

        // signIn registers a new author and stores its login, after which answering opens the
        // answer editor instead.
        signIn();
        page.publishAnswer(q.s.getIdCode());
        Intent write = nextStarted(page);
        // The question's numeric id travels under the extra key AddAnswerActivity.
        assertEquals(q.s.getId(), write.getLongExtra("AddAnswerActivity", -1));
        Activity editor = launch(write);
        assertTrue(editor instanceof AddAnswerActivity);
        String text = unique("先定一个小计划");
        firstText(editor.findViewById(R.id.et_new_content)).setText(text);
        q.s.setStatuss(2); // withdrawn for review meanwhile: the answer is refused, the editor stays
        click(editor, R.id.tv_right); // 发表
        // The answer is refused while the question is not published, and the editor reports it.
        waitFor(() -> "问题不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
        q.s.setStatuss(State.PUBLISHED);
        click(editor, R.id.tv_right);
        waitFor(editor::isFinishing);
        assertEquals("回答已发表", ShadowToast.getTextOfLatestToast());
        assertEquals(1, q.s.getAnswerCnt());
        // The question page the server returns must now contain the answer text.
        assertTrue(get(ReqUrlConstants.URL_ASK_DETAIL + q.s.getIdCode()).contains(text));
    }

    @Test
    public void questionPage_loadsWithCookies_bridgeOpensScreens_answerOpensAnswerPage() throws Exception {
        State.Doc q = question();
        AtomicReference<CommRes<String>> answered = new AtomicReference<>();
        PublishAnswerReq req = new PublishAnswerReq();
        req.setDocId(q.s.getId());
        req.setContent("<div class=\"doc-content\"><p>回答</p></div>");
        // The answer is pushed through AskManager directly; the response data is the new answer's
        // id, used below to find its id code.
        AskManager.getIns().pushAnswer(req, new AskManager.IPushCallBack() {
            @Override
            public void onSuccess(CommRes<String> response) {
                answered.set(response);
            }

            @Override
            public void onError(String errMsg) {
            }
        });
        waitFor(() -> answered.get() != null);
        String answer = st.doc(Long.parseLong(answered.get().getData())).s.getIdCode();

        WendaDetailActivity page = open(q.s.getIdCode());
        String url = ReqUrlConstants.URL_ASK_DETAIL + q.s.getIdCode();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.container)).getLastLoadedUrl());
        // Before the question URL is loaded, its cookie must include _tk set to the current token.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("_tk=" + AppConfig.TOKEN));

        page.toDetail(answer);
        Activity answerPage = launch(nextStarted(page));
        assertTrue(answerPage instanceof WendaContentActivity);
        waitFor(() -> (ReqUrlConstants.URL_DOC_DETAIL + answer).equals(
                shadowOf((WebView) answerPage.findViewById(R.id.container)).getLastLoadedUrl()));

        // Each bridge call is checked by the class of the activity it starts.
        page.recNews("doc1001");
        assertEquals(WendaDetailActivity.class.getName(), started(page));
        page.toUserHomePage(String.valueOf(q.s.getUid()), false);
        assertEquals(MineInfosView.class.getName(), started(page));
        page.login();
        assertEquals(LoginActivity.class.getName(), started(page));
        page.showPic(st.root + "/img/p.png");
        assertEquals(View.VISIBLE, page.findViewById(R.id.lay_pic).getVisibility());
        // Pressing back while the picture overlay is shown hides the overlay.
        page.onBackPressed();
        assertEquals(View.GONE, page.findViewById(R.id.lay_pic).getVisibility());
        page.share();
        Intent chooser = nextStarted(page);
        // share starts a chooser whose wrapped intent carries the question URL as EXTRA_TEXT.
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
