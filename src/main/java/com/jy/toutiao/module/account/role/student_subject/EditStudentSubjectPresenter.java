/*
 * Holds the student's education choice between the screen and the account service. The constructor
 * takes the StudentMeta reference out of the UserVo. updateEducation changes that local meta,
 * isSelected reports it for a given enum, and loadEducation pushes the full list back to the view.
 * updateAccountInfo writes the meta into the UserVo and copies the profile into an
 * UpdateAccountReq. On success it refreshes the cached login data and posts events before telling
 * the view.
 */
package com.jy.toutiao.module.account.role.student_subject;

import android.text.TextUtils;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.mbr.UpdateAccountReq;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.account.vo.StudentMeta;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.data.EducationEnum;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.jy.toutiao.model.entity.event.StudentMetaChangeEvent;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditStudentSubjectPresenter implements IEditStudentSubjectResult.Presenter {

    private IEditStudentSubjectResult.View view;
    /**
     * Working copy of the selection, where null means no education is chosen; it reaches userVo
     * only when saving.
     */
    private StudentMeta studentMeta;
    private UserVo userVo;

    public EditStudentSubjectPresenter(IEditStudentSubjectResult.View view, UserVo userVo) {
        this.view = view;
        this.userVo = userVo;
        // userVo must be non-null here, while a null StudentMeta is allowed and reads as nothing
        // selected.
        this.studentMeta = userVo.getStudentMeta();
    }

    @Override
    public void doRefresh() {
        loadEducation();
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public boolean isSelected(EducationEnum educationEnum) {
        if (studentMeta == null)
            return false;
        // An enum counts as selected when its getName() string equals the stored education string.
        if (TextUtils.equals(educationEnum.getName(), studentMeta.getEducation())) {
            return true;
        }
        return false;
    }


    @Override
    public void loadEducation() {
        // Always sends every EducationEnum value in declaration order, and the list itself carries
        // no selection state.
        List<EducationEnum> educations = Arrays.asList(EducationEnum.values());
        view.showEducation(educations);
    }

    @Override
    public void onViewDestory() {
        // A save answer arriving after this no longer reaches the destroyed screen.
        view = null;
    }

    @Override
    public void updateAccountInfo() {
        // Copies the edited meta back first, so the request below and the success event both read
        // it from userVo.
        userVo.setStudentMeta(studentMeta);
        UpdateAccountReq req = new UpdateAccountReq();
        req.setCity("");
        req.setCityName("");
        req.setProvince(userVo.getProvince());
        req.setProvinceName(userVo.getProvinceName());
        req.setBirth(userVo.getBirth());
        req.setGender(userVo.getGender());
        req.setHeadImage(userVo.getHeadImage());
        req.setOtherMeta(userVo.getOtherMeta());
        req.setTearcherMeta(userVo.getTearcherMeta());
        req.setParentMeta(userVo.getParentMeta());
        req.setStudentMeta(userVo.getStudentMeta());
        req.setProfile(userVo.getProfile());
        // The uid comes from AppConfig.UID, not from the UserVo being edited.
        req.setUid(AppConfig.UID);
        req.setUserName(userVo.getUserName());
        req.setCityName(userVo.getCityName());
        req.setCity(userVo.getCity());
        req.setProvince(userVo.getProvince());
        req.setProvinceName(userVo.getProvinceName());
        // 保存时保留账号类别与机构信息，集体用户不会被改成个人
        req.setUserCate(userVo.getUserCate());
        req.setOrgMeta(userVo.getOrgMeta());
        AccountManager.getIns().updateAccountInfo(req, new ICallBack<String>() {
            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.onUpdate(false, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                // Posted only once the server has saved the meta.
                EventBus.getDefault().post(new StudentMetaChangeEvent(userVo.getStudentMeta()));
                // Only the avatar and user name are refreshed in the cached login response before
                // it is stored again.
                LoginRsp loginRsp = SharedConfigManager.getIns().getLoginRsp();
                loginRsp.setAvatar(userVo.getHeadImage());
                loginRsp.setUserName(userVo.getUserName());
                SharedConfigManager.getIns().setLoginRsp(loginRsp);
                // Posted after the login response is stored, so anything reading the stored
                // response on this event sees the new values.
                EventBus.getDefault().post(new AccountStateChangeEvent());
                if (view != null) {
                    view.onUpdate(true, result);
                }
            }
        });
    }

    @Override
    public void updateEducation(boolean isSelected, EducationEnum educationEnum) {
        if (isSelected) {
            if (studentMeta == null) {
                studentMeta = new StudentMeta();
            }
            // Keeps a single education name, so choosing another row overwrites the previous one.
            studentMeta.setEducation(educationEnum.getName());
        } else {
            // Deselecting drops the whole StudentMeta object, not only its education field, so a
            // later save sends a null meta.
            studentMeta = null;
        }
        // Redraws the grid so the new selection state is shown.
        loadEducation();
    }
}
