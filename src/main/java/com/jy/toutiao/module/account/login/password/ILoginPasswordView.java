/*
 * Holds the password login contracts: the presenter takes the account and password, and the view
 * shows the login outcome.
 */
package com.jy.toutiao.module.account.login.password;

import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

public class ILoginPasswordView {
    interface View extends IBaseListView<Presenter>{
        void login(boolean isSuccess,String msg);
    }
    interface Presenter extends IBasePresenter{
        void loginPassword(String account,String password);
    }
}
