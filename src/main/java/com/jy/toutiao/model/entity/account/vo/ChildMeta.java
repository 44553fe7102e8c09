/*
 * Serializable description of a child's place in school: education level code and name, grade
 * number and name, year, a combined level-grade code and name, and a sort number. The two
 * field-setting constructors fill only grade, level-grade code, sort number and optionally the
 * level-grade name. Education level, grade name and year are left to the setters.
 */
package com.jy.toutiao.model.entity.account.vo;

import java.io.Serializable;

public class ChildMeta implements Serializable{

	private static final long serialVersionUID = 2122192785041635422L;
	
	private String eduLevel;
	
	private String eduLevelName;

	private int grade;
	
	private String gradeName;
	
	private int year;
	
	private String levelGradeCode;

	/**
	 * Sort key stored beside the level-grade code. Nothing in this class orders by it, so any
	 * ordering is done by whoever compares instances.
	 */
	private int sortNo;
	
	private String levelGradeName;

	/**
	 * Leaves every string null and every int 0 until setters run.
	 */
	public ChildMeta() {}

	/**
	 * Sets grade, levelGradeCode and sortNo; levelGradeName stays null.
	 */
	public ChildMeta(int grade, String levelGradeCode, int sortNo) {
		this.grade = grade;
		this.levelGradeCode = levelGradeCode;
		this.sortNo = sortNo;
	}

	public ChildMeta(int grade, String levelGradeCode, String levelGradeName, int sortNo) {
		this.grade = grade;
		this.levelGradeCode = levelGradeCode;
		this.levelGradeName = levelGradeName;
		this.sortNo = sortNo;
	}

	public String getEduLevel() {
		return eduLevel;
	}

	public String getEduLevelName() {
		return eduLevelName;
	}

	public int getGrade() {
		return grade;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getLevelGradeCode() {
		return levelGradeCode;
	}

	public String getLevelGradeName() {
		return levelGradeName;
	}

	public int getSortNo() {
		return sortNo;
	}

	public int getYear() {
		return year;
	}

	public void setEduLevel(String eduLevel) {
		this.eduLevel = eduLevel;
	}

	public void setEduLevelName(String eduLevelName) {
		this.eduLevelName = eduLevelName;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public void setLevelGradeCode(String levelGradeCode) {
		this.levelGradeCode = levelGradeCode;
	}

	public void setLevelGradeName(String levelGradeName) {
		this.levelGradeName = levelGradeName;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}

	public void setYear(int year) {
		this.year = year;
	}
	
	

}
