/*
 * Request to change a user's mobile number with an SMS verification code, adding the old number,
 * the new number and the code to AccountCommonReq's user id.
 */
package com.jy.toutiao.model.entity.account;

import android.text.TextUtils;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * <B>说明：</B>修改手机通过短信验证码方式
 * 原手机验证码后可以更换手机号
 */

public class ChangeMobileReq extends AccountCommonReq implements BizReqParam,  Serializable {

	private static final long serialVersionUID = -391056377682984098L;
	/**
	 * 原手机号
	 */
	private String mobile;
	/**
	 * 新手机号
	 */
	private String newMobile;
	/**
	 * 短信验证码
	 */
	private String verifyCode;


	/**
	 * Checks run in order and the first failure wins: uid, then both numbers non-empty, then a
	 * code of exactly 6 characters. For example, uid 5 with both numbers set and code "12345"
	 * returns the code message. The 6 is written inline because this class does not extend
	 * LoginAccountCommon and so lacks VALID_CODE_LEN. An empty string means valid.
	 */
	public String checkParam() {
		String error = checkUid();
		if (TextUtils.isEmpty(error)) {
			StringBuilder sb = new StringBuilder();
			if (TextUtils.isEmpty(this.mobile) || TextUtils.isEmpty(this.newMobile)) {
				return sb.append("原手机号码和新号码都不可为空").toString();
			}
			if (TextUtils.isEmpty(this.verifyCode) || this.verifyCode.length() != 6) {
				return sb.append("验证码为空或长度不正确错误").toString();
			}
			error = sb.toString();
		}
		return error;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNewMobile() {
		return newMobile;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNewMobile(String newMobile) {
		this.newMobile = newMobile;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
