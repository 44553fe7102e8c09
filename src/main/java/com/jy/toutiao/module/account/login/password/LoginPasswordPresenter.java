/*
 * Checks the phone and password format locally, then sends a mobile password login request through
 * AccountManager and reports back to the view. On success the response goes to
 * SharedConfigManager, and the uid and token are copied into AppConfig's static fields for other
 * code to read. An AccountStateChangeEvent is then posted on the default EventBus. The loading bar
 * is shown only once a request is sent, and both callback paths hide it again.
 */
package com.jy.toutiao.module.account.login.password;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.PasswordLoginReq;
import com.jy.toutiao.model.entity.account.enums.LoginAccountTypeEnum;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.jy.toutiao.util.AccountValidatorUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginPasswordPresenter implements ILoginPasswordView.Presenter{

    private ILoginPasswordView.View view;

    public LoginPasswordPresenter(ILoginPasswordView.View view){
        this.view = view;
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void loginPassword(String account,String password) {
        // A bad phone number is reported first, and the password is checked only once the number
        // passes. Neither failure sends a request.
        if (!AccountValidatorUtils.isMobile(account)){
            view.login(false,"手机号码格式错误");
        }else if (!AccountValidatorUtils.isPassword(password)){
            view.login(false,"密码格式错误");
        }else {
            view.onShowLoading();
            PasswordLoginReq req = new PasswordLoginReq();
            req.setPassword(password);
            req.setAccount(account);
            req.setAccountType(LoginAccountTypeEnum.mobile.getCode());
            AccountManager.getIns().passwordLogin(req, new ICallBack<CommRes<LoginRsp>>() {
                @Override
                public void onSuccess(CommRes<LoginRsp> data) {
                    if (data != null && data.success()){
                        SharedConfigManager.getIns().setLoginRsp(data.getData());
                        AppConfig.UID = data.getData().getUid();
                        AppConfig.TOKEN = data.getData().getToken();
                        view.login(true,data.getMsg());
                        // Posted after the view is told, so listeners already see the new UID and
                        // TOKEN.
                        EventBus.getDefault().post(new AccountStateChangeEvent());
                    }else {
                        // A null response counts as a failure with no message.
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
}
