/*
 * Pairs the view and presenter contracts for changing the account phone: the view forwards the old
 * phone, new phone and code, and gets back success flags with messages.
 */
package com.jy.toutiao.module.account.security.reset_phone;

import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public class IResetPhoneView {

    interface Presenter extends IBasePresenter {
        void resetPhone(String oldPhone, String newPhone, String verifyCode);
        void sendVerifyCode(String oldPhone, String newPhone);
    }

    interface View extends IBaseView<Presenter> {
        void resetPhone(boolean success, String msg);
        void setVerifyCode(boolean success, String msg, String code);
    }

}
