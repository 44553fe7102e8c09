/*
 * Request for editing an account, carrying a uid, profile fields, region names and ids, and
 * several role-specific meta objects, all set through plain setters. checkParam validates only uid
 * and userName, and it checks the name only after the uid has passed. Gender and userCate start at
 * the codes of GenderEnum.SECRET and UserCateEnum.Person, so a request that never sets them
 * carries those defaults.
 */
package com.jy.toutiao.model.entity.account.mbr;

import android.text.TextUtils;

import com.jy.toutiao.model.entity.account.enums.GenderEnum;
import com.jy.toutiao.model.entity.account.enums.UserCateEnum;
import com.jy.toutiao.model.entity.account.vo.ParentMeta;
import com.jy.toutiao.model.entity.account.vo.StudentMeta;
import com.jy.toutiao.model.entity.account.vo.TearcherMeta;
import com.jy.toutiao.model.entity.account.vo.UserMeta;
import com.jy.toutiao.model.entity.common.BizReqParam;

import java.io.Serializable;

/**
 * 编辑账户信息请求对象实体
 *
 */
public class UpdateAccountReq implements BizReqParam, Serializable {

    private static final long serialVersionUID = -7325618925099855343L;

    /**
     * Must be positive, because checkUid rejects zero and negative ids.
     */
    private long uid;

    private String userName;

    private String headImage; //头像

    /**
     * Held as the raw int code rather than the enum. setGender accepts any int, and
     * GenderEnum.fromCode would read an unknown one as SECRET.
     */
    private int gender = GenderEnum.SECRET.getCode();

    private String birth;

    private String profile; //个人简介

    /**
     * Raw code, 1 for Person and 2 for Org. setUserCate does not restrict the value.
     */
    private int userCate = UserCateEnum.Person.getCode();

    private String provinceName; //省名称

    private String cityName;//市名称

    /**
     * Id counterparts of provinceName and cityName, and nothing in this class keeps each name
     * matched with its id.
     */
    private String province;//省id

    private String city;//市id

    private OrgMeta orgMeta;//机构信息

    private StudentMeta studentMeta;//学生

    private TearcherMeta tearcherMeta;//老师

    private ParentMeta parentMeta;//家长

    /**
     * Same type as tearcherMeta, so the two slots can hold independent TearcherMeta objects.
     */
    private TearcherMeta preTeacherMeta;//准老师

    private UserMeta otherMeta;//其他身份


    /**
     * Seeds the builder with checkUid's message, so a uid failure returns only that message. For
     * example, uid 0 with a null userName returns just the uid error, while uid 7 with a null name
     * returns the user-name error.
     */
    @Override
    public String checkParam() {
        StringBuilder sb = new StringBuilder(checkUid());
        // Without this guard, a request failing both checks would get the two messages joined with
        // no separator.
        if (TextUtils.isEmpty(sb.toString())) {
            if (TextUtils.isEmpty(userName)) {
                sb.append("用户名不可为空");
            }
        }
        return sb.toString();
    }

    /**
     * Public so callers can check the id alone. Any long at or below zero fails, including the
     * default 0.
     */
    public String checkUid() {
        return uid <= 0 ? "用户id不能为空" : "";
    }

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

    public OrgMeta getOrgMeta() {
        return orgMeta;
    }

    public UserMeta getOtherMeta() {
        return otherMeta;
    }

    public ParentMeta getParentMeta() {
        return parentMeta;
    }

    public TearcherMeta getPreTeacherMeta() {
        return preTeacherMeta;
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

    public long getUid() {
        return uid;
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

    public void setOrgMeta(OrgMeta orgMeta) {
        this.orgMeta = orgMeta;
    }

    public void setOtherMeta(UserMeta otherMeta) {
        this.otherMeta = otherMeta;
    }

    public void setParentMeta(ParentMeta parentMeta) {
        this.parentMeta = parentMeta;
    }

    public void setPreTeacherMeta(TearcherMeta preTeacherMeta) {
        this.preTeacherMeta = preTeacherMeta;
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
