/*
 * Serializable student profile holding one education string, with a getter and a setter.
 */
package com.jy.toutiao.model.entity.account.vo;

import java.io.Serializable;

public class StudentMeta implements Serializable {

	private static final long serialVersionUID = 7605413166904082853L;

	private String education; // EducationEnum 的 name

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

}
