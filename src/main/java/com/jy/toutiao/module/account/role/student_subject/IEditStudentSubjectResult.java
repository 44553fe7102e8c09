/*
 * Contract between the student education screen and its presenter. The view shows the education
 * list and the save result, while the presenter answers selection queries, applies selection
 * changes and sends the save.
 */
package com.jy.toutiao.module.account.role.student_subject;

import com.jy.toutiao.model.entity.common.data.EducationEnum;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

import java.util.List;

public interface IEditStudentSubjectResult {


    interface View extends IBaseListView<Presenter> {
        void showEducation(List<EducationEnum> result);

        void onUpdate(boolean isUpdate, String msg);
    }


    interface Presenter extends IBasePresenter {
        boolean isSelected(EducationEnum educationEnum);

        void loadEducation();

        void onViewDestory();

        void updateAccountInfo();

        void updateEducation(boolean isSelected, EducationEnum educationEnum);
    }
}
