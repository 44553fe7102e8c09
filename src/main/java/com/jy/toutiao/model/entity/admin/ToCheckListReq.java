/*
 * List request extending ComListReq with a uid. checkParam accepts any positive uid and reports
 * the user-id message otherwise.
 */
package com.jy.toutiao.model.entity.admin;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.ComListReq;

import java.io.Serializable;

public class ToCheckListReq extends ComListReq implements BizReqParam,Serializable{

	private static final long serialVersionUID = 5821757034079960841L;

	private long uid;
	
	/**
	 * Returns an empty string on success, so callers treat any non-empty result as a rejected
	 * request.
	 */
	public String checkParam() {
		
		StringBuilder builder =  new StringBuilder();
		
		if (uid <= 0) {
			
			builder.append("用户id不可以为空;");
			
		}

		return builder.toString();
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
