/*
 * Serializable request that pairs a user and a document with a document type and a check result
 * code. It is validated by checkParam, and the type defaults to the article code from DocTypeEnum.
 */
package com.jy.toutiao.model.entity.admin;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.data.DocStatusEnum;
import com.jy.toutiao.model.entity.common.data.DocTypeEnum;

import java.io.Serializable;

public class CheckDocReq implements BizReqParam,Serializable{

	private static final long serialVersionUID = 5821757034079960841L;

	private long uid;
	
	private long docId;
	
	private int docType = DocTypeEnum.article.getCode();
	
	/**
	 * Defaults to the unchecked status when the request omits result.
	 */
	private int result = DocStatusEnum.unchecked.getCode();
	
	/**
	 * Collects every failure instead of stopping at the first, and an empty string means both ids
	 * are positive. For example, uid 0 and docId 0 give both messages joined together. docType and
	 * result are never checked.
	 */
	public String checkParam() {
		
		StringBuilder builder =  new StringBuilder();
		
		if (uid <= 0) {
			
			builder.append("用户id不可以为空;");
			
		}
		
		if (docId <= 0) {
			
			builder.append("文章id不可以为空;");
			
		}
		
		return builder.toString();
	}

	public long getDocId() {
		return docId;
	}

	public int getDocType() {
		return docType;
	}
	
	public int getResult() {
		return result;
	}

	public long getUid() {
		return uid;
	}

	public void setDocId(long docId) {
		this.docId = docId;
	}

	public void setDocType(int docType) {
		this.docType = docType;
	}
	
	public void setResult(int result) {
		this.result = result;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
	
}
