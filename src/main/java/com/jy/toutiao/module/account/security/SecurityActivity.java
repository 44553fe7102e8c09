/*
 * Shows the account-security settings: a masked phone number, an entry for changing the phone and
 * an entry for resetting the password. onCreate sets up the layout and click handlers, then asks
 * the presenter to refresh, and the presenter pushes the masked number back through showPhone.
 * onRestart refreshes again. A click opens the login screen when no login response is stored;
 * otherwise it routes by the clicked view's id.
 */
package com.jy.toutiao.module.account.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.module.account.find_password.FindPasswordActivity;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.account.security.reset_phone.ResetPhoneActivity;
import com.jy.toutiao.module.base.BasePresenterActivity;

public class SecurityActivity extends BasePresenterActivity<ISecurityView.Presenter> implements View.OnClickListener, ISecurityView.View {

    private TextView tv_phone;
    private ContentLoadingProgressBar progressBar;

    private void initView() {
        mStatusBarColor = Color.parseColor("#808080");
        tv_phone = findViewById(R.id.tv_phone);
        progressBar = findViewById(R.id.pb_progress);
        findViewById(R.id.layout_phone).setOnClickListener(this);
        findViewById(R.id.tv_reset_password).setOnClickListener(this);
    }
    /**
     * Opens this screen from any Context; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SecurityActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // 在此对是否登录进行检测登录，若没登录则跳转到登录界面
        LoginRsp loginRsp = mPresenter.getLoginRsp();
        // Without a stored login response, every click opens the login screen, whichever entry was
        // tapped.
        if (mPresenter.getLoginRsp()==null) {
            LoginActivity.start(this);
        } else {
            switch (v.getId()) {
                case R.id.layout_phone:
                    // The phone-change screen opens only when a mobile number is stored; with
                    // none, the tap does nothing.
                    if (!TextUtils.isEmpty(loginRsp.getMobile())){
                        ResetPhoneActivity.start(this);
                    }
                    break;
                case R.id.tv_reset_password:
                    FindPasswordActivity.start(this,FindPasswordActivity.FIND_PW);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        initToolBar("帐号安全设置", true);
        // initView must run before doRefresh, because showPhone writes into the tv_phone field
        // that initView finds.
        initView();
        mPresenter.doRefresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the phone change: show the number saved there.
        mPresenter.doRefresh();
    }

    @Override
    public void onShowNetError() {

    }

    @Override
    public void onShowLoading() {
        progressBar.show();
    }

    @Override
    public void onHideLoading() {
        progressBar.hide();
    }

    @Override
    public void showPhone(String phone) {
        tv_phone.setText(phone);
    }

    /**
     * The passed presenter is not used; a new SecurityPresenter bound to this activity becomes
     * mPresenter, which onCreate and onClick rely on.
     */
    @Override
    public void setPresenter(ISecurityView.Presenter presenter) {
        mPresenter = new SecurityPresenter(this);
    }

}
