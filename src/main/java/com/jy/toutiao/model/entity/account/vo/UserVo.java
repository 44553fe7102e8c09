/*
 * Serializable user profile carrying identity (id, name, category), personal details (gender,
 * birth, head image, profile text) and province and city values with their display names. It also
 * has one slot each for organization, parent, student, teacher and other metadata. Each field has
 * a plain getter and setter with no validation. Nothing ties the category value to which metadata
 * slot is filled, so callers decide which of those objects to set and read.
 */
package com.jy.toutiao.model.entity.account.vo;

import com.jy.toutiao.model.entity.account.enums.GenderEnum;
import com.jy.toutiao.model.entity.account.enums.UserCateEnum;
import com.jy.toutiao.model.entity.account.mbr.OrgMeta;

import java.io.Serializable;

// 用户基本报文结构
public class UserVo implements Serializable{

	private static final long serialVersionUID = -7325618925099855343L;

	/**
	 * Defaults to the Person category code, the same default LoginRsp uses.
	 */
	private int userCate = UserCateEnum.Person.getCode();

	private long id;

	private String userName;

	/**
	 * Starts at the SECRET code from GenderEnum, so an unset gender is reported as that code
	 * rather than 0.
	 */
	private int gender = GenderEnum.SECRET.getCode();

	/**
	 * Birth is kept as a plain string, and no format is checked here.
	 */
	private String birth;

	private String headImage;
	
	/**
	 * Province and city each pair with a separate name field. Each setter touches only one field,
	 * so a value and its name stay in step only if the caller sets both.
	 */
	private String province;
	
	private String provinceName;
	
	private String city;
	
	private String cityName;
	
	private String profile;
	
	private OrgMeta orgMeta;
	
	private ParentMeta parentMeta;
	
	private StudentMeta studentMeta;
	
	private TearcherMeta tearcherMeta;
	
	private UserMeta otherMeta;

	public String getBirth() {
		return birth;
	}

	public String getCity() {
		return city;
	}

	public String getCityName() {
		return cityName;
	}

	public int getGender() {
		return gender;
	}

	public String getHeadImage() {
		return headImage;
	}

	public long getId() {
		return id;
	}

	public OrgMeta getOrgMeta() {
		return orgMeta;
	}

	public UserMeta getOtherMeta() {
		return otherMeta;
	}

	public ParentMeta getParentMeta() {
		return parentMeta;
	}

	public String getProfile() {
		return profile;
	}

	public String getProvince() {
		return province;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public StudentMeta getStudentMeta() {
		return studentMeta;
	}

	public TearcherMeta getTearcherMeta() {
		return tearcherMeta;
	}

	public int getUserCate() {
		return userCate;
	}

	public String getUserName() {
		return userName;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOrgMeta(OrgMeta orgMeta) {
		this.orgMeta = orgMeta;
	}

	public void setOtherMeta(UserMeta otherMeta) {
		this.otherMeta = otherMeta;
	}

	public void setParentMeta(ParentMeta parentMeta) {
		this.parentMeta = parentMeta;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setStudentMeta(StudentMeta studentMeta) {
		this.studentMeta = studentMeta;
	}

	public void setTearcherMeta(TearcherMeta tearcherMeta) {
		this.tearcherMeta = tearcherMeta;
	}

	public void setUserCate(int userCate) {
		this.userCate = userCate;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	

}
