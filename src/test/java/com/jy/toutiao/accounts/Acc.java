package com.jy.toutiao.accounts;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jy.toutiao.TestSupport;

import static com.jy.toutiao.TestSupport.st;
import static org.junit.Assert.assertEquals;

/** Steps only the account tests take: SMS codes, typing, waiting for a toast, started screens of a given class. */
final class Acc {

    private Acc() {
    }

    static String sms(String mobile) {
        return st().lastSmsCode(mobile);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(TestSupport.toast()));
    }

    /** The latest screen the app started (taken off the list), which must be of this class. */
    static Intent next(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> (found[0] = TestSupport.next()) != null);
        assertEquals(cls.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** Opens the latest started screen, which must be of this class. */
    static <T extends Activity> T open(Class<T> cls) {
        return TestSupport.open(cls, next(cls)).get();
    }
}
