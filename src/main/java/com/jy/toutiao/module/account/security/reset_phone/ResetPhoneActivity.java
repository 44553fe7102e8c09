/*
 * Screen that collects the current phone, new phone and verification code and hands them to the
 * presenter when a button is tapped. Results come back through resetPhone and setVerifyCode, which
 * each show a toast, and a successful change closes the screen. The presenter toggles a progress
 * bar around each request to show loading.
 */
package com.jy.toutiao.module.account.security.reset_phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jy.toutiao.R;
import com.jy.toutiao.module.base.BasePresenterActivity;

public class ResetPhoneActivity extends BasePresenterActivity<IResetPhoneView.Presenter> implements View.OnClickListener, IResetPhoneView.View {

    private EditText etOldPhone, etVerifyCode, etNewPhone;
    private ContentLoadingProgressBar progressBar;

    /**
     * Must run after setContentView in onCreate because it looks up views in the inflated layout;
     * the two tappable texts are routed to onClick.
     */
    private void initView() {
        mStatusBarColor = Color.parseColor("#808080");

        etOldPhone = findViewById(R.id.et_old_phone);
        etVerifyCode = findViewById(R.id.et_verify_code);
        etNewPhone = findViewById(R.id.et_new_phone);

        progressBar = findViewById(R.id.pb_progress);

        findViewById(R.id.tv_send_verify_code).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * Launches with no extras, since the presenter reads the current number from the stored login
     * rather than from the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ResetPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Field text is passed on raw and untrimmed, and all checking is left to the
                // presenter.
                mPresenter.resetPhone(etOldPhone.getText().toString(), etNewPhone.getText().toString(), etVerifyCode.getText().toString());
                break;
            case R.id.tv_send_verify_code:
                mPresenter.sendVerifyCode(etOldPhone.getText().toString(), etNewPhone.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_phone);
        initToolBar("修改手机号码", true);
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
    public void resetPhone(boolean success, String msg) {
        // On success a fixed text is shown instead of msg, and only then is the screen closed.
        Toast.makeText(this, success ? "修改成功" : msg, Toast.LENGTH_SHORT).show();
        if (success) {
            finish();
        }
    }

    @Override
    public void setPresenter(IResetPhoneView.Presenter presenter) {
        mPresenter = new ResetPhonePresenter(this);
    }

    @Override
    public void setVerifyCode(boolean success, String msg, String code) {
        // Only the message is shown; the code argument is not displayed.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
