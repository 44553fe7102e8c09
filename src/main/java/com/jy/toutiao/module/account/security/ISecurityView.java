/*
 * Pairs the account-security screen, which shows a phone number, with a presenter that returns the
 * stored login response.
 */
package com.jy.toutiao.module.account.security;

import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public class ISecurityView {

    interface View extends IBaseView<Presenter> {

        void showPhone(String phone);
    }


    interface Presenter extends IBasePresenter {

        LoginRsp getLoginRsp();
    }
}
