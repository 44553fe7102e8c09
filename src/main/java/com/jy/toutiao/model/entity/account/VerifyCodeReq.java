/*
 * Request to send an SMS verification code to an account, carrying a type and a captcha alongside
 * LoginAccountCommon's account.
 */
package com.jy.toutiao.model.entity.account;

import android.text.TextUtils;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * <B>说明：</B>短信验证码发送请求
 */

public class VerifyCodeReq extends LoginAccountCommon implements BizReqParam, Serializable {

	private static final long serialVersionUID = -391056377682984098L;

	/**
	 * 验证类型
	 */
	private String type;
	/**
	 * 人机验证码captcha
	 */
	private String captcha;

	/**
	 * Only the account is checked; type and captcha are not validated, so the result always equals
	 * checkAccount's.
	 */
	public String checkParam() {
		String error = checkAccount();
		if (TextUtils.isEmpty(error)) {
			return "";
		}
		return error;
	}

	public String getCaptcha() {
		return captcha;
	}

	public String getType() {
		return type;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public void setType(String type) {
		this.type = type;
	}
}
