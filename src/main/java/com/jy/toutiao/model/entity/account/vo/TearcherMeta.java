/*
 * Serializable set of teacher-side details: a school, a title code, and KeyValueSort lists for
 * education levels, subjects and titles. Each list getter returns an empty list when its field is
 * null, while the string getters return whatever was set, possibly null.
 */
package com.jy.toutiao.model.entity.account.vo;

import com.jy.toutiao.model.entity.common.KeyValueSort;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class TearcherMeta implements Serializable {

	private static final long serialVersionUID = 91496138906826683L;
	
	private List<KeyValueSort> eduLevels;
	
	private String school;
	
	private List<KeyValueSort> subjects;
	
	private String titleCode;
	
	private List<KeyValueSort> titles;

	public List<KeyValueSort> getEduLevels() {
		// The fallback is Collections.emptyList(), which is immutable, so adding to it throws
		// UnsupportedOperationException instead of filling eduLevels; use the setter to store a
		// list.
		return eduLevels == null? Collections.emptyList(): eduLevels;
	}

	public String getSchool() {
		return school;
	}

	public List<KeyValueSort> getSubjects() {
		return subjects == null? Collections.emptyList(): subjects;
	}

	public String getTitleCode() {
		return titleCode;
	}

	public List<KeyValueSort> getTitles() {
		return titles == null? Collections.emptyList(): titles;
	}

	public void setEduLevels(List<KeyValueSort> eduLevels) {
		this.eduLevels = eduLevels;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setSubjects(List<KeyValueSort> subjects) {
		this.subjects = subjects;
	}

	public void setTitleCode(String titleCode) {
		this.titleCode = titleCode;
	}

	public void setTitles(List<KeyValueSort> titles) {
		this.titles = titles;
	}
	
	

}
