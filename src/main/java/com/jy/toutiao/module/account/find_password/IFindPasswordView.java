/*
 * Pairs the view and presenter contracts of the register and reset screen: the presenter receives
 * the typed values and answers through the view's two callbacks, each with a success flag and a
 * message.
 */
package com.jy.toutiao.module.account.find_password;

import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public class IFindPasswordView {

    interface View extends IBaseView<Presenter> {
        void setVerifyCode(boolean isSuccess, String msg, String data);

        void resetPassword(boolean isSuccess, String msg);
    }

    interface Presenter extends IBasePresenter {
        void sendVerifyCode(String phoneNumber);

        void resetPassword(String phoneNumber, String verifyCode, String newPassword);
    }
}
