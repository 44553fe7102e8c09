/*
 * Runs either a QQ login or a QQ share through the Tencent SDK, chosen by the action extra that
 * start puts in and onCreate reads. onCreate must build mTencent and the progress dialog before
 * login or share runs, because those and the later callbacks use both. The SDK returns its result
 * through onActivityResult into this activity's IUiListener methods. onComplete turns a successful
 * QQ reply into an app login through AccountManager, then stores the returned account and posts
 * AccountStateChangeEvent. Cancel, error and each end of the app login finish the activity.
 */
package com.jy.toutiao.qqapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.openlogin.QQLoginCompleteReq;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QQEntryActivity extends Activity implements IUiListener {

    /**
     * Keys of the intent extras, followed by the byte action codes; onCreate treats every action
     * other than K_LOGIN as a share.
     */
    public static final String K_ACTION = "action";
    public static final String K_DOC = "doc";
    public static final byte K_LOGIN = 1, K_SHARE = 2;

    private Tencent mTencent;
    ProgressDialog progressDialog = null;

    /**
     * docSummary is read back only on the share path, so a login start may pass null.
     */
    public static void start(Context context, byte action, DocSummary docSummary) {
        Intent intent = new Intent(context, QQEntryActivity.class);
        intent.putExtra(K_ACTION, action);
        intent.putExtra(K_DOC, docSummary);

        context.startActivity(intent);
    }

    public void login() {
        // A session that is already valid gets no login callback, so it is ended first and the
        // login asked for again; the app login then follows in onComplete.
        if (mTencent.isSessionValid()) {
            mTencent.logout(this);
        }
        mTencent.login(this, "all", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the SDK, which then calls onComplete, onError or onCancel on this
        // listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onComplete(Object o) {
        try {
            // A null reply returns at once, without showing the dialog or finishing.
            if (null == o) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) o;
            // Only a reply with ret 0 starts the app login; with any other ret the method returns
            // having done nothing.
            if (jsonResponse.getInt("ret") == 0) {
                progressDialog.show();
                String openId = jsonResponse.getString("openid");
                String token = jsonResponse.getString("access_token");
                QQLoginCompleteReq req = new QQLoginCompleteReq();
                req.setOpenId(openId);
                req.setAccessToken(token);
                // The QQ openid and access token go to the app server; both callbacks cancel the
                // dialog and finish the activity.
                AccountManager.getIns().loginQQ(req, new ICallBack<CommRes<LoginRsp>>() {
                    @Override
                    public void onFail(String e) {
                        Toast.makeText(QQEntryActivity.this, e, Toast.LENGTH_LONG).show();
                        progressDialog.cancel();
                        finish();
                    }

                    @Override
                    public void onSuccess(CommRes<LoginRsp> rsp) {
                        progressDialog.cancel();
                        if (rsp != null && rsp.success()) {
                            // The account is saved and UID and TOKEN are set before the event is
                            // posted, so subscribers that read AppConfig see the new login.
                            SharedConfigManager.getIns().setLoginRsp(rsp.getData());
                            AppConfig.UID = rsp.getData().getUid();
                            AppConfig.TOKEN = rsp.getData().getToken();
                            EventBus.getDefault().post(new AccountStateChangeEvent());
                            finish();
                        } else {
                            // A null response shows a fixed message; otherwise the server's own
                            // message is shown.
                            Toast.makeText(QQEntryActivity.this, rsp != null ? rsp.getMsg() : "服务器链接失败", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // A missing ret, openid or access_token field lands here; the dialog is cancelled and
            // the activity closed.
            e.printStackTrace();
            progressDialog.cancel();
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this.getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // With no action extra, the activity logs in.
        byte action = getIntent().getByteExtra(K_ACTION, K_LOGIN);
        if (action == K_LOGIN) {
            login();
        } else {
            // The share path needs the K_DOC extra; its share URL and title go to share.
            DocSummary docSummary = (DocSummary) getIntent().getSerializableExtra(K_DOC);
            share(docSummary.getShareUrl(), docSummary.getTitle(), docSummary.getDescription(), this);
        }

    }


    @Override
    public void onError(UiError uiError) {
        finish();
    }

    /**
     * url and title are put in the share bundle; the SDK reports the outcome to listener, which
     * onCreate passes as this activity.
     */
    public void share(String url, String title, String desc, IUiListener listener) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", url);
        params.putString("title", title);
        mTencent.shareToQQ(this, params, listener);
    }

}
