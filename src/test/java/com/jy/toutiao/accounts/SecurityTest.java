/*
 * Changes a logged-in user's mobile number from the security page, then checks that the shared
 * state and the stored login response both hold the new number. The page is built through an
 * ActivityController, so afterwards it can be cycled through pause and resume and must then show
 * the new number.
 */
package com.jy.toutiao.accounts;

import com.jy.toutiao.R;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.module.account.security.SecurityActivity;
import com.jy.toutiao.module.account.security.reset_phone.ResetPhoneActivity;
import com.jy.toutiao.standin.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.jy.toutiao.TestSupport.click;
import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.loginAs;
import static com.jy.toutiao.TestSupport.phone;
import static com.jy.toutiao.TestSupport.text;
import static com.jy.toutiao.TestSupport.user;
import static com.jy.toutiao.accounts.Acc.type;
import static com.jy.toutiao.accounts.Acc.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Before
    public void setUp() {
        loggedOut();
    }

    /**
     * Keeps the first three characters and everything from index 8 on, replacing indices 3 to 7
     * with stars; for example, 13800001234 becomes 138*****234. The number must have at least 8
     * characters.
     */
    private static String masked(String mobile) {
        return mobile.substring(0, 3) + "*****" + mobile.substring(8);
    }

    /** Job 5: masked number; the old number must be the account's; the code goes to the new number; the page follows. */
    @Test
    public void changeMobile() {
        State.User u = user("换号用户");
        loginAs(u);
        String old = u.mobile;
        ActivityController<SecurityActivity> page = Robolectric.buildActivity(SecurityActivity.class).setup();
        assertEquals(masked(old), text(page.get().findViewById(R.id.tv_phone)));
        click(page.get(), R.id.layout_phone);
        ResetPhoneActivity r = Acc.open(ResetPhoneActivity.class);
        String fresh = phone();
        // The first attempt gives the new number as the old one, which is refused because it is
        // not the account's number.
        type(r, R.id.et_old_phone, fresh);
        type(r, R.id.et_new_phone, fresh);
        click(r, R.id.tv_send_verify_code);
        waitToast("当前手机错误");
        type(r, R.id.et_old_phone, old);
        click(r, R.id.tv_send_verify_code);
        // The code goes to the new number, so it is read back from that number's SMS.
        waitToast("已经向" + fresh + "发送验证码");
        type(r, R.id.et_verify_code, Acc.sms(fresh));
        click(r, R.id.tv_confirm);
        waitToast("修改成功");
        assertTrue(r.isFinishing());
        assertEquals(fresh, u.mobile);
        assertEquals(fresh, SharedConfigManager.getIns().getLoginRsp().getMobile());

        // Cycling the same activity through stop, restart and resume must show the new masked
        // number.
        page.pause().stop().restart().start().resume();
        assertEquals(masked(fresh), text(page.get().findViewById(R.id.tv_phone)));
    }
}
