/*
 * Hosts the login screen, which swaps between a password-login fragment and a
 * verification-code-login fragment inside R.id.container. It opens on password login, and either
 * fragment can switch to the other through the two public methods.
 */
package com.jy.toutiao.module.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jy.toutiao.R;
import com.jy.toutiao.module.account.login.password.LoginPasswordFragment;
import com.jy.toutiao.module.account.login.verify_code.LoginVerifyCodeFragment;
import com.jy.toutiao.module.base.BaseActivity;

public class LoginActivity extends BaseActivity {

    public static final String EXTRA_REQUEST_CODE = "request_code";
    public static final byte T_FAV = 1;     //收藏
    public static final byte T_FOLLOW = 2;  //关注用户

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    //密码登录
    public void loginPassword() {
        Fragment fragment = LoginPasswordFragment.newIns();
        // Marks the fragment as visible to the user as soon as it is attached.
        fragment.setUserVisibleHint(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // replace removes whichever login fragment is already in the container, so only one mode
        // shows at a time.
        transaction.replace(R.id.container, fragment);
        // Allows the commit even after the activity state has been saved; in that case the switch
        // can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    //验证码登录: 由密码登录页的 tv_login_code 打开, 验证码页的 tv_login_password 切回
    public void loginVerifyCode() {
        Fragment fragment = LoginVerifyCodeFragment.newIns();
        fragment.setUserVisibleHint(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.container, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);


        // Password login is the first mode shown; the toolbar title is set after the fragment
        // transaction has been queued.
        loginPassword();
        initToolBar("登录");
    }
}
