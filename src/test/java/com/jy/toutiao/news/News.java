package com.jy.toutiao.news;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.standin.State;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.jy.toutiao.TestSupport.st;
import static org.robolectric.Shadows.shadowOf;

/** Steps only the news tests take: published docs, the article page and its dialog, a screen's list. */
final class News {

    private News() {
    }

    /** A new published article by this author in this channel, with the given number of covers. */
    static State.Doc doc(State.User author, String channel, int covers) {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (int i = 0; i < covers; i++) {
            list.add(st().root + "/img/t" + i + ".png");
        }
        synchronized (st()) {
            return st().addDoc(author, 1, State.PUBLISHED, channel, TestSupport.unique("文章"), "<p>正文</p>", list);
        }
    }

    /** Opens the article page the way NewsContentActivity.start does and waits until it loads the page. */
    static ActivityController<NewsContentActivity> open(String idCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class)
                .putExtra(NewsContentActivity.EXTRA_PARAM1, idCode);
        ActivityController<NewsContentActivity> c = TestSupport.open(NewsContentActivity.class, intent);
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

    /** The screen's list (R.id.recycler_view under root), laid out. */
    static RecyclerView rows(View root) {
        return TestSupport.layout(root.findViewById(R.id.recycler_view));
    }
}
