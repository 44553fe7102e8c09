/*
 * Holds the code login contracts: the presenter sends a code or logs in with one, and the view
 * shows the login outcome and the send result.
 */
package com.jy.toutiao.module.account.login.verify_code;

import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

public class ILoginVerifyCodeView {
    interface View extends IBaseListView<Presenter>{
        void login(boolean isSuccess,String msg);
        void setVerifyCode(boolean isSuccess, String msg, String verifyCode);
    }
    interface Presenter extends IBasePresenter{
        void loginVerifyCode(String account,String verifyCode);
        void sendVerifyCode(String account);
    }
}
