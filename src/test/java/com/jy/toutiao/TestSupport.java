package com.jy.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.standin.StandInServer;
import com.jy.toutiao.standin.State;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The stand-in server for tests, waiting for the app's asynchronous work on the main looper, and the steps tests share. */
public final class TestSupport {
    private static final Random RANDOM = new Random();
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 1_000_000_000L);

    private TestSupport() {
    }

    /** Starts the stand-in server once per JVM at the address the build gives in toutiao.api.root. */
    public static StandInServer server() {
        return StandInServer.shared();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The stand-in server's state. */
    public static State st() {
        return server().state();
    }

    /** Logged out, no started screens pending. */
    public static void loggedOut() {
        server();
        SharedConfigManager.getIns().setLoginRsp(null);
        AppConfig.UID = 0;
        AppConfig.TOKEN = "";
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A text no other call (of this JVM) gets. */
    public static String unique(String prefix) {
        return prefix + SEQ.incrementAndGet();
    }

    /** A mobile number no account uses yet. */
    public static String phone() {
        synchronized (st()) {
            String p;
            do {
                p = "139" + String.format("%08d", RANDOM.nextInt(100000000));
            } while (st().byMobile(p) != null);
            return p;
        }
    }

    /** A new server user of this name, password pass123. */
    public static State.User user(String name) {
        return st().addUser(phone(), "pass123", name);
    }

    /** The app's state after a login of this user. */
    public static LoginRsp loginAs(State.User u) {
        LoginRsp rsp;
        synchronized (st()) {
            rsp = st().login(u);
        }
        SharedConfigManager.getIns().setLoginRsp(rsp);
        AppConfig.UID = rsp.getUid();
        AppConfig.TOKEN = rsp.getToken();
        return rsp;
    }

    /** The text of the last toast, plain or the app's own (UIUtils). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        TextView own = t == null || t.getView() == null ? null : (TextView) t.getView().findViewWithTag("TOASTTAG");
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the app started (taken off the list), or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class (for an implicit intent, the action) of the next started screen, or null. */
    public static String started() {
        Intent i = next();
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    /** Creates, starts and resumes the activity for this intent. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The list laid out on a phone-sized area, so its rows have views. */
    public static RecyclerView layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    /** The view of the row at this position, scrolled to and laid out. */
    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        return layout(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The items of a list whose adapter is a MultiTypeAdapter. */
    public static List<?> items(RecyclerView rv) {
        return ((MultiTypeAdapter) rv.getAdapter()).getItems();
    }

    /** The text a TextView shows. */
    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Clicks the activity's view with this id. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }
}
