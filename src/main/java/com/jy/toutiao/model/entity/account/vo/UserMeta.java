/*
 * Serializable type with no fields, used by UserVo as its catch-all metadata slot.
 */
package com.jy.toutiao.model.entity.account.vo;

import java.io.Serializable;

public class UserMeta implements Serializable{

	private static final long serialVersionUID = 7410491613209830978L;

}
