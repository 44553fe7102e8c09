/*
 * Contract between the role screen and its presenter: View takes each role's presence for display,
 * and Presenter offers role edits, the loaded UserVo (null until fetched) and a destroy hook that
 * saves. Both interfaces are package-private.
 */
package com.jy.toutiao.module.account.role.info;

import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public class IEditRoleInfoView {

    interface View extends IBaseView<Presenter> {
        void showTeacherRole(boolean hasRole);

        void showParentRole(boolean hasRole);

        void showStudentRole(boolean hasRole);

        void showOhter(boolean selcted);
    }

    interface Presenter extends IBasePresenter {
        void setName(String name);

        void setTeacherRole();

        void setParentRole(String school);

        void setStudentRole(String school);

        void selectedOhter(boolean selected);

        UserVo getUserVo();

        void onActivityDestory();
    }
}
