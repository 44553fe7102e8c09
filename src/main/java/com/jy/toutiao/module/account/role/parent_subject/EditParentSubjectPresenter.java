/*
 * Keeps the children being edited as ChildMeta entries keyed by sortNo (slot 1 to 4), seeded from
 * the UserVo's parent data in doRefresh. setYear and updateGrade find or create the entry for a
 * slot, so a child exists once either field is touched; isSelected answers grid state from the
 * same list. updateAccountInfo saves nothing unless at least one child exists and every child has
 * a valid year. It then copies the profile into an UpdateAccountReq. On success it posts
 * ParentMetaChangeEvent and AccountStateChangeEvent, refreshes the cached login response, and
 * reports the result to the view.
 */
package com.jy.toutiao.module.account.role.parent_subject;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.mbr.UpdateAccountReq;
import com.jy.toutiao.model.entity.account.vo.ChildMeta;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.account.vo.ParentMeta;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.data.GradeEnum;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.jy.toutiao.model.entity.event.ParentMetaChangeEvent;
import com.jy.toutiao.util.AccountValidatorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditParentSubjectPresenter implements IEditParentSubjectResult.Presenter {
	private IEditParentSubjectResult.View view;
	private UserVo userVo;
	/**
	 * Entries are looked up by sortNo; getChild returns the first match.
	 */
	private List<ChildMeta> allChildMeta = new ArrayList<>();

	public EditParentSubjectPresenter(IEditParentSubjectResult.View view, UserVo userVo) {
		this.view = view;
		this.userVo = userVo;
	}

	//检查所有孩子的年份是否有效
	private boolean checkAllChildYear() {
		if (allChildMeta != null && !allChildMeta.isEmpty()) {
			for (ChildMeta meta : allChildMeta) {
				if (!checkYear(meta.getYear() + "")) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	private ChildMeta getChild(int sortNo) {
		for (ChildMeta child : allChildMeta) {
			if (child.getSortNo() == sortNo) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Two checks: the format check of AccountValidatorUtils.isYear, then no later than the current
	 * calendar year. The current year itself passes; the next year fails. Both failures report
	 * through showYear with tag 0.
	 */
	@Override
	public boolean checkYear(String year) {
		if (!AccountValidatorUtils.isYear(year)) {
			view.showYear(0, false, "格式错误");
			return false;
		} else {
			int curY = Calendar.getInstance().get(Calendar.YEAR);
			if (Integer.parseInt(year) > curY) {
				view.showYear(0, false, "格式错误");
				return false;
			}
		}
		return true;
	}

	@Override
	public void doRefresh() {
		// addAll appends, so calling doRefresh a second time would duplicate every saved child.
		if (userVo != null && userVo.getParentMeta() != null && userVo.getParentMeta().getChildren() != null) {
			allChildMeta.addAll(userVo.getParentMeta().getChildren());
		}
		for (ChildMeta meta : allChildMeta) {
			// Sends each saved year to the field whose slot matches the child's sortNo.
			view.showYear(meta.getSortNo(), true, meta.getYear() + "");
		}
		loadGrade();
	}

	@Override
	public void doShowNetError() {
		view.onShowNetError();
	}

	@Override
	public boolean isSelected(int sortNo, GradeEnum gradeEnum) {
		// False when the slot has no entry yet or its grade code differs.
		ChildMeta child = getChild(sortNo);
		return child != null && gradeEnum.getCode() == child.getGrade();
	}

	@Override
	public void loadGrade() {
		List<GradeEnum> grades = Arrays.asList(GradeEnum.values());
		view.showGrade(grades);
	}


	@Override
	public void setYear(int sortNo, String year) {
		ChildMeta child = getChild(sortNo);
		if (child == null) {
			child = new ChildMeta();
			child.setSortNo(sortNo);
			allChildMeta.add(child);
		}
		// parseInt relies on the caller having passed checkYear first.
		child.setYear(Integer.parseInt(year));
	}

	@Override
	public void updateAccountInfo() {
		if (!checkAllChildYear()) {
			return;
		}
		// A new ParentMeta holding only the edited list replaces the UserVo's parent data before
		// the request is built.
		ParentMeta meta = new ParentMeta();
		meta.setChildren(allChildMeta);
		userVo.setParentMeta(meta);

		UpdateAccountReq rep = new UpdateAccountReq();
		rep.setCity("");
		rep.setCityName("");
		rep.setProvince(userVo.getProvince());
		rep.setProvinceName(userVo.getProvinceName());
		rep.setBirth(userVo.getBirth());
		rep.setGender(userVo.getGender());

		rep.setHeadImage(userVo.getHeadImage());
		rep.setOtherMeta(userVo.getOtherMeta());
		rep.setTearcherMeta(userVo.getTearcherMeta());
		rep.setParentMeta(userVo.getParentMeta());
		rep.setStudentMeta(userVo.getStudentMeta());
		rep.setProfile(userVo.getProfile());
		rep.setUid(AppConfig.UID);
		rep.setUserName(userVo.getUserName());
		rep.setCityName(userVo.getCityName());
		rep.setCity(userVo.getCity());
		rep.setProvince(userVo.getProvince());
		rep.setProvinceName(userVo.getProvinceName());
		// 保存时保留账号类别与机构信息，集体用户不会被改成个人
		rep.setUserCate(userVo.getUserCate());
		rep.setOrgMeta(userVo.getOrgMeta());

		AccountManager.getIns().updateAccountInfo(rep, new ICallBack<String>() {
			@Override
			public void onSuccess(String data) {
				// Posted only once the server has saved the children.
				EventBus.getDefault().post(new ParentMetaChangeEvent(userVo.getParentMeta()));
				LoginRsp rsp = SharedConfigManager.getIns().getLoginRsp();
				rsp.setAvatar(userVo.getHeadImage());
				rsp.setUserName(userVo.getUserName());
				SharedConfigManager.getIns().setLoginRsp(rsp);
				EventBus.getDefault().post(new AccountStateChangeEvent());

				// Guards against a null view reference before reporting the result.
				if (view != null) {
					view.onUpdate(true, data);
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

	//更新孩子的年级
	@Override
	public void updateGrade(int sortNo, boolean isSelected, GradeEnum gradeEnum) {
		ChildMeta child = getChild(sortNo);
		if (child == null) {
			child = new ChildMeta();
			child.setSortNo(sortNo);
			allChildMeta.add(child);
		}
		// Deselecting resets the grade to 0 and its name to empty; loadGrade then redraws every
		// grid.
		if (isSelected) {
			child.setGrade(gradeEnum.getCode());
			child.setGradeName(gradeEnum.getName());
		} else {
			child.setGrade(0);
			child.setGradeName("");
		}
		loadGrade();

	}
}
