/*
 * Shows the current user's profile and lets them edit head portrait, name, brief introduction,
 * gender, birthday and region before saving. onCreate binds the widgets and asks the presenter to
 * load the account. The presenter pushes values back through the show callbacks, and clicks open
 * dialogs or pickers whose results go into the presenter's copy of the user data. Head portrait
 * editing is a chain of activity results: photo picker, then crop, then upload. The save outcome
 * comes back through updateAccountInfo, which closes the screen on success.
 */
package com.jy.toutiao.module.account.edit_info.personal;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jy.toutiao.R;
import com.jy.toutiao.module.account.region.SelectCityActivity;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.ui.widget.CircleImageView;
import com.jy.toutiao.ui.widget.dialog.InputDialog;
import com.jy.toutiao.ui.widget.dialog.SelectGenderDialog;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;
import java.util.Calendar;

import me.iwf.photopicker.PhotoPicker;

public class EditAccountInfoActivity extends BasePresenterActivity<IEditAccountInfoView.Presenter> implements View.OnClickListener, IEditAccountInfoView.View {

    private CircleImageView ivHeadProtrait;
    private TextView tvName;
    private TextView tvGender;
    private TextView tvBriefIntroduction;
    private TextView tvBirthday;
    private TextView tvRegion;
    private TextView tvRoles;
    private ContentLoadingProgressBar progressBar;

    /**
     * @return void
     * @Description 初始化所有视图控件
     */
    private void initView() {
        initToolBar("个人信息", true);
        mStatusBarColor = Color.parseColor("#808080");

        ivHeadProtrait = findViewById(R.id.iv_head_portrait);
        tvName = findViewById(R.id.tv_name);
        tvBriefIntroduction = findViewById(R.id.tv_brief_introduction);
        tvBirthday = findViewById(R.id.tv_birthday);
        tvGender = findViewById(R.id.tv_gender);
        tvRegion = findViewById(R.id.tv_region);

        // Each row or label routes to the single onClick below, which dispatches by view id, so
        // the ids here must match its cases.
        findViewById(R.id.layout_head_portrait).setOnClickListener(this);
        findViewById(R.id.layout_name).setOnClickListener(this);
        findViewById(R.id.tv_brief_introduction).setOnClickListener(this);
        findViewById(R.id.tv_birthday).setOnClickListener(this);
        findViewById(R.id.tv_gender).setOnClickListener(this);
        findViewById(R.id.layout_region).setOnClickListener(this);

        findViewById(R.id.tv_save).setOnClickListener(this);
        progressBar = findViewById(R.id.pb_progress);
    }

    /**
     * The picker starts at today's date rather than the stored birthday. The chosen date is both
     * shown and passed to the presenter, because the presenter's setBirthday only stores it and
     * does not refresh the view.
     */
    private void showDateDialog() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                StringBuffer datetime = new StringBuffer();
                // DatePicker months are zero-based, hence +1. Picking 5 March 2010 gives year=2010,
                // month=2, dayOfMonth=5, which becomes "2010－3－5" with full-width dashes.
                datetime.append(year).append("－").append(month + 1).append("－").append(dayOfMonth);
                showBirthday(datetime.toString());
                mPresenter.setBirthday(datetime.toString());
            }
        }, year, month, day);

        datePickerDialog.show();
    }

    /**
     * @return void
     * @Description 弹出选择性别提示框
     */
    private void showGenderDialog() {
        // The builder receives the presenter cast to its concrete class, so mPresenter must be an
        // EditAccountInfoPresenter or this throws ClassCastException. The current gender is read
        // from the loaded user data.
        SelectGenderDialog selectGenderDialog = new SelectGenderDialog.Builder(this, mPresenter.getGender()
                , (EditAccountInfoPresenter) mPresenter).create();
        selectGenderDialog.show();
    }

    /**
     * @return void
     * @Description 弹出输入框
     */
    private void showInputDialog(int dialogType, String val) {
        // dialogType picks which field is edited, and val pre-fills the dialog with the text
        // currently on screen.
        InputDialog inputDialog = new InputDialog.Builder(this, dialogType, val
                , (EditAccountInfoPresenter) mPresenter).create();
        inputDialog.show();
    }

    /**
     * @return void
     * @Description 启动Activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditAccountInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // 选择图片回调
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                ArrayList<String> photoPaths =
                        data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // The picker is limited to one photo, so only the first path is used; an empty
                // list does nothing.
                if (photoPaths != null && photoPaths.size() > 0) {
                    mPresenter.cropHeadPortrait(photoPaths.get(0));  // 裁剪图片
                }
            }
            // 图片裁剪返回
            if (requestCode == Crop.REQUEST_CROP) {
                Uri croppedUri = Crop.getOutput(data);  // 拿到裁剪地址
                mPresenter.uploadHeadPortrait(croppedUri.getPath());
            }
        }
    }

    @Override
    public void onClick(final View view) {
        // The user data is null until the first refresh succeeds, and the presenter's setters and
        // gender lookup dereference it. Every click is therefore refused with a toast until then.
        if(mPresenter.getUserVo() == null){
            Toast.makeText(this, "数据获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.layout_head_portrait: {
                mPresenter.pickHeadPortrait();
                break;
            }
            case R.id.layout_name: {
                // 1: 修改名字
                showInputDialog(InputDialog.Builder.T_NAME, tvName.getText().toString());
                break;
            }
            case R.id.tv_brief_introduction: {
                // 2: 修改简介
                showInputDialog(InputDialog.Builder.T_BRIEF_INTRODUCTION, tvBriefIntroduction.getText().toString());
                break;
            }
            case R.id.tv_gender: {
                showGenderDialog();
                break;
            }
            case R.id.tv_birthday: {
                showDateDialog();
                break;
            }
            case R.id.layout_region: {
                // The region choice is not read in onActivityResult; the presenter updates the
                // region when it receives a PoiNodeChangeEvent.
                SelectCityActivity.start(null,this);
                break;
            }
            case R.id.tv_save: {
                mPresenter.updateAccountInfo();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        initView();
        mPresenter.doRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from the default EventBus, which it joined in its constructor;
        // without this, region and user events would still reach the presenter of a finished
        // screen.
        mPresenter.onViewDestory();
    }

    @Override
    public void onHideLoading() {
        progressBar.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onShowLoading() {
        progressBar.show();
    }

    @Override
    public void onShowNetError() {

    }

    @Override
    public void setPresenter(IEditAccountInfoView.Presenter presenter) {
        mPresenter = new EditAccountInfoPresenter(this);
    }

    @Override
    public void showBirthday(String birthday) {
        tvBirthday.setText(birthday);
    }

    @Override
    public void showBriefIntroduction(String briefIntroduction) {
        tvBriefIntroduction.setText(briefIntroduction);
    }

    @Override
    public void showGender(String gender) {
        tvGender.setText(gender);
    }

    @Override
    public void showGetAccountInfoFail(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showHeadPortrait(boolean isSuccess, String headPortrait) {
        if (isSuccess) {
            Glide.with(this)
                    .load(headPortrait)
                    .into(ivHeadProtrait);
        }
    }

    @Override
    public void showName(String name) {
        tvName.setText(name);
    }

    @Override
    public void showRegion(String region) {
        this.tvRegion.setText(region);
    }

    @Override
    public void showRole(String roles) {
        tvRoles.setText(roles);
    }

    @Override
    public void updateAccountInfo(boolean isSuccess, String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
        if(isSuccess){
            finish();
        }
    }
}
