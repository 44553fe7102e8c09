/*
 * Screen where a student picks one education level from a five-column grid and saves it to the
 * account. The UserVo given to start travels in the intent and is handed to a new
 * EditStudentSubjectPresenter in setPresenter. initView binds the grid rows to that presenter, and
 * doRefresh fills the grid. Taps go to the presenter, which calls showEducation again, and the
 * save result comes back through onUpdate.
 */
package com.jy.toutiao.module.account.role.student_subject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jy.toutiao.R;
import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.common.data.EducationEnum;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.ui.widget.helper.GridSpacingItemDecoration;
import com.jy.toutiao.util.UIUtils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class EditStudentSubjectActivity extends BasePresenterActivity<IEditStudentSubjectResult.Presenter>
        implements View.OnClickListener, IEditStudentSubjectResult.View {

    /**
     * Intent extra key: start writes the UserVo under it, and setPresenter reads it back.
     */
    private static final String K_INFO = "account_info";


    //教育
    private RecyclerView mEducationRv;
    private MultiTypeAdapter mEducationAdapter;

    private void initView() {
        initToolBar("我是学生", true);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(Color.parseColor("#248DF8"));
        tv_right.setText("保存");
        tv_right.setOnClickListener(this);
        mStatusBarColor = Color.parseColor("#808080");
        mEducationAdapter = new MultiTypeAdapter(new Items());
        // mPresenter must already hold the EditStudentSubjectPresenter built in setPresenter here,
        // since it is cast and handed to the row registration.
        Register.registerStudentSubjectItem(mEducationAdapter, (EditStudentSubjectPresenter) mPresenter);
        mEducationRv = findViewById(R.id.rv_education);
        mEducationRv.setLayoutManager(new GridLayoutManager(this, 5));
        mEducationRv.addItemDecoration(new GridSpacingItemDecoration(5, 15, false));
        mEducationRv.setAdapter(mEducationAdapter);
    }

    public static void start(Context context, UserVo userVo) {
        Intent intent = new Intent(context, EditStudentSubjectActivity.class);
        intent.putExtra(K_INFO, userVo);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // There is no view id check, because tv_right is the only view given this listener, so
        // every click means save.
        mPresenter.updateAccountInfo();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_student_subject);
        drawWindow = false;
        initView();
        // Runs after initView so the adapter exists when the presenter's first showEducation call
        // arrives.
        mPresenter.doRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the presenter stops calling back into this activity.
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
        // The message is shown for both outcomes. Only success closes the screen, so after a
        // failure the choice stays in place for another try.
        UIUtils.showToastShort(msg);
        if (isUpdate) {
            finish();
        }
    }

    @Override
    public void setPresenter(IEditStudentSubjectResult.Presenter presenter) {
        UserVo userVo = (UserVo) getIntent().getSerializableExtra(K_INFO);
        // The presenter argument is not used; a new presenter is built from the UserVo in the
        // intent extras.
        mPresenter = new EditStudentSubjectPresenter(this, userVo);
    }

    @Override
    public void showEducation(List<EducationEnum> education) {
        Items items = new Items(education);
        // Replaces the whole list and redraws every cell, so a changed selection is repainted
        // after each tap.
        mEducationAdapter.setItems(items);
        mEducationAdapter.notifyDataSetChanged();
    }
}
