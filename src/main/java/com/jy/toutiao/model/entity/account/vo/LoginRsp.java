/*
 * Serializable bundle of a token and uid with profile details (name, avatar, mobile), flags for
 * admin status and for whether posting and commenting are allowed, and a post tip text. The
 * two-argument constructor sets only token and uid. Every other field keeps its default until a
 * setter runs.
 */
package com.jy.toutiao.model.entity.account.vo;

import com.jy.toutiao.model.entity.account.enums.UserCateEnum;

import java.io.Serializable;

public class LoginRsp implements Serializable{

	private static final long serialVersionUID = 7925749513222758552L;
	
	/**
	 * Starts at the Person code from UserCateEnum, so a response built without setUserCate reports
	 * that category rather than 0.
	 */
	private int userCate = UserCateEnum.Person.getCode();

	private String token;
	
	private long uid;

	private String userName;
	
	private String avatar;
	
	private String mobile;
	
	private boolean isAdmin;
	
	private boolean canPost;
	
	private boolean canComment;
	
	private String postTip;
	
	public LoginRsp(){}
	
	public LoginRsp(String token, long uid) {
		this.token = token;
		this.uid = uid;
	}

	public String getAvatar() {
		return avatar;
	}

	/**
	 * The boolean getters use the get prefix, so bean tooling sees properties named canComment,
	 * canPost and isAdmin, which match the setters below.
	 */
	public boolean getCanComment() {
		return canComment;
	}

	public boolean getCanPost() {
		return canPost;
	}

	public boolean getIsAdmin() {
		return isAdmin;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPostTip() {
		return postTip;
	}

	public String getToken() {
		return token;
	}

	public long getUid() {
		return uid;
	}

	public int getUserCate() {
		return userCate;
	}

	public String getUserName() {
		return userName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCanComment(boolean canComment) {
		this.canComment = canComment;
	}

	public void setCanPost(boolean canPost) {
		this.canPost = canPost;
	}

	public void setIsAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPostTip(String postTip) {
		this.postTip = postTip;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUserCate(int userCate) {
		this.userCate = userCate;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	

}
