/*
 * Plain serializable request holding a captcha string, a mobile number stored as a long, and a
 * type string; it has no validation method.
 */
package com.jy.toutiao.model.entity.account;

import java.io.Serializable;

/**
 * <B>说明：</B>验证码请求
 */

public class VerificationCodeReq implements Serializable {

	private static final long serialVersionUID = -391056377682984098L;
	/**
	 * 验证码
	 */
	private String captcha;
	/**
	 * 手机号
	 */
	private long mobile;
	/**
	 * 验证类型
	 */
	private String type;

	public String getCaptcha() {
		return captcha;
	}

	/**
	 * mobile is a primitive long, so a value never set reads as 0 rather than null.
	 */
	public long getMobile() {
		return mobile;
	}

	public String getType() {
		return type;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public void setMobile(long mobile) {
		this.mobile = mobile;
	}

	public void setType(String type) {
		this.type = type;
	}
}
