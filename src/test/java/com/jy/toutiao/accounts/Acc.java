package com.jy.toutiao.accounts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.standin.State;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: server users, the app's login state, clicks, toasts, started screens. */
final class Acc {
    private static final Random RANDOM = new Random();

    private Acc() {
    }

    static State st() {
        return TestSupport.server().state();
    }

    /** Logged out, no started screens pending, messages never pulled. */
    static void reset() {
        TestSupport.server();
        SharedConfigManager.getIns().setLoginRsp(null);
        SharedConfigManager.getIns().setLastPullTimeStamp(0);
        AppConfig.UID = 0;
        AppConfig.TOKEN = "";
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A mobile number no account uses yet. */
    static String phone() {
        synchronized (st()) {
            String p;
            do {
                p = "139" + String.format("%08d", RANDOM.nextInt(100000000));
            } while (st().byMobile(p) != null);
            return p;
        }
    }

    static State.User user(String name) {
        return st().addUser(phone(), "pass123", name);
    }

    /** The app's state after a login of this user. */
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

    static String sms(String mobile) {
        return st().lastSmsCode(mobile);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, also of a toast built on its own view (UIUtils). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        View v = t == null ? null : t.getView();
        while (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return v instanceof TextView ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(toast()));
    }

    /** The latest screen the app started (taken off the list), which must be of this class. */
    static Intent next(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** Opens the latest started screen, which must be of this class. */
    static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, next(cls)).setup().get();
    }
}
