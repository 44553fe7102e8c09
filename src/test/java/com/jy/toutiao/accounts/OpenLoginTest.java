/*
 * Drives the WeChat and QQ entry activities under Robolectric and checks the session each one
 * leaves behind. Each test starts logged out. The WeChat test feeds SendAuth responses straight
 * into onResp and reads the resulting user id from AppConfig.UID and the stored login response
 * from SharedConfigManager. The QQ test launches its entry screen with the login action extra and
 * waits for it to finish.
 */
package com.jy.toutiao.accounts;

import android.content.Intent;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.qqapi.QQEntryActivity;
import com.jy.toutiao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.open;
import static com.jy.toutiao.TestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OpenLoginTest {

    @Before
    public void setUp() {
        loggedOut();
    }

    /**
     * Builds an auth answer the way the SDK delivers it. errStr is set only when errCode is not
     * ERR_OK, so a success carries a null error and a refusal carries the cancel text that the
     * failure toast shows.
     */
    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.errStr = errCode == BaseResp.ErrCode.ERR_OK ? null : "用户取消";
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        return resp;
    }

    /** Job 6, WeChat: the SDK's auth answer logs in through login_delegate; the same code finds the same account. */
    @Test
    public void weChatLogin() {
        WXEntryActivity refused = Robolectric.setupActivity(WXEntryActivity.class);
        // A cancelled auth with no code must only show the failure toast and close the screen,
        // without logging in.
        refused.onResp(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        Acc.waitToast("登录失败 : 用户取消");
        assertTrue(refused.isFinishing());

        String code = unique("wx");
        WXEntryActivity a = Robolectric.setupActivity(WXEntryActivity.class);
        a.onResp(auth(BaseResp.ErrCode.ERR_OK, code));
        // Login completes asynchronously, so the activity finishing is the sign that AppConfig.UID
        // has been set.
        TestSupport.waitFor(a::isFinishing);
        long uid = AppConfig.UID;
        assertTrue(SharedConfigManager.getIns().getLoginRsp().getUserName().startsWith("微信用户"));

        // Logging out between the two logins shows that the second login with the same code finds
        // the existing account instead of making a new one.
        loggedOut();
        WXEntryActivity again = Robolectric.setupActivity(WXEntryActivity.class);
        again.onResp(auth(BaseResp.ErrCode.ERR_OK, code));
        TestSupport.waitFor(again::isFinishing);
        assertEquals(uid, AppConfig.UID);

        WXEntryActivity shared = Robolectric.setupActivity(WXEntryActivity.class);
        // A reply that is not an auth answer still closes the entry screen.
        shared.onResp(new SendMessageToWX.Resp()); // a share's reply, ERR_OK
        assertTrue(shared.isFinishing());
    }

    /** Job 6, QQ: the entry screen signs in with the SDK and logs in through qq/login_complete. */
    @Test
    public void qqLogin() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QQEntryActivity.class)
                .putExtra(QQEntryActivity.K_ACTION, QQEntryActivity.K_LOGIN);
        QQEntryActivity a = open(QQEntryActivity.class, i).get();
        TestSupport.waitFor(a::isFinishing);
        assertTrue(AppConfig.UID > 0);
        assertTrue(SharedConfigManager.getIns().getLoginRsp().getUserName().startsWith("QQ用户"));
    }
}
