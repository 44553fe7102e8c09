/*
 * Holds the teacher profile being edited (a school plus lists of titles, subjects and education
 * levels) and drives the edit screen. doRefresh shows the stored school and pushes every value of
 * the three enums to the view, which can then call isSelected for each value to mark the chosen
 * ones. The update methods add or remove entries in tearcherMeta as the user toggles options.
 * Nothing is sent until updateAccountInfo: it reads the school from the view, puts tearcherMeta
 * into userVo, builds a full UpdateAccountReq from userVo and, on success, posts events and
 * refreshes the stored login response.
 */
package com.jy.toutiao.module.account.role.teacher_subject;

import android.text.TextUtils;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.mbr.UpdateAccountReq;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.account.vo.TearcherMeta;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.KeyValueSort;
import com.jy.toutiao.model.entity.common.data.EduLevelEnum;
import com.jy.toutiao.model.entity.common.data.SubjectEnum;
import com.jy.toutiao.model.entity.common.data.TitleEnum;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.jy.toutiao.model.entity.event.TeacherMetaChangeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditTeacherSubjectPresenter implements IEditTeacherSubjectResult.Presenter{

    private IEditTeacherSubjectResult.View view;
    /**
     * Working teacher data; null when the user has none, and created by the first add or by a
     * non-empty school on save.
     */
    private TearcherMeta tearcherMeta;
    private UserVo userVo;
    /**
     * The view must still be set when a save starts, because updateAccountInfo reads the school
     * from it.
     */
    public EditTeacherSubjectPresenter(IEditTeacherSubjectResult.View view,UserVo userVo){
        this.view = view;
        this.userVo = userVo;
        this.tearcherMeta = userVo.getTearcherMeta();
    }


    @Override
    public void loadTitles() {
        // Every title value is offered; which ones are chosen is answered separately by
        // isSelected(TitleEnum).
        List<TitleEnum> titles = Arrays.asList(TitleEnum.values());
        view.showTitle(titles);
    }

    @Override
    public void loadSubject() {
        List<SubjectEnum> subjects =  Arrays.asList(SubjectEnum.values());
        view.showSubject(subjects);
    }

    @Override
    public void loadEduLevel() {
        List<EduLevelEnum> eduLevels =  Arrays.asList(EduLevelEnum.values());
        view.showEduLevel(eduLevels);
    }

    @Override
    public void doRefresh() {
        // The school is shown only when teacher data exists; the three option lists are pushed
        // either way.
        if (tearcherMeta != null) {
            view.showSchool(tearcherMeta.getSchool());
        }
        loadTitles();
        loadSubject();
        loadEduLevel();
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void onViewDestory() {
        // A save answer arriving after this no longer reaches the destroyed screen.
        view = null;
    }

    @Override
    public TearcherMeta getTearcher() {
        return tearcherMeta;
    }

    /**
     * True when any stored title's key equals the enum's code; TextUtils.equals also counts two
     * nulls as equal. With no teacher data the answer is false.
     */
    @Override
    public boolean isSelected(TitleEnum te) {
        boolean booleanResult = false;
        if (tearcherMeta != null && (!tearcherMeta.getTitles().isEmpty())) {
            for (KeyValueSort item : tearcherMeta.getTitles()) {
                if (TextUtils.equals(te.getCode(), item.getKey())) {
                    booleanResult = true;
                    break;
                }
            }
        }
        return booleanResult;
    }

    /**
     * Same key-to-code match as the title overload, over the subject list.
     */
    @Override
    public boolean isSelected(SubjectEnum te) {
        boolean booleanResult = false;
        if (tearcherMeta != null && (!tearcherMeta.getSubjects().isEmpty())) {
            for (KeyValueSort item : tearcherMeta.getSubjects()) {
                if (TextUtils.equals(te.getCode(), item.getKey())) {
                    booleanResult = true;
                    break;
                }
            }
        }
        return booleanResult;
    }

    /**
     * Same key-to-code match, over the education-level list.
     */
    @Override
    public boolean isSelected(EduLevelEnum te) {
        boolean booleanResult = false;
        if (tearcherMeta != null && (!tearcherMeta.getEduLevels().isEmpty())) {
            for (KeyValueSort item : tearcherMeta.getEduLevels()) {
                if (TextUtils.equals(te.getCode(), item.getKey())) {
                    booleanResult = true;
                    break;
                }
            }
        }
        return booleanResult;
    }

    /**
     * Adding appends without checking for an existing entry, so adding one title twice stores two
     * entries with the same key. Removing drops only the first entry whose key matches the code,
     * and does nothing when none matches.
     */
    @Override
    public void updateTitles(boolean isAdd, TitleEnum te) {
        if (isAdd) {
            if (tearcherMeta == null) {
                tearcherMeta = new TearcherMeta();
            }
            List<KeyValueSort> titles = tearcherMeta.getTitles();
            // A null or empty list is replaced by a fresh ArrayList that is set on the meta before
            // the add.
            if (titles == null || titles.isEmpty()) {
                titles = new ArrayList<>();
                tearcherMeta.setTitles(titles);
            }
            titles.add(new KeyValueSort(te.getCode(),te.getName(),te.getSort()));
        }else {
            if (tearcherMeta != null && (!tearcherMeta.getTitles().isEmpty())) {
                List<KeyValueSort> titles = tearcherMeta.getTitles();
                KeyValueSort temp = null;
                for (KeyValueSort item : titles) {
                    if (TextUtils.equals(te.getCode(), item.getKey())) {
                        temp = item;
                        break;
                    }
                }
                // The match is removed after the loop has ended, not inside it, so the list is
                // never changed while it is being iterated.
                if (temp != null){
                    titles.remove(temp);
                }
            }
        }
    }

    /**
     * Works like updateTitles, over the subject list.
     */
    @Override
    public void updateSubject(boolean isAdd, SubjectEnum te) {
        if (isAdd) {
            if (tearcherMeta == null) {
                tearcherMeta = new TearcherMeta();
            }
            List<KeyValueSort> subjects = tearcherMeta.getSubjects();
            if (subjects.isEmpty()) {
                subjects = new ArrayList<>();
                tearcherMeta.setSubjects(subjects);
            }
            subjects.add(new KeyValueSort(te.getCode(),te.getName(),te.getSort()));
        }else {
            if (tearcherMeta != null && (!tearcherMeta.getSubjects().isEmpty())) {
                List<KeyValueSort> subjects = tearcherMeta.getSubjects();
                KeyValueSort temp = null;
                for (KeyValueSort item : subjects) {
                    if (TextUtils.equals(te.getCode(), item.getKey())) {
                        temp = item;
                        break;
                    }
                }
                if (temp != null){
                    subjects.remove(temp);
                }
            }
        }
    }

    /**
     * Only one education level is kept: adding clears the list first, so with level A stored,
     * adding B leaves only B.
     */
    @Override
    public void updateEduLevel(boolean isAdd, EduLevelEnum te) {
        if (isAdd) {
            if (tearcherMeta == null) {
                tearcherMeta = new TearcherMeta();
            }
            List<KeyValueSort> eduLevels = tearcherMeta.getEduLevels();
            if (eduLevels.isEmpty()) {
                eduLevels = new ArrayList<>();
                tearcherMeta.setEduLevels(eduLevels);
            }
            // Clearing is why the options are pushed again below: the level just replaced must be
            // redrawn as unselected.
            eduLevels.clear();
            eduLevels.add(new KeyValueSort(te.getCode(),te.getName(),te.getSort()));
            /**拉取一遍，刷新操作*/
            loadEduLevel();
        }else {
            if (tearcherMeta != null && (!tearcherMeta.getEduLevels().isEmpty())) {
                List<KeyValueSort> eduLevels = tearcherMeta.getEduLevels();
                KeyValueSort temp = null;
                for (KeyValueSort item : eduLevels) {
                    if (TextUtils.equals(te.getCode(), item.getKey())) {
                        temp = item;
                        break;
                    }
                }
                if (temp != null){
                    eduLevels.remove(temp);
                }
            }
        }
    }

    /**
     * Builds and sends the complete account update, not just the teacher part, from userVo's
     * current fields.
     */
    @Override
    public void updateAccountInfo() {
        final String school = view.getSchool();
        // A changed school is written into the existing meta. Without meta, one is created only
        // for a non-empty school, so saving an empty school with no teacher data keeps
        // tearcherMeta null.
        if (tearcherMeta != null) {
            if (!TextUtils.equals(school,tearcherMeta.getSchool())){
                tearcherMeta.setSchool(school);
            }
        }else{
            if (!TextUtils.isEmpty(school)) {
                tearcherMeta = new TearcherMeta();
                tearcherMeta.setSchool(school);
            }
        }
        if (tearcherMeta != null) {
            // Meta with no school and no entries in any of the three lists becomes null, so
            // clearing everything saves no teacher data rather than an empty object.
            if (TextUtils.isEmpty(tearcherMeta.getSchool()) && tearcherMeta.getTitles().isEmpty()
                    && tearcherMeta.getSubjects().isEmpty() && tearcherMeta.getEduLevels().isEmpty()){
                tearcherMeta = null;
            }
        }
        // userVo is updated before the request; the event is posted only once the server has
        // saved it.
        userVo.setTearcherMeta(tearcherMeta);
        /**
         * 获取用户信息,更新用户信息
         */
        final UpdateAccountReq updateAccountReq = new UpdateAccountReq();
        // The city fields are set again from userVo below, so userVo's values are the ones sent.
        updateAccountReq.setCity("");
        updateAccountReq.setCityName("");

        updateAccountReq.setProvince(userVo.getProvince());
        updateAccountReq.setProvinceName(userVo.getProvinceName());
        updateAccountReq.setBirth(userVo.getBirth());
        updateAccountReq.setGender(userVo.getGender());
        updateAccountReq.setHeadImage(userVo.getHeadImage());
        updateAccountReq.setOtherMeta(userVo.getOtherMeta());
        updateAccountReq.setTearcherMeta(userVo.getTearcherMeta());
        updateAccountReq.setParentMeta(userVo.getParentMeta());
        updateAccountReq.setStudentMeta(userVo.getStudentMeta());
        updateAccountReq.setProfile(userVo.getProfile());



        // The uid comes from AppConfig, not from userVo.
        updateAccountReq.setUid(AppConfig.UID);
        updateAccountReq.setUserName(userVo.getUserName());

        updateAccountReq.setCityName(userVo.getCityName());
        updateAccountReq.setCity(userVo.getCity());
        updateAccountReq.setProvince(userVo.getProvince());
        updateAccountReq.setProvinceName(userVo.getProvinceName());
        // 保存时保留账号类别与机构信息，集体用户不会被改成个人
        updateAccountReq.setUserCate(userVo.getUserCate());
        updateAccountReq.setOrgMeta(userVo.getOrgMeta());

        AccountManager.getIns().updateAccountInfo(updateAccountReq, new ICallBack<String>() {
            @Override
            public void onSuccess(String s) {
                /**发送广播*/
                EventBus.getDefault().post(new TeacherMetaChangeEvent(userVo.getTearcherMeta()));
                /**更新数据*/
                LoginRsp loginRsp = SharedConfigManager.getIns().getLoginRsp();
                // Only the avatar and user name are copied into the stored login response; the
                // teacher data reaches listeners through the event posted above.
                loginRsp.setAvatar(userVo.getHeadImage());
                loginRsp.setUserName(userVo.getUserName());
                SharedConfigManager.getIns().setLoginRsp(loginRsp);
                //发送事件，重新刷新界面
                EventBus.getDefault().post(new AccountStateChangeEvent());
                if (view != null) {
                    view.onUpdate(true, s);
                }
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.onUpdate(false, msg);
                }
            }
        });
    }

}
