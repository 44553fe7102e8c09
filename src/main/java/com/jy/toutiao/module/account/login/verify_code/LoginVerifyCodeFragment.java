/*
 * Shows the code login form. The user asks for a code for the typed phone number, then logs in
 * with it through a presenter that calls back with loading state and results. The login button
 * stays disabled and dimmed until the clause checkbox is ticked. Two links open the agreement
 * pages in an external viewer, and one switches the host back to password login. A successful
 * login shows a toast and closes the host activity.
 */
package com.jy.toutiao.module.account.login.verify_code;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jy.toutiao.R;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.base.BaseFragment;

import java.util.List;

public class LoginVerifyCodeFragment extends BaseFragment<ILoginVerifyCodeView.Presenter> implements View.OnClickListener, ILoginVerifyCodeView.View {

    private EditText etPhone;
    private EditText etVerifyCode;
    private ProgressBar progressBar;

    public static LoginVerifyCodeFragment newIns() {
        return new LoginVerifyCodeFragment();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.view_login_verify_code;
    }

    @Override
    protected void initView(View view) {
        etPhone = view.findViewById(R.id.ed_phone);
        etVerifyCode = view.findViewById(R.id.ed_verify_code);
        view.findViewById(R.id.tv_send_verify_code).setOnClickListener(this);
        view.findViewById(R.id.tv_login_password).setOnClickListener(this);
        view.findViewById(R.id.tv_login).setOnClickListener(this);
        view.findViewById(R.id.tv_xieyi).setOnClickListener(this);
        view.findViewById(R.id.tv_yinsi).setOnClickListener(this);
        progressBar = view.findViewById(R.id.pb_progress);
        CheckBox checkBox = view.findViewById(R.id.cb_clause);
        // Ticking the clause box enables the login button at full opacity; unticking it dims the
        // button to half opacity and disables it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                view.findViewById(R.id.tv_login).setAlpha(isChecked?1f:0.5f);
                view.findViewById(R.id.tv_login).setEnabled(isChecked);
            }
        });
        // The listener fires only on changes, so the starting state is applied here from the box's
        // current value.
        view.findViewById(R.id.tv_login).setAlpha(checkBox.isChecked()?1f:0.5f);
        view.findViewById(R.id.tv_login).setEnabled(checkBox.isChecked());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void login(boolean isSuccess, String msg) {
        // The answer can arrive after the user has left the screen: nothing is left to show or finish.
        if (getActivity() == null) {
            return;
        }
        // On success a fixed text is shown instead of the server message. A failure message may be
        // null.
        Toast.makeText(getActivity(),isSuccess?"登录成功":msg,Toast.LENGTH_SHORT).show();
        if (isSuccess){
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_login:
                presenter.loginVerifyCode(etPhone.getText().toString(),etVerifyCode.getText().toString());
                break;
            case R.id.tv_send_verify_code:
                // Only the phone number is sent; the presenter checks its format before requesting
                // a code.
                presenter.sendVerifyCode(etPhone.getText().toString());
                break;
            case R.id.tv_xieyi:
                readClause("https://api-test.example/user_agreement");
                break;
            case R.id.tv_yinsi:
                readClause("https://api-test.example/privacy_protection");
                break;
            case R.id.tv_login_password:
                ((LoginActivity)getActivity()).loginPassword();
                break;
        }
    }

    /**
     * Hands the address to whichever app handles a view intent, and this screen stays underneath
     * it.
     */
    private void readClause(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void setPresenter(ILoginVerifyCodeView.Presenter presenter) {
        // The argument is ignored; a presenter bound to this fragment is built instead.
        this.presenter = new LoginVerifyCodePresenter(this);
    }

    @Override
    public void onSetAdapter(List<?> data) {

    }

    @Override
    public void onShowLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onShowNetError() {

    }

    @Override
    public void onShowNoMore() {

    }

    @Override
    public void setVerifyCode(boolean isSuccess,String msg, String verifyCode) {
        // Only the message is shown; the verifyCode argument is not used here. Nothing is shown
        // once the user has left the screen.
        if (getActivity() == null) {
            return;
        }
        // On success a fixed text is shown rather than the server's message.
        Toast.makeText(getActivity(),isSuccess?"验证码已发送":msg,Toast.LENGTH_SHORT).show();
    }
}
