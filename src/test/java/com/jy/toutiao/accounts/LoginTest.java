/*
 * Robolectric tests of the login screen against the local test server. They cover password login,
 * switching between the password and code pages, resetting a forgotten password, and login replies
 * that arrive after the screen was destroyed. Each test starts logged out and creates its own
 * users, so tests share no accounts. Because requests finish asynchronously, outcomes are checked
 * by waiting for toast text, AppConfig.UID or the activity finishing.
 */
package com.jy.toutiao.accounts;

import android.view.View;
import android.widget.CheckBox;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.module.account.find_password.FindPasswordActivity;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.standin.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.jy.toutiao.TestSupport.click;
import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.open;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.user;
import static com.jy.toutiao.accounts.Acc.type;
import static com.jy.toutiao.accounts.Acc.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        loggedOut();
    }

    /** Opens the login screen and submits the password form. */
    private static LoginActivity passwordLogin(String phone, String password) {
        // A new activity is set up on each call, so results from separate attempts are told apart
        // by their toasts.
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.ed_phone, phone);
        type(a, R.id.ed_password, password);
        click(a, R.id.tv_login);
        return a;
    }

    /** On the code page: the user's number, a code sent and the code typed in. */
    private static void fillCodeForm(LoginActivity a, State.User u) {
        type(a, R.id.ed_phone, u.mobile);
        // The code must be sent before it can be read from the server's record of the last SMS,
        // hence the wait for the sent toast.
        click(a, R.id.tv_send_verify_code);
        waitToast("验证码已发送");
        type(a, R.id.ed_verify_code, Acc.sms(u.mobile));
    }

    /** Job 1 with the seeded admin; a wrong format is refused before sending, a wrong password by the server. */
    @Test
    public void passwordLogin() {
        // Nine digits fails the mobile format check, and "12345" is one character below the
        // six-character minimum.
        passwordLogin("1380000000", State.ADMIN_PASSWORD);
        waitToast("手机号码格式错误");
        passwordLogin(State.ADMIN_MOBILE, "12345");
        waitToast("密码格式错误");
        // A well-formed but wrong password must leave the screen open and UID still 0.
        LoginActivity wrong = passwordLogin(State.ADMIN_MOBILE, "admin124");
        waitToast("密码错误");
        assertFalse(wrong.isFinishing());
        assertEquals(0, AppConfig.UID);

        LoginActivity ok = passwordLogin(State.ADMIN_MOBILE, State.ADMIN_PASSWORD);
        waitToast("登录成功");
        assertTrue(ok.isFinishing());
        // The admin flag is read back from the saved login reply, showing the reply was stored.
        assertTrue(SharedConfigManager.getIns().getLoginRsp().getIsAdmin());
        assertEquals(st().byMobile(State.ADMIN_MOBILE).id, AppConfig.UID);
    }

    /** Job 2: the code page opens from the password page (and leads back); login needs the clause ticked. */
    @Test
    public void codeLogin() {
        State.User u = user("验证码用户");
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        click(a, R.id.tv_login_code);
        // Each switch rebuilds the form, so the test waits for the target field to exist before
        // the next click.
        TestSupport.waitFor(() -> a.findViewById(R.id.ed_verify_code) != null);
        click(a, R.id.tv_login_password);
        TestSupport.waitFor(() -> a.findViewById(R.id.ed_password) != null);
        click(a, R.id.tv_login_code);
        TestSupport.waitFor(() -> a.findViewById(R.id.ed_verify_code) != null);

        fillCodeForm(a, u);
        View login = a.findViewById(R.id.tv_login);
        // Even with every field filled, login stays disabled until the clause box is ticked.
        assertFalse(login.isEnabled());
        ((CheckBox) a.findViewById(R.id.cb_clause)).setChecked(true);
        assertTrue(login.isEnabled());
        login.performClick();
        waitToast("登录成功");
        assertTrue(a.isFinishing());
        assertEquals(u.id, AppConfig.UID);
    }

    /** Job 4: reset by SMS code from the login page's link, then the new password logs in. */
    @Test
    public void resetForgottenPassword() {
        State.User u = user("忘记密码");
        click(Robolectric.setupActivity(LoginActivity.class), R.id.tv_find_password);
        FindPasswordActivity f = Acc.open(FindPasswordActivity.class);
        // The clause row is hidden on the reset screen.
        assertEquals(View.GONE, f.findViewById(R.id.layout_clause).getVisibility());
        type(f, R.id.et_phone, u.mobile);
        click(f, R.id.tv_send_verify_code);
        waitToast("验证码已发送");
        type(f, R.id.et_new_password, "fresh99");
        // With the code field still empty, submitting is refused with a prompt.
        click(f, R.id.tv_login);
        waitToast("请验证码");
        type(f, R.id.et_verify_code, Acc.sms(u.mobile));
        click(f, R.id.tv_login);
        waitToast("密码设置成功，请重新登录。");
        assertTrue(f.isFinishing());
        // After the reset the user is still logged out; afterwards only the new password is
        // accepted.
        assertEquals(0, AppConfig.UID);

        passwordLogin(u.mobile, "pass123");
        waitToast("密码错误");
        passwordLogin(u.mobile, "fresh99");
        waitToast("登录成功");
        assertEquals(u.id, AppConfig.UID);
    }

    /** Jobs 1 and 2: a login answer that arrives after the user left the screen still logs in, without a crash. */
    @Test
    public void loginAnswerAfterLeaving() {
        State.User u = user("离开登录页");
        ActivityController<LoginActivity> c = open(LoginActivity.class, null);
        type(c.get(), R.id.ed_phone, u.mobile);
        type(c.get(), R.id.ed_password, "pass123");
        // Clicking and tearing down inside the lock means any reply can only be handled after
        // destroy, yet UID must still become the user's.
        synchronized (st()) { // the server answers only once the screen is gone
            click(c.get(), R.id.tv_login);
            c.pause().stop().destroy();
        }
        TestSupport.waitFor(() -> AppConfig.UID == u.id);

        // Repeats the late-reply check for the code form, after logging out again.
        loggedOut();
        c = open(LoginActivity.class, null);
        LoginActivity a = c.get();
        click(a, R.id.tv_login_code);
        TestSupport.waitFor(() -> a.findViewById(R.id.ed_verify_code) != null);
        fillCodeForm(a, u);
        ((CheckBox) a.findViewById(R.id.cb_clause)).setChecked(true);
        synchronized (st()) {
            click(a, R.id.tv_login);
            c.pause().stop().destroy();
        }
        TestSupport.waitFor(() -> AppConfig.UID == u.id);
    }
}
