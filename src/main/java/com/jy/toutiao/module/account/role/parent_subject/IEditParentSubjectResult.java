/*
 * Contract between the children edit screen and its presenter: the View shows grades, years and
 * save results, and the Presenter keeps each slot's year and grade by sortNo and saves them.
 */
package com.jy.toutiao.module.account.role.parent_subject;

import com.jy.toutiao.model.entity.common.data.GradeEnum;
import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

import java.util.List;

public interface IEditParentSubjectResult {
	interface View extends IBaseListView<Presenter> {
		void showGrade(List<GradeEnum> result);

		/**
		 * On success the tag is the slot 1 to 4; failures pass tag 0 with a message to show.
		 */
		void showYear(int tag, boolean success, String msg);

		String getYear();

		void onUpdate(boolean success, String msg);
	}

	interface Presenter extends IBasePresenter {
		void loadGrade();

		boolean checkYear(String year);

		void setYear(int sortNo, String year);

		void updateGrade(int sortNo, boolean isSelected, GradeEnum gradeEnum);

		boolean isSelected(int sortNo, GradeEnum gradeEnum);

		void updateAccountInfo();
	}
}
