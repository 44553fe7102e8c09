/*
 * Password login request: the account fields from LoginAccountCommon plus a password that
 * checkParam validates.
 */
package com.jy.toutiao.model.entity.account;

import android.text.TextUtils;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * <B>说明：</B>密码登录请求
 */

public class PasswordLoginReq extends LoginAccountCommon implements BizReqParam, Serializable {

	private static final long serialVersionUID = -391056377682984098L;
	/**
	 * 密码 长度6到20位
	 */
	private String password;


	/**
	 * The account check runs first; then the password must be 6 to 20 characters inclusive, so 5
	 * or 21 characters fail. An empty result means valid.
	 */
	public String checkParam() {
		String error = checkAccount();
		if (TextUtils.isEmpty(error)) {
			StringBuilder sb = new StringBuilder();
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

	public void setPassword(String password) {
		this.password = password;
	}
}
