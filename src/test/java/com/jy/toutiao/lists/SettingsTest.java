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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Lists.reset();
        SharedConfigManager.getIns().switchNotify(true);
        Glide.tearDown(); // built afresh on this test's files folder
    }

    @After
    public void tearDown() {
        Lists.st().appVersion = "1.0";
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    private SettingActivity openSettings() {
        SettingActivity.start(app);
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, Lists.next()).setup();
        controllers.add(c);
        return c.get();
    }

    private FeedbackActivity openFeedback() {
        FeedbackActivity.startActivity(app);
        ActivityController<FeedbackActivity> c = Robolectric.buildActivity(FeedbackActivity.class, Lists.next()).setup();
        controllers.add(c);
        return c.get();
    }

    private static String started() {
        Intent i = Lists.next();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void settingsClearTheImageCacheSwitchThePushAndActOnTheLoginState() throws IOException {
        File glideCache = new File(app.getFilesDir(), "GlideCache");
        glideCache.mkdirs();
        for (int i = 0; i < 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(glideCache, "img" + i))) {
                out.write(new byte[1024]);
            }
        }
        SettingActivity a = openSettings();
        TextView size = a.findViewById(R.id.tv_clear_memory);
        TestSupport.waitFor(() -> size.getText().toString().endsWith("KB"));
        assertEquals(String.format("%.2f KB", 3.0), size.getText().toString());

        a.findViewById(R.id.layout_clear_memory).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CleanCacheDialog);
        assertEquals("确定要清除所有缓存吗？", ((TextView) dialog.findViewById(R.id.et_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitFor(() -> size.getText().toString().equals("0KB"));
        File[] left = glideCache.listFiles();
        assertTrue(left == null || left.length == 0 || !new File(glideCache, "img0").exists());

        SwitchCompat push = a.findViewById(R.id.notification_switch);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(SharedConfigManager.getIns().isEnableNotify());

        // logged out: both entries lead to the login screen
        assertEquals("登录", ((TextView) a.findViewById(R.id.tv_log_out)).getText().toString());
        a.findViewById(R.id.tv_security_privacy).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        a.findViewById(R.id.tv_log_out).performClick();
        assertEquals(LoginActivity.class.getName(), started());

        Lists.loginAs(Lists.user("设置用户"));
        SettingActivity in = openSettings();
        assertFalse(((SwitchCompat) in.findViewById(R.id.notification_switch)).isChecked());
        assertEquals("退出登录", ((TextView) in.findViewById(R.id.tv_log_out)).getText().toString());
        in.findViewById(R.id.tv_security_privacy).performClick();
        assertEquals(SecurityActivity.class.getName(), started());
        in.findViewById(R.id.tv_log_out).performClick();
        assertNull(SharedConfigManager.getIns().getLoginRsp());
        assertEquals(0, AppConfig.UID);
        assertEquals("", AppConfig.TOKEN);
        assertTrue(in.isFinishing());
    }

    @Test
    public void versionCheckToastsWhenCurrentAndOffersTheDownloadWhenNewer() {
        SettingActivity a = openSettings();
        a.findViewById(R.id.tv_check_upgrade).performClick();
        TestSupport.waitFor(() -> "已是最新版本".equals(Lists.toast()));

        Lists.st().appVersion = "1.10";
        Lists.st().appVersionDesc = "新增搜索历史";
        Lists.st().appUrl = "https://download.example/toutiao-1.10.apk";
        a.findViewById(R.id.tv_check_upgrade).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpgradeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新增搜索历史", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example/toutiao-1.10.apk", download.getDataString());
    }

    @Test
    public void feedbackRefusesEmptyFieldsAndSendsTheChosenType() {
        FeedbackActivity a = openFeedback();
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals(app.getString(R.string.email_empty), Lists.toast());
        String contact = Lists.unique("user@mail.example#");
        ((TextView) a.findViewById(R.id.feedback_et_email)).setText(contact);
        ((TextView) a.findViewById(R.id.feedback_et_content)).setText("   ");
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals(app.getString(R.string.invalid_feedback_content), Lists.toast());

        ((TextView) a.findViewById(R.id.feedback_et_content)).setText("列表加载慢");
        a.findViewById(R.id.btn_bug).performClick();
        a.findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals(app.getString(R.string.feedback_success), Lists.toast());
        JsonObject sent = null;
        synchronized (Lists.st()) {
            for (JsonObject o : Lists.st().feedbacks) {
                if (o.get("contact").getAsString().equals(contact)) {
                    sent = o;
                }
            }
        }
        assertEquals("列表加载慢", sent.get("content").getAsString());
        assertEquals(2, sent.get("type").getAsInt());
        assertEquals(0, sent.get("byUid").getAsLong());
    }

    @Test
    public void feedbackWithoutANetworkIsNotSent() {
        FeedbackActivity a = openFeedback();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((TextView) a.findViewById(R.id.feedback_et_email)).setText("13900000000");
        ((TextView) a.findViewById(R.id.feedback_et_content)).setText("离线反馈");
        int before = Lists.st().feedbacks.size();
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals(app.getString(R.string.invalid_network), Lists.toast());
        assertFalse(a.isFinishing());
        assertEquals(before, Lists.st().feedbacks.size());
    }
}
