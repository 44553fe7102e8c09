/*
 * Activity that WeChat opens to deliver replies to requests this app made. Each delivered intent
 * goes through handleIntent, which calls onResp. A failed reply, or any reply other than login,
 * shows a message or just closes the screen. A successful login passes WeChat's code and state to
 * AccountManager.loginWX. On server success the login result is saved, the global UID and TOKEN
 * are set, and an AccountStateChangeEvent is posted before the activity finishes.
 */
package com.jy.toutiao.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.WechatLoginDelegateReq;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The spinner is created here but only shown once a login reply arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);

        // Hands the launching intent to the SDK, which calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Handles a reply that arrives while this activity instance already exists.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any code other than ERR_OK, such as a cancel or a denial, shows the SDK's error text and
        // closes the activity.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, "登录失败 : " + baseResp.errStr, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH: {
                progressDialog.show();
                // The cast holds because COMMAND_SENDAUTH replies are SendAuth.Resp objects.
                SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                WechatLoginDelegateReq req = new WechatLoginDelegateReq();
                req.setCode(authResp.code);
                req.setState(authResp.state);
                AccountManager.getIns().loginWX(req, new ICallBack<CommRes<LoginRsp>>() {
                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(WXEntryActivity.this, msg, Toast.LENGTH_LONG).show();
                        progressDialog.cancel();
                        finish();
                    }

                    @Override
                    public void onSuccess(CommRes<LoginRsp> res) {
                        progressDialog.cancel();
                        // A null result shows a fixed connection-failure text, while a result
                        // whose success() is false shows the server's message.
                        if (res == null || !res.success()) {
                            Toast.makeText(WXEntryActivity.this, res != null ? res.getMsg() : "服务器链接失败", Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                        // The result is stored and the globals are set before the event is posted,
                        // so subscribers that read them see the new login.
                        SharedConfigManager.getIns().setLoginRsp(res.getData());
                        AppConfig.UID = res.getData().getUid();
                        AppConfig.TOKEN = res.getData().getToken();
                        EventBus.getDefault().post(new AccountStateChangeEvent());
                        finish();
                    }
                });

                break;
            }
            default:
                // Any other reply, such as a share's, has nothing left to do here.
                finish();
                break;
        }
    }
}
