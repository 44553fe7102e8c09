/*
 * Runs one phone-number screen in two modes, registration or password reset, chosen by an int
 * extra passed through start. onCreate reads the mode, sets the toolbar title and wires the views.
 * Taps on the send-code and submit buttons hand the field text to the presenter, which validates
 * it and calls the account service. The presenter reports back through setVerifyCode and
 * resetPassword, wrapped in onShowLoading and onHideLoading. In register mode the submit button
 * stays dimmed and disabled until the clause checkbox is ticked.
 */
package com.jy.toutiao.module.account.find_password;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.jy.toutiao.R;
import com.jy.toutiao.module.base.BasePresenterActivity;

/**
 * 找回密碼
 * 1、注册和找回密码使用同一个页面
 * 2、注册需要阅读并同意协议 后点击注册
 */
public class FindPasswordActivity extends BasePresenterActivity<IFindPasswordView.Presenter>
        implements View.OnClickListener, IFindPasswordView.View {

    public static final int REGISTER = 1;//注册
    public static final int FIND_PW = 2;//找回密码

    /**
     * Holds REGISTER or FIND_PW, read from the launch intent; it decides whether the clause row
     * shows, the toolbar title and the success text.
     */
    private int mRequestCode;
    private EditText etPhone;
    private EditText etVerifyCode;
    private EditText etPassword;
    private ContentLoadingProgressBar progressBar;
    private static String RQ_CODE = "request_code";

    private void initView() {
        mStatusBarColor = Color.parseColor("#808080");

        etPhone = findViewById(R.id.et_phone);
        etVerifyCode = findViewById(R.id.et_verify_code);
        etPassword = findViewById(R.id.et_new_password);
        progressBar = findViewById(R.id.pb_progress);

        findViewById(R.id.tv_send_verify_code).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        // The clause row, with its checkbox and the two agreement links, is shown only for
        // registration.
        findViewById(R.id.layout_clause).setVisibility(mRequestCode == REGISTER ? View.VISIBLE : View.GONE);
        if (mRequestCode == REGISTER) {
            CheckBox checkBox = findViewById(R.id.cb_clause);
            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    findViewById(R.id.tv_login).setAlpha(isChecked ? 1.0f : 0.5f);
                    findViewById(R.id.tv_login).setEnabled(isChecked);
                }
            });
            // The listener fires only on later changes, so the current checked state is applied
            // once here; an unticked box starts the button at half opacity and disabled.
            findViewById(R.id.tv_login).setAlpha(checkBox.isChecked() ? 1.0f : 0.5f);
            findViewById(R.id.tv_login).setEnabled(checkBox.isChecked());
        }
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_yinsi).setOnClickListener(this);
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it.
     */
    private void readClause(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Callers pass REGISTER or FIND_PW; the value travels as the request_code extra, which
     * onCreate and setPresenter read back.
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        intent.putExtra(RQ_CODE, requestCode);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xieyi:
                readClause("https://api.newsapp.example/user_agreement");
                break;
            case R.id.tv_yinsi:
                readClause("https://api.newsapp.example/privacy_protection");
                break;
            case R.id.tv_send_verify_code:
                mPresenter.sendVerifyCode(etPhone.getText().toString());
                break;
            case R.id.tv_login:
                mPresenter.resetPassword(etPhone.getText().toString(), etVerifyCode.getText().toString(), etPassword.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // A missing extra defaults to registration.
        mRequestCode = getIntent().getIntExtra(RQ_CODE, REGISTER);
        initToolBar(mRequestCode == REGISTER ? "注册" : "重置密码", true);
        initView();
    }

    @Override
    public void onHideLoading() {
        progressBar.hide();
    }

    @Override
    public void onShowLoading() {
        progressBar.show();
    }

    @Override
    public void onShowNetError() {

    }

    @Override
    public void resetPassword(boolean isSuccess, String msg) {
        // On success the text depends on the mode; on failure the presenter's message, whether a
        // local validation error or the server's, is shown as is.
        String successMsg = (mRequestCode == FIND_PW) ? "密码设置成功，请重新登录。" : "注册成功，请完善个人信息。";
        String message = isSuccess ? successMsg : msg;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Only a successful submit closes the screen, so after a failure the user can correct the
        // fields and try again.
        if (isSuccess) {
            finish();
        }
    }

    @Override
    public void setPresenter(IFindPasswordView.Presenter presenter) {
        // Reads the mode from the intent here as well, so the presenter branches between register
        // and reset the same way the screen does.
        mRequestCode = getIntent().getIntExtra(RQ_CODE, REGISTER);
        mPresenter = new FindPasswordPresenter(this, mRequestCode);
    }

    @Override
    public void setVerifyCode(boolean isSuccess, String msg, String data) {
        // The code returned in data is not displayed; the toast shows only a confirmation or the
        // error.
        String message = isSuccess ? "验证码已发送" : msg;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
