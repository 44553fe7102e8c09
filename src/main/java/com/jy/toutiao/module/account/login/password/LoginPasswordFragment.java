/*
 * Shows the password login form and passes the typed phone and password to a presenter, which
 * calls back with loading state and the result. The presenter is built in setPresenter, so that
 * must run before any login tap. A successful login shows a toast and closes the host activity.
 * The other links open password recovery or registration, or switch the host to code login.
 */
package com.jy.toutiao.module.account.login.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jy.toutiao.R;
import com.jy.toutiao.module.account.find_password.FindPasswordActivity;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.base.BaseFragment;

import java.util.List;

public class LoginPasswordFragment extends BaseFragment<ILoginPasswordView.Presenter> implements View.OnClickListener, ILoginPasswordView.View {

    private EditText etPhone;
    private EditText etPassword;
    private ProgressBar progressBar;

    public static LoginPasswordFragment newIns() {
        return new LoginPasswordFragment();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.view_login_password;
    }

    /**
     * All four links route their clicks through onClick, and the progress bar reference is kept
     * for the loading callbacks.
     */
    @Override
    protected void initView(View view) {
        etPhone = view.findViewById(R.id.ed_phone);
        etPassword = view.findViewById(R.id.ed_password);
        view.findViewById(R.id.tv_find_password).setOnClickListener(this);
        view.findViewById(R.id.tv_login_verify_code).setOnClickListener(this);
        view.findViewById(R.id.tv_login_code).setOnClickListener(this);
        view.findViewById(R.id.tv_login).setOnClickListener(this);
        progressBar = view.findViewById(R.id.pb_progress);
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
        // On success a fixed message replaces whatever the server sent. On failure the given
        // message is shown, and it may be null.
        Toast.makeText(getActivity(), isSuccess?"登录成功":msg,Toast.LENGTH_SHORT).show();
        if (isSuccess){
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_login:
                // The text is passed as typed; the presenter does the format checks.
                presenter.loginPassword(etPhone.getText().toString(),etPassword.getText().toString());
                break;
            case R.id.tv_find_password:
                FindPasswordActivity.start(getActivity(),FindPasswordActivity.FIND_PW);
                break;
            case R.id.tv_login_verify_code:
                // Registration reuses FindPasswordActivity with a mode flag, and this screen
                // closes behind it.
                FindPasswordActivity.start(getActivity(),FindPasswordActivity.REGISTER);
                getActivity().finish();
                break;
            case R.id.tv_login_code:
                ((LoginActivity) getActivity()).loginVerifyCode();
                break;
        }
    }

    @Override
    public void setPresenter(ILoginPasswordView.Presenter presenter) {
        // The argument is not used; a new presenter bound to this fragment is created instead.
        this.presenter = new LoginPasswordPresenter(this);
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
}
