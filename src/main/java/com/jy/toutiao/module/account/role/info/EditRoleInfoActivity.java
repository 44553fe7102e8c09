/*
 * Lets the user mark roles: the teacher, parent and student rows each open their own subject
 * editor with the presenter's UserVo, and the "other" row toggles in place. onCreate fetches the
 * account through the presenter, which calls back the show methods to set each row's icon. While
 * "other" is selected the three role rows ignore taps and their layout is dimmed to half alpha;
 * tvOtherRole's selected state mirrors whether the UserVo holds an other meta. onDestroy hands
 * control to the presenter, which saves the account.
 */
package com.jy.toutiao.module.account.role.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jy.toutiao.R;
import com.jy.toutiao.module.account.role.parent_subject.EditParentSubjectActivity;
import com.jy.toutiao.module.account.role.student_subject.EditStudentSubjectActivity;
import com.jy.toutiao.module.account.role.teacher_subject.EditTeacherSubjectActivity;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.util.UIUtils;

public class EditRoleInfoActivity extends BasePresenterActivity<IEditRoleInfoView.Presenter>
        implements View.OnClickListener, IEditRoleInfoView.View {

    /**
     * References to the four role rows; only tvOtherRole's selected state is read back, the others
     * just get icons.
     */
    private TextView tvTecherRole, tvParentRole, tvStudentRole, tvOtherRole;

    /**
     * After launching, a stats event "edit_role"/"open" is logged with the caller's context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditRoleInfoActivity.class);
        context.startActivity(intent);
        StatService.onEvent(context, "edit_role", "open");
    }

    private void initView() {
        mStatusBarColor = Color.parseColor("#808080");
        tvTecherRole = findViewById(R.id.tv_teacher);
        tvParentRole = findViewById(R.id.tv_parent);
        tvStudentRole = findViewById(R.id.tv_student);
        tvOtherRole = findViewById(R.id.tv_other);
        findViewById(R.id.tv_teacher).setOnClickListener(this);
        findViewById(R.id.tv_parent).setOnClickListener(this);
        findViewById(R.id.tv_student).setOnClickListener(this);
        findViewById(R.id.tv_other).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nothing can be edited before the account has loaded, or when its load failed.
        if (mPresenter.getUserVo() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_teacher:
                // A selected "other" row blocks the three subject editors.
                if (!tvOtherRole.isSelected()) {
                    EditTeacherSubjectActivity.start(this, mPresenter.getUserVo());
                }
                break;
            case R.id.tv_parent:
                if (!tvOtherRole.isSelected()) {
                    EditParentSubjectActivity.start(this, mPresenter.getUserVo());
                }
                break;
            case R.id.tv_student:
                if (!tvOtherRole.isSelected()) {
                    EditStudentSubjectActivity.start(this, mPresenter.getUserVo());
                }
                break;
            case R.id.tv_other:
                // The presenter gets the new state, the negation of the current one, before the
                // row flips, so both agree: unselected becomes true, an empty UserMeta is stored,
                // the row is selected and alpha drops to 0.5.
                mPresenter.selectedOhter(!tvOtherRole.isSelected());
                tvOtherRole.setSelected(!tvOtherRole.isSelected());
                findViewById(R.id.layout_clear_role).setAlpha(tvOtherRole.isSelected() ? 0.5f : 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_role_info);
        initToolBar("角色设置", true);

        initView();
        // The presenter's UserVo is null until this fetch succeeds, and taps are ignored until
        // then.
        mPresenter.doRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter unregisters, posts the UserVo and saves it; this runs after
        // super.onDestroy.
        mPresenter.onActivityDestory();
    }

    @Override
    public void showTeacherRole(boolean hasRole) {
        // The icon sits in the right drawable slot: ic_selected when the role exists, ic_add_role
        // when it does not.
        tvTecherRole.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasRole ? R.drawable.ic_selected : R.drawable.ic_add_role, 0);
    }

    @Override
    public void showParentRole(boolean hasRole) {
        tvParentRole.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasRole ? R.drawable.ic_selected : R.drawable.ic_add_role, 0);
    }

    @Override
    public void showStudentRole(boolean hasRole) {
        tvStudentRole.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasRole ? R.drawable.ic_selected : R.drawable.ic_add_role, 0);
    }

    @Override
    public void showOhter(boolean selcted) {
        // Applies the same dimming as a tap on the "other" row, so a fetched state and a tapped
        // state look alike.
        findViewById(R.id.layout_clear_role).setAlpha(selcted ? 0.5f : 1);
        tvOtherRole.setSelected(selcted);
    }

    @Override
    public void setPresenter(IEditRoleInfoView.Presenter presenter) {
        // The argument is ignored; a new EditRoleInfoPresenter is built on this activity.
        mPresenter = new EditRoleInfoPresenter(this);
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onShowNetError() {
        // After this toast UserVo stays null, so every row keeps ignoring taps.
        UIUtils.showToastLong("连接失败，请退出重试。");
    }
}
