/*
 * Robolectric tests of the settings and feedback screens. Clicks are made through TestSupport,
 * toasts are read with toast(), and dialogs with ShadowDialog. Results are checked in the server
 * state st(), in SharedConfigManager and in AppConfig. setUp begins logged out with notifications
 * switched on, and tears Glide down so it is built again on this test's files folder. tearDown
 * puts st().appVersion back to "1.0", since the version test raises it. It then destroys every
 * controller recorded by openSettings and openFeedback.
 */
package com.jy.toutiao.lists;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.account.security.SecurityActivity;
import com.jy.toutiao.module.setting.FeedbackActivity;
import com.jy.toutiao.module.setting.SettingActivity;
import com.jy.toutiao.ui.widget.dialog.CleanCacheDialog;
import com.jy.toutiao.ui.widget.dialog.VersionUpgradeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.jy.toutiao.TestSupport.click;
import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.loginAs;
import static com.jy.toutiao.TestSupport.next;
import static com.jy.toutiao.TestSupport.open;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.started;
import static com.jy.toutiao.TestSupport.text;
import static com.jy.toutiao.TestSupport.toast;
import static com.jy.toutiao.TestSupport.unique;
import static com.jy.toutiao.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The application context, used to start screens, reach the files folder and the connectivity
     * service, and resolve expected strings.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        loggedOut();
        // Notifications are forced on, so the push switch starts checked whatever an earlier test
        // left in the shared preference.
        SharedConfigManager.getIns().switchNotify(true);
        Glide.tearDown(); // built afresh on this test's files folder
    }

    @After
    public void tearDown() {
        // Restores the version the version-check test expects as current, because that test
        // changes it to "1.10".
        st().appVersion = "1.0";
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    private SettingActivity openSettings() {
        SettingActivity.start(app);
        // Each helper builds the activity from the intent its start method fired and records the
        // controller for tearDown.
        ActivityController<SettingActivity> c = open(SettingActivity.class, next());
        controllers.add(c);
        return c.get();
    }

    private FeedbackActivity openFeedback() {
        FeedbackActivity.startActivity(app);
        ActivityController<FeedbackActivity> c = open(FeedbackActivity.class, next());
        controllers.add(c);
        return c.get();
    }

    @Test
    public void settingsClearTheImageCacheSwitchThePushAndActOnTheLoginState() throws IOException {
        // Three files of 1024 bytes each make 3072 bytes, which is 3.00 KB. The expected string is
        // built with String.format, so its decimal separator follows the default locale.
        File glideCache = new File(app.getFilesDir(), "GlideCache");
        glideCache.mkdirs();
        for (int i = 0; i < 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(glideCache, "img" + i))) {
                out.write(new byte[1024]);
            }
        }
        SettingActivity a = openSettings();
        TextView size = a.findViewById(R.id.tv_clear_memory);
        // The size is computed after the screen opens, so the test waits for a value in KB before
        // comparing it exactly.
        TestSupport.waitFor(() -> size.getText().toString().endsWith("KB"));
        assertEquals(String.format("%.2f KB", 3.0), size.getText().toString());

        click(a, R.id.layout_clear_memory);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CleanCacheDialog);
        assertEquals("确定要清除所有缓存吗？", text(dialog.findViewById(R.id.et_content)));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // After confirming the dialog, the label reads "0KB", with no space, unlike the "3.00 KB"
        // form.
        TestSupport.waitFor(() -> size.getText().toString().equals("0KB"));
        File[] left = glideCache.listFiles();
        // Passes if the folder is gone, empty, or no longer holds img0.
        assertTrue(left == null || left.length == 0 || !new File(glideCache, "img0").exists());

        SwitchCompat push = a.findViewById(R.id.notification_switch);
        assertTrue(push.isChecked());
        // Turning the switch off writes false to SharedConfigManager at once. A later settings
        // screen then opens with the switch unchecked.
        push.performClick();
        assertFalse(SharedConfigManager.getIns().isEnableNotify());

        // logged out: both entries lead to the login screen
        assertEquals("登录", text(a.findViewById(R.id.tv_log_out)));
        click(a, R.id.tv_security_privacy);
        assertEquals(LoginActivity.class.getName(), started());
        click(a, R.id.tv_log_out);
        assertEquals(LoginActivity.class.getName(), started());

        // Logs in and opens a new settings screen. The first screen still shows the logged-out
        // labels.
        loginAs(user("设置用户"));
        SettingActivity in = openSettings();
        assertFalse(((SwitchCompat) in.findViewById(R.id.notification_switch)).isChecked());
        assertEquals("退出登录", text(in.findViewById(R.id.tv_log_out)));
        click(in, R.id.tv_security_privacy);
        assertEquals(SecurityActivity.class.getName(), started());
        // Logging out clears the stored login response, resets AppConfig.UID to 0 and TOKEN to "",
        // and finishes the screen.
        click(in, R.id.tv_log_out);
        assertNull(SharedConfigManager.getIns().getLoginRsp());
        assertEquals(0, AppConfig.UID);
        assertEquals("", AppConfig.TOKEN);
        assertTrue(in.isFinishing());
    }

    @Test
    public void versionCheckToastsWhenCurrentAndOffersTheDownloadWhenNewer() {
        SettingActivity a = openSettings();
        // With the default "1.0", the server's version equals the app's, so only the "already
        // latest" toast appears.
        click(a, R.id.tv_check_upgrade);
        TestSupport.waitFor(() -> "已是最新版本".equals(toast()));

        // The server now reports "1.10" with a description and download URL. The check should then
        // show VersionUpgradeDialog instead of a toast.
        st().appVersion = "1.10";
        st().appVersionDesc = "新增搜索历史";
        st().appUrl = "https://download.example/toutiao-1.10.apk";
        click(a, R.id.tv_check_upgrade);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpgradeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新增搜索历史", text(dialog.findViewById(R.id.tv_desc)));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming hands the download to the system as an ACTION_VIEW intent whose data is the
        // server's URL.
        Intent download = next();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example/toutiao-1.10.apk", download.getDataString());
    }

    @Test
    public void feedbackRefusesEmptyFieldsAndSendsTheChosenType() {
        FeedbackActivity a = openFeedback();
        // Both fields are empty. The contact check comes first, so the email_empty toast is shown.
        click(a, R.id.tv_confirm);
        assertEquals(app.getString(R.string.email_empty), toast());
        // The contact is made unique so the sent record can be found below among the feedback
        // entries from other tests.
        String contact = unique("user@mail.example#");
        ((TextView) a.findViewById(R.id.feedback_et_email)).setText(contact);
        ((TextView) a.findViewById(R.id.feedback_et_content)).setText("   ");
        click(a, R.id.tv_confirm);
        // Content of only spaces is refused with invalid_feedback_content, so the content is
        // checked after trimming.
        assertEquals(app.getString(R.string.invalid_feedback_content), toast());

        ((TextView) a.findViewById(R.id.feedback_et_content)).setText("列表加载慢");
        // Choosing the bug button is what makes the record's type 2.
        click(a, R.id.btn_bug);
        click(a, R.id.tv_confirm);
        // The screen finishes only after the server accepts the feedback. The success toast is
        // checked once that has happened.
        TestSupport.waitFor(a::isFinishing);
        assertEquals(app.getString(R.string.feedback_success), toast());
        JsonObject sent = null;
        // st().feedbacks is read under st()'s monitor. If the same contact appears more than once,
        // the last match is kept.
        synchronized (st()) {
            for (JsonObject o : st().feedbacks) {
                if (o.get("contact").getAsString().equals(contact)) {
                    sent = o;
                }
            }
        }
        assertEquals("列表加载慢", sent.get("content").getAsString());
        assertEquals(2, sent.get("type").getAsInt());
        // byUid is 0 because the feedback was sent while logged out.
        assertEquals(0, sent.get("byUid").getAsLong());
    }

    @Test
    public void feedbackWithoutANetworkIsNotSent() {
        FeedbackActivity a = openFeedback();
        // Removing the active network makes the screen refuse to send. It shows invalid_network,
        // stays open, and the feedback count is unchanged.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((TextView) a.findViewById(R.id.feedback_et_email)).setText("13900000000");
        ((TextView) a.findViewById(R.id.feedback_et_content)).setText("离线反馈");
        int before = st().feedbacks.size();
        click(a, R.id.tv_confirm);
        assertEquals(app.getString(R.string.invalid_network), toast());
        assertFalse(a.isFinishing());
        assertEquals(before, st().feedbacks.size());
    }
}
