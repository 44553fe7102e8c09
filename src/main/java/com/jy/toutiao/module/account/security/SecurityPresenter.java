/*
 * Reads the login response from SharedConfigManager each time it is asked. doRefresh shows that
 * response's mobile number in masked form.
 */
package com.jy.toutiao.module.account.security;

import android.text.TextUtils;

import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;

public class SecurityPresenter implements ISecurityView.Presenter{

    private ISecurityView.View view;
    public SecurityPresenter(ISecurityView.View view){
        this.view = view;
    }

    @Override
    public void doRefresh() {
        LoginRsp loginRsp = SharedConfigManager.getIns().getLoginRsp();
        if (loginRsp != null) {
            final String mobile = loginRsp.getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                StringBuilder sb = new StringBuilder();
                try {
                    // Keeps the first three and last three characters around five asterisks, so
                    // 12345678901 becomes 123*****901. A number shorter than three characters
                    // makes substring throw; the catch below then leaves the shown phone
                    // unchanged.
                    sb.append(mobile.substring(0,3))
                            .append("*****")
                            .append(mobile.substring(mobile.length()-3,mobile.length()));
                    view.showPhone(sb.toString());
                }catch (Exception ex) {

                }
            }
        }
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public LoginRsp getLoginRsp() {
        return SharedConfigManager.getIns().getLoginRsp();
    }

}
