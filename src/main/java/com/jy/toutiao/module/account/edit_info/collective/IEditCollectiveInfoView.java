/*
 * Holds the view and presenter contract for the collective-info screen. View both shows the loaded
 * account data and returns the edited name, profile and category, and Presenter adds the submit
 * and teardown calls to the base presenter.
 */
package com.jy.toutiao.module.account.edit_info.collective;

import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public class IEditCollectiveInfoView {
    interface View extends IBaseView<Presenter> {
        void showGetAccountInfoFail(String s);

        void updateAccountInfo(boolean res, String msg);

        void showName(String s);

        void showOrgType(String s);

        void showProfile(String s);

        void showRegion(String s);

        void showOrgAttr(String s);


        String getProfile();

        String getUserName();

        int getUserCate();
    }

    interface Presenter extends IBasePresenter {
        void updateAccountInfo();

        void onFinish();
    }
}
