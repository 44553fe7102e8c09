/*
 * Shared setup for the publish tests. Before each test it takes the server state from TestSupport,
 * registers and signs in a new author, and stores the token, uid and login response where the app
 * reads them. The static helpers build unique titles, launch the intent an activity started, click
 * views, reach the first text block of a rich-text editor, and fetch a URL as text; doc looks a
 * title up in st.docs while holding st's lock.
 */
package com.jy.toutiao.publish;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.standin.State;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** Server, a fresh signed-in author per test, and small view look-ups. */
abstract class PublishTestBase {
    /**
     * Seeded from the clock so that the values drawn from it, and the titles and user names built
     * on them, differ between runs; every increment is atomic.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    State st;
    State.User me;

    @Before
    public void signIn() {
        st = TestSupport.server().state();
        me = st.addUser(unique("137"), "123456", "作者" + SEQ.get());
        LoginRsp rsp = st.login(me);
        AppConfig.UID = me.id;
        AppConfig.TOKEN = rsp.getToken();
        SharedConfigManager.getIns().setLoginRsp(rsp);
    }

    static String unique(String prefix) {
        // Pads the counter to eight digits: prefix 文章 with counter 42 gives 文章00000042.
        return prefix + String.format("%08d", SEQ.incrementAndGet());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws ClassNotFoundException {
        // Loads the activity class the intent's component names and builds it with that same
        // intent, so its extras reach onCreate.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The first text block of a rich-text editor. */
    static EditText firstText(ViewGroup editor) {
        return (EditText) editor.getChildAt(0);
    }

    State.Doc doc(String title) {
        // Holds st's lock while scanning, as the tests do when changing st.docs; returns null when
        // no document has this title.
        synchronized (st) {
            for (State.Doc d : st.docs) {
                if (title.equals(d.s.getTitle())) {
                    return d;
                }
            }
        }
        return null;
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the Scanner return the whole stream as one token; an empty
            // body makes next() throw.
            return s.useDelimiter("\\A").next();
        }
    }
}
