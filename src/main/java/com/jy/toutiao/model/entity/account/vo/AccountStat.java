/*
 * Serializable holder of per-account figures (document, follow, following and message counts) next
 * to the uid, user name, head image and remark. Every field has a plain getter and setter pair,
 * with no checks and no derived values.
 */
package com.jy.toutiao.model.entity.account.vo;

import java.io.Serializable;

public class AccountStat implements Serializable {
	 
	/**
	 * The fixed serialVersionUID keeps earlier serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -2812007681816195642L;
	
	/**
	 * The counts are int fields that stay 0 until set, and nothing here rejects negative values.
	 */
	private int docCnt;
	
	private int followCnt;
	
	private int followingCnt;
	
	private String headImage;
	
	private int msgCnt;
	
	private String remark;
	
	private long uid;
	
	private String userName;

	public int getDocCnt() {
		return docCnt;
	}

	public int getFollowCnt() {
		return followCnt;
	}

	public int getFollowingCnt() {
		return followingCnt;
	}

	public String getHeadImage() {
		return headImage;
	}

	public int getMsgCnt() {
		return msgCnt;
	}

	public String getRemark() {
		return remark;
	}

	public long getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setDocCnt(int docCnt) {
		this.docCnt = docCnt;
	}

	public void setFollowCnt(int followCnt) {
		this.followCnt = followCnt;
	}

	public void setFollowingCnt(int followingCnt) {
		this.followingCnt = followingCnt;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public void setMsgCnt(int msgCnt) {
		this.msgCnt = msgCnt;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}


}
