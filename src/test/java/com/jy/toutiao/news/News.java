package com.jy.toutiao.news;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.standin.State;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the news tests: server state, login, the article page, lists and dialogs. */
final class News {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private News() {
    }

    static State st() {
        return TestSupport.server().state();
    }

    static void loggedOut() {
        TestSupport.server();
        AppConfig.UID = 0;
        AppConfig.TOKEN = "";
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A new server user, signed in on the app. */
    static State.User login() {
        State.User u;
        synchronized (st()) {
            u = st().addUser("137" + String.format("%08d", System.nanoTime() % 100000000L), "pass123",
                    "reader" + SEQ.incrementAndGet());
            LoginRsp rsp = st().login(u);
            AppConfig.UID = rsp.getUid();
            AppConfig.TOKEN = rsp.getToken();
        }
        return u;
    }

    /** A new published article by this author in this channel, with the given number of covers. */
    static State.Doc doc(State.User author, String channel, int covers) {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (int i = 0; i < covers; i++) {
            list.add(st().root + "/img/t" + i + ".png");
        }
        synchronized (st()) {
            return st().addDoc(author, 1, State.PUBLISHED, channel, "文章" + SEQ.incrementAndGet(), "<p>正文</p>", list);
        }
    }

    /** Opens the article page the way NewsContentActivity.start does and waits until it loads the page. */
    static ActivityController<NewsContentActivity> open(String idCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class)
                .putExtra(NewsContentActivity.EXTRA_PARAM1, idCode);
        ActivityController<NewsContentActivity> c = Robolectric.buildActivity(NewsContentActivity.class, intent).setup();
        WebView web = c.get().findViewById(R.id.container);
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return c;
    }

    static String lastUrl(NewsContentActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.container)).getLastLoadedUrl();
    }

    /** Opens the more dialog from the title bar. */
    static Dialog more(NewsContentActivity a) {
        a.findViewById(R.id.iv_right).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static RecyclerView rows(View root) {
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }
}
