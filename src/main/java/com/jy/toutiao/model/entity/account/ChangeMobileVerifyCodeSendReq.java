/*
 * Request to send an SMS code before a mobile-number change, holding the old and new numbers on
 * top of AccountCommonReq's user id.
 */
package com.jy.toutiao.model.entity.account;

import android.text.TextUtils;

import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * <B>说明：</B>短信验证码发送请求
 */

public class ChangeMobileVerifyCodeSendReq extends AccountCommonReq implements BizReqParam, Serializable {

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
	 * Returns the uid error first if there is one, then the message for an empty old or new
	 * number; otherwise the untouched StringBuilder yields "", meaning valid. Number format is not
	 * checked.
	 */
	public String checkParam() {
		String error = checkUid();
		if (TextUtils.isEmpty(error)) {
			StringBuilder sb = new StringBuilder();
			if (TextUtils.isEmpty(this.mobile) || TextUtils.isEmpty(this.newMobile)) {
				return sb.append("原手机号码和新号码都不可为空").toString();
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

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNewMobile(String newMobile) {
		this.newMobile = newMobile;
	}
}
