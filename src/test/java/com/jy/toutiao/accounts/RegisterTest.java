/*
 * Takes a new phone number through registration and profile completion. The register form is
 * reached from the login screen's link, and the SMS code is read back through Acc.sms. The region
 * picker is a chain of SelectCityActivity screens: picking a province opens a second picker for
 * its cities, while picking a region without cities returns at once. The final asserts read the
 * saved user from st() by mobile number.
 */
package com.jy.toutiao.accounts;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.jy.toutiao.AppConfig;
import com.jy.toutiao.MainActivity;
import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.module.account.find_password.FindPasswordActivity;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.account.region.SelectCityActivity;
import com.jy.toutiao.module.account.register.RegisterInfoActivity;
import com.jy.toutiao.module.account.role.info.EditRoleInfoActivity;
import com.jy.toutiao.standin.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jy.toutiao.TestSupport.click;
import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.phone;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.text;
import static com.jy.toutiao.accounts.Acc.type;
import static com.jy.toutiao.accounts.Acc.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        loggedOut();
    }

    /** Taps the row of the picker's list that shows this name. */
    private static void pick(SelectCityActivity a, String name) {
        // Waits until rows are bound, then scans only the rows currently attached, so a name
        // scrolled off screen counts as not listed.
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rv.getChildCount() > 0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(((android.widget.TextView) rv.getChildAt(i)).getText().toString())) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Job 3: register from the login page, complete the profile with a region from the picker, land on MainActivity. */
    @Test
    public void registerAndCompleteProfile() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_login_verify_code);
        // The link hands over to the next screen and closes the login page.
        assertTrue(login.isFinishing());
        FindPasswordActivity f = Acc.open(FindPasswordActivity.class);
        String phone = phone();
        type(f, R.id.et_phone, phone);
        click(f, R.id.tv_send_verify_code);
        waitToast("验证码已发送");
        type(f, R.id.et_verify_code, Acc.sms(phone));
        type(f, R.id.et_new_password, "first99");
        // With the clause box unchecked, the submit button stays disabled even though every field
        // is filled.
        assertFalse(f.findViewById(R.id.tv_login).isEnabled());
        ((CheckBox) f.findViewById(R.id.cb_clause)).setChecked(true);
        click(f, R.id.tv_login);
        waitToast("注册成功，请完善个人信息。");
        State.User u = st().byMobile(phone);
        // Registration also logs the new user in, so AppConfig.UID already matches the stored
        // account.
        assertEquals(u.id, AppConfig.UID);

        RegisterInfoActivity r = Acc.open(RegisterInfoActivity.class);
        r.onShowLoading(); // the view's loading bar exists
        r.onHideLoading();
        // Validation runs in order: an empty name is reported first, then a missing region.
        click(r, R.id.tv_login);
        waitToast("名字不能为空");
        type(r, R.id.tv_p_name, "新同学");
        click(r, R.id.tv_login);
        waitToast("请选择所在城市");
        click(r, R.id.layout_p_region);
        SelectCityActivity provinces = Acc.open(SelectCityActivity.class);
        pick(provinces, "江苏省");
        SelectCityActivity cities = Acc.open(SelectCityActivity.class);
        // The city picker uses the chosen province as its title.
        assertEquals("江苏省", cities.getSupportActionBar().getTitle());
        pick(cities, "南京市");
        // Picking a city closes both pickers and shows the province and city names joined.
        assertTrue(cities.isFinishing() && provinces.isFinishing());
        assertEquals("江苏省南京市", text(r.findViewById(R.id.tv_p_region)));
        click(r, R.id.layout_p_region); // a region with no cities leaves no city behind
        pick(Acc.open(SelectCityActivity.class), "北京市");
        assertEquals("北京市", text(r.findViewById(R.id.tv_p_region)));

        click(r, R.id.tv_login);
        Acc.next(EditRoleInfoActivity.class);
        Acc.next(MainActivity.class);
        assertEquals("新同学", u.userName);
        JsonObject p = u.profile;
        // The saved profile holds the province code, with city 0 and an empty city name, as left
        // by picking a region that has no cities.
        assertEquals("110000", p.get("province").getAsString());
        assertEquals("0", p.get("city").getAsString());
        assertEquals("", p.get("cityName").getAsString());
    }
}
