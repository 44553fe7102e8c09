/*
 * Groups the register-info contract: the presenter submits the account update and is told when the
 * screen finishes. The view exposes the form's current values, shows a picked region and reports
 * the update outcome.
 */
package com.jy.toutiao.module.account.register;

import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public class IRegisterInfoView {

    interface Presenter extends IBasePresenter {
        void updateAccountInfo();

        void onFinish();
    }

    // 页面操作接口: 更新和获取数据、网络交互后的提示等
    interface View extends IBaseView<Presenter> {

        int getUserCate();

        String getUserName();

        int getGender();

        String getProfile();

        String getOrgAttr();
        String getOrgType();
        void showRegion(String region);

        void updateAccountInfo(boolean succ, String errorTxt);
    }
}
