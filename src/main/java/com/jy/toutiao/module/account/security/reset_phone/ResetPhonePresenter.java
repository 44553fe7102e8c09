/*
 * Checks phone-change input against the stored login, sends it through AccountManager and reports
 * back to the view. Both actions check in order that the typed old phone equals the stored mobile
 * and that both numbers pass the mobile format check; resetPhone also needs a non-empty code. Once
 * the checks pass, loading is shown, and every callback branch hides it again. A successful change
 * writes the number returned by the server into the stored login.
 */
package com.jy.toutiao.module.account.security.reset_phone;

import android.text.TextUtils;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.ChangeMobileReq;
import com.jy.toutiao.model.entity.account.ChangeMobileVerifyCodeSendReq;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.util.AccountValidatorUtils;

public class ResetPhonePresenter implements IResetPhoneView.Presenter {

    private IResetPhoneView.View view;

    public ResetPhonePresenter(IResetPhoneView.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void resetPhone(String oldPhone, String newPhone, String verifyCode) {
        // Comparing with the stored mobile first means a wrong current number is reported before
        // any format error.
        if (!TextUtils.equals(oldPhone, SharedConfigManager.getIns().getLoginRsp().getMobile())) {
            view.resetPhone(false, "当前手机错误");
            return;
        }
        if (!AccountValidatorUtils.isMobile(oldPhone) || !AccountValidatorUtils.isMobile(newPhone)) {
            view.resetPhone(false, "手机号码格式错误");
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            view.resetPhone(false, "请验证码");
            return;
        }

        // Loading starts only after every check has passed, so the early returns never leave the
        // progress bar showing.
        view.onShowLoading();
        ChangeMobileReq req = new ChangeMobileReq();
        req.setMobile(oldPhone);
        req.setNewMobile(newPhone);
        req.setVerifyCode(verifyCode);
        // The uid comes from AppConfig, not from the stored login response.
        req.setUid(AppConfig.UID);
        AccountManager.getIns().changeMobile(req, new ICallBack<CommRes<String>>() {
            @Override
            public void onFail(String msg) {
                view.resetPhone(false, msg);
                view.onHideLoading();
            }

            @Override
            public void onSuccess(CommRes<String> data) {
                if (data != null && data.success()) {
                    LoginRsp loginRsp = SharedConfigManager.getIns().getLoginRsp();
                    // The stored mobile takes the value in the response data, not newPhone, so
                    // later checks compare against what the server returned.
                    loginRsp.setMobile(data.getData());
                    SharedConfigManager.getIns().setLoginRsp(loginRsp);
                    view.resetPhone(true, data.getMsg());
                } else {
                    // A null response is reported as a failure with a null message.
                    view.resetPhone(false, data != null ? data.getMsg() : null);
                }
                view.onHideLoading();
            }
        });
    }

    @Override
    public void sendVerifyCode(String oldPhone, String newPhone) {
        if (!TextUtils.equals(oldPhone, SharedConfigManager.getIns().getLoginRsp().getMobile())) {
            view.resetPhone(false, "当前手机错误");
            return;
        }
        if (!AccountValidatorUtils.isMobile(oldPhone) || !AccountValidatorUtils.isMobile(newPhone)) {
            view.resetPhone(false, "手机号码格式错误");
            return;
        }

        // Unlike resetPhone, no code is needed here, because this call asks the server to send
        // one.
        view.onShowLoading();
        ChangeMobileVerifyCodeSendReq req = new ChangeMobileVerifyCodeSendReq();
        req.setMobile(oldPhone);
        req.setNewMobile(newPhone);
        req.setUid(AppConfig.UID);
        AccountManager.getIns().changeMobileVerifyCode(req, new ICallBack<CommRes<String>>() {
            @Override
            public void onFail(String msg) {
                view.setVerifyCode(false, msg, "");
                view.onHideLoading();
            }

            @Override
            public void onSuccess(CommRes<String> data) {
                if (data != null && data.success()) {
                    String code = data.getData();
                    // The success message is built locally from newPhone, so the server's message
                    // is not shown, and the returned data is passed on as the code.
                    view.setVerifyCode(true, "已经向" + newPhone + "发送验证码", code);
                } else {
                    view.setVerifyCode(false, data != null ? data.getMsg() : null, data != null ? data.getData() : null);
                }
                view.onHideLoading();
            }
        });
    }

}
