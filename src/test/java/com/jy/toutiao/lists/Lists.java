package com.jy.toutiao.lists;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.standin.State;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the lists tests: server users and docs, login state, rows, toasts, started screens. */
final class Lists {
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 1_000_000_000L);

    private Lists() {
    }

    static State st() {
        return TestSupport.server().state();
    }

    /** Logged out, nothing started yet. */
    static void reset() {
        TestSupport.server();
        SharedConfigManager.getIns().setLoginRsp(null);
        AppConfig.UID = 0;
        AppConfig.TOKEN = "";
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A text no other test (of this JVM) uses. */
    static String unique(String prefix) {
        return prefix + SEQ.incrementAndGet();
    }

    static State.User user(String name) {
        return st().addUser(unique("15"), "pass123", name);
    }

    static LoginRsp loginAs(State.User u) {
        LoginRsp rsp;
        synchronized (st()) {
            rsp = st().login(u);
        }
        SharedConfigManager.getIns().setLoginRsp(rsp);
        AppConfig.UID = rsp.getUid();
        AppConfig.TOKEN = rsp.getToken();
        return rsp;
    }

    static State.Doc doc(State.User author, int docType, int status, String title) {
        return st().addDoc(author, docType, status, "xiaoxue_yuwen", title, "<p>" + title + "</p>",
                Collections.<String>emptyList());
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The list laid out on a phone-sized area, so its rows have views. */
    static RecyclerView rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        return rows(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    static Object item(RecyclerView rv, int position) {
        return ((MultiTypeAdapter) rv.getAdapter()).getItems().get(position);
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text of the last toast, plain or the app's own (UIUtils). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        TextView own = t == null || t.getView() == null ? null : (TextView) t.getView().findViewWithTag("TOASTTAG");
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
