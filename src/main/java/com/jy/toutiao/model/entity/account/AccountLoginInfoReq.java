/*
 * Serializable login request type with no fields beyond its serial version id.
 */
package com.jy.toutiao.model.entity.account;

import java.io.Serializable;

/**
 * <B>说明：</B>账号登录请求
 */

public class AccountLoginInfoReq implements Serializable {

	private static final long serialVersionUID = 5821757034079960841L;
}
