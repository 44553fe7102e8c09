/*
 * Registration request: the account and type from LoginAccountCommon plus an SMS verification code
 * and a password, validated by checkParam.
 */
package com.jy.toutiao.model.entity.account;

import android.text.TextUtils;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * <B>说明：</B>注册请求
 */

public class RegistReq extends LoginAccountCommon implements BizReqParam, Serializable {

	private static final long serialVersionUID = -391056377682984098L;
	/**
	 * 短信验证码
	 */
	private String verifyCode;
	/**
	 * 密码
	 */
	private String password;


	/**
	 * Uses the same order and limits as password reset: account first, then a code of exactly
	 * VALID_CODE_LEN characters, then a 6-to-20-character password. A 7-character code fails
	 * before the password is examined; an empty return means valid.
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
