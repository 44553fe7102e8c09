/*
 * Serializable request naming a user, a document id and a document type for an image upload.
 */
package com.jy.toutiao.model.entity.add;

import java.io.Serializable;

public class ImgUploadReq implements Serializable{

	private static final long serialVersionUID = 6507395757572103521L;

	private long docId;
	
	private int docType;
	
	private long uid;

	/**
	 * Returns an empty string when uid is positive and an error message otherwise. docId and
	 * docType are not checked, so a docId of 0 passes.
	 */
	public String checkParam() {
		
		StringBuilder builder =  new StringBuilder();
		
		if (uid <= 0) {
			
			builder.append("用户id不可以为空;");
			
		}
		
		return builder.toString();
	}

	public long getDocId() {
		return docId;
	}

	public int getDocType() {
		return docType;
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

	public void setUid(long uid) {
		this.uid = uid;
	}

	
}
