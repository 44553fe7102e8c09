/*
 * Runs both steps of code login for a mobile account: requesting a login-type verification code,
 * and logging in with the received code. Each step first checks the phone format locally. Requests
 * go through AccountManager, and answers come back to the view through ICallBack. A successful
 * login is handled like the password flow: the response goes to SharedConfigManager, the uid and
 * token are copied into AppConfig's static fields, and an AccountStateChangeEvent is posted. Each
 * sent request shows the loading bar, and every callback path hides it.
 */
package com.jy.toutiao.module.account.login.verify_code;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.VerifyCodeLoginReq;
import com.jy.toutiao.model.entity.account.VerifyCodeReq;
import com.jy.toutiao.model.entity.account.enums.LoginAccountTypeEnum;
import com.jy.toutiao.model.entity.account.enums.VerifyCodeTypeEnum;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.jy.toutiao.util.AccountValidatorUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginVerifyCodePresenter implements ILoginVerifyCodeView.Presenter {

    private ILoginVerifyCodeView.View view;

    public LoginVerifyCodePresenter(ILoginVerifyCodeView.View view){
        this.view = view;
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void loginVerifyCode(String account,String verifyCode) {
        // Only the phone number is checked locally; the code is sent as typed. A bad number goes
        // to setVerifyCode, so it shows as a plain message toast and does not close the screen.
        if (!AccountValidatorUtils.isMobile(account)){
            view.setVerifyCode(false,"手机号码格式错误","");
        }else {
            view.onShowLoading();
            VerifyCodeLoginReq req = new VerifyCodeLoginReq();
            req.setVerifyCode(verifyCode);
            req.setAccount(account);
            req.setAccountType(LoginAccountTypeEnum.mobile.getCode());
            AccountManager.getIns().verifyCodeLogin(req, new ICallBack<CommRes<LoginRsp>>() {
                @Override
                public void onSuccess(CommRes<LoginRsp> data) {
                    if (data != null && data.success()){
                        SharedConfigManager.getIns().setLoginRsp(data.getData());
                        AppConfig.UID = data.getData().getUid();
                        AppConfig.TOKEN = data.getData().getToken();
                        view.login(true,data.getMsg());
                        // Posted after UID and TOKEN are set, so listeners read the new session.
                        EventBus.getDefault().post(new AccountStateChangeEvent());
                    }else {
                        // A null response becomes a failure with a null message.
                        view.login(false,data != null ? data.getMsg() : null);
                    }
                    view.onHideLoading();
                }

                @Override
                public void onFail(String errorMsg) {
                    view.login(false,errorMsg);
                    view.onHideLoading();
                }
            });
        }
    }

    @Override
    public void sendVerifyCode(String account) {
        if (!AccountValidatorUtils.isMobile(account)){
            view.setVerifyCode(false,"手机号码格式错误","");
        }else {
            view.onShowLoading();
            VerifyCodeReq req = new VerifyCodeReq();
            req.setAccount(account);
            req.setAccountType(LoginAccountTypeEnum.mobile.getCode());
            // Besides the account and account type, the request carries the LOGIN code type; no
            // code value is sent.
            req.setType(VerifyCodeTypeEnum.LOGIN.getCode());
            AccountManager.getIns().sendVerifyCode(req, new ICallBack<CommRes<String>>() {
                @Override
                public void onSuccess(CommRes<String> data) {
                    if (data != null && data.success()){
                        // The data payload is passed on as verifyCode, but the fragment shown here
                        // does not display it.
                        view.setVerifyCode(true,data.getMsg(),data.getData());
                    }else if (data != null) {
                        view.setVerifyCode(false,data.getMsg(),data.getData());
                    }else {
                        // With no response at all, the view gets a failure with no message and an
                        // empty code.
                        view.setVerifyCode(false,null,"");
                    }
                    view.onHideLoading();
                }

                @Override
                public void onFail(String errorMsg) {
                    view.setVerifyCode(false,errorMsg,"");
                    view.onHideLoading();
                }
            });
        }
    }
}
