/*
 * Holds the account's UserVo for the role screen: fetches it, applies role changes that subject
 * editors post on EventBus, and saves the whole account when the screen is destroyed. A null
 * userVo means not loaded, and the event handlers and the save return early in that case. Calls
 * run in order: the constructor registers, doRefresh fetches, events update the roles, and
 * onActivityDestory unregisters, posts UserVoChangeEvent and sends the update. The view only
 * renders; which roles exist is decided by whether each meta is non-null.
 */
package com.jy.toutiao.module.account.role.info;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.mbr.GetAccountReq;
import com.jy.toutiao.model.entity.account.mbr.UpdateAccountReq;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.account.vo.ParentMeta;
import com.jy.toutiao.model.entity.account.vo.StudentMeta;
import com.jy.toutiao.model.entity.account.vo.TearcherMeta;
import com.jy.toutiao.model.entity.account.vo.UserMeta;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.jy.toutiao.model.entity.event.ParentMetaChangeEvent;
import com.jy.toutiao.model.entity.event.StudentMetaChangeEvent;
import com.jy.toutiao.model.entity.event.TeacherMetaChangeEvent;
import com.jy.toutiao.model.entity.event.UserVoChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditRoleInfoPresenter implements IEditRoleInfoView.Presenter {

    private IEditRoleInfoView.View view;
    /**
     * Null until doRefresh succeeds; the activity checks getUserVo before handling taps.
     */
    private UserVo userVo;

    public EditRoleInfoPresenter(IEditRoleInfoView.View view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void doRefresh() {
        GetAccountReq req = new GetAccountReq();
        req.setUid(AppConfig.UID);
        AccountManager.getIns().getAccountInfo(req, new ICallBack<CommRes<UserVo>>() {
            @Override
            public void onFail(String msg) {
                view.onShowNetError();
            }

            @Override
            public void onSuccess(CommRes<UserVo> entity) {
                // The fetched object replaces userVo entirely, and each role shows as present when
                // its meta is non-null.
                userVo = entity.getData();
                view.showTeacherRole(userVo.getTearcherMeta() != null);
                view.showParentRole(userVo.getParentMeta() != null);
                view.showStudentRole(userVo.getStudentMeta() != null);
                view.showOhter(userVo.getOtherMeta() != null);
            }
        });
    }

    @Override
    public void doShowNetError() {

    }


    @Override
    public void setName(String name) {

    }

    @Override
    public void setTeacherRole() {

    }

    @Override
    public void setParentRole(String school) {

    }

    @Override
    public void setStudentRole(String school) {

    }

    @Override
    public void selectedOhter(boolean selected) {
        // Only presence matters: selected stores an empty UserMeta, unselected stores null. userVo
        // must be non-null here, which the activity's tap check ensures.
        userVo.setOtherMeta(selected ? new UserMeta() : null);
    }

    @Override
    public UserVo getUserVo() {
        // Returns the field itself, so subject editors receive this same instance.
        return userVo;
    }

    @Override
    public void onActivityDestory() {
        // Unregistering first stops meta events from arriving after the save is built. If the
        // fetch never succeeded, the posted event carries null and updateAccountInfo returns
        // early.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new UserVoChangeEvent(userVo));
        updateAccountInfo();
    }

    @Subscribe
    public void onTeacrherChange(TeacherMetaChangeEvent event) {
        // Events that arrive before the fetch are dropped, not queued.
        if (userVo == null) {
            return;
        }
        TearcherMeta tearcherMeta = event.getTearcherMeta();
        userVo.setTearcherMeta(tearcherMeta);
        // A null meta in the event clears the role and turns its icon back to "add".
        view.showTeacherRole(tearcherMeta != null);
    }

    @Subscribe
    public void onParentChange(ParentMetaChangeEvent event) {
        if (userVo == null) {
            return;
        }
        ParentMeta parentMeta = event.getParentMeta();
        userVo.setParentMeta(parentMeta);
        view.showParentRole(parentMeta != null);
    }

    @Subscribe
    public void onStudentChange(StudentMetaChangeEvent event) {
        if (userVo == null) {
            return;
        }
        StudentMeta studentMeta = event.getStudentMeta();
        userVo.setStudentMeta(studentMeta);
        view.showStudentRole(studentMeta != null);
    }

    public void updateAccountInfo() {
        if (userVo == null) {
            return;
        }
        // The request is rebuilt from userVo; the later city and province setters overwrite the
        // first ones with the same userVo values.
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
            }

            @Override
            public void onSuccess(String entity) {
                LoginRsp loginRsp = SharedConfigManager.getIns().getLoginRsp();
                // The save is sent as the screen goes, so the user may have logged out since.
                if (loginRsp == null) {
                    return;
                }
                // Only avatar and name are copied into the cached login; its user category is left
                // as it was.
                loginRsp.setAvatar(userVo.getHeadImage());
                loginRsp.setUserName(userVo.getUserName());
                SharedConfigManager.getIns().setLoginRsp(loginRsp);
                EventBus.getDefault().post(new AccountStateChangeEvent());
            }
        });
    }
}
