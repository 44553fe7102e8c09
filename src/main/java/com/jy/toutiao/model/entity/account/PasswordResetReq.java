/*
 * Password reset request combining the account from LoginAccountCommon with an SMS verification
 * code and the new password.
 */
package com.jy.toutiao.model.entity.account;

import android.text.TextUtils;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * <B>说明：</B>重置密码请求
 */

public class PasswordResetReq extends LoginAccountCommon implements BizReqParam, Serializable {

	private static final long serialVersionUID = -391056377682984098L;
	/**
	 * 短信验证码
	 */
	private String verifyCode;
	/**
	 * 密码 长度6到20位
	 */
	private String password;


	/**
	 * Stops at the first failure, in the order account, code, password: the code must be exactly
	 * VALID_CODE_LEN (6) characters and the password 6 to 20. For example, a valid account with
	 * code "123456" and password "abc" returns the password message; when all pass, an empty
	 * string is returned.
	 */
	public String checkParam() {
		String error = checkAccount();
		if (TextUtils.isEmpty(error)) {
			StringBuilder sb = new StringBuilder();
			if (TextUtils.isEmpty(this.verifyCode) || this.verifyCode.length() != VALID_CODE_LEN) {
				return sb.append("验证码为空或长度不正确错误").toString();
			}
			if (TextUtils.isEmpty(this.password)
					|| this.password.length() < 6
					|| this.password.length() > 20) {
				return sb.append("密码格式长度不正确").toString();
			}
			error = sb.toString();
		}
		return error;
	}

	public String getPassword() {
		return password;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
