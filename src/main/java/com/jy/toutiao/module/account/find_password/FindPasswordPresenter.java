/*
 * Validates the phone, code and password typed on the screen, then, depending on the mode it was
 * built with, either registers a mobile account or resets its password through AccountManager; it
 * also requests verification codes. Each request first shows the view's loading indicator and
 * hides it after the callback has reported a result through view.setVerifyCode or
 * view.resetPassword. A successful registration also stores the returned login data, user id and
 * token, then opens the profile-completion screen.
 */
package com.jy.toutiao.module.account.find_password;

import android.content.Context;
import android.text.TextUtils;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.PasswordResetReq;
import com.jy.toutiao.model.entity.account.RegistReq;
import com.jy.toutiao.model.entity.account.VerifyCodeReq;
import com.jy.toutiao.model.entity.account.enums.LoginAccountTypeEnum;
import com.jy.toutiao.model.entity.account.enums.VerifyCodeTypeEnum;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.module.account.register.RegisterInfoActivity;
import com.jy.toutiao.util.AccountValidatorUtils;

/**
 * 注册或重置密码
 */
public class FindPasswordPresenter implements IFindPasswordView.Presenter {

    /**
     * FindPasswordActivity.REGISTER selects registration; any other value selects the password
     * reset.
     */
    private int mRequestCode;
    private IFindPasswordView.View view;

    public FindPasswordPresenter(IFindPasswordView.View view, int requestCode) {
        this.view = view;
        mRequestCode = requestCode;
    }


    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }

    /*
    注册
     */
    private void register(String newPassword, String verifyCode, String phoneNumber) {
        // The request carries the phone number as the account and marks its type as mobile.
        RegistReq req = new RegistReq();
        req.setPassword(newPassword);
        req.setVerifyCode(verifyCode);
        req.setAccount(phoneNumber);
        req.setAccountType(LoginAccountTypeEnum.mobile.getCode());
        AccountManager.getIns().register(req, new ICallBack<CommRes<LoginRsp>>() {
            @Override
            public void onFail(String errorMsg) {
                view.resetPassword(false, errorMsg);
                view.onHideLoading();
            }

            @Override
            public void onSuccess(CommRes<LoginRsp> ret) {
                // A null response, or one whose success() is false, counts as failure; in the null
                // case the view receives a null message.
                boolean registered = ret != null && ret.success();
                if (registered) {
                    // Persists the login response and also keeps uid and token in AppConfig's
                    // static fields for the rest of the process.
                    SharedConfigManager.getIns().setLoginRsp(ret.getData());
                    AppConfig.UID = ret.getData().getUid();
                    AppConfig.TOKEN = ret.getData().getToken();
                    view.resetPassword(true, ret.getMsg());
                } else {
                    view.resetPassword(false, ret != null ? ret.getMsg() : null);
                }
                // Loading is hidden on every path, after the result has been shown.
                view.onHideLoading();
                if (registered) {
                    // These casts require the view to be the FindPasswordActivity itself, which
                    // holds for the presenter that activity creates in setPresenter.
                    RegisterInfoActivity.start((Context) view);//完善信息
                    ((FindPasswordActivity) view).finish();
                }
            }
        });
    }

    private void resetPW(String newPassword, String verifyCode, String phoneNumber) {
        PasswordResetReq req = new PasswordResetReq();
        req.setPassword(newPassword);
        req.setVerifyCode(verifyCode);
        req.setAccount(phoneNumber);
        req.setAccountType(LoginAccountTypeEnum.mobile.getCode());
        AccountManager.getIns().resetPassword(req, new ICallBack<CommRes<String>>() {
            @Override
            public void onFail(String errorMsg) {
                view.resetPassword(false, errorMsg);
                view.onHideLoading();
            }

            @Override
            public void onSuccess(CommRes<String> ret) {
                // Uses the same success test as registration but stores nothing; the activity
                // shows its own reset text and closes.
                if (ret != null && ret.success()) {
                    view.resetPassword(true, ret.getMsg());
                } else {
                    view.resetPassword(false, ret != null ? ret.getMsg() : null);
                }
                view.onHideLoading();
            }
        });
    }

    @Override
    public void resetPassword(String phoneNumber, String verifyCode, String newPassword) {
        // Checks run in order and only the first failure is reported: a valid phone with an empty
        // code, for example, yields the code prompt without checking the password. No loading is
        // shown and no request is sent until all four checks pass.
        if (!AccountValidatorUtils.isMobile(phoneNumber)) {
            view.resetPassword(false, "手机号码格式错误");
        } else if (TextUtils.isEmpty(verifyCode)) {
            view.resetPassword(false, "请验证码");
        } else if (TextUtils.isEmpty(newPassword)) {
            view.resetPassword(false, "请输入新密码");
        } else if (!AccountValidatorUtils.isPassword(newPassword)) {
            view.resetPassword(false, "密码格式错误");
        } else {
            view.onShowLoading();
            PasswordResetReq req = new PasswordResetReq();
            req.setPassword(newPassword);
            req.setVerifyCode(verifyCode);
            req.setAccount(phoneNumber);
            req.setAccountType(LoginAccountTypeEnum.mobile.getCode());

            // The mode fixed in the constructor picks the endpoint; both branches receive the same
            // three values.
            if (mRequestCode == FindPasswordActivity.REGISTER) {
                register(newPassword, verifyCode, phoneNumber);
            } else {
                resetPW(newPassword, verifyCode, phoneNumber);
            }
        }
    }

    @Override
    public void sendVerifyCode(String phoneNumber) {
        // Only the phone format is checked before a code is requested.
        if (!AccountValidatorUtils.isMobile(phoneNumber)) {
            view.setVerifyCode(false, "手机号码格式错误", "");
        } else {
            view.onShowLoading();
            VerifyCodeReq req = new VerifyCodeReq();
            req.setAccount(phoneNumber);
            req.setAccountType(LoginAccountTypeEnum.mobile.getCode());
            // The code is requested with the LOGIN purpose in both modes.
            req.setType(VerifyCodeTypeEnum.LOGIN.getCode());

            AccountManager.getIns().sendVerifyCode(req, new ICallBack<CommRes<String>>() {
                @Override
                public void onFail(String errorMsg) {
                    view.setVerifyCode(false, errorMsg, "");
                    view.onHideLoading();
                }

                @Override
                public void onSuccess(CommRes<String> ret) {
                    if (ret != null && ret.success()) {
                        view.setVerifyCode(true, ret.getMsg(), ret.getData());
                    } else {
                        // When the response is null, the view gets a null message and an empty
                        // data string rather than a dereference of ret.
                        view.setVerifyCode(false, ret != null ? ret.getMsg() : null, ret != null ? ret.getData() : "");
                    }
                    view.onHideLoading();
                }
            });
        }
    }
}
