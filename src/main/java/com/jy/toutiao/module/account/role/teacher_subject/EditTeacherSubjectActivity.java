/*
 * Screen where a teacher edits titles, subjects, education levels and school for the account. The
 * UserVo from start goes through the intent to an EditTeacherSubjectPresenter built in
 * setPresenter. All three grids register their rows with that same presenter, which fills them
 * through showTitle, showSubject, showEduLevel and showSchool. The save button calls
 * updateAccountInfo, and the result returns through onUpdate.
 */
package com.jy.toutiao.module.account.role.teacher_subject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jy.toutiao.R;
import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.account.vo.TearcherMeta;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.common.data.EduLevelEnum;
import com.jy.toutiao.model.entity.common.data.SubjectEnum;
import com.jy.toutiao.model.entity.common.data.TitleEnum;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.ui.widget.helper.GridSpacingItemDecoration;
import com.jy.toutiao.util.UIUtils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Teacher profile screen with three grids (titles, subjects, education levels) and a school text
 * field. Nothing is saved until tv_right passes checkAllOrNone.
 */
public class EditTeacherSubjectActivity extends BasePresenterActivity<IEditTeacherSubjectResult.Presenter>
        implements View.OnClickListener, IEditTeacherSubjectResult.View {
    /**
     * Key under which start stores the UserVo and from which setPresenter reads it.
     */
    private static final String K_INFO = "account_info";


    //职称
    private RecyclerView mTitleRv;
    private MultiTypeAdapter mTitleAdapter;

    //科目
    private RecyclerView mSubjectRv;
    private MultiTypeAdapter mSubjecAdapter;

    //学段
    private RecyclerView mEduLevelRv;
    private MultiTypeAdapter mEduLevelAdapter;

    //学校
    private EditText mSchoolEt;


    private void initView() {
        initToolBar("我是教师", true);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setTextColor(Color.parseColor("#248DF8"));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        tv_right.setOnClickListener(this);
        mStatusBarColor = Color.parseColor("#808080");
        //学校
        mSchoolEt = findViewById(R.id.et_school);
        //职称
        mTitleAdapter = new MultiTypeAdapter(new Items());
        // One presenter instance serves all three grids, so it must already be set and be an
        // EditTeacherSubjectPresenter before initView runs.
        Register.registerTeacherSubjectItem(mTitleAdapter, (EditTeacherSubjectPresenter) mPresenter);
        mTitleRv = findViewById(R.id.rv_title);
        mTitleRv.setLayoutManager(new GridLayoutManager(this, 5));
        mTitleRv.addItemDecoration(new GridSpacingItemDecoration(5, 15, false));
        mTitleRv.setAdapter(mTitleAdapter);
        //科目
        mSubjecAdapter = new MultiTypeAdapter(new Items());
        Register.registerTeacherSubjectItem(mSubjecAdapter, (EditTeacherSubjectPresenter) mPresenter);
        mSubjectRv = findViewById(R.id.rv_subject);
        mSubjectRv.addItemDecoration(new GridSpacingItemDecoration(5, 15, false));
        mSubjectRv.setLayoutManager(new GridLayoutManager(this, 5));
        mSubjectRv.setAdapter(mSubjecAdapter);
        //学段
        mEduLevelAdapter = new MultiTypeAdapter(new Items());
        Register.registerTeacherSubjectItem(mEduLevelAdapter, (EditTeacherSubjectPresenter) mPresenter);
        mEduLevelRv = findViewById(R.id.rv_eduLevel);
        mEduLevelRv.addItemDecoration(new GridSpacingItemDecoration(5, 15, false));
        mEduLevelRv.setLayoutManager(new GridLayoutManager(this, 5));
        mEduLevelRv.setAdapter(mEduLevelAdapter);
    }

    /**
     * Allows a save only when the three lists are all empty or all non-empty, and a null
     * TearcherMeta also passes. Example: titles has 1 entry, subjects 0 and levels 2. The outer
     * test is true because titles is non-empty, the inner test fails on subjects, so the toast
     * shows and false is returned. With 0, 0 and 0 the outer test is false and true is returned.
     * The lists are read directly and must not be null.
     */
    private boolean checkAllOrNone() {
        TearcherMeta tearcherMeta = mPresenter.getTearcher();
        if (tearcherMeta != null && (
                tearcherMeta.getTitles().isEmpty() == false
                        || tearcherMeta.getSubjects().isEmpty() == false
                        || tearcherMeta.getEduLevels().isEmpty() == false)
                ) {
            if (tearcherMeta != null && tearcherMeta.getTitles().isEmpty() == false
                    && tearcherMeta.getSubjects().isEmpty() == false
                    && tearcherMeta.getEduLevels().isEmpty() == false
                    ) {
                return true;
            } else {
                UIUtils.showToastLong("学段，学科，教师职称必全填或全不选");
                return false;
            }
        } else {
            return true;
        }
    }


    public static void start(Context context, UserVo userVo) {
        Intent intent = new Intent(context, EditTeacherSubjectActivity.class);
        intent.putExtra(K_INFO, userVo);
        context.startActivity(intent);
    }


    @Override
    public String getSchool() {
        // Read at call time from the text field, so it returns whatever the user has typed,
        // including an empty string.
        return mSchoolEt.getText().toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only tv_right leads to a save; any other id falls through to the empty default.
        switch (v.getId()) {
            case R.id.tv_right:
                // A failed check has already shown its toast, so nothing more is done here.
                if (checkAllOrNone()) {
                    mPresenter.updateAccountInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_teacher_subject);
        drawWindow = false;
        initView();
        // Called after initView, so the adapters and school field exist before the presenter
        // starts filling them.
        mPresenter.doRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its reference to this activity once it is destroyed.
        mPresenter.onViewDestory();
    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onSetAdapter(List<?> items) {

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onShowNetError() {
        UIUtils.showToastLong("连接失败，请退出重试。");
    }

    @Override
    public void onShowNoMore() {

    }

    @Override
    public void onUpdate(boolean isUpdate, String msg) {
        // Shows the message either way and closes the screen only on success, which leaves the
        // edits in place after a failure.
        UIUtils.showToastShort(msg);
        if (isUpdate) {
            finish();
        }
    }

    @Override
    public void setPresenter(IEditTeacherSubjectResult.Presenter presenter) {
        // Ignores the presenter argument and builds the presenter from the intent's UserVo
        // instead.
        UserVo userVo = (UserVo) getIntent().getSerializableExtra(K_INFO);
        mPresenter = new EditTeacherSubjectPresenter(this, userVo);
    }

    @Override
    public void showEduLevel(List<EduLevelEnum> eduLevels) {
        // Each show method replaces its grid's whole list and redraws all cells.
        Items items = new Items(eduLevels);
        mEduLevelAdapter.setItems(items);
        mEduLevelAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSchool(String school) {
        // Overwrites anything typed so far in the school field.
        mSchoolEt.setText(school);
    }

    @Override
    public void showSubject(List<SubjectEnum> subjects) {
        Items items = new Items(subjects);
        mSubjecAdapter.setItems(items);
        mSubjecAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTitle(List<TitleEnum> titles) {
        Items items = new Items(titles);
        mTitleAdapter.setItems(items);
        mTitleAdapter.notifyDataSetChanged();
    }
}
