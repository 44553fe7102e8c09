/*
 * SMS-code login request: the LoginAccountCommon account plus one verification code.
 */
package com.jy.toutiao.model.entity.account;

import android.text.TextUtils;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * <B>说明：</B>短信认证码登录请求
 */

public class VerifyCodeLoginReq extends LoginAccountCommon implements BizReqParam, Serializable {

	private static final long serialVersionUID = -391056377682984098L;
	/**
	 * 短信验证码
	 */
	private String verifyCode;


	/**
	 * After the account check passes, the code must be exactly VALID_CODE_LEN (6) characters:
	 * "12345" fails, while "123456" passes and an empty string is returned.
	 */
	public String checkParam() {
		String error = checkAccount();
		if (TextUtils.isEmpty(error)) {
			StringBuilder sb = new StringBuilder();
			if (TextUtils.isEmpty(this.verifyCode) || this.verifyCode.length() != VALID_CODE_LEN) {
				return sb.append("验证码为空或长度不正确错误").toString();
			}
			error = sb.toString();
		}
		return error;
	}


	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
