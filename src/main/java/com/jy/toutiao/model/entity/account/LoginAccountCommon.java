/*
 * Shared base for login-style requests: an account string plus an account type code that defaults
 * to the mobile type. Subclasses run checkAccount before their own checks and reuse VALID_CODE_LEN
 * for SMS code length.
 */
package com.jy.toutiao.model.entity.account;

import android.text.TextUtils;

import com.jy.toutiao.model.entity.account.enums.LoginAccountTypeEnum;
import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * <B>说明：</B>登录账号类型通用请求类
 */

public class LoginAccountCommon implements BizReqParam, Serializable {

	private static final long serialVersionUID = -391056377682984098L;
	/**
	 * 登录账号
	 */
	private String account;
	/**
	 * 认证类型
	 * @see LoginAccountTypeEnum
	 */
	private String accountType;

	/**
	 * 验证码长度
	 */
	protected final int VALID_CODE_LEN = 6;


	/**
	 * Setting the default here gives checkAccount and getAccountTypeName a code to look up even
	 * when setAccountType is never called.
	 */
	public LoginAccountCommon() {
		this.accountType = LoginAccountTypeEnum.mobile.getCode();
	}

	/**
	 * The error message is prefixed with the current type's name from LoginAccountTypeEnum; an
	 * empty return means the account is present.
	 */
	public String checkAccount() {
		if (TextUtils.isEmpty(this.account)) {
			return LoginAccountTypeEnum.fromCode(this.accountType).getName() + "不能为空";
		}
		return "";
	}

	public String getAccount() {
		return account;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getAccountTypeName() {
		return LoginAccountTypeEnum.fromCode(this.accountType).getName();
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
}
