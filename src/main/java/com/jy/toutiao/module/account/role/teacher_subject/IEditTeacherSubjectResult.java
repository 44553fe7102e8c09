/*
 * Contract between the teacher-profile edit screen and its presenter. The view displays the title,
 * subject and education-level options and the school, and reports the save result. The presenter
 * answers selection queries, applies toggles and performs the save.
 */
package com.jy.toutiao.module.account.role.teacher_subject;

import com.jy.toutiao.model.entity.account.vo.TearcherMeta;
import com.jy.toutiao.model.entity.common.data.EduLevelEnum;
import com.jy.toutiao.model.entity.common.data.SubjectEnum;
import com.jy.toutiao.model.entity.common.data.TitleEnum;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

import java.util.List;

public interface IEditTeacherSubjectResult {

    interface View extends IBaseListView<Presenter> {

        void showTitle(List<TitleEnum> titles);

        void showSubject(List<SubjectEnum> subjects);

        void showEduLevel(List<EduLevelEnum> eduLevels);
        /**显示学校*/
        void showSchool(String school);
        /**更新完信息*/
        void onUpdate(boolean isOk, String msg);
        /**获取学校信息*/
        String getSchool();
    }

    interface Presenter extends IBasePresenter {

        TearcherMeta getTearcher();

        boolean isSelected(TitleEnum te);

        boolean isSelected(SubjectEnum te);

        boolean isSelected(EduLevelEnum te);



        void loadTitles();

        void loadSubject();

        void loadEduLevel();

        /**
         * isAdd true adds the value; false removes it.
         */
        void updateTitles(boolean isAdd, TitleEnum te);

        void updateSubject(boolean isAdd, SubjectEnum te);

        /**
         * In EditTeacherSubjectPresenter, adding an education level replaces any level already
         * stored.
         */
        void updateEduLevel(boolean isAdd, EduLevelEnum te);
        /** 更新个人信息 */
        void updateAccountInfo();
        void onViewDestory();
    }
}
